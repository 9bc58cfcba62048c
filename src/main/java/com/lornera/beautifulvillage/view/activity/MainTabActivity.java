/*
 * Runs the app's main screen: four bottom tabs shown in a content frame, a left slide-out menu
 * with account, help, feedback, update and logout entries, and a version check against the server.
 * initView binds the views and makes this activity the click listener for all of them, and
 * initData builds the image loader and ServerDataManager, wires the drawer, starts a silent update
 * check and opens the home tab. onClick handles menu entries by view identity and passes other ids
 * to showTab, which does nothing when that tab is already current. onResume refreshes the menu
 * header from the stored account and re-checks a forced update kept in updataParserBean.
 * currentDialog is checked before the network warning is shown or a forced update is re-checked,
 * so neither is stacked on a dialog already on screen.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.beautifulvillage.domain.BaseParserBean;
import com.lornera.beautifulvillage.domain.UpdataParserBean;
import com.lornera.beautifulvillage.view.activity.vote.SpotTypeActivity;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.common.SyncImageLoader;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.OnFileLoadListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.domain.RequestBean;
import com.lornera.elementlib.model.ServerDataManager;
import com.lornera.elementlib.view.activity.ElementTabActivity;

import java.util.LinkedHashMap;

/**
 * Relies on the base tab activity for currentTabId, exitTime, contentLayout and the two-argument
 * showTab; this subclass maps tab ids to the activity class shown in each tab.
 */
public class MainTabActivity extends ElementTabActivity {
    private static final String TAG = MainActivity.class.getName();
    private LinearLayout homeTab;
    private LinearLayout villageTab;
    private LinearLayout voteTab;
    private LinearLayout activityTab;
    private LinearLayout topLayout;
    private DrawerLayout mDrawerLayout;
    private FrameLayout leftBtn;
    private LinearLayout leftDrawer;
    private LinearLayout leftMenuTopLayout;
    private Button btn_loginout;
    private SyncImageLoader syncImageLoader;
    private LinearLayout lin_aboutus;
    private LinearLayout lin_serviceagree;
    private LinearLayout lin_contactcustomer;
    private LinearLayout lin_intrucefunction;
    private LinearLayout lin_update;
    private TextView nameTV;
    private ImageView head_img;

    private ServerDataManager serverDataManager;
    /**
     * Last successful version reply, kept so onResume can run the comparison again when the server
     * marks the update as forced (IS_SPECIAL equal to 1).
     */
    private UpdataParserBean updataParserBean;
    private LinearLayout lin_collection;
    /**
     * Null until the first network warning or update dialog is built; the isShowing checks on it
     * keep a second warning or forced-update prompt from opening over one already visible.
     */
    public Dialog currentDialog;

    /**
     * Index of the shown tab, 0 home, 1 vote, 2 village, 3 activity, set in showTab; it stays -1
     * until a tab is shown, and an unknown id leaves it unchanged.
     */
    public int currentTabIndex = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_tab);
        ShareSDK.initSDK(this);
        contentLayout = (ViewGroup) findViewById(R.id.main_content_frame);//用来装载解析xml后的View
        head_img = (ImageView) findViewById(R.id.head_img);
        topLayout = (LinearLayout) findViewById(R.id.top_lay);
        // Visible at start because the home tab is opened first; showTab hides it for the other
        // three tabs.
        topLayout.setVisibility(View.VISIBLE);
        homeTab = (LinearLayout) findViewById(R.id.main_tab_mainpage);
        voteTab = (LinearLayout) findViewById(R.id.main_tab_vote);
        villageTab = (LinearLayout) findViewById(R.id.main_tab_village);
        activityTab = (LinearLayout) findViewById(R.id.main_tab_activity);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        leftMenuTopLayout = (LinearLayout) findViewById(R.id.menu_left_top_layout);
        nameTV = (TextView) findViewById(R.id.menu_left_name);


        btn_loginout = (Button) findViewById(R.id.login_out);      //退出登录按钮

        // All tabs and drawer entries share this activity as listener, so every tap ends up in
        // onClick below.
        homeTab.setOnClickListener(this);
        voteTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        villageTab.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);

        lin_aboutus = (LinearLayout) findViewById(R.id.lin_aboutus);
        lin_aboutus.setOnClickListener(this);
        lin_serviceagree = (LinearLayout) findViewById(R.id.lin_serviceagree);
        lin_serviceagree.setOnClickListener(this);
        lin_contactcustomer = (LinearLayout) findViewById(R.id.lin_contactcustomer);
        lin_contactcustomer.setOnClickListener(this);
        lin_intrucefunction = (LinearLayout) findViewById(R.id.lin_intrucefunction);
        lin_intrucefunction.setOnClickListener(this);
        lin_update = (LinearLayout) findViewById(R.id.lin_update);
        lin_update.setOnClickListener(this);
        lin_collection = (LinearLayout) findViewById(R.id.lin_collection);
        lin_collection.setOnClickListener(this);
        // Logo and avatar taps pass the identity checks in onClick and are handled by its id
        // switch.
        findViewById(R.id.common_title_logo).setOnClickListener(this);
        head_img.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        syncImageLoader = new SyncImageLoader(this);
        // Both progress callbacks are empty, and the connect listener acts only on failure.
        serverDataManager = new ServerDataManager(this, getResources().getString(R.string.host_url), new ProgressDialogListener() {

            @Override
            public void show(String msgInfo) {
            }

            @Override
            public void dismiss() {

            }
        }, new NetConnectListener(this) {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                // A new warning is built only when no dialog is on screen, so repeated failed
                // requests don't stack alerts.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    currentDialog = new AlertDialog.Builder(MainTabActivity.this)
                            .setTitle("网络提示")
                            .setMessage(R.string.net_not_connect)
                            .setPositiveButton(R.string.btn_str_net_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system wireless settings screen so the user can
                                    // reconnect, then closes the warning.
                                    startActivity(new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS));
                                    currentDialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.btn_str_cancel, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            currentDialog.dismiss();
                                        }
                                    })
                            .show();
                }
            }
        });
        // The title bar's back button is reused as the menu button: its icon is swapped and a tap
        // opens the left drawer.
        leftBtn = (FrameLayout) findViewById(R.id.common_title_btn_back);
        ((ImageView) findViewById(R.id.iv_title_btn_back)).setImageResource(R.drawable.icon_menu_header);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                openLeftDrawer();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow_bg, GravityCompat.START);

        // Sizes the drawer to 431 wide at full height and its header to 431 by 486 through
        // ViewUtil's 720-based helper.
        ViewUtil.autoLayoutParamsBy720(this, leftDrawer, 431, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewUtil.autoLayoutParamsBy720(this, leftMenuTopLayout, 431, 486);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow_bg, GravityCompat.START);
        // Every callback only logs; no drawer state is tracked here.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.d(TAG, "onDrawerStateChanged arg0 = " + arg0);
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.d(TAG, "onDrawerSlide arg1 = " + arg1);
            }

            @Override
            public void onDrawerOpened(View arg0) {
                Log.d(TAG, "onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View arg0) {
                Log.d(TAG, "onDrawerClosed");
            }
        });
        // Touch handling is set up after the drawer view is found; the update check runs with
        // insilence true, so no "latest version" toast appears at startup, and the home tab opens
        // by default.
        initLeftDrawer();
        getUpData(true);

        showTab(R.id.main_tab_mainpage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * One Intent is reused for the plain navigation entries; each branch calls setClass first, so
     * the target from the previous tap is replaced.
     */
    private Intent it = new Intent();

    @Override
    public void onClick(View v) {
        // Drawer entries are matched by object identity first and each branch returns, except
        // logout, which reaches the switch's default branch, where showTab ignores its id.
        if (lin_aboutus == v) {
            it.setClass(MainTabActivity.this, AboutActivity.class);
            startActivity(it);
            return;
        } else if (btn_loginout == v) {
            loginout();
        } else if (lin_serviceagree == v) {
            it.setClass(MainTabActivity.this, DisclaimerActivity.class);
            startActivity(it);
            return;
        } else if (lin_contactcustomer == v) {
            it.setClass(MainTabActivity.this, FeedbackActivity.class);
            startActivity(it);
            return;
        } else if (lin_intrucefunction == v) {
            // Opens the call confirmation; the number is put directly into a tel: URI.
            dialogCallUs("010-55501234");
            return;
        } else if (lin_collection == v) {
            if (Utility.getCurrentAccount(this) != null) {
                it.setClass(MainTabActivity.this, CollectionActivity.class);

                startActivity(it);
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
            }
            return;
        } else if (lin_update == v) {
            // A manual check runs with insilence false, so it also toasts when the installed
            // version is current.
            getUpData(false);
            return;
        }
        switch (v.getId()) {
            case R.id.head_img:
                // Avatar taps lead to login only when no account is stored; a signed-in user gets
                // no action.
                AccountParserBean accountParserBean = Utility.getCurrentAccount(this);
                if (accountParserBean == null) {
                    startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
                }
                break;
            case R.id.common_title_logo:
                it.setClass(MainTabActivity.this, SponsorActivity.class);
                startActivity(it);
                break;
            // Any other id is treated as a tab id; showTab skips ids it doesn't know.
            default:
                showTab(v.getId());
                break;
        }
    }

    private void initLeftDrawer() {
        // Returning true consumes every touch on the drawer view, so touches on its background
        // stop at the drawer and go no further.
        leftDrawer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
    }

    public void openLeftDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    private void closeLeftDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Toggles the drawer from the menu key: closes it when open, opens it otherwise.
     */
    protected void onMenuClick() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeLeftDrawer();
        } else {
            openLeftDrawer();
        }
    }

    /**
     * Back and menu keys are always consumed here; only other keys reach the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown", "keyCode:" + keyCode);
        boolean rs;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                rs = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                // 点击menu键触发drawer打开或关闭
                onMenuClick();
                rs = true;
                break;
            default:
                rs = super.onKeyDown(keyCode, event);
                break;
        }
        return rs;
    }

    /**
     * Sets the tab view's selected state from trigger.
     */
    @Override
    protected void changeTabUI(int tabId, boolean trigger) {
        findViewById(tabId).setSelected(trigger);
    }

    public void backToMainTab() {
        showTab(R.id.main_tab_mainpage);
    }

    /**
     * Returns early when the tab is current, so repeated taps don't rebuild it; only the home tab
     * keeps the title bar. Example: tapping the vote tab sets currentTabIndex to 1, hides
     * topLayout and passes SpotTypeActivity to the base overload.
     */
    @Override
    public void showTab(int tabId) {
        if (tabId == currentTabId) {
            return;
        }
        switch (tabId) {
            case R.id.main_tab_mainpage:
                currentTabIndex = 0;
                topLayout.setVisibility(View.VISIBLE);
                showTab(tabId, MainActivity.class);
                break;
            case R.id.main_tab_vote:
                currentTabIndex = 1;
                topLayout.setVisibility(View.GONE);
                showTab(tabId, SpotTypeActivity.class);
                break;
            case R.id.main_tab_village:
                currentTabIndex = 2;
                topLayout.setVisibility(View.GONE);
                showTab(tabId, MainVillageActivity.class);
                break;
            case R.id.main_tab_activity:
                currentTabIndex = 3;
                topLayout.setVisibility(View.GONE);
                showTab(tabId, MainHuodongActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the current tab: resetting currentTabId to -1 makes the early return in showTab
     * fail, so the same tab is shown again.
     */
    public void refreshTab() {
        int tabId = currentTabId;
        currentTabId = -1;
        showTab(tabId);
    }

    /**
     * From any other tab, back returns home first. On home, two presses within 2000 ms exit: a
     * press at 5000 ms and another at 6500 ms are 1500 ms apart, so ShareSDK is stopped and the
     * activity finishes; presses at 5000 and 7500 only show the hint again and reset exitTime.
     */
    @Override
    public void back() {
        if (currentTabId != R.id.main_tab_mainpage) {
            backToMainTab();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - exitTime <= 2000) {
                ShareSDK.stopSDK(this);
                finish();
            } else {
                Toast.makeText(this, R.string.main_exit_toast, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so a login or logout done in another screen
        // shows up on return.
        AccountParserBean accountParserBean = Utility.getCurrentAccount(this);
        if (accountParserBean != null) {
            btn_loginout.setVisibility(View.VISIBLE);
            // A phone number is shown with its last four characters replaced, e.g. 12345678901
            // becomes 1234567****; without one the nick name is used, or a fixed anonymous label
            // when that is null as well.
            if (accountParserBean.getContent().getTELEPHONE() != null && !"".equals(accountParserBean.getContent().getTELEPHONE())) {
                nameTV.setText(accountParserBean.getContent().getTELEPHONE().substring(0, Utility.getCurrentAccount(this).getContent().getTELEPHONE().length() - 4) + "****");
            } else {
                nameTV.setText(accountParserBean.getContent().getNICK_NAME() != null ? accountParserBean.getContent().getNICK_NAME() : "匿名");
            }
            if (Utility.isNotNull(accountParserBean.getContent().getHEAD_URL())) {
                // The loaded bitmap is resized using 68 dp converted to pixels and made round
                // before it replaces the avatar; a load error keeps the current image.
                syncImageLoader.loadImage(accountParserBean.getContent().getHEAD_URL(), "/gowj/img/", new OnFileLoadListener() {
                    @Override
                    public void onFileLoad(int type, String tag, Object obj) {
                        head_img.setImageBitmap(Utility.toRoundBitmap(Utility.changeBitmapSize((Bitmap) obj, Utility.dip2px(MainTabActivity.this, 68))));
                    }

                    @Override
                    public void onError(int type, String tag) {

                    }
                });
            } else {
                head_img.setImageResource(R.drawable.sliding_menu_head_bg);
            }
        } else {
            btn_loginout.setVisibility(View.GONE);
            nameTV.setText("游客");
            head_img.setImageResource(R.drawable.sliding_menu_head_bg);
        }

        // A forced update found earlier is compared again on every resume unless a dialog is
        // already up, so returning to the app can bring the prompt back.
        if (currentDialog == null || !currentDialog.isShowing()) {
            if (updataParserBean != null && updataParserBean.getContent() != null && updataParserBean.getContent().getIS_SPECIAL() == 1) {
                comPareVersion(updataParserBean, true);
            }
        }
    }


    /**
     * ACTION_CALL dials at once instead of opening the dialer, which on Android needs the
     * CALL_PHONE permission; this dialog is the only confirmation before the call.
     */
    protected void dialogCallUs(final String tell) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("拨打电话：" + tell);
        builder.setTitle("联系我们");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + tell));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取更新数据
     *
     * @param insilence
     */
    private void getUpData(final boolean insilence) {
        // Asks the version endpoint with type 1 over HTTP GET and also passes insilence to the
        // data manager. Only a 200 reply parsed with error code 0 is stored and compared; any
        // other reply is dropped without a message.
        try {
            RequestBean requestBean = new RequestBean();
            LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<>();
            requestDataMap.put("type", "1");
            requestBean.setRequestDataMap(requestDataMap);
            requestBean.setContext(this);
            requestBean.setRequestUrl("version");
            requestBean.setNeedEncrypting(true);
            requestBean.setNeedSetCookie(true);
            requestBean.setParseClass(UpdataParserBean.class);
            requestBean.setHttpType(0);
            serverDataManager.getDataFromServerHttpGet(requestBean, new DataCallback<UpdataParserBean>() {
                @Override
                public void processData(int statusCode, final UpdataParserBean parserObject, String json) {
                    if (statusCode == 200) {
                        if (null != parserObject && parserObject.getErrorCode() == 0) {
                            updataParserBean = parserObject;
                            comPareVersion(parserObject, insilence);
                        }
                    }
                }
            }, insilence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销登录
     */
    private void loginout() {
        // On success the stored account is cleared before login opens, so the next onResume shows
        // the guest header. On failure the error toast appears only when Utility.judgeStatusCode
        // returns false for that status and body.
        try {
            RequestBean requestBean = new RequestBean();
            requestBean.setContext(this);
            requestBean.setRequestUrl("logout");
            requestBean.setNeedEncrypting(true);
            requestBean.setNeedSetCookie(true);
            requestBean.setParseClass(BaseParserBean.class);
            requestBean.setHttpType(0);
            serverDataManager.getDataFromServer(requestBean, new DataCallback<BaseParserBean>() {
                @Override
                public void processData(int statusCode, final BaseParserBean parserObject, String json) {
                    if (statusCode == 200 && null != parserObject && parserObject.getErrorCode() == 0) {
                        Utility.setCurrentAccount(MainTabActivity.this, null);
                        startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
                        Toast.makeText(MainTabActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!(Utility.judgeStatusCode(MainTabActivity.this, statusCode, json))) {
                            Toast.makeText(MainTabActivity.this, "注销登陆失败，请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the new name is higher, 1 when the old one is, 0 when equal, comparing
     * dot-separated parts as integers from the left. Example: 1.2.9 against 1.10 gives -1 at the
     * second part since 2 is less than 10. When the shared parts match, the name with more parts
     * is higher, so 1.2 against 1.2.0 gives -1.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);
        try {
            for (int i = 0; i < maxIndex; i++) {
                // 含非数字的部分会在此抛出异常，此时直接返回当前结果
                int oldNumberPart = Integer.valueOf(oldNumbers[i]);
                int newNumberPart = Integer.valueOf(newNumbers[i]);

                if (oldNumberPart < newNumberPart) {
                    res = -1;
                    break;
                } else if (oldNumberPart > newNumberPart) {
                    res = 1;
                    break;
                }
            }
        } catch (Exception e) {
            // A part that isn't a number ends the comparison with the result so far: 1.3 against
            // 1.3a returns 0, and the part-count rule below is skipped.
            return res;
        }


        // If the former part has the same digits, check the size
        if ((res == 0) && (oldNumbers.length != newNumbers.length)) {
            if (oldNumbers.length > newNumbers.length) {
                res = 1;
            } else {
                res = -1;
            }
        }
        return (res);
    }

    /**
     * 比较版本号
     *
     * @param insilence 判断是否需要提示相同版本
     */
    private void comPareVersion(final UpdataParserBean parserObject, boolean insilence) {
        // A reply with no content means no newer release. Only a result of -1, a higher server
        // version, opens the update dialog; otherwise an "up to date" toast is shown when
        // insilence is false. Exceptions are logged and not rethrown.
        try {
            if ((parserObject != null) && (parserObject.getContent() == null)) {
                if (!insilence) {
                    Toast.makeText(this, "您当前的版本是最新的", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                int temp = compareVersionNames(Utility.getCurrentVersionName(this), parserObject.getContent().getVERSION_NUMBER());
                if (temp == -1) {
                    dialogUpData(parserObject);
                } else {
                    if (!insilence) {
                        Toast.makeText(this, "您当前的版本是最新的", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
    }

    /**
     * The confirm button opens the reply's URL in a viewer. For a forced update the negative
     * button reads "exit", and the cancel listener finishes the activity, so cancelling that
     * prompt by button or back key closes the screen. The dialog is kept in currentDialog so
     * onResume won't re-check while it is shown.
     */
    protected void dialogUpData(final UpdataParserBean parserObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(parserObject.getContent().getDESCRIPTION());
        builder.setTitle("升级提醒");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(parserObject.getContent().getURL());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                if (parserObject.getContent().getIS_SPECIAL() != 1) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(parserObject.getContent().getIS_SPECIAL() == 1 ? "退出" : "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        currentDialog = builder.create();
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (parserObject.getContent().getIS_SPECIAL() == 1) {
                    MainTabActivity.this.finish();
                }
            }
        });
        currentDialog.show();
    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    public int getVersion() {
        // Returns the package's versionCode, or 0 when the lookup throws; the update check
        // compares version names instead.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
