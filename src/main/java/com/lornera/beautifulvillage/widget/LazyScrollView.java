/*
 * Passes every scroll change to the listener as onAutoScroll, then reports exactly one of top,
 * bottom or plain scroll. The bottom check measures the content view cached by getView, so until
 * getView has been called the bottom is never reported and onScroll comes instead.
 */
package com.lornera.beautifulvillage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its OnScrollListener each scroll change, and whether it reached the top
 * or the bottom of its content view.
 */
public class LazyScrollView extends ScrollView {
	private View view;
	private OnScrollListener onScrollListener;

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取内容View
	 */
	public View getView() {
		view = getChildAt(0);
		return view;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		if (t <= 0) {
			onScrollListener.onTop();
		} else if (view != null && view.getMeasuredHeight() <= t + getHeight()) {
			onScrollListener.onBottom();
		} else {
			onScrollListener.onScroll();
		}
	}

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();

		void onAutoScroll(int l, int t, int oldl, int oldt);
	}
}
