/*
 * Wraps a PieChart, inflated from widget_sector, inside a RelativeLayout and fills it from a list
 * of ChooseAnswer vote rates. Each nonzero rate becomes one slice, coloured from a fixed
 * ten-colour table by the answer's list index, with percent labels drawn outside the slices on
 * leader lines. The description and legend are hidden and a white centre hole is drawn. All three
 * constructors run the same inflation, so setData works on an instance made by any of them.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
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
 * 饼图
 */
public class SectorView extends RelativeLayout {
    /**
     * Kept from the constructor for inflation and for resolving colour resources in setData.
     */
    private Context mContext;
    private PieChart mPieChart;

    //十个颜色
    private static final int[] COLOR = {R.color.c00_red, R.color.sector2,
            R.color.sector3, R.color.sector4, R.color.sector5,
            R.color.sector6, R.color.sector7, R.color.sector8,
            R.color.sector9, R.color.sector10};

    // 构造
    public SectorView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public SectorView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SectorView(Context context){
        super(context);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflated without a parent, so the layout root's layout_ attributes are not applied when
        // it is added with addView's default parameters.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.widget_sector, null, false);
        mPieChart = (PieChart) mView.findViewById(R.id.sector);
        addView(mView);
    }

    /**
     *
     * @param percent 扇形各部分百分比
     */
    public void setData(List<ChooseAnswer> percent){

        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        //初始化数据
        for(int i = 0; i < percent.size(); i ++){
            // Zero rates are skipped, but the colour index still uses the answer's position: rates
            // [0, 30, 70] give two slices coloured COLOR[1] and COLOR[2], and the answer at index
            // 11 wraps to COLOR[1]. The index is also stored as each entry's data object.
            if(percent.get(i).getVote_rate() != 0){
                yVals.add(new PieEntry(percent.get(i).getVote_rate(), i));
                //颜色大于10 进行循环
                colors.add(mContext.getResources().getColor(COLOR[i % COLOR.length]));
            }
        }
        // The data set label is empty; the legend that would show it is disabled below.
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setValueTextSize(15F);
        dataSet.setColors(colors);
        // The override only delegates to PercentFormatter, which appends a percent sign to each
        // value.
        dataSet.setValueFormatter(new PercentFormatter() {
            @Override  //显示百分数
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
            }
        });


        dataSet.setValueLinePart1OffsetPercentage(60.f); // 指示线起点相对扇形半径的位置
        dataSet.setValueLinePart1Length(0.6f); // 指示线第一段的长度
        dataSet.setValueLinePart2Length(1.f); // 指示线第二段的长度
        // Values are drawn outside their slices, joined by the two-part leader lines set above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        //设置内容
        mPieChart.setUsePercentValues(true);//设置value是否用显示百分比,默认为false
        mPieChart.setExtraOffsets(0, 5, 0, 5);//设置饼状图距离四周的距离
        mPieChart.getDescription().setEnabled(false);//不显示描述
        //中间圆的半径 0为无背景圆
        mPieChart.setTransparentCircleRadius(0);
        //饼图集中硬币部分是否可见
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(30);// 中间硬币的半径
        mPieChart.setHoleColor(Color.WHITE);//中间硬币的颜色 默认白色
        mPieChart.setRotationAngle(5f);
        //设置数据
        mPieChart.setData(data);
        //图例
        Legend legend = mPieChart.getLegend();
        //不显示图例
        legend.setEnabled(false);

        // Animates both axes over 1000 ms each; setData replaces the previous chart data on every
        // call.
        mPieChart.animateXY(1000, 1000);
    }
}
