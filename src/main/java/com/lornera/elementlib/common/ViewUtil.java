/*
 * Static helpers for Android views. They scroll a ScrollView through a posted Runnable and resize
 * LayoutParams either by density or in proportion to a 480 or 720 pixel wide design. They also pop
 * up a ListView menu in a PopupWindow below or above an anchor view, slide a line horizontally,
 * and set compound drawables. The rest build LayoutParams, hide the soft keyboard and append
 * styled text. TAG, used for logging failures, is the only shared state.
 */
package com.lornera.elementlib.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * View工具类
 */
public class ViewUtil {

    /**
     * Log tag for the popup helpers, which swallow exceptions and return null.
     */
    private static final String TAG = ViewUtil.class.getSimpleName();

    /**
     * scrollView回到顶部
     *
     * @param sv         目标ScrollView
     * @param needSmooth 是否需要平滑处理
     */
    public static void scrollToTop(final ScrollView sv, final boolean needSmooth) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. Posting runs the scroll after work already
        // queued there.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != sv) {
                    if (needSmooth) {
                        sv.smoothScrollTo(0, 0);
                    } else {
                        sv.scrollTo(0, 0);
                    }
                }
            }
        });
    }

    /**
     * scrollView到达底部
     *
     * @param sv         目标ScrollView
     * @param inner      需要获取高度的内部view
     * @param needSmooth 是否需要平滑处理
     */
    public static void scrollToBottom(final ScrollView sv, final View inner, final boolean needSmooth) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != sv && null != inner) {
                    // The bottom offset is content height minus viewport height. For example,
                    // inner 1500 and sv 800 give 700. Content shorter than the viewport gives a
                    // negative value, which is clamped to 0.
                    int offset = inner.getMeasuredHeight() - sv.getHeight();
                    if (offset < 0) {
                        offset = 0;
                    }
                    if (needSmooth) {
                        sv.smoothScrollTo(0, offset);
                    } else {
                        sv.scrollTo(0, offset);
                    }
                }
            }
        });
    }

    /**
     * 按照手机分辨率，调整LayoutParams
     *
     * @param context
     * @param v
     * @param lengthW
     * @param lengthH
     */
    public static void autoLayoutParamsByDensity(Context context, View v,
                                                 int lengthW, int lengthH) {
        // v must already have LayoutParams. Positive lengths are treated as dp. Zero or negative
        // values pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
        // meaning.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lengthW > 0) {
            lp.width = ElementUtil.dip2px(context, lengthW);
        } else {
            lp.width = lengthW;
        }
        if (lengthH > 0) {
            lp.height = ElementUtil.dip2px(context, lengthH);
        } else {
            lp.height = lengthH;
        }
        v.setLayoutParams(lp);
    }

    /**
     * 直接改变LayoutParams
     *
     * @param v
     * @param lengthW
     * @param lengthH
     */
    public static void autoLayoutParamsDirectly(View v, int lengthW, int lengthH) {
        // The values are applied as raw pixels or layout constants, with no conversion.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = lengthW;
        lp.height = lengthH;
        v.setLayoutParams(lp);
    }

    /**
     * 根据宽度为480的参考底图调整LayoutParams尺寸
     *
     * @param context
     * @param v
     * @param lengthW
     * @param lengthH
     */
    public static void autoLayoutParamsBy480(Context context, View v,
                                             int lengthW, int lengthH) {
        // Positive lengths are design pixels on a 480-wide layout, scaled to the real screen
        // width. Non-positive constants pass through unchanged.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lengthW > 0) {
            lp.width = autoLengthBy480(context, lengthW);
        } else {
            lp.width = lengthW;
        }
        if (lengthH > 0) {
            lp.height = autoLengthBy480(context, lengthH);
        } else {
            lp.height = lengthH;
        }
        v.setLayoutParams(lp);
    }

    /**
     * 根据宽度为720的参考底图调整LayoutParams的长宽
     *
     * @param context
     * @param v
     * @param lengthW
     * @param lengthH
     */
    public static void autoLayoutParamsBy720(Context context, View v,
                                             int lengthW, int lengthH) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lengthW > 0) {
            lp.width = autoLengthBy720(context, lengthW);
        } else {
            lp.width = lengthW;
        }
        if (lengthH > 0) {
            lp.height = autoLengthBy720(context, lengthH);
        } else {
            lp.height = lengthH;
        }
        v.setLayoutParams(lp);
    }

    /**
     * 根据宽度为480的参考底图调整尺寸
     *
     * @param context
     * @param length
     * @return
     */
    public static int autoLengthBy480(Context context, int length) {
        // The multiply happens before the integer divide, so only the final result truncates. For
        // example, a 1080 screen and a length of 100 give 108000/480 = 225.
        return (ElementUtil.getScreenWidth(context) * length) / 480;
    }

    /**
     * 根据宽度为720的参考底图调整尺寸
     *
     * @param context
     * @param length
     * @return
     */
    public static int autoLengthBy720(Context context, int length) {
        // For example, a 1080 screen and a length of 100 give 108000/720 = 150.
        return (ElementUtil.getScreenWidth(context) * length) / 720;
    }

    /**
     * 根据TextView获取text文本的实际宽度
     *
     * @param tv
     * @param content
     * @return
     */
    public static float getRealWidth(TextView tv, String content) {
        // Measures with the TextView's own Paint, so its current text size and typeface apply.
        // Padding and drawables are not included.
        float result = 0;
        Paint p = tv.getPaint();
        result = p.measureText(content);
        return result;
    }

    /**
     * 生成下拉菜单
     *
     * @param context
     * @param v
     * @param xoff
     * @param yoff
     * @param adapter
     * @param onItemClickListener
     */
    public static PopupWindow showMenuDown(Context context, View v, int xoff,
                                           int yoff, BaseAdapter adapter,
                                           AdapterView.OnItemClickListener onItemClickListener) {
        // The popup is as wide as the anchor minus xoff on each side, and its height wraps its
        // content. For example, a 600 wide anchor with xoff 20 gives 560, offset 20, so it is
        // centered under the anchor. Any exception is logged and null is returned.
        try {
            LinearLayout menuLayout = new LinearLayout(context);
            menuLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ListView lv = new ListView(context);
            lv.setCacheColorHint(0);
            lv.setDivider(null);
            lv.setVerticalFadingEdgeEnabled(false);
            lv.setVerticalScrollBarEnabled(false);
            menuLayout.addView(lv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The last argument makes the window focusable. A non-null background, set below, is
            // what lets an outside touch dismiss the popup.
            final PopupWindow window = new PopupWindow(menuLayout,
                    v.getWidth() - xoff * 2,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            if (null != lv) {
                lv.setCacheColorHint(0);
                lv.setAdapter(adapter);
                lv.setFocusable(true);
                lv.setOnItemClickListener(onItemClickListener);
            }
            // Placed directly below the anchor, shifted by xoff and yoff.
            window.showAsDropDown(v, xoff, yoff);
            return window;
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        return null;
    }

    /**
     * 生成上拉菜单
     *
     * @param context
     * @param v
     * @param xoff
     * @param yoff
     * @param height
     * @param adapter
     * @param onItemClickListener
     */
    public static PopupWindow showMenuUp(Context context, View v, int xoff,
                                         int yoff, int height, BaseAdapter adapter,
                                         AdapterView.OnItemClickListener onItemClickListener) {
        try {
            LinearLayout menuLayout = new LinearLayout(context);
            menuLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ListView lv = new ListView(context);
            lv.setCacheColorHint(0);
            lv.setDivider(null);
            lv.setVerticalFadingEdgeEnabled(false);
            lv.setVerticalScrollBarEnabled(false);
            menuLayout.addView(lv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            final PopupWindow window = new PopupWindow(menuLayout,
                    v.getWidth() - xoff * 2,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            if (null != lv) {
                lv.setCacheColorHint(0);
                lv.setAdapter(adapter);
                lv.setFocusable(true);
                lv.setOnItemClickListener(onItemClickListener);
            }
            // Uses screen coordinates. The top is placed height pixels above the anchor's top, so
            // the popup's bottom meets the anchor. For example, an anchor at y 900 with height 300
            // gives y 600, before yoff is added.
            int[] location = getViewLocation(v);
            int y = location[1] - height;
            window.setHeight(height);
            window.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + xoff,
                    y + yoff);
            return window;
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        return null;
    }

    /**
     * 生成下拉菜单
     *
     * @param context
     * @param v
     * @param xoff
     * @param yoff
     * @param height
     * @param adapter
     * @param onItemClickListener
     */
    public static PopupWindow showMenuDown(Context context, View v, int xoff,
                                           int yoff, int height, BaseAdapter adapter,
                                           AdapterView.OnItemClickListener onItemClickListener) {
        try {
            LinearLayout menuLayout = new LinearLayout(context);
            menuLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ListView lv = new ListView(context);
            lv.setCacheColorHint(0);
            lv.setDivider(null);
            lv.setVerticalFadingEdgeEnabled(false);
            lv.setVerticalScrollBarEnabled(false);
            menuLayout.addView(lv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            final PopupWindow window = new PopupWindow(menuLayout,
                    v.getWidth() - xoff * 2,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            if (null != lv) {
                lv.setCacheColorHint(0);
                lv.setAdapter(adapter);
                lv.setFocusable(true);
                lv.setOnItemClickListener(onItemClickListener);
            }
            int[] location = getViewLocation(v);
            // Starts the popup at the anchor's bottom edge (screen top plus measured height), with
            // a fixed height. This is done with showAtLocation instead of showAsDropDown.
            int y = location[1] + v.getMeasuredHeight();
            window.setHeight(height);
            window.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + xoff,
                    y + yoff);
            return window;
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        return null;
    }

    /**
     * 获取View左上角坐标
     *
     * @param view
     * @return
     */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        // Index 0 holds x and index 1 holds y, both in screen coordinates.
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 移动指定Line至指定位置
     *
     * @param line
     * @param fx
     * @param tx
     */
    public static void moveLine(final ImageView line, final int fx,
                                final int tx) {
        // A non-positive duration selects the 80 ms default in the overload below.
        moveLine(line, fx, tx, -1l);
    }

    /**
     * 移动指定Line至指定位置
     *
     * @param line
     * @param fx
     * @param tx
     */
    public static void moveLine(final ImageView line, final int fx,
                                final int tx, long duration) {
        // Moves only along X, from fx to tx, relative to the view's laid-out position. fillAfter
        // keeps the last frame drawn, but the view's layout position does not change. bringToFront
        // draws the line over its siblings.
        TranslateAnimation animation = new TranslateAnimation(fx, tx, 0, 0);
        animation.setDuration(duration <= 0 ? 80 : duration);
        animation.setFillAfter(true);
        line.bringToFront();
        line.startAnimation(animation);
    }

    /**
     * 设置TextView四周的图片
     */
    public static void setTextViewDrawable(Context context, TextView tv,
                                           int left, int top, int right, int bottom, int dpPadding) {

        // Each side is resolved on its own. An id of 0 or less leaves that side empty.
        tv.setCompoundDrawables(ViewUtil.getTextViewDrawable(context, left),
                ViewUtil.getTextViewDrawable(context, top),
                ViewUtil.getTextViewDrawable(context, right),
                ViewUtil.getTextViewDrawable(context, bottom));

        // The padding is given in dp and converted to pixels here.
        tv.setCompoundDrawablePadding(ElementUtil.dip2px(context, dpPadding));
    }

    /**
     * 获取TextView处理后的Drawable
     */
    public static Drawable getTextViewDrawable(Context context, int resourceId) {
        Drawable drawable;
        // Bounds are set to the drawable's minimum size, because setCompoundDrawables draws each
        // drawable with the bounds it already has.
        if (resourceId > 0) {
            drawable = context.getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        } else {
            drawable = null;
        }

        return drawable;
    }

    /**
     * 返回机遇LinearLayout的width：match,height:wrap的LayoutParam
     *
     * @return
     */
    public static LinearLayout.LayoutParams getLLP() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回机遇LinearLayout的自定义大小LayoutParam
     *
     * @return
     */
    public static LinearLayout.LayoutParams getLLP(int lengthW, int lengthH) {
        return new LinearLayout.LayoutParams(lengthW, lengthH);
    }

    /**
     * 返回机遇LinearLayout的width：match,height：自定义的LayoutParam
     *
     * @return
     */
    public static LinearLayout.LayoutParams getLLP(int lengthH) {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, lengthH);
    }

    /**
     * 返回机遇TableLayout的width：match,height:wrap的LayoutParam
     *
     * @return
     */
    public static LinearLayout.LayoutParams getTLP() {
        // Returns a TableLayout.LayoutParams through its LinearLayout.LayoutParams superclass
        // type.
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回机遇TableLayout的自定义大小LayoutParam
     *
     * @return
     */
    public static TableLayout.LayoutParams getTLP(int lengthW, int lengthH) {
        return new TableLayout.LayoutParams(lengthW, lengthH);
    }

    /**
     * 返回机遇TableLayout的width：match,height：自定义的LayoutParam
     *
     * @return
     */
    public static TableLayout.LayoutParams getTLP(int lengthH) {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, lengthH);
    }

    /**
     * 返回机遇RelativeLayout的width：match,height:wrap的LayoutParam
     *
     * @return
     */
    public static RelativeLayout.LayoutParams getRLP() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回机遇RelativeLayout的自定义大小LayoutParam
     *
     * @return
     */
    public static RelativeLayout.LayoutParams getRLP(int lengthW, int lengthH) {
        return new RelativeLayout.LayoutParams(lengthW, lengthH);
    }

    /**
     * 返回机遇RelativeLayout的width：match,height：自定义的LayoutParam
     *
     * @return
     */
    public static RelativeLayout.LayoutParams getRLP(int lengthH) {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, lengthH);
    }

    /**
     * 返回机遇FrameLayout的width：match,height:wrap的LayoutParam
     *
     * @return
     */
    public static FrameLayout.LayoutParams getFLP() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回机遇FrameLayout的自定义大小LayoutParam
     *
     * @return
     */
    public static FrameLayout.LayoutParams getFLP(int lengthW, int lengthH) {
        return new FrameLayout.LayoutParams(lengthW, lengthH);
    }

    /**
     * 返回机遇FrameLayout的width：match,height：自定义的LayoutParam
     *
     * @return
     */
    public static FrameLayout.LayoutParams getFLP(int lengthH) {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, lengthH);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideSoftInput(Context context, IBinder windowToken) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
        // SHOW_FORCED.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 向TextView中添加特殊字体的文本
     *
     * @param tv
     * @param subStr
     * @param styleResId
     */
    public static void appendSpecialText(TextView tv, String subStr,
                                         int styleResId) {
        // The span covers the whole substring and is exclusive at both ends, so text added at its
        // edges does not take the style. append keeps the existing text.
        SpannableString spanText = new SpannableString(subStr);
        spanText.setSpan(
                new TextAppearanceSpan(tv.getContext(), styleResId),
                0,
                spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spanText);
    }
}
