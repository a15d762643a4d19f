package com.fast.charging.activities.View;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import renrorix.charger.faster.booster.R;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Shows the last charge session and a pie chart of the stored charge counts.
 */
public class ChargeHistory extends AppCompatActivity {

    Toolbar toolbar;
    TextView chargeType,chargeDuration,chargeQuantity,chargeOver,
            fullDuration,normalAmount,healthyAmount,overChargeAmount;
    PieChart chart;

    private void setupChart(){
        chart = findViewById(R.id.chart);


        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextColor(Color.WHITE);
        chart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        chart.setCenterText(createCenterText());

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });


        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        chart.setEntryLabelTextSize(10f);
        l.setEnabled(false);
    }

    private void loadAmounts() {
        // Counts missing from preferences read as 0.
        SharedPreferences shared = getSharedPreferences("amount", MODE_PRIVATE);
        int normal=shared.getInt("normal",0);
        int overCharge=shared.getInt("overCharge",0);
        int healthyCharge=shared.getInt("healthyCharge",0);

        normalAmount.setText(""+normal);
        overChargeAmount.setText(""+overCharge);
        healthyAmount.setText(""+healthyCharge);
        // The full-duration field shows the healthy count.
        fullDuration.setText(""+healthyCharge);
        populateChart(normal,healthyCharge,overCharge);
    }

    private void loadChargeInfo(){

        SharedPreferences beforePrefs = getSharedPreferences("beforCharge", MODE_PRIVATE);
        SharedPreferences afterPrefs = getSharedPreferences("afterCharge", MODE_PRIVATE);


        int typeCharge=afterPrefs.getInt("typeCharge",0);

        // Any value other than 1, including a missing one, is shown as USB.
        chargeType.setText(typeCharge==1?"AC":"USB");

        //check Charge Quantity
        int beforeCharge=beforePrefs.getInt("beforLevel",0);
        int afterCharge=afterPrefs.getInt("afterLevel",0);

        chargeQuantity.setText("From "+beforeCharge+"% to "+afterCharge+"%");

        //check Charge Duration
        long beforeTime=beforePrefs.getLong("beforTime",0);
        long afterTime=afterPrefs.getLong("afterTime",0);

        // Both times are in milliseconds, so 125000 ms is shown as "2 min: 5 sec". A difference of
        // zero or less, for example when either time is missing, shows "No Record".
        long duration=afterTime-beforeTime;

        if(duration>0) {
            chargeDuration.setText(String.format("%d min: %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            ));
        }else
            chargeDuration.setText("No Record");


        int chargeOverTemp=getSharedPreferences("amount",MODE_PRIVATE).getInt("overCharge",0);
        // A zero count leaves whatever text this view already has.
        if(chargeOverTemp!=0)
            chargeOver.setText(""+chargeOverTemp);
        loadAmounts();
    }

    private void populateChart(float normal,float healthy,float overheat){
        ArrayList<PieEntry> entries = new ArrayList<>();

        // the normal slice is never smaller than 1
        if(normal<=0)
            normal=1;
        entries.add(new PieEntry(normal, "Normal",getResources().getDrawable(R.drawable.battery)));

        // Healthy and overheat slices are added only when their value is positive.
        if(healthy>0)
        entries.add(new PieEntry(healthy, "Healthy",getResources().getDrawable(R.drawable.battery)));

        if(overheat>0)
        entries.add(new PieEntry(overheat, "Overhead",getResources().getDrawable(R.drawable.battery)));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colours go to slices by position, in entry order. When the healthy slice is skipped, so
        // is its colour, and the overheat slice stays red.
        colors.add(Color.parseColor("#2196F3"));
        if(healthy>0)
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#E91E1E"));
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Percent mode makes each slice show its share of the total. Normal 1 and healthy 3 show
        // as 25% and 75%.
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    private SpannableString createCenterText() {
        SpannableString s = new SpannableString("Fast Charging\nSpeed Up");
        // Only the first line, "Fast Charging", is drawn 1.7 times larger.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, "Fast Charging".length(), 0);
        return s;
    }
    private void initViews() {
        toolbar = findViewById(R.id.toolbar_charge_history);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chargeType = findViewById(R.id.textChargeType);
        chargeQuantity = findViewById(R.id.textChargeQuantity);
        chargeDuration = findViewById(R.id.textChargeDuration);
        fullDuration = findViewById(R.id.textFullDuration);
        chargeOver = findViewById(R.id.textChargeOver);


        normalAmount = findViewById(R.id.amoutNormal);
        healthyAmount = findViewById(R.id.amountHealthy);
        overChargeAmount = findViewById(R.id.amoutOverCharge);

        // The chart must be set up first: loadChargeInfo ends in populateChart, which writes into
        // it. The text views must be found before that call too.
        setupChart();
        loadChargeInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_history);

        initViews();


    }
}
