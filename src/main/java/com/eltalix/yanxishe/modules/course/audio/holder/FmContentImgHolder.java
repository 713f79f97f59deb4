/*
 * Binds an image row of the FM content list. It loads the thumbnail, sizes the view's height from
 * the screen width and the item's ratio, and on tap opens the image preview route with the full
 * image URL. initView must run before setData, because setData uses the view and context it
 * caches.
 */
package com.eltalix.yanxishe.modules.course.audio.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;

import app.common.ScreenUtils;
import router.Router;

import java.util.ArrayList;

/**
 * 图片item
 */
public class FmContentImgHolder extends AbsBaseMultiViewHolder<FmExtendBean.FmContent> {
    private RoundWebImageView mWebImg;

    private Context mContext;

    public FmContentImgHolder(View itemView, IBaseMultiCallBack baseMultiCallBack) {
        super(itemView, baseMultiCallBack);
    }

    @Override
    public void initView() {
        mContext = itemView.getContext();
        mWebImg = itemView.findViewById(R.id.web_img);
    }

    @Override
    public void setData(final FmExtendBean.FmContent content) {
        mWebImg.setImageUrl(content.getThumb_url());
        // A zero ratio is skipped, which avoids dividing by zero and keeps the layout's own
        // height.
        if (content.getThumb_url_ratio() != 0) {
            ViewGroup.LayoutParams layoutParams = mWebImg.getLayoutParams();
            // The height is the screen width less 12 dp on each side, divided by the ratio. For
            // example, a 1080 px screen with 12 dp as 36 px and a ratio of 2 gives (1080 - 72) / 2
            // = 504.
            layoutParams.height = (int) (((ScreenUtils.getInstance()
                    .getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(12.0F) * 2) * 1) / content.getThumb_url_ratio());
            mWebImg.setLayoutParams(layoutParams);
        }

        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(content.getImage_url());
                // The preview gets a one-element list, so index 0 always points at this image.
                bundle.putStringArrayList("images", urls);
                bundle.putInt("index", 0);
                bundle.putInt("share_source", 0);
                Router.getInstance().build("/course/preview/image").with(bundle).navigation(mContext);
            }
        });

    }
}
