/*
 * Shows a course package card in search results on top of the discovery course package holder,
 * restyled as a bordered card with 12dp side margins and padding. After binding, it scrolls the
 * package's horizontal course list so the first course whose name or teacher name contains a
 * search keyword sits at the start. Card item clicks are tracked as search click events.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker2;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePackage;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryCoursePackageHolder;

import java.util.List;

/**
 * Description：课程包搜索
 */
public class SearchCoursePackageHolder extends DiscoveryCoursePackageHolder {

    public SearchCoursePackageHolder(View itemView, BaseQuickAdapter baseQuickAdapter, IBaseMultiCallBack callBack) {
        super(itemView, baseQuickAdapter, callBack);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryCoursePackageItem item) {
        super.setData(item);
        itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_r8_border_f5f5f5_w1);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The 12dp side margins are applied only when the layout params carry margins.
        if(params instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) params).setMargins(DensityHelper.getInstance().dp2px(12.0F),0, DensityHelper.getInstance().dp2px(12.0F),0);
        }
        // Padding is 12dp on the left, top and right, and 16dp on the bottom.
        itemView.setPadding(DensityHelper.getInstance().dp2px(12.0F),DensityHelper.getInstance().dp2px(12.0F),DensityHelper.getInstance().dp2px(12.0F),DensityHelper.getInstance().dp2px(16.0F));

        //滚动到包含搜索关键词的课程
        int highLightPosition = selectKeyWordPosition(item.getDiscoveryCoursePackage(), item.getSearchKeyWords());
        // Position 0 is already the start of the list, and 0 is also the no-match result, so
        // neither case scrolls.
        if(highLightPosition !=0){
            linearLayoutManager.scrollToPositionWithOffset(highLightPosition,0);
        }
    }

    /**
     * Returns the index of the first course whose name or teacher name contains any keyword.
     * Within each course, keywords are checked in order, and the match is case-sensitive. Returns
     * 0 for a null package, an empty course list, no keywords or no match. For example, keywords
     * ["AI"] with courses "Java" and "AI basics" return 1.
     */
    private int selectKeyWordPosition(DiscoveryCoursePackage discoveryCoursePackage, List<String> mKeyWords){
        if (discoveryCoursePackage == null || CollectionUtils.isEmpty(discoveryCoursePackage.getCourse_list())|| CollectionUtils.isEmpty(mKeyWords)){
            return 0;
        }
        int position = 0;
        for (int i = 0; i< discoveryCoursePackage.getCourse_list().size();i++){
            String name = discoveryCoursePackage.getCourse_list().get(i).getName();
            String teacherName = discoveryCoursePackage.getCourse_list().get(i).getTeacher_name();
            for (int j = 0; j< mKeyWords.size(); j++){
                if (name!=null&&name.contains(mKeyWords.get(j))){
                    return i;
                }
                if (teacherName!=null&&teacherName.contains(mKeyWords.get(j))){
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * item点击埋点
     *
     * @param baseProperties
     */
    @Override
    protected void cardItemClickTrack(EventProperties baseProperties) {
        // Sends the card item click as a search click event.
        AnalyticsTracker2.trackSearchClick(baseProperties);
    }
}
