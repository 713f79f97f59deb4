/*
 * Binds one subject card in a multi-item list. initView must run first: it looks up each child
 * view once, including three fixed avatar slots, and prepares a looping Lottie status icon that
 * starts hidden. setData then fills those views from the SubjectItem's Subject. Most views are set
 * on both sides of each condition, because a reused holder would otherwise keep the previous row's
 * state. Clicks open the subject's or related course's URI and, when the callback is an
 * IOnSquareItemClick, also report the topic or course id to it.
 */
package com.eltalix.yanxishe.modules.trtc.viewholder;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.UriUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.trtc.entity.Subject;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectCourse;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectItem;
import com.eltalix.yanxishe.widget.CircleImageView;

public class SubjectHolder extends AbsBaseMultiViewHolder<SubjectItem> {
    private LinearLayout layoutMain;
    private LinearLayout layoutInfo;
    private TextView topicTitle;
    private TextView textTime;
    private ImageView imageDivider;
    private TextView textDuration;
    private LinearLayout llCourse;
    private TextView tvCourseTitle;
    private TextView tvRelateTitle;
    private TextView tvBtn;
    private RelativeLayout rootAvatar;
    /**
     * Parallel arrays of avatar containers and images, so a card never shows more than three
     * avatars.
     */
    private RelativeLayout[] layoutAvatars;
    private CircleImageView[] imageAvatars;
    private TextView textNo;
    private LinearLayout mLayoutBtn;
    private LottieAnimationView mIvStatusIcon;
    private TextView textCustomContent;

    public SubjectHolder(View view, IBaseMultiCallBack iBaseItemCallBack) {
        super(view, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        layoutMain = getView(R.id.ll_item_subject_main);
        layoutInfo = getView(R.id.ll_item_subject_info);
        topicTitle = getView(R.id.tv_item_subject_title);
        textTime = getView(R.id.tv_item_subject_time);
        imageDivider = getView(R.id.iv_item_subject_divider);
        textDuration = getView(R.id.tv_item_subject_duration);
        tvCourseTitle = getView(R.id.tv_course_title);
        llCourse = getView(R.id.ll_course);
        tvRelateTitle = getView(R.id.tv_relate_title);
        tvBtn = getView(R.id.tv_btn);
        rootAvatar = getView(R.id.rl_item_subject_avatar);
        textNo = getView(R.id.tv_item_subject_no);
        textCustomContent = getView(R.id.tv_item_subject_custom_content);

        layoutAvatars = new RelativeLayout[3];
        layoutAvatars[0] = getView(R.id.rl_item_subject_avatar_1);
        layoutAvatars[1] = getView(R.id.rl_item_subject_avatar_2);
        layoutAvatars[2] = getView(R.id.rl_item_subject_avatar_3);
        imageAvatars = new CircleImageView[3];
        imageAvatars[0] = getView(R.id.iv_item_subject_avatar_1);
        imageAvatars[1] = getView(R.id.iv_item_subject_avatar_2);
        imageAvatars[2] = getView(R.id.iv_item_subject_avatar_3);
        mLayoutBtn = getView(R.id.layout_btn);
        mIvStatusIcon = getView(R.id.iv_status_icon);
        // The animation asset is loaded once per holder and set to repeat indefinitely. It stays
        // hidden until setData binds a state 1 subject.
        mIvStatusIcon.setAnimation("lottis_res_live_playing.json");
        mIvStatusIcon.setProgress(0);
        mIvStatusIcon.setRepeatCount(ObjectAnimator.INFINITE);
        mIvStatusIcon.setVisibility(View.GONE);
    }

    @Override
    public void setData(SubjectItem model) {
        // A null model or subject returns early and leaves every view as the previous bind set it.
        if (model == null) {
            return;
        }
        Subject subject = model.getSubject();
        if (subject == null) {
            return;
        }

        topicTitle.setText(subject.getName() == null ? "" : subject.getName());
        // The info row hides only when both time and duration are empty. For example, a time with
        // an empty duration shows the row with the time alone and no divider.
        if (TextUtils.isEmpty(subject.getOpen_time_desc())
                && TextUtils.isEmpty(subject.getDuration())) {
            layoutInfo.setVisibility(View.GONE);
        } else {
            layoutInfo.setVisibility(View.VISIBLE);
            // Null values are turned into empty strings so that old text from a reused row is
            // cleared.
            textTime.setText(subject.getOpen_time_desc() == null ? "" : subject.getOpen_time_desc());
            textDuration.setText(subject.getDuration() == null ? "" : subject.getDuration());
            if (TextUtils.isEmpty(subject.getOpen_time_desc())
                    || TextUtils.isEmpty(subject.getDuration())) {
                imageDivider.setVisibility(View.GONE);
            } else {
                imageDivider.setVisibility(View.VISIBLE);
            }
        }

        SubjectCourse relatedInfo = subject.getRelated_info();
        // The course strip shows only when the related object title is non-empty. Otherwise its
        // listener is removed so a recycled row cannot open an earlier row's course.
        if (relatedInfo != null && !TextUtils.isEmpty(relatedInfo.getObj_title())) {
            llCourse.setVisibility(View.VISIBLE);
            // The lambda captures this bind's relatedInfo, so each click uses the course data of
            // the row that was bound last.
            llCourse.setOnClickListener(v -> {
                skipByUri(relatedInfo.getPage_url());
                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnSquareItemClick) {
                    try {
                        // The id comes from obj_id, or from the course_id query parameter of
                        // page_url when obj_id is empty. A null id is sent as an empty string.
                        // Navigation has already run, and any exception from parsing or the
                        // callback is printed and swallowed.
                        String objId = !TextUtils.isEmpty(relatedInfo.getObj_id()) ? relatedInfo.getObj_id() :
                                UriUtils.getQueryParameter(Uri.parse(relatedInfo.getPage_url()), "course_id");
                        ((IOnSquareItemClick) mIBaseItemCallBack).onDiscussCourseClick(objId == null ? "" : objId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The related title is set without a null check, unlike the course title, which was
            // already tested as non-empty.
            tvRelateTitle.setText(relatedInfo.getRelated_title());
            tvCourseTitle.setText(relatedInfo.getObj_title());
        } else {
            llCourse.setVisibility(View.GONE);
            llCourse.setOnClickListener(null);
        }

        //自定义文案
        if (!TextUtils.isEmpty(subject.getCustom())) {
            // A non-empty custom text replaces both the participant count and the avatar strip.
            textCustomContent.setVisibility(View.VISIBLE);
            textCustomContent.setText(subject.getCustom());
            textNo.setVisibility(View.GONE);
            rootAvatar.setVisibility(View.GONE);
        } else {
            textCustomContent.setVisibility(View.GONE);
            textNo.setVisibility(View.VISIBLE);
            textNo.setText(subject.getActor_num_desc() != null ? subject.getActor_num_desc() : "");
            // If the image list is null or empty, the whole avatar strip is hidden and the count
            // text keeps its previous margin.
            if (subject.getActor_head_imgs() != null && subject.getActor_head_imgs().size() > 0) {
                rootAvatar.setVisibility(View.VISIBLE);
                // All slots are hidden first and then the first URLs fill slots in order. For
                // example, five URLs show three avatars, and two URLs leave the third slot hidden.
                for (RelativeLayout layoutAvatar : layoutAvatars) {
                    layoutAvatar.setVisibility(View.GONE);
                }
                for (int i = 0; i < subject.getActor_head_imgs().size(); i++) {
                    if (i >= layoutAvatars.length) {
                        break;
                    }
                    layoutAvatars[i].setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mContext, subject.getActor_head_imgs().get(i), imageAvatars[i], R.mipmap.ic_default_white);
                }
                //头像数特殊处理数量
                if (subject.getActor_head_imgs().size() < 3) {
                    // Shifts the count text left to close the gap left by hidden slots: 2 avatars
                    // gives -6dp, 1 gives -16dp, and 3 or more URLs (three avatars shown) give
                    // +4dp.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textNo.getLayoutParams();
                    if (subject.getActor_head_imgs().size() == 2) {
                        layoutParams.leftMargin = -DisplayUtils.getInstance().dp2px(6.0f);
                    } else if (subject.getActor_head_imgs().size() == 1) {
                        layoutParams.leftMargin = -DisplayUtils.getInstance().dp2px(16.0f);
                    }
                    textNo.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textNo.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.getInstance().dp2px(4.0f);
                    textNo.setLayoutParams(layoutParams);
                }
            } else {
                rootAvatar.setVisibility(View.GONE);
            }
        }

        //按钮
        tvBtn.setText(subject.getButton_name());
        //点击事件
        layoutMain.setOnClickListener(v -> {
            // Navigation runs first. Then topic_id is reported as a string, but only when the
            // callback is an IOnSquareItemClick.
            skipByUri(subject.getPage_url());
            if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnSquareItemClick) {
                ((IOnSquareItemClick) mIBaseItemCallBack).onDiscussCardClick(String.valueOf(subject.getTopic_id()));
            }
        });
        //状态切换
        switch (subject.getState()) {
            //进行中
            case 1:
                // States 1 and 2 share one background drawable and differ only in text colour.
                // Only state 1 shows the status icon.
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.red01));
                mIvStatusIcon.setVisibility(View.VISIBLE);
                mIvStatusIcon.a();
                break;
            case 2:
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.orange01));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.d();
                break;
            // Any other state value, such as 0 or 3, gets the other background and grey01 text,
            // with the icon hidden.
            default:
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.grey01));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.d();
                break;
        }
    }
}
