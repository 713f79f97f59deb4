/*
 * Binds one major-course row: teacher avatar and name, title, tag badge, corner image, state text,
 * up to three clickable labels and a status badge. Below these sits a nested list of elective
 * courses taken from the holder's MajorCourseModel. setMajorCourseModel must run before setData,
 * because setData reads the model unconditionally. With more than two electives the nested list is
 * either folded (two rows plus a more row) or expanded (all rows plus a more row). The choice
 * reads and writes an expand flag through MajorCourseModel.isExpand and setExpand on the course
 * meta. ElectiveItemCallBack, handed to each new MajorCourseAdapter, rebuilds that list on expand
 * or fold and forwards log points upward.
 */
package com.eltalix.yanxishe.modules.innovation.viewholder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import router.Router;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.api.IElectiveItemCallBack;
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher;
import com.eltalix.yanxishe.modules.course.duration.ICourseMultiCallBack;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.innovation.adapter.MajorCourseAdapter;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseItemEntity;
import com.eltalix.yanxishe.modules.innovation.entity.MoreElectiveCourseItemEntity;
import com.eltalix.yanxishe.modules.innovation.modle.MajorCourseModel;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 专业课 holder
 */
public class MajorCourseViewHolder extends AbsBaseMultiViewHolder<MajorCourseItemEntity> {

    /**
     * This is the number of label slots. initView fills textLabel with exactly this many views by
     * id, so raising it needs matching views and lookups; tags beyond it are not shown.
     */
    private final static int MAX_LABEL_COUNT = 3;
    private ImageView mImageView;
    private ImageView imageIcon;
    private ImageView imageState;
    private ImageView mIvCourseStatus;
    private TextView textSku;
    private TextView textTitle;
    private LinearLayout layoutContent;
    private LinearLayout mRelTime;
    private TextView mTvTime;
    private TextView mTvTeacherName;
    private TextView textCount;
    private TextView textScore;
    private TextView[] textLabel;


    private RecyclerView mRecycleMinor;
    private TextView mTvMinorTip;

    /**
     * The pool from the constructor is set on the nested elective list and given to every
     * MajorCourseAdapter this holder creates, so nested rows can be reused across outer rows.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * This is the same callback passed to super, kept with its base type so the item click can
     * check for ICourseMultiCallBack before logging.
     */
    private IBaseMultiCallBack mCallBack;

    /**
     * Adapter of the nested elective list. It is replaced on each setData that has electives, and
     * ElectiveItemCallBack uses it to push the expanded or folded list.
     */
    private MajorCourseAdapter mElectiveAdapter;

    /**
     * Source of the elective list. It must be set before setData, which calls
     * getElectiveCourseModel on it every time.
     */
    private MajorCourseModel mMajorCourseModel;
    private MajorCourseItemEntity mData;

    public MajorCourseViewHolder(View itemView, IBaseMultiCallBack callBack,
            RecyclerView.RecycledViewPool recycledViewPool) {
        super(itemView, callBack);
        mRecycledViewPool = recycledViewPool;
        mCallBack = callBack;
    }

    public void setMajorCourseModel(MajorCourseModel majorCourseModel) {
        mMajorCourseModel = majorCourseModel;
    }

    @Override
    public void initView() {
        mImageView = (ImageView) getView(R.id.image_item_base_course);
        textSku = (TextView) getView(R.id.text_item_base_course_sku);
        textTitle = (TextView) getView(R.id.text_item_base_course_title);
        layoutContent = (LinearLayout) getView(R.id.layout_item_base_course_content);
        imageIcon = (ImageView) getView(R.id.image_item_base_course_icon);
        mTvTeacherName = (TextView) getView(R.id.text_item_base_course_teacher);
        textCount = (TextView) getView(R.id.text_item_base_course_count);
        textScore = (TextView) getView(R.id.text_item_base_course_score);

        textLabel = new TextView[MAX_LABEL_COUNT];
        textLabel[0] = (TextView) getView(R.id.text_item_base_course_label1);
        textLabel[1] = (TextView) getView(R.id.text_item_base_course_label2);
        textLabel[2] = (TextView) getView(R.id.text_item_base_course_label3);
        imageState = (ImageView) getView(R.id.image_item_base_course_state);
        mIvCourseStatus = (ImageView) getView(R.id.iv_course_status);
        mRecycleMinor = (RecyclerView) getView(R.id.rv_minor);
        mTvMinorTip = (TextView) getView(R.id.tv_minor_tip);
        mRelTime = (LinearLayout) getView(R.id.layout_schedule_time);
        mTvTime = (TextView) getView(R.id.tv_schedule_tab);
        // The shared pool plus setRecycleChildrenOnDetach(true) lets inner rows go back to the
        // pool when the inner list detaches. Disabling nested scrolling leaves scroll gestures to
        // the outer list.
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleMinor.setLayoutManager(myLinearLayoutManager);
        mRecycleMinor.setRecycledViewPool(mRecycledViewPool);
        myLinearLayoutManager.setRecycleChildrenOnDetach(true);
        mRecycleMinor.setNestedScrollingEnabled(false);

        // A tap anywhere on the row opens the course page, then reports a log point if the
        // callback supports it. mData is read at click time, so the tap follows the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goCourse(mData.getCourseMeta());
                if (mCallBack instanceof ICourseMultiCallBack) {
                    ((ICourseMultiCallBack) mCallBack)
                            .onClickLogPoint(mData.getCourseMeta());
                }
            }
        });
    }

    /**
     * A null course does nothing; otherwise its page_url is parsed and routed with this holder's
     * context.
     */
    private void goCourse(SurfaceMeta course) {
        if (course != null) {
            Uri uri = Uri.parse(course.getPage_url());
            Router.getInstance().build(uri).navigation(mContext);
        }
    }

    /**
     * Opens the tag course list, sending the label as tag, an empty card_id and tag_type 0. An
     * empty label is ignored.
     */
    private void goCourseLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", label);
            bundle.putString("card_id", "");

            bundle.putInt("tag_type", 0);
            Router.getInstance().build("/course/tag_course_list").with(bundle)
                    .navigation(mContext);
        }
    }

    /**
     * Splits the text on the <r> and </r> markers with TextMixUtils. Segments the split marks
     * special become orange and bold, and the rest become grey02. If the split yields no segments,
     * the raw text is returned unchanged.
     */
    private CharSequence shiftRichText(String text) {
        CharSequence charSequence = text;
        List<RichText> richTextList = TextMixUtils.splitRichText(text, "<r>", "</r>");
        if (!CollectionUtils.isEmpty(richTextList)) {
            for (int i = 0; i < richTextList.size(); i++) {
                RichText richText = richTextList.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.orange01);
                    richText.setBold(true);
                } else {
                    richText.setTextColorId(R.color.grey02);
                }
            }
            charSequence = TextMixUtils.buildSpannable(richTextList, mContext);
        }
        return charSequence;
    }

    /**
     * Builds the name and title as one spannable: the name in grey01, then a space and the title
     * in grey02. For example, name X and title Y render as "X Y".
     */
    private CharSequence teacherRichText(String name, String title) {

        List<RichText> richTextList = new ArrayList<RichText>();

        RichText teacherNameRichText = new RichText();
        teacherNameRichText.setTextColorId(R.color.grey01);
        teacherNameRichText.setStr(name);
        richTextList.add(teacherNameRichText);

        RichText teacherTitleRichText = new RichText();
        teacherTitleRichText.setTextColorId(R.color.grey02);
        teacherTitleRichText.setStr(" " + title);
        richTextList.add(teacherTitleRichText);

        return TextMixUtils.buildSpannable(richTextList, mContext);
    }

    @Override
    public void setData(MajorCourseItemEntity data) {
        mData = data;
        final SurfaceMeta course;

        // With no entity or no course meta, the whole course section is skipped. The elective part
        // below still runs.
        if (mData != null && data.getCourseMeta() != null) {
            if (!TextUtils.isEmpty(mData.getScheduleTime())) {
                mRelTime.setVisibility(View.VISIBLE);
                mTvTime.setText(mData.getScheduleTime());
            } else {
                mRelTime.setVisibility(View.GONE);
            }

            course = data.getCourseMeta();

            // Without a teacher, the avatar shows the placeholder and the teacher name is cleared.
            if (null != course && course.getTeacher() != null) {
                NewCourseTeacher teacher = course.getTeacher();
                ImageLoader2.displayImagePlaceholder(mContext, teacher.getHead_image(), mImageView,
                        R.mipmap.bg_eltalix_default_075);
                mTvTeacherName.setText(teacherRichText(teacher.getName(), teacher.getPosition()));
            } else {
                ImageLoader2.displayImagePlaceholder(mContext, null, mImageView,
                        R.mipmap.bg_eltalix_default_075);
                mTvTeacherName.setText("");
            }

            // course is non-null here because of the outer check.
            textTitle.setText(course.getTitle());

            // The title is orange when isLearntHere is true and grey01 otherwise. Both branches
            // set the colour because a reused view keeps the old one.
            if (course.isLearntHere()) {
                textTitle.setTextColor(mContext.getResources().getColor(R.color.orange01));
            } else {
                textTitle.setTextColor(mContext.getResources().getColor(R.color.grey01));
            }

            // The tag badge and the corner image each show only when their text or URL is
            // non-empty.
            if (!TextUtils.isEmpty(course.getTag_name())) {
                textSku.setVisibility(View.VISIBLE);
                textSku.setText(String.valueOf(course.getTag_name()));
            } else {
                textSku.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(course.getLeft_top_image())) {
                imageState.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(mContext, course.getLeft_top_image(), imageState);
            } else {
                imageState.setVisibility(View.GONE);
            }

            layoutContent.setVisibility(View.VISIBLE);

            // The state row needs a description. When one is present, the watch icon shows only if
            // its URL is non-empty, the score is hidden, and the count shows the description
            // through shiftRichText. When it is absent, the row is GONE, overriding the VISIBLE
            // set just above.
            if (!TextUtils.isEmpty(course.getCourse_state_desc())) {
                layoutContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(course.getWatch_icon())) {
                    imageIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImage(mContext, course.getWatch_icon(), imageIcon);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }
                textScore.setVisibility(View.GONE);
                textCount.setVisibility(View.VISIBLE);
                textCount.setText(shiftRichText(course.getCourse_state_desc()));
            } else {
                layoutContent.setVisibility(View.GONE);
            }

            //先隐藏所有标签。
            for (TextView tv : textLabel) {
                tv.setVisibility(View.GONE);
            }

            // Only the first three tags are shown; for example, five tags fill all three slots and
            // the loop breaks at index 3. Each label's click reads that label's own text, so it
            // opens the tag list for that label.
            if (!CollectionUtils.isEmpty(course.getTag_list())) {
                for (int i = 0; i < course.getTag_list().size(); i++) {
                    if (i >= textLabel.length) {
                        break;
                    }

                    textLabel[i].setVisibility(View.VISIBLE);
                    textLabel[i].setText(course.getTag_list().get(i));
                    textLabel[i].setOnClickListener(view -> goCourseLabel(((TextView) view).getText().toString()));
                }
            }

            // Badge priority is lock, then order, then live, and the first true flag wins. Any
            // badge reserves 70dp of end padding on the title, and the padding returns to zero
            // when no badge shows.
            if (course.isLock()) {
                mIvCourseStatus.setVisibility(View.VISIBLE);
                mIvCourseStatus.setImageResource(R.mipmap.innovation_ic_course_status_lock);
                ViewCompat.setPaddingRelative(textTitle, 0, 0, ScreenUtils.getInstance().dpToPx(70.0F), 0);

            } else if (course.isOrderStatus()) {
                mIvCourseStatus.setVisibility(View.VISIBLE);
                mIvCourseStatus.setImageResource(R.mipmap.innovation_ic_course_status_order);
                ViewCompat.setPaddingRelative(textTitle, 0, 0, ScreenUtils.getInstance().dpToPx(70.0F), 0);

            } else if (course.isLiveStatus()) {
                mIvCourseStatus.setVisibility(View.VISIBLE);
                mIvCourseStatus.setImageResource(R.mipmap.innovation_ic_course_status_live);
                ViewCompat.setPaddingRelative(textTitle, 0, 0, ScreenUtils.getInstance().dpToPx(70.0F), 0);

            } else {
                mIvCourseStatus.setVisibility(View.GONE);
                ViewCompat.setPaddingRelative(textTitle, 0, 0, 0, 0);
            }
        }

        // The elective part depends only on the holder's model list, not on the course checks
        // above.
        if (CollectionUtils.isEmpty(mMajorCourseModel.getElectiveCourseModel())) {
            mRecycleMinor.setVisibility(View.GONE);
            mTvMinorTip.setVisibility(View.GONE);
        } else {
            List<MajorCourseModel> data1 = mMajorCourseModel.getElectiveCourseModel();
            mRecycleMinor.setVisibility(View.VISIBLE);
            // The header is the course's elective name. It falls back to 辅修课 when that name equals
            // the empty string or there is no course meta.
            String electiveName = "";
            if (mData != null && mData.getCourseMeta() != null) {
                electiveName = mData.getCourseMeta().getElective_name();
            }
            mTvMinorTip.setText("".equals(electiveName) ? "辅修课" : electiveName);
            mTvMinorTip.setVisibility(View.VISIBLE);

            // Each bind builds a fresh adapter with this holder's ElectiveItemCallBack and the
            // shared pool, then fills it in folded or expanded form.
            mElectiveAdapter = new MajorCourseAdapter(new ElectiveItemCallBack(), mRecycledViewPool);
            List<MajorCourseModel> majorCourseModels = createMajorCourseData(mData, data1);
            mRecycleMinor.setAdapter(mElectiveAdapter);
            mElectiveAdapter.setNewData(majorCourseModels);
        }
    }

    /**
     * Picks the expanded or folded form from the expand flag stored for the course meta. With no
     * entity, the list is folded.
     */
    private List<MajorCourseModel> createMajorCourseData(MajorCourseItemEntity mData,
            List<MajorCourseModel> data) {
        if (mData != null && MajorCourseModel.isExpand(mData.getCourseMeta())) {
            return createExpandData(data);
        }
        return createFoldData(data);
    }


    /**
     * Folded form: with more than two electives, it keeps only the first two plus a more row built
     * with MoreElectiveCourseItemEntity(true), and sets the course's flag to not expanded; five
     * electives give three rows. With two or fewer, all are listed and the flag is left alone. The
     * count comes from mMajorCourseModel's list, which every caller also passes as data.
     */
    private List<MajorCourseModel> createFoldData(List<MajorCourseModel> data) {
        List<MajorCourseModel> majorCourseModels = new ArrayList<>();
        if (mMajorCourseModel.getElectiveCourseModel().size() > 2) {
            majorCourseModels.addAll(data.subList(0, 2));
            MajorCourseModel mMoreElectiveCourseModel = new MajorCourseModel();
            mMoreElectiveCourseModel.setType(MajorCourseModel.TYPE_ELECTIVE_MORE_ITEM);
            mMoreElectiveCourseModel.setIMajorCourseItemEntity(new MoreElectiveCourseItemEntity(true));
            majorCourseModels.add(mMoreElectiveCourseModel);

            if (mData != null) {
                MajorCourseModel.setExpand(mData.getCourseMeta(), false);
            }

        } else {
            majorCourseModels.addAll(data);
        }
        return majorCourseModels;
    }

    /**
     * Expanded form: with more than two electives, it lists all of them plus a more row built with
     * MoreElectiveCourseItemEntity(false), and sets the flag to expanded; five electives give six
     * rows. Two or fewer are listed as they are.
     */
    private List<MajorCourseModel> createExpandData(List<MajorCourseModel> data) {
        List<MajorCourseModel> mTempMajorCourseModels = new ArrayList<>();
        if (mMajorCourseModel.getElectiveCourseModel().size() > 2) {
            mTempMajorCourseModels.addAll(data);
            MajorCourseModel mMoreElectiveCourseModelB = new MajorCourseModel();
            mMoreElectiveCourseModelB.setType(MajorCourseModel.TYPE_ELECTIVE_MORE_ITEM);
            mMoreElectiveCourseModelB.setIMajorCourseItemEntity(new MoreElectiveCourseItemEntity(false));
            mTempMajorCourseModels.add(mMoreElectiveCourseModelB);

            if (mData != null) {
                MajorCourseModel.setExpand(mData.getCourseMeta(), true);
            }
        } else {
            mTempMajorCourseModels.addAll(data);
        }
        return mTempMajorCourseModels;
    }

    /**
     * This callback is given to each MajorCourseAdapter. Expand and fold rebuild the list from the
     * model and replace the adapter's data, so they rely on the mElectiveAdapter from the last
     * setData. That adapter is created only when the list is non-empty, the same condition they
     * check.
     */
    public class ElectiveItemCallBack implements IElectiveItemCallBack, ICourseMultiCallBack {

        @Override
        public void expandItem() {
            if (!CollectionUtils.isEmpty(mMajorCourseModel.getElectiveCourseModel())) {
                List<MajorCourseModel> data = mMajorCourseModel.getElectiveCourseModel();
                List<MajorCourseModel> majorCourseModels = createExpandData(data);
                mElectiveAdapter.setNewData(majorCourseModels);
            }
        }

        @Override
        public void foldItem() {
            if (!CollectionUtils.isEmpty(mMajorCourseModel.getElectiveCourseModel())) {
                List<MajorCourseModel> data = mMajorCourseModel.getElectiveCourseModel();
                List<MajorCourseModel> majorCourseModels = createFoldData(data);
                mElectiveAdapter.setNewData(majorCourseModels);
            }
        }

        /**
         * Forwards a nested row's log point to the holder's inherited mIBaseItemCallBack when it
         * is an ICourseMultiCallBack; otherwise the log point is dropped.
         */
        @Override
        public void onClickLogPoint(SurfaceMeta course) {
            if (mIBaseItemCallBack != null
                    && (mIBaseItemCallBack instanceof ICourseMultiCallBack)) {
                ((ICourseMultiCallBack) mIBaseItemCallBack).onClickLogPoint(course);
            }
        }
    }

}
