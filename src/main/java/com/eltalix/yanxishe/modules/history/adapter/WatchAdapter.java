/*
 * Turns a list of CourseWatch records into history rows, each showing a cover, a title, a label
 * and a progress bar. onCreateViewHolder builds a WatchViewHolder for every row, and the base
 * adapter's convert call passes each item through convertWatch to bindWatch. Each bound row stores
 * its adapter position as a view tag. One CallBackListener, shared by all rows, reads that tag on
 * click and passes it to the ItemClickListener set through setItemClickListener, if there is one.
 */
package com.eltalix.yanxishe.modules.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

public class WatchAdapter extends BaseQuickAdapter {

    /**
     * Used both to inflate rows and to load the cover images.
     */
    private Context context;
    private List<CourseWatch> watches;
    private CallBackListener clickListener;
    /**
     * Optional receiver of row clicks; while it is null, tapping a row does nothing.
     */
    private ItemClickListener itemClickListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // The base adapter hands items over as Object, so any list element that is not a
        // CourseWatch fails here with ClassCastException.
        CourseWatch courseWatch = (CourseWatch) item;
        convertWatch(baseViewHolder, courseWatch);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The same list object goes to the base adapter and into watches, so both refer to one list.
     * The single click listener is created here and shared by every row.
     */
    public WatchAdapter(Context context, List<CourseWatch> datas) {
        super(datas);
        this.context = context;
        this.watches = datas;
        clickListener = new CallBackListener();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and holder type; this is what
        // lets convertWatch cast without checking.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_history_watch, parent, false);
        return new WatchViewHolder(view);
    }

    protected void convertWatch(BaseViewHolder viewHolder, CourseWatch courseWatch) {
        WatchViewHolder watchViewHolder = (WatchViewHolder) viewHolder;
        watchViewHolder.bindWatch(courseWatch);
    }

    /**
     * An inner, non-static class, so it can reach the outer adapter's context and the shared
     * clickListener.
     */
    private class WatchViewHolder extends BaseViewHolder implements DataBinder<CourseWatch> {

        public LinearLayout layout;                             //主布局
        public ImageView coverImage;                            //封面图
        public TextView titleView;                              //标题
        public TextView labelView;                              //标签
        public ProgressBar progressBar;                         //学习进度

        public WatchViewHolder(View itemView) {
            super(itemView);
            // The child views are looked up once, when the holder is created, so each bind only
            // sets values.
            initView();
        }

        @Override
        public void initView() {
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_history3);
            coverImage = (ImageView) itemView.findViewById(R.id.image_item_history3);
            titleView = (TextView) itemView.findViewById(R.id.text_item_history3_title);
            labelView = (TextView) itemView.findViewById(R.id.text_item_history3);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_item_history3);
        }

        @Override
        public void setData(CourseWatch data) {
            // Binding through the DataBinder interface takes the same path as the adapter's
            // convert call.
            bindWatch(data);
        }

        public void bindWatch(CourseWatch courseWatch) {

            // A null item or null course meta clears the row, its tag and its listener, and returns.
            if (courseWatch == null || courseWatch.getCourse_meta() == null) {
                layout.setTag(null);
                layout.setOnClickListener(null);
                coverImage.setImageDrawable(null);
                titleView.setText("");
                labelView.setText("");
                progressBar.setProgress(0);
                return;
            }

            // the item position is read back by the click listener
            layout.setTag(getAdapterPosition());
            layout.setOnClickListener(clickListener);
            // The default image is set as the background so it sits behind the cover, and the same
            // drawable is also passed to ImageLoader as its default.
            coverImage.setBackgroundResource(R.mipmap.ic_default_white);
            ImageLoader.loadImage(context, courseWatch.getCourse_meta().getCover_image(), coverImage, R.mipmap.ic_default_white);
            titleView.setText(courseWatch.getCourse_meta().getTitle());
            labelView.setText(courseWatch.getLabel_display());
            progressBar.setProgress(courseWatch.getProgress());
        }
    }

    /**
     * The Integer cast depends on bindWatch having set the position tag before attaching this
     * listener; rows bound without data get neither the tag nor the listener.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }


}
