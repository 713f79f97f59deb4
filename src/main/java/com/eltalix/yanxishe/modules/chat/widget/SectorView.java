/*
 * Draws vote results as a donut-shaped pie chart with MPAndroidChart. The constructor inflates the
 * chart layout and adds it as the single child. setData builds one slice per answer with a
 * non-zero vote rate, colours it from a ten-colour palette by answer index, and places percentage
 * labels outside the slices. It then animates the chart.
 */
package com.eltalix.yanxishe.modules.chat.widget;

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
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.util.ArrayList;
import java.util.List;

public class SectorView extends RelativeLayout {

    private PieChart pieChart;
    private Context context;
    /**
     * Colour resource ids, resolved in setData. The index wraps with modulo, so answer 12 uses
     * sectorColors[2].
     */
    private static final int[] sectorColors = {
            R.color.sector1,
            R.color.sector2,
            R.color.sector3,
            R.color.sector4,
            R.color.sector5,
            R.color.sector6,
            R.color.sector7,
            R.color.sector8,
            R.color.sector9,
            R.color.sector10
    };

    public SectorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added. The root's layout_* attributes are therefore
        // not applied, and the view gets this layout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_old_widget_sector, null, false);

        pieChart = (PieChart) view.findViewById(R.id.sector);
        addView(view);
    }

    public void setData(List<ChooseAnswer> rates) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> valueColors = new ArrayList<>();
        // Zero-rate answers get no slice. The colour follows the original index i, not the slice
        // position. For example, rates [5, 0, 5] give slices for answers 0 and 2, coloured sector1
        // and sector3. The index is stored as the entry's data.
        for (int i = 0; i < rates.size(); i++) {
            if (rates.get(i).getVote_rate() != 0) {
                entries.add(new PieEntry(rates.get(i).getVote_rate(), i));
                valueColors.add(context.getResources().getColor(sectorColors[(i % (sectorColors.length))]));
            }
        }
        // The label is empty because the legend is disabled below.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextSize(15);//设置所有value的字体大小
        dataSet.setColors(valueColors);//设置饼形图颜色
        // Delegates unchanged to PercentFormatter, which appends "%". Together with
        // setUsePercentValues, slices show their share of the total, e.g. rates 1 and 3 show as
        // 25% and 75% whatever the rates sum to.
        dataSet.setValueFormatter(new PercentFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
            }
        });
        // These settings size the two-part leader lines that connect each slice to its label
        // outside the slice.
        dataSet.setValueLinePart1OffsetPercentage(60);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(1f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(dataSet);
        pieChart.setUsePercentValues(true);//设置以百分占比的形式显示
        pieChart.setExtraOffsets(0, 10, 0, 10);//设置四周的偏移位置

        pieChart.getDescription().setEnabled(false);//设置不显示描述信息
        // A zero transparent-circle radius removes the translucent ring. A white hole at 60% of
        // the radius makes the chart a donut.
        pieChart.setTransparentCircleRadius(0);
        pieChart.setDrawHoleEnabled(true);//设置绘制内孔
        pieChart.setHoleRadius(60);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setRotationAngle(5);//设置饼图旋转起始位置

        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);//隐藏图例

        // Each setData call replays a 1000 ms animation on both axes. An empty list gives a data
        // set with no entries.
        pieChart.animateXY(1000, 1000);
    }
}
