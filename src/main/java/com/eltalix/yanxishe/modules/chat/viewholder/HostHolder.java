/*
 * Fills a host message row with the admin name or a default host label, an optional picture and
 * optional text content. The picture is sized from the chat's height-to-width ratio against the
 * screen width minus 64dp, loaded by URL, and a tap on it passes the chat to onChatAdded. Every
 * branch sets visibility, so pieces a chat lacks are hidden with GONE.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;

public class HostHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private ImageView mImageView;
    private TextView textName;
    private TextView textContent;

    public HostHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    public void initView() {
        mImageView=(ImageView) getView(R.id.iv_item_chat_host);
        textName=(TextView) getView(R.id.tv_item_chat_host_name);
        textContent=(TextView) getView(R.id.tv_item_chat_host_content);
    }

    @Override
    public void setData(Chat data) {
        initView();
        if (!TextUtils.isEmpty(data.getAdmin_name())){
            textName.setText(data.getAdmin_name());
        }else {
            textName.setText(ResUtils.getString2(R.string.host2));
        }

        if (!TextUtils.isEmpty(data.getWords_url())) {
            // Height over width, both as floats. A zero height, or 0/0, gives a ratio that is not
            // above 0, and the picture is hidden.
            float ratio = (float) data.getHeight() / (float) data.getWidth();
            if (ratio > 0) {
                mImageView.setVisibility(View.VISIBLE);
                int parentWidth = DisplayUtil.getInstance().getScreenWidth(mContext)
                        - DisplayUtil.getInstance().dpToPx(64);
                int imageWidth, imageHeight;
                // Wide pictures fill the available width unless that makes them taller than 200dp.
                // For example, 1000px available and an 800x400 picture give ratio 0.5 and a
                // 1000x500 frame. If 200dp is under 500px, the height is capped and the width
                // shrinks to keep the ratio.
                if (ratio <= 0.618f) {
                    //较小的正常显示
                    imageHeight = (int) (parentWidth * ratio);
                    if (imageHeight > DisplayUtil.getInstance().dpToPx(200)) {
                        imageHeight = DisplayUtil.getInstance().dpToPx(200);
                        imageWidth = (int) (imageHeight / ratio);
                    } else {
                        imageWidth = parentWidth;
                    }
                } else if (ratio > 0.618f && ratio <= 1) {
                    imageWidth = (int) (parentWidth * 0.618f);
                    imageHeight = (int) (imageWidth * ratio);
                } else {
                    imageHeight = DisplayUtil.getInstance().dpToPx(200);
                    imageWidth = (int) (imageHeight / ratio);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                params.topMargin=DisplayUtil.getInstance().dpToPx(10);
                mImageView.setLayoutParams(params);

                ImageLoaderUtils.loadImage(itemView.getContext(), data.getWords_url(), mImageView);
                // The lambda captures this bind's data, so a tap reports the chat shown now.
                mImageView.setOnClickListener(v -> {
                    if (mChatCallBack != null){
                        mChatCallBack.onChatAdded(data);
                    }
                });
            } else {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            mImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getContent())){
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(data.getContent());
        }else {
            textContent.setVisibility(View.GONE);
        }
    }


}
