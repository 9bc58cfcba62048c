/*
 * Backs a list of image rows, each showing one ViewImgCollectionListEntity's thumbnail and an
 * optional description. getView inflates adapter_touxiang only when no recycled row is offered,
 * and stores a ViewHolder with the two child views as the row's tag. Every call, new or recycled,
 * then refills the row through initializeViews from the entry at that position. Images load
 * through a FinalBitmap set to show img_default while loading and on failure.
 */
package com.lornera.beautifulvillage.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.domain.JDDetailParserBean.ContentEntity.ViewImgCollectionListEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 景点详情页转换类
 * 
 */
public class JDTouxiangAdapter extends BaseAdapter {
	//上下文
	private Context context;
	//数据源
	private List<ViewImgCollectionListEntity> mList;
	//加载布局
	private LayoutInflater layoutInflater;
	//FinalBitmap
	private FinalBitmap fb;

	public JDTouxiangAdapter(Context context, List<ViewImgCollectionListEntity> mList) {
		this.context = context;
		this.mList = mList;
		layoutInflater = LayoutInflater.from(context);
		
		//实例化FinalBitmap并配置默认图片
		fb = FinalBitmap.create(context);
    	fb.configLoadingImage(R.drawable.img_default);
    	fb.configLoadfailImage(R.drawable.img_default);
	}

	public int getCount() {
		return mList.size();
	}

	public ViewImgCollectionListEntity getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The row position itself serves as the id, so ids follow the list order rather than the data.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder tag, so inflating and lookups happen once
		// per row view.
		if (convertView == null) {
			//加载布局
			convertView = layoutInflater.inflate(R.layout.adapter_touxiang, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.detailImgT1 = (ImageView) convertView.findViewById(R.id.detail_img_t1);
			viewHolder.detailTxtShuoming = (TextView) convertView.findViewById(R.id.detail_txt_shuoming);
			convertView.setTag(viewHolder);// 把ViewHolder存储在View中
		} 

		// convertView复用时，根据viewHolder初始化UI
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());

		// Every path reaches here with the tag set, because a new row gets its holder before
		// initializeViews reads it.
		return convertView;
	}

	/**
	 * 根据数据项填充view
	 * 
	 * @param imgBean
	 * @param viewHolder
	 */
	private void initializeViews(ViewImgCollectionListEntity imgBean, ViewHolder viewHolder) {
		//判断item的描述是不是空的，若是空的就隐藏，否则显示描述
		if(!"".equals(imgBean.getDESCRIPTION())&&imgBean.getDESCRIPTION()!=null){
			// Visibility is set in both branches, because a recycled row may have been hidden by
			// an earlier entry with no description.
			viewHolder.detailTxtShuoming.setVisibility(View.VISIBLE);
			viewHolder.detailTxtShuoming.setText(imgBean.getDESCRIPTION());
		}else{
			// A null description also lands here, since "".equals(null) is false and the null
			// check then fails.
			viewHolder.detailTxtShuoming.setVisibility(View.GONE);
		}
		// The image address is IMG_SERVER followed directly by THUMB_IMG, with nothing placed
		// between them.
		fb.display(viewHolder.detailImgT1, imgBean.getIMG_SERVER()+imgBean.getTHUMB_IMG());
	}

	/**
	 * 成员变量
	 * 
	 */
	protected class ViewHolder {
		private ImageView detailImgT1;
		private TextView detailTxtShuoming;
	}

}
