/*
 * Binds exchange records into a list with two row types. Type 1 rows are item views that receive
 * the whole record. Type 2 rows show an empty-state layout and nothing is bound to them. The
 * multi-item adapter base class reads each record's item type to pick the layout.
 */
package com.eltalix.yanxishe.modules.disseminate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.modules.disseminate.widget.RavioliRecordItemView;

import java.util.List;

public class RavioliExchangeAdapter extends BaseMultiItemQuickAdapter<RavioliRecord.Record, BaseViewHolder> {
    private List<RavioliRecord.Record> records;

    public RavioliExchangeAdapter(List<RavioliRecord.Record> data) {
        super(data);
        this.records = data;
        // 1-兑换记录 2-空记录
        this.addItemType(1, R.layout.activity_ravioli_record_item);
        this.addItemType(2, R.layout.empty_ravioli_record_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RavioliRecord.Record record) {
        bindRecord(helper, record);
    }

    /**
     * Only type 1 rows are filled, and only when the inflated root is a RavioliRecordItemView.
     * Null records and type 2 rows are left as inflated.
     */
    protected void bindRecord(BaseViewHolder helper, RavioliRecord.Record record) {
        if (record != null) {
            switch (helper.getItemViewType()) {
                case 1:
                    if (helper != null && helper.itemView != null && helper.itemView instanceof RavioliRecordItemView) {
                        ((RavioliRecordItemView) helper.itemView).setRecord(record);
                    }
                    break;
            }
        }
    }

}
