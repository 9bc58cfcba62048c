/*
 * Loads its image from the app's assets on the calling thread, sizes itself to itemWidth with the
 * height kept in proportion, and reports through viewHandler. fileName, itemWidth and viewHandler
 * must be set before LoadImage; any failure, such as a missing asset, is logged and no message is
 * sent.
 */
package com.lornera.beautifulvillage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornera.elementlib.common.LogTool;

import java.io.InputStream;

/**
 * One image of a waterfall: loads its asset image scaled to the item width, then hands itself
 * (obj) and its height (arg2) to the view handler as message 1.
 */
public class FlowView extends ImageView {
	private int rowIndex;
	private int columnIndex;
	private String fileName;
	private int itemWidth;
	private Handler viewHandler;

	public FlowView(Context context) {
		super(context);
	}

	public void LoadImage() {
		try {
			InputStream is = getContext().getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// Multiplying before dividing keeps integer precision: a 600×400 image at itemWidth
			// 300 gives 400*300/600 = 200.
			int height = bitmap.getHeight() * itemWidth / bitmap.getWidth();
			setImageBitmap(bitmap);
			setScaleType(ScaleType.FIT_XY);
			setLayoutParams(new LinearLayout.LayoutParams(itemWidth, height));
			// arg1 carries rowIndex.
			viewHandler.sendMessage(viewHandler.obtainMessage(1, rowIndex, height, this));
		} catch (Exception e) {
			LogTool.e("FlowView", e);
		}
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}
}
