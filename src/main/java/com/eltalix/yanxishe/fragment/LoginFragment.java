/*
 * Login screen with two modes, password and verification code, switched by a text toggle.
 * CallBackListener validates the input, builds a Login or LoginCode post and sends it. Replies
 * come to onSuccess or onError keyed by action id, and a successful login stores the user's id,
 * name, avatar, phone and password through mSp before calling LoginFinished. Requesting a code
 * starts a 60-second MyTimeTask that posts label text to MyHandler and blocks new code requests
 * until it ends, and isLogining blocks a second login while one is pending.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.LoginActivity;
import com.eltalix.yanxishe.activity.ResetPasswordActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.content.BaseContent;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.post.Login;
import com.eltalix.yanxishe.entity.post.LoginCode;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class LoginFragment extends AbsBaseFragment{
	
	/**
	 * Values of the type field; bindData starts in TYPE_PASSWORD and the switch text toggles
	 * between them.
	 */
	public static final int TYPE_PASSWORD=1;
	public static final int TYPE_CODE=2;
	
	/**
	 * Action ids tagging each request so onSuccess and onError know which reply they have.
	 */
	public static final int ACTION_LOGIN=1;
	public static final int ACTION_CODE=2;
	public static final int ACTION_CODE_LOGIN=3;
	
	/**
	 * Message whose obj is a String written into the get-code label.
	 */
	public static final int SET_TEXT=1;
	
	private EditText editPhone,editPassword,editCode;
	private TextView textCode,textForgotPassword,textSwitch;
	private Button button;
	private LinearLayout mLayout;
	
	/**
	 * Code countdown timer, cancelled before each new code request and in onDestroy.
	 */
	private Timer mTimer;

	private CallBackListener mListener;
	
	private int type;
	
	/**
	 * False from a successful code request until the countdown reaches zero.
	 */
	private boolean isAllowToGetCode=true;
	
	private MyHandler mHandler;
	
	private LoginActivity.LoginFinished mLoginFinished;
	
	/**
	 * True from sending a login request until its onSuccess or onError arrives.
	 */
	private boolean isLogining=false;
	
	public void setLoginFinished(LoginActivity.LoginFinished mLoginFinished) {
		this.mLoginFinished = mLoginFinished;
	}

	@Override
	public View onInflaterRootView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, null);
	}


	@Override
	public void initView(View view) {
		editPhone=(EditText) view.findViewById(R.id.edit_login_phone);
		editPassword=(EditText) view.findViewById(R.id.edit_login_password);
		mLayout=(LinearLayout) view.findViewById(R.id.layout_login_code);
		textCode=(TextView) view.findViewById(R.id.text_login_get_code);
		editCode=(EditText) view.findViewById(R.id.edit_login_code);
		button=(Button) view.findViewById(R.id.button_login);
		textForgotPassword=(TextView) view.findViewById(R.id.text_login_forgot_password);
		textSwitch=(TextView) view.findViewById(R.id.text_login_switch);
	}

	@Override
	public void initData() {
		mListener=new CallBackListener();
		mHandler=new MyHandler(this);
	}

	@Override
	public void bindData() {
		type=TYPE_PASSWORD;
	}

	@Override
	public void bindListener() {
		button.setOnClickListener(mListener);
		textForgotPassword.setOnClickListener(mListener);
		textSwitch.setOnClickListener(mListener);
		textCode.setOnClickListener(mListener);
	}
	
	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		// Hidden for every reply, pairing with the showLoading(true) call made when the request
		// was sent.
		hideLoadingProgress();
		BaseContent mBaseContent;
		LoginContent mContent;
		switch(actionId){
		case ACTION_LOGIN:
			// Reset before parsing, so that a reply that fails to parse still lets the user retry.
			isLogining=false;
			// If parsing yields null or no data, nothing is stored and LoginFinished is not
			// called.
			mContent=mGsonUtils.handleResult(response, LoginContent.class,true);
			if(mContent!=null&&mContent.getData()!=null){
				UAUtils.loginSuccess();
				mSp.setPhone(editPhone.getText().toString(), mContext);
				// Stores the same MD5 that was sent in the request, not the typed password.
				mSp.setPassword(HttpUtils.MD5(editPassword.getText().toString()), mContext);
				if(mContent.getData().getUid()!=null&&!TextUtils.isEmpty(mContent.getData().getUid())){
					mSp.setUserid(mContent.getData().getUid(), mContext);
				}
				// Name is preferred and nickname is the fallback; if both are empty the stored
				// name is left unchanged.
				if(mContent.getData().getName()!=null&&!TextUtils.isEmpty(mContent.getData().getName())){
					mSp.setName(mContent.getData().getName(), mContext);
				}else if(mContent.getData().getNickname()!=null&&!TextUtils.isEmpty(mContent.getData().getNickname())){
					mSp.setName(mContent.getData().getNickname(), mContext);
				}
				if(mContent.getData().getHead_img()!=null&&!TextUtils.isEmpty(mContent.getData().getHead_img())){
					mSp.setAvatar(mContent.getData().getHead_img(), mContext);
				}
				// The app model is written only when none is stored, so an existing value is kept.
				if(TextUtils.isEmpty(mSp.getAppModel(mContext))){
					mSp.setAppModel(ToolUtils.getAppModel(mContent.getData()),mContext);
				}
				if(mLoginFinished!=null){
					mLoginFinished.onLoginFinish();
				}
			}
			break;
		case ACTION_CODE:
			mBaseContent=mGsonUtils.handleResult(response, BaseContent.class,true);
			if(mBaseContent!=null){
				mTimer=new Timer();
				// Delay 0 makes the first tick run immediately, showing 59 at once.
				mTimer.schedule(new MyTimeTask(), 0, 1000);
				isAllowToGetCode=false;
			}
			break;
		case ACTION_CODE_LOGIN:
			isLogining=false;
			mContent=mGsonUtils.handleResult(response, LoginContent.class,true);
			if(mContent!=null&&mContent.getData()!=null){
				UAUtils.loginCodeSuccess();
				if(mContent.getData().getUid()!=null&&!TextUtils.isEmpty(mContent.getData().getUid())){
					mSp.setUserid(mContent.getData().getUid(), mContext);
				}
				if(mContent.getData().getName()!=null&&!TextUtils.isEmpty(mContent.getData().getName())){
					mSp.setName(mContent.getData().getName(), mContext);
				}else if(mContent.getData().getNickname()!=null&&!TextUtils.isEmpty(mContent.getData().getNickname())){
					mSp.setName(mContent.getData().getNickname(), mContext);
				}
				if(mContent.getData().getHead_img()!=null&&!TextUtils.isEmpty(mContent.getData().getHead_img())){
					mSp.setAvatar(mContent.getData().getHead_img(), mContext);
				}
				// Code login stores the password exactly as the server returned it, and stores the
				// phone only together with it.
				if(mContent.getData().getPasswd()!=null&&!TextUtils.isEmpty(mContent.getData().getPasswd())){
					mSp.setPassword(mContent.getData().getPasswd(), mContext);
					mSp.setPhone(editPhone.getText().toString(), mContext);
				}
				if(TextUtils.isEmpty(mSp.getAppModel(mContext))){
					mSp.setAppModel(ToolUtils.getAppModel(mContent.getData()),mContext);
				}
				if(mLoginFinished!=null){
					mLoginFinished.onLoginFinish();
				}
			}
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		hideLoadingProgress();
		// ACTION_CODE errors only hide the progress; isAllowToGetCode stays true, so another code
		// can be requested.
		switch(actionId){
		case ACTION_LOGIN:
			hideLoadingProgress();
			isLogining=false;
			ToastUtils.toastShort("登录失败，请稍后再试");
			break;
		case ACTION_CODE_LOGIN:
			hideLoadingProgress();
			isLogining=false;
			ToastUtils.toastShort("登录失败，请稍后再试");
			break;
		}
	}

	/**
	 * Checks only that the phone field is non-empty, not its format.
	 */
	private boolean checkPhone(){
		boolean flag=false;
		if(TextUtils.isEmpty(editPhone.getText().toString())){
			ToastUtils.toastShort("请输入手机号");
		}else{
			flag=true;
		}
		return flag;
	}
	
	/**
	 * Needs the phone plus the field for the current mode; a type other than the two constants
	 * passes with the phone alone.
	 */
	private boolean checkInput(){
		boolean flag=false;
		if(TextUtils.isEmpty(editPhone.getText().toString())){
			ToastUtils.toastShort("请输入手机号");
		}else{
			if(type==TYPE_PASSWORD){
				if(TextUtils.isEmpty(editPassword.getText().toString())){
					ToastUtils.toastShort("请输入密码");
				}else{
					flag=true;
				}
			}else if(type==TYPE_CODE){
				if(TextUtils.isEmpty(editCode.getText().toString())){
					ToastUtils.toastShort("请输入验证码");
				}else{
					flag=true;
				}
			}else{
				flag=true;
			}
		}
		return flag;
	}
	
	private class CallBackListener implements View.OnClickListener{

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			Login mLogin;
			LoginCode mLoginCode;
			switch(v.getId()){
			case R.id.text_login_get_code:
				if(checkPhone()){
					if(isAllowToGetCode){
						// Any earlier countdown is stopped before a new code is requested.
						if(mTimer!=null){
							mTimer.cancel();
							mTimer=null;
						}
						// The phone is trimmed only here: "  " passes checkPhone but trims to
						// empty, so no request is sent and no loading is shown.
						String phone=editPhone.getText().toString().trim();
						if(!TextUtils.isEmpty(phone)){
							mRequestFactory.getIdentifyCode(LoginFragment.this, new String[]{phone,"login"}, ACTION_CODE);
							showLoading(true);
						}
					}
				}
				break;
			case R.id.button_login:
				if(checkInput()){
					// Blocks repeated taps from sending a second login before the first reply.
					if(!isLogining){
						if(type==TYPE_PASSWORD){
							UAUtils.loginSure();
							mLogin=new Login();
							HttpUtils.addToPost(mLogin, mContext);
							mLogin.setPhone(editPhone.getText().toString());
							// The password is MD5-hashed before sending, the same form that
							// onSuccess stores.
							mLogin.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
							mLogin.setChannel(AnalyticsConfig.getChannel(mContext));
							// Computed once, so the timestamp field and the signature below use
							// the same second.
							long time=System.currentTimeMillis()/1000;
							mLogin.setTimestamp(time);
							// request signature: MD5 of the app key and the timestamp in seconds
							mLogin.setAuth_code(HttpUtils.MD5("app_key=YOUR_APP_KEY&timestamp="+time));
							mRequestFactory.postLogin(LoginFragment.this, mLogin, ACTION_LOGIN);
							isLogining=true;
							showLoading(true);
						}else if(type==TYPE_CODE){
							UAUtils.loginCodeSure();
							mLoginCode=new LoginCode();
							HttpUtils.addToPost(mLoginCode, mContext);
							mLoginCode.setPhone(editPhone.getText().toString());
							mLoginCode.setIdentify_code(editCode.getText().toString());
							mRequestFactory.postLoginCode(LoginFragment.this, mLoginCode, ACTION_CODE_LOGIN);
							isLogining=true;
							showLoading(true);
						}
					}
				}
				break;
			case R.id.text_login_switch:
				if(type==TYPE_PASSWORD){
					UAUtils.loginCode();
					UAUtils.loginCodeOnCreate();
					type=TYPE_CODE;
					textSwitch.setText(mContext.getString(R.string.login_password));
					// Entering code mode clears the password, and leaving it clears the code, so
					// only the active mode's input remains.
					editPassword.setVisibility(View.GONE);
					editPassword.setText("");
					mLayout.setVisibility(View.VISIBLE);
					editCode.requestFocus();
				}else if(type==TYPE_CODE){
					type=TYPE_PASSWORD;
					textSwitch.setText(mContext.getString(R.string.login_identify_code));
					mLayout.setVisibility(View.GONE);
					editCode.setText("");
					editPassword.setVisibility(View.VISIBLE);
					editPassword.requestFocus();
				}
				break;
			case R.id.text_login_forgot_password:
				// The "phone" extra is always present, holding an empty string when nothing was
				// typed.
				Bundle mBundle=new Bundle();
				if(!TextUtils.isEmpty(editPhone.getText().toString())){
					mBundle.putString("phone", editPhone.getText().toString());
				}else{
					mBundle.putString("phone", "");
				}
				startNewActivityForResult(ResetPasswordActivity.class,1, mBundle);
				break;
			}
		}
		
	}
	
	/**
	 * Each code request creates a new task, so its counter restarts at 60.
	 */
	private class MyTimeTask extends TimerTask{
		
		private int time=60;
		
		public MyTimeTask() { 
		     }

	     @Override
	     public void run() { 
	    	 // Across 60 ticks the label runs from 59 down to 0; on the 60th tick the counter hits
	    	 // 0, so the same run also resets the label and lifts the block.
	    	 if(time>0){
	    		time--; 
	    		mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "剩余"+time+"秒"));
	    	 }
	    	 if(time==0){
	    		 // Cancels only this task's future runs, while mTimer itself is left to the next
	    		 // request or onDestroy.
	    		 cancel();
	    		 isAllowToGetCode=true;
	    		 mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "获取验证码")); 
	    	 }
	     }
	}
	
	@Override
	public void onDestroy() {
		if(mTimer!=null){
			mTimer.cancel();
			mTimer=null;
		}
		super.onDestroy();
	}
	
	/**
	 * Null or empty values are ignored, and the views are null-checked because this can be called
	 * before initView.
	 */
	public void setInput(String phone,String password){
		if(phone!=null&&!TextUtils.isEmpty(phone)){
			if(editPhone!=null){
				editPhone.setText(phone);
			}
		}
		if(password!=null&&!TextUtils.isEmpty(password)){
			if(editPassword!=null){
				editPassword.setText(password);
			}
		}
	}
	
	/**
	 * Static handler that receives the fragment in handleFragmentMessage and updates textCode from
	 * the message's String.
	 */
	private static class MyHandler extends AbsBaseFragmentHandler<LoginFragment>{

		public MyHandler(LoginFragment mFragment) {
			super(mFragment);
		}

		@Override
		protected void handleFragmentMessage(LoginFragment mFragment, Message msg) {
			switch(msg.what){
			case SET_TEXT:
				mFragment.textCode.setText((String)msg.obj);
				break;
			}
		}
	}
	
}
