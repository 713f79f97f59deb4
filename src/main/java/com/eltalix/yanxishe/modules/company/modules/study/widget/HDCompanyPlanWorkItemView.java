/*
 * Renders a work item backed by a study plan node's topic node as a tab page. After construction
 * inflates and caches the views, setData copies the topic name, studying text, avatars and state
 * text. It styles the state line by topic_status and wires two Router destinations: the plan page
 * for the learn-together area and the topic page for the whole view. The node kept by setData is
 * what getTabTitle reports.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

import app.common.ScreenUtils;

public class HDCompanyPlanWorkItemView extends AbsTabContent {

    private CompanyStudyPlanBean.PlanNodeData planNodeData;
    private TextView progressText;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherDesc;
    private RoundWebImageView workIcon;
    private TextView workName;
    private TextView learnProgress;
    private View learnTogetherContent;

    public HDCompanyPlanWorkItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyPlanWorkItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyPlanWorkItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The lookups in initViews find nothing unless this inflate has already added the
        // children, so the order matters.
        FrameLayout.inflate(context, R.layout.item_company_plan_work, this);
        initViews();
    }

    private void initViews() {
        progressText = findViewById(R.id.tv_finish_progress);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
        workIcon = findViewById(R.id.iv_work_icon);
        workName = findViewById(R.id.tv_work_name);
        learnProgress = findViewById(R.id.tv_learn_progress);
        learnTogetherContent = findViewById(R.id.v_learn_together_content);
    }

    @Override
    public Drawable getSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_work_selected);
    }

    @Override
    public String getTabTitle() {
        // Gives an empty title until a node with a topic node has been accepted by setData.
        if (planNodeData != null) {
            return planNodeData.getNode_title();
        }
        return "";
    }

    @Override
    public Drawable getUnSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_work_normal);
    }

    public void setData(final CompanyStudyPlanBean.PlanNodeData planNodeData) {
        // A null node or a missing topic node makes the call a no-op, so previous content and
        // listeners remain.
        if (planNodeData == null || planNodeData.getTopic_node() == null) {
            return;
        }
        this.planNodeData = planNodeData;

        learnTogetherDesc.setText(planNodeData.getTopic_node().getStudying_state());
        avatarList.setAvatarListUrl(planNodeData.getTopic_node().getHead_img());
        workName.setText(planNodeData.getTopic_node().getTopic_name());
        // The image URL is read from the node itself via left_img, while the other fields come
        // from the topic node.
        workIcon.setImageUrl(planNodeData.getLeft_img());
        learnProgress.setText(TextMixUtils.stripRichTags(planNodeData.getTopic_node().getTopic_state()));
        Drawable drawable;
        // Status values 0 and 1 both take the first text color with the arrow icon. Any other
        // status, for example 3, takes the second color with the join-angle icon.
        if (planNodeData.getTopic_node().getTopic_status() == 1 || planNodeData.getTopic_node().getTopic_status() == 0) {
            drawable = getResources().getDrawable(R.mipmap.icon_company_blue_arrow_right);
            learnProgress.setTextColor(Color.parseColor("#4287fb"));
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_company_gray_join_angle);
            learnProgress.setTextColor(Color.parseColor("#888d98"));
        }
        // The drawable is given a 14 dp square, converted to pixels, because setCompoundDrawables
        // relies on bounds already being set.
        drawable.setBounds(0, 0, ScreenUtils.getInstance().dp2px(14.0F), ScreenUtils.getInstance().dp2px(14.0F));
        learnProgress.setCompoundDrawables(null, null, drawable, null);

        // Clicks on this area open the plan URL of the node captured by this setData call.
        learnTogetherContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(planNodeData.getPlan_page_url())).navigation(getContext());
            }
        });
        // A click anywhere else on the view opens the topic node's page URL.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(planNodeData.getTopic_node().getPage_url())).navigation(getContext());
            }
        });
    }
}
