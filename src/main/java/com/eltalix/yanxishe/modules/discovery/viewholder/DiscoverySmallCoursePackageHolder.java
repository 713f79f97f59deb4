/*
 * Binds a course-package list item to a card: the title and teacher text with search keywords
 * highlighted, the teacher avatar, a status line, an optional action button, an optional new-phase
 * strip, and up to three corner badges. initView must run before setData, because setData writes
 * through the view fields that initView caches. Before each optional section is filled, setData
 * hides its views, so what shows depends only on the fields of the item being bound. A tap
 * anywhere on the card opens the package's page URL through Router and then records the click.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePackage;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.widget.KeyWordTextView;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.permission.ImageLoader2;
import router.Router;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySmallCoursePackageHolder extends DiscoveryBaseViewHolder<DiscoveryCoursePackageItem> {

    /**
     * Item from the latest setData call; its search keywords drive the orange highlighting in the
     * title and teacher name.
     */
    protected DiscoveryCoursePackageItem mData;
    private ImageView mIvNewTag;
    private TextView mTvLeftTopLable;
    private ImageView mIvLeftBottomImg;
    private KeyWordTextView mTvCourseTitle;
    private ImageView mIvTeacherAvatar;
    private KeyWordTextView mTvTeacherName;
    private TextView mTvPhaseDesc;
    private TextView mTvChapter;
    private TextView mTvUnlockTimer;
    private TextView mTvBuy;

    private View mNewPhaseBg;
    private TextView mNewPhaseInfo;
    private TextView mNewPhaseJoin;

    /**
     * Package-private constructor without a callback; the public one below also hands an
     * IBaseMultiCallBack to the base class.
     */
    DiscoverySmallCoursePackageHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Joins two optional parts into one styled line: the first in orange with a trailing space,
     * the second in blueGrey_100. For example, ("Phase 3", "starts soon") gives "Phase 3 " in
     * orange followed by "starts soon" in grey. If only the second part is set, that part appears
     * alone in grey. If both are empty, the result is "".
     */
    private CharSequence createNewPhaseInfoRichText(String strOne, String strTwo) {
        List<RichText> richTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(strOne)) {
            RichText richText = new RichText();
            richText.setStr(strOne + " ");
            richText.setTextColorId(R.color.orange01);
            richTexts.add(richText);
        }
        if (!TextUtils.isEmpty(strTwo)) {
            RichText richText = new RichText();
            richText.setStr(strTwo);
            richText.setTextColorId(R.color.blueGrey_100);
            richTexts.add(richText);
        }
        // With no segments the method returns "" rather than an empty spannable, so setText simply
        // clears the view.
        if (!CollectionUtils.isEmpty(richTexts)) {
            return TextMixUtils.buildSpannableWithoutContext(richTexts);
        } else {
            return "";
        }
    }
    /**
     * Splits the name on <b>…</b> markers and bolds every segment that the split flags as special.
     * If the split yields null or no segments, the raw string is returned unchanged, markers
     * included.
     */
    private CharSequence createTeacherInfoRichText(String teachersName) {
        CharSequence result = teachersName;
        List<RichText> richTexts = TextMixUtils.splitRichText(teachersName,"<b>","</b>");
        if(richTexts != null && richTexts.size() > 0){
            for (RichText richText : richTexts) {
                if(richText.isSpecial()){
                    richText.setBold(true);
                }
            }
            result = TextMixUtils.buildSpannableIgnoringContext(richTexts,mContext);
        }
        return result;
    }

    /**
     * Looks up and caches every view once, so that setData does not search the layout again on
     * each bind.
     */
    @Override
    public void initView() {
        mTvCourseTitle = (KeyWordTextView) getView(R.id.tv_course_title);
        mTvTeacherName = (KeyWordTextView) getView(R.id.tv_teacher_name);
        mIvTeacherAvatar = (ImageView) getView(R.id.iv_teacher_avatar);
        mIvNewTag = (ImageView) getView(R.id.iv_new_tag);
        mTvLeftTopLable = (TextView) getView(R.id.tv_left_top_lable);
        mIvLeftBottomImg = (ImageView) getView(R.id.iv_left_bottom_img);
        mTvPhaseDesc = (TextView) getView(R.id.tv_phase_desc);
        mTvChapter = (TextView) getView(R.id.tv_chapter);
        mTvUnlockTimer = (TextView) getView(R.id.tv_unlock_time);
        mTvBuy = (TextView) getView(R.id.tv_buy);
        mNewPhaseBg = getView(R.id.new_phase_bg);
        mNewPhaseInfo = (TextView) getView(R.id.tv_new_phase_info);
        mNewPhaseJoin = (TextView) getView(R.id.tv_new_phase_join);

    }

    public DiscoverySmallCoursePackageHolder(View itemView, final BaseQuickAdapter adapter, IBaseMultiCallBack callBack) {
        super(itemView, adapter, callBack);
    }

    @Override
    public void setData(final DiscoveryCoursePackageItem item) {
        // mData is stored before the null check, so it always points at the latest item, even when
        // that item has no package and nothing else is drawn.
        mData = item;
        if (item.getDiscoveryCoursePackage() == null) {
            return;
        }
        final DiscoveryCoursePackage coursePackage = item.getDiscoveryCoursePackage();

        mTvCourseTitle.highlightKeywords(coursePackage.getPackage_name(),mData.getSearchKeyWords(), R.color.orange01);
        ImageLoader2.displayImagePlaceholder(mContext, coursePackage.getTeacher_img(), mIvTeacherAvatar, R.mipmap.bg_eltalix_default_075);

        //phase_desc  和 teachers_name 只能有一个
        mTvPhaseDesc.setVisibility(View.GONE);
        // Only one of the two lines is ever shown, and phase_desc wins. If both phase_desc and
        // teachers_name are non-empty, only the phase description appears.
        mTvTeacherName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getPhase_desc())) {
            mTvPhaseDesc.setVisibility(View.VISIBLE);
            mTvPhaseDesc.setText(coursePackage.getPhase_desc());
        }else if(!TextUtils.isEmpty(coursePackage.getTeachers_name())) {
            mTvTeacherName.setVisibility(View.VISIBLE);
            // The bold spans are built first, and keyword highlighting is then applied on top of
            // that styled text.
            mTvTeacherName.highlightKeywords(createTeacherInfoRichText(coursePackage.getTeachers_name()),mData.getSearchKeyWords(), R.color.orange01);
        }

        //unlock_time 不为空 study_progress 为隐藏状态
        mTvChapter.setVisibility(View.GONE);
        // A non-empty unlock_time replaces the study progress line. Otherwise study_progress is
        // shown, even if it is empty.
        mTvUnlockTimer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getUnlock_time())) {
            mTvUnlockTimer.setVisibility(View.VISIBLE);
            mTvUnlockTimer.setText(coursePackage.getUnlock_time());
        } else {
            mTvChapter.setVisibility(View.VISIBLE);
            mTvChapter.setText(coursePackage.getStudy_progress());
        }

        //按钮状态 button_state
        mTvBuy.setVisibility(View.GONE);
        // The button appears only when it has text; button_state then picks its text color and
        // background shape.
        if (!TextUtils.isEmpty(coursePackage.getButton())) {
            mTvBuy.setVisibility(View.VISIBLE);
            mTvBuy.setText(coursePackage.getButton());
            // States 0 and 2 share the grey03 text on the same shape. State 1 uses grey01 text on
            // the other shape.
            if (coursePackage.getButton_state() == 0) {
                mTvBuy.setTextColor((ResourceUtils.getColor(R.color.grey03)));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r10);
            } else if (coursePackage.getButton_state() == 1) {
                mTvBuy.setTextColor((ResourceUtils.getColor(R.color.grey01)));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_fdcd00_r10);
            } else if (coursePackage.getButton_state() == 2) {
                mTvBuy.setTextColor((ResourceUtils.getColor(R.color.grey03)));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r10);
            }
        } else {
            mTvBuy.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, and it captures this bind's coursePackage. With an
        // empty page_url, a tap neither navigates nor tracks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(coursePackage.getPage_url())) {
                    Router.getInstance()
                            .build(Uri.parse(coursePackage.getPage_url()))
                            .navigation(mContext);
                    // Tracking runs only after a navigation has actually been started.
                    clickTrack(item);
                }
            }
        });

        //新 phase
        mNewPhaseBg.setVisibility(View.GONE);
        mNewPhaseInfo.setVisibility(View.GONE);
        mNewPhaseJoin.setVisibility(View.GONE);
        DiscoveryCoursePackage.PhaseInfo phaseInfo = coursePackage.getNew_phase_info();
        // The strip background shows whenever phase info exists, even if both its description and
        // its button are empty.
        if (phaseInfo != null) {
            mNewPhaseBg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phaseInfo.getDesc())) {
                mNewPhaseInfo.setVisibility(View.VISIBLE);
                // time_desc is only ever shown together with a non-empty desc, because both are
                // passed in inside this check.
                mNewPhaseInfo.setText(createNewPhaseInfoRichText(phaseInfo.getDesc(), phaseInfo.getTime_desc()));
            }
            if(!TextUtils.isEmpty(phaseInfo.getButton())){
                mNewPhaseJoin.setText(phaseInfo.getButton());
                mNewPhaseJoin.setVisibility(View.VISIBLE);
            }
        }




        //标签
        mIvNewTag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getRight_top_img())) {
            // Badge size is derived from the image URL with 28 and 14 as inputs; element 0 is used
            // as the width and element 1 as the height.
            float[] size = ImageSizeUtils.computeHdSize(coursePackage.getRight_top_img(), 28, 14);
            mIvNewTag.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvNewTag.getLayoutParams();
            // The casts truncate the computed float sizes to whole numbers.
            layoutParams.width = (int) size[0];
            layoutParams.height = (int) size[1];
            mIvNewTag.setLayoutParams(layoutParams);
            ImageLoader2.displayImage(mContext,coursePackage.getRight_top_img(),mIvNewTag);
        }
        mTvLeftTopLable.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getLeft_top_text())) {
            mTvLeftTopLable.setVisibility(View.VISIBLE);
            mTvLeftTopLable.setText(coursePackage.getLeft_top_text());
        }
        mIvLeftBottomImg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getLeft_bottom_img())) {
            // The bottom-left badge is sized and loaded exactly the same way as the top-right one.
            float[] size = ImageSizeUtils.computeHdSize(coursePackage.getLeft_bottom_img(), 28, 14);
            mIvLeftBottomImg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvLeftBottomImg.getLayoutParams();
            layoutParams.width = (int) size[0];
            layoutParams.height = (int) size[1];
            mIvLeftBottomImg.setLayoutParams(layoutParams);
            ImageLoader2.displayImage(mContext,coursePackage.getLeft_bottom_img(),mIvLeftBottomImg);
        }
    }
}
