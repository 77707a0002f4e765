/*
 * A freehand signature pad that records finger strokes into an off-screen bitmap and scores how
 * careless the signature looks. onTouchEvent drives the flow: a down event starts a path, moves
 * extend it and grow a per-stroke bounding box, and an up event commits the path to signBitmap,
 * then merges the stroke box into the whole-signature box. The stroke count, summed drawing time
 * and signature box area feed getSignScore, whose result switches the next button's background.
 * resetPad clears all of this for a new attempt, and getSignPngBytes exports the bitmap as a
 * downscaled PNG.
 */
package com.cyrabex.qyb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.register.activity.PaintActivity;

import java.io.ByteArrayOutputStream;

public class PaintPad extends View {

    private Bitmap signBitmap;
    private Paint strokePaint;
    private Paint bitmapPaint;
    private Canvas signCanvas;
    private Path path;

    /**
     * Must be a PaintActivity whose layout holds next_btn and clear_btn, because the constructor
     * casts it and looks the buttons up; any other context throws a ClassCastException.
     */
    private final Context activityContext;
    private Button nextButton;
    private Button clearButton;

    private int strokeCount;             //笔画数
    private long spendTime;              //签名花费的时间，单位 毫秒

    private int screenWidth;             //屏幕的宽
    private int screenHeight;            //屏幕的高

    /**
     * Serves both as the movement threshold in pixels and as the stroke width in dp.
     */
    private final float touchSlop = 4.0f;
    private float lastX;
    private float lastY;

    private float signMinX;          //整个签名包围盒 上左角 的x坐标
    private float signMinY;          //整个签名包围盒 上左角 的y坐标
    private float signMaxX;          //整个签名包围盒 下右角 的x坐标
    private float signMaxY;          //整个签名包围盒 下右角 的y坐标

    private float strokeMinX;        //每一笔笔画的包围盒 上左角 的x坐标
    private float strokeMinY;        //每一笔笔画的包围盒 上左角 的y坐标
    private float strokeMaxX;        //每一笔笔画的包围盒 下右角 的x坐标
    private float strokeMaxY;        //每一笔笔画的包围盒 下右角 的y坐标

    private float downX, downY;
    private long downTime;
    private int offsetTop;
    private int offsetLeft;
    private boolean firstStroke = true;
    private TextView hintView;

    //父View在手机屏幕上所处的位置有偏移，偏移量由调用方传入
    public PaintPad(Context context, int offsetLeft, int offsetTop, TextView hintView) {
        super(context);
        this.activityContext = context;
        // Runs before the bitmap is created, since the bitmap size is derived from the screen
        // size.
        loadScreenSize();
        this.offsetTop = offsetTop;
        this.offsetLeft = offsetLeft;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The same 4.0 value is converted from dp here; at density 3 it gives a 12 px line.
        strokePaint.setStrokeWidth(dpToPx(context, touchSlop));

        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        // The bitmap covers the screen minus the caller's offsets, matching getPadArea.
        signBitmap = Bitmap.createBitmap(screenWidth - offsetLeft, screenHeight - offsetTop, Bitmap.Config.ARGB_8888);
        signCanvas = new Canvas(signBitmap);
        signCanvas.drawColor(context.getResources().getColor(R.color.color_sign_bg));

        this.hintView = hintView;
        nextButton = (Button) ((PaintActivity) context).findViewById(R.id.next_btn);
        clearButton = (Button) ((PaintActivity) context).findViewById(R.id.clear_btn);

        clearButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.qf_sdk_select_button_enabled);
    }

    public int getPadArea() {
        return (screenHeight - offsetTop) * (screenWidth - offsetLeft);
    }

    private void loadScreenSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The committed strokes are drawn first and the stroke in progress on top, so a live
        // stroke shows before touchUp bakes it into the bitmap.
        canvas.drawBitmap(signBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
        super.onDraw(canvas);
    }

    private void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Points closer than 4 px to the last accepted point on both axes are dropped, which skips
        // jitter.
        if (dx >= touchSlop || dy >= touchSlop) {
            // Uses the previous point as the control point and the midpoint as the end, so
            // consecutive segments join smoothly instead of forming corners.
            path.quadTo(lastX, lastY, (x + lastX) / 2.0f, (y + lastY) / 2.0f);
            lastX = x;
            lastY = y;
        }
    }

    private void touchUp(float x, float y) {
        // Closes the curve at the last accepted point, then commits it to the bitmap and empties
        // the live path.
        path.lineTo(lastX, lastY);
        signCanvas.drawPath(path, strokePaint);
        path.reset();
    }

    private void updateStrokeBox(float x, float y) {
        // The comparisons use this snapshot, so each bound is tested against its value from before
        // the call.
        float curMinX = strokeMinX;
        float curMinY = strokeMinY;
        float curMaxX = strokeMaxX;
        float curMaxY = strokeMaxY;

        if (x < curMinX) strokeMinX = x;
        if (x > curMaxX) strokeMaxX = x;
        if (y < curMinY) strokeMinY = y;
        if (y > curMaxY) strokeMaxY = y;

        int signHeight = screenHeight - offsetTop;
        int signWidth = screenWidth - offsetLeft;

        // Only the upper side is limited, to the pad size; with offsetTop 100 on a 1800 px screen,
        // y = 1750 is clamped to 1700.
        if (strokeMaxY > signHeight) {
            strokeMaxY = signHeight;
        }

        if (strokeMinY > signHeight) {
            strokeMinY = signHeight;
        }

        if (strokeMaxX > signWidth) {
            strokeMaxX = signWidth;
        }

        if (strokeMinX > signWidth) {
            strokeMinX = signWidth;
        }
    }

    //更新整个签名包围盒
    private void updateSignBox(float curStrokeMinX, float curStrokeMinY, float curStrokeMaxX, float curStrokeMaxY) {
        float curSignMinX = signMinX;
        float curSignMinY = signMinY;
        float curSignMaxX = signMaxX;
        float curSignMaxY = signMaxY;

        //更新包围盒
        if (curStrokeMinX < curSignMinX) signMinX = curStrokeMinX;
        if (curStrokeMinY < curSignMinY) signMinY = curStrokeMinY;
        if (curStrokeMaxX > curSignMaxX) signMaxX = curStrokeMaxX;
        if (curStrokeMaxY > curSignMaxY) signMaxY = curStrokeMaxY;

        int signHeight = screenHeight - offsetTop;
        int signWidth = screenWidth - offsetLeft;

        if (signMaxY > signHeight) {
            signMaxY = signHeight;
        }

        if (signMinY > signHeight) {
            signMinY = signHeight;
        }

        if (signMaxX > signWidth) {
            signMaxX = signWidth;
        }

        if (signMinX > signWidth) {
            signMinX = signWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Seeds the stroke box with the down point so later points can only widen it.
                strokeMinX = x;
                strokeMinY = y;
                strokeMaxX = x;
                strokeMaxY = y;
                downTime = System.currentTimeMillis();
                hintView.setVisibility(View.GONE);
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                //包围盒的计算要在touchMove里面，这样才能与每个点绑定对应
                updateStrokeBox(x, y);
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                updateStrokeBox(x, y);
                touchUp(x, y);
                invalidate();
                // Measures one stroke from down to up; pauses between strokes are not counted in
                // spendTime.
                long timeDelta = System.currentTimeMillis() - downTime;
                // A stroke counts only if the up point lies more than 4 px from the down point on
                // some axis, so a tap leaves the count, boxes and time unchanged.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    strokeCount++;
                    //如果是第一笔笔画，就直接用第一笔笔画作为整个签名
                    //之后的笔画则更新这个包围盒
                    if (firstStroke) {
                        signMinX = strokeMinX;
                        signMinY = strokeMinY;
                        signMaxX = strokeMaxX;
                        signMaxY = strokeMaxY;
                        firstStroke = !firstStroke;
                        // Time from any earlier attempt is discarded here, so the first counted
                        // stroke restarts the total.
                        spendTime = 0;
                        clearButton.setEnabled(true);
                    } else {
                        updateSignBox(strokeMinX, strokeMinY, strokeMaxX, strokeMaxY);
                    }
                    spendTime += timeDelta;
                    int signGrade = getSignScore();
                    // Higher scores mean weaker signatures; only a score of 3, meaning all three
                    // checks fail, keeps the original background.
                    if (signGrade <= 2) {
                        nextButton.setBackgroundResource(R.drawable.qf_sdk_cyrabex_paint_next);
                    }
                } else {
                    if (firstStroke) {
                        // A tap before any counted stroke shows the hint again.
                        hintView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        return true;
    }

    //根据笔画数、签名花费的时间以及签名面积计算评分
    public int getSignScore() {
        int signScore = 0;

        int strokeNum = getStrokeCount();
        long spendTime = getSpendTime();
        int paintArea = getPadArea();
        int signArea = (int) getBoundingArea();

        // Each condition adds one point: under 3 seconds, fewer than 5 strokes, or a box smaller
        // than 30% of the pad.
        if (spendTime < 3 * 1000) {
            signScore++;
        }

        if (strokeNum < 5) {
            signScore++;
        }

        // Integer form of signArea / paintArea < 0.3; on a 1080×1800 pad (1,944,000), a 300×200
        // box gives 600,000 < 5,832,000 and scores a point.
        if (signArea * 10 < paintArea * 3) {
            signScore++;
        }

        return signScore;
    }

    //返回整个签名的包围盒面积
    public float getBoundingArea() {
        // Uses absolute differences, so the area is never negative.
        return Math.abs(signMaxX - signMinX) * Math.abs(signMaxY - signMinY);
    }

    public long getSpendTime() {
        return spendTime;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public byte[] getSignPngBytes(Context context) {
        return encodeBitmap(signBitmap);
    }

    private byte[] encodeBitmap(Bitmap bitmap) {
        int origWidth = screenWidth - offsetLeft;
        int origHeight = screenHeight - offsetTop;

        int inSampleSize = 1;
        // The divisor depends only on screen width: 720 gives 2, 1080 gives 3, while exactly 1000
        // or anything up to 500 keeps 1. A 1080×1800 pad becomes 360×600.
        if (screenWidth > 500 && screenWidth < 1000) {
            inSampleSize = 2;
        }

        if (screenWidth > 1000) {
            inSampleSize = 3;
        }

        Bitmap scaleBitmap = Bitmap.createScaledBitmap(
                bitmap, origWidth / inSampleSize, origHeight / inSampleSize, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 does not reduce quality.
        scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, out);

        return out.toByteArray();
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 4 dp at density 2.625 gives
        // 10.5 + 0.5 = 11.
        return (int) (dp * scale + 0.5f);
    }

    public void resetPad() {
        hintView.setVisibility(View.VISIBLE);
        strokeCount = 0;
        // The old bitmap is recycled before a new blank one of the same size replaces it, and
        // signCanvas is rebuilt because it still points at the recycled bitmap.
        signBitmap.recycle();
        signBitmap = null;
        signBitmap = Bitmap.createBitmap(screenWidth - offsetLeft, screenHeight - offsetTop, Bitmap.Config.ARGB_8888);
        signCanvas = new Canvas(signBitmap);
        signCanvas.drawColor(activityContext.getResources().getColor(R.color.color_sign_bg));
        // Makes the next counted stroke reset the signature box and spendTime.
        firstStroke = true;
        invalidate();
        clearButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.qf_sdk_select_button_enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
    }

    public void recycleBitmap() {
        // The null check makes repeated calls harmless.
        if (signBitmap != null) {
            signBitmap.recycle();
            signBitmap = null;
        }
    }
}
