/*
 * Binds one discussion entry of the discovery list. initView looks up the child views once and
 * fixes the avatar border and the status-button styling. setData then fills the views from the
 * item's DiscoveryFieldDiscuss: it sizes the title by the sub flag and builds a folding title with
 * the inherited createTitleRichText. It also sets an optional start time, the status, the avatars,
 * the participant text and an optional related-content link. A tap on the whole row goes through
 * the inherited itemClickGo with the entry's page URL. Holders are reused, so each optional view
 * is hidden before setData decides whether to show it.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryBaseField;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldDiscuss;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldDiscussItem;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

import app.common.ScreenUtils;

/**
 * 讨论版块 item
 *
 */

public class FieldDiscussHolder extends BaseFieldHolder<DiscoveryFieldDiscussItem> {

    private FoldTextView mTvTitle;
    private TextView mTvStartTime;
    private ItemButtonStatusWidget mBtnStatus;
    private TextView mTvOrderInfo;
    private SDAvatarListLayout mAvatarList;
    private TextView mTvRelateCourse;

    public FieldDiscussHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mTvTitle = (FoldTextView) getView(R.id.tv_title);
        mTvStartTime = (TextView) getView(R.id.tv_start_time);
        mBtnStatus = (ItemButtonStatusWidget) getView(R.id.btn_status);
        mTvRelateCourse = (TextView) getView(R.id.tv_relate_course);
        mAvatarList = (SDAvatarListLayout) getView(R.id.layout_avatar_list);
        mTvOrderInfo = (TextView) getView(R.id.tv_order_info);

        // The border width is given in dp and converted to pixels, so it keeps the same physical
        // size on every screen density.
        mAvatarList.setBorder(ScreenUtils.getInstance().dpToPx(1.0F), Color.parseColor("#ffffff"));

        // Both drawable arguments are the same shape, so the states can differ only in the two
        // colours passed after them.
        mBtnStatus.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_f8f8f8_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"));
    }

    @Override
    public void setData(DiscoveryFieldDiscussItem itemData) {
        // Hidden before the null check, so a reused holder never shows the previous entry's link.
        // When the discuss data is missing, the other views keep their old content.
        mTvRelateCourse.setVisibility(View.GONE);
        if (itemData.getFieldDiscuss() == null) {
            return;
        }

        DiscoveryFieldDiscuss discuss = itemData.getFieldDiscuss();
        // Sub entries use a 14 normal-weight title; top-level entries use 17 bold.
        if (discuss.isSub()) {
            mTvTitle.setTextSize(14.f);
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvTitle.setTextSize(17.f);
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        CharSequence title = createTitleRichText(mTvTitle, discuss.getTitle(), discuss.getIcon(), discuss.getLttag());
        // The title_more text is passed with a leading space so that it is set apart from the
        // folded title.
        mTvTitle.setFoldTextWithFlag(title, " " + discuss.getTitle_more(), true);

        // Reset first, then shown only for a non-empty start time, so an empty string behaves like
        // a missing one.
        mTvStartTime.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(discuss.getStart_time())) {
            mTvStartTime.setVisibility(View.VISIBLE);
            mTvStartTime.setText(discuss.getStart_time());
        }

        mBtnStatus.setStatus(discuss.getState_style(), discuss.getState_desc());
        mAvatarList.setAvatarListUrl(discuss.getActor_head_imgs());
        mTvOrderInfo.setText(discuss.getActor_num_desc());


        // The link needs both related info and non-empty wording. The tap handler also needs a
        // page URL, so wording without a URL shows text that does nothing when tapped.
        if (discuss.getRelated_info() != null && !TextUtils.isEmpty(discuss.getRelated_info().getWording())) {
            final DiscoveryBaseField.RelatedInfo relatedInfo = discuss.getRelated_info();
            mTvRelateCourse.setVisibility(View.VISIBLE);
            mTvRelateCourse.setText(relatedInfo.getWording());
            // A new listener is set on each bind and replaces the old one, so it always uses this
            // entry's relatedInfo.
            mTvRelateCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(relatedInfo.getPage_url())) {
                        Router.getInstance().build(Uri.parse(relatedInfo.getPage_url())).navigation(mContext);
                    }
                }
            });
        }

        // Rebound each time so that it captures the current discuss and item rather than those of
        // an earlier binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickGo(discuss.getPage_url(), itemData);
            }
        });
    }
}
