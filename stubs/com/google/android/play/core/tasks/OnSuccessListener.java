// Stand-in for Play Core's OnSuccessListener: there is no Play Store here; the in-app update
// stand-in calls it on the main looper with a task's result.
package com.google.android.play.core.tasks;

/** Hears a task's successful result. */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
