/*
 * Downloads a GeoJSON summary, keeps the features at or above a minimum magnitude as Quake objects
 * and sorts them. It also formats distances and depths in km or miles. The period key of the
 * duration preference picks both the URL in urlType and the footer name in durationMap; both maps
 * are public and mutable, so their entries can be replaced at run time. The magnitude text from
 * Quake also picks a card colour by band.
 */
package vc.infinite.earth.quakealert.utilities;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vc.infinite.earth.quakealert.models.Quake;

/**
 * Reads the public earthquake feed and formats its values in the saved units.
 */
public class Utility {
    /**
     * The feed's GeoJSON summary for each period key of the duration preference.
     */
    public static Map<String, String> urlType = new HashMap<>();
    /**
     * The name the footer shows for each period key.
     */
    public static Map<String, String> durationMap = new HashMap<>();

    static {
        urlType.put("last24hr", "https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/all_day.geojson");
        urlType.put("thisweek", "https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/all_week.geojson");
        urlType.put("thismonth", "https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/all_month.geojson");
        durationMap.put("last24hr", "Last 24 hours");
        durationMap.put("thisweek", "This week");
        durationMap.put("thismonth", "This month");
    }

    /**
     * Card colours by magnitude band, each band including its upper bound: up to 1, (1,2], ...
     * (5,6], above 6.
     */
    private static final String[] BAND_COLORS = {"#67bb6a", "#9ccc65", "#d4e157", "#ffca2c", "#ffa726", "#fc784e", "#ae5ac9"};

    /**
     * Formats with at most two decimals and no trailing zeros: 12.5 gives "12.5", 6.21371 gives
     * "6.21" and 0 gives "0".
     */
    private static DecimalFormat df2 = new DecimalFormat("0.##");

    /**
     * Downloads the feed at url and returns its quakes at or above magnitude, by magnitude
     * (highest first) when short_data is "magnitude", else newest first. A feed that can't be
     * read or parsed gives an empty list.
     */
    public static List<Quake> getQuakeData(String tag, String url, String magnitude, String duration, String distance, String short_data, Context context) {
        List<Quake> quakes = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder json = new StringBuilder();
            // Lines are joined without separators, which leaves the JSON unchanged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            // This is parsed inside the try, so a threshold that is not a number also gives an
            // empty list.
            double minimum = Double.parseDouble(magnitude);
            JSONArray features = new JSONObject(json.toString()).getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                JSONObject properties = feature.getJSONObject("properties");
                JSONArray coordinates = feature.getJSONObject("geometry").getJSONArray("coordinates");
                // optDouble gives NaN for a missing or null mag, and NaN >= minimum is false, so
                // such features are dropped.
                double mag = properties.optDouble("mag");
                if (mag >= minimum) {
                    quakes.add(new Quake(String.valueOf(mag), properties.getString("place"), properties.getLong("time"),
                            properties.optString("url"), properties.optString("sig"), properties.optString("status"),
                            feature.getString("id"), coordinates.getDouble(0), coordinates.getDouble(1), coordinates.getDouble(2)));
                }
            }
        } catch (Exception e) {
            // Any failure throws away the quakes already parsed, so the caller gets either all of
            // them or none.
            Log.e(tag, "getQuakeData: " + url, e);
            return new ArrayList<>();
        }
        // Collections.sort is stable, so quakes with equal magnitude or time keep the feed's
        // order.
        Collections.sort(quakes, new Comparator<Quake>() {
            @Override
            public int compare(Quake o1, Quake o2) {
                if ("magnitude".equals(short_data)) {
                    return Double.compare(Double.parseDouble(o2.getMagnitude()), Double.parseDouble(o1.getMagnitude()));
                }
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return quakes;
    }

    /**
     * The number of quakes getQuakeData keeps from the feed of the given period key.
     */
    public static int getQuakeData_count(String tag, String period, String magnitude, String duration, String distance, String short_data, Context context) {
        // An unknown key gives a null URL, and getQuakeData catches the resulting failure, so the
        // count is 0. The key is also passed as the duration argument.
        return getQuakeData(tag, urlType.get(period), magnitude, period, distance, short_data, context).size();
    }

    /**
     * Depth in miles when unit is "miles", else in km.
     */
    public static double getConvertedDepth(double km, String unit) {
        // Uses 0.621371 miles per km, so 10 km gives 6.21371 miles; any unit other than "miles"
        // leaves the value in km.
        return "miles".equals(unit) ? km * 0.621371 : km;
    }

    public static String getFormattedDepth(double value, String unit) {
        // The label uses the same test, so value must already be converted for unit.
        return df2.format(value) + ("miles".equals(unit) ? " miles" : " km");
    }

    /**
     * Great-circle distance between the two points, as text in the unit.
     */
    public static String distanceFrom_km_miles(double lat1, double lng1, double lat2, double lng2, String unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula with a 6371 km Earth radius. The same point on both sides gives a = 0
        // and the text "0 km".
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return getFormattedDepth(getConvertedDepth(km, unit), unit);
    }

    public static int getTextColorFromMagnitude(String magnitude) {
        // ceil puts each upper edge in its own band: 1.0 gives 0, 1.01 gives 1, 6.0 gives 5 and
        // 6.5 gives 6. The clamp sends 9.0 to 6 and a negative magnitude to 0. Text that is not a
        // number throws.
        int band = (int) Math.ceil(Double.parseDouble(magnitude)) - 1;
        return Color.parseColor(BAND_COLORS[Math.max(0, Math.min(band, BAND_COLORS.length - 1))]);
    }
}
