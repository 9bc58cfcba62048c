// Stand-in for afinal's FinalBitmap (not served): hands image loading to universal-image-loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class FinalBitmap {

	private final Context context;
	private int loadingImage;
	private int loadfailImage;
	private int threadSize = 3;
	private int maxWidth;
	private int maxHeight;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** The loader is shared by the whole app: the first display fixes its thread count. */
	public FinalBitmap configBitmapLoadThreadSize(int size) {
		threadSize = size;
		return this;
	}

	public FinalBitmap configBitmapMaxWidth(int width) {
		maxWidth = width;
		return this;
	}

	public FinalBitmap configBitmapMaxHeight(int height) {
		maxHeight = height;
		return this;
	}

	/** Shows the loading image, then the image at url, or the fail image when it cannot be had. */
	public void display(ImageView imageView, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context).threadPoolSize(threadSize).build());
		}
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage)
				.showImageForEmptyUri(loadfailImage)
				.showImageOnFail(loadfailImage)
				.cacheInMemory(true);
		if (maxWidth <= 0 && maxHeight <= 0) {
			loader.displayImage(url, imageView, options.build());
			return;
		}
		// Capped: the decoded bitmap is scaled down to fit inside maxWidth x maxHeight.
		options.imageScaleType(ImageScaleType.EXACTLY);
		ImageSize cap = new ImageSize(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE,
				maxHeight > 0 ? maxHeight : Integer.MAX_VALUE);
		loader.displayImage(url, new ImageViewAware(imageView) {
			@Override
			public ViewScaleType getScaleType() {
				return ViewScaleType.FIT_INSIDE;
			}
		}, options.build(), cap, null, null);
	}
}
