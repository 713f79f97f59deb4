/*
 * Shows a full-screen guide overlay on top of a sample exchange header. The header is filled with
 * fixed demo data. onCreate sets the dialog style, and onCreateView inflates the layout and hands
 * it to bindViews. bindViews finds the views, fills the header and option view with three
 * hard-coded exchange items and a total of "14", and places the first two guide layers relative to
 * header views. The mark view and all three guide layers share one listener, so a tap on any of
 * them closes the dialog.
 */
package com.eltalix.yanxishe.modules.disseminate.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsDialogFragment;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.modules.disseminate.widget.RavioliExChangeOptionView;
import com.eltalix.yanxishe.modules.disseminate.widget.RavioliExchangeHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：馄饨兑换引导dialog
 *
 */
public class RavioliExchangeGuideDialog extends AbsDialogFragment {
    /**
     * The header owns layoutExchange, ravioliTotalView and exchangeView, so it must be looked up
     * before those three fields are read from it.
     */
    private RavioliExchangeHeader header;
    private RelativeLayout guideOneLayout;
    private RelativeLayout guideTwoLayout;
    private ViewGroup layoutExchange;
    private TextView ravioliTotalView;
    private TextView exchangeView;
    private RavioliExChangeOptionView optionView;
    private View markView;
    private LinearLayout itemsLayout;
    private RelativeLayout guideThreeLayout;

    /**
     * One instance serves the mark view and all three guide layers.
     */
    private final CallBackListener clickListener = new CallBackListener();
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View guideLayout = inflater.inflate(R.layout.layout_ravioli_exchange_guide, container);
        bindViews(guideLayout);
        return guideLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view or dialog is created, so the full-screen style is in
        // place when the window is built.
        setStyle(STYLE_NORMAL, R.style.AppDialogFull);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void bindViews(View guideLayout) {
        header = (RavioliExchangeHeader) guideLayout.findViewById(R.id.ravioli_exchange_guide_header);
        guideOneLayout = (RelativeLayout) guideLayout.findViewById(R.id.layout_guide_one);
        guideTwoLayout = (RelativeLayout) guideLayout.findViewById(R.id.layout_guide_two);
        guideThreeLayout = (RelativeLayout) guideLayout.findViewById(R.id.layout_guide_three);
        optionView = (RavioliExChangeOptionView) guideLayout.findViewById(R.id.layout_guide_two_content);
        layoutExchange = header.getLayoutExchange();
        ravioliTotalView = header.getRavioliTotalView();
        exchangeView = header.getExchangeView();
        markView = guideLayout.findViewById(R.id.view_mark);
        markView.setOnClickListener(clickListener);
        guideOneLayout.setOnClickListener(clickListener);
        guideTwoLayout.setOnClickListener(clickListener);
        guideThreeLayout.setOnClickListener(clickListener);
        itemsLayout = (LinearLayout) guideLayout.findViewById(R.id.layout_items);
        // Demo entries only: each holds a title with inline <r> markers, a cost label and an icon;
        // nothing is loaded from elsewhere.
        List<RavioliRecord.Exchange> exchanges = new ArrayList<>();
        RavioliRecord.Exchange exchangeOne = new RavioliRecord.Exchange("商学院 <r>1 </r>个月学籍", "消耗 \n 1馄饨", R.mipmap.ic_exchange_one);
        exchanges.add(exchangeOne);
        exchanges.add(new RavioliRecord.Exchange("研习社 <r>1</r> 个月学籍", "消耗 \n 1馄饨", R.mipmap.ic_exchange_two));
        exchanges.add(new RavioliRecord.Exchange("<r>500</r> 研值", "消耗 \n 1馄饨", R.mipmap.ic_exchange_three));
        header.setData(exchanges, "14");
        // The option layer shows the same item as the first header entry, so guide two points at a
        // matching example.
        optionView.setExchange(exchangeOne);
        exchangeView.setEnabled(true);
        // layoutExchange's top is only known after a layout pass, so guide two is positioned in a
        // one-shot global layout listener. The listener removes itself first so later layouts do
        // not reset the margins again.
        layoutExchange.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutExchange.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideTwoLayout.getLayoutParams();
                // Left, right and bottom margins are forced to 0, and the top margin becomes
                // layoutExchange's top within its parent.
                params.setMargins(0, layoutExchange.getTop(), 0, 0);
                guideTwoLayout.setLayoutParams(params);
            }
        });
        // Guide one is shifted right by the measured prefix width, added to its existing left
        // margin. For example, a 60px prefix with a 16px margin gives 76. Its right and bottom
        // margins become 0.
        float textWidth = measureTextWidth(ravioliTotalView.getTextSize());
        RelativeLayout.LayoutParams layoutOptions = (RelativeLayout.LayoutParams) guideOneLayout.getLayoutParams();
        layoutOptions.setMargins((int) textWidth + layoutOptions.leftMargin, layoutOptions.topMargin, 0, 0);
        guideOneLayout.setLayoutParams(layoutOptions);
    }


    /**
     * Returns the single-line width in pixels of the fixed prefix string. It is drawn with a fresh
     * anti-aliased paint that takes only the text size from the caller and keeps the default
     * typeface.
     */
    private float measureTextWidth(float textSize) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        return StaticLayout.getDesiredWidth("你已获得 ", paint);
    }



    /**
     * Ignores which view was tapped; every click simply dismisses the dialog.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
