/*
 * Renders a discovery card that pages horizontally through course pages, with a row of clickable
 * page titles above it. initView wires two horizontal lists. The card list snaps one page at a
 * time and is filled by the nested ViewPagerAdapter; the title list highlights the page index
 * stored in the bound data item. When the cards come to rest, that index is written back into the
 * item, the titles are refreshed and a tracking event is sent; tapping a title scrolls the cards
 * instead. setData must run after initView, because it feeds the adapters created there and
 * restores the saved page.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.view.ViewHelper;

import analytics.ElementTrack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCoursePage;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCoursePageItem;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.eltalix.yanxishe.tools.ReflectUtils;
import com.eltalix.yanxishe.widget.CourseFolderButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class DiscoveryAcrossCardCourseListHolder extends DiscoveryBaseViewHolder<DiscoveryAcrossCoursePageItem> {

    /**
     * Title strip above the cards; each entry is one page's title.
     */
    private HorizontalRecyclerview mRvCardTitle;
    /**
     * Card list that shows one page per snap position; its scroll position decides which title is
     * highlighted.
     */
    private HorizontalRecyclerview mRvCard;
    /**
     * Bound data item; it also holds the selected page index, so the selection lives in the data
     * and not in this holder.
     */
    private DiscoveryAcrossCoursePageItem mData;
    private ViewPagerAdapter mViewPagerAdapter;
    private BaseQuickAdapter<DiscoveryAcrossCoursePage, BaseViewHolder> mRvTitleAdapter;
    /**
     * Kept as a field so the scroll listener and setData can query and restore the card list's
     * position.
     */
    private LinearLayoutManager mLinearLayoutManager;

    public DiscoveryAcrossCardCourseListHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Builds and sends a click-tracking event for this card. page_id is added only when the
     * context is an AbsBaseActivity, and empty element names or content numbers are left out
     * rather than sent blank. card_type and view_tab are always fixed values.
     */
    private void sendClickEvent(String elementName,String contentNO){
        EventProperties eventProperties = new EventProperties();
        if (mContext instanceof AbsBaseActivity) {
            eventProperties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
        }
        if (!TextUtils.isEmpty(elementName)) {
            eventProperties.put("element_name", elementName);
        }
        // module is omitted if no item has been bound yet.
        if (mData!=null){
            eventProperties.put("module", mData.getCardId());
        }
        eventProperties.put("card_type", "new_and_hot_card");
        if (!TextUtils.isEmpty(contentNO)) {
            eventProperties.put("content_no", contentNO);
        }
        eventProperties.put("view_tab","会员");
        ElementTrack.trackElementClick(eventProperties);
    }

    @Override
    public void initView() {
        mRvCardTitle = getView(R.id.rv_card_title);
        mRvCard = getView(R.id.rv_card);
        // Horizontal, not reversed, so adapter position 0 is the leftmost page.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        mRvCard.setLayoutManager(mLinearLayoutManager);
        // Transparent 12dp gaps separate neighbouring pages.
        mRvCard.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12.0F))
                .build());

        mRvCardTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        // Visible 1dp light-grey separators with 4dp margins go between titles.
        mRvCardTitle.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#e8e8e8"))
                .size(ScreenUtils.getInstance().dp2px(1.0F))
                .margin(ScreenUtils.getInstance().dp2px(4.0F))
                .build());

        // lower the touch slop so a horizontal swipe starts paging sooner
        try {
            int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            // Sets RecyclerView's private slop field through reflection to 30% of the system
            // value. For example, a slop of 24 px becomes 7, because the int cast truncates 7.2.
            // If the reflection throws, the exception is printed and the default slop stays in
            // place.
            ReflectUtils.reflect(mRvCard).field("mTouchSlop", (int) (0.3*touchSlop));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The snap helper makes each fling or drag settle on a single page, so a fully visible
        // page exists once scrolling stops.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRvCard);

        // Clicks inside any page are routed back here, where the holder's context and bound item
        // are available for navigation and tracking.
        mViewPagerAdapter = new ViewPagerAdapter(mSharedPool, new CardActionListener() {
            @Override
            public void onButtonClick(DiscoveryAcrossCoursePage data) {
                // Both the tapped page and a bound item are needed, because the target page id
                // comes from the item.
                if (data != null && mData != null) {
                    SkipByUri(mContext, data.getButton_page_url(), mData.getPageId());
                    sendClickEvent(data.getButton(),"");
                }
            }

            @Override
            public void onCourseClick(DiscoveryAcrossCoursePage pageData, DiscoveryAcrossCoursePage.AcrossCourse item) {
                if (item != null && mData != null) {
                    SkipByUri(mContext, item.getPage_url(), mData.getPageId());
                    // Course clicks build their own event instead of calling sendClickEvent, so
                    // they can carry the course id and a content_type.
                    EventProperties eventProperties = new EventProperties();
                    if (mContext instanceof AbsBaseActivity) {
                        eventProperties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
                    }
                    eventProperties.put("module", mData.getCardId());
                    eventProperties.put("card_type", "new_and_hot_card");
                    eventProperties.put("content_no", item.getCourse_id());
                    eventProperties.put("content_type", "课程");
                    eventProperties.put("view_tab", "会员");
                    ElementTrack.trackElementClick(eventProperties);
                }
            }
        });
        mRvCard.setAdapter(mViewPagerAdapter);
        mRvCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has fully stopped, so passing through intermediate
                // pages changes neither the highlight nor tracking.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns RecyclerView.NO_POSITION (-1) when no page is fully visible. Storing
                    // -1 means no title matches in convert, so none is highlighted.
                    int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    mData.setFirstCompletelyVisibleItemPosition(firstCompletelyVisibleItemPosition);
                    mRvTitleAdapter.notifyDataSetChanged();
                    if (mRvTitleAdapter != null) {
                        mRvTitleAdapter.notifyDataSetChanged();
                    }
                    // The index check also skips tracking in the -1 case above.
                    if (CollectionUtils.isValidIndex(mData.getDiscoveryAcrossCoursePageList(), firstCompletelyVisibleItemPosition)) {
                        DiscoveryAcrossCoursePage bean = mData.getDiscoveryAcrossCoursePageList().get(firstCompletelyVisibleItemPosition);
                        sendClickEvent(bean.getTitle(),"");
                    }
                }

            }
        });

        // The title adapter starts with no data; setData supplies the pages.
        mRvTitleAdapter = new BaseQuickAdapter<DiscoveryAcrossCoursePage, BaseViewHolder>(R.layout.viewpage_item_discovery_course_title_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, DiscoveryAcrossCoursePage item) {
                TextView tvName = (TextView) helper.getView(R.id.tv_title);
                tvName.setText(item.getTitle());
                // Only the first title has end padding, and every later title has start padding.
                // This puts 16dp on each side of every separator without a leading gap.
                if (helper.getBindingAdapterPosition() == 0) {
                    ViewCompat.setPaddingRelative(tvName, 0, 0, ScreenUtils.getInstance().dp2px(16.0F), 0);
                } else {
                    ViewCompat.setPaddingRelative(tvName, ScreenUtils.getInstance().dp2px(16.0F), 0, 0, 0);
                }
                // The title whose position equals the saved index is shown bold and dark; all
                // others are normal weight and lighter.
                if (DiscoveryAcrossCardCourseListHolder.this.mData.getFirstCompletelyVisibleItemPosition() == helper.getBindingAdapterPosition()) {
                    tvName.setTextColor(0xFF333333);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvName.setTextColor(0xFF666666);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        mRvTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title strip only requests the scroll. Its highlight changes later, when the
                // scroll listener sees the idle state.
                if (mRvCard != null) {
                    mRvCard.smoothScrollToPosition(position);
                }
            }
        });
        mRvCardTitle.setAdapter(mRvTitleAdapter);
    }

    @Override
    public void setData(DiscoveryAcrossCoursePageItem data) {
        // Stored before the adapters are fed, because the title adapter's convert reads the saved
        // index from this field.
        mData = data;
        mViewPagerAdapter.setPageItem(data);
        mViewPagerAdapter.setPages(data.getDiscoveryAcrossCoursePageList());
        // Restores the page that was showing when this item was last on screen, aligned to the
        // left edge.
        mLinearLayoutManager.scrollToPositionWithOffset(mData.getFirstCompletelyVisibleItemPosition(), 0);
        mRvTitleAdapter.setNewData(data.getDiscoveryAcrossCoursePageList());
    }

    /**
     * A single pool is passed to every page's inner course list, so course row views can be reused
     * across pages.
     */
    RecyclerView.RecycledViewPool mSharedPool = new RecyclerView.RecycledViewPool();

    /**
     * Callbacks from inside a page: the page's bottom button, or a course row together with the
     * page that contains it.
     */
    public interface CardActionListener {
        void onButtonClick(DiscoveryAcrossCoursePage data);

        void onCourseClick(DiscoveryAcrossCoursePage pageData, DiscoveryAcrossCoursePage.AcrossCourse course);
    }

    // outer adapter, one course card per page
    public static class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.CardViewHolder> {
        /**
         * The pool comes from the enclosing holder, and each CardViewHolder attaches it to its
         * inner list.
         */
        private RecyclerView.RecycledViewPool mSharedPool;
        private List<DiscoveryAcrossCoursePage> mPages;
        private DiscoveryAcrossCoursePageItem mPageItem;
        private CardActionListener mListener;

        public ViewPagerAdapter(RecyclerView.RecycledViewPool pool, CardActionListener listener) {
            mSharedPool = pool;
            mListener = listener;
        }

        @Override
        @NonNull
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewpage_item_discovery_course_list, parent, false);

            return new CardViewHolder(inflate, mSharedPool);
        }

        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
            // The page is bound before the listener is set. That order is harmless, because the
            // click handlers read mListener only when a click happens.
            holder.bind(mPages.get(position));
            holder.setListener(mListener);
        }

        /**
         * Replaces the list by reference and redraws every page. A null list yields zero pages
         * through getItemCount.
         */
        public void setPages(List<DiscoveryAcrossCoursePage> list) {
            mPages = list;
            notifyDataSetChanged();
        }

        public void setPageItem(DiscoveryAcrossCoursePageItem pageItem) {
            mPageItem = pageItem;
        }

        @Override
        public int getItemCount() {
            return mPages == null ? 0 : mPages.size();
        }

        /**
         * Holds one page: a vertical list of course rows plus a button that opens the page's own
         * target.
         */
        public static class CardViewHolder extends RecyclerView.ViewHolder {

            private Context mContext;
            private TextView mTvMore;
            public RecyclerView mRvCourse;
            private CardActionListener mListener;
            private BaseQuickAdapter<DiscoveryAcrossCoursePage.AcrossCourse, BaseViewHolder> mCourseAdapter;

            public CardViewHolder(@NonNull View itemView, RecyclerView.RecycledViewPool pool) {
                super(itemView);
                mContext = itemView.getContext();
                mRvCourse = itemView.findViewById(R.id.rv_course);
                mTvMore = itemView.findViewById(R.id.tv_more);
                // The shared pool must be attached before the adapter, so this inner list reuses
                // rows from the pool common to all pages.
                mRvCourse.setRecycledViewPool(pool);
                mRvCourse.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(Color.TRANSPARENT)
                        .size(ScreenUtils.getInstance().dp2px(12.0F))
                        .build());
                mRvCourse.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

                // Course rows are created once per holder and refilled in bind through setNewData.
                mCourseAdapter = new BaseQuickAdapter<DiscoveryAcrossCoursePage.AcrossCourse, BaseViewHolder>(R.layout.viewpage_item_discovery_course_item) {

                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, DiscoveryAcrossCoursePage.AcrossCourse item) {
                        RoundedImageView ivAvatar = helper.getView(R.id.iv_tea_avatar);
                        // The cover image is shown with a fixed placeholder while it loads or when
                        // it is absent.
                        ImageLoader2.displayImagePlaceholder(mContext, item.getCover_img(), ivAvatar, R.mipmap.bg_eltalix_default_075);

                        helper.setText(R.id.tv_course_name, item.getName());
                        helper.setText(R.id.tv_teacher_info, item.getTeacherInfoRichText());

                        ImageView ivTag = helper.getView(R.id.iv_new_tag);
                        // The corner tag is sized from its image reference, with 28 and 14 given
                        // as bounds. It is hidden when there is no tag image, so a recycled row
                        // does not keep a previous course's tag.
                        if (!TextUtils.isEmpty(item.getRight_top_img())) {
                            float[] size = ImageSizeUtils.computeHdSize(item.getRight_top_img(), 28, 14);
                            ivTag.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams params = ivTag.getLayoutParams();
                            params.width = (int) size[0];
                            params.height = (int) size[1];
                            ivTag.setLayoutParams(params);
                            ImageLoader2.displayImage(mContext, item.getRight_top_img(), ivTag);
                        } else {
                            ivTag.setVisibility(View.GONE);
                        }

                        // The description row's visibility follows whether bottom text exists, so
                        // empty text does not leave stale content behind.
                        if (!TextUtils.isEmpty(item.getBottom_text())){
                            helper.setGone(R.id.tv_course_dec,true);
                            helper.setText(R.id.tv_course_dec,String.valueOf(item.getBottom_text()));
                        } else {
                            helper.setGone(R.id.tv_course_dec,false);
                        }

                        CourseFolderButton tvAddToStudy = helper.getView(R.id.tv_add_to_study);
                        // Adds 6dp of extra touch area to the add-to-study button.
                        ViewHelper.expandTouchArea(tvAddToStudy, 0, ScreenUtils.getInstance().dp2px(6.0F));

                        tvAddToStudy.bindData(item.couldAddStudying(), item.isStudying(), item.getTeacher_img(), item.getCourse_id(), null, 2);
                    }
                };
                mRvCourse.setAdapter(mCourseAdapter);
            }

            /**
             * Rebinds the click handlers on every bind so they capture the current page. A
             * recycled holder therefore never reports the page it showed earlier.
             */
            public void bind(DiscoveryAcrossCoursePage item) {
                mTvMore.setText(item.getButton());
                mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DiscoveryAcrossCoursePage.AcrossCourse course = (DiscoveryAcrossCoursePage.AcrossCourse) adapter.getItem(position);
                        if (mListener != null) {
                            mListener.onCourseClick(item, course);
                        }
                    }
                });
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onButtonClick(item);
                        }
                    }
                });

                // Setting the course list last refreshes the rows after the handlers are in place.
                mCourseAdapter.setNewData(item.getCourse_list());
            }

            /**
             * Called on every bind with the adapter's single listener.
             */
            public void setListener(CardActionListener listener) {
                mListener = listener;
            }
        }
    }
}
