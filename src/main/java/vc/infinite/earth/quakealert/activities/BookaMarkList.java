/*
 * Holds a stored bookmark's values unchanged and uses Quake's static helpers to split place into a
 * local part and a country for display. Unlike Quake, it keeps magnitude, depth and time as
 * already formatted text, so nothing is reformatted in the reader's current units.
 */
package vc.infinite.earth.quakealert.activities;

import vc.infinite.earth.quakealert.models.Quake;

/**
 * One bookmarked quake as DbHandler stores it; depth and time are the texts shown when it was
 * bookmarked.
 */
public class BookaMarkList {
    private String magnitude, place, depth, time, url, significance, eventId, status, title;
    private double longitude, latitude;

    /**
     * Leaves every field null or 0. The formatted getters need place to be set, since Quake's
     * helpers call methods on it.
     */
    public BookaMarkList() {
    }

    /**
     * Longitude comes before latitude in the argument order, so calls must pass them in that
     * order.
     */
    public BookaMarkList(String magnitude, double longitude, double latitude, String place, String depth, String time, String url, String significance, String eventId, String status, String title) {
        this.magnitude = magnitude;
        this.longitude = longitude;
        this.latitude = latitude;
        this.place = place;
        this.depth = depth;
        this.time = time;
        this.url = url;
        this.significance = significance;
        this.eventId = eventId;
        this.status = status;
        this.title = title;
    }

    /**
     * For "10 km N of Sendai, Japan" this gives "10 km N of Sendai", and getFormattedcountry gives
     * "Japan".
     */
    public String getFormattedPlace() {
        return Quake.formatPlace(place);
    }

    public String getFormattedcountry() {
        return Quake.formatCountry(place);
    }

    public String getMagnitude() {
        return magnitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getPlace() {
        return place;
    }

    public String getDepth() {
        return depth;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getSignificance() {
        return significance;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
