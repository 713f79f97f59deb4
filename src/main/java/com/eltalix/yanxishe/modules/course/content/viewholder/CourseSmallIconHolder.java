/*
 * Binds one course card item into a small-icon list row: cover, state overlay, sku, title,
 * teachers, watch count, score, series badge, pay state, and either two tag labels or one text
 * line. The constructor's type picks the variant. TYPE_SEARCH colours matches of the item's
 * keyword in the title, the teacher line and the tags. TYPE_HISTORY replaces the labels with a
 * purchase time and sends row clicks to the history callback. setData relies on the view fields
 * that initView fills in. One CallBackListener serves the row and both labels, tells them apart by
 * view id and reads the bound object back from the view tag.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ResourceUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.comdata.BDSeriesInfo;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;

import java.util.List;

public class CourseSmallIconHolder extends AbsBaseMultiViewHolder<CourseSmallIcon> {

    /**
     * These are the row variants passed to the constructor. The branches below only test for
     * TYPE_SEARCH and TYPE_HISTORY, so TYPE_COURSE_MAIN and any other value take the default path.
     */
    public static final int TYPE_COURSE_MAIN = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_HISTORY = 3;

    private RelativeLayout mLayout;
    private ImageView mImageView;
    private ImageView imageSeries;//系列课标识
    private ImageView imageStateTop;//左上角的状态蒙版
    private AppCompatTextView textSku;//要用AppCompatTextView才能做自适应，这里字号8-10
    private TextView textTitle;
    private TextView textTeacher;
    private ImageView imageWatch;
    private TextView textCount;
    private TextView textScore;
    private TextView textPay;
    private TextView textLabel1;
    private TextView textLabel2;
    private TextView textBuyTime;
    private ImageView imageDivider;

    /**
     * A single listener is shared by the row layout and both tag labels, and it uses the view id
     * to tell which one was clicked.
     */
    private CallBackListener mListener;
    /**
     * Holds the item from the latest setData call; label clicks take their card id from it.
     */
    private CourseSmallIcon mCourseSmallIcon;

    /**
     * Holds one of the TYPE_ constants. It is fixed for the holder's lifetime and checked on every
     * bind and every row click.
     */
    private int type;

    public CourseSmallIconHolder(View itemView, CourseEvent mCourseEvent, int type) {
        super(itemView, mCourseEvent);
        this.type = type;

        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_item_course_small_icon);
        mImageView = getView(R.id.image_item_course_small_icon);
        imageSeries = getView(R.id.image_item_course_small_icon_series);
        imageStateTop = getView(R.id.image_item_course_small_icon_state_top);
        textSku = getView(R.id.text_item_course_small_icon_sku);
        textTitle = getView(R.id.text_item_course_small_icon_title);
        textTeacher = getView(R.id.text_item_course_small_icon_teacher);
        imageWatch = getView(R.id.image_item_course_small_icon_watch);
        textCount = getView(R.id.text_item_course_small_icon_count);
        textScore = getView(R.id.text_item_course_small_icon_score);
        textPay = getView(R.id.text_item_course_small_icon_buy_state);
        textLabel1 = getView(R.id.text_item_course_small_icon_label1);
        textLabel2 = getView(R.id.text_item_course_small_icon_label2);
        imageDivider = getView(R.id.image_item_course_small_icon_divider);
        textBuyTime = getView(R.id.text_item_course_small_icon_buy_time);

        //sku字号自适应
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textSku, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    @Override
    public void setData(CourseSmallIcon courseSmallIcon) {
        // Kept in a field so the click listener can reach the card id of the item bound most
        // recently.
        this.mCourseSmallIcon = courseSmallIcon;

        // An item flagged as the bottom of its group hides the divider and every other item shows
        // it, so the divider state is set on every bind.
        if (mCourseSmallIcon.isBottom()) {
            imageDivider.setVisibility(View.GONE);
        } else {
            imageDivider.setVisibility(View.VISIBLE);
        }

        CourseBase mCourseBase = courseSmallIcon.getCourseBase();

        // Without a course, only the divider is updated; no click listener, tag or text is set in
        // this bind.
        if (mCourseBase != null) {

            mLayout.setOnClickListener(mListener);
            // The row's tag carries the whole item, which onClick casts back to CourseSmallIcon to
            // get the jump URL, course, card id and position.
            mLayout.setTag(mCourseSmallIcon);

            // Loads the cover image, with the default small course icon as the placeholder.
            ImageLoader.load(mContext, mCourseBase.getCover_image_1x2(), mImageView, R.mipmap.ic_default_course_small);

            // 左上角蒙版
            imageStateTop.setVisibility(View.VISIBLE);
            textSku.setText(mCourseBase.getSku_name());
            // The overlay loads with a transparent placeholder, so the corner stays empty until
            // the image arrives.
            ImageLoader.load(mContext, mCourseBase.getLeft_top_image(), imageStateTop, R.color.transparent);

            // Highlighting needs all three conditions: a search row, a non-empty keyword and an
            // item marked as a search result. The same test guards the teacher line and the tag
            // colours below.
            if (type == TYPE_SEARCH
                    && !TextUtils.isEmpty(courseSmallIcon.getKeyWord())
                    && courseSmallIcon.isSearchResult()) {
                dyeKeyWord(mCourseBase.getTitle(), textTitle, courseSmallIcon.getKeyWord());
            } else {
                textTitle.setText(mCourseBase.getTitle());
            }

            // The teacher line is written only for a non-empty list and a non-null builder;
            // otherwise the view is left empty.
            textTeacher.setText("");
            if (mCourseBase.getTeacher_list() != null && mCourseBase.getTeacher_list().size() > 0) {
                SpannableStringBuilder builder;

                if (type == TYPE_SEARCH
                        && !TextUtils.isEmpty(courseSmallIcon.getKeyWord())
                        && courseSmallIcon.isSearchResult()) {
                    // Uses the same three-part search test as the title, so title and teacher
                    // highlighting switch on and off together.
                    builder = CourseDataHelper.buildHighlightedTeacherText(
                            mContext, mCourseBase.getTeacher_list(), courseSmallIcon.getKeyWord());
                } else {
                    builder = CourseDataHelper.buildTeacherText(mContext, mCourseBase.getTeacher_list());
                }

                if (builder != null) {
                    textTeacher.setText(builder);
                }
            }

            // The watch icon shows only when its URL is non-empty; textCount below follows the
            // same rule, hidden when empty.
            if (TextUtils.isEmpty(mCourseBase.getWatch_icon())) {
                imageWatch.setVisibility(View.GONE);
            } else {

                imageWatch.setVisibility(View.VISIBLE);

                ImageLoader.load(mContext, mCourseBase.getWatch_icon(), imageWatch, R.color.transparent);

            }

            if (TextUtils.isEmpty(mCourseBase.getAction_num())) {
                textCount.setVisibility(View.GONE);
            } else {
                textCount.setVisibility(View.VISIBLE);
                textCount.setText(mCourseBase.getAction_num());
            }

            // A score of exactly 0 hides the field. Any other value is shown with the 分 suffix, so
            // a score of 9 becomes "9分".
            if (mCourseBase.getCourse_score() == 0) {
                textScore.setVisibility(View.GONE);
            } else {
                textScore.setVisibility(View.VISIBLE);
                textScore.setText(String.format("%s分", mCourseBase.getCourse_score()));
            }

            //设置系列课标识
            BDSeriesInfo seriesInfo = mCourseBase.getSeries_info();
            // Only is_series equal to 1 counts as a series course; a null series_info or any other
            // value hides the badge. The same test later hides the tag labels.
            if (seriesInfo != null && seriesInfo.getIs_series() == 1) {
                imageSeries.setVisibility(View.VISIBLE);
            } else {
                imageSeries.setVisibility(View.GONE);
            }

            // A non-empty allow_play_title is shown as the pay state text; an empty or null one
            // hides the view.
            if (TextUtils.isEmpty(mCourseBase.getAllow_play_title())) {
                textPay.setVisibility(View.GONE);
            } else {
                textPay.setVisibility(View.VISIBLE);
                textPay.setText(mCourseBase.getAllow_play_title());
            }

            //根据类型区分标签处理
            if (type == TYPE_HISTORY) {
                // The bottom line follows a fixed priority. History rows show the buy time.
                // Otherwise a non-empty recommended_language takes the buy-time slot. Otherwise
                // series courses show nothing. Otherwise up to two tags are shown. Every branch
                // sets all three views, so nothing from an earlier bind stays visible.
                textLabel1.setVisibility(View.GONE);
                textLabel2.setVisibility(View.GONE);
                textBuyTime.setVisibility(View.VISIBLE);
                textBuyTime.setText(String.format("已购买  %s", mCourseBase.getBuy_time()));
            } else {
                if (!TextUtils.isEmpty(mCourseBase.getRecommended_language())) {
                    textLabel1.setVisibility(View.GONE);
                    textLabel2.setVisibility(View.GONE);
                    textBuyTime.setVisibility(View.VISIBLE);
                    // The recommendation text reuses textBuyTime rather than a view of its own.
                    textBuyTime.setText(mCourseBase.getRecommended_language());
                } else {
                    textBuyTime.setVisibility(View.GONE);
                    //设置标签
                    if (seriesInfo != null && seriesInfo.getIs_series() == 1) {
                        //系列课
                        textLabel1.setVisibility(View.GONE);
                        textLabel2.setVisibility(View.GONE);
                    } else {
                        // With a non-empty tag_list, size 1 fills only the first label and size 2
                        // or more fills both with the first two tags; later tags are not shown.
                        if (mCourseBase.getTag_list() != null && mCourseBase.getTag_list().size() > 0) {
                            if (mCourseBase.getTag_list().size() == 1) {
                                textLabel1.setVisibility(View.VISIBLE);
                                textLabel1.setText(mCourseBase.getTag_list().get(0));
                                // The tag string is stored on the label so onClick can pass it to
                                // onLabelClicked.
                                textLabel1.setTag(mCourseBase.getTag_list().get(0));
                                textLabel1.setOnClickListener(mListener);
                                textLabel2.setVisibility(View.GONE);

                                if (type == TYPE_SEARCH
                                        && !TextUtils.isEmpty(courseSmallIcon.getKeyWord())
                                        && courseSmallIcon.isSearchResult()) {
                                    // A tag gets colour c01 when it contains the keyword as a
                                    // substring, so keyword "Py" matches tag "Python"; otherwise
                                    // it gets c07. The colour is set in every branch because a
                                    // TextView keeps its last colour.
                                    if (mCourseBase.getTag_list().get(0).contains(courseSmallIcon.getKeyWord())) {
                                        textLabel1.setTextColor(ResourceUtils.getColor(R.color.c01_themes_color));
                                    } else {
                                        textLabel1.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                    }
                                } else {
                                    textLabel1.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                }
                            } else if (mCourseBase.getTag_list().size() > 1) {
                                textLabel1.setVisibility(View.VISIBLE);
                                textLabel1.setText(mCourseBase.getTag_list().get(0));
                                textLabel1.setTag(mCourseBase.getTag_list().get(0));

                                textLabel1.setOnClickListener(mListener);

                                textLabel2.setVisibility(View.VISIBLE);
                                textLabel2.setText(mCourseBase.getTag_list().get(1));
                                textLabel2.setTag(mCourseBase.getTag_list().get(1));
                                textLabel2.setOnClickListener(mListener);

                                if (type == TYPE_SEARCH
                                        && !TextUtils.isEmpty(courseSmallIcon.getKeyWord())
                                        && courseSmallIcon.isSearchResult()) {
                                    if (mCourseBase.getTag_list().get(0).contains(courseSmallIcon.getKeyWord())) {
                                        textLabel1.setTextColor(ResourceUtils.getColor(R.color.c01_themes_color));
                                    } else {
                                        textLabel1.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                    }
                                    // The second tag is tested on its own, so either label, both
                                    // or neither can be coloured.
                                    if (mCourseBase.getTag_list().get(1).contains(courseSmallIcon.getKeyWord())) {
                                        textLabel2.setTextColor(ResourceUtils.getColor(R.color.c01_themes_color));
                                    } else {
                                        textLabel2.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                    }
                                } else {
                                    textLabel1.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                    textLabel2.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                                }
                            }
                        } else {
                            textLabel1.setVisibility(View.GONE);
                            textLabel2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 染色关键字
     */
    private void dyeKeyWord(String text, TextView page, String keyWord) {
        // String.replace wraps every occurrence of the keyword in <b>…</b>, so title
        // "Java入门与Java进阶" with keyword "Java" becomes "<b>Java</b>入门与<b>Java</b>进阶".
        if (text.contains(keyWord)) {
            text = text.replace(keyWord, "<b>" + keyWord + "</b>");
        } else {
            // Without a match, the plain title is set first. The split and rebuild below still
            // run, and they replace the title only when both return non-null results.
            page.setText(text);
        }

        // splitRichText cuts the text at the <b> and </b> markers. Segments marked special get
        // colour c18, and buildSpannable joins all segments into the styled title.
        List<RichText> richTexts =
                RichTextUtils.splitRichText(text, "<b>", "</b>");

        if (richTexts != null) {
            for (RichText richText : richTexts) {
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.c18_themes_color);
                }
            }
            SpannableStringBuilder spannableStringBuilder =
                    RichTextUtils.buildSpannable(richTexts, mContext);
            if (spannableStringBuilder != null) {
                page.setText(spannableStringBuilder);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Clicks that arrive before a callback is attached are ignored, and both branches cast
            // the callback to CourseEvent.
            if (mIBaseItemCallBack == null) {
                return;
            }

            switch (view.getId()) {

                case R.id.text_item_course_small_icon_label1:
                case R.id.text_item_course_small_icon_label2:
                    // The tag is the label text stored in setData, while the card id comes from
                    // the item bound most recently.
                    String label = (String) view.getTag();
                    ((CourseEvent) mIBaseItemCallBack).onLabelClicked(label,mCourseSmallIcon.getCardId());
                    break;

                case R.id.layout_item_course_small_icon:
                    //最近查看课程跳转
                    CourseSmallIcon courseSmallIcon = (CourseSmallIcon) view.getTag();
                    // History rows pass the item's jump URL with the course. Every other type
                    // passes the course, card id and position to onCourseClicked.
                    if (type == TYPE_HISTORY) {
                        ((CourseEvent) mIBaseItemCallBack).
                                onHistoryClicked(courseSmallIcon.getJumpUrl(), courseSmallIcon.getCourseBase());
                    } else {
                        ((CourseEvent) mIBaseItemCallBack).
                                onCourseClicked(courseSmallIcon.getCourseBase(), courseSmallIcon.getCardId(),courseSmallIcon.getPosition());
                    }
                    break;
            }
        }
    }

}
