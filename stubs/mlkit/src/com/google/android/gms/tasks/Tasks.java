// Stand-in for Google Play services' Tasks (play-services-tasks); part of the ML Kit stand-in that
// decodes with ZXing. Only the members the stand-in calls.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    /** A task already completed with the given result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task.Completed<>(result, null);
    }

    /** A task already failed with the given exception. */
    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task.Completed<>(null, e);
    }
}
