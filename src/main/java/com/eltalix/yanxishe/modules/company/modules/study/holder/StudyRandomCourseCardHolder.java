/*
 * Shows a horizontally paged strip of course-package cards, each with its own vertical course list
 * and a button that swaps in a new batch of courses. initView builds the outer list, the snap
 * helper and the ViewPagerAdapter, and must run before setData, which sizes the strip, hands the
 * packages to the adapter and restores the saved page. Each CardViewHolder sends course clicks and
 * swap clicks through CardActionListener back to this holder, which navigates, records the event
 * or requests replacement courses. Whenever scrolling stops, the first fully visible page is
 * written into the StudyRandomCourseCardItem, so the position survives rebinding.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.modules.company.entity.CompanyCourseListBean;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyCourseCardAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.RefreshCourse;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyRandomCourseCardItem;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.company.api.CompanyApiService;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import analytics.ElementTrack;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * ============================================================
 *
 * @Description：随机课程卡片
 * ============================================================
 */
public class StudyRandomCourseCardHolder extends StudyBaseCardHold<StudyRandomCourseCardItem> {

	private HorizontalRecyclerview mRvCard;

	/**
	 * Item bound by setData; it also stores the saved page position from the scroll listener, so
	 * the position lives with the data rather than with this reused holder.
	 */
	private StudyRandomCourseCardItem mData;

	/**
	 * One pool is given to every card's inner course list, so course item views freed in one card
	 * can be reused by another.
	 */
	RecyclerView.RecycledViewPool mSharedPool;

	private ViewPagerAdapter mViewPagerAdapter;

	/**
	 * Kept to read the first completely visible page and to scroll back to a saved one.
	 */
	private LinearLayoutManager mLinearLayoutManager;

	public StudyRandomCourseCardHolder(@Nullable View itemView, @Nullable IBaseMultiCallBack callBack) {
		super(itemView, callBack);
	}

	//换一批
	private void changeCourse(CompanyCourseCardAdapter cardAdapter, CompanyCoursePackageBean companyCoursePackageBean) {
		// Asks the server for a replacement batch for one package. It sends the package's child id
		// with the ids of every course the card shows now, and on success replaces the card's list
		// with the returned courses. It returns without a request when the package or adapter is
		// missing or the package's course list is empty.
		if (companyCoursePackageBean == null || cardAdapter == null || CollectionUtils.isEmpty(companyCoursePackageBean.getReal_course_list())) {
			return;
		}
		ArrayList<CompanyCourseInfo> data = (ArrayList<CompanyCourseInfo>) cardAdapter.getData();
		ArrayList<String> course_ids = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			CompanyCourseInfo companyCourseInfo = data.get(i);
			course_ids.add(companyCourseInfo.getCourse_id());
		}
		CompanyApiService companyApiService = HttpRestManager.getInstance().createService(CompanyApiService.class);
		RefreshCourse refreshCourse = new RefreshCourse();
		refreshCourse.setChild_package_id(companyCoursePackageBean.getChild_package_id());
		refreshCourse.setCourse_ids(course_ids);
		// The adapter passed in belongs to the clicked card, so only that card's courses change; a
		// failed request leaves them as they are.
		HttpResultMerger.subscribeWithFlagAndCallback(companyApiService.refreshCoursePackage(refreshCourse), new HttpCallback<CompanyCourseListBean>() {
			            @Override
			            public void onSuccess(int code, CompanyCourseListBean bean) {
				                // An empty or missing result keeps the courses already shown
				                // instead of clearing the card.
				                if (bean == null || CollectionUtils.isEmpty(bean.getCourse_list())) {
					                    return;
					                }
				                if (cardAdapter != null) {
					                    cardAdapter.setNewData(bean.getCourse_list());
				                }
				            }

			            @Override
			            public void onFail(int code, Throwable e) {

				            }
			        }, true);
	}

	/**
	 * 判断卡片的高度
	 */
	private void measureHorizontalRecyclerviewHeight() {
		// Sets the strip height so the card with the most courses fits: 113dp for the header, 90dp
		// per course and 14dp for each gap between courses, the same as the 14dp divider inside
		// each card. With at most 3 courses: 113 + 3×90 + 2×14 = 411dp. Packages without a course
		// list are skipped.
		if (mData == null) {
			return;
		}
		int totalItemMax = 0;
		List<CompanyCoursePackageBean> coursePackages = mData.getCoursePackageList();
		for (CompanyCoursePackageBean coursePackageBean : coursePackages) {
			if (coursePackageBean == null || coursePackageBean.getReal_course_list() == null) {
				continue;
			}
			int currentSize = coursePackageBean.getReal_course_list().size();
			if (currentSize > totalItemMax) {
				totalItemMax = currentSize;
			}
		}
		ViewGroup.LayoutParams layoutParams = mRvCard.getLayoutParams();
		//标题的高度加上每个item的高度加分割线的高度
		layoutParams.height = ScreenUtils.getInstance().dp2px(113.0F)
		        + ScreenUtils.getInstance().dp2px(90.0F) * totalItemMax
		        + ScreenUtils.getInstance().dp2px(14.0F) * (totalItemMax - 1);
		mRvCard.setLayoutParams(layoutParams);
	}

	@Override
	public void initView() {
		// Created once per holder and passed to the adapter, which shares it with every card it
		// creates.
		mSharedPool = new RecyclerView.RecycledViewPool();

		mRvCard = (HorizontalRecyclerview) getView(R.id.rv_card);
		//管理器
		mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
		mRvCard.setLayoutManager(mLinearLayoutManager);
		// Transparent 12dp gaps between neighbouring cards.
		mRvCard.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
						.color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dp2px(12.0F)).build());

		mRvCard.setNestedScrollingEnabled(false);
		// Snaps to one card per fling, so the strip behaves like a pager.
		PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
		pagerSnapHelper.attachToRecyclerView(mRvCard);
		mViewPagerAdapter = new ViewPagerAdapter(mSharedPool, new CardActionListener() {
			@Override
			public void onCourseClick(CompanyCoursePackageBean bean, CompanyCourseInfo courseInfo) {
				// Opens the course's page url with the current page id, then records a click
				// carrying the page id, package name, content type and course id.
				if (courseInfo == null || mData == null) {
					return;
				}
				AbsBaseMultiViewHolder.SkipByUri(mContext, courseInfo.getPage_url(), mData.getPageId());
				EventProperties properties = new EventProperties();
				properties.put("page_id", mData.getPageId());
				properties.put("module", bean.getPackage_name());
				properties.put("content_type", "课程");
				properties.put("content_no", courseInfo.getCourse_id());
				ElementTrack.trackElementClick(properties);

			}

			@Override
			public void onChangeCourse(CompanyCourseCardAdapter cardAdapter, CompanyCoursePackageBean bean) {
				// The swap request and its tracking run only once an item has been bound, because
				// the tracked page id comes from that item.
				if(mData != null) {
					changeCourse(cardAdapter, bean);
					EventProperties properties = new EventProperties();
					properties.put("page_id", mData.getPageId());
					properties.put("module", bean.getPackage_name());
					properties.put("element_name", "换一换");
					ElementTrack.trackElementClick(properties);
				}
			}
		});
		mRvCard.setAdapter(mViewPagerAdapter);

		mRvCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				switch (newState) {
					// Saves the first completely visible page only when scrolling comes to rest,
					// not on every frame.
					case RecyclerView.SCROLL_STATE_IDLE:
						mData.setFirstCompletelyVisibleItemPosition(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition());
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void setData(StudyRandomCourseCardItem data) {
		// Expects a non-null item, since its getters are called without a check.
		mData = data;
		// The height depends on the new item's packages, so it is recomputed on every bind.
		measureHorizontalRecyclerviewHeight();
		mViewPagerAdapter.setCardItem(mData);
		mViewPagerAdapter.setCoursePackages(mData.getCoursePackageList());
		// Restores the saved page only if it still exists. For example, a saved position of 3 with
		// only 2 packages resets the saved value to 0 instead of scrolling.
		if (mViewPagerAdapter.getItemCount() > mData.getFirstCompletelyVisibleItemPosition()) {
			mLinearLayoutManager.scrollToPosition(mData.getFirstCompletelyVisibleItemPosition());
		} else {
			mData.setFirstCompletelyVisibleItemPosition(0);
		}
	}


	/**
	 * Lets cards report clicks to the enclosing holder without a reference to it. The swap
	 * callback passes the card's own adapter, so the caller can replace that card's courses.
	 */
	public interface CardActionListener {

		void onCourseClick(CompanyCoursePackageBean packageBean, CompanyCourseInfo dataBean);

		void onChangeCourse(CompanyCourseCardAdapter courseAdapter, CompanyCoursePackageBean packageBean);

	}

	/**
	 * Outer adapter with one card per package in the list given to setCoursePackages; every card
	 * it builds uses the shared pool.
	 */
	public static class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.CardViewHolder> {
		private CardActionListener actionListener;
		private RecyclerView.RecycledViewPool sharedPool;

		private List<CompanyCoursePackageBean> coursePackages;

		private StudyRandomCourseCardItem cardItem;

		public ViewPagerAdapter(RecyclerView.RecycledViewPool pool, CardActionListener actionListener) {
			this.sharedPool = pool;
			this.actionListener = actionListener;
		}

		@Override
		public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
			// Both the package and the listener are read only when a click happens, so a click
			// always sees this bind's package and listener.
			holder.bindPackage(coursePackages.get(position));
			holder.setActionListener(actionListener);
		}

		@NonNull
		@Override
		public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.company_study_random_course_viewpage_item, parent, false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			int minWidth = ScreenUtils.getInstance().dp2px(400.0F);
			// Width is chosen when a card view is created, from the package count at that moment.
			// With several packages a card takes 78% of the screen width, capped at 400dp, so the
			// next card peeks in; a single package fills the width. On a 1080px screen at 3px per
			// dp: 0.78 × 1080 = 842px, below the 1200px cap, so 842px is used.
			if (getItemCount() > 1) {
				layoutParams.width = (int) (ScreenUtils.getInstance().getScreenWidth(parent.getContext()) * 0.78f);
				if(layoutParams.width > minWidth) {
					layoutParams.width = minWidth;
				}

			} else {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			view.setLayoutParams(layoutParams);
			//这个view是整个card的view
			return new CardViewHolder(view, sharedPool);

		}


		public void setCoursePackages(List<CompanyCoursePackageBean> coursePackages) {
			this.coursePackages = coursePackages;
			// The given list reference is kept as is, and every card is rebound.
			notifyDataSetChanged();
		}

		public void setCardItem(StudyRandomCourseCardItem cardItem) {
			this.cardItem = cardItem;
		}

		@Override
		public int getItemCount() {
			// No packages set yet counts as an empty strip.
			if (coursePackages == null) {
				return 0;
			}
			return coursePackages.size();
		}

		/**
		 * 显示一个card
		 */
		public static class CardViewHolder extends RecyclerView.ViewHolder {

			private Context context;

			private TextView titleView;

			public RecyclerView courseRecycler;

			private CompanyCourseCardAdapter courseAdapter;

			private CompanyCoursePackageBean packageBean;

			private CardActionListener actionListener;

			private TextView moreView;

			/**
			 * Sets up the card's inner vertical course list once per view: the shared pool, 14dp
			 * transparent gaps between courses and a CompanyCourseCardAdapter. bindPackage later
			 * only swaps data and listeners.
			 */
			public CardViewHolder(@NonNull View itemView, RecyclerView.RecycledViewPool pool) {
				super(itemView);
				this.context = itemView.getContext();
				titleView = itemView.findViewById(R.id.tv_name);
				//初始化course的recycle view
				courseRecycler = itemView.findViewById(R.id.rv_course);
				courseRecycler.setNestedScrollingEnabled(false);
				moreView = itemView.findViewById(R.id.tv_more);
				courseRecycler.setRecycledViewPool(pool);
				courseRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
								.color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dp2px(14.0F)).build());

				courseRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
				courseAdapter = new CompanyCourseCardAdapter(R.layout.company_course_normal_item, false);
				courseRecycler.setAdapter(courseAdapter);
			}

			/**
			 * Each bind replaces both click listeners. They read the packageBean and
			 * actionListener fields at click time, so a reused card reports the package it shows
			 * now. Course clicks pass the tapped course from the adapter; the more button passes
			 * this card's adapter for the swap.
			 */
			public void bindPackage(CompanyCoursePackageBean bean) {
				this.packageBean = bean;
				titleView.setText(bean.getPackage_name());
				//点击课程

				courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						CompanyCourseInfo dataBean = (CompanyCourseInfo) adapter.getItem(position);
						if (actionListener != null) {
							actionListener.onCourseClick(packageBean, dataBean);
						}
					}
				});
				moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(actionListener != null) {
							actionListener.onChangeCourse(courseAdapter, packageBean);
						}
					}
				});
				// Loads the package's own course list, discarding courses from any earlier bind or
				// swap.
				courseAdapter.setNewData(bean.getReal_course_list());
			}

			public void setActionListener(CardActionListener actionListener) {
				this.actionListener = actionListener;
			}
		}
	}
}
