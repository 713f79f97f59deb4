/*
 * Shared base for screens that edit an exercise answer made of several steps and then save,
 * publish or delete it, using action codes 0 for delete, 1 for save and 2 for publish. Publishing
 * first checks the word-count rule, then asks the server whether the exercise was already
 * published and may ask to confirm an overwrite. Every action then goes through a network check,
 * an upload of the local images found in the step HTML, replacement of their paths with the
 * returned URLs, and finally the answer request. The editing data and the newestSaved flag survive
 * recreation through the saved-instance bundle, while the two index maps are shared state that is
 * valid only during one upload pass.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.fileupload.alioss.uploader.OssBatchUploader;
import com.eltalix.fileupload.core.UploadTask;
import com.eltalix.fileupload.core.callback.batch.BatchUploadCallback;
import com.eltalix.fileupload.core.model.UploadResult;
import com.eltalix.yanxishe.R;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.modules.exercise.utils.GlideHelper;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData.StepData;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDraftPublishInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercisePublishResNet;
import com.eltalix.yanxishe.modules.exercise.entity.post.PubEAnswerPost;
import com.eltalix.yanxishe.tools.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑页面的公共模板代码
 */
public abstract class AbsExercisePublishActivity extends BaseAct {
    /**
     * Becomes true once a save (action 1) succeeds and is carried across recreation; nothing here
     * sets it back to false.
     */
    protected boolean newestSaved = false;

    protected ExerciseEditingData editingData;
    protected IExerciseApiService exerciseApiService;

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        exerciseApiService = ServiceFactory.getInstance().create(IExerciseApiService.class);;

        // A restored bundle takes priority: its keys match those written in onSaveInstanceState,
        // and initUIData is told the data came from there.
        if (savedInstanceState != null) {
            editingData = (ExerciseEditingData) savedInstanceState.getSerializable("editing_data");
            newestSaved = savedInstanceState.getBoolean("newestSaved");
            initUIData(true);
        } else {
            if (this.isParamlegal) {
                initUIData(false);
            } else {
                // With no saved state and no legal parameters, the screen closes after 400 ms
                // instead of being initialised.
                MainHandler.get().postDelayed(()->{finish();}, 400);
            }
        }
    }

    /**
     * The flag is true only when editingData was read back from the saved bundle.
     */
    public abstract void initUIData(boolean fromSavedInstanceState);

    /**
     * 检查字数，通过后检查是否已发布过再提交
     * @see #submit(int, boolean)
     */
    protected void checkAndPublish(){
        if (editingData.isIntegrity()) {
            checkAlreadyPublished();
        } else {
            showMsg("不符合字数要求");
        }
    }

    /**
     * Turns each step into a DraftMeta holding its title, unscramble and answer HTML, and for
     * publish only adds a plain-text full content. With three steps answering a, b and c, the full
     * content is a<br>b<br>c, with no trailing tag.
     */
    private ExerciseDraft buildDraft(int actionType) {
        ExerciseDraft draft = new ExerciseDraft();
        draft.setVersion(2);
        StringBuilder sb = new StringBuilder();
        List<ExerciseDraft.DraftMeta> draftMetas = new ArrayList<>();
        List<StepData> stepDatas = editingData.getStepDatas();
        for (int i = 0; i < stepDatas.size(); i++) {
            StepData stepData = stepDatas.get(i);
            ExerciseDraft.DraftMeta meta = new ExerciseDraft.DraftMeta();
            meta.setTitle(stepData.getChildTitle());
            meta.setUnscramble(stepData.getUnscramble());
            meta.setContent(stepData.getUserAnswer());
            draftMetas.add(meta);
            String purContent = RichTextUtils.toPlainText(stepData.getUserAnswer());
            sb.append(purContent);
            //步骤之间加一个段落标签
            if (i != stepDatas.size() - 1) {
                sb.append("<br>");
            }
        }
        draft.setMentor_unscramble(draftMetas);
        String customizedTitle = editingData.getCustomizedTitle();
        if (!TextUtils.isEmpty(customizedTitle)) {
            // The draft stores the title with a leading #, so Foo becomes #Foo and #Foo is kept as
            // is; an empty title is left unset.
            if (!customizedTitle.startsWith("#")) {
                customizedTitle = "#" + customizedTitle;
            }
            draft.setCustomized_title(customizedTitle);
        }
        if (2 == actionType){
            draft.setFull_content(sb.toString());
        }
        return draft;
    }

    private void checkAlreadyPublished() {
        HDPageLoadingView xProgressBar = (HDPageLoadingView) getXProgressBar();
        xProgressBar.setCancelable(false);

        // A failed lookup still goes on to publish; only a positive answer from the server stops
        // for the overwrite prompt.
        LoadingCallback<ExerciseDraftPublishInfo> callback = new LoadingCallback<ExerciseDraftPublishInfo>() {
            @Override
            public void onSuccess(int id, ExerciseDraftPublishInfo res) {
                if (res != null && res.isHasPublishedInExercise()){
                    showOverwriteConfirm();
                } else{
                    submit(2, true);
                }
            }

            @Override
            public void onFail(int id, Throwable t) {
                submit(2, true);
            }
        }.bindLifecycle(this).setProgressBar(xProgressBar);
        callback.bindLifecycle(this);
        RequestExecutor.execute(exerciseApiService.getPushInfo(editingData.getExerciseId()), callback, false);
    }

    /**
     * 提交练习。如果文本中含有图片,则把本地的图片路径替换为远程路径再提交
     * @param actionType 0:删除 ,1:保存 ,2:发布
     * @param finishAfterwards 提交后是否关闭当前界面
     */
    protected void submit(int actionType, boolean finishAfterwards) {
        // Without a connection nothing is uploaded or sent, and the user only gets a toast.
        if (!DeviceUtils.isNetworkConnected()){
            ToastUtil.show(R.string.net_error);
            return;
        }

        uploadImagesThenSubmit(actionType, finishAfterwards);
    }


    private void sendAnswer(final int actionType,final boolean finishAfterwards){
        // A null post means the draft couldn't be built, so the retry dialog opens without any
        // request being made.
        final PubEAnswerPost answerPost = buildPost(actionType);
        if (answerPost == null){
            showRetryDialog(actionType, "数据异常,无法进行下一步");
            return;
        }

        LoadingCallback<ExercisePublishResNet> callback = new LoadingCallback<ExercisePublishResNet>() {
            @Override
            public void onSuccess(int id, ExercisePublishResNet data) {
                String toast = "";
                AnswerActionEvent event = new AnswerActionEvent();
                event.setExerciseId(editingData.getExerciseId());
                event.setPageHashCode(AbsExercisePublishActivity.this.hashCode());
                // Save sends state 1 and publish sends state 10; delete leaves both the state and
                // the answer id unset on the event.
                if (1 == actionType) {
                    toast = "练习草稿保存成功";
                    event.setState(1);
                    event.setAnswerId(data.getAnswer_id());
                    newestSaved = true;
                } else if (2 == actionType) {
                    toast = "练习发布成功";
                    event.setState(10);
                    event.setAnswerId(data.getAnswer_id());

                    // For sxy2019 data the toast text comes from the server and no detail page
                    // opens; otherwise the detail page of the new answer opens, keyed by the
                    // returned answer id.
                    if (editingData.isSxy2019()) {
                        toast = data.getToast();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("exercise_id",data.getAnswer_id());
                        bundle.putString("sku_mode", editingData.getSkuMode());
                        bundle.putBoolean("is_from_publish", true);
                        RouteRequest request = new RouteRequest.Builder(mContext, RouteConstants.EXERCISE_ANSWER_DETAIL)
                                .setExtras(bundle)
                                .build();
                        Router.getInstance().navigate(request);
                    }
                    HashMap<String,String> params = new HashMap<>();
                    // The tracker records 1 when a custom title was sent and 0 otherwise.
                    params.put("hadCustomTitle", TextUtils.isEmpty(answerPost.getCustomized_title()) ? "0" : "1");
                    EventTracker.exercisePublished(params);
                } else if (0 == actionType) {
                    toast = "练习删除成功";
                }
                // An empty toast, such as when the server sends none, shows nothing, but the event
                // is still posted for every action.
                if (!TextUtils.isEmpty(toast)) {
                    showMsg(toast);
                }
                RxBus.getDefault().post(event);
                if (finishAfterwards) {
                    finish();
                }
            }

            @Override
            public void onFail(int id, Throwable t) {
                // Server errors show their own message; any other failure shows a generic network
                // message.
                if (t instanceof ApiException){
                    showRetryDialog(actionType, t.getMessage());
                } else{
                    showRetryDialog(actionType, "网络异常");
                }
            }
        };
        callback.bindLifecycle(this);
        HDPageLoadingView xProgressBar = (HDPageLoadingView) getXProgressBar();
        xProgressBar.setCancelable(false);
        callback.setProgressBar(xProgressBar);
        RequestExecutor.execute(exerciseApiService.updateAnswer(answerPost), callback, false);
    }

    /**
     * Returns null when a save or publish yields no steps or an empty serialized draft, and for
     * any action code other than 0, 1 or 2. The title is sent here as typed, while the draft copy
     * carries the # prefix.
     */
    private PubEAnswerPost buildPost(int actionType){
        PubEAnswerPost answerPost = new PubEAnswerPost();
        answerPost.setAction_type(actionType);
        answerPost.setPractice_id(editingData.getExerciseId() + "");
        if (!TextUtils.isEmpty(editingData.getCustomizedTitle())) {
            answerPost.setCustomized_title(editingData.getCustomizedTitle());
        }

        if (1 == actionType || 2 == actionType) {
            ExerciseDraft draft = buildDraft(actionType);
            if (ListUtils.isEmpty(draft.getMentor_unscramble())) {
                return null;
            }

            String text = ExerciseDraft.ExerciseDraftFactory.unparseExerciseDraf(draft);
            if (TextUtils.isEmpty(text)) {
                return null;
            } else {
                answerPost.setContent(text);
                return answerPost;
            }
        } else if (0 == actionType) {
            //删除动作无需content字段
            return answerPost;
        }
        return null;
    }


    /**
     * 提交失败时的重试对话框
     */
    private void showRetryDialog(int actionType, String tips) {
        new MaterialDialog.Builder(mContext)
                .content(tips)
                .positiveText("退出")
                .negativeText("重试")
                .onAny((dialog1, which) -> {
                    // Retry goes back through submit, so the network check and the image upload
                    // run again, and it always closes the screen afterwards, whatever the first
                    // call asked for.
                    if (which == DialogAction.POSITIVE) {
                        finish();
                    } else if (which == DialogAction.NEGATIVE) {
                        submit(actionType, true);
                    }
                }).show();
    }


    /**
     * 发布会覆盖原有练习的确认提示
     */
    private void showOverwriteConfirm() {
        new MaterialDialog.Builder(mContext)
            .content("发布会覆盖原有练习和评论，是否发布")
            .positiveText(R.string.sure)
            .negativeText(R.string.cancel)
            .onAny((dialog, which) -> {
                // Only confirming publishes; cancelling leaves the screen open and sends nothing.
                if (which == DialogAction.POSITIVE) {
                    submit(2, true);
                }
            })
            .show();
    }



    //<editor-fold desc="图片处理">

    //上传文件序号对应的步骤序号和本地图片路径
    Map<Integer, Integer> uploadStepIndexes = new HashMap<>();
    /**
     * Like uploadStepIndexes, this map is keyed by a file's position in the upload list. Its value
     * is the path exactly as it is written in the step HTML, so that text can be found and
     * replaced. Both maps are rebuilt on each pass and cleared once results arrive.
     */
    Map<Integer, String> localPathByIndex = new HashMap<>();

    /**
     * 如果文本中含有图片,则把本地的图片路径替换为远程路径再提交
     */
    private void uploadImagesThenSubmit(int actionType, boolean finishAfterwards) {
        // Clearing first drops leftovers from an earlier pass before new keys are assigned.
        uploadStepIndexes.clear();
        localPathByIndex.clear();

        List<StepData> stepDatas = editingData.getStepDatas();

        //需要上传的图片
        List<String> uploadPaths = new ArrayList<>();
        List<Integer> indexByPath = new ArrayList<>();
        if (!ListUtils.isEmpty(stepDatas)) {
            for (int i = 0; i < stepDatas.size(); i++) {
                StepData sd = stepDatas.get(i);
                List<String> paths = HtmlHelper.getImgSourseList(sd.getUserAnswer());
                if (ListUtils.isEmpty(paths)) {
                    continue;
                }
                for (String path : paths) {
                    // Each listed path records the step it belongs to, once per step.
                    indexByPath.add(i);
                }
                // Adding the paths after their step entries keeps this list aligned with
                // indexByPath: step 0 with two images and step 2 with one give indexByPath [0, 0,
                // 2].
                uploadPaths.addAll(paths);
            }
        }

        // If no step contains an image, the answer is sent at once with no loading message.
        if (ListUtils.isEmpty(uploadPaths)) {
            sendAnswer(actionType, finishAfterwards);
            return;
        }

        List<File> uploadFiles = new ArrayList<>();
        for (int i = 0; i < uploadPaths.size(); i++) {
            String uploadPath = uploadPaths.get(i);

            // A path registered in readFileMap is read through the URI it maps to; any other path
            // is parsed as it stands.
            Uri uri = GlideHelper.readFileMap.get(Uri.parse(uploadPath));
            String path = uri != null ? uri.getPath() : Uri.parse(uploadPath).getPath();
            File file = new File(path);
            // Paths that don't resolve to an existing file are skipped and stay unchanged in the
            // text. The key is the file's index before it is added: for paths a, b and c where b
            // is missing, a gets key 0 and c gets key 1, with step indexes taken from positions 0
            // and 2.
            if (file.exists()) {
                //保存上传成功后查找替换的索引
                uploadStepIndexes.put(uploadFiles.size(), indexByPath.get(i));
                //本地图片路径
                localPathByIndex.put(uploadFiles.size(), uploadPath);
                uploadFiles.add(file);
            }
        }

        // If none of the images exist locally, the answer is sent without uploading anything.
        if (ListUtils.isEmpty(uploadFiles)) {
            sendAnswer(actionType, finishAfterwards);
            return;
        }

        String loadingMsg = null;
        if (2 == actionType) {
            loadingMsg = "正在发布";
        } else if (1 == actionType) {
            loadingMsg = "正在保存";
        } else if (0 == actionType) {
            loadingMsg = "正在删除";
        }

        // The loading message depends on the action; for an unknown code it stays null.
        showLoading(false, loadingMsg);
        upload(uploadFiles, new BatchUploadCallback() {
            @Override
            public void onComplete(List<UploadResult> uploadResults) {
                List<UploadResult> successResults = new ArrayList<>();
                //任何一张图片上传失败,就提示重试
                if (!ListUtils.isEmpty(uploadResults)) {
                    for (UploadResult result : uploadResults) {
                        if (result.isSuccess()) {
                            successResults.add(result);
                        }
                    }
                }
                // Successful uploads are written into the steps even when others failed, and the
                // maps are cleared only afterwards because the replacement reads them.
                replaceUploadedPaths(successResults);
                hideLoadingProgress();
                uploadStepIndexes.clear();
                localPathByIndex.clear();
                // A null result list counts as zero successes, so with any file queued it leads to
                // the failure dialog.
                boolean allUploaded = uploadFiles.size() == successResults.size();
                if (allUploaded) {
                    sendAnswer(actionType, finishAfterwards);
                } else {
                    showUploadFailedDialog(actionType, finishAfterwards);
                }
            }
        });
    }

    /**
     * 上传失败,弹框询问用户是否重新上传,或者忽略失败继续发布
     */
    protected void showUploadFailedDialog(int actionType, boolean finishAfterwards) {
        // The ignore button is worded for publish, save or any other action. Ignoring sends the
        // answer with only the paths that were replaced, and uploading again rescans every step.
        String needCancel = 2 == actionType ? "忽略继续发布" : 1 == actionType ? "忽略继续保存" : "忽略继续";
        // The dialog can't be cancelled, so one of the two buttons must be chosen.
        new MaterialDialog.Builder(mContext)
                .content("图片未全部上传成功")
                .positiveText(needCancel)
                .negativeText("重新上传图片")
                .onAny((dialog1, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        sendAnswer(actionType, finishAfterwards);
                    } else if (which == DialogAction.NEGATIVE) {
                        uploadImagesThenSubmit(actionType, finishAfterwards);
                    }
                })
                .cancelable(false)
                .show();
    }


    /**
     * 屏幕旋转等异常情况会执行这里
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in initData.
        outState.putSerializable("editing_data", editingData);
        outState.putBoolean("newestSaved", newestSaved);

        super.onSaveInstanceState(outState);
    }



    /**
     * 上传文件
     * <br/>
     *
     * @param files    需要上传的文件
     * @param taskCallback 回调
     */
    public void upload(List<File> files, BatchUploadCallback taskCallback) {
        OssBatchUploader uploader = new OssBatchUploader();
        UploadTask uploadTask = uploader.upload(files, taskCallback);
        // When the uploader returns no task or one that hasn't started, the callback runs at once
        // with null, so the caller still gets a completion and ends up at the failure dialog.
        if (uploadTask == null || !uploadTask.isStarted()) {
            taskCallback.onComplete(null);
        }
    }


    private void replaceUploadedPaths(List<UploadResult> uploadResults) {
        if (uploadResults != null) {
            for (UploadResult uploadInfo : uploadResults) {
                String newPath = uploadInfo.getUrl();
                // The result's index is the key into both maps, which were keyed by position in
                // the uploaded file list.
                Integer stepIndex = uploadStepIndexes.get(uploadInfo.getIndex());
                StepData sd = editingData.getStepDatas().get(stepIndex);
                String oldText = sd.getUserAnswer();
                String oldPath = localPathByIndex.get(uploadInfo.getIndex());
                // String.replace swaps every occurrence of the local path in that step, so one
                // result covers an image that appears more than once.
                String newText = oldText.replace(oldPath, newPath);
                // The new URL is mapped back to the local source, either the URI already
                // registered for the old path or the old path itself, so a later upload pass
                // resolves that URL to the same local file.
                Uri uri = GlideHelper.readFileMap.get(Uri.parse(oldPath));
                if (uri != null) {
                    GlideHelper.readFileMap.put(Uri.parse(newPath), uri);
                } else {
                    GlideHelper.readFileMap.put(Uri.parse(newPath), Uri.parse(oldPath));
                }
                sd.setUserAnswer(newText);
            }
        }
    }

    //</editor-fold>

}
