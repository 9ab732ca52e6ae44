// Stand-in for the camera SDK's native play manager (vendor native library): keeps the play groups
// windows join; the stand-in player switches no stream sources, so their costs stay 0.
package com.lorreno.common.play;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayManager {
    private static final Map<Long, Boolean> GROUPS = new ConcurrentHashMap<>();

    public void addPlayerGroup(long groupId, boolean isGroupBase) {
        GROUPS.merge(groupId, isGroupBase, Boolean::logicalOr);
    }

    public long getLinkCatchUpCost() {
        return 0;
    }

    public long getStreamSourceSwitchCost() {
        return 0;
    }
}
