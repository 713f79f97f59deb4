/*
 * Lists strings, each in a row with a round avatar filled by one of ten sector colours chosen from
 * the row's position. onCreateViewHolder always makes a LiveResultHolder, which lets convert cast
 * every holder to it before handing the row to setData. The colours repeat every ten rows.
 */
package com.eltalix.yanxishe.modules.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class LiveResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    /**
     * The same list given to the base class; setData reads each row's text from it by position.
     */
    private List<String> items;

    public LiveResultAdapter(Context context, List<String> data) {
        super(data);
        this.context = context;
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LiveResultHolder holder = (LiveResultHolder) helper;
        holder.setData(item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder.
        return new LiveResultHolder(LayoutInflater.from(this.context).inflate(R.layout.chat_item_live_result, parent, false));
    }

    private class LiveResultHolder extends BaseViewHolder implements IBaseViewHolder<String> {

        private CircleImageView avatarView;

        private TextView textView;

        public LiveResultHolder(View itemView) {
            super(itemView);
            // Looks up the views once, when the holder is built, so setData only has to fill them.
            this.initView();
        }

        public void initView() {
            avatarView = itemView.findViewById(R.id.image_item_live_result);

            textView = itemView.findViewById(R.id.text_item_live_result);
        }

        @Override
        public void setData(String item) {

            int pos = this.getAdapterPosition();

            // The text comes from items at the adapter position, not from the item argument. The
            // two agree while items is the list that backs the adapter.
            textView.setText(LiveResultAdapter.this.items.get(pos));

            // Positions 0 to 9 map one by one to sector1 through sector10, so position 3 gets
            // sector4.
            if (getAdapterPosition() == 0) {
                avatarView.setImageResource(R.color.sector1);
            } else if (1 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector2);
            } else if (2 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector3);
            }
            else if (3 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector4);
            }
            else if (4 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector5);
            }
            else if (5 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector6);
            }
            else if (6 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector7);
            }
            else if (7 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector8);
            }
            else if (8 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector9);
            }
            else if (9 == getAdapterPosition()) {
                avatarView.setImageResource(R.color.sector10);
            }
            else {

                // From position 10 on, the last digit picks the same colour as positions 0 to 9:
                // position 23 gives 3 and so sector4. No default is needed because pos % 10 lies
                // between 0 and 9 for any non-negative position.
                switch (pos % 10) {
                    case 0:
                        avatarView.setImageResource(R.color.sector1);
                        break;
                    case 1:
                        avatarView.setImageResource(R.color.sector2);
                        break;
                    case 2:
                        avatarView.setImageResource(R.color.sector3);
                        break;
                    case 3:
                        avatarView.setImageResource(R.color.sector4);
                        break;
                    case 4:
                        avatarView.setImageResource(R.color.sector5);
                        break;
                    case 5:
                        avatarView.setImageResource(R.color.sector6);
                        break;
                    case 6:
                        avatarView.setImageResource(R.color.sector7);
                        break;
                    case 7:
                        avatarView.setImageResource(R.color.sector8);
                        break;
                    case 8:
                        avatarView.setImageResource(R.color.sector9);
                        break;
                    case 9:
                        avatarView.setImageResource(R.color.sector10);
                        break;
                }
            }
        }
    }
}
