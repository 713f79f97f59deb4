/*
 * Shows a list of charge records in two kinds of rows: items whose isListenCourseBillType is true
 * become type 2 and use HDListenCourseBillViewHolder, and all others become type 1 and use
 * CourseTicketHolder. getItemViewType picks the type for each position, and onCreateViewHolder
 * builds the matching holder subclass. convert then casts the helper back to that subclass and
 * hands it item.getChargeTicket(). The numbers 1 and 2 must agree across addItemType,
 * getItemViewType, onCreateViewHolder and convert, or the casts fail.
 */
package com.eltalix.yanxishe.modules.pay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.simplelist.adapter.XBaseMultiItemQuickAdapter;
import com.eltalix.yanxishe.modules.me.viewholder.HDListenCourseBillViewHolder;
import com.eltalix.yanxishe.modules.pay.model.ChargeTicketModel;
import com.eltalix.yanxishe.modules.pay.viewholder.CourseTicketHolder;
import com.eltalix.yanxishe.person.R;

import java.util.List;

/**
 * ChargeTicketAdapter
 */
public class ChargeTicketAdapter extends XBaseMultiItemQuickAdapter<ChargeTicketModel, BaseViewHolder> {


    /**
     * Only ticket rows receive this listener, and its interface declares no methods.
     */
    private TicketActionListener listener;

    public ChargeTicketAdapter(List<ChargeTicketModel> data, TicketActionListener listener) {
        super(data);
        this.listener = listener;
        // Registers each type number with its layout in the base adapter, using the same numbers
        // that getItemViewType returns.
        addItemType(1, R.layout.person_item_charge_ticket_layout);
        addItemType(2, R.layout.person_item_listen_course_bill_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeTicketModel item) {
        // Each cast relies on onCreateViewHolder having built that subclass for the same type; a
        // type other than 1 or 2 binds nothing.
        switch (item.getItemType()) {
            case 1:
                CourseTicketHolder holder = (CourseTicketHolder) helper;
                holder.setData(item.getChargeTicket());
                break;
            case 2:
                HDListenCourseBillViewHolder holderDPBill = (HDListenCourseBillViewHolder) helper;
                holderDPBill.setData(item.getChargeTicket());
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base type, which onCreateViewHolder hands on to the base
        // creation path through its default branch.
        if (getItem(position) == null) {
            return super.getItemViewType(position);
        } else {
            if (getItem(position).isListenCourseBillType()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CourseTicketHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_charge_ticket_layout, null, false), listener);

            case 2:
                return new HDListenCourseBillViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_listen_course_bill_layout, null, false));


            default:
                break;
        }
        // Reached only for types other than 1 and 2, so the base adapter builds a plain holder.
        return super.onCreateViewHolder(parent, viewType);
    }

    public interface TicketActionListener {

    }
}
