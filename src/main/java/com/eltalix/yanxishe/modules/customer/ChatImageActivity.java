/*
 * Shows the picture of one chat image message full screen. A caller starts it with
 * LaunerChatImageActivity and the message id. bindData looks the message up in the chat client and
 * shows its local file if that file exists; otherwise it asks the client to download the
 * attachment and shows the file once DownloadCallback reports success. The loading view is hidden
 * when the image is ready, and tapping the image goes back.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import app.permission.ImageLoader2;

import java.io.File;
import java.lang.ref.WeakReference;

public class ChatImageActivity extends AbsBaseActivity{
	public static String CHAT_IMAGE_ACTIVITY_KEY_MSGID = "chat_image_activity_key_msgid";
	private String messageId;
	private PhotoView photoView;
	private View loadingView;
	/**
	 * Static, and holds the activity through a WeakReference, so a pending download does not keep
	 * a closed screen alive; if the activity has been collected, the result is dropped.
	 */
	private static class DownloadCallback implements Callback {
		private final WeakReference<ChatImageActivity> activityRef;

		private String localUrl;


		public DownloadCallback(ChatImageActivity activity, String localUrl) {
			activityRef = new WeakReference<>(activity);
			this.localUrl = localUrl;

		}

		private ChatImageActivity getActivity() {
			if (activityRef == null) {
				return null;
			}
			ChatImageActivity activity = activityRef.get();
			if (activity == null) {
				return null;
			}
			return activity;
		}

	    @Override
	    public void onSuccess() {
			ChatImageActivity activity = getActivity();
			if (activity != null) {
				activity.showImage(localUrl);
			}
	    }

	    /**
	     * Download errors and progress are ignored, so on failure the loading view stays visible.
	     */
	    @Override
	    public void onError(int code, String error) {
				
	    }

	    @Override
	    public void onProgress(final int progress, String status) {
			
	    }
	}

	/**
	 * Does nothing for a null context; msgId is passed on unchecked, and bindData stops if it is
	 * empty.
	 */
	public static void LaunerChatImageActivity(Context context, String msgId){
		if(context == null){
			return;
		}

		Intent intent = new Intent(context, ChatImageActivity.class);
		intent.putExtra(CHAT_IMAGE_ACTIVITY_KEY_MSGID, msgId);
		context.startActivity(intent);
	}
	
	private void downloadImage(Message message) {	
		EMImageMessageBody body = (EMImageMessageBody)message.getBody();
		// The path is read before the download starts, and that same path is shown when the
		// callback reports success.
		final String localUrl = body.getLocalUrl();
		message.setMessageStatusCallback(new DownloadCallback(this, localUrl));
		ChatClient.getInstance().chatManager().downloadAttachment(message);
	}
	
	private void showImage(String path){

		if(TextUtils.isEmpty(path)){
			return;
		}
		ImageLoader2.displayImageWithListener(mContext, path, photoView, new RequestListener() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
				// Returning false in both listener methods lets Glide go on to set the result into
				// photoView itself.
				return false;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				if(loadingView != null){
					loadingView.setVisibility(View.INVISIBLE);
				}
				return false;
			}
		});
	}

	@Override
	protected void setContentView() {
		StatusBarHelper.setStatusBarStyle(this, mStatusType);
		setContentView(R.layout.activity_chat_image);
	}

	@Override
	protected void initView() {
		photoView = (PhotoView) findViewById(R.id.page_image);
		loadingView = findViewById(R.id.tv_loading);
	}

	@Override
	protected void bindListener() {
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		messageId = intent.getStringExtra(CHAT_IMAGE_ACTIVITY_KEY_MSGID);
	}

	@Override
	protected void bindData() {
		if(TextUtils.isEmpty(messageId)){
			return;
		}
		// Each early return below leaves the screen showing only its loading view when the message
		// id, the message or its body is missing.
		Message msg = ChatClient.getInstance().chatManager().getMessage(messageId);
		if(msg == null){
			return;
		}

		EMFileMessageBody body = (EMImageMessageBody)msg.getBody();
		if(body == null){
			return;
		}

		String localUrl = body.getLocalUrl();
		// A local path is used only if the file is actually there; otherwise the attachment is
		// fetched again.
		if(!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()){
			showImage(localUrl);
		}else{
			// download
			if(!TextUtils.isEmpty(messageId)){
				downloadImage(msg);
			}
		}

	}
}
