/*
 * Feeds a list view with one row per Area, each row a menu_item layout whose item_title shows that
 * Area's getNAME(). The list is held by reference, so the count and rows follow whatever the
 * caller puts in it, and getItem hands back the Area itself.
 */
package com.lornera.beautifulvillage.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.domain.Area;

import java.util.List;

/**
 * name：弹出菜单的地区行，每行显示一个 Area 的名称
 */
public class MenuItemAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Area> mList;

	public MenuItemAdapter(Context context, List<Area> mList) {
		this.mList = mList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Area getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id stays tied to a slot in the list, not to a
		// particular Area.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.menu_item, null);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(getItem(position).getNAME());
		return convertView;
	}
}
