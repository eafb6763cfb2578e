// Stand-in for the delivery company's backend (which cannot be had here): a small HTTP server on
// 127.0.0.1 that answers the app's /Delivery/public/api/... requests from each request, the data
// file backend-data.json and the checkouts, bookings and sessions it keeps in memory.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInBackend {
    private static final String PREFIX = "/Delivery/public/api/";
    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList("user/cars", "user/location",
            "user/delivery/homescreen", "user/delivery/vehicleType", "user/delivery/checkout", "user/confirm/delivery",
            "user/booking/active", "user/booking/autocancel", "checkBookingStatus", "user/logout",
            "user/payment-options", "user/booking/history"));
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private static String base;
    private static JsonObject data;
    private static final Map<Integer, JsonObject> checkouts = new HashMap<>();
    private static final Map<Integer, JsonObject> bookings = new LinkedHashMap<>();
    private static final Set<String> loggedOut = new HashSet<>();
    private static int nextCheckout = 101;
    private static int nextBooking = 1;

    /** Starts the one server of this class loader once; returns its base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (base != null)
            return base;
        try (InputStreamReader r = new InputStreamReader(StandInBackend.class.getResourceAsStream("backend-data.json"), UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInBackend::handle);
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "stand-in-backend");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            // started on a daemon thread, so the server's dispatcher thread is a daemon too
            pool.submit(server::start).get();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            return base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's part: moves a booking's status as a driver would. */
    public static synchronized void setBookingStatus(int bookingId, String status) {
        if (!bookings.containsKey(bookingId))
            throw new IllegalArgumentException("Unknown booking " + bookingId);
        bookings.get(bookingId).addProperty("booking_status", status);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            Map<String, String> in = new HashMap<>();
            Map<String, Integer> files = new HashMap<>();
            readParams(ex, in, files);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            String path = ex.getRequestURI().getPath();
            out = path.startsWith(PREFIX) ? dispatch(path.substring(PREFIX.length()), token, in, files) : null;
            if (out == null) {
                code = 404;
                out = fail("Not found");
            }
        } catch (Exception e) {
            out = fail("Bad request: " + e);
        }
        byte[] body = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static synchronized JsonObject dispatch(String path, String token, Map<String, String> in, Map<String, Integer> files) {
        if (path.equals("map-load"))
            return mapLoad(in);
        if (path.equals("user/delivery/product-list"))
            return ok(data.get("products"));
        if (!USER_PATHS.contains(path))
            return null;
        if (token.isEmpty() || loggedOut.contains(token))
            return fail("Unauthenticated");
        JsonObject area = path.endsWith("cars") || path.endsWith("homescreen")
                ? areaAt(num(in, "latitude"), num(in, "longitude")) : null;
        JsonArray list = new JsonArray();
        switch (path) {
            case "user/cars":
                if (area == null)
                    return fail("No service in this area");
                for (JsonElement e : area.getAsJsonArray("service_types")) {
                    JsonObject st = e.getAsJsonObject();
                    JsonArray vehicles = new JsonArray();
                    for (JsonObject v : each(area, "vehicles"))
                        if (v.get("service_type_id").equals(st.get("id")))
                            vehicles.add(pick(v, "id", "service_type_id", "vehicleTypeName", "vehicleTypeImage"));
                    list.add(obj("id", st.get("id"), "name", st.get("name"), "package", st.get("packages"), "vehicles", vehicles));
                }
                return ok(obj("id", area.get("id"), "service_types", list));
            case "user/delivery/homescreen":
                return area == null ? fail("No service in this area") : ok(obj("id", area.get("id")));
            case "user/location": {
                double lat = num(in, "latitude");
                double lng = num(in, "longitude");
                JsonObject best = null;
                for (JsonObject p : each(data, "places"))
                    if (best == null || km(lat, lng, p) < km(lat, lng, best))
                        best = p;
                return ok(obj("address", best.get("name")));
            }
            case "user/delivery/vehicleType": {
                area = byId(each(data, "areas"), in.get("area_id"));
                if (area == null)
                    return fail("Unknown area");
                double total = 0;
                for (JsonElement e : new JsonParser().parse(in.get("packages")).getAsJsonArray())
                    total += e.getAsJsonObject().get("qty").getAsDouble();
                for (JsonObject v : each(area, "vehicles"))
                    if (v.get("capacity").getAsDouble() >= total)
                        list.add(pick(v, "id", "vehicleTypeName", "vehicleTypeImage", "capacity"));
                return list.size() == 0 ? fail("No vehicle can carry these packages") : ok(list);
            }
            case "user/delivery/checkout":
                return checkout(token, in);
            case "user/confirm/delivery": {
                JsonObject c = mine(checkouts, in.get("checkout"), token);
                if (c == null)
                    return fail("Unknown checkout");
                for (String f : new String[] {"product_image1", "product_image2"})
                    if (files.getOrDefault(f, 0) == 0)
                        return fail("Missing " + f);
                String type = c.get("later_date").getAsString().isEmpty() ? "1" : "2";
                int id = nextBooking++;
                bookings.put(id, obj("id", id, "caller", token, "segment", "2", "booking_status", "1001", "booking_type", type,
                        "pickup", c.get("pickup"), "drop", c.get("drop"), "estimate_bill", c.get("estimate_bill")));
                return reply(type.equals("1") ? "Your booking is confirmed" : "Your delivery is scheduled",
                        obj("id", id, "booking_type", type));
            }
            case "user/booking/active":
                for (JsonObject b : newestFirst(token, in.get("segment_type"))) {
                    int s = b.get("booking_status").getAsInt();
                    if (s >= 1001 && s <= 1005)
                        list.add(pick(b, "id", "booking_status"));
                }
                return list.size() == 0 ? fail("No active booking") : ok(list);
            case "user/booking/history":
                for (JsonObject b : newestFirst(token, in.get("segment_id")))
                    list.add(pick(b, "id", "booking_status", "pickup", "drop", "estimate_bill"));
                return list.size() == 0 ? fail("No trips") : ok(list);
            case "user/payment-options": {
                JsonObject c = mine(checkouts, in.get("checkout_id"), token);
                return c == null ? fail("Unknown checkout")
                        : ok(byId(each(data, "areas"), c.get("area").getAsString()).get("payment_methods"));
            }
            case "user/logout":
                loggedOut.add(token);
                return reply("Logged out", null);
            default: { // user/booking/autocancel, checkBookingStatus
                JsonObject b = mine(bookings, in.get("booking_id"), token);
                if (b == null)
                    return fail("Unknown booking");
                String message = !path.endsWith("autocancel") ? "OK" : b.get("booking_status").getAsString().equals("1001")
                        ? "No driver accepted your request, so it was cancelled" : "Your booking was already accepted";
                if (message.startsWith("No driver"))
                    b.addProperty("booking_status", "1016");
                return reply(message, obj("booking_id", b.get("id"), "booking_status", b.get("booking_status")));
            }
        }
    }

    private static JsonObject checkout(String token, Map<String, String> in) {
        JsonObject area = byId(each(data, "areas"), in.get("area"));
        JsonObject v = area == null ? null : byId(each(area, "vehicles"), in.get("vehicle_type"));
        if (v == null)
            return fail(area == null ? "Unknown area" : "Unknown vehicle");
        double lat = num(in, "pickup_latitude");
        double lng = num(in, "pickup_longitude");
        double dist = 0;
        String drop = "";
        for (JsonElement e : new JsonParser().parse(in.get("drop_location")).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            double dLat = d.get("drop_latitude").getAsDouble();
            double dLng = d.get("drop_longitude").getAsDouble();
            dist += km(lat, lng, dLat, dLng);
            lat = dLat;
            lng = dLng;
            drop = d.get("drop_location").getAsString();
        }
        boolean later = "2".equals(in.get("booking_type"));
        String date = later ? in.getOrDefault("later_date", "") : "";
        String time = later ? in.getOrDefault("later_time", "") : "";
        String bill = String.format(Locale.US, "%s %.2f", data.get("currency").getAsString(),
                v.get("base_fare").getAsDouble() + v.get("per_km").getAsDouble() * dist);
        String pickup = in.getOrDefault("pick_up_locaion", "");
        JsonObject type = byId(each(area, "service_types"), in.get("delivery_type_id"));
        int id = nextCheckout++;
        checkouts.put(id, obj("id", id, "caller", token, "area", area.get("id"), "later_date", date,
                "pickup", pickup, "drop", drop, "estimate_bill", bill));
        return ok(obj("id", id,
                "vehicle_details", obj("icon", v.get("vehicleTypeImage"), "name", v.get("vehicleTypeName"), "weight", v.get("weight")),
                "request_type", obj("type", later ? "Later" : "Now", "date", date, "time", time),
                "estimate_bill", bill,
                "location", obj("pickup", obj("address", obj("name", pickup)), "drop", obj("address", obj("name", drop))),
                "packages", type == null ? new JsonArray() : type.get("packages"),
                "selectedPaymentMethod", obj("id", area.get("default_payment_method")),
                "additional_mover_charge", v.get("additional_mover_charge")));
    }

    /** A route start -> way points -> final in Google Directions JSON: one straight leg per hop. */
    private static JsonObject mapLoad(Map<String, String> in) {
        // Differs from Google Directions, whose legs follow roads and include distance, duration
        // and addresses, and whose routes include an overview_polyline. Here each leg is a single
        // straight step without those fields, and the reply also carries result and message keys.
        List<String> points = new ArrayList<>();
        points.add(in.get("start_point"));
        for (String w : in.getOrDefault("way_point", "").split("\\|"))
            if (!w.trim().isEmpty())
                points.add(w);
        points.add(in.get("final_point"));
        JsonArray legs = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            JsonArray steps = new JsonArray();
            steps.add(obj("polyline", obj("points", encode(points.get(i - 1).split(","), points.get(i).split(",")))));
            legs.add(obj("steps", steps));
        }
        JsonArray routes = new JsonArray();
        routes.add(obj("legs", legs));
        return obj("result", "1", "message", "OK", "status", "OK", "routes", routes);
    }

    /** Google's encoded polyline (1e5 precision) of the straight line a -> b through four points between. */
    private static String encode(String[] a, String[] b) {
        StringBuilder sb = new StringBuilder();
        long[] prev = new long[2];
        for (int i = 0; i <= 5; i++) {
            for (int c = 0; c < 2; c++) {
                double from = Double.parseDouble(a[c].trim());
                long value = Math.round((from + (Double.parseDouble(b[c].trim()) - from) * i / 5) * 1e5);
                long v = value - prev[c] < 0 ? ~((value - prev[c]) << 1) : (value - prev[c]) << 1;
                prev[c] = value;
                for (; v >= 0x20; v >>= 5)
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
        }
        return sb.toString();
    }

    private static List<JsonObject> newestFirst(String token, String segment) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings.values())
            if (b.get("caller").getAsString().equals(token) && b.get("segment").getAsString().equals(segment))
                list.add(0, b);
        return list;
    }

    private static JsonObject mine(Map<Integer, JsonObject> records, String id, String token) {
        JsonObject r = records.get(Integer.parseInt(String.valueOf(id).trim()));
        return r != null && r.get("caller").getAsString().equals(token) ? r : null;
    }

    private static List<JsonObject> each(JsonObject owner, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : owner.getAsJsonArray(key))
            list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items)
            if (o.get("id").getAsString().equals(String.valueOf(id).trim()))
                return o;
        return null;
    }

    private static JsonObject areaAt(double lat, double lng) {
        for (JsonObject a : each(data, "areas"))
            if (km(lat, lng, a) <= a.get("radius_km").getAsDouble())
                return a;
        return null;
    }

    private static double km(double lat, double lng, JsonObject p) {
        return km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double num(Map<String, String> in, String key) {
        return Double.parseDouble(in.get(key).trim());
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys)
            o.add(k, from.get(k));
        return o;
    }

    /** A JSON object from key, value pairs; a null value leaves its key out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null)
                o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                        : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject ok(JsonElement body) {
        return reply("OK", body);
    }

    private static JsonObject reply(String message, JsonElement body) {
        return obj("result", "1", "message", message, "data", body);
    }

    private static JsonObject fail(String message) {
        return obj("result", "0", "message", message);
    }

    /** Form fields (query and body) into in; multipart text parts into in and file parts' byte counts into files. */
    private static void readParams(HttpExchange ex, Map<String, String> in, Map<String, Integer> files) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream is = ex.getRequestBody()) {
            for (int n; (n = is.read(chunk)) > 0; )
                buf.write(chunk, 0, n);
        }
        if (ex.getRequestURI().getRawQuery() != null)
            form(ex.getRequestURI().getRawQuery(), in);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.toLowerCase(Locale.US).startsWith("multipart/form-data") || b < 0) {
            form(new String(buf.toByteArray(), UTF_8), in);
            return;
        }
        String boundary = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        for (String part : new String(buf.toByteArray(), ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            String head = h < 0 ? "" : part.substring(0, h);
            Matcher name = NAME.matcher(head);
            if (!name.find())
                continue;
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("filename=\""))
                files.put(name.group(1), content.length());
            else
                in.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static void form(String s, Map<String, String> in) throws IOException {
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty())
                in.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), URLDecoder.decode(e < 0 ? "" : kv.substring(e + 1), "UTF-8"));
        }
    }
}
