/*
 * Builds one ToggleButton per title and, when a button turns on, shows that button's menu view in
 * a single shared PopupWindow dropped below the bar. Buttons and popup stay in step through the
 * dismiss listener: any dismissal unchecks every button, and showPopup then re-checks only the
 * chosen one. Turning a checked button off, or calling onPressBack, dismisses the popup.
 */
package com.lornera.beautifulvillage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.lornera.beautifulvillage.R;

import java.util.ArrayList;

/**
 * 筛选栏：每个标题一个切换按钮，按下时在栏下弹出对应的菜单视图，再按一次或 onPressBack 收起。
 * The popup is made on the first press, so getPopupWindow returns null until then.
 */
public class TreeMenuExpandTabView extends LinearLayout {

	private ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private ArrayList<View> views;
	private PopupWindow popupWindow;
	private OnButtonClickListener mOnButtonClickListener;

	public TreeMenuExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * textArray and viewArray are parallel: a button's title and the menu it opens.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Each call adds buttons after any existing ones while replacing views, so call it once;
		// textArray needs at least viewArray.size() entries.
		views = viewArray;
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			ToggleButton button = (ToggleButton) LayoutInflater.from(getContext())
					.inflate(R.layout.treemenu_toggle_button, this, false);
			button.setText(textArray.get(i));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// ToggleButton has already switched itself: checked opens, unchecked closes.
					if (((ToggleButton) v).isChecked()) {
						showPopup(position);
						if (mOnButtonClickListener != null) {
							mOnButtonClickListener.onClick(position);
						}
					} else {
						onPressBack();
					}
				}
			});
			addView(button);
			buttons.add(button);
		}
	}

	private void showPopup(int position) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getContext());
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			// 菜单收起时所有按钮回到未选中
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					for (ToggleButton button : buttons) {
						button.setChecked(false);
					}
				}
			});
		}
		// When another menu is open, dismissing it fires the listener that unchecks every button,
		// which is why the chosen button is re-checked only afterwards.
		popupWindow.dismiss();
		buttons.get(position).setChecked(true);
		popupWindow.setContentView(views.get(position));
		// 菜单与窗口同宽：左移到窗口左边
		int[] location = new int[2];
		getLocationInWindow(location);
		// Example: with the bar 16 px from the window's left edge, an x offset of -16 lines the
		// popup's left edge up with the window's.
		popupWindow.showAsDropDown(this, -location[0], 0);
	}

	/**
	 * 设置第 position 个按钮的标题
	 */
	public void setTitle(String title, int position) {
		// Positions past the last button are ignored.
		if (position < buttons.size()) {
			buttons.get(position).setText(title);
		}
	}

	/**
	 * 收起正在显示的菜单
	 */
	public void onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		mOnButtonClickListener = onButtonClickListener;
	}

	public interface OnButtonClickListener {
		/**
		 * Called after the button at selectPosition has opened its menu.
		 */
		void onClick(int selectPosition);
	}
}
