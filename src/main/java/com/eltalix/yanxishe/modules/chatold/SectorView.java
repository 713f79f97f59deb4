package com.eltalix.yanxishe.modules.chatold;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws vote results as a pie chart built with the MPAndroidChart library. The chart is inflated
 * from a layout once in construction, and setData rebuilds its entries, slice colours and styling
 * from a list of answers, skipping any answer with a zero vote rate. Slices show percentage labels
 * outside the pie, linked by connector lines.
 */
public class SectorView extends RelativeLayout {

    /**
     * Ten slice colours picked by answer position, wrapping round after the tenth.
     */
    private static final int[] SECTOR_COLORS = new int[]{R.color.c00_red, R.color.sector2, R.color.sector3, R.color.sector4, R.color.sector5, R.color.sector6, R.color.sector7, R.color.sector8, R.color.sector9, R.color.sector10};
    private PieChart pieChart;
    private Context context;

    public SectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SectorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_old_widget_sector, null, false);
        pieChart = (PieChart) view.findViewById(R.id.sector);
        addView(view);
    }

    public void setData(List<ChooseAnswer> chooseAnswers) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < chooseAnswers.size(); i++) {
            if (chooseAnswers.get(i).getVote_rate() != 0) {
                // The answer's position is stored as the entry's data, and answers with a zero
                // rate get no slice so no empty wedge or label is drawn.
                entries.add(new PieEntry(chooseAnswers.get(i).getVote_rate(), i));
                // Colour follows the original answer index, not the slice count, so skipping a
                // zero answer does not shift later colours, and index 12 maps to slot 12 % 10 = 2.
                colors.add(context.getResources().getColor(SECTOR_COLORS[i % SECTOR_COLORS.length]));
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextSize(15);
        dataSet.setColors(colors);
        dataSet.setValueFormatter(new PercentFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
            }
        });

        // These values place each label outside its slice at the end of a two-segment line, with
        // lengths relative to the chart's size.
        dataSet.setValueLinePart1OffsetPercentage(60.0f);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(1.0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Slices are labelled with their share of the total, so rates 30 and 10 show as 75% and
        // 25% whatever the rate scale.
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(0, 5, 0, 5);
        pieChart.getDescription().setEnabled(false);
        // A zero transparent-circle radius removes the translucent ring around the hole, leaving a
        // plain white hole at 30 percent of the radius.
        pieChart.setTransparentCircleRadius(0);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(30);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setRotationAngle(5);
        pieChart.setData(data);
        pieChart.getLegend().setEnabled(false);
        // Each call replays a one-second grow animation along both axes.
        pieChart.animateXY(1000, 1000);
    }
}
