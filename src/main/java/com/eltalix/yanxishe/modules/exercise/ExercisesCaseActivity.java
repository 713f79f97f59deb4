/*
 * Shows the example case for one exercise in a web view. handlerIntent accepts only a nonzero
 * exercise_id extra. initData creates the API service or, when the inherited isParamlegal flag is
 * false, schedules finish. bindData requests the example, and CaseDetailCallback shows an optional
 * custom title and loads the content as an HTML page. Bare content is wrapped in a fixed page
 * shell, while content that already starts with that shell is loaded unchanged.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.astonmartin.MainHandler;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseCaseNet;
import com.eltalix.yanxishe.web.EltalixWebView;

public class ExercisesCaseActivity extends BaseAct {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_curstomer_title)
    TextView tvUserTitle;
    @BindView(R.id.web_content)
    EltalixWebView eltalixWebView;

    IExerciseApiService apiService;

    int exerciseId;

    @Override
    protected boolean handlerIntent(Intent intent) {

        if(null != intent){
            Bundle bundle = intent.getExtras();
            if(null != bundle){
                exerciseId = bundle.getInt("exercise_id");
                // getInt returns 0 for a missing key, so 0 stands for "no ID".
                return 0 != exerciseId;
            }
        }

        return false;
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_case);

        // The toolbar comes from the layout, so it can only be set up after the layout is set.
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow finishes this activity directly.
                ExercisesCaseActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText(getResources().getString(R.string.exercise_case));
    }

    @Override
    protected void initData() {
        // Otherwise the activity closes itself 400 ms later through the main handler.
        if (isParamlegal) {
            apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
        }else{
            MainHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400L);
        }
    }

    @Override
    protected void bindData() {
        // The exercise ID is sent as a string, and the base progress bar serves as the loading
        // indicator.
        RequestExecutor.execute(apiService.getAnswerExample(String.valueOf(exerciseId)), new CaseDetailCallback().bindLoadingView(getXProgressBar()).bindLifecycle(this));
    }

    @Override
    protected void bindListener() {
    }

    class CaseDetailCallback extends LoadingCallback<ExerciseCaseNet>{
        @Override
        public void onSuccess(int requestCode, ExerciseCaseNet responseInfo) {
            String content = responseInfo.getContent();

            String customerTitle = responseInfo.getCustomized_title();
            // The custom title line appears only when the response has a non-empty title;
            // otherwise it is hidden.
            if(!TextUtils.isEmpty(customerTitle)){
                tvUserTitle.setVisibility(View.VISIBLE);
                tvUserTitle.setText(customerTitle);
            }else{
                tvUserTitle.setVisibility(View.GONE);
            }

            // wrap bare content into a full HTML page unless it already is one
            if(!TextUtils.isEmpty(content)){
                // Content that starts with the exact shell prefix is already a full page. Anything
                // else is placed after that prefix and followed by closing div, body and html
                // tags. Empty or null content loads nothing.
                if(content.startsWith("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1, user-scalable=no\" /><link href=\"http://apps.bdimg.com/libs/bootstrap/3.3.4/css/bootstrap.css\" rel=\"stylesheet\"></head><body><div style=\"font-size:14px;width:100%;line-height:1.5;word-break;break-all;word-wrap:break-word;\">")){
                    eltalixWebView.loadOringData(content);
                }else {
                    eltalixWebView.loadOringData("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1, user-scalable=no\" /><link href=\"http://apps.bdimg.com/libs/bootstrap/3.3.4/css/bootstrap.css\" rel=\"stylesheet\"></head><body><div style=\"font-size:14px;width:100%;line-height:1.5;word-break;break-all;word-wrap:break-word;\">" + content + "</div></body></html>");
                }
            }
        }

        /**
         * A failed request leaves the page as it is.
         */
        @Override
        public void onFailure(int requestCode, Throwable exception) {
        }
    }
}
