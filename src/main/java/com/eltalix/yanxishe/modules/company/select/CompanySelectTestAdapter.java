/*
 * Renders the choice screen's flat row list with three layouts: question titles, options and
 * answer explanations. onCreateViewHolder creates a dedicated holder class for each type, and
 * convert casts the generic holder back to that class to bind the row.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;

import java.util.List;

/**
 * 选择题Adapter
 */

public class CompanySelectTestAdapter extends BaseMultiItemQuickAdapter<BaseSelectionInfo, BaseViewHolder> {

    public CompanySelectTestAdapter(List<BaseSelectionInfo> data) {
        super(data);
        // Registers a layout for each type constant; onCreateViewHolder passes the same layouts to
        // its custom holders.
        addItemType(BaseSelectionInfo.TYPE_TITLE_TEXT, R.layout.company_item_selection_title);
        addItemType(BaseSelectionInfo.TYPE_SELECTION_ITEM, R.layout.company_item_seletion_option);
        addItemType(BaseSelectionInfo.TYPE_SELECTION_ANSWER, R.layout.company_item_selection_answer_explain);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseSelectionInfo item) {
        // The casts below hold only because onCreateViewHolder built the matching holder for each
        // of these types. A type with no case is left unbound.
        int type = item.getItemType();
        switch (type) {
            case BaseSelectionInfo.TYPE_SELECTION_ANSWER:
                ((SelectionExplainHolder) helper).setData((SelectionItemAnswerExplain) item);
                break;
            case BaseSelectionInfo.TYPE_SELECTION_ITEM:
                ((SelectionOptionHolder) helper).setData((SelectionItem) item);
                break;
            case BaseSelectionInfo.TYPE_TITLE_TEXT:
                ((SelectionTitleHolder) helper).setData((SelectionItemTitle) item);
                break;
            default:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case BaseSelectionInfo.TYPE_SELECTION_ANSWER:
                viewHolder = SelectionExplainHolder.build(parent, this, R.layout.company_item_selection_answer_explain);
                break;
            case BaseSelectionInfo.TYPE_SELECTION_ITEM:
                viewHolder = SelectionOptionHolder.build(parent, this, R.layout.company_item_seletion_option);
                break;
            case BaseSelectionInfo.TYPE_TITLE_TEXT:
                viewHolder = SelectionTitleHolder.build(parent, this, R.layout.company_item_selection_title);
                break;
            default:
                break;
        }
        // Types outside the three constants, including the base class's 0, get the library's
        // default holder.
        if (viewHolder != null) {
            return viewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

}
