/*
 * Adapts a list of CardItem cards to a RecyclerView, with one row type per card kind. The
 * constructor maps each type code to a layout. onCreateViewHolder builds a dedicated holder for
 * each known code and gives it the shared MediaContentCallback. convert passes each item to
 * bindItem, which casts the holder back by the item's type and gives it the card. Both switches
 * must agree on every code, since the cast in bindItem assumes the holder class chosen at
 * creation.
 */
package com.eltalix.yanxishe.modules.training.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.adapter.XBaseMultiItemQuickAdapter;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.vm.BaseTrainingViewHodler;
import com.eltalix.yanxishe.modules.training.vm.CardAnswerSelectViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardAnswerViewInputHolder;
import com.eltalix.yanxishe.modules.training.vm.CardHideControllerViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardHtmlTextViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardImgViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardPieChartViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardReviewViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardTitleViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardVideoViewHolder;
import com.eltalix.yanxishe.modules.training.vm.MediaContentCallback;

import java.util.List;

public class TrainingContentAdapter extends XBaseMultiItemQuickAdapter {

    /**
     * Every holder built in onCreateViewHolder gets this callback, so all rows report media
     * actions to the same handler.
     */
    private MediaContentCallback funcHandler;

    public TrainingContentAdapter(List<CardItem > data, MediaContentCallback funcHandler) {
        super(data);
        this.funcHandler = funcHandler;

        // Type codes are paired with layouts here, and onCreateViewHolder uses the same codes and
        // layouts again.
        addItemType(6, R.layout.cell_training_content_title);
        addItemType(4, R.layout.cell_training_selection);
        addItemType(5, R.layout.cell_training_input);
        addItemType(2, R.layout.cell_training_title_img);
        addItemType(1, R.layout.cell_training_title_text);
        addItemType(8, R.layout.cell_training_hide_controller);
        addItemType(3, R.layout.cell_training_title_video);
        addItemType(9, R.layout.cell_trainiing_review);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The list is assumed to hold only CardItem objects; anything else fails this cast.
        bindItem((BaseViewHolder) helper, ((CardItem) item));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        BaseTrainingViewHodler baseTrainingViewHodler = null;
        // Each case builds its holder from the parent's context and stores it in both locals, so
        // viewHolder is non-null exactly when a case matched.
        switch (viewType) {
            case 2:
                // For example, a code 2 row gets a CardImgViewHolder inflated from
                // cell_training_title_img.
                baseTrainingViewHodler = CardImgViewHolder.build(parent.getContext(), R.layout.cell_training_title_img);
                viewHolder = baseTrainingViewHodler;
                break;
            case 3:
                baseTrainingViewHodler = CardVideoViewHolder.build(parent.getContext(), R.layout.cell_training_title_video);
                viewHolder = baseTrainingViewHodler;
                break;
            case 1:
                baseTrainingViewHodler = CardHtmlTextViewHolder.build(parent.getContext(), R.layout.cell_training_title_text);
                viewHolder = baseTrainingViewHodler;
                break;
            case 6:
                baseTrainingViewHodler = CardTitleViewHolder.build(parent.getContext(), R.layout.cell_training_content_title);
                viewHolder = baseTrainingViewHodler;
                break;
            case 8:
                baseTrainingViewHodler = CardHideControllerViewHolder.build(parent.getContext(), R.layout.cell_training_hide_controller);
                viewHolder = baseTrainingViewHodler;
                break;

            case 4:
                baseTrainingViewHodler = CardAnswerSelectViewHolder.build(parent.getContext(), R.layout.cell_training_selection);
                viewHolder = baseTrainingViewHodler;
                break;
            case 5:
                baseTrainingViewHodler = CardAnswerViewInputHolder.build(parent.getContext(), R.layout.cell_training_input);
                viewHolder = baseTrainingViewHodler;
                break;
            case 9:
                baseTrainingViewHodler = CardReviewViewHolder.build(parent.getContext(), R.layout.cell_trainiing_review);
                viewHolder = baseTrainingViewHodler;
                break;

            // Code 7 builds its holder directly from cell_training_content_char.
            case 7:
                baseTrainingViewHodler = CardPieChartViewHolder.build(parent.getContext(), R.layout.cell_training_content_char);
                viewHolder = baseTrainingViewHodler;
                break;
            default:
                break;
        }
        // Only matched holders receive the callback. An unmatched code falls back to the base
        // adapter's holder, which bindItem then leaves unbound through its default case.
        if (viewHolder != null) {
            baseTrainingViewHodler.setTrainingFuncHandler(funcHandler);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }


    /**
     * Dispatches on the card's own type code, so the holder must be the one onCreateViewHolder
     * built for that code. For example, a type 4 card reaches a CardAnswerSelectViewHolder and a
     * type 5 card a CardAnswerViewInputHolder, while a mismatch throws ClassCastException.
     */
    protected  void bindItem(BaseViewHolder helper, CardItem item) {
        switch (item.getItemType()) {
            case 6:
                ((CardTitleViewHolder) helper).setData(item);
                break;
            case 4:
                ((CardAnswerSelectViewHolder) helper).setData(item);
                break;
            case 5:
                ((CardAnswerViewInputHolder) helper).setData(item);
                break;
            case 1:
                ((CardHtmlTextViewHolder) helper).setData(item);
                break;
            case 2:
                ((CardImgViewHolder) helper).setData(item);
                break;
            case 3:
                ((CardVideoViewHolder) helper).setData(item);
                break;
            case 8:
                ((CardHideControllerViewHolder) helper).setData(item);
                break;
            case 9:
                ((CardReviewViewHolder) helper).setData(item);
                break;
            case 7:
                ((CardPieChartViewHolder) helper).setData(item);
                break;
            // Unknown codes bind nothing.
            default:
                break;

        }
    }


}
