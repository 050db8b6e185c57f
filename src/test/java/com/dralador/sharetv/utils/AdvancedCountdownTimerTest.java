/*
 * Checks AdvancedCountdownTimer on Robolectric's paused main looper, whose clock moves only
 * through idle, so every tick can be checked to the millisecond against running time.
 */
package com.dralador.sharetv.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Timing of the play screens. The ad countdown of PlayWithADActivity: its image pager turns when
 * the elapsed whole seconds hit multiples of 5 exactly, so ticks must fall on whole seconds, pauses
 * (buffering) must not use up time, and a resume while running (rendering start) must change
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvancedCountdownTimerTest {
    /**
     * Records each onTick value in order, while finished counts the onFinish calls.
     */
    private final List<Long> ticks = new ArrayList<>();
    private int finished;

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ticksWholeSecondsAndHoldsWhilePaused() {
        // 6000 ms in 1000 ms steps: ticks come at 5000 down to 1000 remaining, then the finish
        // follows at 6000 ms of running.
        AdvancedCountdownTimer timer = new AdvancedCountdownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        };
        timer.start();
        // At 2500 ms the ticks at 1000 and 2000 have fired, and the pause falls 500 ms into the
        // third second.
        idle(2500);
        timer.pause();
        idle(10000);
        assertEquals("[5000, 4000]", ticks.toString());
        // The second resume, made while the timer is running, must not restart or double the
        // schedule.
        timer.resume();
        timer.resume();
        // The 500 ms left of the third second carry over: nothing happens at 499, and the 3000
        // tick comes at 500.
        idle(499);
        assertEquals(2, ticks.size());
        idle(1);
        // 2000 ms more brings 5000 ms of running, with ticks at 2000 and 1000.
        idle(2000);
        assertEquals("[5000, 4000, 3000, 2000, 1000]", ticks.toString());
        assertEquals(0, finished);
        // At 6000 ms of running onFinish fires, with no tick for 0.
        idle(1000);
        assertEquals(1, finished);
        assertEquals(5, ticks.size());
    }
}
