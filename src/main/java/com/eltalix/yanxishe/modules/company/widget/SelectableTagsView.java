/*
 * Shows a horizontal row of tags in a RecyclerView where only one tag can be chosen, and reports
 * the chosen tag. The constructor inflates the layout into this view, reads the styled attributes
 * with their defaults, then calls initViews to set up the list, its spacing and the adapter.
 * setTagData copies a new list into the tags list that the adapter also holds. A tap on a tag's
 * text runs onTagChildClick, which checks only that tag, redraws the rows, scrolls to it and calls
 * the callback set by setTagSelectCallback. The adapter's convert styles each row from its checked
 * flag and the attribute values.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectAbleTag;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class SelectableTagsView extends LinearLayout {

    //xml 定义的自定义属性

    private int contentPaddingHorizontal;   //RecyclerView的水平padding
    private int itemDecorationSize;         //分割线size
    private int selectTextColor;            //选中文字颜色
    private float selectTextSize;           //选中文字大小
    private int selectBackgroundRes;        //被选中背景

    private int unselectTextColor;          //未被选中文字颜色
    private float unselectTextSize;         //未被选中文字大小
    private int unselectBackgroundRes;      //未被选中背景
    private int textPaddingHorizontal;      //文字水平padding
    private int textPaddingVertical;        //文字垂直padding
    private boolean bottomIndicatorShow;    //是否显示被选中底部指引线
    private boolean selectedBold;           //选中的字体是否加粗

    private Context context;
    private SelectTagAdapter adapter;
    /**
     * The adapter is built with this same list object, and setTagData refills it in place rather
     * than replacing it.
     */
    private List<SelectAbleTag> tags = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Any IBaseMultiCallBack may be stored here, but selections are passed on only when it is an
     * ISelectTagCallback. When it is null, taps still change the selection but nothing is
     * reported.
     */
    IBaseMultiCallBack tagCallback;

    /**
     * Extends IBaseMultiCallBack so it can be handed to setTagSelectCallback; position is the
     * index in the current tag list.
     */
    public interface ISelectTagCallback extends IBaseMultiCallBack {
        void onTagSelect(int position, int tagId, String tagName);
    }

    public SelectableTagsView(Context context) {
        this(context, null);
    }

    public SelectableTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing true attaches the inflated children to this LinearLayout, so findViewById in
        // initViews can find the RecyclerView; this has to happen before initViews runs.
        LayoutInflater.from(context).inflate(R.layout.widget_select_able_tag_layout, this, true);
        this.context = context;

        // Every value read here has a default, so the view works without XML attributes: 15sp text
        // in both states, an 8dp gap between tags, no background change and no bold text or
        // indicator. The array is recycled once all values are copied into fields.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectableTagsView);
        selectTextColor = ta.getColor(R.styleable.SelectableTagsView_select_text_color, context.getResources().getColor(R.color.blue01));
        unselectTextColor = ta.getColor(R.styleable.SelectableTagsView_unselect_text_color, context.getResources().getColor(R.color.grey03));

        selectTextSize = ta.getDimension(R.styleable.SelectableTagsView_select_text_size, ScreenUtils.getInstance().sp2px(15));
        unselectTextSize = ta.getDimension(R.styleable.SelectableTagsView_unselect_text_size, ScreenUtils.getInstance().sp2px(15));

        selectBackgroundRes = ta.getResourceId(R.styleable.SelectableTagsView_select_background, 0);
        unselectBackgroundRes = ta.getResourceId(R.styleable.SelectableTagsView_unselect_background, 0);

        textPaddingHorizontal = (int) ta.getDimension(R.styleable.SelectableTagsView_text_padding_horizontal, 0);
        textPaddingVertical = (int) ta.getDimension(R.styleable.SelectableTagsView_text_padding_vertical, 0);
        itemDecorationSize = (int) ta.getDimension(R.styleable.SelectableTagsView_item_decoration, ScreenUtils.getInstance().dpToPx(8.0f));

        bottomIndicatorShow = ta.getBoolean(R.styleable.SelectableTagsView_bottom_indicator_show, false);
        selectedBold = ta.getBoolean(R.styleable.SelectableTagsView_selected_bold, false);
        contentPaddingHorizontal = (int) ta.getDimension(R.styleable.SelectableTagsView_content_padding_horizontal, ScreenUtils.getInstance().dpToPx(0));
        ta.recycle();

        initViews();

    }

    /**
     * Must run after the attributes are read, because the gap size and the content padding come
     * from them.
     */
    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_select_tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is transparent, so it only adds itemDecorationSize pixels of space between
        // neighbouring tags.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(itemDecorationSize)
                .build());
        // A value of zero leaves the padding from the layout file untouched instead of clearing
        // it.
        if (contentPaddingHorizontal != 0) {
            recyclerView.setPadding(contentPaddingHorizontal, 0, contentPaddingHorizontal, 0);
        }
        adapter = new SelectTagAdapter(R.layout.widget_item_select_able_tag, tags);
        recyclerView.setAdapter(adapter);

        // Only views registered with addOnClickListener in convert raise this event, so taps
        // arrive here through the tag's text view.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onTagChildClick(linearLayoutManager, adapter, view, position));

    }

    /**
     * A tap on the tag that is already checked does nothing: there is no redraw, scroll or
     * callback. Example: with tags A (checked), B and C, tapping C makes selectOnly(2) uncheck A
     * and B and check C. All three rows are then redrawn, C is scrolled into view, and position 2
     * is reported with C's id and name.
     */
    private void onTagChildClick(LinearLayoutManager linearLayoutManager, BaseQuickAdapter adapter, View view, int position) {
        if (!((SelectAbleTag) adapter.getData().get(position)).isChecked()) {
            this.adapter.selectOnly(position);
            this.adapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPosition(position);
            if (tagCallback != null && CollectionUtils.isValidIndex(tags, position)) {
                if (tagCallback instanceof ISelectTagCallback) {
                    ISelectTagCallback selectTagCallback = (ISelectTagCallback) tagCallback;
                    selectTagCallback.onTagSelect(position, tags.get(position).getTag_id(), tags.get(position).getTag_name());


                }
            }
        }
    }

    /**
     * A null list is ignored and the current tags stay. An empty list hides the whole view but
     * leaves the old tags and selection in place. A non-empty list shows the view again and
     * replaces the tags, keeping whatever checked flags the new items carry.
     */
    public void setTagData(List<SelectAbleTag> list) {
        if (list == null) {
            return;
        }

        if (CollectionUtils.isEmpty(list)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            tags.clear();
            tags.addAll(list);
            // tags is both the copy target and the adapter's list, so it is handed back to
            // setNewData to make the adapter redraw from it.
            adapter.setNewData(tags);
        }
    }


    public void setTagSelectCallback(IBaseMultiCallBack tagCallback) {
        this.tagCallback = tagCallback;
    }

    /**
     * This is an inner class so it can read the outer view's style fields while binding rows.
     */
    private class SelectTagAdapter extends BaseQuickAdapter<SelectAbleTag, BaseViewHolder> {
        private List<SelectAbleTag> tags;

        public SelectTagAdapter(int layoutResId, @Nullable List<SelectAbleTag> data) {
            super(layoutResId, data);
            this.tags = data;
        }


        @Override
        protected void convert(BaseViewHolder reHelper, SelectAbleTag item) {
            reHelper.addOnClickListener(R.id.tv_select_able_tag);

            TextView itemTv = (TextView) reHelper.getView(R.id.tv_select_able_tag);
            View lineIndicator = reHelper.getView(R.id.line_indicator);
            itemTv.setPadding(textPaddingHorizontal, textPaddingVertical, textPaddingHorizontal, textPaddingVertical);
            itemTv.setText(item.getTag_name());
            if (item.isChecked()) {//如果是已选中
                itemTv.setTextColor(selectTextColor);
                // getDimension already returned pixels, so the unit is PX to avoid scaling the
                // size a second time.
                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
                // A value of 0 means the attribute wasn't given, and the background is then left
                // as it is.
                if (selectBackgroundRes != 0) {
                    itemTv.setBackgroundResource(selectBackgroundRes);
                }

                if (bottomIndicatorShow) {
                    lineIndicator.setVisibility(View.VISIBLE);
                } else {
                    lineIndicator.setVisibility(View.GONE);
                }
                itemTv.setTypeface(selectedBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                itemTv.setTextColor(unselectTextColor);
                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectTextSize);
                if (unselectBackgroundRes != 0) {
                    itemTv.setBackgroundResource(unselectBackgroundRes);
                }
                // When the indicator is turned off, the unchecked branch leaves its visibility
                // alone.
                if (bottomIndicatorShow) {
                    lineIndicator.setVisibility(View.GONE);
                }
                itemTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }


        }

        /**
         * Checks the row at selectPosition and unchecks all others in the adapter's data. It does
         * not notify the adapter, so the caller must call notifyDataSetChanged. A position outside
         * the list unchecks every tag.
         */
        public void selectOnly(int selectPosition) {
            final List<SelectAbleTag> dataList = getData();
            for (int i = 0; i < dataList.size(); i++) {
                if (i != selectPosition) {
                    dataList.get(i).setChecked(false);
                } else {
                    dataList.get(selectPosition).setChecked(true);
                }
            }
        }
    }
}
