/*
 * Binds a theory course-package card. The top part shows the teacher avatar, column title, teacher
 * info, a side image and a nested list of series courses. An optional bottom section shows one
 * large live session with a booking button and the avatars of people who booked. initView wires
 * the views and listeners once; setData stores the item in the inherited mData and fills both
 * parts. All listeners read mData when they fire. The booking button either navigates to the live
 * page or calls order. orderSuccess flips the local booked flag and restyles the button through
 * setButtonStatusInfo, which initLiveUi also uses.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTheory;
import com.eltalix.yanxishe.modules.discovery.entity.SeriesCourse;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTheoryItem;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 理论课包 UI
 * <p>
 * 顶部——课包信息
 * <p>
 * 底部——大咖直播布局
 * 订阅按钮 ItemButtonStatusWidget
 * 若有订阅的头像和订阅的次数，展示 SDAvatarListLayout，TextView
 */
public class DiscoveryTheoryHolder extends BaseOrderLivePackageHolder<DiscoveryTheoryItem> {

    private View vCoursePackageBg;
    private RoundedImageView mIvRightIcon;
    private RoundedImageView ivTeacherAvatar;
    private TextView tvCourseTitle;
    private TextView tvTeacherName;
    private RecyclerView mRvCourse;
    /**
     * Inner adapter for the series-course rows; created once and refilled by setData.
     */
    private BaseQuickAdapter<SeriesCourse, BaseViewHolder> mAdapter;

    // 直播
    private ViewGroup mLayoutLive;
    private TextView mTvLiveTitle;
    private TextView mTvLiveTime;
    private SDAvatarListLayout mLiveOrderAvatar;
    private TextView mTvOrderInfo;
    private ItemButtonStatusWidget mLiveBtnStatus;

    public DiscoveryTheoryHolder(View view, BaseQuickAdapter adapter) {
        super(view, adapter);
    }

    @Override
    public void initView() {
        vCoursePackageBg = getView(R.id.v_course_package_bg);
        mIvRightIcon = (RoundedImageView) getView(R.id.iv_right_icon);
        ivTeacherAvatar = (RoundedImageView) getView(R.id.iv_teacher_avatar);
        tvCourseTitle = (TextView) getView(R.id.tv_course_title);
        tvTeacherName = (TextView) getView(R.id.tv_teacher_name);

        mLayoutLive = (ViewGroup) getView(R.id.layout_live);
        mTvLiveTime = (TextView) getView(R.id.tv_live_time);
        mTvLiveTitle = (TextView) getView(R.id.tv_live_title);
        mLiveOrderAvatar = (SDAvatarListLayout) getView(R.id.live_order_avatar_layout);
        mTvOrderInfo = (TextView) getView(R.id.tv_order_info);
        mLiveBtnStatus = (ItemButtonStatusWidget) getView(R.id.live_btn_status);
        // Gives each booker avatar a 1dp white border.
        mLiveOrderAvatar.setBorder(ScreenUtils.getInstance().dpToPx(1.0F), Color.parseColor("#ffffff"));

        mRvCourse = (RecyclerView) getView(R.id.rv_course);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvCourse.setLayoutManager(linearLayoutManager);
        // Unlike a spacing-only divider, this draws a visible 1dp coloured line between series
        // rows.
        mRvCourse.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(0xFFF5F5F5)
                .size(ScreenUtils.getInstance().dpToPx(1.0F))
                .build());
        // Starts with no data; rows arrive through setNewData in setData.
        mAdapter = new BaseQuickAdapter<SeriesCourse, BaseViewHolder>(R.layout.discovery_item_theory_course_item, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SeriesCourse item) {
                helper.setText(R.id.tv_course_name, item.getName());
                helper.setText(R.id.tv_section, item.getSection());
                helper.setText(R.id.tv_course_desc, item.getDesc());
            }
        };
        mRvCourse.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mData is null until the first bind, so clicks before that do nothing.
                if (mAdapter != null && mData != null) {
                    List<SeriesCourse> datas = mAdapter.getData();
                    // Acts only when the clicked position is inside the current list.
                    if (CollectionUtils.isValidIndex(datas, position)) {
                        // The page id is passed to skipByUri along with the row's URL.
                        skipByUri(datas.get(position).getPage_url(), mData.getPageId());
                        clickTrack(mData, datas.get(position).getName(), "", datas.get(position).getStat_info());
                    }
                }
            }
        });
        vCoursePackageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mData.getDiscoveryTheory() != null) {
                    skipByUri(mData.getDiscoveryTheory().getPage_url(), mData.getPageId());
                    // The package click is tracked under the column name rather than a stat-info
                    // string.
                    clickTrackWithElementName(mData, mData.getDiscoveryTheory().getColumn_name());
                }
            }
        });

        mLayoutLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpLivePageUrl();
            }
        });

        mLiveBtnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision order: with no booking object, or while the session is live, the tap
                // opens the live page. If is_bespeak is anything but 1, it calls order. If already
                // booked, it opens the page. For example, with a booking object, not live and
                // is_bespeak 0, the first tap calls order; once orderSuccess sets the flag to 1,
                // later taps navigate.
                if (mData != null && mData.getDiscoveryTheory() != null && mData.getDiscoveryTheory().getLarge_live() != null) {
                    DiscoveryTheory.TheoryLive large_live = mData.getDiscoveryTheory().getLarge_live();
                    if (large_live.getBespeak_obj() == null || large_live.isLiving()) {
                        jumpLivePageUrl();
                    } else if (large_live.getIs_bespeak() != 1) {
                        order(large_live.getBespeak_obj(), null);
                    } else {
                        jumpLivePageUrl();
                    }
                }
            }
        });
    }

    /**
     * Override of the base hook. It marks the large live as booked in the local entity and
     * restyles the button, so the button reads booked without a rebind.
     */
    @Override
    protected void orderSuccess() {
        if (mData != null && mData.getDiscoveryTheory() != null) {
            DiscoveryTheory.TheoryLive live = mData.getDiscoveryTheory().getLarge_live();
            live.setIs_bespeak(1);
            setButtonStatusInfo(live);
        }
    }


    /**
     * A null live hides the whole bottom section; otherwise the section is shown and each optional
     * part is reset before it is filled.
     */
    private void initLiveUi(DiscoveryTheory.TheoryLive live, String liveBgcolor) {
        if (live == null) {
            mLayoutLive.setVisibility(View.GONE);
            return;
        }
        mLayoutLive.setVisibility(View.VISIBLE);
        // bg_rgb must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws.
        mLayoutLive.setBackgroundColor(Color.parseColor(liveBgcolor));

        mTvLiveTitle.setText(live.getCourse_title());
        // The view is hidden first and shown only for a non-empty subtitle, so a recycled holder
        // does not keep an old subtitle.
        mTvLiveTime.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(live.getSub_title())) {
            mTvLiveTime.setVisibility(View.VISIBLE);
            mTvLiveTime.setText(live.getSub_title());
        }

        mLiveOrderAvatar.setVisibility(View.GONE);
        mTvOrderInfo.setVisibility(View.GONE);
        // Booker avatars and the count appear only when the session is not playing and the
        // head-image array is non-empty.
        if (live.getState_style() != ItemButtonStatusWidget.STATE_PLAYING && live.getBespeak_head_img() != null && live.getBespeak_head_img().length > 0) {
            mLiveOrderAvatar.setVisibility(View.VISIBLE);
            mTvOrderInfo.setVisibility(View.VISIBLE);
            mLiveOrderAvatar.setAvatarListUrl(live.getBespeak_head_img());
            // For example, a booking count of 120 gives "120人已预约" ("120 people have booked").
            mTvOrderInfo.setText(String.format("%s人已预约", live.getBespeak_num()));
        }

        setButtonStatusInfo(live);
    }


    /**
     * Shared by the live-section click and the booking button. If the item, its theory entity or
     * its large live is missing, it returns without navigating or tracking.
     */
    private void jumpLivePageUrl() {
        if (mData == null || mData.getDiscoveryTheory() == null || mData.getDiscoveryTheory().getLarge_live() == null) {
            return;
        }

        DiscoveryTheory.TheoryLive item = mData.getDiscoveryTheory().getLarge_live();
        skipByUri(item.getPage_url(), mData.getPageId());
        clickTrack(mData, item.getCourse_title(), "", item.getStat_info());
    }

    /**
     * Picks one of three styles. Playing is checked first, so a live that is both playing and
     * booked shows "直播中" ("live now"). Next, is_bespeak 1 gives "已预约" ("booked"); anything else
     * gives "预约" ("book").
     */
    private void setButtonStatusInfo(DiscoveryTheory.TheoryLive live) {
        if (live == null) {
            return;
        }

        String text;
        if (live.getState_style() == ItemButtonStatusWidget.STATE_PLAYING) {
            mLiveBtnStatus.setStatusStyle(R.drawable.shape_cr_4c000000_r12,
                    0,
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff"));
            text = "直播中";
        } else if (live.getIs_bespeak() == 1) {
            mLiveBtnStatus.setStatusStyle(R.drawable.shape_cr_4c000000_r12,
                    R.drawable.shape_cr_f5f5f5_r12,
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#888d98"));
            text = "已预约";
        } else {
            mLiveBtnStatus.setStatusStyle(R.drawable.shape_cr_4c000000_r12,
                    R.drawable.shape_cr_fdcd00_r12,
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#333333"));
            text = "预约";
        }
        // The widget receives the raw state style together with the chosen label.
        mLiveBtnStatus.setStatus(live.getState_style(), text);
    }

    @Override
    public void setData(DiscoveryTheoryItem data) {
        this.mData = data;
        // With no theory entity nothing is updated, so the views keep whatever the previous bind
        // set.
        if (data.getDiscoveryTheory() != null) {
            ImageLoader2.displayImagePlaceholder(mContext, mData.getDiscoveryTheory().getTeacher_img(), ivTeacherAvatar, R.mipmap.bg_eltalix_default_075);
            // The background drawable and the teacher info text come from the item wrapper, not
            // from the theory entity.
            vCoursePackageBg.setBackground(mData.getTopBgDrawable());
            ImageLoader2.displayImage(mContext, mData.getDiscoveryTheory().getBg_img_url(), mIvRightIcon);


            tvCourseTitle.setText(mData.getDiscoveryTheory().getColumn_name());
            tvTeacherName.setText(mData.getTeacherInfoRichText());
            mAdapter.setNewData(mData.getDiscoveryTheory().getSeries_list());
            // The theory's bg_rgb string becomes the background colour of the live section.
            initLiveUi(mData.getDiscoveryTheory().getLarge_live(), mData.getDiscoveryTheory().getBg_rgb());
        }
    }

}
