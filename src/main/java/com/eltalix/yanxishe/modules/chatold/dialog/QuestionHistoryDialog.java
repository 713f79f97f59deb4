/*
 * Review dialog for a past vote that shows the teacher, question stem, option list and sector
 * chart, then draws the scrollable content into a bitmap for the share and download actions. After
 * binding, a handler runs the capture 1500 ms later and sets snapshotReady another 300 ms after
 * that; until then, both actions show an error toast. The handler keeps only a weak reference to
 * the dialog. The scroll area and bottom bar are placed by hand from the screen height.
 */
package com.eltalix.yanxishe.modules.chatold.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.modules.chatold.DownloadVM;
import com.eltalix.yanxishe.modules.chatold.SectorView;
import com.eltalix.yanxishe.modules.chatold.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.modules.chatold.entity.ChatVote;
import com.eltalix.yanxishe.modules.share.dialog.ShareDialog;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史回顾试题弹框
 */

public class QuestionHistoryDialog extends BaseDialog{
    /**
     * Created on the first share with the current snapshot and reused on later shares.
     */
    private ShareDialog shareDialog;
    private TextView nameView, titleView;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private CircleImageView avatarView;
    private SectorView sectorView;
    private Button closeButton;
    private DownloadVM downloadVm;
    private ImageView shareView;
    private LinearLayout bottomLayout;

    private LiveResultAdapter adapter;
    private List<String> options;
    private ChatVote vote;
    /**
     * Filled by captureSnapshot; read only after snapshotReady is true.
     */
    private Bitmap snapshot;
    private LinearLayoutManager layoutManager;
    private CallBackListener callBackListener;
    private DialogHandler handler;
    /**
     * Set only by the READY message on the handler's thread; both action handlers check it before
     * touching snapshot.
     */
    private boolean snapshotReady = false;

    /**
     * layoutManager, callBackListener and handler must exist before bindViews, which uses all
     * three.
     */
    public QuestionHistoryDialog(Activity activity, ChatVote vote) {
        super(activity);
        this.vote = vote;
        layoutManager = new LinearLayoutManager(activity);
        callBackListener = new CallBackListener();
        handler = new DialogHandler(this);
        bindViews();
    }

    /**
     * Both outside taps and the back key cancel this dialog.
     */
    @Override
    protected void initDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_question_history)
                .setShowType(2)
                .setOutsideCancelable(true)
                .setCancelable(true)
                .build();
    }

    private void bindViews() {
        downloadVm = dialog.findViewById(R.id.vm_question_history);
        shareView = dialog.findViewById(R.id.image_question_history_share);
        scrollView = dialog.findViewById(R.id.scroll_question_history);
        avatarView = dialog.findViewById(R.id.image_question_history_avatar);
        nameView = dialog.findViewById(R.id.text_question_history_name);
        titleView = dialog.findViewById(R.id.text_question_history_title);
        recyclerView = dialog.findViewById(R.id.recycler_question_history);
        sectorView = dialog.findViewById(R.id.sector_question_history);
        closeButton = dialog.findViewById(R.id.button_question_history);
        bottomLayout = dialog.findViewById(R.id.layout_question_history_bottom);
        // The scroll area is 64% of the screen height with 30dp side margins and an 80dp top
        // margin, e.g. 1280px on a 2000px-tall screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          (int) (DensityUtils.getInstance().getScreenHeight() * 0.64)
        );
        layoutParams.setMargins(DensityUtils.getInstance().dp2px(30), DensityUtils.getInstance().dp2px(80),
                DensityUtils.getInstance().dp2px(30), 0);
        scrollView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Top margin is 45dp plus the same 64% height, e.g. 135 + 1280 = 1415px at density 3 on a
        // 2000px screen.
        layoutParams1.setMargins(DensityUtils.getInstance().dp2px(30),
                DensityUtils.getInstance().dp2px(36 + 9) + (int) (DensityUtils.getInstance().getScreenHeight() * 0.64),
                DensityUtils.getInstance().dp2px(30), 0);
        bottomLayout.setLayoutParams(layoutParams1);

        // With a null vote no listeners are attached and no capture is scheduled, so the buttons
        // do nothing.
        if (vote != null) {
            downloadVm.setButtonUI(R.mipmap.ic_download_big);
            ImageLoader.loadCircle(activity, vote.getTeacher_head_image(), avatarView, R.mipmap.ic_avatar_light);
            nameView.setText(vote.getTeacher_name());
            titleView.setText(vote.getStem());
            if (options == null) {
                options = new ArrayList<>();
            }
            options.clear();
            // The options come from the same vote result list that feeds the sector chart, in the
            // same order; getVote_result() must not be null here.
            for (ChooseAnswer answer : vote.getVote_result()) {
                options.add(answer.getOption_text());
            }
            if (adapter == null) {
                adapter = new LiveResultAdapter(activity, options);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(adapter);
            }
            sectorView.setData(vote.getVote_result());

            shareView.setOnClickListener(callBackListener);
            downloadVm.setOnDownloadClicked(callBackListener);
            closeButton.setOnClickListener(callBackListener);
            // The capture reads the laid-out sizes of the scroll content, so it is deferred rather
            // than run during binding.
            handler.sendEmptyMessageDelayed(DialogHandler.CAPTURE, 1500);
        }
    }

    /**
     * Sums every child's height so the whole scrolled content is captured, not only the visible
     * part; children are painted white because RGB_565 has no alpha channel. A zero width or
     * height makes createBitmap throw.
     */
    private void captureSnapshot() {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        snapshot = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(snapshot);
        scrollView.draw(canvas);
        // The snapshot is reported ready only after a further 300 ms.
        handler.sendEmptyMessageDelayed(DialogHandler.READY, 300);
    }

    /**
     * Static, with a weak reference, so pending messages do not keep the dialog alive; any message
     * that arrives after the dialog has been collected is dropped.
     */
    private static class DialogHandler extends Handler {

        private final WeakReference<QuestionHistoryDialog> dialogRef;

        /**
         * READY marks the snapshot usable and CAPTURE draws it; CAPTURE is always sent first.
         */
        public static final int READY = 1;// 就绪
        public static final int CAPTURE = 2;// 截图

        public DialogHandler(QuestionHistoryDialog dialog) {
            this.dialogRef = new WeakReference<QuestionHistoryDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionHistoryDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case READY:
                    dialog.snapshotReady = true;
                    break;
                case CAPTURE:
                    dialog.captureSnapshot();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the close and share clicks and the download button's callback.
     */
    private class CallBackListener implements View.OnClickListener, DownloadVM.OnDownloadClickedListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_question_history:
                    dismiss();
                    break;

                case R.id.image_question_history_share:
                    if (snapshotReady) {
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(activity, 8, snapshot);
                        }
                        shareDialog.show();
                    } else {
                        ToastUtil.show(ResourceUtils.getString(R.string.error_bitmap));
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Switches the download button to its downloading state before saving the captured bitmap.
         */
        @Override
        public void onDownloadClicked() {
            if (snapshotReady) {
                downloadVm.setButtonUIByDownloadStatus(true);
                downloadVm.saveImage(snapshot);
            } else {
                ToastUtil.show(ResourceUtils.getString(R.string.error_bitmap));
            }
        }
    }
}
