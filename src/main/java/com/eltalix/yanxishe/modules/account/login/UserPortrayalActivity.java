/*
 * Screen that lets a user pick one interest tag from a list passed in the launching Intent, sends
 * it to the server and then moves on to the main screen. initData reads the tags and leaves at
 * once when there are none; bindData shows them in a three-column grid where a tap marks one tag
 * as selected and enables the complete button. The complete button submits the selected tag
 * through AccountService under a non-cancelable progress bar, and the ignore link goes straight to
 * the main screen.
 */
package com.eltalix.yanxishe.modules.account.login;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.modules.account.api.AccountService;
import com.eltalix.yanxishe.modules.account.entity.UserTagPost;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsEvents;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.me.user.UserManager;
import com.eltalix.yanxishe.tools.EventTracker;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 描述:用户画像
 */
public class UserPortrayalActivity extends AbsBaseActivity {

    @BindView(R.id.recycler_tag)
    RecyclerView recyclerTag;
    @BindView(R.id.button_complete)
    Button buttonComplete;

    List<String> tagList;
    /**
     * Compared against each row in bindTag to pick the highlight style, so only one tag looks
     * selected at a time.
     */
    String selectedTag;

    private BaseQuickAdapter<String, BaseViewHolder> tagAdapter;
    AccountService userTagApi;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_portrayal);
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,
                3, GridLayoutManager.VERTICAL, false);
        recyclerTag.setLayoutManager(gridLayoutManager);
        // Stays disabled until a tag is tapped, so a submit always has a selected tag to send.
        buttonComplete.setEnabled(false);
    }

    @Override
    protected void initData() {
        userTagApi = ServiceFactory.getInstance().create(AccountService.class);

        // The caller must put a string array list under the key tags; a missing extra yields null.
        tagList = getIntent().getStringArrayListExtra("tags");

        // With no tags there is nothing to choose, so the main screen opens and this activity
        // finishes 400 ms later.
        if (ListUtils.isEmpty(tagList)) {
            openMainActivity();

            MainHandler.get().postDelayed(() -> finish(), 400);
        }

    }

    @Override
    protected void bindData() {

        // Built from tagList, so initData must have run before this.
        tagAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_prortrayal_tag, tagList) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                bindTag(holder, s);
            }

            protected void bindTag(BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_tag, s);
                // TextUtils.equals accepts null, so before any tap every row gets the normal
                // style.
                if (TextUtils.equals(s, selectedTag)) {
                    holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.white));
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_round_gold_background_select_button);
                } else {
                    holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.color_d7ab70));
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_round_gold_background_normal);
                }
            }

        };
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> data = adapter.getData();
            // Ignores taps arriving while the adapter holds no data.
            if (ListUtils.isEmpty(data)) {
                return;
            }

            selectedTag = data.get(position);
            // Redraws every row, not only the tapped one, because the previously selected row must
            // also lose its highlight.
            tagAdapter.notifyDataSetChanged();
            buttonComplete.setEnabled(true);
        });

        recyclerTag.setAdapter(tagAdapter);
    }

    @Override
    protected void bindListener() {

    }

    @OnClick({R.id.button_complete, R.id.tv_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ignore:
                AnalyticsEvents.trackPortrayalIgnore();
                EventTracker.portrayalIgnore();
                openMainActivity();
                break;
            case R.id.button_complete:
                AnalyticsEvents.trackPortrayalComplete();
                EventTracker.portrayalComplete();
                submitUserTag(selectedTag);
                break;
        }
    }

    private void submitUserTag(String tag) {
        UserTagPost post = new UserTagPost();
        post.setTag_name(tag);
        // Sends the current user's id along with the tag name.
        post.setUser_id(UserManager.getInstance().getUserId());
        Flowable flowable = userTagApi.postUserTag(post);

        // The cast expects getXProgressBar to return a ListProgressBar; it is made non-cancelable
        // so the request runs to its end.
        ListProgressBar listProgressBar = (ListProgressBar) getXProgressBar();
        listProgressBar.setCancelable(false);

        RequestExecutor.execute(flowable, new TagSubmitCallback().attach(this).setProgressBar(listProgressBar),
                false);

    }

    private void openMainActivity() {
        startNewActivity(MainActivity.class, true, null);
    }

    @Override
    protected void onResume() {
        // Logs a show event on every resume, not only the first, so returning to the screen counts
        // again.
        AnalyticsEvents.trackPortrayalShow();
        super.onResume();
    }


    /**
     * Both failure and success lead to the main screen, so a failed submit does not keep the user
     * on this screen.
     */
    class TagSubmitCallback extends LoadingCallback<EmptNetData> {

        @Override
        public void onFail(int retCode, Throwable e) {
            openMainActivity();
        }

        @Override
        public void onSuccess(int retCode, EmptNetData emptNetData) {
            openMainActivity();
        }
    }

}
