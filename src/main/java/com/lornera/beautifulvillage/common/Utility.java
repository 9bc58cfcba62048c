/*
 * Keeps the logged-in account and the cached system config as JSON in the main shared preferences,
 * shows server error messages as toasts, crops bitmaps to a square JPEG, loads the area list from
 * an asset, and builds list popups next to an anchor view. The account and the area list are held
 * in static fields, so every caller in the process shares one cached copy. The account field is
 * filled lazily by getCurrentAccount and replaced by setCurrentAccount. showMenuAuto measures the
 * free space below the anchor and hands off to showMenuDown or showMenuUp, which all build the
 * same ListView-in-popup layout.
 */
package com.lornera.beautifulvillage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.beautifulvillage.domain.Area;
import com.lornera.beautifulvillage.domain.AreaParserBean;
import com.lornera.beautifulvillage.domain.SysConfigParserBean;
import com.lornera.elementlib.common.ElementUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.common.ViewUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 共通方法类
 */
public class Utility extends ElementUtil {

	/** 当前登录用户信息(同时只会记录一个用户) */
	private static AccountParserBean account;

	/**
	 * 获取当前登录用户的帐号信息
	 * 
	 */
	public static AccountParserBean getCurrentAccount(Context context) {
		// The preferences are read only while the static field is null; once an account is loaded
		// or set, later calls return it without touching storage. If nothing is stored, null is
		// returned and the next call tries again.
		if (account == null) {
			String accountJson = getStringFromMainSP(context, "SP_MAIN_ACCOUNT_JSON");
			if (isNotNull(accountJson)) {
				account = new Gson().fromJson(accountJson, AccountParserBean.class);
			}
		}
		return account;
	}

	/**
	 * 获取缓存的系统配置
	 * 
	 */
	public static SysConfigParserBean getSysConfig(Context context) {
		// Nothing is cached here, so the stored JSON is parsed again on every call; null means no
		// config has been saved.
		SysConfigParserBean vo = null;
		String json = getStringFromMainSP(context, "SP_MAIN_CACHE_SYSCONFIG");
		if (isNotNull(json)) {
			vo = new Gson().fromJson(json, SysConfigParserBean.class);
		}
		return vo;
	}

	/**
	 * 设置当前登录用户
	 * 
	 * @param context
	 * @param accountBean 用户信息
	 */
	public static void setCurrentAccount(Context context, AccountParserBean accountBean) {
		// The in-memory copy and the stored copy are changed together, so a later
		// getCurrentAccount, even after a process restart, sees the same value; passing null also
		// removes the stored key.
		account = accountBean;
		if (accountBean != null) {
			saveStringToMainSP(context, "SP_MAIN_ACCOUNT_JSON", new Gson().toJson(accountBean));
		} else {
			removeValueFromMainSP(context, "SP_MAIN_ACCOUNT_JSON");
		}
	}

	/**
	 * 显示返回的错误信息，有内容时返回 true
	 * 
	 * @param context
	 */
	public static boolean judgeStatusCode(Context context, int statusCode, String response) {

		// The result depends only on the response text: any non-empty body is shown and gives
		// true. A body starting with "{" is parsed as JSON and its errorMessage field is shown; a
		// parse error or a missing field is caught and gives false without a toast.
		try {
			if (isNotNull(response)) {
				if (response.trim().startsWith("{")) {
					JSONObject json = new JSONObject(response);
					showToastShort(context, json.getString("errorMessage"));
				} else {
					showToastShort(context, response);
				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 显示短时间的Toast
	 */
	public static void showToastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 截取图片左上角的正方形区域并压缩为 JPEG 字节数组
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArrayNew(Bitmap bmp, boolean needRecycle) {
		int w, h;
		// The square side is the smaller dimension; a 300x500 bitmap gives w = h = 300, and its
		// top-left 300x300 area is kept.
		if (bmp.getHeight() > bmp.getWidth()) {
			w = bmp.getWidth();
			h = bmp.getWidth();
		} else {
			w = bmp.getHeight();
			h = bmp.getHeight();
		}
		// RGB_565 has no alpha channel, and the canvas copies source pixels 1:1 into the new
		// square.
		Bitmap mybitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(mybitmap);
		canvas.drawBitmap(bmp, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
		// The source may be recycled only after drawBitmap, because the copy still needs its
		// pixels.
		if (needRecycle)
			bmp.recycle();

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 100 JPEG; the square bitmap is recycled as soon as its bytes are in the stream.
		mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		mybitmap.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			w = bmp.getHeight();
			h = bmp.getHeight();
		}

		return result;
	}

	/**
	 * Parsed areas, shared by all callers and filled on the first getAreaList call that succeeds.
	 */
	private static List<Area> areaList = null;

	/**
	 * Parses the UTF-8 JSON asset area.txt into AreaParserBean and keeps its content list. Asset
	 * errors reach the caller and leave the cache null, so the next call retries.
	 */
	public static List<Area> getAreaList(Context context) throws Exception {
		if (areaList == null) {
			InputStream is = context.getAssets().open("area.txt");
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "UTF-8");
			AreaParserBean vo = new Gson().fromJson(text, AreaParserBean.class);
			areaList = vo.getContent();
		}
		return areaList;
	}

	/**
	 * 显示 PopupWindow
	 * 
	 * @param context
	 * @param v					anchor view
	 * @param xoff
	 * @param yoff
	 * @param additionBottom	额外增加的下边距，也就是外部一些伴随着弹出窗口也要显示的内容的高度,比如复选框。
	 * @param adapter
	 * @return
	 */
	public static PopupWindow showMenuAuto(Context context, View v, int xoff, int yoff, int additionBottom,
			BaseAdapter adapter, final AdapterView.OnItemClickListener onItemClickListener) {

		int[] locations = ViewUtil.getViewLocation(v);

		// Three rows of 40dp are the least room needed to open downward; at density 2 a row is
		// 80px, so minBottom is 240 and five items need 400.
		final int minBottom = Utility.dip2px(context, 40f) * 3;
		int totalHeight = Utility.dip2px(context, 40f) * adapter.getCount();
		// Space under the anchor's bottom edge, minus the extra content and the navigation bar
		// when one exists. Screen 1920, anchor top 1500, anchor height 100, nothing extra: 320,
		// which is at least 240, so the popup opens downward.
		int remainBottom = getScreenHeight(context) - locations[1] - v.getMeasuredHeight() - additionBottom
				- (checkDeviceHasNavigationBar(context) ? getNavigationBarHeight(context) : 0);
		// With extra content the height is clamped to the free space: 400 needed and 320 free
		// gives a 320px popup. Without it, the overload that wraps its content is used.
		if (remainBottom >= minBottom) {
			// show down
			if (additionBottom <= 0) {
				// 内部 popupwindow 宽度也同 anchor view 一样
				return showMenuDown(context, v, xoff, yoff, adapter, onItemClickListener);
			} else {
				// 内部 popupwindow 宽度要跟上面显示的 anchor view 不一样，框住上面两个元素
				return showMenuDown(context, v, xoff, yoff, totalHeight > remainBottom ? remainBottom : totalHeight,
						adapter, onItemClickListener);
			}
		} else {
			// show up
			int height = (locations[1] - Utility.getStatusBarHeight(context));
			// Upward room is the anchor's screen top minus the status bar: top 300 and status bar
			// 50 give 250, so five 80px rows (400) are cut to 250 and the list scrolls.
			return showMenuUp(context, v, xoff, yoff, totalHeight > height ? height : totalHeight, adapter,
					onItemClickListener);
		}
	}

	/**
	 * 显示 PopupWindow 
	 * 
	 * @param context
	 * @param v
	 * @param xoff
	 * @param yoff
	 * @param adapter
	 * @return
	 */
	public static PopupWindow showMenuDown(Context context, View v, int xoff, int yoff, BaseAdapter adapter,
			final AdapterView.OnItemClickListener onItemClickListener) {

		// The popup width is the anchor width minus xoff on both sides; shifted right by xoff it
		// is centred under the anchor. A 600px anchor with xoff 20 gives 560px.
		PopupWindow popupWindow = null;
		try {
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			ListView list = new ListView(context);
			list.setCacheColorHint(0);
			list.setDivider(null);
			list.setVerticalFadingEdgeEnabled(false);
			list.setVerticalScrollBarEnabled(true);
			layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			popupWindow = new PopupWindow(layout, v.getWidth() - xoff * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// On PopupWindow, a background drawable lets outside touches and the back key dismiss
			// the window.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			if (list != null) {
				list.setCacheColorHint(0);
				list.setAdapter(adapter);
				list.setFocusable(true);
				list.setOnItemClickListener(onItemClickListener);
			}

			// Opens directly under the anchor, moved by xoff and yoff.
			popupWindow.showAsDropDown(v, xoff, yoff);

		} catch (Exception e) {
			// On any failure null is returned, so callers must check before dismissing or using
			// the popup.
			LogTool.e(TAG, e);
			popupWindow = null;
		}
		return popupWindow;
	}

	/**
	 * 往上显示
	 * 
	 * @param context
	 * @param v
	 * @param xoff
	 * @param yoff
	 * @param height
	 * @param adapter
	 * @param onItemClickListener
	 * @return
	 */
	public static PopupWindow showMenuUp(Context context, View v, int xoff, int yoff, int height, BaseAdapter adapter,
			final AdapterView.OnItemClickListener onItemClickListener) {

		PopupWindow popupWindow = null;
		try {
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			ListView list = new ListView(context);
			list.setCacheColorHint(0);
			list.setDivider(null);
			list.setVerticalFadingEdgeEnabled(false);
			list.setVerticalScrollBarEnabled(true);
			layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			popupWindow = new PopupWindow(layout, v.getWidth() - xoff * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			if (list != null) {
				list.setCacheColorHint(0);
				list.setAdapter(adapter);
				list.setFocusable(true);
				list.setOnItemClickListener(onItemClickListener);
			}

			// 先往上挪位置
			int[] location = getViewLocation(v);
			// The popup's bottom edge meets the anchor's top: anchor top 300 and height 250 give y
			// = 50.
			final int y = location[1] - height;
			// The fixed height is applied before showing, so the list scrolls inside it rather
			// than growing upward past y.
			popupWindow.setHeight(height);
			// 从控件左上角开始定位
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + xoff, y + yoff);

		} catch (Exception e) {
			LogTool.e(TAG, e);
			popupWindow = null;
		}
		return popupWindow;
	}

	/**
	 * 往下显示
	 * 
	 * @param context
	 * @param v
	 * @param xoff
	 * @param yoff
	 * @param height
	 * @param adapter
	 * @param onItemClickListener
	 * @return
	 */
	public static PopupWindow showMenuDown(Context context, View v, int xoff, int yoff, int height, BaseAdapter adapter,
			final AdapterView.OnItemClickListener onItemClickListener) {

		PopupWindow popupWindow = null;
		try {
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			ListView list = new ListView(context);
			list.setCacheColorHint(0);
			list.setDivider(null);
			list.setVerticalFadingEdgeEnabled(false);
			list.setVerticalScrollBarEnabled(true);
			layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			popupWindow = new PopupWindow(layout, v.getWidth() - xoff * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			if (list != null) {
				list.setCacheColorHint(0);
				list.setAdapter(adapter);
				list.setFocusable(true);
				list.setOnItemClickListener(onItemClickListener);
			}

			// 先往下挪位置
			int[] location = getViewLocation(v);
			// The popup starts at the anchor's bottom edge and is given the clamped height from
			// showMenuAuto.
			final int y = location[1] + v.getMeasuredHeight();
			popupWindow.setHeight(height);
			// 从控件左上角开始定位
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + xoff, y + yoff);

		} catch (Exception e) {
			LogTool.e(TAG, e);
			popupWindow = null;
		}
		return popupWindow;
	}

	/**
	 * 获取控件在屏幕上的位置
	 */
	public static int[] getViewLocation(View view) {
		int[] location = new int[2];
		// These are screen coordinates that include the status bar, which is why showMenuAuto
		// subtracts its height.
		view.getLocationOnScreen(location);
		return location;
	}

}
