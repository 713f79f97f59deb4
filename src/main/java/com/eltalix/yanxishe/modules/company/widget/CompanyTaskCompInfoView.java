/*
 * Shows up to three task sub-items, each with a completion icon, a title, a completed or
 * not-completed label and a tappable area, inside a bordered box. bindItems fills the rows from
 * the end of the list. Each tap opens the item's page URL through Router, then reports a click
 * event tagged with the content number from the latest bind and the hosting activity's router
 * path.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskChildState;

import analytics.ElementTrack;

import router.Router;

import java.util.List;

public class CompanyTaskCompInfoView extends ConstraintLayout {

    Context context;
    /**
     * Made visible only when the bound list holds three or more items.
     */
    Group  itemGroup;

    ImageView firstIcon;
    TextView firstName;
    TextView firstState;
    View firstClickArea;

    ImageView secondIcon;
    TextView secondName;
    TextView secondState;
    View secondClickArea;

    ImageView thirdIcon;
    TextView thirdName;
    TextView thirdState;
    View thirdClickArea;

    /**
     * Replaced on every bindItems call. While it is null or empty, trackClick sends nothing.
     */
    String contentNo;

    public CompanyTaskCompInfoView(Context context) {
        super(context);
        init(context);
    }

    public CompanyTaskCompInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyTaskCompInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.shape_light_gray_cricle_one_border);
        // The layout is attached as children of this view, so the findViewById calls below look
        // inside it.
        inflate(this.context, R.layout.company_cell_task_course_progress, this);

        firstIcon = findViewById(R.id.img_complete1);
        firstName = findViewById(R.id.tv_name1);
        firstState = findViewById(R.id.tv_state1);

        secondIcon = findViewById(R.id.img_complete2);
        secondName = findViewById(R.id.tv_name2);
        secondState = findViewById(R.id.tv_state2);

        thirdIcon = findViewById(R.id.img_complete3);
        thirdName = findViewById(R.id.tv_name3);
        thirdState = findViewById(R.id.tv_state3);

        itemGroup = findViewById(R.id.group_item1);
        firstClickArea = findViewById(R.id.view_click1);
        secondClickArea = findViewById(R.id.view_click2);
        thirdClickArea = findViewById(R.id.view_click3);
    }

    /**
     * Returns the hosting activity's router path when the context is an AbsBaseActivity, and the
     * fixed fallback string otherwise.
     */
    private String getPageId() {
        String pageId = "unkown";
        if (context instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) context;
            pageId = baseActivity.getRouterPath();
        }
        return pageId;
    }

    /**
     * A null or empty page URL skips navigation but still reports the click. The three row
     * handlers behave the same way.
     */
    private void onThirdItemClick(CompanyTaskChildState bean, View v){
        if (!TextUtils.isEmpty(bean.getPage_url())) {
            Router.getInstance()
                    .build(Uri.parse(bean.getPage_url()))
                    .navigation(context);
        }
        trackClick(bean);
    }

    private void onSecondItemClick(CompanyTaskChildState bean, View v){
        if (!TextUtils.isEmpty(bean.getPage_url())) {
            Router.getInstance()
                    .build(Uri.parse(bean.getPage_url()))
                    .navigation(context);
        }
        trackClick(bean);
    }

    private void onFirstItemClick(CompanyTaskChildState bean, View v){
        if (!TextUtils.isEmpty(bean.getPage_url())) {
            Router.getInstance()
                    .build(Uri.parse(bean.getPage_url()))
                    .navigation(context);
        }
        trackClick(bean);
    }

    /**
     * The click is reported only when contentNo is non-empty. content_type is always the same
     * fixed string.
     */
    private void trackClick(CompanyTaskChildState bean){
        if (!TextUtils.isEmpty(contentNo)){
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", bean.getTitle());
            properties.put("content_type", "课程");
            properties.put("content_no", contentNo);
            ElementTrack.trackElementClick(properties);
        }
    }

    /**
     * A null list hides the whole view. An empty list keeps the view visible, hides the group and
     * leaves every row untouched.
     */
    public void bindItems(List<CompanyTaskChildState> items, String contentNo){
        this.contentNo = contentNo;
        if (items != null){
            setVisibility(VISIBLE);
            // For example, 2 items give GONE and 3 items give VISIBLE.
            itemGroup.setVisibility(items.size() > 2 ? VISIBLE :  GONE);
            // Walking backwards from the end, 5 items map i=4 to the third row, 3 to the second
            // and 2 to the first, and items 0 and 1 are skipped. With a single item only the third
            // row is filled. Rows that no item reaches keep the text and listeners from an earlier
            // bind.
            for (int i = items.size() - 1; i >= 0; i--){
                CompanyTaskChildState bean = items.get(i);
                if (i == items.size() - 1){
                    thirdIcon.setImageResource(bean.isComplteted() ? R.mipmap.icon_company_select: R.drawable.icon_company_un_select);
                    thirdName.setText(bean.getTitle());
                    thirdState.setText(bean.isComplteted() ? "已完成" : "未完成");
                    // The lambda captures this item, so a tap acts on the item bound at this
                    // moment. Binding again replaces the listener.
                    thirdClickArea.setOnClickListener(v -> {
                        onThirdItemClick(bean, v);
                    });

                } else if (i == items.size() - 2){
                    secondIcon.setImageResource(bean.isComplteted() ? R.mipmap.icon_company_select: R.drawable.icon_company_un_select);
                    secondName.setText(bean.getTitle());
                    secondState.setText(bean.isComplteted() ? "已完成" : "未完成");
                    secondClickArea.setOnClickListener(v -> {
                        onSecondItemClick(bean, v);
                    });
                } else if (i == items.size() - 3){
                    firstIcon.setImageResource(bean.isComplteted() ? R.mipmap.icon_company_select: R.drawable.icon_company_un_select);
                    firstName.setText(bean.getTitle());
                    firstState.setText(bean.isComplteted() ? "已完成" : "未完成");
                    firstClickArea.setOnClickListener(v -> {
                        onFirstItemClick(bean, v);
                    });
                }

            }
        } else {
            // The view is hidden only for a null list.
            setVisibility(GONE);
        }
    }
}
