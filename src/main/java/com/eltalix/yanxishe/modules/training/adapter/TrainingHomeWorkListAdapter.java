/*
 * Adapts a list of HomeWorkItem wrappers to a RecyclerView that mixes card content rows, homework
 * answer rows, a hide-controller row and an empty-list row. The constructor maps type codes to
 * layouts, and onCreateViewHolder builds the matching holder and gives it the shared
 * MediaContentCallback. convert sends each item through bindItem, which chooses which part of the
 * wrapper each holder receives. The creation and binding switches must cover the same codes,
 * because binding casts the holder by the item's type.
 */
package com.eltalix.yanxishe.modules.training.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.adapter.XBaseMultiItemQuickAdapter;
import com.eltalix.yanxishe.modules.training.entity.local.HomeWorkItem;
import com.eltalix.yanxishe.modules.training.vm.BaseTrainingViewHodler;
import com.eltalix.yanxishe.modules.training.vm.CardEmptyViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardHideControllerHWViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardHtmlTextViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardImgViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardTitleViewHolder;
import com.eltalix.yanxishe.modules.training.vm.CardVideoViewHolder;
import com.eltalix.yanxishe.modules.training.vm.HomeWorkViewHolder;
import com.eltalix.yanxishe.modules.training.vm.MediaContentCallback;

import java.util.List;

public class TrainingHomeWorkListAdapter extends XBaseMultiItemQuickAdapter {

    /**
     * Shared with every holder this adapter builds.
     */
    MediaContentCallback funcHandler;
    public TrainingHomeWorkListAdapter(List<HomeWorkItem> data, MediaContentCallback funcHandler) {
        super(data);

        this.funcHandler = funcHandler;
        addItemType(6, R.layout.cell_training_content_title);
        addItemType(2, R.layout.cell_training_title_img);
        addItemType(1, R.layout.cell_training_title_text);
        addItemType(3, R.layout.cell_training_title_video);
        // Codes 10 and 11 exist only in this adapter, and code 8 here uses
        // item_training_hide_controller rather than the layout used by the card list adapter.
        addItemType(10, R.layout.item_training_homework);
        addItemType(8, R.layout.item_training_hide_controller);
        addItemType(11, R.layout.layout_empty_training_homeworklist);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element must be a HomeWorkItem; other objects fail this cast.
        bindItem((BaseViewHolder) helper, ((HomeWorkItem) item));
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        BaseTrainingViewHodler baseTrainingViewHodler = null;
        // Holders are built from the parent's context. Both locals are set together, so a null
        // viewHolder means no case matched.
        switch (viewType) {
            case 2:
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
            case 10:
                baseTrainingViewHodler = HomeWorkViewHolder.build(parent.getContext(), R.layout.item_training_homework);
                viewHolder = baseTrainingViewHodler;
                break;
            case 8:
                baseTrainingViewHodler = CardHideControllerHWViewHolder.build(parent.getContext(), R.layout.item_training_hide_controller);
                viewHolder = baseTrainingViewHodler;
                break;
            case 11:
                // The empty-list placeholder row also gets a dedicated holder and the callback.
                baseTrainingViewHodler = CardEmptyViewHolder.build(parent.getContext(), R.layout.layout_empty_training_homeworklist);
                viewHolder = baseTrainingViewHodler;
                break;
            default:
                break;
        }
        // Unmatched codes fall back to the base adapter's holder, which gets no callback and is
        // not bound by bindItem.
        if (viewHolder != null) {
            baseTrainingViewHodler.setTrainingFuncHandler(funcHandler);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }


    /**
     * Content codes 1, 2, 3 and 6 receive the wrapped CardItem, code 10 receives the answer
     * detail, and codes 8 and 11 receive the whole wrapper. For example, a type 10 row calls
     * HomeWorkViewHolder.setData(item.getAnswerDetail()).
     */
    protected  void bindItem(BaseViewHolder helper, HomeWorkItem item) {
        switch (item.getItemType()) {
            // Each cast relies on the holder created for the same code in onCreateViewHolder; a
            // mismatch throws ClassCastException.
            case 6:
                ((CardTitleViewHolder) helper).setData(item.getCardItem());
                break;
            case 1:
                ((CardHtmlTextViewHolder) helper).setData(item.getCardItem());
                break;
            case 2:
                ((CardImgViewHolder) helper).setData(item.getCardItem());
                break;
            case 3:
                ((CardVideoViewHolder) helper).setData(item.getCardItem());
                break;
            case 10:
                ((HomeWorkViewHolder) helper).setData(item.getAnswerDetail());
                break;
            case 8:
                ((CardHideControllerHWViewHolder) helper).setData(item);
                break;
            case 11:
                ((CardEmptyViewHolder) helper).setData(item);
                break;
            default:
                break;

        }
    }


}
