// Part of the stand-in for Play Core's in-app updates: there is no Play Store here; the Task the
// stand-in manager returns, whose success listeners run on the main looper.
package com.google.android.play.core.appupdate;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** A task completed by the stand-in manager; listeners are posted, never run inline. */
final class PostedTask<ResultT> extends Task<ResultT> {
    private final List<OnSuccessListener<? super ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;
    private ResultT result;

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (!complete) {
            listeners.add(listener);
        } else if (successful) {
            post(listener);
        }
        return this;
    }

    void succeed(ResultT result) {
        complete = true;
        successful = true;
        this.result = result;
        for (OnSuccessListener<? super ResultT> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    void fail() {
        complete = true;
        listeners.clear();
    }

    private void post(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }
}
