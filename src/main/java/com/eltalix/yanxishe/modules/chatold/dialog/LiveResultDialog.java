/*
 * Dialog showing a live vote's result: the teacher's avatar and name, the question stem, a sector
 * chart of answer statistics, and the option list with colour swatches from LiveResultAdapter. The
 * constructor stores its inputs and binds views once. bindViews reads the dialog field, so
 * super(activity) must already have built it. Only the back area closes the dialog from inside it.
 */
package com.eltalix.yanxishe.modules.chatold.dialog;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.chatold.SectorView;
import com.eltalix.yanxishe.modules.chatold.adapter.LiveResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveResultDialog extends BaseDialog {
    private TextView nameView, titleView;
    private ImageView avatarView;
    private LinearLayoutManager layoutManager;
    private LiveResultAdapter adapter;
    private RecyclerView recyclerView;
    private SectorView sectorView;

    private List<String> options;
    private ChooseResult result;
    private Question question;
    private RelativeLayout backLayout;
    /**
     * Created before bindViews, which attaches it to the back area.
     */
    private CallBackListener callBackListener;

    public LiveResultDialog(Activity activity, Question question, ChooseResult result) {
        super(activity);
        this.question = question;
        this.result = result;
        callBackListener = new CallBackListener();
        bindViews();
    }

    /**
     * Taps outside do not close the dialog, but the back key does.
     */
    @Override
    protected void initDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setLayout(R.layout.chat_dialog_live_result)
                .setShowType(0)
                .setOutsideCancelable(false)
                .setCancelable(true).build();
    }

    /**
     * When question is null only the back click is wired; when it is not null, result must be
     * non-null too, because getAnswer_stat() is called on it without a check.
     */
    protected void bindViews() {
        avatarView = (ImageView) dialog.findViewById(R.id.image_choose_result_dialog_avatar);
        nameView = (TextView) dialog.findViewById(R.id.text_choose_result_dialog_name);
        backLayout = (RelativeLayout) dialog.findViewById(R.id.layout_choose_result_dialog_back);
        titleView = (TextView) dialog.findViewById(R.id.text_choose_result_dialog_title);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_live_result);
        sectorView = (SectorView) dialog.findViewById(R.id.sectorview);

        backLayout.setOnClickListener(callBackListener);
        if (question != null) {
            ImageLoader.load(activity, question.getTeacher_head_image(), avatarView, R.mipmap.ic_avatar_light);
            nameView.setText(question.getTeacher_name());
            titleView.setText(question.getStem());
            sectorView.setData(result.getAnswer_stat());
            if (question.getVote_options() != null) {
                layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                // The options list and the adapter are created once and reused; the adapter reads
                // this same list, so refilling it in place changes what the adapter shows without
                // building a new one.
                if (options == null) {
                    options = new ArrayList<>();
                }
                options.clear();
                options.addAll(question.getVote_options());
                if (adapter == null) {
                    adapter = new LiveResultAdapter(activity, options);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }

    /**
     * Dispatches on view id; only the back area does anything.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_choose_result_dialog_back:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
