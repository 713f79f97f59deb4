/*
 * Binds an image-quote row: sizes the image view from the chat's width and height, loads the
 * picture from its URL, and labels it with the admin name or a default host string. A tap on the
 * image passes the bound chat to the inherited callback.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import app.common.ResourceUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.view.DataBinder;

public class GoodWordPictureHolder extends BaseHolder implements DataBinder<Chat> {
    private ImageView mImageView;
    private TextView mTextView;

    public GoodWordPictureHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
    }

    @Override
    public void initView() {
        mImageView = getView(R.id.image_good_word);
        mTextView = getView(R.id.text_good_word);
    }

    @Override
    public void setData(Chat chat) {
        initView();
        // Computes height over width as a double; multiplying by 1.0 avoids integer division, so
        // height 300 over width 400 gives 0.75 rather than 0.
        double ratio = chat.getHeight() / (1.0 * chat.getWidth());
        LinearLayout.LayoutParams params;
        // Tall images, with height at least twice the width, get a fixed dp(200) height and a
        // proportional width: ratio 3 gives width dp(200)/3. Other images get a fixed dp(200)
        // width and height dp(200)*ratio: ratio 0.5 gives half of dp(200).
        if (ratio >= 2) {
            int max = DensityUtil.dp(200);
            int min = (int) (max / ratio);
            params = new LinearLayout.LayoutParams(min, max);
        } else {
            int min = DensityUtil.dp(200);
            int max = (int) (min * ratio);
            params = new LinearLayout.LayoutParams(min, max);
        }
        params.setMargins(0, DensityUtil.dp(10), 0, 0);
        mImageView.setLayoutParams(params);
        ImageLoader.load(itemView.getContext(), chat.getWords_url(), mImageView, R.color.white);
        mImageView.setOnClickListener(v -> {
            if (mChatCallBack != null) {
                mChatCallBack.onPictureClick(chat);
            }
        });

        if (!TextUtils.isEmpty(chat.getAdmin_name())) {
            mTextView.setText(String.format("【%s】", chat.getAdmin_name()));
        } else {
            mTextView.setText(ResourceUtils.getString(R.string.host2));
        }
    }
}
