/*
 * Shows a fixed-size centered dialog with the result of a live vote question. It displays the
 * teacher's avatar and name, the question stem, a SectorView fed with answer statistics, and a
 * list of the vote options. The constructor fills the content after the dialog object exists; the
 * only interaction is the back layout, which closes the dialog.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.chat.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.modules.chat.widget.SectorView;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class LiveResultDialog extends BaseDialog {

    private RecyclerView resultRecycler;
    private LinearLayoutManager layoutManager;
    private SectorView sectorView;
    private TextView titleView, nameView;
    private RelativeLayout backLayout;
    private ImageView avatarView;

    private CallBackListener clickListener;
    private LiveResultAdapter resultAdapter;
    private List<String> options;

    private Question question;
    private ChooseResult chooseResult;

    /**
     * The question and result are stored before setupContent runs because it reads both; the
     * dialog must already be built here, since setupContent looks up its views.
     */
    public LiveResultDialog(Activity activity, Question question, ChooseResult chooseResult) {
        super(activity);
        this.question = question;
        this.chooseResult = chooseResult;
        clickListener = new CallBackListener();
        setupContent();
    }

    @Override
    protected void setupDialog() {
        // Built from chat_dialog_live_result with the AppDialog style, keeping the screen on while
        // shown.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog).setLayout(R.layout.chat_dialog_live_result).setGravity(0).setWidthFromParent(false).setKeepScreenOn(true).build();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is then resized to 290 by 482 dp and centered, overriding the gravity
            // given to the builder.
            params.width = ScreenUtils.getInstance().dp2px(290.0f);
            params.height = ScreenUtils.getInstance().dp2px(482.0f);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    protected void setupContent() {
        avatarView = dialog.findViewById(R.id.image_choose_result_dialog_avatar);
        nameView = dialog.findViewById(R.id.text_choose_result_dialog_name);
        backLayout = dialog.findViewById(R.id.layout_choose_result_dialog_back);
        titleView = dialog.findViewById(R.id.text_choose_result_dialog_title);
        resultRecycler = dialog.findViewById(R.id.recycler_live_result);
        sectorView = dialog.findViewById(R.id.sectorview);

        backLayout.setOnClickListener(clickListener);

        // With a null question, only the back layout is wired and every other view keeps its
        // layout defaults.
        if (question != null) {
            ImageLoader2.displayImagePlaceholder(activity, question.getTeacher_head_image(), avatarView, R.mipmap.ic_default_avatar);
            nameView.setText(question.getTeacher_name());
            titleView.setText(question.getStem());
            // The statistics come from chooseResult while the labels come from the question, so
            // both must describe the same question for the sectors and rows to match.
            sectorView.setData(chooseResult.getAnswer_stat());

            // The options list and adapter are created lazily, and the list is refilled rather
            // than replaced on every pass.
            if (question.getVote_options() != null) {
                layoutManager = new LinearLayoutManager(activity);
                resultRecycler.setLayoutManager(layoutManager);
                if (options == null) {
                    options = new ArrayList<>();
                }
                options.clear();
                options.addAll(question.getVote_options());

                if (resultAdapter == null) {
                    resultAdapter = new LiveResultAdapter(activity, options);
                    resultRecycler.setAdapter(resultAdapter);
                    resultRecycler.setNestedScrollingEnabled(false);
                }
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks the id although only the back layout is registered with this listener.
            if (v.getId() == R.id.layout_choose_result_dialog_back) {
                dismiss();
            }
        }
    }
}
