/*
 * Lets the user tick village types in a grid and pick a province, then a city, from popup menus,
 * and returns the choice to the calling screen as an activity result. initData loads the types
 * from a cached JSON string, clears every selected flag, attaches the grid adapter and builds the
 * province list. Choosing a province rebuilds the city list from the same area list and resets any
 * earlier city choice. The confirm button joins the selected type IDs with commas and returns them
 * with the province and city IDs.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.control.adapter.MenuItemAdapter;
import com.lornera.beautifulvillage.domain.Area;
import com.lornera.beautifulvillage.domain.VillageTypeParserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 村落筛选
 */
public class VillageFilterActivity extends BaseActivity {
	
	private List<VillageTypeParserBean.VillageType> types;	// 类别列表
	private List<Area> area_provice;	// 省级列表
	private List<Area> area_city;	// 市级列表
	private GridView gridView;
	private LinearLayout lay_filter_city_one, lay_filter_city_two;	// 省、市级弹出窗控制
	private TextView tv_filter_city_one, tv_filter_city_two;	// 省、市级标题
	/**
	 * -2 is the value returned for a level the user has not picked; city_id goes back to -2
	 * whenever a new province is chosen.
	 */
	private int provice_id = -2, city_id = -2;	// 省、市级选中ID号
	/**
	 * The adapter reads types only when the grid asks for rows, so it can be created here and
	 * attached once types is loaded in initData.
	 */
	MyAdapter myAdapter = new MyAdapter();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_village_filter);
		gridView  = (GridView) findViewById(R.id.filter_gridview);
		lay_filter_city_one = (LinearLayout) findViewById(R.id.filter_city_one);
		lay_filter_city_two = (LinearLayout) findViewById(R.id.filter_city_two);
		tv_filter_city_one = (TextView) findViewById(R.id.filter_city_one_tv);
		tv_filter_city_two = (TextView) findViewById(R.id.filter_city_two_tv);
		lay_filter_city_one.setOnClickListener(this);
		lay_filter_city_two.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("筛选");
		
		String vtJson = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_VILLAGE_TYPE");
		// The type list is parsed from the JSON string kept in the main shared preferences under
		// this key.
		VillageTypeParserBean vtBean = new Gson().fromJson(vtJson, VillageTypeParserBean.class);
		types = vtBean.getContent();
		// Flags are cleared so each visit starts with nothing ticked, even if the parsed objects
		// carried a selected state.
		for(int i=0;i<types.size();i++){
			types.get(i).setSelected(false);	// 初始化未选中
		}
		gridView.setAdapter(myAdapter);
		
		showRightBtnText("确认", R.color.color_next_tv, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With no types the button does nothing and the screen stays open with no result.
				if (types != null && types.size()>0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < types.size(); i++) {
						if (types.get(i).isSelected()) {
							sb.append(types.get(i).getTOWN_TYPE_ID()+",");
						}
					}
					// This removes the trailing comma: with types 3 and 7 ticked the buffer holds
					// "3,7," and becomes "3,7"; with none ticked it stays empty and "" is
					// returned.
					if (sb.length()>0) {
						sb.deleteCharAt(sb.length()-1);
					}
					
					Intent it = new Intent();
					it.putExtra("types", sb.toString());
					it.putExtra("proviceid", provice_id);
					it.putExtra("cityid", city_id);
					// The result is set before finish so the caller gets RESULT_OK with the three
					// extras.
					setResult(Activity.RESULT_OK, it);
					finish();
					
					System.out.println("sb.tostring : "+sb.toString());
					System.out.println("proviceid : "+provice_id);
					System.out.println("cityid : "+city_id);
				}
			}
		});
		
		getProvinceArray();	// 获取省级列表
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filter_city_one:{	// 点击选择省
				popupWindow = Utility.showMenuAuto(VillageFilterActivity.this, lay_filter_city_one, 0, 0, 
						Utility.dip2px(this, 57), 
						new MenuItemAdapter(VillageFilterActivity.this, area_provice), new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								popupWindow.dismiss();
								// The city list is rebuilt from the chosen province's CODE, and
								// the city label and city_id are reset so a city from the previous
								// province is never returned.
								getCityArray(area_provice.get(position).getCODE());
								tv_filter_city_two.setText("选择市");
								city_id = -2;
								provice_id = area_provice.get(position).getAREA_ID();
								tv_filter_city_one.setText(area_provice.get(position).getNAME());
							}
				});
				break;
			}
			case R.id.filter_city_two:{	// 点击选择市
				// area_city stays null until a province has been picked, so the city menu is
				// blocked until then.
				if (area_city == null) {
					showToastShort("请先选择省");
					return;
				}
				System.out.println("area_city : "+area_city.size());
				popupWindow = Utility.showMenuAuto(VillageFilterActivity.this, lay_filter_city_two, 0, 0, 
						Utility.dip2px(this, 57), 
						new MenuItemAdapter(VillageFilterActivity.this, area_city), new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								popupWindow.dismiss();
								city_id = area_city.get(position).getAREA_ID();
								tv_filter_city_two.setText(area_city.get(position).getNAME());
							}
				});
				break;
			}
				

		}
	}
	
	private void getProvinceArray() {
		// The old list is cleared and then replaced by a new one; if getAreaList throws, the error
		// is printed and the province menu holds only what was added before the failure.
		if (area_provice != null) area_provice.clear();
		area_provice = new ArrayList<Area>();
		try {
			List<Area> all = Utility.getAreaList(VillageFilterActivity.this);
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getLEVEL() == 1) { // 省级类别
					area_provice.add(all.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getCityArray(String parent) {
		if (area_city != null) area_city.clear();
		area_city = new ArrayList<Area>();
		try {
			List<Area> all = Utility.getAreaList(VillageFilterActivity.this);
			for (int i = 0; i < all.size(); i++) {
				// Cities are level-2 areas whose PARENT equals the province CODE; parent must not
				// be null or equals throws before the catch keeps the list partial.
				if (all.get(i).getLEVEL() == 2 && parent.equals(all.get(i).getPARENT())) { // 市级类别
					area_city.add(all.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds each village type to a grid row; the cb, img, img2 and tv fields hold only the views
	 * of the row bound last.
	 */
	class MyAdapter extends BaseAdapter {
		CheckBox cb;
		ImageView img,img2;
		TextView tv;

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position){
			return types.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so no listener from an earlier binding is
			// attached when the checkbox state is set below.
			View view = LayoutInflater.from(VillageFilterActivity.this).inflate(R.layout.village_filter_item, null);
			cb = (CheckBox) view.findViewById(R.id.filter_cb);
			img = (ImageView) view.findViewById(R.id.filter_img);
			img2 = (ImageView) view.findViewById(R.id.filter_img2);
			tv = (TextView) view.findViewById(R.id.filter_tv);
			
			// img2 shows the selected or unselected icon from the stored flag, so rows scrolled
			// back into view keep their state.
			img2.setBackgroundResource(types.get(position).isSelected()?R.drawable.icon_filter_selected:R.drawable.icon_filter_unselected);
			
			tv.setText(types.get(position).getTYPE_NAME());
			// The position is kept on the checkbox so the shared listener can find which type it
			// belongs to.
			cb.setTag(position);
			cb.setChecked(types.get(position).isSelected());
			
			// The type icon is chosen by matching the type name against five fixed names; any
			// other name gets the generic icon.
			if ("自然风光".equals(types.get(position).getTYPE_NAME())) {
				img.setImageResource(R.drawable.icon_spottype_zrfg);
			} else if ("民俗风貌".equals(types.get(position).getTYPE_NAME())) {
				img.setImageResource(R.drawable.icon_spottype_msfm);
			}else if ("历史古镇".equals(types.get(position).getTYPE_NAME())) {
				img.setImageResource(R.drawable.icon_spottype_lsgz);
			}else if ("亲子采摘".equals(types.get(position).getTYPE_NAME())) {
				img.setImageResource(R.drawable.icon_spottype_qzcz);
			}else if ("休闲垂钓".equals(types.get(position).getTYPE_NAME())) {
				img.setImageResource(R.drawable.icon_spottype_xxcd);
			}else {
				img.setImageResource(R.drawable.icon_spottype_other);
			}
			
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The index is taken from the button's tag, not from the enclosing getView
						// parameter; the grid's children start at its first visible position.
						int position = Integer.parseInt(buttonView.getTag()+"");
						// Example: the box at adapter position 7 with first visible position 4 is
						// grid child 3.
						int child = position - gridView.getFirstVisiblePosition();
						// The flag is stored in the model first; the confirm button and later
						// rebinding both read it from there.
						types.get(position).setSelected(isChecked);
						if (isChecked) {
							((ImageView)gridView.getChildAt(child).findViewById(R.id.filter_img2)).setBackgroundResource(R.drawable.icon_filter_selected);
						}else {
							((ImageView)gridView.getChildAt(child).findViewById(R.id.filter_img2)).setBackgroundResource(R.drawable.icon_filter_unselected);
						}
					}
					
			});
			return view;
		}
		
	}
}
