/*
 * Shows the main list of Art entries in a RecyclerView, one row per list element with a cover,
 * title, type label, like count and view count. onCreateViewHolder inflates a row and looks up its
 * views once in ArtMainViewHolder. onBindViewHolder fills those views by position. Taps on a row
 * reach OnItemClicked through one shared CallBackListener, which reads the position stored in the
 * row's tag.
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

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class ArtMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor; getItemCount and binding read it directly, so
     * changes made by the caller show only after the adapter is notified.
     */
    private List<Art> list;
    private Context mContext;
    private CallBackListener mListener;
    private OnItemClicked mOnItemClicked;

    public ArtMainAdapter(List<Art> list , Context context) {
        this.list = list;
        this.mContext = context;
        mListener = new CallBackListener();
    }
    /**
     * Set this before the list is shown, because binding attaches the row click listener only when
     * a callback is present.
     */
    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Storing the position as the tag lets one listener instance serve every row.
        if(mOnItemClicked!=null){
            ((ArtMainViewHolder)holder).layout.setTag(position);
            ((ArtMainViewHolder)holder).layout.setOnClickListener(mListener);
        }
        ((ArtMainViewHolder)holder).image.setImageResource(R.drawable.default_list_small);
        // The default image is set just before loading so a recycled row does not keep the
        // previous article's cover while the new one loads. The lines below fill the other fields,
        // and the like count goes through String.valueOf so setText receives text.
        ImageLoaderUtils.loadImage(mContext,list.get(position).getCover_img(),
                ((ArtMainViewHolder)holder).image, R.drawable.default_list_small);
        ((ArtMainViewHolder)holder).textTitle.setText(list.get(position).getTitle());
        ((ArtMainViewHolder)holder).textNote.setText(list.get(position).getType_display());
        ((ArtMainViewHolder)holder).textPraiseCount.setText(String.valueOf(list.get(position).
                getLike_num()));
        ((ArtMainViewHolder)holder).textReadCount.setText(list.get(position).getView_num_display());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArtMainViewHolder holder = new ArtMainViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_listview_art_main, parent , false));
        return holder;
    }
    /**
     * Keeps references to the row's views so binding does no lookups by id.
     */
    private class ArtMainViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout layout;
        private ImageView image;
        private TextView textTitle, textNote, textReadCount, textPraiseCount;

        public ArtMainViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_art_main);
            image = (ImageView) itemView.findViewById(R.id.image_item_art_main);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_art_main_title);
            textNote = (TextView) itemView.findViewById(R.id.text_item_art_main_note);
            textPraiseCount = (TextView) itemView.findViewById(R.id.text_item_art_main_praise_count);
            textReadCount = (TextView) itemView.findViewById(R.id.text_item_art_main_read_count);
        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set during binding to get the tapped row's position.
            mOnItemClicked.onItemClicked((int)v.getTag());
        }
    }
    /**
     * Implemented by the caller to receive the adapter position of a tapped article row.
     */
    public interface OnItemClicked{
        void onItemClicked(int position);
    }
}
