/*
 * Robolectric tests drive SignalStrengthActivity by pushing SignalStrength objects into the shadow
 * of its telephonyManager, then reading its text views, card colour and graph series. Each test
 * gets a freshly built and set-up activity through the field initializer, so readings never leak
 * between tests.
 */
package com.cyrenor.cellsignalstrengthinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.*;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalStrengthActivityTest {

    private final SignalStrengthActivity activity =
            Robolectric.buildActivity(SignalStrengthActivity.class).setup().get();

    private void deliver(CellSignalStrengthGsm gsm, CellSignalStrengthCdma cdma) {
        // The SignalStrength constructor takes CDMA before GSM, the reverse of this method's
        // parameters; every other technology is default-constructed.
        shadowOf(activity.telephonyManager).setSignalStrength(new SignalStrength(cdma, gsm,
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(), new CellSignalStrengthNr()));
    }

    private void deliver(int rssi) {
        // Only rssi varies, with bit error rate and timing advance fixed at 0, so deliver(-73) is
        // expected to display "-73 dbm".
        deliver(new CellSignalStrengthGsm(rssi, 0, 0), new CellSignalStrengthCdma());
    }

    @Test
    public void launcherStartsTheScreen() {
        assertEquals(SignalStrengthActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertEquals("Cell Signal Strength Info", activity.getSupportActionBar().getTitle());
        assertEquals("Help", activity.helpBtn.getText().toString());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertNotNull(((AdView) activity.findViewById(R.id.adView2)).request);
    }

    @Test
    public void showsGsmAndCdmaReadingsInDbm() {
        deliver(-73);
        assertEquals("-73 dbm", activity.reading.getText().toString());
        // With GSM left at its default, the expected text comes from the CDMA dBm value, -110.
        deliver(new CellSignalStrengthGsm(), new CellSignalStrengthCdma(-110, -1, -120, -1, -1));
        assertEquals("-110 dbm", activity.reading.getText().toString());
    }

    @Test
    public void classifiesSignalByDbm() {
        deliver(-73);
        assertClass("Normal Signal", 0xff00ff00);
        deliver(-95);
        assertClass("Low Signal", 0xffffff00);
        deliver(-105);
        assertClass("No Service", 0xffff0000);
        // Integer.MAX_VALUE is the telephony API's unavailable marker, expected to map to Airplane
        // Mode in green.
        deliver(Integer.MAX_VALUE);
        assertClass("Airplane Mode", 0xff00ff00);
    }

    /**
     * Label text, card background and graph series colour must all agree for a given class.
     */
    private void assertClass(String name, int color) {
        assertEquals(name, activity.text.getText().toString());
        assertEquals(color, activity.cardView.getCardBackgroundColor().getDefaultColor());
        assertEquals(color, activity.series.getColor());
    }

    @Test
    public void graphKeepsTheNewest500Readings() {
        for (int i = 0; i < 501; i++) {
            deliver(-73);
        }
        // 502 readings in total, with x values 0 through 501, keeping the newest 500 leaves x from
        // 2 to 501, so the count must survive recreate.
        activity.recreate();
        // Runs the pending recreate work before the next reading is delivered.
        shadowOf(activity.getMainLooper()).idle();
        deliver(-73);
        assertEquals(2, activity.series.getLowestValueX(), 0);
        assertEquals(501, activity.series.getHighestValueX(), 0);
        assertEquals(-73, activity.series.getHighestValueY(), 0);
    }
}
