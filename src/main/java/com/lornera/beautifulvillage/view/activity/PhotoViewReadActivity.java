/*
 * Full-screen swipeable gallery: the intent supplies parallel lists of image URLs and captions
 * plus a start index, and a ViewPager shows one zoomable page per URL. initView initialises the
 * shared ImageLoader and initData builds display options and wires the adapter. The adapter's
 * instantiateItem calls viewgetData, which inflates a page and starts its asynchronous image load.
 */
package com.lornera.beautifulvillage.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewReadActivity extends BaseActivity {
	private ViewPager viewPager;
	/**
	 * Image URLs; their count sets the page count and the "n/total" label.
	 */
	private ArrayList<String> pictures = new ArrayList<String>();
	/**
	 * Captions indexed by the same position as pictures, so it needs at least as many entries.
	 */
	private ArrayList<String> picturesJisshi = new ArrayList<String>();
	private ArrayList<PhotoView> arrayList = new ArrayList<PhotoView>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Page to open first, read from the "id" extra; 0 when absent.
	 */
	private int mPostion = 0;
	@SuppressWarnings("unused")
	private String merchantId;
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_photoviewread);
		viewPager = (ViewPager) findViewById(R.id.photoviewread_ViewPage);
		
		// The loader must be initialised before any displayImage call, which happens only once
		// pages are instantiated after initData sets the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(PhotoViewReadActivity.this));
		
		
		
	}

	@Override
	protected void initData() {

		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory;
		// resetViewBeforeLoading clears the view so an old picture doesn't show while the new one
		// loads.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		Bundle b = getIntent().getExtras();
		// With no extras, no adapter is set and the pager stays empty.
		if(b != null){
			pictures =(ArrayList<String>) b.getSerializable("pathList");
			picturesJisshi = (ArrayList<String>) b.getSerializable("jieshiList");
			
			mPostion = getIntent().getExtras().getInt("id", 0);
			
			
			for (int i = 0; pictures != null && i < pictures.size(); i++) {
				arrayList.add(new PhotoView(this));
				
			}
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(changeListener);
			viewPager.setCurrentItem(mPostion);
		}
	}

	@Override
	public void onClick(View v) {

	}

	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private PagerAdapter adapter = new PagerAdapter() {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity comparison matches a page
			// to its key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = viewgetData(position,container);
			container.addView(view);
			
			
			return view;

		}

		@Override
		public int getCount() {
			// A missing pathList gives zero pages instead of an exception.
			return pictures == null ? 0 : pictures.size();
		}
	};

	private View viewgetData(int position,ViewGroup container) {
		View imageLayout = getLayoutInflater().inflate(R.layout.activity_picture_view, container, false);
		TextView photoviewread_Tv=(TextView) imageLayout.findViewById(R.id.photoviewread_Tv);
		TextView photoviewread_Tv_jieshi=(TextView) imageLayout.findViewById(R.id.photoviewread_Tv_jieshi);
		final ProgressBar progressBar=(ProgressBar)imageLayout.findViewById(R.id.progressBar1);
		PhotoView iv =(PhotoView) imageLayout.findViewById(R.id.photoView1);
		photoviewread_Tv_jieshi.setText(picturesJisshi.get(position));
		// Position is zero-based, so the first of five pictures reads "1/5".
		photoviewread_Tv.setText((position+1)+"/"+pictures.size());
		
		// Loading is asynchronous; the listener toggles this page's own progress bar, shown at
		// start and hidden on success or failure.
		imageLoader.displayImage(pictures.get(position), iv,options,new SimpleImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
			
		});
		
		return imageLayout;
	}
	

}
