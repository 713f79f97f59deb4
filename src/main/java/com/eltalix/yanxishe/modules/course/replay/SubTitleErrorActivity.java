/*
 * Collects a report of a subtitle error in a course replay. It shows a captured image and the
 * playback time, lets the user add an optional remark, uploads the image, then posts the course
 * id, video id, uploaded image URL, remark and time offset to the server. One CallBackListener
 * handles both the button clicks and the upload result, and BaseHttpCallBack handles the server
 * reply. On success it posts the server's text on RxBus and closes. isSubmitting is shared by
 * these callbacks, and the image at path is deleted when the screen is destroyed.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.api.UploadTask;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleErrorPost;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleErrorResult;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.yanxishe.widget.BackButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：字幕错误反馈
 */

public class SubTitleErrorActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private ImageView mImageView;
    private TextView textTime, textCancel, textSure;
    private EditText mEditText;

    /**
     * path is only used to show and later delete the local image. imageUrl is filled from the
     * first upload result.
     */
    private String path, imageUrl, courseId, videoId;
    /**
     * Playback position from the "progress" extra. It is shown formatted and sent unchanged as a
     * string, so 125000 becomes "125000".
     */
    private long time;
    private File mFile;
    /**
     * Stays null unless a valid image path and a "file" extra were both supplied. Submitting
     * requires it to hold a non-null first file.
     */
    private List<File> list = null;//上传图片集合
    private UploadTask mUploadTask;//图片上传任务
    private CallBackListener mListener;
    private ReplayRequestApi mReplayRequestApi;
    private boolean isSubmitting = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_subtitle_error);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_subtitle_error);
        mImageView = (ImageView) findViewById(R.id.image_submit_error);
        textTime = (TextView) findViewById(R.id.text_subtitle_error_time);
        mEditText = (EditText) findViewById(R.id.edit_subtitle_error);
        textCancel = (TextView) findViewById(R.id.text_subtitle_error_cancel);
        textSure = (TextView) findViewById(R.id.text_subtitle_error_sure);
    }

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // If there are no extras, every field stays null or 0. bindData then shows the default
            // image, and submit only shows the no-image toast.
            path = getIntent().getExtras().getString("image");
            time = getIntent().getExtras().getLong("progress");
            courseId = getIntent().getExtras().getString("courseId");
            videoId = getIntent().getExtras().getString("videoId");
            mFile = (File) getIntent().getExtras().getSerializable("file");
        }

        mListener = new CallBackListener();
        mReplayRequestApi = HttpRestManager.getInstance().create(ReplayRequestApi.class);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The upload list is built only from mFile, not from path. A missing or empty path
        // therefore blocks submission even when a file extra is present.
        if (TextUtils.isEmpty(path) || !FileUtils.isFileExists(path)) {
            mImageView.setImageResource(R.mipmap.ic_default_subtitle_error);
        } else {
            ImageLoaderUtils.loadImageSDNoAn(mContext, "file://" + path, mImageView, R.mipmap.ic_default_subtitle_error);
            if (mFile != null) {
                list = new ArrayList<>();
                list.add(mFile);
            }
        }
        textTime.setText(ToolUtils.longTime2StringTime(time));
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(path)) {
            // Runs whether or not the report was sent, so the image at path does not outlive this
            // screen.
            FileUtils.deleteAllFile(path);
        }

        super.onDestroy();
    }

    /**
     * 检查输入内容
     */
    private boolean checkInput() {
        boolean result = true;
        String input = mEditText.getText().toString();
        // Empty input passes because the remark is optional. Only non-empty text that
        // ToolUtils.isSpaceAndFeed flags is rejected with a toast.
        if (!TextUtils.isEmpty(input) && ToolUtils.isSpaceAndFeed(input)) {
            ToastUtils.toastShort(getResources().getString(R.string.input_empty_error));
            result = false;
        }
        return result;
    }

    /**
     * Desc: 点击事件回调
     */

    private class CallBackListener implements View.OnClickListener, UploadTask.OnUploadFinish {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_subtitle_error:
                case R.id.text_subtitle_error_cancel:
                    finish();
                    break;
                case R.id.text_subtitle_error_sure:
                    if (checkInput()) {
                        // isSubmitting blocks a second upload from repeated taps. onFail or an
                        // empty upload result clears it; on success the screen finishes instead.
                        if (!isSubmitting) {
                            if (list != null && list.size() > 0 && list.get(0) != null) {
                                isSubmitting = true;
                                mUploadTask = new UploadTask(list, mListener);
                                mUploadTask.start();
                            } else {
                                ToastUtils.toastShort(getResources().getString(R.string.play_subtitle_error_no_image));
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onUploadFinish(String[] result) {
            // Only the first uploaded URL is used. A null or empty result clears isSubmitting so
            // the user can tap again.
            if (result != null && result.length > 0) {
                imageUrl = result[0];

                SubTitleErrorPost mPost = new SubTitleErrorPost();
                mPost.setCourse_id(courseId);
                mPost.setVideo_id(videoId);
                mPost.setImage(imageUrl);
                // The remark is left unset rather than sent as an empty string.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    mPost.setRemark(mEditText.getText().toString());
                }
                mPost.setTime_offset(String.valueOf(time));

                // The request is bound to this activity's lifecycle via bindLifeCycle.
                HttpRxCom.doApi(mReplayRequestApi.subTitleError(mPost), new BaseHttpCallBack().bindLifeCycle(SubTitleErrorActivity.this));
            } else {
                isSubmitting = false;
            }
        }


    }

    /**
     * Desc: 网络请求回调
     */

    private class BaseHttpCallBack extends CallBackBinder<SubTitleErrorResult> {

        @Override
        public void onSuccess(int requestCode, SubTitleErrorResult data) {
            // Other screens listening on RxBus for this action read the server's message from the
            // "text" extra.
            Intent mIntent = new Intent("RECEIVER_ACTION_REPLAY_SHOW_SUBTITLE_DIALOG");
            Bundle mBundle = new Bundle();
            mBundle.putString("text", data.getText());
            mIntent.putExtras(mBundle);
            RxBus.getDefault().post(mIntent);

            // isSubmitting is not reset here because the screen is closing.
            finish();
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Clearing the flag re-enables the submit button after a failed post. The uploaded
            // image URL is not reused, so a retry uploads the image again.
            isSubmitting = false;
        }

    }

}
