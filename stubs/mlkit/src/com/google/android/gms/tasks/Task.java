// Stand-in for Google Play services' Task (play-services-tasks), the type ML Kit's detectors
// return; part of the ML Kit stand-in that decodes with ZXing (play-services AARs are not in the pom).
// Only the members the app calls.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of an operation. As in Play services, a listener added without an executor is called
 * on the main thread, also when the task had already completed when it was added.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** A task completed when it is made: with a result, or with the exception that ended it. */
    static final class Completed<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        Completed(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            if (exception == null) {
                onMainThread(() -> listener.onSuccess(result));
            }
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                onMainThread(() -> listener.onFailure(exception));
            }
            return this;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            onMainThread(() -> listener.onComplete(this));
            return this;
        }

        private static void onMainThread(Runnable call) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
