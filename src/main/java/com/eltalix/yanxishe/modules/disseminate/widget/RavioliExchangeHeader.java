/*
 * Shows a header with the user's ravioli total, a row of selectable exchange options and an
 * exchange button. setData stores the options and the count, clears any selection, and rebuilds
 * the total text and the option views. Tapping an option makes it selectedExchange, redraws every
 * option's background and enables the button. Tapping the enabled button disables it and hands the
 * selected exchange to the OnExchangeClickListener. One CallBackListener instance receives both
 * the button click and all option clicks, so the selection state lives only in this view's fields.
 */
package com.eltalix.yanxishe.modules.disseminate.widget;

import android.annotation.TargetApi;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RavioliExchangeHeader extends FrameLayout {
    private Context context;
    private OnExchangeClickListener exchangeClickListener;
    private CallBackListener callBackListener;

    private TextView exchangeView;
    private TextView ravioliTotalView;
    private ViewGroup layoutExchange;


    private List<RavioliRecord.Exchange> exchanges;
    private RavioliRecord.Exchange selectedExchange;
    /**
     * Starts as "0" so the total text built in init has a number before setData is ever called.
     */
    private String ravioliCount = "0";

    public RavioliExchangeHeader(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RavioliExchangeHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RavioliExchangeHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Calls the four-argument FrameLayout constructor, which exists only from API 21; the
     * annotation marks that requirement.
     */
    @TargetApi(21)
    public RavioliExchangeHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The child views must be inflated and looked up here before refresh, renderOptions or
     * updateButtonState run, because those use exchangeView, ravioliTotalView and layoutExchange
     * without null checks.
     */
    protected void init() {
        callBackListener = new CallBackListener();
        LayoutInflater.from(context).inflate(R.layout.header_ravioli_exchange, this, true);
        exchangeView = (TextView) findViewById(R.id.tv_exchange);
        ravioliTotalView = (TextView) findViewById(R.id.tv_ravioli_total);
        layoutExchange = (ViewGroup) findViewById(R.id.layout_exchange);

        exchangeView.setOnClickListener(callBackListener);

        ViewUtil.setText(ravioliTotalView, buildTotalText(ravioliCount));
    }

    /**
     * Clearing the selection keeps an option from an earlier list from staying selected, and
     * refresh then disables the button. For example, setData(list, "12") shows 12 as the
     * highlighted number and builds one option view per list entry.
     */
    public void setData(List<RavioliRecord.Exchange> exchanges, String ravioliCount) {
        this.exchanges = exchanges;
        this.ravioliCount = ravioliCount;
        this.selectedExchange = null;
        refresh();
    }

    private void refresh() {
        ViewUtil.setText(ravioliTotalView, buildTotalText(ravioliCount));
        updateButtonState();
        renderOptions();
    }

    /**
     * Builds three styled pieces and joins them into one spannable: fixed leading text in black,
     * the total in color_d7ad71 at the text_xl_22 size, and fixed trailing text in black.
     */
    private SpannableStringBuilder buildTotalText(String total) {
        List<RichText> richTexts = new ArrayList<>();

        RichText richText = new RichText();
        richText.setStr("你已获得 ");
        richText.setTextColorId(R.color.black);
        richTexts.add(richText);

        richText = new RichText();
        richText.setStr(total);
        richText.setTextColorId(R.color.color_d7ad71);
        richText.setTextSizeId(R.dimen.text_xl_22);
        richTexts.add(richText);

        richText = new RichText();
        richText.setStr(" 个馄饨");
        richText.setTextColorId(R.color.black);
        richTexts.add(richText);

        return RichTextUtils.buildSpannable(richTexts, context);
    }

    /**
     * Assumes that every child of layoutExchange is an option view made by createOptionView. The
     * child whose exchange equals selectedExchange gets the selected background and all the others
     * get the plain one. Nothing changes while no option is selected.
     */
    private void updateOptionSelection() {
        if (layoutExchange != null && selectedExchange != null) {
            for (int i = 0; i < layoutExchange.getChildCount(); i++) {
                RavioliExChangeOptionView view = (RavioliExChangeOptionView) layoutExchange.getChildAt(i);
                if (selectedExchange.equals(view.getExchange())) {
                    view.updateBackground(true);
                } else {
                    view.updateBackground(false);
                }
            }
        }
    }

    private void renderOptions() {
        // Old option views are removed first so that repeated setData calls don't pile up options;
        // a null or empty list leaves the row empty.
        layoutExchange.removeAllViews();
        if (!ListUtils.isEmpty(exchanges)) {
            RavioliExChangeOptionView view;
            for (RavioliRecord.Exchange exchange : exchanges) {
                view = createOptionView(exchange);
                layoutExchange.addView(view);
            }
        }
    }


    public ViewGroup getLayoutExchange() {
        return layoutExchange;
    }


    public TextView getRavioliTotalView() {
        return ravioliTotalView;
    }


    public TextView getExchangeView() {
        return exchangeView;
    }


    /**
     * Each option reports taps through the shared callBackListener, which is how a tap on an
     * option becomes the header's selection.
     */
    private RavioliExChangeOptionView createOptionView(RavioliRecord.Exchange exchange) {
        RavioliExChangeOptionView optionView = new RavioliExChangeOptionView(context);
        optionView.setExchange(exchange);
        optionView.setOnRavioliExChangeOptionClickListener(callBackListener);
        return optionView;
    }

    private class CallBackListener implements View.OnClickListener, RavioliExChangeOptionView.OptionClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_exchange:
                    // Nothing happens unless there is both a listener and a selection. A disabled
                    // view gets no clicks, so disabling the button before the callback stops a
                    // second tap from sending the same exchange again. It stays disabled until
                    // updateButtonState runs or another option is tapped.
                    if (exchangeClickListener != null && selectedExchange != null) {
                        v.setEnabled(false);
                        exchangeClickListener.onExchangeClick(selectedExchange);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onOptionClick(RavioliExChangeOptionView view, RavioliRecord.Exchange exchange) {
            // A selection is never cleared here: tapping the option that is already selected keeps
            // it selected and enables the button again.
            selectedExchange = exchange;
            updateOptionSelection();
            updateButtonState();
        }
    }

    public void setOnExchangeClickListener(OnExchangeClickListener exchangeClickListener) {
        this.exchangeClickListener = exchangeClickListener;
    }

    public interface OnExchangeClickListener {
        void onExchangeClick(RavioliRecord.Exchange exchange);
    }

    /**
     * Public so a caller can enable the button again after an exchange, because the button's own
     * click leaves it disabled. The button is enabled exactly when an option is selected.
     */
    public void updateButtonState() {
        if (selectedExchange != null) {
            exchangeView.setEnabled(true);
        } else {
            exchangeView.setEnabled(false);
        }
    }
}
