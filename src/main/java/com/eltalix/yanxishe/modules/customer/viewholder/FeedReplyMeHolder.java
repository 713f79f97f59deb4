/*
 * Binds a reply row with name, time, text and up to three images from a comma-separated string.
 * Unlike FeedReplyHolder, it packs non-blank images into the first slots, so a slot index equals
 * its position in imageCache and a tap reports the slot index directly. Slots left over after
 * packing are hidden.
 */
package com.eltalix.yanxishe.modules.customer.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.customer.entity.FeedBackReply;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

import app.feedback.FeedBackListener;
import callback.DataCallback;

public class FeedReplyMeHolder extends BaseViewHolder implements DataCallback<FeedBackReply>
{

    private ImageView[]       mImageViews;

    private FeedBackListener  mFeedBackListener;

    private LinearLayout      mLayout;

    private CallBackListener  mListener;

    /**
     * Addresses shown for the current item, in slot order; rebuilt on every bind.
     */
    private List<String>      imageCache;

    public FeedReplyMeHolder(View view, FeedBackListener listener)
    {
        super(view);
        mFeedBackListener = listener;
        mListener = new CallBackListener();
        imageCache = new ArrayList<>();
    }

    public void initView()
    {
        mLayout = getView(R.id.layout_item_feed_reply_me);
        mImageViews = new ImageView[3];
        mImageViews[0] = getView(R.id.image_item_feed_me_reply1);
        mImageViews[1] = getView(R.id.image_item_feed_me_reply2);
        mImageViews[2] = getView(R.id.image_item_feed_me_reply3);
    }

    @Override
    public void setData(FeedBackReply item)
    {
        initView();
        setText(R.id.text_item_feed_reply_me_user, item.getReply_user_name());
        setText(R.id.text_item_feed_reply_me_time, item.getReply_time());
        setText(R.id.text_item_feed_reply_me_content, item.getReply_content());

        if (!TextUtils.isEmpty(item.getImages()))
        {
            String[] imgs = item.getImages().split(",");
            // A string of only commas splits into zero parts and takes the else branch, hiding the
            // layout.
            if (imgs.length > 0)
            {
                mLayout.setVisibility(View.VISIBLE);
                imageCache.clear();
                // Next free slot; it advances only for non-blank addresses, so for "a,,c" the
                // first two slots show a and c and the third is hidden.
                int shown = 0;
                // Reads at most the first three parts, so for "a,,b,c" the address c is dropped
                // even though a blank came before it.
                for (int i = 0; i < 3 && i < imgs.length; i++)
                {
                    if (!TextUtils.isEmpty(imgs[i]))
                    {
                        imageCache.add(imgs[i]);
                        mImageViews[shown].setVisibility(View.VISIBLE);
                        mImageViews[shown].setOnClickListener(mListener);
                        ImageLoader2.displayImage(itemView.getContext(), imgs[i], mImageViews[shown]);
                        shown++;
                    }
                }
                // Hides every slot not filled above, including slots a recycled row showed for an
                // earlier item.
                for (; shown < 3; shown++)
                {
                    mImageViews[shown].setVisibility(View.GONE);
                }
            }
            else
            {
                mLayout.setVisibility(View.GONE);
                imageCache.clear();
            }
        }
        else
        {
            imageCache.clear();
            mLayout.setVisibility(View.GONE);
        }

    }

    private class CallBackListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (mFeedBackListener != null && imageCache != null
                    && imageCache.size() > 0)
            {
                int index = 0;
                int id = v.getId();
                if (id == R.id.image_item_feed_me_reply1)
                {
                    index = 0;
                }
                else if (id == R.id.image_item_feed_me_reply2)
                {
                    index = 1;
                }
                else if (id == R.id.image_item_feed_me_reply3)
                {
                    index = 2;
                }

                // Slots are packed, so the slot index is already the position in imageCache.
                mFeedBackListener.onPicturesChosen(imageCache, index);
            }
        }
    }
}
