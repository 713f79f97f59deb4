/*
 * Shows a scrollable list of short videos in one of four modes picked by the constructor's type:
 * the knowledge list, watch history, collected videos, or a weekly selection whose week id comes
 * from the arguments. The base multi-list fragment calls observableProvider to fetch a page, then
 * buildRefreshItemData or buildLoadItemData to wrap each video in a model of type 17 for the
 * adapter. One ShortVideoView is moved into whichever row the adapter asks to play, and
 * removeVideoView detaches and releases it on scroll-out, refresh, pause and some bus events.
 * Collect and like flags live in the loaded models and are kept in step with other pages through
 * RxBus intents.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.adapter.ShortVideoAdapter;
import com.eltalix.yanxishe.modules.course.content.api.IKnowledge;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.content.model.ShortVideoModel;
import com.eltalix.yanxishe.modules.course.content.widget.ShortVideoView;
import com.eltalix.yanxishe.modules.course.content.widget.WeeklyEssenceLeadView;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoShareInfo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;
import com.eltalix.yanxishe.modules.course.share.ItemListDialogFragment;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.store.CourseRecommendCache;
import app.event.EventReceiver;
import app.event.RxBus;
import app.helper.LiveVideoCallback;
import app.settings2.AppPrefs;
import course.net.ShortVideoApi;
import course.recommend.CourseRecommendLogger;
import coursedata.ShortVideoHelper;
import router.Router;
import callback.HttpCallback;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * The type field picks the request, header, empty state and load mode. The no-argument constructor
 * leaves it at 0, which equals TYPE_KNOWLEDGE_LIST.
 */
@SuppressLint("ValidFragment")
public class ShortVideoFragment extends AbsBaseMultiFragment<ShortVideoModel, ShortVideoList, ShortVideoAdapter>
								implements LiveVideoCallback {
	/**
	 * Message id that ShareNoticeHandler acts on. onFinish sends it 9000 ms after playback ends to
	 * hide the share hint.
	 */
	private static final int HIDE_SHARE_NOTICE = 0x01;
	/**
	 * Page types compared against the type field in initData, bindData, createHeader,
	 * setRefreshAndLoadType, observableProvider and the item builders.
	 */
	public static final int TYPE_KNOWLEDGE_LIST      = 0;
	public static final int TYPE_WEEK_KNOWLEDGE_LIST = 3;
	public static final int TYPE_WATCH_HISTORY       = 1;
	/**
	 * Argument key. initData reads it only when the type is TYPE_WEEK_KNOWLEDGE_LIST.
	 */
	public static final String WEEK_ID              = "week_id";
	public static final int TYPE_COLLECT             = 2;
	/**
	 * collect() posts this action with video_id and page extras. ActionReceiver drops it when page
	 * is this class name, so no instance of this fragment reacts to its own posts or to posts from
	 * sibling instances.
	 */
	public static final String RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT = "RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT";
	/**
	 * Action that makes each subscribed instance tear down its player.
	 */
	public static final String RECEIVER_ACTION_COURSE_SHORT_VIDEO_RELEASE = "RECEIVER_ACTION_COURSE_SHORT_VIDEO_RELEASE";
	private ErrorData errorData;
	private int type;
	private CourseCallBack mCourseCallBack;
	/**
	 * Last collect icon the adapter handed in. changeCollectState swaps its image for the matched
	 * video.
	 */
	private ImageView imageCollect;
	private EmptyResultCallback mRequestResult;
	private ShortVideoApi mShortVideoRequestApi;
	private ShortVideoListener mListener;
	private ShortVideoView mShortVideoView;
	private ShortVideoShareInfo mShortVideoShareInfo;
	/**
	 * Copy of the video list from the latest refresh. uploadFirstData only checks whether it is
	 * empty.
	 */
	private List<ShortVideo> cache;
	private TextView textShare;
	private ShareNoticeHandler mHandler;
	private String weekId;
	/**
	 * Created only for the weekly type, so it stays null in the other modes.
	 */
	private WeeklyEssenceLeadView mWeeklyEssenceLeadView;
	/**
	 * Data index (headers excluded) saved when the rating dialog opens. The unlike event reads it
	 * to restyle that row.
	 */
	private int ratePosition;

	public ShortVideoFragment() {
	}

	public ShortVideoFragment(int type) {
		this.type = type;
	}

	/**
	 * Set on each refresh. uploadFirstData clears it.
	 */
	private boolean isShouldUploadFirstData = false;

	/**
	 * Clears the flag only after a refresh has set it and the cached list is non-empty. It has no
	 * other effect.
	 */
	@Override
	public void uploadFirstData(){
		if(isShouldUploadFirstData && cache != null && cache.size() > 0){
			isShouldUploadFirstData = false;
		}
	}

	/**
	 * Records one video in CourseRecommendCache under the knowledge-list labels. A null video or
	 * null info records an empty id. Both builders call it only for TYPE_KNOWLEDGE_LIST.
	 */
	private void addToDataCache(int itemPosition,String api_request_id, ShortVideo shortVideo){
		String videoId = "";
		if(shortVideo != null && shortVideo.getSvideo_info() != null){
			videoId = shortVideo.getSvideo_info().getVideo_id();
		}
		CourseRecommendCache.addRecommendData(itemPosition,"knowledge_list_page",api_request_id,videoId,
				"knowledge_list");
	}

	/**
	 * Registered in initData through RxBus, bound to this fragment. It switches on the intent
	 * action, so each case below handles one event posted by other screens or by this class.
	 */
	private class ActionReceiver extends EventReceiver<Intent> {

		@Override
		public void onReceive(Intent intent) {
			if(intent != null){
				String action = intent.getAction();
				Bundle mBundle;
				switch (action){
					// Stops playback. If the row at ratePosition is type 17, it becomes type 18
					// and is redrawn. The adapter position adds the header count because
					// ratePosition indexes data only.
					case "ACTION_UNLIKE_SHORT_VIDEO":
						removeVideoView();
						if(mAdapter != null){
							List<ShortVideoModel> shortVideoModels = mAdapter.getData();
							if(shortVideoModels != null && shortVideoModels.size() > 0
									&& ratePosition >= 0 && ratePosition < shortVideoModels.size()){
								if(shortVideoModels.get(ratePosition) != null && shortVideoModels.get(ratePosition).getType() == 17) {
									shortVideoModels.get(ratePosition).setType(18);
									if (mAdapter != null) {
										mAdapter.notifyItemChanged(ratePosition+mAdapter.getHeaderLayoutCount());
									}
								}
							}
						}
						break;
					// Flips the local collect flag without redrawing the row (isNotify false).
					case "SHORT_VIDEO_COLLECT":
						mBundle = intent.getExtras();
						if(mBundle != null){
							String videoId = mBundle.getString("video_id");
							if(!TextUtils.isEmpty(videoId)){
								changeCollectState(videoId,false);
							}
						}
						break;
					// Flips the like flag of the matching video, with no redraw.
					case "SHORT_VIDEO_LIKE":
						mBundle = intent.getExtras();
						if(mBundle != null){
							String videoId = mBundle.getString("video_id");
							if(!TextUtils.isEmpty(videoId)){
								changeLikeDataByVideoId(videoId);
							}
						}
						break;
					// Comes from another page, so the row is redrawn (isNotify true). Example:
					// another page collects video "a". The matching type 17 model goes from
					// is_collected 0 to 1, and its row is notified.
					case RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT:
						mBundle = intent.getExtras();
						if(mBundle != null){
							String videoId = mBundle.getString("video_id");
							if(!TextUtils.isEmpty(videoId)
									&& !TextUtils.equals(mBundle.getString("page"),ShortVideoFragment.class.getName())){
								changeCollectState(videoId,true);
							}
						}
						break;
					case RECEIVER_ACTION_COURSE_SHORT_VIDEO_RELEASE:
						removeVideoView();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Scans every type 17 model and flips is_collected for each whose video id matches: 0 becomes
	 * 1, and any other value becomes 0. If imageCollect is set, it swaps to the matching icon.
	 * position ends at the last match, or -1 if none matched.
	 */
	private void changeCollectState(String videoId,boolean isNotify){
		if(mAdapter != null){
			List<ShortVideoModel> shortVideoModels = mAdapter.getData();
			if(shortVideoModels != null && shortVideoModels.size() > 0){
				int position = -1;
				for(int i = 0; i < shortVideoModels.size();i++){
					if(shortVideoModels.get(i) != null && shortVideoModels.get(i).getType() == 17){
						ShortVideoItem shortVideoItem = shortVideoModels.get(i).getShortVideoItem();
						if(shortVideoItem != null){
							ShortVideo shortVideo = shortVideoItem.getShortVideo();
							if(shortVideo != null){
								CourseVideo courseVideo = shortVideo.getSvideo_info();
								if(courseVideo != null && TextUtils.equals(courseVideo.getVideo_id(),videoId)){
									position = i;
									if(courseVideo.getIs_collected() == 0) {
										if (imageCollect != null) {
											imageCollect.setImageResource(R.mipmap.ic_replay_bottom_collect_sel);
										}
										courseVideo.setIs_collected(1);
									} else {
										if (imageCollect != null) {
											imageCollect.setImageResource(R.mipmap.ic_svideo_un_collect);
										}
										courseVideo.setIs_collected(0);
									}
								}
							}
						}
					}
				}
				if(isNotify && position >= 0 && position < shortVideoModels.size()) {
					mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
				}
				// In the collected list a toggled video no longer belongs there. The player is
				// stopped and the row removed, then the empty view is shown or the remaining items
				// are renumbered.
				if(type == TYPE_COLLECT){
					if(position != -1){
						removeVideoView();
						mAdapter.remove(position);
					}
					// Footers are subtracted so a list holding only a footer counts as empty. The
					// error view is then built from errorData.
					if(mAdapter.getItemCount() - mAdapter.getFooterLayoutCount() <= 0){
						View view = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
						mAdapter.setEmptyView(view);
					} else {
						// Renumbers the items so each item's stored position equals its index
						// again. playShortVideo relies on this to find the row view. Example:
						// removing index 1 of three items leaves positions 0 and 1.
						for(int i = 0; i < shortVideoModels.size();i++) {
							if (shortVideoModels.get(i) != null && shortVideoModels.get(i).getShortVideoItem() != null) {
								shortVideoModels.get(i).getShortVideoItem().setPosition(i);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Flips is_favored between 0 and 1 for each type 17 model whose video id matches. No row is
	 * notified, so the change shows the next time the row binds.
	 */
	private void changeLikeDataByVideoId(String videoId){
		if(mAdapter != null ){
			List<ShortVideoModel> shortVideoModels = mAdapter.getData();
			if(shortVideoModels != null && shortVideoModels.size() > 0) {
				for (int i = 0; i < shortVideoModels.size(); i++) {
					ShortVideoModel model = shortVideoModels.get(i);
					if(model.getType() == 17
							&& model.getShortVideoItem() != null && model.getShortVideoItem().getShortVideo() != null){
						ShortVideo shortVideo = model.getShortVideoItem().getShortVideo();
						if(shortVideo.getSvideo_info() != null){
							CourseVideo courseVideo = shortVideo.getSvideo_info();
							if(TextUtils.equals(courseVideo.getVideo_id(),videoId)){
								int is_favored = courseVideo.getIs_favored() == 0 ? 1 : 0;
								model.getShortVideoItem().getShortVideo().getSvideo_info().setIs_favored(is_favored);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the API service, the callbacks, the single reusable player view and the hint handler.
	 * It subscribes the bus receiver for this fragment's lifetime, and reads the week id only in
	 * weekly mode.
	 */
	@Override
	protected void initData() {
		super.initData();
		mCourseCallBack = new CourseCallBack();
		mShortVideoRequestApi = HttpRestManager.getInstance()
											.createService(ShortVideoApi.class);
		mRequestResult = new EmptyResultCallback();
		mShortVideoView = new ShortVideoView(mContext);
		mListener = new ShortVideoListener();
		mHandler = new ShareNoticeHandler(this);
		mShortVideoView.setPageId(getActivityPageViewId());
		RxBus.getInstance().subscribeIntent(new ActionReceiver().bindComponent(this));
		if(type == TYPE_WEEK_KNOWLEDGE_LIST){
			weekId = getArguments().getString(WEEK_ID);
		}

	}

	/**
	 * A refresh rebuilds the rows, so the player is detached before loading starts.
	 */
	@Override
	protected void onRefreshViewStartLoad() {
		super.onRefreshViewStartLoad();
		removeVideoView();
	}

	/**
	 * Collect and history modes get an empty-state message and image. The other modes get null.
	 */
	@Override
	protected void bindData() {
		super.bindData();
		if(type == TYPE_COLLECT){
			errorData = new ErrorData("你还没有收藏过内容","遇到好的内容记得收藏",R.mipmap.no_collect_default);
		} else if(type == TYPE_WATCH_HISTORY){
			errorData = new ErrorData("你还没有观看记录","",R.mipmap.no_collect_default);
		} else {
			errorData = null;
		}
	}

	@Override
	public ErrorData getErrorData() {
		return errorData;
	}

	/**
	 * Only the weekly list gets a header. It starts hidden until refreshHeader finds lead words.
	 */
	@Override
	protected View createHeader() {
		if(type == TYPE_WEEK_KNOWLEDGE_LIST){
			mWeeklyEssenceLeadView = new WeeklyEssenceLeadView(mContext);
			mWeeklyEssenceLeadView.setVisibility(View.GONE);
			return mWeeklyEssenceLeadView;
		}
		return super.createHeader();
	}

	/**
	 * Returns 1 for the weekly list and 4 for every other type. The base class interprets these
	 * codes.
	 */
	@Override
	protected int setRefreshAndLoadType() {
		if(type == TYPE_WEEK_KNOWLEDGE_LIST){
			return 1;
		} else {
			return 4;
		}
	}

	@Override
	protected void bindListener() {
		super.bindListener();
		mRecyclerView.addOnScrollListener(mListener);
		mShortVideoView.setShortVideoViewEvent(mListener);
	}

	/**
	 * Wraps each fetched video as a type 17 model appended after the existing rows. Positions
	 * continue from getItemCount() - 1: with 11 adapter items, the new videos get 10, 11, 12. The
	 * share word comes from the share info kept by the last refresh.
	 */
	@Override
	protected List<ShortVideoModel> buildLoadItemData(ShortVideoList response) {
		List<ShortVideoModel> items = new ArrayList<>();
		int size = response.getSvideo_list().size();
		for (int i = 0; i < size; i++) {
			ShortVideoItem shortVideoItem = new ShortVideoItem();
			shortVideoItem.setShortVideo(response.getSvideo_list().get(i));
			shortVideoItem.setShowDivider(true);
			shortVideoItem.setPosition(mAdapter.getItemCount() - 1 + items.size());
			shortVideoItem.setPageType(type);
			shortVideoItem.setWeekId(weekId);
			if(mShortVideoShareInfo != null){
				shortVideoItem.setShareWord(mShortVideoShareInfo.getHead_non_shared());
			}
			ShortVideoHelper.markShortVideo(shortVideoItem);
			if (type == TYPE_KNOWLEDGE_LIST) {
				addToDataCache(items.size() + 1,response.getSvideo_request_id(), response.getSvideo_list().get(i));
			}
			ShortVideoModel model = new ShortVideoModel();
			model.setType(17);
			model.setShortVideoItem(shortVideoItem);
			items.add(model);
		}
		return items;
	}

	/**
	 * Replaces the cache and stores the share info before the loop, so every new item gets the
	 * current share word. For the knowledge list, it also resets the recommend records before
	 * re-adding them. Positions run 0 to n-1 because the list starts over.
	 */
	@Override
	protected List<ShortVideoModel> buildRefreshItemData(ShortVideoList response) {
		if(cache == null){
			cache = new ArrayList<>();
		}
		cache.clear();
		cache.addAll(response.getSvideo_list());
		isShouldUploadFirstData = true;
		mShortVideoShareInfo = response.getShare_info();
		if(type == TYPE_KNOWLEDGE_LIST) {
			CourseRecommendCache.resetRecommendList();
		}
		List<ShortVideoModel> items = new ArrayList<>();
		int size = response.getSvideo_list().size();
		for (int i = 0; i < size; i++) {
			ShortVideoItem shortVideoItem = new ShortVideoItem();
			shortVideoItem.setShortVideo(response.getSvideo_list().get(i));
			shortVideoItem.setShowDivider(true);
			shortVideoItem.setPosition(i);
			shortVideoItem.setWeekId(weekId);
			shortVideoItem.setPageType(type);
			if(mShortVideoShareInfo != null){
				shortVideoItem.setShareWord(mShortVideoShareInfo.getHead_non_shared());
			}
			ShortVideoHelper.markShortVideo(shortVideoItem);
			if (type == TYPE_KNOWLEDGE_LIST) {
				addToDataCache(items.size() + 1,response.getSvideo_request_id(), response.getSvideo_list().get(i));
			}
			ShortVideoModel model = new ShortVideoModel();
			model.setType(17);
			model.setShortVideoItem(shortVideoItem);
			items.add(model);
		}
		// Called after the items are built. It needs the same response's lead words.
		refreshHeader(response);
		return items;
	}

	/**
	 * Shows the weekly header only when the lead words are non-empty. This code never hides the
	 * header again once it is visible.
	 */
	private void refreshHeader(ShortVideoList response) {
		if(type == TYPE_WEEK_KNOWLEDGE_LIST && mWeeklyEssenceLeadView != null) {
			if(response !=null && !TextUtils.isEmpty(response.getLead_words())) {
				mWeeklyEssenceLeadView.setLeadWords(response.getLead_words(),response.getLead_sub_words());
				mWeeklyEssenceLeadView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Row actions from the adapter all land in mCourseCallBack.
	 */
	@Override
	protected ShortVideoAdapter getAdapter() {
		return new ShortVideoAdapter(mCourseCallBack);
	}

	/**
	 * refreshAction goes to the server as a string parameter. The weekly request ignores it and
	 * sends the week id. An unknown type yields null.
	 */
	@Override
	protected Flowable<HttpResult<ShortVideoList>> observableProvider(int refreshAction, String[] para) {
		if(type == TYPE_COLLECT) {
			return mShortVideoRequestApi.fetchCollectList(String.valueOf(refreshAction));
		} else if(type == TYPE_WATCH_HISTORY){
			return mShortVideoRequestApi.fetchWatchHistory(String.valueOf(refreshAction));
		} else if(type == TYPE_KNOWLEDGE_LIST) {
			return mShortVideoRequestApi.fetchMoreShortVideos(String.valueOf(refreshAction));
		} else if(type == TYPE_WEEK_KNOWLEDGE_LIST){
			return mShortVideoRequestApi.fetchWeeklyEssence(weekId);
		}
		return null;
	}

	/**
	 * Handles messages for the parent fragment. HIDE_SHARE_NOTICE hides the last share text view
	 * given to playShortVideo.
	 */
	private static class ShareNoticeHandler extends WeakFragmentHandler<ShortVideoFragment>{
		public ShareNoticeHandler(ShortVideoFragment parent) {
			super(parent);
		}

		@Override
		protected void onMessageExecute(ShortVideoFragment parent, Message msg) {
			if (msg.what == HIDE_SHARE_NOTICE && parent.textShare != null){
				parent.textShare.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shared result callback for the mark and collect requests. Both outcomes are ignored, so
	 * local flags already changed are not rolled back when a request fails.
	 */
	private class EmptyResultCallback extends HttpCallback<EmptNetData> {

		@Override
		public void onSuccess(int reqId, EmptNetData response) {
		}

		@Override
		public void onFail(int reqId, Throwable throwable) {
		}

	}

	/**
	 * Receives the adapter's row actions: play, open a link, rate, un-hide and collect.
	 */
	private class CourseCallBack implements IKnowledge {
		private  ItemListDialogFragment mShareDialogFragment;
		@Override
		public void playShortVideo(ShortVideoItem shortVideoItem,TextView textShare) {
			if(shortVideoItem != null) {
				ShortVideoFragment.this.textShare = textShare;
				if(type == TYPE_KNOWLEDGE_LIST) {
					playDataPoint(shortVideoItem);
				}
				removeVideoView();
				RelativeLayout rl = mLinearLayoutManager.findViewByPosition(shortVideoItem.getPosition() + mAdapter.getHeaderLayoutCount())
						.findViewById(R.id.layout_item_course_svideo_play);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				rl.addView(mShortVideoView,params);
				mShortVideoView.setPosition(shortVideoItem.getPosition());
				mShortVideoView.setData(shortVideoItem);
				mShortVideoView.playCurrent();
				ShortVideoHelper.addVideoId(shortVideoItem);
			}
		}

		/**
		 * Parses a non-empty url and hands it to Router. An empty url does nothing.
		 */
		@Override
		public void onCourseClicked(String url, String type, int index) {
			if(!TextUtils.isEmpty(url)) {
				Uri targetUri = Uri.parse(url);
				Router.getInstance().build(targetUri).navigation(mContext);
			}
		}

		@Override
		public void showSVideoRate(String videoId, int position,ShortVideoItem item,ImageView image) {
			ratePosition = position;
			imageCollect = image;
			// 评价
			mShareDialogFragment = ItemListDialogFragment.newInstance(mShortVideoShareInfo,item);
			if(mShareDialogFragment.isCancelable()) {
				mShareDialogFragment.show(getChildFragmentManager(), "ItemListDialogFragment");
			}
		}

		@Override
		public void reShowSVideo(String videoId, int position) {
			SVideoMark sVideoMark = new SVideoMark();
			sVideoMark.setVideo_id(videoId);
			sVideoMark.setReason(0);
			HttpResultMerger.subscribeWithCallback(mShortVideoRequestApi.markShortVideo(sVideoMark)
					,mRequestResult.bindLifeCycle(ShortVideoFragment.this));
			if(mAdapter != null){
				List<ShortVideoModel> shortVideoModels = mAdapter.getData();
				if(shortVideoModels != null && shortVideoModels.size() > 0
						&& position >= 0 && position < shortVideoModels.size()){
					if(shortVideoModels.get(position) != null && shortVideoModels.get(position).getType() == 18){
						shortVideoModels.get(position).setType(17);
						if(mAdapter != null){
							mAdapter.notifyItemChanged(position+mAdapter.getHeaderLayoutCount());
						}
					}
				}
			}
		}

		@Override
		public void collect(String videoId,ImageView image) {
			imageCollect = image;
			if(!TextUtils.isEmpty(videoId)){
				List<ShortVideoModel> shortVideoModels = mAdapter.getData();
				String collectState = "";
				if(shortVideoModels != null && shortVideoModels.size() > 0) {
					for (int i = 0; i < shortVideoModels.size(); i++) {
						ShortVideoModel model = shortVideoModels.get(i);
						if (model.getType() == 17
								&& model.getShortVideoItem() != null && model.getShortVideoItem().getShortVideo() != null) {
							ShortVideo shortVideo = model.getShortVideoItem().getShortVideo();
							if (shortVideo.getSvideo_info() != null) {
								CourseVideo courseVideo = shortVideo.getSvideo_info();
								if (TextUtils.equals(courseVideo.getVideo_id(), videoId)) {
									collectState = String.valueOf(courseVideo.getIs_collected());
								}
							}
						}
					}
				}
				// The local toggle happens before the request. isNotify is false because the icon
				// was already updated through imageCollect.
				changeCollectState(videoId,false);
				ShortVideoCollectPost collect = new ShortVideoCollectPost();
				collect.setVideo_id(videoId);
				collect.setIs_cancel(collectState);
				HttpResultMerger.subscribeWithCallback(mShortVideoRequestApi.collectShortVideo(collect)
						,mRequestResult.bindLifeCycle(ShortVideoFragment.this.getActivity()));

				// Tells other pages about the change. The page extra makes instances of this class
				// skip it.
				Intent intent = new Intent(RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT);
				Bundle mBundle = new Bundle();
				mBundle.putString("video_id",videoId);
				mBundle.putString("page",ShortVideoFragment.class.getName());
				intent.putExtras(mBundle);
				RxBus.getInstance().post(intent);
				if(TextUtils.equals("1",collectState)){
					ToastUtils.showShort("取消收藏");
				}else {
					ToastUtils.showShort("已收藏");
				}
			}
		}
	}

	@Override
	public void removeVideoView() {
		if(mShortVideoView != null) {
			mShortVideoView.setPosition(-1);
			mShortVideoView.reportPlayStop();
			if (mShortVideoView.getParent() != null) {
				ViewParent parent = mShortVideoView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(mShortVideoView);
				}
			}
			mShortVideoView.releasePlayer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		removeVideoView();
	}

	/**
	 * Both page finish and destroy call release2 on the player view. removeVideoView only calls
	 * releasePlayer.
	 */
	@Override
	public void onPageFinish() {
		super.onPageFinish();
		if(mShortVideoView != null){
			mShortVideoView.release2();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mShortVideoView != null){
			mShortVideoView.release2();
		}
	}

	/**
	 * Logs a click record for the video. The request id is looked up from CourseRecommendCache by
	 * video id, and an empty id is used when item data is missing.
	 */
	private void playDataPoint(ShortVideoItem shortVideoItem){
		String videoId = "";
		if(shortVideoItem != null
				&& shortVideoItem.getShortVideo() != null
				&& shortVideoItem.getShortVideo().getSvideo_info() != null) {
			videoId =  shortVideoItem.getShortVideo().getSvideo_info().getVideo_id();
		}
		CourseRecommendLogger.getInstance().saveRecommendRecord(CourseRecommendCache.getRequestIdByCourse(videoId),videoId,
				"knowledge_list_page","click",
				"knowledge_list");
	}

	/**
	 * Scroll listener on the list and event sink of the player view. bindListener wires both
	 * roles.
	 */
	private class ShortVideoListener extends RecyclerView.OnScrollListener implements ShortVideoView.ShortVideoViewEvent{
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if(mLinearLayoutManager != null) {
				if (mShortVideoView != null) {
					// Visible positions minus the header count, to match the data index passed to
					// setPosition. The player is removed only while it is attached.
					int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition()
											- mAdapter.getHeaderLayoutCount();
					int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition()
											- mAdapter.getHeaderLayoutCount();
					if (!mShortVideoView.isPositionInRange(firstPosition, lastPosition)) {
						if (mShortVideoView.getParent() != null) {
							removeVideoView();
						}
					}
				}
				if(type == TYPE_KNOWLEDGE_LIST) {
					// Marks fully visible rows as viewed for recommend tracking. firstItem is
					// clamped to 0 because a visible header makes it negative.
					int firstItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
											- mAdapter.getHeaderLayoutCount();
					int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
					CourseRecommendCache.markViewed(firstItem<0?0:firstItem,lastItem);
				}
			}
		}

		@Override
		public void onRequestClose() {
			removeVideoView();
		}

		@Override
		public void onFinish() {
			//播放完毕，提示分享
			if(textShare != null) {
				if(!AppPrefs.getInstance().isShortVideoShareNotice()){
					AppPrefs.getInstance().setShortVideoShareNotice(true);
					if(mShortVideoShareInfo!=null && !TextUtils.isEmpty(mShortVideoShareInfo.getHead_non_shared())){
						textShare.setVisibility(View.VISIBLE);
					}
					mHandler.sendEmptyMessageDelayed(HIDE_SHARE_NOTICE,9000);
				}
			}
		}
	}
}
