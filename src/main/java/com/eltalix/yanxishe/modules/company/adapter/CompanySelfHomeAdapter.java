/*
 * Supplies the rows of a multi-type list of CompanySelfHomeModel items. registerItemTypes pairs
 * eleven numeric view types, 1 through 11, with layouts, and createCustomViewHolder inflates the
 * layout registered for the same number and wraps it in one of eleven holder classes. The holders
 * for types 4, 6, 7 and 10 also receive the callback argument, and the others get only the view.
 * Any type outside 1 to 11 leaves the holder null.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeBoughtCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeCompanyStudyHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeGivenCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeGivenTitleHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeSelectTagHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeSelfStudyHolder;
import com.eltalix.yanxishe.modules.company.holder.SelfHomeStudyHelpHolder;
import com.eltalix.yanxishe.modules.company.holder.UniversityCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.UniversityInnerBuyHolder;
import com.eltalix.yanxishe.modules.company.holder.UniversityInnerNotBuyHolder;
import com.eltalix.yanxishe.modules.company.holder.UniversityStudyPlanHolder;
import com.eltalix.yanxishe.modules.company.model.CompanySelfHomeModel;

/**
 * desc: 企业
 */
public class CompanySelfHomeAdapter extends AbsBaseMultiAdapter<CompanySelfHomeModel> {


    /**
     * The callback is handed to the base adapter.
     */
    public CompanySelfHomeAdapter(IBaseMultiCallBack baseCallback) {
        super(baseCallback);
    }

    @Override
    protected void registerItemTypes() {
        // Each number here must match a case below that inflates the same layout. Type 9 is
        // registered before 8, and each id still keeps its own layout.
        addItemType(1, R.layout.company_item_card_company_study);
        addItemType(2, R.layout.company_item_card_self_study);
        addItemType(3, R.layout.company_item_card_study_help);
        addItemType(4, R.layout.company_item_card_bought_course);
        addItemType(5, R.layout.company_item_card_given_title);
        addItemType(6, R.layout.company_item_card_given_course);
        addItemType(7, R.layout.company_item_university_course);
        addItemType(9, R.layout.company_item_university_inner_study);
        addItemType(8, R.layout.company_item_university_inner_adver);
        addItemType(10, R.layout.company_item_card_select_tag);
        addItemType(11, R.layout.company_item_university_study_plan);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType,
            IBaseMultiCallBack callback) {
        // Stays null for an unknown type, and that null is what the method returns.
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Rows are inflated against the parent for layout parameters without attaching,
                // since the RecyclerView attaches them itself.
                holder = new SelfHomeCompanyStudyHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_company_study,
                                parent,
                                false));
                break;
            case 2:
                holder = new SelfHomeSelfStudyHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_self_study,
                                parent,
                                false));
                break;
            case 3:
                holder = new SelfHomeStudyHelpHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_study_help,
                                parent,
                                false));
                break;
            case 4:
                holder = new SelfHomeBoughtCourseHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_bought_course,
                                parent,
                                false), callback);
                break;
            case 5:
                holder = new SelfHomeGivenTitleHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_given_title,
                                parent,
                                false));
                break;
            case 6:
                holder = new SelfHomeGivenCourseHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_given_course,
                                parent,
                                false), callback);
                break;
            case 7:
                holder = new UniversityCourseHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_university_course,
                                parent,
                                false), callback);
                break;
            // Type 8 pairs the inner_adver layout with UniversityInnerNotBuyHolder, and type 9
            // pairs the inner_study layout with UniversityInnerBuyHolder. Swapping the numbers in
            // only one of the two methods would give a holder the wrong layout.
            case 8:
                holder = new UniversityInnerNotBuyHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_university_inner_adver,
                                parent,
                                false));
                break;
            case 9:
                holder = new UniversityInnerBuyHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_university_inner_study,
                                parent,
                                false));
                break;
            case 10:
                holder = new SelfHomeSelectTagHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_card_select_tag,
                                parent, false),callback);
                break;
            case 11:
                holder = new UniversityStudyPlanHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_university_study_plan,
                                parent, false));
                break;
            // Unknown types fall through with holder still null.
            default:
                break;
        }
        return holder;
    }
}
