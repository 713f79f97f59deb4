/*
 * Displays a past vote's results in a tall scrolling card and turns that card into a Bitmap for
 * sharing or saving. initView sizes the card and bottom bar from the screen height, fills in the
 * teacher, stem, option list and chart, and queues PICTURE for 1.5 s later. MyHandler runs buildUp
 * on PICTURE, and buildUp queues DOWN for 300 ms later to set isPictureFinish. The share and
 * download clicks use mBitmap only once that flag is set, and show a "please wait" toast before
 * then.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.entity.ChatVote;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.widget.SectorView;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史分享图片
 */

public class QuestionHistoryDialog extends BaseDialog{
    /**
     * Message.what codes used only by MyHandler: PICTURE triggers the capture and DOWN marks it
     * finished.
     */
    private static final int DOWN = 0x01;
    private static final int PICTURE = 0x002;
    private NestedScrollView mScrollView;
    private CircleImageView mImageView;
    private TextView textName;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private List<String> list;
    private LinearLayoutManager mLinearLayoutManager;
    private LiveResultAdapter mAdapter;
    private Bitmap mBitmap;
    private SectorView mSectorView;
    private CallBackListener mListener;
    private MyHandler mHandler;
    private ChatVote mChatVote;
    private ShareDialog mShareDialog;
    /**
     * Set only by the DOWN message, 300 ms after buildUp has filled mBitmap; it gates both share
     * and download.
     */
    private boolean isPictureFinish = false;
    private Button mButton;
    private LinearLayout mLayout;
    private DownloadVM downloadController;
    private ImageView imageShare;


    /**
     * The layout manager, listener and handler must exist before initView, because it installs all
     * three.
     */
    public QuestionHistoryDialog(Activity mContext, ChatVote mChatVote) {
        super(mContext);
        this.mChatVote = mChatVote;
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        initView();
    }


    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.activity_question_history)
                .setGravity(2)
                .setWidthFromParent(true).build();
    }

    private void initView() {
        downloadController = (DownloadVM) dialog.findViewById(R.id.vm_question_history);
        imageShare = (ImageView) dialog.findViewById(R.id.image_question_history_share);
        mScrollView = (NestedScrollView) dialog.findViewById(R.id.scroll_question_history);
        mImageView = (CircleImageView) dialog.findViewById(R.id.image_question_history_avatar);
        textName = (TextView) dialog.findViewById(R.id.text_question_history_name);
        textTitle = (TextView) dialog.findViewById(R.id.text_question_history_title);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_question_history);
        mSectorView = (SectorView) dialog.findViewById(R.id.sector_question_history);
        mButton = (Button) dialog.findViewById(R.id.button_question_history);
        mLayout = (LinearLayout) dialog.findViewById(R.id.layout_question_history_bottom);

        // The new params carry no layout rules, so both views are placed by margins from the
        // parent's top left. On a 2000 px screen at density 3, the card is 1280 px tall starting
        // at 240 px, so it spans 240 to 1520 px.
        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(DisplayUtil.instance().getScreenHeight()*0.64));
        firstParams.setMargins(DisplayUtil.instance().dip2px(30),
                DisplayUtil.instance().dip2px(80),
                DisplayUtil.instance().dip2px(30),
                0);
        mScrollView.setLayoutParams(firstParams);


        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom bar's top is 0.64 × height + 45 dp. In the same example that is 1280 + 135 =
        // 1415 px, which is 35 dp above the card's lower edge.
        secondParams.setMargins(DisplayUtil.instance().dip2px(30),
                (int)(DisplayUtil.instance().getScreenHeight()*0.64) + DisplayUtil.instance().dip2px(45),
                DisplayUtil.instance().dip2px(30),
                0);
        mLayout.setLayoutParams(secondParams);


        if (mChatVote != null) {
            downloadController.setDownloadIconSrc(R.mipmap.ic_download_big);
            ImageLoaderUtils.loadImageNoAn(activity, mChatVote.getTeacher_head_image(), mImageView, R.mipmap.ic_avatar_light);
            textName.setText(mChatVote.getTeacher_name());
            textTitle.setText(mChatVote.getStem());

            if (list == null){
                list = new ArrayList<>();
            }
            list.clear();

            // Each result contributes its option text to the list, in the server's order. The same
            // results go to the chart, so rows and sectors share that order.
            for (ChooseAnswer mAnswer : mChatVote.getVote_result()) {
                list.add(mAnswer.getOption_text());
            }

            if (mAdapter == null){
                mAdapter = new LiveResultAdapter(activity,list);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
            }

            mSectorView.setData(mChatVote.getVote_result());
            imageShare.setOnClickListener(mListener);
            downloadController.setOnDownloadClicked(mListener);
            mButton.setOnClickListener(mListener);
            // buildUp reads view sizes, which are 0 until layout, so it is queued 1.5 s later;
            // with a null vote it never runs, and the share button, download control and close
            // button get no click listeners.
            mHandler.sendEmptyMessageDelayed(PICTURE,1500);
        }
    }


    /**
     * 生成图片
     */

    private void buildUp(){
        // Summing every child's height captures the full scroll content, not only the visible
        // part. If the width or the sum is 0, Bitmap.createBitmap throws.
        int h = 0;
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so the children are given a white background to paint
            // the bitmap's area instead of leaving it unpainted.
            mScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        mBitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mBitmap);
        mScrollView.draw(canvas);
        mHandler.sendEmptyMessageDelayed(DOWN,300);
    }


    private static class MyHandler extends Handler {

        /**
         * Weak so queued PICTURE or DOWN messages do not keep a dismissed dialog alive; if it has
         * been collected, the message is ignored.
         */
        private final WeakReference<QuestionHistoryDialog> mDialog;

        public MyHandler(QuestionHistoryDialog mDialog) {
            super();
            this.mDialog = new WeakReference<QuestionHistoryDialog>(mDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionHistoryDialog mDialog = this.mDialog.get();
            if (mDialog == null) {
                return;
            }

            switch (msg.what) {
                case DOWN:
                    mDialog.isPictureFinish = true;
                    break;
                case PICTURE:
                    mDialog.buildUp();
                    break;
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, DownloadVM.OnDownloadClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_question_history:
                    dismiss();
                    break;
                case R.id.image_question_history_share:
                    if (isPictureFinish) {
                        // The share dialog is built once with the bitmap that exists at that
                        // moment and is reused on later clicks.
                        if (mShareDialog == null) {
                            mShareDialog = new ShareDialog(activity, 8, mBitmap);
                        }
                        mShareDialog.show();
                    } else {
                        ToastUtils.toastShort("正在生成图片，请稍后");
                    }
                    break;
            }
        }

        @Override
        public void onDownloadClicked() {
            if (isPictureFinish) {
                // Saves the same captured bitmap through the download control, and only after DOWN
                // has marked the capture finished.
                downloadController.saveLocalBit(mBitmap);
            } else {
                ToastUtils.toastShort("正在生成图片，请稍后");
            }
        }
    }

}
