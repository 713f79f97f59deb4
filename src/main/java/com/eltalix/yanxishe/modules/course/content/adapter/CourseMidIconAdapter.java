/*
 * Binds CourseMidIcon items as two-column course cards, each sized from the screen width. A card
 * shows the cover, a corner image, the title, an optional SKU label, an action count, a score, a
 * buy-state hint and a teacher line, all read from the item's course base. A tap passes the bound
 * item to the OnMidIconClickListener set through setListener. Items with no course base get the
 * default cover, empty texts and no click handling. The view fields are rebound on every call, so
 * they describe only the row bound last.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import androidx.cardview.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import app.common.ResourceUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidIcon;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;

import java.util.List;

public class CourseMidIconAdapter extends BaseQuickAdapter<CourseMidIcon, BaseViewHolder> {
    /**
     * The constructor always overwrites this default with its argument.
     */
    private boolean showSku = true;
    /**
     * One listener serves every card and reads the item from the card's tag.
     */
    private CallBackListener clickListener;
    private OnMidIconClickListener listener;

    private RelativeLayout.LayoutParams itemLayoutParams;
    private LinearLayout.LayoutParams imageLayoutParams;

    private LinearLayout itemLayout;
    private CardView cardView;
    private ImageView coverImage;
    private TextView skuText;
    private TextView titleText;
    private TextView teacherText;
    private TextView countText;
    private TextView scoreText;
    private TextView buyStateText;
    private ImageView topImage;

    public void setListener(OnMidIconClickListener listener) {
        this.listener = listener;
    }

    public CourseMidIconAdapter(int layoutResId, List<CourseMidIcon> data, boolean showSku) {
        super(layoutResId, data);
        clickListener = new CallBackListener();
        // Two columns share the screen width minus 38dp. For example, 1080px at density 3 gives
        // (1080 - 114) / 2.0 = 483px wide. The cover is then (int) (483 * 0.588) = 284px high.
        int itemWidth = (int) ((DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(38.0F)) / 2.0);
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(13.0F), 0);

        // Applied to the CardView, so each cover keeps the same fixed width-to-height ratio.
        imageLayoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.588));
        this.showSku = showSku;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMidIcon item) {
        bindMidIcon(helper, item);
    }

    protected void bindMidIcon(BaseViewHolder helper, CourseMidIcon item) {
        itemLayout = helper.getView(R.id.layout_item_course_mid_icon);
        cardView = helper.getView(R.id.card_item_course_mid_icon);
        coverImage = helper.getView(R.id.image_item_course_mid_icon);
        skuText = helper.getView(R.id.text_item_course_mid_icon_sku);
        titleText = helper.getView(R.id.text_item_course_mid_icon_title);
        teacherText = helper.getView(R.id.text_item_course_mid_icon_teacher);
        countText = helper.getView(R.id.text_item_course_mid_icon_count);
        scoreText = helper.getView(R.id.text_item_course_mid_icon_score);
        buyStateText = helper.getView(R.id.text_item_course_mid_icon_buy_state);
        topImage = helper.getView(R.id.image_item_course_mid_icon_top);

        // The same two LayoutParams instances are set on every card this adapter binds.
        itemLayout.setLayoutParams(itemLayoutParams);
        cardView.setLayoutParams(imageLayoutParams);

        // Without a course base, the card is cleared and keeps no tag or click listener.
        if (item == null || item.getCourseBase() == null) {
            // Clearing the tag and listener stops a reused view from reporting the item it showed
            // before.
            itemLayout.setTag(null);
            itemLayout.setOnClickListener(null);
            coverImage.setImageResource(R.mipmap.ic_default_course_middle);
            topImage.setImageDrawable(null);
            titleText.setText(null);
            teacherText.setText(null);
            // The SKU label becomes INVISIBLE and keeps its space, while the count, score and buy
            // state are GONE and collapse.
            skuText.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            buyStateText.setVisibility(View.GONE);
            return;
        }

        itemLayout.setTag(item);
        itemLayout.setOnClickListener(clickListener);

        // Falls back to the default middle cover, or to transparency for the corner image, when
        // loading yields nothing.
        ImageLoader.loadImage(mContext, item.getCourseBase().getCover_image_2x1(), coverImage, R.mipmap.ic_default_course_middle);
        ImageLoader.loadImage(mContext, item.getCourseBase().getLeft_top_image(), topImage, R.color.transparent);
        titleText.setText(item.getCourseBase().getTitle());
        // The label shows only when the SKU name is non-empty and showSku is true; otherwise it
        // stays in place but hidden.
        if (!TextUtils.isEmpty(item.getCourseBase().getSku_name()) && showSku) {
            skuText.setVisibility(View.VISIBLE);
            skuText.setText(item.getCourseBase().getSku_name());
        } else {
            skuText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getCourseBase().getAction_num())) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(item.getCourseBase().getAction_num());
        } else {
            countText.setVisibility(View.GONE);
        }

        // The score is hidden only when it is exactly 0.0f. Any other value is shown with the 分
        // suffix; for example, 4.5f gives "4.5分".
        if (item.getCourseBase().getCourse_score()!= 0.0f) {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(String.format("%s分", item.getCourseBase().getCourse_score()));
        } else {
            scoreText.setVisibility(View.GONE);
        }

        //allow_play 为 1 时不显示未购买提示
        if (item.getCourseBase().getAllow_play() == 1) {
            buyStateText.setVisibility(View.GONE);
        } else {
            // Any allow_play value other than 1, including 0, shows the have_not_buy string.
            buyStateText.setVisibility(View.VISIBLE);
            buyStateText.setText(ResourceUtils.getString(R.string.have_not_buy));
        }

        SpannableStringBuilder spannableString = CourseDataHelper.getTeacherSpannable(mContext, item.getCourseBase().getTeacher_list());
        // A null spannable (no teachers) leaves the teacher text empty.
        teacherText.setText(spannableString);
    }

    /**
     * Only the card layout's id is handled; any other view id is ignored.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_mid_icon:
                    // The listener is read at click time, so setListener can be called after
                    // binding, and with no listener set a tap does nothing.
                    if (listener != null) {
                        listener.onMidIconClick((CourseMidIcon) v.getTag());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the CourseMidIcon that was bound to the tapped card.
     */
    public interface OnMidIconClickListener {
        void onMidIconClick(CourseMidIcon item);
    }
}
