// Stand-in for the camera SDK's gesture detector on the play view (vendor camera SDK): it recognises
// no zoom or pan gestures and leaves touches to the views beneath.
package com.lorreno.opensdk.base.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.lorreno.opensdk.base.IBasePlayProxy;
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener;

public class CustomGestureDetector implements View.OnTouchListener {
    public CustomGestureDetector(int winID, IBasePlayProxy proxy) {
    }

    public void setTouchListener(LCOpenSDK_TouchListener touchListener) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
