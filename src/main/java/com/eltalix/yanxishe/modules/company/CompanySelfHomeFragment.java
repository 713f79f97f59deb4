/*
 * Builds the enterprise study home list and keeps it up to date. One semester-courses request
 * fills the RecyclerView with header rows (study summaries, help banner, tag selector), then
 * bought courses, then a titled block of given courses. The header rows are also kept in
 * headerModels, so picking a tag can re-request courses and rebuild the list as headers plus the
 * new course rows. The loading flag lets only one full refresh or study-data refresh run at a
 * time, and courseRequestSeq lets only the latest tag request change the list. The clicked
 * course's id and position are remembered so that onResume can refresh the study rows and patch
 * that course's progress in place.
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
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.CompanySelfHomeAdapter;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeBoughtCourseItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeCompanyStudyItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenCourseItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenTitleItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelectTagItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelfStudyItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeStudyHelpItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseShow;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeStudyHelp;
import com.eltalix.yanxishe.modules.company.entity.bean.CourseInfoSimple;
import com.eltalix.yanxishe.modules.company.entity.bean.PackageTagInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectAbleTag;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeSemesterInfoNet;
import com.eltalix.yanxishe.modules.company.entity.net.CourseInfoSimpleNetData;
import com.eltalix.yanxishe.modules.company.model.CompanySelfHomeModel;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;
import com.eltalix.yanxishe.modules.company.widget.SelectableTagsView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import analytics.ElementTrack;
import callback.HttpCallback;
import com.eltalix.yanxishe.modules.company.interfaces.OnCourseItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业主页面
 *
 */
public class CompanySelfHomeFragment extends AbsBaseFragment {

	// 页面数据
	private int semesterId;
	/**
	 * Sent with semesterId on every semester-courses request.
	 */
	private String skuMode;
	/**
	 * Copied into the study, tag and course items, and sent as page_id when a tag click is
	 * tracked.
	 */
	private String pageId;
	/**
	 * Copied into each bought and given course item.
	 */
	private String viewTab;
	// adapter
	private CompanySelfHomeAdapter adapter;
	// 刷新组件
	private XSwipeRefreshLayout swipeRefreshLayout;
	// 列表
	private RecyclerView recyclerView;

	/**
	 * One object receives refresh, tag-select and course-click events; it is created before the
	 * adapter because the adapter takes it in its constructor.
	 */
	private CallBackListener listener;

	// 不同模块用的 list
	private List<CompanySelfHomeModel> modelList = new ArrayList<>();
	/**
	 * The non-course rows (types 1, 2, 3 and 10) of the latest full load, kept so that a tag
	 * switch can put them back in front of the new course rows.
	 */
	private List<CompanySelfHomeModel> headerModels = new ArrayList<>();

	// 网络请求
	private CompanyCourseApiService homeService;
	// 状态控制
	private boolean loading = false;
	/**
	 * True while a tag course request is pending; together with courseRequestTagId it stops a
	 * repeat request for the same tag.
	 */
	private boolean loadingCourses = false;
	private int retryCount = 0;
	/**
	 * Set to 0 by refresh and fetchHome, and 0 is what they send; createSelectTagModel then
	 * overwrites it with the first tag's id, and onTagSelect sets the chosen one.
	 */
	private int selectedTagId = 0;
	/**
	 * Sequence and tag of the latest tag course request; only the latest response is applied.
	 */
	private int courseRequestSeq = 0;
	/**
	 * Used by fetchCoursesForTag to tell a repeat tap on the pending tag from a new tag.
	 */
	private int courseRequestTagId = 0;

	// 点击的课程
	private String selectedCourseId;
	/**
	 * Adapter position of the clicked course row, which CourseProgressCallback patches; set to -1
	 * after a tag switch rebuilds the list.
	 */
	private int selectedIndex;

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_company_self_home, null);
	}

	@Override
	protected void initData() {
		// Without arguments, semesterId stays 0 and the three strings stay null, and these are
		// sent in requests unchanged.
		Bundle args = getArguments();
		if (args != null) {
			semesterId = args.getInt("semester_id");
			skuMode = args.getString("sku_mode");
			pageId = args.getString("page_id");
			viewTab = args.getString("view_tab");
		}
		// refresh reads homeService, so this must run before bindData.
		homeService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
		listener = new CallBackListener();
		adapter = new CompanySelfHomeAdapter(listener);
		LinearLayoutManager linearlayout = new LinearLayoutManager(mContext);
		// recyclerView is looked up in initView, so initView must run before this method.
		recyclerView.setLayoutManager(linearlayout);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void initView(View rootView) {
		swipeRefreshLayout = rootView.findViewById(R.id.swp_company_self_home_frg);
		recyclerView = rootView.findViewById(R.id.rv_company_self_home_frg);
		// 关闭 change 动画
		RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
		// Turning off change animations stops notifyItemChanged, which the study and progress
		// updates use, from cross-fading the row.
		if (animator instanceof DefaultItemAnimator) {
			((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
		}
		// Dividers use colour 0, which is fully transparent, so they only add vertical space
		// between rows.
		recyclerView.addItemDecoration(
				new HorizontalDividerItemDecoration
						.Builder(mContext)
						.color(0)
						.sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
							@Override
							public int dividerSize(int position, RecyclerView parent) {
								// The decoration is added in initView, while the adapter is only
								// created in initData, so it may not exist yet.
								if (adapter != null) {
									List<CompanySelfHomeModel> data = adapter.getData();
									if (CollectionUtils.isValidIndex(data, position + 1)) {
										if (adapter.getItem(position + 1).getType() == 5) {
											return ScreenUtils.getInstance().dp2px(28.0F);
										} else if (adapter.getItem(position + 1).getType() == 10) {
											return ScreenUtils.getInstance().dp2px(18.0F);
										}
									}
								}
								return ScreenUtils.getInstance().dp2px(16.0F);
							}
						})
						.build()
		);
	}

	@Override
	protected void bindListener() {
		swipeRefreshLayout.setOnRefreshListener(listener);
	}

	@Override
	protected void bindData() {
		// First load of the whole page.
		refresh();
	}

	/********************************* 网络请求 *******************************************/

	private void refresh() {
		// A pull-to-refresh is ignored while a full refresh or a study-data refresh is still
		// pending.
		if (loading) {
			return;
		}

		loading = true;
		retryCount = 0;

		// Clears the clicked course so onResume no longer refreshes progress.
		selectedTagId = 0;
		selectedCourseId = "";
		selectedIndex = 0;
		// Raising the sequence and clearing loadingCourses makes any pending tag response drop
		// itself, so it cannot replace the list being rebuilt.
		courseRequestSeq++;
		loadingCourses = false;
		// Asks with tag 0; HomeDataCallback rebuilds the whole list from the response.
		HttpResultMerger.subscribeWithCallback(homeService.getSemesterCourses(skuMode, semesterId, selectedTagId), new HomeDataCallback().bindLifeCycle(this));
	}

	private void fetchHome() {
		// Shares the loading flag with refresh, so whichever starts first blocks the other until
		// it returns.
		if (loading) {
			return;
		}

		loading = true;
		retryCount = 0;
		selectedTagId = 0;
		// StudyDataCallback uses only the study data from this response, so only rows 0 and 1
		// change and the course rows stay as they are.
		HttpResultMerger.subscribeWithCallback(homeService.getSemesterCourses(skuMode,semesterId,0), new StudyDataCallback().bindLifeCycle(this));
	}

	private void fetchCoursesForTag() {
		// Only a repeat request for the tag that is already pending is skipped. For example, if
		// tag 7 is pending with seq 3 and the user picks tag 9, seq becomes 4, and when tag 7's
		// response arrives its seq 3 no longer matches, so it is ignored.
		if (loadingCourses && courseRequestTagId == selectedTagId) {
			return;
		}

		loadingCourses = true;
		courseRequestTagId = selectedTagId;
		// Must be raised before the CourseListCallback on the next line is created, because that
		// callback stores the value when it is constructed.
		courseRequestSeq++;
		retryCount = 0;
		HttpResultMerger.subscribeWithCallback(homeService.getSemesterCourses(skuMode,semesterId,selectedTagId), new CourseListCallback().bindLifeCycle(this));
	}

	/********************************* 网络包装 和 回调 *******************************************/

	// 获取首页信息
	private class HomeDataCallback extends HttpCallback<CollegeSemesterInfoNet> {
		@Override
		public void onSuccess(int statusCode, CollegeSemesterInfoNet netData) {
			loading = false;
			swipeRefreshLayout.setRefreshing(false);
			modelList.clear();
			headerModels.clear();
			// The add order puts the company study row at 0 and the self study row at 1, which
			// StudyDataCallback relies on. Without study data, other rows take those positions and
			// its type checks skip them.
			CollegeStudyData studyData = netData.getStudy_data();
			CollegeStudyHelp studyHelp = netData.getSku_banner();
			//设置看班数据模组&&看课数据模组
			if (studyData != null) {
				CompanySelfHomeModel companyStudyModel = createCompanyStudyModel(studyData);
				modelList.add(companyStudyModel);
				headerModels.add(companyStudyModel);

				CompanySelfHomeModel selfStudyModel = createSelfStudyModel(studyData);
				modelList.add(selfStudyModel);
				headerModels.add(selfStudyModel);
			}
			//设置看课帮助数据模组
			if (studyHelp != null) {
				CompanySelfHomeModel studyHelpModel = createStudyHelpModel(studyHelp);
				modelList.add(studyHelpModel);
				headerModels.add(studyHelpModel);
			}
			//设置课程筛选数据模组
			if (!CollectionUtils.isEmpty(netData.getChild_package_list())) {
				// As a side effect, this also sets selectedTagId to the first tag's id.
				CompanySelfHomeModel selectTagModel = createSelectTagModel(netData);
				modelList.add(selectTagModel);
				headerModels.add(selectTagModel);
			}

			//添加课程item
			CollegeCourseShow courseShow = netData.getCourse_list();
			// Course rows go only into modelList and not headerModels: first bought courses (type
			// 4), then, if there are any given courses, a title (type 5) followed by those courses
			// (type 6).
			if (courseShow != null) {
				List<CollegeCourseData> hadGivenList = courseShow.getReal_course_list();
				List<CollegeCourseData> giveCourseList = courseShow.getRecommend_course_list();
				//添加已购买课程
				if (!CollectionUtils.isEmpty(hadGivenList)) {
					for (int i = 0; i < hadGivenList.size(); i++) {
						CompanySelfHomeModel boughtCourseModel = createBoughtCourseModel(hadGivenList.get(i));
						modelList.add(boughtCourseModel);
					}
				}
				//添加赠送课程
				if (!CollectionUtils.isEmpty(giveCourseList)) {
					//添加赠送课程标题
					CompanySelfHomeModel model = createGivenTitleModel();
					modelList.add(model);
					//添加赠送课程
					for (int i = 0; i < giveCourseList.size(); i++) {
						CompanySelfHomeModel giveCourseModel = createGivenCourseModel(giveCourseList.get(i));
						modelList.add(giveCourseModel);
					}
				}
			}
			adapter.setNewData(modelList);
		}

		@Override
		public void onFail(int statusCode, Throwable netError) {
			loading = false;
			swipeRefreshLayout.setRefreshing(false);
			// On failure, the list is emptied and an error view built from the exception is shown
			// as the adapter's empty view.
			adapter.setNewData(null);
			ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(netError);
			View view = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
			adapter.setEmptyView(view);
		}
	}

	// 获取看课产品的数据
	private class StudyDataCallback extends HttpCallback<CollegeSemesterInfoNet> {
		@Override
		public void onSuccess(int statusCode, CollegeSemesterInfoNet netData) {
			loading = false;
			swipeRefreshLayout.setRefreshing(false);
			CollegeStudyData studyData = netData.getStudy_data();
			if (studyData != null) {
				//更改第一条data
				if (CollectionUtils.isValidIndex(modelList, 0)) {
					CompanySelfHomeModel companyStudyModel = modelList.get(0);
					if (companyStudyModel.getType() == 1) {
						SelfHomeCompanyStudyItem companyStudyItem = companyStudyModel.getCompanyStudyItem();
						if (companyStudyItem != null) {
							companyStudyItem.setStudyData(studyData);
							adapter.notifyItemChanged(0);
						}
					}
				}
				//更改第二条data
				if (CollectionUtils.isValidIndex(modelList, 1)) {
					CompanySelfHomeModel selfStudyModel = modelList.get(1);
					if (selfStudyModel.getType() == 2) {
						SelfHomeSelfStudyItem selfStudyItem = selfStudyModel.getSelfStudyItem();
						if (selfStudyItem != null) {
							selfStudyItem.setStudyData(studyData);
							adapter.notifyItemChanged(1);
						}
					}
				}
			}
		}

		@Override
		public void onFail(int statusCode, Throwable netError) {
			loading = false;
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	// 获取课程列表信息
	private class CourseListCallback extends HttpCallback<CollegeSemesterInfoNet> {
		/**
		 * Captures courseRequestSeq when fetchCoursesForTag creates this callback; a later tag
		 * request or refresh makes this value stale.
		 */
		private final int seq = courseRequestSeq;

		@Override
		public void onSuccess(int statusCode, CollegeSemesterInfoNet netData) {
			// A stale response returns before touching loadingCourses, because that flag now
			// belongs to the newer request.
			if (seq != courseRequestSeq) {
				return;
			}
			loadingCourses = false;
			// A response without a course list leaves the current list on screen.
			if (netData.getCourse_list() != null) {
				//清空原有的modelList中的数据
				modelList.clear();
				//生成新的list
				List<CompanySelfHomeModel> courseModelList = new ArrayList<>();
				//添加课程item
				CollegeCourseShow courseShow = netData.getCourse_list();
				List<CollegeCourseData> hadGivenList = courseShow.getReal_course_list();
				List<CollegeCourseData> giveCourseList = courseShow.getRecommend_course_list();
				//添加已购买课程
				if (!CollectionUtils.isEmpty(hadGivenList)) {
					for (int i = 0; i < hadGivenList.size(); i++) {
						CompanySelfHomeModel boughtCourseModel = createBoughtCourseModel(hadGivenList.get(i));
						courseModelList.add(boughtCourseModel);
					}
				}
				//添加赠送课程
				if (!CollectionUtils.isEmpty(giveCourseList)) {
					//添加赠送课程标题
					CompanySelfHomeModel model = createGivenTitleModel();
					courseModelList.add(model);
					//添加赠送课程
					for (int i = 0; i < giveCourseList.size(); i++) {
						CompanySelfHomeModel giveCourseModel = createGivenCourseModel(giveCourseList.get(i));
						courseModelList.add(giveCourseModel);
					}
				}
				// The rebuilt list is the saved header rows followed by the new course rows, so
				// the first course row is at position headerModels.size().
				modelList.addAll(headerModels);
				modelList.addAll(courseModelList);
				// The old clicked position no longer points to the same course in the rebuilt
				// list, so it is set to -1.
				selectedIndex = -1;
				adapter.setNewData(modelList);
			} else {
				if (retryCount > 0) {
					retryCount--;
				}
			}
		}

		@Override
		public void onFail(int statusCode, Throwable netError) {
			if (seq != courseRequestSeq) {
				return;
			}
			loadingCourses = false;
			if (retryCount != 0) {
				retryCount--;
			}
		}
	}

	/********************************* 交互 回调 *******************************************/

	private class CallBackListener implements XSwipeRefreshLayout.OnRefreshListener,
			BaseQuickAdapter.RequestLoadMoreListener, SelectableTagsView.ISelectTagCallback, OnCourseItemClickCallback {
		//事件
		@Override
		public void onRefresh() {
			refresh();
		}

		@Override
		public void onLoadMoreRequested() {
		}

		@Override
		public void onTagSelect(int oldPosition, int newTagId, String tagName) {
			// Set before fetchCoursesForTag, which reads it. A fetch for a different tag replaces
			// any tag fetch already in flight.
			selectedTagId = newTagId;
			fetchCoursesForTag();
			// The click is tracked with the page id and tag name even when fetchCoursesForTag
			// skipped a repeat request.
			EventProperties properties = new EventProperties();
			properties.put("page_id", pageId);
			properties.put("element_name", tagName);
			ElementTrack.trackElementClick(properties);
		}

		// 记录点击的课程，返回页面时刷新其进度
		@Override
		public void onCourseItemClick(String courseId, int position) {
			// The position comes from the adapter; it is read on the next onResume to patch that
			// row.
			selectedCourseId = courseId;
			selectedIndex = position;
		}
	}

	/********************************* 课程进度 *******************************************/

	private class CourseProgressCallback extends HttpCallback<CourseInfoSimpleNetData> {
		@Override
		public void onSuccess(int statusCode, CourseInfoSimpleNetData netData) {
			CourseInfoSimple courseMiscInfo = netData.getCourse_misc();
			// Only the row at selectedIndex is patched, and only if it is a bought (type 4) or
			// given (type 6) course; watch_step is stored as left_words together with the progress
			// value.
			if (courseMiscInfo != null && CollectionUtils.isValidIndex(modelList, selectedIndex)) {
				CompanySelfHomeModel model = modelList.get(selectedIndex);

				if (model.getType() == 4) {
					SelfHomeBoughtCourseItem boughtCourseItem = model.getBoughtCourseItem();
					if (boughtCourseItem != null) {
						CollegeCourseData courseData = boughtCourseItem.getCourseData();
						if (courseData != null) {
							courseData.setLeft_words(courseMiscInfo.getWatch_step());
							courseData.setProgress(courseMiscInfo.getProgress());
							adapter.notifyItemChanged(selectedIndex);
						}
					}
				} else if (model.getType() == 6) {
					SelfHomeGivenCourseItem givenCourseItem = model.getGivenCourseItem();
					if (givenCourseItem != null) {
						CollegeCourseData courseData = givenCourseItem.getCourseData();
						if (courseData != null) {
							courseData.setLeft_words(courseMiscInfo.getWatch_step());
							courseData.setProgress(courseMiscInfo.getProgress());
							adapter.notifyItemChanged(selectedIndex);
						}
					}
				}
			}
		}

		@Override
		public void onFail(int statusCode, Throwable netError) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// selectedCourseId is cleared only by refresh, so once a course has been clicked, every
		// later resume repeats both requests.
		if (!TextUtils.isEmpty(selectedCourseId)) {
			// The study-data refresh and the progress request run independently, and each updates
			// its own rows.
			fetchHome();
			HttpResultMerger.subscribeWithCallback(homeService.getCourseMiscInfo(selectedCourseId), new CourseProgressCallback().bindLifeCycle(this));
		}
	}

	/********************************* 创建 型号 *******************************************/

	//我的看班-角标
	private CompanySelfHomeModel createCompanyStudyModel(CollegeStudyData studyData) {
		CompanySelfHomeModel companyStudyModel = new CompanySelfHomeModel();
		SelfHomeCompanyStudyItem companyStudyItem = new SelfHomeCompanyStudyItem();
		companyStudyItem.setStudyData(studyData);
		companyStudyModel.setType(1);
		companyStudyModel.setCompanyStudyItem(companyStudyItem);
		return companyStudyModel;
	}

	//我的看课-角标
	private CompanySelfHomeModel createSelfStudyModel(CollegeStudyData studyData) {
		CompanySelfHomeModel selfStudyModel = new CompanySelfHomeModel();
		SelfHomeSelfStudyItem selfStudyItem = new SelfHomeSelfStudyItem();
		selfStudyItem.setStudyData(studyData);
		selfStudyItem.setSemester_id(semesterId);
		selfStudyItem.setSku_mode(skuMode);
		selfStudyItem.setPage_id(pageId);
		selfStudyModel.setType(2);
		selfStudyModel.setSelfStudyItem(selfStudyItem);
		return selfStudyModel;
	}

	//我的看课辅助说明模块
	private CompanySelfHomeModel createStudyHelpModel(CollegeStudyHelp studyHelp) {
		CompanySelfHomeModel studyHelpModel = new CompanySelfHomeModel();
		SelfHomeStudyHelpItem helpItem = new SelfHomeStudyHelpItem();
		helpItem.setStudyHelp(studyHelp);
		studyHelpModel.setType(3);
		studyHelpModel.setHelpItem(helpItem);
		return studyHelpModel;
	}

	//学期标签选择
	private CompanySelfHomeModel createSelectTagModel(CollegeSemesterInfoNet netData) {
		List<PackageTagInfo> child_package_list = netData.getChild_package_list();
		List<SelectAbleTag> tags = new ArrayList<>();

		for (int i = 0; i < child_package_list.size(); i++) {
			SelectAbleTag tag = new SelectAbleTag();
			tag.setTag_name(child_package_list.get(i).getPackage_name());
			tag.setTag_id(child_package_list.get(i).getChild_package_id());
			if (i == 0) {
				tag.setChecked(true);
				// Keeps selectedTagId in step with the tag shown as checked.
				selectedTagId = child_package_list.get(i).getChild_package_id();
			}
			tags.add(tag);
		}
		CompanySelfHomeModel selectTagModel = new CompanySelfHomeModel();
		SelfHomeSelectTagItem tagItem = new SelfHomeSelectTagItem();
		tagItem.setTagList(tags);
		tagItem.setPage_id(pageId);
		selectTagModel.setType(10);
		selectTagModel.setSelectTagItem(tagItem);
		return selectTagModel;
	}

	//已购课程
	private CompanySelfHomeModel createBoughtCourseModel(CollegeCourseData boughtCourseData) {
		CompanySelfHomeModel boughtCourseModel = new CompanySelfHomeModel();
		SelfHomeBoughtCourseItem boughtCourseItem = new SelfHomeBoughtCourseItem();
		boughtCourseItem.setCourseData(boughtCourseData);
		boughtCourseItem.setPage_id(pageId);
		boughtCourseItem.setViewTab(viewTab);
		boughtCourseModel.setType(4);
		boughtCourseModel.setBoughtCourseItem(boughtCourseItem);
		return boughtCourseModel;
	}

	//赠送课程-标题
	private CompanySelfHomeModel createGivenTitleModel() {
		CompanySelfHomeModel boughtCourseModel = new CompanySelfHomeModel();
		SelfHomeGivenTitleItem givenTitleItem = new SelfHomeGivenTitleItem();
		givenTitleItem.setGivenTitle("赠送课程");
		boughtCourseModel.setType(5);
		boughtCourseModel.setGivenTitleItem(givenTitleItem);
		return boughtCourseModel;
	}

	//赠送课程
	private CompanySelfHomeModel createGivenCourseModel(CollegeCourseData giveCourseData) {
		CompanySelfHomeModel givenCourseModel = new CompanySelfHomeModel();
		SelfHomeGivenCourseItem givenCourseItem = new SelfHomeGivenCourseItem();
		givenCourseItem.setCourseData(giveCourseData);
		givenCourseItem.setPage_id(pageId);
		givenCourseItem.setViewTab(viewTab);
		givenCourseModel.setType(6);
		givenCourseModel.setGivenCourseItem(givenCourseItem);
		return givenCourseModel;
	}

}
