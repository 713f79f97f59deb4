/*
 * Creates a new classroom for a course, or edits an existing one, depending on the "type" extra.
 * bindData always requests the course's classroom target and, in edit mode, also requests the
 * classroom's details to prefill the form. The two responses can arrive in either order, since
 * each fills different views. The next button runs checkInput, then posts either a create or an
 * edit request. onSuccess turns the reply into one of the RESULT_* codes handed back through
 * setResult.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.ClassCreateContent;
import com.eltalix.yanxishe.entity.content.ClassDetailContent;
import com.eltalix.yanxishe.entity.content.ClassTargetContent;
import com.eltalix.yanxishe.entity.post.ClassCreate;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

/**
 * 创建或编辑班级的活动
 */
public class ClassCreateActivity extends ClassBaseActivity {

    /**
     * Action ids that pair each request with its branch in onSuccess.
     */
    public static final int ACTION_CREATE_CLASS = 1;
    public static final int ACTION_GET_TARGET = 2;
    public static final int ACTION_EDIT_CLASS = 3;
    public static final int ACTION_GET_CLASS = 4;

    /**
     * Expected values of the "type" extra. Any other value, such as the 0 that getInt returns when
     * the key is absent, matches neither mode, so no title is set and the next button sends
     * nothing.
     */
    public static final int CREATE = 1;
    public static final int EDIT = 2;

    /**
     * Result codes returned to the calling activity.
     */
    public static final int RESULT_CREATE_SUCCESS = 1;
    public static final int RESULT_EDIT_SUCCESS = 2;
    public static final int RESULT_NEED_REFRESH = 3;

    private View mView;
    private RelativeLayout layoutClose;
    private BackButton mBackButton;
    private TextView textTitle;
    private EditText editName, editInfo;
    private TextView textTarget, textReward;
    private Button buttonNext;

    private CourseDetail mCourseDetail;
    private int type;
    /**
     * The classroom id; it is read only in EDIT mode and stays 0 otherwise.
     */
    private int id;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_create);
    }

    @Override
    protected void initView() {
        super.initView();
        mView = findViewById(R.id.view_class_new_top);
        mBackButton = (BackButton) findViewById(R.id.back_class_new);
        textTitle = (TextView) findViewById(R.id.text_class_new_title);
        layoutClose = (RelativeLayout) findViewById(R.id.layout_class_new_close);
        editName = (EditText) findViewById(R.id.edit_class_new_name);
        editInfo = (EditText) findViewById(R.id.edit_class_new_info);
        textTarget = (TextView) findViewById(R.id.text_class_new_target);
        textReward = (TextView) findViewById(R.id.text_class_new_reward);
        buttonNext = (Button) findViewById(R.id.button_class_new_next);
    }

    @Override
    protected void initData() {
        super.initData();

        mListener = new CallBackListener();

        // The "course" extra is needed in both modes, because its course id is used for the target
        // request and for the create request.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        type = getIntent().getExtras().getInt("type");

        if (type == EDIT) {
            id = getIntent().getExtras().getInt("id");
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        mBackButton.build();

        // Sizes the top view to the status bar height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight());
        mView.setLayoutParams(params);

        if (type == CREATE) {
            textTitle.setText(getResources().getString(R.string.class_new));
            buttonNext.setText(getResources().getString(R.string.next));
        } else if (type == EDIT){
            textTitle.setText(getResources().getString(R.string.class_edit));
            buttonNext.setText(getResources().getString(R.string.sure));
            // The edit mode requests the classroom details; ACTION_GET_CLASS later fills the name
            // and intro fields.
            mRequestFactory.classDetail().constructUrl(this, new String[]{String.valueOf(id)}, mContext, ACTION_GET_CLASS);
        }

        // Sent in both modes.
        mRequestFactory.classTarget().constructUrl(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()}, mContext, ACTION_GET_TARGET);

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        layoutClose.setOnClickListener(mListener);
        mBackButton.setOnClickListener(mListener);
        buttonNext.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_CREATE_CLASS:
                ClassCreateContent mClassCreateContent = mGsonUtils.handleResult(response, ClassCreateContent.class, true, true, mContext);
                if (mClassCreateContent != null) {
                    // Error 0 means the class was created. Other classes are told through the
                    // broadcast, and the new classroom id is returned under "id". Error 100
                    // returns RESULT_NEED_REFRESH with no bundle. Any other code sets no result,
                    // and the page stays open.
                    if (mClassCreateContent.getError_no() == 0) {
                        //创建成功
                        AppBroadcasts.onClassChanged(mContext);//通知班级已变化
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("id", mClassCreateContent.getClassroom_meta().getClassroom_id());
                        setResult(RESULT_CREATE_SUCCESS, true, mBundle);
                    } else if (mClassCreateContent.getError_no() == 100) {
                        //创建失败，需要刷新
                        setResult(RESULT_NEED_REFRESH, true, null);
                    }
                }
                break;
            case ACTION_GET_TARGET:
                ClassTargetContent mClassTargetContent = mGsonUtils.handleResult(response, ClassTargetContent.class, mContext);
                if (mClassTargetContent != null && mClassTargetContent.getClassroom_object() != null) {
                    // Shows title and content joined by a dash, so a title "T" with content "C"
                    // reads "T-C".
                    textTarget.setText(mClassTargetContent.getClassroom_object().getTitle() + "-" + mClassTargetContent.getClassroom_object().getContent());
                    textReward.setText(mClassTargetContent.getClassroom_object().getReward());
                }
                break;
            case ACTION_EDIT_CLASS:
                ClassCreateContent mClassCreateEdit = mGsonUtils.handleResult(response, ClassCreateContent.class, mContext);
                // Only error_no 0 closes the page with RESULT_EDIT_SUCCESS. Any other reply leaves
                // the user on the form.
                if (mClassCreateEdit != null && mClassCreateEdit.getError_no() == 0) {
                    //返回上一页
                    setResult(RESULT_EDIT_SUCCESS, true, null);
                }
                break;
            case ACTION_GET_CLASS:
                ClassDetailContent mClassDetailContent = mGsonUtils.handleResult(response, ClassDetailContent.class, mContext);
                // Prefills the form with the current name and intro so the user edits the existing
                // values.
                if (mClassDetailContent != null && mClassDetailContent.getClassroom_info() != null) {
                    editName.setText(mClassDetailContent.getClassroom_info().getClassroom_meta().getClassroom_name());
                    editInfo.setText(mClassDetailContent.getClassroom_info().getClassroom_meta().getClassroom_intro());
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_class_new:
                    finish();
                    break;
                case R.id.layout_class_new_close:
                    AppBroadcasts.closeClassActivity(mContext);
                    break;
                case R.id.button_class_new_next:
                    // Nothing is sent unless checkInput passes, and it has already shown a toast
                    // for the first problem found.
                    if (checkInput()){
                        if (type == CREATE) {
                            // Create posts the user id, course id, name and intro.
                            ClassCreate mClassCreate = new ClassCreate();
                            HttpUtils.addToEntity(mClassCreate, mContext);
                            mClassCreate.setUser_id(mSp.getUserid(mContext));
                            mClassCreate.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                            mClassCreate.setClassroom_name(editName.getText().toString());
                            mClassCreate.setClassroom_intro(editInfo.getText().toString());
                            mRequestFactory.createClass().constructUrl(ClassCreateActivity.this, mClassCreate, ACTION_CREATE_CLASS);

                        } else if (type == EDIT){
                            // Edit posts the classroom id instead of the course id, along with the
                            // same user id, name and intro.
                            ClassCreate mClassCreate = new ClassCreate();
                            HttpUtils.addToEntity(mClassCreate, mContext);
                            mClassCreate.setUser_id(mSp.getUserid(mContext));
                            mClassCreate.setClassroom_id(id);
                            mClassCreate.setClassroom_name(editName.getText().toString());
                            mClassCreate.setClassroom_intro(editInfo.getText().toString());
                            mRequestFactory.editClass().constructUrl(ClassCreateActivity.this, mClassCreate, ACTION_EDIT_CLASS);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is toasted. The name must be
     * non-empty, must not start or end with a space, and must be at most 10 characters. The intro
     * must be non-empty and at most 50 characters. For example, " 班级" fails the space rule, an
     * 11-character name fails the length rule, and a 51-character intro fails its limit.
     */
    private boolean checkInput() {
        String name = editName.getText().toString();
        String info = editInfo.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastShort(mContext, "请填写班级名称");
        } else if (name.startsWith(" ") || name.endsWith(" ")) {
            ToastUtils.toastShort(mContext, "班级名称不能以空格开头或结尾");
        } else if (name.length() > 10) {
            ToastUtils.toastShort(mContext, "班级名称不得超过10字");
        } else if (TextUtils.isEmpty(info)) {
            ToastUtils.toastShort(mContext, "请填写班级介绍");
        } else if (info.length() > 50) {
            ToastUtils.toastShort(mContext, "班级介绍不得超过50字");
        } else {
            return true;
        }
        // Reached by every branch except the final else.
        return false;
    }
}
