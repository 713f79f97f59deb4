/*
 * Shows SimpleMultiple entries as text rows whose check image is visible only for chosen entries.
 * Every row uses the text size in sp and the background resource given to the constructor. One
 * CallBackListener is attached to each row's text view. Each bind stores the row position as that
 * view's tag, and on click the listener reads the tag back and reports the position and its entry
 * to OnItemClicked. The adapter only reads isChoose while binding, so changing the chosen state is
 * left to the callback's owner.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.local.SimpleMultiple;

import java.util.List;

public class SimpleMultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SimpleMultiple> list;
    private Context mContext;
    /**
     * Resource id set as the background of every row's text view.
     */
    private int resId;
    /**
     * Applied in sp units to every row's text.
     */
    private int textSize;
    private CallBackListener mListener;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    private OnItemClicked mOnItemClicked;

    public SimpleMultipleAdapter(List<SimpleMultiple> list,Context mContext,int resId,int textSize){
        this.list = list;
        this.mContext = mContext;
        this.resId = resId;
        this.textSize = textSize;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_listview_simple_multiple,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder mHolder = ((MyViewHolder) holder);

        // GONE rather than INVISIBLE, so rows that are not chosen reserve no space for the image.
        if (list.get(position).isChoose()){
            mHolder.mImageView.setVisibility(View.VISIBLE);
        }else {
            mHolder.mImageView.setVisibility(View.GONE);
        }

        mHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mHolder.mTextView.setBackgroundResource(resId);
        // The tag is rewritten on each bind, so a recycled view reports its current position.
        mHolder.mTextView.setTag(position);

        mHolder.mTextView.setText(list.get(position).getContent());

        mHolder.mTextView.setOnClickListener(mListener);

    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only the text view's id is handled, and clicks from views with any other id do
            // nothing.
            switch (v.getId()){
                case R.id.text_item_simple_multiple:
                    if (mOnItemClicked != null){
                        // The Integer tag boxed in onBindViewHolder serves both as the reported
                        // position and as the index into the list.
                        mOnItemClicked.onItemClicked((Integer) v.getTag(),list.get( (Integer) v.getTag()));
                    }
                    break;
            }

        }
    }

    public interface OnItemClicked{
       void onItemClicked(int position,SimpleMultiple multiple);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;
        private ImageView mImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_simple_multiple);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_simple_multiple);
        }
    }

}
