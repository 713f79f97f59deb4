/*
 * Binds the banner for a course that has not been bought: one background image taken from the
 * item's WelcomeImageData, stored as the row's tag. On a tap, the shared listener opens its page
 * URL and records a click event with the page id, view tab and first tag name that were copied on
 * the latest bind.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.UniversityInnerCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;

import router.Router;

public class UniversityInnerNotBuyHolder extends AbsBaseMultiViewHolder<UniversityInnerCourseItem> {
    private ImageView ivBg;

    private String mPageId;
    private String viewTab;
    private String firstTagName;

    public UniversityInnerNotBuyHolder(View parent) {
        super(parent, null);
    }

    @Override
    public void initView() {
        ivBg = getView(R.id.iv_inner_adv);
    }

    @Override
    public void setData(UniversityInnerCourseItem data) {
        mPageId = data.getPage_id();
        firstTagName = data.getFirstTagName();
        viewTab = data.getViewTab();
        WelcomeImageData imageData = data.getImageData();
        // A null image data skips the bind, so the image, tag and listener keep their earlier
        // values.
        if (imageData != null) {
            ImageLoader2.displayImage(mContext, imageData.getBack_img_url(), ivBg);
            itemView.setTag(imageData);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * It acts only when the tag is a WelcomeImageData; if routing throws, the tracking call is
     * skipped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof WelcomeImageData) {
                try {
                    Router.getInstance().build(Uri.parse(((WelcomeImageData) object).getPage_url())).navigation(mContext);
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", mPageId);
                    eventProperties.put("view_tab", viewTab);
                    eventProperties.put("element_name", firstTagName);
                    eventProperties.put("target_url", ((WelcomeImageData) object).getPage_url());
                    ElementTrack.trackElementClick(eventProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
