/*
 * Binds the boutique guide card, which shows the first column of the guide as a big card with up
 * to three series-course chips and the second column, if present, as a small card. Click listeners
 * for both cards are created once in initView and read mData when clicked, so they follow whatever
 * item was bound last. setData rebinds text, colours, images and chip layout on each call. Each
 * chip gets its own listener, and every click opens the target's page_url through skipByUri and
 * then records a click event.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryBoutiqueGuide;
import com.eltalix.yanxishe.modules.discovery.entity.SeriesCourse;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoutiqueItem;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

public class DiscoveryBoutiqueGuideHolder extends DiscoveryBaseViewHolder<DiscoveryBoutiqueItem> {

    private CardView mVBigCardBg;
    private ImageView mIvBigCardTeacherAvatar;
    private TextView mTvBigCardTeacherInfo;
    private TextView mTvBigCardLable;
    private TextView mTvCourseOne;
    private TextView mTvCourseTwo;
    private TextView mTvCourseThree;
    private TextView mTvBigCardTitle;
    private View mBgCourseOne;
    private View mBgCourseTwo;
    private View mBgCourseThree;
    private TextView mTvSmallCardTitle;
    private TextView mTvSmallCardLable;
    private TextView mTvSmallCardTeacherInfo;
    private CardView mVSmalCardBg;
    private ImageView mIvSmallCardTacherAvatar;
    private Group mSmallCardGroup;
    /**
     * The item from the latest setData, including null. Both card listeners read it at click time.
     */
    private DiscoveryBoutiqueItem mData;

    public DiscoveryBoutiqueGuideHolder(View v, BaseQuickAdapter listAdapter, IBaseMultiCallBack data) {
        super(v, listAdapter, data);
    }

    @Override
    public void initView() {
        mVBigCardBg = (CardView) getView(R.id.v_big_card_bg);
        mIvBigCardTeacherAvatar = (ImageView) getView(R.id.iv_big_card_teacher_avatar);
        mTvBigCardTeacherInfo = (TextView) getView(R.id.tv_big_card_teacher_info);
        mTvBigCardLable = (TextView) getView(R.id.tv_big_card_lable);
        mTvCourseOne = (TextView) getView(R.id.tv_course_one);
        mBgCourseOne = getView(R.id.bg_course_one);
        mTvCourseTwo = (TextView) getView(R.id.tv_course_two);
        mBgCourseTwo = getView(R.id.bg_course_two);
        mTvCourseThree = (TextView) getView(R.id.tv_course_three);
        mBgCourseThree = getView(R.id.bg_course_three);
        mTvBigCardTitle = (TextView) getView(R.id.tv_big_card_title);
        mTvSmallCardTitle = (TextView) getView(R.id.tv_small_card_title);
        mTvSmallCardLable = (TextView) getView(R.id.tv_small_card_lable);
        mTvSmallCardTeacherInfo = (TextView) getView(R.id.tv_small_card_teacher_info);
        mVSmalCardBg = (CardView) getView(R.id.v_smal_card_bg);
        mIvSmallCardTacherAvatar = (ImageView) getView(R.id.iv_small_card_teacher_avatar);
        mSmallCardGroup = (Group) getView(R.id.small_card_group);

        // Opens column 0 and tracks its column name. It is wired to the big card background, title
        // and teacher info, but not the avatar. A missing guide or an empty column list makes a
        // click do nothing.
        View.OnClickListener bigListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }

                if (mData.getDiscoveryBoutiqueGuide() == null) {
                    return;
                }

                if (!CollectionUtils.isValidIndex(mData.getDiscoveryBoutiqueGuide().getColumn_list(), 0)) {
                    return;
                }

                skipByUri(mData.getDiscoveryBoutiqueGuide().getColumn_list().get(0).getPage_url(), mData.getPageId());

                clickTrackWithElementName(mData, mData.getDiscoveryBoutiqueGuide().getColumn_list().get(0).getColumn_name());
            }
        };

        mVBigCardBg.setOnClickListener(bigListener);
        mTvBigCardTitle.setOnClickListener(bigListener);
        mTvBigCardTeacherInfo.setOnClickListener(bigListener);

        // Same as the big-card listener but for column 1, wired to the small card's avatar, title
        // and teacher info.
        View.OnClickListener smallClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mData == null) {
                    return;
                }

                if (mData.getDiscoveryBoutiqueGuide() == null) {
                    return;
                }

                if (!CollectionUtils.isValidIndex(mData.getDiscoveryBoutiqueGuide().getColumn_list(), 1)) {
                    return;
                }

                skipByUri(mData.getDiscoveryBoutiqueGuide().getColumn_list().get(1).getPage_url(), mData.getPageId());

                clickTrackWithElementName(mData, mData.getDiscoveryBoutiqueGuide().getColumn_list().get(1).getColumn_name());
            }
        };

        mIvSmallCardTacherAvatar.setOnClickListener(smallClickListener);
        mTvSmallCardTitle.setOnClickListener(smallClickListener);
        mTvSmallCardTeacherInfo.setOnClickListener(smallClickListener);
    }

    @Override
    public void setData(DiscoveryBoutiqueItem data) {
        // Stored before the checks, so clicks on a holder bound to null or an empty guide are
        // ignored.
        mData = data;

        if (data == null) {
            return;
        }

        if (data.getDiscoveryBoutiqueGuide() == null || CollectionUtils.isEmpty(data.getDiscoveryBoutiqueGuide().getColumn_list())) {
            // With no columns, it returns without touching the views.
            return;
        }

        DiscoveryBoutiqueGuide boutiqueGuide = data.getDiscoveryBoutiqueGuide();
        //动态调整
        if (boutiqueGuide.getColumn_list().size() > 1) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mBgCourseOne.getLayoutParams();
            lp.leftToLeft = R.id.big_card_layout;
            lp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            lp.rightToRight = R.id.big_card_layout;
            lp.horizontalBias = 0.95f;
            lp.matchConstraintMaxWidth = ScreenUtils.getInstance().dpToPx(116f);
            mBgCourseOne.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mBgCourseOne.getLayoutParams();
            lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            lp.leftToRight = R.id.iv_big_card_teacher_avatar;
            lp.rightToRight = R.id.big_card_layout;
            lp.horizontalBias = 0.85f;
            lp.matchConstraintMaxWidth = ScreenUtils.getInstance().dpToPx(116f);
            mBgCourseOne.setLayoutParams(lp);
        }

        DiscoveryBoutiqueGuide.ColumnCourse bigColumnCourse;
        if (CollectionUtils.isValidIndex(boutiqueGuide.getColumn_list(), 0)) {
            bigColumnCourse = boutiqueGuide.getColumn_list().get(0);
            // bg_rgb must be a string Color.parseColor accepts, such as #RRGGBB. Otherwise the
            // call throws.
            mVBigCardBg.setCardBackgroundColor(Color.parseColor(bigColumnCourse.getBg_rgb()));
            ImageLoader2.displayImage(mContext, bigColumnCourse.getTeacher_img(), mIvBigCardTeacherAvatar);
            mTvBigCardLable.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(bigColumnCourse.getLeft_top_text())) {
                mTvBigCardLable.setVisibility(View.VISIBLE);
                mTvBigCardLable.setText(bigColumnCourse.getLeft_top_text());
            }

            mTvBigCardTitle.setText(bigColumnCourse.getColumn_name());

            mTvBigCardTeacherInfo.setText(bigColumnCourse.getTeacherInfoRichText());

            // All three chips are hidden before the series list is read, so a shorter list does
            // not leave chips from an earlier item visible.
            mTvCourseOne.setVisibility(View.GONE);
            mBgCourseOne.setVisibility(View.GONE);
            mTvCourseTwo.setVisibility(View.GONE);
            mBgCourseTwo.setVisibility(View.GONE);
            mTvCourseThree.setVisibility(View.GONE);
            mBgCourseThree.setVisibility(View.GONE);

            // Only the first three series courses are shown. For example, a list of five shows the
            // first three chips, and a list of one shows only chip one.
            if (CollectionUtils.isValidIndex(bigColumnCourse.getSeries_list(), 0)) {
                initSeriesCourseUi(mData, bigColumnCourse.getSeries_list().get(0), mTvCourseOne, mBgCourseOne);
            }

            if (CollectionUtils.isValidIndex(bigColumnCourse.getSeries_list(), 1)) {
                initSeriesCourseUi(mData, bigColumnCourse.getSeries_list().get(1), mTvCourseTwo, mBgCourseTwo);
            }

            if (CollectionUtils.isValidIndex(bigColumnCourse.getSeries_list(), 2)) {
                initSeriesCourseUi(mData, bigColumnCourse.getSeries_list().get(2), mTvCourseThree, mBgCourseThree);
            }
        }

        DiscoveryBoutiqueGuide.ColumnCourse smallColumnCourse;
        // Hidden by default and shown only when a second column exists.
        mSmallCardGroup.setVisibility(View.GONE);
        if (CollectionUtils.isValidIndex(boutiqueGuide.getColumn_list(), 1)) {
            mSmallCardGroup.setVisibility(View.VISIBLE);
            smallColumnCourse = boutiqueGuide.getColumn_list().get(1);
            mVSmalCardBg.setCardBackgroundColor(Color.parseColor(smallColumnCourse.getBg_rgb()));
            ImageLoader2.displayImage(mContext, smallColumnCourse.getTeacher_img(), mIvSmallCardTacherAvatar);
            mTvSmallCardLable.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(smallColumnCourse.getLeft_top_text())) {
                mTvSmallCardLable.setVisibility(View.VISIBLE);
                mTvSmallCardLable.setText(smallColumnCourse.getLeft_top_text());
            }
            mTvSmallCardTitle.setText(smallColumnCourse.getColumn_name());
            mTvSmallCardTeacherInfo.setText(smallColumnCourse.getTeacherInfoRichText());
        }
    }

    /**
     * Shows one chip with the series name and installs a new listener on it on each bind, which
     * replaces the listener from the earlier item.
     */
    private void initSeriesCourseUi(DiscoveryBoutiqueItem data, SeriesCourse seriesCourse, TextView tv, View bg) {
        tv.setVisibility(View.VISIBLE);
        bg.setVisibility(View.VISIBLE);
        tv.setText(seriesCourse.getName());

        View.OnClickListener bigListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipByUri(seriesCourse.getPage_url(), data.getPageId());

                // The element name is the series name, no content number is passed, and the
                // series' stat_info is merged after the item's own stat info.
                clickTrack(data, seriesCourse.getName(), "", seriesCourse.getStat_info());
            }
        };

        tv.setOnClickListener(bigListener);
        bg.setOnClickListener(bigListener);
    }
}
