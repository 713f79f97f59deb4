/*
 * Shows a list of TicketModel items, where each model's type picks both a layout and a holder
 * class: an empty-state holder, five ticket holders that share one ticket layout, and a
 * teaching-card holder. The constructor registers the type-to-layout map with the
 * BaseMultiItemQuickAdapter base. onCreateViewHolder builds the matching holder and hands it the
 * shared HistoryCallBack, and convert casts the holder back by the same type and passes it the
 * model's data. The two switches must stay in step, because the casts in convert depend on what
 * onCreateViewHolder created.
 */
package com.eltalix.yanxishe.modules.history.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;
import com.eltalix.yanxishe.modules.history.model.TicketModel;
import com.eltalix.yanxishe.modules.history.viewholder.CoursePreTicketHolder;
import com.eltalix.yanxishe.modules.history.viewholder.CourseTicketHolder;
import com.eltalix.yanxishe.modules.history.viewholder.NoneTicketHolder;
import com.eltalix.yanxishe.modules.history.viewholder.SpeedTicketHolder;
import com.eltalix.yanxishe.modules.history.viewholder.TeachCardHolder;
import com.eltalix.yanxishe.modules.history.viewholder.TeacherTicketHolder;
import com.eltalix.yanxishe.modules.history.viewholder.VipTicketHolder;

import java.util.List;

public class TicketAdapter extends BaseMultiItemQuickAdapter<TicketModel, BaseViewHolder> {

    /**
     * Given to every holder created here; the adapter itself never calls it.
     */
    private HistoryCallBack mHistoryCallBack;

    public TicketAdapter(List<TicketModel> data, HistoryCallBack historyCallBack) {
        super(data);
        mHistoryCallBack = historyCallBack;

        // These registrations tell the base class which layout each item type uses; the default
        // branch below inflates through them, while the listed cases inflate the same layouts
        // directly.
        addItemType(TicketModel.TICKET_COURSE, R.layout.item_history_ticket);
        addItemType(TicketModel.TICKET_PRE, R.layout.item_history_ticket);
        addItemType(TicketModel.TICKET_SPEED, R.layout.item_history_ticket);
        addItemType(TicketModel.TICKET_TEACHER, R.layout.item_history_ticket);
        addItemType(TicketModel.TICKET_EMPTY, R.layout.item_history_no_ticket);
        addItemType(TicketModel.TICKET_VIP, R.layout.item_history_ticket);
        addItemType(TicketModel.TICKET_TEACH, R.layout.item_history_teach_card);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder mHolder = null;
        switch (viewType) {
            case TicketModel.TICKET_EMPTY:
                // Each layout is inflated with no parent, so the root's layout_ attributes from
                // the XML are not applied as parent layout params.
                mHolder = new NoneTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_no_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_VIP:
                mHolder = new VipTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_COURSE:
                mHolder = new CourseTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_PRE:
                mHolder = new CoursePreTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_SPEED:
                mHolder = new SpeedTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_TEACHER:
                mHolder = new TeacherTicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ticket, null, false), mHistoryCallBack);
                break;
            case TicketModel.TICKET_TEACH:
                mHolder = new TeachCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_teach_card, null, false), mHistoryCallBack);
                break;
            default:
                // Any other view type goes to the base class's own handling.
                mHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return mHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketModel item) {
        // getItemType is the value that chose the holder in onCreateViewHolder, so each cast
        // matches the holder built for that row; a type outside these cases is left unbound.
        switch (item.getItemType()) {
            case TicketModel.TICKET_EMPTY:
                NoneTicketHolder mNoneTicketHolder = (NoneTicketHolder) helper;
                // The empty-state row reads the model's content text, while every other type binds
                // the model's Taste.
                mNoneTicketHolder.setData(item.getContent());
                break;

            case TicketModel.TICKET_VIP:
                VipTicketHolder mTicketHolder = (VipTicketHolder) helper;
                mTicketHolder.setData(item.getTaste());
                break;

            case TicketModel.TICKET_COURSE:
                CourseTicketHolder mCourseTicketHolder = (CourseTicketHolder) helper;
                mCourseTicketHolder.setData(item.getTaste());
                break;
            case TicketModel.TICKET_PRE:
                CoursePreTicketHolder mCoursePreTicketHolder = (CoursePreTicketHolder) helper;
                mCoursePreTicketHolder.setData(item.getTaste());
                break;

            case TicketModel.TICKET_SPEED:
                SpeedTicketHolder mSpeedTicketHolder = (SpeedTicketHolder) helper;
                mSpeedTicketHolder.setData(item.getTaste());
                break;

            case TicketModel.TICKET_TEACHER:
                TeacherTicketHolder mTeacherTicketHolder = (TeacherTicketHolder) helper;
                mTeacherTicketHolder.setData(item.getTaste());
                break;

            case TicketModel.TICKET_TEACH:
                TeachCardHolder mTeachCardHolder = (TeachCardHolder) helper;
                mTeachCardHolder.setData(item.getTaste());
                break;
        }

    }

}
