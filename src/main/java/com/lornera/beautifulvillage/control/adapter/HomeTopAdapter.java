/*
 * Feeds a pager that shows the drawable resources in array as a row of up to five images per page.
 * getCount divides the array into groups of five; instantiateItem builds each page through
 * createItem, adds it and records a soft reference in map. createItem inflates sponsor_lay and
 * fills one slot per array entry on that page through setImageItem. Slot views sit at even child
 * indexes of the layout's first child, and the view just before each slot is shown along with it.
 * While array is empty, getCount is 0 and no page is built.
 */
package com.lornera.beautifulvillage.control.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.view.activity.BaseActivity;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.common.ViewUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class HomeTopAdapter extends PagerAdapter {
	private final String TAG = HomeTopAdapter.class.getSimpleName();
	private int[] array = new int[0];
	private BaseActivity context = null;
	private Map<Integer, SoftReference<View>> map = new HashMap<Integer, SoftReference<View>>();

	private int maxItemWidth = 0;

	public HomeTopAdapter(BaseActivity context) {
		this.context = context;

		// Allows a fifth of the screen width per image, minus 10dp of spacing converted to pixels.
		maxItemWidth = Utility.getScreenWidth(context) / 5
				- Utility.dip2px(context, 10);
	}

	@Override
	public int getCount() {
		// Rounds up to whole pages of five: 7 entries give (7+4)/5 = 2 pages, and 10 entries also
		// give 2.
		return (array.length + 4) / 5;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View contentView;
		contentView = createItem(position);
		container.addView(contentView);
		map.put(position, new SoftReference<View>(contentView));
		return contentView;
	}

	/** 创建一页，每页最多显示5张图片 */
	private View createItem(int position) {
		LinearLayout contentView = (LinearLayout) View.inflate(context, R.layout.sponsor_lay, null);

		// Turns the page number into the index of its first array entry; page 1 starts at entry 5.
		position = position * 5;
		// The first slot is filled without a check, because any page that getCount allows has at
		// least one entry.
		setImageItem(position, contentView);
		if (position + 1 < array.length) {
			setImageItem(position + 1, contentView);
		}
		if (position + 2 < array.length) {
			setImageItem(position + 2, contentView);
		}
		if (position + 3 < array.length) {
			setImageItem(position + 3, contentView);
		}
		if (position + 4 < array.length) {
			setImageItem(position + 4, contentView);
		}

		return contentView;
	}

	private void setImageItem(int position, LinearLayout contentView) {
		try {
			// Slot n on a page sits at child 2n, so entry 7 (slot 2) goes into child 4, and child
			// 3 is revealed next to it.
			int index = (position % 5) * 2;
			ImageView iv = (ImageView) ((LinearLayout) contentView.getChildAt(0))
					.getChildAt(index);

			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					array[position]);
			// Only bitmaps wider than the limit are resized, keeping their aspect ratio: 300x150
			// with a limit of 200 becomes 200x100. Narrower bitmaps keep the layout's own size.
			if (bmp.getWidth() > maxItemWidth) {
				ViewUtil.autoLayoutParamsDirectly(iv, maxItemWidth, maxItemWidth * bmp.getHeight() / bmp.getWidth());
			}
			
			iv.setImageBitmap(bmp);
			iv.setVisibility(View.VISIBLE);
			// Slot 0 has no preceding view, so only slots 1 to 4 reveal the view at index-1.
			if (index > 0) {
				((LinearLayout) contentView.getChildAt(0)).getChildAt(index - 1)
				.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// Any failure, such as a missing child or a bad resource, is logged, and that slot
			// stays as inflated while the other slots still fill.
			LogTool.e(TAG, e);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object v) {
		if (v != null) {
			container.removeView((View) v);
		}
	}

}
