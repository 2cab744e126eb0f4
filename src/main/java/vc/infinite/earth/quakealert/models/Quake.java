/*
 * Holds one parsed quake and turns its raw values into display text. Place is split at its last
 * comma into a local part and a country, time in epoch milliseconds becomes a date string, and the
 * point becomes latitude-first coordinates. The split helpers are static so that stored bookmarks,
 * which keep only the place text, are formatted the same way.
 */
package vc.infinite.earth.quakealert.models;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One quake of the feed: a GeoJSON feature's id, properties and point geometry (longitude,
 * latitude, depth in km).
 */
public class Quake {
    /**
     * Magnitude is kept as text. Utility builds it with String.valueOf of the feed's double, for
     * example "4.5", and parses it back to sort and to pick a colour.
     */
    private String magnitude;
    private String place;
    private long time;
    private String url;
    private String significance;
    private String status;
    private String eventId;
    private double longitude;
    private double latitude;
    private double depth;

    public Quake(String magnitude, String place, long time, String url, String significance, String status, String eventId, double longitude, double latitude, double depth) {
        this.magnitude = magnitude;
        this.place = place;
        this.time = time;
        this.url = url;
        this.significance = significance;
        this.status = status;
        this.eventId = eventId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.depth = depth;
    }

    /**
     * The place without its country part, which follows the last comma; the whole place when
     * there is no comma.
     */
    public static String formatPlace(String place) {
        int comma = place.lastIndexOf(',');
        // trim drops the space before the comma, so "10 km N of Sendai, Japan" gives "10 km N of
        // Sendai".
        return comma < 0 ? place : place.substring(0, comma).trim();
    }

    /**
     * The country part after the last comma, or the whole place when there is none.
     */
    public static String formatCountry(String place) {
        // lastIndexOf gives -1 when there is no comma, so the substring then starts at 0. When
        // there is a comma, trim removes the space after it, giving "Japan".
        return place.substring(place.lastIndexOf(',') + 1).trim();
    }

    public String getMagnitude() {
        return magnitude;
    }

    public String getPlace() {
        return place;
    }

    public String getFormattedPlace() {
        return formatPlace(place);
    }

    public String getFormattedcountry() {
        return formatCountry(place);
    }

    public long getTime() {
        return time;
    }

    public String getFormattedTime() {
        // Uses the device's default locale and time zone and creates a new formatter on each call.
        // The result has the abbreviated month, a two-digit day, the year and 12-hour time with AM
        // or PM.
        return new SimpleDateFormat("MMM dd, yyyy h:mm a").format(new Date(time));
    }

    public String getFormattedCoordinates() {
        // Latitude comes first, the reverse of the feed's order, for example "38.2, 140.5".
        return latitude + ", " + longitude;
    }

    public String getUrl() {
        return url;
    }

    public String getSignificance() {
        return significance;
    }

    public String getStatus() {
        return status;
    }

    public String getEventId() {
        return eventId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getDepth() {
        return depth;
    }
}
