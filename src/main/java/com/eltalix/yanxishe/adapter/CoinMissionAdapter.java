/*
 * Shows two mission groups as one flat list: the first group's title, its missions, the second
 * group's title, then its missions. The constructor reads the missions of list entries 0 and 1, so
 * the list needs at least two entries with non-null mission lists. Positions map to a group and
 * index by arithmetic on the first group's size. Each mission row carries its mission as a view
 * tag, and one shared click listener reads it back and reports the type of unfinished missions to
 * OnItemClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.coin.bean.CoinMission;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;

import java.util.List;

public class CoinMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the type string of an unfinished mission that was tapped.
     */
    public interface OnItemClicked {
        void onItemClicked(String type);
    }
    private final int TYPE_MISSION = 1;
    private final int TYPE_TITLE = 2;
    private OnItemClicked mOnItemClicked;
    private Context mContext;
    private List<CoinMissionType> list;
    private List<CoinMission> daily;
    private List<CoinMission> spacial;

    /**
     * One instance serves every row, because it finds the mission from the tapped view's tag
     * rather than from a stored position.
     */
    private CallBackListener mListener;

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    public CoinMissionAdapter(List<CoinMissionType> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mListener = new CallBackListener();
        daily = list.get(0).getList();
        spacial = list.get(1).getList();
    }


    @Override
    public int getItemViewType(int position) {
        // Titles sit at 0 and at daily.size() + 1; with 3 daily missions the second title is at
        // position 4.
        return position == 0 || position == (daily.size() + 1) ? TYPE_TITLE : TYPE_MISSION;
    }

    @Override
    public int getItemCount() {
        // Two title rows plus both groups, so 3 daily and 2 special missions give 7 rows.
        return daily.size() + spacial.size() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows getItemViewType, so title positions always get a Title holder.
        if (holder instanceof Title) {
            Title mHolder = (Title) holder;
            // Position 0 is the first group's title; the only other title position is daily.size()
            // + 1, which shows the second group's title.
            if (position == 0) {
                mHolder.text.setText(list.get(0).getTitle());
            } else {
                mHolder.text.setText(list.get(1).getTitle());
            }
        } else if (holder instanceof Mission) {
            Mission mHolder = (Mission) holder;
            // Positions 1 to daily.size() map to daily index position - 1.
            if (position > 0 && position <= daily.size()) {
                int i = position - 1;
                mHolder.textValue.setText(daily.get(i).getValue_display());
                mHolder.textName.setText(daily.get(i).getName());
                // CallBackListener reads this tag, so it is set on every bind to match the row's
                // current mission.
                mHolder.layout.setTag(daily.get(i));
                mHolder.layout.setOnClickListener(mListener);
                // Only finish values 0 and 1 change the state views; any other value leaves
                // whatever a recycled holder last showed.
                if (daily.get(i).getFinish() == 0) {
                    mHolder.textValue.setBackgroundResource(R.mipmap.coin_mission_off);
                    mHolder.image.setVisibility(View.GONE);
                    mHolder.textState.setVisibility(View.VISIBLE);
                    mHolder.textState.setText("未完成");
                    String type = daily.get(i).getType();
                    // getType must be non-null; the extra finish text appears only for these daily
                    // types while they are unfinished.
                    if (type.equals("share_course") || type.equals("share_article") || type.equals("share_live") || type.equals("finish_practice")
                            || type.equals("share_replay") || type.equals("watch_live") || type.equals("finish_micro_work")) {
                        mHolder.textFinish.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.textFinish.setVisibility(View.GONE);
                    }
                } else if (daily.get(i).getFinish() == 1) {
                    mHolder.textValue.setBackgroundResource(R.mipmap.coin_mission_on);
                    mHolder.image.setVisibility(View.VISIBLE);
                    mHolder.textFinish.setVisibility(View.GONE);
                    mHolder.textState.setVisibility(View.VISIBLE);
                    mHolder.textState.setText("已完成");
                }
            } else {
                // Skips both titles and the daily rows: with 3 daily missions, position 5 maps to
                // special index 0.
                int i = position - (daily.size() + 2);
                mHolder.textValue.setText(spacial.get(i).getValue_display());
                mHolder.textName.setText(spacial.get(i).getName());
                mHolder.layout.setTag(spacial.get(i));
                mHolder.layout.setOnClickListener(mListener);
                if (spacial.get(i).getFinish() == 0) {
                    mHolder.textValue.setBackgroundResource(R.mipmap.coin_mission_off);
                    mHolder.image.setVisibility(View.GONE);
                    // Unlike daily missions, unfinished special missions hide the state text
                    // instead of showing the unfinished label.
                    mHolder.textState.setVisibility(View.GONE);
                    String type = spacial.get(i).getType();
                    // For special missions, only these two types show the extra finish text.
                    if (type.equals("join_inviter") || type.equals("complete_user_info")) {
                        mHolder.textFinish.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.textFinish.setVisibility(View.GONE);
                    }
                } else if (spacial.get(i).getFinish() == 1) {
                    mHolder.textValue.setBackgroundResource(R.mipmap.coin_mission_on);
                    mHolder.image.setVisibility(View.VISIBLE);
                    mHolder.textFinish.setVisibility(View.GONE);
                    mHolder.textState.setVisibility(View.VISIBLE);
                    mHolder.textState.setText("已完成");
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two constants, so holder is always set before it is
        // returned.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            holder = new Title(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_listview_coin_mission_title, parent, false));
        } else if (viewType == TYPE_MISSION) {
            holder = new Mission(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_listview_coin_mission, parent, false));
        }
        return holder;
    }

    private class Title extends RecyclerView.ViewHolder {
        private TextView text;

        public Title(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text_item_coin_mission_title);
        }
    }

    private class Mission extends RecyclerView.ViewHolder {
        private TextView textValue;
        private TextView textName;
        private ImageView image;
        private LinearLayout layout;
        private TextView textState;
        private TextView textFinish;


        Mission(View itemView) {
            super(itemView);
            textValue = (TextView) itemView.findViewById(R.id.text_item_coin_mission_value);
            textName = (TextView) itemView.findViewById(R.id.text_item_coin_mission_name);
            image = (ImageView) itemView.findViewById(R.id.image_item_coin_mission);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_coin_mission);

            textState = (TextView) itemView.findViewById(R.id.text_item_coin_mission_state);
            textFinish = (TextView) itemView.findViewById(R.id.text_item_coin_mission_finish);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            CoinMission mCoinMission = (CoinMission) view.getTag();
            // Taps on finished missions are ignored. The tag is cast to CoinMission, which holds
            // for every row bound above.
            if (mOnItemClicked != null && mCoinMission.getFinish() == 0) {
                mOnItemClicked.onItemClicked(mCoinMission.getType());
            }
        }
    }
}
