/*
 * Shows the courses for one tag. The title is built from the tag and its type, and a
 * CourseTagFragment is added with the tag, type, card id and this page's router path. The three
 * public fields are filled from intent extras under the key constants below, and bindData reads
 * them.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

/**
 * 课程标签二级页
 */
@Route(path = CourseLabelResultActivity.ROUTER_PATH)
public class CourseLabelResultActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/tag_course_list";
    /**
     * Extra keys; the injector reads the same literal strings, so both must change together.
     */
    public static final String TAG = "tag";
    public static final String TAG_TYPE = "tag_type";
    public static final String CARD_ID = "card_id";

    @Autowired(name = TAG)
    public String tag;

    @Autowired(name = TAG_TYPE)
    public int tagType;

    @Autowired(name = CARD_ID)
    public String cardId;

    private TextView titleView;
    private BackButton backButton;

    private CallBackListener listener;

    @Override
    public void bindData() {
        backButton.showNormalIcon();
        // The base title is R.string.type. tagType 1 shows the tag alone; any other type appends
        // it, so tag "Python" with tagType 0 shows "<type>-Python". A null or empty tag leaves the
        // base title unchanged.
        String title = getResources().getString(R.string.type);
        if (!TextUtils.isEmpty(tag)) {
            if (tagType == 1) {
                title = tag;
            } else {
                title = title + "-" + tag;
            }
        }
        titleView.setText(title);

        // The fragment gets its inputs through its constructor instead of arguments.
        CourseTagFragment tagFragment = new CourseTagFragment(tag, tagType, cardId, getRouterPath());
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.layout_course_tag_cotent, tagFragment);
        // commitAllowingStateLoss avoids an exception if state has already been saved, at the cost
        // of possibly losing this add on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void bindListener() {
        // listener is created in initData, which must run before this.
        backButton.setOnClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        listener = new CallBackListener();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_course_list);
        titleView = (TextView) findViewById(R.id.text_course_list_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_list);
    }

    @Override
    protected int getSceneTag() {
        return 185735;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.back_course_list) {
                finish();
            }
        }
    }
}
