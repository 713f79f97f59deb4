/*
 * Lists the media already downloaded for one course, split into a video page and an audio page,
 * each a DownloadedChildFragment in a view pager. The data path starts in initData: the serialized
 * list from the intent is sorted, its first item supplies the course metadata, and each item goes
 * to the audio or the video list. bindData hands those lists to the fragments through argument
 * bundles, builds the pager and fills the header, so it depends on initData having run first. The
 * bound DownloadService is published in a public field that the fragments read when deleting. A
 * menu action slides in a second download fragment, and back closes it and reloads both pages.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.ActivityDownloadedChildBinding;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.tools.NightModeHelper;

import video.download.crypto.StorageHintText;

import router.Router;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Desc: 已缓存的视频
 */
@Route(path = DownloadedChildActivity.ROUTER_PATH)
public class DownloadedChildActivity extends AbsBaseActivity
        implements Toolbar.OnMenuItemClickListener {

    public static final String ROUTER_PATH = "/course/download/course/list";

    /**
     * Key used both as an intent extra and as a fragment argument key, so callers and fragments
     * must agree on it.
     */
    public static final String SEMESTER_ID = "semester_id";
    /**
     * Under this key the extra must hold a Serializable List of VideoDownloadInfo; the same key
     * carries each fragment's own list.
     */
    public static final String VIDEOS = "videos";

    private TextView titleView;
    private View bottomLine;

    /**
     * Pager pages in display order: only the audio page for FM courses, otherwise video then
     * audio.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    /**
     * Taken from the first downloaded item, so it stays null when the intent list is missing or
     * empty; the header and the download overlay check for null before using it.
     */
    private CourseData courseData;
    /**
     * True while the download overlay is showing; onBackPressed uses it to close the overlay
     * before leaving.
     */
    private boolean downloadShown;
    String courseId;
    private int semesterId;
    private int companyId;
    private DownloadedChildFragment videoFragment;
    private DownloadedChildFragment audioFragment;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private List<VideoDownloadInfo> videoList = new ArrayList<>();
    private List<VideoDownloadInfo> audioList = new ArrayList<>();
    /**
     * Set while the service is bound and null otherwise. DownloadedChildFragment reads this field
     * directly, so it can still be null if a delete happens before the connection completes.
     */
    public DownloadService downloadService;
    /**
     * The intent's list, sorted in place before being split into videoList and audioList.
     */
    private List<VideoDownloadInfo> videos;
    /**
     * Created on the first showDownLoad and afterwards only shown or hidden, so its arguments are
     * fixed at that first creation.
     */
    private AbsBaseFragment downloadFragment;
    /**
     * When non-empty, openCourseDetail opens this id instead of courseId.
     */
    private String liveCourseId;

    private ActivityDownloadedChildBinding binding;
    /** 服务 */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only for a local, same-process binding whose binder is
            // DownloadService.LocalBinder.
            downloadService = ((DownloadService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };
    /**
     * Read by onPrepareOptionsMenu; it is false while the overlay is showing so the "more" action
     * is hidden.
     */
    private boolean actionMoreVisible = true;
    /**
     * For FM courses the list is in reverse order, there is one audio page with no tab strip, and
     * tapping the header does nothing.
     */
    private boolean isFm = false;

    @Override
    protected void setContentView() {
        binding = ActivityDownloadedChildBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {

        Toolbar toolbar = getActionBarToolbar();
        // The toolbar becomes the action bar so the menu from onCreateOptionsMenu appears on it,
        // and its item clicks reach onMenuItemClick.
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbar.setBackgroundColor(getResources()
                .getColor(R.color.HD_white));
        toolbar.setNavigationIcon(R.drawable.company_ic_back_normal);
        // The toolbar's own title is emptied so that only the separate titleView text is visible.
        toolbar.setTitle("");

        titleView = findViewById(R.id.toolbar_title);
        titleView.setTextColor(getResources().getColor(R.color.HD_grey01));
        titleView.setText(R.string.download_child_title);

        bottomLine = findViewById(R.id.view_toolbar_bottom_line);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.HD_grey04));

        // The navigation icon goes through onBackPressed, so it closes an open overlay instead of
        // finishing the activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        // Links the pager and the tab strip for styling; the strip is attached to the pager later,
        // in refreshHeaderView.
        CommonTabProvider tabProvider = new CommonTabProvider(mContext, binding.downloadedChildPager, binding.videoDownloadTabs);

        tabProvider.setColors(getResources().getColor(R.color.HD_grey01), getResources().getColor(R.color.HD_grey02));
        tabProvider.setTextSizes(15.0F, 15.0F);

        binding.videoDownloadTabs.setCustomTabView(tabProvider);
        // The service is started and then bound, so unbinding in onDestroy does not stop a running
        // download.
        startDownloadService();
        showStorageSize();
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // getInt yields 0 when the extra is absent.
            semesterId = getIntent().getExtras().getInt(SEMESTER_ID);
            videos = (List<VideoDownloadInfo>) getIntent().getExtras().getSerializable(VIDEOS);

            // With a null or empty list, courseData stays null and both lists stay empty; bindData
            // still builds the pages, and the header is left unfilled.
            if (CollectionUtils.isEmpty(videos)) {
                // 条件判断，为了防止数组的下标越界
                return;
            }

            // Metadata is read from the first item only, so every item in the list is treated as
            // belonging to this one course.
            courseData = videos.get(0).getCourseData();
            courseId = courseData.getCourseId();
            companyId = courseData.getCompany_id();
            liveCourseId = courseData.getLive_course_id();

            // 判断是否为 FM，FM 倒序排列
            isFm = courseData.isFm();
            if (isFm) {
                // Reverses the natural order by comparing o2 with o1: items whose natural order is
                // A, B, C are shown as C, B, A.
                Collections.sort(videos, new Comparator<VideoDownloadInfo>() {
                    @Override
                    public int compare(VideoDownloadInfo o1, VideoDownloadInfo o2) {
                        return o2.compareTo(o1);
                    }
                });
            } else {
                Collections.sort(videos);
            }

            for (VideoDownloadInfo video : videos) {
                // Only is_audio == 1 goes to the audio list; any other value, 0 included, counts
                // as video.
                if (video.getIs_audio() == 1) {
                    //如果是音频
                    audioList.add(video);
                } else {
                    videoList.add(video);
                }
            }
        }
    }

    @Override
    protected void bindData() {

        // Both fragments are created even for FM courses because refreshHeaderView and
        // hideDownload call into both.
        videoFragment = new DownloadedChildFragment();
        audioFragment = new DownloadedChildFragment();

        Bundle videoBundle = new Bundle();
        Bundle audioBundle = new Bundle();
        // Becomes the fragment's mediaType: 0 for video and 1 for audio.
        videoBundle.putInt("isAudio", 0);
        audioBundle.putInt("isAudio", 1);
        // The ArrayList fields are passed as Serializable, so each fragment receives its own slice
        // of the downloads.
        videoBundle.putSerializable(VIDEOS, (Serializable) videoList);
        audioBundle.putSerializable(VIDEOS, (Serializable) audioList);
        videoBundle.putString("course_id", courseId);
        audioBundle.putString("course_id", courseId);
        videoBundle.putInt("company_id", companyId);
        audioBundle.putInt("company_id", companyId);

        videoBundle.putInt(SEMESTER_ID, semesterId);
        audioBundle.putInt(SEMESTER_ID, semesterId);
        // Only the audio bundle carries the FM flag; the video fragment reads it as false.
        audioBundle.putBoolean("isfm", isFm);

        videoFragment.setArguments(videoBundle);
        audioFragment.setArguments(audioBundle);

        if (isFm) {
            fragments.add(audioFragment);
        } else {
            fragments.add(videoFragment);
            fragments.add(audioFragment);
        }
        // A limit of 2 keeps both pages alive so swiping does not rebuild them.
        binding.downloadedChildPager.setOffscreenPageLimit(2);
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        binding.downloadedChildPager.setAdapter(pagerAdapter);

        // Runs after the adapter is set because it also attaches the tab strip to the pager and
        // sets the page titles.
        refreshHeaderView();
        // Page choice: with any videos the first page is shown; with no videos but some audio,
        // index 1 is selected. For example, 0 videos and 3 audio items select index 1.
        if (videoList.size() > 0) {
            binding.downloadedChildPager.setCurrentItem(0);
        }
        if (videoList.size() == 0 && audioList.size() > 0) {
            binding.downloadedChildPager.setCurrentItem(1);
        }
    }

    @Override
    protected void bindListener() {
        // A tap anywhere on the header reaches onClick, which matches the header's root id.
        binding.pagerHeader.getRoot().setOnClickListener(this::onClick);
    }

    /**
     * 刷新 HeaderView
     */
    public void refreshHeaderView() {
        // Nothing is rendered when the intent carried no items.
        if (courseData != null) {
            ImageLoader2.displayImage(mContext, courseData.getAlbumCover(), binding.pagerHeader.ivCover);
            binding.pagerHeader.tvAlbumName.setText(courseData.getAlbumName());
            binding.pagerHeader.tvTeacherName.setText(courseData.getTeacherName());
            binding.pagerHeader.tvSkuName.setText(courseData.getSku_name());
            // INVISIBLE rather than GONE keeps the sku text's space in the header layout.
            if (TextUtils.isEmpty(courseData.getSku_name())) {
                binding.pagerHeader.tvSkuName.setVisibility(View.INVISIBLE);
            } else {
               binding.pagerHeader.tvSkuName.setVisibility(View.VISIBLE);
            }
            if (courseData.getIs_series() == 1) {
               binding.pagerHeader.seriesLabel.setVisibility(View.VISIBLE);
            } else {
               binding.pagerHeader.seriesLabel.setVisibility(View.GONE);
            }
            binding.pagerHeader.tvTeacherPosition.setText(courseData.getTeacherPosition());
            // Builds the summary text. For example, a videoCount of 10 with 3 videos and 2 audio
            // items gives "共10节    已缓存3节视频  2节音频"; with a count of 0 and nothing downloaded it
            // stays empty.
            String cacheShow = "";
            if (courseData.getVideoCount() > 0) {
                cacheShow = "共" + courseData.getVideoCount() + "节    ";
            }

            if (!CollectionUtils.isEmpty(videoList) || !CollectionUtils.isEmpty(audioList)) {
                cacheShow = cacheShow + "已缓存";
            }

            if (!CollectionUtils.isEmpty(videoList)) {
                cacheShow = cacheShow + videoList.size() + "节视频  ";
                // Tab titles carry the count when there is one, for example "视频(3)", and fall back
                // to the bare label.
                videoFragment.setTitle("视频(" + videoList.size() + ")");
            } else {
                videoFragment.setTitle("视频");
            }

            if (!CollectionUtils.isEmpty(audioList)) {
                cacheShow = cacheShow + audioList.size() + "节音频";
                audioFragment.setTitle("音频(" + audioList.size() + ")");
            } else {
                audioFragment.setTitle("音频");
            }
           binding.pagerHeader.tvCacheInfo.setText(cacheShow);
            // Called on every refresh, after the titles above have been set.
            binding.videoDownloadTabs.setViewPager(binding.downloadedChildPager);

            // FM courses have a single page, so the tab strip is removed.
            if (isFm) {
                binding.videoDownloadTabs.setVisibility(View.GONE);
            }

        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_pager_header) {
            openCourseDetail();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_download_more, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in startDownloadService; the service keeps running because it
        // was also started.
        unbindService(serviceConnection);
        downloadService = null;
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            showDownLoad();
        }
        // Returns true for every item, so any menu click counts as handled here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is looked up first because the inflated menu is not guaranteed to contain it.
        if (menu.findItem(R.id.action_more) != null) {
            menu.findItem(R.id.action_more).setVisible(actionMoreVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void startDownloadService() {
        //打开下载视频服务
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        startService(intent);
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStatusBar();
    }

    /**
     * 状态栏相关函数
     */
    private void updateStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        StatusBarKt.setStatusBarMode(this,
                NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    private void showDownLoad() {
        if (!downloadShown) {
            // The animations are set before add and show so that both use them.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction
                    .setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);

            // Only the first show creates the fragment: FM courses get the audio variant, others
            // the video one.
            if (downloadFragment == null) {
                if (isFm) {
                    downloadFragment = new DownloadFmAudioFragment();
                } else {
                    downloadFragment = new DownloadVideoFragment();
                }
                Bundle bundle = new Bundle();
                // The "special" extras are sent only when the course has a semester id, converted
                // to ints by CourseData.
                if (courseData != null && !TextUtils.isEmpty(courseData.getSemesterId())) {
                    bundle.putBoolean("is_special", true);
                    bundle.putInt(SEMESTER_ID, courseData.getSemesterIdInteger());
                    bundle.putInt("node_id", courseData.getCourseIdInteger());
                }
                if (courseData != null) {
                    bundle.putString("sku_mode", courseData.getSku_mode());
                    bundle.putString("scene_id", courseData.getScene_id());
                }
                bundle.putString("course_id", courseId);
                downloadFragment.setArguments(bundle);
                // Added into the fl_download_other container with a fixed tag, once per activity
                // instance.
                transaction.add(R.id.fl_download_other, downloadFragment, "DownloadVideoFragment");
            }
            transaction.show(downloadFragment).commit();
            // The state changes together: the flag is set, the title becomes the album name, and
            // the action is hidden; invalidateOptionsMenu makes onPrepareOptionsMenu run again.
            downloadShown = true;

            //标题修改成课程名称
            if (courseData != null) {
                titleView.setText(courseData.getAlbumName());
            }
            actionMoreVisible = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Undoes showDownLoad's state changes, then reloads both pages even when the overlay was not
     * showing.
     */
    private void hideDownload() {
        if (downloadShown) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction
                    .setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            if (downloadFragment != null) {
                transaction.hide(downloadFragment);
            }
            transaction.commit();
            downloadShown = false;

            titleView.setText(R.string.download_child_title);
            actionMoreVisible = true;
            invalidateOptionsMenu();
        }
        // Both pages are re-queried from the database and the header is recounted, since downloads
        // may have changed while the overlay was open.
        audioFragment.reloadData();
        videoFragment.reloadData();
        refreshHeaderView();
    }

    private void showStorageSize() {
        // The storage hint is computed once, from initView, and is not refreshed after that.
        CharSequence storageHint = StorageHintText.getStorageHint(mContext);
       binding.storageInfoText.setText(storageHint);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the overlay; only a second back leaves the activity.
        if (downloadShown) {
            hideDownload();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185815;
    }

    /**
     * 打开课程详情
     */
    private void openCourseDetail() {

        // Header taps do nothing for FM courses.
        if (isFm) {
            return;
        }

        // Route choice: a ToB sku opens the replay route with id, sku_mode and scene_id; otherwise
        // a non-empty liveCourseId is preferred, and courseId is the last resort.
        if (courseData != null && CourseDetail.skuIsTob(courseData.getSku_mode())) {
            Bundle bundleexId = new Bundle();
            bundleexId.putString("course_id", courseData.getCourseId());
            bundleexId.putString("sku_mode", courseData.getSku_mode());
            bundleexId.putString("scene_id", courseData.getScene_id());
            Router.getInstance().build("/course/replay").with(bundleexId).navigation(mContext);

        } else if (!TextUtils.isEmpty(liveCourseId)) {
            CourseRouter.openCourse(mContext, liveCourseId);
        } else {
            CourseRouter.openCourse(mContext, courseId);
        }
    }
}
