/*
 * A custom header view for the practice page. It inflates its layout once, then waits 500 ms
 * before deciding whether to show the quiz entrance and loading the practice list for nodeId. That
 * delay lets the host call the setters (nodeId, semesterId, showSelect, IPractice) right after
 * building the view; a setter called after the timer fires is only seen on a later
 * loadPracticeDetail call. The fetched PracticeDetailMuti goes first to the IPractice callback,
 * then fills in the title, content, finish description, teacher avatar, name and identity icon. A
 * failed request asks IPractice to add an error view. The context must be an AbsBaseActivity,
 * because it is cast for lifecycle binding.
 */
package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.college.weight.TrainCourseQuizEntranceView;
import com.eltalix.yanxishe.modules.practice.api.IPractice;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTeacher;
import com.eltalix.yanxishe.modules.practice.entity.PracticeUserIcon;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailMuti;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import practice.api.PracticeApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TrainPracticeHeader extends ConstraintLayout {

    private TrainCourseQuizEntranceView quizEntranceView;
    private TextView finishDescView;

    /**
     * Created on the first loadPracticeDetail call and reused by every later call.
     */
    private PracticeApi practiceApi;

    private CircleImageView avatarView;
    private TextView nameView;

    private ImageView titleIconView;
    private TextView titleView;
    private TextView contentView;
    private TextView difficultyView;
    private PracticeToEditView practiceToEditView;

    /**
     * Host callback that gets course info, the full detail and error views; when null those calls
     * are skipped, but the edit view still receives the null.
     */
    private IPractice practice;
    private Context context;

    /**
     * Read when the timer fires and on each load: it must be positive for the quiz entrance to
     * show, and it is the key sent to getCoursePracticeList.
     */
    private int nodeId;
    private int semesterId;
    /**
     * Gates the quiz entrance together with nodeId > 0, and is the only check in stopQuizEntrance
     * besides the null check.
     */
    private boolean showSelect = false;
    private String pageType;
    private String practiceType;
    private String pageId;


    public TrainPracticeHeader(Context context) {
        super(context);
        // Stored before initView, because inflation, image loading and the lifecycle cast all use
        // this field.
        this.context= context;
        initView();
    }

    public TrainPracticeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        initView();
    }

    public TrainPracticeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context= context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with addView, so the layout root becomes the
        // single child of this ConstraintLayout.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.practice_widget_train_header, null, false);
        quizEntranceView = view.findViewById(R.id.tcqev_practice_train_header);
        finishDescView = view.findViewById(R.id.tv_practice_train_header_finish_dec);
        avatarView = view.findViewById(R.id.civ_practice_train_header_avatar);
        nameView = view.findViewById(R.id.tv_practice_train_header_name);
        titleIconView = view.findViewById(R.id.iv_practice_train_header);
        titleView = view.findViewById(R.id.tv_practice_train_header_title);
        contentView = view.findViewById(R.id.tv_practice_train_header_content);
        difficultyView = view.findViewById(R.id.tv_practice_train_header_difficulty);
        practiceToEditView = view.findViewById(R.id.pte_practice_train_header);
        this.addView(view);

        // Fires once, 500 ms after construction, and delivers on the main thread, so the setters
        // called just after the constructor are in place before the first refresh reads them.
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> refreshQuizEntrance(aLong));
    }

    /**
     * Shows the entrance only when both conditions hold; for example, nodeId 12 with showSelect
     * false hides it. The practice detail is loaded in every case, and the timer value is not
     * used.
     */
    private void refreshQuizEntrance(Long aLong) throws Exception{
        if (nodeId > 0 && showSelect) {
            quizEntranceView.setVisibility(View.VISIBLE);
            quizEntranceView.setIds(semesterId, nodeId);
        } else {
            quizEntranceView.setVisibility(View.GONE);
        }
        loadPracticeDetail();
    }

    public void setIPractice(IPractice practice) {
        this.practice = practice;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    /**
     * Every call sends a new request and binds a fresh observer to the host activity's lifecycle;
     * a context that is not an AbsBaseActivity throws ClassCastException here.
     */
    public void loadPracticeDetail() {
        if (null == practiceApi) {
            practiceApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        }
        HttpResultMerger.subscribeWithCallback(practiceApi.getCoursePracticeList(nodeId), new PracticeDetailObserver()
                .bindLifeCycle((AbsBaseActivity) context));
    }

    /**
     * Acts only when showSelect is true, and what it does is call startQuiz on the entrance view.
     */
    public void stopQuizEntrance() {
        if (null != quizEntranceView && showSelect) {
            quizEntranceView.startQuiz();
        }
    }

    /**
     * Applies one response to the views; it never clears title or content text, so values from an
     * earlier load stay when a later response lacks them.
     */
    private class PracticeDetailObserver extends HttpCallback<PracticeDetailMuti> {

        @Override
        public void onSuccess(int code, PracticeDetailMuti practiceDetailMuti) {
            // The edit view gets the host callback before any binding, even when the callback is
            // null.
            practiceToEditView.setIPractice(practice);
            if (null != practice) {
                // Course info is optional and is reported to the host only when present.
                if (practiceDetailMuti.getCourse_info() != null) {
                    practice.onCourseInfoGot(practiceDetailMuti.getCourse_info().getCourse_id(),
                            practiceDetailMuti.getCourse_info().getStatus());
                }
                practice.onPracticeDetailMutiGot(practiceDetailMuti);
            }
            // Title and content need both the single practice and its practice_info. Without them
            // the edit button is hidden, and the difficulty view is hidden in both branches.
            if (practiceDetailMuti.getSingle_practice() != null && practiceDetailMuti.getSingle_practice().getPractice_info() != null) {
                practiceToEditView.bindDetail(practiceDetailMuti.getSingle_practice(), practiceDetailMuti.getCourse_info());
                difficultyView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(practiceDetailMuti.getSingle_practice().getPractice_info().getStem());
                contentView.setText(practiceDetailMuti.getSingle_practice().getPractice_info().getContent());

            } else {
                difficultyView.setVisibility(View.GONE);
                practiceToEditView.hideEditButton();
            }

            // TextUtils.isEmpty treats null and "" the same, so either one hides the finish
            // description.
            if (!TextUtils.isEmpty(practiceDetailMuti.getFinish_desc())) {
                finishDescView.setVisibility(View.VISIBLE);
                finishDescView.setText(practiceDetailMuti.getFinish_desc());
            } else {
                finishDescView.setVisibility(View.GONE);
            }

            PracticeTeacher teacher = practiceDetailMuti.getTeacher();
            // Hidden first so that a response without an identity title cannot leave the icon from
            // an earlier load on screen.
            titleIconView.setVisibility(View.GONE);

            if (teacher != null) {
                // The white default image shows while the teacher's head image loads, or if it is
                // missing.
                ImageLoader2.displayImagePlaceholder(context, teacher.getHead_img(), avatarView, R.mipmap.ic_default_white);
                // The name is passed through truncate with a limit of 10.
                nameView.setText(TextMixUtils.truncate(teacher.getName(), 10));

                // Only the first identity title is shown; a null list, an empty list or a null
                // first entry all leave the icon hidden.
                if (null == teacher.getIdentity_titles()) {
                } else {
                    if (teacher.getIdentity_titles().size() > 0) {
                        PracticeUserIcon userIcon = teacher.getIdentity_titles().get(0);
                        if (null == userIcon) {
                        } else {
                            titleIconView.setVisibility(View.VISIBLE);
                            ImageLoader2.displayImage(context, userIcon.getTitle_url(), titleIconView);
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int code, Throwable error) {
            if (null != practice) {
                // The error view is built from the no-subject string and the default image; with
                // no host callback a failure changes nothing and the views keep their previous
                // content.
                ErrorData errorData = new ErrorData(context.getString(R.string.practice_no_subject), R.mipmap.no_practise_default);
                practice.addErrorView(ExceptionViewManager.getInstance().createErrorView(context, errorData));
            }
        }
    }

}
