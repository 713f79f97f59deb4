/*
 * Shows one ravioli record as a row with its time, consumed value and title. The value and the
 * title may contain tagged parts, which are drawn in a highlight color. setRecord stores the
 * record and refresh copies its fields into the three TextViews. init calls refresh as well, but
 * with no record yet that call changes nothing.
 */
package com.eltalix.yanxishe.modules.disseminate.widget;

import android.annotation.TargetApi;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.List;

public class RavioliRecordItemView extends FrameLayout {
    private Context context;
    private RavioliRecord.Record record;

    private TextView titleView;
    private TextView timeView;
    private TextView consumeValueView;


    public RavioliRecordItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RavioliRecordItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RavioliRecordItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(21)
    public RavioliRecordItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The three TextViews are looked up before refresh runs, because refresh writes into them.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.ravioli_record_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_record);
        timeView = (TextView) findViewById(R.id.tv_time);
        consumeValueView = (TextView) findViewById(R.id.tv_consume);
        refresh();
    }


    /**
     * Passing null leaves the text of the previous record on screen, because refresh skips the
     * null case and clears nothing.
     */
    public void setRecord(RavioliRecord.Record record) {
        this.record = record;
        refresh();
    }

    private void refresh() {
        if (record != null) {
            // The time is shown as given; only the value and the title go through tag parsing and
            // coloring.
            ViewUtil.setText(timeView, record.getCost_time());
            ViewUtil.setText(consumeValueView, buildRichText(record.getCost_value()));
            ViewUtil.setText(titleView, buildRichText(record.getCost_title()));
        }
    }

    // Parts wrapped in <r></r> are highlighted; without any parts the plain string is returned.
    private CharSequence buildRichText(String richString) {
        // Pieces the parser marks as special get color_d7ab70 and all other pieces get
        // c04_themes_color, so every piece has an explicit color before the spannable is built.
        List<RichText> richTexts = RichTextUtils.parse(richString, "<r>", "</r>");
        if (!ListUtils.isEmpty(richTexts)) {
            RichText richText;
            for (int i = 0; i < richTexts.size(); i++) {
                richText = richTexts.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.color_d7ab70);
                } else {
                    richText.setTextColorId(R.color.c04_themes_color);
                }
            }
            return RichTextUtils.buildSpannable(richTexts, context);
        }
        // Reached when the parser returns no pieces; the text is then shown unchanged and with no
        // color applied.
        return richString;
    }
}
