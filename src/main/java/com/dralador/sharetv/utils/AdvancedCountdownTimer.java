/*
 * Countdown driven by one Runnable posted to a main-looper Handler. start sets the time left to
 * the full time and posts the first tick one interval ahead; each tick subtracts one interval and
 * then either posts itself again or finishes. pause removes the pending tick and stores how long
 * it still had to wait, and resume posts it after that remaining delay. The public controls are
 * synchronized and share mMillisLeft, mNextTickAt and the two flags with the tick.
 */
package com.dralador.sharetv.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed, calling back on the main thread. It ticks once per
 * interval after start, with the time left counted in whole intervals (for 30000/1000: 29000,
 * 28000, ... 1000), then onFinish. Time spent paused does not count.
 */
public abstract class AdvancedCountdownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * The main looper makes onTick and onFinish run on the main thread, whichever thread calls
     * start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisLeft;
    // when the pending tick is due, and while paused how long it still had to wait
    private long mNextTickAt;
    private long mPausedDelay;
    private boolean mRunning;
    private boolean mPaused;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The interval is subtracted before onTick is called, so 30000/1000 first reports
            // 29000. With 2500/1000 the ticks report 1500 and then 500, the last wait is 500 ms,
            // and onFinish comes after 2500 ms in all.
            mMillisLeft -= mCountdownInterval;
            if (mMillisLeft <= 0) {
                mRunning = false;
                onFinish();
            } else {
                // The next tick is posted before onTick, so a cancel or pause called from inside
                // onTick removes it.
                schedule(Math.min(mCountdownInterval, mMillisLeft));
                onTick(mMillisLeft);
            }
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * millisUntilFinished is always above zero and at most the full time minus one interval.
     */
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts, or starts again, from the full time.
     */
    public synchronized final void start() {
        // Removing any pending tick first keeps a restart from running two ticks at once.
        mHandler.removeCallbacks(mTick);
        mMillisLeft = mMillisInFuture;
        mRunning = true;
        mPaused = false;
        schedule(Math.min(mCountdownInterval, mMillisLeft));
    }

    public synchronized final void cancel() {
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        mPaused = false;
    }

    /**
     * Holds the countdown where it is; nothing happens unless it is running.
     */
    public synchronized final void pause() {
        if (mRunning && !mPaused) {
            mHandler.removeCallbacks(mTick);
            // Zero when the tick was already due, so resume posts it at once.
            mPausedDelay = Math.max(0, mNextTickAt - SystemClock.uptimeMillis());
            mPaused = true;
        }
    }

    /**
     * Goes on from where pause held it; nothing happens unless it is paused.
     */
    public synchronized final void resume() {
        if (mRunning && mPaused) {
            mPaused = false;
            schedule(mPausedDelay);
        }
    }

    private void schedule(long delay) {
        mNextTickAt = SystemClock.uptimeMillis() + delay;
        // Times are in uptimeMillis, the clock that postAtTime uses.
        mHandler.postAtTime(mTick, mNextTickAt);
    }
}
