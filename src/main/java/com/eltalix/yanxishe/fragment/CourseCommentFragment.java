/*
 * Shows a preview of a course's comments above a summary line and routes taps to writing,
 * browsing, opening or sharing comments. The course data arrives through the two-argument
 * constructor or setCourseDetail, and updateComment fetches it again as ACTION_UPDATE_COMMENT.
 * onSuccess stores the fetched detail, and setComment copies its comments into the list the
 * adapter shows and picks the summary text. The type field chooses the request codes used to start
 * the submit and reply screens, and only types 1 and 3 start them. singleUpdate swaps one changed
 * comment into the preview without a fetch.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.CourseCommentActivity;
import com.eltalix.yanxishe.activity.CourseCommentShareActivity;
import com.eltalix.yanxishe.activity.CourseSecondaryCommentActivity;
import com.eltalix.yanxishe.activity.SubmitActivity;
import com.eltalix.yanxishe.adapter.CourseCommentAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CourseCommentFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private CourseCommentAdapter mCommentAdapter;
    /**
     * The adapter renders this same list object; setComment clears and refills it instead of
     * replacing it.
     */
    private List<CourseCommentDetail> commentList;

    private TextView textComment;
    private Button buttonCommit;

    /**
     * updateComment and toShare read this without a null check, so it must be set before either
     * runs; the no-argument constructor leaves it null.
     */
    private CourseDetail mCourseDetail;
    private CallBackListener mListener;
    public static final int ACTION_UPDATE_COMMENT = 1;

    /**
     * Chooses the request codes: type 1 uses 3 and 4, and type 3 uses 20005 and 20006. Any other
     * value, including 0 from the no-argument constructor, starts neither screen.
     */
    private int type;

    public CourseCommentFragment() {
    }

    public CourseCommentFragment(int type, CourseDetail mCourseDetail) {
        this.mCourseDetail = mCourseDetail;
        this.type = type;
    }

    public void setCourseDetail(CourseDetail mCourseDetail) {
        // Stores the detail and fetches it again at once, so the preview is redrawn from the
        // fetched copy when the response arrives.
        this.mCourseDetail = mCourseDetail;
        updateComment();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_course_comment, null);

    }

    @Override
    protected void initView(View view) {

        buttonCommit = (Button) view.findViewById(R.id.button_course_comment);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_course_comment_preview);
        textComment = (TextView) view.findViewById(R.id.text_course_comment_show);

    }

    @Override
    protected void initData() {

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Without a course, the preview stays empty until setCourseDetail or a fetch supplies one.
        if (mCourseDetail != null) setComment();

    }

    @Override
    protected void bindListener() {

        buttonCommit.setOnClickListener(mListener);
        textComment.setOnClickListener(mListener);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        super.onSuccess(response, headers, url, actionId);

        switch (actionId) {
            case ACTION_UPDATE_COMMENT:
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(response, CourseDetailContent.class, mContext);
                // A failed parse or a missing course_detail keeps the current course and preview.
                if (mCourseDetailContent != null && mCourseDetailContent.getCourse_detail() != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    setComment();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

        super.onError(errorMsg, url, actionId);

        switch (actionId) {
            case ACTION_UPDATE_COMMENT:

                // A failed fetch leaves the current preview as it is.
                break;

            default:
                break;
        }

    }

    private void setComment() {

        // Nothing is redrawn when the course has no comment block; a null comment list inside that
        // block counts as zero items.
        if (mCourseDetail.getCourse_comment() != null) {
            // Items are gathered into a temporary list and then copied into commentList, so the
            // adapter keeps the same list object.
            List<CourseCommentDetail> commentTemp = new ArrayList<>();
            if (mCourseDetail.getCourse_comment().getComment_list() != null)
                commentTemp.addAll(mCourseDetail.getCourse_comment().getComment_list());
            if (commentList == null) commentList = new ArrayList<>();
            commentList.clear();
            commentList.addAll(commentTemp);
            // The first call builds the adapter with both listeners and turns off nested
            // scrolling; later calls only notify it.
            if (mCommentAdapter == null) {
                mCommentAdapter = new CourseCommentAdapter(commentList, mContext);
                mCommentAdapter.setOnShare(mListener);
                mCommentAdapter.setOnCommentClicked(mListener);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mCommentAdapter);
            } else {
                mCommentAdapter.notifyDataSetChanged();
            }

            // the preview shows at most three comments; beyond that link to the full list
            if (mCourseDetail.getCourse_comment().getComment_num() == 0) {
                // With zero comments, the text invites a first comment, and tapping it goes to
                // toComment.
                textComment.setVisibility(View.VISIBLE);
                textComment.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                textComment.setText("暂无评论，快来抢沙发");
            } else if (mCourseDetail.getCourse_comment().getComment_num() <= 3) {
                // With one to three comments, the text says all are shown, and tapping it does
                // nothing.
                textComment.setVisibility(View.VISIBLE);
                textComment.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                textComment.setText("已显示全部评论");
            } else {
                textComment.setVisibility(View.VISIBLE);
                textComment.setTextColor(mContext.getResources().getColor(R.color.orange));
                // Example: comment_num 5 gives orange text containing 5, and tapping it opens the
                // full comment list.
                String str = "查看全部" + mCourseDetail.getCourse_comment().getComment_num() + "条评论";
                textComment.setText(str);
            }
        }
    }

    public void updateComment() {
        // Needs mCourseDetail and its course_meta to be non-null; it sends the course id with an
        // empty second argument, and the reply reaches onSuccess as ACTION_UPDATE_COMMENT.
        mRequestFactory.getCourseDetails(
                this,
                new String[]{
                        mCourseDetail.getCourse_meta().getCourse_id(),
                        ""},
                ACTION_UPDATE_COMMENT
        );
    }

    private void toComment() {
        // A null or empty user id, as TextUtils.isEmpty checks, shows a short toast and opens
        // nothing.
        if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
            ToastUtils.toastShort("请先登录");
        } else if (mCourseDetail != null) {
            Bundle mBundle = new Bundle();
            // The submit screen receives type 2, a title and the course id as its data.
            mBundle.putInt("type", 2);
            mBundle.putString("title", "评论");
            mBundle.putString("data", mCourseDetail.getCourse_meta().getCourse_id());
            switch (type) {
                case 1:
                    startNewActivityForResult(SubmitActivity.class, 3, mBundle);
                    break;
                case 3:
                    startNewActivityForResult(SubmitActivity.class, 20005, mBundle);
                    break;
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, CourseCommentAdapter.OnShare, CourseCommentAdapter.OnCommentClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_course_comment:
                    toComment();
                    break;

                case R.id.text_course_comment_show:
                    // A tap on the summary acts by count: 0 opens the comment form, more than 3
                    // opens the full list with the course, and 1 to 3 does nothing.
                    if (mCourseDetail != null && mCourseDetail.getCourse_comment() != null) {
                        if (mCourseDetail.getCourse_comment().getComment_num() == 0) {
                            toComment();
                        } else if (mCourseDetail.getCourse_comment().getComment_num() > 3) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("course", mCourseDetail);
                            startNewActivity(CourseCommentActivity.class, false, mBundle);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onShare(CourseCommentDetail mCourseCommentDetail) {
            toShare(mCourseCommentDetail);
        }

        @Override
        public void onCommentClicked(int position) {
            Bundle mBundle = new Bundle();
            // position indexes commentList, the list the adapter was built on; the reply screen
            // gets both the comment and the course.
            mBundle.putSerializable("comment", commentList.get(position));
            mBundle.putSerializable("course", mCourseDetail);
            switch (type) {
                case 1:
                    startNewActivityForResult(CourseSecondaryCommentActivity.class, 4, mBundle);
                    break;
                case 3:
                    startNewActivityForResult(CourseSecondaryCommentActivity.class, 20006, mBundle);
                    break;
            }
        }
    }

    public void toShare(CourseCommentDetail mCourseCommentDetail) {
        // Opens the share screen with the comment and the current course; unlike the comment
        // screens, this does not depend on type.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("comment", mCourseCommentDetail);
        mBundle.putSerializable("course", mCourseDetail);
        startNewActivity(CourseCommentShareActivity.class, false, mBundle);
    }

    public void singleUpdate(CourseCommentDetail mCourseCommentDetail) {
        if (commentList != null && mCommentAdapter != null) {
            // Every entry with the same comment id is replaced at its own index, so order and size
            // stay the same; nothing happens before setComment has built the adapter.
            for (int i = 0; i < commentList.size(); i++) {
                if (mCourseCommentDetail.getComment_id() == (commentList.get(i).getComment_id())) {
                    commentList.remove(i);
                    commentList.add(i, mCourseCommentDetail);
                    if (mCommentAdapter != null) mCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
