/*
 * Builds a home screen of three swipeable image galleries (top, center and bottom), each with a
 * row of dot indicators and a caption for the selected item. Every gallery is first filled from a
 * JSON response cached in the main shared preferences and then refreshed by a server request; a
 * successful reply overwrites that cache and rebuilds the gallery. What the top gallery shows
 * depends on the system config: with VOTE_APP equal to 1 it shows banners, otherwise it shows the
 * same activity list as the center gallery, read from the same cache key. Gallery and cell sizes
 * come from ViewUtil.autoLengthBy720 applied to the flag fields. All three adapters load
 * thumbnails through the one FinalBitmap instance created in initView, so it must exist before any
 * gallery draws a cell.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.BannerParserBean;
import com.lornera.beautifulvillage.domain.HuodongListParserBean;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
import com.lornera.beautifulvillage.view.activity.vote.SpotTypeActivity;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.lornera.elementlib.view.custom.ElementSingleGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class MainActivity extends BaseActivity {
    private ElementSingleGallery topGallery;// 首页Top图片库
    private LinearLayout topPointLayout;// 首页Top图片指示器
    /**
     * Caption views under the galleries: the top one comes from activity_main, while the center
     * and bottom ones are found inside their own inflated copy of bottomview_lay.
     */
    private TextView more_center_title;
    private TextView more_center_title_time;
    private TextView more_bottom_title;
    private TextView more_bottom_title_time;
    private TextView more_top_title;

    private ElementSingleGallery centerGallery;// 首页中部图片库
    private LinearLayout centerPointLayout;// 首页中部图片指示器

    private ElementSingleGallery bottomGallery;// 首页底部图片库
    private LinearLayout bottomPointLayout;// 首页底部图片指示器


    /**
     * Containers that each receive one inflated bottomview_lay; because both copies reuse the same
     * ids, their children are looked up through the inflated view, not the activity.
     */
    private LinearLayout main_center_vp;
    private LinearLayout main_bottom_vp;

    /**
     * Each adapter field is assigned just before its gallery's setAdapter call, so the selection
     * and click listeners can read it when they fire.
     */
    private HomeTopAdapter topadapter;
    private HomeCenterAdapter centeradapter;
    private List<HuodongListParserBean.HuodongContent> huodongDBlist;
    private HomeBottomAdapter bottomadapter;

    /**
     * Pixel sizes computed from the flag pairs below when each gallery is set up.
     */
    private int galleryWidth, galleryWidthCenter, galleryWidthBottom;
    private int galleryHeight, galleryHeightCenter, galleryHeightBottom;

    private FinalBitmap finalBitmap;

    private Intent it = new Intent();//跳转的空意图

    /**
     * 首页各图片库的图片宽/高（以720为基准）
     */

    private int galleryHeightFlag = 350;
    /**
     * Width and height units on the 720 scale, passed to ViewUtil.autoLengthBy720; the adapters
     * reuse them so each image cell gets the same box as its gallery.
     */
    private int galleryWeightFlag = 720;
    private int galleryHeightFlagCenter = 350;
    private int galleryWeightFlagCenter = 720;
    private int galleryHeightFlagBottom = 350;
    private int galleryWeightFlagBottom = 720;

    @Override
    protected void initView() {
        // The content view must be set first, because initHeadView, initCenterView and
        // initBottomView all look up views in it.
        setContentView(R.layout.activity_main);
        finalBitmap = FinalBitmap.create(this); //初始化FinalBitmap模块
        // The same default image is shown while a thumbnail loads and when loading fails, so a
        // cell never stays blank.
        finalBitmap.configLoadingImage(R.drawable.img_default);//设置 图片正在加载的时候显示的图片
        finalBitmap.configLoadfailImage(R.drawable.img_default);//设置 图片加载出错的时候显示的图片
        // Up to 12 thumbnails can load at once, covering the up to five items each gallery
        // requests, with room to spare.
        finalBitmap.configBitmapLoadThreadSize(12);// 线程池线程数量大小
    }

    @Override
    protected void initData() {
        // Each init step binds cached data at once and then starts its own request, so the three
        // galleries refresh independently and in any order.
        initHeadView();
        initCenterView();
        initBottomView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化Top
     **/
    private void initHeadView() {
        // Stays 0 unless a system config exists and its VOTE_APP value is exactly 1; a missing
        // config selects the activity-list mode.
        int voteapp = 0;
        if (Utility.getSysConfig(this) != null && Utility.getSysConfig(this).getContent().getVOTE_APP() == 1) {
            voteapp = 1;
        }
        topGallery = (ElementSingleGallery) findViewById(R.id.home_top_gallery);
        topPointLayout = (LinearLayout) findViewById(R.id.home_top_point_layout);
        more_top_title = (TextView) findViewById(R.id.more_top_title);
        galleryWidth = ViewUtil.autoLengthBy720(this, galleryWeightFlag);
        galleryHeight = ViewUtil.autoLengthBy720(this, galleryHeightFlag);

        // FrameLayout params fix the gallery at the scaled 720 by 350 box.
        topGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth, galleryHeight));
        topGallery.setVerticalFadingEdgeEnabled(false);
        topGallery.setHorizontalFadingEdgeEnabled(false);
        if (voteapp == 1) {
            // Starts empty; getBanner replaces it with the server list on success.
            bannerList = new ArrayList<BannerParserBean.Banner>();
            // gallery的滑动监听事件
            topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Highlights only the dot whose index equals the selected position; for
                    // example, position 2 of 4 dots gives point, point, sel, point.
                    for (int i = 0; i < topPointLayout.getChildCount(); i++) {
                        ImageView iv = (ImageView) topPointLayout.getChildAt(i);
                        iv.setImageResource(i == position ? R.drawable.icon_point_sel
                                : R.drawable.icon_point);
                        // Inside the loop, so the caption is set once per dot; with no dots the
                        // loop never runs and the caption keeps its old text.
                        more_top_title.setText(topadapter.getItem(position).getDESCRIPTION());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // gallery的点击监听事件

            topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    // Every banner opens the same screen, tagged with from=banner; the clicked
                    // position is not passed on.
                    startActivity(new Intent(MainActivity.this, SpotTypeActivity.class).putExtra("from", "banner"));
                }
            });


            // Cached JSON is shown first so the gallery has content before the network replies;
            // getBanner then overwrites it.
            String result = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_HOME_TOP");
            if (Utility.isNotNull(result)) {
                BannerParserBean parserObject = new Gson().fromJson(result, BannerParserBean.class);
                // A cached reply without content leaves the gallery unbound until the request
                // succeeds.
                if (parserObject.getContent() != null) {
                    initBannerDada(parserObject.getContent());
                }
            }
            getBanner();
        } else {
            huodongDBlist = new ArrayList<>();

            // gallery的滑动监听事件
            topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    for (int i = 0; i < topPointLayout.getChildCount(); i++) {
                        ImageView iv = (ImageView) topPointLayout.getChildAt(i);
                        iv.setImageResource(i == position ? R.drawable.icon_point_sel
                                : R.drawable.icon_point);
                        // In this mode the top gallery reads its own adapter, set by
                        // initActivityDadaDB; centeradapter belongs to the center gallery.
                        more_top_title.setText(((HomeCenterAdapter) parent.getAdapter()).getItem(position).getACTIVITY_NAME());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // gallery的点击监听事件

            topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    // The id comes from the adapter of the clicked gallery, which in this mode is
                    // the one set by initActivityDadaDB.
                    startActivity(new Intent(MainActivity.this, HuodongDetailbaoliuActivity.class)
                            .putExtra("id", ((HomeCenterAdapter) arg0.getAdapter()).getItem(position).getACTIVITY_ID()));
                }
            });
            // Same cache key as the center gallery, so in this mode the top and center galleries
            // start from the same stored list.
            String result = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_HOME_CENTER");
            if (Utility.isNotNull(result)) {
                HuodongListParserBean parserObject = new Gson().fromJson(result, HuodongListParserBean.class);
                if (parserObject.getContent() != null) {
                    initActivityDadaDB(parserObject.getContent());
                }
            }
            // Issues the same request as getHuodong, so the activity list is fetched twice and
            // both replies rewrite the shared cache.
            getHuodongDB();
        }
    }

    /**
     * Holds the last banner list from the server; initBannerDada takes its own parameter, which
     * hides this field inside that method.
     */
    private List<BannerParserBean.Banner> bannerList;

    /**
     * 获得首页顶部Banner列表
     **/
    private void getBanner() {
        try {
            // An empty parameter map is sent; the banner path and parse class fully describe this
            // request.
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            bean.setRequestDataMap(map);
            bean.setContext(this);
            bean.setRequestUrl("banner/6");
            bean.setNeedEncrypting(true);
            bean.setNeedSetCookie(true);
            bean.setParseClass(BannerParserBean.class);
            bean.setHttpType(0);
            // Only this request goes through getDataFromServerHttpGet; the other three use
            // getDataFromServer with httpType 3.
            serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<BannerParserBean>() {
                @Override
                public void processData(int statusCode, BannerParserBean parserObject, String json) {
                    // Success needs all three checks: HTTP 200, a parsed object and errorCode 0.
                    if ((statusCode == 200) && (parserObject != null) && (parserObject.getErrorCode() == 0)) {
                        bannerList = parserObject.getContent();
                        // The raw JSON is cached before rebuilding, so the next launch starts from
                        // this reply.
                        Utility.saveStringToMainSP(MainActivity.this, "SP_MAIN_CACHE_HOME_TOP", json);
                        initBannerDada(bannerList);

                    } else {
                        // Unlike the other requests, the result of judgeStatusCode is ignored
                        // here, so a failed banner request never shows a toast.
                        Utility.judgeStatusCode(MainActivity.this, statusCode, json);
                    }
                }
            }, true);

        } catch (Exception e) {
            // A failure while building or sending the request is only printed, and the gallery
            // keeps whatever the cache supplied.
            e.printStackTrace();
        }
    }

    /**
     * 初始化Top--数据填充
     **/
    void initBannerDada(List<BannerParserBean.Banner> bannerList) {
        // 清除原有小点
        topPointLayout.removeAllViews();
        // 有图片时加上小点，只有一张时隐藏
        if (bannerList != null && bannerList.size() > 0) {
            // One dot per banner; the first starts selected because a freshly bound gallery shows
            // position 0. For example, three banners give sel, point, point.
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView iv = new ImageView(this);
                if (i == 0) {
                    iv.setImageResource(R.drawable.icon_point_sel);
                } else {
                    iv.setImageResource(R.drawable.icon_point);
                }
                topPointLayout.addView(iv,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // A single banner hides the dot row; two or more show it.
            topPointLayout.setVisibility(bannerList.size() == 1 ? View.GONE : View.VISIBLE);
        }
        // Top图片库的控件image----设置adpter
        topadapter = new HomeTopAdapter(this, bannerList);
        // A new adapter is built on every call, such as once from the cache and again from the
        // server, and replaces the previous one.
        topGallery.setAdapter(topadapter);
    }

    /**
     * 页面顶部Top图片库适配器---ArrayList
     **/
    public class HomeTopAdapter extends BaseAdapter {
        /**
         * Maps each position to the view last bound to it; a later bind of the same position
         * overwrites the entry.
         */
        private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
        private Context context;
        private List<BannerParserBean.Banner> bannerList;
        private int imgWidth;
        private int imgHeight;

        public HomeTopAdapter(Context context, List<BannerParserBean.Banner> bannerList) {
            this.context = context;
            this.bannerList = bannerList;
            // Uses the same flag pair as the top gallery, so every cell fills the gallery box.
            imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlag);
            imgHeight = ViewUtil.autoLengthBy720(context, galleryHeightFlag);
        }

        @Override
        public int getCount() {
            // A success without a content list gives a null list, which counts as empty.
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public BannerParserBean.Banner getItem(int position) {
            // Positions come from the gallery and stay below getCount, so the lookup stays in
            // range.
            return bannerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are; only a new view is inflated and sized.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.top_iv, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
            }
            // The tag and map entry point to the current position even when the view was recycled
            // from another one.
            convertView.setTag(position);
            // The cast requires the root of top_iv to be an ImageView.
            map.put(position, (ImageView) convertView);
            if (map.get(position) != null)
                finalBitmap.display(map.get(position),
                        getItem(position).getIMG_SERVER() + getItem(position).getTHUMB_IMG());
            return convertView;
        }
    }

    /**
     * 获取最新活动（顶部图片库）
     */
    private void getHuodongDB() {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // Asks for the first page of at most five activities, the same parameters that
            // getHuodong sends.
            map.put("page", 1);
            map.put("pageSize", 5);
            bean.setRequestDataMap(map);
            bean.setContext(this);
            bean.setRequestUrl("activity");
            bean.setNeedEncrypting(true);
            bean.setNeedSetCookie(true);
            bean.setParseClass(HuodongListParserBean.class);
            bean.setHttpType(3);
            serverDataManager.getDataFromServer(bean, new DataCallback<HuodongListParserBean>() {
                @Override
                public void processData(int statusCode, HuodongListParserBean parserObject, String json) {
                    // On success, the shared center cache is rewritten before the top gallery is
                    // rebuilt.
                    if ((statusCode == 200) && (parserObject != null) && (parserObject.getErrorCode() == 0)) {
                        Utility.saveStringToMainSP(MainActivity.this, "SP_MAIN_CACHE_HOME_CENTER", json);
                        initActivityDadaDB(parserObject.getContent());
                    } else if (!Utility.judgeStatusCode(MainActivity.this, statusCode, json)) {
                        MainActivity.this.showToastShort("请求数据失败");
                    }
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化顶部最新活动--数据填充
     **/
    void initActivityDadaDB(List<HuodongListParserBean.HuodongContent> vos) {
        // 清除原有小点
        topPointLayout.removeAllViews();
        // 有图片时加上小点
        if (vos != null && vos.size() > 0) {
            // Same dot building as initBannerDada, but without the visibility toggle, so a single
            // activity still shows its dot.
            for (int i = 0; i < vos.size(); i++) {
                ImageView iv = new ImageView(this);
                if (i == 0) {
                    iv.setImageResource(R.drawable.icon_point_sel);
                } else {
                    iv.setImageResource(R.drawable.icon_point);
                }
                topPointLayout.addView(iv,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // Top图片库的控件image----设置adpter
        topGallery.setAdapter(new HomeCenterAdapter(this, vos));
    }

    /**
     * 最新活动--图片库型
     */
    private void initCenterView() {
        // Inflated without a parent and then attached, so the center section gets its own copy of
        // the shared layout.
        FrameLayout v = (FrameLayout) getLayoutInflater().inflate(R.layout.bottomview_lay, null);
        main_center_vp = (LinearLayout) findViewById(R.id.main_center_vp);
        main_center_vp.addView(v);
        centerGallery = (ElementSingleGallery) v.findViewById(R.id.home_bottom_gallery);
        centerPointLayout = (LinearLayout) v.findViewById(R.id.home_bottom_point_layout);
        // Inside this copy the caption ids are the bottom ones; the center fields simply point at
        // this copy's views.
        more_center_title = (TextView) v.findViewById(R.id.more_bottom_title);
        more_center_title_time = (TextView) v.findViewById(R.id.more_bottom_title_time);
        galleryWidthCenter = ViewUtil.autoLengthBy720(this, galleryWeightFlagCenter);
        galleryHeightCenter = ViewUtil.autoLengthBy720(this, galleryHeightFlagCenter);
        centerGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidthCenter, galleryHeightCenter));
        centerGallery.setVerticalFadingEdgeEnabled(false);
        centerGallery.setHorizontalFadingEdgeEnabled(false);
        // gallery的滑动监听事件
        centerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


                for (int i = 0; i < centerPointLayout.getChildCount(); i++) {
                    ImageView iv = (ImageView) centerPointLayout.getChildAt(i);
                    iv.setImageResource(i == position ? R.drawable.icon_point_sel
                            : R.drawable.icon_point);
                    // Caption and time come from centeradapter, which initActivityDada assigns
                    // before its setAdapter call.
                    more_center_title.setText(centeradapter.getItem(position).getACTIVITY_NAME());
                    more_center_title_time.setText(centeradapter.getItem(position).getMODIFY_TIMES());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        centerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Opens the activity detail screen with the clicked activity's id.
                startActivity(new Intent(MainActivity.this, HuodongDetailbaoliuActivity.class)
                        .putExtra("id", centeradapter.getItem(position).getACTIVITY_ID()));
            }
        });
        // Reads the same key that getHuodong and getHuodongDB write.
        String result = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_HOME_CENTER");
        if (Utility.isNotNull(result)) {
            HuodongListParserBean parserObject = new Gson().fromJson(result, HuodongListParserBean.class);
            if (parserObject.getContent() != null) {
                initActivityDada(parserObject.getContent());
            }
        }
        // The refresh replaces the cached list shown just above once the server replies.
        getHuodong();
    }

    /**
     * 获取最新活动
     */
    private void getHuodong() {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("page", 1);
            map.put("pageSize", 5);
            bean.setRequestDataMap(map);
            bean.setContext(this);
            bean.setRequestUrl("activity");
            bean.setNeedEncrypting(true);
            bean.setNeedSetCookie(true);
            bean.setParseClass(HuodongListParserBean.class);
            bean.setHttpType(3);
            serverDataManager.getDataFromServer(bean, new DataCallback<HuodongListParserBean>() {
                @Override
                public void processData(int statusCode, HuodongListParserBean parserObject, String json) {
                    // Success needs HTTP 200, a parsed object and errorCode 0; only then is the
                    // cache overwritten.
                    if ((statusCode == 200) && (parserObject != null) && (parserObject.getErrorCode() == 0)) {
                        Utility.saveStringToMainSP(MainActivity.this, "SP_MAIN_CACHE_HOME_CENTER", json);
                        initActivityDada(parserObject.getContent());
                    } else if (!Utility.judgeStatusCode(MainActivity.this, statusCode, json)) {
                        MainActivity.this.showToastShort("请求数据失败");
                    }
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化最新活动--数据填充
     **/
    void initActivityDada(List<HuodongListParserBean.HuodongContent> vos) {
        // 清除原有小点
        centerPointLayout.removeAllViews();
        // 有图片时加上小点
        if (vos != null && vos.size() > 0) {
            // One dot per activity, with the first selected; null or empty input leaves the row
            // cleared.
            for (int i = 0; i < vos.size(); i++) {
                ImageView iv = new ImageView(this);
                if (i == 0) {
                    iv.setImageResource(R.drawable.icon_point_sel);
                } else {
                    iv.setImageResource(R.drawable.icon_point);
                }
                centerPointLayout.addView(iv,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // 中部图片库的控件image----设置adpter
        centeradapter = new HomeCenterAdapter(this, vos);
        // centeradapter is assigned before setAdapter, so the selection fired by binding can
        // already read it.
        centerGallery.setAdapter(centeradapter);
    }

    /**
     * 美丽乡村--图片库型
     */
    private void initBottomView() {

        // A second copy of the same layout; its ids match the center copy, so every lookup goes
        // through v.
        FrameLayout v = (FrameLayout) getLayoutInflater().inflate(R.layout.bottomview_lay, null);
        main_bottom_vp = (LinearLayout) findViewById(R.id.main_bottom_vp);
        // LinearLayout converts these match-parent params to its own params type, keeping both
        // dimensions.
        main_bottom_vp.addView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        bottomGallery = (ElementSingleGallery) v.findViewById(R.id.home_bottom_gallery);
        bottomPointLayout = (LinearLayout) v.findViewById(R.id.home_bottom_point_layout);
        more_bottom_title = (TextView) v.findViewById(R.id.more_bottom_title);
        more_bottom_title_time = (TextView) v.findViewById(R.id.more_bottom_title_time);
        // Height is computed before width here; the two values are independent, so the order has
        // no effect.
        galleryHeightBottom = ViewUtil.autoLengthBy720(this, galleryHeightFlagBottom);
        galleryWidthBottom = ViewUtil.autoLengthBy720(this, galleryWeightFlagBottom);
        bottomGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidthBottom, galleryHeightBottom));
        bottomGallery.setVerticalFadingEdgeEnabled(false);
        bottomGallery.setHorizontalFadingEdgeEnabled(false);


        // gallery的滑动监听事件
        bottomGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                for (int i = 0; i < bottomPointLayout.getChildCount(); i++) {
                    ImageView iv = (ImageView) bottomPointLayout.getChildAt(i);
                    iv.setImageResource(i == position ? R.drawable.icon_point_sel
                            : R.drawable.icon_point);
                    // The caption shows the town name and the time shows its modify time for the
                    // selected village.
                    more_bottom_title.setText(bottomadapter.getItem(position).getTOWN_NAME());
                    more_bottom_title_time.setText(bottomadapter.getItem(position).getMODIFY_TIMES());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // gallery的点击监听事件

        bottomGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The numeric town id is turned into a string by appending an empty string, and
                // KEY_NEED_TP is passed as false.
                startActivity(new Intent(MainActivity.this, BeautifuViDetailActivity.class)
                        .putExtra("id", bottomadapter.getItem(position).getTOWN_ID() + "").putExtra("KEY_NEED_TP", false));

            }
        });
        // The bottom gallery has its own cache key, separate from the two keys used by the top and
        // center galleries.
        String result = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_HOME_BOTTOM");
        if (Utility.isNotNull(result)) {
            VillageListParserBean parserObject = new Gson().fromJson(result, VillageListParserBean.class);
            if (parserObject.getContent() != null) {
                initVillageDada(parserObject.getContent());
            }
        }
        getVillage();
    }

    /**
     * 获取美丽乡村列表
     */
    private void getVillage() {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // Asks for the first page of at most five towns.
            map.put("page", 1);
            map.put("pageSize", 5);
            bean.setRequestDataMap(map);
            bean.setContext(this);
            bean.setRequestUrl("town");
            bean.setNeedEncrypting(true);
            bean.setNeedSetCookie(true);
            bean.setParseClass(VillageListParserBean.class);
            bean.setHttpType(3);
            serverDataManager.getDataFromServer(bean, new DataCallback<VillageListParserBean>() {
                @Override
                public void processData(int statusCode, VillageListParserBean parserObject, String json) {
                    if ((statusCode == 200) && (parserObject != null) && (parserObject.getErrorCode() == 0)) {
                        // The raw reply replaces the cached bottom JSON before the gallery is
                        // rebuilt.
                        Utility.saveStringToMainSP(MainActivity.this, "SP_MAIN_CACHE_HOME_BOTTOM", json);
                        initVillageDada(parserObject.getContent());
                    } else if (!Utility.judgeStatusCode(MainActivity.this, statusCode, json)) {
                        // A toast appears only when judgeStatusCode returns false.
                        MainActivity.this.showToastShort("请求数据失败");
                    }
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化美丽乡村--数据填充
     **/
    void initVillageDada(List<VillageListParserBean.VillageList> vos) {
        // 清除原有小点
        bottomPointLayout.removeAllViews();
        // 有图片时加上小点
        if (vos != null && vos.size() > 0) {
            // One dot per village, with the first selected; null input still reaches the adapter,
            // which then counts zero items.
            for (int i = 0; i < vos.size(); i++) {
                ImageView iv = new ImageView(this);
                if (i == 0) {
                    iv.setImageResource(R.drawable.icon_point_sel);
                } else {
                    iv.setImageResource(R.drawable.icon_point);
                }
                bottomPointLayout.addView(iv,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // 底部图片库的控件image----设置adpter
        bottomadapter = new HomeBottomAdapter(this, vos);
        // bottomadapter is assigned first, so the bottom listeners can read it as soon as the
        // gallery selects.
        bottomGallery.setAdapter(bottomadapter);
    }

    /**
     * 页面底部美丽乡村图片库适配器---ArrayList
     **/
    public class HomeBottomAdapter extends BaseAdapter {
        /**
         * Position-to-view map, refreshed on every getView call in the same way as the top
         * adapter's map.
         */
        private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
        private Context context;
        private List<VillageListParserBean.VillageList> villageList;
        private int imgWidth;
        private int imgHeight;

        public HomeBottomAdapter(Context context, List<VillageListParserBean.VillageList> villageList) {
            this.context = context;
            this.villageList = villageList;
            // Uses the bottom flag pair, so each cell matches the bottom gallery's box.
            imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlagBottom);
            imgHeight = ViewUtil.autoLengthBy720(context, galleryHeightFlagBottom);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the gallery requests no views.
            return villageList == null ? 0 : villageList.size();
        }

        @Override
        public VillageListParserBean.VillageList getItem(int position) {
            // Positions passed in stay below getCount, so the lookup stays in range.
            return villageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a new view is inflated and sized; a recycled view keeps its earlier layout
                // params.
                convertView = View.inflate(context, R.layout.top_iv, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
            }
            convertView.setTag(position);
            // The root of top_iv is cast to ImageView, the same requirement as in the other
            // adapters.
            map.put(position, (ImageView) convertView);
            if (map.get(position) != null)
                finalBitmap.display(map.get(position),
                        getItem(position).getIMG_SERVER() + getItem(position).getTHUMB_IMG());
            return convertView;
        }
    }


    /**
     * 最新活动图片库适配器---ArrayList
     **/
    public class HomeCenterAdapter extends BaseAdapter {
        /**
         * Serves both the center gallery and, in activity-list mode, the top gallery; each use
         * gets its own instance.
         */
        private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
        private Context context;
        private List<HuodongListParserBean.HuodongContent> list;
        private int imgWidth;
        private int imgHeight;

        public HomeCenterAdapter(Context context, List<HuodongListParserBean.HuodongContent> list) {
            this.context = context;
            this.list = list;
            // Uses the bottom width flag and the center height flag, which hold 720 and 350, so
            // cells match the center gallery's box.
            imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlagBottom);
            imgHeight = ViewUtil.autoLengthBy720(context, galleryHeightFlagCenter);
        }

        @Override
        public int getCount() {
            // A null list gives a count of zero, which keeps the gallery empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public HuodongListParserBean.HuodongContent getItem(int position) {
            // Both galleries' listeners call this with the selected or clicked position.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled, and then sized to the cell box.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.top_iv, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
            }
            // The tag and map entry always record the position the view currently shows.
            convertView.setTag(position);
            map.put(position, (ImageView) convertView);
            if (map.get(position) != null)
                finalBitmap.display(map.get(position),
                        getItem(position).getIMG_SERVER() + getItem(position).getTHUMB_IMG());
            return convertView;
        }
    }
}
