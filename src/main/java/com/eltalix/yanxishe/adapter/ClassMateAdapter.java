/*
 * Binds ClassMate items into rows showing avatar, name, position and company, plus a gag button.
 * The button is shown only when the adapter was built with isMonitor true, and its colors and text
 * reflect the member's is_gag flag. A tap goes through the shared CallBackListener. The listener
 * reads the position tag and passes both the item and that position to the optional OnGag
 * callback.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.List;

public class ClassMateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClassMate> list;
    private OnGag mOnGag;
    public void setOnGag(OnGag onGag) {this.mOnGag = onGag;}
    private CallBackListener mListener;
    /**
     * Fixed at construction; it decides for every row whether the gag button is visible.
     */
    private boolean isMonitor;

    public ClassMateAdapter(List<ClassMate> list, Context context, boolean isMonitor){
        this.list = list;
        this.mContext = context;
        mListener = new CallBackListener();
        this.isMonitor = isMonitor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_class_mate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        ClassMate mClassMate = list.get(position);
        mHolder.mButton.setTag(position);
        mHolder.mButton.setOnClickListener(mListener);
        // Visibility is set on every bind in both directions, so a recycled row never carries over
        // the other state.
        if (isMonitor){
            mHolder.mButton.setVisibility(View.VISIBLE);
        } else {
            mHolder.mButton.setVisibility(View.GONE);
        }

        // is_gag 1 shows the orange cancel-gag button and 0 the grey gag button. Any other value
        // leaves the style and text a recycled view last had.
        if (mClassMate.getIs_gag() == 1){
            mHolder.mButton.setBackgroundResource(R.drawable.corners_orange_30dp);
            mHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.mButton.setText(mContext.getResources().getString(R.string.class_cancel_gag));
        } else if (mClassMate.getIs_gag() == 0) {
            mHolder.mButton.setBackgroundResource(R.drawable.corners_grey_30dp);
            mHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
            mHolder.mButton.setText(mContext.getResources().getString(R.string.class_gag));
        }

        // A null or empty head image shows the default avatar instead of starting a load.
        if (mClassMate.getHead_image() != null && !TextUtils.isEmpty(mClassMate.getHead_image())){
            ImageLoaderUtils.loadImage(mContext, mClassMate.getHead_image(), mHolder.mImageView, R.drawable.default_avatar);
        } else {
            mHolder.mImageView.setImageResource(R.drawable.default_avatar);
        }
        mHolder.textName.setText(mClassMate.getName());
        mHolder.textPosition.setText(mClassMate.getPosition());
        mHolder.textCompany.setText(mClassMate.getCompany());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{

        private RoundImageView mImageView;
        private TextView textName, textPosition, textCompany;
        private Button mButton;

        public MyHolder(View itemView) {
            super(itemView);
            mImageView = (RoundImageView) itemView.findViewById(R.id.image_item_class_mate_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_class_mate_name);
            textPosition = (TextView) itemView.findViewById(R.id.text_item_class_mate_position);
            textCompany = (TextView) itemView.findViewById(R.id.text_item_class_mate_company);
            mButton = (Button) itemView.findViewById(R.id.button_item_class_mate);
        }

    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_item_class_mate:
                    if (mOnGag != null){
                        // The same position tag serves as the list index and as the position
                        // handed to OnGag, so a caller can refresh just that row with it.
                        mOnGag.onGag(list.get((Integer) v.getTag()), (int)v.getTag());
                    }
                    break;
            }
        }
    }

    /**
     * Receives the tapped member and the position it was bound at.
     */
    public interface OnGag{
        void onGag(ClassMate mClassMate, int position);
    }

}
