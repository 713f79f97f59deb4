/*
 * Shows a course's teacher and the old questions asked of them, with a button that opens
 * QuestionOldActivity to ask a new one. Loading is two chained requests through mRequestFactory:
 * requestTeachers sends request 1 for the course's teachers, and onSuccess for id 1 takes the
 * first teacher and sends request 2 for that teacher's questions, which fill the header and
 * questionModels. Reloads come from onResume, pull-to-refresh and a
 * "RECEIVER_REFRESH_OLD_QUESTION" intent on RxBus. CallBackListener also handles the "same ask"
 * action by posting followQuestion and raising the matching item's count locally.
 */
package com.eltalix.yanxishe.modules.course.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.BaseLiveFragment;
import com.eltalix.yanxishe.modules.course.question.adapter.QuestionOldAdapter;
import com.eltalix.yanxishe.modules.course.question.api.QuestionApi;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionOld;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionOldInfoContent;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacherListContent;
import com.eltalix.yanxishe.modules.course.question.model.QuestionModel;
import com.eltalix.yanxishe.modules.course.question.widget.QuestionOldHeader;

import account.AccountManager;

import callback.HttpCallback;

import questioncallback.AnimationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class QuestionOldFragment extends BaseLiveFragment {

    private RecyclerView recyclerView;
    private QuestionOldAdapter adapter;
    private QuestionOldHeader header;
    private LinearLayout emptyLayout;

    private TextView closeText;
    /**
     * The same list object is given to the adapter in bindData and refilled in place by onSuccess;
     * it exists only when the course has meta.
     */
    private List<QuestionModel> questionModels;
    private LinearLayoutManager layoutManager;

    private XSwipeRefreshLayout refreshLayout;
    private Button askButton;
    private CallBackListener clickListener;
    private QuestionApi questionService;
    private QuestionOldFragment.NoopCallback submitCallback;
    /**
     * Guards request 1 only; it is set in requestTeachers and cleared in both the success and
     * error branches for id 1.
     */
    private boolean loading = false;

    private CourseDetail courseDetail;
    private String courseId;
    /**
     * First teacher from the latest successful request 1; while it is null, clicks on the ask
     * button do nothing.
     */
    private QuestionTeacher teacher;

    /**
     * With this constructor courseDetail stays null, so bindData sets no courseId or adapter and
     * every load just stops the spinner.
     */
    public QuestionOldFragment() {
    }

    public QuestionOldFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_old_question, null, false);
    }

    @Override
    protected void initView(View rootView) {
        askButton = (Button) rootView.findViewById(R.id.button_old_question);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_old_question_none);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_old_question);
        refreshLayout = (XSwipeRefreshLayout) rootView.findViewById(R.id.srl_old_question);
        closeText = (TextView) rootView.findViewById(R.id.text_old_question_close);
    }

    @Override
    protected void initData() {
        header = new QuestionOldHeader(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        clickListener = new CallBackListener();
        questionService = HttpRestManager.getInstance().createService(QuestionApi.class);
        submitCallback = new QuestionOldFragment.NoopCallback();

        // The receiver is bound to this fragment with bindComponent before subscribing to intents
        // on RxBus.
        final RefreshReceiver refreshReceiver = new QuestionOldFragment.RefreshReceiver();
        RxBus.getInstance().subscribeIntent(refreshReceiver.bindComponent(QuestionOldFragment.this));
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        // courseId is only ever set here. Without course meta it stays empty, and every
        // requestTeachers call only stops the refresh spinner.
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            courseId = courseDetail.getCourse_meta().getCourse_id();
            questionModels = new ArrayList<>();
            adapter = new QuestionOldAdapter(questionModels,clickListener);
            adapter.addHeaderView(header);
            adapter.bindToRecyclerView(recyclerView);
        }
    }

    @Override
    protected void bindListener() {
        askButton.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from QuestionOldActivity; if the RxBus event
        // has already started a load, the loading flag makes this call return at once.
        requestTeachers();
    }

    public void requestTeachers(){
        if(TextUtils.isEmpty(courseId)){
            refreshLayout.setRefreshing(false);
            return;
        }
        // Only request 1 sets the flag, so a new request 1 can go out while request 2 is still
        // pending.
        if(loading){
            return;
        }
        loading = true;
        // Parameters are courseId then uid; request id 1 routes the reply to case 1 of onSuccess
        // or onError.
        mRequestFactory.getAllTeachers(this, new String[]{courseId, AccountManager.getInstance().getUid2()}, 1);
    }

    // request 1 loads the teachers, request 2 the old questions of the first teacher
    @Override
    public void onSuccess(String result, Map<String, String> respOtherParms, String tag, int requestId) {
        super.onSuccess(result, respOtherParms, tag, requestId);
        switch (requestId) {
            case 1:
                loading = false;
                refreshLayout.setRefreshing(false);
                QuestionTeacherListContent questionTeacherListContent = mGsonUtils.fromJson(result, QuestionTeacherListContent.class);
                // Only the first teacher is used. A null list, an empty list, a null first entry
                // or an empty teacher_id all show the empty layout. For teachers [A with id "7",
                // B], teacher becomes A and request 2 is sent with courseId, "7" and the uid.
                if(questionTeacherListContent!=null && questionTeacherListContent.getTeachers()!=null && questionTeacherListContent.getTeachers().size()>0 && questionTeacherListContent.getTeachers().get(0)!=null && !TextUtils.isEmpty(questionTeacherListContent.getTeachers().get(0).getTeacher_id())){
                    emptyLayout.setVisibility(View.GONE);
                    teacher = questionTeacherListContent.getTeachers().get(0);
                    mRequestFactory.getQuestions(this, new String[]{courseId,teacher.getTeacher_id(), AccountManager.getInstance().getUid2()}, 2);
                }else {
                    // teacher is not reset here, so it keeps the value from any earlier successful
                    // load.
                    emptyLayout.setVisibility(View.VISIBLE);
                    closeText.setText(mContext.getResources().getString(R.string.live_no_question));
                }
                break;
            case 2:
                QuestionOldInfoContent questionOldInfoContent = mGsonUtils.fromJson(result, QuestionOldInfoContent.class);
                if(questionOldInfoContent!=null){
                    // The header gets the teacher even when the question list is empty.
                    header.bindTeacher(questionOldInfoContent.getTeacher());
                    if(questionOldInfoContent.getQuestion()!=null && questionOldInfoContent.getQuestion().size()>0){
                        questionModels.clear();
                        QuestionModel questionModel;
                        // Each question becomes a type 1 model. setFirstItem is true only for
                        // index 0, so with three questions only the first is marked.
                        for(int i=0; i<questionOldInfoContent.getQuestion().size();i++){
                            questionModel = new QuestionModel();
                            questionModel.setType(1);
                            questionOldInfoContent.getQuestion().get(i).setFirstItem(i==0);
                            questionModel.setQuestionOld(questionOldInfoContent.getQuestion().get(i));
                            questionModels.add(questionModel);
                        }
                    }else {
                        // No questions gives a single type 2 model that holds no question, so the
                        // list shows one row instead of being empty.
                        questionModels.clear();
                        QuestionModel questionModel = new QuestionModel();
                        questionModel.setType(2);
                        questionModels.add(questionModel);
                    }
                }else {
                    // A reply that fails to parse into content is handled the same way as an empty
                    // question list.
                    questionModels.clear();
                    QuestionModel questionModel = new QuestionModel();
                    questionModel.setType(2);
                    questionModels.add(questionModel);
                }
                // adapter is null only when bindData found no course meta.
                if(adapter!=null){
                    adapter.setNewData(questionModels);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String result, String cause, int requestId) {
        // Only request 1 clears loading and the spinner; an error on request 2 leaves the header
        // and list as they were.
        super.onError(result, cause, requestId);
        switch (requestId) {
            case 1:
                loading = false;
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener,XSwipeRefreshLayout.OnRefreshListener,AnimationCallback {

        @Override
        public void onClick(View v) {
            // The switch has only a default case, so every click delivered here opens the ask
            // screen, whatever the view id.
            switch (v.getId()) {
                default:
                    if(teacher==null || courseDetail ==null){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teacher",teacher);
                    // These keys match what QuestionOldActivity.initData reads.
                    bundle.putSerializable("course",courseDetail);
                    startNewActivity(QuestionOldActivity.class, false, bundle);
                    break;
            }
        }

        @Override
        public void onRefresh() {
            requestTeachers();
        }

        @Override
        public void onSameAsk(int id) {
            // The follow request is sent and NoopCallback ignores its outcome; the list below is
            // updated at once without waiting for the reply.
            HttpResultMerger.subscribeWithCallback(questionService.followQuestion(String.valueOf(id), AccountManager.getInstance().getUid2()),
                    submitCallback.bindLifeCycle(QuestionOldFragment.this));
            if(questionModels!=null && adapter!=null){
                for(int i=0;i<questionModels.size();i++){
                    QuestionModel questionModel = questionModels.get(i);
                    if(questionModel!=null){
                        QuestionOld questionOld  = questionModel.getQuestionOld();
                        if(questionOld!=null){
                            // Every model whose question id equals id is updated, with a toast for
                            // each match. For example, ask_number 4 becomes 5 and is_same_ask
                            // becomes 1.
                            if(questionOld.getId()==id){
                                int askNumber = questionOld.getAsk_number();
                                questionModels.get(i).getQuestionOld().setIs_same_ask(1);
                                questionModels.get(i).getQuestionOld().setAsk_number(askNumber+1);
                                adapter.notifyDataSetChanged();
                                ToastUtils.showShort(mContext.getResources().getString(R.string.question_success));
                            }
                        }
                    }
                }
            }
        }
    }

    private class RefreshReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent nativeIntent) {
            switch (nativeIntent.getAction()) {
                // Must equal the action QuestionOldActivity posts after a successful submit.
                case "RECEIVER_REFRESH_OLD_QUESTION":
                    requestTeachers();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both callbacks are empty; it exists only so followQuestion has a subscriber bound to this
     * fragment.
     */
    private class NoopCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onFail(int errNo, Throwable t) {

        }

        @Override
        public void onSuccess(int what, EmptNetData obj) {

        }
    }
}
