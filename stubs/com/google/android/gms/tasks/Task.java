// Stand-in for Google Play services' Task: there are no Play services on this host; the other
// stand-ins complete it through TaskCompletionSource, and listeners run on the main looper after
// the call that added them has returned, as with the real Task.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The result of an asynchronous operation, completed by a {@link TaskCompletionSource}. */
public class Task<TResult> {
    private final List<Pending<TResult>> pending = new ArrayList<>();
    private boolean complete;
    private boolean successful;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /** True once the task has completed with a result rather than an exception. */
    public boolean isSuccessful() {
        return complete && successful;
    }

    /**
     * Calls the listener on the main looper once the task is complete (later, even when it is
     * complete already); skipped when the activity has been destroyed by then.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        Pending<TResult> entry = new Pending<>(activity, listener);
        if (complete) {
            post(entry);
        } else {
            pending.add(entry);
        }
        return this;
    }

    void complete(boolean successful, TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.successful = successful;
        this.result = result;
        this.exception = exception;
        for (Pending<TResult> entry : pending) {
            post(entry);
        }
        pending.clear();
    }

    private void post(final Pending<TResult> entry) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (entry.activity == null || !entry.activity.isDestroyed()) {
                    entry.listener.onComplete(Task.this);
                }
            }
        });
    }

    private static final class Pending<T> {
        final Activity activity;
        final OnCompleteListener<T> listener;

        Pending(Activity activity, OnCompleteListener<T> listener) {
            this.activity = activity;
            this.listener = listener;
        }
    }
}
