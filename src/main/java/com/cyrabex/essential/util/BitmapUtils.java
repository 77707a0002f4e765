/*
 * Crops a bitmap to a square from its top-left corner and encodes it as JPEG bytes.
 */
package com.cyrabex.essential.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toSquareJpeg(Bitmap bitmap,boolean isLogin) {
        int width, height;
        // The side is the smaller dimension: a 300x400 bitmap gives 300x300, keeping the top 300
        // rows.
        if (bitmap.getHeight() > bitmap.getWidth()) {

            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }

        // RGB_565 stores no alpha channel, and the JPEG output has none either.
        Bitmap squaredBitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squaredBitmap);
        byte[] jpegByteArray = null;
        // The loop exits at the break after close; ByteArrayOutputStream.close does nothing, so
        // the body runs once.
        while (true) {
            Rect srcRect = new Rect(0, 0, width, height);
            Rect dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);

            ByteArrayOutputStream squaredBitmapStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, so the encoder does not trade quality for
            // size.
            squaredBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    squaredBitmapStream);
            // Only the temporary square is recycled; the caller's bitmap is left to the caller.
            squaredBitmap.recycle();
            jpegByteArray = squaredBitmapStream.toByteArray();
            try {
                squaredBitmapStream.close();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                width = bitmap.getHeight();
                height = bitmap.getHeight();
            }

        }


        return jpegByteArray;
    }
}
