/*
 * Builds the header of a course replay screen from one inflated layout: title, teacher, counts,
 * collect/download/share buttons, a note card and a horizontal episode list. Callers set the
 * course detail and, optionally, the current position, then call initData, which fills the views
 * and builds the list adapter the first time. A single CallBackListener serves both view clicks
 * and episode clicks. It calls a UAUtils method and then turns the tap into an event code plus
 * payload for the one registered ReplayInfoHeaderEvent. onCourseGot and updateVideoList adjust the
 * header after that without rebuilding it.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ReplayListAdapter;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayInfoHeader extends LinearLayout {

    /**
     * Event codes sent as the first argument of replayInfoHeaderEvent; the payload that comes with
     * each code is listed on that interface.
     */
    public static final int EVENT_SHOW_INTRO = 1;
    public static final int EVENT_COLLECT = 2;
    public static final int EVENT_DOWNLOAD = 3;
    public static final int EVENT_SHARE = 4;
    public static final int EVENT_SWITCH_VIDEO = 5;
    public static final int EVENT_NOTE = 6;

    private TextView textIntro; //课程介绍
    private TextView textTitle; //课程标题
    private TextView textName; //课程主讲
    private TextView textWatchCount; //观看人数
    private TextView textCommentCount; //评论数

    //收藏
    private ImageView imageCollect;
    /**
     * initData seeds this from is_collect, but only for the values 1 or 0, and each tap on the
     * collect icon flips it before the event is reported.
     */
    private boolean isCollected;

    private ImageView imageDownLoad; //下载
    private ImageView imageShare; //分享

    private LinearLayout layoutNote; //预习笔记
    private ImageView imageNoteAvatar; //预习笔记图片
    private TextView textNoteTitle; //预习笔记标题
    private TextView textNoteContent; //预习笔记内容
    private LinearLayout layoutList; //列表
    private TextView textListNumber; //列表数
    private RecyclerView mRecyclerView;
    private ReplayListAdapter mAdapter;

    private CallBackListener mListener;
    private Context mContext;
    private CourseDetail mCourseDetail;
    private LinearLayoutManager mLinearLayoutManager;

    private ReplayInfoHeaderEvent mReplayInfoHeaderEvent;
    /**
     * Episodes of the first directory. The list is cleared and refilled in place rather than
     * replaced, because this same object was handed to the adapter when the adapter was built.
     */
    private List<CourseVideo> list;
    /**
     * Read only when the adapter is first built for allow_play 1 or 2; later changes do not reach
     * the adapter through this field.
     */
    private int position;

    public ReplayInfoHeader(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ReplayInfoHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public ReplayInfoHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setReplayInfoHeaderEvent(ReplayInfoHeaderEvent replayInfoHeaderEvent) {
        mReplayInfoHeaderEvent = replayInfoHeaderEvent;
    }

    /**
     * Events are dropped silently while no handler is registered, though the UAUtils calls before
     * them still run.
     */
    private void callBack(int type, Object mObject) {
        if (mReplayInfoHeaderEvent != null) {
            mReplayInfoHeaderEvent.replayInfoHeaderEvent(type, mObject);
        }
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    /**
     * Takes effect only if called before initData first builds the adapter; after that, use
     * updateVideoList.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    private void initView() {
        // Inflated with no parent, so the XML root's layout attributes are ignored; addView below
        // gives it default LinearLayout params.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.widget_replay_info_header, null, false);
        textIntro = (TextView) mView.findViewById(R.id.text_replay_info_intro);
        textTitle = (TextView) mView.findViewById(R.id.text_replay_info_title);
        textName = (TextView) mView.findViewById(R.id.text_replay_info_name);
        textWatchCount = (TextView) mView.findViewById(R.id.text_replay_info_watch_count);
        textCommentCount = (TextView) mView.findViewById(R.id.text_replay_info_comment_count);

        imageCollect = (ImageView) mView.findViewById(R.id.image_replay_info_collect);
        imageDownLoad = (ImageView) mView.findViewById(R.id.image_replay_info_download);
        imageShare = (ImageView) mView.findViewById(R.id.image_replay_info_share);

        layoutNote = (LinearLayout) mView.findViewById(R.id.layout_replay_info_note);
        imageNoteAvatar = (ImageView) mView.findViewById(R.id.image_replay_info_note_avatar);
        textNoteTitle = (TextView) mView.findViewById(R.id.text_replay_info_note_title);
        textNoteContent = (TextView) mView.findViewById(R.id.text_replay_info_note_content);

        layoutList = (LinearLayout) mView.findViewById(R.id.layout_replay_info_list);
        textListNumber = (TextView) mView.findViewById(R.id.text_replay_info_list_number);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_replay_info_list);

        addView(mView);

        // This one listener also becomes the adapter's episode-click callback in initPlayList.
        mListener = new CallBackListener();
        textIntro.setOnClickListener(mListener);
        imageCollect.setOnClickListener(mListener);
        imageDownLoad.setOnClickListener(mListener);
        imageShare.setOnClickListener(mListener);
        layoutNote.setOnClickListener(mListener);

        // Created once and reused; initPlayList sets it on the RecyclerView on every call.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Does nothing until a non-null detail has been set. It can run again after a new detail: the
     * views refresh, but the adapter keeps the mode it got on the first call.
     */
    public void initData() {
        if (mCourseDetail != null) {
            if (mCourseDetail.getCourse_meta() != null) {
                textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
                textName.setText(mCourseDetail.getCourse_meta().getTeacher_name());
                textWatchCount.setText(mCourseDetail.getCourse_meta().getPlay_stat());
                // The comment count comes from the detail itself, yet it is only written when
                // course_meta is present.
                textCommentCount.setText(mCourseDetail.getComment_num());
            }
            // An is_collect value other than 1 or 0 leaves both the flag and the icon as they
            // were.
            if (mCourseDetail.getIs_collect() == 1) {
                isCollected = true;
                imageCollect.setImageResource(R.mipmap.ic_collect_art_sel);
            } else if (mCourseDetail.getIs_collect() == 0) {
                isCollected = false;
                imageCollect.setImageResource(R.mipmap.ic_collect_art_nor);
            }
            // Download shows only for allow_play 1; onCourseGot can show it later.
            if (mCourseDetail.getCourse_meta() != null && mCourseDetail.getCourse_meta().getAllow_play() == 1) {
                imageDownLoad.setVisibility(View.VISIBLE);
            } else {
                imageDownLoad.setVisibility(View.GONE);
            }

            if (mCourseDetail.getNote_article() != null) {
                layoutNote.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(mContext,mCourseDetail.getNote_article().getCover_image(),imageNoteAvatar,R.mipmap.default_loading_750_750);
                textNoteTitle.setText(mCourseDetail.getNote_article().getTitle());
                textNoteContent.setText(mCourseDetail.getNote_article().getDigest());
            } else {
                layoutNote.setVisibility(View.GONE);
            }

            initPlayList();

        }
    }

    private void initPlayList() {

        // Only the first directory's episodes are listed. The list is hidden when there is no
        // directory, or when the first one is null or has no episodes.
        if (mCourseDetail.getI18n_directory() == null || mCourseDetail.getI18n_directory().size() == 0) {
            layoutList.setVisibility(GONE);
        } else {
            List<CourseDirectory> temp = mCourseDetail.getI18n_directory();
            if (temp.get(0) == null || temp.get(0).getDirectory() == null || temp.get(0).getDirectory().size() == 0) {
                layoutList.setVisibility(GONE);
            } else {
                layoutList.setVisibility(VISIBLE);
                if (list == null)
                    list = new ArrayList<>();
                list.clear();
                list.addAll(temp.get(0).getDirectory());
                // For example, 12 episodes gives the label 共12集.
                textListNumber.setText("共" + list.size() + "集");
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                // The adapter mode is chosen once. allow_play 1 or 2 gives type 2 starting at
                // position, allow_play 3 gives type 1 at 0, and any other value or missing meta
                // gives type 3 at 0. For example, allow_play 2 with position 4 builds
                // ReplayListAdapter(list, mContext, 4, 2).
                if (mAdapter == null) {
                    if (mCourseDetail.getCourse_meta() != null) {
                        if (mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2) {
                            mAdapter = new ReplayListAdapter(list, mContext, position, 2);
                        } else if (mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                            mAdapter = new ReplayListAdapter(list, mContext, 0, 1);
                        } else {
                            mAdapter = new ReplayListAdapter(list, mContext, 0, 3);
                        }
                        mAdapter.setOnVideoClicked(mListener);
                    } else {
                        mAdapter = new ReplayListAdapter(list, mContext, 0, 3);
                        mAdapter.setOnVideoClicked(mListener);
                    }
                    mRecyclerView.setAdapter(mAdapter);
                }

                // Needed on later calls, when the adapter already exists and list has been
                // refilled in place.
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Ignores indexes outside the current list, such as 5 on a five-item list, and does nothing
     * before initPlayList has built the adapter.
     */
    public void updateVideoList(int position) {
        if (mAdapter != null && list != null && position >= 0 && position < list.size()) {
            mAdapter.setPosition(position);
        }
    }

    /**
     * Shows download and switches the adapter to type 2, the mode initData picks for allow_play 1
     * or 2. The adapter keeps its current position.
     */
    public void onCourseGot() {
        imageDownLoad.setVisibility(View.VISIBLE);
        if (mAdapter!=null) {
            mAdapter.setType(2);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps taps to header events. Every branch except collect first calls a UAUtils method, then
     * passes the matching EVENT_ code to callBack.
     */
    private class CallBackListener implements OnClickListener, ReplayListAdapter.OnVideoClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_replay_info_intro:
                    UAUtils.courseBackplayIntroduction();
                    callBack(EVENT_SHOW_INTRO, null);
                    break;
                case R.id.image_replay_info_collect:
                    // The payload is the state before the tap: leaving the collected state sends
                    // "1", becoming collected sends "0". The icon flips at once, whatever the
                    // handler later does.
                    if (isCollected == true) {
                        isCollected = false;
                        imageCollect.setImageResource(R.mipmap.ic_collect_art_nor);
                        callBack(EVENT_COLLECT, "1");
                    } else {
                        isCollected = true;
                        imageCollect.setImageResource(R.mipmap.ic_collect_art_sel);
                        callBack(EVENT_COLLECT, "0");
                    }
                    break;
                case R.id.image_replay_info_download:
                    UAUtils.replayDownload();
                    callBack(EVENT_DOWNLOAD, null);
                    break;
                case R.id.image_replay_info_share:
                    UAUtils.replayShare();
                    callBack(EVENT_SHARE, null);
                    break;
                case R.id.layout_replay_info_note:
                    UAUtils.courseBackplayIntroNoteItem();
                    // Sends the note article object; initData hides this card when the article is
                    // null.
                    callBack(EVENT_NOTE, mCourseDetail.getNote_article());
                    break;
            }
        }

        @Override
        public void onVideoClicked(int position) {
            UAUtils.courseBackplayCatalogueItem();
            // Sends the tapped index, boxed as an Integer. The header does not move the highlight
            // itself; callers do that with updateVideoList.
            callBack(EVENT_SWITCH_VIDEO, position);
        }
    }

    /**
     * Gets every header event. type is one of the EVENT_ codes, and mObject is null (intro,
     * download, share), a "0" or "1" string (collect), the note article (note) or an Integer index
     * (switch video).
     */
    public interface ReplayInfoHeaderEvent {
        void replayInfoHeaderEvent(int type, Object mObject);
    }
}
