/*
 * Shows a module exercise's homework screen: header rows built from the exercise detail, a
 * hide/expand control row, then a paged list of answers. bindData sets up the list and asks for
 * page 0, and the callback turns each response into rows through buildItems. Page 0 replaces the
 * list and later pages are appended. Pull-to-refresh, load-more and changeFilter all go through
 * requestHomeWorks, and each declines to start while the other kind of load is running.
 * headerCount is set while page 0 is built, and the divider provider reads it to tell header rows
 * apart.
 */
package com.eltalix.yanxishe.modules.training;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.training.adapter.TrainingHomeWorkListAdapter;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training.entity.HomeWorksDetail;
import com.eltalix.yanxishe.modules.training.entity.TrainingEditContentMeta;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.entity.local.HomeWorkItem;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块作业详情
 */

public class HomeWorkActivity extends AbsMediaContentActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.recycle_title)
    RecyclerView recyclerView;

    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of leading header rows (card rows plus the control row) in the current page-0 list;
     * stays 0 when the exercise detail yields no card items. Dividers are hidden for positions
     * below it.
     */
    int headerCount = 0;
    /**
     * Index of the last page that loaded successfully; load-more asks for pageIndex + 1.
     */
    int pageIndex;
    /**
     * Filter sent to the server: 0 by default, 2 when opened with is_my_exercise true. It is also
     * passed into the control row and the empty-list row.
     */
    int filterType = 0;
    int jumpExerciseId;
    /**
     * Body of the most recent successful response, load-more pages included; getImgUrlList reads
     * its exercise detail.
     */
    HomeWorksDetail homeWorksDetail;

    TrainingHomeWorkListAdapter adapter = null;

    TrainingEditContentMeta exerciseDetail = null;


    /**
     * On hide with more than one row, setItemsHidden gives each card row hideSelf 1, and then the
     * first row is overridden. If it is type 6 it gets 0 and the second row gets 2; otherwise the
     * first row gets 2. With a single row only that row gets 2. On show, every row is reset to
     * 0/false. adapter is created in bindData, so this relies on that having run.
     */
    @Override
    public void onHideChange(boolean hidden) {
        super.onHideChange(hidden);

        List<HomeWorkItem> data = adapter.getData();

        if (!ListUtils.isEmpty(data)) {
            if (hidden) {

                HomeWorkItem homeWorkItem = data.get(0);
                CardItem headCardItem = homeWorkItem.getCardItem();

                if (data.size() > 1) {
                    setItemsHidden(data, true);

                    HomeWorkItem cardWorkItem = data.get(1);
                    CardItem cardItem = cardWorkItem.getCardItem();

                    if (headCardItem != null && cardItem != null) {
                        if (6 == homeWorkItem.getItemType()) {
                            headCardItem.setHideSelf(0);
                            cardItem.setHideSelf(2);
                        } else {
                            headCardItem.setHideSelf(2);
                        }
                    }
                } else {
                    if (headCardItem != null) {
                        headCardItem.setHideSelf(2);
                    }
                }
            } else {
                setItemsHidden(data, false);
            }
        }
        // The list is redrawn even when it is empty and nothing changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns null before any response arrives, or when the latest response carries no exercise
     * detail.
     */
    @Override
    public List<String> getImgUrlList() {
        if (null != homeWorksDetail) {
            TrainingEditContentMeta exerciseDetail = homeWorksDetail.getExercise_detail();
            if (null != exerciseDetail) {
                return exerciseDetail.getImgUrls();
            }
        }
        return null;
    }

    /**
     * Type 10 rows keep their card state as it is, and type 8 rows use the item-level hide flag
     * instead of a card flag. Rows without a CardItem are skipped.
     */
    private void setItemsHidden(List<HomeWorkItem> data, boolean hidden) {
        for (HomeWorkItem item : data) {
            if (item.getItemType() != 10
                    && item.getItemType() != 8) {
                CardItem it = item.getCardItem();
                if (it != null) {
                    it.setHideSelf(hidden ? 1 : 0);
                }
            }
            if(item.getItemType() == 8) {
                item.setHide(hidden);
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_training_homeworks);
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        Toolbar toolbarCurrent = getActionBarToolbar();
        setSupportActionBar(toolbarCurrent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarCurrent.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbarCurrent.setTitle("");
        toolbarCurrent.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("模块作业");
    }

    /**
     * Missing extras leave jumpExerciseId and filterType at 0. An absent key reads back from the
     * Bundle as 0 or false.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpExerciseId = bundle.getInt("jump_exercise_id");
            filterType = bundle.getBoolean("is_my_exercise") ? 2 : 0;

        }
    }

    @Override
    protected void bindData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty; rows arrive with the first response.
        adapter = new TrainingHomeWorkListAdapter(null, this);
        recyclerView.setAdapter(adapter);
        // Dividers are 1dp, inset 15dp on the left only, and hidden for header rows through
        // DividerVisibilityProvider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ContextCompat.getColor(this, R.color.c09_divider_color))
                .sizeResId(R.dimen.divider_1dp)
                .visibilityProvider(new DividerVisibilityProvider())
                .margin(DensityUtils.getInstance().dpToPx(15.0F), 0)
                .build());
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreEnabled(false);

        requestHomeWorks(0, filterType);
    }

    /**
     * Reads headerCount at draw time, so a rebuilt page 0 changes which dividers are hidden
     * without adding the decoration again.
     */
    class DividerVisibilityProvider implements FlexibleDividerDecoration.VisibilityProvider {
        @Override
        public boolean shouldHideDivider(int position, RecyclerView parent) {
            return position < headerCount;
        }
    }

    @Override
    protected void bindListener() {

    }

    /**
     * Returns true when type is already active (no request is made) or when a new page-0 request
     * has started. Returns false, leaving filterType unchanged, while a refresh or load-more is
     * running.
     */
    public boolean changeFilter(int type) {
        if (type == filterType) {
            return true;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            return false;
        }

        if (adapter.isLoading()) {
            return false;
        }

        pageIndex = 0;
        filterType = type;
        requestHomeWorks(0, filterType);
        return true;
    }

    /**
     * Sends the exercise id, filter and page index as strings. Page 0 reports progress through the
     * refresh layout and later pages through the adapter's load-more state. index goes to the
     * executor so that onSuccess receives it back.
     */
    private void requestHomeWorks(int index, int type) {
        Flowable flowable = ServiceFactory.getInstance()
                .create(TrainingApiService.class)
                .getHomeWorks(
                        String.valueOf(jumpExerciseId),
                        String.valueOf(type),
                        String.valueOf(index)
                );

        PageCallback<HomeWorksDetail> callback = new HomeWorkDetailCallback();
        if (index == 0) {
            callback.setRefreshLayout(swipeRefreshLayout);
        } else {
            callback.setLoadMoreAdapter(adapter);
        }

        RequestExecutor.execute(flowable, callback, index, true);
    }

    class HomeWorkDetailCallback extends PageCallback<HomeWorksDetail> {

        @Override
        public void onSuccess(int index, HomeWorksDetail body) {
            homeWorksDetail = body;

            List<HomeWorkItem> items = buildItems(index, body);
            if (index == 0) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            // pageIndex advances only on success, so a failed load-more is retried with the same
            // index next time.
            pageIndex = index;
        }

        @Override
        public void onFailure(int index, Throwable throwable) {

        }
    }

    /**
     * Page 0 begins with header rows: each CardItem from the exercise detail keeps its own item
     * type, and one control row carrying total_num and filterType follows if any card row exists.
     * For example, 3 card rows give 4 header rows and headerCount 4. Each answer becomes a type 10
     * row. A page 0 with no answers gets a single type 11 row holding filterType, and later empty
     * pages add nothing.
     */
    private List<HomeWorkItem> buildItems(int index, HomeWorksDetail body) {
        List<HomeWorkItem> items = new ArrayList<>();
        if (index == 0) {
            headerCount = 0;

            // 转换ExerciseDetail对象到CardItem对象.
            TrainingEditContentMeta exerciseDetail = body.getExercise_detail();
            if (exerciseDetail != null) {
                List<CardItem> detailItems = CardItem.convertTitleToCardItems(exerciseDetail, true);
                if (detailItems != null) {
                    for (CardItem cardItem : detailItems) {
                        HomeWorkItem homeWorkItem = new HomeWorkItem();
                        homeWorkItem.setItemType(cardItem.getItemType());
                        homeWorkItem.setCardItem(cardItem);
                        items.add(homeWorkItem);
                    }
                }
            }

            // 添加隐藏,展开的控制条目.
            if (!ListUtils.isEmpty(items)) {
                HomeWorkItem filterItem = HomeWorkItem.createHidenControllerEntity(body.getTotal_num(), true, filterType);
                items.add(filterItem);
            }

            headerCount = items.size();
        }

        List<AnswerDetail> answers = body.getAnswer_list();
        if (!ListUtils.isEmpty(answers)) {
            for (AnswerDetail answerDetail : answers) {
                HomeWorkItem homeWorkItem = new HomeWorkItem();
                homeWorkItem.setItemType(10);
                homeWorkItem.setAnswerDetail(answerDetail);
                items.add(homeWorkItem);
            }
        } else if (index == 0) {
            HomeWorkItem itemAudio = new HomeWorkItem();
            itemAudio.setExcellent(filterType);
            itemAudio.setItemType(11);
            items.add(itemAudio);
        }


        return items;
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped during a pull-to-refresh so the two loads never overlap.
        if (!swipeRefreshLayout.isRefreshing()) {
            requestHomeWorks(pageIndex + 1, filterType);
        }
    }

    @Override
    public void onRefresh() {
        // While a load-more is in flight, the refresh spinner is stopped instead of a second
        // request being started.
        if (!adapter.isLoading()) {
            pageIndex = 0;
            requestHomeWorks(0, filterType);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
