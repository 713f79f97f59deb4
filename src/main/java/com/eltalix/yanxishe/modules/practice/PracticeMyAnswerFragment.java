/*
 * Shows the signed-in user's submitted practice answers as a paged list that the base multi-list
 * fragment loads through PracticeApi.getMyAnswers. Each answer in a response becomes a
 * PracticeAnswerModel whose item type depends on whether it is a video answer, and it is tagged
 * with the page id read from the fragment arguments. A long press on an answer opens a reused
 * confirmation dialog. Confirming sends a delete request for that answer id and removes the row on
 * success. Bus events about deleted or newly published answers and deleted drafts trigger a
 * refresh, and each successful refresh reports the response's draft count to an optional listener.
 */
package com.eltalix.yanxishe.modules.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.adapter.PracticeAnswerAdapter;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeAnswerList;
import com.eltalix.yanxishe.modules.practice.entity.post.PracticeDelete;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import practice.api.PracticeApi;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.event.EventReceiver;
import app.event.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

@SuppressLint("ValidFragment")
public class PracticeMyAnswerFragment extends AbsBaseMultiFragment<PracticeAnswerModel, PracticeAnswerList, PracticeAnswerAdapter> {

    /**
     * Bundle key read in initData; its value is copied onto every item built from a response.
     */
    public static final String PAGE_ID = "page_id";
    /**
     * Created on the first long press and then reused; each later use resets its request code and
     * listener.
     */
    private ChoiceDialog mSimpleChoiceMaterialDialog;
    private String pageId;
    /**
     * Created in initData and handed to the adapter by getAdapter.
     */
    private AnswerLongClickListener mClickListener;
    private PracticeApi mPracticeApi;
    /**
     * May stay null, so onRefreshSuccess checks it before calling.
     */
    private DraftCountListener mOnDraftCount;

    @Override
    protected void bindData() {
        super.bindData();
        mRecyclerView.setBackgroundResource(R.color.white);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    public ErrorData getErrorData() {
        ErrorData data = new ErrorData(mContext.getString(R.string.no_submit_exercise_data_first_tip), R.mipmap.no_practise_default);
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // A 3dp divider converted to pixels by ScreenUtils, in grey05, also drawn after the last
        // row.
        HorizontalDividerItemDecoration item = new HorizontalDividerItemDecoration.Builder(mContext).
                size(ScreenUtils.getInstance().dp(3.0F)).
                showLastDivider().
                color(getResources().getColor(R.color.grey05)).build();
        return item;
    }

    @Override
    protected void initData(Bundle arg) {
        super.initData(arg);

        Bundle arguments = getArguments();
        // Without arguments pageId stays null, and every item then carries a null page id.
        if (arguments != null) {
            pageId = arguments.getString(PAGE_ID);
        }

        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        // The receiver is bound to this fragment through bindComponent, and each call of initData
        // adds another subscription.
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class)
                .subscribe(new AnswerEventReceiver().bindComponent(this));
        mClickListener = new AnswerLongClickListener();
    }

    @Override
    protected Flowable<HttpResult<PracticeAnswerList>> observableProvider(int page, String[] id) {
        // Only the page number is forwarded; the id array is not used.
        return mPracticeApi.getMyAnswers(page);
    }

    void setOnDraftCount(DraftCountListener draftCountListener) {
        this.mOnDraftCount = draftCountListener;
    }


    /**
     * Items from later pages get type 44 for video answers and type 4 otherwise, as on refresh.
     */
    @Override
    protected List<PracticeAnswerModel> buildLoadItemData(PracticeAnswerList practiceAnswerList) {
        return buildRefreshItemData(practiceAnswerList);
    }

    @Override
    protected List<PracticeAnswerModel> buildRefreshItemData(PracticeAnswerList practiceAnswerList) {
        // One model per answer in order, so a response of [video, text] yields types [44, 4];
        // getAnswers() is iterated directly and must not be null.
        List<PracticeAnswerModel> models = new ArrayList<>();
        for (PracticeAnswer practice : practiceAnswerList.getAnswers()) {
            PracticeAnswerModel model = new PracticeAnswerModel();
            // video answers get their own item type
            if (practice.isVideoType()) {
                model.setType(44);
            } else {
                model.setType(4);
            }
            PracticeAnswerItem item = new PracticeAnswerItem();
            item.setPracticeAnswer(practice);
            item.setPageId(pageId);
            model.setPracticeItem(item);
            models.add(model);
        }
        return models;
    }

    @Override
    protected PracticeAnswerAdapter getAdapter() {
        return new PracticeAnswerAdapter(mClickListener, false);
    }

    @Override
    public void onRefreshSuccess(PracticeAnswerList practiceAnswerList) {
        super.onRefreshSuccess(practiceAnswerList);
        // The draft count is taken only from refresh responses, not from pages loaded later.
        if (mOnDraftCount != null) {
            mOnDraftCount.onDraftCountChanged(practiceAnswerList.getDraft_num());
        }
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    public class AnswerLongClickListener implements IBaseMultiCallBack {
        /**
         * Called by the adapter with the row's position and item.
         */
        public void onAnswerLongClick(int answerPosition, PracticeAnswerItem practiceItem) {
            showDeleteDialog(answerPosition, practiceItem);
        }
    }

    private class AnswerEventReceiver extends EventReceiver<PracticeAnswerEvent> {
        @Override
        public void onReceive(PracticeAnswerEvent event) {
            // Null events are ignored; the three listed types reload the list and any other type
            // does nothing.
            if (event == null) {
                return;
            }

            switch (event.getType()) {
                case "DELETE_ANSWER":
                case "NEW_ANSWER_PUBLISHED":
                case "DELETE_DRAFT":
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    private void showDeleteDialog(final int answerPosition, PracticeAnswerItem item) {
        // A missing item or answer means there is no id to delete, so no dialog is shown.
        if (item == null || item.getPracticeAnswer() == null) {
            return;
        }

        int answerId = item.getPracticeAnswer().getAnswer_id();
        if (mSimpleChoiceMaterialDialog == null) {
            mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
            mSimpleChoiceMaterialDialog.setContent(ResourceUtils.getString2(R.string.practice_answer_delete));
        }
        // The answer id travels as the request code and comes back in onRightChoice, so the delete
        // targets the answer that was long-pressed most recently.
        mSimpleChoiceMaterialDialog.setRequestCode(answerId);

        // The listener is replaced on every long press so the callback captures the current
        // answerPosition.
        mSimpleChoiceMaterialDialog.setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onRightChoice(int requestCode) {
                // The progress is shown before the request and hidden by DeleteAnswerCallback on
                // both success and failure.
                showLoading();
                List<Integer> ids = new ArrayList<>();
                // The request takes a list of ids, and here it holds just the one chosen answer.
                ids.add(requestCode);
                PracticeDelete deleteRequest = new PracticeDelete();
                deleteRequest.setAnswer_ids(ids);
                // The callback is bound to this fragment's lifecycle.
                HttpResultMerger.subscribeWithFlagAndCallback(mPracticeApi.deleteAnswer(deleteRequest), new DeleteAnswerCallback(answerPosition).bindLifeCycle(PracticeMyAnswerFragment.this), true);
            }

            @Override
            public void onLeftChoice(int requestCode) {

            }
        });

        mSimpleChoiceMaterialDialog.show();
    }

    private class DeleteAnswerCallback extends HttpCallback<EmptNetData> {

        /**
         * Adapter index captured at the long press and used unchanged when the server confirms the
         * delete.
         */
        private int answerPosition;

        public DeleteAnswerCallback(int answerPosition) {
            this.answerPosition = answerPosition;
        }

        @Override
        public void onFail(int reasonCode, Throwable t) {
            // On failure only the progress is hidden, and the list is left as it was.
            hideLoadingProgress();
        }

        @Override
        public void onSuccess(int resultCode, EmptNetData data) {
            hideLoadingProgress();
            // The row is removed locally without fetching the list again.
            mAdapter.remove(answerPosition);
        }
    }

    /**
     * Receives the draft count from each successful refresh.
     */
    public interface DraftCountListener {
        void onDraftCountChanged(int draftCount);
    }

}
