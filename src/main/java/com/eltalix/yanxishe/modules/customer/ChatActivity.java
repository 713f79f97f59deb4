/*
 * Runs the customer service chat screen. It fetches entry info from the server, then either shows
 * a fill-in form message or opens a ChatSession that sends text and pictures and pages back
 * through history. initView finds the views, initData builds the services, callbacks and
 * hot-question adapter, bindData sets the toolbar state and starts the info request, and
 * bindListener wires the shared CallBackListener; initData and bindListener read fields that the
 * earlier steps set. The form path runs through FillInformationDialog, the region and channel
 * pickers, submitFillInfo and handleInfoSubmitted, which also starts the session. The session
 * listener is registered in onResume (or at creation if the screen is already in the foreground)
 * and removed in onStop, and a pay-success event on RxBus closes the screen.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.dialog.FillInformationDialog;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.eltalix.yanxishe.modules.customer.entity.IRefreshDataListener;
import com.eltalix.yanxishe.modules.customer.entity.LocalMessage;
import com.eltalix.yanxishe.modules.customer.entity.RobotWelcomeMessageBean;
import com.eltalix.yanxishe.modules.customer.entity.SubmitEasemobInfo;
import com.eltalix.yanxishe.modules.customer.widget.MessageRecyclerList;
import com.hyphenate.chat.Message;

import app.settings.net.EasemobApi;
import app.settings.net.RobotGreetingApi;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.ui.util.KeyboardVisibilityMonitor;

import app.permission.MediaPermissions;

import app.event.EventReceiver;
import app.event.RxBus;

import app.common.NetworkUtils;

import account.AccountManager;

import kefu.ChatSession;
import kefu.CustomerStateUpdater;

import kefu2.KefuChatManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.eltalix.yanxishe.modules.customer.interfaces.IFillInformationListener;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with ARouter under ROUTER_PATH; the generated injector fills mlocalMessageType and
 * mlocalMessage from the launch intent.
 */
@Route(path = ChatActivity.ROUTER_PATH)
public class ChatActivity extends AbsBaseActivity
        implements IFillInformationListener,
        IRefreshDataListener, Toolbar.OnMenuItemClickListener, KeyboardVisibilityMonitor.KeyboardListener {

    public static final String ROUTER_PATH = "/customer/chat";

    /**
     * Extra keys read by the injector; a LOCAL_MESSAGE text with TYPE 0 is shown as a received
     * message once the session starts (see handleLocalMessage).
     */
    public static final String TYPE = "type";
    public static final String LOCAL_MESSAGE = "local_message";

    private EasemobApi easemobApi;
    private RobotGreetingApi robotApi;
    /**
     * Created once in initData and reused for every request; each one is bound to this activity's
     * lifecycle when it is subscribed.
     */
    private LoadInfoCallback loadInfoCallback;
    private SubmitInfoCallback submitInfoCallback;
    private MessageRecyclerList messageList;
    private RecyclerView hotConsultationList;
    private TextView sendButton;
    private EditText messageInput;
    private View customerButton;
    private ImageView pictureSendButton;

    private CallBackListener clickListener;
    /**
     * Request codes for onActivityResult; each one selects which result branch runs.
     */
    private static int REQUEST_SELECT_REGION = 10001;
    private static int REQUEST_SELECT_CHANNEL = 10002;
    private static int REQUEST_PICK_IMAGE = 10003;

    /**
     * Wraps menuList itself, so updateMenuList changes that list in place and then notifies the
     * adapter.
     */
    private BaseQuickAdapter<EasemobInfoBean.MenuList, BaseViewHolder> hotMenuAdapter;
    /**
     * Pixel width of one hot-question item, a quarter of the screen width, computed in initData.
     */
    private int itemWidth;
    public static String Action_Customer = "com.eltalix.yanxishe.Intent.ACTION_COUSTOMER";

    private FillInformationDialog fillInformationDialog;
    private LinearLayout       bottomLayout;
    private KeyboardVisibilityMonitor keyboardHelper;

    private MenuItem joinMenuItem;

    private RelativeLayout emptyLayout;
    private RelativeLayout rootLayout;

    /**
     * Target of the join menu item, taken from the server's period jump info; tapping the item
     * does nothing while this is empty.
     */
    private String joinPageUrl;
    /**
     * Thank-you text that sendDelayedWelcome posts after a form submission.
     */
    private String fillThanksWording;
    private TextView toolbarTitle;
    /**
     * Set after the first handled entry info; onResume refreshes the list only once this is true.
     */
    private boolean infoLoaded;

    /**
     * Values for pendingAction: the picture button sets ACTION_SEND_PICTURE and bindData resets it
     * to ACTION_DEFAULT.
     */
    private static int ACTION_DEFAULT = 100;
    private static int ACTION_SEND_PICTURE = 101;

    private int pendingAction = ACTION_DEFAULT;

    /**
     * Filled by the generated injector; it stays 0 when the intent has no "type" extra.
     */
    @Autowired(name = TYPE)
    public int mlocalMessageType;
    @Autowired(name = LOCAL_MESSAGE)
    public String mlocalMessage;

    /**
     * Turns false once a history page comes back short or empty, and from then on blocks further
     * history loads.
     */
    private boolean hasMoreHistory = true;
    private boolean historyLoading = false;

    private TextView waitCountView;
    private XSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built once and reused on every pull-to-refresh; each subscribe starts a fresh 600 ms delay.
     */
    private Observable<Long> delayObservable;

    //列表中的全部热门问题
    private List<EasemobInfoBean.MenuList> menuList = new ArrayList<>();
    //提交的用户信息
    private SubmitEasemobInfo submitInfo;
    //机器人欢迎语
    private RobotWelcomeMessageBean robotWelcomeMessage;
    //在线客服会话
    private ChatSession chatSession = null;

    /**
     * Reads messageList and hotConsultationList, so initView must have run first, or both are
     * null.
     */
    @Override
    protected void initData() {
        easemobApi = HttpRestManager.getInstance().createService(EasemobApi.class);
        robotApi = HttpRestManager.getInstance().createService(RobotGreetingApi.class);
        loadInfoCallback = new LoadInfoCallback();
        submitInfoCallback = new SubmitInfoCallback();
        clickListener = new CallBackListener();
        // The refresh layout belongs to messageList; bindListener later attaches the
        // pull-to-refresh listener to it.
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        // 进入页面时始终隐藏输入键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must run before bindListener, which sets the item click listener on hotMenuAdapter.
        setupHotConsultation();

        WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(displaysMetrics);
        // For example, a 1080 px wide screen gives 270 px per item, so four items fit across the
        // horizontal list.
        itemWidth = (int) (displaysMetrics.widthPixels * 0.25f);

        // A pay-success intent on the bus reaches PayResultReceiver, which closes the chat.
        RxBus.getInstance().subscribeIntent(new PayResultReceiver().bindComponent(this));
    }

    /**
     * Looks up the views and fills in the no-network layout's image and texts.
     */
    @Override
    protected void initView() {
        messageList = findViewById(R.id.message_list);
        waitCountView = findViewById(R.id.tv_tip_waitcount);
        hotConsultationList = findViewById(R.id.recyclerview_hot_consultation);
        hotConsultationList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        pictureSendButton = findViewById(R.id.img_picture_send);
        messageInput = findViewById(R.id.edittext_message);
        customerButton = findViewById(R.id.btn_customer);
        sendButton = findViewById(R.id.btn_send);
        bottomLayout = findViewById(R.id.bottom_layout);
        // Stays hidden until handleInfoLoaded or handleInfoSubmitted shows it, so nothing can be
        // typed before a session may exist.
        bottomLayout.setVisibility(View.GONE);
        rootLayout = findViewById(R.id.rl_root_view);
        emptyLayout = findViewById(R.id.layout_chat_service_empty);
        // Shown by LoadInfoCallback.onFail when the device is offline; tapping it calls
        // requestChatInfo again.
        ImageView empty = emptyLayout.findViewById(R.id.neterror_default_img);
        empty.setImageResource(R.mipmap.template_nonetwork_data_default);
        TextView firstTip = emptyLayout.findViewById(R.id.loading_retry_title);
        firstTip.setText(mContext.getString(R.string.no_network_data_first_tip));
        TextView secondTip = emptyLayout.findViewById(R.id.loading_retry_second_tip);
        secondTip.setText(mContext.getString(R.string.no_network_data_second_tip));
    }

    @Override
    protected void bindData() {
        // A user with any member SKU gets no join item and the plain customer title; everyone else
        // gets the join item and the join title. joinMenuItem is only set in onCreateOptionsMenu,
        // so until then the visibility call has no effect.
        setTvJoinRightNowState(!AccountManager.getInstance().hasAnyMemberSku());
        setJoinButtonText(AccountManager.getInstance().hasAnyMemberSku());
        // Starts the entry info request; the result arrives in LoadInfoCallback.
        requestChatInfo();
        pendingAction = ACTION_DEFAULT;
        // Asks for image permissions on entry; a grant refreshes the list adapter and a denial
        // shows a notice.
        requestStoragePermission();
    }

    @Override
    protected void bindListener() {
        // One CallBackListener handles pull-to-refresh, the picture, customer and send buttons,
        // and taps on hot questions.
        swipeRefreshLayout.setOnRefreshListener(clickListener);
        pictureSendButton.setOnClickListener(clickListener);
        customerButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // With focus, the input row shows only the send button; without focus it shows the
                // customer and picture buttons instead. Each change is guarded, so visibility is
                // only set when it differs.
                if (b) {
                    if (customerButton.getVisibility() == View.VISIBLE) {
                        customerButton.setVisibility(View.GONE);
                    }
                    if (pictureSendButton.getVisibility() == View.VISIBLE) {
                        pictureSendButton.setVisibility(View.GONE);
                    }
                    if (sendButton.getVisibility() != View.VISIBLE) {
                        sendButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (customerButton.getVisibility() != View.VISIBLE) {
                        customerButton.setVisibility(View.VISIBLE);
                    }
                    if (pictureSendButton.getVisibility() != View.VISIBLE) {
                        pictureSendButton.setVisibility(View.VISIBLE);
                    }
                    if (sendButton.getVisibility() == View.VISIBLE) {
                        sendButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        hotMenuAdapter.setOnItemClickListener(clickListener);
        // Any touch on the message list hides the keyboard and drops input focus, which swaps the
        // send button back out; returning false lets the list still scroll.
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                if (messageInput != null) {
                    messageInput.clearFocus();
                }
                return false;
            }
        });
        // Tapping the form message in the list calls showFillInformationDialog on this activity.
        messageList.setFillInformationListener(this);

        emptyLayout.setOnClickListener(v -> onEmptyLayoutClick(v));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Region and channel results are merged into submitInfo,
        // which is created on first use, and pushed back into an open dialog so it shows the
        // choice.
        if (resultCode == Activity.RESULT_OK) {
            //用户选择地区
            if (requestCode == REQUEST_SELECT_REGION) {
                if (data != null) {
                    if (submitInfo == null) {
                        submitInfo = new SubmitEasemobInfo();
                    }
                    String province = data.getStringExtra("key_province");
                    String city = data.getStringExtra("key_city");
                    submitInfo.setProv_name(province);
                    submitInfo.setCity_name(city);
                    if (fillInformationDialog != null) {
                        fillInformationDialog.setInformation(submitInfo);
                    }
                    EltaLixLog.logVerbose(province);
                    EltaLixLog.logVerbose(city);
                }
            }
            //用户选择渠道
            else if (requestCode == REQUEST_SELECT_CHANNEL) {
                if (data != null) {
                    if (submitInfo == null) {
                        submitInfo = new SubmitEasemobInfo();
                    }
                    String channel = data.getStringExtra("key_channel");
                    submitInfo.setKnow_channel(channel);
                    if (fillInformationDialog != null) {
                        fillInformationDialog.setInformation(submitInfo);
                    }
                    EltaLixLog.logVerbose(channel);
                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                if (data != null) {
                    // A picked image URI goes straight to sendPicByUri; results with no data or no
                    // URI are dropped.
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendPicByUri(uri);
                    }
                }

            }
        }
    }

    @Override
    public void saveInformation() {
        // Submits only when submitInfo exists and isComplete. The submit button is disabled so the
        // form cannot be sent twice while the request runs; SubmitInfoCallback.onFail turns it
        // back on.
        if (submitInfo != null && submitInfo.isComplete()) {
            if (fillInformationDialog != null) {
                fillInformationDialog.setSubmitEnabled(false);
            }
            submitFillInfo(submitInfo);
        } else {
            ToastUtils.showShortRes(R.string.please_fill_easemob_info);
        }
    }

    @Override
    public void selectRegion() {
        // Passes the current province and city, if any, to the picker; the answer returns under
        // REQUEST_SELECT_REGION.
        Bundle bundle = new Bundle();
        if (submitInfo != null) {
            bundle.putString("key_province", submitInfo.getProv_name());
            bundle.putString("key_city", submitInfo.getCity_name());
        }
        ARouter.getInstance().build("/setting/choose/city")
                .with(bundle)
                .navigation(ChatActivity.this, REQUEST_SELECT_REGION);
    }

    @Override
    public void selectChannel() {
        // Passes the current channel, if any, to the picker; the answer returns under
        // REQUEST_SELECT_CHANNEL.
        Bundle bundle = new Bundle();
        if (submitInfo != null) {
            bundle.putString("key_channel", submitInfo.getKnow_channel());
        }
        ARouter.getInstance().build("/person/mine/choose/channel")
                .with(bundle)
                .navigation(ChatActivity.this, REQUEST_SELECT_CHANNEL);
    }

    @Override
    public void refresh() {
        if (messageList != null) {
            messageList.refreshAdapter();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185779;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_chat);
        // The toolbar's own title is left empty and the separate toolbarTitle view shows the text;
        // the back arrow goes through onBackPressed.
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setOnMenuItemClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.customer_join);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The monitor reports the keyboard showing and hiding to keyBoardShow and keyBoardHide;
        // onDestroy destroys it.
        keyboardHelper = new KeyboardVisibilityMonitor(getWindow());
        keyboardHelper.setListener(this);
    }

    /**
     * 设置立即加入状态
     */
    public void setTvJoinRightNowState(boolean isShow) {
        // Has no effect until onCreateOptionsMenu has set joinMenuItem.
        if (joinMenuItem != null) {
            joinMenuItem.setVisible(isShow);
        }
    }

    /**
     * 请求聊天室信息
     */
    private void requestChatInfo() {
        // The result goes to loadInfoCallback, bound to this activity's lifecycle; a retry from
        // the empty layout sends the same request again.
        HttpResultMerger.subscribeWithCallback(easemobApi.getEntryInfo(), loadInfoCallback.bindLifeCycle(ChatActivity.this));
    }

    /**
     * 处理loadInfoCallback的返回
     *
     * @param info EasemobInfoBean
     */
    void handleInfoLoaded(EasemobInfoBean info) {
        // A null response leaves infoLoaded false, so onResume keeps skipping the list refresh.
        if (info == null) {
            return;
        }
        EasemobInfoBean.PeriodJumpInfo periodJumpInfo = info.getPeriod_jump_info();
        // The join item title and target change only when the period info has a non-empty title;
        // otherwise the earlier URL stays.
        if (periodJumpInfo != null && !TextUtils.isEmpty(periodJumpInfo.getTitle())) {
            MenuItem menuItem = joinMenuItem;
            if (menuItem != null) {
                menuItem.setTitle(periodJumpInfo.getTitle());
            }
            joinPageUrl = periodJumpInfo.getPage_url();
        }
        fillThanksWording = info.getFill_thanks_wording();

        EasemobInfoBean.EasemobInfo easemobInfo = info.getEasemob_info();
        if (easemobInfo != null) {
            updateMenuList(easemobInfo);
            // Nothing starts unless both the IM service id and the group name are present;
            // infoLoaded is still set.
            if (!TextUtils.isEmpty(easemobInfo.getIm_service_id())
                    && !TextUtils.isEmpty(easemobInfo.getGroup_name())) {
                //需要填写信息
                if (info.isNeedFillForm()) {
                    // When a form is needed, the input bar stays hidden and a local form message
                    // is appended; tapping it opens the dialog.
                    bottomLayout.setVisibility(View.GONE);
                    //设置填写信息欢迎语
                    Message message = LocalMessage.createFillInformationMessage(info.getFill_welcome_wording());
                    messageList.addMessage(message);
                } else {//已填写，开始聊天
                    bottomLayout.setVisibility(View.VISIBLE);
                    startChatSession(easemobInfo);
                    // Runs after the session exists, because it posts into the session.
                    handleLocalMessage(easemobInfo);
                }
            }
        }
        infoLoaded = true;
    }

    /**
     * 根据CallBack的回调更新热门咨询 列表
     */
    private void updateMenuList(EasemobInfoBean.EasemobInfo info) {
        if (info == null) {
            return;
        }
        // The items are replaced only when the server sends a menu list; without one, the previous
        // items stay.
        if (info.getMenu_list() != null) {
            List<EasemobInfoBean.MenuList> menu_list = info.getMenu_list();
            menuList.clear();
            if (menu_list != null) {
                menuList.addAll(menu_list);
            }
            hotMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开启聊天服务
     */
    private void startChatSession(EasemobInfoBean.EasemobInfo info) {
        // Requires an IM service id; the group name is passed on as it is, even if empty.
        if (info == null || TextUtils.isEmpty(info.getIm_service_id())) {
            return;
        }
        // The session writes into messageList and calls back this activity.
        chatSession = ChatSession.create(info.getIm_service_id(),
                info.getGroup_name(),
                messageList,
                this);
        chatSession.setEasemobInfo(info);
        // If the activity is already in the foreground, the listener is registered now; otherwise
        // onResume does it.
        if (isForeground()) {
            chatSession.registerListener();
        }
    }

    private void setupHotConsultation() {
        // The adapter holds menuList itself, so the clear and addAll in updateMenuList show after
        // notifyDataSetChanged.
        hotMenuAdapter = new BaseQuickAdapter<EasemobInfoBean.MenuList, BaseViewHolder>(R.layout.item_hot_consultation, menuList) {
            @Override
            protected void convert(BaseViewHolder helper, EasemobInfoBean.MenuList item) {
                TextView itemTextView = helper.getView(R.id.item_text);
                if (item != null) {
                    setTextOrEmpty(itemTextView, item.getMenu_title());
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // itemWidth is read at bind time, after initData has computed it, even though the
                // adapter is built before that.
                lp.width = itemWidth;
                helper.itemView.setLayoutParams(lp);
            }
        };
        hotConsultationList.setAdapter(hotMenuAdapter);
    }

    /**
     * Null or empty text clears the view, so a recycled item never keeps an earlier title.
     */
    private void setTextOrEmpty(TextView textView, String inputText) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(inputText)) {
            textView.setText(inputText);
        } else {
            textView.setText("");
        }
    }

    /**
     * Members see the plain customer title; non-members see the join title.
     */
    private void setJoinButtonText(boolean isMember) {
        if (toolbarTitle != null) {
            if (isMember) {
                toolbarTitle.setText(R.string.customer);
            } else {
                toolbarTitle.setText(R.string.customer_join);
            }
        }
    }

    private void onEmptyLayoutClick(View v) {
        requestChatInfo();
    }


    /**
     * 下拉刷新操作
     */
    protected void loadMoreHistory() {
        if (delayObservable == null) {
            delayObservable = Observable.timer(600, TimeUnit.MILLISECONDS);
        }
        // After 600 ms on the main thread, one more page loads only if the first item is visible,
        // no load is running and more history exists; otherwise a no-more-messages toast shows.
        // The refresh spinner is always stopped at the end.
        delayObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        if (messageList.getFirstVisiblePosition() == 0 &&
                                !historyLoading && hasMoreHistory) {
                            //获取数据其实是一个分页的感觉，获取当前消息在消息队列中的位置，然后获取一页xx条的消息给用户
                            List<Message> newMessage = null;
                            if (chatSession != null) {
                                // Pages back from the id of the first message in the list, so the
                                // list must hold at least one message here; with no session
                                // nothing loads and history is marked finished.
                                newMessage = chatSession.loadMoreMessages(messageList.getMessage(0).getMsgId());
                            }
                            if (newMessage != null && newMessage.size() > 0) {
                                messageList.removeItem(newMessage.size() - 1);
                                // A page shorter than ChatSession.pageSize, or an empty one, ends
                                // paging; later pulls only show the toast.
                                if (newMessage.size() != ChatSession.pageSize) {
                                    hasMoreHistory = false;
                                }
                            } else {
                                hasMoreHistory = false;
                            }
                            historyLoading = false;
                        } else {
                            ToastUtils.showShortRes(R.string.customer_no_more_messages);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_chat, menu);
        // From here on, setTvJoinRightNowState and the title change in handleInfoLoaded can reach
        // the join item.
        joinMenuItem = menu.findItem(R.id.join_item);
        return true;
    }

    @Override
    protected void onDestroy() {
        // keyboardHelper is set in setContentView, so that step must have run before the activity
        // is destroyed.
        super.onDestroy();
        if (fillInformationDialog != null) {
            fillInformationDialog.dismiss();
        }
        // Clears the active flag that onResume set and resets the customer state.
        KefuChatManager.getInstance().setChatActive(false);
        CustomerStateUpdater.resetCustomerState();
        keyboardHelper.destroy();
    }

    private void onPayFinished() {
        // After payment, the user counts as a member: the join item is hidden, the title switches,
        // and the chat closes.
        setTvJoinRightNowState(false);
        setJoinButtonText(true);
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.join_item == item.getItemId()) {
            Bundle params = new Bundle();
            // 服务
            params.putString("app_channel", "service_chat");
            if (!TextUtils.isEmpty(joinPageUrl)) {
                ARouter.getInstance().build(Uri.parse(joinPageUrl)).with(params).navigation(ChatActivity.this);
            }
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after the first entry info, so a resume before the request finishes does
        // nothing here.
        if (infoLoaded && messageList != null) {
            messageList.refresh();
        }
        if (chatSession != null) {
            // Re-registers the session listener that onStop removed.
            chatSession.registerListener();
        }
        if (KefuChatManager.getInstance() != null) {
            // Marks chat as active and resets the notifier; onDestroy clears the flag.
            KefuChatManager.getInstance().setChatActive(true);
            if (KefuChatManager.getInstance().getNotifier() != null) {
                KefuChatManager.getInstance().getNotifier().reset();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatSession != null) {
            // While the activity is not visible, session events no longer reach the list.
            chatSession.unregisterListener();
        }
    }

    /**
     * 请求存储读取权限
     */
    void requestStoragePermission() {
        // Shows the rationale before the system prompt; the result goes to
        // onStoragePermissionResult.
        PermissionBuilderFactory.INSTANCE.forActivity(this)
                .permissions(MediaPermissions.getImagePermissions())
                .showRationaleFirst()
                .rationale(getString(R.string.permission_chat_storage_tip), true)
                .request(this::onStoragePermissionResult);
    }

    /**
     * 请求权限的回调
     *
     * @param isSuccess      是否获得权限
     * @param grantedList    被赋予的权限
     * @param deniedForeverList 被拒绝的权限
     * @return null
     */
    private Unit onStoragePermissionResult(Boolean isSuccess,
                                           List<String> grantedList,
                                           List<String> deniedForeverList) {
        // A grant refreshes the list adapter; any denial shows the same storage notice.
        if (isSuccess) {
            if (messageList != null) {
                messageList.refreshAdapter();
            }
        } else {
            showMsg(
                    getString(R.string.permission_storage_denie_tip)
            );
        }
        return null;
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Dropping focus when the keyboard closes makes the focus listener swap the picture and
        // customer buttons back in.
        if (messageInput != null) {
            messageInput.clearFocus();
        }
    }

    /**
     * 请求机器人欢迎语
     */
    private void loadRobotWelcome(EasemobInfoBean.EasemobInfo info) {
        // Runs asynchronously; a failure is only logged, and no robot message is created.
        robotApi.getWelcomeMessage().enqueue(new Callback<RobotWelcomeMessageBean>() {
            @Override
            public void onFailure(Call<RobotWelcomeMessageBean> call, Throwable t) {
                EltaLixLog.logVerbose(t.toString());
            }

            @Override
            public void onResponse(Call<RobotWelcomeMessageBean> call, Response<RobotWelcomeMessageBean> response) {
                // body() can be null for an unsuccessful response. The robot message for the
                // service id is created from whatever was stored, then the list is redrawn.
                if (response != null) {
                    robotWelcomeMessage = response.body();
                }
                if (info != null) {
                    LocalMessage.createReceiveRobotMessage(
                            info.getIm_service_id(),
                            robotWelcomeMessage
                    );
                    if (messageList != null) {
                        messageList.refreshAdapter();
                    }
                }
            }
        });
    }

    /**
     * 点击、热门咨询点击及下拉刷新的监听
     */
    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,XSwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Records the pending action, then asks for permission; the picker opens only after a
            // grant.
            if (id == R.id.img_picture_send) {
                pendingAction = ACTION_SEND_PICTURE;
                requestPicturePermission();
            } else if (id == R.id.btn_customer) {
                connectCustomerService();
            } else if (id == R.id.btn_send) {
                if (messageInput == null) {
                    return;
                }
                String inputText = messageInput.getText().toString();
                // Blank or whitespace-only input is ignored and stays in the box. Any other text
                // is sent untrimmed and the box is cleared; for example, "  hi " is sent as "  hi
                // ".
                if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())) {
                    return;
                }
                sendTextMessage(messageInput.getText().toString());
                messageInput.setText("");
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the hot-question adapter count; the position is checked against
            // menuList, and the item's message word is sent as if typed.
            if (adapter == hotMenuAdapter) {
                if (menuList != null) {
                    if (position > -1 && position < menuList.size()) {
                        String messageWord = menuList.get(position).getMessage_word();
                        sendTextMessage(messageWord);
                    }
                }
            }
        }

        @Override
        public void onRefresh() {
            loadMoreHistory();
        }
    }

    /**
     * 加载聊天信息的回调
     */
    private class LoadInfoCallback extends HttpCallback<EasemobInfoBean> {

        @Override
        public void onSuccess(int requestCode, EasemobInfoBean responseObject) {
            // Success hides the empty layout, so a retry started from it brings the chat back.
            emptyLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            EltaLixLog.logVerbose(responseObject.toString());
            handleInfoLoaded(responseObject);
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            EltaLixLog.logVerbose("requestCode");
            // A failure while the network is up leaves the layouts as they are; only an offline
            // failure shows the retry layout.
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交用户资料的回调
     */
    private class SubmitInfoCallback extends HttpCallback<EasemobInfoBean> {
        @Override
        public void onSuccess(int requestCode, EasemobInfoBean responseObject) {
            EltaLixLog.logVerbose(responseObject.toString());
            handleInfoSubmitted(responseObject);
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            EltaLixLog.logVerbose("requestCode");
            // Re-enables submit so the user can send the form again.
            if(fillInformationDialog != null) {
                fillInformationDialog.setSubmitEnabled(true);
            }
        }

    }

    /**
     * 处理用户提交的表单
     *
     * @param responseObject EasemobInfoBean
     */
    private void handleInfoSubmitted(EasemobInfoBean responseObject) {
        // A response without easemob info does nothing, so the submit button stays disabled.
        if (responseObject == null || responseObject.getEasemob_info() == null) {
            return;
        }
        EasemobInfoBean.EasemobInfo easemobInfo = responseObject.getEasemob_info();
        //存入表单已填写的消息
        LocalMessage.saveinformationMessage(easemobInfo);
        //发送感谢语和欢迎语
        this.sendDelayedWelcome(easemobInfo);
        // The session starts at once, while the welcome messages wait 300 ms, so they are created
        // after the session exists.
        startChatSession(easemobInfo);
        if (fillInformationDialog != null) {
            fillInformationDialog.submitInformation(easemobInfo.getIm_service_id());
        }
        //显示聊天框
        bottomLayout.setVisibility(View.VISIBLE);
        if (messageList != null) {
            messageList.refreshAdapter();
        }

    }

    /**
     * 处理传入的本地消息
     *
     * @param easemobInfo EasemobInfoBean
     */
    private void handleLocalMessage(EasemobInfoBean.EasemobInfo easemobInfo) {
        // A launch text with type 0 is shown as a received message. In every other case, including
        // text with another type, welcome messages go out only when the session has timed out.
        if (!TextUtils.isEmpty(mlocalMessage) && mlocalMessageType == 0) {
            if (chatSession != null) {
                chatSession.addReceivedMessage(mlocalMessage);
            }
        } else {
            //会话超时时，发送机器人欢迎语
            if (chatSession != null) {
                if (chatSession.isSessionTimedOut()) {
                    chatSession.sendWelcome();
                    loadRobotWelcome(easemobInfo);
                }
            }
        }
    }

    /**
     * 发送延迟消息：感谢语+欢迎语
     */
    private void sendDelayedWelcome(EasemobInfoBean.EasemobInfo easemobInfo) {
        //延迟300ms
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Skips the messages if the activity is finishing by the time the 300 ms
                        // timer fires.
                        if (isFinishing()) {
                            return;
                        }
                        // Reads fillThanksWording when the timer fires, so it uses the value from
                        // the latest entry info.
                        LocalMessage.createReceiveMessage(easemobInfo.getIm_service_id(), ChatActivity.this.fillThanksWording);
                        loadRobotWelcome(easemobInfo);
                    }
                });
    }

    /**
     * 发送输入的文字
     *
     * @param text 输入的文字
     */
    private void sendTextMessage(String text) {
        // Without a session (no service id, or form not yet submitted) the text is dropped;
        // hot-question taps go the same way.
        if (chatSession == null) {
            return;
        }
        chatSession.sendText(mContext, text);
        if (messageList != null) {
            messageList.refreshAdapter();
        }
    }

    /**
     * 发送图片
     *
     * @param uri 图片地址
     */
    public void sendPicByUri(Uri uri) {
        // The image goes only to an existing session, but the list is refreshed either way.
        if (chatSession != null) {
            chatSession.sendImage(mContext, uri);
        }
        if (messageList != null) {
            messageList.refreshAdapter();
        }
    }

    /**
     * 提交用户资料
     */
    private void submitFillInfo(SubmitEasemobInfo submitInfo) {
        // The answer arrives in submitInfoCallback, bound to this activity's lifecycle.
        HttpResultMerger.subscribeWithCallback(easemobApi.submitCustomForm(submitInfo), submitInfoCallback.bindLifeCycle(ChatActivity.this));
    }

    private class PayResultReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent event) {
            // Only the "RESULT_PAY_SUCCESS" action closes the screen; any other intent is ignored.
            if (TextUtils.equals(event.getAction(), "RESULT_PAY_SUCCESS")) {
                onPayFinished();
            }
        }
    }

    void requestPicturePermission() {
        // Asks for the same image permissions as requestStoragePermission but with a
        // picture-specific rationale; the result goes to onPicturePermissionResult.
        PermissionBuilderFactory.INSTANCE.forActivity(this)
                .permissions(MediaPermissions.getImagePermissions())
                .showRationaleFirst()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request(this::onPicturePermissionResult);
    }

    private Unit onPicturePermissionResult(Boolean isSuccess,
                                           List<String> grantedList,
                                           List<String> deniedForeverList) {
        if (isSuccess) {
            // An exception while starting the picker is only printed, and the screen stays as it
            // was.
            try {
                openImagePicker();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showMsg(
                    getString(R.string.permission_pic_denie_tip)
            );
        }
        return null;
    }

    /**
     * 打开图片选择器
     */
    protected void openImagePicker() {
        // The chooser's result returns to onActivityResult under REQUEST_PICK_IMAGE, with the
        // picked URI in the data intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), REQUEST_PICK_IMAGE);
    }

    /**
     * 选择客服短按事件
     */
    private void connectCustomerService() {
        // Without a session the customer button does nothing.
        if (chatSession != null) {
            chatSession.transferToHuman();
        }
    }

    @Override
    public void showFillInformationDialog(Message item) {
        // One dialog is reused. Each show loads the tapped message and the current submitInfo,
        // which may be null, and re-enables submit. The cast requires mContext to be an Activity.
        if (fillInformationDialog == null) {
            fillInformationDialog = new FillInformationDialog((Activity) mContext, this);
        }
        fillInformationDialog.setMessage(item);
        fillInformationDialog.setInformation(submitInfo);
        fillInformationDialog.setSubmitEnabled(true);
        fillInformationDialog.show();
    }

    // The members ChatActivityPermissionsDispatcher (the older storage checks before a picture and before the list's
    // images) calls: the same picker and list refresh, rationale and notices as the requests above.
    void senPicture() {
        openImagePicker();
    }

    void checkPermission() {
        if (messageList != null) {
            messageList.refreshAdapter();
        }
    }

    void showPermissionRationaleForAsk(permissions.dispatcher.PermissionRequest request) {
        // Confirm continues the pending permission request and cancel aborts it.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).content(R.string.permission_chat_storage_tip)
                .positiveText("确认").negativeText("取消")
                .onPositive((dialog, which) -> request.proceed()).onNegative((dialog, which) -> request.cancel()).show();
    }

    void onPermissionDenie() {
        showMsg(getString(R.string.permission_storage_denie_tip));
    }

    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_storage_denie_nerver_ask_tip));
    }
}
