/*
 * Plays course videos, articles or downloaded files as audio through a bound AudioPlayerService,
 * and shows the controls for that playback. initData reads the launch type and its payload from
 * the intent, binds the service and registers a connectivity receiver. bindData works out which
 * item and offset to start from, fills the header and adds the playlist fragment. When the service
 * connects, AudioServiceConnection either takes over the service's current session (TYPE_SHOW) or
 * calls initPlay, which resumes the same item or hands the list to the service and starts it. A
 * one-second Timer posts SET_SEEK to MyHandler to refresh the seek bar, AudioListener copies
 * service events onto the views, and CallBackListener turns user and network input into service
 * calls.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.VideoOos;
import com.eltalix.yanxishe.entity.content.CourseDirectoryContent;
import com.eltalix.yanxishe.entity.content.PlayUrlContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.fragment.AudioPlayFragment;
import com.eltalix.yanxishe.modules.degree.helper.DegreeCreditHelper;
import com.eltalix.yanxishe.receiver.NetWorkChangeReceiver;
import com.eltalix.yanxishe.service.AudioPlayerService;
import com.eltalix.yanxishe.tools.FileVideoUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放（视频当音频）
 */
public class AudioPlayActivity extends AbsBaseActivity{

    /**
     * Action ids passed to mRequestFactory and routed back to onSuccess by actionId, so the two
     * values must stay distinct.
     */
    private final static int ACTION_GET_PLAY_URL = 1;
    private final static int ACTION_GET_PROGRESS = 2;

    /**
     * Message code posted by SeekTimeTask once a second and handled by MyHandler, which calls
     * setSeek.
     */
    private final static int SET_SEEK = 1;

    /**
     * Launch types read from the "type" extra, stored in the service with setType and compared in
     * isPlaySameType. TYPE_SHOW carries no payload: the real type is taken from the service once
     * it connects, and the other three choose which extras initData reads.
     */
    public final static int TYPE_SHOW = 1;
    public final static int TYPE_PLAY_COURSE = 2;
    public final static int TYPE_PLAY_ART = 3;
    public final static int TYPE_PLAY_DOWNLOAD = 4;
    private BackButton mBackButton;
    private TextView textTitle;
    private TextView textDetail;
    private ImageView imageAvatar;
    private TextView textName;

    private TextView textVideo;
    private SeekBar mSeekBar;

    private TextView textNow;
    private TextView textTotal;
    private ImageView imageBack;
    private ImageView imageLast;
    private ImageView imagePlay;
    private ImageView imageNext;
    private ImageView imageFroward;

    /**
     * position indexes list for the item to play. progress is that item's start offset in seconds:
     * startAudioPlay multiplies it by 1000, and onServiceConnected divides the service's
     * millisecond position by 1000 to get it.
     */
    private int position;
    private int progress;
    private int type;

    /**
     * Current item. For courses buildPlayDataList sets it to the entry at position; for downloads
     * it is list.get(position).
     */
    private PlayData mPlayData;
    private CourseDetail mCourseDetail;
    /**
     * Playlist, shared with AudioPlayFragment and given to the service through setList.
     */
    private List<PlayData> list;

    private CallBackListener mListener;
    /**
     * Null until onServiceConnected runs, which is why most calls on it are guarded.
     */
    private AudioPlayerService mAudioPlayerService;
    private AudioPlayFragment mAudioPlayFragment;
    private AudioServiceConnection mAudioServiceConnection;
    private AudioListener mAudioListener;

    private MyHandler mHandler;
    private SeekTimeTask mSeekTimeTask;
    private Timer mSeekTimer;

    private NetWorkChangeReceiver mNetWorkChangeReceiver;
    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;

    /**
     * For courses it is first read from the "allow" extra, then replaced in initUI from the
     * course's allow_play value. While false, the next button is refused and only position 0 can
     * be picked from the list.
     */
    private boolean isAllowPlay = true;

    /**
     * 初始化Activity
     */
    @Override
    protected void setContentView() {
        // Slide-in-from-bottom animation, paired with the slide-out in finish().
        overridePendingTransition(R.anim.activity_bottom_in, 0);
        setContentView(R.layout.activity_audio_play);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        mBackButton = (BackButton)findViewById(R.id.back_audio_play);
        textTitle = (TextView)findViewById(R.id.text_audio_play_title);
        textDetail = (TextView)findViewById(R.id.text_audio_play_detail);
        imageAvatar = (ImageView)findViewById(R.id.image_audio_play_avatar);
        textName = (TextView)findViewById(R.id.text_audio_play_name);
        textVideo = (TextView)findViewById(R.id.text_audio_play_video);
        textNow = (TextView)findViewById(R.id.text_audio_play_now);
        mSeekBar = (SeekBar)findViewById(R.id.seek_audio_play);
        textTotal = (TextView)findViewById(R.id.text_audio_play_total);
        imageBack = (ImageView)findViewById(R.id.image_audio_play_back);
        imageLast = (ImageView)findViewById(R.id.image_audio_play_last);
        imagePlay = (ImageView)findViewById(R.id.image_audio_play);
        imageNext = (ImageView)findViewById(R.id.image_audio_play_next);
        imageFroward = (ImageView)findViewById(R.id.image_audio_play_forward);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Without extras, type stays 0, which matches none of the TYPE_ constants.
        if(getIntent() != null && getIntent().getExtras() != null){
            type = getIntent().getExtras().getInt("type");
            switch (type){
                case TYPE_PLAY_COURSE:
                    isAllowPlay = getIntent().getExtras().getBoolean("allow");
                    mCourseDetail = (CourseDetail)getIntent().getExtras().getSerializable("course");
                    break;
                case TYPE_PLAY_ART:
                    mPlayData = getIntent().getExtras().getParcelable("data");
                    break;
                case TYPE_PLAY_DOWNLOAD:
                    position = getIntent().getExtras().getInt("position");
                    list = getIntent().getExtras().getParcelableArrayList("data");
                    break;
            }
        }

        // BIND_AUTO_CREATE creates the service if it is not running. The connection is kept so
        // that onDestroy can unbind it.
        Intent mIntent = new Intent(this, AudioPlayerService.class);
        mAudioServiceConnection = new AudioServiceConnection();
        bindService(mIntent, mAudioServiceConnection, Context.BIND_AUTO_CREATE);

        mListener = new CallBackListener();
        // AudioListener holds the activity only through a WeakReference, so the service's listener
        // does not keep the activity reachable.
        mAudioListener = new AudioListener(this);
        mHandler = new MyHandler(this);
        // Created once; startTimer schedules this same instance.
        mSeekTimeTask = new SeekTimeTask();

        // Registered here and unregistered in onDestroy. Its callback is attached in bindListener.
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkChangeReceiver, intentFilter);
    }

    /**
     * 绑定数据
     */
    @Override
    protected void bindData() {
        UAUtils.audioControlShow();
        mBackButton.build(18,9,15, R.mipmap.ic_back_arrow_down);
        // The timer starts ticking at once; SeekTimeTask posts nothing until the service is bound.
        startTimer();

        // Picks the starting video from the first i18n directory. Example: last_video_no is 3,
        // video 3's client_time is 500 and the locally stored time is 400, so the server record
        // wins and playback starts at 3 with its watch_progress. If the local time were 600, the
        // locally stored video id and progress would be used instead.
        if(type == TYPE_PLAY_COURSE){
            List<CourseVideo> videoList = mCourseDetail.getI18n_directory().get(0).getDirectory();
            int temp = mCourseDetail.getI18n_directory().get(0).getLast_video_no();
            // When last_video_no is out of range or playback is not allowed, the first video is
            // used with its server progress.
            if(temp >= 0 && temp < videoList.size() && isAllowPlay){
                int time = mCourseDetail.getI18n_directory().get(0).getDirectory().get(temp).getClient_time();
                if(CourseProgressHelper.haveData(mCourseDetail.getCourse_meta().getCourse_id())){
                    if(time >= CourseProgressHelper.getTime(mCourseDetail.getCourse_meta().getCourse_id())){
                        position = temp;
                        progress = videoList.get(position).getWatch_progress();
                    }else {
                        // The last matching id wins. If none matches, position and progress keep
                        // their default of 0.
                        for(int i = 0; i < videoList.size(); i ++){
                            if(TextUtils.equals(CourseProgressHelper.getVideoId(mCourseDetail.getCourse_meta().getCourse_id()), videoList.get(i).getVideo_id())){
                                position = i;
                                progress = CourseProgressHelper.getProgress(mCourseDetail.getCourse_meta().getCourse_id());
                            }
                        }
                    }
                }else {
                    position = temp;
                    progress = videoList.get(position).getWatch_progress();
                }
            }else {
                position = 0;
                progress = videoList.get(position).getWatch_progress();
            }
        }else if(type == TYPE_PLAY_DOWNLOAD){
            // Download playback starts from the entry at the position passed in the intent.
            mPlayData = list.get(position);

            LogUtils.myLog(mPlayData);

            // Stored progress is merged only for videos, not for articles.
            if(!mPlayData.isArticle()){
                if(CourseProgressHelper.haveData(mPlayData.getCourseId())){
                    for(int i = 0; i < list.size(); i ++){
                        // When this course's stored video id equals the current item's, the local
                        // progress and timestamp are copied onto it. onSuccess later compares that
                        // timestamp with the server's client_time.
                        if(TextUtils.equals(mPlayData.getVideoId(), CourseProgressHelper.getVideoId(mPlayData.getCourseId()))){
                            mPlayData.setPlay_progress(CourseProgressHelper.getProgress(mPlayData.getCourseId()));
                            mPlayData.setTimestamp(CourseProgressHelper.getTime(mPlayData.getCourseId()));
                        }
                    }
                }
                // Asked only while online. The reply is handled in the ACTION_GET_PROGRESS branch
                // of onSuccess.
                if(NetUtils.isNetworkConnected())
                    mRequestFactory.getPlayProgress(this, new String[]{mPlayData.getCourseId()}, ACTION_GET_PROGRESS);
            }
        }

        // initUI runs before initFragment because, for courses, it builds the list the fragment is
        // given.
        initUI();

        // For TYPE_SHOW the list is not known yet, so the fragment is added in onServiceConnected
        // instead.
        if(type != TYPE_SHOW){
            initFragment();
        }
    }

    /**
     * 初始化视图
     */
    private void initUI(){
        switch (type){
            case TYPE_PLAY_COURSE:
                // Only allow_play values 1 and 2 permit playback. This replaces the value read
                // from the "allow" extra.
                isAllowPlay = mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2;
                textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
                ImageLoaderUtils.loadImage(mContext, mCourseDetail.getCourse_meta().getSquare_image(), imageAvatar, R.color.transparent);
                textName.setText(mCourseDetail.getCourse_meta().getTeacher_name());

                // Builds list and sets mPlayData; this must happen before list.get(position) on
                // the next line.
                buildPlayDataList(mCourseDetail);

                textVideo.setText(list.get(position).getVideoName());
                break;
            case TYPE_PLAY_ART:
                textTitle.setText(mPlayData.getCourseName());
                ImageLoaderUtils.loadImage(mContext, mPlayData.getCourseImage(), imageAvatar, R.color.transparent);
                textVideo.setText(mPlayData.getVideoName());
                if(mPlayData.getTeacherName() != null)
                    textName.setText(mPlayData.getTeacherName());
                // An article becomes a one-item list at index 0, so the fragment and the service
                // still receive a playlist.
                position = 0;
                if(list == null)
                    list = new ArrayList<>();
                list.clear();
                list.add(mPlayData);
                break;
            case TYPE_PLAY_DOWNLOAD:
                textTitle.setText(mPlayData.getCourseName());
                ImageLoaderUtils.loadImage(mContext, mPlayData.getCourseImage(), imageAvatar, R.color.transparent);
                textVideo.setText(mPlayData.getVideoName());
                if(mPlayData.getTeacherName() != null)
                    textName.setText(mPlayData.getTeacherName());
                break;
        }
    }

    /**
     * 为控件绑定监听器
     */
    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textDetail.setOnClickListener(mListener);
        mSeekBar.setOnSeekBarChangeListener(mListener);
        imageBack.setOnClickListener(mListener);
        imageLast.setOnClickListener(mListener);
        imagePlay.setOnClickListener(mListener);
        imageNext.setOnClickListener(mListener);
        imageFroward.setOnClickListener(mListener);
        mNetWorkChangeReceiver.setOnNetWorkChangedListener(mListener);
    }

    /**
     * Adds the slide-out-to-bottom animation to every finish, including the one from back().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the on-screen back button.
        back();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        // The service is told the activity is no longer in front before the binding is released.
        if(mAudioPlayerService != null)
            mAudioPlayerService.setFront(false);
        if(mAudioServiceConnection != null)
            unbindService(mAudioServiceConnection);

        // Cancelling the timer stops further SET_SEEK messages after the activity is destroyed.
        if(mSeekTimer != null){
            mSeekTimer.cancel();
            mSeekTimer = null;
        }

        unregisterReceiver(mNetWorkChangeReceiver);
        super.onDestroy();
    }

    /**
     * 请求成功
     * @param response
     * @param headers
     * @param url
     * @param actionId
     */
    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId){
            // Playback starts only when the reply has a non-empty URL; otherwise nothing happens.
            case ACTION_GET_PLAY_URL:
                PlayUrlContent mUrlContent = mGsonUtils.handleResult(response, PlayUrlContent.class);
                if(mUrlContent == null || mUrlContent.getVideo_info() == null)
                    return;
                VideoOos mOos = mUrlContent.getVideo_info();
                if(mOos.getUrl() != null && !TextUtils.isEmpty(mOos.getUrl())){
                    startAudioPlay(mOos.getUrl());
                }
                break;
            case ACTION_GET_PROGRESS:
                // Merges the server's progress for the current download item, if that record is
                // newer than the local timestamp.
                CourseDirectoryContent mContent = mGsonUtils.handleResult(response, CourseDirectoryContent.class);

                if(mContent != null && mContent.getData() != null){
                    CourseDirectory mDirectory = mContent.getData();
                    if(mDirectory.getDirectory() != null){
                        for(CourseVideo mCourseVideo : mDirectory.getDirectory()){
                            // Only the entry for the current video, when newer than the local
                            // timestamp, overwrites the progress.
                            if(TextUtils.equals(mCourseVideo.getVideo_id(), mPlayData.getVideoId())
                                    && mCourseVideo.getClient_time() > mPlayData.getTimestamp())
                            mPlayData.setPlay_progress(mCourseVideo.getWatch_progress());
                        }
                    }
                }
                break;
        }
    }

    /**
     * 请求失败
     * @param errorMsg
     * @param url
     * @param actionId
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId){
        }
    }

    /**
     *  返回处理
     */
    private void back(){
        finish();
    }

    /**
     * 构建本地数据
     */
    private void buildPlayDataList(CourseDetail mCourseDetail){
        // Makes one PlayData per video in the first directory. Only the entry at position gets
        // progress; all others start at 0. Example: position 2 and progress 90 give list[2]
        // play_progress 90, the rest 0, and mPlayData becomes list[2].
        List<CourseVideo> temp = mCourseDetail.getI18n_directory().get(0).getDirectory();
        if(list == null)
            list = new ArrayList<>();
        list.clear();
        for(int i = 0; i < temp.size(); i ++){
            CourseVideo mCourseVideo = temp.get(i);
            PlayData mPlayData = new PlayData();
            mPlayData.setCourseId(mCourseDetail.getCourse_meta().getCourse_id());
            mPlayData.setCourseName(mCourseDetail.getCourse_meta().getTitle());
            mPlayData.setCourseImage(mCourseDetail.getCourse_meta().getSquare_image());
            mPlayData.setVideoName(mCourseVideo.getTitle());
            mPlayData.setAvatar(mCourseDetail.getCourse_meta().getTeacher_head_image());
            mPlayData.setVideoId(mCourseVideo.getVideo_id());
            mPlayData.setTeacherName(mCourseDetail.getCourse_meta().getTeacher_name());
            mPlayData.setTime(mCourseVideo.getTime());
            if(i == position){
                mPlayData.setPlay_progress(progress);
                this.mPlayData = mPlayData;
            }else {
                mPlayData.setPlay_progress(0L);
            }
            list.add(mPlayData);
        }
    }

    /**
     * 初始化播放视频
     */
    private void initPlay() {
        // Each branch follows the same pattern. If the service already holds this item, the UI is
        // synced to it, or playback is resumed when paused. Otherwise the service is configured
        // and playback is started.
        switch (type){
            case TYPE_PLAY_COURSE:
                if(isPlaySameType()){
                    // The item is already playing, so only the button and seek bar need syncing.
                    if(mAudioPlayerService.isPlaying()){
                        onPlayStart();
                        return;
                    }else {
                        if(mAudioPlayerService != null){
                            imagePlay.setImageResource(R.mipmap.ic_audio_pause);
                            mAudioPlayerService.resume();
                        }
                        initSeek();
                    }
                }else {
                    // Course detail and the allow flag are stored in the service so that a later
                    // TYPE_SHOW launch can rebuild this screen from it.
                    mAudioPlayerService.setType(type);
                    mAudioPlayerService.setCourseDetail(mCourseDetail);
                    mAudioPlayerService.setList(list);
                    mAudioPlayerService.setAllowPlay(isAllowPlay);
                    // The list is set first because the URL reply calls startAudioPlay, which
                    // hands mPlayData to the service.
                    getPlayUrl();
                }
                break;
            case TYPE_PLAY_ART:
                if(isPlaySameType()){
                    if(mAudioPlayerService.isPlaying()){
                        onPlayStart();
                        return;
                    }else {
                        if(mAudioPlayerService != null){
                            imagePlay.setImageResource(R.mipmap.ic_audio_pause);
                            mAudioPlayerService.resume();
                        }
                        initSeek();
                    }
                }else {
                    mAudioPlayerService.setType(type);
                    mAudioPlayerService.setList(list);
                    getPlayUrl();
                }
                break;
            case TYPE_PLAY_DOWNLOAD:
                if(isPlaySameType()){
                    if(mAudioPlayerService.isPlaying()){
                        onPlayStart();
                        return;
                    }else {
                        if(mAudioPlayerService != null){
                            imagePlay.setImageResource(R.mipmap.ic_audio_pause);
                            mAudioPlayerService.resume();
                        }
                        initSeek();
                    }
                }else {
                    mAudioPlayerService.setType(type);
                    mAudioPlayerService.setList(list);
                    if(mPlayData != null){
                        // Downloaded items play from a local file, with no network request.
                        File file = FileVideoUtils.getVideoFile(mPlayData.getCourseId(), mPlayData.getVideoId(), 1);
                        startAudioPlay(file.getAbsolutePath());
                    }
                }
                break;
        }
    }

    /**
     * 判断是否是播放同一类型同一视频（同一课程或文章）
     */
    private boolean isPlaySameType(){
        // A match needs the same type and a service that is not released. Courses compare course
        // id and video id, articles compare only the video id, and downloads compare course id and
        // video id.
        if(mAudioPlayerService.getType() == type){
            switch (type){
                case TYPE_PLAY_COURSE:
                    if(mAudioPlayerService.getCourseDetail() != null && !mAudioPlayerService.isRelease() && TextUtils.equals(mAudioPlayerService.getCourseDetail().getCourse_meta().getCourse_id(),
                            mCourseDetail.getCourse_meta().getCourse_id())){
                        if(mAudioPlayerService.getPlayData() != null && TextUtils.equals(mAudioPlayerService.getPlayData().getVideoId(), mPlayData.getVideoId()))
                            return true;
                    }
                    break;
                case TYPE_PLAY_ART:
                    if(mAudioPlayerService.getPlayData() != null && !mAudioPlayerService.isRelease() && TextUtils.equals(mAudioPlayerService.getPlayData().getVideoId(), mPlayData.getVideoId()))
                        return true;
                    break;
                case TYPE_PLAY_DOWNLOAD:
                    if(mAudioPlayerService.getPlayData() != null && !mAudioPlayerService.isRelease() && TextUtils.equals(mAudioPlayerService.getPlayData().getCourseId(), mPlayData.getCourseId())
                            && TextUtils.equals(mAudioPlayerService.getPlayData().getVideoId(), mPlayData.getVideoId()))
                        return true;
                    break;
            }
        }
        return false;
    }

    /**
     * 获取视频播放地址
     */
    private void getPlayUrl() {
        // Requests the stream URL for the current video id. The reply arrives in onSuccess as
        // ACTION_GET_PLAY_URL.
        if(mPlayData != null)
            mRequestFactory.getPlayUrl(this, new String[]{mPlayData.getVideoId(), "2"}, ACTION_GET_PLAY_URL);
    }

    /**
     * 开始视频播放
     *
     * @param url
     */
    private void startAudioPlay(String url) {
        // The start offset is play_progress times 1000, so 90 becomes 90000.
        if(mAudioPlayerService != null && mPlayData != null && url != null){
            mAudioPlayerService.setPlayData(mPlayData);
            mAudioPlayerService.start(mPlayData.getVideoId(), mPlayData.getPlay_progress() * 1000L, url);
            imagePlay.setImageResource(R.mipmap.ic_audio_pause);
        }
    }

    /**
     * 视频开始播放
     */
    private void onPlayStart(){
        // initSeek sets the bar to the service position, then it is reset to 0. The next timer
        // tick moves it to the live position again.
        imagePlay.setImageResource(R.mipmap.ic_audio_pause);
        initSeek();
        mSeekBar.setProgress(0);
    }

    /**
     * 定时器
     */
    private void startTimer() {
        // Any running timer is cancelled before a new one schedules mSeekTimeTask with no delay
        // and a 1000 ms period.
        if(mSeekTimer != null){
            mSeekTimer.cancel();
            mSeekTimer = null;
        }
        mSeekTimer = new Timer();
        mSeekTimer.schedule(mSeekTimeTask, 0, 1000);
    }

    /***
     * 初始化SeekBar
     */
    private void initSeek(){
        // The maximum uses the same units as getCurrentPosition, so positions map straight onto
        // the bar.
        textTotal.setText(ToolUtils.longTime2StringTime(mAudioPlayerService.getDuration()));
        mSeekBar.setMax(mAudioPlayerService.getDuration());
        int progress = mAudioPlayerService.getCurrentPosition();
        // At position 0 the elapsed label and the bar are left as they are.
        if(progress > 0){
            textNow.setText(ToolUtils.longTime2StringTime(mAudioPlayerService.getCurrentPosition()));
            mSeekBar.setProgress(progress);
        }
    }

    /***
     * 设置SeekBar
     */
    private void setSeek(){
        // Runs once per timer tick; while paused the bar and label keep their last values.
        if(mAudioPlayerService.isPlaying()){
            long timeNow = mAudioPlayerService.getCurrentPosition();
            LogUtils.myLog(ToolUtils.longTime2StringTime(timeNow));
            textNow.setText(ToolUtils.longTime2StringTime(timeNow));
            mSeekBar.setProgress((int)timeNow);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(){
        // The fragment is added once and only shown after that. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, at the cost of possibly losing it.
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        if(mAudioPlayFragment == null){
            // The fragment gets the same list, position, type and allow flag, and reports list
            // picks to mListener through onSwitchAudio.
            mAudioPlayFragment = new AudioPlayFragment(list, position, type, isAllowPlay);
            mAudioPlayFragment.setOnSwitchAudio(mListener);
            mTransaction.add(R.id.layout_audio_play_content, mAudioPlayFragment);
        }else
            mTransaction.show(mAudioPlayFragment);
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 网络中断提示
     */
    private void showNetNotice(){
        // Built lazily once and reused. It cannot be dismissed by cancelling or by touching
        // outside, so its confirm button, which finishes the activity in onSure, is the only way
        // out.
        if(mSimpleNoticeMaterialDialog == null){
            mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeMaterialDialog.setContent("网络连接中断，请检查网络后重试");
            mSimpleNoticeMaterialDialog.setCancelable(false);
            mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
            mSimpleNoticeMaterialDialog.setOnSure(mListener);
        }
        mSimpleNoticeMaterialDialog.show();
    }

    /**
     * 切换到上一个或下一个音频
     */
    private void onPlayNext(int position){
        // position comes from the service event. The label is read from the service's current item
        // rather than from list.
        if(mAudioPlayFragment != null){
            mAudioPlayFragment.setPosition(position);
        }
        textVideo.setText(mAudioPlayerService.getPlayData().getVideoName());
    }

    /**
     * 监听
     */
    private class CallBackListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioPlayFragment.OnSwitchAudio,
            NetWorkChangeReceiver.OnNetWorkChangedListener, SimpleNoticeMaterialDialog.OnSure{

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is passed to VdsAgent before the view id is dispatched.
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.back_audio_play:
                    back();
                    break;
                case R.id.text_audio_play_detail:
                    UAUtils.audioControlDetail();

                    // The detail screen opened depends on the type: courses open
                    // VideoReplayActivity by course id, articles open ArticleNoteActivity, and
                    // downloads choose between the two with isArticle.
                    if(type == TYPE_PLAY_COURSE){
                        CourseSkip mCourseSkip = new CourseSkip();
                        mCourseSkip.setCourseId(mPlayData.getCourseId());
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("course", mCourseSkip);
                        startNewActivity(VideoReplayActivity.class, true, mBundle);
                    }else if(type == TYPE_PLAY_ART){
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", mPlayData.getCourseId());
                        startNewActivity(ArticleNoteActivity.class, true, mBundle);
                    }else if(type == TYPE_PLAY_DOWNLOAD){
                        if(mPlayData.isArticle()){
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", mPlayData.getArticleId());
                            startNewActivity(ArticleNoteActivity.class, true, mBundle);
                        }else {
                            CourseSkip mCourseSkip = new CourseSkip();
                            mCourseSkip.setCourseId(mPlayData.getCourseId());
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("course", mCourseSkip);
                            startNewActivity(VideoReplayActivity.class, true, mBundle);
                        }
                    }
                    break;
                case R.id.image_audio_play_back:
                    UAUtils.audioControlBack();
                    if(mAudioPlayerService != null){
                        // Jumps back 15 seconds, clamped at 0. Example: at 10000 the result is
                        // -5000, so seekTo(0).
                        int pro = mAudioPlayerService.getCurrentPosition() - 15 * 1000;
                        if(pro >= 0)
                            mAudioPlayerService.seekTo(pro);
                        else
                            mAudioPlayerService.seekTo(0);
                    }
                    break;
                case R.id.image_audio_play_last:
                    UAUtils.audioControlLast();
                    if(mAudioPlayerService != null){
                        // At the first item a toast is shown and nothing changes. Otherwise the
                        // fragment is moved to index - 1 before the service switches.
                        if(mAudioPlayerService.getIndex() == 0){
                            ToastUtils.toastShort(getResources().getString(R.string.play_first));
                            return;
                        }
                        if(mAudioPlayFragment != null){
                            mAudioPlayFragment.setPosition(mAudioPlayerService.getIndex() - 1);
                        }
                        mAudioPlayerService.lastAudio();
                        textVideo.setText(mAudioPlayerService.getPlayData().getVideoName());
                    }
                    break;
                case R.id.image_audio_play:
                    if(mAudioPlayerService != null){
                        if(mAudioPlayerService.isPlaying()){
                            UAUtils.audioControlPause();

                            // Pausing shows the DegreeCreditHelper dialog before stopping
                            // playback.
                            DegreeCreditHelper degreeCreditHelper = new DegreeCreditHelper();
                            degreeCreditHelper.initDialog(AudioPlayActivity.this);

                            mAudioPlayerService.stop();
                            imagePlay.setImageResource(R.mipmap.ic_audio_play);
                        }else {
                            UAUtils.audioControlPlay();
                            mAudioPlayerService.resume();
                            imagePlay.setImageResource(R.mipmap.ic_audio_pause);
                        }
                    }
                    break;
                case R.id.image_audio_play_next:
                    UAUtils.audioControlNext();

                    // When playback is restricted, next is refused with a toast.
                    if(!isAllowPlay){
                        ToastUtils.toastShort(getResources().getString(R.string.play_limit));
                        return;
                    }

                    if(mAudioPlayerService != null){
                        // At the last index of list a toast is shown and nothing advances.
                        if(mAudioPlayerService.getIndex() == list.size() - 1){
                            ToastUtils.toastShort(getResources().getString(R.string.play_last));
                            return;
                        }
                        mAudioPlayerService.nextAudio();
                    }
                    break;
                case R.id.image_audio_play_forward:
                    UAUtils.audioControlForward();
                    if(mAudioPlayerService != null){
                        // Jumps forward 15 seconds, clamped at the duration. Example: duration
                        // 60000 at position 50000 gives 65000, so seekTo(60000).
                        int pro = mAudioPlayerService.getCurrentPosition() + 15 * 1000;
                        if(pro <= mAudioPlayerService.getDuration())
                            mAudioPlayerService.seekTo(pro);
                        else
                            mAudioPlayerService.seekTo(mAudioPlayerService.getDuration());
                    }
                    break;
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The elapsed label follows the bar for both user drags and timer updates.
            textNow.setText(ToolUtils.longTime2StringTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            // The seek happens only when the drag is released, so dragging itself does not seek.
            if(mAudioPlayerService != null)
                mAudioPlayerService.seekTo(seekBar.getProgress());
        }

        @Override
        public void onSwitchAudio(String videoId, String name, int position) {
            // When restricted, only position 0 can be switched to.
            if(!isAllowPlay && position != 0){
                ToastUtils.toastShort(getResources().getString(R.string.play_limit));
                return;
            }
            if(mAudioPlayerService != null){
                mAudioPlayerService.switchAudio(videoId);
                textVideo.setText(name);
            }
        }

        @Override
        public void onNetWorkChanged() {
            // The notice appears for any type except downloads when getNetworkType returns 0.
            if(type != TYPE_PLAY_DOWNLOAD && NetUtils.getNetworkType(mContext) == 0){
                showNetNotice();
            }
        }

        @Override
        public void onSure(int actionId) {
            // Confirming the network notice closes the player.
            finish();
        }
    }

    /**
     * 定时刷新进度的Handler
     */
    private static class MyHandler extends AbsBaseActivityHandler<AudioPlayActivity> {

        public MyHandler(AudioPlayActivity mActivity) {
            super(mActivity);
        }

        /**
         * Timer callbacks run on the Timer's own thread, so SeekTimeTask posts SET_SEEK here
         * instead of calling setSeek directly. The activity is supplied by the base handler.
         */
        @Override
        protected void onMessageExecute(AudioPlayActivity mActivity, Message msg) {
            switch (msg.what){
                case SET_SEEK:
                    mActivity.setSeek();
                    break;
            }
        }
    }

    private static class AudioListener implements AudioPlayerService.OnAudioEvent {
        private final WeakReference<AudioPlayActivity> mActivity;

        private AudioListener(AudioPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onAudioEvent(int event, Object mObject) {
            // Events are dropped when the activity has been collected or ToolUtils.isActivityAlive
            // rejects it.
            AudioPlayActivity mActivity = AudioListener.this.mActivity.get();
            if(ToolUtils.isActivityAlive(mActivity)){
                switch (event){
                    // 暂停
                    case 5:
                        mActivity.imagePlay.setImageResource(R.mipmap.ic_audio_play);
                        break;
                    // 播放
                    case 6:
                        mActivity.imagePlay.setImageResource(R.mipmap.ic_audio_pause);
                        break;
                    // 上一个或下一个
                    case 3:
                        // mObject carries the new list index as an Integer and is unboxed by the
                        // cast.
                        mActivity.onPlayNext((int)mObject);
                        break;
                    // 开始播放
                    case 1:
                        mActivity.onPlayStart();
                        break;
                    // 播放完成
                    case 2:
                        mActivity.imagePlay.setImageResource(R.mipmap.ic_audio_play);
                        // On completion the bar is pushed to its max and the elapsed label copies
                        // the total.
                        mActivity.mSeekBar.setProgress(mActivity.mSeekBar.getMax());
                        mActivity.textNow.setText(mActivity.textTotal.getText().toString());
                        break;
                    // 准备完成
                    case 4:
                        mActivity.initSeek();
                        break;
                }
            }
        }
    }

    /**
     * 任务类
     */
    private class SeekTimeTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread and posts only once the service is bound.
            if(mAudioPlayerService != null)
                mHandler.sendEmptyMessage(SET_SEEK);
        }
    }

    /**
     * 服务类
     */
    private class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to AudioPlayerService.MyBinder to get the service. The listener
            // and front flag are set before any state is read.
            mAudioPlayerService = ((AudioPlayerService.MyBinder)iBinder).getService();
            mAudioPlayerService.setOnAudioEvent(mAudioListener);

            mAudioPlayerService.setFront(true);

            if(mAudioPlayerService.isPlaying())
                imagePlay.setImageResource(R.mipmap.ic_audio_pause);

            // For TYPE_SHOW, state is copied from the service and then initUI, initFragment and
            // initPlay run, all of which bindData skipped or could not finish. Example: a course
            // position of 125400 gives progress 125.
            if(type == TYPE_SHOW){
                type = mAudioPlayerService.getType();
                switch (type){
                    case TYPE_PLAY_COURSE:
                        position = mAudioPlayerService.getIndex();
                        progress = mAudioPlayerService.getCurrentPosition() / 1000;
                        mCourseDetail = mAudioPlayerService.getCourseDetail();
                        isAllowPlay = mAudioPlayerService.isAllowPlay();
                        break;
                    case TYPE_PLAY_ART:
                        position = 0;
                        mPlayData = mAudioPlayerService.getPlayData();
                        break;
                    case TYPE_PLAY_DOWNLOAD:
                        position = mAudioPlayerService.getIndex();
                        list = mAudioPlayerService.getList();
                        // For downloads the service's own list is adopted and the current item is
                        // read from it.
                        mPlayData = list.get(position);
                        break;
                }
                initUI();
                initFragment();
                // The item now matches the service's own, so initPlay takes its same-item path.
                initPlay();
            }else {
                // Other types were set up in bindData; initPlay decides whether to resume or
                // start.
                initPlay();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
