// Stand-in for Google Play services' OnFailureListener (play-services-tasks); part of the ML Kit stand-in that
// decodes with ZXing.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
