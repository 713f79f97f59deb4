/*
 * Renders training content as a list of six rich element kinds: course title, core title, image,
 * HTML text, recommendation title and recommended course. onCreateViewHolder turns a type number
 * into a dedicated holder through that holder's static build method. convert then casts the holder
 * and the item to the matching pair and calls setData. The layout registered in the constructor,
 * the layout passed to build, the holder class and the BaseRichMetaInfo subclass must all line up
 * for each type number, because a mismatch makes a cast in convert throw.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.BaseRichMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseRecData;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseRecTItle;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseTItle;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementHtmlText;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementImgView;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementTitle;
import com.eltalix.yanxishe.modules.college.vm.CardCourseRecItemViewHolder;
import com.eltalix.yanxishe.modules.college.vm.CardCourseRecTitleViewHolder;
import com.eltalix.yanxishe.modules.college.vm.CardCourseTitleViewHolder;
import com.eltalix.yanxishe.modules.college.vm.CardHtmlTextViewHolderV3;
import com.eltalix.yanxishe.modules.college.vm.CardImgViewHolderV3;
import com.eltalix.yanxishe.modules.college.vm.CardTitleViewHolderV3;

import java.util.List;

public class TrainingContentAdapterV3 extends BaseMultiItemQuickAdapter<BaseRichMetaInfo, BaseViewHolder> {
    public TrainingContentAdapterV3(List<BaseRichMetaInfo> data) {
        super(data);

        // 1: course title, 2: core title, 3: image, 4: html text, 5: recommend title, 6: recommend course
        addItemType(1, R.layout.cell_training_v3_course_title);
        addItemType(2, R.layout.cell_training_v3_content_title_core);
        // Type 3 uses the title image layout and type 4 the title text layout, while the items
        // bound to them are an image element and an HTML text element.
        addItemType(3, R.layout.cell_training_v3_title_img);
        addItemType(4, R.layout.cell_training_v3_title_text);
        addItemType(5, R.layout.cell_training_v3_recommend_title);
        addItemType(6, R.layout.cell_training_v3_recommend_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRichMetaInfo item) {

        // Example: an HTML text element reports type 4, so its holder was built by
        // CardHtmlTextViewHolderV3.build from the title text layout. Here it is bound with the
        // item cast to RichElementHtmlText. Any type outside 1 to 6 falls through without binding.
        switch (item.getItemType()) {
            case 4: {
                ((CardHtmlTextViewHolderV3) helper).setData((RichElementHtmlText) item);
                break;
            }
            case 3: {
                ((CardImgViewHolderV3) helper).setData((RichElementImgView) item);
                break;
            }
            case 2: {
                ((CardTitleViewHolderV3) helper).setData((RichElementTitle) item);
                break;
            }
            case 1: {
                ((CardCourseTitleViewHolder) helper).setData((RichElementCourseTItle) item);
                break;
            }

            case 5: {
                ((CardCourseRecTitleViewHolder) helper).setData((RichElementCourseRecTItle) item);
                break;
            }
            case 6: {
                ((CardCourseRecItemViewHolder) helper).setData((RichElementCourseRecData) item);
                break;
            }


        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null when the view type has no case below, and in that case the base adapter
        // creates the holder instead.
        BaseViewHolder holder = null;

        switch (viewType) {
            case 4: {
                // Unlike the selection adapter, these build methods take the layout before the
                // adapter, and every case passes this adapter as the last argument.
                holder = CardHtmlTextViewHolderV3.build(parent.getContext(), R.layout.cell_training_v3_title_text, this);
                break;
            }
            case 3: {
                holder = CardImgViewHolderV3.build(parent.getContext(), R.layout.cell_training_v3_title_img, this);
                break;
            }
            case 2: {
                holder = CardTitleViewHolderV3.build(parent.getContext(), R.layout.cell_training_v3_content_title_core, this);
                break;
            }
            case 1: {
                holder = CardCourseTitleViewHolder.build(parent.getContext(), R.layout.cell_training_v3_course_title, this);
                break;
            }

            // Types 5 and 6 build the recommendation heading holder and the recommended course
            // holder.
            case 5: {
                holder = CardCourseRecTitleViewHolder.build(parent.getContext(), R.layout.cell_training_v3_recommend_title, this);
                break;
            }
            case 6: {
                holder = CardCourseRecItemViewHolder.build(parent.getContext(), R.layout.cell_training_v3_recommend_course, this);
                break;
            }

        }
        if (holder != null) {
            return holder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
