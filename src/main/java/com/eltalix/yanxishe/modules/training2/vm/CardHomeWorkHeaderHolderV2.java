/*
 * Binds a team header: a label shows the member count, and a horizontal list shows each member's
 * avatar and name, with a leader badge on the first member. Unlike the card holders, it implements
 * ListItemHolder and exposes its root through getView. The member adapter is created on the first
 * setData and reused afterwards, receiving each new list through setNewData.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItemHolder;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.entity.local.TrainingGropNameEntity;

import java.util.List;

public class CardHomeWorkHeaderHolderV2 implements ListItemHolder<CardItem> {
    @BindView(R.id.recycle_header_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    View rootView;
    Context context;
    CardItem item;
    private MemberHeadAdapter memberAdapter;

    public CardHomeWorkHeaderHolderV2(View itemView) {
        // With a null view no binding happens, and getView returns null.
        if (itemView != null) {
            rootView = itemView;
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            initView();
        }
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void setData(CardItem item) {

        if (item == null) {
            return;
        }

        this.item = item;
        List<TrainingGropNameEntity> group_member_list = item.getGroup_member_list();
        // A null or empty member list hides the list and shows a count of 0 in the label; three
        // members, for example, give 团队成员(3).
        if (ListUtils.isEmpty(group_member_list)) {
            recyclerView.setVisibility(View.GONE);
            tvTeam.setText("团队成员(0)");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvTeam.setText("团队成员(" + group_member_list.size() + ")");
        }
        // A new horizontal layout manager is set on every bind, replacing the previous one.
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        // Reusing the adapter keeps the same instance on the RecyclerView, while setNewData swaps
        // its data list.
        if (memberAdapter == null) {
            memberAdapter = new MemberHeadAdapter(R.layout.item_training_group_head, group_member_list);
        } else {
            memberAdapter.setNewData(group_member_list);
        }
        recyclerView.setAdapter(memberAdapter);
    }


    private class MemberHeadAdapter extends BaseQuickAdapter<TrainingGropNameEntity, BaseViewHolder> {
        public MemberHeadAdapter(int layoutResId, @Nullable List<TrainingGropNameEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TrainingGropNameEntity entity) {
            bindMember(helper, entity);
        }

        protected void bindMember(BaseViewHolder helper, TrainingGropNameEntity entity) {
            // The leader badge shows only where indexOf returns 0: the first member, or any entry
            // equal to it by equals.
            helper.setVisible(R.id.img_leader, getData().indexOf(entity) == 0);
            helper.setText(R.id.tv_group_member_name, entity.getName());
            RoundWebImageView headImageView = helper.getView(R.id.webimg_heaer);
            headImageView.setImageUrl(entity.getHead_img());

        }

    }

}
