/*
 * Binds a list of vote option strings into RecyclerView rows, each row showing the option text
 * next to a colour swatch chosen by row position. The library calls convert for each row, which
 * passes through bindItem to the holder's showResult. showResult reads the text from the items
 * field by adapter position rather than from the item it is given. Colours cycle through a fixed
 * sequence of ten resources, so positions 0 and 10 get the same colour.
 */
package com.eltalix.yanxishe.modules.chatold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

/**
 * 直播投票结果适配器
 */

public class LiveResultAdapter extends BaseQuickAdapter{

    /**
     * Used only to inflate row views in onCreateViewHolder.
     */
    private Context context;
    // 选项文字
    private List<String> items;

    /**
     * Library callback for each row; the cast means the data list may hold only Strings.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindItem(viewHolder, (String)item);
    }

    /**
     * The same list is handed to the base adapter and kept in items, so both see the same options.
     */
    public LiveResultAdapter(Context context, List<String> items) {
        super(items);
        this.context = context;
        this.items = items;
    }

    /**
     * Always builds a LiveResultViewHolder so the cast in bindItem holds; parent is passed with
     * attachToRoot false so the row gets parent-aware layout params without being added yet.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveResultViewHolder(LayoutInflater.from(context).
                inflate(R.layout.chat_item_live_result, parent, false));
    }

    /**
     * Assumes the holder came from onCreateViewHolder; any other holder type fails the cast.
     */
    protected void bindItem(BaseViewHolder holder, String item) {
        ((LiveResultViewHolder)holder).showResult(item);
    }

    /**
     * Finds its two views once in the constructor and reuses them each time it is rebound.
     */
    private class LiveResultViewHolder extends BaseViewHolder implements DataBinder {
        private ImageView image;
        private TextView text;

        /**
         * DataBinder entry point; follows the same path as a normal bind.
         */
        @Override
        public void setData(Object data) {
            showResult((String)data);
        }

        /**
         * initView runs here so image and text are set before any bind can use them.
         */
        public LiveResultViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void initView() {
            image = itemView.findViewById(R.id.image_item_live_result);
            text = itemView.findViewById(R.id.text_item_live_result);
        }

        /**
         * The displayed text comes from items.get(position), not from the item argument.
         */
        public void showResult(String item) {
            int index = getAdapterPosition();
            text.setText(items.get(index));
            // Positions 0 to 9 map straight to ten colours: c00_red first, then sector2 through
            // sector10.
            switch (getAdapterPosition()) {
                case 0:
                    image.setImageResource(R.color.c00_red);
                    break;
                case 1:
                    image.setImageResource(R.color.sector2);
                    break;
                case 2:
                    image.setImageResource(R.color.sector3);
                    break;
                case 3:
                    image.setImageResource(R.color.sector4);
                    break;
                case 4:
                    image.setImageResource(R.color.sector5);
                    break;
                case 5:
                    image.setImageResource(R.color.sector6);
                    break;
                case 6:
                    image.setImageResource(R.color.sector7);
                    break;
                case 7:
                    image.setImageResource(R.color.sector8);
                    break;
                case 8:
                    image.setImageResource(R.color.sector9);
                    break;
                case 9:
                    image.setImageResource(R.color.sector10);
                    break;
                // Positions of 10 and above repeat the same sequence through index % 10, e.g.
                // position 13 gives 3 and sector4; a negative position leaves a negative
                // remainder, hits the inner default and keeps the previous image.
                default:
                    switch (index % 10) {
                        case 0:
                            image.setImageResource(R.color.c00_red);
                            break;
                        case 1:
                            image.setImageResource(R.color.sector2);
                            break;
                        case 2:
                            image.setImageResource(R.color.sector3);
                            break;
                        case 3:
                            image.setImageResource(R.color.sector4);
                            break;
                        case 4:
                            image.setImageResource(R.color.sector5);
                            break;
                        case 5:
                            image.setImageResource(R.color.sector6);
                            break;
                        case 6:
                            image.setImageResource(R.color.sector7);
                            break;
                        case 7:
                            image.setImageResource(R.color.sector8);
                            break;
                        case 8:
                            image.setImageResource(R.color.sector9);
                            break;
                        case 9:
                            image.setImageResource(R.color.sector10);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
