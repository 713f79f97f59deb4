/*
 * Screen that loads a set of choice questions, lets the user tick options, submits the answers and
 * then shows the graded result. refresh sends the launch ids to the list endpoint, and
 * LoadCallback builds a SelectionBundle from the reply, gives its flat row list to the adapter and
 * sets up the bottom button. An option tap updates the matching QuestionSelection; each row of
 * that question then recomputes its status, and only rows whose status changed are redrawn. The
 * bottom button either submits, after which SubmitCallback reloads, or, for an attempt marked for
 * retry, reloads with answerMode 1.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import analytics.ElementTrack;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.company.databinding.ActivityCompanySelectTestBinding;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectItemData;
import com.eltalix.yanxishe.modules.company.entity.net.SelectionListNetData;
import com.eltalix.yanxishe.modules.company.entity.net.SelectionSubmitNetData;
import com.eltalix.yanxishe.modules.company.entity.post.SubmitSelectionAnswerPost;

import callback.NetCallback;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程选择题页面
 */

@Route(path = CompanySelectTestActivity.ROUTER_PATH)
public class CompanySelectTestActivity extends AbsBaseActivity {

    TextView titleView;

    View bottomLine;

    CompanySelectTestAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Per-question selection state, rebuilt on every successful load and null until the first
     * reply, so each handler checks it before use.
     */
    SelectionBundle session;

    /**
     * Latest list reply. Its submitted flag and is_complete value decide whether taps are ignored
     * and what the bottom button does.
     */
    SelectionListNetData listData;

    /**
     * Sent with the list request. It is 0 normally and 1 only while onNextPointClick builds the
     * retry request.
     */
    private int answerMode;

    @Autowired(name = COURSE_ID)
    String courseId;

    @Autowired(name = SEMESTER_ID)
    int semesterId;

    @Autowired(name = SKU_MODE)
    String skuMode;

    @Autowired(name = KEY_PLAN_ID)
    int planId;

    @Autowired(name = SUB_PACKAGE_ID)
    int subPackageId;

    @Autowired(name = CLASS_ID)
    int classId;

    @Autowired(name = CHOICE_ID)
    int choiceId;


    private CompanyCourseApiService apiService;

    public static final String ROUTER_PATH = "/business/playback_choice";

    public static final String COURSE_ID = "course_id";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String SUB_PACKAGE_ID = "sub_package_id";

    public static final String CLASS_ID = "class_id";

    public static final String CHOICE_ID = "choice_id";

    public static final String INST_TASK_ID = "inst_task_id";

    private ActivityCompanySelectTestBinding binding;

    public static final String KNOWNLDGE_NAME = "knowledge_name";

    /**
     * Shown as the toolbar title until the first list reply replaces it with a fixed title.
     */
    @Autowired(name = KNOWNLDGE_NAME)
    String knowledgeName = null;

    @Override
    protected void bindData() {
        refresh();
    }

    @Override
    protected void bindListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Once the loaded attempt is submitted, options are read-only, so taps do nothing.
                if (listData!=null&&listData.hasSubmited())return;
                if (session == null) {
                    return;
                }
                SparseArray<QuestionSelection> map = session.getSelections();
                if (map == null || map.size() == 0) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                List<BaseSelectionInfo> dataList = adapter.getData();

                if (!CollectionUtils.isValidIndex(dataList, position)) {
                    return;
                }
                BaseSelectionInfo baseInfo = dataList.get(position);
                // All rows of one question share its question id, which is the key into the
                // selection map.
                QuestionSelection questionSelection = map.get(baseInfo.getQuestion_id());
                if (questionSelection == null) {
                    return;
                }
                if (baseInfo instanceof SelectionItem) {
                    SelectionItem selectionItem = (SelectionItem) baseInfo;
                    // Asks the question to flip this option from selected to unselected or the
                    // reverse. A false result means nothing changed, so no row or button is
                    // redrawn.
                    boolean result = questionSelection.updateSelection(selectionItem.getIndexOfSelection(),
                            !selectionItem.isUserSelected(), planId);
                    if (result) {
                        updateItemStatus(questionSelection);
                        updateSubmitButton();
                    }
                }
            }
        });
        binding.tvNextAction.setOnClickListener(this::onNextPointClick);

    }

    /**
     * Lets every row of the question recompute its status from the new selection. The adapter is
     * notified only for rows whose status changed, using the row's stored index as its adapter
     * position.
     */
    private void updateItemStatus(QuestionSelection questionSelection) {

        List<SelectionListener> items = questionSelection.getItems();
        if (CollectionUtils.isEmpty(items)) return;
        for (SelectionListener item : items) {
            boolean changed = item.onStatusChanged(questionSelection);
            if (changed) {
                int indexOfList = item.getIndexOfList();
                adapter.refreshNotifyItemChanged(indexOfList);
            }
        }
    }

    /**
     * Used when a plan id is set. State 0 gives a grey Submit button and state 2 an orange "answer
     * again" button; any other value leaves the button as it was.
     */
    private void updateButtonForState(int state) {
        if (state == 0) {
            binding.tvNextAction.setText("提交");
            binding.tvNextAction.setTextColor(mContext.getResources().getColor(R.color.grey03));
            binding.tvNextAction.setBackgroundColor(mContext.getResources().getColor(R.color.HD_grey06));

        } else if (state == 2) {

            binding.tvNextAction.setText("再答一次");
            binding.tvNextAction.setTextColor(mContext.getResources().getColor(R.color.HD_white));
            binding.tvNextAction.setBackgroundColor(mContext.getResources().getColor(R.color.orange01));
        }
    }

    /**
     * The label is Submit in both branches. Only the colors change: orange when the session
     * reports answers, grey otherwise.
     */
    private void updateSubmitButton() {
        if (session == null) {
            return;
        }
        if (session.hasAnswers()) {
            binding.tvNextAction.setText("提交");
            binding.tvNextAction.setTextColor(mContext.getResources().getColor(R.color.HD_white));
            binding.tvNextAction.setBackgroundColor(mContext.getResources().getColor(R.color.orange01));
        } else {
            binding.tvNextAction.setText("提交");
            binding.tvNextAction.setTextColor(mContext.getResources().getColor(R.color.grey03));
            binding.tvNextAction.setBackgroundColor(mContext.getResources().getColor(R.color.HD_grey06));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.xsrlRoot.setEnabled(false);
        apiService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        // The adapter starts empty; rows arrive through setNewData in LoadCallback.
        adapter = new CompanySelectTestAdapter(null);
        layoutManager = new LinearLayoutManager(mContext);
        binding.recyclerList.setLayoutManager(layoutManager);
        binding.recyclerList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        Toolbar actionBarToolbar = getActionBarToolbar();
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBarToolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
        actionBarToolbar.setNavigationIcon(R.drawable.company_ic_back_normal);
        actionBarToolbar.setTitle("");
        // The toolbar's back arrow behaves like the system back button.
        actionBarToolbar.setNavigationOnClickListener(view -> onBackPressed());
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setTextColor(getResources().getColor(R.color.HD_grey01));
        titleView.setText(knowledgeName);
        bottomLine = findViewById(R.id.view_toolbar_bottom_line);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.HD_grey04));
    }

    public void onNextPointClick(View v) {
        // is_complete 2 marks an attempt that can be answered again. refresh reads answerMode
        // synchronously while building the request, so the retry request carries 1. Resetting the
        // field right after makes later reloads, such as the one after a submit, go out with 0.
        if ((listData != null)&&(listData.getIs_complete() == 2)) {
            answerMode = 1;
            refresh();
            answerMode = 0;
        } else {
            //没提交之前,若用户没把所有题做完，给出提示
            //点击提交
            submitSelectionResult();
        }
        //点击事件的summary
        EventProperties properties = new EventProperties();
        // Tracking runs after either branch and records the button's current label.
        properties.put("page_id",getRouterPath());
        if (binding.tvNextAction != null) {
            properties.put("element_name", binding.tvNextAction.getText().toString());
        }
        ElementTrack.trackElementClick(properties);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面访问的summary
        EventProperties properties = new EventProperties();
        properties.put("page_id",getRouterPath());
        EventTracker.trackViewScreen(properties);
    }

    public void refresh() {
        // The list request is built from the launch ids plus answerMode, in this order: course,
        // semester, answer mode, plan, sub-package, choice.
        Flowable<HttpResult<SelectionListNetData>> netFlowable = apiService.getSelectionList(courseId, semesterId, answerMode,planId,subPackageId,choiceId);
        HttpResultMerger.subscribeWithCallback(netFlowable,
                new LoadCallback()
                        .bindLoadingView(binding.xsrlRoot)
                        .bindContext(this)
        );
    }
    @Override
    protected void setContentView() {
        binding = ActivityCompanySelectTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    class LoadCallback extends NetCallback<SelectionListNetData> {

        private void scrollToTop() {
            binding.recyclerList.scrollToPosition(0);

        }

        @Override
        public void onSuccess(int code, SelectionListNetData selectionList) {
            // Replaces the knowledge name set in initView with the fixed "choice questions" title.
            titleView.setText("选择题");
            listData = selectionList;
            boolean isSubmitted = selectionList.hasSubmited();
            List<SelectItemData> selectionsDataList = listData.getQuestion_list();
            // Rebuilding the session from the reply drops any selections the user made before this
            // load and did not submit.
            session = SelectionBundle.build(selectionsDataList, courseId,semesterId,isSubmitted,true, planId);
            List<BaseSelectionInfo> list = session.getInfoList();
            adapter.setNewData(list);
            // is_complete 1 shows a grey "completed" button that no longer takes clicks.
            if (selectionList.getIs_complete() == 1){
                binding.tvNextAction.setVisibility(View.VISIBLE);
                binding.tvNextAction.setText("已完成");
                binding.tvNextAction.setTextColor(mContext.getResources().getColor(R.color.HD_grey03));
                binding.tvNextAction.setBackgroundColor(mContext.getResources().getColor(R.color.HD_grey06));
                binding.tvNextAction.setClickable(false);
            } else {
                // Without a plan, the button follows whether answers exist; with a plan, its look
                // follows the reply's is_complete value.
                if (planId == 0){
                    updateSubmitButton();
                }else {
                    updateButtonForState(selectionList.getIs_complete());
                }
            }

            LoadCallback callback = this;
            // The scroll is posted 50 ms later so that it runs after the adapter has taken the new
            // rows, leaving the list at the first question.
            GsonHolder.getMainHandler().postDelayed(() -> callback.scrollToTop(), 50);
        }

        @Override
        public void onFail(int code, Throwable e) {

        }

    }

    class SubmitCallback extends NetCallback<SelectionSubmitNetData> {
        @Override
        public void onSuccess(int code, SelectionSubmitNetData tncNetData) {
            // Reloading after a successful submit fetches the graded state, which switches option
            // rows to their submitted statuses.
            refresh();
        }

        @Override
        public void onFail(int code, Throwable e) {

        }
    }

    public void submitSelectionResult() {
        if (session==null)return;
        // Shows a warning toast asking the user to finish all questions when the session reports
        // no answers, and sends nothing.
        if (!session.hasAnswers()) {
            ToastUtils.showShortStatus("请全部做完选择题再进行提交", ToastUtils.ToastStatus.WARNING);
            return;
        }
        SparseArray<QuestionSelection> map = session.getSelections();
        SubmitSelectionAnswerPost body = new SubmitSelectionAnswerPost();
        List<SubmitSelectionAnswerPost.OptionAnswer> temp = new ArrayList<>();

        // Numeric ids are sent as strings; for example, semesterId 3 becomes "3".
        body.setCourse_id(courseId);
        body.setSemester_id(semesterId + "");
        body.setPlan_id(planId + "");
        body.setSub_package_id(subPackageId + "");
        body.setClass_id(classId + "");
        body.setChoice_id(choiceId + "");
        body.setAnswer_list(temp);

        // Builds one answer entry per question in the map, in ascending question-id order, since a
        // SparseArray keeps its keys sorted.
        for (int i = 0; i < map.size(); i++) {
            QuestionSelection questionSelection = map.valueAt(i);
            List<Integer> list = questionSelection.getSelectedOptions();
            SubmitSelectionAnswerPost.OptionAnswer optionAnswer = new SubmitSelectionAnswerPost.OptionAnswer();
            optionAnswer.setQuestion_id(questionSelection.getQuestionId() + "");
            StringBuilder sb = new StringBuilder();
            for (Integer option:list){
                sb.append(String.valueOf(option));
                sb.append(",");
            }
            // Options are joined with commas and the trailing comma is cut, so selected options 0
            // and 2 give "0,2".
            optionAnswer.setIndex(sb.toString().substring(0,sb.length()-1));
            temp.add(optionAnswer);
        }
        Flowable<HttpResult<SelectionSubmitNetData>> netFlowable = apiService.submitSelectionAnswer(body);
        XHDPageLoadingView progressBar = (XHDPageLoadingView) getXProgressBar();
        // The submit progress view cannot be dismissed by the user and shows a "submitting" text.
        progressBar.setCancelByUser(false);
        progressBar.setText("正在提交");
        HttpResultMerger.subscribeWithFlagAndCallback(netFlowable,
                new SubmitCallback()
                        .bindLoadingView(progressBar)
                        .bindContext(this), true
        );
    }

}
