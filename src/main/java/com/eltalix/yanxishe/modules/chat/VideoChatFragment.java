/*
 * Runs the chat panel of a live course. It logs in through ChatRoomManager, receives messages and
 * routes each one by its numeric type into the message list, the host's ChatCallback or helper
 * widgets. Incoming messages arrive on ChatRoomCallback and are posted through ChatHandler to the
 * main thread, where handleChat filters and dispatches them. After the room connects, a delayed
 * handler message starts the HTTP join, whose response replays history silently and stores the
 * user title, level, tags and user type that later sends and filters use. Outgoing text passes
 * through sendMessage and buildChat to chatRoom.sendMessage, and the returned chat is fed back
 * into handleChat. The chatModels list is shared with the adapter, and autoScroll and
 * newMsgPosition decide whether a new item scrolls into view or raises a tip.
 */
package com.eltalix.yanxishe.modules.chat;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barrage.BarrageManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.chat.adapter.VideoChatAdapter;
import com.eltalix.yanxishe.modules.chat.dialog.ChatItemPressBottomMenuDialog;
import com.eltalix.yanxishe.modules.chat.dialog.QuestionHistoryDialog;
import com.eltalix.yanxishe.modules.chat.entity.Announcement;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.chat.entity.LivePayHorizontal;
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData;
import com.eltalix.yanxishe.modules.chat.entity.net.ColearingToInfo;
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo;
import com.eltalix.yanxishe.modules.chat.entity.post.JoinChatRoom;
import com.eltalix.yanxishe.modules.chat.helper.CoinGameLiveHelper;
import com.eltalix.yanxishe.modules.chat.model.ChatModel;
import com.eltalix.yanxishe.modules.chat.widget.LiveRecommendBottomCardView;
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.modules.course.live.BaseLiveFragment;
import com.eltalix.yanxishe.modules.course.live.CourseDetailViewModel;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveNPSResultDialog;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampAction;
import com.eltalix.yanxishe.modules.course.live.entity.post.StrawberryNotePostData;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.CloseDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.RoleChange;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.DiscussSparkBtnView;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.JoinDiscussBtnView;
import com.eltalix.yanxishe.modules.course.live.widget.CampActionView;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.note.event.NotePublishEvent;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.RewardView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import callback.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.live.DefaultChatListener;

import app.chat.api.ChatApi;

import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;

import app.share3.WebShareDialogHelper;

import app.common.AppInfo;
import app.common.ClickGuard;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.TimeUtils;

import live.chat.ChatLayoutHelper;
import live.chat.ChatRoomManager;
import live.chat.LivePayPanel;
import live.chat.RewardManager;

import account.AccountManager;

import app.event.EventReceiver;
import app.event.RxBus;

/**
 * Subclasses can override getPersonalCommonCardData, onExtraChat and refreshLiveMsgThumb, and can
 * read the protected list, adapter, layout manager and measured line width. Fields set in initView
 * and initData (views, layoutManager, listener, callbacks, coinGameHelper, userStepHelper) must
 * exist before bindData and bindListener use them.
 */
@SuppressLint({"ValidFragment"})
public class VideoChatFragment extends BaseLiveFragment {
    // Created on the first bindData call and only shown on later calls; it is also the target of
    // mention and reward-toggle updates.
    private ChatInputFragment chatInputFragment;
    // Backing list of the adapter, which is built on this same instance, so a list index equals an
    // adapter position. It is cleared on login success and appended to by addChatModel.
    protected List<ChatModel> chatModels = new ArrayList();
    protected ChatRoomManager chatRoom;
    private String chatRoomId;
    private ChatRoomCallback chatRoomCallback;
    // True while new items should scroll into view. An upward scroll or a jump to a mention sets
    // it false; sending, a tip click to the bottom, or idling on the last item sets it true again.
    protected boolean autoScroll = true;
    private CampActionView campActionView;
    private ChatInputCallback campActionCallback;
    protected ChatApi courseService;
    private ChatCallback callback;
    // Tag list and switch come from the join response, and message type 54 can change the switch.
    // buildChat attaches the tags only when the switch is 1 and the list is non-empty.
    private List<ChatImageLabel> activityTagList;
    private int activityTagSwitch = 0;
    private CallBackListener listener;
    // -1 means no pending mention. Otherwise it holds the list index of the first unseen
    // @-mention, which the mention tip jumps to.
    private int newMsgPosition = -1;
    // Sentinel item located with indexOf; addChatModel replaces it with the next real message
    // instead of appending.
    protected ChatModel placeholderModel = new ChatModel();
    private ChatAdapterListener pressListener;
    private EmptyCallback joinCallback;
    // Moves work onto the main thread: what 1 carries a Chat to dispatch, and what 4 starts the
    // HTTP join. Pending messages are removed in onDestroy.
    private ChatHandler handler;
    private ChatItemPressBottomMenuDialog menuDialog;
    private CoinGameLiveHelper coinGameHelper;
    private RewardManager rewardHelper;
    // Two views found in initView and handed to RewardManager in initData, so initView has to run
    // first.
    private RewardView[] rewardViews;
    private QuestionHistoryDialog questionDialog;
    private CourseDetailViewModel courseViewModel;
    private HDLiveNPSResultDialog npsDialog;
    private JoinRoomCallback joinRoomCallback;
    // User ids gathered by MenuAction.onReply. The next outgoing chat receives a copy of them, and
    // the list is then cleared.
    protected List<String> atUserIds;
    private String userId;
    // Set from the join response's server time, or from the local clock when the response reports
    // 0 or the join fails.
    private long serverTime;
    protected CourseDetail courseDetail;
    protected String courseId;
    protected VideoChatAdapter adapter;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    // Set after the join response starts its smooth scroll. On the next idle scroll state the list
    // snaps to the last item if that item is not fully visible, and the flag is then cleared.
    private boolean scrollPending;
    // While the tip is shown, its tag holds the Integer tip type (0 for new messages, 1 for a
    // mention); the tag is null when the tip is hidden.
    private View importantMsgLayout;
    private TextView importantMsgText;
    protected TextView testTextView;
    private ImageView payView;
    private ImageView payView2;
    private ImageView packetView;
    private LivePayPanel redPacketHelper;
    // Number of characters of the sample text that fit on one line of the test view, not a pixel
    // height; it falls back to 30 before layout. It is passed to ChatLayoutHelper when text rows
    // are built.
    protected int lineHeight;
    private final int defaultMode = 0;
    private final int altMode = 1;
    private int userType;
    private TextView signText;
    private List<Label> userTitleList;
    private int userLevel;
    // One-shot reply state set by MenuAction.onReply. buildChat consumes it, and
    // ChatInputCallback.onChatReady clears it.
    private String atUserName;

    private String replyContent;

    private LiveLogManager userStepHelper;
    // One slot shared by the delayed H5 route and the delayed colearing request. Starting either
    // one disposes the pending one, so only the latest fires; the slot is disposed in onDestroy.
    private Disposable delayDisposable;
    com.eltalix.yanxishe.modules.chat.widget.RewardView rewardView;

    private LiveRecommendBottomCardView recommendCard;

    // Distinct words_url values from types 45 and 63 in arrival order, used as the gallery for the
    // image preview.
    private ArrayList<String> wordsUrls;

    protected JoinDiscussBtnView joinDiscussBtn;

    protected View joinFlowGuide;

    protected DiscussSparkBtnView discussSparkBtn;

    // Content must be non-null, non-empty and pass TimeUtils.isBlank's check; otherwise
    // sendMessage shows an empty-content toast.
    private boolean isValidContent(String content) {
        return !TextUtils.isEmpty(content) && !TimeUtils.isBlank(content);
    }

    // Builds the outgoing Chat and consumes pending one-shot state. The @name prefix applies only
    // for subType 1, so atUserName survives plain sends; atUserIds and replyContent are taken on
    // any send. For example, atUserName "Li", content "hi" and subType 1 give "@Li hi". A subType
    // of -1 leaves sub_type unset.
    private Chat buildChat(String content, int subType, String textColor, ChatMore contentMore, ChatImageLabel label) {
        Chat send = new Chat();
        if (subType != -1) {
            send.setSub_type(subType);
        }

        if (subType == 1 && this.atUserName != null) {
            send.setContent(String.format("@%s %s", new Object[]{this.atUserName, content}));
            this.atUserName = null;
        } else {
            send.setContent(content);
        }

        send.setText_color(textColor);
        send.setContent_more(contentMore);
        send.setName(AccountManager.getInstance().getDisplayName());
        send.setChat_icon(label);
        if (this.atUserIds != null) {
            // The chat gets a copy, so clearing the shared list on the next line does not empty
            // the ids being sent.
            send.setAt_user_ids(new ArrayList(this.atUserIds));
            this.atUserIds.clear();
        }

        send.setUser_title_list(this.userTitleList);
        send.setUser_level(this.userLevel);
        //获取活动标签
        if (activityTagSwitch == 1) {
            if (activityTagList != null && activityTagList.size() > 0) {
                send.setActivity_tag_list(activityTagList);
            }
        }

        if (this.replyContent != null) {
            send.setReply_content(this.replyContent);
            this.replyContent = null;
        }

        return send;
    }

    // Live path: not silent, so new rows may scroll into view or raise tips.
    private void dispatchChat(Chat chat) {
        handleChat(chat, false);
    }

    // 按消息类型分发聊天室消息，silent 为 true 时不滚动也不提示
    private void handleChat(Chat chat, boolean silent) {
        // Order matters here: the ignore filter runs first, then popup dismissal, then the type
        // switch. The returns inside some cases simply end the method, since nothing follows the
        // switch.
        if (chat != null) {
            int type = chat.getType();
            if (!this.shouldIgnoreChat(chat)) {
                // Runs before the switch, so a new popup-type message closes the question and NPS
                // dialogs before the callback shows the next one.
                this.dismissPopups(chat);
                switch (type) {
                    case 1:
                        // Text rows are added only after the room reports joined; earlier messages
                        // are dropped. The host hears of the text before the row is appended.
                        if (this.chatRoom != null && this.chatRoom.isJoined()) {
                            if (this.callback != null) {
                                this.callback.onTextMessage(chat);
                            }

                            this.addChatModel(chat, silent);
                        }
                        break;
                    case 3:
                        // userType starts at 0 and is set from the join response; an announcement
                        // is shown only when UserTypeUtils.hasFlag accepts the pair.
                        if (UserTypeUtils.hasFlag(this.userType, chat.getUser_type())) {
                            String content = chat.getContent();
                            if (this.callback != null) {
                                this.callback.showAnnouncement(content);
                            }
                        }
                        break;
                    case 14:
                        if (chat.getVote_issue() != null) {
                            Question vote = chat.getVote_issue();
                            if (this.callback != null) {
                                this.callback.showVote(vote);
                            }
                        }
                        break;
                    case 15:
                        // Copies the vote statistics into a ChooseResult for the host; onChatSent
                        // builds the same fields for the NPS dialog.
                        ChooseResult result = new ChooseResult();
                        result.setAnswer_stat(chat.getVote_answer());
                        result.setQuestion_id(chat.getQuestion_id());
                        result.setVote_result_url(chat.getVote_result_url());
                        result.setVote_share_url(chat.getVote_share_url());
                        result.setIs_nps_vote(chat.getIs_nps_vote());
                        result.setCourse_score(chat.getCourse_score());
                        result.setVote_num(chat.getVote_num());
                        if (this.callback != null) {
                            this.callback.showVoteResult(result);
                        }
                        break;
                    case 16:
                        if (this.rewardHelper != null) {
                            this.rewardHelper.showReward(chat, this.mContext);
                        }
                        break;
                    case 20:
                        if (this.callback != null) {
                            this.callback.onPageChanged(chat.getPage_no());
                        }
                        break;
                    case 22:
                        if (this.callback != null) {
                            this.callback.onTabSwitch("yxs");
                        }
                        break;
                    // These types only append a row, and only once the room is joined.
                    case 19:
                    case 21:
                    case 25:
                    case 26:
                    case 30:
                    case 34:
                    case 44:
                    case 46:
                    case 601:
                        if (this.chatRoom != null && this.chatRoom.isJoined()) {
                            this.addChatModel(chat, silent);
                        }
                        break;
                    case 45:
                    case 63:
                        if (this.chatRoom != null && this.chatRoom.isJoined()) {
                            // URLs are de-duplicated, so the preview index resolves to the first
                            // occurrence.
                            if (!TextUtils.isEmpty(chat.getWords_url())) {
                                if (this.wordsUrls == null) {
                                    this.wordsUrls = new ArrayList();
                                }

                                if (!this.wordsUrls.contains(chat.getWords_url())) {
                                    this.wordsUrls.add(chat.getWords_url());
                                }
                            }

                            this.addChatModel(chat, silent);
                        }
                        break;
                    case 28:
                        if (this.callback != null) {
                            this.callback.onTabSwitch("cxy");
                        }
                        break;
                    case 29:
                        ChatCheckInfo checkInfo = new ChatCheckInfo();
                        checkInfo.setNeed_review(chat.getNeed_review());
                        checkInfo.setIllegal_word_list(chat.getIllegal_word_list());
                        checkInfo.setLegal_word_list(chat.getLegal_word_list());
                        this.sendCheckInfo(checkInfo);
                        break;
                    case 33:
                        // coinGameHelper is created in initData, so this case assumes initData has
                        // run.
                        this.coinGameHelper.handleChat(chat);
                        break;
                    case 41:
                        // redPacketHelper exists only when bindData found course meta. This type
                        // passes mode 1, and type 52 passes mode 2.
                        if (this.redPacketHelper != null) {
                            this.redPacketHelper.onChatMessage(chat, 1);

                            // The entry panel is shown when the horizon entry_switch equals 1,
                            // using the helper's list as updated by this message.
                            if (this.callback != null && chat.getHorizon() != null) {
                                this.callback.showActivityEntries(chat.getHorizon()
                                        .getEntry_switch() == 1, this.redPacketHelper.getPayList());
                            }
                        }
                        break;
                    case 42:
                        // shouldShow needs both a user-type match and a non-empty page URL. The
                        // decision is logged whether or not it is true, and the log info is then
                        // reset so the next log starts clean.
                        boolean shouldShow = UserTypeUtils.hasFlag(this.userType, chat.getUser_type()) && !TextUtils.isEmpty(chat.getPage_url());
                        this.userStepHelper.getH5DialogLogInfo().setUserType(this.userType);
                        this.userStepHelper.getH5DialogLogInfo().setDialogUserType(chat.getUser_type());
                        this.userStepHelper.getH5DialogLogInfo().setPageUrl(chat.getPage_url());
                        this.userStepHelper.getH5DialogLogInfo().setShouldShow(shouldShow);
                        this.userStepHelper.logH5Dialog("直播间基础H5弹窗");
                        this.userStepHelper.resetH5DialogLogInfo();
                        // A colearing object takes priority: when present, the page URL and
                        // shouldShow are not used.
                        if (chat.getColearing_obj() != null) {
                            this.handleColearing(chat.getColearing_obj());
                        } else if (shouldShow) {
                            if (this.callback != null) {
                                this.callback.onPageRouteOpened();
                            }
                            Uri uri = Uri.parse(chat.getPage_url());
                            // A positive max_delay waits TimeUtils.getDelaySeconds(max_delay)
                            // times 1000 ms before routing, and it first cancels any pending
                            // delayed action, including a colearing one. Otherwise the route opens
                            // at once.
                            if (chat.getMax_delay() > 0) {
                                if (this.delayDisposable != null) {
                                    this.delayDisposable.dispose();
                                    this.delayDisposable = null;
                                }
                                this.delayDisposable = Observable.timer(TimeUtils.getDelaySeconds(chat.getMax_delay()) * 1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                                        AndroidSchedulers.mainThread()).subscribe((x) -> {
                                    this.navigateUri(uri, x);
                                });
                            } else {
                                router.Router.getInstance().build(uri).navigation(this.mContext);
                            }
                        }
                        break;
                    case 43:
                        // is_open == 1 opens the action; the same config is then shown as a
                        // barrage.
                        this.campActionView.updateAction(chat.getInteract_config(), chat.getIs_open() == 1, true);
                        this.showCampBarrage(chat.getInteract_config());
                        break;
                    case 52:
                        if (this.redPacketHelper != null) {
                            this.redPacketHelper.onChatMessage(chat, 2);
                        }
                        break;
                    case 54:
                        //设置活动标签
                        this.activityTagSwitch = chat.getActivity_tag_switch();
                        break;
                    case 61:
                        // A user-type mismatch ends handling; the pop is not shown.
                        if (!UserTypeUtils.hasFlag(this.userType, chat.getUser_type())) {
                            return;
                        }
                        if (this.callback != null) {
                            this.callback.showCommonLivePop(chat.getCommon_live_pop());
                        }
                        break;
                    case 62:
                        if (!UserTypeUtils.hasFlag(this.userType, chat.getUser_type())) {
                            return;
                        }
                        if (this.callback != null) {
                            this.callback.showBespeakPop(chat.getBespeak_pop());
                        }
                        break;
                    case 68:
                        if (this.recommendCard != null && chat.getBottom_card_data() != null) {
                            recommendCard.loadData(chat.getBottom_card_data());
                        }
                        break;
                    case 64:
                        // Needs a non-null callback and reward_data; the message itself goes to
                        // the reward view.
                        if (this.callback != null && chat.reward_data != null) {
                            rewardView.addMessage(chat.reward_data);
                        }
                        break;
                    case 65:
                        // An enable_reward of 1 turns rewards on for the host, and the input
                        // fragment's toggle is updated when that fragment exists.
                        if (this.callback != null && chat.reward_toggle_data
                                .getEnable_reward() != null) {
                            this.callback.setRewardEnabled(chat.reward_toggle_data
                                    .getEnable_reward() == 1);

                            ChatInputFragment chatInput = chatInputFragment;
                            if (chatInput != null) {
                                chatInput.updateRewardToggle(chat.reward_toggle_data);
                            }
                        }
                        break;
                    case 66:
                        if (this.callback != null && chat.animation_data != null) {
                            this.callback.showRewardAnimation(chat.animation_data);
                        }
                        break;
                    case 100:
                        if (this.callback != null) {
                            this.callback.showInteractPopup(chat, false);
                        }
                        break;
                    case 101:
                        // Type 100 pops for everyone with my=false. Type 101 pops with my=true
                        // only when the user_ids list contains this user's uid2.
                        if (this.callback != null && chat.getUser_ids() != null
                                && chat.getUser_ids().contains(AccountManager.getInstance().getUid2())) {
                            this.callback.showInteractPopup(chat, true);
                        }
                        break;
                    case 502:
                        if (this.callback != null && chat.getData() != null) {
                            this.callback.closeDiscussGroup(chat.getData().getDiscuss_close_data());
                        }
                        break;
                    case 505:
                        if (this.callback == null || chat.getData() == null) {
                            return;
                        }
                        // msg_id is copied into the payload so the receiver can tell which message
                        // it came from.
                        chat.getData().wait_popup_data.setMsg_id(chat.msg_id);
                        this.callback.showWaitPopup(chat.getData().wait_popup_data);
                        break;
                    case 506:
                    case 509:
                        if (this.callback == null || chat.getData() == null) {
                            return;
                        }
                        // msg_id and the type are copied in, so the receiver can tell 506 from
                        // 509.
                        chat.getData().getDiscuss_open_data().setMsg_id(chat.msg_id);
                        chat.getData().getDiscuss_open_data().setType(chat.getType());
                        this.callback.showDiscussOpen(chat.getData().getDiscuss_open_data());
                        break;
                    case 507:
                        if (this.callback == null || chat.getData() == null) {
                            return;
                        }
                        this.callback.showDiscussMsg(chat);
                        break;
                    case 508:
                        if (this.callback == null || chat.getData() == null) {
                            return;
                        }
                        this.callback.onDiscussClosed();
                        break;
                    case 602:
                        this.onExtraChat(chat);
                        break;
                    case 10002:
                        if (this.callback != null) {
                            this.callback.showUserVolume(chat.getUser_volumeinfo_map());
                        }
                        break;
                    case 30000010:
                        if (this.callback != null) {
                            // Delegates to the subclass hook with the type; the base hook does
                            // nothing.
                            this.getPersonalCommonCardData(30000010);
                        }
                        break;
                    case 30000011:
                        if (this.callback != null) {
                            this.callback.onSignStop();
                        }
                        break;
                    case 22001004:
                        if (this.callback != null) {
                            // The callback receives null when the message carries no data.
                            Chat.MsgData data = null;
                            if (chat.getData() != null) {
                                data = chat.getData();
                            }
                            this.callback.onDataMsg(data);
                        }
                        break;
                    //角色变更
                    case 22001008:
                        if (this.callback != null && chat.getData() != null) {
                            // The outer current_discuss_open_is flag is copied onto the role
                            // change before it is handed over.
                            chat.getData()
                                    .getRole_change()
                                    .setCurrent_discuss_open_is(chat.getData().current_discuss_open_is);
                            this.callback.onRoleChange(chat.getData().getRole_change());
                        }
                        break;
                    //上下麦变更
                    case 22001010:
                        if (this.callback != null && chat.getData() != null) {
                            this.callback.updateMikeList(chat.getData().getIn_conn_mike_obj());
                        }
                        break;
                    case 22001011:
                        if (this.callback != null) {
                            this.callback.onDiscussEnd();
                        }
                        break;
                    //课件类型切换
                    case 22001012:
                        if (this.callback != null) {
                            // -1 is passed when the message has no data.
                            int coursewareType = -1;
                            if (chat.getData() != null) {
                                coursewareType = chat.getData().getCourseware_type();
                            }
                            this.callback.setCoursewareType(coursewareType);
                        }
                        break;
                    case 22001030:
                        if (this.callback != null) {
                            this.callback.onMikeStatusChanged();
                        }
                        break;
                    case 22001040:
                        // The thumb hook runs even without a callback; the view-model reload needs
                        // both a callback and the view model.
                        refreshLiveMsgThumb();
                        if (this.callback != null && this.courseViewModel != null) {
                            this.courseViewModel.loadSubEenue(chat.msg_id);
                        }
                        break;
                    case 22001050:
                        if (this.callback != null && this.courseViewModel != null) {
                            this.courseViewModel.loadSubEenue(chat.msg_id);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    // Acts only while attached to an activity and only for the popup types 14, 15, 22, 28, 61, 62
    // and 42, which are the same set dropped in picture-in-picture. It closes open dialogs and
    // resets the host's input state.
    private void dismissPopups(Chat chat) {
        if (this.getActivity() != null) {
            if (chat != null) {
                int type = chat.getType();
                if (type != 14 && type != 15 && type != 22 && type != 28 && type != 61 && type != 62 && type != 42) {
                    return;
                }

                if (this.questionDialog != null) {
                    this.questionDialog.dismiss();
                }

                if (this.npsDialog != null) {
                    this.npsDialog.dismissAllowingStateLoss();
                    // Cleared after dismissal so that a later call does not dismiss it again.
                    this.npsDialog = null;
                }

                if (this.callback != null) {
                    this.callback.resetInputState();
                }
            }

        }
    }

    // Signs in when the sent text equals R.string.chat_sign, the course meta state_control is 1
    // and the user has not signed yet; the step is logged before the request. courseDetail and its
    // meta must be non-null whenever a message is sent.
    private void checkSignMessage(String msg) {
        if (TextUtils.equals(msg, ResourceUtils.getString(R.string.chat_sign)) && this.courseDetail.getCourse_meta()
                .getState_control() == 1 && !this.coinGameHelper.isSigned()) {
            this.userStepHelper.addSignStep(this.userStepHelper.createSignStep("USER_STEP", "用户发消息签到"));
            this.coinGameHelper.requestSign(1);
        }

    }

    // Wraps the review flag and the illegal and legal word lists into a MessageRouteFilter for the
    // room. It is fed from type 29 and from the join response, and it requires chatRoom to exist.
    private void sendCheckInfo(ChatCheckInfo check) {
        MessageRouteFilter messageRouteFilter = new MessageRouteFilter(check.isNeedReview(), check.getIllegal_word_list(), check.getLegal_word_list());
        this.chatRoom.sendTencentMessage(messageRouteFilter);
    }

    // Two conditions must hold: the at-id list contains this user's id, and the content contains
    // "@" plus the user's display name. Only the first unseen mention is stored, as the last
    // index, which is the row just appended, before tip type 1 is raised.
    private void checkAtMention(Chat chat) {
        if (chat.getAt_user_ids() != null && chat.getAt_user_ids().size() > 0 && chat.getAt_user_ids()
                .contains(this.userId)) {
            String atName = AccountManager.getInstance().getDisplayName();
            if (!TextUtils.isEmpty(chat.getContent()) && chat.getContent().contains("@" + atName)) {
                if (this.newMsgPosition == -1 && this.chatModels != null) {
                    this.newMsgPosition = this.chatModels.size() - 1;
                }

                this.showNewMsgTip(1, false);
            }
        }

    }

    private void updateLineHeight() {
        if (this.testTextView.getLayout() != null) {
            this.lineHeight = this.testTextView.getLayout().getLineEnd(1) - this.testTextView.getLayout().getLineEnd(0);
        } else {
            this.lineHeight = 30;
        }

    }

    // Adapter for the Kotlin Function1 that the reward view calls; the row is added non-silently,
    // and null is returned to satisfy Unit.
    private Unit handleChatCallback(Chat chat) {
        this.addChatModel(chat, false);
        return null;
    }


    // Timer subscriber for the delayed H5 route; the tick value is not needed.
    private void navigateUri(Uri uri, Long x) throws Exception {
        router.Router.getInstance().build(uri).navigation(this.mContext);
    }

    // Timer subscriber for the delayed colearing request; it makes the same request as the
    // immediate branch in handleColearing.
    private void requestColearing(Chat.ColearingObj colearingObj, Long x) throws Exception {
        HttpResultMerger.subscribeWithCallback(this.courseService.fetchColearingInfo(colearingObj.getPop_id(), AccountManager.getInstance()
                .getUser()
                .getCommunityId()), new ColearingCallback().bindLifeCycle(this));
    }

    // A null object does nothing. A nonzero delay replaces any pending delayed action with a
    // timer; a zero delay fetches at once. Either way the result goes to a ColearingCallback bound
    // to this fragment's lifecycle.
    private void handleColearing(Chat.ColearingObj colearingObj) {
        if (colearingObj == null) {
        } else {
            int time;
            if (colearingObj.getDelay_call_time_ms() != 0) {
                time = TimeUtils.getDelaySeconds(colearingObj.getDelay_call_time_ms());
                if (this.delayDisposable != null) {
                    this.delayDisposable.dispose();
                    this.delayDisposable = null;
                }

                this.delayDisposable = Observable.timer((long) time, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((x) -> {
                    this.requestColearing(colearingObj, x);
                });
            } else {
                HttpResultMerger.subscribeWithCallback(this.courseService.fetchColearingInfo(colearingObj.getPop_id(), AccountManager.getInstance()
                        .getUser()
                        .getCommunityId()), new ColearingCallback().bindLifeCycle(this));
            }

        }
    }

    // Share-event properties; course_id fills both course_id and content_no. A JSONException is
    // printed, and the object built up to that point is returned.
    private JSONObject getShareActionEventJsonObject() {
        JSONObject result = new JSONObject();

        try {
            result.put("page_id", this.getRouterPath());
            result.put("content_type", "课程");
            result.put("course_id", this.courseDetail.getCourse_meta()
                    .getCourse_id());
            result.put("content_no", this.courseDetail.getCourse_meta()
                    .getCourse_id());
            result.put("sku_mode", this.courseDetail.getCourse_meta().getSku_mode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // Checks run in order: null, then the version gate, where a chat is ignored when
    // TextMixUtils.compareVersion(app version, ignore_below_version) returns 0 or more, then type
    // 46 with is_course_reward 1. Outside picture-in-picture everything else passes; inside it,
    // popup types are dropped.
    private boolean shouldIgnoreChat(Chat chat) {
        if (chat == null) {
            return true;
        } else if (!TextUtils.isEmpty(chat.getIgnore_below_version()) && TextMixUtils.compareVersion(AppInfo.getVersionName(this.getContext()), chat.getIgnore_below_version()) >= 0) {
            return true;
        } else if (chat.getType() == 46 && chat.is_course_reward == 1) {
            return true;
        } else if (!PipManager.isInPipMode(this.mContext)) {
            return false;
        } else {
            // 画中画模式下忽略弹窗类消息
            int type = chat.getType();
            return type == 14 || type == 15 || type == 22 || type == 28 || type == 61 || type == 62 || type == 42;
        }
    }

    // Auto-scroll is switched off first, so the next incoming message does not scroll away from
    // the mention; the stored index is then consumed.
    private void resetNewMsgPosition() {
        this.autoScroll = false;
        this.recyclerView.scrollToPosition(this.newMsgPosition);
        this.newMsgPosition = -1;
    }

    // HTTP join using the room id and course id stored by bindData. It is triggered by handler
    // message 4, 1500 ms after onJoinSuccess, and its result goes to JoinRoomCallback.
    private void joinChatRoom() {
        JoinChatRoom params = new JoinChatRoom();
        params.setChat_room_id(this.chatRoomId);
        params.setCourse_id(this.courseDetail.getCourse_meta()
                .getCourse_id());
        HttpResultMerger.subscribeWithCallback(this.courseService.joinChatRoom(params), this.joinRoomCallback.bindLifeCycle(this));
    }

    // Text chats are laid out by ChatLayoutHelper using lineHeight and the test view; other types
    // are wrapped as they are. The new row either replaces the placeholder or is appended, and the
    // adapter is notified. The method then either scrolls, raises a tip or stays still, and
    // finally checks live text for mentions.
    protected void addChatModel(Chat chat, boolean silent) {
        ChatModel model = null;
        int lastPosition;
        if (chat.getType() == 1) {
            model = ChatLayoutHelper.buildChatModel(this.mContext, chat, this.lineHeight, this.testTextView);
            if (!CollectionUtils.isEmpty(chat.getAt_user_ids())) {
                // Text with at-ids is retyped to 10001 after its row is built; the mention check
                // below accepts both 1 and 10001.
                chat.setType(10001);
            }
        } else {
            model = new ChatModel();
            model.setChat(chat);
        }

        // 有占位项时用新消息替换占位项
        if ((lastPosition = this.chatModels.indexOf(this.placeholderModel)) >= 0) {
            // Removing the placeholder and then adding moves the new row to the end, so the last
            // index is reported as changed rather than inserted.
            this.chatModels.remove(lastPosition);
            this.chatModels.add(model);
            if (this.adapter != null) {
                this.adapter.notifyItemChanged(this.chatModels.size() - 1);
            }
        } else {
            this.chatModels.add(model);
            if (this.adapter != null) {
                this.adapter.notifyItemInserted(this.chatModels.size() - 1);
            }
        }

        if (this.adapter != null) {
            lastPosition = this.chatModels.size() - 1;
            int adapterCount = this.adapter.getItemCount();
            // The adapter shares the list, so its count already includes the new row; the bounds
            // check passes lastPosition from 0 up to that count.
            if (lastPosition >= 0 && lastPosition <= adapterCount) {
                // Silent rows (history and the self-entry line) neither scroll nor raise a tip.
                // Live rows smooth-scroll when autoScroll is set, and otherwise raise the
                // new-message tip.
                if (silent) {
                    //不做处理
                } else if (this.autoScroll) {
                    this.layoutManager.smoothScrollToPosition(this.recyclerView, null, lastPosition);
                } else {
                    this.showNewMsgTip(0, false);
                }
            }
        }

        if (!silent && (chat.getType() == 1 || chat.getType() == 10001)) {
            this.checkAtMention(chat);
        }

    }

    // A negative position, such as the -1 from an empty list, is ignored. Otherwise auto-scroll is
    // re-enabled and the list jumps to the position.
    private void scrollToPosition(int position) {
        if (position >= 0) {
            this.autoScroll = true;
            this.recyclerView.scrollToPosition(position);
        }

    }

    // Nothing happens without a room. Invalid content and, once the handler exists, a room not yet
    // joined each produce a toast. Otherwise the sign check runs, auto-scroll is forced on, and
    // the chat is built, sent and echoed through dispatchChat; handleChat ignores a null return.
    private void sendMessage(String interactId, long noteId, String text, int subType, String textColor, ChatMore more, ChatImageLabel chatImageLabel) {
        if (this.chatRoom != null) {
            if (!this.isValidContent(text)) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.error_empty_content));
            } else if (this.handler != null && !this.chatRoom.isJoined()) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.error_wait_to_join_chatroom));
            } else {
                this.checkSignMessage(text);
                this.autoScroll = true;
                Chat send = this.buildChat(text, subType, textColor, more, chatImageLabel);
                if (interactId != null) {
                    send.setInteract_id(interactId);
                }
                send.setNote_id(noteId);
                Chat chat = this.chatRoom.sendMessage(send);
                this.dispatchChat(chat);
                // Reads the ids from the sent chat's copy, because buildChat has already cleared
                // the shared list.
                if (!CollectionUtils.isEmpty(send.getAt_user_ids()) && this.courseViewModel != null) {
                    this.courseViewModel.loadLiveEchoSizeData();
                }

            }
        }
    }

    // No interact id, note id 0 and sub type -1, so sub_type stays unset and the @name prefix is
    // not applied.
    private void sendPlainMessage(String text, String textColor, ChatMore more, ChatImageLabel chatImageLabel) {
        this.sendMessage(null, 0L, text, -1, textColor, more, chatImageLabel);
    }

    // A null action does nothing. Otherwise the action's content, colour, icon and duration become
    // a barrage handed to BarrageManager, with the duration passed for both duration arguments.
    private void showCampBarrage(CampAction campAction) {
        if (campAction != null) {
            IntervalBarrage.Barrage barrage = new IntervalBarrage.Barrage();
            barrage.setDm_type(2);
            barrage.setDm_content(campAction.getContent());
            barrage.setDm_time(-1.0F);
            barrage.setDm_color(campAction.getDm_color());
            barrage.setTitle_img(campAction.getDm_icon());
            BarrageManager.getInstance().addBarrage(barrage, campAction.getDm_duration(), campAction.getDm_duration());
        }
    }

    // hide=true clears the tip. A visible tip is not replaced by a lower type: with the mention
    // tip (1) showing, a new-message request (0) returns early. The click listener is rebuilt on
    // each call and reads the tag when clicked.
    private void showNewMsgTip(int type, boolean hide) {
        if (hide) {
            this.importantMsgLayout.setVisibility(View.GONE);
            this.importantMsgLayout.setTag(null);
        } else {
            // 已显示更高优先级的提示时不覆盖
            if (this.importantMsgLayout.getVisibility() == View.VISIBLE) {
                Object tag = this.importantMsgLayout.getTag();
                if (tag instanceof Integer && type < (Integer) tag) {
                    return;
                }
            }

            this.importantMsgLayout.setTag(type);
            this.importantMsgLayout.setVisibility(View.VISIBLE);
            if (type == 0) {
                this.importantMsgText.setText("有新消息");
                this.importantMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.live_ic_tip_new_msg, 0);
                this.importantMsgText.setCompoundDrawablePadding(ScreenUtils.getInstance().dp2px(1.0F));
            } else if (1 == type) {
                this.importantMsgText.setText("有人@我");
                this.importantMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            this.importantMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = VideoChatFragment.this.importantMsgLayout.getTag();
                    // Tag 0 scrolls to the last row. Tag 1 jumps to the stored mention if its
                    // index is still inside the list. Both paths hide the tip.
                    int tagInt = tag instanceof Integer ? (Integer) tag : 0;
                    if (tagInt == 0) {
                        if (VideoChatFragment.this.chatModels != null) {
                            VideoChatFragment.this.scrollToPosition(VideoChatFragment.this.chatModels.size() - 1);
                        }
                    } else if (1 == tagInt && VideoChatFragment.this.newMsgPosition >= 0 && VideoChatFragment.this.newMsgPosition < VideoChatFragment.this.chatModels.size()) {
                        VideoChatFragment.this.resetNewMsgPosition();
                    }

                    VideoChatFragment.this.importantMsgLayout.setVisibility(View.GONE);
                    VideoChatFragment.this.importantMsgLayout.setTag(null);
                }
            });
        }

    }

    // Opens a note dialog through MateCircleService, found via the router, with the course as
    // object and the interact id as sub-object. It does nothing when the service or the dialog is
    // null, and it requires mContext to be an AbsBaseActivity.
    private void showNotePost(String text, String objId, String subObjId, long noteId, String name) {
        MateCircleService matecricleService = router.Router.getInstance().getService(MateCircleService.class);
        if (matecricleService != null) {
            NotePostData hnPostData = new StrawberryNotePostData(text, null, 10000, "呼应" + name, "编辑关键词");
            hnPostData.setObj_type(1);
            hnPostData.setObj_id(objId);
            hnPostData.setSub_obj_type(1);
            hnPostData.setSub_obj_id(subObjId);
            hnPostData.setNote_id(noteId);
            AbsBaseDialogFragment fragment = matecricleService.createNoteDialog(hnPostData);
            if (fragment != null) {
                fragment.show(((AbsBaseActivity) this.mContext).getSupportFragmentManager(), "StrawberryNotePostData");
            }
        }

    }

    // Destroys the room by id; onDestroy calls it, and it does nothing before bindData has created
    // the room.
    public void leaveChatRoom() {
        if (this.chatRoom != null) {
            this.chatRoom.destroy(this.chatRoomId);
        }

    }

    // Sets a field on the WebShareDialogHelper singleton, so the change is visible beyond this
    // fragment.
    public void setSkipFlag() {
        WebShareDialogHelper.getInstance().shareEnabled = true;
    }

    @Override
    public void bindData() {
        // 用于测量单行可容纳字符数的样本文本
        this.testTextView.setText("\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u3002\u6211\u5594\u5594wW1{\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594\u6211\u5594\u5594");
        // Posted so the measurement runs after the sample text has been laid out.
        this.testTextView.post(() -> {
            this.updateLineHeight();
        });
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.userId = AccountManager.getInstance().getUid2();
        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        // The first call creates the input fragment with the shared listener; later calls only
        // show the existing one.
        ChatInputFragment chatInputFragment = this.chatInputFragment;
        if (chatInputFragment == null) {
            this.chatInputFragment = new ChatInputFragment(courseDetail);

            this.chatInputFragment.setInputListener(this.listener);
            transaction.add(R.id.layout_video_chat_content, this.chatInputFragment);
        } else {
            transaction.show(chatInputFragment);
        }

        // Allowing state loss keeps the commit from throwing if the host's state is already saved.
        transaction.commitAllowingStateLoss();
        if (this.courseDetail != null && this.courseDetail.getCourse_meta() != null) {
            this.campActionView.setCourseId(this.courseDetail.getCourse_meta().getCourse_id());
            this.campActionView.setPageId(getRouterPath());
            this.campActionView.setCampActionCallBack(this.campActionCallback);
            this.redPacketHelper = new LivePayPanel(this.mContext, this.payView, this.payView2, this.packetView, this.courseDetail.getCourse_meta());
            this.chatRoom = new ChatRoomManager(this.courseDetail.getCourse_meta().getCourse_id(), this.courseDetail.getChat_room_id());
            // The listener is attached before login so that login and join events reach
            // ChatRoomCallback.
            this.chatRoom.setListener(this.chatRoomCallback);
            this.showLoading(true, "正在加入聊天室");
            this.coinGameHelper.requestProgress(true);
            this.userStepHelper.addSignStep(this.userStepHelper.createSignStep("USER_STEP", "初始化签到挑战活动"));
            // Stored for joinChatRoom and leaveChatRoom.
            this.chatRoomId = this.courseDetail.getChat_room_id();
            this.chatRoom.login(true);
        }

    }

    @Override
    public void bindListener() {
        this.recyclerView.addOnScrollListener(this.listener);
        this.payView.setOnClickListener(this.listener);
        this.payView2.setOnClickListener(this.listener);
        this.packetView.setOnClickListener(this.listener);
        this.rewardView.setRewardCallback((callback) -> {
            return this.handleChatCallback(callback);
        });
        RxBus.getInstance().observeEvents(NotePublishEvent.class).subscribe(new EventReceiver<NotePublishEvent>() {
            @Override
            public void onReceive(NotePublishEvent notePublishEvent) {
                // Only StrawberryNotePostData is handled; a missing note id is sent as 0. The
                // receiver is bound to this fragment, passed to bindComponent.
                if (notePublishEvent.getData() instanceof StrawberryNotePostData) {
                    NotePostData data = (StrawberryNotePostData) notePublishEvent.getData();
                    if (VideoChatFragment.this.campActionView != null) {
                        VideoChatFragment.this.campActionView.submitContent(data.getSub_obj_id(), data.getNote_id() == null ? 0L : data.getNote_id(), data.getContent(), data.getKeywords(), true);
                    }
                }

            }
        }.bindComponent(this));
        // 底部推荐卡片显隐导致列表高度变化时，保持最后可见项的位置
        recommendCard.setVisibilityCallBack(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean visible) {
                // Skipped when the list, adapter or layout manager is missing or the list is
                // empty.
                if (recyclerView == null || layoutManager == null || chatModels.isEmpty() || adapter == null) {
                    return null;
                }

                // The last visible row's top and the list height are captured now. After 100 ms
                // for relayout, the row is restored at top minus the height change. For example,
                // top 800 and height 1000 shrinking to 900 give an offset of 700; a negative
                // offset is skipped.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastVisible);
                if (viewHolder != null) {
                    final int top = viewHolder.itemView.getTop();
                    final int oldHeight = recyclerView.getHeight();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityFinishing() || layoutManager == null) {
                                return;
                            }

                            int newHeight = recyclerView.getHeight();
                            int offset = top - (oldHeight - newHeight);
                            if (offset >= 0) {
                                layoutManager.scrollToPositionWithOffset(lastVisible, offset);
                            }
                        }
                    }, 100L);
                }
                return null;
            }
        });
    }

    @Override
    public void initData() {
        this.atUserIds = new ArrayList();
        this.layoutManager = new LinearLayoutManager(this.mContext);
        this.listener = new CallBackListener();
        this.pressListener = new ChatAdapterListener();
        this.chatRoomCallback = new ChatRoomCallback();
        this.joinRoomCallback = new JoinRoomCallback();
        this.handler = new ChatHandler(this);
        this.courseService = HttpRestManager.getInstance().createService(ChatApi.class);
        this.rewardHelper = new RewardManager();
        this.rewardHelper.init(this.rewardViews);
        this.joinCallback = new EmptyCallback();
        this.userStepHelper = LiveLogManager.getInstance();
        // LiveLogManager is a singleton, so sign log info left from an earlier screen is reset
        // here.
        this.userStepHelper.resetSignLogInfo();
        this.coinGameHelper = new CoinGameLiveHelper(this.getActivity(), this.courseDetail, this.signText);
        this.coinGameHelper.setLiveHelper(this.userStepHelper);
        this.coinGameHelper.setCallback(this.listener);
        this.campActionCallback = new ChatInputCallback();
        this.courseViewModel = new ViewModelProvider(this.getActivity()).get(CourseDetailViewModel.class);
    }

    @Override
    public void initView(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_video_chat);
        recommendCard = (LiveRecommendBottomCardView) rootView.findViewById(R.id.liveRecommendBottomCardView);
        this.rewardViews = new RewardView[2];
        this.rewardViews[0] = (RewardView) rootView.findViewById(R.id.rewardview_video_chat1);
        this.rewardViews[1] = (RewardView) rootView.findViewById(R.id.rewardview_video_chat2);
        this.importantMsgLayout = rootView.findViewById(R.id.layout_chat_important_message);
        this.importantMsgText = (TextView) rootView.findViewById(R.id.tv_important_msg);
        this.signText = (TextView) rootView.findViewById(R.id.text_video_chat_sign);
        this.payView = (ImageView) rootView.findViewById(R.id.image_video_chat_pay);
        this.payView2 = (ImageView) rootView.findViewById(R.id.image_video_chat_pay2);
        this.packetView = (ImageView) rootView.findViewById(R.id.image_video_chat_packet);
        this.campActionView = (CampActionView) rootView.findViewById(R.id.cav_video_chat);
        this.campActionView.setAnchorView(this.signText);
        this.testTextView = (TextView) rootView.findViewById(R.id.tv_video_chat_test);

        joinDiscussBtn = (JoinDiscussBtnView) rootView.findViewById(R.id.joinDiscussBtnView);
        joinFlowGuide = rootView.findViewById(R.id.cons_join_flow_guide);
        discussSparkBtn = (DiscussSparkBtnView) rootView.findViewById(R.id.discussSparkBtnView);
        rewardView = (com.eltalix.yanxishe.modules.chat.widget.RewardView) rootView.findViewById(R.id.reward_view);
        recyclerView.setItemViewCacheSize(5);
    }

    public void sendText(String text) {
        this.sendPlainMessage(text, null, null, null);
    }

    @Override
    public void onDestroy() {
        if (this.delayDisposable != null) {
            this.delayDisposable.dispose();
        }
        this.coinGameHelper.dismissDialogs();
        if (this.questionDialog != null) {
            this.questionDialog.dismiss();
        }
        this.leaveChatRoom();
        if (this.rewardHelper != null) {
            this.rewardHelper.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.campActionView.cancelTimers();
        super.onDestroy();
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_old_fragment_video_chat, null);
    }

    @Override
    public void onPause() {
        // Reward views are hidden while the fragment is paused.
        super.onPause();
        if (this.rewardHelper != null) {
            this.rewardHelper.hideAll();
        }
    }

    // Forwards the volume map to the room; it does nothing until bindData has created the room.
    public void setUserVolumeMap(Map<String, Integer> volumeMap) {
        if (this.chatRoom != null) {
            this.chatRoom.sendVolumeInfo(volumeMap);
        }
    }

    // Every use of the callback checks for null, so the host may leave it unset.
    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    // Must be set before initData and bindData, which read it to build helpers and the room.
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    // 以下为子类可覆盖的扩展点
    // Called for message type 30000010 (the personal card).
    protected void getPersonalCommonCardData(int type) {
    }

    // Hook for type 602; the base does nothing.
    protected void onExtraChat(Chat chat) {
    }

    // Hook run for type 22001040 before the view model reloads; the base does nothing.
    protected void refreshLiveMsgThumb() {
    }

    // One object serves scroll events, pay-view clicks, input-fragment callbacks and coin-game
    // callbacks.
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, ChatInputFragment.ChatInputListener, CoinGameLiveHelper.HelperCallback {
        private CallBackListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reaching the last item while idle re-enables auto scroll and hides the new-message
            // tip.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (VideoChatFragment.this.chatModels != null && VideoChatFragment.this.chatModels.size() != 0) {
                    if (VideoChatFragment.this.layoutManager.findLastVisibleItemPosition() == VideoChatFragment.this.chatModels.size() - 1) {
                        VideoChatFragment.this.autoScroll = true;
                        VideoChatFragment.this.showNewMsgTip(0, true);
                    }
                }

                // Completes the post-join scroll: if the last row is not fully visible when
                // scrolling settles, the list jumps there. The pending flag is cleared on every
                // idle state.
                if (VideoChatFragment.this.scrollPending) {
                    int lastPosition = VideoChatFragment.this.layoutManager.findLastCompletelyVisibleItemPosition();
                    int scrollPosition = VideoChatFragment.this.chatModels.size() - 1;
                    if (lastPosition != scrollPosition) {
                        VideoChatFragment.this.layoutManager.scrollToPosition(VideoChatFragment.this.chatModels.size() - 1);
                    }
                }

                VideoChatFragment.this.scrollPending = false;
            }

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any upward movement stops auto-scroll, so incoming messages do not pull the reader
            // back to the bottom.
            if (dy < 0) {
                VideoChatFragment.this.autoScroll = false;
            }

        }

        @Override
        public void onContentModeChanged(boolean visible) {
        }

        @Override
        public void onInviteIconClick() {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onLoadMore();
            }

        }

        @Override
        public boolean isReady() {
            // Sending needs a callback whose canSendMessage agrees.
            return VideoChatFragment.this.callback != null && VideoChatFragment.this.callback.canSendMessage();
        }

        @Override
        public void onSend(String text) {
            VideoChatFragment.this.sendText(text);
        }

        @Override
        public void onClosed() {
            // Navigates to the /person/mine/yanzhi route.
            router.Router.getInstance().build("/person/mine/yanzhi").navigation(VideoChatFragment.this.mContext);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Handled only for the three pay views and only once the pay panel exists;
            // ClickGuard.isFastClick drops rapid repeat taps.
            if ((id == R.id.image_video_chat_pay || id == R.id.image_video_chat_pay2 || id == R.id.image_video_chat_packet) && VideoChatFragment.this.redPacketHelper != null) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                VideoChatFragment.this.redPacketHelper.onPayClick(v, VideoChatFragment.this.getRouterPath());
            }
        }
    }

    // Both outcomes are ignored.
    private class EmptyCallback extends HttpCallback<EmptNetData> {
        private EmptyCallback() {
        }

        @Override
        public void onFail(int code, Throwable fail) {
        }

        @Override
        public void onSuccess(int code, EmptNetData body) {
        }
    }

    // Receives room events from ChatRoomManager on whatever thread it uses; chat messages are
    // handed to the handler.
    private class ChatRoomCallback implements ChatRoomManager.ChatRoomListener {
        private ChatRoomCallback() {
        }

        @Override
        public void onLoginSuccess() {
            // A fresh login clears the shown messages and wraps the same list in a new adapter.
            VideoChatFragment.this.chatModels.clear();
            VideoChatFragment.this.adapter = new VideoChatAdapter(VideoChatFragment.this.courseDetail, VideoChatFragment.this.chatModels, VideoChatFragment.this.pressListener);
            VideoChatFragment.this.recyclerView.setAdapter(VideoChatFragment.this.adapter);
        }

        @Override
        public void onChatMessage(Chat chat, long time, long serverTime) {
            if (chat != null) {
                // The server time from the event is stored on the chat, which is then posted as
                // handler message 1 so dispatch happens on the main thread.
                chat.setReceived_time(serverTime);
                VideoChatFragment.this.handler.sendMessage(VideoChatFragment.this.handler.obtainMessage(1, chat));
            }

        }

        @Override
        public void onJoinSuccess() {
            VideoChatFragment.this.hideLoadingProgress();
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onReconnect();
            }

            // The HTTP join is scheduled 1500 ms after connecting.
            VideoChatFragment.this.handler.sendEmptyMessageDelayed(4, 1500L);
        }

        @Override
        public void onSpecialMessage() {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onChatConnected();
            }

        }
    }

    private class JoinRoomCallback extends HttpCallback<JoinChatRoomInfo> {
        private JoinRoomCallback() {
        }

        @Override
        public void onSuccess(int code, JoinChatRoomInfo response) {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onChatRoomJoined();
            }

            // A server time of 0 falls back to the local clock.
            if (response.getServer_time() != 0L) {
                VideoChatFragment.this.serverTime = response.getServer_time();
            } else {
                VideoChatFragment.this.serverTime = System.currentTimeMillis();
            }

            // Title, level and tags are stored before the self-entry line is built, so that line
            // carries them.
            VideoChatFragment.this.userTitleList = response.getNew_user_title_list();
            VideoChatFragment.this.userLevel = response.getUser_level();
            //活动标签开关，1开 0 关
            VideoChatFragment.this.activityTagSwitch = response.getActivity_tag_switch();
            //活动标签列表
            VideoChatFragment.this.activityTagList = response.getActivity_tag_list();
            List<Chat> messageList = response.getMessage_list();
            if (messageList != null) {
                // History is replayed silently: no scrolling, tips or mention checks. userType is
                // assigned further down, so these replays are filtered against the value held
                // before this response.
                for (Chat chat : messageList) {
                    VideoChatFragment.this.handleChat(chat, true);
                }
            }

            // Local "entered" line built with the same profile fields as outgoing chats; buildChat
            // also consumes any pending reply state. It goes through handleChat, so it appears
            // only if the room is joined.
            Chat selfInChat = VideoChatFragment.this.buildChat("进入直播间", -1, "333333", null, null);
            selfInChat.initBasicInfo(System.currentTimeMillis(), 1, VideoChatFragment.this.courseId);
            VideoChatFragment.this.handleChat(selfInChat, true);
            if (!CollectionUtils.isEmpty(VideoChatFragment.this.chatModels)) {
                int lastPosition = VideoChatFragment.this.chatModels.size() - 1;
                // Scrolls only with at least two rows, and marks scrollPending so the idle handler
                // can finish the scroll.
                if (lastPosition > 0) {
                    VideoChatFragment.this.scrollPending = true;
                    VideoChatFragment.this.layoutManager.smoothScrollToPosition(VideoChatFragment.this.recyclerView, null, lastPosition);
                }
            }

            VideoChatFragment.this.sendCheckInfo(response.getMessage_review_info());
            VideoChatFragment.this.userType = response.getUser_type();
            // The pay panel is created in bindData only when course meta exists; this line
            // requires it.
            VideoChatFragment.this.redPacketHelper.setUserTypeAndPays(response.getUser_type(), response.getActv_entrys(), response.getPrize_entry());

            if (VideoChatFragment.this.callback != null && response.getActv_entrys_horizon() != null) {
                LivePayHorizontal horizontal = response.getActv_entrys_horizon();
                VideoChatFragment.this.callback.showActivityEntries(horizontal.getEntry_switch() == 1, response.getActv_entrys());
            }

            // The map is set on the adapter class, so every adapter instance reads it.
            VideoChatAdapter.setAbilityConfMap(response.getAbilityConfMap());
            VideoChatFragment.this.campActionView.updateAction(response.getInteract_data(), true, false);
            Announcement announcement = response.getAnnouncement();
            // The initial announcement uses the same user-type check as type 3 messages.
            if (announcement != null && UserTypeUtils.hasFlag(VideoChatFragment.this.userType, announcement.getUser_type())) {
                String content = announcement.getContent();
                if (VideoChatFragment.this.callback != null) {
                    VideoChatFragment.this.callback.showAnnouncement(content);
                }
            }

        }

        @Override
        public void onFail(int code, Throwable fail) {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onChatRoomJoined();
            }

            VideoChatFragment.this.serverTime = System.currentTimeMillis();
        }
    }

    private class ColearingCallback extends HttpCallback<ColearingToInfo> {
        private ColearingCallback() {
        }

        @Override
        public void onSuccess(int code, ColearingToInfo body) {
            // Navigates only when goto_route is non-empty, notifying the host first; failures are
            // ignored.
            if (body != null && !TextUtils.isEmpty(body.getGoto_route())) {
                if (VideoChatFragment.this.callback != null) {
                    VideoChatFragment.this.callback.onPageRouteOpened();
                }

                router.Router.getInstance().build(Uri.parse(body.getGoto_route())).navigation(VideoChatFragment.this.mContext);
            }

        }

        @Override
        public void onFail(int code, Throwable fail) {
        }
    }

    // Handler bound to this fragment: message 1 dispatches a Chat, message 4 starts the HTTP join,
    // and other codes are ignored.
    private static class ChatHandler extends WeakFragmentHandler<VideoChatFragment> {
        ChatHandler(VideoChatFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(VideoChatFragment fragment, Message msg) {
            switch (msg.what) {
                case 1:
                    fragment.dispatchChat((Chat) msg.obj);
                    break;
                case 4:
                    fragment.joinChatRoom();
            }

        }
    }

    // Implemented by the host. The fragment reports room state, popups, votes, discussion events
    // and activity entries through it, and it checks for null before every call.
    public interface ChatCallback {
        void onChatConnected();

        void onChatRoomJoined();

        void onDataMsg(Chat.MsgData data);

        void onLoad();

        void onLoadMore();

        void onSignStop();

        void onPageChanged(int page);

        void resetInputState();

        void onTextMessage(Chat chat);

        void onShowVoteHistory();

        boolean canSendMessage();

        void onReconnect();

        void onTabSwitch(String tab);

        void showUserVolume(Map<String, Integer> userVolume);

        void showAnnouncement(String content);

        void showVote(Question questionData);

        void showVoteResult(ChooseResult chooseResult);

        void showCommonLivePop(Chat.CommonParam commonParam);

        void showBespeakPop(Chat.BespeakPopInfo bespeakPopInfo);

        void showInteractPopup(Chat chat, boolean my);

        void showActivityEntries(boolean display, List<LivePay> pays);

        void showRewardAnimation(RewardMsgData chat);

        void onPageRouteOpened();

        void setRewardEnabled(boolean enabled);

        void closeDiscussGroup(CloseDiscussGroupMsg discussData);

        void showWaitPopup(AddDiscussGroupMsg discussData);

        void showDiscussOpen(AddDiscussGroupMsg discussData);

        void showDiscussMsg(Chat chat);

        void onDiscussClosed();

        void onDiscussEnd();

        /**
         * 更改麦上用户信息
         *
         * @param inConnMikeObj
         */
        void updateMikeList(InConnMikeListNetData inConnMikeObj);

        /**
         * 切换角色
         */
        void onRoleChange(RoleChange bean);

        void onMikeStatusChanged();

        /**
         * 切换课件类型
         */
        void setCoursewareType(int type);
    }

    // Adapter-side events: cleared rows ask the host to load, onChatAdded opens the words image
    // preview, onChatRemoved opens the long-press menu, onChatSent shows vote results,
    // onChatUpdated asks for vote history and onChatClicked shares.
    private class ChatAdapterListener implements ChatCallBack {
        private ChatAdapterListener() {
        }

        @Override
        public void onChatsCleared() {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onLoad();
            }

        }

        @Override
        public void onChatAdded(Chat chat) {
            // The preview gets the whole URL list, starting at this chat's URL, or at index 0 when
            // it is not found.
            if (VideoChatFragment.this.wordsUrls != null && VideoChatFragment.this.wordsUrls.size() > 0) {
                int position = 0;

                for (int i = 0; i < VideoChatFragment.this.wordsUrls.size(); ++i) {
                    if (TextUtils.equals(chat.getWords_url(), (CharSequence) VideoChatFragment.this.wordsUrls.get(i))) {
                        position = i;
                        break;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images", VideoChatFragment.this.wordsUrls);
                bundle.putInt("index", position);
                bundle.putInt("share_source", 5);
                bundle.putString("course_id", courseId);
                router.Router.getInstance()
                        .build("/course/preview/image")
                        .with(bundle)
                        .navigation(mContext);
            }

        }

        @Override
        public void onChatRemoved(Chat chat) {
            // Matches by identity against each row's chat or its user chat item; the last match is
            // kept, and -1 means no row.
            int position = -1;
            for (int i = 0; i < VideoChatFragment.this.chatModels.size(); i++) {
                ChatModel model = VideoChatFragment.this.chatModels.get(i);
                if (model.getChat() == chat || (model.getUserChatItem() != null && model.getUserChatItem().getChat() == chat)) {
                    position = i;
                }
            }
            if (chat != null) {
                // The menu dialog is created once and re-populated later; each show receives a new
                // MenuAction carrying this row and chat.
                if (VideoChatFragment.this.menuDialog == null) {
                    VideoChatFragment.this.menuDialog = ChatItemPressBottomMenuDialog.newInstance(chat.getUser_id(), chat.getContent());
                } else {
                    VideoChatFragment.this.menuDialog.setupArguments(chat.getUser_id(), chat.getContent());
                }

                ChatModel chatModel = null;
                if (CollectionUtils.isValidIndex(VideoChatFragment.this.chatModels, position)) {
                    chatModel = VideoChatFragment.this.chatModels.get(position);
                }

                VideoChatFragment.MenuAction action = VideoChatFragment.this.new MenuAction(chatModel, chat);
                VideoChatFragment.this.menuDialog.setMenuListener(action);
                VideoChatFragment.this.menuDialog.show(VideoChatFragment.this.mFragmentManager, ChatItemPressBottomMenuDialog.TAG);
            }

        }

        @Override
        public void onChatSent(Chat chat) {
            // An NPS vote opens the NPS result dialog, kept so that dismissPopups can close it.
            // Any other vote replaces an open question-history dialog with a new one.
            if (chat.getIs_nps_vote() == 1) {
                ChooseResult result = new ChooseResult();
                result.setAnswer_stat(chat.getVote_answer());
                result.setQuestion_id(chat.getQuestion_id());
                result.setVote_result_url(chat.getVote_result_url());
                result.setVote_share_url(chat.getVote_share_url());
                result.setIs_nps_vote(chat.getIs_nps_vote());
                result.setVote_num(chat.getVote_num());
                result.setCourse_score(chat.getCourse_score());
                if (VideoChatFragment.this.courseDetail != null && VideoChatFragment.this.courseDetail.getCourse_meta() != null) {
                    VideoChatFragment.this.npsDialog = HDLiveNPSResultDialog.Companion.create(result, VideoChatFragment.this.courseDetail.getCourse_meta());
                    if (VideoChatFragment.this.mContext instanceof FragmentActivity) {
                        VideoChatFragment.this.npsDialog.show(((FragmentActivity) VideoChatFragment.this.mContext).getSupportFragmentManager(), "");
                    }
                }
            } else {
                if (VideoChatFragment.this.questionDialog != null) {
                    VideoChatFragment.this.questionDialog.dismiss();
                    VideoChatFragment.this.questionDialog = null;
                }

                VideoChatFragment.this.questionDialog = new QuestionHistoryDialog(VideoChatFragment.this.getActivity(), chat.getVote_card());
                VideoChatFragment.this.questionDialog.show();
            }

        }

        @Override
        public void onChatUpdated(Chat chat) {
            if (VideoChatFragment.this.callback != null) {
                VideoChatFragment.this.callback.onShowVoteHistory();
            }

        }

        //share
        @Override
        public void onChatClicked(Chat chat) {
            // Shares a one-item list holding this chat's goods words, with the share-event JSON
            // attached.
            ArrayList<String> shareWords = new ArrayList();
            shareWords.add(chat.getGoods_words());
            CourseShareManager.getInstance().shareWords(VideoChatFragment.this.getContext(), VideoChatFragment.this.courseDetail.getCourseId(), shareWords, VideoChatFragment.this.getShareActionEventJsonObject());
        }
    }

    // Acts on the row and chat captured when the menu opened; the row may be null if it was not
    // found.
    private class MenuAction extends ChatItemPressBottomMenuDialog.DefaultMenuListener {
        private Chat chat;
        private ChatModel model;

        public MenuAction(ChatModel model, Chat chat) {
            this.chat = chat;
            this.model = model;
        }

        @Override
        public void onLike() {
            // Sends the thumb through the view model, then redraws the row if it is still in the
            // list.
            if (VideoChatFragment.this.courseViewModel != null && this.chat != null) {
                VideoChatFragment.this.courseViewModel.thumbAction(1, this.chat);
            }

            if (!CollectionUtils.isEmpty(VideoChatFragment.this.chatModels)) {
                int index = VideoChatFragment.this.chatModels.indexOf(this.model);
                if (index >= 0) {
                    VideoChatFragment.this.adapter.notifyItemChanged(index);
                }
            }

        }

        @Override
        public void onReply() {
            // A sub type 1 chat opens the note dialog; other chats set a mention in the input.
            // Both cases queue the author's id, name and a reply text, for example "A: hi" for
            // name "A" and content "hi".
            if (this.chat != null && this.chat.getSub_type() == 1) {
                VideoChatFragment.this.showNotePost(this.chat.getContent(), VideoChatFragment.this.courseId, this.chat.getInteract_id(), this.chat.getNote_id(), this.chat.getName());
            } else if (VideoChatFragment.this.chatInputFragment != null) {
                VideoChatFragment.this.chatInputFragment.setMention(this.chat);
            }

            if (VideoChatFragment.this.atUserIds != null) {
                VideoChatFragment.this.atUserIds.add(this.chat.getUser_id());
            }

            VideoChatFragment.this.atUserName = this.chat.getName();
            VideoChatFragment.this.replyContent = MessageFormat.format("{0}: {1}", this.chat.getName(), this.chat.getContent());
        }
    }

    // Attached to the camp action view. onChatReady drops pending reply state, and each message is
    // sent with subType 1 so that any pending @name prefix is applied.
    private class ChatInputCallback extends DefaultChatListener {
        private ChatInputCallback() {
        }

        @Override
        public void onChatReady() {
            VideoChatFragment.this.replyContent = null;
            VideoChatFragment.this.atUserName = null;
        }

        @Override
        public void onChatMessage(String interactId, long noteId, String content, String textColor, ChatMore contentMore, ChatImageLabel chatImageLabel) {
            super.onChatMessage(interactId, noteId, content, textColor, contentMore, chatImageLabel);
            VideoChatFragment.this.sendMessage(interactId, noteId, content, 1, textColor, contentMore, chatImageLabel);
        }
    }
}
