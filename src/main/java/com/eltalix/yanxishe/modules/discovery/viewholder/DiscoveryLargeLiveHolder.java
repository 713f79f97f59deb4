/*
 * Binds a large live-course card in the discovery feed. setData sizes the card from the screen
 * width and a cover ratio, then shows either a ready-made cover image or the plain cover with up
 * to three teacher rows, then sets the status button and the booking avatars, and sends card taps
 * to jumpPageUrl. The status button either opens the page or, when the live has a booking object,
 * is not live and is not yet booked, calls the inherited order with that object. orderSuccess then
 * marks the item booked and repaints only the button. mData is the item from the last setData
 * call, and both click paths and orderSuccess read it.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryLargeLive;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryLargeCourseItem;
import com.eltalix.yanxishe.modules.discovery.widget.DiscoveryLiveTeacherView;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import java.util.List;

public class DiscoveryLargeLiveHolder extends BaseOrderLivePackageHolder<DiscoveryLargeCourseItem> {

    /**
     * Cap on teacher rows drawn when the title list has three or more entries; further entries are
     * not shown.
     */
    private static final int MAX_TEACHER_COUNT = 3;

    private View mVBottomBg;

    private LinearLayout layoutTeacher;
    private CardView mCardView;
    private ImageView mImageView;

    private ItemButtonStatusWidget mButtonStatus;

    private SDAvatarListLayout mOrderAvatarLayout;

    private TextView mTvOrderInfo;

    public DiscoveryLargeLiveHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Opens the live's page_url through skipByUri with the item's page id, then reports the click
     * with the first multi-title's text as element name, or an empty name when that list has no
     * index 0. Does nothing when there is no item or no live data.
     */
    private void jumpPageUrl(){
        if(mData != null && mData.getLargeLive() != null){
            skipByUri(
                    mData.getLargeLive().getPage_url(),
                    mData.getPageId());

            String firstTitle = "";
            if (CollectionUtils.isValidIndex(mData.getLargeLive().getMulti_titles(), 0)) {
                firstTitle = mData.getLargeLive().getMulti_titles().get(0).getTitle();
            }

            clickTrackWithElementName(mData, firstTitle);

        }
    }

    /**
     * state_style equal to STATE_PLAYING wins and shows the playing label whatever is_bespeak
     * holds. Otherwise is_bespeak of 1 shows the booked label, and any other value shows the book
     * label with a different second background. setStatus receives the raw state_style, not the
     * chosen label.
     */
    private void setButtonStatusInfo(DiscoveryLargeLive largeLive){

        if(largeLive == null){
            return;
        }

        String statusText;

        if (largeLive.getState_style() == ItemButtonStatusWidget.STATE_PLAYING) {
            mButtonStatus.setStatusStyle(R.drawable.shape_cr_ffffff_r14, 0, Color.parseColor("#f04343"), Color.parseColor("#333333"));
            statusText = "直播中";
        } else {
            if (largeLive.getIs_bespeak() == 1) {
                mButtonStatus.setStatusStyle(R.drawable.shape_cr_ffffff_r14, R.drawable.shape_cr_ffffff_r14, Color.parseColor("#f04343"), Color.parseColor("#333333"));
                statusText = "已预约";
            } else {
                mButtonStatus.setStatusStyle(R.drawable.shape_cr_ffffff_r14, R.drawable.shape_cr_fdcd00_r14, Color.parseColor("#f04343"), Color.parseColor("#333333"));
                statusText = "预约";
            }
        }

        mButtonStatus.setStatus(largeLive.getState_style(), statusText);

    }

    /**
     * Looks up the child views once per holder and wires the status button. Its listener reads
     * mData when tapped, so it acts on whatever item was bound last.
     */
    @Override
    public void initView() {

        mImageView = getView(R.id.iv_item_discovery_large_course);
        mVBottomBg = getView(R.id.v_bottom_bg);
        layoutTeacher = getView(R.id.ll_item_discovery_large_course_teacher);

        mCardView = getView(R.id.cv_item_discovery_large_course);
        mButtonStatus = getView(R.id.btn_status);

        mOrderAvatarLayout = getView(R.id.order_avatar_layout);
        mTvOrderInfo = getView(R.id.tv_order_info);

        // Border width is 1 dp converted to pixels.
        mOrderAvatarLayout.setBorder(ScreenUtils.getInstance().dpToPx(1), Color.parseColor("#ffffff"));

        mButtonStatus.setButtonStatusHeight(28);

        mButtonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mData == null){
                    return;
                }

                if(mData.getLargeLive() == null){
                    return;
                }

                // Two cases open the page instead of booking: there is no booking object to send,
                // or isLiving() reports the live as running. isLiving() is checked separately from
                // the state_style that picks the label.
                if(mData.getLargeLive().getBespeak_obj() == null || mData.getLargeLive().isLiving()){
                    //没有预约信息或正在直播
                    jumpPageUrl();
                }else{
                    if(mData.getLargeLive().getIs_bespeak() == 1){
                        //已经预约了
                        jumpPageUrl();
                    }else{
                        //预约
                        order(mData.getLargeLive().getBespeak_obj(),"live_course_card");
                        // Reported on the tap itself, with the book label and course id, not from
                        // orderSuccess.
                        clickTrack(mData,"预约",mData.getLargeLive().getCourse_id());
                    }
                }
            }
        });

    }

    /**
     * Booking callback from the base class. It sets is_bespeak to 1 on the bound model, so later
     * rebinds and taps treat the item as booked, then redraws only the status button. The avatars
     * and order text keep their earlier values.
     */
    @Override
    protected void orderSuccess() {
        if (mData == null) {
            return;
        }

        mData.getLargeLive().setIs_bespeak(1);
        setButtonStatusInfo(mData.getLargeLive());
    }

    @Override
    public void setData(DiscoveryLargeCourseItem item) {
        // Stored before the null check so that a null item also clears mData, which turns both
        // click handlers into no-ops.
        mData = item;

        if(mData == null){
            return;
        }

        // Width matches the parent; a height of 0 lets the dimensionRatio set below decide the
        // height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0
        );
        // The card is pinned to the parent's top.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        DiscoveryLargeLive largeLive = mData.getLargeLive();

        // Cleared on every bind because holders are reused; without this, teacher rows from an
        // earlier item would pile up.
        layoutTeacher.removeAllViews();

        // Horizontal inset is 48 dp on the main page and 24 dp elsewhere, both converted to
        // pixels.
        final int MARGIN = (mData.isMainPage() ? ScreenUtils.getInstance().dpToPx(24) * 2 : ScreenUtils.getInstance().dpToPx(24));
        float width = (float) (ScreenUtils.getInstance().getScreenWidth(mContext) - MARGIN);
        // Builds "width:height" with height = width / cover_ratio. For example, width 1032 px and
        // cover_ratio 2.0 give "1032.0:516.0". A missing or zero cover_ratio falls back to the
        // constant, which also avoids dividing by zero.
        String ratio = width + ":" + width
                / (largeLive != null && largeLive.getCover_ratio() != 0 ? largeLive.getCover_ratio() : 2.442857f);
        params.dimensionRatio = ratio;

        mCardView.setLayoutParams(params);


        // With no live data the card keeps its new size, but nothing else is rebound.
        if(largeLive == null){
            return;
        }


        String liveInfoCoverImg = largeLive.getLive_info_cover_img();
        if (!TextUtils.isEmpty(liveInfoCoverImg)) {
            // 有直播信息封面图时直接展示封面图
            ImageLoader2.displayImagePlaceholder(mContext, liveInfoCoverImg, mImageView, R.mipmap.ic_course_main_default_238);
            // With a ready cover the bottom background is shown and the order text's shadow is
            // removed; the other branch reverses both, so a reused view never keeps the wrong
            // state.
            mVBottomBg.setVisibility(View.VISIBLE);
            mTvOrderInfo.setShadowLayer(0, 0, 0, 0);
        } else {
            // 无直播信息封面图时 展示讲师标题和封面图
            List<DiscoveryLargeLive.Multititle> multiTitles = largeLive.getMulti_titles();
            if (multiTitles != null && multiTitles.size() > 0) {
                int tSize = multiTitles.size();
                // Three or more titles give up to MAX_TEACHER_COUNT rows, with only row 0 flagged
                // first. For example, five titles draw rows for indexes 0, 1 and 2.
                if (tSize > 2) {
                    for (int i = 0; i < MAX_TEACHER_COUNT; i++) {
                        if (i < tSize) {
                            DiscoveryLiveTeacherView teacherView = new DiscoveryLiveTeacherView(mContext);
                            teacherView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            teacherView.bindTeacher(i == 0, false, multiTitles.get(i));
                            layoutTeacher.addView(teacherView);
                        }
                    }
                } else {
                    // One or two titles: the first row's second flag is true only when it is the
                    // sole title, and a second row follows for index 1.
                    DiscoveryLiveTeacherView teacherView = new DiscoveryLiveTeacherView(mContext);
                    teacherView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    teacherView.bindTeacher(true, multiTitles.size() == 1, multiTitles.get(0));
                    layoutTeacher.addView(teacherView);

                    if (multiTitles.size() > 1) {
                        teacherView = new DiscoveryLiveTeacherView(mContext);
                        teacherView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        teacherView.bindTeacher(false, false, multiTitles.get(1));
                        layoutTeacher.addView(teacherView);
                    }
                }
            }
            ImageLoader2.displayImagePlaceholder(mContext, largeLive.getCover_img(), mImageView, R.mipmap.ic_course_main_default_238);

            mTvOrderInfo.setShadowLayer(4, 0, 0, Color.parseColor("#33000000"));

            mVBottomBg.setVisibility(View.GONE);
        }

        setButtonStatusInfo(largeLive);


        // Both are hidden first so a reused holder drops avatars from an earlier item; they are
        // shown again only when there are booking avatars.
        mOrderAvatarLayout.setVisibility(View.GONE);
        mTvOrderInfo.setVisibility(View.GONE);

        if(largeLive.getBespeak_head_img() != null && largeLive.getBespeak_head_img().length > 0){
            mOrderAvatarLayout.setVisibility(View.VISIBLE);
            mTvOrderInfo.setVisibility(View.VISIBLE);

            // state_desc is shown only together with the avatar list.
            mTvOrderInfo.setText(largeLive.getState_desc());
            mOrderAvatarLayout.setAvatarListUrl(largeLive.getBespeak_head_img());
        }

        // A tap on the card always opens the page, unlike the status button, which may book
        // instead.
        itemView.setOnClickListener(v->{
            jumpPageUrl();
        });

    }
}
