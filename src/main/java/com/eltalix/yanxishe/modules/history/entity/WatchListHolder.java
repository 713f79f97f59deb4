/*
 * Binds one row of watch history. The constructor caches the context and looks up the row's views
 * once, and setData then fills those views from a CourseWatch. A row with no course metadata is
 * reset to a blank state, so a recycled view keeps nothing from its previous item. On both paths
 * the layout's tag is set to the current adapter position.
 */
package com.eltalix.yanxishe.modules.history.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseWatch;

public class WatchListHolder extends AbsDataListVH<CourseWatch>{

    public LinearLayout layout;
    public ImageView image;
    public TextView textTitle;
    public TextView textContent;
    public ProgressBar mBar;

    private final Context mContext;

    public WatchListHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Runs after mContext is assigned, so every view field is set before any setData call.
        initView();
    }

    @Override
    public void initView() {
        this.layout = (LinearLayout) itemView.findViewById(R.id.layout_item_history3);
        this.image = (ImageView) itemView.findViewById(R.id.image_item_history3);
        this.textTitle = (TextView) itemView.findViewById(R.id.text_item_history3_title);
        this.textContent = (TextView) itemView.findViewById(R.id.text_item_history3);
        mBar = (ProgressBar) itemView.findViewById(R.id.progress_item_history3);
    }

    @Override
    public void setData(CourseWatch bean) {
        // Without course metadata the method clears the views and returns early.
        if(bean.getCourse_meta() == null){
            this.layout.setTag(this.getAdapterPosition());
            // Loaded through the loader, so a cover still loading for the previous item is
            // cancelled rather than landing on this row.
            ImageLoaderUtils.loadResource(mContext, R.mipmap.ic_default_white, this.image);
            this.textTitle.setText("");
            this.textContent.setText("");
            // Hidden so that a recycled row does not show a stale progress value.
            mBar.setVisibility(View.GONE);
            return;
        }
        this.layout.setTag(this.getAdapterPosition());
        // The default image is set as the background as well as the placeholder, so it sits behind
        // the cover while it loads.
        this.image.setBackgroundResource(R.mipmap.ic_default_white);
        ImageLoaderUtils.loadImageWithPlaceholder(mContext, bean.getCourse_meta()
                .getCover_image(), this.image, R.mipmap.ic_default_white);
        this.textTitle.setText(bean.getCourse_meta().getTitle());
        this.textContent.setText(bean.getLabel_display());

        // A progress of -1 hides the bar. Any other value, such as 45, shows the bar and passes 45
        // to setProgress, which ProgressBar clamps to its range.
        if(bean.getProgress() == -1){
            mBar.setVisibility(View.GONE);
        } else {
            mBar.setVisibility(View.VISIBLE);
            mBar.setProgress(bean.getProgress());
        }
    }
}
