/*
 * Drives the mini bar for the audio player: it shows the current teacher and course name with an
 * avatar, and opens the audio screen when tapped. On creation it subscribes to RxBus intents,
 * registers itself with the host activity and binds to AudioPlayerService. Once the service
 * connects, and again on each resume, setVisibleValue shows the bar only while the service is
 * playing. Every show or hide posts an AudioBarEvent so that listeners such as PlaceholderBar
 * follow along. The host must be an AbsBaseActivity, and onDestroy releases the service binding.
 */
package com.eltalix.yanxishe.widget.bizvm.audiobar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.notification.HDNotificationFactory;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.AudioBarEvent;
import com.eltalix.yanxishe.service.AudioPlayerService;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.MarqueeTextView;
import com.eltalix.yanxishe.widget.bizvm.DefaultBindCreate;
import com.eltalix.yanxishe.widget.bizvm.IBinderCreate;
import com.eltalix.yanxishe.widget.bizvm.IBizVm;

import java.util.Map;

public class AudioBar extends LinearLayout implements IBizVm<PlayData>, View.OnClickListener {
    private MarqueeTextView textTitle;
    private ImageView imageAvatar;

    /**
     * Stays null until the service connects, and every path that reads the service checks it
     * first.
     */
    AudioPlayerService.MyBinder mAudioPlayerBinder;
    private Context mContext;

    /**
     * These are the intent actions MyReceiver handles: new play data, dismiss, show from the
     * service's current data, and recompute visibility.
     */
    public static final String ACTION_SHOW = "ACTION_SHOW";
    public static final String ACTION_PLAY_DATA_CHANGED = "ACTION_PLAY_DATA_CHANGED";
    public static final String ACTION_PLAY_DISMISS = "ACTION_PLAY_DISMISS";
    public static final String ACTION_GET_VISIBLE = "ACTION_GET_VISIBLE";
    /**
     * Kept so that onDestroy can unbind the same connection that bindService created.
     */
    ServiceConnection serverConn;
    private ImageView imageGif;


    public AudioBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AudioBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AudioBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout's root params are not applied. MATCH_PARENT
        // params are therefore set by hand before addView.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.widget_audio_bar, null, false);

        // In the layout editor nothing is subscribed, bound or added, so the bar is empty there.
        if (!isInEditMode()) {
            RxBus.getDefault().subscribe(new MyReceiver().bindComponent(mContext));
            // The returned object is discarded. Building it registers this bar with the activity
            // through bindBizVm, and it throws IllegalArgumentException if the context does not
            // implement IbizVmBinder.
            createBindRelation(mContext);
            mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            imageAvatar = (ImageView) mView.findViewById(R.id.image_audio_bar_avatar);
            imageGif = (ImageView) mView.findViewById(R.id.image_audio_bar_gif);
            textTitle = (MarqueeTextView) mView.findViewById(R.id.text_audio_bar);
            ImageLoaderUtils.loadResource(mContext,R.mipmap.ic_audio_gif,imageGif);
            addView(mView);
            setOnClickListener(this);

            // Binding comes last, after the child views exist, because the connection callback can
            // call setData on them.
            bindService(getContext());
        }

    }

    private void bindService(Context mContext) {
        Intent intent = new Intent(mContext, AudioPlayerService.class);
        serverConn = new AudioPlayerServiceConn();
        // BIND_AUTO_CREATE starts the service if it is not running. The parameter is used only for
        // the intent; the binding itself goes through getAbsAct.
        getAbsAct().bindService(intent, serverConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setData(PlayData playData) {
        if (playData != null) {
            // Builds the title from the teacher and course joined by a hyphen. Teacher T and
            // course C give "T-C", only C gives "C", only T gives "T", and neither gives an empty
            // title.
            String content = "";
            if (playData.getTeacherName() != null && !TextUtils.isEmpty(playData.getTeacherName())) {
                String teacherName = playData.getTeacherName();
                content += teacherName;
            }
            if (playData.getCourseName() != null && !TextUtils.isEmpty(playData.getCourseName())) {
                if (!TextUtils.isEmpty(content)) {
                    content += "-" + playData.getCourseName();
                } else {
                    content += playData.getCourseName();
                }
            }

            textTitle.setText(content);

            String avatar = playData.getAvatar();
            // An empty avatar URL skips both the notification data and the image load, so the
            // previous image stays in place.
            if (!TextUtils.isEmpty(avatar)) {
                HDNotificationFactory.setNoticeData(avatar,playData.getCourseName());
                // Glide crossfades over 300 ms and shows ic_avatar_dark both while loading and on
                // failure.
                Glide.with(mContext).load(avatar).transition(new DrawableTransitionOptions().crossFade(300)).placeholder(R.mipmap.ic_avatar_dark).error(R.mipmap.ic_avatar_dark).into
                        (imageAvatar);
            }
        }
    }

    @Override
    public void onVmResume() {
        // Before the service connects there is nothing to read, so a resume does nothing;
        // onServiceConnected runs the same refresh later.
        if (mAudioPlayerBinder != null) {
            setVisibleValue();
        }
    }

    @Override
    public void onVmPause() {

    }

    @Override
    public void onDestroy() {
        // Releases the binding made in bindService.
        getAbsAct().unbindService(serverConn);
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestSuccess(String response, Map<String, String> headers, String url, int actionId) {

    }

    @Override
    public void onRequestError(String errorMsg, String url, int actionId) {

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        return (AbsBaseActivity) mContext;
    }

    public IBinderCreate createBindRelation(Context mContext) {
        return new DefaultBindCreate(mContext,this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the bar's own handling.
        VdsAgent.onClick(this, v);
        if(this == v){
            // Logs a click event chosen by the host activity's class name: MainActivity logs three
            // events, each other listed screen logs one, and unlisted screens log none. The match
            // is on the full class-name string, so renaming or moving an activity stops its
            // events.
            switch (getAbsAct().getClass().getName()){
                case "com.eltalix.yanxishe.activity.MainActivity":
                    UAUtils.audioClickedCourseMain();
                    UAUtils.audioClickedPersonal();
                    UAUtils.audioClickedStudyMain();
                    break;
                case "com.eltalix.yanxishe.modules.download.ui.DownloadedActivity":
                    UAUtils.audioClickedDownload();
                    break;
                case "com.eltalix.yanxishe.modules.download.ui.DownloadedChildActivity":
                    UAUtils.audioClickedDownloadCourse();
                    break;
                case "com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity":
                    UAUtils.audioNotiPlaybackSlipClick();
                    break;
                default:
                    break;
            }
            // Every click on the bar, on any screen, then opens the COURSE_AUDIO_RECOVER route
            // with an empty bundle.
            RouterGo routerGo = new RouterGo.Builder().context(getAbsAct()).uri(Protocol.COURSE_AUDIO_RECOVER).bundle(new Bundle()).build();
            HDRouter.getIntance().openUrl(routerGo);
        }
    }

    private class AudioPlayerServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the binder and refreshes visibility as soon as the connection exists.
            mAudioPlayerBinder = (AudioPlayerService.MyBinder) service;
            if (mAudioPlayerBinder != null) {
                setVisibleValue();
            }
        }

        /**
         * Disconnecting does not clear mAudioPlayerBinder, so later checks still see the old
         * reference.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // The actions are compared in order, and an intent with none of the four actions is
            // ignored.
            if (intent.getAction().equals(ACTION_PLAY_DATA_CHANGED)) {
                //数据更改
                if (intent.getExtras() != null) {
                    Bundle mBundle = intent.getExtras();
                    if (mBundle != null) {
                        // Play data arrives as a Parcelable under the key "data"; if the value is
                        // missing, the bar is left unchanged.
                        PlayData mPlayData = (PlayData) mBundle.getParcelable("data");
                        if (mPlayData != null) {
                            setVisibility(VISIBLE);
                            RxBus.getDefault().post(new AudioBarEvent(true));

                            setData(mPlayData);
                        }
                    }
                }
            } else if (intent.getAction().equals(ACTION_PLAY_DISMISS)) {
                setVisibility(GONE);
                RxBus.getDefault().post(new AudioBarEvent(false));
            } else if (intent.getAction().equals(ACTION_SHOW)) {
                // Show needs the connected service to supply the play data, so it is ignored
                // before the connection exists.
                if (mAudioPlayerBinder != null) {
                    setVisibility(VISIBLE);
                    RxBus.getDefault().post(new AudioBarEvent(true));

                    setData(mAudioPlayerBinder.getService().getPlayData());
                }
            } else if (intent.getAction().equals(ACTION_GET_VISIBLE)) {
                setVisibleValue();
            }
        }
    }

    private void setVisibleValue() {
        // The bar is visible only when the service is connected and reports that it is playing. A
        // connected but paused service hides the bar, and so does a missing connection.
        if (mAudioPlayerBinder != null && mAudioPlayerBinder.getService().isPlaying()) {
            // Uses the same class-name dispatch as onClick but for show events, and
            // VideoReplayActivity has no show event.
            switch (getAbsAct().getClass().getName()){
                case "com.eltalix.yanxishe.activity.MainActivity":
                    UAUtils.audioShowCourseMain();
                    UAUtils.audioShowPersonal();
                    UAUtils.audioShowStudyMain();
                    break;
                case "com.eltalix.yanxishe.modules.download.ui.DownloadedActivity":
                    UAUtils.audioShowDownload();
                    break;
                case "com.eltalix.yanxishe.modules.download.ui.DownloadedChildActivity":
                    UAUtils.audioShowDownloadCourse();
                    break;
                default:
                    break;
            }

            setVisibility(VISIBLE);
            RxBus.getDefault().post(new AudioBarEvent(true));

            // The play data is read fresh from the service each time the bar is shown.
            setData(mAudioPlayerBinder.getService().getPlayData());
        } else {
            setVisibility(GONE);
            RxBus.getDefault().post(new AudioBarEvent(false));
        }
    }
}
