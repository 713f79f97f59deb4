/*
 * Shows the replies under one course comment and lets a logged-in user add a reply or open a share
 * screen. The course and the parent comment arrive as serializable extras. bindData sets the
 * layout manager and calls getComment, and the response lands in onSuccess, which refills the
 * shared list and hands it to initList. After a reply is submitted, onActivityResult bumps the
 * parent's reply count and fetches again. When the user leaves through the back button or the back
 * key, the parent comment goes back to the caller in a bundle under "comment"; the adapter's
 * praise callback may have replaced it by then.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CourseSecondaryCommentAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseSecondaryCommentDetail;
import com.eltalix.yanxishe.entity.content.CourseSecondaryCommentContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Course Secondary Comment Activity
 */
public class CourseSecondaryCommentActivity extends AbsBaseActivity {

        private BackButton mBackButton;
        private RelativeLayout layoutShare;
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mLinearLayoutManager;
        // Data
        private CourseDetail mCourseDetail;
        /**
         * Parent comment whose id drives every fetch and reply. This object is what back() and the
         * share screen pass on, so reply count and praise changes made to it travel with it.
         */
        private CourseCommentDetail mCourseCommentDetail;
        // Listener
        private CallBackListener mListener;
        // Parameter
        private List<CourseSecondaryCommentDetail> list;
        // Adapter
        private CourseSecondaryCommentAdapter mAdapter;

        public static final int REQUEST_UPDATE_COMMENT = 1;
        /**
         * Action id sent with the fetch request and matched in onSuccess to route the response.
         */
        public static final int ACTION_GET_SECONDARY_COMMENT = 1;
        /**
         * Result code back() uses when handing the parent comment to the caller.
         */
        public static final int RESULT = 1;

        @Override
        protected void setContentView() {
                setContentView(R.layout.activity_course_secondary_comment);
        }

        @Override
        protected void initView() {
                mBackButton = (BackButton) findViewById(R.id.back_course_secondary_comment);
                layoutShare = (RelativeLayout) findViewById(R.id.layout_course_secondary_comment_share);
                mRecyclerView = (RecyclerView) findViewById(R.id.recycler_course_secondary_comment);
        }

        @Override
        protected void initData() {
                // Both extras are required. With no extras getExtras() returns null and this line
                // throws; a missing "comment" leaves mCourseCommentDetail null for getComment() to
                // dereference.
                mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
                mCourseCommentDetail = (CourseCommentDetail) getIntent().getExtras().getSerializable("comment");
                mLinearLayoutManager = new LinearLayoutManager(mContext);
                mListener = new CallBackListener();
        }

        @Override
        protected void bindData() {
                mBackButton.build();
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                // First fetch. The adapter is only created once the response arrives, so the list
                // area stays empty until then.
                getComment();
        }

        @Override
        protected void bindListener() {
                mBackButton.setOnClickListener(mListener);
                layoutShare.setOnClickListener(mListener);
        }

        // Activity Result
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                switch (requestCode) {
                // Request code 1 is the one onCommentClicked uses when it opens SubmitActivity.
                case 1:
                        switch (resultCode) {
                        // Result code 11 is treated as a submitted reply.
                        case 11:
                                try {
                                        // The reply count is kept as a string, so "3" becomes "4".
                                        // A null or non-numeric value is left as it is by the
                                        // empty catch, and the list is refetched either way.
                                        int count = Integer.parseInt(mCourseCommentDetail.getReply_num());
                                        mCourseCommentDetail.setReply_num(String.valueOf(count + 1));
                                } catch (Exception e) {
                                }
                                getComment();
                                break;
                        }
                        break;
                }
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                super.onSuccess(response, headers, url, actionId);
                switch (actionId) {
                case ACTION_GET_SECONDARY_COMMENT:
                        CourseSecondaryCommentContent mContent = mGsonUtils.handleResult(response,
                                CourseSecondaryCommentContent.class, mContext);
                        // A null result from handleResult leaves the previous list on screen
                        // untouched.
                        if (mContent != null) {
                                // The list is created once and then kept, because the adapter
                                // holds this same reference. Clearing and refilling it, rather
                                // than assigning a new list, keeps the adapter in sync.
                                if (list == null) {
                                        list = new ArrayList<CourseSecondaryCommentDetail>();
                                }
                                list.clear();
                                // A response missing comment_reply or reply_list yields an empty
                                // list instead of an error.
                                if (mContent.getComment_reply() != null
                                        && mContent.getComment_reply().getReply_list() != null)
                                        list.addAll(mContent.getComment_reply().getReply_list());
                                initList();
                        }
                        break;
                }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
                super.onError(errorMsg, url, actionId);
                switch (actionId) {

                }
        }

        // set http
        private void getComment() {
                // Fetches the replies with the parent comment id as the only argument; the
                // response returns through onSuccess under ACTION_GET_SECONDARY_COMMENT.
                mRequestFactory.getCourseSecondaryComment(this, new String[] { String.valueOf(mCourseCommentDetail
                        .getComment_id()) }, ACTION_GET_SECONDARY_COMMENT);
        }

        // set list
        private void initList() {
                // The adapter is built on the first response only and wired to mListener for the
                // reply and praise callbacks. Later calls just tell it that the shared list
                // changed.
                if (mAdapter == null) {
                        mAdapter = new CourseSecondaryCommentAdapter(list, mCourseCommentDetail, mContext);
                        mAdapter.setOnCommentClicked(mListener);
                        mAdapter.setOnPraise(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
        }

        /*
         * Method
         */
        private void back() {
                // Packs the current parent comment so the caller sees the updated reply count and
                // any praise change.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("comment", mCourseCommentDetail);
                setResult(RESULT, true, mBundle);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean flag = true;
                // The back key is consumed here by returning true without calling super, so back()
                // supplies the result in place of the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        flag = true;
                } else {
                        flag = super.onKeyDown(keyCode, event);
                }
                return flag;
        }

        /**
         * 
         * Call Back Listener
         */
        private class CallBackListener implements View.OnClickListener,
                CourseSecondaryCommentAdapter.OnCommentClicked, CourseSecondaryCommentAdapter.OnPraise {

                /**
                 * The back button returns the parent comment through back(). The share area opens
                 * CourseCommentShareActivity with both the comment and the course.
                 */
                @Override
                public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.back_course_secondary_comment:
                                back();
                                break;

                        case R.id.layout_course_secondary_comment_share:
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("comment", mCourseCommentDetail);
                                mBundle.putSerializable("course", mCourseDetail);
                                startNewActivity(CourseCommentShareActivity.class, false, mBundle);
                                break;

                        }
                }

                /**
                 * Type 0 is a reply request. With no stored user id it only shows a toast asking
                 * the user to log in. Otherwise it opens SubmitActivity for a reply to the parent
                 * comment id, using request code 1 so onActivityResult can refresh the list.
                 */
                @Override
                public void onCommentClicked(int type, int position) {
                        switch (type) {
                        case 0:
                                if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
                                        ToastUtils.toastShort("登陆后才能评论哦");
                                } else {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putInt("type", 3);
                                        mBundle.putString("title", "评论");
                                        mBundle.putInt("data", mCourseCommentDetail.getComment_id());
                                        startNewActivityForResult(SubmitActivity.class, 1, mBundle);
                                }
                                break;
                        }
                }

                /**
                 * Replaces the parent comment with the object the adapter reports after a praise,
                 * so back() and the share screen pass on that updated object.
                 */
                @Override
                public void onPraise(CourseCommentDetail mCommentDetail) {
                        mCourseCommentDetail = mCommentDetail;
                }

        }

}
