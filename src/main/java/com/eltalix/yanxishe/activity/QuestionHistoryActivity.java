/*
 * Shows a vote result from the serialized ChatVote extra: teacher avatar and name, the question
 * stem, the option texts in a list, and a sector chart. It then turns the scroll view into a
 * bitmap that the share and download actions use. The steps are timed through MyHandler: bindData
 * posts PICTURE after 300 ms, buildUp draws the bitmap and posts DOWN after another 300 ms, and
 * DOWN sets isPictureFinish. Until that flag is set, share and download only show a "please wait"
 * toast.
 */
package com.eltalix.yanxishe.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.entity.ChatVote;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.modules.chat.widget.SectorView;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;

import java.util.ArrayList;
import java.util.List;

public class QuestionHistoryActivity extends AbsBaseActivity {

    /**
     * Handler message codes: PICTURE starts drawing the bitmap, DOWN marks it as ready.
     */
    private static final int DOWN = 1;
    private static final int PICTURE = 2;

    private DownloadVM downloadController;
    private ShareDialog mShareDialog;
    private ImageView imageShare;
    private ScrollView mScrollView;
    private CircleImageView mImageView;
    private TextView textName;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private SectorView mSectorView;

    private LinearLayoutManager mLinearLayoutManager;
    private LiveResultAdapter mAdapter;

    private List<String> list;
    private ChatVote mChatVote;
    private MyHandler mHandler;
    private CallBackListener mListener;
    private Bitmap mBitmap;

    /**
     * Becomes true only on the DOWN message, about 600 ms after bindData plus drawing time; share
     * and download read it.
     */
    private boolean isPictureFinish = false;

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.activity_question_history);
        // The fade-in here is paired with the fade-out in finish.
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Override
    protected void initView() {
        downloadController = (DownloadVM) findViewById(R.id.vm_question_history);
        imageShare = (ImageView) findViewById(R.id.image_question_history_share);
        mScrollView = (ScrollView) findViewById(R.id.scroll_question_history);
        mImageView = (CircleImageView) findViewById(R.id.image_question_history_avatar);
        textName = (TextView) findViewById(R.id.text_question_history_name);
        textTitle = (TextView) findViewById(R.id.text_question_history_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_question_history);
        mSectorView = (SectorView) findViewById(R.id.sector_question_history);
    }

    @Override
    protected void initData() {
        // Read from the launch extras under "vote"; bindData uses it for every displayed field.
        mChatVote = (ChatVote) getIntent().getExtras().getSerializable("vote");
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        downloadController.setDownloadIconSrc(R.mipmap.ic_download);

        ImageLoaderUtils.loadImageNoAn(mContext, mChatVote.getTeacher_head_image(), mImageView, R.mipmap.ic_avatar_light);
        textName.setText(mChatVote.getTeacher_name());
        textTitle.setText(mChatVote.getStem());

        // The list object is reused, so clearing it keeps a repeated bindData from showing options
        // twice.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // One entry per ChooseAnswer, in the order getVote_result returns them.
        for (ChooseAnswer mAnswer : mChatVote.getVote_result()) {
            list.add(mAnswer.getOption_text());
        }

        // The adapter and layout manager are set up only on the first call; later calls refill the
        // same list object the adapter was given.
        if (mAdapter == null) {
            mAdapter = new LiveResultAdapter(mContext, list);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // With nested scrolling off, the list scrolls as part of the enclosing ScrollView
            // instead of on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mAdapter);
        }

        mSectorView.setData(mChatVote.getVote_result());

        // buildUp reads the children's heights, so the delay gives the views time to be laid out
        // before the bitmap is sized.
        mHandler.sendEmptyMessageDelayed(PICTURE, 300);
    }

    @Override
    protected void bindListener() {
        imageShare.setOnClickListener(mListener);
        downloadController.setOnDownloadClicked(mListener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it is not left showing on a window that is
        // going away.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        super.onDestroy();
    }

    private void buildUp() {
        // h totals the children's heights, so it is the full scrollable content height, not the
        // visible height. For a child 2400 px tall, the bitmap is 2400 px high even if only part
        // of it fits on screen.
        int h = 0;
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            // 累加子视图的高度
            h += mScrollView.getChildAt(i).getHeight();
            // 设置子视图背景为白色
            mScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 创建位图
        mBitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel, so the white backgrounds set in the loop stop unpainted
        // areas from coming out black. draw then renders the whole content into mBitmap.
        Canvas canvas = new Canvas(mBitmap);
        mScrollView.draw(canvas);
        // isPictureFinish is set only by this later DOWN message, not directly here.
        mHandler.sendEmptyMessageDelayed(DOWN, 300);
    }

    /**
     * A single instance handles both the share icon click and the download control callback.
     */
    private class CallBackListener implements View.OnClickListener, DownloadVM.OnDownloadClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            switch (id) {
                case R.id.image_question_history_share:
                    if (isPictureFinish) {
                        if (mShareDialog == null) {
                            // The dialog is built once with the bitmap that exists at that moment;
                            // later taps show the same instance.
                            mShareDialog = new ShareDialog(QuestionHistoryActivity.this, 9, mBitmap);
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
                // The bitmap is passed as it is; saving is left to DownloadVM.
                downloadController.saveLocalBit(mBitmap);
            } else {
                ToastUtils.toastShort("正在生成图片，请稍后");
            }
        }
    }

    /**
     * As a static nested class it keeps no implicit reference to the activity; the activity is
     * passed to onMessageExecute for each message.
     */
    private static class MyHandler extends AbsBaseActivityHandler<QuestionHistoryActivity> {

        public MyHandler(QuestionHistoryActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(QuestionHistoryActivity mActivity, Message msg) {
            switch (msg.what) {
                case DOWN:
                    mActivity.isPictureFinish = true;
                    break;

                case PICTURE:
                    mActivity.buildUp();
                    break;
            }
        }
    }
}
