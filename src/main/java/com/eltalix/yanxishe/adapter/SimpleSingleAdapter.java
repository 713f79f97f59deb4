/*
 * Shows a list of strings as tappable single-text rows and tracks one chosen index. Each bind sets
 * the text size in sp and, depending on two flags, colours the chosen row's background and text. A
 * shared CallBackListener reads the position tag on a tap and stores it as the new choice. It then
 * notifies OnItemClicked with the position and string, and redraws the list if either flag is on.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;

import java.util.List;

public class SimpleSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> list;
    private Context mContext;
    /**
     * When true, the chosen row gets the c12 background and all others white; when false, every
     * row is white.
     */
    private boolean isSwitchBackground;
    /**
     * When true, the chosen row's text uses c18 and the rest use c04; when false, all text is c04.
     */
    private boolean isSwitchText;

    /*  textView大小设置  */
    private int textSize;

    private OnItemClicked mOnItemClicked;

    private CallBackListener mListener;

    /**
     * Index of the highlighted row. It is not checked against the list size, so a value past the
     * end highlights nothing.
     */
    private int choosePosition = 0;

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    public SimpleSingleAdapter(List<String> list, Context context, boolean isSwitchBackground, boolean isSwitchText,
            int textSize, int choosePosition) {
        this.list = list;
        mContext = context;
        this.isSwitchBackground = isSwitchBackground;
        this.isSwitchText = isSwitchText;
        this.textSize = textSize;
        this.choosePosition = choosePosition;
        mListener = new CallBackListener();
    }


    /**
     * Text colour switching is off here, and row 0 starts as the chosen one.
     */
    public SimpleSingleAdapter(List<String> list, Context context, boolean isSwitchBackground, int textSize) {
        this(list, context, isSwitchBackground, false, textSize, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_simple_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.mTextView.setTag(position);
        mHolder.mTextView.setOnClickListener(mListener);

        // The size is applied in sp units, so a textSize of 14 means 14sp.
        mHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (isSwitchBackground) {
            if (position == choosePosition) {
                mHolder.mTextView.setBackgroundResource(R.color.c12_themes_color);
            } else {
                // Both branches set a background because a recycled view would otherwise keep the
                // highlight of a row it showed before.
                mHolder.mTextView.setBackgroundResource(R.color.white);
            }
        }else{
            mHolder.mTextView.setBackgroundResource(R.color.white);
        }

        if (isSwitchText) {
            if (position == choosePosition) {
                mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            } else {
                mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            }
        } else {
            mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
        }

        mHolder.mTextView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_item_simple:
                    // The selection updates on every tap, and the list is redrawn here when
                    // background or text switching is on.
                    choosePosition = (int) v.getTag();

                    if (mOnItemClicked != null) {
                        // The callback runs before the redraw is requested. For example, tapping
                        // row 2 passes (2, list.get(2)), and only then is the list notified so
                        // that row 2 is drawn highlighted.
                        mOnItemClicked.onItemClicked((int) v.getTag(), list.get((int) v.getTag()));
                    }

                    if (isSwitchBackground || isSwitchText) {
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        MyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_simple);
        }
    }

    public interface OnItemClicked {
        void onItemClicked(int position, String item);
    }
}
