/*
 * Shows a live room's chat history in a RecyclerView, sends the local user's text and image
 * messages, and keeps auto-scroll and the @-mention tip in step with what is on screen. The
 * constructors inflate the layout and attach scroll, click and long-press handlers to a
 * MessageAdapter built on the messages list. The host must then call setOnMsgListener, because
 * sending, room sender access and item clicks all go through that listener. Images go through
 * uploadFile, whose UploadCallback updates matching list items and sends the message again with
 * the uploaded url. Quotes and mentions picked from the press menu gather in quoteIds and
 * quoteTexts until the next sendText, and release cancels uploads still pending.
 */
package com.eltalix.yanxishe.modules.p2plive.historymessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.chat.dialog.ChatItemPressBottomMenuDialog;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageFollow;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImg;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImgText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.weight.GradualEffectItemDecoration;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import account.AccountManager;
import analytics.ElementTrack;
import app.uploadcallback.ProgressNotifier;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.download2.DownloadTask;
import app.fileutil.FileUtils;
import app.im.RoomMessageSender;
import image.ImageInfo2;
import app.live.message.MessageConverter;
import app.model.FileUploadResult;
import router.Router;
import app.upload2.OssUploadFactory;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class HistoryMessageListView extends RelativeLayout {
    protected RecyclerView recyclerView;

    protected MessageAdapter messageAdapter;

    /**
     * Shown when a message mentioning the local user arrives while the list is not scrolled to it.
     * Its tag holds that message's index as an Integer, which the scroll and click handlers read.
     */
    private TextView atTipView;

    private LinearLayoutManager layoutManager;
    /**
     * The constructor context; showPressMenu shows its dialog only when this is an
     * AbsBaseActivity.
     */
    private Context context;

    /**
     * Host callbacks, null until setOnMsgListener is called; the calls made from this class check
     * it for null first.
     */
    private MessageAdapter.MessageListener listener;

    /**
     * The data list the adapter is built on; setNewData replaces its contents, and addMessage
     * looks up the mention tip's index in it.
     */
    private List<UIMessageItem> messages = new ArrayList<>();
    /**
     * True while new messages should pull the list to the bottom. Any upward scroll turns it off,
     * and it is recomputed each time scrolling stops.
     */
    private boolean autoScroll = true;


    /**
     * Keyed by the ImageInfo2 passed to uploadFile. An entry is dropped when its callback reports a
     * result, and all entries are cancelled on release.
     */
    private Map<ImageInfo2, DownloadTask> uploadTasks = new HashMap<>();
    /**
     * Created on the first long press, then reused with new arguments and a new listener.
     */
    private ChatItemPressBottomMenuDialog menuDialog;

    /**
     * Room identifiers set by setRoomInfo; they are sent only with the team-card click event.
     */
    private String contentType;
    private String contentNo;
    //引用数据
    private List<String> quoteIds = new ArrayList<>();
    /**
     * quoteIds keeps every quoted or mentioned user id in order, duplicates included, while
     * quoteTexts keeps one "name: content" line per id, with the latest one winning. sendText
     * clears both.
     */
    private HashMap<String, String> quoteTexts = new HashMap<>();

    /**
     * A finished image opens the previewer. An image whose upload has not succeeded is uploaded
     * again from a freshly built local info, and the row shows as uploading only if uploadFile
     * reports a running upload.
     */
    private void onImageItemClick(UIMessageItem item, int pos) {
        if (item == null) {
            return;
        }
        UIMessageImg image = item.getImg();

        if (image.isUploadSuccess()) {
            previewImage(image.getImgUrl());
        } else {
            image.setUploading(uploadFile(image.reCreateLocalPicInfo()));
            messageAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Opens the long-press menu for item types 1, 2, 3, 6 and 7. Image (3) and link-mic (2) items
     * get no menu when they have no user id or come from the logged-in user.
     */
    private void showPressMenu(UIMessageItem item) {
        if (item == null) {
            return;
        }
        //本人发送的图片、连麦消息不显示菜单
        if ((item.getItemType() == 3 || item.getItemType() == 2)
                && (item.getUserId() == null || TextUtils.equals(item.getUserId(), AccountManager.getInstance().getUid2()))) {
            //do nothing
        } else if (item.getItemType() == 1 || item.getItemType() == 3
                || item.getItemType() == 2 || item.getItemType() == 6
                || item.getItemType() == 7) {
            // The dialog needs a FragmentManager, so nothing is shown unless the context is an
            // AbsBaseActivity.
            if (context == null || !(context instanceof AbsBaseActivity)) {
                return;
            }
            if (menuDialog == null) {
                menuDialog = ChatItemPressBottomMenuDialog.newInstance(item.getUserId(), item.getContent());
            } else {
                menuDialog.setupArguments(item.getUserId(), item.getContent());
            }
            // A new MenuCallback is set for each press, so a reused dialog acts on the item just
            // pressed.
            menuDialog.setMenuListener(new MenuCallback(item));
            menuDialog.show(((AbsBaseActivity) context).getSupportFragmentManager(), ChatItemPressBottomMenuDialog.TAG);
        }
    }

    /**
     * Opens the image previewer over every uploaded image in the list, starting at url. A url not
     * yet in that list is put first and opened at index 0. Example: for [a, b], url b opens at
     * index 1; url c gives [c, a, b] and opens at index 0.
     */
    private void previewImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int pos = 0;
        // The cast holds because getImageUrls builds an ArrayList, which putStringArrayList
        // requires.
        ArrayList<String> imageUrls = (ArrayList<String>) messageAdapter.getImageUrls();
        if (!imageUrls.contains(url)) {
            imageUrls.add(0, url);
        } else {
            pos = imageUrls.indexOf(url);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", imageUrls);
        bundle.putInt("index", pos);
        Router.getInstance().build("/course/preview/image").with(bundle).navigation(context);
    }

    private RoomMessageSender getLiveRoomMessage() {
        if (listener != null) {
            return listener.getRoomMessage();
        }
        return null;
    }


    /**
     * The page id used for analytics, or an empty string when the hosting activity is not an
     * AbsBaseActivity.
     */
    private String getRouterPath() {
        Activity activity = WidgetBinder.findActivity(context);
        if (activity instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) activity).getRouterPath();
        }
        return "";
    }

    /**
     * Falls back to "ffffffff" only when no listener is set; otherwise whatever the listener
     * returns is used, even null.
     */
    private String getSendMsgUserNameColor() {
        String color = "ffffffff";
        if (null != listener) {
            color = listener.getUserNameColor();
        }
        return color;
    }

    /**
     * 上传图片回调
     */
    public class UploadCallback extends ProgressNotifier {
        /**
         * The info the upload was started with. It is the uploadTasks key, and it receives the
         * final url before it is sent.
         */
        ImageInfo2 imageInfo;

        public UploadCallback(ImageInfo2 imageInfo) {
            this.imageInfo = imageInfo;
        }

        /**
         * Handles one upload result. On either outcome it clears the uploading flag on list items
         * whose url equals the uploaded file path and drops the task from uploadTasks. On failure
         * the url passed on is null, so those items keep the local path.
         */
        @Override
        public void onChildChanged(FileUploadResult result) {
            String localImage = result.getFilePath();
            String imageUrl = null;
            if (result.isSucceed()) {
                imageUrl = result.getUrl();
            }
            updateImageUrl(localImage, imageUrl, false);
            uploadTasks.remove(imageInfo);
            //上传成功，删除临时文件并发送
            if (result.isSucceed()) {
                // Only files whose name ends in "eltalix.JPEG" are deleted; any other path is left
                // on disk.
                String compressedFile = result.getFilePath();
                if (compressedFile != null && compressedFile.endsWith("eltalix.JPEG")) {
                    FileUtils.deletePath(compressedFile);
                }
                // sendImage already sent this image once to build the list item; this second send
                // carries the uploaded url, and it is skipped when no room sender is available.
                imageInfo.setUrl(imageUrl);
                if (getLiveRoomMessage() != null) {
                    getLiveRoomMessage().sendRoomImgMsg(imageInfo, getSendMsgUserNameColor());
                }
            }
        }
    }

    public HistoryMessageListView(Context context) {
        super(context);
        initView(context);
        init();
    }

    public HistoryMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        init();
    }

    public HistoryMessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        init();
    }

    private void init() {

    }

    /**
     * Inflates the layout, sets up a bottom-stacked list with spacing and the adapter, and
     * attaches the scroll, click, long-press and tip handlers. The adapter gets the listener field
     * as it is now, which is null during construction, so setOnMsgListener has to supply it later.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.weight_history_message_list, this, true);
        atTipView = findViewById(R.id.tv_at);
        recyclerView = findViewById(R.id.rv_chat_room_list);

        layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        // Transparent 8dp gaps between rows, including one after the last row, so the newest
        // message does not touch the bottom edge.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.context)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(8))
                .showLastDivider()
                .build());

        recyclerView.addItemDecoration(new GradualEffectItemDecoration(2, 80));
        messageAdapter = new MessageAdapter(messages, listener);
        messageAdapter.bindToRecyclerView(recyclerView);

        // Fills the list from the bottom, so a short history sits at the bottom of the view.
        layoutManager.setStackFromEnd(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = messageAdapter.getData().size();
                    // Auto-scroll stays on only if one of the last two rows is visible. Example:
                    // with 20 items, last visible 18 gives 18 > 17, so it stays on; last visible
                    // 17 turns it off.
                    autoScroll = lastVisibleItem > (totalItemCount - 3);
                    // Once the mentioned message has come into view, the tip is hidden.
                    if (atTipView.getTag() != null && atTipView.getTag() instanceof Integer && lastVisibleItem >= (Integer) atTipView.getTag()) {
                        atTipView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward drag (negative dy) stops auto-scroll at once, so incoming messages do
                // not pull the reader away from older ones.
                if (dy < 0) {
                    autoScroll = false;
                }

            }
        });

        // Routes child-view clicks by item type. Types 1, 5, 6 and 2 go straight to the listener,
        // types 3 and 7 are split by the tapped view, and type 4 only previews its image.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<UIMessageItem> objects = adapter.getData();
                // Ignores clicks whose position falls outside the current data list.
                if (!CollectionUtils.isValidIndex(objects, position)) {
                    return;
                }
                UIMessageItem item = objects.get(position);
                if (item == null) {
                    return;
                }
                if (1 == item.getItemType()
                        || 5 == item.getItemType()
                        || 6 == item.getItemType()
                        || 2 == item.getItemType()) {
                    if (listener != null) {
                        listener.onMessageClick(item);
                    }
                } else if (3 == item.getItemType()
                        || 7 == item.getItemType()) {
                    int id = view.getId();
                    // The text and position views report the message. The picture view opens or
                    // retries the image, and the team card follows its jump url and logs the
                    // click.
                    if (id == R.id.tv_text || id == R.id.img_position) {
                        if (listener != null) {
                            listener.onMessageClick(item);
                        }
                    } else if (id == R.id.rwebimg_user_pic) {
                        onImageItemClick(item, position);
                    } else if (id == R.id.cl_team) {
                        String jumpUrl = item.getTeamImgText().getJump_url();
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            Router.getInstance().build(Uri.parse(jumpUrl)).navigation(getContext());
                        }
                        // Logged even when the jump url is empty, with the room info from
                        // setRoomInfo, which is null if setRoomInfo was never called.
                        EventProperties properties = new EventProperties();
                        properties.put("page_id", getRouterPath());
                        properties.put("element_name", "邀请进组卡片");
                        properties.put("content_type", contentType);
                        properties.put("content_no", contentNo);
                        ElementTrack.trackElementClick(properties);
                    }
                } else if (4 == item.getItemType()) {
                    int id = view.getId();
                    if (id == R.id.rwebimg_user_pic) {
                        UIMessageImgText imgText = item.getImgText();
                        if (imgText != null) {
                            previewImage(imgText.getImgUrl());
                        }
                    }
                }
            }
        });

        // A long press on a child view opens the item menu. Returning false reports the event as
        // not consumed.
        messageAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<UIMessageItem> objects = adapter.getData();
                if (!CollectionUtils.isValidIndex(objects, position)) {
                    return false;
                }
                UIMessageItem item = objects.get(position);
                showPressMenu(item);
                return false;
            }
        });

        // Scrolls so the mentioned message sits at the bottom of the list, then hides the tip in
        // every case.
        atTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int pos = (Integer) v.getTag();
                    // The fallback offset assumes a 60dp row. It stays in use when the row has no
                    // laid-out view holder, because findViewHolderForLayoutPosition then returns
                    // null and the resulting exception is caught.
                    int offset = recyclerView.getHeight() - ScreenUtils.getInstance().dp2px(60);
                    try {
                        offset = recyclerView.getHeight() - recyclerView.findViewHolderForLayoutPosition(pos).itemView.getHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The offset is measured from the top of the list, so list height minus row
                    // height puts the row's bottom at the list's bottom. Example: a 600px list and
                    // a 100px row give offset 500.
                    layoutManager.scrollToPositionWithOffset(pos, offset);
                }
                atTipView.setVisibility(GONE);
            }
        });

    }

    /**
     * Records the item's author and a "name: content" quote for the next sendText, then passes the
     * name to onQuoteUser. Items with an empty user id or name are ignored.
     */
    private void quoteMessage(UIMessageItem uiMessageItem) {
        if (uiMessageItem == null) {
            return;
        }
        String userId = uiMessageItem.getUserId();
        String userName = uiMessageItem.getUserName();
        String content = uiMessageItem.getContent();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return;
        }
        String quoteText = MessageFormat.format("{0}: {1}", userName, content);

        quoteIds.add(userId);
        quoteTexts.put(userId, quoteText);
        if (listener != null) {
            listener.onQuoteUser(userName);
        }

    }

    /**
     * Stores the same quote data as quoteMessage; the only difference is that the listener gets
     * onMentionUser instead of onQuoteUser.
     */
    private void mentionMessage(UIMessageItem uiMessageItem) {
        if (uiMessageItem == null) {
            return;
        }
        String userId = uiMessageItem.getUserId();
        String userName = uiMessageItem.getUserName();
        String content = uiMessageItem.getContent();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return;
        }
        String quoteText = MessageFormat.format("{0}: {1}", userName, content);

        quoteIds.add(userId);
        quoteTexts.put(userId, quoteText);

        if (listener != null) {
            listener.onMentionUser(userName);
        }

    }

    /**
     * Cancels every stored task and empties the map. Tasks whose start failed were never stored,
     * so they are not reached here.
     */
    private void cancelUploads() {
        if (uploadTasks != null) {
            for (Map.Entry<ImageInfo2, DownloadTask> entry : uploadTasks.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task != null) {
                    task.cancel();
                }
            }
            uploadTasks.clear();
        }
    }

    /**
     * Finds every image item whose current url equals filePath, sets its uploading flag, and swaps
     * in imageUrl, or filePath again when imageUrl is empty. Each change refreshes only that row,
     * and other item types and images with no payload are skipped.
     */
    public void updateImageUrl(String filePath, String imageUrl, boolean uploadStatus) {
        List<UIMessageItem> messages = messageAdapter.getData();
        for (int i = 0; i < messages.size(); i++) {
            UIMessageItem item = messages.get(i);
            if (3 == item.getItemType()) {
                UIMessageImg image = item.getImg();
                if (image == null) {
                    continue;
                }
                String url = image.getImgUrl();
                if (TextUtils.equals(url, filePath)) {
                    image.setUploading(uploadStatus);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        image.setImgUrl(imageUrl);
                    } else {
                        image.setImgUrl(filePath);
                    }
                    messageAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 更新关注状态
     */
    public void updateFollowState(String followUid, String likeUid, boolean isFollow) {
        // A follow item matches when its follow uid equals followUid and its followed uid equals
        // likeUid. Every match then shows the follow-back button only when isFollow is false.
        if (messageAdapter == null) {
            return;
        }

        List<UIMessageItem> messages = messageAdapter.getData();

        for (int i = 0; i < messages.size(); i++) {
            UIMessageItem item = messages.get(i);
            if (5 == item.getItemType()) {
                UIMessageFollow follow = item.getFollow();

                if (follow == null) {
                    continue;
                }
                if (TextUtils.equals(followUid, follow.getFollowUid()) && TextUtils.equals(follow.getFollowedUid(), likeUid)) {
                    follow.setShowFollowBack(!isFollow);
                    messageAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Marks every not-yet-agreed link-mic request from linkmicUserId as agreed and refreshes those
     * rows; requests already agreed are left alone.
     */
    public void agreeLinkmic(String linkmicUserId) {
        if (messageAdapter == null) {
            return;
        }
        //如果连麦申请没有同意则变成同意状态
        List<UIMessageItem> messages = messageAdapter.getData();
        for (int i = 0; i < messages.size(); i++) {
            UIMessageItem item = messages.get(i);
            if (2 == item.getItemType()) {
                UIMessageLinkmic uiMessageLinkmic = item.getLinkmic();
                if (uiMessageLinkmic == null) {
                    continue;
                }
                if (!uiMessageLinkmic.isLinkmicAgreed()
                        && TextUtils.equals(linkmicUserId, uiMessageLinkmic.getUser_id())) {
                    uiMessageLinkmic.setLinkmicAgreed(true);
                    messageAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * True when an upload for this ImageInfo2 is already running or has just started. False on a
     * missing path or a failed start. A finished task is replaced by a new one.
     */
    public boolean uploadFile(ImageInfo2 imageResult) {

        // Fails with a toast when there is no image or no local path to read.
        if (null == imageResult || TextUtils.isEmpty(imageResult.getPath())) {
            ToastUtils.showShort("[错误码:-2]图片获取失败失败");
            return false;
        }
        if (uploadTasks == null) {
            uploadTasks = new HashMap<>();
        } else {
            DownloadTask task = uploadTasks.get(imageResult);
            // An upload still running for an equal ImageInfo2 key counts as success, and no second
            // upload is started.
            if (task != null && task.isRunning()) {
                DebugLog.logVerboseFormat("HistoryMessageListView", "uploadFile 这张图片正在上传 无需重复上传");
                return true;
            }
        }

        UploadCallback callback = new UploadCallback(imageResult);
        OssUploadFactory factory = new OssUploadFactory();
        // The callback holds the same ImageInfo2, so its result can remove this entry.
        DownloadTask uploadTask = factory.createTaskWithCallback(new File(imageResult.getPath()), callback);
        boolean startUpload = uploadTask.start();
        // Only started tasks are stored, so a failed start leaves nothing to cancel and a later
        // call tries again.
        if (startUpload) {
            uploadTasks.put(imageResult, uploadTask);
        }
        return startUpload;
    }


    /**
     * Leaves the filtering to UIMessageItem over the current adapter data; returns null only when
     * there is no adapter.
     */
    public List<UIMessageLinkmic> getWaitingLinkmics() {
        if (messageAdapter != null) {
            return UIMessageItem.filterLinkmicRequests(messageAdapter.getData());
        }
        return null;
    }

    /**
     * 添加消息
     */
    public void addMessage(final UIMessageItem message, boolean forceScroll) {
        // A null message adds nothing but still runs the scroll check.
        if (message != null) {
            messageAdapter.addData(message);
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Scrolls only when auto-scroll is on or forced and the last visible row is not already
        // the last item. Example: with 10 items and row 9 visible there is no scroll; with row 7
        // visible it scrolls to row 9.
        boolean needScroll = (autoScroll || forceScroll) && (itemCount != lastVisibleItem + 1);

        if (needScroll) {
            layoutManager.scrollToPosition(itemCount - 1);
        }
        // When the list stays where the reader left it, a message mentioning the user raises the
        // tip and stores that message's index for the click handler.
        if (!needScroll && message != null && message.isAtToMe()) {
            atTipView.setTag(messages.indexOf(message));
            atTipView.setVisibility(VISIBLE);
        }
    }


    /**
     * 替换消息列表数据
     */
    public void setNewData(List<UIMessageItem> items) {
        // Replaces the list contents in place, refreshes the whole adapter and jumps to the newest
        // item. Null or empty input leaves the list empty and does not scroll.
        messages.clear();
        if (!CollectionUtils.isEmpty(items)) {
            messages.addAll(items);
        }
        messageAdapter.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(messages)) {
            layoutManager.scrollToPosition(messages.size() - 1);
        }
    }


    /**
     * Also hands the listener to the adapter, so view holders created from now on receive it.
     */
    public void setOnMsgListener(MessageAdapter.MessageListener listener) {
        this.listener = listener;
        if (messageAdapter != null) {
            messageAdapter.setListener(listener);
        }
    }

    /**
     * Call when the view is done, to cancel uploads still pending.
     */
    public void release() {
        cancelUploads();
    }

    /**
     * Removes only the first not-yet-agreed request from userId. The counter stops at the matching
     * row; with no match it ends equal to the list size and nothing is removed. Example: a match
     * at row 4 of 10 removes row 4.
     */
    public void removeLinkmicRequest(String userId) {
        int removeIndex = 0;
        List<UIMessageItem> messageItemList = messageAdapter.getData();
        for (UIMessageItem item : messageItemList) {
            if (2 == item.getItemType()) {
                UIMessageLinkmic uiMessageLinkmic = item.getLinkmic();
                if (uiMessageLinkmic != null && !uiMessageLinkmic.isLinkmicAgreed()
                        && TextUtils.equals(userId, uiMessageLinkmic.getUser_id())) {
                    break;
                }
            }
            removeIndex++;
        }
        if (removeIndex < messageItemList.size()) {
            messageAdapter.remove(removeIndex);
        }
    }

    /**
     * Starts the upload first so the new item can be marked as uploading. It then sends the image
     * with its local info to build the list item and always scrolls to it, and does nothing when
     * there is no room sender.
     */
    public void sendImage(ImageInfo2 imageResult, String color) {
        if (listener == null || listener.getRoomMessage() == null) {
            return;
        }
        RoomMessageSender messageSender = listener.getRoomMessage();

        boolean uploading = uploadFile(imageResult);
        UIMessageItem message = MessageConverter.convertToUiMessage(messageSender.sendRoomImgMsg(imageResult, color));
        message.getImg().setUploading(uploading);
        addMessage(message, true);
    }

    public void sendText(String msgText, String color) {
        if (listener == null || listener.getRoomMessage() == null) {
            return;
        }
        RoomMessageSender messageSender = listener.getRoomMessage();
        // Quote text comes from the last id in quoteIds. Example: replying to A and then
        // mentioning B sends ids [A, B] with B's quote; with no ids it is null.
        String quoteText = quoteIds.size() == 0 || quoteTexts.size() == 0 ? null : quoteTexts.get(quoteIds.get(quoteIds.size() - 1));
        UIMessageItem msg = MessageConverter.convertToUiMessage(messageSender.sendRoomTextMsg(msgText, color, quoteIds, quoteText));
        addMessage(msg, true);
        // Cleared after sending, so the next message carries no quote.
        quoteIds.clear();
        quoteTexts.clear();
    }

    /**
     * Binds the menu actions to one item: onLike records a mention and onReply records a quote.
     */
    private class MenuCallback extends ChatItemPressBottomMenuDialog.DefaultMenuListener {
        private UIMessageItem message;

        public MenuCallback(UIMessageItem message) {
            this.message = message;
        }

        @Override
        public void onLike() {
            mentionMessage(message);
        }

        @Override
        public void onReply() {
            quoteMessage(message);
        }
    }


    /**
     * Stored only for the team-card click event.
     */
    public void setRoomInfo(String contentType, String contentNo) {
        this.contentNo = contentNo;
        this.contentType = contentType;
    }
}
