/*
 * Renders a list of strings as TextView rows in which at most one row, selectedPosition, wears the
 * selected background. A tap on a row stores that row as selected and redraws the list through
 * notifyDataSetChanged, and only then tells the OnItemClickListener, so the listener already sees
 * the new highlight. Text size and both backgrounds are applied on every bind, so a change reaches
 * each row the next time it is drawn.
 */
package com.lornera.beautifulvillage.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;

import java.util.List;

/**
 * 树形菜单的文字列表：选中行用 selectedDrawable 作背景，其余行用 normalDrawable。
 * 列表按引用保存，调用者改动后 notifyDataSetChanged 即可。
 */
public class TreeMenuTextAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<String> mList;
	private int selectedDrawable;
	private int normalDrawable;
	/**
	 * -1 matches no row, so until a selection is set every row shows normalDrawable.
	 */
	private int selectedPosition = -1;
	private float textSize = 15;
	private OnItemClickListener mOnItemClickListener;

	public TreeMenuTextAdapter(Context context, List<String> mList,
			int selectedDrawable, int normalDrawable) {
		this.mList = mList;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置选中行并刷新列表
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 设置选中行，不刷新列表
	 */
	public void setSelectedPositionNoNotify(int position) {
		// Use this before the adapter is attached, or when a later refresh will redraw the rows
		// anyway.
		selectedPosition = position;
	}

	/**
	 * 文字大小，单位 sp
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflated layout's root is cast to TextView, and a recycled row is taken to be that
		// same kind of view.
		TextView tv = (TextView) (convertView != null ? convertView
				: layoutInflater.inflate(R.layout.treemenu_choose_item, parent, false));
		tv.setText(mList.get(position));
		tv.setTextSize(textSize);
		tv.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
		// 点击即选中该行，再告知监听者
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, position);
				}
			}
		});
		return tv;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
