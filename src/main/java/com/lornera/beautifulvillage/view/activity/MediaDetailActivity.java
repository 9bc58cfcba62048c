/*
 * Shows one media item passed in the launching intent: its title, description and cover image,
 * plus a button that hands the video URL to whatever app handles mp4 playback. initView builds the
 * views and configures the image loader, and initData fills them, so initData relies on initView
 * having run first.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.domain.MediaListParserBean;

import net.tsz.afinal.FinalBitmap;

public class MediaDetailActivity extends BaseActivity {

	
	private ScrollView viewShow;
	private TextView detailActivtyTxtContemnt;
	private ImageView detailActivtyImgShiping;
	private Button detailActivtyBtnBodang;
	private TextView detailTxtActivityJianjie;
	private MediaListParserBean.MediaList data;
	private FinalBitmap finalBitmap;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_mediadetail);
		showBackBtn();
		setTitle("视频详情");
		 finalBitmap = FinalBitmap.create(this);
		// 默认下载中显示的图片
		finalBitmap.configLoadingImage(R.drawable.img_default);
		// 下载失败显示的图片
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		// Up to 12 threads load images, and decoded bitmaps are capped at the screen's pixel size
		// so a large cover is not decoded at full resolution.
		finalBitmap.configBitmapLoadThreadSize(12);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		finalBitmap.configBitmapMaxHeight(dm.heightPixels);
		finalBitmap.configBitmapMaxWidth(dm.widthPixels);
		viewShow=(ScrollView)findViewById(R.id.view_show);
		detailActivtyTxtContemnt=(TextView)findViewById(R.id.detail_activty_txt_contemnt);
		detailActivtyImgShiping=(ImageView)findViewById(R.id.detail_activty_img_shiping);
		detailActivtyBtnBodang=(Button)findViewById(R.id.detail_activty_btn_bodang);
		detailTxtActivityJianjie=(TextView)findViewById(R.id.detail_txt_activity_jianjie);
		detailActivtyBtnBodang.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Precondition: the intent carries a serializable MediaList under "data"; the same object
		// is kept for onClick.
		data=(MediaListParserBean.MediaList)getIntent().getSerializableExtra("data");
		detailActivtyTxtContemnt.setText(data.getTITLE());
		detailTxtActivityJianjie.setText(data.getDESCRIPTION());
		// The image URL is the server prefix joined directly to the image name, with no separator
		// added.
		finalBitmap.display(detailActivtyImgShiping, data.getIMG_SERVER()+data.getIMG());
       
	}

	@Override
	public void onClick(View v) {
		if(detailActivtyBtnBodang==v){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The video URL is built the same way, server prefix plus media name; marking it
			// video/mp4 lets the system offer a video player.
			intent.setDataAndType(Uri.parse(data.getMEDIA_SERVER()+data.getMEDIA_NAME()), "video/mp4");
			startActivity(intent);
		}
	}
	

}
