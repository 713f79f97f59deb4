/*
 * Plays a room's recorded video. bindData creates the player, handler and API service, then
 * loadLiveInfo fetches the room record. LiveInfoCallback stores the record in liveData and, when
 * initLiveRoom accepts it, starts the player through playVideo and startPlayback. Player events
 * reach onPlayEvent, which drives the progress bar, buffering spinner, audio focus and
 * MediaThread, while VideoController callbacks pause, seek and pick a speed. The vodStarted and
 * paused flags are shared by these paths and reset together in stopPlayer. When
 * onWatchDurationReached fires, playback stops and a dialog built from the try-watch data
 * navigates away and finishes the activity.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.p2plive.analytics.P2pliveTrack;
import com.eltalix.yanxishe.modules.p2plive.live.common.LiveRoomInfoDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.MinAnchorHomePageDialog;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AuthorityData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.VideoInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.FollowUser;
import com.eltalix.yanxishe.modules.p2plive.live.utils.NetWarnningHelper;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoController;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoRateSettingView;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.ugclive.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.apply.api.LiveStreamApi;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.StoragePaths;
import app.event.EventReceiver;
import app.event.RxBus;
import app.liveshare.LiveShareHelper;
import account.AccountManager;
import course.playback.AudioFocusManager;
import analytics.CueTrack;
import analytics.ElementTrack;
import callback.HttpCallback;
import callback.NetCallback;
import settings.PlayerSettings;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = VideoReplayRoomActivity.ROUTER_PATH)
public class VideoReplayRoomActivity extends BaseLiveActivity
        implements VideoController.ControllerEventListener, ITXVodPlayListener,
		VideoRateSettingView.SpeedSelectedListener {

	/**
	 * Created once in bindData. Every later player call assumes bindData has already run.
	 */
	private TXVodPlayer mVodPlayer;
	// 学员回播
	public static final String ROUTER_PATH = "/ugclive/sslive/video/detail";
	/**
	 * These extra keys are shared with the route injector. onNewIntent also reads SSLIVE_ID
	 * directly to compare rooms.
	 */
	public static final String SKU_MODE = "sku_mode";
	public static final String SEMESTER_ID = "semester_id";
	public static final String SSLIVE_ID = "sslive_id";
	/**
	 * 直播间id
	 */
	@Autowired(name = "sslive_id")
	public long mSSLiveId;

	/**
	 * These two values are used only as the previous-page and entrance properties of the page-view
	 * event in initLiveRoom.
	 */
	@Autowired(name = "page_from")
	public String mPage_From;
	@Autowired(name = "entrance")
	public String mEntrance;
	/**
	 * skuMode and semesterId feed only getCourseDurationModel, which turns a null skuMode and a
	 * zero semesterId into empty strings.
	 */
	@Autowired(name = SKU_MODE)
	public String skuMode;
	@Autowired(name = SEMESTER_ID)
	public int semesterId;

	/**
	 * Null until LiveInfoCallback succeeds. It is kept even when initLiveRoom rejects it. Click
	 * handlers, showAuthorDialog and getMaxWatchTime read it directly, so they must only run after
	 * the record has arrived.
	 */
	protected P2pLiveData liveData;

	@Override
	protected String getLogModule() {
		// The room id as text also forms the course id. For example, id 42 gives "replay_42" in
		// getCourseId.
		return String.valueOf(mSSLiveId);
	}

	private String getPageId() {
		return ROUTER_PATH;
	}

	/**
	 * Shown and entered into the room only for PPT rooms in initLiveRoom.
	 */
	LiveRoomPptView pptView;

	/**
	 * At the first failed check this appends a bracketed code to statusMessage and returns false,
	 * and LiveInfoCallback shows that text. For example, a record whose video URL is empty leaves
	 * the default text plus " [-14]". On success statusMessage is overwritten.
	 */
	private boolean initLiveRoom(P2pLiveData liveData) {
		if (liveData == null) {
			statusMessage += " [-11]";
			return false;
		}

		{
			EventProperties properties = new EventProperties();
			properties.put("page_id", getPageId());
			properties.put("pre_page_id", mPage_From);
			properties.put("entrance", mEntrance);
			P2pliveTrack.trackPageView(liveData.fitLiveRoomBasicData(properties));
		}
		// Any live_state other than 2 is rejected with code -12.
		if (2 != liveData.getLive_state()) {
			statusMessage += " [-12]";
			return false;
		}
		if (liveData.getVideo() == null) {
			statusMessage += " [-13]";
			return false;
		}

		if (TextUtils.isEmpty(liveData.getVideo().getUrl())) {
			statusMessage += " [-14]";
			return false;
		}

		// The root layout becomes visible only after every check has passed.
		rootLayout.setVisibility(View.VISIBLE);
		anchorNameView.setText(liveData.getAnchor_name());
		anchorAvatar.setImageUrl(liveData.getAnchor_image());
		if (TextUtils.isEmpty(liveData.getPosition_icon())) {
			identityBadge.setVisibility(View.GONE);
		} else {
			identityBadge.setVisibility(View.VISIBLE);
			// A non-zero scale sets the badge width as scale times a 10dp height. For example,
			// scale 2.5 gives a badge about 25dp wide. With scale 0 the badge keeps the params it
			// already has.
			if (0 != liveData.getPosition_icon_scale()) {
				ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
						identityBadge.getLayoutParams();
				int height = ScreenUtils.getInstance().dp2px(10);
				int width = (int) (liveData.getPosition_icon_scale() * height);
				params.topToBottom = R.id.tv_anchor_name;
				params.bottomToBottom = R.id.img_anchor_avatar;
				params.leftToLeft = R.id.tv_anchor_name;
				params.topMargin = ScreenUtils.getInstance().dp2px(2);
				params.bottomMargin = ScreenUtils.getInstance().dp2px(2);
				params.height = height;
				params.width = width;
			}

			identityBadge.setImageUrl(liveData.getPosition_icon());
		}

		// The follow button is hidden when the anchor is the signed-in user. Otherwise it is
		// styled the same way updateFollowButton styles it.
		if (TextUtils.equals(liveData.getAnchor_uid(),
				AccountManager.getInstance().getUid2())) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
			if (liveData.isHasFollowedUp()) {
				followButton.setBackgroundResource(R.drawable.shape_cr_ffffff_r15);
				followButton.setTextColor(0xFFDAB077);
				followButton.setText("已关注");
			} else {
				followButton.setBackgroundResource(R.drawable.shape_cr_dab077_r15);
				followButton.setTextColor(0xFFFFFFFF);
				followButton.setText("关注");
			}
		}

		popularIndexView.setText(liveData.getHot());

		// Caps the announcement at 65% of the screen width. For example, a 720px screen gives
		// 468px.
		int maxWidth = (int) (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.65f);
		announcementView.setMaxWidth(maxWidth);
		announcementView.setText(liveData.getTitle());

		videoController.setAutoHideWithDelayTime(true);
		videoController.setBottomControllerBackground(
				liveData.isPptLive() ? 0xFF000000 : 0xFF333333);

		videoController.setShareEnable(liveData.isCanShare());

		// For PPT rooms the video shrinks to a 9:16 window below the PPT view and right of the
		// chat list, and the PPT view joins the room using activityHandler. The 0,0 size lets the
		// constraints set the actual size.
		if (liveData.isPptLive()) {
			ConstraintLayout.LayoutParams layoutParams =
					new ConstraintLayout.LayoutParams(0, 0);
			layoutParams.topToBottom = R.id.include_ppt;
			layoutParams.bottomToBottom = R.id.cl_root;
			layoutParams.rightToRight = R.id.cl_root;
			layoutParams.leftToRight = R.id.rv_chatroom_list;
			layoutParams.verticalBias = 1f;
			layoutParams.dimensionRatio = "9:16";
			layoutParams.topMargin = ScreenUtils.getInstance().dp2px(10);
			layoutParams.bottomMargin = ScreenUtils.getInstance().dp2px(140);
			layoutParams.leftMargin = ScreenUtils.getInstance().dp2px(10);
			layoutParams.rightMargin = ScreenUtils.getInstance().dp2px(10);
			videoView.setLayoutParams(layoutParams);

			pptView.setVisibility(View.VISIBLE);
			pptView.setMainHandler(activityHandler);
			pptView.enterRoom(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE,
					mSSLiveId, 0, 1, null);
			showMsg("正在获取直播PPT");
		}

		if (liveData.isDiscussLearn()) {
			rootView.setBackgroundResource(R.mipmap.msglib_common_bg_liveroom);
		} else {
			rootView.setBackgroundResource(R.mipmap.p2plive_bg_liveroom);
		}

		statusMessage = "初始化成功";
		return true;
	}

	@Override
	protected void onWatchDurationReached() {
		// The MediaThread is stopped before the player. The player is stopped without clearing the
		// last frame, so the picture stays behind the dialog.
		mediaThread.stop();
		stopPlayer(false);
		showAuthorDialog();
	}


	private void showRoomInfo(View view) {
		// Created once with the record's description, title and related info, then reused. It is
		// shown only when not already visible, so repeated taps don't stack it.
		if (infoDialog == null) {
			infoDialog = LiveRoomInfoDialogFragment.Companion.newInstance(liveData.getDesc(),
					liveData.getTitle(), liveData.getRelated_info());
		}

		if (!infoDialog.isVisible()) {
			infoDialog.show(mFragmentManager, "LiveRoomInfoDialogFragment");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent for a different room finishes this instance and relaunches with the new
		// intent. A missing id reads as 0, and an intent for the same room is ignored.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			long newLiveId = bundle.getLong(SSLIVE_ID);
			if (newLiveId != mSSLiveId) {
				VideoReplayRoomActivity.this.finish();
				startActivity(intent);
			}
		}
	}

	/**
	 * Started on the play-start event and stopped on network loss, playback end, the uncommented
	 * error event, watch-time expiry and destroy.
	 */
	protected MediaThread mediaThread;

	@Override
	protected void bindData() {
		super.bindData();
		// Everything the request and its callback use is created before loadLiveInfo runs: the
		// handler, audio focus manager, player, settings and API service.
		mediaThread = new MediaThread();
		activityHandler = new ActivityHandler(this);

		audioFocusManager = new AudioFocusManager();

		mVodPlayer = new TXVodPlayer(this);
		playerSettings = new PlayerSettings(mContext);
		mVodPlayer.setRenderRotation(0);
		currentUserId = AccountManager.getInstance().getUid2();
		liveStreamApi = HttpRestManager.getInstance().createService(LiveStreamApi.class);
		loadLiveInfo(mSSLiveId);
	}

	/**
	 * Holds the activity weakly and is handed to pptView. Its onMessageExecute does nothing with
	 * the messages it receives.
	 */
	public static class ActivityHandler extends WeakActivityHandler<VideoReplayRoomActivity> {

		public ActivityHandler(VideoReplayRoomActivity activity) {
			super(activity);
		}

		@Override
		protected void onMessageExecute(VideoReplayRoomActivity activity, Message msg) {

		}
	}

	@Override
	protected void bindListener() {
		// Applies follow changes made elsewhere for this room's anchor through onFollowChanged.
		// Events that arrive before the record loads are dropped. bindComponent ties the
		// subscription to this activity.
		RxBus.getInstance().observeEvents(FollowEvent.class)
				.subscribe(new EventReceiver<FollowEvent>() {
					@Override
					public void onReceive(FollowEvent event) {
						if (liveData == null) {
							return;
						}
						if (TextUtils.equals(event.getUserId(), liveData.getAnchor_uid())) {
							onFollowChanged(event.isFollowed());
						}
					}
				}.bindComponent(this));
		videoController.setControllerEventListener(this);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoReplayRoomActivity.this.finish();
			}
		});

		anchorInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created on the first tap with the current record. Later follow changes reach it
				// through setCurrentLiveData.
				if (anchorDialog == null) {
					anchorDialog = MinAnchorHomePageDialog.newInstance(liveData);
				}
				anchorDialog.show(mFragmentManager, "MinAnchorHomePageDialog");
			}
		});

		followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag flips before the request is sent, so the button updates at once. The
				// element name tracked below is read after the flip.
				liveData.setHasFollowedUp(!liveData.isHasFollowedUp());
				updateFollowButton(liveData);
				requestFollow(liveData.isHasFollowedUp());
				if (anchorDialog != null) {
					anchorDialog.setCurrentLiveData(liveData);
				}
				EventProperties properties = new EventProperties();
				properties.put("page_id", getPageId());
				properties.put("element_name", liveData.isHasFollowedUp() ? "关注_点击" : "关注_取消");
				ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
			}
		});
		logButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleLog();
			}
		});

		// When the network changes to a connected non-Wi-Fi network while the video is playing,
		// this warns about mobile data use.
		RxBus.getInstance().observeEvents(Intent.class)
				.subscribe(new EventReceiver<Intent>() {
					@Override
					public void onReceive(Intent event) {
						if (TextUtils.equals("network_state_changed",
								event.getAction())
								&& NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()) {
							if (null != mVodPlayer && mVodPlayer.isPlaying()) {

								NetWarnningHelper.showMobileDataWarning(VideoReplayRoomActivity.this);
							}
						}
					}
				}.bindComponent(this));
		announcementView.setOnClickListener(v -> showRoomInfo(v));
	}

	private void updateFollowButton(P2pLiveData mLiveData) {
		if (mLiveData.isHasFollowedUp()) {
			followButton.setBackgroundResource(R.drawable.shape_cr_ffffff_r15);
			followButton.setTextColor(0xFFDAB077);
			followButton.setText("已关注");
		} else {
			followButton.setBackgroundResource(R.drawable.shape_cr_dab077_r15);
			followButton.setTextColor(0xFFFFFFFF);
			followButton.setText("关注");
		}
	}

	/**
	 * The paused and isPlaying guards make repeated calls from onPause and audio-focus loss pause
	 * only once. The controller timer stops and the controller enters the same state used at
	 * playback end.
	 */
	private void pauseIfPlaying() {
		if (!paused && mVodPlayer != null && mVodPlayer.isPlaying()) {
			if (videoController != null) {
				videoController.stopTimer();
				videoController.onVideoCompleted();
			}
			mVodPlayer.pause();
			paused = true;
		}
	}

	/**
	 * Resumes only after a pause recorded by pauseIfPlaying or onTogglePlay.
	 */
	private void resumePlayer() {
		if (paused && mVodPlayer != null) {
			mVodPlayer.resume();
			paused = false;
		}
	}

	/**
	 * Toggles the player's debug overlay and swaps the button icon to match.
	 */
	private void toggleLog() {
		logVisible = !logVisible;
		if (null != videoView) {
			videoView.showLog(logVisible);
		}
		int resId =
				logVisible ? R.drawable.icon_log_on : R.drawable.icon_log_off;
		logButton.setBackgroundResource(resId);
	}

	/**
	 * vodStarted is true between a successful startVodPlay and stopPlayer. paused only has meaning
	 * while vodStarted is true.
	 */
	private boolean vodStarted;
	private boolean paused;
	/**
	 * The last chosen speed. It survives restarts because startPlayback reapplies it after each
	 * successful start.
	 */
	private float selectedRate = 1.0f;
	private TXVodPlayConfig playConfig = new TXVodPlayConfig();
	protected PlayerSettings playerSettings;
	private boolean logVisible;
	/**
	 * Time of the last progress update that was drawn, used to throttle progress events in
	 * onPlayEvent.
	 */
	private long lastProgressTime;
	private MinAnchorHomePageDialog anchorDialog;
	private AudioFocusManager audioFocusManager;
	protected ActivityHandler activityHandler;
	private LiveStreamApi liveStreamApi;
	protected String currentUserId;
	private LiveRoomInfoDialogFragment infoDialog;
	protected PlaybackFocusCallback focusCallback;

	/**
	 * The view, listener, config and decode mode are set on every call. A restart after playback
	 * end therefore reattaches the listener that stopPlayer removed. Returns silently when there
	 * is no record or no video.
	 */
	private void playVideo() {
		VideoInfo video = liveData == null ? null : liveData.getVideo();
		if (liveData == null) {
			return;
		}

		if (video == null) {
			return;
		}

		String url = video.getUrl();
		// The player caches the video under the app cache directory, keeping at most 4 items.
		playConfig.setCacheFolderPath(
				StoragePaths.cacheDir + "/videoCache/p2plive");
		playConfig.setMaxCacheItems(4);
		backgroundView.setVisibility(View.VISIBLE);
		mVodPlayer.setPlayerView(videoView);
		mVodPlayer.setRenderRotation(0);
		mVodPlayer.setRenderMode(0);
		mVodPlayer.setVodListener(this);
		mVodPlayer.setConfig(playConfig);
		if (playerSettings.isHardwareDecode()) {
			mVodPlayer.enableHardwareDecode(true);
		} else {
			mVodPlayer.enableHardwareDecode(false);
		}

		startPlayback(url);
	}

	/**
	 * Autoplay is set before startVodPlay. A non-zero result logs a message (with its own text for
	 * -1), shows an error, stops the player clearing the frame and finishes the activity. On
	 * success the stored rate is applied, so 1.5 picked before a restart still applies.
	 */
	private void startPlayback(String url) {
		videoController.startTimer();
		mVodPlayer.setAutoPlay(true);

		int ret = mVodPlayer.startVodPlay(url);
		if (ret != 0) {
			if (-1 == ret) {
				EltaLixLog.logVerboseFormat(TAG,
						"非腾讯云链接，若要放开限制请联系腾讯云商务团队");
			} else {
				EltaLixLog.logVerboseFormat(TAG, "视频流播放失败，Error:");
			}
			showMsg("播放链接错误");
			stopPlayer(true);
			finish();
		} else {
			vodStarted = true;
			mVodPlayer.setRate(selectedRate);
		}
	}

	/**
	 * Destroys the video view, then stops the player and clears its last frame.
	 */
	private void release() {
		if (null != videoView) {
			videoView.onDestroy();
		}
		stopPlayer(Boolean.TRUE);
	}

	/**
	 * Removes the listener before stopping, so no later events reach onPlayEvent. It then resets
	 * both state flags and gives up audio focus.
	 */
	private void stopPlayer(boolean clearLastFrame) {
		if (null != mVodPlayer) {
			mVodPlayer.setVodListener(null);
			mVodPlayer.stopPlay(clearLastFrame); // true is clear last flame
			vodStarted = false;
			paused = false;
		}

		if (audioFocusManager != null) {
			audioFocusManager.abandonFocus();
		}
	}

	@Override
	public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
		// 播放进度
		if (event == 2005) {
			if (videoController != null) {
				if (videoController.isSeeking()) {
					return;
				}
				if (paused) {
					return;
				}
				if (param == null) {
					return;
				}
				long currentTime = System.currentTimeMillis();
				long interval = Math.abs(currentTime - lastProgressTime);
				if (interval < 500) {
					return;
				}
				// Each drawn update restarts the controller timer.
				videoController.startTimer();
				lastProgressTime = currentTime;

				// The playable position, current position and total duration are read from the
				// event bundle. A missing key gives 0.
				int playableTime = param.getInt("EVT_PLAYABLE_DURATION_MS");
				int currentProgress = param.getInt("EVT_PLAY_PROGRESS");
				int duration = param.getInt("EVT_PLAY_DURATION");
				videoController.setMaxProgress(duration);
				videoController.updateProgress(currentProgress, playableTime);
			}
		} else if (event == 2003) {
			// 首帧画面
			backgroundView.setVisibility(View.GONE);
			videoController.showPauseIcon();
		} else if (event == 2004) {
			// 开始播放
			if (focusCallback == null) {
				focusCallback = new PlaybackFocusCallback();
			}
			audioFocusManager.requestFocus(focusCallback);
			progressContainer.setVisibility(View.GONE);
			mediaThread.start(this);
		} else if (event == 2009) {
			// 视频分辨率改变
			int width = param.getInt("EVT_PARAM1", 0);
			int height = param.getInt("EVT_PARAM2", 0);
			int windowWidth = ScreenUtils.getInstance().getScreenWidth(mContext);
			int windowHeight = ScreenUtils.getInstance().getScreenHeight(mContext);
			// Compares the screen's height-to-width ratio with the video's. For example, a
			// 720x1280 screen gives about 1.78. A 1920x1080 video gives 0.5625, a difference of
			// about 1.21, so render mode 1 is chosen. A 720x1280 video differs by 0, so mode 0 is
			// kept. A zero width counts as ratio 0.
			float windowRatio = (float) windowHeight / (float) windowWidth;
			float viewRatio = width == 0 ? 0 : (float) height / (float) width;
			float deltaRatio = Math.abs(viewRatio - windowRatio);
			if (deltaRatio > 0.5f) {
				mVodPlayer.setRenderMode(1);
			} else {
				mVodPlayer.setRenderMode(0);
			}
		} else if (event == -2301) {
			// 网络不可用
			showMsg("网络异常，请检查网络");
			// Hides the spinner and stops the MediaThread but leaves the player itself as it is.
			progressContainer.setVisibility(View.GONE);
			mediaThread.stop();
		} else if (event == 2007) {
			// 缓冲中
			progressContainer.setVisibility(View.VISIBLE);
		} else if (event == 2014) {
			// 缓冲结束
			progressContainer.setVisibility(View.GONE);
		} else if (event == 2006) {
			// 播放结束
			stopPlayer(false);
			// stopPlayer has already cleared vodStarted, so the next onTogglePlay restarts through
			// playVideo. The last frame is kept and the background cover is shown over it.
			if (videoController != null) {
				// The next run starts its own auto-hide countdown.
				videoController.stopTimer();
				videoController.onVideoCompleted();
			}
			backgroundView.setVisibility(View.VISIBLE);
			showMsg("视频播放结束");
			progressContainer.setVisibility(View.GONE);
			mediaThread.stop();
		} else if (event == -2305) {
			mediaThread.stop();
		}
		// Logs player statistics on development devices only.
		if (Config.IS_DEV_DEVICE) {
			float duration = player.getDuration();
			float currentPlaybackTime = player.getCurrentPlaybackTime();
			float playableDuration = player.getPlayableDuration();
			float bufferDuration = player.getBufferDuration();
			int bitrateIndex = player.getBitrateIndex();
			EltaLixLog.logVerboseFormat(TAG, "onPlayEvent event:" + event, "duration:" + duration,
					"currentPlaybackTime" + currentPlaybackTime, "playableDuration:" +
							playableDuration, "bufferDuration:" + bufferDuration, "bitrateIndex:" +
							bitrateIndex, "param:" + param.toString());
		}
	}

	@Override
	public void onNetStatus(TXVodPlayer player, Bundle status) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pauses before the base class handles the pause.
		pauseIfPlaying();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The close event is tracked only when a record was loaded.
		super.onDestroy();
		if (liveData != null) {
			EventProperties properties = new EventProperties();
			properties.put("page_id", getPageId());
			properties.put("element_name", "直播间_关闭");
			ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
		}
		// 退出房间
		mediaThread.stop();
		// Stops the player clearing the last frame and releases the video view, since the view is
		// going away.
		release();
	}

	/**
	 * onSuccess shows a confirmation only when the code is 0. onFail sets the flag to whether the
	 * code is non-zero, redraws the button and the anchor dialog, and shows an error message.
	 */
	private class FollowCallback extends HttpCallback<EmptNetData> {

		@Override
		public void onSuccess(int code, EmptNetData netData) {
			boolean success = code == 0;
			if (success) {
				showMsg("关注成功，将会提醒你观看 Ta 的后续直播");
			}
		}

		@Override
		public void onFail(int code, Throwable t) {
			if (liveData == null) {
				return;
			}
			liveData.setHasFollowedUp(code != 0);
			updateFollowButton(liveData);
			if (anchorDialog != null) {
				anchorDialog.setCurrentLiveData(liveData);
			}
			showMsg("操作失败，请稍后重试");
		}
	}

	// 关注
	protected final void requestFollow(boolean cancel) {
		// A true argument sends "0" with request code 0, and false sends "1" with request code 1.
		// Both callers pass the new followed state. The callback is bound to this activity's
		// lifecycle.
		HttpCallback callback = new FollowCallback().bindLifeCycle(this);

		FollowUser followUser = new FollowUser();
		followUser.setCancel(cancel ? "0" : "1");
		followUser.setSslive_id(String.valueOf(mSSLiveId));

		HttpResultMerger.subscribeWithRequestCode(liveStreamApi.followUser(followUser), callback, !cancel ? 1 : 0);
	}

	protected ImageView backgroundView;
	protected ConstraintLayout progressContainer;
	protected ProgressBar progressBar;
	protected ConstraintLayout rootLayout;
	protected Button logButton;
	protected TXCloudVideoView videoView;
	protected ImageView closeButton;
	protected TextView announcementView;
	protected RoundWebImageView anchorAvatar;
	protected TextView anchorNameView;
	protected WebImageView identityBadge;
	protected TextView followButton;
	protected ConstraintLayout anchorInfoLayout;
	protected ImageView popularIcon;
	protected TextView popularIndexView;
	protected RelativeLayout popularInfoLayout;
	VideoController videoController;
	VideoRateSettingView rateSettingView;
	View rootView;

	@Override
	protected void initView() {
		// Binds every view field used by bindListener and initLiveRoom.
		backgroundView = findViewById(
				R.id.liveroom_background);
		progressContainer = (ConstraintLayout) findViewById(
				R.id.cst_progress_big_video_live);
		progressBar = (ProgressBar) findViewById(
				R.id.progress_big_video_live);
		rootLayout = (ConstraintLayout) findViewById(
				R.id.cl_root);
		logButton = (Button) findViewById(
				R.id.btn_log);
		videoView = (TXCloudVideoView) findViewById(
				R.id.video_view);
		closeButton = (ImageView) findViewById(
				R.id.img_close);
		announcementView = (TextView) findViewById(
				R.id.tv_announcement);
		anchorAvatar = (RoundWebImageView) findViewById(
				R.id.img_anchor_avatar);
		anchorNameView = (TextView) findViewById(
				R.id.tv_anchor_name);
		identityBadge = (WebImageView) findViewById(
				R.id.webimg_user_dentity);
		followButton = (TextView) findViewById(
				R.id.tv_follow);
		anchorInfoLayout = (ConstraintLayout) findViewById(
				R.id.cl_anchor_info);
		popularIcon = (ImageView) findViewById(
				R.id.img_popular);
		popularIndexView = (TextView) findViewById(
				R.id.tv_popular_index);
		popularInfoLayout = (RelativeLayout) findViewById(
				R.id.rl_live_popular_info);
		pptView = (LiveRoomPptView) findViewById(
				R.id.include_ppt);
		videoController = (VideoController) findViewById(
				R.id.play_controller);
		rateSettingView = (VideoRateSettingView) findViewById(
				R.id.video_rate_set);
		rootView = findViewById(R.id.rl_root);
		// Sets the margins of the debug log overlay inside the video view.
		videoView.setLogMargin(10, 10, 45, 55);
	}

	/**
	 * Requires vodStarted, so a stopped or ended player never counts as playing.
	 */
	@Override
	public boolean isPlaying() {
		return vodStarted && mVodPlayer != null && mVodPlayer.isPlaying();
	}

	/**
	 * Maps audio-focus changes onto the player. Focus loss pauses, regaining focus resumes only
	 * what was paused, and release tears down the view and player.
	 */
	private class PlaybackFocusCallback implements AudioFocusManager.FocusPlaybackCallback {
		@Override
		public boolean isFocusPlayBackPlaying() {
			return isPlaying();
		}

		@Override
		public void onFocusPlayBackPause() {
			pauseIfPlaying();
		}

		@Override
		public void onFocusPlayBackResume() {
			resumePlayer();
		}

		@Override
		public void onFocusPlayBackRelease() {
			release();
		}
	}

	/**
	 * The record is stored even when initLiveRoom rejects it. When it is accepted, the free-trial
	 * toast appears only if isPlaybackPaused returns false and the free minutes are positive. For
	 * example, 5 produces a toast naming 5 minutes.
	 */
	private class LiveInfoCallback extends NetCallback<P2pLiveData> {
		@Override
		public void onSuccess(int code, P2pLiveData data) {
			liveData = data;
			if (initLiveRoom(liveData)) {
				playVideo();
				NetWarnningHelper.showMobileDataWarning(VideoReplayRoomActivity.this);
				if (!isPlaybackPaused()) {
					int freeTimeDuration = liveData.getFreeTimeDuration();
					if (freeTimeDuration > 0) {
						ToastUtils.showShortStatus("你可以免费试看" + freeTimeDuration + "分钟",
								ToastUtils.ToastStatus.WARNING);
					}
				}
			} else {
				showMsg(statusMessage);
			}
		}

		@Override
		public void onFail(int code, Throwable t) {
			showMsg("直播间详情请求失败");
		}
	}

	protected void loadLiveInfo(long liveId) {
		// The loading view can be cancelled by the user. The callback is bound to both it and this
		// activity's lifecycle.
		XHDPageLoadingView loading = (XHDPageLoadingView) getXProgressBar();
		loading.setCancelByUser(true);
		loading.setText("正在获取主播信息");
		NetCallback callback = new LiveInfoCallback().bindProgress(loading).bindLifeCycle(this);
		HttpResultMerger.subscribeWithCallback(liveStreamApi.getLiveInfo(liveId), callback);
	}

	@Override
	public void onSpeedSelected(float speed) {
		selectedRate = speed;
		if (vodStarted) {
			mVodPlayer.setRate(speed);
		}
		rateSettingView.setOnRateSeletedLisener(null);
		rateSettingView.setVisibility(View.GONE);
		videoController.setSpeedText(speed);
		if (vodStarted) {
			videoController.showPauseIcon();
		} else {
			videoController.onVideoCompleted();
		}
	}

	@Override
	public void onStopTrackingTouch(int progress) {
		mVodPlayer.seek(progress);
		lastProgressTime = System.currentTimeMillis();
	}

	@Override
	public void onTogglePlay() {
		if (vodStarted) {
			if (paused) {
				mVodPlayer.resume();
				videoController.startTimer();
				videoController.showPauseIcon();
			} else {
				mVodPlayer.pause();
				videoController.stopTimer();
				videoController.onVideoCompleted();
			}
			paused = !paused;
		} else {
			videoController.startTimer();
			playVideo();
		}
	}

	@Override
	public void onVideoSpeedSet() {
		videoController.setControllerVisible(false);
		rateSettingView.setOnRateSeletedLisener(this);
		rateSettingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVideoControllerShow() {
		rateSettingView.setOnRateSeletedLisener(null);
		rateSettingView.setVisibility(View.GONE);
	}

	@Override
	protected int getLogCode() {
		return 2;
	}

	@Override
	protected int getSceneTag() {
		return 185840;
	}

	@Override
	protected int getRelType() {
		return EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE;
	}

	@Override
	protected long getRelId() {
		return mSSLiveId;
	}

	/**
	 * Prefixes the room id. For example, room 42 gives "replay_42".
	 */
	@Override
	protected String getCourseId() {
		return "replay_" + getLogModule();
	}

	/**
	 * Default failure text. initLiveRoom appends a code to it and replaces it on success.
	 */
	String statusMessage = "服务器开小差儿了";

	@Override
	protected boolean isPlaybackPaused() {
		if (liveData == null) {
			return true;
		}
		return liveData.isHasWatchPermisson();
	}

	@Override
	protected long getMaxWatchTime() {
		AuthorityData authData = liveData.getTry_watch();
		if (authData == null) {
			return Long.MAX_VALUE;
		}
		return authData.getWatch_time();
	}

	/**
	 * Button labels and target URLs come from the try-watch data when present, and empty labels
	 * fall back to the defaults. Back and outside taps cannot dismiss the dialog. Either button
	 * routes to its URL if one is set, then finishes the activity.
	 */
	public void showAuthorDialog() {
		AuthorityData authData = liveData.getTry_watch();
		if (authData == null) {
			return;
		}
		String tile = authData.getTile();
		String desc = authData.getDesc();
		String cancelBtn = "取消";
		String confirmBtn = "确定";
		AuthorityData.ButtonInfo button_ok = authData.getButton_right();
		AuthorityData.ButtonInfo button_cancel = authData.getButton_left();

		String okPageUrl = null;
		String cancelPageUrl = null;

		if (button_cancel == null) {
		} else {
			cancelBtn = button_cancel.getText();
			cancelPageUrl = button_cancel.getPage_url();
		}

		if (button_ok == null) {
		} else {
			confirmBtn = button_ok.getText();
			okPageUrl = button_ok.getPage_url();
		}

		if (TextUtils.isEmpty(confirmBtn)) {
			confirmBtn = "确定";
		}

		if (TextUtils.isEmpty(cancelBtn)) {
			cancelBtn = "取消";
		}

		// Copied into separate locals because the lambdas below need effectively final values.
		String cancelPageUrl2 = cancelPageUrl;
		String okPageUrl2 = okPageUrl;
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
				.positiveText(confirmBtn)
				.negativeText(cancelBtn)
				.cancelable(false)
				.canceledOnTouchOutside(false)
				.positiveColor(0xffd7ab70)
				.negativeColor(0xff333333)
				.contentColor(0xff666666)
				.onPositive((dialog, which) -> onPositiveAction(okPageUrl2, dialog, which))
				.onNegative((dialog, which) -> onNegativeAction(cancelPageUrl2, dialog, which))
				.cancelListener(dialog -> onCancelDialog(dialog));

		// Content and title are set only when non-empty.
		if (!TextUtils.isEmpty(desc)) {
			builder.content(desc);
		}

		if (!TextUtils.isEmpty(tile)) {
			builder.title(tile);
		}

		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	private void onCancelDialog(DialogInterface dialog) {
		this.finish();
	}

	private void onNegativeAction(String cancelPageUrl,
			MaterialDialog dialog,
			DialogAction which) {
		if (!TextUtils.isEmpty(cancelPageUrl)) {
			// The URL is parsed and routed through ARouter before the activity finishes.
			Uri uri = Uri.parse(cancelPageUrl);
			ARouter.getInstance().build(uri).navigation(mContext);
		}
		this.finish();
	}

	private void onPositiveAction(String okPageUrl, MaterialDialog dialog,
			DialogAction which) {
		if (!TextUtils.isEmpty(okPageUrl)) {
			Uri uri = Uri.parse(okPageUrl);
			ARouter.getInstance().build(uri).navigation(mContext);
		}
		this.finish();
	}

	@Override
	protected void setContentView() {
		// The title feature must be requested before the layout is set. The window is fullscreen
		// and keeps the screen on.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.p2plive_activity_replayroom);
		// Swipe-back is turned off for this screen.
		setSwipeBackEnable(false);
	}

	public void onFollowChanged(boolean followed) {
		// Called from the follow event handler, which has already checked liveData for null. It
		// redraws the button, sends the request and tracks a popup click.
		liveData.setHasFollowedUp(followed);
		updateFollowButton(liveData);
		requestFollow(followed);
		EventProperties properties = new EventProperties();
		properties.put("page_id", getPageId());
		properties.put("pop_name", "主播介绍弹窗");
		properties.put("element_name", liveData.isHasFollowedUp() ?
				"关注_点击" : "关注_取消");
		CueTrack.trackPopClick(liveData.fitLiveRoomBasicData(properties));
	}

	@Override
	public void onShare() {
		// Passes the room id, the share type 51 and the share parameters, which are null when no
		// record is loaded.
		LiveShareHelper.getInstance().shareLiveContent(this, String.valueOf(mSSLiveId),
				51, buildShareParams());
	}

	private JSONObject buildShareParams() {
		// Returns null without a record. A JSONException is printed and the partly filled object
		// is still returned.
		if (liveData == null) {
			return null;
		}
		JSONObject ret = new JSONObject();
		try {
			ret.put("sslive_id", String.valueOf(liveData.getSslive_id()));
			ret.put("anchor_uid", liveData.getAnchor_uid());
			ret.put("sslive_create_time",
					liveData.getLive_create_time());
			ret.put("live_state",
					String.valueOf(liveData.getLiveStateForAnalytics()));
			ret.put("title", liveData.getTitle());
			ret.put("page_id", getRouterPath());
			ret.put("content_type", "学员直播");
			ret.put("content_no",
					String.valueOf(liveData.getSslive_id()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected CourseDurationModel getCourseDurationModel() {
		// Built fresh on each call, so isFront and playing reflect the moment of the call. When
		// there is no player, playing is left at the model's default.
		CourseDurationModel model = new CourseDurationModel(getLogModule(),
				"",
				ROUTER_PATH,
				CourseDurationModel.STUDY_TYPE_VIDEO);
		model.setVideoType(CourseDurationModel.VIDEO_TYPE_UGC_REPLAY_WATCH);
		model.setIsAudio(false);
		model.setMediaType(CourseDurationModel.MEDIA_TYPE_HD);
		model.setScreenType("yes");
		model.setIsFront(ActivityLifeCycleHelper.isBackground() ? "no" : "yes");
		model.setSkuMode(skuMode == null ? "" : skuMode);
		model.setSemesterId(semesterId == 0 ? "" : String.valueOf(semesterId));
		if (null != mVodPlayer) {
			model.setPlaying(mVodPlayer.isPlaying());
		}
		return model;
	}

}
