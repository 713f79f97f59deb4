/*
 * Builds the rows of a discovery feed as a multi-type list adapter over DiscoveryModel items,
 * where an integer view type picks both a layout resource and a view holder class.
 * registerItemTypes pairs each type number with a layout, and createCustomViewHolder inflates the
 * matching layout into the parent without attaching it and wraps it in the holder for that type.
 * Most holders receive this adapter, and some also receive the callback passed into
 * createCustomViewHolder. The attach and detach overrides run the base handling and then forward
 * window events to FM item holders only. The class keeps no state of its own beyond what the base
 * class holds.
 */
package com.eltalix.yanxishe.modules.discovery.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryAcrossCardCourseListHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryAcrossCourseListHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryAdvHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBottomHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBoutiqueGuideHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryCategoryHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryChangeHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRallaLorGridHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRallaLorHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryCourseHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryCoursePackageHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryDividerTopHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryExploreCampHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryFilterHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryFmItemHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryGoodWorkHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryKnowledgeHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryLargeLiveHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryMidCourseHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryMiddleTitleHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryModuleListHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryOfflineSkuHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryOperateHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryPicEntryHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryPrepareHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryReceiveCourseHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRecommendCourseHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRecommendHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryScrollableSmallLiveHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySecondIconTitleHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySecondTitleHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySingleTeacherHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySmallCourseHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySmallCoursePackageHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySmallLiveHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySubjectHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTeacherHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryThematicCourseListHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTheoryHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTitleHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTopHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryUnFoldHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.FieldDiscussHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.FieldTopicHolder;

/**
 * Declares no fields. The only data it carries across rows is what the base class keeps, such as
 * the callback handed to the one-argument constructor.
 */
public class DiscoveryAdapter extends AbsBaseMultiAdapter<DiscoveryModel> {
    /**
     * Each addItemType call ties one type number to one layout. Two pairs of numbers share a
     * layout: 118 and 111 both use discovery_item_adv, and 114 and 117 both use
     * discovery_item_course. These pairs match the fall-through cases in createCustomViewHolder.
     */
    @Override
    protected void registerItemTypes() {
        // Type 121 is the only type here whose layout name starts with course_ rather than
        // discovery_. DiscoveryCategoryHolder builds it.
        addItemType(121, R.layout.course_discovery_item_fixed_entrance);
        addItemType(134, R.layout.discovery_item_picentry_list);
        // The 301, 302 and 304 types sit outside the 1xx range that the content rows use. Their
        // holders are DiscoveryTopHolder, DiscoveryBottomHolder and DiscoveryDividerTopHolder.
        addItemType(301, R.layout.discovery_item_top);
        addItemType(302, R.layout.discovery_item_bottom);
        addItemType(101, R.layout.discovery_item_title);
        addItemType(104, R.layout.discovery_item_change);
        addItemType(105, R.layout.discovery_item_operate);
        // 118 and 111 get the same layout and the same DiscoveryAdvHolder class. The holder
        // constructor receives no viewType, so the two numbers produce identical row shells.
        addItemType(118, R.layout.discovery_item_adv);
        addItemType(111, R.layout.discovery_item_adv);
        addItemType(113, R.layout.discovery_item_mid_course);
        addItemType(112, R.layout.discovery_item_knowledge);
        // 114 and 117 also collapse to a single layout and a single holder class,
        // DiscoveryCourseHolder.
        addItemType(114, R.layout.discovery_item_course);
        addItemType(117, R.layout.discovery_item_course);
        addItemType(304, R.layout.discovery_item_divider_top);
        addItemType(124, R.layout.discovery_item_field_discuss);
        addItemType(125, R.layout.discovery_item_field_topic);
        addItemType(126, R.layout.discovery_item_small_live);
        // 153 is separate from 126. It has its own layout and its own
        // DiscoveryScrollableSmallLiveHolder, even though both are small live rows.
        addItemType(153, R.layout.discovery_item_scrollable_small_live);
        addItemType(127, R.layout.discovery_item_large_live);
        addItemType(130, R.layout.discovery_item_second_title);
        addItemType(132, R.layout.discovery_item_second_icon_title);
        addItemType(131, R.layout.discovery_item_course_package);
        addItemType(140, R.layout.discovery_item_small_course_package);
        addItemType(141, R.layout.discovery_item_fm);
        addItemType(136, R.layout.discovery_item_boutique_guide);
        addItemType(137, R.layout.discovery_item_small_course);
        addItemType(138, R.layout.discovery_item_teachers);
        addItemType(144, R.layout.discovery_item_single_teacher);
        addItemType(143, R.layout.discovery_item_unfold);
        addItemType(142, R.layout.discovery_item_subject);
        addItemType(139, R.layout.discovery_item_filter);
        addItemType(146, R.layout.discovery_item_viewpage_course_list_card);
        addItemType(147, R.layout.discovery_item_across_course_list_card);
        addItemType(145, R.layout.discovery_item_theory_card);
        addItemType(148, R.layout.discovery_item_course_thematic);
        addItemType(149, R.layout.discovery_item_module_list);
        addItemType(150, R.layout.discovery_item_middle_title);
        addItemType(151, R.layout.discovery_item_offlinesku);
        addItemType(152, R.layout.discovery_item_prepare);
        // 155 and 156 use the course_appraise layouts and are built by DiscoveryRallaLorHolder and
        // DiscoveryRallaLorGridHolder. HomeDiscoveryAdapter strips the side margins from both of
        // these types.
        addItemType(155, R.layout.discovery_item_course_appraise);
        addItemType(156, R.layout.discovery_item_course_appraise_grid);
        addItemType(157, R.layout.discovery_item_explorecamp);
        addItemType(158, R.layout.discovery_item_good_work);
        addItemType(159, R.layout.discovery_item_recommend_course);
        addItemType(160, R.layout.discovery_item_receive_course);
    }

    /**
     * Every case inflates with attachToRoot set to false, so the parent's layout params are
     * applied without adding the view to the parent now. For every type that registerItemTypes
     * lists, the layout id used here is the same one registered there. Seven types (125, 131, 140,
     * 136, 137, 143 and 139) also pass on the callBack parameter.
     */
    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // The switch works on literal type numbers. Adding a row kind therefore takes a new
        // addItemType call and a new case, both using the same number and layout.
        switch (viewType){
            case 121:
                return new DiscoveryCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_discovery_item_fixed_entrance, parent, false),this);
            case 101:
                return new DiscoveryTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_title, parent, false),this);
            case 104:
                return new DiscoveryChangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_change,parent,false),this);
            case 112:
                return new DiscoveryKnowledgeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_knowledge, parent, false),this);
            case 113:
                return new DiscoveryMidCourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_mid_course, parent, false),this);
            case 105:
                return new DiscoveryOperateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_operate,parent,false),this);
            // Falls through, so 118 and 111 both build a DiscoveryAdvHolder.
            case 118:
            case 111:
                return new DiscoveryAdvHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_adv,parent,false),this);
            // Falls through for 114 and 117. DiscoveryCourseHolder is built from the view alone,
            // without this adapter, and the same holds for the 301, 302 and 159 holders.
            case 114:
            case 117:
                return new DiscoveryCourseHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_course,parent,false));
            case 301:
                return new DiscoveryTopHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_top,parent,false));
            case 302:
                return new DiscoveryBottomHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_bottom,parent,false));
            case 304:
                return new DiscoveryDividerTopHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.discovery_item_divider_top,parent,false),this);
            case 124:
                return new FieldDiscussHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_field_discuss, parent, false), this);
            // FieldTopicHolder is the first case that receives both this adapter and the callBack
            // parameter.
            case 125:
                return new FieldTopicHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_field_topic,parent,false),this,callBack);
            case 126:
                return new DiscoverySmallLiveHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_small_live, parent, false), this);
            case 153:
                return new DiscoveryScrollableSmallLiveHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_scrollable_small_live, parent, false), this);
            case 127:
                return new DiscoveryLargeLiveHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.discovery_item_large_live,parent,false),this);
            case 130:
                return new DiscoverySecondTitleHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_second_title, parent, false), this);
            case 132:
                return new DiscoverySecondIconTitleHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_second_icon_title, parent, false), this);
            case 131:
                // The course package row receives the callback, as do its small variant (140), the
                // boutique guide (136), the small course (137), the unfold (143) and the filter
                // (139) rows.
                return new DiscoveryCoursePackageHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_course_package, parent, false), this, callBack);
            case 140:
                return new DiscoverySmallCoursePackageHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_small_course_package, parent, false), this, callBack);
            case 141:
                // DiscoveryFmItemHolder is the holder type that the attach and detach overrides
                // below look for. In this adapter, only type 141 creates it.
                return new DiscoveryFmItemHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_fm, parent, false), this);
            case 136:
                return new DiscoveryBoutiqueGuideHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_boutique_guide, parent, false), this, callBack);
            case 137:
                return new DiscoverySmallCourseHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_small_course, parent, false), this, callBack);
            case 138:
                return new DiscoveryTeacherHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_teachers, parent, false), this);
            case 144:
                return new DiscoverySingleTeacherHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_single_teacher, parent, false), this);
            case 143:
                return new DiscoveryUnFoldHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_unfold, parent, false), this, callBack);
            case 142:
                return new DiscoverySubjectHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_subject, parent, false), this);
            case 139:
                return new DiscoveryFilterHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_filter, parent, false), this, callBack);
            case 146:
                return new DiscoveryAcrossCardCourseListHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_viewpage_course_list_card, parent, false), this);
            case 147:
                return new DiscoveryAcrossCourseListHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_across_course_list_card, parent, false), this);
            case 145:
                return new DiscoveryTheoryHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_theory_card, parent, false), this);
            case 148:
                return new DiscoveryThematicCourseListHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_course_thematic, parent, false), this);
            case 149:
                return new DiscoveryModuleListHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_module_list, parent, false), this);
            case 150:
                return new DiscoveryMiddleTitleHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_middle_title, parent, false), this);
            case 151:
                return new DiscoveryOfflineSkuHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_offlinesku, parent, false), this);
            case 152:
                return new DiscoveryPrepareHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_prepare, parent, false), this);
            case 134:
                return new DiscoveryPicEntryHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_picentry_list, parent, false), this);
            // Type 135 inflates discovery_item_recommend into a DiscoveryRecommendHolder. No
            // addItemType call for 135 appears in registerItemTypes.
            case 135:
                return new DiscoveryRecommendHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_recommend, parent, false), this);
            case 155:
                return new DiscoveryRallaLorHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_course_appraise, parent, false), this);
            case 156:
                return new DiscoveryRallaLorGridHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_course_appraise_grid, parent, false), this);
            case 157:
                return new DiscoveryExploreCampHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_explorecamp, parent, false), this);
            case 158:
                return new DiscoveryGoodWorkHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_good_work, parent, false), this);
            case 159:
                // Unlike its neighbours, DiscoveryRecommendCourseHolder is built from the view
                // alone, with no adapter reference.
                return new DiscoveryRecommendCourseHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_recommend_course, parent, false));
            case 160:
                return new DiscoveryReceiveCourseHolder(LayoutInflater.from
                        (parent.getContext()).inflate(R.layout.discovery_item_receive_course, parent, false), this);
        }
        // Reached for any viewType without a case, for example 273 or 999, and returns null
        // instead of throwing. HomeDiscoveryAdapter's override checks its holder for null before
        // changing margins.
        return null;
    }

    /**
     * Runs the base detach handling first and then lets an FM row react to leaving the window.
     * Every other holder type gets only the base handling.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The instanceof test is also false for a null holder, so the cast and the call run only
        // for DiscoveryFmItemHolder rows.
        if (holder instanceof DiscoveryFmItemHolder) {
            ((DiscoveryFmItemHolder)holder).detachedFromWindow();
        }
    }

    /**
     * Implicitly calls the base no-argument constructor, so no callback reaches the base class
     * through this path. HomeDiscoveryAdapter declares no constructor of its own and so always
     * goes through this one.
     */
    public DiscoveryAdapter() {
    }

    /**
     * Hands the callback to the base class. createCustomViewHolder still receives its own callBack
     * argument for each holder it builds.
     */
    public DiscoveryAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    /**
     * Mirrors the detach override: base handling first, then attachedToWindow on FM rows. Each FM
     * holder thus gets its attach and detach calls in step with the list's window events.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Same type check as the detach path, so any holder that receives detachedFromWindow has
        // also been offered attachedToWindow.
        if (holder instanceof DiscoveryFmItemHolder) {
            ((DiscoveryFmItemHolder)holder).attachedToWindow();
        }
    }
}
