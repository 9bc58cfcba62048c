/*
 * Wraps a single ListView of text rows driven by TreeMenuTextAdapter, with the first row
 * highlighted at start. A tap lets the adapter move the highlight, then passes that row's value
 * and text to the OnSelectListener; with no listener set, a tap only moves the highlight.
 */
package com.lornera.beautifulvillage.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.control.adapter.TreeMenuTextAdapter;

import java.util.Arrays;

/*树形菜单单层*/
public class TreeMenuViewLeft extends LinearLayout implements TreeMenuViewBaseAction {
	private OnSelectListener mOnSelectListener;

	/**
	 * items and itemsValue are parallel: the text shown and the value handed back for the same row.
	 */
	public TreeMenuViewLeft(Context context, final String[] items, final String[] itemsValue) {
		super(context);
		// Inflating with this view as root makes the layout its child, so findViewById below finds
		// the list.
		LayoutInflater.from(context).inflate(R.layout.treemenu_view_distance, this, true);
		ListView listView = (ListView) findViewById(R.id.listView);

		TreeMenuTextAdapter adapter = new TreeMenuTextAdapter(context, Arrays.asList(items),
				R.drawable.choose_item_selected, R.drawable.choose_plate_item_selector);
		adapter.setTextSize(17);
		// 默认选中第一项
		adapter.setSelectedPositionNoNotify(0);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TreeMenuTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(itemsValue[position], items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * Passes the chosen row's value and its text.
		 */
		void getValue(String distance, String showText);
	}

	public void show() {
	}

	public void hide() {
	}
}
