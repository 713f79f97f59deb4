/*
 * Builds an editing model for one exercise from the intent extras, using either the default step
 * list or a saved draft. It shows that model as an editable custom title plus a list of steps,
 * each with its completion status. Tapping a step opens the step editor for a result, with the
 * step's list position as the request code, and onActivityResult writes the returned answer back
 * into that step. The inherited editingData and newestSaved fields tie these paths together: title
 * edits and step opens mark the page unsaved, and leaving either exits directly or asks first and
 * then calls submit. initView, initUIData and the listeners use editingData without null checks,
 * so they rely on handlerIntent having returned true.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.modules.exercise.dialog.CreditExplainDialog;
import com.eltalix.yanxishe.modules.exercise.dialog.ExerciseStandardDialog;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseChildModled;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Overview page for publishing an exercise: edits the custom title and lists the steps,
// each of which opens the step editor.
public class ExercisesPublishOverviewActivity extends AbsExercisePublishActivity
        implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.nestsv_content)
    NestedScrollView nestsvContent;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_left_menu)
    ImageView toolbarLeftMenu;
    @BindView(R.id.tv_exercise_standard)
    TextView tvExerciseStandard;
    /**
     * Title of the selected exercise
     */
    @BindView(R.id.tv_title_child)
    TextView tvTitleChild;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycleview_steps)
    RecyclerView recycleviewSteps;

    /**
     * Created in initUIData; bindListener attaches its item click listener to it, so it stays null
     * until initUIData has run.
     */
    StepAdapter stepAdapter;

    /**
     * Returns null when exerciseId is 0, or when there are neither draft steps nor default
     * children. When both are present, the default children win, and the draft's customized title
     * and answers are ignored.
     */
    private ExerciseEditingData buildEditingData(String skuMode, String exerciseTitle,
                                                 int exerciseId, ExerciseDraft exerciseDraft,
                                                 List<ExerciseChildModled> defaultChilds,
                                                 boolean isShowExample) {
        ExerciseEditingData editingData = null;
        if (exerciseId != 0) {
            if ((exerciseDraft == null || ListUtils.isEmpty(exerciseDraft.getMentor_unscramble()))
                    && ListUtils.isEmpty(defaultChilds)) {
                //empty case, just do nothing
            } else {
                editingData = new ExerciseEditingData();
                editingData.setSkuMode(skuMode);
                // The default list takes priority: steps get titles and unscramble text but no
                // user answer, and the page is not marked as a draft.
                if (!ListUtils.isEmpty(defaultChilds)) {
                    editingData.setDraft(false);
                    editingData.setExerciseId(exerciseId);
                    editingData.setExerciseTitle(exerciseTitle);
                    List<ExerciseEditingData.StepData> stepDatas = new ArrayList<>();
                    for (int i = 0; i < defaultChilds.size(); i++) {
                        ExerciseChildModled originalData = defaultChilds.get(i);
                        ExerciseEditingData.StepData stepData = new ExerciseEditingData.StepData();
                        stepData.setExerciseId(exerciseId);
                        stepData.setParentTitle(exerciseTitle);
                        stepData.setChildTitle(originalData.getTitle());
                        stepData.setUnscramble(originalData.getUnscramble());
                        // For 3 children, the labels come out as "(1/3)", "(2/3)" and "(3/3)".
                        String stepInitprogress = "(" + (i + 1) + "" + "/" + defaultChilds.size() + ")";
                        stepData.setStepProgress(stepInitprogress);
                        stepData.setShowAnswerCase(isShowExample);
                        stepDatas.add(stepData);
                    }
                    editingData.setStepDatas(stepDatas);

                } else if (exerciseDraft != null) {
                    editingData.setDraft(true);
                    editingData.setExerciseId(exerciseId);
                    editingData.setExerciseTitle(exerciseTitle);
                    editingData.setCustomizedTitle(exerciseDraft.getCustomized_title());

                    List<ExerciseDraft.DraftMeta> draftMetaList = exerciseDraft.getMentor_unscramble();
                    List<ExerciseEditingData.StepData> stepDatas = new ArrayList<>();
                    for (int i = 0; i < draftMetaList.size(); i++) {
                        ExerciseDraft.DraftMeta draftMeta = draftMetaList.get(i);
                        ExerciseEditingData.StepData stepData = new ExerciseEditingData.StepData();
                        stepData.setExerciseId(exerciseId);
                        stepData.setParentTitle(exerciseTitle);
                        stepData.setChildTitle(draftMeta.getTitle());
                        stepData.setUnscramble(draftMeta.getUnscramble());
                        // Unlike the default branch, each step restores the user's saved content
                        // as its answer.
                        stepData.setUserAnswer(draftMeta.getContent());
                        String stepInitprogress = "(" + (i + 1) + "" + "/" + draftMetaList.size() + ")";
                        stepData.setStepProgress(stepInitprogress);
                        stepData.setShowAnswerCase(isShowExample);
                        stepDatas.add(stepData);
                    }
                    editingData.setStepDatas(stepDatas);

                }
            }
        }
        return editingData;
    }

    /**
     * 处理传参
     */
    @Override
    protected boolean handlerIntent(Intent intent) {
        // Fails when there are no extras, or when buildEditingData yields null; a missing
        // exercise_id reads as 0, which always yields null. A missing show_answer_example reads as
        // false.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String exerciseTitle = bundle.getString("exercise_title");
                String skuMode = bundle.getString("sku_mode");
                int exerciseId = bundle.getInt("exercise_id", 0);
                boolean isShowExample = bundle.getBoolean("show_answer_example");

                //历史草稿
                ExerciseDraft exerciseDraft = (ExerciseDraft) bundle.getSerializable("exercise_draft");
                //该主题下默认的所有练习
                List<ExerciseChildModled> defaultChilds = (List<ExerciseChildModled>) bundle.getSerializable("exercise_questions");

                editingData = buildEditingData(skuMode, exerciseTitle, exerciseId, exerciseDraft, defaultChilds, isShowExample);
                if (editingData != null) {
                    KLog.print(TAG, new Object[]{editingData.toString()});
                }
                return editingData != null;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before setContentView adds content; Android throws if
        // this is done later.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        setContentView(R.layout.exercise_activity_publish_overview);
        setSwipeBackEnable(false);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setTitle("");
        // The toolbar back arrow goes through the same saved/unsaved exit check as the hardware
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlreadyPublished();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_overview, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Preview opens only when the model reports integrity; otherwise the tap does nothing and
        // gives no feedback.
        if (item.getItemId() == R.id.action_preview) {
            // fullPreview
            if (editingData.isIntegrity()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("exercise_editing_data", editingData);
                startNewActivity(ExercisesFullContentPreviewActivity.class, bundle);
            }
        } else if (item.getItemId() == R.id.action_submit) {//提交按钮
            checkAndPublish();
        }
        return false;
    }

    @OnClick(R.id.tv_exercise_standard)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exercise_standard:
                EventTracker.trackStandardClick();
                // Sxy2019 exercises get the credit explanation dialog; every other exercise gets
                // the standard dialog from showOverwriteConfirm.
                if (editingData.isSxy2019()) {
                    //学习作业中心，练习作业，展示学分规则及相关说明
                    CreditExplainDialog.show(mContext);
                } else {
                    showOverwriteConfirm();
                }

                break;
        }
    }

    @Override
    protected void initView() {
        toolbarLeftMenu.setVisibility(View.VISIBLE);
        toolbarLeftMenu.setImageResource(R.mipmap.ic_save);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarTitle.setText("练习概览");

        // Only the exact sku mode "sxy19" switches the label text; any other value, including
        // null, keeps the standard label.
        if (TextUtils.equals("sxy19", editingData.getSkuMode())) {
            tvExerciseStandard.setText("学分说明");
        } else {
            tvExerciseStandard.setText("练习规范");
        }
    }

    @Override
    public void initUIData(boolean isRestored) {
        // The standard dialog opens on its own only for a fresh, non-draft, non-restored,
        // non-sxy2019 entry, posted 50 ms later through the main handler.
        if (!editingData.isDraft() && !isRestored && !editingData.isSxy2019()) {
            //非草稿、非恢复现场且不是学习作业中心时，展示练习规范
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOverwriteConfirm();
                }
            }, 50);
        }

        // The watcher is attached before setText, so setting the initial title below runs
        // afterTextChanged, which stores the title and clears newestSaved.
        etTitle.addTextChangedListener(new TitleTextWatcher());

        tvTitleChild.setText(editingData.getExerciseTitle());
        String organizedTitle = editingData.getCustomizedTitle();
        // A non-empty stored title loses its first character before display, so "xabc" shows as
        // "abc"; an empty or null title is passed through unchanged.
        String finalTitle = TextUtils.isEmpty(organizedTitle) ? organizedTitle : organizedTitle.substring(1);
        etTitle.setText(finalTitle);

        // With nested scrolling off, the list scrolls together with the outer NestedScrollView
        // instead of on its own.
        recycleviewSteps.setNestedScrollingEnabled(false);
        recycleviewSteps.setLayoutManager(new LinearLayoutManager(mContext));
        stepAdapter = new StepAdapter(R.layout.exercise_publish_pannel_item, editingData.getStepDatas(),
                editingData.getMaxStepContentLength());
        recycleviewSteps.setAdapter(stepAdapter);

        // This must come after setText, because the watcher has just set newestSaved to false. A
        // non-draft starts as saved, so back exits without a prompt until something changes; a
        // draft starts unsaved.
        this.newestSaved = !editingData.isDraft();
    }

    /**
     * The dialog is committed allowing state loss, so the delayed post from initUIData does not
     * throw if the activity state has already been saved.
     */
    private void showOverwriteConfirm() {
        ExerciseStandardDialog exerciseStandardDialog = ExerciseStandardDialog.newInstance();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(exerciseStandardDialog, "ExerciseStandardDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void bindData() {

    }


    /**
     * requestCode is the step position passed to the editor, so it indexes straight into the step
     * list. A null result or a non-OK result leaves the step unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && Activity.RESULT_OK == resultCode) {
            String checkResult = data.getStringExtra("data");
            ExerciseEditingData.StepData stepData = editingData.getStepDatas().get(requestCode);
            stepData.setUserAnswer(checkResult);

            stepAdapter.notifyItemChanged(requestCode);
        }
    }

    @Override
    protected void bindListener() {

        // When the inherited isParamlegal flag is false, none of the save, enter, step click or
        // bus listeners are attached.
        if (isParamlegal) {
            toolbarLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackSave();
                    // 保存
                    submit(1, false);
                }
            });
            //监听回车
            etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true for the Enter key consumes it. Any other action returns false
                    // and keeps its default handling.
                    boolean isEnter = (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode());
                    return isEnter;
                }
            });

            // Each step's sku mode is copied from the model before the step is serialized into the
            // bundle for the editor.
            stepAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventTracker.trackStepClick();
                    ExerciseEditingData.StepData data = editingData.getStepDatas().get(position);
                    data.setSkuMode(editingData.getSkuMode());
                    data.setMaxStepContentLength(data.getMaxStepContentLength());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exercise_editing_stepdata", data);

                    startNewActivityForResult(ExercisesEditStepActivity.class, position, bundle);
                    // set it to unsaved immediately
                    newestSaved = false;
                }
            });

            // Any AnswerActionEvent carrying a different page hash code finishes this activity;
            // events carrying this page's own hash code are ignored.
            RxBus.getInstance()
                    .toObservable(AnswerActionEvent.class)
                    .subscribe(new EventSubscriber<AnswerActionEvent>() {
                        @Override
                        public void onEvent(AnswerActionEvent event) {
                            //检查事件携带的消息是否是本页面，若不是则说明为其他页面，需要finish本页面
                            if (event.getPageHashCode() != ExercisesPublishOverviewActivity.this.hashCode()) {
                                ExercisesPublishOverviewActivity.this.finish();
                            }
                        }
                    }.bindLifecycle(this));

        }
    }

    @Override
    public void onBackPressed() {
        checkAlreadyPublished();
    }


    /**
     * 已保存或没有内容时直接返回，否则弹窗确认后退出
     */
    private void checkAlreadyPublished() {
        // The prompt appears only when there are unsaved changes and the model is a draft or
        // reports content. Confirming logs the completion progress and then calls submit;
        // cancelling leaves the page open.
        if (newestSaved) {
            //saved already
            super.onBackPressed();
        } else {
            if (editingData.isDraft() || editingData.isNotNull()) {
                new MaterialDialog.Builder(mContext).content(R.string.exercise_publish_exit)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    HashMap<String, String> trackParams = new HashMap<>();
                                    trackParams.put("finishPercent",
                                            String.valueOf(editingData.getCompletionProgress()));
                                    EventTracker.trackExit(trackParams);
                                    // 退出
                                    submit(1, true);
                                }
                            }
                        }).show();
            } else {
                //normal back
                super.onBackPressed();
            }
        }
    }

    /**
     * Keeps the custom title on one line and within 20 characters of plain text, mirroring each
     * accepted value into editingData.
     */
    class TitleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String source = editable.toString();
            int selIndex = etTitle.getSelectionStart();
            if (!TextUtils.isEmpty(source)) {
                // Removing newlines through setText re-enters this watcher with the cleaned text,
                // and that second pass is the one that stores it; the early return keeps the raw
                // text from being stored.
                if (source.contains("\n")) {
                    selIndex = source.length();
                    String target = source.replace("\n", "");
                    etTitle.setText(target);
                    return;
                } else {
                    // The limit applies after conversion to plain text. A 25-character title
                    // triggers the toast and is replaced by its first 20 characters; the re-entry
                    // then stores those 20 characters. Empty text skips both checks and is stored
                    // as is.
                    source = RichTextUtils.toPlainText(source.toString());
                    if (source.length() > 20) {
                        selIndex = source.length();
                        ToastUtil.show("练习标题仅限20字，请仔细斟酌");
                        String target = source.substring(0, 20);
                        etTitle.setText(target);
                        return;
                    }
                }
            }
            editingData.setCustomizedTitle(source);
            newestSaved = false;
        }
    }

    /**
     * contentLimit is fixed when the adapter is built, from the model's maximum step content
     * length, and applies to every row.
     */
    class StepAdapter extends BaseQuickAdapter<ExerciseEditingData.StepData, BaseViewHolder> {
        int contentLimit;

        public StepAdapter(int view, List<ExerciseEditingData.StepData> stepDatas, int contentLimit) {
            super(view, stepDatas);
            this.contentLimit = contentLimit;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ExerciseEditingData.StepData item) {
            showCompletionStatus(viewHolder, item);
        }

        protected void showCompletionStatus(BaseViewHolder viewHolder, ExerciseEditingData.StepData item) {
            //step title
            viewHolder.setText(R.id.tv_ctitle, item.getChildTitle());

            int currentAnswerLength = HtmlHelper.getHtmlContentLength(item.getUserAnswer());
            // A step counts as complete once its answer's HTML content length reaches the limit;
            // with a limit of 200, an answer of exactly 200 shows "已达到200字". Answers below the
            // limit get the plain background, the theme text color and "未达到200字".
            boolean isThisStepComplished = currentAnswerLength >= contentLimit;
            if (isThisStepComplished) {
                //step info
                viewHolder.getView(R.id.ll_compl_status).setBackground(mContext.getResources().getDrawable(R.drawable.bg_exercise_title_prev_compl));
                viewHolder.setTextColor(R.id.tv_status_info, mContext.getResources().getColor(R.color.white));

                //step count info
                viewHolder.setGone(R.id.img_complete, true);
                viewHolder.setText(R.id.tv_status_info, "已达到" + contentLimit + "字");
            } else {
                //step info
                viewHolder.getView(R.id.ll_compl_status).setBackground(mContext.getResources().getDrawable(R.drawable.bg_exercise_title_prev));
                viewHolder.setTextColor(R.id.tv_status_info, mContext.getResources().getColor(R.color.c18_themes_color));

                //step count info
                viewHolder.setGone(R.id.img_complete, false);
                viewHolder.setText(R.id.tv_status_info, "未达到" + contentLimit + "字");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
