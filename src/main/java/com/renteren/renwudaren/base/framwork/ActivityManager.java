/*
 * Process-wide singleton that keeps a static stack of live activities so screens can be finished
 * in bulk. registerActivity creates the stack lazily, so addActivity, getLastActivity, popActivity
 * and the finishAll methods, which touch it without a null check, need at least one registration
 * first. finishActivity both finishes an activity and removes it from the stack, and the bulk
 * methods build on it or on pop; unregisterActivity only removes it, when it is destroyed.
 */
package com.renteren.renwudaren.base.framwork;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Stack;

/**
 * 栈管理
 */
public class ActivityManager {

    private static Stack<Activity> activityStack;
    private static ActivityManager instance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void popAllExcept(Class<?> cls) {
        if (cls != null) {
            Log.i("popActivity", cls.getName());
            finishAllExcept(cls);
        }
    }

    /**
     * add Activity 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            Log.i("addActivity", activity.getLocalClassName());
            activityStack.push(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            Log.i("popActivity", activity.getPackageName() + "." + activity.getLocalClassName());
            activity.finish();
            // Removing after finish keeps the stack from holding an activity this method has
            // already closed.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束栈顶Activity
     */
    public void finishTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.peek();
            finishActivity(activity);
        }
    }

    /**
     * pop Activity 销毁一个Activity
     */
    public void popActivity(Context context) {
        if (context != null) {
            Log.i("popActivity", context.getPackageName());
            // Pops and finishes the top entry whatever context was passed; the context only gates
            // the call and feeds the log.
            activityStack.pop().finish();
        }
    }

    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.peek();
        }
        return null;

    }

    /**
     *
     * @return 获取栈顶Activity
     */
    public Activity getLastActivity() {
        Activity activity = null;
        if (!activityStack.empty()){
            // lastElement is the same entry peek returns, the top of the stack.
            activity = activityStack.lastElement();
        }
        return activity;
    }

    public void registerActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 销毁所有Activity,除去cls
     */
    public void finishAllExcept(Class<?> cls) {
        int size = activityStack.size();
        // finishActivity removes the entry at i, so i and size both step back to re-examine the
        // element that shifted into slot i. Example with [X, Y, Z] keeping Z's class: X is removed
        // at i 0, i and size drop to -1 and 2, the loop reruns i 0 on Y and removes it, then stops
        // after Z with size 1.
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity == null || !activity.getClass().equals(cls)) {
                finishActivity(activity);
                --i;
                --size;
            }
        }
    }

    public void finishAllActivities() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public void finishAllExceptTop() {
        //1.remove 讲顶部activity脱离Activity 栈
        Activity topActivity = getLastActivity();
        // Detaching the top first keeps the pop loop below from finishing it; it is added back
        // afterwards and is then the only entry.
        activityStack.remove(topActivity);

        //2.栈中其他activity全部销毁
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }

        //3.将顶部Activity 重新加入栈
        activityStack.add(topActivity);
    }

}
