/*
 * Gives a subscription whose cleanup, onUnsubscribe(), runs at most once and always on the Android main
 * thread. The first unsubscribe flips the AtomicBoolean. That call runs onUnsubscribe() directly
 * when already on the main looper, or posts it through a main-thread worker otherwise.
 * verifyMainThread() lets callers assert that they are on the main thread.
 */
package rx.android;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * A Subscription whose unsubscribe action always runs on the main thread.
 */
abstract public class MainThreadSubscription implements Subscription {
    /**
     * False until the first unsubscribe; compareAndSet lets exactly one caller, on any thread,
     * win.
     */
    private final AtomicBoolean unsubscribed = new AtomicBoolean();

    /**
     * Ensure that the current thread is the main Android thread.
     *
     * @throws IllegalStateException if the current thread is not the main Android thread.
     */
    public static void verifyMainThread() {
        // A thread with no looper also fails this check, because myLooper is then null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed.get();
    }

    @Override
    public final void unsubscribe() {
        // Later or concurrent calls see true and do nothing, so onUnsubscribe() is never queued
        // twice.
        if (unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onUnsubscribe();
            } else {
                // On this path isUnsubscribed already reports true before onUnsubscribe() has run.
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        MainThreadSubscription.this.onUnsubscribe();
                    }
                });
            }
        }
    }

    /**
     * The implementation of the unsubscribe action.
     * <p>
     * This method is guaranteed to be called from the main thread of the process.
     */
    abstract protected void onUnsubscribe();
}
