/*
 * Shows a class's notices in a paged, pull-to-refresh list where the user can comment, delete
 * notices or comments, and post text or photo notices. Each network call goes through a request
 * factory with an action code, and the answer returns to onSuccess or onError, which switch on
 * that code to update the adapter, the page counter and the input bar. Ids and sku mode come from
 * the host ClassDetailActivity kept in onAttach, so that host must be attached before initView
 * runs. Posting a photo chains a local placeholder row, a background compress and upload, a notice
 * post with the returned url, and a refresh.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import androidx.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hitomi.tilibrary.TransferImage;
import com.hitomi.tilibrary.TransferPagerAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.activity.ClassWriteActivity;
import com.eltalix.yanxishe.adapter.ClassMultipleItemAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.entity.ClassDetailBean;
import com.eltalix.yanxishe.modules.classs.entity.ClassNotice;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeComment;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeInfo;
import com.eltalix.yanxishe.entity.ClassShareBean;
import com.eltalix.yanxishe.entity.content.UploadContent;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.post.ClassComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteNotice;
import com.eltalix.yanxishe.entity.post.ClassNoticeBean;
import com.eltalix.yanxishe.httpclient.old.RequestFactory;
import com.eltalix.yanxishe.modules.classs.helper.ClassCommentSender;
import com.eltalix.yanxishe.model.ClassDataHelper;
import com.eltalix.yanxishe.model.UserClassPermission;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.share.ShareDownloadDialogHelper;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageFactory;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.debug.klog.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;

/**
 * Acts as the adapter's row-click listener, its load-more listener and the swipe layout's refresh
 * listener; all three are registered in initData and bindListener.
 */
@SuppressLint("ValidFragment")
public class ClassStudentFragment extends AbsBaseFragment implements ClassMultipleItemAdapter.OnViewClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    //发送通知
    public static final int REQUEST_WRITE = 1;

    /**
     * Action codes tag each request so onSuccess and onError can tell the answers apart; the eight
     * codes are distinct, from 0 to 7.
     */
    private static final int ACTION_DELETE_COMMENT = 4;

    private static final int ACTION_DELETE_NOTICE = 5;

    private static final int ACTION_GET_COURSE = 3;

    public static final int ACTION_SEND_COMMENT = 0;

    public static final int ACTION_NOTICE_LIST_REFRESH = 1;

    public static final int ACTION_NOTICE_LIST_MORE = 2;

    private static final int ACTION_SEND_PHOTO = 6;
    private static final int ACTION_UP_FILE = 7;

    @BindView(R.id.rv_class_count)
    RecyclerView mRvClassCount;
    @BindView(R.id.ll_class_write)
    LinearLayout llWrite;
    @BindView(R.id.sf_class)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.ev_class_write_comment)
    EditText edWriteComment;
    @BindView(R.id.btn_class_submit)
    Button btnSubmit;
    @BindView(R.id.iv_picture_add)
    ImageView mIvPictureAdd;
    @BindView(R.id.tv_text_add)
    TextView mTvTextAdd;
    @BindView(R.id.ll_header)
    LinearLayout mHeader;

    private ClassMultipleItemAdapter mAdapter;
    private ClassDetailBean mContent;
    private ClassDetailActivity mActivity;
    private Unbinder unbinder;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page size for auto load-more, and the threshold in onLoadMoreRequested: a list shorter than
     * this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based page of the last notice-list request; refresh resets it to 0, update raises it by
     * one, and a failed or empty load-more moves it back, never below 0.
     */
    private int page_no = 0;
    private ClassCommentSender mClassCommentHelper;
    private String class_id;
    private String community_id;

    /**
     * Notice that the next submitted comment belongs to; set when a row's comment icon is tapped.
     */
    private String notice_id;
    private View mRootView;
    /**
     * Set once a photo notice is posted, so the next refresh answer puts picturePath into the
     * first notice and then clears the flag.
     */
    private boolean isUpLoadPicture;
    /**
     * Local path of the photo last passed through postNoticePhotos; with several photos it holds
     * the last one.
     */
    private String picturePath;
    /**
     * Kept so onDestroyView can unregister this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    public void onAttach(Context context) {
        // Only a ClassDetailActivity host is kept; initView and other methods read ids, title,
        // flags and the image view from it.
        if (context instanceof ClassDetailActivity) {
            mActivity = (ClassDetailActivity) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        UAUtils.classDetailShow();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_class_student, null);

        // The unbinder is released in onDestroyView, which sets the bound view fields back to
        // null.
        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }


    @Override
    protected void initView(View view) {
        // Ids are copied from the activity here and again in changeBranch; every notice-list
        // request uses these copies.
        class_id = mActivity.class_id;
        community_id = mActivity.community_id;

        // The adapter is created only when absent, so its rows are kept if the view is rebuilt for
        // the same fragment instance.
        if (mAdapter == null) {
            mAdapter = new ClassMultipleItemAdapter(new ArrayList<>(), mContext);
        }

        // The header is shown only when the permission check allows the menu for the current sku
        // mode.
        boolean show = new UserClassPermission().isShowMenu(getSku_mode());
        if (show) {
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        mAdapter.setListener(this);
        // Load-more is bound to the recycler so that scrolling near the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvClassCount);
        mAdapter.setAutoLoadMoreSize(PAGE_SIZE);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvClassCount.setLayoutManager(mLinearLayoutManager);
        mRvClassCount.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build());
        mRvClassCount.setAdapter(mAdapter);
    }

    @Override
    protected void bindData() {
        // The first load starts at page 0 with 30 as the last argument; later refreshes pass 0.
        refresh(30);
    }

    @Override
    protected void bindListener() {
        mRefresh.setOnRefreshListener(this);

        edWriteComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box disables submit; text made of spaces still enables it, but the
                // submit handler trims it and then sends nothing.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mRootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mRootView.getRootView().getHeight();
                        // The gap between the root's full height and the bottom of the visible
                        // frame is the covered part, such as the soft keyboard: with height 1920
                        // and visible bottom 1100 the gap is 820 and the write bar is shown; with
                        // the keyboard closed the bottom is 1920, the gap 0, and the bar is
                        // hidden.
                        int heightDifference = screenHeight - r.bottom;

                        // The listener is removed in onDestroyView; llWrite is still checked in case
                        // the views are already unbound.
                        if (llWrite != null) {
                            // 根据分辨率的API比例来判断输入法是否显示出来了
                            if (heightDifference > 200) {
                                // Visibility is changed only when it differs, since this runs on
                                // every layout pass.
                                if (llWrite.getVisibility() != View.VISIBLE) {
                                    llWrite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (llWrite.getVisibility() == View.VISIBLE) {
                                    llWrite.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time this fragment is shown again, the host is told to show its menu.
            mActivity.isShowMenu = true;
        }
    }

    @Override
    public void onItemViewClick(View view, int parentPosition, int childPosition) {
        // Dispatches on the clicked child view id; parentPosition indexes the notice list and
        // childPosition the notice's comment list.
        switch (view.getId()) {
            case R.id.tv_delete: {
                showDeleteDialog(parentPosition);
                break;
            }

            case R.id.rl_comm_item: {
                showCommDialog(parentPosition, childPosition);
                break;
            }

            case R.id.iv_comment: {
                //弹出评论框
                notice_id = mAdapter.getData().get(parentPosition).getNotice_id();
                // A new sender is made on each tap and shown over the shared comment box; the
                // submit button later sends with the notice_id stored just above.
                mClassCommentHelper = new ClassCommentSender();
                mClassCommentHelper.show(mContext, edWriteComment);
                break;
            }

            case R.id.iv_count: {
                //图片放大
                UAUtils.classDetailPictureItem();
                // Opens the image viewer over the host's transferImage view with the tapped row's
                // url; a long press offers the same url to the save dialog.
                new TransferImage.Builder(mContext)
                        .setBackgroundColor(Color.parseColor("#EE000000"))
                        .setOriginImages((ImageView) view)
                        .setImageUrls(mAdapter.getData().get(parentPosition).getNotice_info().getUrl())
                        .setOriginIndex(parentPosition)
                        .setOnLongClickListener(new TransferPagerAdapter.OnLongClickListener() {
                            @Override
                            public void onLongClick(int gridviewPosition) {
                                //长按保存图片
                                String url = mAdapter.getData().get(parentPosition).getNotice_info().getUrl();
                                ShareDownloadDialogHelper dialogHelper = new ShareDownloadDialogHelper(mActivity);
                                dialogHelper.showActionDialog(url);
                            }
                        })
                        .setup(mActivity.transferImage)
                        .show();
                break;
            }

            case R.id.ll_count: {
                //跳转课程详情页
                final String course_id = mAdapter.getData().get(parentPosition).getNotice_info().getCourse_id();
                CourseSkipHelper.skipToCourse(mContext, course_id);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onItemViewLongClick(View widget, int parentPosition, int childPosition) {
        switch (widget.getId()) {
            case R.id.rl_comm_item: {
                Vibrator vibrator;
                // A 20 ms vibration marks the long press before the same copy or delete dialog
                // that a tap shows.
                vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
                showCommDialog(parentPosition, childPosition);
                break;
            }

            default:
                break;
        }
    }


    @OnClick({R.id.btn_class_submit, R.id.tv_text_add, R.id.iv_picture_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_class_submit: {
                //评论内容
                String comment = edWriteComment.getText().toString().trim();
                // Whitespace-only text is dropped here; notice_id comes from the last comment-icon
                // tap, and the loading view stays until the answer arrives.
                if (!TextUtils.isEmpty(comment)) {
                    ClassComment post = new ClassComment();
                    HttpUtils.addToPost(post, mContext);
                    post.setContent(comment);
                    post.setNotice_id(notice_id);
                    post.setSku_mode(getSku_mode());
                    mRequestFactory.postSendComment(this, post, ACTION_SEND_COMMENT);
                    showLoading();
                }
                break;
            }

            case R.id.tv_text_add: {
                //点击打开文本输入框
                Bundle bundle = new Bundle();
                // The ids and sku mode go to the write screen, which is started for a result under
                // REQUEST_WRITE.
                bundle.putString("community_id", community_id);
                bundle.putString("class_id", class_id);
                bundle.putString("extras_sku_mode", getSku_mode());
                startNewActivityForResult(ClassWriteActivity.class, REQUEST_WRITE, bundle);
                break;
            }

            case R.id.iv_picture_add: {
                //点击打开图片选择
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .start(mActivity, 233);
                break;
            }

            default:
                break;
        }
    }

    private void showDeleteDialog(final int parentPosition) {
        // Only the positive button deletes; the enum constant's name is compared, so cancel and
        // any other button do nothing.
        new MaterialDialog.Builder(mActivity)
                .content(R.string.class_delete_count)
                .negativeText(R.string.cancel)
                .positiveText(R.string.class_delete)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if ("POSITIVE".equals(which.name())) {
                            deleteNotice(parentPosition);
                        }
                    }
                })
                .show();
    }

    private void showCommDialog(final int parentPosition, final int childPosition) {
        // The comment is looked up by both positions at click time and captured, so the dialog
        // acts on that object even if the list changes later.
        final ClassNoticeComment commentListBean = mAdapter.getData().get(parentPosition).getComment_list().get(childPosition);
        final CharSequence str = commentListBean.getContent();
        // The server's can_del flag must be exactly "yes" for the list with a delete entry to be
        // offered.
        final boolean isCanDelete = "yes".equals(commentListBean.getCan_del());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
        if (isCanDelete) {
            builder.items(R.array.action_clip_delete);
        } else {
            builder.items(R.array.action_clip);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The chosen entry is matched by its displayed text, so these literals must stay
                // in step with the item arrays.
                switch (text.toString()) {
                    case "复制": {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The comment text serves both as the clip label and as its content.
                        ClipData clip = ClipData.newPlainText(str, str.toString());
                        clipboard.setPrimaryClip(clip);
                        break;
                    }

                    case "删除": {
                        deleteComment(commentListBean.getComment_id());
                        break;
                    }

                    default:
                        break;
                }
            }
        }).show();
    }

    private void sendNoticePhotos(String url) {
        // Builds a one-class target list and a picture notice map, lets the helper turn them into
        // a request body, and posts it under ACTION_SEND_PHOTO.
        ClassDataHelper classDataHelper = new ClassDataHelper();
        List<ClassShareBean.DataBean.ClassListBean> selectData = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("phone", AccountManager.getInstance().getPhone());
        map.put("notice_type", "picture");
        ClassShareBean.DataBean.ClassListBean classListBean = new ClassShareBean.DataBean.ClassListBean();
        // class_id must be a decimal integer string, since parseInt throws NumberFormatException
        // otherwise.
        classListBean.setClass_id(Integer.parseInt(class_id));
        classListBean.setCommunity_id(community_id);
        selectData.add(classListBean);
        ClassNoticeBean common = classDataHelper.formatNoticeData(mContext, map, selectData);
        // When the helper returns null, no request is sent.
        if (common != null) {
            common.setSku_mode(getSku_mode());
            mRequestFactory.postNoticeCount(this, common, ACTION_SEND_PHOTO);
        }
    }

    private void deleteNotice(int parentPosition) {
        ClassDeleteNotice post = new ClassDeleteNotice();
        HttpUtils.addToPost(post, mContext);
        // The notice at the clicked position is read when the dialog is confirmed, not when it
        // opened.
        post.setNotice_id(mAdapter.getItem(parentPosition).getNotice_id());
        post.setSku_mode(getSku_mode());
        mRequestFactory.postDeleteNotice(this, post, ACTION_DELETE_NOTICE);
    }

    /**
     * Deletes by the comment's server id; both outcomes are handled under ACTION_DELETE_COMMENT.
     */
    private void deleteComment(String comment_id) {
        ClassDeleteComment post = new ClassDeleteComment();
        HttpUtils.addToPost(post, mContext);
        post.setComment_id(comment_id);
        post.setSku_mode(getSku_mode());
        mRequestFactory.postDeleteComment(this, post, ACTION_DELETE_COMMENT);
    }

    @Override
    public void onDestroyView() {
        // The root has already left the window here, so the listener is removed from the window's
        // observer, which took it over when the root was attached.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDestroyView();
        // Unbinding after super nulls the bound views, and onError's mRefresh check relies on
        // that.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int action) {
        super.onSuccess(response, headers, url, action);
        // Answers are dropped when the fragment is hidden or the host is destroyed, so neither the
        // loading view nor the refresh state is touched then.
        if (isVisible() && !mActivity.isDestroy) {
            hideLoadingProgress();
            mRefresh.setRefreshing(false);

            switch (action) {
                case ACTION_SEND_COMMENT: {
                    BaseContent baseContent = mGsonUtils.handleResult(response, BaseContent.class);
                    // error_no 0 means success: the list reloads from page 0, the box is cleared,
                    // the write bar hidden and the keyboard closed.
                    if (baseContent != null && baseContent.getError_no() == 0) {
                        refresh(0);
                        edWriteComment.setText("");
                        llWrite.setVisibility(View.GONE);
                        hideKeyboard();
                    } else {
                        ToastUtils.toastShort(mContext.getString(R.string.net_error));
                    }
                    break;
                }

                case ACTION_NOTICE_LIST_REFRESH: {
                    mRefresh.setRefreshing(false);
                    // Load-more, switched off by onRefresh, is switched back on here whether or
                    // not the body parses.
                    mAdapter.setEnableLoadMore(true);
                    mContent = mGsonUtils.handleResult(response, ClassDetailBean.class);
                    if (mContent != null
                            && mContent.getData() != null
                            && mContent.getData().getNotice_list() != null) {
                        //刷新时，对于有图片更新的本地赋值显示
                        if (isUpLoadPicture) {
                            isUpLoadPicture = false;
                            // The url of the first notice in the answer is replaced by the local
                            // path, and the flag is cleared so this happens once per post.
                            mContent.getData().getNotice_list().get(0).getNotice_info().setUrl(picturePath);
                        }
                        // setNewData replaces all rows, including any local placeholders, and the
                        // host title is set from the answer's top text.
                        mAdapter.setNewData(mContent.getData().getNotice_list());
                        mActivity.mTitle.setText(mContent.getData().getTop());
                    }
                    break;

                }

                case ACTION_NOTICE_LIST_MORE: {
                    mContent = mGsonUtils.handleResult(response, ClassDetailBean.class);
                    // An empty or missing page ends paging and undoes the page increment: page_no
                    // 2 with an empty answer goes back to 1, so a later load-more asks for page 2
                    // again.
                    if (mContent != null
                            && mContent.getData() != null
                            && !ArrayUtils.isListEmpty(mContent.getData().getNotice_list())) {
                        mAdapter.addData(mContent.getData().getNotice_list());
                        mAdapter.loadMoreComplete();
                    } else {
                        if (page_no > 0) {
                            page_no--;
                        }
                        mAdapter.loadMoreEnd();
                    }
                    break;
                }

                case ACTION_DELETE_COMMENT:
                case ACTION_DELETE_NOTICE: {
                    BaseContent delete = mGsonUtils.handleResult(response, BaseContent.class);
                    // Both deletes share one handler, and on error_no 0 the list reloads from page
                    // 0.
                    if (delete != null && delete.getError_no() == 0) {
                        ToastUtils.toastShort(getString(R.string.class_delete_success));
                        refresh(0);
                    } else {
                        ToastUtils.toastShort(getString(R.string.class_delete_error));
                    }
                    break;
                }

                case ACTION_SEND_PHOTO: {
                    BaseContent photo = mGsonUtils.handleResult(response, BaseContent.class);
                    KLog.i("图片发送的链接结果公告>>" + response);
                    if (photo != null && photo.getError_no() == 0) {
                        ToastUtils.toastShort(getString(R.string.send_success));
                        // The flag makes the following refresh show the local image in the first
                        // row.
                        isUpLoadPicture = true;
                        refresh(0);
                    } else {
                        ToastUtils.toastShort(getString(R.string.send_error));
                        // On failure the placeholder that addPictureToList put at index 0 is
                        // removed, if the list has any row.
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.getData().remove(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

                case ACTION_UP_FILE: {
                    UploadContent fileString = mGsonUtils.handleResult(response, UploadContent.class);
                    KLog.i("图片上传结果>>" + response);
                    if (fileString != null && fileString.getError_no() == 0) {
                        // The returned url drives the second step, the notice post.
                        final String url1 = fileString.getData();
                        sendNoticePhotos(url1);
                    } else {
                        ToastUtils.toastShort(getString(R.string.send_error));
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.getData().remove(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int action) {
        super.onError(errorMsg, url, action);
        // mRefresh is null once the views are unbound, so errors arriving after onDestroyView
        // change nothing here.
        if (mRefresh != null) {
            hideLoadingProgress();
            mRefresh.setRefreshing(false);

            switch (action) {
                case ACTION_NOTICE_LIST_REFRESH: {
                    // A failed refresh re-enables load-more; since refresh has just set page_no to
                    // 0, the decrement leaves it at 0 unless a load-more raised it meanwhile.
                    mAdapter.setEnableLoadMore(true);
                    if (page_no > 0) {
                        page_no--;
                    }
                    break;
                }

                case ACTION_NOTICE_LIST_MORE: {
                    // A failed load-more undoes its increment and marks the adapter's load as
                    // failed.
                    if (page_no > 0) {
                        page_no--;
                    }
                    mAdapter.loadMoreFail();
                    break;
                }

                case ACTION_DELETE_NOTICE:
                case ACTION_DELETE_COMMENT: {
                    ToastUtils.toastShort("删除失败");
                    break;
                }

                case ACTION_SEND_PHOTO: {
                    ToastUtils.toastShort(getResources().getString(R.string.send_error));
                    KLog.i("图片上传结果>>" + errorMsg);
                    if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                        mAdapter.getData().remove(0);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }

                case ACTION_UP_FILE: {
                    // A failed upload removes the first row, the placeholder added for that photo.
                    if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                        mAdapter.getData().remove(0);
                        mAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.toastShort("删除失败");
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 20 rows the list is taken as complete and paging ends; otherwise the
        // next page is requested, so 20 rows after a refresh lead update to ask for page 1.
        if (mAdapter.getData().size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            update();
        }
    }

    /**
     * 发送组合图片
     */
    public void postNoticePhotos(ArrayList<String> photos) {
        // Each photo gets a placeholder at the top of the list at once, then is compressed and
        // uploaded on an io thread; the upload answer continues in onSuccess or onError under
        // ACTION_UP_FILE.
        for (final String photoPath : photos) {
            addPictureToList(photoPath);
            picturePath = photoPath;
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    try {
                        ImageFactory imageFactory = new ImageFactory();
                        Bitmap bitmap = imageFactory.getBitmap(photoPath);
                        // A random UUID in the file name gives each upload its own temp file in
                        // the cache dir, so uploads of several photos do not overwrite each other.
                        String path = StorageCommon.CACHE_DIR + "TempPhoto_" + UUID.randomUUID() + ".JPEG";
                        imageFactory.compressAndGenImage(bitmap, path, 1000);
                        mRequestFactory.upPhotosFile(ClassStudentFragment.this, path, ACTION_UP_FILE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The placeholder of this photo is removed and the user is told.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.getData().remove(0);
                                mAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.toastShort(mContext.getString(R.string.send_error));
                        });
                    }

                    // The returned value is not used; the subscription only runs the work on the
                    // io scheduler.
                    return "";
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * 发送图片后直接本地添加图片
     */
    private void addPictureToList(String photoPath) {
        // The placeholder carries only the local path and the picture type, with no notice id; it
        // stays at index 0 until a refresh replaces the list or a failure removes it.
        ClassNotice noticeBean = new ClassNotice();
        ClassNoticeInfo noticeInfoBean = new ClassNoticeInfo();
        noticeInfoBean.setUrl(photoPath);
        noticeInfoBean.setNotice_type("picture");
        noticeBean.setNotice_info(noticeInfoBean);
        mAdapter.getData().add(0, noticeBean);
        mAdapter.notifyDataSetChanged();
    }

    private void update() {
        // page_no is raised before the request; onSuccess and onError lower it again when the page
        // comes back empty or fails.
        page_no += 1;
        RequestFactory.getInstance().getNoticeList(this, new String[]{community_id, class_id, page_no + "", getSku_mode()}, ACTION_NOTICE_LIST_MORE, 30);
    }

    private void refresh(int tempTime) {
        // Always starts over at page 0 under ACTION_NOTICE_LIST_REFRESH, whose answer replaces the
        // whole list; tempTime goes to the request factory as given.
        page_no = 0;
        RequestFactory.getInstance().getNoticeList(this, new String[]{community_id, class_id, page_no + "", getSku_mode()}, ACTION_NOTICE_LIST_REFRESH, tempTime);
    }

    private String getSku_mode() {
        // An empty sku mode is sent when no host activity is attached.
        return mActivity != null ? mActivity.getSku_mode() : "";
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while pulling to refresh, so the two never run together. The
        // refresh's answer turns it back on, success or failure.
        mAdapter.setEnableLoadMore(false);
        refresh(0);
    }

    public void changeBranch() {
        // Re-reads the class and community ids from the host and reloads as a pull-to-refresh
        // would; nothing happens if the host is missing or finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            class_id = mActivity.class_id;
            community_id = mActivity.community_id;
            onRefresh();
        }
    }
}
