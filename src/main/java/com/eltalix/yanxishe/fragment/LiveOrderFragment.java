/*
 * Shows a scheduled live course with its cover, title, teacher and duration, counts down to its
 * start, and lets the user book it. initData reads the booking flag from the CourseDetail.
 * bindData fills the views and starts a one-second Timer, whose MyTimerTask decrements the shared
 * time field and posts SET_TIME or SWITCH messages to MyHandler; the handler then refreshes the
 * countdown views or tells the OnOrderEvent listener to switch. Back and share clicks are
 * forwarded to the listener. A booking click marks the course booked at once and posts the
 * request, and onSuccess or onError then shows a notice or rolls the label back.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class LiveOrderFragment extends AbsBaseFragment{
	
	/**
	 * Action id sent with the booking request; onSuccess and onError match on it to pick their
	 * branch.
	 */
	public static final int ACTION_ORDER_LIVE=1;
	
	/**
	 * Message codes understood by MyHandler, kept apart from the public EVENT_ codes that go to
	 * OnOrderEvent.
	 */
	private static final int SWITCH=1;
	private static final int SET_TIME=2;
	
	/**
	 * First argument of OnOrderEvent.onOrderEvent: the SWITCH message sends EVENT_SWITCH, and the
	 * back and share clicks send the other two, each with a null object.
	 */
	public static final int EVENT_SWITCH=1;
	public static final int EVENT_BACK=2;
	public static final int EVENT_SHARE=3;
	
	private MyHandler mHandler;
	
	private CallBackListener mListener;
	
	private OnOrderEvent mOnOrderEvent;
	
	private Timer mTimer;
	
	/**
	 * Seconds left before the live starts; MyTimerTask decrements it on the timer thread and
	 * setTime reads it.
	 */
	private int time;
	
	/**
	 * Booking state behind the label; the booking click sets it before the server answers, and
	 * onError resets it.
	 */
	private boolean isOrdered=false;
	
	private ImageView mImageView;
	
	private BackButton mBackButton;
	
	private Button buttonShare;
	
	private TextView textTitle,textTeacher,textTime,textDay,textHour,textMin,textSec,textOrder;

	private CourseDetail mCourseDetail;
	
	private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;

	public void setOnOrderEvent(OnOrderEvent mOnOrderEvent) {
		this.mOnOrderEvent = mOnOrderEvent;
	}

	/**
	 * With this constructor mCourseDetail stays null, so bindData fills nothing and a booking
	 * click sends no request.
	 */
	public LiveOrderFragment(){
		
	}
	
	public LiveOrderFragment(CourseDetail mCourseDetail) {
		this.mCourseDetail = mCourseDetail;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_order_old, null,false);
	}


	@Override
	protected void initView(View view) {
		mImageView=(ImageView) view.findViewById(R.id.image_live_order);
		mBackButton=(BackButton) view.findViewById(R.id.back_live_order);
		buttonShare=(Button) view.findViewById(R.id.button_live_order_share);
		textTitle=(TextView) view.findViewById(R.id.text_live_order_title);
		textTeacher=(TextView) view.findViewById(R.id.text_live_order_teacher);
		textTime=(TextView) view.findViewById(R.id.text_live_order_time);
		textDay=(TextView) view.findViewById(R.id.text_live_order_day);
		textHour=(TextView) view.findViewById(R.id.text_live_order_hour);
		textMin=(TextView) view.findViewById(R.id.text_live_order_min);
		textSec=(TextView) view.findViewById(R.id.text_live_order_sec);
		textOrder=(TextView) view.findViewById(R.id.text_live_order);
	}

	@Override
	protected void initData() {
		// bindData uses mHandler and isOrdered, so this method must run before it.
		mHandler=new MyHandler(this);
		mListener=new CallBackListener();
		// Only an explicit "yes" or "no" changes isOrdered; a null or any other value leaves it
		// false.
		if(mCourseDetail!=null&&mCourseDetail.getLive_bespeak()!=null&&mCourseDetail.getLive_bespeak().getHas_bespeak()!=null){
			if("yes".equals(mCourseDetail.getLive_bespeak().getHas_bespeak())){
				isOrdered=true;
			}else if("no".equals(mCourseDetail.getLive_bespeak().getHas_bespeak())){
				isOrdered=false;
			}
		}
	}

	@Override
	protected void bindData() {
		mBackButton.applyStyle(34, 34, 15, R.mipmap.video_play_back);
		if(mCourseDetail!=null){
			ImageLoaderUtils.loadImage(mContext, mCourseDetail.getCourse_meta().getCover_image(), mImageView, R.mipmap.ic_default_white);
			textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
			textTeacher.setText(mCourseDetail.getCourse_meta().getTeacher_name());
			textTime.setText(mCourseDetail.getCourse_meta().getDuration());
			// The label text and background always change as a pair, and onError and the click
			// handler use the same pairs.
			if(isOrdered){
				textOrder.setText(mContext.getResources().getString(R.string.order_yes));
				textOrder.setBackgroundResource(R.drawable.corners_c06_4dp);
			}else{
				textOrder.setText(mContext.getResources().getString(R.string.order_no));
				textOrder.setBackgroundResource(R.drawable.corners_orange_4dp);
			}
			// With a wait of 3, setTime shows 3 at once; ticks at 1 s and 2 s post SET_TIME for 2
			// and 1, and the tick at 3 s reaches 0 and posts SWITCH.
			time=mCourseDetail.getLive_bespeak().getPlay_wait_time();
			// No wait left, so the switch is requested immediately and no timer is started.
			if(time==0){
				mHandler.sendEmptyMessage(SWITCH);
			}else{
				// Cancelling an earlier timer keeps a repeated bindData from running two tasks
				// that both decrement time.
				if(mTimer!=null){
					mTimer.cancel();
					mTimer=null;
				}
				mTimer=new Timer();
				// The first tick comes after one second, so setTime is called directly to show the
				// starting value now.
				mTimer.schedule(new MyTimerTask(), 1000, 1000);
				setTime();
			}
		}
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		buttonShare.setOnClickListener(mListener);
		textOrder.setOnClickListener(mListener);
	}
	
	@Override
	public void onDestroy() {
		// Dismissing the dialog and cancelling the timer here stops ticks from posting messages
		// after the fragment is gone.
		if(mSimpleNoticeMaterialDialog!=null){
			mSimpleNoticeMaterialDialog.dismiss();
		}
		if(mTimer!=null){
			mTimer.cancel();
			mTimer=null;
		}
		super.onDestroy();
	}
	
	private void setTime(){
		// The returned array is read as day, hour, minute and second, in that order.
		String[] result=ToolUtils.secToDhms(time);
		textDay.setText(result[0]);
		textHour.setText(result[1]);
		textMin.setText(result[2]);
		textSec.setText(result[3]);
	}
	
	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch(actionId){
		case ACTION_ORDER_LIVE:
			// The dialog is built lazily once and reused on later successes; its content is two
			// strings joined by a blank line.
			if(mSimpleNoticeMaterialDialog==null){
				mSimpleNoticeMaterialDialog=new SimpleNoticeMaterialDialog(mContext);
				mSimpleNoticeMaterialDialog.setContent(mContext.getResources().getString(R.string.order_notice)+"\n\n"+mContext.getResources().getString(R.string.order_study_plan));
				mSimpleNoticeMaterialDialog.setPositiveText(mContext.getResources().getString(R.string.know));
			}
			mSimpleNoticeMaterialDialog.show();
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch(actionId){
		case ACTION_ORDER_LIVE:
			// Reverses the optimistic update made in onClick, so the user can tap to book again.
			isOrdered=false;
			textOrder.setText(mContext.getResources().getString(R.string.order_no));
			textOrder.setBackgroundResource(R.drawable.corners_orange_4dp);
			
			break;
		}
	}
	
	/**
	 * Static handler that gets the fragment as a parameter of handleFragmentMessage and reaches
	 * its private fields through it.
	 */
	private static class MyHandler extends AbsBaseFragmentHandler<LiveOrderFragment>{

		public MyHandler(LiveOrderFragment mFragment) {
			super(mFragment);
		}

		@Override
		protected void handleFragmentMessage(LiveOrderFragment mFragment, Message msg) {
			switch(msg.what){
			case SWITCH:
				if(mFragment.mOnOrderEvent!=null){
					mFragment.mOnOrderEvent.onOrderEvent(EVENT_SWITCH, null);
				}
				break;
			case SET_TIME:
				mFragment.setTime();
				break;
			}
		}
	}
	
	/**
	 * Inner class so it can use time and mHandler; it runs on the Timer's thread, so it touches no
	 * views and only posts messages.
	 */
	private class MyTimerTask extends TimerTask
	{
	     public MyTimerTask() { 
	     }

	     @Override
	     public void run() { 
	    	time--;
	 		if(time==0){
	 			mHandler.sendEmptyMessage(SWITCH);
	 		}else{
	 			mHandler.sendEmptyMessage(SET_TIME);
	 		}
	     } 

	}
	
	private class CallBackListener implements View.OnClickListener{

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch(v.getId()){
			case R.id.back_live_order:
				if(mOnOrderEvent!=null){
					mOnOrderEvent.onOrderEvent(EVENT_BACK, null);
				}
				break;
			case R.id.button_live_order_share:
				if(mOnOrderEvent!=null){
					mOnOrderEvent.onOrderEvent(EVENT_SHARE, null);
				}
				break;
			case R.id.text_live_order:
				UAUtils.liveOrder();
				// Without booking info in the CourseDetail the click does nothing beyond the
				// UAUtils call.
				if(mCourseDetail!=null&&mCourseDetail.getLive_bespeak()!=null&&mCourseDetail.getLive_bespeak().getHas_bespeak()!=null){
					if(isOrdered){
						 ToastUtils.toastShort(mContext.getResources().getString(R.string.order_already));
					}else{
						// The label flips to booked before the request is sent, and onError
						// restores it if the request fails.
						isOrdered=true;
						textOrder.setText(mContext.getResources().getString(R.string.order_yes));
						textOrder.setBackgroundResource(R.drawable.corners_c06_4dp);
						CoinCourse mCoinCourse=new CoinCourse();
						// The request object goes through HttpUtils.addToPost before the course id
						// is set, and the reply comes back to onSuccess or onError under
						// ACTION_ORDER_LIVE.
						HttpUtils.addToPost(mCoinCourse, mContext);
						mCoinCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
						mRequestFactory.postOrderLive(LiveOrderFragment.this, mCoinCourse, ACTION_ORDER_LIVE);
					}
				}
				break;
			}
		}
		
	}
	
	/**
	 * Host callback for the back, share and switch events, each identified by an EVENT_ code.
	 */
	public interface OnOrderEvent{
		public void onOrderEvent(int position,Object object);
	}
	
}
