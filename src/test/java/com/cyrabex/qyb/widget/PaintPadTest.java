package com.cyrabex.qyb.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.register.activity.PaintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// The pad is instrumented so that its System.currentTimeMillis() follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyrabex.qyb.widget")
public class PaintPadTest {

    /** Draws one stroke from (x0, y0) to (x1, y1) that takes the given time. */
    public static void stroke(PaintPad pad, float x0, float y0, float x1, float y1, long millis) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static PaintPad padOf(PaintActivity activity) {
        return (PaintPad) ((ViewGroup) activity.findViewById(R.id.paint_container)).getChildAt(0);
    }

    private static PaintPad newPad() {
        return padOf(Robolectric.buildActivity(PaintActivity.class).setup().get());
    }

    @Test
    public void eachRuleAddsOnePointToTheScore() {
        // One quick stroke in a small box: too fast, too few strokes, too small.
        PaintPad pad = newPad();
        stroke(pad, 10, 10, 40, 40, 100);
        assertEquals(3, pad.getSignScore());

        // Time: the same stroke drawn for three seconds loses the time point.
        pad = newPad();
        stroke(pad, 10, 10, 40, 40, 3000);
        assertEquals(2, pad.getSignScore());

        // Strokes: five quick strokes in the same small box lose the stroke point.
        pad = newPad();
        for (int i = 0; i < 5; i++) {
            stroke(pad, 10, 10 + i * 5, 40, 15 + i * 5, 100);
        }
        assertEquals(2, pad.getSignScore());

        // Area: a stroke across the whole pad (clamped to its edges) loses the area point.
        pad = newPad();
        stroke(pad, 0, 0, 10000, 10000, 100);
        assertEquals(2, pad.getSignScore());
        // A box just under 30% of the pad still counts as small, just over it does not.
        pad = newPad();
        int side = (int) Math.sqrt(pad.getPadArea() * 0.29);
        stroke(pad, 0, 0, side, side, 100);
        assertEquals(3, pad.getSignScore());
        pad = newPad();
        side = (int) Math.sqrt(pad.getPadArea() * 0.31) + 1;
        stroke(pad, 0, 0, side, side, 100);
        assertEquals(2, pad.getSignScore());
    }
}
