/*
 * Lists the user's draft answers page by page and lets the user edit or delete a draft. Each page
 * from PracticeApi.getDrafts is wrapped in type-1 PracticeDraftModel items, and the adapter
 * reports taps back through CallBackListener. Deleting runs in three steps. First,
 * showDeleteDialog records the draft's ids and opens a shared ChoiceDialog. Second, its right
 * choice sends the delete request. Third, DeleteResultCallback clears the matching local
 * DraftStore, posts a DELETE_DRAFT event and refreshes. The fields written in the first step are
 * what the last step reads.
 */
package com.eltalix.yanxishe.modules.practice;

import android.os.Bundle;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.adapter.PracticeDraftAdapter;
import com.eltalix.yanxishe.modules.practice.entity.PracticeDraft;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSkipInfo;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDraftList;
import com.eltalix.yanxishe.modules.practice.entity.post.PracticeDelete;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.model.PracticeDraftModel;

import app.common.ResourceUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.practice.PracticeNavigator;
import app.ui.util.DraftStore;
import practice.api.PracticeApi;

import callback.HttpCallback;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * description:草稿箱Fragment
 */
public class PracticeDraftFragment extends
        AbsBaseMultiFragment<PracticeDraftModel, PracticeDraftList, PracticeDraftAdapter> {

    /**
     * Created on the first delete request and reused afterwards.
     */
    private ChoiceDialog mSimpleChoiceMaterialDialog;
    private DeleteResultCallback mBaseNetCallBackListener;
    private PracticeApi mPracticeApi;


    /**
     * Set by showDeleteDialog and read by DeleteResultCallback.onSuccess; 0 means the draft has no
     * such id, and a later dialog overwrites the values from an earlier one.
     */
    private int practiceIdToDelete = 0;
    private int answerIdToDelete = 0;
    private int topicIdToDelete = 0;
    private CallBackListener mListener;

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.practice_draft_no_data), R.mipmap.no_practise_default);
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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        mBaseNetCallBackListener = new DeleteResultCallback();
        // The adapter and the dialog both report to this one listener instance.
        mListener = new CallBackListener();
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class)
                .subscribe(new AnswerEventReceiver().bindComponent(this));
    }

    @Override
    protected Flowable<HttpResult<PracticeDraftList>> observableProvider(int pageIb, String[] idFields) {
        // The page number is sent as a string; the id fields are not used.
        return mPracticeApi.getDrafts(String.valueOf(pageIb));
    }

    @Override
    protected List<PracticeDraftModel> buildLoadItemData(PracticeDraftList practiceDraftList) {
        // Same conversion as buildRefreshItemData: one model of type 1 per draft, in the order
        // received. A null drafts list would throw here.
        List<PracticeDraftModel> arrayList = new ArrayList<>();
        for (PracticeDraft practiceDraft : practiceDraftList.getDrafts()) {
            PracticeDraftModel model = new PracticeDraftModel();
            model.setType(1);
            model.setPracticeDraft(practiceDraft);
            arrayList.add(model);
        }
        return arrayList;
    }

    @Override
    protected List<PracticeDraftModel> buildRefreshItemData(PracticeDraftList practiceDraftList) {
        List<PracticeDraftModel> arrayList = new ArrayList<>();
        for (PracticeDraft practiceDraft : practiceDraftList.getDrafts()) {
            PracticeDraftModel model = new PracticeDraftModel();
            model.setType(1);
            model.setPracticeDraft(practiceDraft);
            arrayList.add(model);
        }
        return arrayList;
    }

    @Override
    protected PracticeDraftAdapter getAdapter() {
        return new PracticeDraftAdapter(mListener);
    }

    private class CallBackListener implements IPracticeDraft, ChoiceDialog.ChoiceListener {

        /**
         * Choosing the left option does nothing here.
         */
        @Override
        public void onLeftChoice(int requestCode) {

        }

        @Override
        public void onRightChoice(int requestCode) {
            // The request code is the answer id set in showDeleteDialog, so it becomes the single
            // id in the delete request.
            PracticeDraftFragment.this.showLoading();
            List<Integer> ids = new ArrayList<>();
            ids.add(requestCode);
            PracticeDelete practiceDelete = new PracticeDelete();
            practiceDelete.setAnswer_ids(ids);
            HttpResultMerger.subscribeWithCallback(mPracticeApi.deleteAnswer(practiceDelete), mBaseNetCallBackListener.bindLifeCycle(PracticeDraftFragment.this));
        }


        @Override
        public void showDeleteDialog(PracticeDraft practiceDraft) {
            if (practiceDraft != null) {

                practiceIdToDelete = practiceDraft.getPractice_id();
                topicIdToDelete = practiceDraft.getTopic_id();
                // Pulls the number after answer_id= up to the next &, so ...?answer_id=42&from=x
                // gives 42. A URL without answer_id= throws ArrayIndexOutOfBoundsException, and a
                // non-numeric value throws NumberFormatException.
                answerIdToDelete = Integer.parseInt(practiceDraft.getPage_url().split("answer_id=")[1].split("&")[0]);

                // Content and listener are set only when the dialog is first built; the request
                // code is refreshed on every call.
                if (null == mSimpleChoiceMaterialDialog) {
                    mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                    mSimpleChoiceMaterialDialog.setContent(ResourceUtils.getString2(R.string.practice_draft_delete));
                    mSimpleChoiceMaterialDialog.setListener(mListener);
                }
                mSimpleChoiceMaterialDialog.setRequestCode(practiceDraft.getAnswer_id());
                mSimpleChoiceMaterialDialog.show();
            }
        }


        @Override
        public void toEditPractice(PracticeDraft practiceDraft) {

            if (practiceDraft != null) {
                // Opens the answer editor with the draft's practice id and this fragment's router
                // path as the page id.
                final PracticeSkipInfo arguments = new PracticeSkipInfo();
                arguments.setPracticeId(practiceDraft.getPractice_id());
                arguments.setPageId(PracticeDraftFragment.this.getRouterPath());
                PracticeNavigator.openAnswerEdit(mContext, arguments);
            }

        }
    }

    private class AnswerEventReceiver extends EventReceiver<PracticeAnswerEvent> {
        @Override
        public void onReceive(PracticeAnswerEvent event) {
            if (event == null) {
                return;
            }
            // Only a newly published answer reloads the drafts; the DELETE_DRAFT event this
            // fragment posts itself does not trigger a second refresh.
            switch (event.getType()) {
                case "NEW_ANSWER_PUBLISHED":
                    refresh();
                    break;
            }
        }
    }

    private class DeleteResultCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {

            // A topic id takes precedence. With topic 7 and practice 12, the store key is
            // topicId:7 with fallback key 12; without a topic id the practice id alone is the key;
            // if both are 0 nothing is cleared.
            if (topicIdToDelete != 0)
            {
                DraftStore draftStore = new DraftStore(PracticeDraftFragment.this.mContext, "topicId:" + topicIdToDelete);
                draftStore.setFallbackKeys("" + practiceIdToDelete);
                draftStore.clear();
            }
            else if(practiceIdToDelete != 0)
            {
                DraftStore draftStore = new DraftStore(PracticeDraftFragment.this.mContext, "" + practiceIdToDelete);
                draftStore.clear();
            }

            // Tells other RxBus listeners that a draft was removed before this list reloads.
            PracticeAnswerEvent event2 = new PracticeAnswerEvent();
            event2.setType("DELETE_DRAFT");
            RxBus.getInstance().post(event2);
            refresh();
        }

        @Override
        public void onFail(int code, Throwable t) {
            // On failure only the loading progress is hidden; the list and the stored ids stay as
            // they were.
            PracticeDraftFragment.this.hideLoadingProgress();
        }
    }

    /**
     * Implemented by CallBackListener, which is handed to the adapter.
     */
    public interface IPracticeDraft extends IBaseMultiCallBack {
        void showDeleteDialog(final PracticeDraft practiceDraft);

        void toEditPractice(final PracticeDraft practiceDraft);
    }

}
