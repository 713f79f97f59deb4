/*
 * A header for a course replay screen that fills its text, icons, note card and a horizontal
 * episode list from a CourseDetail and reports taps as event codes to one ReplayInfoHeaderEvent.
 * Callers set the detail with setCourseDetail and optionally a start position with setPosition,
 * then call initData; initData does nothing while the detail is null, and initPlayList chooses the
 * list adapter's mode only the first time it builds the adapter. The local collect flag changes
 * both from the detail's is_collect value and from taps on the collect icon. updateVideoList and
 * onCourseGot later act on the adapter already built.
 */
package com.eltalix.yanxishe.widget.header;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
     * Codes for replayInfoHeaderEvent; the second argument carries the collect state, the tapped
     * episode index or the note article, and is null otherwise.
     */
    public static final int EVENT_SHOW_INTRO = 1;
    public static final int EVENT_COLLECT = 2;
    public static final int EVENT_DOWNLOAD = 3;
    public static final int EVENT_SHARE = 4;
    public static final int EVENT_SWITCH_VIDEO = 5;
    public static final int EVENT_NOTE = 6;

    /**
     * Mirrors the collect icon; set by initData from is_collect and flipped on each collect tap.
     */
    private boolean isCollected;
    private TextView textIntro;
    private TextView textTitle;
    private TextView textName;
    private TextView textWatchCount;
    private TextView textCommentCount;
    private TextView textNoteTitle;
    private TextView textNoteContent;
    private TextView textListNumber;
    private ImageView imageCollect;
    private ImageView imageDownLoad;
    private ImageView imageShare;
    private ImageView imageNoteAvatar;
    private LinearLayout layoutNote;
    private LinearLayout layoutList;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private CourseDetail mCourseDetail;
    private CallBackListener mListener;
    private ReplayListAdapter mAdapter;
    /**
     * Episode entries shown by the adapter, reused across calls of initPlayList.
     */
    private List<CourseVideo> list;

    /**
     * Start index passed to the adapter; it has effect only if set before initData first builds
     * the adapter.
     */
    private int position;
    private ReplayInfoHeaderEvent mReplayInfoHeaderEvent;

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
     * Drops the event when no receiver has been registered.
     */
    private void callBack(int event, Object mObject) {
        if (mReplayInfoHeaderEvent != null) {
            mReplayInfoHeaderEvent.replayInfoHeaderEvent(event, mObject);
        }
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void initView() {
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

        mListener = new CallBackListener();
        textIntro.setOnClickListener(mListener);
        imageCollect.setOnClickListener(mListener);
        imageDownLoad.setOnClickListener(mListener);
        imageShare.setOnClickListener(mListener);
        layoutNote.setOnClickListener(mListener);
        // Kept as a field so initPlayList can attach the same horizontal manager each time it
        // runs.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Reads every field afresh from the stored detail, so it can be called again after
     * setCourseDetail to refresh the header.
     */
    public void initData() {
        if (mCourseDetail != null) {
            if (mCourseDetail.getCourse_meta() != null) {
                textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
                textName.setText(mCourseDetail.getCourse_meta().getTeacher_name());
                textWatchCount.setText(mCourseDetail.getCourse_meta().getPlay_stat());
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
            // Download shows only for allow_play 1; a missing course_meta hides it. onCourseGot
            // can show it later.
            if (mCourseDetail.getCourse_meta() != null && mCourseDetail.getCourse_meta().getAllow_play() == 1) {
                imageDownLoad.setVisibility(VISIBLE);
            } else {
                imageDownLoad.setVisibility(GONE);
            }
            // The note card is hidden whenever there is no note article, so the note click handler
            // only fires when an article was present at the last initData.
            if (mCourseDetail.getNote_article() != null) {
                layoutNote.setVisibility(VISIBLE);
                ImageLoaderUtils.loadImage(mContext, mCourseDetail.getNote_article().getCover_image(), imageNoteAvatar, R.mipmap.ic_default_1_1);
                textNoteTitle.setText(mCourseDetail.getNote_article().getTitle());
                textNoteContent.setText(mCourseDetail.getNote_article().getDigest());
            } else {
                layoutNote.setVisibility(GONE);
            }
            initPlayList();
        }
    }

    /**
     * Shows only the first directory group; the list section is hidden if there are no groups, the
     * first group is null, or its entries are missing or empty.
     */
    private void initPlayList() {
        if (mCourseDetail.getI18n_directory() != null && mCourseDetail.getI18n_directory().size() != 0) {
            List<CourseDirectory> temp = mCourseDetail.getI18n_directory();
            if (temp.get(0) != null && temp.get(0).getDirectory() != null && temp.get(0).getDirectory().size() != 0) {

                layoutList.setVisibility(VISIBLE);
                // The list is cleared and refilled in place rather than replaced, so it stays the
                // same object the adapter was constructed with.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(temp.get(0).getDirectory());
                // Shows the entry count, for example "共12集" for twelve entries.
                textListNumber.setText("共" + list.size() + "集");
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                // The mode chosen here is fixed for later calls; a refreshed detail with a
                // different allow_play only triggers notifyDataSetChanged below.
                if (mAdapter == null) {
                    // Adapter type follows the course's allow_play value
                    if(mCourseDetail.getCourse_meta() != null){
                        // allow_play 1 or 2 keeps the requested start index with mode 2, for
                        // example position 4 gives ReplayListAdapter(list, context, 4, 2);
                        // allow_play 3 uses index 0 with mode 1; any other value uses index 0 with
                        // mode 3.
                        if (mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2) {
                            mAdapter = new ReplayListAdapter(list, mContext, position, 2);
                        } else if (mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                            mAdapter = new ReplayListAdapter(list, mContext, 0, 1);
                        } else {
                            mAdapter = new ReplayListAdapter(list, mContext, 0, 3);
                        }
                        mAdapter.setOnVideoClicked(mListener);
                    }else{
                        // Without course_meta the adapter falls back to index 0 with mode 3, as
                        // for an unrecognised allow_play.
                        mAdapter = new ReplayListAdapter(list, mContext, 0, 3);
                        mAdapter.setOnVideoClicked(mListener);
                    }

                    mRecyclerView.setAdapter(mAdapter);
                }
                // Runs on every call that shows the list, including the first, so the refilled
                // entries are redrawn.
                mAdapter.notifyDataSetChanged();
            } else {
                layoutList.setVisibility(GONE);
            }
        } else {
            layoutList.setVisibility(GONE);
        }
    }

    /**
     * Ignores the call before the list is built or when the index is out of range; with five
     * entries, 0 to 4 are passed on and 5 or -1 are not.
     */
    public void updateVideoList(int position) {
        if (mAdapter != null && list != null && position >= 0 && position < list.size()) {
            mAdapter.setPosition(position);
        }
    }

    /**
     * Shows the download icon and switches an existing adapter to mode 2 regardless of allow_play;
     * if the list has not been built yet, only the icon changes.
     */
    public void onCourseGot() {
        imageDownLoad.setVisibility(VISIBLE);
        if (mAdapter != null) {
            mAdapter.setType(2);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles both header taps and episode taps from the adapter; VdsAgent.onClick is called first
     * on every view click.
     */
    private class CallBackListener implements View.OnClickListener, ReplayListAdapter.OnVideoClicked {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_replay_info_intro:
                    UAUtils.courseBackplayIntroduction();
                    callBack(EVENT_SHOW_INTRO, null);
                    break;
                case R.id.image_replay_info_collect:
                    // The flag and icon change immediately, and the string sent is the state
                    // before the tap: "1" when it was collected, "0" when it was not.
                    if (isCollected) {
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
                    // Passes the detail's current note article as the payload.
                    callBack(EVENT_NOTE, mCourseDetail.getNote_article());
                    break;
            }
        }

        /**
         * Sends the adapter's index boxed as an Integer in the Object argument.
         */
        @Override
        public void onVideoClicked(int position) {
            UAUtils.courseBackplayCatalogueItem();
            callBack(EVENT_SWITCH_VIDEO, position);
        }
    }

    /**
     * Receives an EVENT_ code together with the payload described for each case in
     * CallBackListener.
     */
    public interface ReplayInfoHeaderEvent {
        void replayInfoHeaderEvent(int event, Object object);
    }
}
