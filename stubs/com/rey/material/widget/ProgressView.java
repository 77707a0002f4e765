// Stand-in for rey5137 material's ProgressView (its AAR needs appcompat-v7 27.1.1, not served):
// a linear bar that draws the set progress (0..1) and a moving marker while started.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean running;
    private long startTime;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(0xFFFF8C1A);
        canvas.drawRect(0, 0, width * progress, height, paint);
        if (running) {
            // A short marker sweeps across the bar once a second while the download runs.
            float x = (System.currentTimeMillis() - startTime) % 1000 / 1000f * width;
            paint.setColor(Color.WHITE);
            canvas.drawRect(x, 0, Math.min(width, x + width / 10f), height, paint);
            postInvalidateDelayed(16);
        }
    }
}
