/*
 * Shows the mates who have not finished the class task in a four-column grid, with a remind button
 * limited by a server-supplied wait. getMate, called from bindData, fetches the list. Its reply
 * either enables the button or starts a one-second Timer that counts down the wait. Each tick runs
 * on the Timer's thread and posts the remaining seconds through MyHandler, so setButton always
 * runs on the main thread. isAllowNotice is shared by the click handler, both network replies and
 * the timer thread, and onDestroy cancels any running timer.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ClassWorkAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.entity.content.ClassNoticeContent;
import com.eltalix.yanxishe.entity.content.ClassRemindContent;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class ClassWorkFragment extends AbsBaseFragment {
    public static final int ACTION_GET_NO_WORK = 1;
    public static final int ACTION_REMIND = 2;

    /**
     * Message code used by MyTask to post the remaining seconds to MyHandler.
     */
    public static final int SET_TIME = 0x01;

    private GridLayoutManager mGridLayoutManager;

    private ClassWorkAdapter mAdapter;
    private List<ClassMate> list;

    private RecyclerView mRecyclerView;
    private Button mButton;

    private ClassDetail mClassDetail;

    /**
     * At most one Timer and task run at a time; each reply cancels the old pair before starting a
     * new one, and onDestroy cancels the last.
     */
    private MyHandler mHandler;
    private Timer mTimer;
    private MyTask mTask;

    private CallBackListener mListener;

    /**
     * True only while a reminder may be sent. It starts false so the button is disabled until the
     * first reply decides.
     */
    private boolean isAllowNotice = false;

    public ClassWorkFragment() {

    }

    public ClassWorkFragment(ClassDetail classDetail) {
        this.mClassDetail = classDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_work, null);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_class_work);
        mButton = (Button) view.findViewById(R.id.button_class_work);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // Created here so it exists before any reply can start a MyTask that posts to it.
        mHandler = new MyHandler(this);
        mGridLayoutManager = new GridLayoutManager(mContext, 4);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        getMate();
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
    }

    @Override
    public void onDestroy() {
        // Stops further ticks so no task keeps posting after the fragment is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTask = null;
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String content, Map<String, String> headers, String url,
                          int actionId) {
        super.onSuccess(content, headers, url, actionId);

        switch (actionId) {
            case ACTION_GET_NO_WORK:
                ClassNoticeContent mContent =
                        mGsonUtils.handleResult(content, ClassNoticeContent.class, mContext);
                if (mContent != null && mContent.getTask_situation() != null) {
                    if (mContent.getTask_situation().getUnfinish_list() != null) {
                        if (list == null) {
                            list = new ArrayList<ClassMate>();
                        }
                        list.clear();
                        list.addAll(mContent.getTask_situation().getUnfinish_list());
                        if (mAdapter == null) {
                            mAdapter = new ClassWorkAdapter(mContext, list);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    // With no unfinished mates there is no one to remind, so the button shows the
                    // plain label in its disabled color.
                    if (list == null || list.size() == 0) {
                        isAllowNotice = false;
                        setButton(0);
                    } else {
                        // A wait of 0 enables the button right away. Any other wait, say 90,
                        // disables it and counts down from 90.
                        if (mContent.getTask_situation().getRemind_wait() == 0) {
                            isAllowNotice = true;
                            setButton(0);
                        } else {
                            isAllowNotice = false;

                            // The old timer is cancelled first so two tasks never count down and
                            // post at the same time.
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTask = null;
                                mTimer = null;
                            }
                            mTimer = new Timer();
                            mTask = new MyTask(mContent.getTask_situation().getRemind_wait());
                            // The first tick runs with no delay and then every 1000 ms. With a
                            // wait of 90, the first value posted is 89.
                            mTimer.schedule(mTask, 0, 1000);
                        }
                    }
                }
                break;
            case ACTION_REMIND:
                ClassRemindContent mClassRemindContent =
                        mGsonUtils.handleResult(content, ClassRemindContent.class, mContext);
                if (mClassRemindContent != null && mClassRemindContent.getRemind_info() != null) {
                    // A zero wait in the reply starts no timer. isAllowNotice stays false, as the
                    // click set it, so the button stays disabled until the next fetch.
                    if (mClassRemindContent.getRemind_info().getRemind_wait() != 0) {
                        isAllowNotice = false;

                        if (mTimer != null) {
                            mTimer.cancel();
                            mTask = null;
                            mTimer = null;
                        }
                        mTimer = new Timer();
                        mTask = new MyTask(mClassRemindContent.getRemind_info().getRemind_wait());
                        mTimer.schedule(mTask, 0, 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String content, String url, int actionId) {
        super.onError(content, url, actionId);

        switch (actionId) {
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_class_work:
                    // The flag is cleared before the request goes out, so a second tap before the
                    // reply arrives does nothing.
                    if (isAllowNotice) {
                        isAllowNotice = false;

                        // With the flag now false, this shows the plain label in the disabled
                        // color.
                        setButton(0);

                        mRequestFactory.classRemind().constructUrl(
                                ClassWorkFragment.this,
                                new String[]{String.valueOf(mClassDetail.getClassroom_meta()
                                        .getClassroom_id())}, mContext, ACTION_REMIND);
                    }
                    break;
            }
        }
    }

    /**
     * Static so it holds no implicit reference to the fragment; the base class passes the fragment
     * into handleFragmentMessage.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<ClassWorkFragment> {
        public MyHandler(ClassWorkFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(ClassWorkFragment mFragment, Message msg) {
            switch (msg.what) {
                case SET_TIME:
                    // msg.obj is the boxed int that MyTask passed to obtainMessage.
                    mFragment.setButton((Integer) msg.obj);
                    break;
            }
        }
    }

    /**
     * Counts down once per second on the Timer thread and hands each value to mHandler instead of
     * touching views directly.
     */
    private class MyTask extends TimerTask {
        private int time;

        public MyTask(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            // Trace from 2: the first tick posts 1. The second posts 0, and the zero branch below
            // then sets the flag, posts 0 again and cancels.
            if (time > 0) {
                --time;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TIME, time));
            }

            // Once time reaches 0, the tick sets isAllowNotice to true, posts 0 and stops this
            // task.
            if (time == 0) {
                // The flag is set before posting so that setButton sees it and paints the enabled
                // style.
                isAllowNotice = true;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TIME, time));
                cancel();
            }
        }
    }

    /**
     * Reads mClassDetail directly, so a ClassDetail must have been given through the constructor
     * before bindData runs.
     */
    public void getMate() {
        mRequestFactory.classNotice().constructUrl(this, new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id())}, mContext, ACTION_GET_NO_WORK);
    }

    /**
     * Allowed shows the plain label on orange. Otherwise the button uses the class_notice color,
     * with the remaining time formatted by ToolUtils.intTime2StringTime in brackets when time is
     * not 0.
     */
    public void setButton(int time) {
        if (isAllowNotice) {
            mButton.setText(mContext.getResources().getString(R.string.class_notice));
            mButton.setBackgroundResource(R.color.orange);
        } else {
            if (time == 0) {
                mButton.setText(mContext.getResources().getString(R.string.class_notice));
            } else {
                mButton.setText(mContext.getResources().getString(R.string.class_notice) + "(" + ToolUtils.intTime2StringTime(time) + ")");
            }
            mButton.setBackgroundResource(R.color.class_notice);
        }
    }
}
