package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the portal server, which cannot be had here: a loopback HTTP server that answers
 * the app's admin/json/*.php requests from a data file (stubs/portal/portal-data.json). Every
 * reply is computed from that data, the state the requests changed, and the request's form and
 * query parameters. Lists are paged by "offset" (ten rows a page) and searched by "filter".
 */
public class PortalServer {
    public static final String DATA_FILE = "stubs/portal/portal-data.json";
    private static final int PAGE = 10;
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Integer> hits = new HashMap<>();
    private int nextId = 1000;

    private PortalServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PortalServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return new PortalServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Points every non-final static URL field of the given class (the app's Constant) that names
     * the portal, or a stand-in started before, at this server instead.
     */
    public void pointAt(Class<?> constants) throws IllegalAccessException {
        for (Field field : constants.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && field.getType() == String.class) {
                String value = (String) field.get(null);
                if (value != null && (value.startsWith("https://portal.example/") || value.startsWith("http://127.0.0.1:"))) {
                    field.set(null, value.replaceFirst("^https?://[^/]+/", address()));
                }
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * How many requests an endpoint has had.
     */
    public synchronized int hits(String endpoint) {
        return hits.getOrDefault(endpoint, 0);
    }

    /**
     * A table of the data as the requests have left it.
     */
    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/uploaded/certificate/")) {
            sendCertificate(exchange, endpoint);
            return;
        }
        JsonObject reply;
        synchronized (this) {
            hits.merge(endpoint, 1, Integer::sum);
            reply = answer(endpoint, params);
        }
        byte[] body = (reply == null ? "Not Found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A certificate file of the data as a one-page PDF that names the student and the test.
     */
    private void sendCertificate(HttpExchange exchange, String file) throws IOException {
        JsonObject certificate;
        String text = null;
        synchronized (this) {
            certificate = first("certificates", Map.of("file", file));
            if (certificate != null) {
                JsonObject student = first("students", Map.of("id", certificate.get("studentid").getAsString()));
                JsonObject test = first("tests", Map.of("id", certificate.get("testid").getAsString()));
                text = "Certificate: " + student.get("name").getAsString() + " completed " + test.get("testname").getAsString();
            }
        }
        if (text == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                + "4 0 obj<</Length " + content.length() + ">>stream\n" + content + "\nendstream endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n";
        byte[] body = pdf.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        JsonObject lists = data.getAsJsonObject("lists");
        switch (endpoint) {
            case "Login.php": {
                JsonObject student = first("students", Map.of("email", p.getOrDefault("email", ""),
                        "password", p.getOrDefault("password", "")));
                if (student == null || p.getOrDefault("email", "").isEmpty()) {
                    return result("Invalid email or password");
                }
                JsonObject reply = result("success");
                reply.add("id", student.get("id"));
                return reply;
            }
            case "UpdateGCM.php": {
                JsonObject student = first("students", Map.of("id", p.getOrDefault("studentid", "")));
                if (student == null) {
                    return result("Unknown student");
                }
                student.addProperty("gcmid", p.getOrDefault("regid", ""));
                return result("success");
            }
            case "getprofile.php": {
                JsonObject student = first("students", Map.of("id", p.getOrDefault("studentid", "")));
                if (student == null) {
                    return result("No profile");
                }
                JsonObject profile = student.deepCopy();
                profile.remove("password");
                return withData(profile);
            }
            case "awssetting.php":
                return withData(data.get("aws"));
            case "gettestusingtestcategory.php":
                return withData(page(tests(p), p));
            case "deletetestdata.php": {
                JsonArray attempts = rows("attempts", Map.of("studentid", p.getOrDefault("studentid", ""),
                        "testid", p.getOrDefault("testid", "")));
                for (JsonElement attempt : attempts) {
                    table("attempts").remove(attempt);
                }
                return result(attempts.size() > 0 ? "success" : "No test data");
            }
            case "getprogresstest.php": {
                JsonObject attempt = first("attempts", Map.of("studentid", p.getOrDefault("studentid", ""),
                        "testid", p.getOrDefault("testid", ""), "status", "incomplete"));
                return result(attempt != null ? "success" : "No progress");
            }
            case "getquestionanswerreportpaging.php":
                return withData(page(answers(p), p));
            case "getquestionsfortest.php": {
                JsonArray questions = new JsonArray();
                for (JsonElement answer : answers(p)) {
                    JsonObject question = new JsonObject();
                    question.add("questionid", answer.getAsJsonObject().get("questionid"));
                    questions.add(question);
                }
                JsonObject reply = result("success");
                reply.add("questions", questions);
                return reply;
            }
            case "getquestionsolutionreport.php": {
                JsonObject answer = first("answers", Map.of("testid", p.getOrDefault("testid", ""),
                        "studentid", p.getOrDefault("studentid", ""), "questionid", p.getOrDefault("questionid", "")));
                if (answer == null) {
                    return result("No data");
                }
                JsonObject reply = result("success");
                for (Map.Entry<String, JsonElement> field : answer.entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
                JsonObject bookmark = first("bookmarks", Map.of("studentid", p.getOrDefault("studentid", ""),
                        "testid", p.getOrDefault("testid", ""), "questionid", p.getOrDefault("questionid", "")));
                reply.addProperty("bookmark", bookmark == null ? "" : bookmark.get("id").getAsString());
                return reply;
            }
            case "getquestionexplanation.php": {
                JsonObject question = first("questions", Map.of("questionid", p.getOrDefault("questionid", ""),
                        "languageid", p.getOrDefault("languageid", "")));
                if (question == null || !question.has("solution")) {
                    return result("No explanation");
                }
                JsonObject reply = result("success");
                reply.add("solution", question.get("solution"));
                return reply;
            }
            case "gettestcertificate.php": {
                JsonObject certificate = first("certificates", Map.of("testid", p.getOrDefault("testid", ""),
                        "studentid", p.getOrDefault("studentid", "")));
                if (certificate == null) {
                    return result("No certificate");
                }
                JsonObject reply = result("success");
                reply.add("file", certificate.get("file"));
                return reply;
            }
            case "insertbookmarkquestion.php": {
                Map<String, String> key = Map.of("studentid", p.getOrDefault("studentid", ""),
                        "testid", p.getOrDefault("testid", ""), "questionid", p.getOrDefault("questionid", ""));
                if (first("bookmarks", key) != null) {
                    return result("Already bookmarked");
                }
                JsonObject bookmark = new Gson().toJsonTree(key).getAsJsonObject();
                bookmark.addProperty("id", String.valueOf(nextId++));
                table("bookmarks").add(bookmark);
                JsonObject reply = result("success");
                reply.add("id", bookmark.get("id"));
                return reply;
            }
            case "unbookmarkquestion.php": {
                JsonArray bookmarks = rows("bookmarks", Map.of("studentid", p.getOrDefault("studentid", ""),
                        "testid", p.getOrDefault("testid", ""), "id", p.getOrDefault("bookmarkid", "")));
                for (JsonElement bookmark : bookmarks) {
                    table("bookmarks").remove(bookmark);
                }
                return result(bookmarks.size() > 0 ? "success" : "Not bookmarked");
            }
            case "getbookmark.php": {
                JsonArray bookmarks = new JsonArray();
                for (JsonElement element : rows("bookmarks", Map.of("studentid", p.getOrDefault("studentid", "")))) {
                    JsonObject bookmark = element.getAsJsonObject();
                    JsonObject test = first("tests", Map.of("id", bookmark.get("testid").getAsString()));
                    JsonObject question = first("questions", Map.of("questionid", bookmark.get("questionid").getAsString()));
                    JsonObject row = new JsonObject();
                    row.add("id", bookmark.get("id"));
                    row.addProperty("testname", test == null ? "" : test.get("testname").getAsString());
                    row.addProperty("question", question == null ? "" : question.get("question").getAsString());
                    bookmarks.add(row);
                }
                return withData(bookmarks);
            }
            case "insertfeedback.php": {
                String feedback = p.getOrDefault("feedback", "").trim();
                if (feedback.isEmpty()) {
                    return result("Please write your feedback");
                }
                JsonObject row = new JsonObject();
                row.addProperty("studentid", p.getOrDefault("studentid", ""));
                row.addProperty("feedback", feedback);
                table("feedback").add(row);
                return result("success");
            }
            case "getinstruction.php": {
                JsonObject instruction = first("instructions", Map.of("instructionid", p.getOrDefault("instructionid", "")));
                return instruction == null ? result("No instruction") : withData(instruction.get("text"));
            }
            default:
                if (lists.has(endpoint)) {
                    JsonObject list = lists.getAsJsonObject(endpoint);
                    Map<String, String> where = new HashMap<>(p);
                    for (Map.Entry<String, JsonElement> fixed : list.getAsJsonObject("where").entrySet()) {
                        where.put(fixed.getKey(), fixed.getValue().getAsString());
                    }
                    JsonArray rows = new JsonArray();
                    for (JsonElement row : rows(list.get("table").getAsString(), where)) {
                        rows.add(complete(row.getAsJsonObject().deepCopy()));
                    }
                    return withData(page(rows, p));
                }
                return null;
        }
    }

    /**
     * The student's answers in a test, each with its question in the asked language; answers
     * whose question has no text in that language are left out.
     */
    private JsonArray answers(Map<String, String> p) {
        JsonArray merged = new JsonArray();
        for (JsonElement element : rows("answers", Map.of("testid", p.getOrDefault("testid", ""),
                "studentid", p.getOrDefault("studentid", "")))) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = first("questions", Map.of("questionid", answer.get("questionid").getAsString(),
                    "languageid", p.getOrDefault("languageid", "")));
            if (question != null) {
                JsonObject row = question.deepCopy();
                for (Map.Entry<String, JsonElement> field : answer.entrySet()) {
                    row.add(field.getKey(), field.getValue());
                }
                merged.add(complete(row));
            }
        }
        return merged;
    }

    /**
     * Gives a row every column of its numbered groups, as the portal's tables do: a question has
     * option1 to option12, a matrix choice1 to choice12 and answer1 to answer12, empty where unset.
     */
    private static JsonObject complete(JsonObject row) {
        for (String group : new String[]{"option", "choice", "answer"}) {
            if (row.has(group + "1") || (group.equals("option") && row.has("question"))) {
                for (int i = 1; i <= 12; i++) {
                    if (!row.has(group + i)) {
                        row.addProperty(group + i, "");
                    }
                }
            }
        }
        return row;
    }

    /**
     * The tests of the student's course, each with the student's attempts at it, of the asked
     * test type and holding the filter text in their name.
     */
    private JsonArray tests(Map<String, String> p) {
        JsonObject student = first("students", Map.of("id", p.getOrDefault("studentid", "")));
        JsonArray tests = new JsonArray();
        if (student == null) {
            return tests;
        }
        Map<String, String> where = new HashMap<>();
        where.put("course", student.get("course").getAsString());
        where.put("filter", p.getOrDefault("filter", ""));
        if (p.containsKey("testtype")) {
            where.put("testtype", p.get("testtype"));
        }
        for (JsonElement element : rows("tests", where)) {
            JsonObject test = element.getAsJsonObject().deepCopy();
            String id = test.get("id").getAsString();
            JsonObject attempt = first("attempts", Map.of("studentid", student.get("id").getAsString(), "testid", id));
            String status = attempt == null ? "" : attempt.get("status").getAsString();
            test.addProperty("compeletetestid", status.equals("complete") ? id : "");
            test.addProperty("incompeletetestid", status.equals("incomplete") ? id : "");
            test.addProperty("missedtest", status.equals("missed") ? "1" : "");
            test.addProperty("testcount", attempt != null && attempt.has("testcount") ? attempt.get("testcount").getAsString() : "");
            test.addProperty("studentretest", attempt != null && attempt.has("studentretest") ? attempt.get("studentretest").getAsString() : "0");
            tests.add(test);
        }
        return tests;
    }

    /**
     * The rows of a table that agree with every parameter the row has a field for. A "filter"
     * parameter keeps the rows whose name or test name holds it, whatever the case.
     */
    private JsonArray rows(String table, Map<String, String> where) {
        JsonArray found = new JsonArray();
        String filter = where.getOrDefault("filter", "").toLowerCase();
        for (JsonElement element : table(table)) {
            JsonObject row = element.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> condition : where.entrySet()) {
                JsonElement value = row.get(condition.getKey());
                if (value != null && !value.getAsString().equals(condition.getValue())) {
                    match = false;
                }
            }
            String name = row.has("testname") ? row.get("testname").getAsString()
                    : row.has("name") ? row.get("name").getAsString() : "";
            if (match && name.toLowerCase().contains(filter)) {
                found.add(row);
            }
        }
        return found;
    }

    private JsonObject first(String table, Map<String, String> where) {
        JsonArray found = rows(table, where);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        if (!p.containsKey("offset")) {
            return rows;
        }
        int offset = Integer.parseInt(p.get("offset"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + PAGE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JsonObject result(String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("error", result.equals("success") ? "" : result);
        return reply;
    }

    private static JsonObject withData(JsonElement value) {
        JsonObject reply = result("success");
        reply.add("data", value);
        return reply;
    }
}
