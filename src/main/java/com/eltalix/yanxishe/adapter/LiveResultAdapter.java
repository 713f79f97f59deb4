/*
 * Shows a list of strings as rows, each pairing the string with an image filled from one of ten
 * color resources picked by row position. RecyclerView calls onCreateViewHolder to inflate a row
 * and wrap it in MyHolder, then onBindViewHolder to set the text and color, and getItemCount to
 * size the list. The color depends only on the position's last decimal digit, so the palette
 * cycles every ten rows.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

import java.util.List;

public class LiveResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept as the reference passed to the constructor, so every bind and getItemCount read the
     * caller's list directly.
     */
    private List<String> list;
    private Context mContext;

    public LiveResultAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params size the row while
        // leaving attachment to RecyclerView.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.chat_item_live_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyHolder instances.
        MyHolder mHolder = (MyHolder) holder;

        mHolder.mTextView.setText(list.get(position));

        // Rows 0 to 9 map directly: row 0 gets c00_red and row n gets sector(n+1), so row 4 gets
        // sector5.
        switch (position) {
            case 0:
                mHolder.mImageView.setImageResource(R.color.c00_red);
                break;
            case 1:
                mHolder.mImageView.setImageResource(R.color.sector2);
                break;
            case 2:
                mHolder.mImageView.setImageResource(R.color.sector3);
                break;
            case 3:
                mHolder.mImageView.setImageResource(R.color.sector4);
                break;
            case 4:
                mHolder.mImageView.setImageResource(R.color.sector5);
                break;
            case 5:
                mHolder.mImageView.setImageResource(R.color.sector6);
                break;
            case 6:
                mHolder.mImageView.setImageResource(R.color.sector7);
                break;
            case 7:
                mHolder.mImageView.setImageResource(R.color.sector8);
                break;
            case 8:
                mHolder.mImageView.setImageResource(R.color.sector9);
                break;
            case 9:
                mHolder.mImageView.setImageResource(R.color.sector10);
                break;
            default:
                // the ten colors repeat for later items
                switch (position % 10) {
                    case 0:
                        mHolder.mImageView.setImageResource(R.color.c00_red);
                        break;
                    case 1:
                        mHolder.mImageView.setImageResource(R.color.sector2);
                        break;
                    case 2:
                        mHolder.mImageView.setImageResource(R.color.sector3);
                        break;
                    case 3:
                        mHolder.mImageView.setImageResource(R.color.sector4);
                        break;
                    case 4:
                        mHolder.mImageView.setImageResource(R.color.sector5);
                        break;
                    case 5:
                        mHolder.mImageView.setImageResource(R.color.sector6);
                        break;
                    case 6:
                        mHolder.mImageView.setImageResource(R.color.sector7);
                        break;
                    case 7:
                        mHolder.mImageView.setImageResource(R.color.sector8);
                        break;
                    case 8:
                        mHolder.mImageView.setImageResource(R.color.sector9);
                        break;
                    case 9:
                        mHolder.mImageView.setImageResource(R.color.sector10);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the image and text views once when the row is created, so each bind only sets their
     * contents.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.image_item_live_result);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_live_result);

        }
    }
}
