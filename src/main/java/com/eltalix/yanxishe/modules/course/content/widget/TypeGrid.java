/*
 * A header view that shows tags as pill buttons in a 4-column grid, with the current tag filled
 * and the others outlined. initGrid replaces the tag list and setCurrPosition changes which tag is
 * highlighted; both refresh the adapter. A tap on a tag other than the current one highlights it
 * and then reports it through OnTypeClicked. Taps on the current tag, or taps made before a
 * listener is set, do nothing.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 类别Grid
 */
public class TypeGrid extends RelativeLayout {

    private OnTypeClicked mOnTypeClicked;

    public void setOnTypeClicked(OnTypeClicked onTypeClicked) {
        this.mOnTypeClicked = onTypeClicked;
    }

    private RecyclerView mRecyclerView;

    private GridLayoutManager mGridLayoutManager;
    private CallBackListener mListener;

    private TypeAdapter mAdapter;
    private List<String> mList;
    private Context mContext;
    private String currType;

    public TypeGrid(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }


    public TypeGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TypeGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Only moves the highlight; it does not report a tap to the listener.
     */
    public void setCurrPosition(String type) {
        this.currType = type;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }



    private void initView() {

        mListener = new CallBackListener();
        // Inflated without a parent and then attached with addView, so the layout becomes this
        // view's only child.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.modle_type_grid, null, false);
        mRecyclerView = mView.findViewById(R.id.recycler_type_grid);


        // Four columns, matching the division by 4 in TypeAdapter's cell width.
        mGridLayoutManager = new GridLayoutManager(mContext, 4);

        // mList is still null here; data reaches the adapter only through initGrid's setNewData.
        mAdapter = new TypeAdapter(R.layout.item_type_grid, mList);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is off so the outer course list does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mView);

    }

    public void initGrid(List<String> temp) {

        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The incoming list is copied into mList, so later changes to the caller's list do not
        // reach the grid.
        mList.clear();
        mList.addAll(temp);
        if (mAdapter != null) {
            mAdapter.setNewData(mList);
        }

    }


    private class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private RelativeLayout.LayoutParams params;

        private TextView mTextView;

        TypeAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);

            // Cell width is the screen width minus 75dp, divided by 4, and height is 0.3472 of
            // that. For example, on a 1080px screen where 75dp is 225px, w = 855 / 4 = 213 and h =
            // (int) 73.95 = 73.
            int w = (DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(75)) / 4;
            int h = (int) (w * 0.3472);

            // One LayoutParams object is shared by every cell, with 15dp right and bottom margins.
            params = new RelativeLayout.LayoutParams(w, h);
            params.setMargins(0, 0, DisplayUtil.instance().dip2px(15), DisplayUtil.instance().dip2px(15));

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            mTextView = helper.getView(R.id.text_item_type_grid);
            mTextView.setText(item);
            mTextView.setOnClickListener(mListener);
            // The tag holds the item text that the click listener reads back.
            mTextView.setTag(item);

            mTextView.setLayoutParams(params);

            // The tag equal to currType is drawn filled with white text; the rest are outlined
            // with theme-colored text.
            if (TextUtils.equals(item, currType)) {
                mTextView.setBackgroundResource(R.drawable.corners_orange_30dp);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mTextView.setBackgroundResource(R.drawable.stroke_orange_corners_30dp);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mOnTypeClicked != null) {
                String type = (String) view.getTag();

                // Taps on the already current tag are ignored; otherwise the highlight is redrawn
                // before the callback runs.
                if (!TextUtils.equals(type, currType)) {
                    currType = type;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    if(mOnTypeClicked != null){
                        mOnTypeClicked.onTypeClicked(currType);
                    }
                }
            }
        }
    }

    public interface OnTypeClicked {
        void onTypeClicked(String content);
    }
}
