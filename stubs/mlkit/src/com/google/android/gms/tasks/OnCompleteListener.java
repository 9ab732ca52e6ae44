// Stand-in for Google Play services' OnCompleteListener (play-services-tasks); part of the ML Kit stand-in that
// decodes with ZXing.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
