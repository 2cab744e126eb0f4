/*
 * Checks Utility's magnitude colours and unit conversions, and Quake's split of a place string
 * into place and country.
 */
package vc.infinite.earth.quakealert.utilities;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vc.infinite.earth.quakealert.activities.CustomBitmapDescriptorFactory;
import vc.infinite.earth.quakealert.models.Quake;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    @Test
    public void markerHueAndCardColourFollowMagnitudeBand() {
        // Each pair is a magnitude and its band colour, with values on both sides of band edges.
        // 1.0 and 4.0 fall in the lower band, so each band includes its upper bound.
        String[][] bands = {{"1.0", "#67bb6a"}, {"1.01", "#9ccc65"}, {"4.0", "#ffca2c"}, {"4.01", "#ffa726"}, {"6.0", "#fc784e"}, {"6.5", "#ae5ac9"}};
        for (String[] b : bands) {
            float[] hsv = new float[3];
            Color.colorToHSV(Color.parseColor(b[1]), hsv);
            // The marker hue must equal the hue of the card colour, so markers and cards agree;
            // the magnitude string serves as the failure message.
            assertEquals(b[0], hsv[0], CustomBitmapDescriptorFactory.fromColorString(b[0]).getHue(), 0);
            assertEquals(b[0], Color.parseColor(b[1]), Utility.getTextColorFromMagnitude(b[0]));
        }
    }

    @Test
    public void depthAndDistanceInMilesOnlyWhenUnitIsMiles() {
        // 10 km × 0.621371 = 6.21371 miles; any unit other than "miles", null included, leaves
        // kilometres.
        assertEquals(6.21371, Utility.getConvertedDepth(10, "miles"), 1e-9);
        assertEquals(10, Utility.getConvertedDepth(10, null), 0);
        // Two decimals are shown, but a whole value is printed without them: 10 gives "10 km".
        assertEquals("6.21 miles", Utility.getFormattedDepth(6.21371, "miles"));
        assertEquals("10 km", Utility.getFormattedDepth(10, null));
        // One degree of longitude at the equator is 111.19 km, or 69.09 miles.
        assertEquals("111.19 km", Utility.distanceFrom_km_miles(0, 0, 0, 1, "km"));
        assertEquals("69.09 miles", Utility.distanceFrom_km_miles(0, 0, 0, 1, "miles"));
        assertEquals("111.19 km", Utility.distanceFrom_km_miles(0, 0, 0, 1, null));
    }

    @Test
    public void placeAndCountrySplitAtLastComma() {
        Quake q = new Quake("5", "10 km N of Sendai, Honshu, Japan", 0, "", "", "", "", 0, 0, 0);
        // Only the last comma splits, so "Honshu" stays with the place; with no comma, both parts
        // are the whole string.
        assertEquals("10 km N of Sendai, Honshu", q.getFormattedPlace());
        assertEquals("Japan", q.getFormattedcountry());
        q = new Quake("5", "Fiji region", 0, "", "", "", "", 0, 0, 0);
        assertEquals("Fiji region", q.getFormattedPlace());
        assertEquals("Fiji region", q.getFormattedcountry());
    }
}
