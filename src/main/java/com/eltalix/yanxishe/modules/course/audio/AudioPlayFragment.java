/*
 * Shows a bottom-anchored dialog listing one course's audio items, from which the user switches
 * playback or downloads items singly or all at once. Taps and download-status updates all go
 * through the inner CallBackListener, which forwards playback switches to the host activity when
 * it implements PlaybackController. Download requests go into downloadQueue and are started
 * strictly one at a time: processDownloadQueue asks for network confirmation, then downloadNext
 * takes the head item. The isDownloading flag blocks a second start until the success or failure
 * callback clears it and chains to the next item.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseDialogFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioPlayListAdapter;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.download.manager.DownloadManager;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.tools.EventTracker;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import download.WifiConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Function:音频模块列表页
 */
@SuppressLint("ValidFragment")
public class AudioPlayFragment extends AbsBaseDialogFragment {
	/**
	 * The same list instance is given to the adapter and to DownloadManager.startDownload, so
	 * priority and status changes made here show up in the rows.
	 */
	private List<CourseVideo> videoList;//声音列表
	/**
	 * Set in onAttach only when the host implements PlaybackController; it stays null otherwise,
	 * and every use checks for that.
	 */
	private PlaybackController playbackController;
	private CallBackListener callBackListener;
	private int courseType;
	private int displayMode;
	private AudioPlayListAdapter adapter;
	/**
	 * Passed unchanged to every download lookup and status refresh, so they all query the same
	 * source.
	 */
	private int sourceType = 1;
	/**
	 * Stays null when the list is null or empty, and is then what the resume refreshes receive.
	 */
	private String courseId;//课程ID

	private TextView downloadButton;
	private TextView cancelButton;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;

	private DownloadManager downloadManager;
	/**
	 * Items waiting to start, in FIFO order; the contains checks in downloadAll and
	 * onDownloadClick keep an item from being queued twice.
	 */
	private LinkedList<CourseVideo> downloadQueue = new LinkedList<>();
	/**
	 * True from the moment downloadNext starts an item until that item's success or failure
	 * callback runs.
	 */
	private boolean isDownloading;
	private CourseBase course;

	private static JoinPoint.StaticPart onResumeJoinPoint, onHiddenChangedJoinPoint;

	@SuppressWarnings("unused")
	public AudioPlayFragment() {
	}

	/**
	 * A fragment recreated through the no-argument constructor has none of these fields set.
	 */
	public AudioPlayFragment(List<CourseVideo> videoList, int courseType,int displayMode,CourseBase course) {
		this.videoList = videoList;
		this.courseType = courseType;
		this.displayMode = displayMode;
		this.course = course;

		if (videoList != null && videoList.size() > 0) {
			courseId = videoList.get(0).getCourse_id();
		}
	}

	/**
	 * 列表入口
	 */
	public static AudioPlayFragment show(AbsBaseActivity context, List<CourseVideo> videoList, int courseType,
		int displayMode,CourseBase course) {
		AudioPlayFragment fragment = null;
		// Returns null when the activity is null or finishing, so callers must check the result.
		if (context != null && !context.isFinishing()) {
			fragment = new AudioPlayFragment(videoList, courseType, displayMode,course);
			fragment.setArguments(new Bundle());
			FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
			ft.add(fragment, "audio_list_dialog_fragment");
			// Allows the add to go through even after the activity's state was saved.
			ft.commitAllowingStateLoss();
		}
		return fragment;
	}

	@Override
	protected void initView(View view) {
		if (view != null) {
			downloadButton = (TextView)view.findViewById(R.id.tv_download);
			recyclerView = (RecyclerView)view.findViewById(R.id.rv_list);
			cancelButton = (TextView)view.findViewById(R.id.tv_cancle);
			layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);
			// Rows get an 11dp inset divider on both sides, and showLastDivider draws one below
			// the final row too.
			recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
				.color(getResources().getColor(R.color.color_eaeaea))
				.sizeResId(R.dimen.divider)
				.margin(DensityUtils.getInstance().dp2px(11.0F), DensityUtils.getInstance().dp2px(11.0F))
				.showLastDivider().build());
		}
	}

	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	public boolean isWrapContentHeight() {
		return true;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_audio_list, null, false);
		return view;
	}

	@Override
	public int getWindowAnimations() {
		return R.style.HDDialogBottom;
	}

	@Override
	protected void bindListener() {
		callBackListener = new CallBackListener();
		// Requires the fragment's context to be an Activity, or the cast throws.
		downloadManager = new DownloadManager(((Activity)context));
	}

	@Override
	protected void bindData() {
		// The adapter == null check keeps a repeated bindData from replacing the adapter; an empty
		// list leaves the RecyclerView without one.
		if (videoList != null && videoList.size() != 0 && adapter == null) {
			adapter = new AudioPlayListAdapter(context, videoList, courseType,displayMode,course);
			if (playbackController != null) {
				adapter.setPlaying(playbackController.isPlaying());
			}
			adapter.setItemActionListener(callBackListener);
			recyclerView.setAdapter(adapter);
		}

		// Hides download-all for displayMode 4 or when the course reports allow_download of 0.
		if (displayMode == 4
                || (course != null && course.getAllow_download() == 0)) {
			downloadButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		// Depends on bindListener having already created callBackListener and downloadManager.
		downloadButton.setOnClickListener(callBackListener);
		cancelButton.setOnClickListener(callBackListener);
        /*记得注册*/
		downloadManager.registerListener(callBackListener);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof PlaybackController) {
			playbackController = (PlaybackController)context;
		}
	}

	@Override
	public void onResume() {
		try {
			// The super call and refresh run inside the inner try so the analytics advice in
			// finally runs even if they throw; any throwable then leaves unchecked through
			// rethrow.
			JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
			try {
				super.onResume();
				// Refreshing on each resume picks up downloads that changed while the dialog was
				// not in front.
				downloadManager.refreshDownloadStatus(courseId, sourceType);
			} finally {
				FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
			try {
				super.onHiddenChanged(hidden);
				if (!hidden) {
					// Only refreshes when the dialog becomes visible again.
					downloadManager.refreshDownloadStatus(courseId, sourceType);
				}
			} finally {
				FragmentAspectj.aspectOf().onHiddenChangedMethod(joinPoint);
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        /*记得注销*/
		downloadManager.unregisterListener();
	}

	/**
	 * Does nothing until bindData has created the adapter.
	 */
	public void setCurrentPosition(int currentPosition) {
		if (adapter != null) {
			adapter.setPlayingPosition(currentPosition);
		}
	}

	public void setPlaying(boolean playing) {
		if (adapter != null) {
			adapter.setPlayingAndRefresh(playing);
		}
	}

	/**
	 * Gives every item a priority equal to its index and queues those with no download record and
	 * not already queued. For example, with three items where item 1 is already recorded, items 0
	 * and 2 are queued with priorities 0 and 2. If nothing was queued, or there is no adapter, a
	 * toast says the items are already in the list; the analytics event is sent either way.
	 */
	private void downloadAll() {

		boolean adding = false;
		if (adapter != null) {
			for (int i = 0; i < videoList.size(); i++) {
				CourseVideo item = videoList.get(i);
				item.setPriority(i);
				if (DownloadDaoHelper.getVideoInfo(item.getCourse_id(), item.getVideo_id(), sourceType) == null && !downloadQueue.contains(item)) {
					adding = true;
					downloadQueue.addLast(item);
				}
			}
			// Safe to call with nothing added, since processDownloadQueue ignores an empty queue.
			processDownloadQueue();
		}

		if (!adding) {
			ToastUtil.showMessage(getString(R.string.download_in_loadlist));
		}

		AnalyticsTracker.trackDownloadEvent("download_all");

	}


	private void processDownloadQueue() {
		// No dialog while a download runs; the running item's callback will pick up newly queued
		// items through downloadNext.
		if (downloadQueue.size() > 0 && !isDownloading) {
			WifiConfirmDialog downloadNetworkChecker = new WifiConfirmDialog((AbsBaseActivity)context);
			downloadNetworkChecker.showWifiConfirm(new WifiConfirmDialog.ConfirmCallback() {
				@Override
				public void onResult(boolean canDownload) {
					if (canDownload) {
						downloadNext();
					} else {
						// Declining clears the whole queue, including items that were waiting from
						// earlier requests.
						downloadQueue.clear();
					}
				}
			});
		}
	}

	private void downloadNext() {
		if (downloadQueue.size() > 0 && !isDownloading) {
			CourseVideo info = downloadQueue.removeFirst();
			// The flag is set before startDownload so nothing else can start a second download
			// while this one is pending.
			isDownloading = true;
			downloadManager.startDownload(videoList, info, new VideoUrlList.OnUrlCallBackListener() {
				@Override
				public void onSuccess(CourseVideo data) {
					try {
						isDownloading = false;
						// An exception here is only printed, so the chain still continues with
						// downloadNext.
						scheduleDownloadRefresh(data);
					} catch (Exception e) {
						e.printStackTrace();
					}

					downloadNext();
				}

				@Override
				public void onFailure(CourseVideo data) {
					// On failure the flag is cleared and the next queued item is started.
					isDownloading = false;
					downloadNext();
				}
			});
		}
	}

	private void scheduleDownloadRefresh(final CourseVideo video) {
		// Waits 500 ms, then refreshes download status on the main thread so the row for the
		// finished item is redrawn.
		Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				downloadManager.refreshDownloadStatus(video.getCourse_id(), sourceType);
			}

		});


		EventTracker.trackAudioDownload();

	}

	/**
	 * Rethrows any throwable unchecked, as thrown by the woven aspect advice.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The unchecked cast lets checked throwables pass out undeclared; the RuntimeException
		// return type lets callers write throw rethrow(...) so the method visibly ends.
		throw (T)throwable;
	}

    /*================================== 播放列表的点击等事件 ===========================================*/

	private class CallBackListener implements View.OnClickListener, AudioPlayListAdapter.ItemActionListener, DownloadManager.DownloadStatusListener {

		@Override
		public void onClick(View v) {
			try {
				JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
				try {
					switch (v.getId()) {
						case R.id.tv_download:
							// Asks for confirmation first; only the positive button runs
							// downloadAll.
							new MaterialDialog.Builder(context)
								.content(R.string.download_all_sure)
								.negativeText(R.string.cancel)
								.positiveText(R.string.sure)
								.onAny((dialog, which) -> {
									if (which == DialogAction.POSITIVE) {
										downloadAll();
									}
								}).show();
							break;
						case R.id.tv_cancle:
							dismissAllowingStateLoss();
							break;
						default:
							break;
					}
				} finally {
					// Click analytics advice runs after the switch, even when handling throws.
					ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
				}
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}

		private static final JoinPoint.StaticPart onClickJoinPoint;

		static {
			// The static part for onClick is built once per class and reused by every click.
			Factory instance = new Factory("AudioPlayFragment.java", CallBackListener.class);
			onClickJoinPoint = instance.makeSJP("method-execution", instance.makeMethodSig("1", "onClick", "com.eltalix.yanxishe.modules.course.audio.AudioPlayFragment$CallBackListener", "android.view.View", "v", "", "void"), 199);
		}

		@Override
		public boolean onItemClick(int position) {
			EventTracker.trackAudioSwitch();
			AnalyticsTracker.trackSwitchAudio();
			// Returns false when there is no host controller; otherwise it returns the host's
			// answer. position must be a valid index into videoList.
			return playbackController != null ? playbackController.onSwitchAudio(videoList.get(position).getVideo_id(), videoList.get(position).getTitle(),position) : false;
		}

		/**
		 * position is not used; the whole list is redrawn.
		 */
		public void refreshAdapter(int position) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onDownloadStatusUpdate(List<VideoDownloadInfo> statusList) {
            /*下载有更新时，刷新列表的下载状态*/
			CourseVideo.UpdatePlayDataDownLoadStatus(videoList, statusList);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onDownloadClick(View view, int position) {
			switch (view.getId()) {
				//下载触发
				case R.id.fl_download_audio:
					CourseVideo courseVideo = videoList.get(position);
					courseVideo.setPriority(position);
					// Checks run in order: an existing record gives the already-listed toast, a
					// queued item gives the loading toast, otherwise the item is queued and
					// processing starts. The priority is set to position in every case.
					if (DownloadDaoHelper.getVideoInfo(courseVideo.getCourse_id(), courseVideo.getVideo_id(), sourceType) != null) {
						ToastUtil.show(getString(R.string.download_in_loadlist));
					} else if (downloadQueue.contains(courseVideo)) {
						ToastUtil.show(getString(R.string.download_loading));
					} else {
						downloadQueue.addLast(courseVideo);
						processDownloadQueue();
						AnalyticsTracker.trackDownloadSingle();
					}
					break;

				//默认为切换播放
				case R.id.layout_item_audio_play:
					// Switching and its analytics happen only when a host controller is present.
					if (playbackController != null) {
						playbackController.onSwitchAudio(videoList.get(position).getVideo_id(), videoList.get(position).getTitle(), position);
						EventTracker.trackAudioSwitch();
						AnalyticsTracker.trackSwitchAudio();

					}
					break;
			}
		}

		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
			throw (T)throwable;
		}
	}

	static {
		// Builds the static join point parts once, before any lifecycle method can use them.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AudioPlayFragment.java", AudioPlayFragment.class);
		onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.eltalix.yanxishe.modules.course.audio.AudioPlayFragment", "", "", "", "void"), 113);
		onHiddenChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "com.eltalix.yanxishe.modules.course.audio.AudioPlayFragment", "boolean", "hidden", "", "void"), 119);
	}
}
