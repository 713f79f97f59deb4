/*
 * Shows the discovery feed as a paged multi-type list with a carousel header, and swaps out single
 * cards or filter results in place. Refresh and paging go through the base multi-list fragment,
 * which asks observableProvider for the request and buildRefreshItemData or buildLoadItemData for
 * the rows. Card changes arrive as local broadcasts, and filter changes come from the item
 * callback. Both go through loadCardData or loadCategoryPage, which share the isChangingData flag.
 * DiscoveryListCallback then splices the rows returned for that card into the adapter's list.
 * Calendar broadcasts are passed through the permissions dispatcher before the event and reminder
 * are written.
 */
package com.eltalix.yanxishe.modules.discovery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.CollectionHelper;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.broadcast.AbsBroadcastReceiver;
import com.eltalix.broadcast.LocalBroadcastHelper;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.CourseFragment;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper;
import com.eltalix.yanxishe.modules.discovery.adapter.HomeDiscoveryAdapter;
import com.eltalix.yanxishe.modules.discovery.api.DiscoveryApi;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryVisibleItemHelper;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryFilterHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryUnFoldHolder;
import com.eltalix.yanxishe.modules.main.listener.HomeRefreshListener;
import com.eltalix.yanxishe.modules.main.viewmodel.SearchKeyViewModel;
import com.eltalix.yanxishe.modules.study.widget.CarouselView;
import com.eltalix.yanxishe.tools.view.RecyclerViewHelper;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Discovery
 */
public class DiscoveryFragment extends AbsBaseMultiFragment<DiscoveryModel, DiscoveryListNet,
        HomeDiscoveryAdapter> {

    /**
     * Actions and extra keys shared by the senders and DiscoveryReceiver. A card-change broadcast
     * must carry "card_id" and CARD_CHANGE_EXTRA_INFO in its extras, and a calendar broadcast must
     * carry a serialized CoinGameNotice.
     */
    public static final String RECEIVER_ACTION_CHANGE_CARD_DATA = "RECEIVER_ACTION_CHANGE_CARD_DATA";
    public static final String RECEIVER_ACTION_ADD_CALENDER_EVENT = "RECEIVER_ACTION_ADD_CALENDER_EVENT";
    public static final String CARD_CHANGE_EXTRA_INFO = "extra_info";
    public static final String BUNDLE_KEY_CALENDER_DATA = "bundle_key_calender_data";

    private DiscoveryScrollListener mListener;

    /**
     * DiscoveryApi for discover data
     */
    private DiscoveryApi mDiscoveryApi;
    /**
     * Optional outside listener that this fragment tells about every pull-to-refresh and every
     * scroll event.
     */
    private CourseFragment.CourseListEvent mCourseListEvent;
    private CarouselView mCarouselView;
    private HorizontalDividerItemDecoration mItemDecoration;
    /**
     * One pool given both to the adapter and to the base class through getRecycledViewPool, so
     * both use the same recycled views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Set in onAttach only when the host context implements HomeRefreshListener; otherwise it
     * stays null and refreshes are not forwarded.
     */
    private HomeRefreshListener mHomeRefreshListener;
    /**
     * True while a card or filter request is running; while it is set, loadCardData and
     * loadCategoryPage ignore new requests. Both callback outcomes clear it.
     */
    private boolean isChangingData = false;
    private SearchKeyViewModel mSearchKeyViewModel;

    public void setCourseListEvent(CourseFragment.CourseListEvent courseListEvent) {
        mCourseListEvent = courseListEvent;
    }

    @Override
    protected void initData() {
        super.initData();
        // The ViewModel is scoped to the activity, so other fragments of the same activity get
        // this same instance and see the discovery data stored on refresh.
        mSearchKeyViewModel = new ViewModelProvider(getActivity()).get(SearchKeyViewModel.class);
    }

    @Override
    protected void bindData() {
        // The background is set before the base setup runs, and the loading state is shown only
        // after that setup.
        mRecyclerView.setBackgroundResource(R.color.grey04);
        super.bindData();
        showLoading();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The decoration is built only once. On later calls the existing instance is detached from
        // the RecyclerView before it is returned, so adding it again does not attach it twice.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        // 自定义分割线的尺寸
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            // Only rows of view type 273 get a gap below them; every other row and
                            // the no-adapter case get a zero-height divider. The position + 1
                            // bound check keeps the last row from asking for a view type past the
                            // end.
                            if (mAdapter == null) {
                                return 0;
                            } else {
                                if (mAdapter.getItemViewType(position) == 273) {
                                    //筛选后面的分割线，如果有二级筛选为8dp，没有则20dp
                                    if ((position + 1) < mAdapter.getItemCount() && mAdapter.getItemViewType(position + 1) == 101) {
                                        return DensityHelper.getInstance().dp2px(8);
                                    } else {
                                        return DensityHelper.getInstance().dp2px(20);
                                    }
                                } else {
                                    return 0;
                                }
                            }
                        }
                    }).build();
        } else {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        return mItemDecoration;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // mListener is created in initData(Bundle), so that method has to run before this one, or
        // a null listener would be registered.
        mRecyclerView.addOnScrollListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createHeader() {
        mCarouselView = new CarouselView(mContext);
        // The carousel uses the same router path as the list rows, and on every refresh it is
        // asked to load its own data again.
        mCarouselView.setRouterPath(getRouterPath());
        return mCarouselView;
    }

    @Override
    protected HomeDiscoveryAdapter getAdapter() {
        HomeDiscoveryAdapter adapter = new HomeDiscoveryAdapter(new DiscoveryItemCallBack());
        // Shares the fragment's pool with the adapter, so rows created by this adapter and rows
        // handled by the base class are recycled through a single pool.
        adapter.setRecycledViewPool(recycledViewPool);
        adapter.setPreLoadNumber(5);
        return adapter;
    }

    @Override
    protected RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    @Override
    protected void setDataWhenRefresh() {
        super.setDataWhenRefresh();
        // Besides the base refresh, a pull-to-refresh also reloads the carousel and notifies the
        // course-list event and the home listener, each only if it is present.
        if (mCarouselView != null) {
            mCarouselView.requestData();
        }
        if (mCourseListEvent != null) {
            mCourseListEvent.onRefresh();
        }
        if (mHomeRefreshListener != null) {
            mHomeRefreshListener.onRefreshHome();
        }
    }

    @Override
    protected Flowable<HttpResult<DiscoveryListNet>> observableProvider(int page, String... param) {
        // Only the page number is sent; any extra params from the base class are ignored.
        return mDiscoveryApi.getDiscoveryList(page);
    }

    @Override
    protected void refreshLog(String... param) {
        super.refreshLog(param);
    }

    @Override
    public void onRefreshSuccess(DiscoveryListNet data) {
        super.onRefreshSuccess(data);
        // Visibility tracking is cleared so that items on the new first page are counted as newly
        // visible again.
        DiscoveryVisibleItemHelper.reset();
        if (data != null && mSearchKeyViewModel != null) {
            mSearchKeyViewModel.setDiscoveryData(data);
        }
    }

    @Override
    protected List<DiscoveryModel> buildRefreshItemData(DiscoveryListNet data) {
        List<DiscoveryModel> list = new ArrayList<>();
        // Refresh and load-more build rows the same way, using the current page and the response's
        // request id; the refresh path only copies the result into a fresh list.
        List<DiscoveryModel> discoveryModels = DiscoveryModelBuilder.build(data.getItem_list(), data
                .getRequest_id(), getRouterPath(), true, getPage());
        list.addAll(discoveryModels);
        return list;
    }

    @Override
    protected List<DiscoveryModel> buildLoadItemData(DiscoveryListNet data) {
        return DiscoveryModelBuilder.build(data.getItem_list(), data.getRequest_id(), getRouterPath(), true,
                getPage());
    }

    @Override
    public String getRouterPath() {
        return CourseFragment.getPageRouterPath();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListener = new DiscoveryScrollListener();
        // The API is created here, so loadCardData and loadCategoryPage do nothing until this
        // method has run.
        mDiscoveryApi = ServiceLocator.getInstance().create(DiscoveryApi.class);
        // The receiver is bound to this fragment and registered once for each initData call.
        LocalBroadcastHelper.getInstance().register(new DiscoveryReceiver().bindComponent(this));
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeRefreshListener) {
            mHomeRefreshListener = (HomeRefreshListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The RecyclerView is passed to RecyclerViewHelper after each configuration change, such
        // as a rotation.
        RecyclerViewHelper.onConfigurationChanged(mRecyclerView);
    }

    private void loadCardData(String cardId, String extraInfo) {
        // Does nothing while another card or filter request is running. The 0 start position means
        // replaceCardItems searches the whole list for the card's rows.
        if (mDiscoveryApi != null && !isChangingData) {
            showLoading();
            isChangingData = true;
            // Asks for the card's data with the given card id and extra info. The result is
            // handled by DiscoveryListCallback, which is bound to this fragment's lifecycle.
            Flowable<HttpResult<DiscoveryListNet>> httpResultFlowable = mDiscoveryApi.getCardData(0,
                    cardId,
                    1, extraInfo);
            RequestExecutor.execute(httpResultFlowable, new DiscoveryListCallback(cardId, 0).bindLifeCycle(this));
        }
    }

    private void loadCategoryPage(String extraInfo, String postId, int index) {
        if (mDiscoveryApi != null && !isChangingData) {
            showLoading();
            isChangingData = true;
            // The filter's extra info also acts as the card id when the result is matched, so only
            // rows whose card id equals extraInfo are replaced, starting from the filter row's
            // data index.
            Flowable<HttpResult<DiscoveryListNet>> httpResultFlowable = mDiscoveryApi.getFilterData(extraInfo,
                    postId);
            RequestExecutor.execute(httpResultFlowable,
                    new DiscoveryListCallback(extraInfo, index).bindLifeCycle(this));
        }
    }

    private void replaceCardItems(DiscoveryListNet data, String cardId, int startPosition) {
        // Rebuilds the adapter list so the rows of one card are replaced with the newly loaded
        // rows at the position of the first old row. Empty input, an unknown card id or an
        // out-of-range start position leave the list unchanged.
        if (mAdapter != null && !TextUtils.isEmpty(cardId) && data != null && !CollectionHelper.isEmpty(data
                .getItem_list())) {
            List<DiscoveryModel> oldData = mAdapter.getData();
            if (CollectionHelper.isEmpty(oldData) || !CollectionHelper.isValidIndex(oldData, startPosition)) {
                return;
            }
            // Works on a copy, so the adapter's list is not changed while the loop reads oldData.
            List<DiscoveryModel> newData = new ArrayList<>(oldData);
            int removeCount = 0;
            int removeStartIndex = -1;
            DiscoveryModel discoveryModel;
            String removeItemCardId = null;
            //兜底 pageNo 值。
            int pageNo = 0;
            // Each row from startPosition to the end is checked. A row whose entity has no card id
            // keeps the card id and pageNo of the last card row seen, so it is removed along with
            // that card if that card matched.
            for (; startPosition < oldData.size(); startPosition++) {
                discoveryModel = oldData.get(startPosition);
                if (discoveryModel == null) {
                    continue;
                }
                // Both entity types are checked. If an entity is both types, the
                // DiscoveryCourseItem values are the ones kept.
                IBaseMultiItemEntity viewEntity = discoveryModel.getData(discoveryModel.getType());
                if (viewEntity != null) {
                    //取值，供调用接口时，传递相应的 pageNo 用。
                    if (viewEntity instanceof BaseDiscoveryItemEntity) {
                        BaseDiscoveryItemEntity entity = (BaseDiscoveryItemEntity) viewEntity;
                        removeItemCardId = entity.getCardId();
                        pageNo = entity.getPageNo();
                    }
                    if (viewEntity instanceof DiscoveryCourseItem) {
                        DiscoveryCourseItem itemEntity = (DiscoveryCourseItem) viewEntity;
                        removeItemCardId = itemEntity.getCardId();
                        pageNo = itemEntity.getPageNo();
                    }
                }
                // Example: the list has 10 rows, startPosition is 3, and rows 4 to 6 belong to
                // card "c1". Then removeStartIndex is 4 and removeCount is 3, newData shrinks to 7
                // rows, and the new rows are inserted at index 4.
                if (TextUtils.equals(removeItemCardId, cardId)) {
                    if (removeStartIndex == -1) {
                        removeStartIndex = startPosition;
                    }
                    // Removes by equality, which takes out the first equal element in newData.
                    newData.remove(discoveryModel);
                    removeCount++;
                }
            }
            // If no row matched the card, the loaded data is dropped and the adapter is left as it
            // was.
            if (removeStartIndex != -1 && removeCount > 0) {
                List<DiscoveryModel> discoveryModels = DiscoveryModelBuilder.build(data.getItem_list(), data
                        .getRequest_id(), getRouterPath(), true, pageNo);
                // Every removed row is at or after removeStartIndex, so that index still points to
                // the same place in newData. The rebuilt rows use the pageNo read from the old
                // rows.
                newData.addAll(removeStartIndex, discoveryModels);
                mAdapter.setNewData(newData);
                // The inserted range is reported as visible so the new card rows are counted right
                // away, without waiting for a scroll.
                DiscoveryVisibleItemHelper.onItemsVisible(removeStartIndex, removeStartIndex + discoveryModels.size(),
                        mAdapter.getData(), false);
            }
        }
    }

    private class DiscoveryScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager != null && mAdapter != null) {
                // The header count is subtracted so that both positions index into the adapter's
                // data list and not into the RecyclerView. Only fully visible rows count at the
                // bottom edge.
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition
                        () - mAdapter.getHeaderLayoutCount();
                int lastVisibleItemPosition = mLinearLayoutManager
                        .findLastCompletelyVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
                DiscoveryVisibleItemHelper.onItemsVisible(firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        mAdapter.getData(), true);
            }
            // Scroll deltas are forwarded even when the layout manager or adapter is not ready
            // yet.
            if (mCourseListEvent != null) {
                mCourseListEvent.onScrolled(dx, dy);
            }
        }
    }

    private class DiscoveryItemCallBack implements IBaseMultiCallBack,
            DiscoveryFilterHolder.OnFilterChangeListener, DiscoveryUnFoldHolder.OnFoldListener {

        @Override
        public void onFoldItem(List<DiscoveryModel> childList) {
            // Removes every occurrence of the child rows from the adapter's own list and then
            // redraws everything. An empty child list does nothing.
            if (CollectionHelper.isEmpty(childList)) {
                return;
            }
            if (mAdapter != null && !CollectionHelper.isEmpty(mAdapter.getData())) {
                mAdapter.getData().removeAll(childList);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onUnFoldItem(DiscoveryModel model, List<DiscoveryModel> list) {
            if (model == null || CollectionHelper.isEmpty(list)) {
                return;
            }
            if (mAdapter != null && !CollectionHelper.isEmpty(mAdapter.getData())) {
                List<DiscoveryModel> data = mAdapter.getData();
                // The children are inserted right after their parent row. If the parent is no
                // longer in the list, nothing is inserted, but the adapter is still notified.
                int index = data.indexOf(model);
                if (index != -1) {
                    data.addAll(index + 1, list);
                }
                mAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onFilterChangeCategory(String callBackCategory, String categoryUrl, int
                position) {
            // The header count is subtracted only for positive positions, so 0 is passed on
            // unchanged as the start index for replaceCardItems.
            if (position > 0 && mAdapter != null && mAdapter.getHeaderLayoutCount() > 0) {
                //减去 header 的数量，得到在数据列表中的位置
                position -= mAdapter.getHeaderLayoutCount();
            }
            loadCategoryPage(callBackCategory, categoryUrl, position);
        }


    }

    private class DiscoveryListCallback extends SimpleCallback {

        /**
         * category is the card id to match, and pageNo is really the data index where
         * replaceCardItems starts searching.
         */
        private String category;
        private int pageNo;

        public DiscoveryListCallback(String category, int pageNo) {
            this.category = category;
            this.pageNo = pageNo;
        }

        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            // Assumes that every response sent to this callback is a DiscoveryListNet.
            handleListResult(requestCode, (DiscoveryListNet) data);
        }

        public void handleListResult(int requestCode, DiscoveryListNet data) {
            replaceCardItems(data, category, pageNo);
            // The flag is cleared and the loading state hidden on success and on failure, so the
            // next card or filter change is accepted after either one.
            isChangingData = false;
            hideLoadingProgress();
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            isChangingData = false;
            hideLoadingProgress();
        }
    }

    private class DiscoveryReceiver extends AbsBroadcastReceiver {
        @Override
        public void onReceive(Object msg) {
            dispatchIntent((Intent) msg);
        }

        public void dispatchIntent(Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // A card change needs a non-null bundle. A missing card id arrives as "", which
                // replaceCardItems rejects after the request has finished.
                switch (intent.getAction()) {
                    case RECEIVER_ACTION_CHANGE_CARD_DATA:
                        if (bundle != null) {
                            String cardId = bundle.getString("card_id", "");
                            String extraInfo = bundle.getString(CARD_CHANGE_EXTRA_INFO, "");
                            loadCardData(cardId, extraInfo);
                        }
                        break;
                    case RECEIVER_ACTION_ADD_CALENDER_EVENT:
                        if (bundle != null) {
                            CoinGameNotice data = (CoinGameNotice) bundle.getSerializable
                                    (BUNDLE_KEY_CALENDER_DATA);
                            if (data != null) {
                                // The calendar write goes through the permissions dispatcher's
                                // check and is not called directly, so addCalendarEvent runs from
                                // there.
                                DiscoveryFragmentPermissionsDispatcher.addCalendarEventWithCheck
                                        (DiscoveryFragment.this, data);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Called for a calendar broadcast that passed the permission check. It adds the event first
     * and then its reminder, both for the same notice.
     */
    void addCalendarEvent(CoinGameNotice data) {
        if (data != null) {
            CalendarHelper.addEvent(mContext, data);
            CalendarHelper.addReminder(mContext, data);
        }
    }

    void showPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request);
    }

    void showRationaleDialog(final PermissionRequest request) {
        // The rationale step shows nothing and continues the permission request at once.
        request.proceed();
    }

    void onPermissionDenie() {

    }

    void onPermissionNeverAskAgain() {

    }

    /**
     * Wraps the notice in a local broadcast. The receiver registered in initData picks it up and
     * starts the permission-checked calendar write.
     */
    public static void sendAddCalenderEventBroadcast(CoinGameNotice data) {
        Intent intent = new Intent(RECEIVER_ACTION_ADD_CALENDER_EVENT);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CALENDER_DATA, data);
        intent.putExtras(bundle);
        LocalBroadcastHelper.getInstance().send(intent);
    }
}
