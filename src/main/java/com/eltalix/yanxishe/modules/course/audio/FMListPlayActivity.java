/*
 * Shows one FM column as a collapsing header over a paged list of its audio episodes, and drives
 * playback through the inherited playDelegate. initView wires the views and the app-bar scroll
 * effects, initData builds the adapters, view model and play-event observer, and bindListener adds
 * the click, scroll and refresh handlers. onResume starts loadData once. Its load-state listener
 * then fills the header, play button and scroll position after each first-page load, or shows the
 * error layout. Player callbacks from the base class, plus PlayEventHub events checked against
 * this course, keep the play button and list items in step with the current audio.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.paging.PagingDataAdapterExtKt;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioErrorStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioHeaderLoadStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioLoadMoreStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.BaseAudioPlayListAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.FmAudioListAdapter;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.PlayEventHub;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioViewModel;
import com.eltalix.yanxishe.modules.course.content.seriesandpass.AppBarStateListener;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.permission.ImageLoader2;
import download.DownloadQueueController;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class FMListPlayActivity extends BaseAudioPlayActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/course/fm/detail";
    /**
     * Sku mode sent both to fetchCourseVideosDefault and to togglePlay for the play-all button.
     */
    public static final String FM_SKU_MODE = "fm";
    public static final String COURSE_ID = "course_id";

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    private ViewGroup topControllerLayout;
    private ViewGroup fmInfoLayout;
    private ImageView collapsingBgView;

    private MenuItem shareMenuItem;

    /**
     * Public so the generated injector can assign it. It is null until injected, and the list
     * request, share payload, play toggle and event filters are all keyed on it.
     */
    @Autowired(name = COURSE_ID)
    public String mCourseId;

    private AudioViewModel audioViewModel;
    private FmAudioListAdapter fmAudioListAdapter;
    private ConcatAdapter concatAdapter;

    private XSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CourseTipBar courseTipBar;
    private LinearLayoutManager layoutManager;

    private ImageView fmCoverView;
    private TextView fmNameView;
    private TextView fmInfoView;
    private TextView updateInfoView;
    private TextView playButton;

    private LinearLayout errorLayout;

    /**
     * Column theme color set by bindFmInfo. It stays 0 (transparent as an ARGB int) until the
     * first page loads, and the app-bar listener tints the toolbar from it.
     */
    private int toolBarColor = 0;

    /**
     * True after the last refresh failed; it makes the expanded app bar use the dark back and
     * share icons.
     */
    private boolean hasLoadError;

    // Set while scrolling to the last played item, so the tip bar ignores that scroll
    private boolean isScrollingToPosition;

    /**
     * Set when a refresh starts, so the NotLoading branch runs its first-page setup once per
     * refresh rather than on every later load-state update.
     */
    boolean loadingFirstPage = false;

    private BasePlayEvent.PlayStatusObserver playStatusObserver;

    /**
     * Created lazily on the first download click and released in onDestroy.
     */
    private DownloadQueueController downloads;

    // Set once loadData has attached its observer and load-state listener
    private boolean dataLoadStarted;

    @Override
    protected void initView() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingBgView = findViewById(R.id.iv_collapsing_toolbar_bg);

        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#333333"));

        appBarLayout = findViewById(R.id.app_bar_layout);
        fmInfoLayout = findViewById(R.id.layout_fm_info);
        topControllerLayout = findViewById(R.id.layout_top_controller);

        fmCoverView = findViewById(R.id.iv_fm_cover);
        updateInfoView = findViewById(R.id.tv_update_info);
        playButton = findViewById(R.id.tv_play);
        fmNameView = findViewById(R.id.tv_fm_name);
        fmInfoView = findViewById(R.id.tv_fm_info);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recyclerView);
        courseTipBar = findViewById(R.id.course_tip_bar);
        errorLayout = findViewById(R.id.layout_error);
        courseTipBar.setPageId(getRouterPath());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        ViewGroup.LayoutParams params = collapsingBgView.getLayoutParams();
        // The header image is 54% of the screen width tall: a 1080 px wide screen gives 583 px
        // (583.2 truncated).
        int height = (int) (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.54f);
        params.height = height;
        collapsingBgView.setLayoutParams(params);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {
                // A bar that cannot scroll would make rate divide by zero, so nothing is updated.
                if (appBarLayout.getTotalScrollRange() <= 0) {
                    return;
                }
                // 0 when fully expanded, 1 when fully collapsed
                float rate = Math.abs(verticalOffset) * 1f / appBarLayout.getTotalScrollRange();
                // Past halfway, the controller switches from the rounded-top shape to the square
                // one. For a 400 px range and offset -100, rate is 0.25: the rounded shape stays,
                // info alpha is 0.75³ ≈ 0.42, and the middle color branch below applies.
                if (rate > 0.5) {
                    topControllerLayout.setBackgroundResource(R.drawable.shape_cr_ffffff_border_f5f5f5_w1);
                } else {
                    topControllerLayout.setBackgroundResource(R.drawable.shape_cr_ffffff_tl_r8_tr_r8_border_f5f5f5_w1);
                }
                // Cubing makes the info fade faster than the bar collapses; at half collapsed the
                // alpha is already 0.125.
                fmInfoLayout.setAlpha((float) Math.pow(1 - rate, 3.0));

                // Fully expanded keeps both bars transparent over the header image. Above 95% they
                // turn solid white. In between, both use a color derived by ColorUtils.withAlpha
                // from toolBarColor and 0.85.
                if (rate <= 0) {
                    StatusBarHelper.setStatusBarColor2(FMListPlayActivity.this, Color.TRANSPARENT, 0);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                } else if (rate > 0.95) {
                    StatusBarHelper.setStatusBarColor2(FMListPlayActivity.this, Color.WHITE, 0);
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    int color = ColorUtils.withAlpha(toolBarColor, 0.85f);
                    toolbar.setBackgroundColor(color);
                    StatusBarHelper.setStatusBarColor2(FMListPlayActivity.this, color, 0);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded normally shows white icons over the header image, but after a failed
                // load the dark icons are used instead.
                if (state == State.EXPANDED) {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
                    fmInfoLayout.setVisibility(View.VISIBLE);
                    collapsingToolbar.setTitleEnabled(false);
                    if (shareMenuItem != null) {
                        shareMenuItem.setIcon(R.mipmap.ic_audio_share_white);
                    }
                    if (hasLoadError) {
                        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                        if (shareMenuItem != null) {
                            shareMenuItem.setIcon(R.mipmap.ic_audio_share_black);
                        }
                    }
                } else if (state == State.COLLAPSED) {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                    // The collapsed state paints the app bar white and shows the collapsing title
                    // in place of the info block.
                    FMListPlayActivity.this.appBarLayout.setBackgroundColor(Color.WHITE);
                    fmInfoLayout.setVisibility(View.GONE);
                    collapsingToolbar.setTitleEnabled(true);
                    if (shareMenuItem != null) {
                        shareMenuItem.setIcon(R.mipmap.ic_audio_share_black);
                    }
                } else {
                    // Any other state shows the info block and uses the plain toolBarColor.
                    fmInfoLayout.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(toolBarColor);
                    collapsingToolbar.setTitleEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        // Hidden until the first page loads successfully; the load-state listener shows it again.
        topControllerLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Divider colors are chosen per position. The divider is white below an item of view type
        // 1 or above one of view type 3, and light grey otherwise. It is inset 16 dp on each side.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        if (concatAdapter != null) {
                            // With view types not isolated, the concatenated adapter reports each
                            // child adapter's own view type, so these numbers are the child types
                            // unchanged.
                            if (concatAdapter.getItemViewType(position) == 1) {
                                return Color.WHITE;
                            }
                            // Checking the following item's type needs a bounds check, since the
                            // last position has no next item.
                            int next = position + 1;
                            if (next < concatAdapter.getItemCount()) {
                                if (concatAdapter.getItemViewType(next) == 3) {
                                    return Color.WHITE;
                                }
                            }

                        }
                        return Color.parseColor("#f5f5f5");
                    }
                })
                .margin(ScreenUtils.getInstance().dpToPx(16.0f), ScreenUtils.getInstance().dpToPx(16.0f))
                .build());
        fmAudioListAdapter = new FmAudioListAdapter(mContext);
        // Wraps the episode adapter with header, footer and error-state adapters; each of their
        // retry actions reruns failed loads of the episode adapter.
        concatAdapter = PagingDataAdapterExtKt.withLoadStateHeaderAndFooterAndError(fmAudioListAdapter,
                new ConcatAdapter.Config.Builder()
                        .setIsolateViewTypes(false)
                        .build(),
                new AudioHeaderLoadStateAdapter(() -> {
                    fmAudioListAdapter.retry();
                    return null;
                }),
                new AudioLoadMoreStateAdapter(() -> {
                    fmAudioListAdapter.retry();
                    return null;
                }),
                new AudioErrorStateAdapter(() -> {
                    fmAudioListAdapter.retry();
                    return null;
                })
        );
        recyclerView.setAdapter(concatAdapter);

        // Clearing the store drops any view models already held, so the provider below creates a
        // fresh AudioViewModel.
        if (getViewModelStore() != null) {
            getViewModelStore().clear();
        }

        audioViewModel = new ViewModelProvider(this).get(AudioViewModel.class);

        fmAudioListAdapter.setActionListener(new BaseAudioPlayListAdapter.OnAudioItemActionListener() {
            @Override
            public void onItemClick(CourseVideo videoBean, int position) {
                if (videoBean == null) {
                    return;
                }
                // Opening an episode hands its course and video ids to the audio player route with
                // is_fm set to 1.
                Bundle bundle = new Bundle();
                bundle.putString("course_id", videoBean.getCourse_id());
                bundle.putString("video_id", videoBean.getVideo_id());
                bundle.putInt("is_fm", 1);
                ARouter.getInstance().build("/course/audio")
                        .with(bundle)
                        .navigation(mContext);
            }

            @Override
            public void onTogglePlay(CourseVideo videoBean, int position) {
                // Without a connected play delegate, the tap only starts connecting the service;
                // the toggle itself is not replayed afterwards.
                if (playDelegate != null) {
                    playDelegate.togglePlay(videoBean.getSku_mode(), "", videoBean.getCourse_id(), videoBean.getVideo_id(), true, false);
                } else {
                    connectPlayService();
                }
            }

            @Override
            public void onDownloadClick(CourseVideo videoBean, int position) {
                // One controller is reused for all download clicks on this screen.
                if (downloads == null) {
                    downloads = new DownloadQueueController(FMListPlayActivity.this, 0, 1);
                }
                downloads.downloadVideo(videoBean, 1);
            }
        });

        // Both match checks reuse this screen's course filters, onVideoPlayRequested and
        // onCoursePlayRequested. Each audio event then also updates that episode's watch progress
        // in the list.
        playStatusObserver = new BasePlayEvent.PlayStatusObserver() {
            @Override
            public boolean matchesVideo(CourseVideo videoBean) {
                return onVideoPlayRequested(videoBean);
            }

            @Override
            public boolean matchesCourseId(String courseId) {
                return onCoursePlayRequested(courseId);
            }

            @Override
            public void onAudioEvent(int eventType, CourseVideo videoBean) {
                super.onAudioEvent(eventType, videoBean);
                if (fmAudioListAdapter != null) {
                    fmAudioListAdapter.updateWatchProgress(videoBean);
                }
            }
        };
        // Observed with this activity as lifecycle owner, and also removed explicitly in
        // onDestroy.
        PlayEventHub.getInstance().getStatusEvent().observe(this, playStatusObserver);
    }

    @Override
    protected void bindListener() {
        fmInfoLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Scrolls caused by scrollToVideo are kept away from the tip bar; the flag is cleared when
        // the list comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollingToPosition) {
                        isScrollingToPosition = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // During the jump to the last played item, the tip bar must not react as if the
                // user had scrolled.
                if (isScrollingToPosition) {
                    return;
                }

                if (courseTipBar != null) {
                    courseTipBar.onScrolled(dy);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With items already shown, pull-to-refresh only retries failed loads; with an
                // empty list it invalidates the source for a full reload. The spinner is stopped
                // by the load-state listener.
                if (fmAudioListAdapter != null && !CollectionUtils.isEmpty(fmAudioListAdapter.getCurrentList())) {
                    fmAudioListAdapter.retry();
                } else {
                    onRetryRefresh();
                }
            }
        });
        errorLayout.setOnClickListener(this);
    }

    /**
     * Animated expand or collapse; it is skipped if the app bar was not found.
     */
    private void setAppBarExpanded(boolean state) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(state, true);
        }
    }

    /**
     * Builds the share tracking payload. If mCourseId is null, org.json's put removes the key, so
     * course_id and content_no are absent. A JSONException is only printed, and the partly built
     * object is returned.
     */
    private JSONObject buildShareParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", getRouterPath());
            jsonObject.put("content_type", "课程");
            jsonObject.put("course_id", mCourseId);
            jsonObject.put("content_no", mCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Does nothing when the course info or its column info is missing, so the header stays as it
     * was.
     */
    private void bindFmInfo(AudioCourseInfo audioCourseInfo) {
        if (audioCourseInfo == null || audioCourseInfo.getFmColumnInfo() == null) {
            return;
        }
        collapsingToolbar.setTitle(audioCourseInfo.getFmColumnInfo().getTitle());
        FmColumnBean.FmColumnInfo columnInfo = audioCourseInfo.getFmColumnInfo();
        ImageLoader2.displayImage(mContext, columnInfo.getAvatar(), fmCoverView);
        fmNameView.setText(columnInfo.getTitle());
        fmInfoView.setText(columnInfo.getDesc());
        updateEpisodeCount(audioCourseInfo);
        ImageLoader2.displayImage(mContext, columnInfo.getBack_image(), collapsingBgView);

        // Stored for the app-bar listener, which uses it while the bar is between expanded and
        // collapsed.
        toolBarColor = columnInfo.getToolBarColor();
    }

    private void updateEpisodeCount(AudioCourseInfo audioCourseInfo) {
        if (audioCourseInfo == null || audioCourseInfo.getFmColumnInfo() == null) {
            return;
        }

        // For a media count of 12, the label reads "已更新 12 节".
        updateInfoView.setText(String.format("已更新 %s 节", audioCourseInfo.getMedia_num()));
    }

    /**
     * Runs on every player callback. It marks the episode as playing in the list, then shows the
     * grey pause label while playing and the orange continue label otherwise.
     */
    private void updatePlayButton(CourseVideo audioBean) {
        if (audioBean == null) {
            return;
        }
        if (fmAudioListAdapter != null) {
            fmAudioListAdapter.updatePlayingVideo(audioBean);
        }
        if (audioBean.isPlaying()) {
            playButton.setText("暂停播放");
            playButton.setTextColor(ResourceUtils.getColor(R.color.grey02));
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_pause_black60, 0, 0, 0);
        } else {
            playButton.setText("继续播放");
            playButton.setTextColor(ResourceUtils.getColor(R.color.orange01));
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_start_orange, 0, 0, 0);
        }
    }

    /**
     * Linear search over the loaded items for videoId; no match, or an empty list, leaves the
     * scroll position untouched.
     */
    private void scrollToVideo(String videoId) {
        if (fmAudioListAdapter == null || CollectionUtils.isEmpty(fmAudioListAdapter.getCurrentList())) {
            return;
        }
        int position = 0;
        for (CourseVideo videoBean : fmAudioListAdapter.getCurrentList()) {
            if (TextUtils.equals(videoId, videoBean.getVideo_id())) {
                // Index 0 is already at the top, so only later items are scrolled to. A match at
                // index 3 brings item 3 to the top with offset 0, and the flag keeps that scroll
                // away from the tip bar.
                if (position > 0) {
                    isScrollingToPosition = true;
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                return;
            }
            position++;
        }
    }


    private void shareFm() {
        CourseShareManager.getInstance().shareCourseBasic(this, mCourseId, null, null, null, buildShareParams());
    }

    /**
     * Must run only once, since each call adds another observer and another load-state listener;
     * onResume guards it with dataLoadStarted.
     */
    private void loadData() {
        audioViewModel.fetchCourseVideosDefault(FM_SKU_MODE, "", mCourseId, true, false).observe(this, new Observer<PagingData<CourseVideo>>() {
            @Override
            public void onChanged(PagingData<CourseVideo> courseVideoPagingData) {
                // Paging data is submitted against the activity lifecycle, so collection stops
                // when the activity is destroyed.
                fmAudioListAdapter.submitData(getLifecycle(), courseVideoPagingData);
            }
        });

        fmAudioListAdapter.addLoadStateListener(new Function1<CombinedLoadStates, Unit>() {
            @Override
            public Unit invoke(CombinedLoadStates combinedLoadStates) {
                if (combinedLoadStates.getRefresh() != null) {
                    // A refresh in progress sets loadingFirstPage and shows the loading view.
                    if (combinedLoadStates.getRefresh() instanceof LoadState.Loading) {
                        loadingFirstPage = true;
                        showLoading();
                    } else if (combinedLoadStates.getRefresh() instanceof LoadState.NotLoading) {
                        // Only the first NotLoading after a refresh does the setup: it clears the
                        // error state, stops the spinner, expands the app bar, shows the
                        // controller and hides the error layout.
                        if (loadingFirstPage) {
                            hasLoadError = false;
                            swipeRefreshLayout.setRefreshing(false);
                            hideLoadingProgress();
                            setAppBarExpanded(true);
                            topControllerLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            loadingFirstPage = false;
                            // The play label depends on whether the course has a last played
                            // video: an empty id gives "播放全部", otherwise "继续播放". That video is
                            // then highlighted, the header bound and the list scrolled to it.
                            if (audioViewModel.getCourseInfo() != null) {
                                if (TextUtils.isEmpty(audioViewModel.getCourseInfo().getLastVideoId())) {
                                    playButton.setText("播放全部");
                                } else {
                                    playButton.setText("继续播放");
                                }
                                fmAudioListAdapter.setPlayingVideoId(audioViewModel.getCourseInfo().getLastVideoId());
                                bindFmInfo(audioViewModel.getCourseInfo());
                                scrollToVideo(audioViewModel.getCourseInfo().getLastVideoId());
                            }
                        }
                    } else if (combinedLoadStates.getRefresh() instanceof LoadState.Error) {
                        // A failure collapses the app bar, hides the controller and shows the
                        // error layout, which retries on click.
                        hasLoadError = true;
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingProgress();
                        setAppBarExpanded(false);
                        topControllerLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A finished or failed prepend also stops the spinner; a finished one refreshes
                // the episode count from the view model.
                if (combinedLoadStates.getPrepend() != null) {
                    if (combinedLoadStates.getPrepend() instanceof LoadState.NotLoading) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (audioViewModel != null) {
                            updateEpisodeCount(audioViewModel.getCourseInfo());
                        }
                    } else if (combinedLoadStates.getPrepend() instanceof LoadState.Error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // Kotlin's Function1 returning Unit accepts null from Java.
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the info block opens the column intro route for this course.
        if (id == R.id.layout_fm_info) {
            ARouter.getInstance().build("/course/fm/intro")
                    .withString("course_id", mCourseId)
                    .navigation(mContext);
        } else if (id == R.id.tv_play) {
            // Play-all toggles the whole course with an empty video id; nothing happens before the
            // play delegate exists.
            if (playDelegate != null) {
                playDelegate.togglePlay(FM_SKU_MODE, "", mCourseId, "", true, false);
            }
        } else if (id == R.id.layout_error) {
            onRetryRefresh();
        }
    }

    /**
     * Keeps the share item so the app-bar state handler can swap its icon. It is null until the
     * menu is created, hence the null checks there.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_icon_share, menu);
        shareMenuItem = menu.findItem(R.id.action_share);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the play-event observer and releases any download controller created on this
        // screen.
        if (playStatusObserver != null) {
            PlayEventHub.getInstance().getStatusEvent().removeObserver(playStatusObserver);
        }
        if (downloads != null) {
            downloads.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareFm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty list on the first resume starts loadData; on later resumes it reloads through
        // onRetryRefresh instead of adding listeners twice. A non-empty list is rebound in full.
        if (fmAudioListAdapter == null || CollectionUtils.isEmpty(fmAudioListAdapter.getCurrentList())) {
            if (!dataLoadStarted) {
                dataLoadStarted = true;
                loadData();
            } else {
                onRetryRefresh();
            }
        } else {
            fmAudioListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185746;
    }

    /**
     * Shows loading and invalidates the paging source, which starts a new refresh handled by the
     * load-state listener in loadData.
     */
    public void onRetryRefresh() {
        showLoading();
        if (audioViewModel != null) {
            audioViewModel.invalidatePagingSource();
        }
    }

    /**
     * Accepts only audio items (isAudio 1) of this course. An episode with course id "B" while
     * mCourseId is "A" returns false, and so does null.
     */
    @Override
    protected boolean onVideoPlayRequested(CourseVideo videoBean) {
        return videoBean != null
                && videoBean.getIsAudio() == 1
                && TextUtils.equals(mCourseId, videoBean.getCourse_id());
    }

    /**
     * Matches by exact course id; two nulls also match, since TextUtils.equals treats them as
     * equal.
     */
    @Override
    protected boolean onCoursePlayRequested(String courseId) {
        return TextUtils.equals(mCourseId, courseId);
    }

    /**
     * The header and list follow the player's current audio after the base class handles the
     * change.
     */
    @Override
    protected void onPlayInfoChanged(AudioCourseInfo audioCourseInfo, CourseVideo audioBean) {
        super.onPlayInfoChanged(audioCourseInfo, audioBean);
        updatePlayButton(audioBean);
    }

    /**
     * Draws under the status bar with a light status bar mode, then pushes the toolbar down by the
     * status bar height so it sits below it. The status bar starts transparent, as the
     * expanded-header state expects.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fm_list_play);
        toolbar = findViewById(R.id.toolbar);

        StatusBarKt.setFullScreen(this, true);
        StatusBarKt.setStatusBarMode(this, StatusBarMode.LIGHT);
        int statusBarHeight = ScreenUtils3.getStatusBarHeight();
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = statusBarHeight;
        }
        toolbar.setLayoutParams(lp);
        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
    }

    @Override
    protected void onVideoCompleted(CourseVideo videoBean) {
        super.onVideoCompleted(videoBean);
        updatePlayButton(videoBean);
    }

    /**
     * Called on each progress update, so the play button and list item are refreshed continuously
     * during playback.
     */
    @Override
    protected void onVideoProgress(CourseVideo videoBean, long currentProgress, long bufferProgress) {
        super.onVideoProgress(videoBean, currentProgress, bufferProgress);
        updatePlayButton(videoBean);
    }

    @Override
    protected void onVideoError(CourseVideo videoBean) {
        super.onVideoError(videoBean);
        updatePlayButton(videoBean);
    }

    @Override
    protected void onVideoPrepared(CourseVideo videoBean) {
        super.onVideoPrepared(videoBean);
        updatePlayButton(videoBean);
    }

    @Override
    protected void onVideoStopped(CourseVideo videoBean) {
        super.onVideoStopped(videoBean);
        updatePlayButton(videoBean);
    }
}
