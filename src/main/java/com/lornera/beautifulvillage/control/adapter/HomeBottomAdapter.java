/*
 * Feeds a pager whose pages each show two list entries side by side as image tiles with a title.
 * The constructor configures a shared FinalBitmap loader and computes one tile size used for every
 * page. The pager calls getCount, then instantiateItem, which builds a page through createItem,
 * adds it to the container and records it in map by position; destroyItem removes it again. Entry
 * k goes on page k/2, left tile when k is even, right tile when odd. Tapping a tile opens
 * HuodongDetailbaoliuActivity with that entry's ACTIVITY_ID as the "id" extra.
 */
package com.lornera.beautifulvillage.control.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.HuodongListParserBean.HuodongContent;
import com.lornera.beautifulvillage.view.activity.BaseActivity;
import com.lornera.beautifulvillage.view.activity.HuodongDetailbaoliuActivity;
import com.lornera.elementlib.common.ViewUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class HomeBottomAdapter extends PagerAdapter{
    private final String TAG = HomeBottomAdapter.class
    .getSimpleName();
	private List<HuodongContent> list = null;
	private BaseActivity context = null;
	private FinalBitmap finalBitmap;//图片加载对象
	/**
	 * Filled by instantiateItem with a soft reference to each built page, keyed by page position;
	 * a rebuilt position replaces the earlier entry.
	 */
	private Map<Integer, SoftReference<View>> map = new HashMap<Integer, SoftReference<View>>();
	
	private int imgWidth=0,imgHeight=0;
	
	public HomeBottomAdapter(BaseActivity context,List<HuodongContent> list){
		this.context=context;
		this.list=list;
		finalBitmap = FinalBitmap.create(context);
	    finalBitmap.configLoadingImage(R.drawable.img_default);//下载中默认显示的图片
	    finalBitmap.configLoadfailImage(R.drawable.img_default);//下载失败显示的图片
	    finalBitmap.configBitmapLoadThreadSize(12);//全局最大并发下载线程数
	    // Two tiles share the screen width minus a 4dp gap, and the height is two thirds of the
	    // width; e.g. a 1080px screen with dip2px returning 12 gives (1080-12)/2 = 534 wide and
	    // 534*2/3 = 356 high.
	    imgWidth = (Utility.getScreenWidth(context)-Utility.dip2px(context, 4))/2;
	    imgHeight = imgWidth*2/3;
	}

	@Override
	public int getCount() {
		// Rounds up so an odd-length list still gets a final page: 5 entries give (5+1)/2 = 3
		// pages, and page 2 holds only entry 4; an empty list gives 0 pages.
		return (list.size()+1)/2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object returned by instantiateItem is the view itself, so identity is the
		// match.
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
	
	private View createItem(int position) {
		View contentView = View.inflate(context, R.layout.mainpage_town_lay, null);
		RelativeLayout town_lay1 = (RelativeLayout) contentView.findViewById(R.id.town_lay_1);
		RelativeLayout town_lay2 = (RelativeLayout) contentView.findViewById(R.id.town_lay_2);
		ImageView town_img1 = (ImageView) contentView.findViewById(R.id.mainpage_town_img1);
		ImageView town_img2 = (ImageView) contentView.findViewById(R.id.mainpage_town_img2);
		TextView town_tv1 = (TextView) contentView.findViewById(R.id.mainpage_town_tv1);
		TextView town_tv2 = (TextView) contentView.findViewById(R.id.mainpage_town_tv2);
		TextView town_tv3 = (TextView) contentView.findViewById(R.id.mainpage_town_tv3);
		TextView town_tv4 = (TextView) contentView.findViewById(R.id.mainpage_town_tv4);
		
		// The left tile always exists, because getCount only yields positions where position*2 is
		// below the list size.
		HuodongContent  itemBean=list.get(position*2);
		// The tile stores its list index, and the click listener reads it back to look up the
		// entry on each tap.
		town_lay1.setTag(position*2);
		town_lay1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index=(Integer) v.getTag();
				context.startActivity(new Intent(context, HuodongDetailbaoliuActivity.class).putExtra("id", list.get(index).getACTIVITY_ID()));
			}
		});
		// Both tiles get the size, even when the right one is hidden, so every page lays out the
		// same way.
		ViewUtil.autoLayoutParamsDirectly(town_lay1, imgWidth, imgHeight);
		ViewUtil.autoLayoutParamsDirectly(town_lay2, imgWidth, imgHeight);
		ViewUtil.autoLayoutParamsDirectly(town_img1, imgWidth, imgHeight);
		ViewUtil.autoLayoutParamsDirectly(town_img2, imgWidth, imgHeight);
		finalBitmap.display(town_img1, itemBean.getIMG_SERVER()+itemBean.getTHUMB_IMG());
		town_tv1.setText(itemBean.getACTIVITY_NAME());
		// An odd-length list leaves the last page with no right entry; for 5 entries, page 2
		// checks 5 < 5, which fails.
		if(position*2+1<list.size()){
			HuodongContent  itemBean1=list.get(position*2+1);
			town_lay2.setTag(position*2+1);
			town_lay2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int index=(Integer) v.getTag();
					context.startActivity(new Intent(context, HuodongDetailbaoliuActivity.class).putExtra("id", list.get(index).getACTIVITY_ID()));
				}
			});
			finalBitmap.display(town_img2, itemBean1.getIMG_SERVER()+itemBean1.getTHUMB_IMG());
			town_tv3.setText(itemBean1.getACTIVITY_NAME());
		}else{
			// INVISIBLE keeps the empty slot's space, so the lone left tile stays at half width
			// instead of stretching.
			town_lay2.setVisibility(View.INVISIBLE);
		}
		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object v) {
		// Removes only the page view itself; map still keeps its soft reference to it.
		if (v != null) {
			container.removeView((View) v);
		}
	}
	
}
