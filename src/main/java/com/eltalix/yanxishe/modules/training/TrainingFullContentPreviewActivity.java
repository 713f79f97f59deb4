/*
 * Shows the user's full answer text for a training item in a web view. initData reads the content
 * id and version from the launch extras, bindData uses them to request the content, and the
 * callback uses the same version value to pick which text to render. A version of zero means no
 * version was given, so the latest content is fetched and the answer's view point is shown. Any
 * other version fetches that version and shows its weekly view point.
 */
package com.eltalix.yanxishe.modules.training;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.util.HtmlRenderer;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebActivityBridge;

import io.reactivex.Flowable;

import java.util.Objects;

/**
 * 完整观点预览
 */

public class TrainingFullContentPreviewActivity extends AbsBaseActivity {


    @BindView(R.id.timi_training_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.web_content)
    EltalixWebView eltalixWebVie;
    @BindView(R.id.tv_title_mark)
    TextView tvTitleMark;

    /**
     * Zero marks "no version" and decides both the request made in reqContent and the field read
     * in onSuccess.
     */
    int contentVersion = 0;
    String contentId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.training_activity_publish_fullcontent_preview);
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

    }

    @Override
    protected void initView() {
        eltalixWebVie.setAllImgagesClickShow(true);
        // The bridge gives the web view's script interface this activity as its host.
        eltalixWebVie.setJsInterface(new WebActivityBridge(eltalixWebVie) {
            @Override
            protected AbsBaseActivity getActivity() {
                return TrainingFullContentPreviewActivity.this;
            }
        });
        eltalixWebVie.setWebviewHeightWrap(true);
        eltalixWebVie.showLoadingProgress(false);
        toolbarTitle.setText("作业详情");
        tvTitleMark.setText("我的回答");


    }


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.contentId = bundle.getString("training_content_id");
            // Bundle.getInt yields 0 when the key is absent, which leads to the latest-content
            // path.
            this.contentVersion = bundle.getInt("training_content_version_id");
        }
    }

    @Override
    protected void bindListener() {

    }


    @Override
    protected void bindData() {
        if (!TextUtils.isEmpty(this.contentId)) {
            // For example, contentVersion 3 becomes "3" and asks for that version, while 0 becomes
            // an empty string.
            reqContent(this.contentId, this.contentVersion == 0 ? "" : String.valueOf(this.contentVersion));
        } else {
            showMsg("内容ID缺失");
        }
    }

    public void reqContent(String itemId, String version) {
        TrainingApiService trainingApiService = ServiceFactory.getInstance().create(TrainingApiService.class);
        Flowable flowable;
        // An empty version string fetches the latest content by type; otherwise the given version
        // is requested.
        if (TextUtils.isEmpty(version)) {
            flowable = trainingApiService.getContentByType(itemId, "latest_content");
        } else {
            flowable = trainingApiService.getContentByVersion(itemId, version);
        }
        ListProgressBar xProgressBar = (ListProgressBar) getXProgressBar();
        // The user cannot dismiss the loading indicator while the request runs.
        xProgressBar.setCancelable(false);
        RequestExecutor.execute(flowable, new ViewPointCallback().setLoadingView(xProgressBar).bindActivity(this), true);
    }

    class ViewPointCallback extends LoadingCallback<TrainingContent> {


        @Override
        public void onSuccess(int code, TrainingContent data) {
            String content = null;
            // Version 0 reads the nested answer detail, which may be null; a nonzero version reads
            // the top-level weekly view point.
            if (contentVersion == 0) {
                AnswerDetail answerDetail = data.getAnswer_detail();
                if (answerDetail != null) {
                    content = answerDetail.getView_point();
                }
            } else {
                content = data.getWeek_view_point();
            }
            // Null or empty text leaves the web view unloaded.
            if (!TextUtils.isEmpty(content)) {
                HtmlRenderer.loadHtml(eltalixWebVie, content);
            }
        }

        @Override
        public void onError(int code, Throwable e) {
        }
    }
}
