/*
 * Runs the chat pane of a live course: it joins a chat room, lists incoming messages, sends the
 * user's own messages, and turns special message types into marquee notices, gift chest states,
 * reward animations, votes and host callbacks. Setup runs through initView, initData, bindData and
 * bindListener. bindData asks ChatRoomHelper for history, and once history is loaded a delayed
 * handler message sends the join request. The join reply sets serverTime, which gates the live
 * messages ChatRoomCallback queues on MessageHandler before handleChat dispatches them by type.
 * Scroll state, mentions, word-check lists and the current gift are plain fields that the inner
 * listener classes read and write directly.
 */
package com.eltalix.yanxishe.modules.chatold;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ContentChecker;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.TimeFormatter;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Gift;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.content.GiftContent;
import com.eltalix.yanxishe.entity.content.GiftResultContent;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.chatold.api.ChatApi;
import com.eltalix.yanxishe.modules.chatold.adapter.VideoChatAdapter;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.dialog.ChatLongClickPop;
import com.eltalix.yanxishe.modules.chatold.dialog.QuestionHistoryDialog;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chatold.entity.CourseChatShare;
import com.eltalix.yanxishe.modules.chatold.entity.net.JoinChatRoomInfo;
import com.eltalix.yanxishe.modules.chatold.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.chatold.entity.post.JoinChatRoom;
import com.eltalix.yanxishe.modules.chatold.helper.ChatRoomHelper;
import com.eltalix.yanxishe.modules.chatold.helper.CoinGameLiveHelper;
import com.eltalix.yanxishe.modules.chatold.helper.RewardHelper;
import com.eltalix.yanxishe.modules.chatold.model.ChatModel;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.course.gift.GiftActivity;
import com.eltalix.yanxishe.modules.course.gift.GiftListActivity;
import com.eltalix.yanxishe.modules.course.live.LiveNPSResultActivity;
import com.eltalix.yanxishe.modules.course.live.LiveTabFragment;
import com.eltalix.yanxishe.modules.course.live.util.LiveCourseUtils;
import com.eltalix.yanxishe.modules.course.notes.entity.PublishNotePost;
import com.eltalix.yanxishe.modules.course.replay.ReplayPosterActivity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.me.account.UserManager;
import com.eltalix.yanxishe.modules.share.ShareState;
import com.eltalix.yanxishe.tools.StatisticsTool;
import com.eltalix.yanxishe.widget.LoadingView;
import com.eltalix.yanxishe.widget.MarqueeTextView;
import com.eltalix.yanxishe.widget.RewardView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description:直播课程内容的聊天界面
 */

@SuppressLint("ValidFragment")
public class VideoChatFragment extends LiveTabFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MarqueeTextView marqueeView;
    private VideoChatAdapter chatAdapter;
    private LoadingView loadingView;
    private LinearLayout newMessageLayout;
    private RelativeLayout giftLayout;
    private ImageView giftImage;
    private TextView giftTimeText, signText, shareNoticeText;
    private View shareNoticeView;
    private ImageView atImage;
    /**
     * Holds two reward slots. initView fills them, and initData hands them to RewardHelper, so
     * initView must run before initData.
     */
    private RewardView[] rewardViews;

    private MessageHandler messageHandler;
    private ChatItemListener chatItemListener;
    private ChatRoomCallback roomCallback;
    private CallBackListener callBackListener;
    private EmptyNetCallback joinRoomCallback;
    private JoinRoomCallback roomJoinCallback;
    private VideoChatCallback callback;
    private CoinGameLiveHelper coinGameHelper;

    private ChatApi chatApi;
    private ChatRoomHelper roomHelper;

    private ChatInputFragment inputFragment;
    private ChatLongClickPop longClickPop;
    private List<ChatModel> chatModels;
    private String rollTips;
    /**
     * autoScroll is true while the user follows the bottom of the list. Scrolling up or jumping to
     * a mention clears it. Sending, the new-message banner, or the list settling on its last item
     * sets it again. announcementShowing keeps gift roll tips from overwriting a type 3 notice in
     * the marquee. needReview routes outgoing text through the server check.
     */
    private boolean autoScroll = true, announcementShowing = false, needReview = false, showShareNotice = false;
    /**
     * Index in chatModels of the earliest mention not yet visited, or -1 when there is none.
     */
    private int atPosition = -1;
    private String chatRoomId, userId;
    private List<String> atUserIds, illegalWords, legalWords;
    private CourseDetail courseDetail;
    private Gift gift;
    private RewardHelper rewardHelper;
    /**
     * URLs from type 17 messages, kept in arrival order and used as the gallery for image preview.
     * The list is created on the first such message.
     */
    private ArrayList<String> imageUrls;
    private Disposable countdownDisposable;
    private QuestionHistoryDialog historyDialog;
    /**
     * Stays 0 until the join request returns. While it is 0, ChatRoomCallback drops every live
     * message.
     */
    private long serverTime;

    /**
     * The callback may stay null; every use in this class checks it first.
     */
    public void setCallback(VideoChatCallback callback) {
        this.callback = callback;
    }

    public VideoChatFragment() {
    }

    /**
     * Only this constructor supplies courseDetail. With the empty constructor it stays null, and
     * bindData skips all room, gift and share setup.
     */
    public VideoChatFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_old_fragment_video_chat, null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_video_chat);
        marqueeView = view.findViewById(R.id.text_video_chat_marquee);
        rewardViews = new RewardView[2];
        rewardViews[0] = view.findViewById(R.id.rewardview_video_chat1);
        rewardViews[1] = view.findViewById(R.id.rewardview_video_chat2);
        loadingView = view.findViewById(R.id.loading_video_chat);
        newMessageLayout = view.findViewById(R.id.layout_video_chat_new_message);
        giftLayout = view.findViewById(R.id.layout_video_chat_gift);
        giftImage = view.findViewById(R.id.image_video_chat_gift);
        giftTimeText = view.findViewById(R.id.text_video_chat_gift_time);
        atImage = view.findViewById(R.id.image_video_chat_at);
        signText = view.findViewById(R.id.text_video_chat_sign);
        shareNoticeText = view.findViewById(R.id.text_video_chat_share_notice);
        shareNoticeView = view.findViewById(R.id.view_video_chat_share_notice);
    }

    @Override
    public void initData() {
        atUserIds = new ArrayList<>();
        // Helpers, listeners and the handler are built here because bindData and bindListener use
        // them right after.
        roomHelper = new ChatRoomHelper(this, courseDetail);
        layoutManager = new LinearLayoutManager(mContext);
        callBackListener = new CallBackListener();
        chatItemListener = new ChatItemListener();
        roomCallback = new ChatRoomCallback();
        roomJoinCallback = new JoinRoomCallback();
        messageHandler = new MessageHandler(this);
        chatApi = ServiceFactory.getInstance().create(ChatApi.class);
        // The instance from getInstance receives this fragment's two reward views. It is paused in
        // onPause.
        rewardHelper = RewardHelper.getInstance();
        rewardHelper.setRewardViews(rewardViews);
        joinRoomCallback = new EmptyNetCallback();
        // The coin game helper updates signText. Its host is the CallBackListener, which answers
        // isActive from callback.isLiveStarted and opens CoinActivity on onFinished.
        coinGameHelper = new CoinGameLiveHelper(getActivity(), courseDetail, signText);
        coinGameHelper.setHost(callBackListener);
    }

    @Override
    public void bindData() {
        // The room callback is registered before loadHistory below, so adapter resets and
        // history-loaded events reach ChatRoomCallback.
        roomHelper.setRoomCallback(roomCallback);
        recyclerView.setLayoutManager(layoutManager);
        userId = UserManager.getInstance().getUserId();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // bindData can run more than once. The input fragment is added the first time and only
        // shown afterwards, so the container holds a single instance. commitAllowingStateLoss does
        // not throw if the state was already saved.
        if (inputFragment == null) {
            inputFragment = new ChatInputFragment(UserManager.getInstance().getUserInfo(), courseDetail);
            inputFragment.setInputCallback(callBackListener);
            transaction.add(R.id.layout_video_chat_content, inputFragment);
        } else {
            transaction.show(inputFragment);
        }
        transaction.commitAllowingStateLoss();

        // Without a course detail, no room, gift or share setup runs and chatRoomId stays null.
        if (courseDetail != null) {
            loadingView.setText("正在加入聊天室");
            requestGiftChest();

            coinGameHelper.loadProgress(true);

            // chatRoomId must be set here; the join at handler message 4 and quitRoom in onDestroy
            // both read it.
            chatRoomId = courseDetail.getChat_room_id();
            // ChatRoomCallback.onAdapterReset creates chatModels and the adapter, and
            // onHistoryLoaded schedules the join. Until the reset, addChatMessage stores nothing.
            roomHelper.loadHistory();
            if (courseDetail.isShowNote()) {
                shareNoticeView.setVisibility(View.VISIBLE);
            } else {
                shareNoticeView.setVisibility(View.GONE);
            }

            CourseChatShare share = courseDetail.getInvite_icon();
            // The invite notice is enabled only when the share entry has a title and the course
            // meta does not disable invites. In that case the show event is tracked on each
            // bindData.
            if (share != null && !TextUtils.isEmpty(share.getTitle())) {
                shareNoticeText.setText(share.getTitle());
                if (!LiveCourseUtils.isInviteDisabled(courseDetail.getCourse_meta())) {
                    showShareNotice = true;

                    EventProperties properties = new EventProperties();
                    properties.put("type", "live");
                    EventTracker.trackInviteIconShow(properties);

                }
            }
            // This runs even when the notice stayed disabled, so a disabled notice is explicitly
            // set INVISIBLE.
            refreshShareNotice();
        }
    }

    @Override
    public void bindListener() {
        // One CallBackListener handles touches, scrolling and clicks. Touching the list closes the
        // input panel and the keyboard.
        recyclerView.setOnTouchListener(callBackListener);
        recyclerView.addOnScrollListener(callBackListener);
        newMessageLayout.setOnClickListener(callBackListener);
        giftLayout.setOnClickListener(callBackListener);
        atImage.setOnClickListener(callBackListener);
    }

    /**
     * Jumps without animation, hides the banner and turns auto-scroll back on. A negative
     * position, such as size() - 1 on an empty list, is ignored and leaves the banner as it is.
     */
    private void scrollToPosition(int position) {
        if (position >= 0) {
            newMessageLayout.setVisibility(View.GONE);
            autoScroll = true;
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whenever the fragment leaves the foreground, the input panel is closed through the input
        // fragment's getUiCallback and reward animations are paused.
        hideInputPanel();
        if (rewardHelper != null) {
            rewardHelper.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed, the room is left and the gift countdown is disposed before
        // super.onDestroy, so the interval stops posting message 6.
        coinGameHelper.dismissDialogs();
        if (historyDialog != null) {
            historyDialog.dismissDialog();
        }
        getUiCallback();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Leaves the room named by chatRoomId through ChatRoomHelper; onDestroy calls it.
     */
    public void getUiCallback() {
        roomHelper.quitRoom(chatRoomId);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String action, int flag) {
        super.onSuccess(response, headers, action, flag);
        // The flags match the request codes: 3 comes from requestGiftChest, 4 from robChest in the
        // gift click.
        switch (flag) {
            case 3:
                GiftContent content = mGsonUtils.fromJson(response, GiftContent.class);
                // A reply without chest info leaves the current gift and its views unchanged.
                if (content != null && content.getChest_info() != null) {
                    gift = content.getChest_info();
                    showGiftChest();
                }
                break;
            case 4:
                GiftResultContent giftResultContent = mGsonUtils.fromJson(response, GiftResultContent.class);
                if (giftResultContent != null && giftResultContent.getRob_result() != null) {
                    Bundle bundle = new Bundle();
                    // Picks the result page type: has_no_reward 1 gives 3, a missing prize gives
                    // 2, and a prize gives 1 with the prize attached. Each carries the chest id of
                    // the current gift.
                    if (giftResultContent.getRob_result().getHas_no_reward() == 1) {
                        bundle.putInt("type", 3);
                        bundle.putInt("id", gift.getChest_id());
                    } else {
                        if (giftResultContent.getRob_result().getPrize_info() == null) {//未中奖
                            bundle.putInt("type", 2);
                            bundle.putInt("id", gift.getChest_id());
                        } else {
                            bundle.putInt("type", 1);
                            bundle.putInt("id", gift.getChest_id());
                            bundle.putSerializable("gift", giftResultContent.getRob_result().getPrize_info());
                        }
                    }
                    startNewActivity(GiftActivity.class, false, bundle);
                }
                break;
        }
    }

    @Override
    public void onError(String path, String errorInfo, int flag) {
        super.onError(path, errorInfo, flag);
        switch (flag) {
        }
    }

    /**
     * Runs on handler message 4, 1.5 seconds after history loads. It needs courseDetail and its
     * course_meta. The reply goes to JoinRoomCallback, which sets serverTime.
     */
    private void joinChatRoom() {
        JoinChatRoom room = new JoinChatRoom();
        room.setChat_room_id(chatRoomId);
        room.setCourse_id(courseDetail.getCourse_meta().getCourse_id());
        RequestExecutor.execute(chatApi.joinChatRoom(room), roomJoinCallback.bind(this));
    }

    /**
     * Rejects null or empty text and anything ContentChecker.isBlank reports as blank.
     */
    private boolean isValidContent(String content) {
        return !TextUtils.isEmpty(content) && !ContentChecker.isBlank(content);
    }

    /**
     * Dispatches on the chat type; null input and unlisted types do nothing. Only the listed
     * display types are added to the list, and only while the helper reports joined. All other
     * types act on UI state or reach the callback regardless of the join state.
     */
    private void handleChat(Chat chat) {
        if (chat != null) {
            int type = chat.getType();
            if (type == 3) {
                String str = "#公告#" + chat.getContent();
                marqueeView.setVisibility(View.VISIBLE);
                marqueeView.setText(str);
                announcementShowing = true;
                // Removing a pending message 3 restarts the 30 second timer. With announcements at
                // 0 s and 20 s, the marquee keeps the notice until 50 s, not 30 s.
                messageHandler.removeMessages(3);
                messageHandler.sendEmptyMessageDelayed(3, 30000L);
            } else if (type == 16) {
                if (rewardHelper != null) {
                    rewardHelper.showReward(chat, mContext);
                }
            } else if (type == 7) {
                // A type 7 message takes the same path as the flag 3 chest reply.
                if (chat.getChest_info() != null) {
                    gift = chat.getChest_info();
                    showGiftChest();
                }
            } else if (type == 14) {
                if (chat.getVote_issue() != null) {
                    StatisticsTool.onVoteIssue();
                    Question question = chat.getVote_issue();
                    if (callback != null) {
                        callback.onVoteIssue(question);
                    }
                }
            } else if (type == 15) {
                StatisticsTool.onVoteResult();
                ChooseResult chooseResult = new ChooseResult();
                chooseResult.setAnswer_stat(chat.getVote_answer());
                chooseResult.setQuestion_id(chat.getQuestion_id());
                chooseResult.setVote_result_url(chat.getVote_result_url());
                chooseResult.setVote_share_url(chat.getVote_share_url());
                chooseResult.setIs_nps_vote(chat.getIs_nps_vote());

                if (callback != null) {
                    callback.onVoteResult(chooseResult);
                }
            } else if (type == 20) {
                if (callback != null) {
                    callback.onPageJump(chat.getPage_no());
                }
            } else if (type == 22) {
                if (callback != null) {
                    callback.onSpecialKeyword("yxs");
                }
            } else if (type == 28) {
                if (callback != null) {
                    callback.onSpecialKeyword("cxy");
                }
            } else if (type == 100) {
                if (callback != null) {
                    callback.onPosterShare(chat);
                }
            } else if (type == 29) {
                // Type 29 carries the same review settings as the join reply, so both go through
                // updateWordCheck.
                ChatCheckInfo info = new ChatCheckInfo();
                info.setNeed_review(chat.getNeed_review());
                info.setIllegal_word_list(chat.getIllegal_word_list());
                info.setLegal_word_list(chat.getLegal_word_list());
                updateWordCheck(info);
            } else if (type == 33) {
                coinGameHelper.onChatUpdated(chat);
            } else if ((type == 1 || type == 2 || type == 30 || type == 17)
                    || type == 19 || type == 21 || type == 25
                    || type == 26 || type == 34) {
                // Display-type messages that arrive while not joined are not listed, collected or
                // forwarded.
                if (roomHelper.isJoined()) {
                    if (type == 17) {
                        // Image URLs are collected in arrival order so that onImageClick can open
                        // a gallery over all of them.
                        if (imageUrls == null) {
                            imageUrls = new ArrayList<>();
                        }
                        imageUrls.add(chat.getWords_url());
                    }
                    addChatMessage(chat);
                    if (callback != null) {
                        callback.onChatReceived(chat);
                    }
                }
            }

        }
    }

    /**
     * Before onAdapterReset, chatModels and chatAdapter are null and the message is discarded.
     * Once they exist, the model is appended and announced at its index; with 4 models, the new
     * one is inserted at 4.
     */
    private void addChatMessage(Chat chat) {
        ChatModel model = new ChatModel();
        model.setChat(chat);
        int position = -1;
        if (chatModels != null) {
            chatModels.add(model);
            position = chatModels.size() - 1;
        }
        if (chatAdapter != null) {
            if (position != -1) {
                chatAdapter.notifyItemInserted(position);
            }

            // Mentions are checked only for type 1 messages, and after the insert, so atPosition
            // can point at the new last index.
            if (chat.getType() == 1) {
                checkAtMe(chat);
            }

            // While the user is reading older messages, the list stays put and the new-message
            // banner appears instead.
            if (autoScroll) {
                position = chatModels.size() - 1;
                if (position >= 0) {
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                }
            } else {
                newMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestGiftChest() {
        // Request code 3 routes the chest reply to onSuccess case 3.
        mRequestFactory.getChestInfo(this, new String[]{courseDetail.getCourse_meta().getCourse_id()}, 3);
    }

    /**
     * Shows the current gift in two places: the marquee roll tips and the chest button. gift must
     * be non-null; each caller sets it or reads it first.
     */
    private void showGiftChest() {
        if (gift.getRoll_tips() != null && !TextUtils.isEmpty(gift.getRoll_tips())) {
            marqueeView.setVisibility(View.VISIBLE);

            // Parts inside <b>…</b> get the 14 size and the rest the 12 size. rollTips keeps the
            // builder's toString, or the raw tips when parsing or conversion returns null.
            List<RichText> richTexts = RichTextUtils.parse(gift.getRoll_tips(), "<b>", "</b>");
            if (richTexts != null) {
                for (RichText richText : richTexts) {
                    if (richText.isSpecial()) {
                        richText.setTextSizeId(R.dimen.text_s_14);
                    } else {
                        richText.setTextSizeId(R.dimen.text_ss_12);
                    }
                }
                SpannableStringBuilder builder = RichTextUtils.toSpannable(richTexts, mContext);
                if (builder != null) {
                    rollTips = builder.toString();
                } else {
                    rollTips = gift.getRoll_tips();
                }
            } else {
                rollTips = gift.getRoll_tips();
            }
            // While an announcement is on screen the marquee keeps it; handler message 3 shows
            // rollTips when the announcement expires.
            if (!announcementShowing) {
                marqueeView.setText(rollTips);
            }
        } else {
            // Missing tips are stored as empty, so message 3 hides the marquee instead of
            // restoring old text.
            rollTips = "";
            if (!announcementShowing) {
                marqueeView.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // State 0 hides the chest but keeps its space. State 1 shows the closed box at 77x62 dp.
        // State 2 shows the winner-list icon at 60x74 dp. Any other state leaves the button as it
        // was.
        if (gift.getState() == 0) {
            giftLayout.setVisibility(View.INVISIBLE);
        } else if (gift.getState() == 1) {
            giftLayout.setVisibility(View.VISIBLE);
            layoutParams.width = DensityUtil.dp2px(77);
            layoutParams.height = DensityUtil.dp2px(62);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            giftImage.setLayoutParams(layoutParams);
            giftImage.setImageResource(R.mipmap.gift_box);

            // The earlier timer is stopped first, so two intervals from this method do not both
            // decrement wait_time, which would make the countdown run twice as fast.
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
            }
            if (gift.getWait_time() != 0) {
                // Ticks every second, is observed on the main thread and posts handler message 6.
                // The first tick comes after one second, so the label keeps its previous text
                // until then.
                countdownDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> messageHandler.sendEmptyMessage(6));
            } else {
                giftTimeText.setText("点击抽奖");
            }
        } else if (gift.getState() == 2) {
            giftLayout.setVisibility(View.VISIBLE);
            layoutParams.width = DensityUtil.dp2px(60);
            layoutParams.height = DensityUtil.dp2px(74);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            giftImage.setLayoutParams(layoutParams);
            giftImage.setImageResource(R.mipmap.gift_list);
            giftTimeText.setText("中奖名单");
        }
    }

    /**
     * Each tick shows the remaining wait_time, then decrements it. With wait_time 3, the label
     * reads formatCountdown(3), (2) and (1) on the first three ticks. The fourth tick shows the
     * draw text and disposes the timer. From then on, a click in state 1 can draw.
     */
    private void updateGiftCountdown() {
        if (gift.getWait_time() != 0) {
            giftTimeText.setText(TimeFormatter.formatCountdown(gift.getWait_time()));
            gift.setWait_time(gift.getWait_time() - 1);
        } else {
            giftTimeText.setText("点击抽奖");
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
            }
        }
    }

    /**
     * Also reached from the input fragment through onSend.
     */
    public void sendMessage(String message) {
        if (!isValidContent(message)) {
            ToastUtil.show(ResourceUtils.getString(R.string.error_empty_content));
            return;
        }
        // Sending requires the helper to report joined, except that a null messageHandler skips
        // the check. Otherwise the user is told to wait for the join.
        if (messageHandler == null || roomHelper.isJoined()) {
            // Text equal to the sign-in phrase also triggers the coin-game sign action, and is
            // then posted like any other message.
            checkSignCommand(message);

            // Sending forces auto-scroll so the user's own message comes into view.
            autoScroll = true;
            Chat chat = new Chat();
            chat.setUser_id(userId);
            chat.setName(UserManager.getInstance().getUserName());
            chat.setContent(message);
            chat.setType(1);
            chat.setSend_time(System.currentTimeMillis());

            // Pending mentions are copied into this message and cleared, so each onMention applies
            // only to the next message sent.
            if (atUserIds != null) {
                chat.setAt_user_ids(new ArrayList<>(atUserIds));
                atUserIds.clear();
            }

            // A message containing an illegal word is only shown locally
            boolean send = false;
            // Illegal words match as substrings: with illegalWords ["ab"], "xaby" matches.
            if (illegalWords != null && illegalWords.size() > 0) {
                for (String illegal : illegalWords) {
                    if (message.contains(illegal)) {
                        send = true;
                        break;
                    }
                }
            }

            if (send) {
                handleChat(chat);
            } else if (needReview) {
                boolean isLegal = false;
                if (legalWords != null && legalWords.size() > 0) {
                    for (String legal : legalWords) {
                        if (TextUtils.equals(message, legal)) {
                            isLegal = true;
                            break;
                        }
                    }
                }
                if (isLegal) {
                    handleChat(chat);
                    roomHelper.sendMessage(mGsonUtils.toJson(chat));
                } else {
                    handleChat(chat);
                    ChatCheckPost post = new ChatCheckPost();
                    post.setChatroom_id(chatRoomId);
                    post.setContent(mGsonUtils.toJson(chat));
                    RequestExecutor.execute(chatApi.checkChat(post), joinRoomCallback.bind(getActivity()));
                }
            } else {
                handleChat(chat);
                roomHelper.sendMessage(mGsonUtils.toJson(chat));
            }
        } else {
            ToastUtil.show(ResourceUtils.getString(R.string.error_wait_to_join_chatroom));
        }
    }

    /**
     * A mention counts only when the user's id is in at_user_ids and the text contains "@" plus
     * the current nickname. atPosition keeps the first mention: with mentions landing at indexes 5
     * and 9, it stays 5 until the at icon is clicked.
     */
    private void checkAtMe(Chat chat) {
        if (chat.getAt_user_ids() != null && chat.getAt_user_ids().size() > 0) {
            if (chat.getAt_user_ids().contains(userId)) {
                String nick = UserManager.getInstance().getUserName();
                if (!TextUtils.isEmpty(chat.getContent()) && chat.getContent().contains("@" + nick)) {
                    if (atPosition == -1 && chatModels != null) {
                        atPosition = chatModels.size() - 1;
                    }
                    atImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Delegates to the input fragment's getUiCallback. Before bindData creates that fragment,
     * nothing happens.
     */
    private void hideInputPanel() {
        if (inputFragment != null) {
            inputFragment.getUiCallback();
        }
    }

    /**
     * need_review 1 turns review on and 0 turns it off; any other value leaves it unchanged. Each
     * word list is replaced only when the info carries one, so a null list keeps the previous
     * words. A null info turns review off but keeps both lists.
     */
    private void updateWordCheck(ChatCheckInfo info) {
        if (info != null) {
            if (info.getNeed_review() == 1) {
                needReview = true;
            } else if (info.getNeed_review() == 0) {
                needReview = false;
            }
            if (info.getLegal_word_list() != null) {
                if (legalWords == null) {
                    legalWords = new ArrayList<>();
                }
                legalWords.clear();
                legalWords.addAll(info.getLegal_word_list());
            }
            if (info.getIllegal_word_list() != null) {
                if (illegalWords == null) {
                    illegalWords = new ArrayList<>();
                }
                illegalWords.clear();
                illegalWords.addAll(info.getIllegal_word_list());
            }

        } else {
            needReview = false;
        }
    }

    /**
     * Auto-scroll is turned off so later messages do not pull the list away from the mention.
     * atPosition resets to -1 so the next mention can be recorded.
     */
    private void scrollToAtMessage() {
        autoScroll = false;
        recyclerView.scrollToPosition(atPosition);
        atPosition = -1;
    }

    /**
     * Needs courseDetail with its course_meta. The sign action is submitted only for an exact
     * match to the chat_sign string, when state_control is 1 and the user has not signed yet.
     */
    private void checkSignCommand(String input) {
        if (TextUtils.equals(input, ResourceUtils.getString(R.string.chat_sign))) {
            if (courseDetail.getCourse_meta().getState_control() == 1 && !coinGameHelper.isSigned()) {
                coinGameHelper.submitAction(1);
            }
        }
    }

    /**
     * The notice shows only when bindData enabled it and ShareState.shared is false; INVISIBLE
     * keeps its space. ShareState.shared is a static field, so one share hides the notice in every
     * fragment that refreshes afterwards.
     */
    private void refreshShareNotice() {
        if (showShareNotice) {
            if (!ShareState.shared) {
                shareNoticeText.setVisibility(View.VISIBLE);
            } else {
                shareNoticeText.setVisibility(View.INVISIBLE);
            }
        } else {
            shareNoticeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the share in the static flag and hides the notice right away.
     */
    public void markShared() {
        ShareState.shared = true;
        refreshShareNotice();
    }

    /**
     * As a static nested class it holds no implicit reference to the fragment; the base class
     * passes the fragment into handleMessage. Code 1 carries a Chat for handleChat, 3 ends an
     * announcement, 4 sends the join, and 6 ticks the gift countdown.
     */
    private static class MessageHandler extends WeakFragmentHandler<VideoChatFragment> {

        public MessageHandler(VideoChatFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(VideoChatFragment fragment, Message msg) {
            switch (msg.what) {
                case 1://chat message
                    fragment.handleChat((Chat) msg.obj);
                    break;
                case 3://chat announcement
                    fragment.announcementShowing = false;
                    // Once the announcement expires, the marquee goes back to the gift roll tips,
                    // or hides when there are none.
                    if (fragment.rollTips != null && !TextUtils.isEmpty(fragment.rollTips)) {
                        fragment.marqueeView.setText(fragment.rollTips);
                    } else {
                        fragment.marqueeView.setVisibility(View.GONE);
                    }
                    break;
                case 4://sending join_chat_room
                    fragment.joinChatRoom();
                    break;
                case 6:
                    fragment.updateGiftCountdown();
                    break;
            }
        }

    }

    /**
     * One object serves as scroll, touch and click listener, as the input fragment's callback and
     * as the coin game's host. Each role works on the enclosing fragment's fields.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener
            implements View.OnClickListener, View.OnTouchListener,
            ChatInputFragment.ChatInputCallback, CoinGameLiveHelper.Host {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_video_chat_new_message:
                    // The banner jumps to the last model, and scrollToPosition hides it and turns
                    // auto-scroll on.
                    if (chatModels != null) {
                        scrollToPosition(chatModels.size() - 1);
                    }
                    break;
                case R.id.layout_video_chat_gift:
                    // A draw is allowed only in state 1 after the countdown reaches 0. The state
                    // is set to 2 and redrawn before the request, so the button shows the winner
                    // list at once and a second click opens GiftListActivity. The draw result
                    // arrives in onSuccess case 4.
                    if (gift.getState() == 1 && gift.getWait_time() == 0) {//可抽奖状态
                        StatisticsTool.onGiftDraw();
                        gift.setState(2);
                        showGiftChest();
                        mRequestFactory.robChest(VideoChatFragment.this, new String[]{String.valueOf(gift.getChest_id())}, 4);
                    } else if (gift.getState() == 2) {//已抽奖
                        Bundle bundle = new Bundle();
                        bundle.putInt("gift", gift.getChest_id());
                        startNewActivity(GiftListActivity.class, false, bundle);
                    }
                    break;
                case R.id.image_video_chat_at:
                    atImage.setVisibility(View.GONE);
                    // atPosition is only set while chatModels exists, so the bounds check reads a
                    // list. An index past the end only hides the icon.
                    if (atPosition >= 0 && atPosition < chatModels.size()) {
                        scrollToAtMessage();
                    }
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideInputPanel();
            hideKeyboard();
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            return false;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any upward drag (negative dy) stops auto-scroll; scrolling down alone does not
            // restore it.
            if (dy < 0) {
                autoScroll = false;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Auto-scroll resumes only when scrolling stops with the last model visible; with 20
            // models, the last visible position must be 19. An empty list never turns it back on
            // here.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean readyToAuto;
                if (chatModels == null || chatModels.size() == 0) {
                    readyToAuto = false;
                } else {
                    int position = layoutManager.findLastVisibleItemPosition();
                    readyToAuto = position == chatModels.size() - 1;
                }
                if (readyToAuto) {
                    autoScroll = true;
                    newMessageLayout.setVisibility(View.GONE);
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onSend(String message) {
            sendMessage(message);
        }

        @Override
        public void onShare() {
            // Sharing from the input hides the notice through the static flag, then tells the
            // host.
            markShared();
            if (callback != null) {
                callback.onShareDone();
            }
        }

        @Override
        public void onInputFocused() {
            // While the input has focus the notice is hidden; losing focus restores it as
            // refreshShareNotice decides.
            shareNoticeText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onInputUnfocused() {
            refreshShareNotice();
        }

        @Override
        public boolean isActive() {
            // The coin game treats the live as active only when a host callback exists and reports
            // the live started.
            return callback != null && callback.isLiveStarted();
        }

        @Override
        public void onFinished() {
            // When the coin game finishes, the coin page opens.
            startNewActivity(CoinActivity.class, false, null);
        }
    }

    /**
     * Handles actions from chat items and from the long-click menu, which is given this listener.
     */
    private class ChatItemListener implements ChatActionListener {

        @Override
        public void onMention(Chat chat) {
            // The mention text goes into the input and the user id into atUserIds, which
            // sendMessage attaches and clears. Mentioning the same user twice adds the id twice.
            if (inputFragment != null) {
                inputFragment.insertMention(chat);
            }
            if (atUserIds != null) {
                atUserIds.add(chat.getUser_id());
            }
        }

        @Override
        public void onSaveNote(Chat chat) {
            if (chat == null || courseDetail == null || courseDetail.getCourse_meta() == null){
                return;
            }

            // Own messages use send_time, which sendMessage sets from currentTimeMillis; other
            // messages use the received_time stamped on arrival. Both are divided into whole
            // seconds, so 125400 becomes 125.
            int startTime = 0;
            if (TextUtils.equals(UserManager.getInstance().getUserId(), chat.getUser_id())) {
                startTime = (int) (chat.getSend_time() / 1000);
            }else {
                startTime = (int) (chat.getReceived_time() / 1000);
            }
            PublishNotePost.publishLiveNote(courseDetail.getCourse_meta().getCourse_id(), chat.getContent(), startTime);
        }

        @Override
        public void onGoodWordShare(Chat chat) {
            StatisticsTool.onChatContentClick();
            // The poster page receives a single good-word entry built from this chat, together
            // with course and share details.
            CourseGoodWordBean.CourseGoodWord courseGoodWord = new CourseGoodWordBean.CourseGoodWord();
            courseGoodWord.setContent(chat.getGoods_words());
            List<CourseGoodWordBean.CourseGoodWord> list = new ArrayList<>();
            list.add(courseGoodWord);
            CourseGoodWordBean bean = new CourseGoodWordBean();
            CourseBase courseBase = courseDetail.getCourse_meta();
            bean.setTitle(courseBase.getTitle());
            bean.setCourse_id(courseBase.getCourse_id());
            bean.setShare_url(chat.getShare_url());
            bean.setGood_words_img_url(chat.getGood_words_img_url());
            // The first teacher in teacher_list is used; without a list, the course's own teacher
            // fields are used.
            if (courseBase.getTeacher_list() != null && courseBase.getTeacher_list().size() > 0) {
                bean.setTeacher_name(courseBase.getTeacher_list().get(0).getTeacher_name());
                bean.setTeacher_title(courseBase.getTeacher_list().get(0).getTeacher_position());
            } else {
                bean.setTeacher_name(courseBase.getTeacher_name());
                bean.setTeacher_title(courseBase.getTeacher_position());
            }
            bean.setSku_mode(CourseDetail.getSku_mode(courseDetail));
            bean.setLive(true);

            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_key_select_good_words", (Serializable) list);
            bundle.putSerializable("extra_key_course_good_word_bean", bean);
            bundle.putInt("extra_key_checked_item", 110);
            startNewActivity(ReplayPosterActivity.class, false, bundle);
        }

        @Override
        public void onVoteHistory(Chat chat) {
            // An NPS vote opens its result page through the hosting context, which must be an
            // AbsBaseActivity or the cast throws. Other votes open a QuestionHistoryDialog over
            // the vote card, replacing any earlier dialog.
            if (chat.getIs_nps_vote() == 1) {
                ChooseResult chooseResult = new ChooseResult();
                chooseResult.setAnswer_stat(chat.getVote_answer());
                chooseResult.setQuestion_id(chat.getQuestion_id());
                chooseResult.setVote_result_url(chat.getVote_result_url());
                chooseResult.setVote_share_url(chat.getVote_share_url());
                chooseResult.setIs_nps_vote(chat.getIs_nps_vote());

                Bundle bundle = new Bundle();
                bundle.putSerializable("result", chooseResult);
                ((AbsBaseActivity) mContext).startNewActivity(LiveNPSResultActivity.class, bundle);

            } else {
                //渲染投票历史数据
                if (historyDialog != null) {
                    historyDialog.dismissDialog();
                    historyDialog = null;
                }
                historyDialog = new QuestionHistoryDialog(getActivity(), chat.getVote_card());
                historyDialog.showDialog();
            }

        }

        @Override
        public void onPlayResumed() {
            // Play pause and resume from chat items are forwarded to the host, when one is set.
            if (callback != null) {
                callback.onPlayResumed();
            }
        }

        @Override
        public void onPlayPaused(Chat chat) {
            if (callback != null) {
                callback.onPlayPaused();
            }
        }

        @Override
        public void onImageClick(Chat chat) {
            // The index is the first URL equal to this chat's words_url, or 0 when none matches,
            // so a duplicated URL opens at its first copy. No preview opens until an image has
            // been collected.
            if (imageUrls != null && imageUrls.size() > 0) {
                int index = 0;
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (TextUtils.equals(chat.getWords_url(), imageUrls.get(i))) {
                        index = i;
                        break;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images", imageUrls);
                bundle.putInt("index", index);
                bundle.putInt("type", 3);
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .context(mContext).extras(bundle).path(RouteConstants.IMAGE_PREVIEW).build();
                Router.getInstance().navigate(request);
                StatisticsTool.onChatContentClick();
            }
        }

        @Override
        public boolean isNoteEnabled() {
            // Note saving is offered only when the course shows notes, the same flag that shows
            // the share notice view in bindData.
            return courseDetail != null && courseDetail.isShowNote();
        }

        @Override
        public void showLongClickMenu(View anchor, Chat chat) {
            // Only one menu is kept: a menu that is showing is dismissed before the new one opens
            // at the anchor.
            if (longClickPop != null && longClickPop.isShowing()) {
                longClickPop.dismiss();
                longClickPop = null;
            }
            longClickPop = new ChatLongClickPop(mContext, this, chat);
            longClickPop.showAt(anchor);
        }
    }

    private class ChatRoomCallback implements ChatRoomHelper.RoomCallback {
        @Override
        public void onMessageReceived(Chat chat, long timestamp, long localTimestamp) {
            // Live messages are accepted only after the join reply has set serverTime, and only
            // when their timestamp is later than it; with serverTime 1000, a timestamp of 1000 is
            // dropped. Accepted ones get localTimestamp as received_time and are queued as handler
            // message 1.
            if (chat != null && serverTime != 0) {
                if (timestamp > serverTime) {
                    chat.setReceived_time(localTimestamp);
                    messageHandler.sendMessage(messageHandler.obtainMessage(1, chat));
                }
            }

        }

        @Override
        public void onAdapterReset() {
            // The list object is created once and cleared on each reset. Each reset binds a new
            // adapter to that same list, and addChatMessage then notifies the adapter of inserts.
            if (chatModels == null) {
                chatModels = new ArrayList<>();
            }
            chatModels.clear();
            chatAdapter = new VideoChatAdapter(courseDetail, chatModels, chatItemListener);
            recyclerView.setAdapter(chatAdapter);
        }

        @Override
        public void onHistoryLoaded() {
            loadingView.setVisibility(View.GONE);
            // The loading view hides at once, and the join follows 1.5 s later through message 4.
            messageHandler.sendEmptyMessageDelayed(4, 1500L);
        }
    }

    /**
     * Discards both outcomes; it serves checkChat, whose reply changes nothing here.
     */
    private class EmptyNetCallback extends BaseCallback<EmptNetData> {

        @Override
        public void onSuccess(int requestCode, EmptNetData response) {
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    private class JoinRoomCallback extends BaseCallback<JoinChatRoomInfo> {

        @Override
        public void onSuccess(int requestCode, JoinChatRoomInfo response) {
            // The host hears of the join first. serverTime falls back to the local clock when the
            // server sends 0.
            if (callback != null) {
                callback.onRoomJoined();
            }
            if (response.getServer_time() != 0) {
                serverTime = response.getServer_time();
            } else {
                serverTime = System.currentTimeMillis();
            }
            // The reply's own messages go straight to handleChat, bypassing the serverTime filter.
            // Then its review info is applied, so a missing info turns review off.
            List<Chat> list = response.getMessage_list();
            if (list != null) {
                for (Chat chat : list) {
                    handleChat(chat);
                }
            }
            ChatCheckInfo info = response.getMessage_review_info();
            updateWordCheck(info);
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // A failed join still reports joined to the host and takes the local clock as
            // serverTime, so live messages with later timestamps are still accepted.
            if (callback != null) {
                callback.onRoomJoined();
            }
            serverTime = System.currentTimeMillis();
        }


    }

    /**
     * Hooks for the host. onRoomJoined fires on both join success and failure, and isLiveStarted
     * backs the coin game's isActive. The other methods forward message types from handleChat or
     * actions from chat items.
     */
    public interface VideoChatCallback {
        void onRoomJoined();

        void onChatReceived(Chat chat);

        void onVoteResult(ChooseResult chat);

        void onVoteIssue(Question question);

        void onSpecialKeyword(String keyword);

        void onPageJump(int page);

        void onPosterShare(Chat chat);

        boolean isLiveStarted();

        void onShareDone();

        void onPlayPaused();

        void onPlayResumed();
    }

}
