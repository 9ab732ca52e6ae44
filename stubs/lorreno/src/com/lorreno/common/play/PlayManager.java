// Stand-in for the camera SDK's native play manager (vendor native library): each stand-in player
// plays on its own (play groups are not synchronised) and switches no stream sources, so the costs
// stay 0.
package com.lorreno.common.play;

public class PlayManager {
    public void addPlayerGroup(long groupId, boolean isGroupBase) {
    }

    public long getLinkCatchUpCost() {
        return 0;
    }

    public long getStreamSourceSwitchCost() {
        return 0;
    }
}
