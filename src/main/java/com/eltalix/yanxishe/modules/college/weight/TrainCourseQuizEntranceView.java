/*
 * Shows a tappable quiz-entrance image with an HTML description and decides from a lock flag
 * whether a tap queries the quiz or opens the electives page. setIds must supply the semester and
 * node ids first, because both the request and the route read them. Tapping while locked asks the
 * server for the quiz lock status, and the callback updates the flag, the image and the text
 * through updateView. Tapping once unlocked opens the selections route with both ids in a bundle.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.college.entity.QuizStatus;

import app.follow.FollowApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import callback.NetCallback;

public class TrainCourseQuizEntranceView extends FrameLayout {
    int nodeId;
    int semesterId;
    /**
     * Starts true, so the first tap always queries the server rather than opening the selections
     * page.
     */
    boolean locked = true;

    private Context context;
    private WebImageView imageView;
    private TextView descView;

    public TrainCourseQuizEntranceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TrainCourseQuizEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainCourseQuizEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cell_training_course_list_quiz, this, true);

        imageView = findViewById(R.id.img_selection);
        descView = findViewById(R.id.tv_des);

        // The listener unregisters itself on the first global layout and does nothing else.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("RtlSetPadding")
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        imageView.setOnClickListener(v -> onImageClick(v));
    }

    private void onImageClick(View v) {
        //判断是否加锁来进入
        if (locked) {
            startQuiz();
        } else {
            // 进入选修
            openSelections();
        }
    }

    /**
     * With an empty or null URL, the bundled drawable for the given lock state is used; otherwise
     * the image is loaded from the URL. The lock flag is updated before either branch, so the next
     * tap follows the server's answer.
     */
    private void updateView(boolean lock, String tipText, String imgUrl) {
        locked = lock;
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(lock ? R.drawable.ic_college_online_selection_entrance : R.drawable.ic_college_online_selection_entrance_unlock);
        } else {
            imageView.setImageUrl(imgUrl);
        }

        if (descView != null) {
            // The tip is parsed as HTML, so markup in the server text is rendered as styled text
            // rather than shown literally.
            Spanned tipView = Html.fromHtml(tipText);
            descView.setText(tipView);
        }
    }

    private void openSelections() {
        Bundle bundle = new Bundle();
        bundle.putInt("node_id", nodeId);
        bundle.putInt("semester_id", semesterId);

        Router router = Router.getInstance();
        router.build("/course/college/selections")
                .with(bundle)
                .navigation(context);
    }

    public void startQuiz() {
        FollowApi api = HttpRestManager.getInstance().createService(FollowApi.class);
        NetCallback<QuizStatus> callback = new QuizStatusCallback();

        // When the view is hosted by an AbsBaseActivity, the callback is tied to that activity's
        // lifecycle through bindLifeCycle. Any other context gets the plain callback.
        if (context instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) context;
            callback = callback.bindLifeCycle(activity);
        }

        HttpResultMerger.subscribeWithFlagAndCallback(api.getQuizLock(semesterId, nodeId), callback, false);
    }

    private class QuizStatusCallback extends NetCallback<QuizStatus> {
        @Override
        public void onSuccess(int rCode, QuizStatus entity) {
            updateView(entity.isLock(), entity.getMsg(), entity.getImage_url());
        }

        /**
         * A failed request leaves the lock flag, image and text as they were, so the view stays
         * locked and the next tap retries the query.
         */
        @Override
        public void onFail(int rCode, Throwable throwable) {

        }
    }

    /**
     * Both ids are 0 until this is called. They are read later by both the quiz request and the
     * selections route.
     */
    public void setIds(int semesterId, int nodeId) {
        this.semesterId = semesterId;
        this.nodeId = nodeId;
    }
}
