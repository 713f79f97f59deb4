/*
 * Homework detail screen on top of AbsRichContentGetBaseActivity. It supplies content type 4 and
 * the rich-text fragment from its layout, and keeps the H5 link from each processed detail
 * response. Tapping the submit view opens that link through the "/web/default" route. Before any
 * detail has arrived, or when the link is empty, the tap does nothing.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;

@Route(path = CollegeHomeWorkTitleActivity.ROUTER_PATH)
public class CollegeHomeWorkTitleActivity extends AbsRichContentGetBaseActivity {


    protected Toolbar toolbar;
    TextView titleText;

    private View submitButton;

    public static final String ROUTER_PATH = "/course/college/homework/detail";

    public static final String ID = "id";
    public static final String SEMESTER_ID = "semester_id";

    @Autowired(name = ID)
    public int tmpId;

    @Autowired(name = SEMESTER_ID)
    public int tmpSemesterId;

    String h5Url = null;


    @Override
    protected int getContentType() {
        return 4;
    }

    @Override
    protected void bindListener() {
        // submitButton is assigned in initView, so initView has to run before bindListener.
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    void onSubmitClicked(View view) {
        openWebHomework();
    }

    private void openWebHomework() {
        // h5Url stays null until processDetailData runs, so taps made earlier are ignored.
        if (!TextUtils.isEmpty(h5Url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", h5Url);
            bundle.putString("title", "电脑端上传作业");
            ARouter.getInstance().build("/web/default").with(bundle).navigation(mContext);
        }
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.toolbar_title);
        submitButton = findViewById(R.id.tv_pc_submit_homework);
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // Shows the back arrow; its click is sent to onBackPressed. The toolbar's own title is
        // cleared so that only titleText shows.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        titleText.setText("作业");
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


    }


    @Override
    protected int getSceneTag() {
        return 185812;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before content is set, so this call stays ahead of
        // setContentView.
        supportRequestWindowFeature(10);
        setContentView(R.layout.activity_training_v3_homework_detail);
    }

    @Override
    protected BaseRichTextFragment getRichTextFragment() {
        // Looked up by id from the inflated layout on each call.
        BaseRichTextFragment baseRichTextFragment = (BaseRichTextFragment) mFragmentManager.findFragmentById(R.id.fragment_richtext);
        return baseRichTextFragment;
    }

    @Override
    protected RichTextDetailInfoData processDetailData(RichTextDetailInfoData detailsResponse) {

        // Stores the link for the submit tap and returns the response unchanged.
        h5Url = detailsResponse.getH5_url();
        return detailsResponse;
    }
}
