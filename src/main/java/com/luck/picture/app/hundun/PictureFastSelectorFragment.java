/*
 * Shows device media in a horizontal strip with camera, video and launcher buttons, and lets the
 * user select, preview and return items. onViewCreated builds the views in a fixed order, then
 * either rebuilds from SelectedManager after recreation or checks storage permission and starts a
 * load. Loads go through PictureSelectionConfig.loaderDataEngine when set, or else through the
 * loader d_3, and end in setAdapterData2 or handleMediaResult. In paging mode, scrolling near the
 * end calls onRecyclerViewPreloadMore, which leads to loadNextPage and then handleMoreMediaData2.
 * Selection state lives in SelectedManager and the inherited e_3 and c, so every handler reads and
 * writes that shared state instead of local copies.
 */
package com.luck.picture.app.hundun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.luck.picture.app.eltalix.adapter.PictureFastImageListAdapter;
import com.luck.picture.app.hundun.weight.RecyclerFastPreloadView;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.animators.AlphaInAnimationAdapter;
import com.luck.picture.lib.animators.SlideInBottomAnimationAdapter;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.StyleUtils;
import com.luck.picture.lib.utils.ToastUtils;
import com.luck.picture.lib.widget.BottomNavBar;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.SlideSelectTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import com.luck.picture.lib.basic.FragmentInjectManager;
import launcher.PictureLauncher;

import loader.DefaultMediaLoader;
import loader.MediaLoader;
import loader.PagingMediaLoader;

import com.luck.picture.lib.manager.SelectedManager;

import mimetype.MediaTypes;

import com.luck.picture.lib.interfaces.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import listener.MediaInterceptor;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryAlbumListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import listener.SelectCallback;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;

import permissions.AnimationCallback;
import permissions.PermissionCallback;
import permissions.PermissionUtils;

import selector.SelectorBuilder;

import ui.ViewPaddingUtils;

/**
 * @描述：图片选择页面
 */
public class PictureFastSelectorFragment
        extends PictureCommonFragment
        implements OnRecyclerViewPreloadMoreListener {

    /**
     * Returned by getFragmentTag and used as the prefix of every log line in this class.
     */
    public static final String TAG = PictureFastSelectorFragment.class.getSimpleName();

    /**
     * Made visible only by showEmptyView and hidden only by hideEmptyView; both check the current
     * visibility before changing it.
     */
    private TextView emptyView;
    /**
     * Its load-more flag is switched by every result handler, and its last visible position is
     * written into the saved state.
     */
    private RecyclerFastPreloadView recyclerView;
    private CompleteSelectView completeSelectView;
    private BottomNavBar bottomNavBar;
    /**
     * Several methods change getMediaList() in place (addAll, add at index 0) and then send their
     * own notify calls, so the list and the notifications must stay in step.
     */
    private PictureFastImageListAdapter adapter;

    private ImageButton cameraButton;
    private ImageButton videoButton;
    /**
     * Unlike the other two buttons, this one opens the PictureLauncher built by openCamera instead
     * of a capture.
     */
    private ImageButton mediaButton;

    /**
     * 是否从保存的状态恢复
     */
    private boolean hasSavedState;
    /**
     * 选中动画时长
     */
    private static int animationDuration = 135;
    /**
     * Read back from saved state; -1 and 0 both mean no scroll, since scrollToPreviewPosition acts
     * only on positive values.
     */
    private int previewPosition = -1;

    /**
     * Static, so every instance synchronizes on the same monitor while removeDuplicateMedia walks
     * a result list.
     */
    private static final Object lock = new Object();

    /**
     * Set by dispatchCameraMediaResult and cleared in the finally block of removeDuplicateMedia,
     * so the duplicate filter applies to at most one following page.
     */
    private boolean hasCameraMedia;

    /**
     * 滑动多选
     */
    private SlideSelectTouchListener slideTouchListener;

    /**
     * These four fields are filled by a0 and written back to the shared config and SelectedManager
     * by Z.
     */
    private OnResultCallbackListener<LocalMedia> resultCallback;
    private MediaInterceptor mediaInterceptor;
    private SelectCallback cachedCallback;
    private LocalMediaFolder currentFolder;

    @Override
    public int getResourceId() {
        // Layout that supplies every view id looked up in onViewCreated and initCameraButtons.
        return R.layout.ps_fast_gallery_fragment_picture_fast_select;
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means this override supplies no Animation for fragment transitions.
        return null;
    }

    @Override
    public void onCheckOriginalChange() {
        // Passes the original-image toggle through to the bottom bar so its check box matches the
        // shared state.
        bottomNavBar.setOriginalCheck();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener exists only when e_3.isFastSlidingSelect is set.
        if (slideTouchListener != null) {
            // Stops any auto-scroll the slide listener started, so it does not keep running
            // against a destroyed view.
            slideTouchListener.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g1();
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones restoreInstanceState reads, or c and
        // previewPosition fall back to their current values.
        outState.putInt("com.luck.picture.lib.current_page", c);
        outState.putInt("com.luck.picture.lib.current_preview_position", recyclerView.getLastVisiblePosition());
        SelectedManager.p(SelectedManager.j());
        SelectedManager.b(adapter.getMediaList());
    }

    @Override
    public void onFixedSelectedChange(LocalMedia currentMedia) {
        // Only the row at currentMedia.position is rebound, so that value must match the item's
        // index in the adapter list.
        adapter.refreshItem(currentMedia.position);
    }

    @Override
    public void onFragmentResume() {
        // Attached again on each resume, so the root view gets the key listener whenever this
        // fragment comes back to the front.
        setRootViewKeyListener(requireView());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before anything reads c or previewPosition, so later loads and scrolls see the
        // restored values.
        restoreInstanceState(savedInstanceState);
        // Also read by onRecyclerViewPreloadMore, which waits 350 ms before paging when the
        // fragment was recreated.
        hasSavedState = savedInstanceState != null;
        emptyView = view.findViewById(R.id.tv_data_empty);

        // initRecyclerView must run before any load, because it creates the adapter that every
        // result handler writes into.
        completeSelectView = view.findViewById(R.id.ps_complete_select);
        bottomNavBar = view.findViewById(R.id.bottom_nar_bar);

        // 初始化媒体加载器
        initMediaLoader();

        // 完成选择视图初始化
        initCompleteSelectView();

        // 初始化拍照按钮
        initCameraButtons(view);

        // 初始化媒体列表
        initRecyclerView(view);

        // 初始化底部导航栏
        initBottomNavBar();

        // After recreation the data comes back from SelectedManager, and the permission check and
        // fresh load are skipped.
        if (hasSavedState) {
            // 恢复选中的数据
            restoreSelectedData();
        } else {
            // 检查权限并加载数据
            checkPermissionAndLoad();
        }
    }

    /**
     * A null bundle leaves both values as they are; a missing key keeps the current value as the
     * default.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            c = savedInstanceState.getInt("com.luck.picture.lib.current_page", c);
            previewPosition = savedInstanceState.getInt("com.luck.picture.lib.current_preview_position", previewPosition);
        }
    }

    private void initCompleteSelectView() {
        // setSelectedChange(false) draws the starting state; onSelectedChange calls it again after
        // each selection change.
        completeSelectView.setCompleteSelectViewStyle();
        completeSelectView.setSelectedChange(false);
        // The top-anchoring branch handles ConstraintLayout and RelativeLayout params; with any
        // other params only the click listener is set.
        if (PictureSelectionConfig.selectorStyle.getSelectMainStyle().isCompleteSelectRelativeTop()) {
            // With this style, the view is centred vertically on the title bar. e_3.isPreviewFullScreenMode adds a top
            // margin of DensityUtil.getStatusBarHeight(...).
            if (completeSelectView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) completeSelectView.getLayoutParams()).topToTop =
                        (R.id.title_bar);
                ((ConstraintLayout.LayoutParams) completeSelectView.getLayoutParams()).bottomToBottom =
                        (R.id.title_bar);
                if (e_3.isPreviewFullScreenMode) {
                    ((ConstraintLayout.LayoutParams) completeSelectView.getLayoutParams()).topMargin =
                            DensityUtil.getStatusBarHeight(getContext());
                }
            } else if (completeSelectView.getLayoutParams()
                    instanceof RelativeLayout.LayoutParams) {
                if (e_3.isPreviewFullScreenMode) {
                    ((RelativeLayout.LayoutParams) completeSelectView.getLayoutParams()).topMargin =
                            DensityUtil.getStatusBarHeight(getContext());
                }
            }
        }
        completeSelectView.setOnClickListener(v -> {
            // With e_3.isEmptyResultReturn set and nothing selected, onExitPictureSelector runs instead of dispatchTransformResult.
            if (e_3.isEmptyResultReturn && SelectedManager.l() == 0) {
                onExitPictureSelector();
            } else {
                dispatchTransformResult();
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        // The style decides the list background and the spacing; a style value that fails
        // StyleUtils validation falls back to a default.
        SelectMainStyle selectMainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int color = selectMainStyle.getMainListBackgroundColor();
        if (StyleUtils.checkStyleValidity(color)) {
            recyclerView.setBackgroundColor(color);
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(
                    getContext(), R.color.ps_color_black));
        }
        // Any imageSpanCount of zero or below becomes 4; for example 0 gives 4 and 3 stays 3. The
        // value only feeds the spacing decoration, since the list uses a LinearLayoutManager.
        int mSpanCount = e_3.imageSpanCount <= 0 ? 4 : e_3.imageSpanCount;
        // The decoration is added only when none is attached, so running this setup again does not
        // stack extra spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Uses the style spacing when it is valid, and otherwise 1 dp converted to pixels.
            if (StyleUtils.checkSizeValidity(selectMainStyle.getAdapterItemSpacingSize())) {
                recyclerView.addItemDecoration(
                        new GridSpacingItemDecoration(mSpanCount,
                                selectMainStyle.getAdapterItemSpacingSize(), selectMainStyle.isAdapterItemIncludeEdge()));
            } else {
                recyclerView.addItemDecoration(
                        new GridSpacingItemDecoration(mSpanCount,
                                DensityUtil.dip2px(view.getContext(), 1),
                                selectMainStyle.isAdapterItemIncludeEdge()));
            }
        }
        // Items scroll sideways in one row, in normal (not reversed) order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
        // Paging mode registers this fragment as the preload listener with setReachBottomRow(2);
        // without paging the view is marked as fixed size instead.
        if (e_3.isPageStrategy) {
            recyclerView.setReachBottomRow(2);
            recyclerView.setOnRecyclerViewPreloadListener(this);
        } else {
            recyclerView.setHasFixedSize(true);
        }
        // The adapter gets e_3 directly, so it reads the same selection config as this fragment.
        adapter = new PictureFastImageListAdapter(getContext(), e_3);
        // e_3.animationMode picks the wrapper: 1 fades items in, 2 slides them up, and any other value shows
        // the adapter bare.
        switch (e_3.animationMode) {
            case 1:
                recyclerView.setAdapter(new AlphaInAnimationAdapter(adapter));
                break;
            case 2:
                recyclerView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
                break;
            default:
                recyclerView.setAdapter(adapter);
                break;
        }
        // Must follow adapter creation, because the listeners are attached to that adapter.
        initAdapterListeners();
    }

    private void initCameraButtons(View rootView) {
        cameraButton = rootView.findViewById(R.id.img_camera);
        videoButton = rootView.findViewById(R.id.img_video);
        mediaButton = rootView.findViewById(R.id.img_media);

        // INVISIBLE instead of GONE keeps the button's space in the layout when video cannot be
        // chosen.
        if (e_3.chooseMode == SelectMimeType.ofAll() ||
                e_3.chooseMode == SelectMimeType.ofVideo()) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.INVISIBLE);
        }

        // Each button goes to its own handler; only camera and video go through the camera
        // intercept check.
        cameraButton.setOnClickListener(this::onCameraClick);
        videoButton.setOnClickListener(this::onVideoClick);
        mediaButton.setOnClickListener(this::onMediaClick);
    }

    private void onCameraClick(View view) {
        if (PictureSelectionConfig.onCameraInterceptListener != null) {
            // When PictureSelectionConfig.onCameraInterceptListener is set, the click goes through onInterceptCameraEvent with 1 (2 for
            // video). Otherwise openImageCamera / openVideoCamera runs directly.
            onInterceptCameraEvent(1);
        } else {
            openImageCamera();
        }
    }

    private void onVideoClick(View view) {
        if (PictureSelectionConfig.onCameraInterceptListener != null) {
            onInterceptCameraEvent(2);
        } else {
            openVideoCamera();
        }
    }

    private void onMediaClick(View view) {
        openCamera();
    }

    public void openCamera() {
        // The mode is read from PictureSelectionConfig.getInstance() rather than e_3, so that
        // instance decides whether video is offered.
        int chooseType = PictureSelectionConfig.getInstance().chooseMode;
        boolean isVideoMode = chooseType == SelectMimeType.ofAll() || chooseType == SelectMimeType.ofVideo();

        // The factory may return null, and then the click does nothing.
        PictureLauncher launcher = SelectorBuilder.factory.create(this, isVideoMode, e_3.maxSelectNum,
                e_3.selectionMode, PictureSelectionConfig.w1);
        if (launcher != null) {
            launcher.configure(true, 30, true);
            launcher.forResult(188);
        }
    }

    public void initMediaLoader() {
        // A configured loaderFactory wins over the built-in loaders, and a null loader from it
        // fails at once with a NullPointerException.
        if (PictureSelectionConfig.loaderFactory != null) {
            d_3 = PictureSelectionConfig.loaderFactory.onCreateLoader();
            if (d_3 == null) {
                throw new NullPointerException("No available "
                        + MediaLoader.class + " loader found");
            }
        } else {
            // Paging mode (e_3.isPageStrategy) uses the paging loader. loadNextPage and removeDuplicateMedia
            // only do work in that mode.
            d_3 = e_3.isPageStrategy ? new PagingMediaLoader() : new DefaultMediaLoader();
        }
        // init must run before any load call, because every load path without a data engine goes
        // through d_3.
        d_3.init(getContext(), e_3);
    }

    /**
     * 加载相册列表
     */
    public void loadFolders() {
        // Both branches deliver the folder list to handleFolderResult; the engine path skips d_3
        // entirely.
        if (PictureSelectionConfig.loaderDataEngine != null) {
            PictureSelectionConfig.loaderDataEngine.loadAllAlbumData(getContext(),
                    new OnQueryAllAlbumListener<LocalMediaFolder>() {
                        @Override
                        public void onComplete(List<LocalMediaFolder> data) {
                            handleFolderResult(data);
                        }
                    });
        } else {
            d_3.loadAlbums(new OnQueryAllAlbumListener<LocalMediaFolder>() {
                @Override
                public void onComplete(List<LocalMediaFolder> data) {
                    handleFolderResult(data);
                }
            });
        }
    }

    /**
     * 处理相册数据结果
     *
     * @param folders
     */
    private void handleFolderResult(List<LocalMediaFolder> folders) {
        // The callback can arrive after the activity has gone, so it stops before touching any
        // view.
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }
        // An empty folder list goes straight to showEmptyView.
        if (folders.size() > 0) {
            // A folder already held by SelectedManager.j() is kept; otherwise the first loaded
            // folder is used and passed to SelectedManager.p.
            LocalMediaFolder folder = SelectedManager.j();
            if (folder == null) {
                folder = folders.get(0);
                SelectedManager.p(folder);
            } else {
                folder = SelectedManager.j();
            }
            // Paging mode fetches the folder's media by bucket id; otherwise the folder's
            // in-memory data is shown directly.
            if (e_3.isPageStrategy) {
                loadMediaByFolder(folder.getBucketId());
            } else {
                setAdapterData2(folder.getData());
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * set Adapter Data
     *
     * @param result
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setAdapterData2(ArrayList<LocalMedia> result) {
        Log.d(TAG, "setAdapterData() called with: result = [" + result + "]");
        // When E0() returns a positive value, the list is applied after that many milliseconds
        // through the root view; otherwise it is applied at once.
        long delayLoadTime = E0();
        if (delayLoadTime > 0) {
            requireView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAdapterDataComplete2(result);
                }
            }, delayLoadTime);
        } else {
            setAdapterDataComplete2(result);
        }
    }

    /**
     * set Adapter Data completed
     *
     * @param result
     */
    private void setAdapterDataComplete2(ArrayList<LocalMedia> result) {
        Log.d(TAG, "setAdapterDataComplete() called with: result = [" + result + "]");
        // Clearing the enter animation duration comes before the list is swapped in.
        setEnterAnimationDuration(0L);
        // With false, selection numbers are reassigned but no rows are refreshed; the setMediaList
        // call that follows rebinds the list anyway.
        sendChangeSubSelectPositionEvent(false);
        adapter.setMediaList(result);
        SelectedManager.g();
        SelectedManager.f();
        // Runs after the list is set, so the restored position refers to the new data.
        scrollToPreviewPosition();
        // The empty state is decided only after the new list is in the adapter.
        if (adapter.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * 显示没有数据时状态
     */
    private void showEmptyView() {
        // The message is shown only when SelectedManager.j() gives no folder or one with bucket id
        // -1; otherwise the call does nothing.
        if (SelectedManager.j() == null || SelectedManager.j().getBucketId() == -1) {
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ps_ic_no_data, 0, 0);
            // Audio mode gets its own empty text; every other mode uses the general one.
            String empty = getString(e_3.chooseMode ==
                    SelectMimeType.ofAudio()
                    ? R.string.ps_audio_empty
                    : R.string.ps_empty);
            emptyView.setText(empty);
        }
    }

    /**
     * 隐藏没有数据时状态
     */
    private void hideEmptyView() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initBottomNavBar() {
        // The style is applied before the listener, and setSelectedChange below draws the starting
        // selection state.
        bottomNavBar.setBottomNavBarStyle();
        bottomNavBar.setOnBottomNavBarListener(new BottomNavBar.OnBottomNavBarListener() {
            @Override
            public void onCheckOriginalChange() {
                sendSelectedOriginalChangeEvent();
            }

            // The bottom bar's preview button opens the external preview, built from the current
            // selection instead of the grid.
            @Override
            public void onPreview() {
                // 查看已选择的预览
                startPreview(0, true);
            }
        });
        bottomNavBar.setSelectedChange();
    }

    private void initAdapterListeners() {
        adapter.setListener(new PictureImageGridAdapter.OnItemClickListener() {
            @Override
            public void openCameraClick() {
                // Fast repeated taps on the camera item are ignored.
                if (com.luck.picture.lib.utils.DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                openSelectedCamera();
            }


            @Override
            public void onItemClick(View v, int position, LocalMedia media) {
                // In single-pick mode with e_3.isDirectReturnSingle set, a tap replaces the selection. If confirmSelect returns
                // 0, selection finishes at once through dispatchTransformResult.
                if (e_3.selectionMode == 1 &&
                        e_3.isDirectReturnSingle) {
                    SelectedManager.h();
                    int mediaType = confirmSelect(media, false);
                    if (mediaType == 0) {
                        dispatchTransformResult();
                    }
                } else {
                    // Fast repeated taps are dropped so that only one preview fragment is
                    // injected.
                    if (com.luck.picture.lib.utils.DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    startPreview(position, false);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // A long press starts drag selection only when e_3.isFastSlidingSelect is set. The device vibrates
                // for 50 ms first.
                if (slideTouchListener == null
                        || !e_3.isFastSlidingSelect) {
                    return;
                }
                // The vibrator comes from the activity's system services, so the activity must
                // still be attached here.
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                slideTouchListener.startSlideSelection(position);
            }

            @Override
            public int onSelected(View v, int position, LocalMedia media) {
                // A selected view passes true, which confirmSelect treats as a removal; an
                // unselected view passes false and adds the item.
                boolean isSelected = v.isSelected();
                // The item's current selected state decides whether confirmSelect adds it or removes it. The
                // animation plays only on result 0.
                int mediaType = confirmSelect(media, isSelected);
                if (mediaType == 0) {
                    OnSelectAnimListener provider =
                            PictureSelectionConfig.onSelectAnimListener;
                    if (provider != null) {
                        long duration = provider.onSelectAnim(v);
                        if (duration > 0) {
                            // Stored in a static field, so the value is shared by all instances.
                            // Until the first animation runs it stays at 135 ms, and onSelectedChange reads it
                            // as its delay.
                            animationDuration = (int) duration;
                        }
                    } else {
                        // Without a provider, the built-in modal animation plays, and its duration
                        // becomes the delay used for the full redraw.
                        Animation animation = AnimationUtils.loadAnimation(getContext(),
                                R.anim.ps_anim_modal_in);
                        animationDuration = (int) animation.getDuration();
                        v.startAnimation(animation);
                    }
                }
                return mediaType;
            }
        });

        if (e_3.isFastSlidingSelect) {
            // Created once and captured by the handler, so every getSelection call adds to and
            // returns this same set.
            HashSet mCacheSelectIds = new HashSet();
            com.luck.picture.lib.widget.SlideSelectionHandler dragSelectHelper = new com.luck.picture.lib.widget.SlideSelectionHandler(new com.luck.picture.lib.widget.SlideSelectionHandler.ISelectionHandler() {

                @Override
                public HashSet<Integer> getSelection() {
                    // Collects the adapter position of each entry in SelectedManager.n(), up to
                    // SelectedManager.l() entries.
                    for (int i = 0; i < SelectedManager.l(); i++) {
                        LocalMedia selectedMedia = SelectedManager.n().get(i);
                        mCacheSelectIds.add(selectedMedia.position);
                    }
                    return mCacheSelectIds;
                }

                @Override
                public void changeSelection(int start, int end, boolean isAdd, boolean isClick) {
                    // Only the item at start is toggled: if SelectedManager.n() already contains
                    // it, isFlag is true and confirmSelect removes it, as onSelected does.
                    ArrayList<LocalMedia> currentList = adapter.getMediaList();
                    // Returns early on an empty list, so there is no lookup into it.
                    if (currentList.size() == 0 || start > currentList.size()) {
                        return;
                    }
                    LocalMedia dragMedia = currentList.get(start);
                    boolean isFlag = SelectedManager.n().contains(dragMedia);
                    int mediaType = confirmSelect(dragMedia, isFlag);
                    // Passes on whether confirmSelect returned something other than -1.
                    slideTouchListener.setActive(mediaType != -1);
                }

            });
            // A header count of 0 means adapter positions are used without offset.
            slideTouchListener = new SlideSelectTouchListener()
                    .setRecyclerViewHeaderCount(0)
                    .withSelectListener(dragSelectHelper);
            // Attached to the recycler so long-press drags reach the slide listener.
            recyclerView.addOnItemTouchListener(slideTouchListener);
        }
    }

    /**
     * 开始预览页面
     *
     * @param position
     * @param isExternalPreview
     */
    private void startPreview(int position, boolean isExternalPreview) {
        // Continues only when checkFragmentNonExits reports no fragment under
        // PictureSelectorPreviewFragment.TAG, which keeps taps from opening a second preview.
        if (!ActivityCompatHelper.checkFragmentNonExits(getActivity(), PictureSelectorPreviewFragment.TAG)) {
            return;
        }
        // The same fixed title is passed to both preview routes.
        String externalPreviewName = "选择文件";

        // The preview never gets a camera entry from this screen.
        boolean isShowCamera = false;
        long bucketId = 0;
        ArrayList<LocalMedia> allMedias;
        int totalCount;
        // External preview copies the selection and counts its size with bucket 0; grid preview
        // copies the adapter list and takes the count and bucket from SelectedManager.j(), which
        // must not be null on that path.
        if (isExternalPreview) {
            allMedias = new ArrayList<>(SelectedManager.n());
            totalCount = allMedias.size();
            bucketId = 0;
        } else {
            allMedias = new ArrayList<>(adapter.getMediaList());
            // In paging mode getFolderTotalNum can be larger than the number of items loaded so
            // far, so totalCount and allMedias.size() can differ.
            totalCount = SelectedManager.j().getFolderTotalNum();
            LocalMediaFolder currentFolder = SelectedManager.j();
            bucketId = currentFolder.getBucketId();
        }


        if (!isExternalPreview) {
            // Only grid previews change the list's top padding, and only when e_3.isPreviewZoomEffect is set.
            if (e_3.isPreviewZoomEffect) {
                ViewPaddingUtils.setPaddingTop(recyclerView, e_3.isPreviewFullScreenMode
                        ? 0 : DensityUtil.getStatusBarHeight(getContext()));
            }
        }

        OnPreviewInterceptListener previewInterceptor = PictureSelectionConfig.onPreviewInterceptListener;
        // A configured OnPreviewInterceptListener takes over completely from the built-in preview screen.
        if (previewInterceptor != null) {
            // The interceptor gets the same values the built-in fragment would, including c and
            // the copied list.
            previewInterceptor.onPreview(getContext(), position, totalCount, c,
                    bucketId, externalPreviewName, isShowCamera, allMedias, isExternalPreview);
        } else {
            if (ActivityCompatHelper.checkFragmentNonExits(getActivity(), PictureSelectorPreviewFragment.TAG)) {
                // The fragment is injected under its TAG, which is what the checkFragmentNonExits
                // calls look for.
                PictureSelectorPreviewFragment fragment = PictureSelectorPreviewFragment.newInstance();
                fragment.setInternalPreviewData(isExternalPreview, externalPreviewName, isShowCamera,
                        position, totalCount, c, bucketId, allMedias);
                FragmentInjectManager.injectFragment(getActivity(),
                        PictureSelectorPreviewFragment.TAG, fragment);
            }
        }
    }

    @Override
    public void onRecyclerViewPreloadMore() {
        // After recreation the first page request waits 350 ms; otherwise the next page loads at
        // once.
        if (hasSavedState) {
            requireView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextPage();
                }
            }, 350L);
        } else {
            loadNextPage();
        }
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Nothing happens unless recyclerView.i() returns true.
        if (recyclerView.i()) {
            // c is raised before the request, so the request and any later save use the new value.
            c++;

            long bucketId = 0;
            // Falls back to bucket 0 when SelectedManager.j() gives no folder.
            LocalMediaFolder currentFolder = SelectedManager.j();
            if (currentFolder != null) {
                bucketId = currentFolder.getBucketId();
            }

            // A configured PictureSelectionConfig.loaderDataEngine engine is used in place of d_3 for all
            // loading. It gets e_3.pageSize for both size arguments.
            if (PictureSelectionConfig.loaderDataEngine != null) {
                PictureSelectionConfig.loaderDataEngine.loadMoreMediaData(getContext(), bucketId, c,
                        e_3.pageSize, e_3.pageSize, new OnQueryDataResultListener<LocalMedia>() {
                            @Override
                            public void onComplete(ArrayList<LocalMedia> result, boolean isHasNextPage) {
                                handleMoreMediaData2(result, isHasNextPage);
                            }
                        });
            } else {
                // Requests page c of size e_3.pageSize for the current bucket.
                d_3.loadPage(bucketId, c,
                        e_3.pageSize, new OnQueryDataResultListener<LocalMedia>() {
                            @Override
                            public void onComplete(ArrayList<LocalMedia> result, boolean isHasNextPage) {
                                handleMoreMediaData2(result, isHasNextPage);
                            }
                        });
            }
        }
    }

    /**
     * 处理更多媒资数据结果
     *
     * @param result
     * @param isHasNextPage
     */
    private void handleMoreMediaData2(List<LocalMedia> result, boolean isHasNextPage) {
        Log.d(TAG, "handleMoreMediaData() called with: result = [" + result + "], isHasMore = [" + isHasNextPage + "]");
        // Results that arrive after the activity is destroyed are ignored.
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }
        // The flag is set from isHasNextPage before the check below, so a last page turns off
        // further paging.
        recyclerView.setEnabledLoadMore(isHasNextPage);
        if (recyclerView.i()) {
            // Duplicates are dropped first, so the size check counts only new items.
            removeDuplicateMedia(result);
            int size = result.size();
            if (size > 0) {
                // New items go at the end: with 30 loaded and 20 new, the changed range starts at
                // position 30.
                int positionStart = adapter.getMediaList().size();
                adapter.getMediaList().addAll(result);
                adapter.notifyItemRangeChanged(positionStart, adapter.getItemCount());
                hideEmptyView();
            } else {
                // A page that ends up empty, for example because every item was a duplicate,
                // starts another load right away.
                onRecyclerViewPreloadMore();
            }
            // A short page (under 10 items) feeds the current scroll offsets to
            // recyclerView.onScrolled, so its scroll handling runs again without a user scroll.
            if (result.size() < 10) {
                recyclerView.onScrolled(recyclerView.getScrollX(), recyclerView.getScrollY());
            }
        }
    }

    /**
     * 去除重复的数据源
     *
     * @param result
     */
    private void removeDuplicateMedia(List<LocalMedia> result) {
        // Errors are only printed, and the finally block clears hasCameraMedia whether or not
        // filtering ran.
        try {
            // Runs only in paging mode after dispatchCameraMediaResult has put a camera item at the head of the list.
            // That item can turn up again in a later page, so entries already in the adapter are
            // dropped before appending. Matching relies on LocalMedia.equals.
            if (e_3.isPageStrategy && hasCameraMedia) {
                // Holds the shared static lock while walking and pruning the result list.
                synchronized (lock) {
                    Iterator<LocalMedia> it = result.iterator();
                    while (it.hasNext()) {
                        LocalMedia media = it.next();
                        if (adapter.getMediaList().contains(media)) {
                            it.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hasCameraMedia = false;
        }
    }

    /**
     * used Bucket data
     *
     * @param folderId
     */
    public void loadMediaByFolder(long folderId) {
        // Load-more is turned on before the first page so later preloads can run; the result
        // handler then sets it from isHasNextPage.
        recyclerView.setEnabledLoadMore(true);
        if (PictureSelectionConfig.loaderDataEngine != null) {
            // Unlike the default loader below, the custom engine receives c as the page together
            // with the combined size c * e_3.pageSize.
            PictureSelectionConfig.loaderDataEngine.loadFirstPageMediaData(getContext(), folderId, c, c * e_3.pageSize,
                    new OnQueryDataResultListener<LocalMedia>() {
                        @Override
                        public void onComplete(ArrayList<LocalMedia> result, boolean isHasNextPage) {
                            handleMediaResult(result, isHasNextPage);
                        }
                    });
        } else {
            // c is copied into a local before building the request.
            int finalPage = c;
            // The default loader re-reads from page 1 with a page size of c * e_3.pageSize, so every
            // page up to c comes back in one request after a restore. For example, c = 3 and m0 =
            // 60 give one page of 180 items.
            d_3.loadPage(folderId, 1, finalPage * e_3.pageSize,
                    new OnQueryDataResultListener<LocalMedia>() {
                        @Override
                        public void onComplete(ArrayList<LocalMedia> result, boolean isHasNextPage) {
                            handleMediaResult(result, isHasNextPage);
                        }
                    });
        }
    }

    /**
     * 处理媒资数据结果
     *
     * @param result
     * @param isHasNextPage
     */
    private void handleMediaResult(ArrayList<LocalMedia> result, boolean isHasNextPage) {
        // Results that arrive after the activity is destroyed are ignored.
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }
        // The flag is updated before the branch so a final empty page is shown, not retried.
        recyclerView.setEnabledLoadMore(isHasNextPage);
        // An empty result is retried through the preload path only while recyclerView.i() is true;
        // otherwise even an empty list goes to setAdapterData2, which then shows the empty view.
        if (recyclerView.i() && result.size() == 0) {
            onRecyclerViewPreloadMore();
        } else {
            setAdapterData2(result);
        }
    }

    /**
     * 处理当前相册
     *
     * @param currentFolder
     */
    private void handleCurrentFolder(LocalMediaFolder currentFolder) {
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }

        String defaultFolderName = e_3.defaultAlbumName;
        boolean isHasCurrentFolder = (currentFolder != null);
        String currentFolderName = null;
        if (isHasCurrentFolder) {
            currentFolderName = currentFolder.getFolderName();
        } else {
            currentFolderName = new File(defaultFolderName).getName();
        }
        // A folder is passed to SelectedManager.p and its in-memory data shown; a null folder, as
        // from a failed sandbox load, shows the empty view.
        if (isHasCurrentFolder) {
            // 保存当前相册
            SelectedManager.p(currentFolder);
            setAdapterData2(currentFolder.getData());
        } else {
            showEmptyView();
        }
    }

    /**
     * 处理最近相册数据
     *
     * @param folders
     */
    private void handleFolderData(List<LocalMediaFolder> folders) {
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }
        // Folder choice matches handleFolderResult: keep SelectedManager.j() if set, else take the
        // first folder.
        if (folders.size() > 0) {
            LocalMediaFolder folder = SelectedManager.j();
            if (folder == null) {
                folder = folders.get(0);
                SelectedManager.p(folder);
            } else {
                folder = SelectedManager.j();
            }
            if (e_3.isPageStrategy) {
                List<LocalMedia> selected = SelectedManager.k();
                // The data source is copied before being handed on, because
                // setAdapterDataComplete2 clears SelectedManager's data source right after
                // loading.
                ArrayList<LocalMedia> temp = new ArrayList<>(selected);
                // The copy is passed as having a next page, so an empty copy triggers a preload
                // instead of the empty view when recyclerView.i() is true.
                handleMediaResult(temp, true);
            } else {
                setAdapterData2(folder.getData());
            }
        } else {
            showEmptyView();
        }
    }

    private void scrollToPreviewPosition() {
        // Posted so the scroll runs after the list has laid out the new data.
        if (previewPosition > 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(previewPosition);
                    // Keeps the view's last visible position equal to the restored one, so the
                    // next save writes the same value back.
                    recyclerView.setLastVisiblePosition(previewPosition);
                }
            });
        }
    }


    /**
     * 恢复所有选中的数据
     */
    private void restoreSelectedData() {
        // Recreation skips the enter animation as a fresh load does.
        setEnterAnimationDuration(0L);
        // e_3.isOnlySandboxDir picks the single-album path, as loadData does.
        if (e_3.isOnlySandboxDir) {
            handleCurrentFolder(SelectedManager.j());
        } else {
            // Works on a copy of SelectedManager.i(), so handleFolderData cannot change that
            // source.
            handleFolderData(new ArrayList<>(SelectedManager.i()));
        }
    }

    /**
     * 检查权限并加载数据
     */
    private void checkPermissionAndLoad() {
        // With read access already granted, the load starts at once and no explanation is shown.
        boolean hasReadPermissions = PermissionUtils.hasReadPermissions(getContext());
        if (hasReadPermissions) {
            loadData();
        } else {
            // The same storage permission array is used for the request and for the denial
            // handler.
            String[] permissionArray = AnimationCallback.storagePermissions;
            // onPermissionExplainEvent(true, ...) is cleared again by onPermissionExplainEvent(false, null) in loadData and handlePermissionSettingResult.
            onPermissionExplainEvent(true, permissionArray);
            if (PictureSelectionConfig.onPermissionsEventListener != null) {
                // With a custom permission handler the request goes through onApplyPermissionsEvent using the -1
                // marker.
                onApplyPermissionsEvent(-1, permissionArray);
            } else {
                // Built-in request path: granted leads to loadData, denied leads to
                // handlePermissionDenied with the storage permissions.
                PermissionUtils.getInstance().requestPermissions(this,
                        permissionArray, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                loadData();
                            }

                            @Override
                            public void onDenied() {
                                handlePermissionDenied(AnimationCallback.storagePermissions);
                            }
                        });
            }
        }
    }

    private void loadData() {
        // Clears any explanation left by checkPermissionAndLoad before loading.
        onPermissionExplainEvent(false, null);
        // Sandbox-only mode loads one album; otherwise the whole album list is loaded.
        if (e_3.isOnlySandboxDir) {
            loadDefaultFolder();
        } else {
            loadFolders();
        }
    }

    /**
     * 加载默认第一个相册
     */
    public void loadDefaultFolder() {
        // Both branches end in handleCurrentFolder, which also handles a null folder.
        if (PictureSelectionConfig.loaderDataEngine != null) {
            PictureSelectionConfig.loaderDataEngine.loadOnlyInAppDirAllMediaData(getContext(), new OnQueryAlbumListener<LocalMediaFolder>() {
                @Override
                public void onComplete(LocalMediaFolder result) {
                    handleCurrentFolder(result);
                }
            });
        } else {
            d_3.loadFirstAlbum(new OnQueryAlbumListener<LocalMediaFolder>() {
                @Override
                public void onComplete(LocalMediaFolder result) {
                    handleCurrentFolder(result);
                }
            });
        }
    }

    /**
     * Returns true when onSelectedChange must redraw the whole list. That is the case when the count is at the
     * limit or is about to reach it. With k = 9, a count of 9 gives true; 8 with isSelected false
     * gives true; 8 with isSelected true gives false. Without e_3.isMaxSelectEnabledMask it is always false.
     */
    private boolean isSelectionFull(boolean isSelected) {
        // Stays false unless the mask is enabled and no early return fires.
        boolean isMaxSelectionLimit = false;
        if (e_3.isMaxSelectEnabledMask) {
            if (e_3.isWithVideoImage) {
                // With e_3.isWithVideoImage set, single-pick mode (selectionMode == 1) never needs a full redraw.
                if (e_3.selectionMode == 1 ||
                        SelectedManager.l() != e_3.maxSelectNum &&
                                (isSelected || SelectedManager.l() != e_3.maxSelectNum - 1)) {
                    return false;
                }
            } else if (SelectedManager.l() != 0
                    && (!isSelected || SelectedManager.l() != 1)) {
                if (MediaTypes.isVideo(SelectedManager.o())) {
                    // A video at the top of the selection uses e_3.maxVideoSelectNum as the limit when it is
                    // positive, and e_3.maxSelectNum otherwise.
                    int maxSelect = e_3.maxVideoSelectNum > 0 ? e_3.maxVideoSelectNum : e_3.maxSelectNum;
                    if (SelectedManager.l() != maxSelect &&
                            (isSelected || SelectedManager.l() != maxSelect - 1)) {
                        return false;
                    }
                } else if (SelectedManager.l() != e_3.maxSelectNum &&
                        (isSelected || SelectedManager.l() != e_3.maxSelectNum - 1)) {
                    return false;
                }
            }
            // Reached only when the count is at its limit or one below it with an unselected item.
            isMaxSelectionLimit = true;
        }
        return isMaxSelectionLimit;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSelectedChange(boolean isRefreshAll, LocalMedia currentMedia) {
        // The bottom bar and the complete view are updated on every change, whatever the refresh
        // path.
        bottomNavBar.setSelectedChange();
        completeSelectView.setSelectedChange(false);
        // isRefreshAll is passed as the isSelected argument of isSelectionFull.
        if (isSelectionFull(isRefreshAll)) {
            // The touched row is rebound at once; at the limit, the full redraw waits
            // animationDuration so the selection animation can finish first.
            adapter.refreshItem(currentMedia.position);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, animationDuration);
        } else {
            adapter.refreshItem(currentMedia.position);
        }
        // Only a partial refresh renumbers the selection and rebinds each selected row.
        if (!isRefreshAll) {
            sendChangeSubSelectPositionEvent(true);
        }
    }

    @Override
    public void sendChangeSubSelectPositionEvent(boolean isRefreshAll) {
        // Numbers are given only in the numbered style, by selection order from 1: the third entry
        // in SelectedManager.n() gets 3.
        if (PictureSelectionConfig.selectorStyle.getSelectMainStyle().isSelectNumberStyle()) {
            for (int i = 0; i < SelectedManager.l(); i++) {
                LocalMedia media = SelectedManager.n().get(i);
                media.setNum(i + 1);
                if (isRefreshAll) {
                    adapter.refreshItem(media.position);
                }
            }
        }
    }

    @Override
    public void onApplyPermissionsEvent(int requestCode, String[] permissions) {
        // -1 is the request code checkPermissionAndLoad uses to send the request to
        // PictureSelectionConfig.onPermissionsEventListener.
        if (requestCode == -1) {
            PictureSelectionConfig.onPermissionsEventListener.requestPermission(this, permissions, new OnRequestPermissionListener() {
            });
        } else {
            // Every other request code goes to the base class.
            super.onApplyPermissionsEvent(requestCode, permissions);
        }
    }

    @Override
    public void handlePermissionSettingResult(String[] permissions) {
        // Clears the permission explanation before judging the result.
        onPermissionExplainEvent(false, null);
        // The request counts as a camera request only if its first permission equals the first
        // camera permission; an empty array counts as storage.
        boolean isCamera = permissions.length > 0
                && TextUtils.equals(permissions[0], AnimationCallback.cameraPermissions[0]);
        boolean isGranted;
        // A configured permission listener decides whether the permissions are granted; otherwise
        // PermissionUtils checks them.
        if (PictureSelectionConfig.onPermissionsEventListener != null) {
            isGranted = PictureSelectionConfig.onPermissionsEventListener.hasPermissions(this, permissions);
        } else {
            isGranted = isCamera
                    ? PermissionUtils.hasPermissions(getContext(), permissions)
                    : PermissionUtils.hasPermissions(getContext(), permissions);
        }
        if (isGranted) {
            // A grant reopens the camera or restarts loading, depending on which request this was.
            if (isCamera) {
                openSelectedCamera();
            } else {
                loadData();
            }
        } else {
            // A denied camera request only shows a message. A denied storage request also calls
            // onKeyBackFragmentFinish().
            if (isCamera) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
                // 无权限退出
                onKeyBackFragmentFinish();
            }
        }
        // The shared currentPermissions is reset to an empty array after each settings result.
        AnimationCallback.currentPermissions = new String[]{};
    }

    @Override
    protected void Z() {
        // Writes back what a0 captured; if a0 has not run, these fields are null and the nulls are
        // written back.
        PictureSelectionConfig.w1 =
                mediaInterceptor;
        PictureSelectionConfig.c1 = cachedCallback;
        if (e_3 != null) {
            // e_3.B0 is set to false only when e_3 exists.
            e_3.B0 = false;
        }
        SelectedManager.p(currentFolder);
        PictureSelectionConfig.onResultCallListener = resultCallback;
    }

    @Override
    protected void a0() {
        // Captures the shared listeners and SelectedManager.j() into fields, then passes null to
        // SelectedManager.p; Z puts them back.
        cachedCallback = PictureSelectionConfig.c1;
        mediaInterceptor =
                PictureSelectionConfig.w1;
        currentFolder = SelectedManager.j();
        resultCallback = PictureSelectionConfig.onResultCallListener;
        SelectedManager.p(null);
    }

    @Override
    public void dispatchCameraMediaResult(LocalMedia media) {
        Log.d(TAG, "dispatchCameraMediaResult() called with: media = [" + media + "]");
        // The new capture goes to the front of the adapter list, and hasCameraMedia makes the next
        // page drop any copy of it.
        adapter.getMediaList().add(0, media);
        hasCameraMedia = true;
        int mediaType;
        if (e_3.selectionMode == 1 &&
                e_3.isDirectReturnSingle) {
            SelectedManager.h();
            mediaType = confirmSelect(media, false);
            if (mediaType == 0) {
                dispatchTransformResult();
            }
        } else {
            // Outside single direct return, the capture is added to the selection and the screen
            // stays open.
            mediaType = confirmSelect(media, false);
        }
        // The insert position is shifted by one when e_3.isDisplayCamera is set.
        adapter.notifyItemInserted(e_3.isDisplayCamera ? 1 : 0);
        adapter.notifyItemRangeChanged(e_3.isDisplayCamera ? 1 : 0,
                adapter.getMediaList().size());

        // A new folder is made when SelectedManager.j() gives none, so the capture always has a
        // folder to belong to.
        LocalMediaFolder folder = SelectedManager.j();
        if (folder == null) {
            folder = new LocalMediaFolder();
        }
        String folderName = media.getParentFolderName();
        // The folder id is built from the hash of media.getParentFolderName(), so captures with the same folder name
        // map to the same id.
        folder.setBucketId(com.luck.picture.lib.utils.ValueOf.toLong(folderName.hashCode()));
        folder.setFolderName(folderName);
        folder.setFirstMimeType(media.getMimeType());
        folder.setFirstImagePath(media.getPath());
        // The total is set to the list size after the insert, so with 20 items loaded it becomes
        // 21.
        folder.setFolderTotalNum(adapter.getMediaList().size());
        folder.setCurrentDataPage(c);
        // hasMore is false and load-more is turned off, so no further pages load after a capture.
        folder.setHasMore(false);
        folder.setData(adapter.getMediaList());
        recyclerView.setEnabledLoadMore(false);
        // 设置当前相册
        SelectedManager.p(folder);
        // With e_3.isDirectReturnSingle set the empty view stays hidden even for an empty list.
        if (adapter.getMediaList().size() <= 0 && !e_3.isDirectReturnSingle) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

}
