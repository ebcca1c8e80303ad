// Stand-in for Google Play services' OnCompleteListener: there are no Play services on this host;
// a Task of these stand-ins calls it on the main looper once the task completes.
package com.google.android.gms.tasks;

/** Called when a {@link Task} completes, successfully or not. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
