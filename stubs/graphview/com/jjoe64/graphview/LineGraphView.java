// Stand-in for the graph library's LineGraphView (3.x calls), written for this app's calls; not the real library.
// Draws each series as a line within the viewport and the Y bounds; no labels or legend.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The title is ignored, while the library draws it above the plot.
 */
public class LineGraphView extends GraphView {
    private final Paint paint = new Paint();

    public LineGraphView(Context context, String title) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minY = manualMinY, maxY = manualMaxY;
        if (!manualBounds) {
            minY = Double.MAX_VALUE;
            maxY = -Double.MAX_VALUE;
            for (GraphViewSeries s : series) {
                for (GraphViewData d : s.getValues()) {
                    minY = Math.min(minY, d.valueY);
                    maxY = Math.max(maxY, d.valueY);
                }
            }
        }
        double rangeY = maxY > minY ? maxY - minY : 1;
        double sizeX = viewportSize > 0 ? viewportSize : 1;
        for (GraphViewSeries s : series) {
            paint.setColor(s.style.color);
            paint.setStrokeWidth(s.style.thickness);
            float lastX = 0, lastY = 0;
            boolean first = true;
            for (GraphViewData d : s.getValues()) {
                // With size 0 only points at the start's x pass, whereas the library then shows
                // all data.
                if (d.valueX < viewportStart || d.valueX > viewportStart + viewportSize) {
                    continue;
                }
                float x = (float) ((d.valueX - viewportStart) / sizeX * getWidth());
                float y = (float) ((maxY - d.valueY) / rangeY * getHeight());
                if (!first) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
                first = false;
            }
        }
    }
}
