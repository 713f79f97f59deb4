/*
 * Builds the rows of a practice answer list, where each row kind is an int view type paired with
 * one layout. registerItemTypes declares the pairs, and createCustomViewHolder turns each type
 * into its holder by inflating that same layout and passing on the item callback given to the
 * constructor. The cardStyle flag is fixed at construction. It goes only to the two holders that
 * extend PracticeAnswerBaseHolder, where it picks card or flat row styling.
 */
package com.eltalix.yanxishe.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.AnswerDynamicHolder;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeAnswerHolderV2;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeAnswerVideoHolder;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeEmptyHolder;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeMyAnswerHolderV2;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeMyAnswerVideoHolder;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeTitleHolder;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeTitleNewHolder;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;

public class PracticeAnswerAdapter extends AbsBaseMultiAdapter<PracticeAnswerModel> {

    /**
     * Chooses card or flat styling for the answer holders; the constructor overwrites the default
     * of true.
     */
    private boolean cardStyle = true;

    public PracticeAnswerAdapter(IBaseMultiCallBack baseItemCallBack, boolean cardStyle) {
        super(baseItemCallBack);
        this.cardStyle = cardStyle;
    }

    @Override
    protected void registerItemTypes() {
        // Every type number here has a matching case in createCustomViewHolder, so adding a type
        // needs a case there too, since unlisted numbers get a null holder.
        addItemType(1, R.layout.practice_item_title);
        addItemType(11, R.layout.practice_item_title_new);
        addItemType(22, R.layout.practice_item_answer_v2);
        addItemType(5, R.layout.practice_item_answer_video);
        addItemType(4, R.layout.practice_item_my_answer_v2);
        addItemType(44, R.layout.practice_item_my_answer_video);
        addItemType(3, R.layout.practice_item_empty);

        addItemType(6,R.layout.dynamic_answer_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType, IBaseMultiCallBack iBaseItemCallBack) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new PracticeTitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_title, null, false), iBaseItemCallBack);
                break;
            case 11:
                viewHolder = new PracticeTitleNewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_title_new, viewGroup, false), iBaseItemCallBack);
                break;
            case 22:
                // Inflating against viewGroup without attaching gives the row layout params, which
                // the PracticeAnswerBaseHolder constructor reads to set its side margins. Only
                // cases 22 and 5 receive cardStyle; types 4 and 44 do not follow the adapter's
                // flag.
                viewHolder = new PracticeAnswerHolderV2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_answer_v2, viewGroup, false), iBaseItemCallBack, cardStyle);
                break;
            case 4:
                viewHolder = new PracticeMyAnswerHolderV2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_my_answer_v2, viewGroup, false), iBaseItemCallBack);
                break;
            case 5:
                viewHolder = new PracticeAnswerVideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_answer_video, viewGroup, false), iBaseItemCallBack, cardStyle);
                break;
            case 44:
                viewHolder = new PracticeMyAnswerVideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_my_answer_video, viewGroup, false), iBaseItemCallBack);
                break;
            case 3:
                // The empty row gets no callback, matching PracticeEmptyHolder's single-argument
                // constructor.
                viewHolder = new PracticeEmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_empty, null, false));
                break;
            case 6:
                // Type 6 reuses the answer layout and holder from the classmate dynamic module.
                viewHolder = new AnswerDynamicHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamic_answer_item,viewGroup,false),iBaseItemCallBack);
                break;
        }
        return viewHolder;
    }

}
