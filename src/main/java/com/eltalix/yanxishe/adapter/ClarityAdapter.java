/*
 * Shows the available clarity choices as labels and marks the one equal to currClarity with a
 * golden outline and the theme colour. Each label's tag holds its clarity value rather than its
 * index. A tap therefore stores that value as the new currClarity, reports it through
 * OnClarityClicked and redraws every label. The selection changes inside the adapter even when no
 * callback is set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;

import java.util.List;

public class ClarityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds clarity codes rather than display text; only 0 and 1 get a label.
     */
    private List<Integer> list;
    private int currClarity;
    private OnClarityClicked mOnClarityClicked;
    private CallBackListener mListener;

    public void setOnClarityClicked(OnClarityClicked mOnClarityClicked) {
        this.mOnClarityClicked = mOnClarityClicked;
    }

    public ClarityAdapter(List<Integer> list, Context context, int currClarity) {
        this.list = list;
        this.mContext = context;
        this.currClarity = currClarity;
        this.mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_clarity, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        MyHolder mHolder = (MyHolder) myHolder;
        // The tag holds the clarity value, not the position, so the listener can use it directly
        // as the new selection.
        mHolder.mTextView.setTag(list.get(position));
        mHolder.mTextView.setOnClickListener(mListener);

        // 0: HD, 1: SD
        switch (list.get(position)) {
            case 0:
                mHolder.mTextView.setText(mContext.getResources().getString(R.string.play_clarity_hd));
                break;
            case 1:
                mHolder.mTextView.setText(mContext.getResources().getString(R.string.play_clarity_sd));
                break;
        }

        // The Integer from the list unboxes because currClarity is an int, so this compares values
        // rather than object identity.
        if (list.get(position) == currClarity) {
            mHolder.mTextView.setBackgroundResource(R.drawable.stroke_corners_4dp_golden_transparent);
            mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        } else {
            mHolder.mTextView.setBackgroundResource(R.color.transparent);
            mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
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
            // currClarity is set before notifyDataSetChanged so the rebind moves the outline to
            // the tapped label. For a list [0, 1] with currClarity 1, tapping the HD label sets it
            // to 0 and both labels are restyled.
            currClarity = (int) v.getTag();
            if (mOnClarityClicked != null) {
                mOnClarityClicked.onClarityClicked(currClarity);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Each item is a single TextView that serves as both label and click target.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_clarity);
        }

    }

    public interface OnClarityClicked {
        void onClarityClicked(int clarity);
    }

}
