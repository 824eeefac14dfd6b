/*
 * Stand-in for the event app's backend, which can't be had here: a small HTTP server, on the
 * JDK's own server, that serves the API the app calls. Its event data is the data file beside it
 * (stubs/backend/data.json) and its images the folder beside it (stubs/backend/images). It does
 * the real work of the backend: checks the auth token, signs users in (finding or creating them
 * by e-mail), records and removes attendance, and stores feedback answers, in memory.
 *
 * Start it by itself with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *     -Dexec.mainClass=backend.BackendServer -Dexec.args="8080"
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one loopback HTTP server that starts in the constructor and runs until stop(), with API
 * posts going through a synchronized handler. That handler answers "pages/" paths with a bare HTML
 * page and no token check, and checks the form's token and logs the path for every other request.
 * It then dispatches by path, falling back to any top-level key of the data file, with 404 for
 * unknown paths, 400 for a missing field and 500 for a JSON error. Attendance and feedback records
 * draw their ids from one shared counter. The test-side methods read and change the same state
 * under the same lock.
 */
public class BackendServer {

    public static final String AUTH_TOKEN = "stand-in-token";
    private static final Path HOME = Paths.get("stubs", "backend");

    private final HttpServer server;
    private final JSONObject data;
    /** Users by e-mail: their id. */
    private final Map<String, String> users = new LinkedHashMap<>();
    /** Attendance records: id, userid and sessionid each. */
    private final List<String[]> attendance = new ArrayList<>();
    /** Stored feedback answers, as the "feedback" records the app reads back. */
    private final JSONArray answers = new JSONArray();
    private int lastRecordId = 0;
    /** The path of each API request answered, in order. */
    private final List<String> requests = new ArrayList<>();

    public BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
    }

    /** Where the API is, e.g. http://127.0.0.1:8080/api/ */
    public String getBaseUrl() {
        return getImageBaseUrl() + "api/";
    }

    /** What image paths are relative to, e.g. http://127.0.0.1:8080/ */
    public String getImageBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the data a new version, so the app downloads it again. */
    public synchronized void setVersion(String version) throws JSONException {
        data.getJSONObject("config").put("Version", version);
    }

    /** Drops a data set, so that requests for it are answered 404. */
    public synchronized void remove(String dataSet) {
        data.remove(dataSet);
    }

    public synchronized List<String> attendedSessions(String userId) {
        List<String> sessions = new ArrayList<>();
        for (String[] record : attendance) {
            if (record[1].equals(userId)) {
                sessions.add(record[2]);
            }
        }
        return sessions;
    }

    /** Posts a form to this server's API as any client would, with the auth token; returns the answer. */
    public String post(String path, String form) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("authtoken=" + AUTH_TOKEN + "&" + form).getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** How many times the path was asked for. */
    public synchronized int requestCount(String path) {
        return (int) requests.stream().filter(path::equals).count();
    }

    public synchronized JSONArray feedbackAnswers() {
        return answers;
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            if (path.startsWith("pages/")) {
                send(exchange, 200, "text/html", "<html><body><h1>" + path.substring(6) + "</h1></body></html>");
                return;
            }
            Map<String, String> form = form(exchange);
            if (!AUTH_TOKEN.equals(form.get("authtoken"))) {
                error(exchange, 401, "Invalid auth token");
                return;
            }
            requests.add(path);
            JSONObject answer = answer(path, form);
            if (answer == null) {
                error(exchange, 404, "No such request: " + path);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().replace("{base}", getBaseUrl()));
            }
        } catch (IllegalArgumentException e) {
            error(exchange, 400, e.getMessage());
        } catch (JSONException e) {
            error(exchange, 500, e.getMessage());
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "config":
                return new JSONObject().put("config", data.get("config"));
            case "sponsorlevel":
                return new JSONObject().put("sponsorLevel", data.get("sponsorLevel"));
            case "sessionfeedback":
                return new JSONObject().put("sessionfeedback", data.get("sessionfeedback")).put("feedback", answers);
            case "login":
                return login(form);
            case "attended":
                return attended(required(form, "userid"));
            case "attend":
                attendance.add(new String[] {next(), required(form, "userid"), required(form, "sessionid")});
                return record("attend", String.valueOf(lastRecordId));
            case "unattend":
                return unattend(required(form, "userid"), required(form, "sessionid"));
            case "response":
                return feedback(form);
            default:
                return data.has(path) ? new JSONObject().put(path, data.get(path)) : null;
        }
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String email = required(form, "email").trim().toLowerCase();
        required(form, "firstname");
        required(form, "lastname");
        String id = users.get(email);
        if (id == null) {
            id = String.valueOf(users.size() + 1);
            users.put(email, id);
        }
        return record("user", id);
    }

    private JSONObject attended(String userId) throws JSONException {
        JSONArray sessions = new JSONArray();
        for (String[] record : attendance) {
            if (record[1].equals(userId)) {
                sessions.put(new JSONObject().put("ID", record[0]).put("SessionID", record[2]));
            }
        }
        return new JSONObject().put("sessions", sessions);
    }

    private JSONObject unattend(String userId, String sessionId) throws JSONException {
        boolean removed = attendance.removeIf(record -> record[1].equals(userId) && record[2].equals(sessionId));
        if (!removed) {
            throw new IllegalArgumentException("Session " + sessionId + " is not attended by user " + userId);
        }
        return new JSONObject().put("unattend", new JSONArray().put(new JSONObject().put("Status", "OK")));
    }

    /** Answers under "attend" when the post carries a user id (the app's attendance mode), else "response". */
    private JSONObject feedback(Map<String, String> form) throws JSONException {
        String id = next();
        String question = required(form, "question");
        JSONObject answer = new JSONObject().put("ID", id).put("SessionID", required(form, "sessionid")).put("Question", question)
                .put("Answer", form.getOrDefault("answer", "")).put("Rating", Integer.parseInt(form.getOrDefault("rating", "0")))
                .put("UserID", form.getOrDefault("userid", "")).put("Added", java.time.LocalDate.now().toString());
        JSONArray questions = data.getJSONArray("sessionfeedback");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject asked = questions.getJSONObject(i);
            if (asked.getString("Question").equals(question)) {
                answer.put("Question_Type", asked.get("Question_Type")).put("Mandatory", asked.get("Mandatory")).put("Order", asked.get("Order"));
            }
        }
        answers.put(answer);
        return record(form.containsKey("userid") ? "attend" : "response", id);
    }

    private String next() {
        return String.valueOf(++lastRecordId);
    }

    private static JSONObject record(String key, String id) throws JSONException {
        return new JSONObject().put(key, new JSONArray().put(new JSONObject().put("ID", id)));
    }

    private static String required(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Missing field: " + field);
        }
        return value;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = HOME.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(HOME.resolve("images")) || !Files.isRegularFile(file)) {
            error(exchange, 404, "No such image");
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", "{\"error\":" + JSONObject.quote(message) + "}");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
