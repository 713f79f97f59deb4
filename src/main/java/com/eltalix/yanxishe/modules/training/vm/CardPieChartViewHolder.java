/*
 * Renders a card that shows how answers are spread across a question's options, as a donut pie
 * chart with a caption above it. setData reads the caption, the per-option percentages and the
 * user's own selections from a CardItem. It builds one slice per option, tints the slices the user
 * picked, and labels each slice outside the pie with its option label and percentage. Tapping a
 * slice shows a message through the hosting activity.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.entity.local.TrainingPercentInfoEntity;
import com.eltalix.yanxishe.modules.training.utils.OptionLabelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardPieChartViewHolder extends BaseTrainingViewHodler {

    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.tv_des)
    TextView tvDes;


    /**
     * Taken from the item view. The slice listener casts it to AbsBaseActivity, so the layout must
     * be inflated with that activity as its context.
     */
    Context mContext;

    /**
     * Views are bound in the constructor, so pieChart and tvDes are ready before the first setData
     * call.
     */
    public CardPieChartViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, this.itemView);
        initView();
    }

    private void initView() {

    }

    private Random mRandom = new Random();

    public void setData(CardItem cardItem) {
        String des = cardItem.getPieCharDes();
        tvDes.setText(des);
        List<Integer> answers = cardItem.getUserSelection();
        List<TrainingPercentInfoEntity> entityList = cardItem.getOption_percent();
        // With no option percentages the whole card is hidden and the chart keeps whatever it drew
        // before. The caption has already been updated by this point.
        if (ListUtils.isEmpty(entityList)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because an earlier call on the same holder may have
        // hidden the card.
        itemView.setVisibility(View.VISIBLE);
        pieChart.setRotationEnabled(false);
        Description description = new Description();
        pieChart.setDescription(description);
        // A hole radius of 60 percent of the chart radius turns the pie into a ring.
        pieChart.setHoleRadius(60f);
        pieChart.getLegend().setEnabled(false);
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int len = entityList.size();
        // Entries and colors are appended in the same order, so the i-th color paints the i-th
        // slice. For example, three options where the user chose the second one give colors [grey,
        // highlight, grey].
        for (int i = 0; i < len; i++) {
            TrainingPercentInfoEntity entity = entityList.get(i);
            entries.add(new PieEntry(entity.getPercent(), OptionLabelUtils.getLabel(entity.getIndex())));
            // A null selection list highlights nothing. The continue stops a selected option from
            // also getting the grey color, which would shift every later color by one slice.
            if (answers!=null&&answers.contains(entity.getIndex())){
                colors.add(Color.rgb(224,191,146));
                continue;
            }
            colors.add(Color.rgb(164,164,164));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setColors(colors);

        pieDataSet.setValueTextSize(12f);
        pieDataSet.setValueTextColor(Color.rgb(155,155,155));
        LargeValueFormatter valueFormatter=new LargeValueFormatter();
        valueFormatter.setAppendix("次");
        pieDataSet.setValueFormatter(new PercentFormatter());
        // Values are drawn outside their slices on a two-segment leader line, whose lengths are
        // set just below.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueLineColor(Color.rgb(192,192,192));
        pieDataSet.setValueLinePart1Length(0.5f);
        pieDataSet.setValueLinePart2Length(0.3f);

        // setUsePercentValues(false) below makes value the raw getPercent() figure, so the percent
        // sign is appended here. A slice labelled X with value 25.0 renders as "X  25.0%".
        pieDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                PieEntry pieEntry = (PieEntry) entry;
                return pieEntry.getLabel() + "  " + value + "%";
            }
        });
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        // Slice labels are switched off because the formatter above already puts each label into
        // the outside value text.
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(false);
        // The message casts the value to int, so 33.7 appears as 33, followed by a percent sign
        // and the slice label.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry entry = (PieEntry) e;
                ((AbsBaseActivity)mContext).showMsg(String.format("%s%s选择了%s选项",(int)entry.getValue(),"%",entry.getLabel()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The slices are animated along Y over 500 ms each time setData reaches this point.
        pieChart.animateY(500);
    }


    /**
     * Inflates the layout with no parent view and wraps the result in a new holder.
     */
    public static CardPieChartViewHolder build(Context mContext, @LayoutRes int layoutId) {
        return new CardPieChartViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    private int getArgb() {
        return Color.argb(255,
                mRandom.nextInt(256),
                mRandom.nextInt(256),
                mRandom.nextInt(256));
    }
}
