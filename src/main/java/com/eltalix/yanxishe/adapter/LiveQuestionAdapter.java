/*
 * Shows the options of a live question as buttons and tracks one selected option. The answer field
 * holds the selected index, starts at 0 and is read by callers through getAnswer. Each tap stores
 * the tapped row's position there and redraws the whole list, so exactly one row shows the
 * selected style.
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

public class LiveQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> list;
    /**
     * Index of the selected option. It defaults to 0, so the first option is already selected
     * before any tap, and getAnswer returns 0 even for an empty list.
     */
    private int answer = 0;
    private CallBackListener mListener;

    public LiveQuestionAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
        mListener = new CallBackListener();
    }

    public int getAnswer() {
        return answer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_live_question, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        mHolder.mButton.setTag(position);
        mHolder.mButton.setText(list.get(position));
        mHolder.mButton.setOnClickListener(mListener);
        // Both branches set the text color and the background, so a recycled button always
        // reflects the current selection. With an answer of 2, row 2 gets white text on the orange
        // background and every other row gets the grey stroke style.
        if (answer == position) {
            mHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.mButton.setBackgroundResource(R.drawable.corners_orange_4dp);
        } else {
            mHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.c05_color_666));
            mHolder.mButton.setBackgroundResource(R.drawable.stroke_corners_4dp);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mButton;

        public MyHolder(View itemView) {
            super(itemView);
            mButton = (TextView) itemView.findViewById(R.id.button_item_live_question);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The tag holds the position set in onBindViewHolder. notifyDataSetChanged rebinds
            // every row, so the previously selected row loses its highlight.
            answer = (int) view.getTag();
            notifyDataSetChanged();
        }

    }
}
