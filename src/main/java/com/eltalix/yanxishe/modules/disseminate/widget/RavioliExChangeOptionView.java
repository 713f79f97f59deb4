/*
 * Shows one exchange option as a clickable card with a rich title, a cost label and an icon.
 * setExchange stores the option and refreshes the content, which also resets the background to the
 * unselected look. Callers then switch between the normal, selected and locked looks through
 * updateBackground. A click reaches the OptionClickListener only when the option is set, unlocked
 * and not a guide, so guide and locked cards ignore taps.
 */
package com.eltalix.yanxishe.modules.disseminate.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.List;

public class RavioliExChangeOptionView extends FrameLayout implements View.OnClickListener {
    private TextView              titleView;
    private ViewGroup descLayout;
    private TextView costView;
    private ImageView             iconView;
    private Context               context;
    private RavioliRecord.Exchange  exchange;
    /**
     * Null until set; while it is null, clicks are ignored.
     */
    private OptionClickListener optionClickListener;

    public RavioliExChangeOptionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RavioliExChangeOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RavioliExChangeOptionView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RavioliExChangeOptionView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this view and looks up the children. The refresh at the end runs
     * while exchange is still null, so it leaves the content empty.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_ravioli_exchange_option, this, true);
        titleView = (TextView) findViewById(R.id.tv_des);
        descLayout = (ViewGroup) findViewById(R.id.layout_des);
        costView = (TextView) findViewById(R.id.tv_consum);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        updateContent();
    }

    public void setOnRavioliExChangeOptionClickListener(OptionClickListener listener) {
        this.optionClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Guide options come from the local-drawable constructor with no exchange_id, so they are
        // excluded along with locked options.
        if (exchange != null && !exchange.isLock() && !exchange.isGuide() && optionClickListener != null) {
            optionClickListener.onOptionClick(this, exchange);
        }
    }

    /**
     * Passing null keeps the old texts and icon on screen, because updateContent skips everything
     * when exchange is null.
     */
    public void setExchange(RavioliRecord.Exchange exchange) {
        this.exchange = exchange;
        updateContent();
    }

    public RavioliRecord.Exchange getExchange(){
        return exchange;
    }

    /**
     * Splits the title on the <r> and </r> markers into segments. Segments that RichTextUtils
     * reports as special get color_d7ab70, and the rest get c04_themes_color. The segments are
     * then joined into one spannable for the title view.
     */
    private void updateContent() {
        if (exchange != null) {
            List<RichText> richTextList = RichTextUtils
                    .parse(exchange.getExchange_title(), "<r>", "</r>");
            if (!ListUtils.isEmpty(richTextList)) {
                for (int i = 0; i < richTextList.size(); i++) {
                    RichText richText = richTextList.get(i);
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.color_d7ab70);
                    } else {
                        richText.setTextColorId(R.color.c04_themes_color);
                    }
                }
                SpannableStringBuilder spannableString = RichTextUtils
                        .buildSpannable(richTextList, context);
                ViewUtil.setText(titleView, spannableString);
            } else {
                ViewUtil.setText(titleView, exchange.getExchange_title());
            }
            ViewUtil.setText(costView, exchange.getCost_desc());
            // Guide options show their local drawable, since they have no image URL; all other
            // options load exchange_img through ImageLoader.
            if (exchange.isGuide()) {
                iconView.setImageDrawable(ResUtils.getDrawable(exchange.getExchange_drawable_id()));
            } else {
                ImageLoader.loadImage(context, exchange.getExchange_img(), iconView);
            }
            // Every content update resets the look to unselected, so a selected card must be
            // marked again after setExchange.
            updateBackground(false);
        }
    }

    /**
     * Requires exchange to be set, since it reads isLock first. A locked option keeps the disabled
     * backgrounds whatever isSelected is, so it never looks selected.
     */
    public void updateBackground(boolean isSelected) {
        if (exchange.isLock()) {
            descLayout.setBackgroundResource(R.mipmap.bg_ravioli_exchange_option_disable_left);
            costView.setBackgroundResource(R.mipmap.bg_ravioli_exchange_option_disable_right);
        } else {
            if (isSelected) {
                descLayout.setBackground(ResUtils.getDrawable(R.mipmap.bg_ravioli_exchange_option_select_left));
                costView.setBackground(ResUtils.getDrawable(R.mipmap.bg_ravioli_exchange_option_select_right));
            } else {
                descLayout.setBackground(ResUtils.getDrawable(R.mipmap.bg_ravioli_exchange_option_normal_left));
                costView.setBackground(ResUtils.getDrawable(R.mipmap.bg_ravioli_exchange_option_normal_right));
            }
        }
    }

    /**
     * Called only with the clicked card and its unlocked, non-guide option.
     */
    public interface OptionClickListener {
        void onOptionClick(RavioliExChangeOptionView optionView, RavioliRecord.Exchange exchange);
    }
}
