/*
 * Shows a course's slides as one scrolling list grouped by video, with a drop-down picker for
 * jumping between videos. initData reads the course and starting video index from the arguments
 * and builds both adapters. bindData then fetches the slide list, and PptCallback hands the result
 * to refreshContent, which rebuilds the shared lists and jumps to the starting video.
 * currentPosition, a pptList index, is shared by the picker highlight, the title, chapter picks
 * and the content scroll listener. Scrolling and jumps use static url and position maps read from
 * HDCompanyVideoCourseContent. Tapping an image opens a preview under request code 1010, and its
 * result scrolls the list back to the returned image.
 */
package com.eltalix.yanxishe.modules.company.replay;

import app.view.RecyclerStateUtils;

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

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyCourseApiService;
import analytics.ElementTrack;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyCourseContentAdapter;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.HDCompanyVideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HDCompanyPPTHalfFragment extends AbsBaseFragment implements View.OnClickListener {
    private RelativeLayout selectLayout;
    private TextView titleView;
    private RecyclerView contentRecycler, selectRecycler;
    private LinearLayout selectContainer;
    private HDCompanyCourseContentAdapter contentAdapter;
    private BaseQuickAdapter<HDCompanyCourseVideoPptBean.CourseVideoPpt, BaseViewHolder> selectAdapter;
    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager selectLayoutManager;
    private ImagePreviewListener imageClickListener;
    private HDCompanyCourseDetail courseDetail;
    private HDCompanyCourseVideoPptBean pptBean;
    private boolean isFirstLoad = true;
    /**
     * Rows of the content list, passed to contentAdapter in initData; refreshContent and onFail
     * clear and refill this same object rather than replacing it.
     */
    private List<HDCompanyVideoCourseContent> contentList = new ArrayList<>();
    /**
     * One entry per video; backs selectAdapter and is the index space of currentPosition.
     */
    private List<HDCompanyCourseVideoPptBean.CourseVideoPpt> pptList = new ArrayList<>();
    /**
     * Starts from the "arg_position" argument, then changes on chapter picks and while the content
     * list is scrolled.
     */
    private int currentPosition;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_ppt_half, null);
    }

    @Override
    protected void initView(View rootView) {
        selectLayout = rootView.findViewById(R.id.rl_ppt_select);
        titleView = rootView.findViewById(R.id.tv_ppt_title);
        contentRecycler = rootView.findViewById(R.id.rcv_ppt_content);
        selectRecycler = rootView.findViewById(R.id.rcv_ppt_select);
        selectContainer = rootView.findViewById(R.id.ll_select_container);

        contentLayoutManager = new LinearLayoutManager(mContext);
        selectLayoutManager = new LinearLayoutManager(mContext);
        contentRecycler.setLayoutManager(contentLayoutManager);
        selectRecycler.setLayoutManager(selectLayoutManager);

        // The picker list sits inside its own container, so it does not take part in nested
        // scrolling.
        selectRecycler.setNestedScrollingEnabled(false);
        // One provider object supplies both the divider size and the divider color.
        DividerProvider provider = new DividerProvider();
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider(provider)
                .showLastDivider()
                .colorProvider(provider)
                .build();

        // Only the content list gets dividers; with showLastDivider one also follows the last row.
        contentRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    protected void bindData() {
        loadPptData();
    }

    /**
     * Does nothing until a fetch has set pptBean.
     */
    private void refreshContent() {
        if (pptBean != null) {
            List<HDCompanyVideoCourseContent> newList = HDCompanyVideoCourseContent.convertAllExpandPPT(pptBean);
            if (contentList == null) {
                contentList = new ArrayList<>();
            }
            // Both lists are emptied first, so a second successful fetch replaces the rows instead
            // of appending to them.
            contentList.clear();
            pptList.clear();
            if (newList != null) {
                contentList.addAll(newList);
            }
            if (contentAdapter != null) {
                contentAdapter.setPptBean(pptBean);
                contentAdapter.notifyDataSetChanged();
            }
            // With no videos the picker and its header are hidden, and the top margin reserved for
            // them becomes a 12dp top padding.
            if (CollectionUtils.isEmpty(pptBean.getVideo_ppt_list())) {
                selectLayout.setVisibility(View.GONE);
                selectContainer.setVisibility(View.GONE);

                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentRecycler.getLayoutParams();
                contentLayoutParams.topMargin = 0;
                contentRecycler.setLayoutParams(contentLayoutParams);
                contentRecycler.setPadding(0, ScreenUtils.getInstance().dp2px(12.0f), 0, 0);
            } else {
                // selectAdapter is not notified here; onClick calls notifyDataSetChanged when the
                // picker is opened.
                pptList.addAll(pptBean.getVideo_ppt_list());
                selectLayout.setVisibility(View.VISIBLE);
                // Applies the starting index from the arguments, setting the title and jumping the
                // content list to that video.
                selectPosition(currentPosition);
            }
            // When the last video has no slide urls, an empty-state footer is added after the
            // content rows.
            if (!CollectionUtils.isEmpty(pptList) && CollectionUtils.isEmpty(pptList.get(pptList.size() - 1).getPpt_url_list())) {
                View emptyView = View.inflate(mContext, R.layout.company_replay_ppt_empty_footer, null);
                if (contentAdapter != null) {
                    contentAdapter.addFooterView(emptyView);
                }
            }
        }
    }

    /**
     * Leaves the title unchanged for an out-of-range index or a video without video_info.
     */
    private void showVideoTitle(int position) {
        if (CollectionUtils.isValidIndex(pptList, position) && pptList.get(position).getVideo_info() != null) {
            if (titleView != null) {
                titleView.setText(pptList.get(position).getVideo_info().getVideo_title());
            }
        }
    }

    /**
     * Without course meta or a course id no request is made, and the content list stays as it is.
     */
    private void loadPptData() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }
        BDCourse courseMeta = courseDetail.getCourse_meta();
        if (!TextUtils.isEmpty(courseMeta.getCourse_id())) {
            // The callback is bound to this fragment's lifecycle before the request is subscribed.
            HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyCourseApiService.class)
                    .getVideoPptList(courseMeta.getCourse_id()), new PptCallback().bindLifeCycle(this));
        }
    }

    @Override
    protected void bindListener() {
        selectLayout.setOnClickListener(this);
        selectContainer.setOnClickListener(this);
    }

    /**
     * Reads contentRecycler, so it must run after initView has found the views.
     */
    @Override
    protected void initData() {
        imageClickListener = new ImagePreviewListener();
        // With no arguments courseDetail stays null, so loadPptData makes no request, and
        // currentPosition stays 0.
        if (getArguments() != null) {
            courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable("arg_coursedetail");
            currentPosition = getArguments().getInt("arg_position");
        }
        contentAdapter = new HDCompanyCourseContentAdapter(contentList, courseDetail, imageClickListener);
        contentRecycler.setAdapter(contentAdapter);

        selectAdapter = new BaseQuickAdapter<HDCompanyCourseVideoPptBean.CourseVideoPpt, BaseViewHolder>(R.layout.company_replay_intro_item_ppt_select_chapter, pptList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HDCompanyCourseVideoPptBean.CourseVideoPpt item) {
                if (item != null && item.getVideo_info() != null) {
                    helper.setText(R.id.tv_ppt_select_title, item.getVideo_info().getVideo_title());
                }
                // The adapter position is compared with currentPosition, so only the current video
                // is drawn blue and every other one grey.
                if (helper.getAdapterPosition() == currentPosition) {
                    helper.setTextColor(R.id.tv_ppt_select_title, getResources().getColor(R.color.blue01));
                } else {
                    helper.setTextColor(R.id.tv_ppt_select_title, getResources().getColor(R.color.grey02));
                }

            }
        };
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a chapter closes the picker, then updates the title and jumps the
                // content list to that video.
                selectContainer.setVisibility(View.GONE);
                selectPosition(position);
            }
        });
        selectRecycler.setAdapter(selectAdapter);
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Idle callbacks are skipped, so only dragging or settling scrolls change
                // currentPosition and the title.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int firstCompletelyVisibleItemPosition = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (CollectionUtils.isValidIndex(contentList, firstCompletelyVisibleItemPosition)) {
                    HDCompanyVideoCourseContent item = contentList.get(firstCompletelyVisibleItemPosition);
                    // Only rows of item type 2 are used, because they carry a slide url. For
                    // example, if url2VideoPositionMap maps the top row's url to 3,
                    // currentPosition becomes 3 and the title shows the title of pptList entry 3.
                    if (item.getItemType() == 2) {
                        String url = item.getPpt_url();
                        Map<String, Integer> maps = HDCompanyVideoCourseContent.url2VideoPositionMap;
                        if (maps != null && maps.size() > 0) {
                            int videoPosition = HDCompanyVideoCourseContent.url2VideoPositionMap.get(url);
                            currentPosition = videoPosition;
                            showVideoTitle(currentPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * An index outside pptList is ignored; with three videos, position 5 leaves the title and
     * scroll unchanged.
     */
    private void selectPosition(int position) {
        if (CollectionUtils.isValidIndex(pptList, position)) {
            currentPosition = position;
            showVideoTitle(currentPosition);
            scrollToTitle(currentPosition);
        }
    }

    /**
     * titlePositionMap gives the content row of a video's title. The offset of 0 puts that row at
     * the top of the list.
     */
    private void scrollToTitle(int position) {
        Map<Integer, Integer> maps = HDCompanyVideoCourseContent.titlePositionMap;
        if (maps != null && maps.size() > 0) {
            // Any exception from the lookup or the scroll is printed and then dropped, so a failed
            // jump leaves the list where it was.
            try {
                int index = HDCompanyVideoCourseContent.titlePositionMap.get(position);
                if (contentAdapter == null) {
                    return;
                }
                List<HDCompanyVideoCourseContent> data = contentAdapter.getData();
                // The row index is checked against the adapter's current data before scrolling.
                if (CollectionUtils.isValidIndex(data, index)) {
                    if (contentLayoutManager != null) {
                        contentLayoutManager.scrollToPositionWithOffset(index, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the header toggles the picker. Opening it redraws the highlight for
        // currentPosition and scrolls the picker to that entry.
        if (viewId == R.id.rl_ppt_select) {
            if (selectContainer.getVisibility() == View.VISIBLE) {
                selectContainer.setVisibility(View.GONE);
            } else {
                selectContainer.setVisibility(View.VISIBLE);
                selectAdapter.notifyDataSetChanged();
                selectLayoutManager.scrollToPosition(currentPosition);
            }
        } else if (viewId == R.id.ll_select_container) {
            selectContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the tapped image and its siblings to the preview route. Request code 1010 is the one
     * onActivityResult checks.
     */
    private class ImagePreviewListener implements ImageClickListener {

        @Override
        public void onImageClick(int position, List<String> urls) {

            Bundle bundle = new Bundle();
            // The cast requires the urls list to be an ArrayList.
            bundle.putStringArrayList("images", (ArrayList<String>) urls);
            bundle.putInt("index", position);
            bundle.putInt("share_source", 10);
            bundle.putString("page_from", getRouterPath());
            // Stays false until a fetch has set pptBean.
            bundle.putBoolean("ADD_COURSE_INFO",
                    pptBean != null && pptBean.isNeedAddCourseInfo());
            Router.getInstance()
                    .build("/course/preview/image")
                    .with(bundle)
                    .navigation(getActivity(), 1010);
        }
    }

    /**
     * A successful fetch replaces pptBean and rebuilds everything. A failed fetch swaps the
     * content for a single type-4 row with the course PPT string and leaves pptList and the picker
     * unchanged.
     */
    private class PptCallback extends HttpCallback<HDCompanyCourseVideoPptBean> {

        @Override
        public void onSuccess(int code, HDCompanyCourseVideoPptBean model) {
            pptBean = model;
            refreshContent();
        }

        @Override
        public void onFail(int code, Throwable t) {
            if (contentList != null) {
                contentList.clear();
                contentList.add(new HDCompanyVideoCourseContent(4,
                        getResources().getString(R.string.company_replay_course_ppt)));
            }
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the preview's result: the returned "url" extra is looked up in urlPositionMap and
     * the content list scrolls to that row. No result data, or an empty map, leaves the list where
     * it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            if (data != null) {
                String url = data.getStringExtra("url");
                Map<String, Integer> maps = HDCompanyVideoCourseContent.urlPositionMap;
                if (maps != null && maps.size() > 0) {
                    int position = HDCompanyVideoCourseContent.urlPositionMap.get(url);
                    if (contentLayoutManager != null) {
                        contentLayoutManager.scrollToPosition(position);
                    }
                }
            }
        }
    }

    /**
     * Asks RecyclerStateUtils to restore the content list's layout state after a configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerStateUtils.restoreLayoutState(contentRecycler);
    }

    /**
     * Every divider is white. A row of item type 5 gets a 16dp divider; every other row gets 10dp,
     * as do positions outside the adapter data, such as the footer, and all positions before the
     * adapter exists.
     */
    class DividerProvider implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return getResources().getColor(R.color.HD_white);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            if (contentAdapter != null) {
                List<HDCompanyVideoCourseContent> data = contentAdapter.getData();
                if (!CollectionUtils.isValidIndex(data, position)) {
                    return ScreenUtils.getInstance().dp2px(10f);
                }
                HDCompanyVideoCourseContent item = contentAdapter.getItem(position);
                if (item.getItemType() == 5) {
                    return ScreenUtils.getInstance().dp2px(16f);
                }
                return ScreenUtils.getInstance().dp2px(10f);
            }

            return ScreenUtils.getInstance().dp2px(10f);
        }
    }

    /**
     * position is the index of the tapped image within urls.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<String> urls);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Has the adapter clear its content data when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentAdapter != null) {
            contentAdapter.clearContentData();
        }
    }

    /**
     * Tracks an exposure event on each resume with the page id and a "PPT" tab. course_id is added
     * only when courseDetail was supplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "PPT");
        if (courseDetail != null) {
            properties.put("course_id", courseDetail.getCourseId());
        }
        ElementTrack.trackViewExposure(properties);
    }
}
