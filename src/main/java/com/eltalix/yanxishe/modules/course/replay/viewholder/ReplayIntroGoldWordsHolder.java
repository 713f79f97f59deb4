/*
 * Binds the golden-words section of the replay intro: a title, a see-all link, and a pager of
 * quotes with a page indicator. setData acts only when the course has good words. It wires the
 * see-all link to the golden-words page and calls initWord, which inflates one page per quote,
 * sizes the container, sets the adapter and resets the indicator to the first page. The see-all
 * link and a tap on a quote both route to the same page with the course id, and each records an
 * analytics click. A tap on a quote also passes that quote's id.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayWordAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import java.util.ArrayList;
import java.util.List;

public class ReplayIntroGoldWordsHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {

    private TextView tvGoldTitle;
    private TextView tvMore;
    private ViewPager viewPager;
    private HomeIndicator indicator;

    /**
     * Replaced on each bind in initWord; the quote click listener reads this field when tapped, so
     * it sees the most recent list.
     */
    private List<CourseGoodWordBean.CourseGoodWord> goodWordList;
    /**
     * Container whose height setViewPagerHeight sets from the quote count.
     */
    private RelativeLayout rlRoot;

    public ReplayIntroGoldWordsHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvGoldTitle = getView(R.id.tv_gold_title);
        tvMore = getView(R.id.tv_gold_more);
        viewPager = getView(R.id.viewpager_replay_gold);
        rlRoot = getView(R.id.rl_good_word);
        indicator = getView(R.id.indicator_replay_gold);
        // Keeps the indicator in step with the pager. The state-change callback also sets the page
        // from the pager's current item, so the indicator lands on the shown page whenever
        // scrolling starts, stops or settles.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.setCurrentPage(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void setData(ReplayIntroEntity item) {
        if (item == null || item.getCourseDetail() == null) {
            return;
        }

        CourseDetail courseDetail = item.getCourseDetail();
        if (courseDetail.hasGoodWords()) {
            // An empty title leaves the layout's existing text in place.
            if (!TextUtils.isEmpty(courseDetail.getCourse_good_words().getTitle())){
                tvGoldTitle.setText(courseDetail.getCourse_good_words().getTitle());
            }
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The route takes the id from course meta, while the analytics event uses
                    // getCourseId; without course meta the page opens with no extra_course_id.
                    if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                        bundle.putString("extra_course_id", courseDetail.getCourse_meta().getCourse_id());
                    }
                    ARouter.getInstance().build("/course/choose/golden/words").with(bundle).navigation(mContext);

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", "/course/replay");
                    properties.put("element_name", "查看全部");
                    properties.put("content_type", "金句");
                    properties.put("course_id", courseDetail.getCourseId());
                    AnalyticsTracker.track(properties);
                }
            });
            initWord(courseDetail);
        }

    }

    private void initWord(CourseDetail courseDetail) {
        goodWordList = courseDetail.getCourse_good_words().getGood_words_list();
        // A null or empty list leaves the pager, its height and the indicator as an earlier bind
        // left them.
        if (goodWordList != null && goodWordList.size() > 0) {
            List<String> goodWordContentList = new ArrayList<>();
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < goodWordList.size(); i++) {
                CourseGoodWordBean.CourseGoodWord goodWord = goodWordList.get(i);
                // A single quote uses the v2 item layout; with two or more quotes, every page uses
                // the standard layout. The content list and the view list grow together, so index
                // i of each belongs to the same quote.
                if (goodWordList.size() == 1) {
                    goodWordContentList.add(goodWord.getContent());
                    viewList.add(LayoutInflater.from(mContext).inflate(R.layout.item_replay_word_v2, viewPager, false));
                } else {
                    goodWordContentList.add(goodWord.getContent());
                    viewList.add(LayoutInflater.from(mContext).inflate(R.layout.item_replay_word, viewPager, false));
                }
            }
            ReplayWordAdapter adapter = new ReplayWordAdapter(viewList, goodWordContentList);
            adapter.setOnWordClickListener(new ReplayWordAdapter.OnWordClickListener() {
                @Override
                public void onWordClick(int currentPosition) {

                    Bundle bundle = new Bundle();
                    if (goodWordList != null && goodWordList.size() > 0) {
                        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                            if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                                bundle.putString("extra_course_id", courseDetail.getCourse_meta().getCourse_id());
                            }

                            // A position outside the list still opens the page, just without
                            // extra_good_words_id.
                            if (currentPosition >= 0 && currentPosition < goodWordList.size()) {
                                CourseGoodWordBean.CourseGoodWord courseGoodWord = goodWordList.get(currentPosition);
                                if (courseGoodWord != null) {
                                    bundle.putInt("extra_good_words_id", courseGoodWord.getGood_words_id());
                                }
                            }

                            ARouter.getInstance().build("/course/choose/golden/words").with(bundle).navigation(mContext);

                            EventProperties properties = new EventProperties();
                            properties.put("page_id", "/course/replay");
                            // The element name is left empty for quote taps, unlike the see-all
                            // link.
                            properties.put("element_name", "");
                            properties.put("content_type", "金句");
                            properties.put("course_id", courseDetail.getCourseId());
                            AnalyticsTracker.track(properties);
                        }
                    }
                }
            });
            // The container is sized before the adapter is attached; the indicator then gets the
            // page count and starts at page 0.
            setViewPagerHeight();
            viewPager.setAdapter(adapter);
            indicator.setPageState(goodWordContentList.size(), 0);
        }
    }

    private void setViewPagerHeight() {
        // rlRoot's parent must be a ConstraintLayout, or this cast throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlRoot.getLayoutParams();
        if (goodWordList != null) {
            // Two or more quotes get 77dp and a single quote gets 58dp, converted to pixels by
            // DensityHelper; a null list keeps the current height.
            if (goodWordList.size() > 1) {
                layoutParams.height = DensityHelper.getInstance().dp2px(77.0F);
            } else {
                layoutParams.height = DensityHelper.getInstance().dp2px(58.0F);
            }
        }
        rlRoot.setLayoutParams(layoutParams);
    }
}
