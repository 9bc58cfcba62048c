/*
 * Runs the login screen, which has two routes to an account: a phone number with a verification
 * code sent by SMS or voice, and authorization through Weibo, QQ or WeChat. Requests for a code
 * are throttled by a 60-second countdown. It runs on handler message 0 and is stored as a
 * timestamp in shared preferences, so it carries over when the screen is reopened. Third-party
 * user-info results arrive through the platform listener and are passed to the handler as message
 * 5, which posts to "thirdlogin". Both routes store the account with Utility.setCurrentAccount,
 * set RESULT_OK and finish.
 */
package com.lornera.beautifulvillage.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,Handler.Callback,PlatformActionListener  {
	
	// 验证手机号码
	private EditText mobileET;
	// 验证码
	private EditText codeET;
	// 获取验证码按钮
	private Button getCodeBtn;
	// 提交验证码按钮
	private Button commitBtn;
	/**
	 * Voice-code button; it stays hidden until a countdown ends while the code field is empty.
	 */
	private Button register_get_phone;
	
	/**
	 * Seconds left in the countdown. Any value above zero blocks getCode, and onDestroy sets it to
	 * -1.
	 */
	private int currentCount = 0;
	
	/**
	 * These share handler codes with the countdown tick (0) and the third-party user-info hand-off
	 * (5).
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR= 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	Handler handler;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		// The handler sends its messages to handleMessage here, and it must exist before initData
		// can call startCount.
		handler = new Handler(this);
		
		mobileET = (EditText)findViewById(R.id.login_et_mobile);
		codeET = (EditText)findViewById(R.id.login_et_code);
		getCodeBtn = (Button)findViewById(R.id.login_btn_get_code);
		commitBtn = (Button)findViewById(R.id.login_btn_commit);
		register_get_phone = (Button)findViewById(R.id.register_get_phone);
		register_get_phone.setVisibility(View.GONE);
		register_get_phone.setOnClickListener(this);
		
		getCodeBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);		
		findViewById(R.id.btn_login_weibo).setOnClickListener(this);		
		findViewById(R.id.btn_login_qq).setOnClickListener(this);	
		findViewById(R.id.btn_login_weixin).setOnClickListener(this);		
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("登录");
		
		// Holds the time of the last successful code send. Example: a send 15.9 s ago gives a
		// difference of 15900 ms, and integer division gives 15, so the countdown resumes at 60 -
		// 15 = 45.
		String lastTimeStr = Utility.getStringFromMainSP(this, "SP_MAIN_LAST_VERIFY_TIME");
		if(Utility.isNotNull(lastTimeStr) ) {
			long lastTime = Long.valueOf(lastTimeStr);
			long currentTime = new Date().getTime();
			// 两次验证码间隔不能小于60s
			if((currentTime - lastTime) < 60000 ) {
				currentCount = 60 - (int)((currentTime - lastTime)/1000);
				startCount();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_get_code:
			if(validate()) {
				// validate has already shown its own toast when it returns false.
				if(currentCount > 0) {
					Toast.makeText(this, "请等候 "+currentCount+" 秒再重新获取验证码", Toast.LENGTH_SHORT).show();
				} 
				else {
					getCode();
				}
			}
			break;
		case R.id.register_get_phone:
			if(validate()) {
				getPhone();
			}
			break;
		case R.id.login_btn_commit:
			if(validate()) {
				// Only emptiness of the code is checked here.
				if(Utility.isNull(codeET.getText().toString())) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					commit();
				}
			}
			break;
			
		// Each click builds a new platform object, and authorize decides whether stored
		// credentials can skip the authorization step.
		case R.id.btn_login_weixin://微信
			authorize(new Wechat(this));
			break;
		case R.id.btn_login_weibo:// 微博
			authorize(new SinaWeibo(this));
			break;
		case R.id.btn_login_qq:// QQ
			authorize(new QQ(this));
			break;
		}
	}
	
	// 验证手机号码
	private boolean validate() {
		// Valid only when the text is non-empty and exactly 11 characters long; the characters
		// themselves are not checked. For example, a 10-character entry gives the format-error
		// toast.
		boolean valid = false;
		if(Utility.isNull(mobileET.getText().toString())) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if(mobileET.getText().toString().length() != 11 ) {
			Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		
		return valid;
	}
	
	// 倒计时
	private void startCount() {
		getCodeBtn.setText("请稍候 (" + currentCount + ")" );
		register_get_phone.setVisibility(View.GONE);
		// Removing any pending tick first means repeated calls never run two tick chains, which
		// would count down twice as fast. The first tick comes one second later.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	// 获取验证码
	private void getCode() {
		try {
			RequestBean bean = new RequestBean();		
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("type", "0");			
			
			bean.setRequestDataMap(map);
			bean.setContext(this);
			// The phone number goes into the URL path, and the request map carries only the type.
			bean.setRequestUrl("verify/"+mobileET.getText().toString());
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(2);
			
			serverDataManager.getDataFromServerHttpGet(bean , new DataCallback<ElementParserBean>() {

				@Override
				public void processData(int statusCode, ElementParserBean parserObject, String json) {
					// Success needs HTTP 200, a parsed object and error code 0. On failure,
					// judgeStatusCode handles the status first, and the generic toast shows only
					// when it returns false.
					if(statusCode == HttpURLConnection.HTTP_OK && parserObject != null && parserObject.getErrorCode() == 0 ) {
						Toast.makeText(LoginActivity.this, "发送验证码成功！", Toast.LENGTH_SHORT).show();
						
						// The timestamp is saved only on success, so a failed send starts no
						// countdown and initData has nothing to resume.
						Utility.saveStringToMainSP(LoginActivity.this, "SP_MAIN_LAST_VERIFY_TIME", String.valueOf(new Date().getTime()));
						
						// 倒计时60秒
						currentCount = 60;
						startCount();
						
					} else if(!Utility.judgeStatusCode(LoginActivity.this , statusCode , json)) {
						Toast.makeText(LoginActivity.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
					}
				}

			} , false);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// 语音获取验证码
	private void getPhone(){
		try {
			RequestBean bean = new RequestBean();		
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("type", "1");			
			
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("verify/"+mobileET.getText().toString());
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(2);
			
			serverDataManager.getDataFromServerHttpGet(bean , new DataCallback<ElementParserBean>() {

				@Override
				public void processData(int statusCode, ElementParserBean parserObject, String json) {
					if(statusCode == HttpURLConnection.HTTP_OK && parserObject != null && parserObject.getErrorCode() == 0 ) {
						
						Toast.makeText(LoginActivity.this, "验证码将以语音形式提供，请稍后！", Toast.LENGTH_SHORT).show();
						
					} else if(!Utility.judgeStatusCode(LoginActivity.this , statusCode , json)) {
						Toast.makeText(LoginActivity.this, "获取语音验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}

			} , false);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// 提交手机验证，登录
	private void commit() {
		try {
			RequestBean bean = new RequestBean();		
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// Phone and code are posted to "login" through getDataFromServer rather than the HTTP
			// GET variant the code requests use.
			map.put("telephone", mobileET.getText().toString());
			map.put("verifyCode", codeET.getText().toString());
			
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("login");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(AccountParserBean.class);
			bean.setHttpType(3);
			
			serverDataManager.getDataFromServer(bean , new DataCallback<AccountParserBean>() {

				@Override
				public void processData(int statusCode, AccountParserBean parserObject, String json) {
					if(statusCode == HttpURLConnection.HTTP_OK && parserObject != null && parserObject.getErrorCode() == 0 ) {
						Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
						
						Utility.setCurrentAccount(LoginActivity.this, parserObject);
						// RESULT_OK lets a caller that started this screen for a result see that
						// login succeeded.
						setResult(RESULT_OK);
						
						LoginActivity.this.finish();
					} else if(!Utility.judgeStatusCode(LoginActivity.this , statusCode , json)) {
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}

			} , false);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// 验证码倒计时及第三方登录消息处理
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// One tick per second. Example starting from 3: ticks show 2 and then 1 and
				// reschedule each time; the third tick reaches 0, restores the button text and
				// stops.
				currentCount--;
				if(currentCount > 0) {
					getCodeBtn.setText("请稍候 (" + currentCount +")");
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					String code = codeET.getText().toString().trim();
					// The voice option appears only if the user still has no code once the wait is
					// over.
					if("".equals(code)){
						register_get_phone.setVisibility(View.VISIBLE);
						Toast.makeText(LoginActivity.this, "未输入验证码", Toast.LENGTH_SHORT).show();
					}
					getCodeBtn.setText("获取验证码");
					handler.removeMessages(0);
				}
				
				break;
				
				
			case MSG_AUTH_CANCEL://登录取消
			{
				Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			} 
			break;
			case MSG_AUTH_ERROR://登录错误
			{
				Toast.makeText(this, R.string.auth_error,Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_AUTH_COMPLETE://授权成功
			{
				Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
				// This case expects msg.obj to be an Object[] holding the platform name and the
				// response map, and it only logs them.
				Object[] objs = (Object[]) msg.obj;
				for (int i = 0; i < objs.length; i++) {
					System.out.println(objs[i]);
				}
				String platform = (String) objs[0];
				System.out.println("platform  : "+platform +"    QQ.NAME  :  "+ QQ.NAME+"    SinaWeibo.NAME  :  "+SinaWeibo.NAME);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				Iterator<String> iter = res.keySet().iterator();
				while(iter.hasNext()){
					String key = iter.next();
					System.out.println("key : "+key+"   value : "+res.get(key).toString());
				}
				
			}break;
			// Sent by onComplete with the Platform as obj and the QQ avatar URL, or an empty
			// string, under "img".
			case 5:// 获取用户信息后提交第三方登录
				commitThrid((Platform) msg.obj, msg.getData().getString("img"));
				break;
		}
		
		// Returning false also lets the Handler's own handleMessage run; the plain Handler built
		// in initView does nothing there.
		return false;
	}
	@Override
	protected void onDestroy() {
		// Clearing the count and pending ticks keeps a tick from updating views after the activity
		// is destroyed.
		currentCount = -1;
		handler.removeMessages(0);
		super.onDestroy();
	}
	
	private void authorize(Platform plat) {
		// A platform that is already valid and has a stored user id skips authorization. For QQ it
		// reuses the avatar cached under "qq_img" by an earlier onComplete.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				showToastShort("已经通过授权,正在登陆中...");
				String img = "";
				if(plat.getName().equals(QQ.NAME)){
					img = plat.getDb().get("qq_img");
				}
				commitThrid(plat,img);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		
		// Requests the user's profile, and the result comes back through onComplete, onError or
		// onCancel with ACTION_USER_INFOR.
		plat.showUser(null);
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			String img = "";
			if(platform.getName().equals(QQ.NAME)){
				// Caching the QQ avatar in the platform store lets a later authorize call with
				// stored credentials send it without fetching the profile again.
				img = res.get("figureurl_2").toString();
				System.out.println("img   :   "+img);
				platform.getDb().put("qq_img", img);
			}
			System.out.println("ddddd : "+ platform.getName()+"   "+platform.getDb().getUserId()+"   "+platform.getDb().getUserName()+"   "+platform.getDb().getUserIcon());
			// commitThrid is not called directly here; the platform is handed to the handler
			// instead, and the request is started from there.
			Message msg = new Message();
			msg.what = 5;
			msg.obj = platform;
			Bundle bundle = new Bundle();
			bundle.putString("img", img);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	
	private void commitThrid(final Platform platform,final String img) {
		if(platform == null) return ;
		try {
			String uid = "";
			// Platforms that match none of the three names keep an empty prefix and thirdType 1.
			// Example: QQ user id "abc" gives thirdId "QQabc" with thirdType 2.
			int type = 1;
			if(SinaWeibo.NAME.equals(platform.getName())){ 
				uid = "SINA";
				type = 3;
			}else if(QQ.NAME.equals(platform.getName())){
				uid = "QQ";
				type = 2;
				
			}else if(Wechat.NAME.equals(platform.getName())){
				uid = "WEIXIN";
				type = 4;
			}
			RequestBean bean = new RequestBean();		
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("thirdId", uid+platform.getDb().getUserId());
			map.put("nickName", platform.getDb().getUserName());
			map.put("thirdType", type);
			
			
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("thirdlogin");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(AccountParserBean.class);
			bean.setHttpType(3);
			
			serverDataManager.getDataFromServer(bean , new DataCallback<AccountParserBean>() {

				@Override
				public void processData(int statusCode, AccountParserBean parserObject, String json) {

					if(statusCode == HttpURLConnection.HTTP_OK && parserObject != null && parserObject.getErrorCode() == 0 ) {
						Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
						
						// QQ takes its head URL from the img argument, while other platforms use
						// the icon kept in their own store.
						if(QQ.NAME.equals(platform.getName())){
							parserObject.getContent().setHEAD_URL(img);
						}else{
							parserObject.getContent().setHEAD_URL(platform.getDb().getUserIcon());
						}
						Utility.setCurrentAccount(LoginActivity.this, parserObject);
						
						setResult(RESULT_OK);
						
						LoginActivity.this.finish();
					} else if(!Utility.judgeStatusCode(LoginActivity.this , statusCode , json)) {
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				
				}

			} , false);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only user-info failures produce a toast, but the stack trace is printed for every
		// action.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {

		// Puts the title into the shared title bar and hides the logo that shares its place.
		TextView tv = (TextView) findViewById(R.id.common_title_text);
		ImageView logoIV = (ImageView)findViewById(R.id.common_title_logo);
		
		tv.setText(title);
		tv.setVisibility(View.VISIBLE);
		logoIV.setVisibility(View.GONE);
	}
	
	@Override
	public void showBackBtn() {
		FrameLayout backLayout = (FrameLayout) findViewById(R.id.common_title_btn_back);	
		// The back button finishes without setting a result, so the caller gets the default
		// result, not RESULT_OK.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});	
		backLayout.setVisibility(View.VISIBLE);
		
	}
	
}
