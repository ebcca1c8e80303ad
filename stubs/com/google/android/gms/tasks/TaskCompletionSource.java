// Stand-in for Google Play services' TaskCompletionSource: there are no Play services on this
// host; the Firebase stand-ins use it to complete the Tasks they hand to the app.
package com.google.android.gms.tasks;

/** Creates a {@link Task} and completes it once. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Completes the task successfully with the given result. */
    public void setResult(TResult result) {
        task.complete(true, result, null);
    }

    /** Completes the task unsuccessfully with the given cause. */
    public void setException(Exception e) {
        task.complete(false, null, e);
    }
}
