/*
 * Fills one course-information share card from a ShareWayInfo: cover, title, time, star score, QR
 * block, a nested list of introduction modules and a nested list of teachers. The module list and
 * its HDCourseInfoAdapter are created once in the constructor and then only given new data. The
 * teacher list gets a fresh quick adapter on every bind, because that adapter is built around the
 * teachers list reference. bindShareInfo stops early when the info or its course meta is null;
 * otherwise it overwrites each view, so a recycled holder shows only the new course.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.course.share.adapter.HDCourseInfoAdapter;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta.IntroduceModule;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta.TeacherInfo;
import com.eltalix.yanxishe.weight.ShareFloatRatingBar;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.mysong.share.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import app.common.ScreenUtils;

public class HDCourseInfoShareHolder extends RecyclerView.ViewHolder {

    private RoundWebImageView bgImage;

    private TextView scoreText;
    private ShareFloatRatingBar ratingBar;
    private TextView courseTitle;
    private TextView courseTime;

    private TextView title;

    private WebImageView qrImage;
    private TextView qrName;
    private TextView qrIntroduce;

    private HDCourseInfoAdapter infoAdapter;
    private BaseQuickAdapter teacherAdapter;

    private RecyclerView courseInfos;
    private RecyclerView teacherList;
    private Group scoreGroup;

    /**
     * After a bind this is the same list reference as the bound CourseMeta's modules. The empty
     * list created at setup is never handed to the adapter.
     */
    private ArrayList<IntroduceModule> modules;
    /**
     * Teachers of the bound course, taken by cast from CourseMeta. Each bind rebuilds the teacher
     * adapter around this list.
     */
    private ArrayList<TeacherInfo> teachers;

    private Context context;

    public HDCourseInfoShareHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();

        bgImage = itemView.findViewById(R.id.iv_share_bg);

        scoreText = itemView.findViewById(R.id.tv_score);
        ratingBar = itemView.findViewById(R.id.fb_score_angle);
        courseTitle = itemView.findViewById(R.id.tv_course_title);
        courseTime = itemView.findViewById(R.id.tv_course_time);
        courseInfos = itemView.findViewById(R.id.rv_course_infos);

        qrImage = itemView.findViewById(R.id.iv_qr);
        qrName = itemView.findViewById(R.id.tv_qr_name);
        qrIntroduce = itemView.findViewById(R.id.tv_qr_introduce);
        scoreGroup = itemView.findViewById(R.id.gp_score);
        teacherList = itemView.findViewById(R.id.rv_teachers);
        title = itemView.findViewById(R.id.tv_title);

        // The score digits use a condensed font loaded from the app assets. createFromAsset throws
        // if that asset file is absent.
        scoreText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf"));

        initCourseInfos();

    }

    /**
     * Runs once per holder, so the 1dp #f5f5f5 divider, inset 8dp on each side, is added without a
     * count guard. Nested scrolling is turned off for the inner list. A fixed size is declared, so
     * adapter changes do not force it to be measured again.
     */
    private void initCourseInfos() {
        modules = new ArrayList<>();
        infoAdapter = new HDCourseInfoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        courseInfos.setLayoutManager(layoutManager);
        courseInfos.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dp2px(1.0F))
                .marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
                    @Override
                    public int dividerLeftMargin(int position, RecyclerView parent) {
                        return ScreenUtils.getInstance().dp2px(8.0F);
                    }

                    @Override
                    public int dividerRightMargin(int position, RecyclerView parent) {
                        return ScreenUtils.getInstance().dp2px(8.0F);
                    }
                })
                .color(Color.parseColor("#f5f5f5"))
                .build());
        courseInfos.setNestedScrollingEnabled(false);
        courseInfos.setHasFixedSize(true);
        courseInfos.setAdapter(infoAdapter);
    }


    /**
     * Builds a new quick adapter over the current teachers list each time it is called. Each row
     * loads the avatar into a circular image and sets the name and position text. The transparent
     * 1dp spacer is guarded by the decoration count, because this runs on every bind and would
     * otherwise stack one divider per bind.
     */
    private void initTeachers() {
        teacherAdapter = new BaseQuickAdapter<TeacherInfo, BaseViewHolder>(R.layout.item_course_info_teacher, teachers) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TeacherInfo item) {
                CircleImageView teacherIcon = helper.getView(R.id.iv_teacher_icon);

                ImageLoader2.loadImage(mContext, item.getTeacher_head_image(), teacherIcon);
                helper.setText(R.id.tv_teacher_name, item.getTeacher_name());
                helper.setText(R.id.tv_teacher_info, item.getTeacher_position());
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        if (teacherList.getItemDecorationCount() == 0) {
            teacherList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .size(ScreenUtils.getInstance().dp2px(1.0F))
                    .color(Color.TRANSPARENT)
                    .build());
        }
        teacherList.setLayoutManager(layoutManager);

        teacherList.setAdapter(teacherAdapter);
    }

    public void bindShareInfo(ShareWayInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        // getExtra_info() must be non-null here; only the course meta inside it is checked.
        CourseMeta courseMeta = shareInfo.getExtra_info().getCourse_meta();

        if (courseMeta == null) {
            return;
        }

        title.setText(shareInfo.getContainer_text());

        bgImage.setImageUrl(courseMeta.getCover_img());
        courseTitle.setText(courseMeta.getTitle());
        courseTime.setText(courseMeta.getSchool_ts_str());
        courseTime.setVisibility(TextUtils.isEmpty(courseMeta.getSchool_ts_str()) ? View.GONE : View.VISIBLE);
        // getQr_code_info() is read without a null check, so it must be present.
        qrImage.setImageUrl(shareInfo.getQr_code_info().getQr_code());
        qrName.setText(shareInfo.getQr_code_info().getLead_wording());
        qrIntroduce.setText(shareInfo.getQr_code_info().getTips_wording());


        // A star value of exactly 0 hides the score. Any other value shows it; for example, 4.5
        // sets the text to "4.5" and the bar rate to 4.5.
        if (courseMeta.getUser_star() == 0f) {
            scoreGroup.setVisibility(View.GONE);
        } else {
            scoreGroup.setVisibility(View.VISIBLE);
            scoreText.setText(String.valueOf(courseMeta.getUser_star()));
            ratingBar.setRate(courseMeta.getUser_star());
        }

        modules = courseMeta.getModules();
        // The adapter keeps this list by reference and refreshes all of its rows.
        infoAdapter.setModules(modules);
        // This cast needs the teacher list to be an ArrayList at runtime.
        teachers = (ArrayList<TeacherInfo>) courseMeta.getTeacher_list();

        // Called after teachers is replaced, so the new adapter wraps this bind's list.
        initTeachers();
    }


}
