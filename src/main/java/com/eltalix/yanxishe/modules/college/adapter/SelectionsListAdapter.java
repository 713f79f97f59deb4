/*
 * Renders a selection screen from a list of BaseSelectionMetaInfo items: text titles, image
 * titles, selectable items and a submit button. onCreateViewHolder builds a dedicated holder for
 * each of the four type numbers through that holder's static build method. convert later casts
 * both the holder and the item to the matching subclasses before calling setData. For each type
 * number, the item subclass, the holder class and the layout must all agree, otherwise convert
 * throws ClassCastException.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.BaseSelectionMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleImg;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleText;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionSubmitButton;
import com.eltalix.yanxishe.modules.college.vm.SelectionItemVM;
import com.eltalix.yanxishe.modules.college.vm.SelectionSubmitButtonVM;
import com.eltalix.yanxishe.modules.college.vm.SelectionTitleImgVM;
import com.eltalix.yanxishe.modules.college.vm.SelectionTitleTextVM;

import java.util.List;

public class SelectionsListAdapter extends BaseMultiItemQuickAdapter<BaseSelectionMetaInfo, BaseViewHolder> {

    public SelectionsListAdapter(List<BaseSelectionMetaInfo> data) {
        super(data);
        // 1: text title, 2: image title, 3: submit button, 4: selection item
        addItemType(1, R.layout.cell_training_v3_selecttitle_text_vesicle);
        addItemType(2, R.layout.cell_training_v3_selecttitle_img_vesicle);
        addItemType(3, R.layout.cell_training_v3_selection_button);
        addItemType(4, R.layout.cell_training_v3_selection_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseSelectionMetaInfo item) {
        // Example: an item whose getItemType returns 3 was given a SelectionSubmitButtonVM when
        // its holder was created. Here the holder is cast to that class and the item to
        // SelectionSubmitButton. Types outside 1 to 4 are left unbound.
        switch (item.getItemType()) {
            case 1: {
                ((SelectionTitleTextVM) helper).setData((SelectionItemTitleText) item);
                break;
            }

            case 2: {
                ((SelectionTitleImgVM) helper).setData((SelectionItemTitleImg) item);
                break;
            }

            case 3: {
                ((SelectionSubmitButtonVM) helper).setData((SelectionSubmitButton) item);
                break;
            }

            case 4: {
                ((SelectionItemVM) helper).setData((SelectionItem) item);
            }

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type without a case below, which sends creation to the base adapter's
        // default path.
        BaseViewHolder holder = null;

        switch (viewType) {
            case 1: {

                // Each build call receives the context, the adapter itself and the layout.
                holder = SelectionTitleTextVM.build(parent.getContext(), this, R.layout.cell_training_v3_selecttitle_text_vesicle);
                break;
            }

            case 2: {
                holder = SelectionTitleImgVM.build(parent.getContext(), this, R.layout.cell_training_v3_selecttitle_img_vesicle);
                break;
            }

            case 3: {
                holder = SelectionSubmitButtonVM.build(parent.getContext(), this, R.layout.cell_training_v3_selection_button);
                break;
            }

            case 4: {
                holder = SelectionItemVM.build(parent.getContext(), this, R.layout.cell_training_v3_selection_item);
            }
        }
        if (holder != null) {
            return holder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

}
