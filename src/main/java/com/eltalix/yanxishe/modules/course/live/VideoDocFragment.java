/*
 * Shows a live course's slides in one RecyclerView in one of two modes: a flat list of slide image
 * URLs whose playing page follows the live stream, or a grouped courseware list whose groups
 * expand and collapse under a pinned group header. switchMode decides which adapter and listener
 * set is attached. loadPptData fetches the list for the attached mode. onResume and refreshData
 * either fetch the list when it is empty or, in flat mode, only ask for the current page index.
 * The shared flags autoScroll and userScrolled decide whether page changes move the list or leave
 * a manual scroll position alone. Tapping an item opens an image preview route with the images the
 * user may see.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.entity.PptIndexBean;
import com.eltalix.yanxishe.modules.course.entity.PptLiveBean;
import com.eltalix.yanxishe.modules.course.live.adapter.PPtLiveAdapter;
import com.eltalix.yanxishe.modules.course.live.adapter.PPtUserLiveAdapter;
import com.eltalix.yanxishe.modules.course.live.entity.CourseWareData;
import com.eltalix.yanxishe.modules.course.live.entity.PptChildItem;
import com.eltalix.yanxishe.modules.course.live.entity.PptItem;
import com.eltalix.yanxishe.modules.course.live.entity.PptParentItem;
import com.eltalix.yanxishe.modules.course.live.viewholder.PptGroupViewHolder;
import com.eltalix.yanxishe.modules.course.tool.FabAnimationHelper;
import com.eltalix.yanxishe.widget.CenterLayoutManager;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ScreenUtils3;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.live.LiveCourseApi;
import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * initView must run before initData, because initData attaches adapters to recyclerView and
 * switchMode touches fab, newPptLayout and groupViewHolder.
 */
@SuppressLint("ValidFragment")
public class VideoDocFragment extends BaseLiveFragment {
    //ppt list
    FastScrollRecyclerView recyclerView;
    //顺序直播
    RelativeLayout orderLayout;
    //回到当前播放的 fab
    FloatingActionButton fab;
    //顺序播放的提示文案
    TextView orderText;
    //有新的ppt去刷新
    View newPptLayout;

    /**
     * When true, updateOrderView shows the order banner with the order_live text, whatever the
     * list holds.
     */
    private boolean isCourseInOrder = false;
    private String courseId;
    private LinearLayoutManager layoutManager;
    private PPtLiveAdapter pptAdapter;
    private PPtUserLiveAdapter userPptAdapter;
    // 自动定位
    private boolean autoScroll = true;
    /**
     * Set by the touch listener when a drag covers more than 20dp. The idle-scroll handler clears
     * it once the list is back within one item of the current page.
     */
    private boolean userScrolled = false;
    private LiveCourseApi courseService;

    /**
     * Kept for openPreview, which reads its restrict_access and share_with_qrcode fields. It is
     * stored even when the response is null.
     */
    private PptLiveBean pptLiveBean;
    /**
     * Replaced only when a response carries a non-empty courseware list, so an empty reply keeps
     * the previous share flag.
     */
    private CourseWareData courseWareData;

    private boolean isUserLive = false;
    /**
     * Only the value 1 matters here. Entering 1 shows the new-PPT banner, and leaving 1 hides it
     * and reloads the list.
     */
    private int playState = 0;

    /**
     * A pinned header built from an included layout rather than a recycled row. updateGroupHeader
     * rebinds it as the list scrolls.
     */
    private PptGroupViewHolder groupViewHolder = null;

    /**
     * In auto-follow mode the list smooth-scrolls to the page. Otherwise the user's position is
     * kept, and auto-follow resumes only once the first visible item is the target page. Either
     * way the selection is updated, with true passed only when moving past the playing position.
     * For example, with the playing position at 3, page 5 passes true and page 3 passes false.
     */
    void scrollToPage(int selectPos) {
        if (recyclerView == null || pptAdapter == null) {
            return;
        }
        if (CollectionUtils.isEmpty(pptAdapter.getData())) {
            return;
        }
        if (layoutManager != null && pptAdapter != null) {
            if (autoScroll) {
                recyclerView.smoothScrollToPosition(selectPos);
            } else {
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                if (selectPos == firstIndex) {
                    autoScroll = true;
                }
            }
            int playingPos = pptAdapter.getPlayingPosition();
            if (selectPos > playingPos) {
                pptAdapter.updateSelection(selectPos, true);
            } else {
                pptAdapter.updateSelection(selectPos, false);
            }
        }
    }

    /**
     * The list passed in is the adapter's own data, so it is changed in place and then the whole
     * adapter is notified. Children are inserted straight after the group row: a group at index 2
     * with three children puts them at 3, 4 and 5. The containsAll check stops a second copy being
     * inserted. The header is refreshed because the first visible row may now be a different
     * group.
     */
    private void toggleGroup(int groupPosition, List<PptItem> list, PptParentItem groupItem) {
        groupItem.setExpand(!groupItem.isExpand());
        if (groupItem.getPptChildModleList() != null) {
            if (groupItem.isExpand()) {
                if (!list.containsAll(groupItem.getPptChildModleList())) {
                    list.addAll(groupPosition + 1, groupItem.getPptChildModleList());
                }
            } else {
                list.removeAll(groupItem.getPptChildModleList());
            }
        }
        userPptAdapter.notifyDataSetChanged();
        updateGroupHeader();
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_doc_live, null);
        return view;
    }

    @Override
    public void initView(View contentView) {
        recyclerView = (FastScrollRecyclerView) contentView.findViewById(R.id.rv_ppt);
        orderLayout = (RelativeLayout) contentView.findViewById(R.id.layout_video_doc_order);
        newPptLayout = contentView.findViewById(R.id.layout_new_ppt);
        fab = (FloatingActionButton) contentView.findViewById(R.id.fab_to_index);
        orderText = (TextView) contentView.findViewById(R.id.tv_order);

        // The fragment must be created with arguments. Missing boolean keys read as false, which
        // means flat mode and no order banner.
        courseId = getArguments().getString("course_id");
        isCourseInOrder = getArguments().getBoolean("is_course_inorder");
        isUserLive = getArguments().getBoolean("is_user_live");
        // setElevation takes pixels, and the value lifts the pinned header above the list rows.
        groupViewHolder = new PptGroupViewHolder(contentView.findViewById(R.id.include_group_temp), null);
        groupViewHolder.itemView.setElevation(3);
    }

    @Override
    public void initData() {
        // Both adapters are created once with empty lists, and switchMode only swaps which one is
        // attached, so each keeps its data across mode switches.
        pptAdapter = new PPtLiveAdapter(new ArrayList<String>());
        userPptAdapter = new PPtUserLiveAdapter(new ArrayList<PptItem>());

        layoutManager = new CenterLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Passing false means no request is made here; onResume does the first load.
        switchMode(isUserLive, false);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume finds an empty list and loads it in full. Later resumes only re-sync
        // the current page in flat mode.
        if (isPptListEmpty()) {
            loadPptData();
        } else {
            loadCourseWareData();
        }
    }

    /**
     * The service is created lazily here. loadCourseWareData returns early until this method has
     * run once. The callbacks are bound to this fragment's lifecycle.
     */
    public void loadPptData() {
        if (courseService == null) {
            courseService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        }
        if (isUserLive) {
            HttpResultMerger.subscribeWithCallback(courseService.getShareCourseWarePool(courseId,0), new CourseWareCallback().bindLifeCycle(this));
        } else {
            HttpResultMerger.subscribeWithCallback(courseService.getPptList(courseId), new PptLiveCallback().bindLifeCycle(this));
        }
    }

    public void setPlayState(int playState) {
        // The old state is checked before it is overwritten. For example, 1 then 2 hides the
        // banner and reloads, 0 then 1 shows it, and 1 then 1 leaves it visible.
        if (this.playState == 1 && playState != 1) {
            newPptLayout.setVisibility(View.GONE);
            loadPptData();
        }
        if (1 == playState) {
            newPptLayout.setVisibility(View.VISIBLE);
        }

        this.playState = playState;
    }

    /**
     * Does nothing in user-live mode, and does nothing before loadPptData has created the service.
     */
    void loadCourseWareData() {
        if (courseService == null) {
            return;
        }
        if (!isUserLive) {
            HttpResultMerger.subscribeWithCallback(courseService.getCurrentPptUrl(courseId), new PptIndexCallback().bindLifeCycle(this));
        }
    }

    private boolean isPptListEmpty() {
        // Checks whichever adapter is attached, so the answer depends on the current mode. A
        // missing adapter, or one that is not a BaseQuickAdapter, counts as empty.
        return recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter) || ((BaseQuickAdapter) recyclerView.getAdapter()).getData().size() <= 0;
    }

    void refreshData() {
        if (isPptListEmpty()) {
            loadPptData();
        } else {
            loadCourseWareData();
        }
    }

    /**
     * Listeners for flat mode only. setOnScrollListener replaces any previous scroll listener
     * rather than adding another.
     */
    private void initListeners() {
        pptAdapter.setOnItemClickListener(this::onPptItemClick);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a manual drag, auto-follow comes back only when the first visible row
                    // is within one item of the current page. For example, with current 10 and
                    // first visible 9, |1| < 2 turns auto-follow on and clears userScrolled. With
                    // first visible 6, auto-follow stays off and userScrolled stays true.
                    int lastItemPos = layoutManager.findFirstVisibleItemPosition();
                    int position = pptAdapter.getCurrentPosition();
                    if (userScrolled) {
                        autoScroll = Math.abs(position - lastItemPos) < 2;
                        userScrolled = !autoScroll;
                    }

                    // The current page is compared with the first and last visible and fully
                    // visible positions. On a match the fab is hidden.
                    if (position == layoutManager.findFirstVisibleItemPosition() ||
                            position == layoutManager.findLastVisibleItemPosition() ||
                            position == layoutManager.findFirstCompletelyVisibleItemPosition() ||
                            position == layoutManager.findLastCompletelyVisibleItemPosition()) {
                        //item已经在可视范围内了
                        FabAnimationHelper.hideFab(fab);
                    } else {
                        // The fab is never shown while the order banner covers the list.
                        if (null != orderLayout && orderLayout.getVisibility() != View.VISIBLE) {
                            FabAnimationHelper.showFab(fab);
                        }
                    }
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Kept in the listener so the up event can be compared with its own down event.
            float touchDownY = 0f;
            float touchUpY = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpY = event.getY();
                        // The vertical distance is converted with ScreenUtils3.pxToDp and compared
                        // with 20. Returning false lets RecyclerView still handle the touch.
                        int distance = (int) Math.abs(touchUpY - touchDownY);
                        if (ScreenUtils3.pxToDp(mContext, distance) > 20) {
                            //上下滑动至少20dp
                            userScrolled = true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        fab.setOnClickListener(this::onFabClick);
    }

    /**
     * Only pages up to the playing position can be opened, and the preview gets URLs from 0 up to
     * that position. If the playing position equals the list size it is pulled back one step. For
     * example, with 5 pages and playing 5, currentItem becomes 4 and URLs 0..4 are sent. Tapping
     * page 2 then opens index 2.
     */
    private void onPptItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position <= pptAdapter.getPlayingPosition()) {
            ArrayList<String> fileUrlList = new ArrayList<>();
            int currentItem = pptAdapter.getPlayingPosition();
            if (currentItem > 0 && currentItem == pptAdapter.getData().size()) {
                currentItem--;
            }
            for (int i = 0; i <= currentItem && i < pptAdapter.getData().size(); i++) {
                fileUrlList.add(pptAdapter.getData().get(i));
            }
            openPreview(position, fileUrlList);
        } else {
            ToastUtils.showShort(getString(R.string.ppt_can_no_look));
        }
    }

    /**
     * Turns auto-follow back on so later page updates move the list again.
     */
    void onFabClick(View view) {
        if (pptAdapter != null) {
            autoScroll = true;
            recyclerView.smoothScrollToPosition(pptAdapter.getCurrentPosition());
        }
    }

    /**
     * The flat-mode scroll, touch and fab listeners are cleared first, so drag tracking and fab
     * logic do not run over the grouped list.
     */
    private void initUserListeners() {
        recyclerView.setOnScrollListener(null);
        recyclerView.setOnTouchListener(null);
        fab.setOnClickListener(null);
        userPptAdapter.setOnItemChildClickListener(this::onUserItemChildClick);
        newPptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPptLayout.setVisibility(View.GONE);
                loadPptData();
            }
        });
        // The pinned header is recomputed on every scroll step and every state change.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateGroupHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateGroupHeader();
            }
        });
    }

    /**
     * The position is checked against the data before use. A group row toggles, and a child row
     * opens a preview of its group's images at the tapped image's index. Nothing opens if that
     * image is not in the group list.
     */
    private void onUserItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<PptItem> list = adapter.getData();
        if (!CollectionUtils.isValidIndex(list, position)) {
            return;
        }
        PptItem pptItem = list.get(position);
        // 1 为分组项，2 为分组下的子项
        if (1 == pptItem.getItemType()) {
            if (null == pptItem.getParentItem()) {
                return;
            }

            toggleGroup(position, list, pptItem.getParentItem());
        } else if (2 == pptItem.getItemType()) {
            if (null == pptItem.getChildItem()) {
                return;
            }
            PptChildItem pptChildItem = pptItem.getChildItem();
            ArrayList<String> imageList = new ArrayList<>();
            if (pptChildItem.getGroupImageList() != null) {
                imageList.addAll(pptChildItem.getGroupImageList());
            }

            String imageUrl = pptChildItem.getImageUrl();
            if (imageList.contains(imageUrl)) {
                openPreview(imageList.indexOf(imageUrl), imageList);
            }
        }
    }

    /**
     * headerPos is the group row index captured when the header was last bound.
     */
    private void onGroupHeaderClick(int headerPos, PptParentItem pptItem, View view) {
        List<PptItem> list = userPptAdapter.getData();
        toggleGroup(headerPos, list, pptItem);
    }

    /**
     * Fills the flat list, selects page_no and jumps there without animation. The adapter check
     * keeps a response that arrives after a switch to user mode out of the grouped adapter.
     */
    private class PptLiveCallback extends HttpCallback<PptLiveBean> {

        @Override
        public void onSuccess(int code, PptLiveBean pptBean) {
            if (recyclerView == null)
                return;
            pptLiveBean = pptBean;
            if (recyclerView.getAdapter() == pptAdapter) {
                if (pptBean != null) {
                    pptAdapter.setNewData(pptBean.getPpt_url_list());
                    pptAdapter.updateSelection(pptBean.getPage_no(), false);
                    recyclerView.scrollToPosition(pptBean.getPage_no());
                }
            } else {
                ToastUtils.showShort("适配器类型错误");
            }
            // Runs after both success and failure, so the placeholder banner always reflects
            // whether the list is empty.
            updateOrderView();
        }

        @Override
        public void onFail(int code, Throwable reason) {
            updateOrderView();
        }

    }

    /**
     * Moves to the reported page through scrollToPage, which honours the auto-follow flag. A
     * failed request leaves the list where it is.
     */
    private class PptIndexCallback extends HttpCallback<PptIndexBean> {

        @Override
        public void onSuccess(int code, PptIndexBean data) {
            scrollToPage(data.getPage_no());
        }

        @Override
        public void onFail(int code, Throwable reason) {}
    }

    private class CourseWareCallback extends HttpCallback<CourseWareData> {

        @Override
        public void onSuccess(int code, CourseWareData courseWareData) {
            if (recyclerView == null)
                return;
            if (courseWareData != null) {
                // Converts the server groups into the flat row list of group and child items used
                // by the adapter.
                List<PptItem> dataList = PptItem.Companion.buildItems(courseWareData.getCourseware_list());
                if (courseWareData.getCourseware_list() != null && !courseWareData.getCourseware_list().isEmpty()) {
                    VideoDocFragment.this.courseWareData = courseWareData;
                }

                if (recyclerView.getAdapter() == userPptAdapter) {
                    userPptAdapter.setNewData(dataList);
                    // The header is hidden and cleared first. Otherwise updateGroupHeader's early
                    // return for an already visible header with the same courseware id would keep
                    // stale content.
                    groupViewHolder.itemView.setVisibility(View.GONE);
                    groupViewHolder.clearData();
                    updateGroupHeader();
                } else {
                    ToastUtils.showShort("适配器类型错误");
                }
            }
            updateOrderView();
        }

        @Override
        public void onFail(int code, Throwable reason) {
            updateOrderView();

        }
    }

    @SuppressLint("RestrictedApi")
    private void updateOrderView() {
        // Checked in order: the in-order course first, then the empty-list placeholder, then the
        // normal list.
        if (isCourseInOrder) {
            orderLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
            orderText.setText(getResources().getString(R.string.order_live));
        } else if (isPptListEmpty()) {
            orderLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
            orderText.setText(getResources().getString(R.string.ppt_editor));
        } else {
            orderLayout.setVisibility(View.GONE);
            if (isUserLive) {
                fab.setVisibility(View.INVISIBLE);
            } else {
                // Made visible but animated hidden, so the flat-mode scroll listener can later
                // show it with FabAnimationHelper.
                fab.setVisibility(View.VISIBLE);
                FabAnimationHelper.hideFab(fab);
            }
        }
    }

    /**
     * Picks the group row for the first visible row. For a child row it walks back to the nearest
     * group row, and an expanded group row at the top is used directly. For example, with rows
     * [G0, c1, c2, G3, c4] and top 2, the walk stops at 0 and the header shows G0 bound to
     * position 0. A collapsed group at the top leaves groupItem null, so the header is hidden.
     */
    private void updateGroupHeader() {
        int curTopPos = layoutManager.findFirstVisibleItemPosition();
        int topItemType = userPptAdapter.getItemViewType(curTopPos);
        int groupPos = -1;
        PptItem groupItem = null;
        // 1 为分组项，2 为分组下的子项
        if (2 == topItemType) {
            PptItem pptItem = userPptAdapter.getItem(curTopPos);
            // Skips rebinding when the header already shows this child's courseware.
            if (pptItem != null && pptItem.getChildItem() != null && TextUtils.equals(pptItem.getChildItem().getCoursewareId(), groupViewHolder.getCourseWareId()) && groupViewHolder.itemView.getVisibility() == View.VISIBLE) {
                return;
            }
            //获取分组头
            for (int i = curTopPos; i >= 0; i--) {
                if (1 == userPptAdapter.getItemViewType(i)) {
                    groupPos = i;
                    break;
                }
            }
            if (CollectionUtils.isValidIndex(userPptAdapter.getData(), groupPos)) {
                groupItem = userPptAdapter.getData().get(groupPos);
            }
        }

        PptItem pptItem;
        if (1 == topItemType && (pptItem = userPptAdapter.getItem(curTopPos)) != null && pptItem.getParentItem() != null && pptItem.getParentItem().isExpand()) {
            if (TextUtils.equals(pptItem.getParentItem().getCoursewareId(), groupViewHolder.getCourseWareId()) && groupViewHolder.itemView.getVisibility() == View.VISIBLE) {
                return;
            }
            groupItem = pptItem;
        } else {
            // Points the click handler at the found group row, or at -1 when none was found.
            curTopPos = groupPos;
        }

        if (groupItem != null && groupItem.getParentItem() != null) {
            groupViewHolder.itemView.setVisibility(View.VISIBLE);
            groupViewHolder.setData(groupItem.getParentItem());
            PptParentItem finalGroupItem = groupItem.getParentItem();
            int finalGroupPos = curTopPos;
            // The position and item are captured now, so a click toggles the group the header
            // showed when it was bound.
            groupViewHolder.itemView.setOnClickListener(v -> onGroupHeaderClick(finalGroupPos, finalGroupItem, v));
        } else {
            groupViewHolder.itemView.setVisibility(View.GONE);
            groupViewHolder.clearData();
        }
    }

    /**
     * Swaps the adapter and its listener set and sets the fab invisible. updateOrderView decides
     * its state after the next load. Leaving user mode hides the new-PPT banner and the pinned
     * header. needRefresh loads data for the new mode straight away.
     */
    public void switchMode(boolean isUserLive, boolean needRefresh) {
        this.isUserLive = isUserLive;
        if (isUserLive) {
            fab.setVisibility(View.INVISIBLE);
            recyclerView.setAdapter(userPptAdapter);
            initUserListeners();
        } else {
            newPptLayout.setVisibility(View.GONE);
            fab.setVisibility(View.INVISIBLE);
            recyclerView.setAdapter(pptAdapter);
            initListeners();
            groupViewHolder.itemView.setVisibility(View.GONE);
        }

        if (needRefresh) {
            loadPptData();
        }
    }

    private void openPreview(int index, ArrayList<String> imageList) {
        if (CollectionUtils.isEmpty(imageList)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", imageList);
        bundle.putInt("index", index);
        bundle.putInt("share_source", 0);
        bundle.putString("content_type", "课程");
        bundle.putString("share_obj_type", "PPT");
        bundle.putString("course_id", courseId);
        bundle.putBoolean("copyright", (this.pptLiveBean != null && this.pptLiveBean.getRestrict_access() == 1));
        if (pptLiveBean != null && pptLiveBean.share_with_qrcode == 1) {
            bundle.putInt("SHARE_PPT_WITH_QRCODE",  1);
        } else if (courseWareData != null && courseWareData.getShare_with_qrcode() != null && courseWareData.getShare_with_qrcode() == 1) {
            bundle.putInt("SHARE_PPT_WITH_QRCODE", 1);
        }
        // mContext must be an AbsBaseActivity, or this cast throws.
        Router.getInstance().build("/course/preview/image").with(bundle).navigation((AbsBaseActivity) mContext, 0);
    }

}
