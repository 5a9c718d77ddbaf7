package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Stand-in for the app's backend (the real one cannot be had): a small HTTP server on loopback, on the
 * JDK's com.sun.net.httpserver. It answers any method on any path. The path is normalised (trimmed,
 * {@code //} collapsed, a trailing {@code .do} dropped); the fields of the query, of a urlencoded form
 * and of a multipart body (files under any field name) are recorded as the last request of that path.
 * The answer is, in this order: one a test set with {@link #answer}, the placeholder PNG for a path
 * ending .png/.jpg/.jpeg/.gif, or the JSON file {@code <data dir>/<path>.json}, where a path segment
 * holding an id matches a file or folder named {@code _} (/api/a/info/123 -> api/a/info/_.json).
 * Anything else is 404. The data dir is the system property {@code wm.data}, else stubs/data under
 * the working directory.
 *
 * <p>One server runs per JVM: it registers itself with the platform MBean server, which every class
 * loader (Robolectric makes several) shares, and the static hooks reach the running server through it.
 */
public class StandInServer {
    public static final String SERVER_PROPERTY = "wm.server";
    public static final String DATA_PROPERTY = "wm.data";
    public static final String PLACEHOLDER = "placeholder.png";

    private static final String MBEAN_NAME = "standin:type=StandInServer";
    private static final Pattern IMAGE = Pattern.compile(".*\\.(png|jpe?g|gif)$", Pattern.CASE_INSENSITIVE);

    /** What the running server offers to the static hooks of any class loader (JMX operations). */
    public interface Hooks {
        String getUrl();

        void putAnswer(String path, int status, String body);

        void clear();

        Map<String, String> request(String path);
    }

    private final File dataDir;
    private final String url;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();

    private StandInServer(HttpServer server, File dataDir) {
        this.dataDir = dataDir;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on a free port, unless one runs in this JVM; returns its base URL. */
    public static String start() {
        return start(0);
    }

    /**
     * Starts the server on the given port (0: a free one), unless one runs in this JVM already, and sets
     * the system property wm.server to its base URL when that property is not set. Returns the base URL
     * of the server running in this JVM.
     */
    public static String start(int port) {
        MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
        synchronized (beans) {
            try {
                ObjectName name = new ObjectName(MBEAN_NAME);
                String url;
                if (beans.isRegistered(name)) {
                    url = (String) beans.getAttribute(name, "Url");
                } else {
                    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                    StandInServer server = new StandInServer(http, dataDir());
                    beans.registerMBean(new StandardMBean(server.hooks(), Hooks.class), name);
                    url = server.url;
                }
                if (System.getProperty(SERVER_PROPERTY) == null) System.setProperty(SERVER_PROPERTY, url);
                return url;
            } catch (IOException | JMException e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
        }
    }

    /** Answers the path (as the app writes it or normalised) with this JSON body, status 200, until reset. */
    public static void answer(String path, String json) {
        answer(path, 200, json);
    }

    /** Answers the path with this status and body until reset (e.g. 500, to reach a failed branch). */
    public static void answer(String path, int status, String body) {
        call("putAnswer", new Object[]{path, status, body}, String.class, int.class, String.class);
    }

    /** Drops the answers set by tests and the recorded requests. */
    public static void reset() {
        call("clear", new Object[0]);
    }

    /**
     * The fields of the last request to the path (as the app writes it or normalised), or null when none
     * came. File parts appear under their field name with the file names, comma-separated.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> lastRequest(String path) {
        return (Map<String, String>) call("request", new Object[]{path}, String.class);
    }

    private static Object call(String operation, Object[] args, Class<?>... types) {
        start();
        String[] signature = new String[types.length];
        for (int i = 0; i < types.length; i++) signature[i] = types[i].getName();
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(MBEAN_NAME), operation, args, signature);
        } catch (JMException e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    /** The path without scheme and host, blanks at its ends, doubled slashes, query and trailing ".do". */
    public static String normalise(String path) {
        String p = path.trim().replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int query = p.indexOf('?');
        if (query >= 0) p = p.substring(0, query);
        p = p.replaceAll("/+", "/");
        if (!p.startsWith("/")) p = "/" + p;
        if (p.endsWith(".do")) p = p.substring(0, p.length() - 3);
        return p;
    }

    private static File dataDir() {
        String dir = System.getProperty(DATA_PROPERTY);
        return new File(dir != null ? dir : "stubs/data").getAbsoluteFile();
    }

    private Hooks hooks() {
        return new Hooks() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void putAnswer(String path, int status, String body) {
                answers.put(normalise(path), new Answer(status, body));
            }

            @Override
            public void clear() {
                answers.clear();
                requests.clear();
            }

            @Override
            public Map<String, String> request(String path) {
                Map<String, String> fields = requests.get(normalise(path));
                return fields == null ? null : new LinkedHashMap<>(fields);
            }
        };
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // the request target as sent: java.net.URI would read "//api/..." as a host
            String target = exchange.getRequestURI().toString();
            int query = target.indexOf('?');
            String path = normalise(decode(query < 0 ? target : target.substring(0, query)));
            Map<String, String> fields = new LinkedHashMap<>();
            readFields(query < 0 ? null : target.substring(query + 1), fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                readMultipart(body, boundary(type), fields);
            } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                readFields(new String(body, StandardCharsets.UTF_8), fields);
            }
            requests.put(path, Collections.unmodifiableMap(fields));

            Answer answer = answers.get(path);
            if (answer != null) {
                send(exchange, answer.status, "application/json;charset=UTF-8", answer.body.getBytes(StandardCharsets.UTF_8));
            } else if (IMAGE.matcher(path).matches()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, PLACEHOLDER).toPath()));
            } else {
                File file = find(dataDir, path.substring(1).split("/"), 0);
                if (file != null) {
                    send(exchange, 200, "application/json;charset=UTF-8", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain;charset=UTF-8", ("no data for " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The data file of the path's segments from index i on: a literal name first, then "_". */
    private static File find(File dir, String[] segments, int i) {
        if (i == segments.length - 1) {
            for (String name : new String[]{segments[i], "_"}) {
                File file = new File(dir, name + ".json");
                if (file.isFile()) return file;
            }
            return null;
        }
        for (String name : new String[]{segments[i], "_"}) {
            File sub = new File(dir, name);
            if (sub.isDirectory()) {
                File file = find(sub, segments, i + 1);
                if (file != null) return file;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readFields(String encoded, Map<String, String> fields) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String decode(String raw) throws UnsupportedEncodingException {
        return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    /** The text parts as fields; file parts as their field name with the file names, comma-separated. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> fields) {
        if (boundary.isEmpty()) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int at = indexOf(body, delimiter, 0); at >= 0; at = indexOf(body, delimiter, at + delimiter.length)) {
            marks.add(at);
        }
        Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + delimiter.length + 2;
            int end = marks.get(k + 1) - 2;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (split < 0 || split > end) continue;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            Matcher n = name.matcher(headers);
            if (!n.find()) continue;
            Matcher f = filename.matcher(headers);
            if (f.find()) {
                String before = fields.get(n.group(1));
                fields.put(n.group(1), before == null ? f.group(1) : before + "," + f.group(1));
            } else {
                fields.put(n.group(1), new String(body, split + 4, Math.max(0, end - split - 4), StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Runs the server alone: {@code java -cp target/classes standin.StandInServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + url + ", data in " + dataDir());
        Thread.currentThread().join();
    }
}
