/*
 * Shows a self-test entry card for a course. bind hides the whole view when there is no choice
 * data; otherwise it fills the title and status labels and makes the card clickable. A tap records
 * an element-click analytics event tagged with the course id and then asks the app router to open
 * the URL carried by the choice bean. Any exception from parsing or routing is printed and
 * swallowed, so the user simply stays on the current screen.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.EventTracker;
import router.Router;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;

public class HDCompanySelfExamineView extends FrameLayout {

    private TextView titleText;
    private TextView numText;
    private ImageView statusIcon;
    private TextView beginTestText;

    public HDCompanySelfExamineView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanySelfExamineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanySelfExamineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the layout to this frame before initViews looks up its children.
        inflate(context, R.layout.view_company_self_examine, this);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_self_test);
        numText = findViewById(R.id.tv_test_num);
        statusIcon = findViewById(R.id.iv_test_status);
        beginTestText = findViewById(R.id.tv_begin_test);
    }

    /**
     * The analytics event is sent before routing, so the click is recorded even when navigation
     * throws.
     */
    private void onChoiceClick(String courseId, HDCompanyPractiseBean.ChoiceDataBean choice, View view) {
        //测试题
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", "/course/replay");
        eventProperties.put("element_name", "选择题");
        eventProperties.put("content_type", "选择题");
        eventProperties.put("course_id", courseId);
        EventTracker.trackElementClick(eventProperties);

        try {
            Router.getInstance()
                    .build(Uri.parse(choice.getChoice_url()))
                    .navigation(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(HDCompanyPractiseBean.ChoiceDataBean choice, String courseId) {
        // A null bean and a bean whose hasChoice is false are treated alike: the card is removed
        // from layout.
        if (choice == null || !choice.hasChoice()) {
            setVisibility(GONE);
        } else {
            // Each bind replaces the click listener, so a tap always uses the courseId and choice
            // from the latest bind.
            setVisibility(VISIBLE);
            numText.setText(choice.getChoice_title());
            beginTestText.setText(choice.getCompleteDes());

            //点击跳转界面
            setOnClickListener(view -> onChoiceClick(courseId, choice, view));

        }
    }
}
