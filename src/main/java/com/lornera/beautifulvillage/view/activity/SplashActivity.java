/*
 * Splash screen that loads two configuration documents in sequence and then opens the main tab
 * screen no sooner than two seconds after start. getConfigData fetches the village types and, on
 * success or when a cached copy exists, calls getSysConfigData, which does the same for system
 * config and then calls afterConfig. startTime, set in initData, is shared with afterConfig to
 * compute the remaining wait.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.SysConfigParserBean;
import com.lornera.beautifulvillage.domain.VillageTypeParserBean;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import org.apache.http.HttpStatus;

import java.util.Date;

public class SplashActivity extends BaseActivity {

	/**
	 * Milliseconds when initData ran, the reference point for the two-second minimum.
	 */
	private long startTime;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initData() {
		startTime = new Date().getTime();
		getConfigData();
	}

	@Override
	public void onClick(View v) {
	}
	
	private void getConfigData() {
		try {
			// 调用http get函数从服务端返回的json数据。
			RequestBean bean = new RequestBean();
			bean.setContext(this);
			bean.setRequestUrl("towntype");
			bean.setNeedEncrypting(true); 
			bean.setNeedSetCookie(true); 
			bean.setParseClass(VillageTypeParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<VillageTypeParserBean>() {

						@Override
						public void processData(int statusCode,
								VillageTypeParserBean parserObject, String json) {
							try {
								// Success needs HTTP 200, a parsed body and errorCode 0; anything
								// else falls back to previously cached JSON.
								if(statusCode==HttpStatus.SC_OK 
										&& parserObject!=null && parserObject.getErrorCode() == 0){
									// On success, json is saved under the cache key before
									// the second request starts.
									Utility.saveStringToMainSP(SplashActivity.this, "SP_MAIN_CACHE_VILLAGE_TYPE", json);
									getSysConfigData();
								}else{
									// A cached copy from an earlier launch lets startup continue
									// when the request fails; with none, the user sees a toast
									// unless judgeStatusCode already handled the status, and the
									// splash closes.
									if(Utility.isNotNull(Utility.getStringFromMainSP(SplashActivity.this, "SP_MAIN_CACHE_VILLAGE_TYPE"))){
										getSysConfigData();
									}else{
										if(!Utility.judgeStatusCode(SplashActivity.this, statusCode, json)){
											showToastShort("获取配置信息失败");
										}
										// back() leaves the splash without starting
										// MainTabActivity.
										back();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getSysConfigData() {
		try {
			// 调用http get函数从服务端返回的json数据。
			RequestBean bean = new RequestBean();
			bean.setContext(this);
			bean.setRequestUrl("sysconfig");
			bean.setNeedEncrypting(true); 
			bean.setNeedSetCookie(true); 
			bean.setParseClass(SysConfigParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<SysConfigParserBean>() {

						@Override
						public void processData(int statusCode,
								SysConfigParserBean parserObject, String json) {
							try {
								if(statusCode==HttpStatus.SC_OK 
										&& parserObject!=null && parserObject.getErrorCode() == 0){
									Utility.saveStringToMainSP(SplashActivity.this, "SP_MAIN_CACHE_SYSCONFIG", json);
									afterConfig();
								}else{
									// Same fallback as for village types, using the sysconfig
									// cache key.
									if(Utility.isNotNull(Utility.getStringFromMainSP(SplashActivity.this, "SP_MAIN_CACHE_SYSCONFIG"))){
										afterConfig();
									}else{
										if(!Utility.judgeStatusCode(SplashActivity.this, statusCode, json)){
											showToastShort("获取配置信息失败");
										}
										back();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void afterConfig(){
		long curTime = new Date().getTime();
		// Elapsed time decides between opening now and delaying: if config took 700 ms, the
		// handler fires after 2000 − 700 = 1300 ms.
		if(curTime - startTime >= 2000){
			// The main screen is started before the splash is closed.
			startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
			back();
		}else{
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Nothing opens once the user has left the splash.
					if (isFinishing()) {
						return;
					}
					startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
					back();
				}
			}.sendEmptyMessageDelayed(0, 2000 - (curTime - startTime));
		}
	}

}
