/*
 * Runs Rx actions on the thread of a given Android Handler or Looper. Each worker posts its
 * actions as Messages: the callback is a ScheduledAction, and obj is the worker itself. One call
 * to the worker's unsubscribe can then remove every pending message it posted, while other workers
 * on the same Handler keep theirs. ScheduledAction runs the action, sends any throwable to the
 * plugin handler and to the thread's uncaught-exception handler, and can cancel only itself.
 */
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;
import rx.plugins.RxJavaPlugins;
import rx.subscriptions.Subscriptions;

class LooperScheduler extends Scheduler {
    private final Handler handler;

    LooperScheduler(Looper looper) {
        // Creates a new Handler on the looper; the other constructor reuses the caller's Handler
        // as it is.
        this.handler = new Handler(looper);
    }

    LooperScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends rx.Scheduler.Worker {
        private final Handler handler;
        /**
         * Fetched once per worker; every action passes through its onSchedule before being
         * wrapped.
         */
        private final RxAndroidSchedulersHook hook;

        /**
         * Volatile so that an unsubscribe on another thread is seen by schedule without locking.
         */
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
            this.hook = RxAndroidPlugins.getInstance().getSchedulersHook();
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes only the messages whose obj is this worker, matching the token set in
            // schedule.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }

            action = hook.onSchedule(action);

            ScheduledAction scheduledAction = new ScheduledAction(action, handler);

            // obtain sets scheduledAction as the message callback, so the Handler calls its run
            // when the message comes due.
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this; // Used as token for unsubscription operation.

            // The delay is truncated to milliseconds: 2 SECONDS gives 2000 ms, while 500
            // MICROSECONDS gives 0 and runs on the next pass of the looper.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));

            // The second check covers an unsubscribe that ran between the first check and the
            // send, which would have missed this message.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                return Subscriptions.unsubscribed();
            }

            return scheduledAction;
        }

        @Override
        public Subscription schedule(final Action0 action) {
            // The no-delay form still posts with 0 ms, so the action waits for the looper instead
            // of running inline.
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }
    }

    static final class ScheduledAction implements Runnable, Subscription {
        private final Action0 action;
        private final Handler handler;
        /**
         * Set by unsubscribe; run does not read it, so cancellation depends on removeCallbacks.
         */
        private volatile boolean unsubscribed;

        ScheduledAction(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                action.call();
            } catch (Throwable e) {
                // fatal: report to the plugin error handler and the thread's uncaught exception handler
                IllegalStateException ie;
                // The two messages differ only in whether the failure came from a subscriber with
                // no onError.
                if (e instanceof OnErrorNotImplementedException) {
                    ie = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    ie = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                RxJavaPlugins.getInstance().getErrorHandler().handleError(ie);
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                // The exception goes to the thread's handler instead of being rethrown, so the
                // Looper never receives it from run.
                handler.uncaughtException(thread, ie);
            }
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes only this action's pending message; an action that is already running
            // carries on.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
