/*
 * Shows a course replay's slides in a half-screen panel: loadPptData fetches the slide data for
 * the course through CourseApi, showPptContent flattens it into contentItems for the main list,
 * and fills pptList for a pop-up chapter picker. The index selectedPosition into pptList is shared
 * state. A picker click, scrolling the main list, a pending video id and the image viewer's result
 * all move it or the list. The chapter title and scroll targets come from static position maps on
 * VideoCourseContent. initView must run before initData, which uses the recyclers it finds.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.view.RecyclerStateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.adapter.VideoCourseContentAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;
import com.eltalix.yanxishe.modules.image.LookImageActivity;
import com.eltalix.yanxishe.tools.ReflectUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import course.net.CourseApi;

import analytics.ElementTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplayPPTHalfFragment extends AbsBaseFragment implements View.OnClickListener {
    private CourseDetail courseDetail;
    private RelativeLayout pptSelectLayout;
    private TextView titleView;
    private RecyclerView contentRecycler;
    private RecyclerView selectRecycler;
    /**
     * Index into pptList of the current chapter, read by the title, the picker highlight and
     * scrollToTitle; it starts at 0, so the first chapter is the fallback when no video id
     * matches.
     */
    private int selectedPosition;
    private LinearLayout selectContainer;
    private VideoCourseContentAdapter contentAdapter;

    private CourseApi moduleService;
    private BaseQuickAdapter<CourseVideoPptBean.CourseVideoPpt, BaseViewHolder> selectAdapter;
    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager selectLayoutManager;
    private CourseVideoPptBean pptBean;
    private boolean shouldScroll = true;
    private String videoId;
    /**
     * Set by setPendingVideo and cleared by restorePosition, so a pending jump is replayed at most
     * once.
     */
    private boolean needsRestore;
    private ImageClickHandler imageClickHandler;

    /**
     * The same list object is handed to contentAdapter, so showPptContent and the failure callback
     * change what it shows by editing this list and then notifying.
     */
    private List<VideoCourseContent> contentItems = new ArrayList<>();
    /**
     * Backing list of selectAdapter, filled in showPptContent only when the response has chapters.
     */
    private List<CourseVideoPptBean.CourseVideoPpt> pptList = new ArrayList<>();
    private Map<String,CourseVideoPptBean.CourseVideoPpt> pptMap = new HashMap<>();

    /**
     * The argument keys written here are the ones initData reads back.
     */
    public static ReplayPPTHalfFragment newInstance(CourseDetail courseDetail, String videoId) {
        ReplayPPTHalfFragment fragment = new ReplayPPTHalfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_coursedetail",courseDetail);
        bundle.putString("arg_video_id",videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindData() {
        loadPptData();
    }

    @Override
    protected void bindListener() {
        pptSelectLayout.setOnClickListener(this);
        selectContainer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imageClickHandler = new ImageClickHandler();
        if (getArguments()!=null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            // A video set through setPendingVideo before this runs is kept.
            if (videoId == null) {
                videoId = getArguments().getString("arg_video_id","");
            }
        }
        contentAdapter = new VideoCourseContentAdapter(contentItems,courseDetail,imageClickHandler);
        contentRecycler.setAdapter(contentAdapter);
        moduleService = HttpRestManager.getInstance().createService(CourseApi.class);

        // Slides start enabled only when the course allows playback; setCourseDetail later turns
        // them on without that check.
        contentAdapter.setPptEnabled(CourseDetail.videoIsAllowPlay(courseDetail));

        selectAdapter = new BaseQuickAdapter<CourseVideoPptBean.CourseVideoPpt, BaseViewHolder>(R.layout.replay_intro_item_ppt_select_chapter,pptList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CourseVideoPptBean.CourseVideoPpt entity) {
                if (entity != null && entity.getVideo_info() != null) {
                    helper.setText(R.id.tv_ppt_select_title,entity.getVideo_info().getVideo_title());
                }
                // The highlight is computed at bind time, so a change of selectedPosition shows
                // only after a rebind, which onClick forces when the picker opens.
                if (helper.getAdapterPosition() == selectedPosition) {
                    helper.setTextColor(R.id.tv_ppt_select_title,getResources().getColor(R.color.blue01));
                }  else {
                    helper.setTextColor(R.id.tv_ppt_select_title,getResources().getColor(R.color.HD_grey02));
                }
            }
        };
        selectAdapter.setOnItemClickListener((adapter, view, position) -> onSelectItemClick(adapter, view, position));
        selectRecycler.setAdapter(selectAdapter);

        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Idle-state callbacks, such as those after a programmatic scrollToPosition or a
                // relayout, are ignored so they don't overwrite the chosen chapter with whatever
                // row happens to be on top.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int firstVisibleItem = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (CollectionUtils.isValidIndex(contentItems, firstVisibleItem)) {
                    VideoCourseContent content = contentItems.get(firstVisibleItem);
                    // Only type 2 rows carry a slide url; url2VideoPositionMap turns it into a
                    // chapter index, e.g. a slide from the third chapter sets selectedPosition to
                    // 2 and the title to that chapter's video title.
                    if (content.getItemType() == 2) {
                        String url = content.getPpt_url();
                        if (VideoCourseContent.url2VideoPositionMap !=null && VideoCourseContent.url2VideoPositionMap.size() > 0) {
                            int position = VideoCourseContent.url2VideoPositionMap.get(url);
                            selectedPosition = position;
                            updateTitle(selectedPosition);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initView(View view) {
        pptSelectLayout = view.findViewById(R.id.rl_ppt_select);
        titleView = view.findViewById(R.id.tv_ppt_title);
        contentRecycler = view.findViewById(R.id.rcv_ppt_content);
        selectRecycler = view.findViewById(R.id.rcv_ppt_select);
        selectContainer = view.findViewById(R.id.ll_select_container);

        contentLayoutManager = new LinearLayoutManager(mContext);
        selectLayoutManager = new LinearLayoutManager(mContext);
        contentRecycler.setLayoutManager(contentLayoutManager);
        selectRecycler.setLayoutManager(selectLayoutManager);
        selectRecycler.setNestedScrollingEnabled(false);

        DividerProvider dividerProvider = new DividerProvider();
        // Divider height and colour come from DividerProvider per row, and a divider is also drawn
        // after the last row.
        contentRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider(dividerProvider)
                .showLastDivider()
                .colorProvider(dividerProvider)
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code ImageClickHandler starts the viewer with. The viewer returns
        // the url of the slide last shown, and urlPositionMap maps it to a content row, so the
        // list follows the viewer.
        if (requestCode == 1010 && data != null) {
            String url = data.getStringExtra("url");
            if (VideoCourseContent.urlPositionMap != null && VideoCourseContent.urlPositionMap.size() > 0) {
                int position = VideoCourseContent.urlPositionMap.get(url);
                if (contentLayoutManager != null) {
                    contentLayoutManager.scrollToPosition(position);
                }
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_replay_ppt_half_screen,null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ppt_select) {
            // Opening the picker rebinds it so the highlight matches selectedPosition, then
            // scrolls it so that chapter is in view.
            if (selectContainer.getVisibility() == View.VISIBLE) {
                selectContainer.setVisibility(View.GONE);
            } else {
                selectContainer.setVisibility(View.VISIBLE);
                selectAdapter.notifyDataSetChanged();
                selectLayoutManager.scrollToPosition(selectedPosition);
            }
        } else if (id == R.id.ll_select_container) {
            // A tap on the container's own background, outside the picker list, closes it.
            selectContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //恢复RecyclerView
        RecyclerStateUtils.restoreLayoutState(contentRecycler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because onDestroy can run before initData created the adapter.
        if (contentAdapter != null) {
            contentAdapter.clearContentCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //曝光埋点
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", getTitle().toString());
        if (courseDetail != null) {
            eventProperties.put("course_id", courseDetail.getCourseId());
        }
        ElementTrack.trackViewExposure(eventProperties);
    }

    private void showPptContent() {
        if (pptBean != null) {
            // Both lists are cleared and rebuilt from pptBean on every call, so a repeated
            // response replaces rather than appends.
            List<VideoCourseContent> contents = VideoCourseContent.convertAllExpandPPT(pptBean);
            if (contentItems == null) {
                contentItems = new ArrayList<>();
            }
            contentItems.clear();
            pptList.clear();
            if (contents != null) {
                contentItems.addAll(contents);
            }
            if (contentAdapter  != null) {
                contentAdapter.setPptBean(pptBean);
                contentAdapter.notifyDataSetChanged();
            }

            // With no chapters the picker bar is hidden, so the list's top margin, which leaves
            // room for the bar, is dropped and a 12dp top padding is used instead.
            if (CollectionUtils.isEmpty(pptBean.getVideo_ppt_list())) {
                pptSelectLayout.setVisibility(View.GONE);
                selectContainer.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentRecycler.getLayoutParams();
                layoutParams.topMargin = 0;
                contentRecycler.setLayoutParams(layoutParams);
                contentRecycler.setPadding(0,ScreenUtils.getInstance().dpToPx(12f),0,0);
            } else {
                pptList.addAll(pptBean.getVideo_ppt_list());
                pptSelectLayout.setVisibility(View.VISIBLE);

                // Uses the id from the arguments or from setPendingVideo; if it matches no
                // chapter, the previous selectedPosition is applied again.
                selectVideo(videoId);
            }

            // When the last chapter has no slide urls, an empty footer is appended to the content
            // list.
            if (!CollectionUtils.isEmpty(pptList) && CollectionUtils.isEmpty(pptList.get(pptList.size() - 1).getPpt_url_list())) {
                View empty = View.inflate(mContext, R.layout.replay_ppt_empty_footer, null);
                if (contentAdapter != null) {
                    contentAdapter.addFooterView(empty);
                }
            }

        }
    }

    /**
     * course_meta must be non-null here, since the log line reads it; slides are then enabled
     * regardless of the play permission.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        DebugLog.logVerbose("--->" + courseDetail.getCourse_meta().getAllow_play());
        if (contentAdapter != null) {
            contentAdapter.setPptEnabled(true);
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns without any UI change when meta or the course id is missing. A course that can't be
     * played shows a locked error view instead of fetching. Otherwise the fetch is asynchronous,
     * and its callback is bound to this fragment's lifecycle.
     */
    private void loadPptData() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) return;
        if (!courseDetail.videoIsAllowPlay()) {
            pptSelectLayout.setVisibility(View.GONE);
            contentItems.clear();
            ErrorData errorData = new ErrorData("购买后可完整学习","解锁全部课程资料", R.mipmap.ic_replay_course_no_permissions);
            View view = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
            contentAdapter.setEmptyView(view);
            return;
        }
        BDCourse bdCourse = courseDetail.getCourse_meta();
        if (TextUtils.isEmpty(bdCourse.getCourse_id())) return;
        HttpResultMerger.subscribeWithCallback(moduleService.fetchVideoPptList(bdCourse.getCourse_id()),new PptDataCallback().bindLifeCycle(this));
    }

    /**
     * Receives the slide fetch result; success stores the bean and rebuilds the lists.
     */
    private class PptDataCallback extends HttpCallback<CourseVideoPptBean> {

        @Override
        public void onSuccess(int code, CourseVideoPptBean response) {
            pptBean = response;
            showPptContent();
        }

        @Override
        public void onFail(int code, Throwable ex) {
            // On failure the list is replaced by a single type 4 row that carries the slide
            // placeholder text.
            if (contentItems != null) {
                contentItems.clear();
                contentItems.add(new VideoCourseContent(4,ResourceUtils.getString(R.string.replay_course_ppt)));
            }
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An out-of-range index or a chapter without video info leaves the old title in place.
     */
    private void updateTitle(int selectedPosition) {
        if (CollectionUtils.isValidIndex(pptList, selectedPosition) && pptList.get(selectedPosition).getVideo_info() != null) {
            if (titleView != null) {
                titleView.setText(pptList.get(selectedPosition).getVideo_info().getVideo_title());
            }
        }
    }

    /**
     * Linear search by video id, returning the first match; an empty list, an empty id or no match
     * gives -1.
     */
    private int findPptIndex(String video_id) {
        if (CollectionUtils.isEmpty(pptList) || TextUtils.isEmpty(video_id)) return -1;
        int index = -1;
        for (int i = 0; i < pptList.size(); i++) {
            CourseVideoPptBean.CourseVideoPpt courseVideoPpt = pptList.get(i);
            if (courseVideoPpt.getVideo_info() != null && TextUtils.equals(video_id,courseVideoPpt.getVideo_info().getVideo_id())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void onSelectItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectContainer.setVisibility(View.GONE);
        selectPpt(position);
    }

    /**
     * An index outside pptList is ignored entirely, so neither the selection, the title nor the
     * scroll changes.
     */
    private void selectPpt(int position) {

        if (CollectionUtils.isValidIndex(pptList,position)) {
            selectedPosition = position;
            updateTitle(selectedPosition);
            scrollToTitle(selectedPosition);
        }



    }

    /**
     * An unknown id keeps the current selection but still reapplies it, so the title and scroll
     * are refreshed, e.g. selectVideo with a missing id and selectedPosition 0 shows chapter 0.
     */
    private void selectVideo(String video_id) {

        int videoIndex = findPptIndex(video_id);
        if (videoIndex != -1) {
            selectedPosition = videoIndex;
        }

        selectPpt(selectedPosition);
    }

    /**
     * titlePositionMap maps a chapter index to the row of its title, and offset 0 puts that row at
     * the top. A missing key unboxes null and throws, which the catch prints instead of crashing.
     * A row beyond the adapter's data is skipped.
     */
    private void scrollToTitle(int selectedPosition) {

        if (VideoCourseContent.titlePositionMap !=null && VideoCourseContent.titlePositionMap.size() > 0) {
            try {
                int scrollPosition = VideoCourseContent.titlePositionMap.get(selectedPosition);
                if (contentAdapter == null) return;
                if (CollectionUtils.isValidIndex(contentAdapter.getData(), scrollPosition)) {
                    if (contentLayoutManager != null) {
                        contentLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Performs the pending jump from setPendingVideo once, using the current selectedPosition.
     */
    public void restorePosition() {
        if (needsRestore) {

            scrollToTitle(selectedPosition);

            needsRestore = false;
        }
    }

    /**
     * Until both courseDetail and pptBean are present, only the restore flag is set. The selection
     * is then made in showPptContent from the stored videoId.
     */
    public void setPendingVideo(String video_id) {
        // The flag is set even when selection is deferred, so restorePosition can scroll later.
        needsRestore = true;
        videoId = video_id;
        if (courseDetail != null && pptBean != null) {
            selectVideo(video_id);
        }
    }

    /**
     * Forwards to the content list. On disabling, it also zeroes the private mScrollOffset array
     * that RecyclerView uses when dispatching nested scrolls, by reflection; any failure is only
     * printed.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        contentRecycler.setNestedScrollingEnabled(enabled);
        if (!enabled) {
            try {
                int[] mScrollOffset = (int[]) ReflectUtils.reflect(contentRecycler).field("mScrollOffset").get();
                if (mScrollOffset != null) {
                    mScrollOffset[0] = 0;
                    mScrollOffset[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws white dividers: 16dp below type 5 rows, and 12dp below every other row or any position
     * outside the adapter data.
     */
    class DividerProvider implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return getResources().getColor(R.color.HD_white);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            if (contentAdapter!= null && CollectionUtils.isValidIndex(contentAdapter.getData(),position)) {
                VideoCourseContent content = contentAdapter.getItem(position);
                if (content.getItemType() == 5) {
                    return ScreenUtils.getInstance().dpToPx(16f);
                }
            }
            return ScreenUtils.getInstance().dpToPx(12f);
        }
    }

    /**
     * Opens LookImageActivity for the tapped slide; the list must be an ArrayList, since it is
     * cast to one for the bundle.
     */
    private class ImageClickHandler implements ImageClickListener {
        @Override
        public void onImageClick(int position, List<String> images) {

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", (ArrayList<String>) images);
            bundle.putInt("index", position);
            bundle.putInt("share_source", 10);
            bundle.putString("page_from", getRouterPath());
            bundle.putString("content_type","课程");
            bundle.putString("share_obj_type","PPT");
            if (courseDetail != null) {
                bundle.putString("course_id",courseDetail.getCourseId());

            }

            bundle.putBoolean("copyright",pptBean != null && pptBean.getRestrict_access() == 1);
            bundle.putBoolean("ADD_COURSE_INFO",pptBean != null && pptBean.isNeedAddCourseInfo());

            // The QR flag is put only when share_with_qrcode is 1 and is otherwise absent from the
            // bundle.
            if (pptBean != null && pptBean.share_with_qrcode == 1) {
                bundle.putInt("SHARE_PPT_WITH_QRCODE", 1);
            }
            Intent intent = new Intent(mContext, LookImageActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1010);
        }
    }

    /**
     * Implemented by ImageClickHandler and passed to VideoCourseContentAdapter, which reports
     * slide taps through it.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<String> images);
    }
}
