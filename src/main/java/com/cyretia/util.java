/*
 * Two stateless helpers: one decodes an image file into a Bitmap, the other converts dp to whole
 * pixels by screen density.
 */
package com.cyretia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取和尺寸换算
 */
public class util {

    /**
     * 从文件路径解码图片
     */
    public static Bitmap getImageFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * dp 按屏幕密度换算为像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5, where the cast alone would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
