/*
 * Shows a class's notice feed in a paged list with pull-to-refresh and load-more. It also lets the
 * user post text or picture notices, comment on notices, delete notices or their own comments,
 * preview images and open a linked course. The host activity supplies the class id, community id
 * and sku mode, so onAttach must run before initView reads them. initData then wires the adapter
 * and builds the callbacks, and bindData loads page 0. Every server call goes through
 * RequestExecutor with one of the inner callbacks, and most successes end by reloading page 0
 * through RefreshCallback, which replaces the whole list. A picture post inserts a local
 * placeholder at index 0, compresses and uploads the file off the main thread, then sends the
 * notice with the uploaded url; on failure item 0 is removed again.
 */
package com.eltalix.yanxishe.modules.classs.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.fileupload.core.model.UploadResult;
import com.eltalix.fileupload.alioss.uploader.OssBatchUploader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassWriteActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.model.UserClassPermission;
import com.eltalix.yanxishe.modules.classs.api.ClassApi;
import com.eltalix.yanxishe.modules.classs.helper.ClassCommentSender;
import com.eltalix.yanxishe.modules.classs.helper.ClassNoticeRequest;
import com.eltalix.yanxishe.modules.classs.entity.ClassInfo;
import com.eltalix.yanxishe.modules.classs.entity.ClassNotice;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeComment;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeInfo;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassNoticeNet;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteNotice;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassNoticeBean;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.ImageFactory;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;

import account.AccountManager;

/**
 * Acts as its own refresh listener, load-more listener and adapter child-click listener, so every
 * list gesture is routed back into this class.
 */
@SuppressLint("ValidFragment")
public class ClassStudentFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClassMultipleItemAdapter.ItemChildListener {
    private Unbinder unbinder;
    private View rootView;
    private ClassMultipleItemAdapter adapter;
    /**
     * Set only in onAttach when the context is a ClassDetailActivity. initView, onHiddenChanged
     * and RefreshCallback dereference it without a check, so the fragment must be attached to that
     * activity.
     */
    private ClassDetailActivity detailActivity;
    private ClassApi classApi;
    private CommentCallback commentCallback;
    private SendNoticeCallback sendNoticeCallback;
    private DeleteCommentCallback deleteCommentCallback;
    private DeleteNoticeCallback deleteNoticeCallback;
    private LoadMoreCallback loadMoreCallback;
    private RefreshCallback refreshCallback;
    private ClassCommentSender commentSender;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in a field so that onDestroyView can remove the same listener instance that
     * bindListener registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Set by SendNoticeCallback after a picture notice is accepted. It is read and cleared by the
     * next RefreshCallback success that returns a non-empty list.
     */
    private boolean sendSucceeded;
    /**
     * Index of the last page requested: 0 for the first page. It is incremented before each
     * load-more request and decremented when that page comes back empty or fails.
     */
    private int pageIndex = 0;
    private String communityId;
    private String classId;
    /**
     * Notice chosen by the last tap on a comment icon. The submit button sends the typed text to
     * this notice, so it keeps whatever value was last tapped.
     */
    private String noticeId;
    /**
     * Local path of the last picture handed to uploadPictures. After a successful send, the first
     * notice of the reloaded list is shown with this local path instead of the server url.
     */
    private String pendingPicturePath;

    @BindView(R.id.ll_header)
    LinearLayout mHeader;
    @BindView(R.id.rv_class_count)
    RecyclerView mRvClassCount;
    @BindView(R.id.tv_text_add)
    TextView mTvTextAdd;
    @BindView(R.id.iv_picture_add)
    ImageView mIvPictureAdd;
    @BindView(R.id.sf_class)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.ev_class_write_comment)
    EditText edWriteComment;

    @BindView(R.id.btn_class_submit)
    Button btnSubmit;
    @BindView(R.id.ll_class_write)
    LinearLayout llWrite;

    @Override
    public void onAttach(Context context) {
        // The cast is guarded by instanceof, so attaching to any other activity leaves
        // detailActivity null instead of throwing here.
        if (context instanceof ClassDetailActivity) {
            detailActivity = (ClassDetailActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPageResume();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_student, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fragmentRoot) {
        // The ids are copied once here. getUiCallback copies them again when the host needs this
        // list to follow another class.
        classId = detailActivity.class_id;
        communityId = detailActivity.community_id;
        // The adapter is built only while null, so when the view is recreated the same adapter and
        // its loaded data are reused.
        if (adapter == null) {
            adapter = new ClassMultipleItemAdapter(new ArrayList(), mContext, getSkuMode());
        }
        UserClassPermission checker = new UserClassPermission();
        // The header holding the text and picture add buttons is shown only when
        // UserClassPermission accepts the current sku mode.
        if (checker.isShowMenu(getSkuMode())) {
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        commentCallback = new CommentCallback();
        sendNoticeCallback = new SendNoticeCallback();
        deleteCommentCallback = new DeleteCommentCallback();
        deleteNoticeCallback = new DeleteNoticeCallback();
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        // classApi is created here, so initData must run before any request. bindData's
        // loadFirstPage depends on this order.
        classApi = ServiceFactory.getInstance().create(ClassApi.class);
        adapter.setListener(this);
        //设置加载更多监听
        adapter.setOnLoadMoreListener(this,mRvClassCount);
        adapter.setAutoLoadMoreSize(20);
        layoutManager = new LinearLayoutManager(mContext);
        mRvClassCount.setLayoutManager(layoutManager);
        mRvClassCount.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).build());
        mRvClassCount.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        loadFirstPage();
    }

    @Override
    protected void bindListener() {
        mRefresh.setOnRefreshListener(this);
        // The submit button is made clickable only while the field has text. Whitespace-only text
        // still enables it, but the submit handler trims the text and sends nothing.
        edWriteComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    btnSubmit.setClickable(false);
                    btnSubmit.setBackgroundResource(R.drawable.selector_common_btn_white_bg);
                    btnSubmit.setTextColor(getResources().getColor(R.color.c05_color_666));
                } else {
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackgroundResource(R.drawable.selector_common_btn_bg);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        layoutListener = () -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // The gap is the root view's height minus the bottom of the visible frame. For
            // example, a 1920 px root with the visible bottom at 1100 gives 820, which shows the
            // write bar; a gap of 0 hides it.
            int heightDiff = rootView.getRootView().getHeight() - r.bottom;
            // The layout listener is removed in onDestroyView; llWrite is still checked in case
            // the views are already unbound.
            if (llWrite == null) {
                return;
            }
            if (heightDiff > 200) { // more than 200 pixels, probably a keyboard
                if (llWrite.getVisibility() != View.VISIBLE) {
                    llWrite.setVisibility(View.VISIBLE);
                }

            } else {
                if (llWrite.getVisibility() == View.VISIBLE) {
                    llWrite.setVisibility(View.GONE);
                }

            }
        };
        // Registered on every layout pass of the tree, so the write bar follows the keyboard both
        // when it opens and when it closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When this tab becomes visible again, the host is told to show its menu.
            detailActivity.isShowMenu = true;
        }
    }

    @Override
    public void onItemChildClick(View v, int position, int pid) {
        switch (v.getId()) {
            //删除班级动态
            case R.id.tv_delete:
                showDeleteNoticeDialog(position);
                break;
            case R.id.rl_comm_item:
                showCommentMenu(position, pid);
                break;
            //评论班级动态
            case R.id.iv_comment:
                // The notice id is stored before the input is shown, because the later submit tap
                // reads noticeId and not the list position.
                noticeId = adapter.getData().get(position).getNotice_id();
                commentSender = new ClassCommentSender();
                commentSender.show(mContext, edWriteComment);

                break;
            //图片预览
            case R.id.iv_count:
                EventTracker.trackImageClick();
                // Only items with a non-empty url become preview pages, so the tapped item's index
                // must be remapped into this shorter list. Every item needs a notice_info here,
                // because getUrl is called on each one.
                ArrayList<String> urls = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    String url = adapter.getData().get(i).getNotice_info().getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                    if (i == position) {
                        // Example: item 0 has a url, item 1 has none and item 2 has one. A tap on
                        // position 2 gives urls of size 2 and index 1.
                        index = urls.size() -1;
                    }
                }
                if (!ListUtils.isEmpty(urls)) {
                    Bundle arg = new Bundle();
                    arg.putStringArrayList("images", urls);
                    arg.putInt("index", index);
                    arg.putInt("type", 1);
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .withContext(mContext)
                            .withBundle(arg)
                            .withPath(RouteConstants.PHOTO_PREVIEW)
                            .withRequestCode(0)
                            .build();
                            Router.getInstance().navigate(request);
                    EventTracker.trackImagePreview();
                }
                break;
            //课程详情
            case R.id.ll_count:
                // The course opens with page_from set to CLASS_NOTICE, so the course page sees
                // that it was reached from a class notice.
                String course_id = adapter.getData().get(position).getNotice_info().getCourse_id();
                CoursePageExtra extra = new CoursePageExtra();
                extra.setPage_from(CoursePageFrom2.CLASS_NOTICE);
                CourseNavigator.open(mContext, course_id, extra);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildLongClick(View v, int position, int pid) {
        switch (v.getId()) {
            case R.id.rl_comm_item:
                // A long press vibrates for 20 ms and then opens the same copy/delete menu as a
                // plain tap.
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
                showCommentMenu(position, pid);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_text_add, R.id.iv_picture_add, R.id.btn_class_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //写文字
            case R.id.tv_text_add:
                // The text post is written in ClassWriteActivity, which receives both ids and the
                // sku mode as extras and is started with request code 1.
                Bundle bundle = new Bundle();
                bundle.putString("community_id",communityId);
                bundle.putString("class_id", classId);
                bundle.putString("extras_sku_mode", getSkuMode());
                startNewActivityForResult(ClassWriteActivity.class,1, bundle);
                break;
            //添加图片
            case R.id.iv_picture_add:
                // The picker is started on the host activity, not on this fragment, so the
                // activity receives the chosen photo. At most one photo can be picked.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .start(detailActivity, 233);
                break;
            //提交评论
            case R.id.btn_class_submit:
                // The text is trimmed before the check, so an input of only spaces sends no
                // request. The loading view stays up until CommentCallback answers.
                String content = edWriteComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    ClassComment classComment = new ClassComment();
                    classComment.setContent(content);
                    classComment.setNotice_id(noticeId);
                    classComment.setSku_mode(getSkuMode());
                    RequestExecutor.execute(classApi.sendComment(classComment), commentCallback.attachTo(this));
                    showLoading();
                }
                break;
            default:
                break;
        }
    }

    //展示删除对话框
    private void showDeleteNoticeDialog(int position) {
        new MaterialDialog.Builder(detailActivity)
                .content(R.string.class_delete_count)
                .negativeText(R.string.cancel)
                .positiveText(R.string.class_delete)
                .onAny((dialog, which) -> {
                    // which is the dialog's button action, and its enum name is compared. Only the
                    // positive button deletes; cancel does nothing.
                    if ("POSITIVE".equals(which.name())) {
                        deleteNotice(position);
                    }
                }).show();
    }

    /**
     * 展示复制删除菜单
     */
    private void showCommentMenu(int groupPos, int childPos) {
        // groupPos is the notice's position in the list, and childPos is the index of the comment
        // inside that notice's comment_list.
        final ClassNoticeComment comment = adapter.getData().get(groupPos).getComment_list().get(childPos);
        final CharSequence content = comment.getContent();
        final boolean isCurrentUser = RichTextUtils.isTrue(comment.getCan_del());
        MaterialDialog.Builder normalDialog = new MaterialDialog.Builder(detailActivity);
        // The longer menu with delete is offered only when the comment's can_del flag passes
        // RichTextUtils.isTrue; every other comment gets copy only.
        if (isCurrentUser) {
            normalDialog.items(R.array.action_clip_delete);
        } else {
            normalDialog.items(R.array.action_clip);
        }
        normalDialog.itemsCallback((dialog, itemView, position, text) -> {
            // Items are matched by their displayed text, so the entries in both arrays must be
            // exactly these two strings. Any other entry does nothing.
            switch (text.toString()) {
                //剪贴
                case "复制":
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The comment text is used both as the clip label and as the copied plain
                    // text.
                    clip.setPrimaryClip(ClipData.newPlainText(content, content.toString()));
                    break;
                //删除
                case "删除":
                    deleteComment(comment.getComment_id());
                    break;
                default:
                    break;
            }
        }).show();
    }

    /**
     * 发送图片动态
     */
    private void sendPictureNotice(String url) {
        // Builds a request aimed at this one class. classId goes through Integer.parseInt, which
        // throws NumberFormatException if it is not numeric. If build returns null, no request is
        // sent and the placeholder stays in the list.
        ClassNoticeRequest noticeRequest = new ClassNoticeRequest();
        List<ClassInfo> classInfoList = new ArrayList<>();
        Map<String, String> noticeInfo = new HashMap<>();
        noticeInfo.put("url", url);
        noticeInfo.put("phone", AccountManager.getInstance().getPhone());
        noticeInfo.put("notice_type", "picture");
        ClassInfo classInfo = new ClassInfo();
        classInfo.setClass_id(Integer.parseInt(classId));
        classInfo.setCommunity_id(communityId);
        classInfoList.add(classInfo);
        ClassNoticeBean noticeBean = noticeRequest.build(noticeInfo, classInfoList);
        if (noticeBean != null) {
            noticeBean.setSku_mode(getSkuMode());
            RequestExecutor.execute(classApi.sendNotice(noticeBean), sendNoticeCallback.attachTo(this));
        }
    }

    /**
     * 删除动态
     */
    private void deleteNotice(int position) {
        ClassDeleteNotice deleteNotice = new ClassDeleteNotice();
        // The notice is read at the tapped position only when the dialog is confirmed, so the list
        // must not have shifted in between.
        deleteNotice.setNotice_id(adapter.getItem(position).getNotice_id());
        deleteNotice.setSku_mode(getSkuMode());
        RequestExecutor.execute(classApi.deleteNotice(deleteNotice), deleteNoticeCallback.attachTo(this));
    }

    /**
     * 删除留言
     */
    private void deleteComment(String comment_id) {
        ClassDeleteComment classDeleteComment = new ClassDeleteComment();
        classDeleteComment.setComment_id(comment_id);
        classDeleteComment.setSku_mode(getSkuMode());
        RequestExecutor.execute(classApi.deleteComment(classDeleteComment), deleteCommentCallback.attachTo(this));
    }

    @Override
    public void onDestroyView() {
        // The root has already left the window here, so the listener is removed from the window's
        // observer, which took it over when the root was attached.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
        // After unbind the ButterKnife fields are null, which is why the layout listener checks
        // llWrite before touching it.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 20 items loaded, the first page is taken as the whole feed. For example,
        // 12 items end load-more, while exactly 20 request page 1.
        if (adapter.getData().size() < 20) {
            adapter.loadMoreEnd(true);
        } else {
            loadMoreNotices();
        }
    }

    public void uploadPictures(ArrayList<String> result) {
        // Each chosen path gets its own placeholder and its own background job, and
        // pendingPicturePath ends up holding the last path in the list.
        for (final String imagePath : result) {
            addPendingPicture(imagePath);
            pendingPicturePath = imagePath;
            // The callable runs on the io scheduler and its empty string result is ignored.
            // Success is reported through uploadFile and its callbacks, failure through the
            // main-thread post below.
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    try {
                        Bitmap bitmap = new ImageFactory().getBitmap(imagePath);
                        // Each upload writes its own temp file in StorageCommon.CACHE_DIR.
                        final String tempPath = StorageCommon.CACHE_DIR + "TempPhoto_" + UUID.randomUUID() + ".JPEG";
                        new ImageFactory().compressAndGenImage(bitmap, tempPath, 1000);
                        uploadFile(tempPath);
                    } catch (IOException e) {
                        // A decode or save error is logged, the placeholder added by
                        // addPendingPicture is removed and the user is told.
                        e.printStackTrace();
                        // Posted to the main looper because this code runs on an io thread, while
                        // the adapter and the toast must be used on the UI thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (adapter.getData().size() > 0) {
                                adapter.getData().remove(0);
                                adapter.notifyDataSetChanged();
                            }
                            com.eltalix.astonmartin.ToastUtil.show(mContext.getString(R.string.send_error));
                        });
                    }
                    return "";
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    protected void uploadFile(String file) {
        // The batch uploader starts the one-file upload itself and reports its result once.
        new OssBatchUploader().upload(Collections.singletonList(new File(file)), results -> {
            // An empty result list becomes null and takes the failure branch, just like a failed
            // upload.
            UploadResult result = results.isEmpty() ? null : results.get(0);
            if (result != null && result.isSuccess()) {
                // On success the notice is sent with the remote url. The placeholder stays until
                // the reload in SendNoticeCallback replaces the whole list.
                sendPictureNotice(result.getUrl());
            } else if (adapter.getData() != null && adapter.getData().size() > 0) {
                adapter.getData().remove(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addPendingPicture(String file) {
        ClassNotice classNotice = new ClassNotice();
        ClassNoticeInfo noticeInfo = new ClassNoticeInfo();
        noticeInfo.setUrl(file);
        noticeInfo.setNotice_type("picture");
        classNotice.setNotice_info(noticeInfo);
        // Inserted at index 0 so that it shows at the top. It carries only a url and a type, with
        // no notice id and no comments.
        adapter.getData().add(0, classNotice);
        adapter.notifyDataSetChanged();
    }

    //加载更多
    private void loadMoreNotices() {
        // The index moves forward before the request, and LoadMoreCallback moves it back if the
        // page is empty or fails.
        pageIndex++;
        RequestExecutor.execute(classApi.loadNotices(communityId, classId, String.valueOf(pageIndex), getSkuMode()), loadMoreCallback.attachTo(this));
    }

    //第一次加载
    private void loadFirstPage() {
        // Reset to 0 so that a later load-more continues from page 1. RefreshCallback replaces the
        // list rather than appending to it.
        pageIndex = 0;
        RequestExecutor.execute(classApi.loadNotices(communityId, classId, String.valueOf(pageIndex), getSkuMode()), refreshCallback.attachTo(this));
    }

    private String getSkuMode() {
        // Falls back to an empty string when no host activity is attached, so requests built
        // before attachment carry an empty sku mode.
        return detailActivity != null ? detailActivity.getSku_mode() : "";
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a page cannot be appended while the list is being replaced.
        // It is turned on again when RefreshCallback finishes.
        adapter.setEnableLoadMore(false);
        loadFirstPage();
    }

    /**
     * Lets the host reload this list after its class or community id changes. Nothing happens if
     * the host is missing or finishing.
     */
    public void getUiCallback() {
        if (detailActivity == null || detailActivity.isFinishing()) {
            return;
        }
        classId = detailActivity.class_id;
        communityId = detailActivity.community_id;
        onRefresh();
    }
    
    private class CommentCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            // A posted comment triggers a full reload of page 0, then the field is cleared and
            // both the write bar and the keyboard are hidden.
            hideLoadingProgress();
            loadFirstPage();
            edWriteComment.setText("");
            llWrite.setVisibility(View.GONE);
            hideKeyboard();
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            hideLoadingProgress();
            com.eltalix.astonmartin.ToastUtil.show(mContext.getString(R.string.net_error));
        }
    }

    private class SendNoticeCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            com.eltalix.astonmartin.ToastUtil.show(ClassStudentFragment.this.getString(R.string.send_success));
            // The flag is set before the reload, so the RefreshCallback that this reload triggers
            // will see it.
            sendSucceeded = true;
            loadFirstPage();
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            com.eltalix.astonmartin.ToastUtil.show(ClassStudentFragment.this.getResources().getString(R.string.send_error));
            // A failed send removes the placeholder at index 0 that was added for the picture.
            if (adapter != null && adapter.getData().size() > 0) {
                adapter.getData().remove(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class DeleteCommentCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            hideLoadingProgress();
            com.eltalix.astonmartin.ToastUtil.show(ClassStudentFragment.this.getString(R.string.class_delete_success));
            loadFirstPage();
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            hideLoadingProgress();
            com.eltalix.astonmartin.ToastUtil.show("删除失败");
        }
    }

    private class DeleteNoticeCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            com.eltalix.astonmartin.ToastUtil.show(ClassStudentFragment.this.getString(R.string.class_delete_success));
            loadFirstPage();
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            com.eltalix.astonmartin.ToastUtil.show("删除失败");
        }
    }

    private class RefreshCallback extends BaseCallback<ClassNoticeNet> {
        @Override
        public void onSuccess(int code, ClassNoticeNet net) {
            hideLoadingProgress();
            mRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            // The host's title is taken from the top field of every successful page-0 response.
            detailActivity.mTitle.setText(net.getTop());
            if (net.getNotice_list() != null && net.getNotice_list().size() > 0) {
                // Example: a picture was just sent and the reload returns its notice first. That
                // notice's url is overwritten with pendingPicturePath, and the flag is cleared so
                // later refreshes leave urls alone.
                if (sendSucceeded) {
                    sendSucceeded = false;
                    net.getNotice_list().get(0).getNotice_info().setUrl(pendingPicturePath);
                }
                adapter.setNewData(net.getNotice_list());
            } else {
                // An empty or missing list clears the adapter and shows one of two empty views,
                // chosen by the device's connection state when the reply arrives.
                if (DeviceUtils.isNetworkConnected()) {
                    adapter.setNewData(null);
                    ErrorData errorData = new ErrorData(mContext.getString(R.string.no_class_notice_data_first_tip),
                            mContext.getString(R.string.no_class_notice_data_second_tip),
                            R.mipmap.ic_get_credit_default);
                    View errorView=  ErrorViewFactory.getInstance().create(ClassStudentFragment.this.getActivity(),
                            errorData);
                    adapter.setEmptyView(errorView);
                } else {
                    adapter.setNewData(null);
                    final ErrorData noNetworkData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip),
                            mContext.getString(R.string.no_network_data_second_tip),
                            R.mipmap.no_network_data_default);
                    View errorView=  ErrorViewFactory.getInstance().create(ClassStudentFragment.this.getActivity(),
                            noNetworkData);
                    adapter.setEmptyView(errorView);
                }
            }
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            // On failure the current list is kept as it is; only the spinners are stopped and
            // load-more is turned on again.
            hideLoadingProgress();
            mRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
    }

    private class LoadMoreCallback extends BaseCallback<ClassNoticeNet> {
        @Override
        public void onSuccess(int code, ClassNoticeNet net) {
            hideLoadingProgress();
            mRefresh.setRefreshing(false);
            // A non-empty page is appended after the current items and the load-more footer is
            // reset for the next page.
            if (!ListUtils.isEmpty(net.getNotice_list())) {
                adapter.addData(net.getNotice_list());
                adapter.loadMoreComplete();
            } else {
                // An empty page undoes the increment, so pageIndex again names the last page that
                // actually had data. For example, an empty page 3 leaves the index at 2.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                adapter.loadMoreEnd();
            }
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            hideLoadingProgress();
            mRefresh.setRefreshing(false);
            // A failed page also undoes the increment, so a retry asks for the same page again.
            // For example, a failed page 2 sets the index back to 1, and the next load-more
            // requests 2 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            adapter.loadMoreFail();
        }
    }

}
