// Stand-in for the public earthquake feed's GeoJSON summaries (all_day, all_week, all_month),
// written for this app's reads; serves a given list of quakes on 127.0.0.1 for tests only.
package earthquakefeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FeedServer {
    public static class Quake {
        final String id, place, status, url;
        final double magnitude, longitude, latitude, depth;
        final long agoMillis;
        final int significance;

        public Quake(String id, double magnitude, String place, long agoMillis, double longitude, double latitude,
                     double depth, int significance, String status, String url) {
            this.id = id;
            this.magnitude = magnitude;
            this.place = place;
            this.agoMillis = agoMillis;
            this.longitude = longitude;
            this.latitude = latitude;
            this.depth = depth;
            this.significance = significance;
            this.status = status;
            this.url = url;
        }
    }

    private static final String[] PERIODS = {"day", "week", "month"};
    private static final int[] DAYS = {1, 7, 30};
    private final List<Quake> quakes;
    private final HttpServer server;

    public FeedServer(List<Quake> quakes) throws IOException {
        this.quakes = quakes;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                for (int i = 0; i < PERIODS.length; i++) {
                    // Only these three summary paths answer here, and any other path gets a 404.
                    // The public feed also publishes all_hour and significant and
                    // magnitude-threshold summaries.
                    if (path.equals("/summary/all_" + PERIODS[i] + ".geojson")) {
                        body = summary(PERIODS[i], DAYS[i] * 24L * 60 * 60 * 1000);
                    }
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String period) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/summary/all_" + period + ".geojson";
    }

    public void stop() {
        server.stop(0);
    }

    private byte[] summary(String period, long span) {
        long now = System.currentTimeMillis();
        StringBuilder features = new StringBuilder();
        int count = 0;
        for (Quake q : quakes) {
            if (q.agoMillis > span) {
                continue;
            }
            if (count++ > 0) {
                features.append(',');
            }
            // Features here carry only mag, place, time, url, sig, status and type. Features in
            // the public feed also include fields such as updated, felt, alert, tsunami and title.
            features.append("{\"type\":\"Feature\",\"properties\":{\"mag\":").append(q.magnitude)
                    .append(",\"place\":").append(text(q.place)).append(",\"time\":").append(now - q.agoMillis)
                    .append(",\"url\":").append(text(q.url)).append(",\"sig\":").append(q.significance)
                    .append(",\"status\":").append(text(q.status)).append(",\"type\":\"earthquake\"}")
                    .append(",\"geometry\":{\"type\":\"Point\",\"coordinates\":[").append(q.longitude).append(',')
                    .append(q.latitude).append(',').append(q.depth).append("]},\"id\":").append(text(q.id)).append('}');
        }
        String json = "{\"type\":\"FeatureCollection\",\"metadata\":{\"generated\":" + now
                + ",\"title\":\"All Earthquakes, Past " + period + "\",\"count\":" + count
                + "},\"features\":[" + features + "]}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
