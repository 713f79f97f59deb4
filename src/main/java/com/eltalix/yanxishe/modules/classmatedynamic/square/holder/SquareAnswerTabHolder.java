/*
 * Binds the answer-section card of the square list: a title, three sort buttons and a horizontal
 * row of selectable tags. initView looks up the views, sends sort taps to onClick and builds the
 * tag adapter over tagList, which setData later refills from each item. A tag tap marks the tag,
 * redraws the row and reports the tag to whichever of IAnswerTab and IOnSquareItemClick the
 * callback implements. A sort tap stores an order type and reports it through IAnswerTab.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.CollectionUtils;
import app.common.ResourceUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IAnswerTab;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.classmatedynamic.square.adapter.SquareAnswerTagAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareAnswerTabItem;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SquareAnswerTag;

import java.util.ArrayList;
import java.util.List;

public class SquareAnswerTabHolder extends AbsBaseMultiViewHolder<SquareAnswerTabItem> implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvDefault;
    private TextView tvTime;
    private TextView tvHot;
    private RecyclerView rvLabel;
    private LinearLayout llAnswerLabel;
    private SquareAnswerTagAdapter baseQuickAdapter;
    /**
     * Owned by this holder and handed to the adapter in initView. setData clears and refills it in
     * place, so the adapter and the tag click handler always index the same list.
     */
    private List<SquareAnswerTag> tagList = new ArrayList<>();
    /**
     * Sort order last chosen in onClick: 0 for default, 1 for time, 2 for hot. It starts at 0 and
     * setData does not reset it.
     */
    private int orderType;

    public SquareAnswerTabHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        tvTitle = getView(R.id.tv_answer);
        tvDefault = getView(R.id.tv_order_default);
        tvTime = getView(R.id.tv_order_time);
        tvHot = getView(R.id.tv_order_hot);
        rvLabel = getView(R.id.rv_answer_select_label);
        llAnswerLabel = getView(R.id.ll_answer_label);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvLabel.setLayoutManager(manager);

        tvDefault.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvHot.setOnClickListener(this);

        baseQuickAdapter = new SquareAnswerTagAdapter(R.layout.square_item_answer_tab_item, tagList);
        rvLabel.setAdapter(baseQuickAdapter);
        // A tap on a tag that is already checked is ignored, so repeating a selection fires no
        // callback. Otherwise notifyDataSetChanged redraws every row, not just the tapped one,
        // after selectTag updates the checked state.
        baseQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!((SquareAnswerTag) adapter.getData().get(position)).isChecked()) {
                baseQuickAdapter.selectTag(position);
                baseQuickAdapter.notifyDataSetChanged();
                if (mIBaseItemCallBack != null) {
                    // The position is checked against tagList before the tag is read, because the
                    // callbacks read the id and name from this list rather than from the adapter.
                    if (CollectionUtils.isValidIndex(tagList, position)) {
                        // The two checks are independent, so a callback that implements both
                        // interfaces receives both the tag id and the tag name with its id.
                        if (mIBaseItemCallBack instanceof IAnswerTab) {
                            ((IAnswerTab) mIBaseItemCallBack).onLabelSelect(tagList.get(position).getTag_id());
                        }
                        if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                            ((IOnSquareItemClick) mIBaseItemCallBack).onGoodAnswerTagClick(tagList.get(position).getName(), tagList.get(position).getTag_id());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setData(SquareAnswerTabItem item) {
        if (item == null) {
            return;
        }
        tvTitle.setText(item.getCard_name());
        // The default-sort flag is consumed: after default is styled as selected and time as
        // unselected, the flag is cleared on the item. Rebinding the same item later therefore
        // keeps whatever sort styling the user has chosen since.
        if (item.getDefaultSort()) {
            item.setDefaultSort(false);
            tvDefault.setBackgroundResource(R.drawable.shape_cr_ffffff_r15);
            tvDefault.setTextColor(ResourceUtils.getColor(R.color.grey01));
            tvTime.setBackgroundResource(R.drawable.transparent);
            tvTime.setTextColor(ResourceUtils.getColor(R.color.grey03));
        }
        List<SquareAnswerTag> tag_list = item.getTag_list();
        // With no tags the label row is hidden, but tagList keeps its previous contents until a
        // later item brings tags.
        if (CollectionUtils.isEmpty(tag_list)) {
            llAnswerLabel.setVisibility(View.GONE);
        } else {
            llAnswerLabel.setVisibility(View.VISIBLE);
            tagList.clear();
            tagList.addAll(tag_list);
            baseQuickAdapter.setNewData(tagList);
        }
    }

    @Override
    public void onClick(View v) {
        // Only default and time restyle the buttons; tapping hot just records 2. Any other id
        // leaves orderType unchanged.
        switch (v.getId()) {
            case R.id.tv_order_default:
                orderType = 0;
                tvDefault.setBackgroundResource(R.drawable.shape_cr_ffffff_r15);
                tvDefault.setTextColor(ResourceUtils.getColor(R.color.grey01));
                tvTime.setBackgroundResource(R.drawable.transparent);
                tvTime.setTextColor(ResourceUtils.getColor(R.color.grey03));

                break;
            case R.id.tv_order_hot:
                orderType = 2;
                break;
            case R.id.tv_order_time:
                orderType = 1;
                tvDefault.setBackgroundResource(R.drawable.transparent);
                tvDefault.setTextColor(ResourceUtils.getColor(R.color.grey03));
                tvTime.setBackgroundResource(R.drawable.shape_cr_ffffff_r15);
                tvTime.setTextColor(ResourceUtils.getColor(R.color.grey01));
                break;
        }
        // The order type is reported on every tap, including a repeat tap on the sort that is
        // already chosen.
        if (mIBaseItemCallBack instanceof IAnswerTab) {
            ((IAnswerTab) mIBaseItemCallBack).onOrderTabSelect(orderType);
        }
    }
}
