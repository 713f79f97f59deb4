/*
 * Shows the user's collected practice answers as a paged list built on the shared multi-list
 * fragment. Each page is fetched through PracticeApi.getCollectedAnswers with the page number. The
 * answers are turned into PracticeAnswerModel items tagged with this fragment's router path. An
 * RxBus subscription to PracticeAnswerEvent reloads the list when an answer is published or
 * deleted. The API service is created in initData, so initData must run before any page is
 * requested.
 */
package com.eltalix.yanxishe.modules.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.adapter.PracticeAnswerAdapter;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeAnswerList;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.ScreenUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import practice.api.PracticeApi;

import io.reactivex.Flowable;

import java.util.List;

/**
 * description:收藏的回答
 */
@SuppressLint("ValidFragment")
public class PracticeCollectFragment extends
        AbsBaseMultiFragment<PracticeAnswerModel, PracticeAnswerList, PracticeAnswerAdapter> {

    private PracticeApi mPracticeApi;

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_collect_practise_first_tip), mContext.getString(R.string.no_collect_practise_second_tip), R.mipmap.no_collect_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Draws a 3 dp grey divider below every item, including the last one because of
        // showLastDivider.
        return new HorizontalDividerItemDecoration
                .Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(3.0F))
                .showLastDivider()
                .color(getResources().getColor(R.color.grey05))
                .build();
    }


    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }


    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected Flowable<HttpResult<PracticeAnswerList>> observableProvider(int pageIb, String[] identifier) {
        // The identifier array is ignored; only the page number reaches the request.
        return mPracticeApi.getCollectedAnswers(pageIb);
    }


    @Override
    protected List<PracticeAnswerModel> buildLoadItemData(PracticeAnswerList pracitceList) {
        // Load-more and refresh build models the same way; refresh additionally sets the list
        // background.
        return PracticeAnswerModel.createByPracticeAnswerList(pracitceList.getAnswers(),this.getRouterPath());
    }


    @Override
    protected List<PracticeAnswerModel> buildRefreshItemData(PracticeAnswerList pracitceList) {
        // The grey background is set only on refresh, so it appears once a refreshed page arrives
        // and stays for later loads.
        mRecyclerView.setBackgroundResource(R.color.grey04);
        return PracticeAnswerModel.createByPracticeAnswerList(pracitceList.getAnswers(),this.getRouterPath());
    }


    @Override
    protected PracticeAnswerAdapter getAdapter() {
        return new PracticeAnswerAdapter(null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class).subscribe(new AnswerEventReceiver().bindComponent(this));
        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);
    }


    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
    }

    @Override
    public void onRefreshSuccess(PracticeAnswerList pracitceList) {
        super.onRefreshSuccess(pracitceList);
    }

    private class AnswerEventReceiver extends EventReceiver<PracticeAnswerEvent> {
        @Override
        public void onReceive(PracticeAnswerEvent event) {

            // A null event is ignored, and any type other than the two below also leaves the list
            // untouched.
            if (event == null) {
                return;
            }

            switch (event.getType()) {
                case "NEW_ANSWER_PUBLISHED":
                case "DELETE_ANSWER":
                    // Both publishing and deleting an answer can change which collected answers
                    // exist, so the whole list is refreshed.
                    refresh();
                    break;
            }
        }
    }
}
