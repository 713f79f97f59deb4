/*
 * Shows a past vote question with its results and lets the user share or save them as an image.
 * The constructor fills the views and schedules, through a ResultHandler, a snapshot of the scroll
 * area 1500 ms later. Once the snapshot is built, another message 300 ms later sets bitmapReady;
 * share and save refuse to run until then. Saving asks for storage permission through the hosting
 * AbsBaseActivity, writes the file on a dispatch queue and reports the outcome back through the
 * same handler. The handler's codes are 1 ready, 2 capture, 3 saved and 4 save failed.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.modules.chat.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;
import com.eltalix.yanxishe.modules.chat.entity.ChatVote;
import com.eltalix.yanxishe.modules.chat.widget.SectorView;
import bitmap.BitmapUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.fileutil.FileUtils;
import app.permission.ImageLoader2;
import app.share3.WebShareDialogHelper;
import callback.StateListener;
import dispatch.DispatchQueueFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QuestionHistoryDialog extends BaseDialog {

    private RecyclerView resultRecycler;
    private LinearLayoutManager layoutManager;
    private SectorView sectorView;
    private TextView titleView, nameView, shareButton, saveButton;
    private NestedScrollView scrollView;
    private CircleImageView avatarView;
    private ImageView closeButton, topLine;
    private LinearLayout bottomLayout;

    private CallBackListener clickListener;
    private LiveResultAdapter resultAdapter;
    private List<String> options;

    private ChatVote vote;
    private Bitmap shareBitmap;
    /**
     * Guards share and save; only message 1 sets it, and that message is sent only at the end of a
     * capture.
     */
    private boolean bitmapReady = false;
    private ResultHandler resultHandler;

    /**
     * Holds the dialog weakly, so pending delayed messages do not keep a closed dialog alive; once
     * the dialog is collected, messages are ignored. Because it is created without a Looper, it
     * runs on the looper of the thread that builds the dialog, which is where captureScreenshot
     * and the toasts execute.
     */
    private static class ResultHandler extends Handler{
        private final WeakReference<QuestionHistoryDialog> dialogRef;

        public ResultHandler(QuestionHistoryDialog dialog){
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionHistoryDialog historyDialog = dialogRef.get();
            if (null != historyDialog){
                switch (msg.what){
                    case 1:
                        historyDialog.bitmapReady = true;
                        break;
                    case 2:
                        historyDialog.captureScreenshot();
                        break;
                    case 3:
                        ToastUtils.showShort("已保存至手机相册");
                        break;
                    case 4:
                        ToastUtils.showShort("图片保存失败，请重试");
                        break;
                }
            }
        }
    }

    /**
     * The handler and listener are created before initViews, which posts to the handler and
     * attaches the listener.
     */
    public QuestionHistoryDialog(Activity activity, ChatVote vote) {
        super(activity);
        this.vote = vote;
        layoutManager = new LinearLayoutManager(activity);
        clickListener = new CallBackListener();
        resultHandler = new ResultHandler(this);
        initViews();
    }

    /**
     * Draws the scroll view's whole content, not only the visible part, by sizing the bitmap to
     * the summed child heights. For example, children 600 and 250 pixels tall give a bitmap
     * scrollView.getWidth() wide and 850 tall.
     */
    private void captureScreenshot() {

        int h = 0;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            //设置背景，防止view里面截图为null
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        // A white strip as wide as the scroll view and as tall as topLine is painted, then passed
        // with the content bitmap to BitmapUtils.mergeBitmaps to form shareBitmap.
        Bitmap topBitmap = Bitmap.createBitmap(scrollView.getWidth(),topLine.getHeight(), Bitmap.Config.RGB_565);
        final Canvas canvasTop = new Canvas(topBitmap);
        canvasTop.drawARGB(255,255,255,255);

        shareBitmap = BitmapUtils.mergeBitmaps(topBitmap,bitmap,true);

        // bitmapReady is set by a later message rather than here, leaving a 300 ms gap after the
        // capture before share or save are accepted.
        resultHandler.sendEmptyMessageDelayed(1,300);
    }

    private void initViews() {
        saveButton = dialog.findViewById(R.id.vm_question_history);
        shareButton = dialog.findViewById(R.id.image_question_history_share);
        scrollView = dialog.findViewById(R.id.scroll_question_history);
        avatarView = dialog.findViewById(R.id.image_question_history_avatar);
        nameView = dialog.findViewById(R.id.text_question_history_name);
        titleView = dialog.findViewById(R.id.text_question_history_title);
        resultRecycler = dialog.findViewById(R.id.recycler_question_history);
        sectorView = dialog.findViewById(R.id.sector_question_history);
        closeButton = dialog.findViewById(R.id.button_question_history);
        bottomLayout = dialog.findViewById(R.id.layout_question_history_bottom);
        topLine = dialog.findViewById(R.id.iv_top_line);

        // With a null vote, no listeners are attached and no capture is scheduled, so the buttons
        // stay inert and bitmapReady stays false.
        if (vote != null) {
            ImageLoader2.displayImagePlaceholder(activity, vote.getTeacher_head_image(), avatarView, R.mipmap.ic_default_avatar);
            nameView.setText(vote.getTeacher_name());
            titleView.setText(vote.getStem());

            if (options == null) {
                options = new ArrayList<>();
            }
            options.clear();
            // The option labels are taken from the vote results, and sectorView gets the same
            // results, so labels and sectors follow one order.
            for (ChooseAnswer chooseAnswer : vote.getVote_result()) {
                options.add(chooseAnswer.getOption_text());
            }

            if (resultAdapter == null) {
                resultAdapter = new LiveResultAdapter(activity, options);
                resultRecycler.setLayoutManager(layoutManager);
                resultRecycler.setNestedScrollingEnabled(false);
                resultRecycler.setAdapter(resultAdapter);
            }

            sectorView.setData(vote.getVote_result());

            shareButton.setOnClickListener(clickListener);
            saveButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);

            // The capture is deferred rather than done here, because during construction the views
            // have not yet been shown or laid out and have no size to measure or draw.
            resultHandler.sendEmptyMessageDelayed(2,1500);
        }
    }

    /**
     * Does nothing when the activity is not an AbsBaseActivity. Otherwise, onStart posts saveImage
     * to a default-priority queue from DispatchQueueFactory and onStop shows a toast; a null
     * bitmap only shows a toast.
     */
    private void saveBitmap(Bitmap bitmap, Activity activity) {
        if (bitmap != null){
            if (activity instanceof AbsBaseActivity){
                ((AbsBaseActivity) activity).doRequestStoragePermission(new StateListener() {
                    @Override
                    public void onStart() {
                        DispatchQueueFactory.create(GlobalQueuePriority.DEFAULT).post(() -> {
                            saveImage(bitmap);
                        });
                    }

                    @Override
                    public void onStop() {
                        ToastUtils.showShort("存储权限获取失败，无法保存图片");
                    }
                });
            }
        } else {
            ToastUtils.showShort("图片生成失败，请关闭对话框后重试");
        }
    }

    /**
     * Runs on the dispatch queue, so it posts message 3 or 4 instead of showing a toast itself,
     * leaving the toast to the handler's thread.
     */
    private void saveImage(Bitmap bitmap){
        boolean status = FileUtils.saveBitmap(activity,bitmap);
        if (status) {
            resultHandler.sendEmptyMessage(3);
        } else {
            resultHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Built from dialog_question_history with the AppDialog style and the screen kept on, then
     * resized to 290 by 482 dp and centered over the builder's gravity.
     */
    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog).setLayout(R.layout.dialog_question_history).setGravity(0).setWidthFromParent(false).setKeepScreenOn(true).build();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getInstance().dp2px(290.0f);
            params.height = ScreenUtils.getInstance().dp2px(482.0f);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Share and save both check bitmapReady and show the R.string.error_bitmap toast until
            // the capture has finished.
            if (id == R.id.image_question_history_share) {
                if (bitmapReady) {
                    WebShareDialogHelper.getInstance().shareBitmap(activity, shareBitmap, null);
                } else {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.error_bitmap));
                }
            } else if (id == R.id.vm_question_history) {
                if (bitmapReady){
                    saveBitmap(shareBitmap, activity);
                } else {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.error_bitmap));
                }
            } else if (id == R.id.button_question_history) {
                dismiss();
            }
        }
    }
}
