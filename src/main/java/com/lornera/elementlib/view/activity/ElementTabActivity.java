/*
 * Tab host that runs each tab's screen as a child activity through the LocalActivityManager and
 * places that child's window inside contentLayout. onCreate calls initView and then initData, so
 * initView must assign contentLayout before any showTab. A subclass's showTab(int) picks the class
 * and calls showTab(int, Class). That call unmarks the previous tab button, marks the new one and
 * swaps the content.
 */
package com.lornera.elementlib.view.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab主页基类：子Activity的界面显示在contentLayout中
 */
public abstract class ElementTabActivity extends ActivityGroup implements View.OnClickListener {

    // 装载子Activity界面的容器
    protected ViewGroup contentLayout;
    // 当前Tab的id，-1表示尚未显示任何Tab
    protected int currentTabId = -1;
    // 上次按返回键的时间
    protected long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void showTab(int tabId);

    // 改变Tab按钮的选中状态
    protected abstract void changeTabUI(int tabId, boolean trigger);

    // 在contentLayout中重新启动并显示cls
    protected void showTab(int tabId, Class<?> cls) {
        // Skipped on the first show, while currentTabId is still -1 and no tab button is marked.
        if (currentTabId != -1) {
            changeTabUI(currentTabId, false);
        }
        changeTabUI(tabId, true);
        currentTabId = tabId;
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tab id as a string keys the child in the LocalActivityManager, so each tab keeps one
        // child record.
        View view = getLocalActivityManager().startActivity(String.valueOf(tabId), intent).getDecorView();
        // The old tab's view is removed before adding, so contentLayout only ever holds the
        // current child's window, sized to fill it.
        contentLayout.removeAllViews();
        contentLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void back() {
        finish();
    }
}
