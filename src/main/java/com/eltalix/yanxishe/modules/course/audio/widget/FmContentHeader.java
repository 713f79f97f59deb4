/*
 * Shows an audio item's extended material as one non-scrolling vertical list: related objects,
 * each preceded by a title row, followed by a titled body of headings, text and images.
 * Construction runs initHeader, which through ViewHelper inflates widget_fm_content_header into
 * this view, finds the RecyclerView, then attaches a fresh FmContentAdapter, so bindData must come
 * after that. bindData flattens an FmExtendBean into FmContentModel rows, each holding a view type
 * plus the one bean that type shows, and the adapter maps each type to a layout and a holder. The
 * list is hidden whenever no rows result.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;
import com.eltalix.yanxishe.modules.course.audio.holder.FmContentImgHolder;
import com.eltalix.yanxishe.modules.course.audio.holder.FmContentTextHolder;
import com.eltalix.yanxishe.modules.course.audio.holder.FmContentTitleHolder;
import com.eltalix.yanxishe.modules.course.audio.holder.FmExtentTitleHolder;
import com.eltalix.yanxishe.modules.course.audio.holder.FmRelatedObjectHolder;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 智能fm内容展示 相关联的 ｜正文内容 header
 */

public class FmContentHeader extends FrameLayout implements ComponentLayout {

    /**
     * Set in bindContext after inflation; stays null in edit mode, where ViewHelper stops before
     * bindContext.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the Activity found by WidgetBinder.findActivity, not necessarily the constructor's
     * context.
     */
    private Context mContext;

    /**
     * Each view type needs a layout registered in registerItemTypes and a holder made in
     * createCustomViewHolder; adding a type means changing both places and FmContentModel.getData.
     */
    public static class FmContentAdapter extends AbsBaseMultiAdapter<FmContentModel> {

        @Override
        protected void registerItemTypes() {
            // Content titles and plain text share item_fm_content_text; only their holders differ.
            addItemType(FmContentModel.TYPE_TITLE, R.layout.item_fm_extend_title);
            addItemType(FmContentModel.TYPE_RELETE_COURSE,R.layout.item_fm_relete_object);
            addItemType(FmContentModel.TYPE_CONTENT_TITLE,R.layout.item_fm_content_text);
            addItemType(FmContentModel.TYPE_CONTENT_TEXT,R.layout.item_fm_content_text);
            addItemType(FmContentModel.TYPE_CONTENT_IMG,R.layout.item_fm_content_img);
        }

        @Override
        protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
            // Each holder gets a freshly inflated row not attached to the parent, and null as its
            // second argument; types outside the five fall through to the base adapter.
            switch (viewType){
                case FmContentModel.TYPE_TITLE:return new FmExtentTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_extend_title, parent, false),null);
                case FmContentModel.TYPE_RELETE_COURSE:return new FmRelatedObjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_relete_object, parent, false),null);
                case FmContentModel.TYPE_CONTENT_TITLE:return new FmContentTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_content_text, parent, false),null);
                case FmContentModel.TYPE_CONTENT_TEXT:return new FmContentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_content_text, parent, false),null);
                case FmContentModel.TYPE_CONTENT_IMG:return new FmContentImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_content_img, parent, false),null);
            }
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * One list row: the type chosen in bindData decides which of the three bean fields getData
     * returns, so only that field needs to be set.
     */
    public class FmContentModel extends AbsBaseMultiItemModel {
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_RELETE_COURSE = 2;
        public static final int TYPE_CONTENT_TITLE = 3;
        public static final int TYPE_CONTENT_TEXT = 4;
        public static final int TYPE_CONTENT_IMG = 5;

        private FmExtendBean.FmExtendTitle mFmExtendTitle;
        private FmExtendBean.FmRelatedObject mFmRelatedObject;
        private FmExtendBean.FmContent mFmContent;

        /**
         * The three content types share mFmContent, and the holder for each type decides how to
         * show it; unknown types yield null.
         */
        @Override
        public IBaseMultiItemEntity getData(int type) {
            switch (type){
                case TYPE_TITLE:return mFmExtendTitle;
                case TYPE_RELETE_COURSE:return mFmRelatedObject;
                case TYPE_CONTENT_TITLE:
                case TYPE_CONTENT_TEXT:
                case TYPE_CONTENT_IMG:return mFmContent;
            }

            return null;
        }

        public void setFmExtendTitle(FmExtendBean.FmExtendTitle fmExtendTitle) {
            mFmExtendTitle = fmExtendTitle;
        }

        public void setFmRelatedCourse(FmExtendBean.FmRelatedObject fmRelatedObject){
            mFmRelatedObject = fmRelatedObject;
        }

        public void setFmContentValue(FmExtendBean.FmContent fmContent) {
            mFmContent = fmContent;
        }

    }

    private FmContentAdapter adapter;

    public FmContentHeader(@NonNull Context context) {
        super(context);
        // Every constructor ends here; XML attributes are not passed on, since attachView calls
        // initWithAttributes with null.
        initHeader(context, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_fm_content_header;
    }

    @Override
    public void bindContext(Context context) {
        // findViewById works here only because inflateLayout already ran earlier in
        // ViewHelper.initView.
        mContext = context;
        mRecyclerView = findViewById(R.id.rv_fm_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off nested scrolling so the list does not take part in a surrounding parent's
        // nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setupViews() {
        // bindData writes only through this adapter, so it must not be called before setup has run
        // or in edit mode.
        adapter = new FmContentAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds all rows from the bean, replacing earlier data. Example: two related objects plus
     * content_info holding a heading, a text and an image give 2×2 + 1 + 3 = 8 rows, in that
     * order.
     */
    public void bindData(FmExtendBean fmExtendBean){
        // A null bean clears the rows and hides the list, leaving the bottom padding as it was.
        if (fmExtendBean == null) {
            adapter.setNewData(null);
            mRecyclerView.setVisibility(GONE);

            return;
        }

        List<FmContentModel> models = new ArrayList<>();

        if (!CollectionUtils.isEmpty(fmExtendBean.getRelate_objects())) {

            // Each related object contributes two rows: a title row built from its title and icon,
            // then the object itself.
            for (FmExtendBean.FmRelatedObject relatedObject : fmExtendBean.getRelate_objects()) {
                FmContentModel fmExtendTitleModel = new FmContentModel();
                fmExtendTitleModel.setType(FmContentModel.TYPE_TITLE);
                fmExtendTitleModel.setFmExtendTitle(new FmExtendBean.FmExtendTitle(relatedObject.getTitle(),relatedObject.getIcon()));
                models.add(fmExtendTitleModel);

                FmContentModel fmRelateObjectModel = new FmContentModel();
                fmRelateObjectModel.setType(FmContentModel.TYPE_RELETE_COURSE);
                fmRelateObjectModel.setFmRelatedCourse(relatedObject);
                models.add(fmRelateObjectModel);
            }

        }

        // The body needs a non-null content_info with at least one item; an info with a title but
        // no items adds no rows at all.
        if (fmExtendBean.getContent_info() != null && !CollectionUtils.isEmpty(fmExtendBean.getContent_info().getContent())) {
            // Only the bottom padding changes: 16dp below the body, 0 otherwise; start, top and
            // end keep their current values.
            mRecyclerView.setPaddingRelative(mRecyclerView.getPaddingStart(),mRecyclerView.getPaddingTop(),mRecyclerView.getPaddingEnd(), ScreenUtils.getInstance().dpToPx(16f));

            FmExtendBean.ContentInfo contentInfo = fmExtendBean.getContent_info();

            FmContentModel fmExtendTitleModel = new FmContentModel();
            fmExtendTitleModel.setType(FmContentModel.TYPE_TITLE);
            // Unlike the related-object titles, this title also carries the online time.
            fmExtendTitleModel.setFmExtendTitle(new FmExtendBean.FmExtendTitle(contentInfo.getTitle(),contentInfo.getIcon(), contentInfo.getOnline_time()));

            models.add(fmExtendTitleModel);

            for (FmExtendBean.FmContent content : contentInfo.getContent()) {
                // Checks run heading, then text, then image; an item matching none is dropped, and
                // one matching several becomes only the first.
                if (content.isTitle()) {
                    FmContentModel fmExtendContentModel = new FmContentModel();
                    fmExtendContentModel.setType(FmContentModel.TYPE_CONTENT_TITLE);
                    fmExtendContentModel.setFmContentValue(content);
                    models.add(fmExtendContentModel);
                } else if (content.isText()) {
                    FmContentModel fmExtendContentModel = new FmContentModel();
                    fmExtendContentModel.setType(FmContentModel.TYPE_CONTENT_TEXT);
                    fmExtendContentModel.setFmContentValue(content);
                    models.add(fmExtendContentModel);
                } else if (content.isImg()) {
                    FmContentModel fmExtendContentModel = new FmContentModel();
                    fmExtendContentModel.setType(FmContentModel.TYPE_CONTENT_IMG);
                    fmExtendContentModel.setFmContentValue(content);
                    models.add(fmExtendContentModel);
                }
            }
        }else {
            mRecyclerView.setPaddingRelative(mRecyclerView.getPaddingStart(),mRecyclerView.getPaddingTop(),mRecyclerView.getPaddingEnd(), 0);
        }

        // When both sections are empty, or every content item failed the type checks, the list is
        // cleared and hidden.
        if (!CollectionUtils.isEmpty(models)) {
            adapter.setNewData(models);
            mRecyclerView.setVisibility(VISIBLE);
        } else {
            adapter.setNewData(null);
            mRecyclerView.setVisibility(GONE);
        }

    }


    public FmContentHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHeader(context,this);
    }

    public FmContentHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context,this);
    }

    /**
     * Same delegation as the interface default; initHeader reaches it through
     * ViewHelper.attachView.
     */
    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup rootLayout) {
        ViewHelper.initView(this, context, attrs, rootLayout);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup rootLayout) {
        ViewHelper.inflateLayout(this, context, rootLayout);
    }

    /**
     * Attributes are discarded; no XML attribute changes this header.
     */
    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void setupListeners() {
        
    }

    /**
     * Called from every constructor with this view as root, so the layout is inflated into the
     * header itself.
     */
    public void initHeader(Context context, ViewGroup rootLayout) {
        ViewHelper.attachView(this, context, rootLayout);
    }
}
