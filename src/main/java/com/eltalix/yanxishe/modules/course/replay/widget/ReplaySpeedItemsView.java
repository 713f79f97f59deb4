/*
 * Lists the media player's playback speeds vertically, marks the current one and reports a newly
 * tapped speed to a SpeedListener. The one-argument constructor hands setup to WidgetBinder
 * through init, while the XML constructors go through parseAttributes. setupViews fills speeds
 * from MediaPlayer2.SPEED_OPTIONS and creates the adapter. configure then supplies the row size
 * and current speed and binds the adapter to this view, so it must come after setupViews, as must
 * setupListeners. A tap changes currentSpeed, redraws all rows and notifies the listener.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.SpeedListener;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

/**
 * 回放页面的速度选择控件
 */
public class ReplaySpeedItemsView extends RecyclerView implements ComponentView, BaseQuickAdapter.OnItemClickListener {
    //上下文
    private Context context;
    //当前倍速
    private float currentSpeed = 1;
    //倍速选择监听
    private SpeedListener speedListener;
    //适配器
    private XBaseQuickAdapter<Float, BaseViewHolder> adapter;
    //选项item名称列表
    private List<Float> speeds = new ArrayList<>();
    //主题
    private int theme = 1;
    //每个item的宽
    private int itemWidth;
    //每个item的高度
    private int itemHeight;

    public ReplaySpeedItemsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // Speeds are stacked vertically, and over-scroll effects are turned off.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //禁用阴影
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setupViews() {
        // Cleared first so that repeated calls replace the options instead of appending
        // duplicates. The adapter is created only once and keeps rendering this same list.
        speeds.clear();
        for (float f : MediaPlayer2.SPEED_OPTIONS) {
            speeds.add(f);
        }

        if (adapter == null) {
            adapter = new XBaseQuickAdapter<Float, BaseViewHolder>(R.layout.widget_play_controller_speed_select_item, speeds) {
                @Override
                protected void convert(BaseViewHolder helper, Float item) {
                    // Each row takes the width and height passed to configure, overriding the item
                    // layout's own size.
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    helper.itemView.setLayoutParams(layoutParams);

                    TextView speedText = (TextView) helper.getView(R.id.tv_speed_text);
                    // The Float's text plus "X", so 1.5f shows "1.5X" and 1.0f shows "1.0X".
                    speedText.setText(item + "X");
                    // Theme 1 marks the current speed yellow and the others white; theme 2 uses
                    // blue and a grey. Any other theme value sets neither size nor color.
                    // item.equals(currentSpeed) boxes currentSpeed to a Float, so only an exact
                    // float match is highlighted.
                    if (theme == 1) {
                        speedText.setTextSize(16);
                        if (item.equals(currentSpeed)) {
                            speedText.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                        } else
                            speedText.setTextColor(ResourceUtils.getColor(R.color.white));
                    } else if (theme == 2) {
                        speedText.setTextSize(16);
                        if (item.equals(currentSpeed)) {
                            speedText.setTextColor(ResourceUtils.getColor(R.color.blue01));
                        } else
                            speedText.setTextColor(mContext.getResources().getColor(R.color.HD_grey01));
                    }
                }
            };
        }
    }

    @Override
    public void setupListeners() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * Must run after setupViews, since adapter is dereferenced here. Binding attaches the adapter
     * to this RecyclerView, so rows render with the new size and speed.
     */
    public void configure(int itemWidth, int itemHeight, float currentSpeed) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.currentSpeed = currentSpeed;

        adapter.bindToRecyclerView(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens without a listener, for a position the index check rejects, or when the
        // tapped speed is already current, so re-tapping the highlighted row sends no event. The
        // comparison unboxes the list's Float to a primitive.
        if (speedListener != null && CollectionUtils.isValidIndex(speeds, position) && currentSpeed != speeds.get(position)) {
            currentSpeed = speeds.get(position);
            if (this.adapter != null) {
                // Rebinds every row so that the old highlight clears and the new one appears.
                this.adapter.notifyDataSetChanged();
            }
            speedListener.onSpeedChanged(currentSpeed, false);
        }
    }

    public void setSpeedSelectListener(SpeedListener listener) {
        speedListener = listener;
    }

    /**
     * 设置主题
     *
     * @param theme 主题，1 或 2
     */
    public void setTheme(int theme) {
        // Only stored here; rows pick it up the next time they are bound.
        this.theme = theme;
    }

    public ReplaySpeedItemsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public ReplaySpeedItemsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }
}
