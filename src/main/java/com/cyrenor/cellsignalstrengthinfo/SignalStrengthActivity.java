/*
 * Shows live cellular signal strength. onCreate binds the views, loads two banner ads, sets up a
 * line graph with a fixed Y range and registers a PhoneStateListener. On each signal-strength
 * callback the listener converts the reading to dBm, prints it, appends it to the graph and sets
 * the card colour, line colour and status label from the band it falls in. onDestroy unregisters
 * the listener, so the callbacks end with the activity.
 */
package com.cyrenor.cellsignalstrengthinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class SignalStrengthActivity extends AppCompatActivity {

    Button soundBtn;
    Button helpBtn;

    Context context = this;
    TextView reading;
    TextView text;
    LineGraphSeries<DataPoint> series;
    GraphView graph;
    TelephonyManager telephonyManager;
    /**
     * X coordinate for the next graph point, raised by one on each callback so the x values keep
     * increasing.
     */
    long lastValue = 0;
    CardView cardView;
    PhoneStateListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_strength);



        helpBtn = findViewById(R.id.help);

        graph = findViewById(R.id.graph);

        reading = findViewById(R.id.textView);

        text = findViewById(R.id.textView2);

        cardView = findViewById(R.id.card_view2);

        // ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequrest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequrest);
        AdView mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequrest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequrest2);
        series = new LineGraphSeries<DataPoint>();
        graph.addSeries(series);

        // Set manual Y bounds
        Viewport viewport = graph.getViewport();
        // Fixes the visible range at -120 to -40 dBm, so the graph does not rescale to each new
        // reading.
        viewport.setYAxisBoundsManual(true);
        viewport.setScrollableY(true);
        viewport.setMinY(-120);
        viewport.setMaxY(-40);

        // Disable x axis scrolling
        viewport.setScrollable(false);
        viewport.scrollToEnd();
        series.setDataPointsRadius(10);
        series.setThickness(4);
        series.setColor(R.color.colorPrimary);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStateListener(){
            @Override
            public void onSignalStrengthsChanged(SignalStrength sStrength) {
                super.onSignalStrengthsChanged(sStrength);
                int dbm;
                if(sStrength.isGsm()){
                    int asu = sStrength.getGsmSignalStrength();
                    // Converts the GSM ASU value to dBm, e.g. ASU 20 gives 20*2-113 = -73 (Normal)
                    // and ASU 10 gives -93 (Low).
                    dbm = asu * 2 - 113;
                }else{
                    // Non-GSM readings take the CDMA dBm value as is.
                    dbm = sStrength.getCdmaDbm();
                }
                reading.setText(String.valueOf(dbm) + " dbm");
                lastValue += 1;
                // Values above 150 are plotted as 150, and the series keeps at most 500 points
                // without scrolling the view.
                series.appendData(new DataPoint(lastValue, dbm > 150 ?  150 : dbm), false, 500, false);
                System.out.println("Value " + String.valueOf(dbm));
                // 85 is left out here so that it reaches the "Airplane Mode" branch and not the
                // "Normal" one.
                if (dbm > -90 && dbm != 85) {
                    text.setText("Normal Signal");
                    cardView.setCardBackgroundColor(0xff00ff00);
                    series.setColor(0xff00ff00);
                } else if (dbm <= -90 && dbm > -100) {
                    text.setText("Low Signal");
                    cardView.setCardBackgroundColor(0xffffff00);
                    series.setColor(0xffffff00);
                } else if (dbm <= -100) {
                    text.setText("No Service");
                    cardView.setCardBackgroundColor(0xffff0000);
                    series.setColor(0xffff0000);
                } else if (dbm == 85) {
                    text.setText("Airplane Mode");
                    cardView.setCardBackgroundColor(0xff00ff00);
                    series.setColor(0xff00ff00);
                }
            }
        };
        // Callbacks begin only after this call, so until then the text views keep their layout
        // values.
        telephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with LISTEN_NONE so the listener no longer updates views after the activity
        // is destroyed.
        telephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
    }
}
