/*
 * Renders a topic node of a study plan as a tab page. The constructor inflates the layout and
 * caches the children, setData fills them from a PlanNodeData's topic node, and the stored node
 * supplies the tab title. The status line's color and trailing icon follow topic_status. Two
 * Router targets are wired: the learn-together area opens the plan page, and the whole view opens
 * the topic page.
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

public class HDCompanyPlanVoteItemView extends AbsTabContent {

    private CompanyStudyPlanBean.PlanNodeData planNodeData;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherDesc;
    private RoundWebImageView voteIcon;
    private TextView voteName;
    private TextView learnProgress;
    private View learnTogetherContent;

    public HDCompanyPlanVoteItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyPlanVoteItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyPlanVoteItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews depends on this inflate having attached the layout's children, so the two
        // calls must stay in this order.
        FrameLayout.inflate(context, R.layout.item_company_plan_vote, this);
        initViews();
    }

    private void initViews() {
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
        voteIcon = findViewById(R.id.iv_vote_icon);
        voteName = findViewById(R.id.tv_vote_name);
        learnProgress = findViewById(R.id.tv_learn_progress);
        learnTogetherContent = findViewById(R.id.v_learn_together_content);
    }

    @Override
    public Drawable getSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_vote_selected);
    }

    @Override
    public String getTabTitle() {
        // Empty until setData accepts a node with a topic node; after that it is that node's
        // title.
        if (planNodeData != null) {
            return planNodeData.getNode_title();
        }
        return "";
    }

    @Override
    public Drawable getUnSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_vote_normal);
    }

    public void setData(final CompanyStudyPlanBean.PlanNodeData planNodeData) {
        // Without a topic node nothing changes, including the earlier title and listeners.
        if (planNodeData == null || planNodeData.getTopic_node() == null) {
            return;
        }

        this.planNodeData = planNodeData;

        learnTogetherDesc.setText(planNodeData.getTopic_node().getStudying_state());
        avatarList.setAvatarListUrl(planNodeData.getTopic_node().getHead_img());
        voteName.setText(planNodeData.getTopic_node().getTopic_name());
        // The icon comes from the node's own left_img, not from the topic node.
        voteIcon.setImageUrl(planNodeData.getLeft_img());
        learnProgress.setText(TextMixUtils.stripRichTags(planNodeData.getTopic_node().getTopic_state()));
        Drawable drawable;
        // A topic_status of 0 or 1 shares the first color and the arrow icon. Every other value,
        // for example 2, falls to the else branch with the second color and the join-angle icon.
        if (planNodeData.getTopic_node().getTopic_status() == 1 || planNodeData.getTopic_node().getTopic_status() == 0) {
            drawable = getResources().getDrawable(R.mipmap.icon_company_blue_arrow_right);
            learnProgress.setTextColor(Color.parseColor("#4287fb"));
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_company_gray_join_angle);
            learnProgress.setTextColor(Color.parseColor("#888d98"));
        }
        // Bounds must be set explicitly because setCompoundDrawables draws at the drawable's
        // bounds. The 14 dp size is converted to pixels for the screen density.
        drawable.setBounds(0, 0, ScreenUtils.getInstance().dp2px(14.0F), ScreenUtils.getInstance().dp2px(14.0F));
        learnProgress.setCompoundDrawables(null, null, drawable, null);

        // Both listeners capture the final parameter, which is the same node just stored in the
        // field. A later setData call installs new listeners bound to the newer node.
        learnTogetherContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(planNodeData.getPlan_page_url())).navigation(getContext());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(planNodeData.getTopic_node().getPage_url())).navigation(getContext());
            }
        });
    }
}
