/*
 * Shows an image message as a chat row, with a thumbnail held to a 150dp square; tapping a sent
 * image launches ChatImageActivity with the message id. bindMessage branches on direction. A
 * received row registers the receive callback while its thumbnail is downloading or pending, and
 * otherwise loads a local image. A sent row attaches the click handler, loads a local image and
 * refreshes the send status. loadThumbnail tries the local thumbnail first, then the local
 * full-size file, and only then starts a thumbnail download on a background thread.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.chat.ChatMessageSource;

import com.bumptech.glide.Glide;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.ChatImageActivity;
import com.eltalix.yanxishe.modules.customer.adapter.MessageRecyclerViewAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.util.UriUtils;

import app.common.NetworkUtils;
import app.common.ScreenUtils;

public class ChatRowImage extends ChatRowFile {

    protected ImageView imageView;
    private EMImageMessageBody imageBody;

    /**
     * 150dp is converted to pixels once per row and used as both width and height for Glide's
     * override, so the decoded bitmap fits that square.
     */
    private final int thumbnailSize = ScreenUtils.getInstance().dp2px(150.0F);

    public ChatRowImage(Context context, ChatMessageSource messageSource, Message.Direct direct) {
        super(context, messageSource, direct);
    }

    /**
     * Returns true only when a local file was handed to Glide. It returns false when the context
     * or view is missing or nothing local exists; in that case a download may have been started
     * and the view is left unchanged.
     */
    private boolean loadThumbnail(Uri thumbnail, ImageView imageView, Uri defaultUri, Message message){
        if(context == null || imageView == null){
            return false;
        }

        if(UriUtils.isFileExistByUri(context, thumbnail)){
            Glide.with(context.getApplicationContext()).load(thumbnail).fitCenter().override(thumbnailSize,thumbnailSize).into(imageView);
            return true;
        }else if(UriUtils.isFileExistByUri(context, defaultUri)){
            Glide.with(context.getApplicationContext()).load(defaultUri).fitCenter().override(thumbnailSize,thumbnailSize).into(imageView);
            return true;
        }

        EMImageMessageBody imageBody = (EMImageMessageBody) message.body();
        // A thumbnail already DOWNLOADING or PENDING is not requested again, so repeated binds of
        // the same row do not start duplicate downloads.
        if(imageBody.thumbnailDownloadStatus() != EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                && imageBody.thumbnailDownloadStatus() != EMFileMessageBody.EMDownloadStatus.PENDING) {
            if(NetworkUtils.isNetworkConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing in this row waits for the download's result.
                        ChatClient.getInstance().chatManager().downloadThumbnail(message);
                    }
                }).start();
            }
        }
        return false;
    }

    @Override
    protected void onBubbleClick(Message msg) {
        if (context == null || msg == null) {
            return;
        }

        ChatImageActivity.LaunerChatImageActivity(context, msg.getMsgId());
    }

    @Override
    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void inflateContent(Message.Direct direct) {
        inflater.inflate(direct == Message.Direct.RECEIVE ? R.layout.chat_row_received_picture : R.layout.chat_row_sent_picture, this);
    }

    @Override
    protected void bindMessage(final Message message, int position) {
        imageBody = (EMImageMessageBody) message.body();
        if (message.direct() == Message.Direct.RECEIVE) {// 接收的消息
            // While the thumbnail is in flight, only the receive callback is registered and the
            // image view is not loaded in this branch.
            if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                //正在下载缩略图
                setMessageReceiveCallback(message);
            } else {
                progressBar.setVisibility(View.GONE);
                Uri localFullSizePath = imageBody.getLocalUri();
                loadThumbnail(imageBody.thumbnailLocalUri(), imageView, localFullSizePath, message);
            }
            return;
        } else {
            // This branch is the only place this class sets a click handler on the image.
            imageView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    onBubbleClick(message);
                }
            });

            Uri localFullSizePath = imageBody.getLocalUri();
            Uri thumbnail = imageBody.thumbnailLocalUri();
            // Without a local full-size uri nothing is loaded, even when a thumbnail uri exists.
            if (localFullSizePath != null){
                loadThumbnail(thumbnail, imageView, localFullSizePath, message);
            }
            updateStatusView(message);
        }
    }

    @Override
    protected void onRetry() {
        // Adapter-backed sources get a delayed refresh, and any other source is refreshed at once
        // through refresh3.
        if (messageSource instanceof MessageRecyclerViewAdapter) {
            ((MessageRecyclerViewAdapter)messageSource).scheduleDelayedRefresh();
        } else {
            messageSource.refresh3();
        }
    }

}
