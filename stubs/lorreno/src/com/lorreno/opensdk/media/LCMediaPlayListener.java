// Stand-in for the camera SDK's player listener (vendor camera SDK): hands each event of the player
// (PlayWindow) to the proxies observing it.
package com.lorreno.opensdk.media;

import java.util.Observable;

public class LCMediaPlayListener extends Observable {
    public void onEvent(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
