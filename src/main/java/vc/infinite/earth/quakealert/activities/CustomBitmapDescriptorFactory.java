/*
 * Turns a magnitude string into a default Google Maps marker tinted by magnitude band, using only
 * the hue of a fixed hex colour for each band.
 */
package vc.infinite.earth.quakealert.activities;

import android.graphics.Color;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class CustomBitmapDescriptorFactory {
    /**
     * Returns {hue, saturation, value}; Color.parseColor throws IllegalArgumentException for text
     * it cannot read.
     */
    public static float[] getHsvFromColor(String colorStr) {
        float[] hsv = new float[3];
        int color = Color.parseColor(colorStr);
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    public static BitmapDescriptor fromColorString(String magnitude) {

        float hue = 0;
        // The first band is 0 to 1 inclusive, and the others are open below and closed above up to
        // 6; for example "4.5" is above 4 and at most 5. Values above 6, negatives and NaN fall to
        // the last branch, and a non-numeric string throws NumberFormatException.
        if (Double.parseDouble(magnitude) >= 0 && Double.parseDouble(magnitude) <= 1) {
            hue = getHsvFromColor("#67bb6a")[0];

        } else if (Double.parseDouble(magnitude) > 1 && Double.parseDouble(magnitude) <= 2) {
            hue = getHsvFromColor("#9ccc65")[0];
        } else if (Double.parseDouble(magnitude) > 2 && Double.parseDouble(magnitude) <= 3) {
            hue = getHsvFromColor("#d4e157")[0];
        } else if (Double.parseDouble(magnitude) > 3 && Double.parseDouble(magnitude) <= 4) {
            hue = getHsvFromColor("#ffca2c")[0];

        } else if (Double.parseDouble(magnitude) > 4 && Double.parseDouble(magnitude) <= 5) {
            hue = getHsvFromColor("#ffa726")[0];

        } else if (Double.parseDouble(magnitude) > 5 && Double.parseDouble(magnitude) <= 6) {
            hue = getHsvFromColor("#fc784e")[0];

        } else {
            hue = getHsvFromColor("#ae5ac9")[0];

        }
        // defaultMarker keeps the stock pin shape and changes only its hue.
        return BitmapDescriptorFactory.defaultMarker(hue);

    }
}
