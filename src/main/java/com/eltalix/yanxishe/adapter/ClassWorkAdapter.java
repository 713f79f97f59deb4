/*
 * Binds a list of ClassMate entries into grid cells of a RecyclerView, each cell showing a round
 * avatar and a name. onCreateViewHolder inflates one cell layout, and MyHolder looks up its two
 * views once. onBindViewHolder then fills those views from the entry at the given position. The
 * constructor keeps the list it is given, so that list's size drives getItemCount.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.List;

public class ClassWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClassMate> list;

    public ClassWorkAdapter(Context mContext,List<ClassMate> list){
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters, with attachToRoot false, because the
        // RecyclerView attaches the cell itself.
        return new MyHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_gridview_class_work,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyHolder mHolder = ((MyHolder) holder);
        ClassMate mClassMate = list.get(position);


        // A null or an empty head image URL falls back to the bundled default avatar, and the
        // loader also gets that avatar as its placeholder. Setting the avatar in the else branch
        // keeps a recycled cell from still showing the previous mate's picture.
        if (mClassMate.getHead_image() != null &&
                !TextUtils.isEmpty(mClassMate.getHead_image())){
            ImageLoaderUtils.loadImage(mContext,
                    mClassMate.getHead_image(),
                    mHolder.mImageView,
                    R.drawable.default_avatar);
        }else {
            mHolder.mImageView.setImageResource(R.drawable.default_avatar);
        }

        mHolder.mTextView.setText(mClassMate.getName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{

        private RoundImageView mImageView;
        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);
            mImageView = (RoundImageView) itemView.findViewById(R.id.image_item_class_work);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_class_work);
        }
    }

}
