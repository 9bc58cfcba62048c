/*
 * Shows two tabbed waterfall grids of sponsor images, one filled from the asset folder "zbdw" and
 * one from "xbdw", each laid out in two columns. initView binds the header and grid views, and
 * initData sizes the columns, resets each grid's bookkeeping arrays, lists the asset files and
 * then builds grid one before grid two. Each grid gets its own Handler, which takes loaded
 * FlowView items and appends each to whichever column is currently shortest. It records cumulative
 * column heights so that grid's scroll listener can track a window of item indices around the
 * viewport. Tapping a tab header shows one grid and hides the other.
 */
package com.lornera.beautifulvillage.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.widget.FlowView;
import com.lornera.beautifulvillage.widget.LazyScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 赞助商展示
 * 
 */
public class SponsorActivity extends BaseActivity {
	private TextView sponsor_one_tv, sponsor_two_tv;
	private ImageView sponsor_one_img, sponsor_two_img;
	private RelativeLayout sponsor_one_lay, sponsor_two_lay;

	private LazyScrollView sponsor_content_sv_one, sponsor_content_sv_two;
	private LinearLayout sponsor_content_lay_one, sponsor_content_lay_two;
	/**
	 * Asset file names for the first grid, or null if listing the "zbdw" folder threw.
	 */
	private List<String> image_zbf;
	private List<String> image_xbf;
	/**
	 * The grids are built for this many columns, and the item width and row numbering are both
	 * derived from it.
	 */
	private int column_count = 2;
	private int item_width;

	// MultiScrollView one
	private int[] column_height_one;
	/**
	 * Loaded items of grid one, keyed by the id AddImage gave them (1, 2, 3…).
	 */
	private HashMap<Integer, FlowView> iviews_one;
	/**
	 * Per column, maps an item's line index within that column to the column's total height just
	 * after that item was added.
	 */
	private HashMap<Integer, Integer>[] pin_mark_one = null;
	/**
	 * Index of the last item placed in each column; starts at -1 so the first item in a column
	 * gets index 0.
	 */
	private int[] lineIndex_one;
	private int[] bottomIndex_one;
	private int[] topIndex_one;
	private ArrayList<LinearLayout> waterfall_items_one;
	/**
	 * Shared by both grids and reassigned by each Init method, so whichever handler is current
	 * when AddImage runs is the one those items receive.
	 */
	private Handler handler;
	int scroll_height;

	// MultiScrollView two
	private int[] column_height_two;
	private HashMap<Integer, FlowView> iviews_two;
	private HashMap<Integer, Integer>[] pin_mark_two = null;
	private int[] lineIndex_two;
	private int[] bottomIndex_two;
	private int[] topIndex_two;
	private ArrayList<LinearLayout> waterfall_items_two;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sponsor_lay);
		sponsor_one_tv = (TextView) findViewById(R.id.sponsor_one_tv);
		sponsor_one_img = (ImageView) findViewById(R.id.sponsor_one_img);
		sponsor_one_lay = (RelativeLayout) findViewById(R.id.sponsor_one_lay);
		sponsor_two_tv = (TextView) findViewById(R.id.sponsor_two_tv);
		sponsor_two_img = (ImageView) findViewById(R.id.sponsor_two_img);
		sponsor_two_lay = (RelativeLayout) findViewById(R.id.sponsor_two_lay);

		sponsor_content_sv_one = (LazyScrollView) findViewById(R.id.sponsor_listview_one);
		sponsor_content_sv_two = (LazyScrollView) findViewById(R.id.sponsor_listview_two);
		sponsor_content_lay_one = (LinearLayout) findViewById(R.id.sponsor_lay_one);
		sponsor_content_lay_two = (LinearLayout) findViewById(R.id.sponsor_lay_two);
		sponsor_one_lay.setOnClickListener(this);
		sponsor_two_lay.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("赞助商");
		// For example, a 1080-pixel-wide screen gives 540-pixel columns.
		item_width = Utility.getScreenWidth(this) / column_count;// 设置每列的宽度
		column_height_one = new int[column_count];
		iviews_one = new HashMap<Integer, FlowView>();
		// Arrays of a generic type cannot be created directly, so a raw HashMap array is allocated
		// and each slot is filled in the loop below.
		pin_mark_one = new HashMap[column_count];
		lineIndex_one = new int[column_count];
		bottomIndex_one = new int[column_count];
		topIndex_one = new int[column_count];
		for (int i = 0; i < column_count; i++) {
			// Marks the column as empty; topIndex stays 0 from array creation.
			lineIndex_one[i] = -1;
			bottomIndex_one[i] = -1;
			pin_mark_one[i] = new HashMap<Integer, Integer>();
		}

		column_height_two = new int[column_count];
		iviews_two = new HashMap<Integer, FlowView>();
		pin_mark_two = new HashMap[column_count];
		lineIndex_two = new int[column_count];
		bottomIndex_two = new int[column_count];
		topIndex_two = new int[column_count];
		for (int i = 0; i < column_count; i++) {
			lineIndex_two[i] = -1;
			bottomIndex_two[i] = -1;
			pin_mark_two[i] = new HashMap<Integer, Integer>();
		}

		try {
			// Lists the file names inside the asset folders; the grids later load them as
			// "folder/name".
			image_zbf = Arrays.asList(getAssets().list("zbdw"));
			image_xbf = Arrays.asList(getAssets().list("xbdw"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("image_zbf : " + image_zbf.size());
		// Order matters: each method sets handler before queuing its images, so grid one's items
		// get grid one's handler before grid two replaces it.
		InitLayoutOne();
		InitLayouyTwo();
	}

	/**
	 * 初始化第二个view
	 */
	private void InitLayouyTwo() {
		sponsor_content_sv_two.getView();
		sponsor_content_sv_two.setOnScrollListener(new LazyScrollView.OnScrollListener() {

			@Override
			public void onTop() {
			}

			@Override
			public void onScroll() {
			}

			@Override
			public void onBottom() {
			}

			@Override
			public void onAutoScroll(int l, int t, int oldl, int oldt) {
				// Updates the visible index window only after scrolling past two screen heights.
				// With a height of 800 and t of 2000, items ending at or before 4400 extend
				// bottomIndex one step at a time, and an item at topIndex ending below 400
				// advances topIndex.
				scroll_height = sponsor_content_sv_two.getMeasuredHeight();
				if (t > oldt) {
					if (t > scroll_height * 2) {
						for (int k = 0; k < column_count; k++) {
							if (pin_mark_two[k]
									.get(Math.min(bottomIndex_two[k] + 1,
											lineIndex_two[k])) <= (t + scroll_height * 3)) {
								bottomIndex_two[k] = Math.min(
										bottomIndex_two[k] + 1,
										lineIndex_two[k]);
							}
							if (pin_mark_two[k].get(topIndex_two[k]) < (t - scroll_height * 2)) {
								topIndex_two[k]++;
							}
						}
					}
				} else {
					// When scrolling up, bottomIndex backs off if its item ends past t plus three
					// heights. topIndex moves back one, never below 0, if the previous item ends
					// at or after t minus two heights.
					if (t > scroll_height * 2) {
						for (int k = 0; k < column_count; k++) {
							if (pin_mark_two[k].get(bottomIndex_two[k]) > (t + scroll_height * 3)) {
								bottomIndex_two[k]--;
							}
							if (pin_mark_two[k].get(Math.max(
									topIndex_two[k] - 1, 0)) >= (t - scroll_height * 2)) {
								topIndex_two[k] = Math.max(topIndex_two[k] - 1,
										0);
							}
						}
					}
				}
			}
		});
		// Expects what 1, with the loaded FlowView in obj and its height in arg2; any other what
		// is ignored.
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					FlowView v = (FlowView) msg.obj;
					View view = LayoutInflater.from(SponsorActivity.this)
							.inflate(R.layout.sponsor_linearlayout, null);
					LinearLayout lay = (LinearLayout) view
							.findViewById(R.id.sponsor_linearlay_lay);
					int h = msg.arg2;
					// Placing each new item in the shortest column keeps the column heights
					// balanced as items of uneven height arrive.
					int columnIndex = GetMinIndex(column_height_two);
					v.setColumnIndex(columnIndex);
					column_height_two[columnIndex] += h;
					iviews_two.put(v.getId(), v);
					lay.addView(v);
					waterfall_items_two.get(columnIndex).addView(view);
					// Bumps the column's line count, records the new cumulative height under that
					// index, and moves bottomIndex to include the new item.
					lineIndex_two[columnIndex]++;
					pin_mark_two[columnIndex].put(lineIndex_two[columnIndex],
							column_height_two[columnIndex]);
					bottomIndex_two[columnIndex] = lineIndex_two[columnIndex];
					break;
				default:
					break;
				}
			}

			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};

		waterfall_items_two = new ArrayList<LinearLayout>();
		for (int i = 0; i < column_count; i++) {
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
					item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(2, 2, 2, 2);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items_two.add(itemLayout);
			sponsor_content_lay_two.addView(itemLayout);
		}
		// Must follow the column setup above, since the handler adds items into
		// waterfall_items_two.
		AddItemToContainer(2);
	}

	/**
	 * 初始化第一个view
	 */
	private void InitLayoutOne() {
		sponsor_content_sv_one.getView();
		sponsor_content_sv_one.setOnScrollListener(new LazyScrollView.OnScrollListener() {

			@Override
			public void onTop() {
			}

			@Override
			public void onScroll() {
			}

			@Override
			public void onBottom() {
			}

			@Override
			public void onAutoScroll(int l, int t, int oldl, int oldt) {
				scroll_height = sponsor_content_sv_one.getMeasuredHeight();
				if (t > oldt) {
					if (t > scroll_height * 2) {
						for (int k = 0; k < column_count; k++) {
							if (pin_mark_one[k].get(Math.min(
									bottomIndex_one[k] + 1, lineIndex_one[k])) <= (t + scroll_height * 3)) {
								bottomIndex_one[k] = Math.min(
										bottomIndex_one[k] + 1,
										lineIndex_one[k]);
							}
							if (pin_mark_one[k].get(topIndex_one[k]) < (t - scroll_height * 2)) {
								topIndex_one[k]++;
							}
						}
					}
				} else {
					if (t > scroll_height * 2) {
						for (int k = 0; k < column_count; k++) {
							if (pin_mark_one[k].get(bottomIndex_one[k]) > (t + scroll_height * 3)) {
								bottomIndex_one[k]--;
							}
							if (pin_mark_one[k].get(Math.max(
									topIndex_one[k] - 1, 0)) >= (t - scroll_height * 2)) {
								topIndex_one[k] = Math.max(topIndex_one[k] - 1,
										0);
							}
						}
					}
				}
			}
		});
		// Assigned before AddItemToContainer(1) below so grid one's items are given this handler.
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					FlowView v = (FlowView) msg.obj;
					View view = LayoutInflater.from(SponsorActivity.this)
							.inflate(R.layout.sponsor_linearlayout, null);
					LinearLayout lay = (LinearLayout) view
							.findViewById(R.id.sponsor_linearlay_lay);
					int h = msg.arg2;
					int columnIndex = GetMinIndex(column_height_one);
					v.setColumnIndex(columnIndex);
					column_height_one[columnIndex] += h;
					iviews_one.put(v.getId(), v);
					lay.addView(v);
					waterfall_items_one.get(columnIndex).addView(view);
					lineIndex_one[columnIndex]++;
					pin_mark_one[columnIndex].put(lineIndex_one[columnIndex],
							column_height_one[columnIndex]);
					bottomIndex_one[columnIndex] = lineIndex_one[columnIndex];
					break;
				default:
					break;
				}
			}

			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};

		waterfall_items_one = new ArrayList<LinearLayout>();
		for (int i = 0; i < column_count; i++) {
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
					item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(2, 2, 2, 2);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items_one.add(itemLayout);
			sponsor_content_lay_one.addView(itemLayout);
		}
		AddItemToContainer(1);
	}

	/**
	 * add item
	 * 
	 * @param flag 1 for the first view, otherwise the second view
	 */
	private void AddItemToContainer(int flag) {
		if (flag == 1) {
			if (image_zbf != null) {
				int loaded_count = 0;
				// loaded_count starts at 1, so with two columns items 1 and 2 get row 1, items 3
				// and 4 get row 2, and item 5 gets row 3. The count also becomes the item's id.
				for (int i = 0; i < image_zbf.size(); i++) {
					++loaded_count;
					AddImage(
							"zbdw/" + image_zbf.get(i),
							(int) Math.ceil((double) (loaded_count)
									/ column_count), loaded_count);
				}
			}
		} else {
			int loaded_count = 0;
			if (image_xbf != null) {
				for (int i = 0; i < image_xbf.size(); i++) {
					++loaded_count;
					AddImage(
							"xbdw/" + image_xbf.get(i),
							(int) Math.ceil((double) (loaded_count)
									/ column_count), loaded_count);
				}
			}
		}
	}

	/**
	 * 添加图片
	 * 
	 * @param imgResource
	 * @param rowIndex
	 * @param id
	 */
	private void AddImage(String imgResource, int rowIndex, int id) {
		// Hands the item the current handler, its asset path and the column width, then starts the
		// load. Placement into a column happens later, in the handler.
		FlowView item = new FlowView(this);
		item.setRowIndex(rowIndex);
		item.setId(id);
		item.setViewHandler(handler);
		item.setFileName(imgResource);
		item.setItemWidth(item_width);
		item.LoadImage();
	}

	/**
	 * 获取最小值的序号
	 * 
	 * @param array
	 * @return
	 */
	private int GetMinIndex(int[] array) {
		// Uses a strict less-than, so ties go to the lowest index: heights {300, 300} give 0, and
		// {500, 200} give 1.
		int minIndex = 0;
		int length = array.length;
		for (int i = 0; i < length; ++i) {
			if (array[i] < array[minIndex]) {
				minIndex = i;
			}
		}
		return minIndex;
	}

	@Override
	public void onClick(View v) {
		// Highlights the tapped header's text and indicator and shows only its grid; both grids
		// stay built, so switching tabs never reloads images.
		switch (v.getId()) {
		case R.id.sponsor_one_lay:
			sponsor_one_tv.setTextColor(getResources().getColor(
					R.color.color_sponsor));
			sponsor_two_tv.setTextColor(getResources().getColor(
					R.color.weak_black));
			sponsor_one_img.setVisibility(View.VISIBLE);
			sponsor_two_img.setVisibility(View.GONE);
			sponsor_content_sv_one.setVisibility(View.VISIBLE);
			sponsor_content_sv_two.setVisibility(View.GONE);
			break;
		case R.id.sponsor_two_lay:
			sponsor_one_tv.setTextColor(getResources().getColor(
					R.color.weak_black));
			sponsor_two_tv.setTextColor(getResources().getColor(
					R.color.color_sponsor));
			sponsor_one_img.setVisibility(View.GONE);
			sponsor_two_img.setVisibility(View.VISIBLE);
			sponsor_content_sv_one.setVisibility(View.GONE);
			sponsor_content_sv_two.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
