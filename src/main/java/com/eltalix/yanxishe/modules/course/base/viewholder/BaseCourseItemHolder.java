/*
 * RecyclerView view holder that binds a course card entity to a fixed layout. The card shows a
 * cover, badges, title, teachers, an optional content row with count, score and pay text, and then
 * either a description or up to three tag labels. Views are looked up once in initView, which the
 * constructors call. setData re-sets visibility on each bind because holders are reused for other
 * rows. A row click goes first to the optional IBaseCourseItem listener and then to onItemClicked,
 * which by default opens the course through CourseNavigator. Tag clicks open a tag course list
 * through ARouter.
 */
package com.eltalix.yanxishe.modules.course.base.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;

public class BaseCourseItemHolder<T extends BaseCourseItemEntity> extends BaseViewHolder implements BindableHolder<T> {

    /**
     * 最大标签个数
     */
    private static final int MAX_LABEL_COUNT = 3;
    /**
     * Taken from itemView, and used for image loading, teacher text building and navigation.
     */
    protected Context mContext;
    private ImageView mImageView;
    private TextView textNew;
    private ImageView imageSeries;
    private TextView textSku;
    private ImageView imageState;
    private ImageView imageStateBottom;
    protected TextView textTitle;
    private LinearLayout layoutContent;
    private ImageView imageIcon;
    protected TextView textTeacher;
    private TextView textCount;
    private TextView textScore;
    private TextView textDec;
    /**
     * Fixed array of MAX_LABEL_COUNT label views, filled from the three label ids in initView.
     */
    protected TextView[] textLabel;

    protected T mData;

    /**
     * Null when the single-argument constructor is used; clicks then only run onItemClicked.
     */
    private IBaseCourseItem<T> mIBaseCourseItem;

    public BaseCourseItemHolder(View itemView) {
        super(itemView);
        // initView runs inside the constructor, so a subclass override executes before that
        // subclass's own field initializers have run.
        initView();
    }

    public BaseCourseItemHolder(View itemView, IBaseCourseItem<T> IBaseCourseItem) {
        super(itemView);
        mIBaseCourseItem = IBaseCourseItem;
        initView();
    }

    @Override
    public void initView() {
        mContext = itemView.getContext();

        mImageView = getView(R.id.image_item_base_course);
        textNew = getView(R.id.text_item_base_course_new);
        imageSeries = getView(R.id.image_item_base_course_series);
        textSku = getView(R.id.text_item_base_course_sku);
        imageState = getView(R.id.image_item_base_course_state);
        imageStateBottom = getView(R.id.image_item_base_course_state_bottom);
        textTitle = getView(R.id.text_item_base_course_title);
        layoutContent = getView(R.id.layout_item_base_course_content);
        imageIcon = getView(R.id.image_item_base_course_icon);
        textTeacher = getView(R.id.text_item_base_course_teacher);
        textCount = getView(R.id.text_item_base_course_count);
        textScore = getView(R.id.text_item_base_course_score);
        textDec = getView(R.id.text_item_base_course_dec);

        // The array length and the three ids below must stay in step; adding a label means raising
        // MAX_LABEL_COUNT and adding a lookup.
        textLabel = new TextView[MAX_LABEL_COUNT];
        textLabel[0] = getView(R.id.text_item_base_course_label1);
        textLabel[1] = getView(R.id.text_item_base_course_label2);
        textLabel[2] = getView(R.id.text_item_base_course_label3);
    }

    @Override
    public void setData(T data) {
        mData = data;

        // The listener is set again on each bind and reads mData at click time, so it always acts
        // on the most recently bound entity.
        itemView.setOnClickListener(v -> {
            // The listener gets the entity, and onItemClicked runs afterwards regardless. Both the
            // listener and the default course navigation fire unless a subclass overrides
            // onItemClicked.
            if (mIBaseCourseItem != null && mData != null) {
                mIBaseCourseItem.onCourseClicked(mData);
            }
            onItemClicked();
        });

        // With null data only the click listener is replaced; every view keeps whatever the
        // previous bind showed.
        if (mData != null) {
            // A null image URL leaves the image view untouched; a null title likewise leaves the
            // title text as it was.
            if (mData.getImageUrl() != null) {
                ImageLoader.load(mContext, mData.getImageUrl(), mImageView, R.mipmap.bg_eltalix_default_075);
            }
            if (mData.getTitle() != null) {
                textTitle.setText(mData.getTitle());
            }
            if (!TextUtils.isEmpty(mData.getSuperscript())) {
                textNew.setVisibility(View.VISIBLE);
                textNew.setText(String.valueOf(mData.getSuperscript()));
            } else {
                textNew.setVisibility(View.GONE);
            }
            // The series icon is shown only for the value 1; any other value hides it.
            if (mData.getIsSeries() == 1) {
                imageSeries.setVisibility(View.VISIBLE);
            } else {
                imageSeries.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mData.getSkuName())) {
                textSku.setVisibility(View.VISIBLE);
                textSku.setText(String.valueOf(mData.getSkuName()));
            } else {
                textSku.setVisibility(View.GONE);
            }
            // The top and bottom overlay images load with no placeholder (0) and are hidden when
            // their URL is empty.
            if (!TextUtils.isEmpty(mData.getImageTopUrl())) {
                imageState.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, mData.getImageTopUrl(), imageState, 0);
            } else {
                imageState.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mData.getImageBottomUrl())) {
                imageStateBottom.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, mData.getImageBottomUrl(), imageStateBottom, 0);
            } else {
                imageStateBottom.setVisibility(View.GONE);
            }

            // The teacher text is cleared both when there are no teachers and when the builder
            // returns null.
            if (mData.getTeachers() != null && mData.getTeachers().size() > 0) {
                SpannableStringBuilder builder = CourseDataHelper.buildTeacherText(mContext, mData.getTeachers());
                if (builder != null) {
                    textTeacher.setText(builder);
                } else {
                    textTeacher.setText("");
                }
            } else {
                textTeacher.setText("");
            }

            // When content is not shown, the whole row is hidden, and its child views keep their
            // earlier state underneath.
            if (mData.isShowContent()) {
                layoutContent.setVisibility(View.VISIBLE);

                // The icon is shown only together with a count: with no count the icon is hidden
                // even if an icon URL exists.
                if (!TextUtils.isEmpty(mData.getCount())) {
                    textCount.setVisibility(View.VISIBLE);
                    textCount.setText(mData.getCount());

                    if (!TextUtils.isEmpty(mData.getImageIconUrl())) {
                        imageIcon.setVisibility(View.VISIBLE);
                        ImageLoader.load(mContext, mData.getImageIconUrl(), imageIcon, 0);
                    } else {
                        imageIcon.setVisibility(View.GONE);
                    }
                } else {
                    imageIcon.setVisibility(View.GONE);
                    textCount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mData.getScore())) {
                    textScore.setVisibility(View.VISIBLE);
                    // The score gets the 分 suffix, e.g. "9.6" becomes "9.6分".
                    textScore.setText(String.format("%s分", data.getScore()));
                } else {
                    textScore.setVisibility(View.GONE);
                }

                // Pay text is set by view id through BaseViewHolder.setText, and cleared when
                // absent.
                if (mData.getPay() != null) {
                    //付费描述
                    setText(R.id.text_item_base_course_pay, mData.getPay());
                } else {
                    setText(R.id.text_item_base_course_pay, "");
                }
            } else {
                layoutContent.setVisibility(View.GONE);
            }

            // All labels and the description are hidden first, so that a reused holder shows none
            // of the earlier row's tags.
            for (TextView t : textLabel) {
                t.setVisibility(View.GONE);
            }
            textDec.setVisibility(View.GONE);

            // A non-empty description takes priority, and the tag list is then ignored entirely.
            if (!TextUtils.isEmpty(data.getDec())) {
                textDec.setVisibility(View.VISIBLE);
                textDec.setText(data.getDec());
            } else if (mData.getTagList() != null && mData.getTagList().size() > 0) {
                // With 5 tags, labels 0–2 are filled and the loop breaks at i = 3. With 2 tags,
                // labels 0 and 1 show and label 2 stays hidden.
                for (int i = 0; i < data.getTagList().size(); i++) {
                    if (i >= textLabel.length) {
                        break;
                    }
                    textLabel[i].setVisibility(View.VISIBLE);
                    // Each tag element must be a CharSequence, or the cast throws
                    // ClassCastException.
                    textLabel[i].setText((CharSequence) data.getTagList().get(i));
                    // The click passes the label's displayed text, so the tag sent is exactly what
                    // the user sees.
                    textLabel[i].setOnClickListener(v -> onTagClicked(((TextView) v).getText().toString()));
                }
            }
        }
    }

    /**
     * Ignored without bound data or with an empty tag. Otherwise it opens the tag list with the
     * tag, the entity's entrance as card_id, and tag_type 0.
     */
    protected void onTagClicked(String tag) {
        if (mData == null || TextUtils.isEmpty(tag)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("card_id", mData.getEntrance());
        bundle.putInt("tag_type", 0);

        ARouter.getInstance().build("/course/tag_course_list").with(bundle).navigation(mContext);
    }

    /**
     * Copies the entity's tracking fields (entrance, page_from, from_index, requestId) into the
     * page extra and starts the course by its id. Does nothing without bound data.
     */
    protected void toCourse() {
        if (mData != null) {
            CoursePageExtra coursePageExtra = new CoursePageExtra();
            coursePageExtra.setEntrance(mData.getEntrance());
            coursePageExtra.setPage_from(mData.getPage_from());
            coursePageExtra.setFrom_index(mData.getFrom_index());
            coursePageExtra.setRequestId(mData.getRequestId());

            CourseNavigator.startCourse(mContext, mData.getCourseId(), coursePageExtra);
        }
    }

    /**
     * Default row-click action; a subclass override replaces the course navigation, while the
     * IBaseCourseItem callback still runs first.
     */
    protected void onItemClicked() {
        toCourse();
    }

}
