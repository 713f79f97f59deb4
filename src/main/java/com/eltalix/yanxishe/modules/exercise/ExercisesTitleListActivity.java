/*
 * Shows a paged list of exercise titles with pull-to-refresh and load-more. bindData creates the
 * adapter and asks for page 0. Refresh reloads page 0, and load-more asks for mCurrentPageNo + 1.
 * Each response goes through HttpUICallBack, which converts the net items to ExerciseTitleMolded
 * and either replaces the list (page 0) or appends to it. Refresh and load-more each skip while
 * the other is running. Tapping a row routes to the exercise detail with its course_id.
 * bindListener uses the adapter built in bindData, so bindData must run first.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseTitleMolded;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitleNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitlesNet;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseQuickAdapter;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExercisesTitleListActivity extends AbsBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by ExercisesTitleListActivity_ViewBinding.
     */
    @BindView(R.id.recycler_list)
    RecyclerView recyclerTitles;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;

    /**
     * Created in initData and used by every loadTitleList call.
     */
    IExerciseApiService exerciseApiServicse;
    TitlesAdapter mTitleAdapter;
    /**
     * Last page number whose response held items. It starts at 0 and moves only on a non-empty
     * page.
     */
    int mCurrentPageNo;

    @Override
    protected void setContentView() {
        // A window feature has to be requested before the content view is set, which is why this
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.common_activity_list);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is cleared, so the text shows only in the common_toolbar
        // TextView.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.common_toolbar)).setText(R.string.exercise);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        exerciseApiServicse = HttpRestManager.getInstance().create(IExerciseApiService.class);
        recyclerTitles.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is inset 15dp on the left and 0 on the right.
        recyclerTitles.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin(ScreenUtils.dpToPx(15), 0)
                .build());
    }

    @Override
    protected void bindData() {
        // The adapter starts with no data; rows arrive from the first loadTitleList(0) response.
        mTitleAdapter = new TitlesAdapter(R.layout.exercise_item_titlelist, null);
        mTitleAdapter.bindToRecyclerView(recyclerTitles);
        mTitleAdapter.setOnLoadMoreListener(this, recyclerTitles);
        mTitleAdapter.setLoadMoreEnable(false);

        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);
        mTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UAUtils.exerciseQuestionListItem();
                // The cast holds because TitlesAdapter only ever holds ExerciseTitleMolded items.
                ExerciseTitleMolded rawData = (ExerciseTitleMolded) adapter.getItem(position);
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", rawData.getCourseId());
                RouterGo detailGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL)
                        .bundle(mBundle)
                        .build();
                HDRouter.getIntance().openUrl(detailGo);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Skipped while a load-more is in flight, so a refresh response and an append response
        // don't interleave.
        if (!mTitleAdapter.isLoading()) {
            loadTitleList(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after pages 0 and 1 have loaded, mCurrentPageNo is 1 and this asks for page 2.
        // Nothing is asked while a refresh runs.
        if (!xsrlRoot.isRefreshing()) {
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    class HttpUICallBack extends CallBackBinderWithMultipage<ExerciseTitlesNet> {
        @Override
        public void onSuccess(int requestCode, ExerciseTitlesNet rawData) {
            List<ExerciseTitleMolded> moldedDatas = new ArrayList<>();
            List<ExerciseTitleNet> rawDatas = rawData.getPractice_list();
            // On a null or empty list nothing changes and mCurrentPageNo stays put, so the next
            // load-more asks for the same page again.
            if (!ArrayUtils.isListEmpty(rawDatas)) {
                mCurrentPageNo = requestCode;

                for (ExerciseTitleNet net : rawDatas) {
                    moldedDatas.add(new ExerciseTitleMolded(net));
                }

                // Page 0 replaces all rows; later pages are appended.
                if (requestCode == 0) {
                    mTitleAdapter.setNewData(moldedDatas);
                } else {
                    mTitleAdapter.addData(moldedDatas);
                }
            }
        }

        @Override
        public void onFail(int requestcode, Throwable mException) {
        }

    }

    /**
     * Each call builds a fresh callback tied to the activity lifecycle. Page 0 is linked to the
     * swipe-refresh indicator and other pages to the adapter's load-more state, so the matching
     * spinner reflects this request.
     */
    void loadTitleList(int pageNo) {
        CallBackBinderWithMultipage backBinderWithMultipage = new HttpUICallBack()
                .bindLifeCycle(this);

        if (pageNo == 0) {
            backBinderWithMultipage.refreshWith(xsrlRoot);
        } else {
            backBinderWithMultipage.loadMoreWith(mTitleAdapter);

        }

        // The sku mode is fixed to "yxs", and pageNo doubles as the request code seen by
        // onSuccess.
        HttpRxCom.doApi(exerciseApiServicse.getPracticeList(pageNo, "yxs"), backBinderWithMultipage, pageNo);
    }

    /**
     * Inner class, so it can reach the activity's members. Each row gets the title, the join count
     * with a "人参与" suffix, and the cover image loaded from its URL.
     */
    class TitlesAdapter extends XBaseQuickAdapter<ExerciseTitleMolded, BaseViewHolder> {
        public TitlesAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExerciseTitleMolded item) {
            helper.setText(R.id.tv_exercise_title, item.getTitle())
                    .setText(R.id.tv_join_members_number, item.getJoinNumber() + "人参与");
            WebImageView imgTopic = helper.getView(R.id.img_topic);
            imgTopic.setImageUrl(item.getTopicCoverImg());
        }
    }
}
