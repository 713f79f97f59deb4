/*
 * Shows a company-area course list that is either taken from fragment arguments or fetched page by
 * page from CompanyApi, filtered by course type and an optional second-level tag. bindData reads
 * the arguments, loadFirstPage and loadNextPage send the requests, and their callbacks rebuild or
 * extend dataList, which feeds the adapter. A single CallBackListener sends load-more, tag
 * selection and course clicks back into that state. requestGeneration and the two loading flags
 * order the requests, and a new first page invalidates every callback made before it. After a
 * course is clicked, onResume fetches that course's watch progress and updates its row in place.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.ServiceFactory;
import callback.NetCallback;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.company.adapter.CompanySelfHomeAdapter;
import com.eltalix.yanxishe.modules.company.api.CompanyApi;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeBoughtCourseItem;
import com.eltalix.yanxishe.modules.company.entity.UniversityInnerCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.modules.company.entity.bean.CourseInfoSimple;
import com.eltalix.yanxishe.modules.company.entity.bean.InnerTagInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectAbleTag;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;
import com.eltalix.yanxishe.modules.company.entity.net.CourseInfoSimpleNetData;
import com.eltalix.yanxishe.modules.company.entity.net.UniversityCourseListNetData;
import com.eltalix.yanxishe.modules.company.listener.CourseClickListener;
import com.eltalix.yanxishe.modules.company.model.CompanySelfHomeModel;
import com.eltalix.yanxishe.modules.company.widget.SelectableTagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 企业专区 - 课程列表
 */
public class CompanyCourseListFragment extends AbsBaseFragment {

    private RecyclerView courseRecyclerView;
    private SelectableTagsView tagsView;
    /**
     * Shown together with dividerView only when a non-empty tag list is passed in.
     */
    private View tagContainer;
    private View dividerView;

    private CompanySelfHomeAdapter adapter;

    /**
     * These two flags keep first-page and load-more requests from overlapping. Callbacks of
     * current requests clear them on success and on failure, and a tag change clears both.
     */
    private boolean firstPageLoading = false;//第一页数据是否正在获取中
    private boolean loadingMore = false;
    /**
     * Increased by each first-page request. Callbacks copy the value when they are created and
     * drop their result once it has moved on.
     */
    private int requestGeneration = 0;
    /**
     * Zero-based page of the latest request. Load-more steps it back when a page fails or comes
     * back empty, so the same page is asked for again.
     */
    private int pageIndex = 0;
    /**
     * Stays 0 when no tags are given, and is sent unchanged to getCourseList.
     */
    private int selectedTagId = 0;//标签的id
    private int courseType = 0;//课程类型
    /**
     * Cleared at the start of bindData, and onHiddenChanged reloads only after that point.
     */
    private boolean firstBind = true;
    private CompanyApi courseApi;
    /**
     * Row models in display order. They are handed to the adapter through setNewData, and
     * load-more then extends the list in place.
     */
    private List<CompanySelfHomeModel> dataList = new ArrayList<>();

    /**
     * Position and id of the last clicked course, kept for the progress refresh in onResume. The
     * position is an index into dataList.
     */
    private int selectedPosition;
    private String selectedCourseId;
    private CallBackListener callbackListener;
    /**
     * Tracks onHiddenChanged and starts true, so the first resume can already refresh.
     */
    private boolean visibleToUser = true;
    private String pageId;//页面标识
    private String firstTagName;//一级tab的title

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_university_course_list, null);
    }

    @Override
    protected void initView(View contentView) {
        courseRecyclerView = contentView.findViewById(R.id.rv_university_course);
        tagsView = contentView.findViewById(R.id.st_tab);
        tagContainer = contentView.findViewById(R.id.ll_st_tab);
        dividerView = contentView.findViewById(R.id.line_divider);

        //防止局部刷新时的变画
        RecyclerView.ItemAnimator itemAnimator = courseRecyclerView.getItemAnimator();
        // Only the default animator has this switch; any other animator is left as it is.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void initData() {
        // adapter and callbackListener are created here, and bindData and bindListener rely on
        // both existing.
        courseApi = ServiceFactory.getInstance().create(CompanyApi.class);
        callbackListener = new CallBackListener();
        adapter = new CompanySelfHomeAdapter(callbackListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        courseRecyclerView.setLayoutManager(manager);
        courseRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        // Cleared before the arguments are read. If no arguments came and nothing loads here,
        // showing the fragment again after hiding it still triggers loadFirstPage.
        firstBind = false;
        Bundle args = getArguments();
        // With no arguments, nothing is shown or requested until the fragment is hidden and shown
        // again.
        if (args != null) {
            if (args.containsKey("key_type_course")) {
                courseType = args.getInt("key_type_course", 0);
            }
            if (args.containsKey("page_id")) {
                pageId = args.getString("page_id");
            }
            if (args.containsKey("first_tag_name")) {
                firstTagName = args.getString("first_tag_name");
            }
            if (args.containsKey("key_tag_list")) {
                ArrayList<InnerTagInfo> tagList = (ArrayList<InnerTagInfo>) args.getSerializable("key_tag_list");
                if (!CollectionUtils.isEmpty(tagList)) {
                    tagContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);

                    //填充 tag 相关数据
                    List<SelectAbleTag> tagData = new ArrayList<>();
                    // The first tag starts checked and its id becomes the filter for every request
                    // that follows, so tag ids [5, 8] select 5.
                    for (int j = 0; j < tagList.size(); j++) {
                        SelectAbleTag innerTab = new SelectAbleTag();
                        innerTab.setTag_name(tagList.get(j).getL2_category_title());
                        innerTab.setTag_id(tagList.get(j).getL2_category_id());
                        if (j == 0) {
                            innerTab.setChecked(true);
                            selectedTagId = tagList.get(j).getL2_category_id();
                        }
                        tagData.add(innerTab);
                    }
                    tagsView.setTagData(tagData);
                } else {
                    tagContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                tagContainer.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
            //填充课程类型数据
            if (args.containsKey("key_course_list")) {
                // A preset list becomes type 7 bought-course rows without any request; an empty
                // list falls back to loadFirstPage.
                ArrayList<CollegeCourseData> courseList = (ArrayList<CollegeCourseData>) args.getSerializable("key_course_list");
                if (!CollectionUtils.isEmpty(courseList)) {
                    for (int i = 0; i < courseList.size(); i++) {
                        CompanySelfHomeModel boughtCourseModel = new CompanySelfHomeModel();
                        SelfHomeBoughtCourseItem selfHomeBoughtCourseItem = new SelfHomeBoughtCourseItem();
                        selfHomeBoughtCourseItem.setCourseData(courseList.get(i));
                        //主页属性集合
                        selfHomeBoughtCourseItem.setPage_id(pageId);
                        selfHomeBoughtCourseItem.setFirstTagName(firstTagName);
                        selfHomeBoughtCourseItem.setViewTab(TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
                        boughtCourseModel.setType(7);
                        boughtCourseModel.setBoughtCourseItem(selfHomeBoughtCourseItem);
                        dataList.add(boughtCourseModel);
                    }
                    adapter.setNewData(dataList);
                } else {
                    loadFirstPage();//需要请求数据
                }
            } else if (args.containsKey("key_inner_list")) {
                ArrayList<WelcomeImageData> courseList = (ArrayList<WelcomeImageData>) args.getSerializable("key_inner_list");
                // innerType picks the row type: 1 gives 8, 2 gives 9 and 3 gives 11, the same
                // mapping that appendCourseList applies to level_type. Any other value leaves the
                // type unset here.
                int innerType = args.getInt("key_inner_type");
                if (!CollectionUtils.isEmpty(courseList)) {
                    for (int i = 0; i < courseList.size(); i++) {
                        CompanySelfHomeModel homeModel = new CompanySelfHomeModel();
                        UniversityInnerCourseItem homeCourseItem = new UniversityInnerCourseItem();
                        homeCourseItem.setImageData(courseList.get(i));
                        if (innerType == 1) {
                            homeModel.setType(8);
                        } else if (innerType == 2) {
                            homeModel.setType(9);
                        } else if (innerType == 3) {
                            homeModel.setType(11);
                        }
                        //主页属性集合
                        homeCourseItem.setPage_id(pageId);
                        homeCourseItem.setFirstTagName(firstTagName);
                        homeCourseItem.setViewTab(TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
                        homeModel.setInnerCourseItem(homeCourseItem);
                        dataList.add(homeModel);
                    }
                    adapter.setNewData(dataList);
                } else {
                    loadFirstPage();//需要请求数据
                }
            } else {
                loadFirstPage();//需要请求数据
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visibleToUser = true;
            //防止 tab 切换时，不加载数据
            if (CollectionUtils.isEmpty(dataList) && !firstBind) {
                loadFirstPage();//需要请求数据
            }
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新当前课程的听课进度状态
        if (visibleToUser && !TextUtils.isEmpty(selectedCourseId)) {
            // Runs on every resume while a course id is remembered, so coming back from a course
            // refreshes that one row.
            RequestHelper.request(courseApi.getCourseInfoSimple(selectedCourseId), new CourseInfoCallback().bindLifeCycle(this));
        }
    }

    @Override
    protected void bindListener() {
        // The same listener object handles load-more and tag selection, and the adapter already
        // got it in initData for course clicks.
        adapter.setOnLoadMoreListener(callbackListener, courseRecyclerView);
        tagsView.setTagSelectCallback(callbackListener);
    }

    private class CallBackListener implements BaseQuickAdapter.RequestLoadMoreListener,
            CourseClickListener, SelectableTagsView.ISelectTagCallback {
        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }

        @Override
        public void onTagSelect(int tabPosition, int tagId, String tagName) {
            // Both flags are cleared first so that loadFirstPage runs even while an older request
            // is pending. Its generation increase then makes that older callback, and any pending
            // load-more callback, drop its result.
            selectedTagId = tagId;
            firstPageLoading = false;
            loadingMore = false;
            loadFirstPage();

            //主页埋点
            EventProperties properties = new EventProperties();
            // Falls back to the home page id and the area title when the fragment got none.
            properties.put("page_id", TextUtils.isEmpty(pageId) ? "/home/home" : pageId);
            properties.put("view_tab", TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
            properties.put("element_name", tagName);
            EventTracker.track(properties);
        }

        @Override
        public void onCourseItemClick(String courseId, int position) {
            //更新当前课程的听课进度状态
            selectedCourseId = courseId;
            selectedPosition = position;
        }
    }

    private class CourseInfoCallback extends NetCallback<CourseInfoSimpleNetData> {
        @Override
        public void onSuccess(int code, CourseInfoSimpleNetData obj) {
            updateCourseWatchStep(code, obj);
        }

        /**
         * Changes only a type 7 row still found at selectedPosition. The returned watch_step is
         * stored as the course's left words, and only that row is bound again.
         */
        public void updateCourseWatchStep(int code, CourseInfoSimpleNetData data) {
            CourseInfoSimple infoSimple = data.getCourse_misc();
            if (infoSimple != null) {
                // The list may have shrunk or been reloaded since the click, and an index out of
                // range stops here.
                if (!CollectionUtils.isIndexValid(dataList, selectedPosition)) {
                    return;
                }
                CompanySelfHomeModel courseModel = dataList.get(selectedPosition);
                if (courseModel.getType() == 7) {
                    SelfHomeBoughtCourseItem item = courseModel.getBoughtCourseItem();
                    if (item != null) {
                        CollegeCourseData courseData = item.getCourseData();
                        if (courseData != null) {
                            courseData.setLeft_words(infoSimple.getWatch_step());
                            adapter.notifyItemChanged(selectedPosition);
                        }
                    }
                }
            }
        }

        /**
         * A failed refresh leaves the row unchanged.
         */
        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }

    /**
     * Turns one response into rows appended to dataList without notifying the adapter, so callers
     * decide how to refresh. A null response adds nothing.
     */
    private void appendCourseList(UniversityCourseListNetData data) {
        if (data == null) {
            return;
        }
        //分类型存储数据
        if (data.getLevel_type() == 1 || data.getLevel_type() == 2 || data.getLevel_type() == 3) {
            if (!CollectionUtils.isEmpty(data.getInner_list())) {
                for (int i = 0; i < data.getInner_list().size(); i++) {
                    CompanySelfHomeModel homeModel = new CompanySelfHomeModel();
                    UniversityInnerCourseItem homeCourseItem = new UniversityInnerCourseItem();
                    homeCourseItem.setImageData(data.getInner_list().get(i));
                    if (data.getLevel_type() == 1) {
                        homeModel.setType(8);
                    } else if (data.getLevel_type() == 2) {
                        homeModel.setType(9);
                    } else if (data.getLevel_type() == 3) {
                        homeModel.setType(11);
                    }
                    //主页属性集合
                    homeCourseItem.setPage_id(pageId);
                    homeCourseItem.setFirstTagName(firstTagName);
                    homeCourseItem.setViewTab(TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
                    homeModel.setInnerCourseItem(homeCourseItem);
                    dataList.add(homeModel);
                }
            }
        } else {
            if (!CollectionUtils.isEmpty(data.getCourse_list())) {
                for (int i = 0; i < data.getCourse_list().size(); i++) {
                    CompanySelfHomeModel homeModel = new CompanySelfHomeModel();
                    SelfHomeBoughtCourseItem homeCourseItem = new SelfHomeBoughtCourseItem();
                    homeCourseItem.setCourseData(data.getCourse_list().get(i));
                    //主页属性集合
                    homeCourseItem.setPage_id(pageId);
                    homeCourseItem.setFirstTagName(firstTagName);
                    homeCourseItem.setViewTab(TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
                    homeModel.setType(7);
                    homeModel.setBoughtCourseItem(homeCourseItem);
                    dataList.add(homeModel);
                }
            }
        }
    }

    /**
     * Ignored while a first page is already pending. Otherwise it starts a new generation and asks
     * for page 0 with the current type and tag.
     */
    private void loadFirstPage() {
        if (!firstPageLoading) {
            requestGeneration++;
            pageIndex = 0;
            firstPageLoading = true;
            RequestHelper.request(courseApi.getCourseList(courseType, selectedTagId, pageIndex), new FirstPageCallback().bindLifeCycle(this));
        }
    }

    private class FirstPageCallback extends NetCallback<UniversityCourseListNetData> {
        /**
         * Copied when the callback is built, right after requestGeneration was increased, so it
         * identifies this request.
         */
        private final int generation = requestGeneration;

        @Override
        public void onSuccess(int code, UniversityCourseListNetData obj) {
            onFirstPageData(code, obj);
        }

        public void onFirstPageData(int code, UniversityCourseListNetData data) {
            // A newer first-page request has started, so this result is stale.
            if (generation != requestGeneration) {
                return;
            }
            firstPageLoading = false;
            // Clearing before appending makes the first page replace the list instead of adding to
            // it.
            dataList.clear();
            appendCourseList(data);
            adapter.setNewData(dataList);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (generation != requestGeneration) {
                return;
            }
            firstPageLoading = false;
            // The list is emptied so the error view shows.
            dataList.clear();
            adapter.setNewData(dataList);

            ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(throwable);
            View errorView = ErrorViewFactory.getInstance().getErrorView(getActivity(), errorData);
            adapter.setEmptyView(errorView);
        }
    }

    /**
     * Moves to the next page before requesting, so one pending load-more at a time walks through
     * pages 1, 2 and 3. The generation is not increased, so the callback carries the current
     * first-page generation.
     */
    private void loadNextPage() {
        if (!loadingMore) {
            pageIndex++;
            loadingMore = true;
            RequestHelper.request(courseApi.getCourseList(courseType, selectedTagId, pageIndex), new LoadMoreCallback().bindLifeCycle(this));
        }
    }

    private class LoadMoreCallback extends NetCallback<UniversityCourseListNetData> {
        /**
         * A load-more started before a tag change or reload carries the older value and is
         * ignored.
         */
        private final int generation = requestGeneration;

        @Override
        public void onSuccess(int code, UniversityCourseListNetData obj) {
            onLoadMoreData(code, obj);
        }

        public void onLoadMoreData(int code, UniversityCourseListNetData data) {
            if (generation != requestGeneration) {
                return;
            }
            loadingMore = false;

            // Both lists empty means there are no more pages. The index is stepped back, so asking
            // for page 3 and getting nothing returns it to 2, and loadMoreEnd marks the end of
            // loading.
            if (CollectionUtils.isEmpty(data.getCourse_list())
                    && CollectionUtils.isEmpty(data.getInner_list())) {
                if (pageIndex > 0) {
                    --pageIndex;
                }
                adapter.loadMoreEnd(true);
            } else {
                int oldSize = dataList.size();
                appendCourseList(data);
                // Inserted rows start after the old rows plus the header rows. With 20 old rows,
                // one header and 10 new rows, 10 inserts are reported from position 21.
                adapter.notifyItemRangeInserted(oldSize + adapter.getHeaderLayoutCount(), dataList.size() - oldSize);
                adapter.loadMoreComplete();
            }

        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (generation != requestGeneration) {
                return;
            }
            // The flag is cleared so the adapter's retry can request again, and stepping the page
            // back makes that retry ask for the same page. A failed page 2 leaves pageIndex at 1,
            // so the next loadNextPage asks for 2 again.
            loadingMore = false;
            adapter.loadMoreFail();
            if (pageIndex != 0) {
                pageIndex--;
            }
        }
    }
}
