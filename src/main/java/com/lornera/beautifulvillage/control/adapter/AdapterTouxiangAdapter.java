/*
 * Shows the image entries of an activity detail, one row per entry inflated from adapter_touxiang.
 * The row views are looked up once and stored in a ViewHolder set as the row tag. Every bind goes
 * through initializeViews, which sets the caption's visibility from the description and asks
 * FinalBitmap to load the thumbnail. The thumbnail URL is the image server prefix followed by the
 * thumbnail path, and img_default is the loading and failure placeholder.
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
import com.lornera.beautifulvillage.domain.HuodongDetailPareBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AdapterTouxiangAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private FinalBitmap fb;
	private Context context;
	private List<HuodongDetailPareBean.ContentEntity.ActivityImgCollectionListEntity> mList;

	public AdapterTouxiangAdapter(Context context,
			List<HuodongDetailPareBean.ContentEntity.ActivityImgCollectionListEntity> mList) {
		this.context = context;
		// The caller's list is used directly; getCount and getItem read it on every layout pass.
		this.mList = mList;
		layoutInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.img_default);
		fb.configLoadfailImage(R.drawable.img_default);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HuodongDetailPareBean.ContentEntity.ActivityImgCollectionListEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids do not stay with an entry when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The holder is created only for new rows; reused rows get theirs back through getTag.
			convertView = layoutInflater.inflate(R.layout.adapter_touxiang, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.detailImgT1 = (ImageView) convertView.findViewById(R.id.detail_img_t1);
			viewHolder.detailTxtShuoming = (TextView) convertView.findViewById(R.id.detail_txt_shuoming);
			convertView.setTag(viewHolder);
		}
		initializeViews(this.getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(
			HuodongDetailPareBean.ContentEntity.ActivityImgCollectionListEntity object, ViewHolder holder) {

		// A null or empty description hides the caption, and any other text shows it. Both states
		// are set explicitly because rows are reused.
		if (!"".equals(object.getDESCRIPTION()) && object.getDESCRIPTION() != null) {
			holder.detailTxtShuoming.setText(object.getDESCRIPTION());
			holder.detailTxtShuoming.setVisibility(View.VISIBLE);
		} else {
			holder.detailTxtShuoming.setVisibility(View.GONE);
		}

		fb.display(holder.detailImgT1, new StringBuilder(String.valueOf(object.getIMG_SERVER()))
				.append(object.getTHUMB_IMG()).toString());
	}

	protected class ViewHolder {
		private TextView detailTxtShuoming;
		private ImageView detailImgT1;
	}

}
