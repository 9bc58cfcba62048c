/*
 * Groups static helpers: string reads and writes on one private SharedPreferences file, screen and
 * system-bar sizes from resources, bitmap scaling and round cropping, and the installed version
 * name. Every lookup goes through the given Context each time; nothing is cached here.
 */
package com.lornera.elementlib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 共通工具类
 */
public class ElementUtil {

    protected static final String TAG = ElementUtil.class.getSimpleName();

    // 主SharedPreferences的文件名
    private static final String SP_MAIN = "SP_MAIN";

    private static SharedPreferences getMainSP(Context context) {
        return context.getSharedPreferences(SP_MAIN, Context.MODE_PRIVATE);
    }

    public static String getStringFromMainSP(Context context, String key) {
        // Returns null when the key was never saved or has been removed.
        return getMainSP(context).getString(key, null);
    }

    public static void saveStringToMainSP(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getMainSP(context).edit().putString(key, value).apply();
    }

    public static void removeValueFromMainSP(Context context, String key) {
        getMainSP(context).edit().remove(key).apply();
    }

    public static boolean isNull(String str) {
        // Only null and "" count; a string of spaces is not null here.
        return str == null || str.length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the platform has no such resource, which reads as no navigation bar.
        return id > 0 && rs.getBoolean(id);
    }

    private static int getSystemDimension(Context context, String name) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier(name, "dimen", "android");
        // Returns 0 when the named system dimension does not exist.
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }

    // 按宽度等比缩放
    public static Bitmap changeBitmapSize(Bitmap bitmap, int newWidth) {
        // Casting to float first avoids integer truncation: 300×200 scaled to width 100 gives
        // 66.67, rounded to 67.
        int newHeight = Math.round((float) bitmap.getHeight() * newWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    // 截取中间的正方形并裁成圆形
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A 400×300 bitmap gives size 300, left 50 and top 0, which selects the middle 300×300
        // square.
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
                new Rect(0, 0, size, size), paint);
        return output;
    }

    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        // Reached only when the lookup failed; the caller gets an empty string instead of an
        // exception.
        return "";
    }
}
