// Stand-in for Play Core's Task: there is no Play Store here; the in-app update stand-in returns
// tasks whose success listeners run on the main looper after the call that added them returned.
package com.google.android.play.core.tasks;

/** The result of an asynchronous Play Core operation. */
public abstract class Task<ResultT> {
    public Task() {
    }

    /** Calls the listener with the result, on the main looper, once the task has succeeded. */
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);
}
