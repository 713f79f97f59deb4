/*
 * Binds one subject card: a title, a time and duration line, an optional link to a related course,
 * either custom text or a participant count with up to three avatars, and an action button styled
 * by the subject's state. initView looks up the views once and prepares the status animation,
 * after which setData runs on each bind and sets the visibility of each optional section in both
 * of its branches. Clicks on the card or the course link call skipByUri with a page URL and then,
 * when the callback implements IOnSquareItemClick, report the topic or course id.
 */
package com.eltalix.yanxishe.square.discussion.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.square.discussion.entity.Subject;
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.permission.ImageLoader2;

import app.http.UriUtils2;

import app.common.ScreenUtils;
import app.common.ResourceUtils;

public class SubjectHolder extends AbsBaseMultiViewHolder<SubjectItem> {

    private LinearLayout layoutMain;
    private LinearLayout layoutInfo;
    private TextView topicTitle;
    private TextView textTime;
    private ImageView imageDivider;
    private TextView textDuration;

    private TextView tvRelateTitle;
    private TextView tvCourseTitle;
    private LinearLayout llCourse;

    private RelativeLayout rootAvatar;
    private TextView textNo;
    private TextView textCustomContent;
    /**
     * Index i in layoutAvatars and imageAvatars refers to the same avatar slot; both arrays hold
     * exactly three entries, which caps how many head images show.
     */
    private RelativeLayout[] layoutAvatars;
    private CircleImageView[] imageAvatars;

    private TextView tvBtn;
    private LinearLayout mLayoutBtn;
    private LottieAnimationView mIvStatusIcon;

    public SubjectHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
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
        llCourse=getView(R.id.ll_relate_course);
        tvRelateTitle=getView(R.id.tv_relate_title);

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

        // The animation loads once here and starts hidden at its first frame; setData shows and
        // plays it only for state 1.
        mIvStatusIcon.setAnimation("lottis_res_live_playing.json");
        mIvStatusIcon.setProgress(0f);
        // repeat forever
        mIvStatusIcon.setRepeatCount(-1);
        mIvStatusIcon.setVisibility(View.GONE);
    }

    @Override
    public void setData(SubjectItem data) {
        // Returns without touching any view when the item or its subject is missing, so the row
        // keeps whatever a previous bind put there.
        if (null == data) {
            return;
        }

        final Subject subject = data.getSubject();
        if (null == subject) {
            return;
        }

        // A null name becomes an empty string so the title from a previous bind is cleared.
        topicTitle.setText(subject.getName() == null ? "" : subject.getName());

        // The info line hides only when both time and duration are empty; the divider between them
        // shows only when both are present. For example, a time with no duration shows the line
        // without the divider.
        if (TextUtils.isEmpty(subject.getOpen_time_desc()) && TextUtils.isEmpty(subject.getDuration())) {
            layoutInfo.setVisibility(View.GONE);
        } else {
            layoutInfo.setVisibility(View.VISIBLE);
            textTime.setText(subject.getOpen_time_desc() == null ? "" : subject.getOpen_time_desc());
            textDuration.setText(subject.getDuration() == null ? "" : subject.getDuration());

            if (TextUtils.isEmpty(subject.getOpen_time_desc()) || TextUtils.isEmpty(subject.getDuration())) {
                imageDivider.setVisibility(View.GONE);
            } else {
                imageDivider.setVisibility(View.VISIBLE);
            }
        }

        final SubjectCourse relateInfo = subject.getRelated_info();
        // The course link appears only when related info exists and has an object title; otherwise
        // its listener is cleared too, so a reused row can't open an earlier subject's course.
        if (null!=relateInfo&& !TextUtils.isEmpty(relateInfo.getObj_title())){
            llCourse.setVisibility(View.VISIBLE);
            llCourse.setOnClickListener(view -> {
                skipByUri(relateInfo.getPage_url());
                if (null != mIBaseItemCallBack && mIBaseItemCallBack instanceof IOnSquareItemClick) {
                    try {
                        // The course id comes from obj_id, or, when that is empty, from the
                        // course_id query parameter of the page URL. skipByUri has already run, so
                        // a failure here is printed and only the callback is skipped.
                        String discussCourseId= TextUtils.isEmpty(relateInfo.getObj_id())?
                                UriUtils2.getQueryParam(Uri.parse(relateInfo.getPage_url()),"course_id")
                                :relateInfo.getObj_id();
                        ((IOnSquareItemClick) mIBaseItemCallBack).onDiscussCourseClick( discussCourseId== null ? "" :discussCourseId );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tvRelateTitle.setText(relateInfo.getRelated_title());
            tvCourseTitle.setText(relateInfo.getObj_title());

        }else {
            llCourse.setVisibility(View.GONE);
            llCourse.setOnClickListener(null);
        }

        // Non-empty custom text takes the place of both the participant count and the avatar row.
        if (!TextUtils.isEmpty(subject.getCustom())) {
            textCustomContent.setVisibility(View.VISIBLE);
            textCustomContent.setText(subject.getCustom());
            textNo.setVisibility(View.GONE);
            rootAvatar.setVisibility(View.GONE);
        } else {
            textCustomContent.setVisibility(View.GONE);
            textNo.setVisibility(View.VISIBLE);
            // The count text likewise falls back to empty when its description is null.
            textNo.setText(subject.getActor_num_desc() == null ? "" : subject.getActor_num_desc());
            if (null != subject.getActor_head_imgs() && subject.getActor_head_imgs().size() > 0) {
                rootAvatar.setVisibility(View.VISIBLE);
                // All three slots are hidden first so that a rebind with fewer images leaves no
                // stale avatar; for example, two images show slots 0 and 1 and slot 2 stays
                // hidden.
                for (RelativeLayout layoutAvatar : layoutAvatars) {
                    layoutAvatar.setVisibility(View.GONE);
                }
                for (int i = 0; i < subject.getActor_head_imgs().size(); i++) {
                    // Stops at three slots; further image URLs are ignored.
                    if (i >= layoutAvatars.length) {
                        break;
                    }
                    layoutAvatars[i].setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, subject.getActor_head_imgs().get(i),
                            imageAvatars[i], R.mipmap.ic_default_white);
                }
                // The count's left margin follows the number of shown avatars: 3 gives +4dp, 2
                // gives -6dp, 1 gives -16dp. The negative values pull the text over the space of
                // the unused slots. With more than three images, three avatars show and it is +4dp.
                if (subject.getActor_head_imgs().size() >= 3) {
                    // The cast assumes textNo sits inside a LinearLayout; its layout params are
                    // changed in place and set back so the new margin takes effect.
                    LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) textNo.getLayoutParams();
                    marginLayoutParams.leftMargin = ScreenUtils.getInstance().dpToPx(4);
                    textNo.setLayoutParams(marginLayoutParams);
                } else {
                    LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) textNo.getLayoutParams();
                    if (subject.getActor_head_imgs().size() == 2) {
                        marginLayoutParams.leftMargin = -ScreenUtils.getInstance().dpToPx(6);
                    } else if (subject.getActor_head_imgs().size() == 1) {
                        marginLayoutParams.leftMargin = -ScreenUtils.getInstance().dpToPx(16);
                    }
                    textNo.setLayoutParams(marginLayoutParams);
                }
            } else {
                rootAvatar.setVisibility(View.GONE);
            }
        }

        tvBtn.setText(subject.getButton_name());
        // The card click reports the topic id as a string after calling skipByUri with the
        // subject's page URL.
        layoutMain.setOnClickListener(view -> {
            skipByUri(subject.getPage_url());
            if (null != mIBaseItemCallBack && mIBaseItemCallBack instanceof IOnSquareItemClick) {
                ((IOnSquareItemClick) mIBaseItemCallBack).onDiscussCardClick(String.valueOf(subject.getTopic_id()));
            }
        });

        // State 1 gets the light background, red text and the playing animation; state 2 the light
        // background with orange text; any other value falls to default with the other background
        // and grey text. Cancelling the animation whenever the icon hides stops one started by an
        // earlier state-1 bind.
        switch (subject.getState()) {
            default:
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.grey01));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.cancelAnimation();
                break;
            case 1:
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.red01));
                mIvStatusIcon.setVisibility(View.VISIBLE);
                mIvStatusIcon.playAnimation();
                break;
            case 2:
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r15);
                tvBtn.setTextColor(ResourceUtils.getColor(R.color.orange01));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.cancelAnimation();
                break;
        }

    }
}
