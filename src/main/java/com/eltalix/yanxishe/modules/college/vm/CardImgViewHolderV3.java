/*
 * Binds a rich-content image element into a list item. The constructor looks up the image view and
 * registers the adapter. Each setData resizes the image to a 16:9 box fitted to the screen width
 * and loads the thumbnail URL. build inflates the layout with no parent view.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementImgView;

import callback.DataCallback;

import app.common.ScreenUtils;

    public class CardImgViewHolderV3 extends BaseViewHolder implements DataCallback<RichElementImgView> {
        Context mContext;
        WebImageView mWebImageView;

        public CardImgViewHolderV3(View itemView,BaseQuickAdapter adapter) {
            super(itemView);
            mContext = itemView.getContext();
            initView();
            setAdapter(adapter);
        }

        public static com.eltalix.yanxishe.modules.college.vm.CardImgViewHolderV3 build(Context context, @LayoutRes int layout,BaseQuickAdapter adapter) {
            return new com.eltalix.yanxishe.modules.college.vm.CardImgViewHolderV3(LayoutInflater.from(context).inflate(layout, null),adapter);
        }

        protected int getFinalHeight() {
            // Screen width minus 30dp of margin, times 9/16. For example, a 1080px-wide screen at
            // 3x density gives (1080 - 90) * 0.5625 = 556px, which is used as the image height.
            int width = (int) ((ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(30)) * (9f / 16));
            return width;
        }

        public void initView() {
            mWebImageView = itemView.findViewById(R.id.web_title_img);
        }

        @Override
        public void setData(RichElementImgView data) {
            // A null item returns before anything is changed, so the view keeps showing the
            // previous bind.
            if (null == data) {
                return;
            }
            // The click on rl_root is reported through the adapter set in the constructor.
            addOnClickListener(R.id.rl_root);
            // The cast expects the image's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebImageView.getLayoutParams();
            layoutParams.height = getFinalHeight();
            mWebImageView.setLayoutParams(layoutParams);
            mWebImageView.setImageUrl(data.getThumb_url());
        }
    }
