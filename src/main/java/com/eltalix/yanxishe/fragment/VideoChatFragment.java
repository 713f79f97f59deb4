/*
 * Runs the chat panel of a live course: it chooses a RongCloud chat room, connects, joins it and
 * turns incoming JSON text messages into list rows, marquee notices, reward animations, gift-box
 * state or host callbacks. bindData asks the server for gift info and class-room info.
 * ClassChatRoomCallBack picks currChatRoomId and requests a token, and the token reply leads to
 * rongCloudConnect. ConnectListener then calls onConnectedSuccess, which builds the list and joins
 * the room, and onJoinSuccess reports the join to the server two seconds later. That server reply
 * sets the time cutoff and replays history. SDK callbacks and timer ticks reach the UI through
 * MyHandler, and a room switch quits first so QuitListener can rejoin when isNeedSwitch is set.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.GiftListActivity;
import com.eltalix.yanxishe.activity.GoodWordActivity;
import com.eltalix.yanxishe.activity.QuestionHistoryActivity;
import com.eltalix.yanxishe.activity.dialog.GiftActivity;
import com.eltalix.yanxishe.adapter.VideoChatAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.dialog.ChatSwitchDialog;
import com.eltalix.yanxishe.dialog.SummaryDialog;
import com.eltalix.yanxishe.entity.Chat;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Gift;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.content.GiftContent;
import com.eltalix.yanxishe.entity.content.GiftResultContent;
import com.eltalix.yanxishe.entity.content.JoinChatRoomInfoContent;
import com.eltalix.yanxishe.entity.content.RongCloudTokenContent;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.entity.local.RichText;
import com.eltalix.yanxishe.entity.post.JoinChatRoom;
import com.eltalix.yanxishe.modules.chat.api.ChatApiService;
import com.eltalix.yanxishe.modules.chat.entity.ClassChatRoomBean;
import com.eltalix.yanxishe.resthttpclient.HttpRestManager;
import com.eltalix.yanxishe.resthttpclient.HttpResult;
import com.eltalix.yanxishe.resthttpclient.HttpRxCom;
import com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ProcessUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.LoadingView;
import com.eltalix.yanxishe.widget.MarqueeTextView;
import com.eltalix.yanxishe.widget.RewardView;

import io.reactivex.Flowable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class VideoChatFragment extends AbsBaseFragment {
	/**
	 * Message codes handled by MyHandler; NOTICE_RECEIVE_QUESTION is used only as a request action
	 * code, never as a handler message.
	 */
	public static final int HANDLE_CHAT_MESSAGE = 1;
	public static final int SHOW_REWARD = 2;
	public static final int HIDE_NOTICE = 3;
	public static final int JOIN_CHAT_ROOM_SUCCESSFUL = 4;
	public static final int ADD_TO_LIST = 5;
	public static final int SET_TIME = 6;
	public static final int NOTICE_RECEIVE_QUESTION = 7;

	/**
	 * Offset from the list size to the last index, used to tell whether the newest row is visible.
	 */
	private final static int LAST_MESSAGE_COUNT = 1;
	/**
	 * How long a type 3 notice stays in the marquee, in milliseconds (30 seconds).
	 */
	private static final int NOTICE_SHOW_TIME = 30000;

	/**
	 * Action codes passed to mRequestFactory and matched again in onSuccess and onError;
	 * JOIN_CHAT_ROOM is also passed as the int argument of RongIMClient.joinChatRoom.
	 */
	public static final int JOIN_CHAT_ROOM = 1;
	public static final int GET_GIFT_INFO = 3;
	public static final int GET_GIFT = 4;
	public static final int GET_RONG_CLOUD_TOKEN = 2;

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	private Button buttonSend;
	private EditText mEditText;
	private MyHandler mHandler;
	private List<Chat> list;
	private ConnectListener mConnectListener;
	private JoinListener mJoinListener;
	private CallBackListener mListener;
	private VideoChatAdapter mAdapter;
	/**
	 * Room targeted by join, send and quit; it is set before joinChatRoom runs, including during a
	 * switch.
	 */
	private String currChatRoomId;
	/**
	 * True only from onJoinSuccess until quitChatRoom or onQuitSuccess. While false, chat rows are
	 * dropped, incoming messages are ignored and sending is refused.
	 */
	private boolean isJoinChatRoom = false;
	/**
	 * Cleared when the user scrolls up, and set again by sending, by the jump button or by
	 * reaching the last row while idle.
	 */
	private boolean isAutoScroll = true;
	/**
	 * Set in onResume and cleared in onStop; it is only read as a string in the received-question
	 * report.
	 */
	private int foreground = 1; // 1在前台；0在后台
	/**
	 * While true, setGift does not overwrite or hide the marquee. HIDE_NOTICE clears it and
	 * restores giftMessage.
	 */
	private boolean isShowingNotice = false;
	private MarqueeTextView textMarquee;
	/**
	 * Plain-text gift roll tips kept so the marquee can return to them after a notice expires; an
	 * empty string means hide the marquee.
	 */
	private String giftMessage;
	private RewardView mRewardView1, mRewardView2;
	private Animation mAnimation1, mAnimation2;
	private MyAnimationListener mAnimationListener1, mAnimationListener2;
	private LoadingView mLoadingView;
	/**
	 * Failed join attempts; onJoinError gives up at 10, and only onConnectedSuccess resets it to
	 * 0.
	 */
	private int tryCount;
	/**
	 * Created lazily and holds reward chats that arrived while both reward views were busy. Each
	 * finished animation takes one from the front.
	 */
	private List<Chat> rewardList;
	private Button buttonScroll;
	/**
	 * Non-null while the gift countdown runs; setGift starts it only when it is null, so two
	 * countdowns never run at once.
	 */
	private Timer mTimer;
	private RelativeLayout layoutGift;
	private ImageView imageGift;
	private TextView textGiftTime;
	private Gift mGift;
	private CourseDetail mCourseDetail;
	private InputMethodManager manager;
	private Chat currMessage;
	private VideoChatEvent mChatEvent;
	private QuitListener mQuitListener;
	// 只处理在该时间之后发送的消息
	private long time;
	private RelativeLayout layoutSwitch;
	private ImageView imagePublic, imageClass;
	private ChatSwitchDialog mChatSwitchDialog;
	private boolean isInPublic = true;
	private String publicChatRoomId, classChatRoomId;
	/**
	 * Set when a switch must quit the old room first; the quit callbacks clear it and join the new
	 * room.
	 */
	private boolean isNeedSwitch = false;
	private ChatApiService mApi;
	private CallBackBinder mClassChatRoomCallBack;
	private SummaryDialog mSummaryDialog;
	/**
	 * Set on connect success and cleared only when onQuitSuccess logs out. It also stops
	 * getRongCloudToken from asking again while connected.
	 */
	private boolean isRongCloudConnected = false;
	private RongCloudListener mRongCloudListener;
	/**
	 * Busy flags for the two reward slots; showRewardView sets them and MyAnimationListener clears
	 * them when each animation ends.
	 */
	private boolean isAnim1Running = false;
	private boolean isAnim2Running = false;

	public void setChatEvent(VideoChatEvent mChatEvent) {
		this.mChatEvent = mChatEvent;
	}

	/**
	 * Leaves mCourseDetail null, so bindData starts no requests and the chat never connects.
	 */
	public VideoChatFragment() {
	}

	public VideoChatFragment(CourseDetail courseDetail) {
		this.mCourseDetail = courseDetail;
	}

	@Override
	public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated without a parent; the base fragment attaches the returned view.
		return inflater.inflate(R.layout.fragment_video_chat, null);
	}

	@Override
	public void initView(View mRootView) {
		mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_video_chat);
		mEditText = (EditText) mRootView.findViewById(R.id.edit_video_chat);
		buttonSend = (Button) mRootView.findViewById(R.id.button_video_chat_send);
		textMarquee = (MarqueeTextView) mRootView.findViewById(R.id.text_video_chat_marquee);
		mRewardView1 = (RewardView) mRootView.findViewById(R.id.rewardview_video_chat1);
		mRewardView2 = (RewardView) mRootView.findViewById(R.id.rewardview_video_chat2);
		mLoadingView = (LoadingView) mRootView.findViewById(R.id.loading_video_chat);
		buttonScroll = (Button) mRootView.findViewById(R.id.button_video_chat_scroll);
		layoutGift = (RelativeLayout) mRootView.findViewById(R.id.layout_video_chat_gift);
		imageGift = (ImageView) mRootView.findViewById(R.id.image_video_chat_gift);
		textGiftTime = (TextView) mRootView.findViewById(R.id.text_video_chat_gift_time);
		layoutSwitch = (RelativeLayout) mRootView.findViewById(R.id.layout_video_chat_switch);
		imagePublic = (ImageView) mRootView.findViewById(R.id.image_video_chat_public);
		imageClass = (ImageView) mRootView.findViewById(R.id.image_video_chat_class);
	}

	@Override
	public void initData() {
		// Creates every listener and the handler here so bindListener and bindData can use them.
		// ClassChatRoomCallBack is bound to this fragment's lifecycle.
		manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mListener = new CallBackListener();
		mConnectListener = new ConnectListener(this);
		mJoinListener = new JoinListener(this);
		mQuitListener = new QuitListener(this);
		mRongCloudListener = new RongCloudListener();
		mHandler = new MyHandler(this);
		mClassChatRoomCallBack = new ClassChatRoomCallBack().bindLifeCycle(this);
		mApi = HttpRestManager.getInstance().create(ChatApiService.class);
		initAnimation();
	}

	@Override
	public void bindData() {
		// Both requests need the course id, so nothing is loaded when the fragment has no course
		// detail. The class-room reply decides which room to join.
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		if (mCourseDetail != null) {
			publicChatRoomId = mCourseDetail.getChat_room_id();
			getGift();
			mLoadingView.setText("正在加入聊天室");
			Flowable<HttpResult<ClassChatRoomBean>> mFlowable = mApi.getClassChatRoom(mCourseDetail
					.getCourse_meta().getCourse_id());
			HttpRxCom.doApi(mFlowable, mClassChatRoomCallBack);
		}
	}

	@Override
	public void bindListener() {
		mEditText.setOnEditorActionListener(mListener);
		buttonSend.setOnClickListener(mListener);
		// The receive listener is process-wide in the SDK; onDestroy sets it back to null so
		// messages stop reaching this fragment.
		RongIMClient.setOnReceiveMessageListener(mRongCloudListener);
		mRecyclerView.setOnTouchListener(mListener);
		mRecyclerView.addOnScrollListener(mListener);
		buttonScroll.setOnClickListener(mListener);
		mEditText.addTextChangedListener(mListener);
		layoutGift.setOnClickListener(mListener);
		layoutSwitch.setOnClickListener(mListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reported as "1" in the received-question request.
		foreground = 1;
	}

	/**
	 * Jumps without animation, turns auto-scroll back on and hides the jump button.
	 */
	private void scrollList(int position) {
		buttonScroll.setVisibility(View.GONE);
		isAutoScroll = true;
		mRecyclerView.scrollToPosition(position);
	}

	@Override
	public void onPause() {
		// Clears focus before pausing; both reward views are hidden, but their busy flags keep
		// their values.
		mEditText.clearFocus();
		super.onPause();
		if (mRewardView1 != null) {
			mRewardView1.setVisibility(View.GONE);
		}
		if (mRewardView2 != null) {
			mRewardView2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		foreground = 0;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Dismisses dialogs, then quits the room if it is joined. A quit that is not part of a
		// switch also logs out of RongCloud in onQuitSuccess. The timer is cancelled so no
		// SET_TIME messages are posted after destruction.
		if (mSummaryDialog != null) {
			mSummaryDialog.disMiss();
		}
		if (mChatSwitchDialog != null) {
			mChatSwitchDialog.disMiss();
		}
		if (isJoinChatRoom) {
			quitChatRoom(currChatRoomId);
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		RongIMClient.setOnReceiveMessageListener(null);
		super.onDestroy();
	}

	@Override
	public void onSuccess(String json, Map<String, String> headers, String url, int actionCode) {
		super.onSuccess(json, headers, url, actionCode);
		switch (actionCode) {
		case JOIN_CHAT_ROOM:
			// JOIN_CHAT_ROOM is the server reply to pushJoinRoom. It starts the host loop, sets
			// the cutoff to the server time (or the local clock when that is 0) and replays
			// message_list through decodeMessageByType. isJoinChatRoom is already true here, so
			// the replayed chat rows are shown.
			JoinChatRoomInfoContent joinChatRoomInfo = mGsonUtils.handleResult(json, JoinChatRoomInfoContent.class);
			if (mChatEvent != null) {
				mChatEvent.onStartLoop();
			}
			if (joinChatRoomInfo != null && joinChatRoomInfo.getData() != null) {
				if (joinChatRoomInfo.getData().getServer_time() != 0) {
					time = joinChatRoomInfo.getData().getServer_time();
				} else {
					time = System.currentTimeMillis();
				}
				if (joinChatRoomInfo.getData().getMessage_list() != null) {
					for (Chat mChat : joinChatRoomInfo.getData().getMessage_list()) {
						decodeMessageByType(mChat);
					}
				}
				// A value of "yes" turns the room slides on and passes their URL, and "no" turns
				// them off; any other value leaves the host state unchanged.
				if (joinChatRoomInfo.getData().getUse_room_ppt().equals("yes")) {

					if (mChatEvent != null) {
						mChatEvent.onStateChange(true);
						mChatEvent.onUrlGet(joinChatRoomInfo.getData().getPpt_url());
					}
				} else if (joinChatRoomInfo.getData().getUse_room_ppt().equals("no")) {

					if (mChatEvent != null) {
						mChatEvent.onStateChange(false);
					}
				}
			} else {
				if (mChatEvent != null) {
					mChatEvent.onStateChange(false);
				}
				time = System.currentTimeMillis();
			}
			break;

		case GET_RONG_CLOUD_TOKEN:
			RongCloudTokenContent mRongCloudTokenContent = mGsonUtils.handleResult(json, RongCloudTokenContent.class);
			if (mRongCloudTokenContent != null && mRongCloudTokenContent.getRongcloud_token() != null) {
				rongCloudConnect(mRongCloudTokenContent.getRongcloud_token());
			}
			break;

		case GET_GIFT_INFO:
			GiftContent mChestContent = mGsonUtils.handleResult(json, GiftContent.class);
			if (mChestContent != null && mChestContent.getChest_info() != null) {
				mGift = mChestContent.getChest_info();
				setGift();
			}
			break;
		case GET_GIFT:
			// Picks the result type for GiftActivity: 3 when has_no_reward is 1, 2 when there is
			// no prize info, otherwise 1 with the prize attached. mGift is the chest that was
			// clicked in onClick.
			GiftResultContent mGiftResultContent = mGsonUtils.handleResult(json, GiftResultContent.class);
			if (mGiftResultContent != null && mGiftResultContent.getRob_result() != null) {
				Bundle mBundle = new Bundle();
				if (mGiftResultContent.getRob_result().getHas_no_reward() == 1) {
					mBundle.putInt("type", 3);
					mBundle.putInt("id", mGift.getChest_id());
				} else {
					if (mGiftResultContent.getRob_result().getPrize_info() == null) {
						mBundle.putInt("type", 2);
						mBundle.putInt("id", mGift.getChest_id());
					} else {
						mBundle.putInt("type", 1);
						mBundle.putInt("id", mGift.getChest_id());
						mBundle.putSerializable("gift", mGiftResultContent.getRob_result().getPrize_info());
					}
				}
				startNewActivity(GiftActivity.class, false, mBundle);
			}
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionCode) {
		super.onError(errorMsg, url, actionCode);
		switch (actionCode) {
		case JOIN_CHAT_ROOM:
			if (mChatEvent != null) {
				mChatEvent.onStartLoop();
			}
			time = System.currentTimeMillis();
			break;
		}
	}

	/**
	 * Asks for a token only for a logged-in user who is not yet connected or joined.
	 * ConnectListener also calls this on connect failure, so each failed connect leads to a fresh
	 * token and a new connect.
	 */
	private void getRongCloudToken() {
		if (mSp.getUserid(mContext) != null && !TextUtils.isEmpty(mSp.getUserid(mContext))
				&& !isRongCloudConnected && !isJoinChatRoom) {
			mRequestFactory.getRongCloudToken(this, GET_RONG_CLOUD_TOKEN);
		}
	}

	/**
	 * Connects only when the current process name equals the package name, so the app's main
	 * process is the only one that connects.
	 */
	private void rongCloudConnect(String rongCloudToken) {
		if (mContext.getApplicationInfo().packageName.equals(ProcessUtils.getCurProcessName())) {
			RongIMClient.connect(rongCloudToken, mConnectListener);
		}
	}

	/**
	 * A null or empty room id means no join is attempted and JoinListener never fires.
	 */
	private void joinChatRoom() {
		if (currChatRoomId != null && !TextUtils.isEmpty(currChatRoomId)) {
			RongIMClient.getInstance().joinChatRoom(currChatRoomId, JOIN_CHAT_ROOM, mJoinListener);
		}
	}

	/**
	 * The flag is cleared before the asynchronous quit, so messages arriving during the quit are
	 * already ignored.
	 */
	private void quitChatRoom(String roomId) {
		isJoinChatRoom = false;
		RongIMClient.getInstance().quitChatRoom(roomId, mQuitListener);
	}

	/**
	 * Adds the common post fields first, then the room and course ids. The reply comes back to
	 * onSuccess as JOIN_CHAT_ROOM, and mCourseDetail must be non-null.
	 */
	private void pushJoinRoom() {
		JoinChatRoom mJoinChatRoom = new JoinChatRoom();
		HttpUtils.addToPost(mJoinChatRoom, mContext);
		mJoinChatRoom.setChat_room_id(currChatRoomId);
		mJoinChatRoom.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
		mRequestFactory.postJoinChatRoom(this, mJoinChatRoom, JOIN_CHAT_ROOM);
	}

	/**
	 * Rejects only null or zero-length text, so a message of spaces still passes.
	 */
	private boolean checkInput(String mTemp) {
		return !TextUtils.isEmpty(mTemp);
	}

	/**
	 * Runs on the handler thread for live and echoed messages, and directly for history replayed
	 * in onSuccess. Types are matched in order, and any type not listed is ignored.
	 */
	private void decodeMessageByType(Chat mChat) {
		if (mChat.getType() == 3) {
			// Type 3 marquee notice. Removing the pending HIDE_NOTICE gives each new notice a full
			// 30 seconds; two notices 10 seconds apart stay up until 40 seconds.
			String sysNotice = "#公告#" + mChat.getContent();
			textMarquee.setVisibility(View.VISIBLE);
			textMarquee.setText(sysNotice);
			isShowingNotice = true;
			mHandler.removeMessages(HIDE_NOTICE);
			mHandler.sendEmptyMessageDelayed(HIDE_NOTICE, NOTICE_SHOW_TIME);
		} else if (mChat.getType() == 16) {
			// Shown at once when either slot is free; with both busy the chat is queued and later
			// posted by MyAnimationListener.
			if (!isAnim1Running || !isAnim2Running) {
				showRewardView(mChat);
			} else {
				if (rewardList == null) {
					rewardList = new ArrayList<Chat>();
				}
				rewardList.add(mChat);
			}
		} else if (mChat.getType() == 7) {
			// A chest update replaces the current gift and redraws the gift box.
			if (mChat.getChest_info() != null) {
				mGift = mChat.getChest_info();
				setGift();
			}
		} else if (mChat.getType() == 14) {
			// A vote question is wrapped in a bundle and broadcast.
			if (mChat.getVote_issue() != null) {
				UAUtils.liveVote();
				Question mQuestion = mChat.getVote_issue();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("question", mQuestion);
				BroadcastUtils.receiveQuestion(mBundle);
			}
		} else if (mChat.getType() == 15) {
			// A vote result is wrapped as ChooseResult and broadcast.
			if (mChat.getVote_answer() != null) {
				UAUtils.liveVoteResult();
				ChooseResult mEntity = new ChooseResult();
				mEntity.setAnswer_stat(mChat.getVote_answer());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("result", mEntity);
				BroadcastUtils.showResult(mBundle);
			}
		} else if (mChat.getType() == 20) {
			// ppt推动切换
			if (mChatEvent != null) {
				mChatEvent.onUrlGet(mChat.getPpt_url());
			}
		} else if (mChat.getType() == 22) {
			if (mChatEvent != null) {
				mChatEvent.onShowLetter();
			}
		} else if (mChat.getType() == 1 || mChat.getType() == 2 || mChat.getType() == 17
				|| mChat.getType() == 18 || mChat.getType() == 19 || mChat.getType() == 21) {
			// Chat-like types are added to the list and passed to the host, but only while joined;
			// otherwise they are dropped.
			if (isJoinChatRoom) {
				addToListView(mChat);
				if (mChatEvent != null) {
					mChatEvent.onDanMuReceived(mChat);
				}
			}
		}
	}

	/**
	 * Needs the list and adapter made in onConnectedSuccess. When auto-scroll is off, a new row
	 * shows the jump button instead of moving the view.
	 */
	private void addToListView(Chat mVideoChat) {
		list.add(mVideoChat);
		mAdapter.notifyItemInserted(list.size() - 1);
		if (isAutoScroll) {
			mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, mAdapter.getItemCount() - 1);
		} else {
			buttonScroll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two separate Animation objects let the two reward views run at once. Listener type 0 drives
	 * view 1 and type 1 drives view 2.
	 */
	private void initAnimation() {
		if (mAnimation1 == null) {
			mAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.reward_message);
			mAnimationListener1 = new MyAnimationListener(0);
			mAnimation1.setAnimationListener(mAnimationListener1);
		}
		if (mAnimation2 == null) {
			mAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.reward_message);
			mAnimationListener2 = new MyAnimationListener(1);
			mAnimation2.setAnimationListener(mAnimationListener2);
		}
	}

	/**
	 * Fills the first free slot, marking it busy before the animation starts. With both slots busy
	 * it returns without showing the chat.
	 */
	private void showRewardView(Chat mChat) {
		if (!isAnim1Running) {
			isAnim1Running = true;
			mRewardView1.setData(mChat.getReward_level(), mChat.getName(), mChat.getAction_desc());
			mRewardView1.startAnimation(mAnimation1);
			mRewardView1.setVisibility(View.VISIBLE);
		} else if (!isAnim2Running) {
			isAnim2Running = true;
			mRewardView2.setData(mChat.getReward_level(), mChat.getName(), mChat.getAction_desc());
			mRewardView2.startAnimation(mAnimation2);
			mRewardView2.setVisibility(View.VISIBLE);
		}
	}

	private void getGift() {
		mRequestFactory.getChestInfo(this, new String[] { mCourseDetail.getCourse_meta().getCourse_id() },
				GET_GIFT_INFO);
	}

	/**
	 * Roll tips are split on b tags: bold parts get size 14, the rest size 12. The result is
	 * converted with toString, which keeps only the plain text, and falls back to the raw tips
	 * when parsing returns null.
	 */
	private void setGift() {
		if (mGift.getRoll_tips() != null && !TextUtils.isEmpty(mGift.getRoll_tips())) {
			textMarquee.setVisibility(View.VISIBLE);
			List<RichText> temp = StringUtils.richTextByLabel(mGift.getRoll_tips(), "<b>", "</b>");
			if (temp != null) {
				for (RichText mRichText : temp) {
					if (mRichText.isSpecial()) {
						mRichText.setTextSizeId(R.dimen.text_s_14);
					} else {
						mRichText.setTextSizeId(R.dimen.text_ss_12);
					}
				}
				SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
				if (result != null) {
					giftMessage = result.toString();
				} else {
					giftMessage = mGift.getRoll_tips();
				}

			} else {
				giftMessage = mGift.getRoll_tips();
			}
			if (!isShowingNotice) {
				textMarquee.setText(giftMessage);
			}
		} else {
			giftMessage = "";
			if (!isShowingNotice) {
				textMarquee.setVisibility(View.GONE);
			}
		}
		// State 0 hides the box. State 1 shows the chest image with a countdown, or the draw label
		// when the wait is 0. State 2 shows the winners-list image; any other state leaves the box
		// as it was.
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (mGift.getState() == 0) {
			layoutGift.setVisibility(View.GONE);
		} else if (mGift.getState() == 1) {
			layoutGift.setVisibility(View.VISIBLE);
			mParams.width = ScreenUtils.dpToPx(77);
			mParams.height = ScreenUtils.dpToPx(62);
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageGift.setLayoutParams(mParams);
			imageGift.setBackgroundResource(R.mipmap.gift_box);
			if (mGift.getWait_time() != 0) {
				if (mTimer == null) {
					mTimer = new Timer();
					// Ticks every second from now. With wait_time 3, the ticks show 3, 2 and 1,
					// and the fourth tick finds 0, shows the draw label and cancels.
					mTimer.schedule(new MyTimerTask(), 0, 1000);
				}
			} else {
				textGiftTime.setText("点击抽奖");
			}
		} else if (mGift.getState() == 2) {
			layoutGift.setVisibility(View.VISIBLE);
			mParams.width = ScreenUtils.dpToPx(60);
			mParams.height = ScreenUtils.dpToPx(74);
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageGift.setLayoutParams(mParams);
			imageGift.setBackgroundResource(R.mipmap.gift_list);
			textGiftTime.setText("中奖名单");
		}
	}

	/**
	 * Runs on the handler thread for each SET_TIME tick. It shows the remaining seconds and then
	 * decrements them, so the value shown is the wait before that second.
	 */
	private void setTime() {
		if (mGift.getWait_time() != 0) {
			textGiftTime.setText(ToolUtils.intTime2StringTime(mGift.getWait_time()));
			mGift.setWait_time(mGift.getWait_time() - 1);
		} else {
			textGiftTime.setText("点击抽奖");
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		}

	}

	/**
	 * Clears rows left from any earlier room, then waits two seconds before reporting the join to
	 * the server through JOIN_CHAT_ROOM_SUCCESSFUL.
	 */
	private void onJoinSuccess() {
		LogUtils.myLog("加入聊天室", currChatRoomId);
		isJoinChatRoom = true;
		mLoadingView.setVisibility(View.GONE);
		if (list != null) {
			list.clear();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		mHandler.sendEmptyMessageDelayed(JOIN_CHAT_ROOM_SUCCESSFUL, 2 * 1000);
	}

	/**
	 * Retries at once after each error. Errors 1 to 9 retry, and the 10th shows the toast and
	 * hides the loading view, so there are 10 attempts in total.
	 */
	private void onJoinError() {
		tryCount++;
		if (tryCount < 10) {
			joinChatRoom();
		} else {
			ToastUtils.toastShort("未能加入聊天室，请稍后再试");
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * During a switch, currChatRoomId already holds the new room, so rejoining enters it.
	 * Otherwise a connected client is logged out.
	 */
	private void onQuitSuccess() {
		LogUtils.myLog("退出聊天室");
		isJoinChatRoom = false;
		if (isNeedSwitch) {
			isNeedSwitch = false;
			joinChatRoom();
		} else if (isRongCloudConnected) {
			isRongCloudConnected = false;
			RongIMClient.getInstance().logout();
		}
	}

	@Override
	public void hideKeyboard() {
		if (manager != null) {
			if (mContext != null) {
				if (((AbsBaseActivity) mContext).getCurrentFocus() != null) {
					View mView = ((AbsBaseActivity) mContext).getCurrentFocus();
					if (mView != null) {
						manager.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}
	}

	/**
	 * Checks run in order: empty text, then not joined. The Chat is serialized to JSON inside a
	 * TextMessage, the same form onReceived parses.
	 */
	public void sendMessage(String message) {
		if (!checkInput(message)) {
			ToastUtils.toastShort("内容不能为空");
		} else {
			if (!isJoinChatRoom) {
				ToastUtils.toastShort("您还没有加入聊天室");
			} else {
				isAutoScroll = true;
				currMessage = new Chat();
				currMessage.setName(mSp.getName(mContext));
				currMessage.setContent(message);
				currMessage.setType(1);
				// A new RongCloudListener holds this Chat, so a successful send echoes it back
				// through decodeMessageByType as a type 1 row.
				sendMessage(Conversation.ConversationType.CHATROOM, currChatRoomId,
						TextMessage.obtain(mGsonUtils.entityToJson(currMessage)), new RongCloudListener(currMessage));
				mEditText.setText("");
				hideKeyboard();
			}
		}
	}

	/**
	 * Updates the in-public flag and the icon that shows the current room; it does not join
	 * anything.
	 */
	private void setChatSwitch(boolean isPublic) {
		isInPublic = isPublic;
		if (isPublic) {
			imagePublic.setVisibility(View.VISIBLE);
			imageClass.setVisibility(View.GONE);
		} else {
			imagePublic.setVisibility(View.GONE);
			imageClass.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the retry count, then reuses or creates the shared list and adapter so it survives
	 * reconnects, and then joins currChatRoomId.
	 */
	private void onConnectedSuccess() {
		isRongCloudConnected = true;
		tryCount = 0;
		if (list == null) {
			list = new ArrayList<Chat>();
		}
		list.clear();
		if (mAdapter == null) {
			mAdapter = new VideoChatAdapter(list, mContext);
			mAdapter.setOnNameClicked(mListener);
			mAdapter.setOnItemClicked(mListener);
			mRecyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		joinChatRoom();
	}

	/**
	 * One object serves clicks, editor actions, touches, scrolls, text changes, adapter callbacks
	 * and the switch dialog.
	 */
	private class CallBackListener extends RecyclerView.OnScrollListener
			implements View.OnClickListener, TextView.OnEditorActionListener, View.OnTouchListener,
			VideoChatAdapter.OnNameClicked, TextWatcher, VideoChatAdapter.OnItemClicked, ChatSwitchDialog.OnSwitchClicked {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.button_video_chat_send:
				sendMessage(mEditText.getText().toString());
				break;
			case R.id.layout_video_chat_gift:
				// A ready chest (state 1, wait 0) is marked state 2 before the request, so the box
				// turns into the winners list and later clicks open the list. A chest still
				// counting down ignores clicks.
				if (mGift.getState() == 1) {
					if (mGift.getWait_time() == 0) {
						UAUtils.liveGift();
						mGift.setState(2);
						setGift();
						mRequestFactory.getGift(VideoChatFragment.this,
								new String[] { String.valueOf(mGift.getChest_id()) }, GET_GIFT);
					}
				} else if (mGift.getState() == 2) {
					Bundle mBundle = new Bundle();
					mBundle.putInt("gift", mGift.getChest_id());
					startNewActivity(GiftListActivity.class, false, mBundle);
				}
				break;
			case R.id.button_video_chat_scroll:
				scrollList(list.size() - 1);
				break;
			case R.id.layout_video_chat_switch:
				// The dialog is created once and updated with the current room on each open.
				if (mChatSwitchDialog == null) {
					mChatSwitchDialog = new ChatSwitchDialog(getActivity(), isInPublic);
					mChatSwitchDialog.setOnSwitchClicked(mListener);
				} else {
					mChatSwitchDialog.setInPublic(isInPublic);
				}
				mChatSwitchDialog.show();
				break;
			default:
				break;
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				sendMessage(mEditText.getText().toString());
			}
			return true;
		}

		@Override
		public void onNameClicked(String string, int type) {
			// Type 1 appends "@name " and moves the cursor to the end; other types are ignored.
			if (type == 1) {
				mEditText.setText(mEditText.getText().toString() + "@" + string + " ");
				mEditText.setSelection(mEditText.getText().toString().length());
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false so the RecyclerView still handles the touch and scrolls.
			hideKeyboard();
			return false;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Any upward movement turns off auto-scroll, so new rows stop pulling the view down.
			if (dy < 0) {
				isAutoScroll = false;
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Re-enables auto-scroll when scrolling stops with the last row visible. With 20 rows,
			// the last visible position must be 19.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && list != null && list.size() != 0
					&& mLinearLayoutManager
							.findLastVisibleItemPosition() == list.size() - LAST_MESSAGE_COUNT) {
				isAutoScroll = true;
				buttonScroll.setVisibility(View.GONE);
			}
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Switches the send button between its empty and filled styles as the text changes.
			if (mEditText.getText().toString().length() == 0) {
				buttonSend.setBackgroundResource(R.drawable.selector_common_btn_white_bg);
				buttonSend.setTextColor(getResources().getColor(R.color.c05_themes_color));
			} else {
				buttonSend.setBackgroundResource(R.drawable.selector_common_btn_bg);
				buttonSend.setTextColor(getResources().getColor(R.color.white));
			}
		}

		@Override
		public void onItemClicked(int type, Chat mChat) {
			// Type 2 opens the words page, type 3 replaces any open summary dialog with a new one,
			// and type 4 opens the vote history.
			switch (type) {
			case 2:
				UAUtils.liveWords();
				Bundle mBundle = new Bundle();
				mBundle.putString("url", mChat.getWords_url());
				startNewActivity(GoodWordActivity.class, false, mBundle);
				break;
			case 3:
				if (mSummaryDialog != null) {
					mSummaryDialog.disMiss();
					mSummaryDialog = null;
				}
				mSummaryDialog = new SummaryDialog(getActivity(), mChat.getRoom_summary());
				mSummaryDialog.show();
				break;
			case 4:
				UAUtils.liveVoteCard();
				Bundle vBundle = new Bundle();
				vBundle.putSerializable("vote", mChat.getVote_card());
				startNewActivity(QuestionHistoryActivity.class, false, vBundle);
			default:
				break;
			}

		}

		@Override
		public void onSwitchClicked(boolean isInPublic) {
			mLoadingView.setVisibility(View.VISIBLE);
			String oldId = currChatRoomId;
			if (isInPublic) {
				// 公共聊天
				UAUtils.liveJoinPublicChatroom();
				currChatRoomId = publicChatRoomId;
			} else {
				// 班级聊天室
				UAUtils.liveJoinClassChatroom();
				currChatRoomId = classChatRoomId;
			}
			if (isJoinChatRoom) {
				isNeedSwitch = true;
				quitChatRoom(oldId);
			} else {
				joinChatRoom();
			}
			setChatSwitch(isInPublic);
			time = System.currentTimeMillis();
		}
	}

	/**
	 * Receives messages posted from SDK callbacks, the Timer thread and delayed tasks, and passes
	 * each to the fragment method it names.
	 */
	private static class MyHandler extends AbsBaseFragmentHandler<VideoChatFragment> {

		public MyHandler(VideoChatFragment mFragment) {
			super(mFragment);
		}

		@Override
		protected void handleFragmentMessage(VideoChatFragment mFragment, android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_CHAT_MESSAGE:
				Chat mVideoChat = (Chat) msg.obj;
				mFragment.decodeMessageByType(mVideoChat);
				break;
			case SHOW_REWARD:
				mFragment.showRewardView((Chat) msg.obj);
				break;
			case HIDE_NOTICE:
				mFragment.isShowingNotice = false;
				// Brings the gift tips back when the notice expires, or hides the marquee when
				// there are none.
				if (mFragment.giftMessage != null && !TextUtils.isEmpty(mFragment.giftMessage)) {
					mFragment.textMarquee.setText(mFragment.giftMessage);
				} else {
					mFragment.textMarquee.setVisibility(View.GONE);
				}
				break;
			case JOIN_CHAT_ROOM_SUCCESSFUL:
				mFragment.pushJoinRoom();
				break;
			case ADD_TO_LIST:
				mFragment.addToListView((Chat) msg.obj);
				break;
			case SET_TIME:
				mFragment.setTime();
				break;
			}
		}
	}

	/**
	 * Holds the fragment weakly so a pending SDK callback does not keep it alive. Both failure
	 * paths ask for a new token, which connects again.
	 */
	private static final class ConnectListener extends RongIMClient.ConnectCallback {
		private final WeakReference<VideoChatFragment> mFragment;

		private ConnectListener(VideoChatFragment mFragment) {
			this.mFragment = new WeakReference<VideoChatFragment>(mFragment);
		}

		@Override
		public void onTokenIncorrect() {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.getRongCloudToken();
			}
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.getRongCloudToken();
			}
		}

		@Override
		public void onSuccess(String userId) {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.onConnectedSuccess();
			}
		}
	}

	/**
	 * Sends join results to onJoinSuccess or onJoinError while the fragment is still reachable.
	 */
	private static final class JoinListener extends RongIMClient.OperationCallback {
		private final WeakReference<VideoChatFragment> mFragment;

		private JoinListener(VideoChatFragment mFragment) {
			this.mFragment = new WeakReference<VideoChatFragment>(mFragment);
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.onJoinError();
			}
		}

		@Override
		public void onSuccess() {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.onJoinSuccess();
			}
		}
	}

	/**
	 * A failed quit still joins the new room when a switch is pending. Without a switch, a failed
	 * quit does nothing and the client stays connected.
	 */
	private static final class QuitListener extends RongIMClient.OperationCallback {
		private final WeakReference<VideoChatFragment> mFragment;

		private QuitListener(VideoChatFragment mFragment) {
			this.mFragment = new WeakReference<VideoChatFragment>(mFragment);
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null && mDanMuFragment.isNeedSwitch) {
				mDanMuFragment.isNeedSwitch = false;
				mDanMuFragment.joinChatRoom();
			}
		}

		@Override
		public void onSuccess() {
			VideoChatFragment mDanMuFragment = mFragment.get();
			if (mDanMuFragment != null) {
				mDanMuFragment.onQuitSuccess();
			}
		}
	}

	/**
	 * Type 0 belongs to reward view 1 and type 1 to view 2.
	 */
	private class MyAnimationListener implements Animation.AnimationListener {
		private int type;

		MyAnimationListener(int type) {
			this.type = type;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Frees the slot and hides its view, then starts the oldest queued reward 200 ms
			// later. With three queued, each animation end takes one, so the queue empties after
			// three ends.
			if (type == 0) {
				if (isAnim1Running) {
					isAnim1Running = false;
					mRewardView1.setVisibility(View.INVISIBLE);
				}
			} else if (type == 1) {
				if (isAnim2Running) {
					isAnim2Running = false;
					mRewardView2.setVisibility(View.INVISIBLE);
				}
			}
			if (rewardList != null && rewardList.size() != 0) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW_REWARD, rewardList.get(0)), 200);
				rewardList.remove(0);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only posts SET_TIME and lets the handler update the
	 * views.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(SET_TIME);
		}
	}

	/**
	 * The no-argument instance is the process-wide receive listener; each sent message gets its
	 * own instance holding the sent Chat for the send callbacks.
	 */
	private class RongCloudListener extends RongIMClient.SendMessageCallback implements RongIMClient.OnReceiveMessageListener {
		private final Chat mSentChat;

		RongCloudListener() {
			this(null);
		}

		RongCloudListener(Chat sentChat) {
			mSentChat = sentChat;
		}

		@Override
		public boolean onReceived(Message message, int left) {
			// Only text messages are parsed, and only while joined. A message is forwarded only
			// when its sent time is after the nonzero cutoff; with cutoff 1000, sent times 999 and
			// 1000 are skipped.
			if (isJoinChatRoom && message != null) {
				MessageContent messageContent = message.getContent();
				if (messageContent != null && messageContent instanceof TextMessage) {
					TextMessage textMessage = (TextMessage) messageContent;
					try {
						if (textMessage.getContent() != null) {
							LogUtils.myLog(textMessage.getContent());
							Chat mChat = mGsonUtils.jsonToEntity(textMessage.getContent(), Chat.class);
							if (mChat != null) {
								if (time != 0 && message.getSentTime() > time) {
									mHandler.sendMessage(mHandler.obtainMessage(HANDLE_CHAT_MESSAGE, mChat));
								}
								// Type 14 is reported to the server whatever the cutoff. The
								// values go in order: question id, foreground flag, received time,
								// sent time, room id and cutoff. Any exception while parsing or
								// reporting is caught and printed.
								if (mChat.getType() == 14) {
									String questionId = mChat.getVote_issue().getQuestion_id();
									String fore = String.valueOf(foreground);
									String receiveTime = String.valueOf(message.getReceivedTime());
									String sendTime = String.valueOf(message.getSentTime());
									String time1 = String.valueOf(time);
									String[] para = { questionId, fore, receiveTime, sendTime, currChatRoomId,
											time1 };
									mRequestFactory.getReceiveQuestion(VideoChatFragment.this, para,
											NOTICE_RECEIVE_QUESTION);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}

		@Override
		public void onSuccess(Integer messageId) {
			// Echoes the sent chat through the normal decode path, so it appears only while
			// joined.
			mHandler.sendMessage(mHandler.obtainMessage(HANDLE_CHAT_MESSAGE, mSentChat));
		}

		@Override
		public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
			String msg = ToolUtils.getRongCloudError(errorCode);
			// When the mapped error text matches the muted-in-this-room message, the chat is added
			// to the list directly, skipping decodeMessageByType, so the sender still sees it.
			if (msg.equals("您已被该聊天室禁言")) {
				mHandler.sendMessage(mHandler.obtainMessage(ADD_TO_LIST, mSentChat));
			}
		}
	}

	private class ClassChatRoomCallBack extends CallBackBinder<ClassChatRoomBean> {

		@Override
		public void onSuccess(int apiTypeId, ClassChatRoomBean response) {
			// has_classroom 0 joins the public room. With 1 the switch is shown: is_arranged 0
			// starts in public, and 1 with a room id starts in the class room. Otherwise the
			// switch is hidden and the public room is used; other values request no token.
			if (response.getHas_classroom() == 0) {
				// 该课程没有班级聊天室
				// 只进入公共聊天室
				isInPublic = true;
				currChatRoomId = publicChatRoomId;
				getRongCloudToken();
			} else if (response.getHas_classroom() == 1) {
				layoutSwitch.setVisibility(View.VISIBLE);
				// 该课程有班级聊天室
				classChatRoomId = response.getChatroom_id();
				if (response.getIs_arranged() == 0) {
					// 尚未分班，先进入公共聊天室
					setChatSwitch(true);
					currChatRoomId = publicChatRoomId;
					getRongCloudToken();
				} else if (response.getIs_arranged() == 1) {
					if (!TextUtils.isEmpty(response.getChatroom_id())) {
						// 已分班，进入班级聊天室
						setChatSwitch(false);
						currChatRoomId = classChatRoomId;
						getRongCloudToken();
					} else {
						layoutSwitch.setVisibility(View.GONE);
						isInPublic = true;
						currChatRoomId = publicChatRoomId;
						getRongCloudToken();
					}
				}
			}
		}

		@Override
		public void onFail(int apiTypeId, Throwable throwable) {
			// On request failure the public room is used.
			isInPublic = true;
			currChatRoomId = publicChatRoomId;
			getRongCloudToken();
		}
	}

	/**
	 * Host callbacks: slide URL, slide on or off, start of the loop after the join report, chat
	 * rows passed on for bullet display, and type 22.
	 */
	public interface VideoChatEvent {
		void onUrlGet(String url);

		void onStateChange(boolean isOn);

		void onStartLoop();

		void onDanMuReceived(Chat mChat);

		void onShowLetter();
	}
}
