// Stand-in for Google Play services' OnSuccessListener (play-services-tasks); part of the ML Kit stand-in that
// decodes with ZXing.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
