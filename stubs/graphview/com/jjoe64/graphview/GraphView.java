// Stand-in for the graph library's GraphView (3.x calls), written for this app's calls; not the real library.
// The legend, label and scaling setters draw nothing here and are left empty.
package com.jjoe64.graphview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds series, viewport and manual Y bounds that subclasses draw from; setManualYAxis ignores its
 * argument, so bounds from setManualYAxisBounds stay in force, unlike the library, where false
 * turns them off.
 */
public abstract class GraphView extends View {
    public static class GraphViewData {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    public enum LegendAlign {
        TOP
    }

    protected final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    protected double viewportStart, viewportSize;
    protected double manualMaxY, manualMinY;
    protected boolean manualBounds;

    public GraphView(Context context) {
        super(context);
    }

    public void addSeries(GraphViewSeries s) {
        s.addGraphView(this);
        series.add(s);
        invalidate();
    }

    public List<GraphViewSeries> getSeries() {
        return series;
    }

    public void setShowLegend(boolean showLegend) {
    }

    public void setLegendAlign(LegendAlign legendAlign) {
    }

    public void setScalable(boolean scalable) {
    }

    public void setHorizontalLabels(String[] horizontalLabels) {
    }

    public void setManualYAxis(boolean manualYAxis) {
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public double getViewportStart() {
        return viewportStart;
    }

    public double getViewportSize() {
        return viewportSize;
    }

    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
        manualBounds = true;
        invalidate();
    }

    public double getManualYAxisMax() {
        return manualMaxY;
    }

    public double getManualYAxisMin() {
        return manualMinY;
    }
}
