/*
 * Stub server: a stand-in for the app's web services, for runs and tests on this machine.
 * The real services (at a fixed address) can't be had; this one answers the same calls on 127.0.0.1:
 * port 8170 the restaurant menus (/restaurant/WebServices/...) and the job list (/jobs/webServices/list_jobs),
 * port 8089 the zip look-up and job posting (/jobs/WebServices/...). Every call is a POST of JSON and every
 * answer is computed from the request over stubs/server/data.json; what is posted (reviews, orders, jobs) is
 * kept in memory while it runs. GET /images/<name>.png on either port answers a generated solid colour square.
 * Run it with main (it blocks), or from tests with StubServer.start() / StubServer.stop().
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final int MENU_PORT = 8170, JOB_PORT = 8089;
    private static StubServer running;

    final JsonObject data;
    /** Images posted with jobs, by name (served under /images/). */
    final Map<String, byte[]> images = new HashMap<>();
    /** The http://host:port/images/ prefix of the request being answered (its Host header). */
    String img;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private StubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        Menus m = new Menus(this);
        Jobs j = new Jobs(this);
        String r = MENU_PORT + "/restaurant/WebServices/";
        routes.put(r + "restaurants", m::restaurants);
        routes.put(r + "restaurant_details", m::details);
        routes.put(r + "app_menu_timings", m::timings);
        routes.put(r + "menu_types", m::types);
        routes.put(r + "restaurant_items", m::items);
        routes.put(r + "review_ratings", m::reviews);
        routes.put(r + "add_review_ratings", m::addReview);
        routes.put(r + "serves_best", m::servesBest);
        routes.put(r + "purchase_item", m::purchase);
        routes.put(MENU_PORT + "/jobs/webServices/list_jobs", j::list);
        routes.put(JOB_PORT + "/jobs/WebServices/GetStateCity", j::zip);
        routes.put(JOB_PORT + "/jobs/WebServices/add_job_app", j::add);
        for (int port : new int[] {MENU_PORT, JOB_PORT}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", x -> handle(x, port));
                servers.add(s);
            } catch (IOException e) { // let go of the port already bound
                servers.forEach(s -> s.stop(0));
                throw e;
            }
        }
    }

    /** Name of the (daemon) thread that keeps the servers: JVM-wide, so class loaders (Robolectric sandboxes) share them. */
    private static final String KEEPER = "stubserver";
    private Thread keeper;

    private StubServer(Thread keeper) { // a handle on servers started through another class loader
        data = null;
        this.keeper = keeper;
    }

    private static Thread keeper() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> KEEPER.equals(t.getName())).findFirst().orElse(null);
    }

    /**
     * Starts the server (with fresh data) on 127.0.0.1:8170 and :8089, or returns the one already running in this JVM.
     * Its threads are daemons: a test JVM may end without stop(). Throws UncheckedIOException if a port is taken.
     */
    public static synchronized StubServer start() {
        if (running != null && running.keeper.isAlive()) return running;
        Thread k = keeper();
        if (k != null) return running = new StubServer(k);
        try {
            StubServer s = new StubServer(dataFile());
            CountDownLatch up = new CountDownLatch(1);
            s.keeper = new Thread(() -> { // threads it starts are daemons as it is
                s.servers.forEach(HttpServer::start);
                up.countDown();
                try {
                    new CountDownLatch(1).await();
                } catch (InterruptedException e) { /* stop() */ }
                s.servers.forEach(x -> x.stop(0));
            }, KEEPER);
            s.keeper.setDaemon(true);
            s.keeper.start();
            up.await();
            return running = s;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: can't start on ports " + MENU_PORT + "/" + JOB_PORT, e);
        }
    }

    /** Stops the server running in this JVM, if any; what was posted is dropped. */
    public static synchronized void stop() {
        Thread k = running != null ? running.keeper : keeper();
        running = null;
        if (k == null) return;
        k.interrupt();
        try {
            k.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server on http://127.0.0.1:" + MENU_PORT + " and :" + JOB_PORT);
        Thread.currentThread().join();
    }

    /** The data file: -Dstubserver.data, else stubs/server/data.json in the working dir, its parents or the class dir's. */
    static Path dataFile() {
        String p = System.getProperty("stubserver.data");
        if (p != null) return Path.of(p);
        List<Path> starts = new ArrayList<>(List.of(Path.of("").toAbsolutePath()));
        try {
            starts.add(Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) { /* no class location: the working dir is enough */ }
        for (Path d : starts)
            for (; d != null; d = d.getParent())
                if (Files.isRegularFile(d.resolve("stubs/server/data.json"))) return d.resolve("stubs/server/data.json");
        throw new UncheckedIOException(new FileNotFoundException("stubs/server/data.json"));
    }

    private synchronized void handle(HttpExchange x, int port) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath().replaceAll("/+$", "");
            String host = x.getRequestHeaders().getFirst("Host");
            img = "http://" + (host == null ? "127.0.0.1:" + port : host) + "/images/";
            if (path.startsWith("/images/")) {
                String name = path.substring(8).replaceFirst("\\.\\w+$", "");
                byte[] b = images.containsKey(name) ? images.get(name) : png(name);
                send(x, 200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
                return;
            }
            Function<JsonObject, JsonObject> f = routes.get(port + path);
            JsonObject out;
            int code = 200;
            if (f == null) {
                code = 404;
                out = fail("No such service: " + path);
            } else if (!"POST".equals(x.getRequestMethod())) {
                code = 405;
                out = fail("Use POST");
            } else {
                JsonObject req;
                try {
                    req = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    req = new JsonObject(); // no JSON body: every field is missing
                }
                try {
                    out = f.apply(req);
                } catch (RuntimeException e) {
                    code = 500;
                    out = fail("Server error: " + e);
                }
            }
            send(x, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject fail(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("msg", m);
        o.addProperty("message", m);
        return o;
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }

    /** A 48x48 square in a colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < 48; y++) for (int i = 0; i < 48; i++) im.setRGB(i, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    // ---- helpers for the services ----

    /** A field as trimmed text: "" when missing or null; numbers as written. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static Integer toInt(String v) {
        try { return Integer.valueOf(v.trim()); } catch (RuntimeException e) { return null; }
    }

    static Double toDouble(String v) {
        try { double d = Double.parseDouble(v.trim()); return Double.isFinite(d) ? d : null; } catch (RuntimeException e) { return null; }
    }

    /** Page n (from 1; anything unreadable is 1) of the list, size per page. */
    static <T> List<T> page(List<T> all, String n, int size) {
        Integer p = toInt(n);
        int from = (p == null || p < 1 ? 0 : p - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object o : c) a.add(o instanceof JsonElement ? (JsonElement) o : new JsonPrimitive(String.valueOf(o)));
        return a;
    }

    /** An object from key, value pairs (values: String, Number, JsonElement or collections). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Collection ? arr((Collection<?>) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static String today() {
        return java.time.LocalDate.now().toString();
    }
}
