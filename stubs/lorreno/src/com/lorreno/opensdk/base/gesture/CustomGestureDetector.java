// Stand-in for the camera SDK's gesture detector on the play view (vendor camera SDK): it keeps the
// touch listener handed to it and leaves touches to the views beneath (no zoom or pan gestures).
package com.lorreno.opensdk.base.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.lorreno.opensdk.base.IBasePlayProxy;
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener;

public class CustomGestureDetector implements View.OnTouchListener {
    private final int winID;
    private final IBasePlayProxy proxy;
    private LCOpenSDK_TouchListener touchListener;

    public CustomGestureDetector(int winID, IBasePlayProxy proxy) {
        this.winID = winID;
        this.proxy = proxy;
    }

    public void setTouchListener(LCOpenSDK_TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
