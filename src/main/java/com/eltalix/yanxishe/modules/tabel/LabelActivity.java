/*
 * Lets the user pick interest labels from a list handed in through the intent, then posts the
 * chosen tag ids and reports the outcome to the calling screen. bindData fills HDLabelListView and
 * sets up the commit button. Each toggle then comes back through onCheckedLabelChange to redraw
 * that button. Commit needs at least one checked label and uploads their ids. Jump-out uploads an
 * empty id list. Either upload ends in uploadLabel, which sets RESULT_OK only when a non-empty
 * list succeeds and finishes the activity. Back press finishes with RESULT_CANCELED without any
 * upload.
 */
package com.eltalix.yanxishe.modules.tabel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.tabel.entry.Label;
import com.eltalix.yanxishe.modules.tabel.entry.UploadLabelPost;
import com.eltalix.yanxishe.modules.tabel.view.HDLabelListView;

import tags.api.InterestTagApi;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;

@Route(path = LabelActivity.ROUTER_PATH)
public class LabelActivity extends AbsBaseActivity implements View.OnClickListener, HDLabelListView.CheckedLabelListener{
    public static final String ROUTER_PATH = "/welcome/label";
    public static final String BUNDLE_KEY_LABEL_LIST = "bundle_key_label_list";

    private TextView jumpOutView;
    private HDLabelListView labelListView;
    private TextView commitView;

    @Override
    protected void initView() {
        jumpOutView = findViewById(R.id.tv_jump_out);
        labelListView = findViewById(R.id.lv_label);
        commitView = findViewById(R.id.tv_commit);
    }

    @Override
    protected void bindListener() {
        jumpOutView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        labelListView.setOnCheckedLabelChangeListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The cast expects the extra to be an ArrayList<Label>; a missing extra passes null to
        // setDataList.
        ArrayList<Label> list = (ArrayList<Label>) getIntent().getSerializableExtra(BUNDLE_KEY_LABEL_LIST);
        labelListView.setDataList(list);
        // Runs after the list is filled, so labels that arrive already checked count toward the
        // alpha and the button text.
        refreshCommitButton();
    }

    private void uploadLabel (UploadLabelPost post) {
        // Builds the InterestTagApi service, calls chooseInterestTags with the post and subscribes
        // through HttpResultMerger; the callback is bound to this activity's lifecycle through
        // bindLifeCycle.
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(InterestTagApi.class).chooseInterestTags(post), new HttpCallback<EmptNetData>() {
            @Override
            public void onSuccess(int what, EmptNetData response) {
                KLog.d("LabelActivity", "onSuccess()");
                // Jump-out and commit share this callback, so the result is decided by the posted
                // list: the empty list from jump-out gives RESULT_CANCELED, while two chosen ids
                // give RESULT_OK.
                if (CollectionUtils.isEmpty(post.getChosen_tag_ids())) {
                    // 如果选中的的空的，则告诉前一个页面是跳过的
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFail(int what, Throwable e) {
                KLog.d("LabelActivity", "onFail()");
                // 失败则告诉前一个页面是跳过的
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }.bindLifeCycle(this));
    }

    /**
     * Skipping still posts to the server with an empty but non-null list, so the success branch
     * sees isEmpty and reports cancel.
     */
    private void uploadEmptyLabels () {
        UploadLabelPost post = new UploadLabelPost();
        post.setChosen_tag_ids(new ArrayList<String>());
        uploadLabel(post);
    }

    private void refreshCommitButton() {
        // Alpha only dims the button and leaves it clickable; commitLabels enforces the
        // at-least-one rule.
        if (labelListView.getCheckedLabelCount() > 0) {
            commitView.setAlpha(1f);
        } else {
            commitView.setAlpha(0.2f);
        }
        // The label text shows the live count, so two checked labels read 保存（已选2项）.
        commitView.setText(String.format("保存（已选%d项）", labelListView.getCheckedLabelCount()));
    }

    private void commitLabels() {
        // Guards the dimmed state, so a tap with nothing checked shows a toast and sends nothing.
        if (labelListView.getCheckedLabelCount() == 0) {
            ToastUtils.showShort("请至少选中一个标签");
            return;
        }
        UploadLabelPost post = new UploadLabelPost();
        post.setChosen_tag_ids(labelListView.getCheckedLabelIds());
        uploadLabel(post);
    }

    @Override
    public void onBackPressed() {
        // 点击返回键，则返回为跳过的
        setResult(Activity.RESULT_CANCELED);
        // Unlike jump-out, nothing is posted here.
        finish();
    }

    @Override
    protected int getSceneTag() {
        return 190507;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_label);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_jump_out) {
            uploadEmptyLabels();
        } else if (id == R.id.tv_commit) {
            commitLabels();
        }
    }

    @Override
    public void onCheckedLabelChange() {
        refreshCommitButton();
    }
}
