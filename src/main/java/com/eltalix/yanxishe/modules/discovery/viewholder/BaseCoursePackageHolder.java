/*
 * Binds a discovery course-package card. initView looks up the views once and builds a horizontal
 * nested course list. setData copies a package's fields into those views, showing or hiding each
 * optional block, and feeds the package's course list to the nested adapter. Most blocks are first
 * set to GONE and shown only when their field is non-empty, so a recycled holder does not keep the
 * previous item's views. mData is shared with the nested adapter and its click listener, which
 * read the keywords and stat info of whatever item is bound at that moment.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePackage;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.widget.KeyWordTextView;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.eltalix.yanxishe.widget.CourseFolderButton;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import router.Router;

import java.util.ArrayList;
import java.util.List;

public class BaseCoursePackageHolder extends DiscoveryBaseViewHolder<DiscoveryCoursePackageItem> {
    private ImageView mIvTeacherAvatar;
    private ImageView mIvNewTag;
    private ImageView mIvLeftBottomImg;
    private TextView mTvLeftTopLable;
    private TextView mTvUnlockTimer;

    private KeyWordTextView mTvCourseTitle;
    private KeyWordTextView mTvTeacherName;
    private TextView mTvChapter;
    protected RecyclerView mRvCourse;
    private TextView mTvBuy;
    private TextView mTvPhaseDesc;
    /**
     * The item last passed to setData. The nested course adapter and its click listener read it
     * when they run, so they always use the current item's search keywords and stat info.
     */
    protected DiscoveryCoursePackageItem mData;
    private SDAvatarListLayout mLayoutAvatarList;
    private TextView mTvActorNumDesc;
    private View mNewPhaseBg;
    private TextView mNewPhaseInfo;
    private TextView mNewPhaseJoin;
    /**
     * Adapter for the nested course row. It is created once with no data in initView and refilled
     * by setData through setNewData.
     */
    private BaseQuickAdapter<DiscoveryCoursePackage.PackageCourse, BaseViewHolder> mAdapter;
    protected LinearLayoutManager linearLayoutManager;
    private CourseFolderButton mCourseAddToStudy;

    public BaseCoursePackageHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        // Must run before setData, which dereferences every view looked up here without null
        // checks.
        mTvCourseTitle = getView(R.id.tv_course_title);
        mCourseAddToStudy = getView(R.id.tv_add_to_study);
        mTvTeacherName = getView(R.id.tv_teacher_name);
        mTvChapter = getView(R.id.tv_chapter);
        mTvUnlockTimer = getView(R.id.tv_unlock_time);
        mIvTeacherAvatar = getView(R.id.iv_teacher_avatar);
        mIvNewTag = getView(R.id.iv_new_tag);
        mTvLeftTopLable = getView(R.id.tv_left_top_lable);
        mIvLeftBottomImg = getView(R.id.iv_left_bottom_img);
        mRvCourse = getView(R.id.rv_course);
        mTvPhaseDesc = getView(R.id.tv_phase_desc);
        mTvBuy = getView(R.id.tv_buy);
        mLayoutAvatarList = getView(R.id.layout_avatar_list);
        mTvActorNumDesc = getView(R.id.tv_actor_num_desc);
        mNewPhaseBg = getView(R.id.new_phase_bg);
        mNewPhaseInfo = getView(R.id.tv_new_phase_info);
        mNewPhaseJoin = getView(R.id.tv_new_phase_join);

        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvCourse.setLayoutManager(linearLayoutManager);
        // The transparent 8dp divider only adds a gap between the horizontally scrolling course
        // cells.
        mRvCourse.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(8f))
                .build());
        mAdapter = new BaseQuickAdapter<DiscoveryCoursePackage.PackageCourse, BaseViewHolder>(R.layout.item_base_course_package_course_item, null) {

            @Override
            protected void convert(BaseViewHolder helper, DiscoveryCoursePackage.PackageCourse course) {
                // setGone takes isFreeTrial as its visibility flag: the trial badge shows for
                // free-trial courses and is gone otherwise.
                helper.setGone(R.id.tv_try_see,course.isFreeTrial());
                KeyWordTextView textView = helper.getView(R.id.tv_course_name);
                // Keywords come from the outer holder's mData, so setData must assign mData before
                // setNewData triggers binding, as it does.
                textView.highlightKeywords(course.getName(), BaseCoursePackageHolder.this.mData.getSearchKeyWords(), R.color.orange01);

                KeyWordTextView teacherTextView = helper.getView(R.id.tv_teacher);
                teacherTextView.highlightKeywords(course.getTeacher_name(), BaseCoursePackageHolder.this.mData.getSearchKeyWords(), R.color.orange01);
            }
        };
        mRvCourse.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiscoveryCoursePackage.PackageCourse course = (DiscoveryCoursePackage.PackageCourse) adapter.getItem(position);
                // Courses without a page URL are neither opened nor tracked.
                if (course != null && !TextUtils.isEmpty(course.getPage_url())) {
                    Router.getInstance().build(Uri.parse(course.getPage_url())).navigation(mContext);

                    // 专辑下课程点击埋点
                    JsonObject statInfo = mData.getStatInfo().deepCopy();
                    // deepCopy keeps the added content_type out of the JsonObject held by the
                    // item, so repeated clicks do not change the item's own stat info.
                    statInfo.addProperty("content_type", "课程");
                    clickTrack(mData, "单课", course.getCourse_id(), statInfo);
                }
            }
        });
    }

    public BaseCoursePackageHolder(View itemView, BaseQuickAdapter adapter, IBaseMultiCallBack callBack) {
        super(itemView, adapter, callBack);
    }

    @Override
    public void setData(DiscoveryCoursePackageItem t) {
        // mData is set before the null check. An item without a package still becomes the bound
        // item, while the views keep what they last showed.
        mData = t;

        if (t.getDiscoveryCoursePackage() == null) {
            return;
        }
        final DiscoveryCoursePackage coursePackage = t.getDiscoveryCoursePackage();

        mTvCourseTitle.highlightKeywords(coursePackage.getPackage_name(), mData.getSearchKeyWords(),
                R.color.orange01);

        ImageLoader2.displayImagePlaceholder(mContext, coursePackage.getTeacher_img(),
                mIvTeacherAvatar, R.mipmap.bg_eltalix_default_075);

        // The phase description wins over teacher names. At most one of the two shows, and neither
        // shows when both are empty.
        mTvPhaseDesc.setVisibility(View.GONE);
        mTvTeacherName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getPhase_desc())) {
            mTvPhaseDesc.setVisibility(View.VISIBLE);
            mTvPhaseDesc.setText(coursePackage.getPhase_desc());
        } else if (!TextUtils.isEmpty(coursePackage.getTeachers_name())) {
            mTvTeacherName.setVisibility(View.VISIBLE);
            mTvTeacherName.highlightKeywords(createTeacherInfoRichText(coursePackage.getTeachers_name()),
                    mData.getSearchKeyWords(), R.color.orange01);
        }

        mLayoutAvatarList.setVisibility(View.GONE);
        mTvActorNumDesc.setVisibility(View.GONE);
        // The avatars and the count text show together, keyed only on the count text being
        // non-empty.
        if (!TextUtils.isEmpty(coursePackage.getActor_num_desc())) {
            mLayoutAvatarList.setAvatarListUrl(coursePackage.getActor_head_imgs());
            mTvActorNumDesc.setText(coursePackage.getActor_num_desc());

            mLayoutAvatarList.setVisibility(View.VISIBLE);
            mTvActorNumDesc.setVisibility(View.VISIBLE);
        }

        mTvChapter.setVisibility(View.GONE);
        mTvUnlockTimer.setVisibility(View.GONE);
        // Exactly one of unlock time and study progress is visible. Progress is the fallback
        // whenever unlock time is empty, even if progress itself is empty.
        if (!TextUtils.isEmpty(coursePackage.getUnlock_time())) {
            mTvUnlockTimer.setVisibility(View.VISIBLE);

            mTvUnlockTimer.setText(coursePackage.getUnlock_time());
        } else {
            mTvChapter.setVisibility(View.VISIBLE);

            mTvChapter.setText(coursePackage.getStudy_progress());
        }

        mTvBuy.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getButton())) {
            mTvBuy.setVisibility(View.VISIBLE);
            mTvBuy.setText(coursePackage.getButton());

            // States 0 and 2 get the same grey03 text on the f8f8f8 background; state 1 gets
            // grey01 on fdcd00. Any other value sets no style, so the view keeps whatever text
            // color and background it had.
            if (coursePackage.getButton_state() == 0) {
                mTvBuy.setTextColor(ResourceUtils.getColor(R.color.grey03));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r10);

            } else if (coursePackage.getButton_state() == 1) {
                mTvBuy.setTextColor(ResourceUtils.getColor(R.color.grey01));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_fdcd00_r10);

            } else if (coursePackage.getButton_state() == 2) {
                mTvBuy.setTextColor(ResourceUtils.getColor(R.color.grey03));
                mTvBuy.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r10);
            }
        } else {
            mTvBuy.setVisibility(View.GONE);

        }

        // An empty or missing course list hides the row; setNewData is only called for a non-empty
        // list.
        if (!CollectionUtils.isEmpty(coursePackage.getCourse_list())) {
            mAdapter.setNewData(coursePackage.getCourse_list());
            mRvCourse.setVisibility(View.VISIBLE);
        } else {
            mRvCourse.setVisibility(View.GONE);
        }

        // A new listener on each bind replaces the old one and captures this item's package, so
        // card clicks act on the currently bound data. Only a non-empty page URL triggers
        // navigation and tracking.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(coursePackage.getPage_url())) {
                    Router.getInstance().build(Uri.parse(coursePackage.getPage_url())).navigation(mContext);

                    clickTrack(t);
                }
            }
        });

        mNewPhaseBg.setVisibility(View.GONE);
        mNewPhaseInfo.setVisibility(View.GONE);
        mNewPhaseJoin.setVisibility(View.GONE);

        // The background shows whenever phase info exists, even when its text and button are both
        // empty.
        DiscoveryCoursePackage.PhaseInfo phaseInfo = coursePackage.getNew_phase_info();
        if (phaseInfo != null) {
            mNewPhaseBg.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(phaseInfo.getDesc())) {
                mNewPhaseInfo.setVisibility(View.VISIBLE);
                mNewPhaseInfo.setText(createNewPhaseInfoRichText(phaseInfo.getDesc(),
                        phaseInfo.getTime_desc()));
            }

            if (!TextUtils.isEmpty(phaseInfo.getButton())) {
                mNewPhaseJoin.setText(phaseInfo.getButton());
                mNewPhaseJoin.setVisibility(View.VISIBLE);
            }
        }

        mIvNewTag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getRight_top_img())) {
            // computeHdSize returns an array whose first two entries become the badge's pixel
            // width and height. The layout params are applied before the image is loaded into the
            // view.
            float[] arry = ImageSizeUtils.computeHdSize(
                    coursePackage.getRight_top_img(),
                    28,
                    14
            );

            mIvNewTag.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvNewTag.getLayoutParams();
            layoutParams.width = (int) arry[0];
            layoutParams.height = (int) arry[1];
            mIvNewTag.setLayoutParams(layoutParams);
            ImageLoader2.displayImage(mContext, coursePackage.getRight_top_img(), mIvNewTag);
        }

        mTvLeftTopLable.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getLeft_top_text())) {
            mTvLeftTopLable.setVisibility(View.VISIBLE);
            mTvLeftTopLable.setText(coursePackage.getLeft_top_text());
        }

        mIvLeftBottomImg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackage.getLeft_bottom_img())) {
            // Sized the same way as the right-top badge, from the first two entries of the
            // returned array.
            float[] arry = ImageSizeUtils.computeHdSize(
                    coursePackage.getLeft_bottom_img(),
                    28,
                    14
            );
            mIvLeftBottomImg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvLeftBottomImg.getLayoutParams();
            layoutParams.width = (int) arry[0];
            layoutParams.height = (int) arry[1];

            mIvLeftBottomImg.setLayoutParams(layoutParams);
            ImageLoader2.displayImage(mContext, coursePackage.getLeft_bottom_img(),
                    mIvLeftBottomImg);
        }
        mCourseAddToStudy.bindData(coursePackage.couldAddStudying(), coursePackage.hasAddToStudy(), coursePackage.getTeacher_img(),
                coursePackage.getPackage_id(), null, 1);


    }


    /**
     * Turns teacher names marked with <b> tags into a spannable in which the segments the splitter
     * flags as special are bold. If splitting yields null or nothing, the raw string is returned
     * unchanged, tags included.
     */
    private CharSequence createTeacherInfoRichText(String teacherNames) {
        CharSequence text = teacherNames;

        List<RichText> richTexts = TextMixUtils.splitRichText(teacherNames, "<b>", "</b>");
        if (richTexts != null && richTexts.size() > 0) {
            for (RichText richText : richTexts) {
                if (richText.isSpecial()) {
                    richText.setBold(true);
                }
            }

            text = TextMixUtils.buildSpannableIgnoringContext(richTexts, mContext);
        }

        return text;
    }

    /**
     * Builds the description in orange followed by the time in blue-grey. The space appended to
     * desc separates them, so desc "A" and time "B" yield "A B". Either part may be empty; with
     * both empty the result is an empty string.
     */
    private CharSequence createNewPhaseInfoRichText(String desc, String time) {
        List<RichText> richTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(desc)) {
            RichText richText = new RichText();
            richText.setStr(desc + " ");
            richText.setTextColorId(R.color.orange01);

            richTexts.add(richText);
        }

        if (!TextUtils.isEmpty(time)) {
            RichText richText = new RichText();
            richText.setStr(time);
            richText.setTextColorId(R.color.blueGrey_100);

            richTexts.add(richText);
        }

        if (!CollectionUtils.isEmpty(richTexts)) {
            return TextMixUtils.buildSpannableWithoutContext(richTexts);
        }

        return "";
    }
}
