/*
 * Drives the topic answer editor by merging server edit info with a draft kept locally, and by
 * posting drafts or final answers. initTopic opens a DraftStore keyed by topic id and requests
 * edit info; EditInfoCallback merges it with the stored draft and publishes the result on
 * richEditLiveData. submitAnswer builds the request in buildSavePost and reports progress and
 * outcome on messageLiveData through PostResultCallback. draftSaveEnabled gates saveLocalDraft and
 * is switched off, with the store cleared, once a non-draft save succeeds. initTopic must run
 * before submitAnswer or saveLocalDraft, because it creates draftStore.
 */
package com.eltalix.yanxishe.modules.topic.viewmodel;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.modules.practice.entity.DraftContentBean;
import com.eltalix.yanxishe.modules.practice.entity.LocalDraftInfo;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditInfoBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditPostRes;
import com.eltalix.yanxishe.modules.practice.entity.post.SavePracticePost;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.topic.entity.RichEditData;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import practice.api.PracticeApi;

import app.ui.util.BitmapUtils;
import app.ui.util.DraftStore;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.GsonHolder;

import app.event.RxBus;

import callback.HttpCallback;
import callback.NetCallback;

import java.util.ArrayList;
import java.util.List;

public class TopicEditViewModel extends ViewModel {
    /**
     * Set to Loading when initTopic subscribes, then to one Success carrying the merged editor
     * data, even when the request fails.
     */
    MutableLiveData<ApiResponse<RichEditData>> richEditLiveData = new MutableLiveData<>();
    /**
     * Set to Loading by submitAnswer, then to Success with the toast text, Failure for a failed
     * publish, or Empty for a failed draft save.
     */
    MutableLiveData<ApiResponse<String>> messageLiveData = new MutableLiveData<>();

    private int topicId;
    private int answerId;
    /**
     * Taken from the edit info response and copied into every local draft that saveLocalDraft
     * writes.
     */
    private String selectDesc;
    /**
     * 本地保存的草稿
     */
    private LocalDraftInfo localDraft;
    /**
     * 是否允许保存草稿，一旦发布后，就不再保存草稿
     */
    private boolean draftSaveEnabled = true;
    private PracticeApi practiceApi;
    private DraftStore draftStore;

    /**
     * Ids and saveType go out as strings, and content is wrapped as JSON of a version-3
     * DraftContentBean with one mentor_unscramble entry holding the raw HTML. With null content
     * that entry stays empty and full_content is not set.
     */
    private SavePracticePost buildSavePost(int saveType, String customTitle, String content) {
        SavePracticePost post = new SavePracticePost();
        post.setTopic_id(topicId + "");
        post.setAnswer_id(answerId + "");
        post.setIs_draft(saveType + "");
        post.setCustom_title(TextUtils.isEmpty(customTitle) ? "" : customTitle);

        DraftContentBean contentBean = new DraftContentBean();
        contentBean.setVersion(3);
        // Seconds, the same unit as the local draft time stamps compared in EditInfoCallback.
        contentBean.setTime_stamp(System.currentTimeMillis() / 1000);
        ArrayList<DraftContentBean.MentorUnscramble> contenStyleList = new ArrayList<>();
        DraftContentBean.MentorUnscramble unscramble = new DraftContentBean.MentorUnscramble();
        contenStyleList.add(unscramble);
        contentBean.setMentor_unscramble(contenStyleList);
        SpannableStringBuilder spannableStringBuilder;
        if (content != null) {
            unscramble.setContent(content);
            // full_content carries the plain-text form of the parsed HTML alongside the HTML
            // itself.
            spannableStringBuilder = (SpannableStringBuilder) Html.fromHtml(content);
            contentBean.setFull_content(BitmapUtils.toPlainText(spannableStringBuilder));
        }
        String contentJson = GsonHolder.getGson().toJson(contentBean);
        post.setContent(contentJson);
        return post;
    }

    /**
     * saveType 1 is treated as a draft save and any other value as a publish, both for the message
     * and for what happens afterwards.
     */
    private class PostResultCallback extends HttpCallback<PracticeEditPostRes> {
        private int saveType;

        public PostResultCallback(int saveType) {
            super();
            this.saveType = saveType;
        }

        @Override
        public void onSuccess(int tag, PracticeEditPostRes result) {
            String message = result.getToast();
            // A toast from the server wins; otherwise a default message is chosen by saveType.
            if (TextUtils.isEmpty(message)) {
                message = saveType == 1 ? "草稿保存成功" : "发布成功";
            }
            ToastUtils.showShortStatus(message, ToastUtils.ToastStatus.SUCCESS);

            // Listeners on RxBus are told about drafts and publishes alike, and isDraftSave
            // carries the save type.
            PracticeAnswerEvent answerEvent = new PracticeAnswerEvent();
            answerEvent.setType("NEW_ANSWER_PUBLISHED");
            answerEvent.setIsDraftSave(saveType);
            RxBus.getInstance().post(answerEvent);
            // After a publish the stored draft is removed and no further drafts are written, so
            // reopening the editor does not restore text that is already published.
            if (saveType != 1) {
                disableDraftSaving();
            }
            messageLiveData.setValue(new ApiResponse.Success<>(message, 0));
        }

        @Override
        public void onFail(int tag, Throwable t) {
            // Draft save failures show no error and only end the loading; the local copy was
            // already written in submitAnswer.
            if (saveType != 1) {
                messageLiveData.setValue(new ApiResponse.Failure(t, 0));
            } else {
                messageLiveData.setValue(ApiResponse.Empty.INSTANCE);
            }
        }
    }

    /**
     * Returns null when nothing is stored, when parsing gives null, or when the version is 0. A
     * draft copied from a server draft of version 0 is therefore ignored on the next load.
     */
    private LocalDraftInfo loadLocalDraft() {
        String json = draftStore.load();
        if (json == null) {
            return null;
        }
        LocalDraftInfo localDraft = GsonHolder.getGson().fromJson(json, LocalDraftInfo.class);
        if (localDraft == null || localDraft.getVersion() == 0) {
            return null;
        }
        return localDraft;
    }

    /**
     * It stays off until initTopic resets it. The null check covers a call made before initTopic
     * has created the store.
     */
    public void disableDraftSaving() {
        draftSaveEnabled = false;
        if (draftStore != null) {
            draftStore.clear();
        }
    }

    /**
     * Builds RichEditData from the practice hints, then decides whether the server draft or the
     * local draft fills the editor.
     */
    private class EditInfoCallback extends NetCallback<PracticeEditInfoBean> {
        @Override
        public void onSuccess(int tag, PracticeEditInfoBean result) {
            selectDesc = result.getSelect_desc();
            // Zero here means no server draft, which the comparison below treats as "not newer".
            long draftTimeStamp = 0;
            int draftVersion = 0;
            PracticeEditInfoBean.PracticeBean practiceBean = result.getPractice();
            RichEditData editData = new RichEditData();

            if (practiceBean != null) {
                editData.setHintTitle(practiceBean.getDefault_title());
                editData.setMinWordsNum(practiceBean.getMin_words_num());
                if (!CollectionUtils.isEmpty(practiceBean.getMentor_unscramble())) {
                    editData.setHintContent(practiceBean.getMentor_unscramble().get(0).getUnscramble());
                }
                editData.setQuestionTitle(practiceBean.getTopic_title());
                editData.setQuestionDesc(practiceBean.getTopic_desc());
            }

            PracticeEditInfoBean.DraftBean draftBean = result.getDraft();
            if (draftBean != null && draftBean.getDraft_content() != null) {
                draftTimeStamp = draftBean.getDraft_content().getTime_stamp();
                draftVersion = draftBean.getDraft_content().getVersion();
            }
            LocalDraftInfo local = loadLocalDraft();
            // The local draft is kept only for a new answer (answerId 0) when the server draft is
            // version 3 or later, a local draft exists, and the server time stamp is missing or
            // not later. For example, server 1000 and local 1200 keeps the local copy, while
            // server 1300 overwrites it. With server version 2, the server draft always wins.
            if ((answerId == 0 && draftVersion >= 3 && local != null) && (draftTimeStamp == 0 || draftTimeStamp <= local.getTime_stamp())) {
                // 远程草稿过期，不更新
            } else {
                // When there is no server draft, the local draft, or a new empty one, is passed on
                // without being saved.
                if (local == null) {
                    local = new LocalDraftInfo();
                }
                if (draftBean != null) {
                    local.setCustom_title(TextUtils.isEmpty(draftBean.getCustom_title()) ? "" : draftBean.getCustom_title());
                    local.setFull_content(draftBean.getDraftHtmlContent());
                    local.setIs_selected(draftBean.getIs_private());
                    // The current time is used rather than the server time, so this copy counts as
                    // newest at the next comparison.
                    local.setTime_stamp(System.currentTimeMillis() / 1000);
                    local.setVersion(draftVersion);
                    draftStore.save(GsonHolder.getGson().toJson(local));
                }
            }
            editData.setDraftInfo(local);
            richEditLiveData.setValue(new ApiResponse.Success<>(editData, 0));
        }

        /**
         * A failed request still yields Success, holding only the local draft with no hints or
         * question text.
         */
        @Override
        public void onFail(int tag, Throwable t) {
            RichEditData editData = new RichEditData();
            editData.setDraftInfo(loadLocalDraft());
            richEditLiveData.setValue(new ApiResponse.Success<>(editData, 0));
        }
    }

    public LiveData getRichEditLiveData() {
        return richEditLiveData;
    }

    public LiveData getMessageLiveData() {
        return messageLiveData;
    }

    /**
     * Every call turns draft saving back on, so a new editor session can save drafts again after
     * an earlier publish.
     */
    public void initTopic(int topicId, int answerId) {
        this.topicId = topicId;
        this.answerId = answerId;
        this.draftSaveEnabled = true;
        // The key depends only on topicId, so drafts for different answers to the same topic share
        // one slot.
        draftStore = new DraftStore(AppContextHolder.getInstance().getContext(), "topicId:" + topicId);
        if (practiceApi == null) {
            practiceApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        }
        HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.getAnswerEdit(topicId, answerId), new EditInfoCallback(), false);
        richEditLiveData.setValue(ApiResponse.Loading.INSTANCE);
    }

    /**
     * A draft is written locally before the request, so it survives a failed upload. A publish
     * writes no local copy.
     */
    public void submitAnswer(int saveType, String customTitle, String content) {
        if (saveType == 1) {
            saveLocalDraft(customTitle, content);
        }
        SavePracticePost post = buildSavePost(saveType, customTitle, content);
        if (practiceApi == null) {
            practiceApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        }

        HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.saveAnswer(post), new PostResultCallback(saveType), false);
        messageLiveData.setValue(ApiResponse.Loading.INSTANCE);
    }

    /**
     * Does nothing after a publish. The localDraft field starts as a fresh object, separate from
     * the draft loaded at init. The version is set to 3 so the entry passes loadLocalDraft and
     * wins the comparison in EditInfoCallback.
     */
    public void saveLocalDraft(String customTitle, String content) {
        if (draftSaveEnabled) {
            if (localDraft == null) {
                localDraft = new LocalDraftInfo();
            }
            localDraft.setSelect_desc(selectDesc);
            localDraft.setCustom_title(TextUtils.isEmpty(customTitle) ? "" : customTitle);
            localDraft.setFull_content(content == null ? "" : content);
            localDraft.setVersion(3);
            localDraft.setTime_stamp(System.currentTimeMillis() / 1000);
            draftStore.save(GsonHolder.getGson().toJson(localDraft));
        }
    }

}
