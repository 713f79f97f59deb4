/*
 * Header above the practice list with two optional areas: a choice-question entry, and the
 * practice details with an edit button. Each constructor stores the context and inflates the
 * layout into this view. setData then shows or hides each area from the net data and wires its
 * clicks, which open page URLs through Router inside try blocks, so a failed parse or route is
 * only printed.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseBtnInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseEnterInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectEnterInfo;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseInfoNetData;
import com.eltalix.yanxishe.modules.course.replay.widget.CoverTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

/**
 * 作业列表头部视图
 */

public class CompanyPractiseFragmentHeader extends RelativeLayout {

    /**
     * Kept for inflating the layout and for Router navigation.
     */
    private Context context;
    //选择入口
    private ConstraintLayout selectionContainer;
    private TextView selectView;
    //修改作业视图
    private TextView practiceEditView;
    //作业信息容器
    private ConstraintLayout practiseInfoContainer;
    //作业标题视图
    private TextView topicTitleView;
    //作业描述视图
    private CoverTextView topicDescView;
    //老师头像视图
    private RoundedImageView teacherAvatarView;
    //老师名字视图
    private TextView teacherNameView;

    public CompanyPractiseFragmentHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompanyPractiseFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompanyPractiseFragmentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot set to true, so the child views belong to this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.company_header_course_practise_fragment, this, true);
        practiceEditView = (TextView) findViewById(R.id.tv_practice_edit);
        topicTitleView = (TextView) findViewById(R.id.tv_topic_title);
        topicDescView = (CoverTextView) findViewById(R.id.ctv_topic_des);
        teacherAvatarView = (RoundedImageView) findViewById(R.id.iv_teacher_avatar);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
        selectionContainer = (ConstraintLayout) findViewById(R.id.ctl_selection);
        practiseInfoContainer = (ConstraintLayout) findViewById(R.id.ctl_practise_info);
        selectView = (TextView) findViewById(R.id.tv_select);

        // The description is limited to three lines.
        topicDescView.setMaxLineCount(3);


    }

    public void setData(PractiseInfoNetData practiseData) {
        // Null data leaves both areas as they were.
        if (practiseData == null) {
            return;
        }

        SelectEnterInfo choiceEnter = practiseData.getChoice_data();
        PractiseEnterInfo practiseEnter = practiseData.getPractice_data();

        //选择题入口
        if (choiceEnter != null) {
            //1显示
            if (choiceEnter.getChoice_exist() == 1) {
                // Only choice_exist 1 shows the entry; any other value, or missing choice data,
                // hides it.
                selectionContainer.setVisibility(View.VISIBLE);

                // choice_complete 1 shows "已完成" with the grey text and background; any other value
                // shows "开始答题" with the other text color and background.
                if (choiceEnter.getChoice_complete() == 1) {//1 表示已完成
                    selectView.setText("已完成");
                    selectView.setTextColor(getResources().getColor(R.color.HD_grey03));
                    selectView.setBackgroundResource(R.drawable.shape_cr_e8e8e8_r4);
                } else {
                    selectView.setText("开始答题");
                    selectView.setTextColor(Color.parseColor("#333333"));
                    selectView.setBackgroundResource(R.drawable.shape_cr_fdcd00_r4);
                }

                // The listener is set only while the entry is visible, and it reads choice_url
                // when tapped.
                selectionContainer.setOnClickListener(v -> {
                    navigateToChoice(choiceEnter, v);
                });

            } else {
                selectionContainer.setVisibility(View.GONE);
            }
        } else {
            selectionContainer.setVisibility(View.GONE);
        }

        //作业详情
        if (practiseEnter != null) {
            // Every branch sets visibility explicitly, so a second call with different data does
            // not leave an area showing from the first.
            practiseInfoContainer.setVisibility(View.VISIBLE);
            topicTitleView.setText(practiseEnter.getTopic_title());
            topicDescView.setContent(practiseEnter.getTopic_desc());

            // Declared final so the click listener can read it; the edit button shows only when
            // this info exists.
            final PractiseBtnInfo btnInfo = practiseEnter.getAnswer_edit_info();

            if (btnInfo != null) {
                practiceEditView.setVisibility(View.VISIBLE);
                practiceEditView.setText(btnInfo.getBtn_name());
                practiceEditView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // A failure while parsing page_url or navigating is caught and
                            // printed, so the tap does nothing.
                            Router.getInstance().buildUri(Uri.parse(btnInfo.getPage_url())).navigation(context);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                practiceEditView.setVisibility(View.GONE);
            }
        } else {
            practiseInfoContainer.setVisibility(View.GONE);
        }
    }

    private void navigateToChoice(SelectEnterInfo choiceEnter, View view) {
        try {
            // Parsing or routing errors for choice_url are caught here and printed.
            Router.getInstance()
                    .buildUri(Uri.parse(choiceEnter.getChoice_url()))
                    .navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
