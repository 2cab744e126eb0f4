// Stand-in for the graph library's GraphViewSeries (3.x calls), written for this app's calls; not the real library.
package com.jjoe64.graphview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps its points in its own list, dropping the oldest past maxDataCount; the description is
 * ignored here, while the library shows it in the legend.
 */
public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        final int color;
        final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    final GraphViewSeriesStyle style;
    private final List<GraphView.GraphViewData> values;
    private final List<GraphView> graphViews = new ArrayList<GraphView>();

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        this.style = style;
        this.values = new ArrayList<GraphView.GraphViewData>(Arrays.asList(values));
    }

    void addGraphView(GraphView graphView) {
        graphViews.add(graphView);
    }

    public List<GraphView.GraphViewData> getValues() {
        return values;
    }

    public void appendData(GraphView.GraphViewData value, boolean scrollToEnd, int maxDataCount) {
        values.add(value);
        while (values.size() > maxDataCount) {
            values.remove(0);
        }
        for (GraphView graphView : graphViews) {
            if (scrollToEnd) {
                graphView.setViewPort(value.valueX - graphView.getViewportSize(), graphView.getViewportSize());
            }
            graphView.invalidate();
        }
    }
}
