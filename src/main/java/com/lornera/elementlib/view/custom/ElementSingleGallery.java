/*
 * Gallery that moves by exactly one item per fling: each fling becomes one directional key press
 * instead of the default velocity scroll.
 */
package com.lornera.elementlib.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只切换一张的Gallery
 */
public class ElementSingleGallery extends Gallery {

    public ElementSingleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 向右滑显示上一张，向左滑显示下一张
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // The default fling is never run, and returning true marks the gesture as handled.
        return true;
    }
}
