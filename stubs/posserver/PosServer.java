// Stand-in for the POS server: the pos-terminal API the app calls (bearer secret per terminal,
// payment requests and their states, reports, channel signing) on 127.0.0.1, plus its
// Pusher-protocol websocket (RealtimeServer). Requests are added from the Java API, the command
// line or stdin.
package posserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class PosServer {
    static final Set<String> OPEN = Set.of("pending", "delivered", "in_progress");

    private final HttpServer http;
    final RealtimeServer realtime;
    final String appKey;
    private final String appSecret;
    private final Map<String, String> terminalBySecret = new HashMap<>();
    // Oldest first.
    private final Map<String, JSONObject> requests = new LinkedHashMap<>();
    private final Map<String, String> terminalByRequest = new HashMap<>();
    private final Map<String, List<JSONObject>> reports = new HashMap<>();
    private int safetyPollSeconds = 15;
    private long lastId;
    private final long resNumBase = System.currentTimeMillis() % 1000000000L * 1000;
    private boolean echo;

    public PosServer(int httpPort, int wsPort) throws IOException {
        SecureRandom random = new SecureRandom();
        appKey = Long.toHexString(random.nextLong() >>> 1);
        appSecret = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/api/", this::handle);
        realtime = new RealtimeServer(this, wsPort);
    }

    public void start() throws InterruptedException {
        http.start();
        realtime.start();
        realtime.started.await();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        realtime.stop(1000);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void addTerminal(String terminalId, String secret) {
        terminalBySecret.put(secret, terminalId);
    }

    public synchronized void setSafetyPollSeconds(int seconds) {
        safetyPollSeconds = seconds;
    }

    /** Adds a pending request with a fresh res_num and tells the terminal's subscribed sockets. */
    public String addRequest(String terminalId, long amount) throws JSONException {
        String id;
        synchronized (this) {
            id = String.valueOf(++lastId);
            JSONObject request = new JSONObject().put("id", id).put("amount", amount)
                    .put("res_num", String.valueOf(resNumBase + lastId)).put("status", "pending");
            requests.put(id, request);
            terminalByRequest.put(id, terminalId);
            reports.put(id, new ArrayList<>());
            changed(request);
        }
        realtime.publish("private-pos-terminal." + terminalId, "request.created",
                new JSONObject().put("id", id).toString());
        return id;
    }

    public synchronized JSONObject request(String id) throws JSONException {
        return new JSONObject(requests.get(id).toString());
    }

    public synchronized List<JSONObject> reports(String id) {
        return new ArrayList<>(reports.get(id));
    }

    String sign(String socketId, String channel) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder(appKey).append(':');
            for (byte b : mac.doFinal((socketId + ":" + channel).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String terminal = auth == null || !auth.startsWith("Bearer ") ? null
                        : terminalBySecret.get(auth.substring(7));
                if (terminal == null) {
                    code = 401;
                    reply = new JSONObject().put("code", "terminal_unknown")
                            .put("message", "Unknown terminal secret.").toString();
                } else {
                    String path = exchange.getRequestURI().getPath().substring("/api/".length());
                    JSONObject json = route(exchange.getRequestMethod() + " " + path, terminal,
                            body.isEmpty() ? new JSONObject() : new JSONObject(body));
                    code = json.optInt("_code", 200);
                    json.remove("_code");
                    // Written out under the lock, as it holds the live request.
                    reply = json.toString();
                }
            }
        } catch (JSONException e) {
            code = 400;
            reply = "{\"message\":\"Invalid JSON\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Computes the reply for "METHOD path"; a non-200 status goes in "_code". */
    private JSONObject route(String call, String terminal, JSONObject body) throws JSONException {
        if (call.equals("GET pos-terminal/poll")) {
            JSONObject reply = new JSONObject().put("safety_poll_seconds", safetyPollSeconds)
                    .put("realtime", new JSONObject().put("host", "127.0.0.1")
                            .put("port", realtime.getPort()).put("key", appKey));
            for (Map.Entry<String, JSONObject> e : requests.entrySet()) {
                if (terminal.equals(terminalByRequest.get(e.getKey()))
                        && OPEN.contains(e.getValue().getString("status"))) {
                    return reply.put("request", e.getValue());
                }
            }
            return reply;
        }
        if (call.equals("POST pos-terminal/realtime-auth")) {
            String channel = body.optString("channel_name");
            if (!channel.equals("private-pos-terminal." + terminal)) {
                return new JSONObject().put("_code", 403).put("message", "Not this terminal's channel.");
            }
            return new JSONObject().put("auth", sign(body.optString("socket_id"), channel));
        }
        String[] parts = call.split(" ", 2);
        String[] path = parts[1].split("/");
        if (path.length < 3 || path.length > 4 || !parts[1].startsWith("pos-terminal/requests/")
                || !terminal.equals(terminalByRequest.get(path[2]))) {
            return new JSONObject().put("_code", 404).put("message", "Not found.");
        }
        JSONObject request = requests.get(path[2]);
        String status = request.getString("status");
        String action = parts[0] + (path.length == 4 ? " " + path[3] : "");
        switch (action) {
            case "GET":
                break;
            case "POST ack":
                if (status.equals("pending")) setStatus(request, "delivered", null);
                break;
            case "POST start":
                if (!OPEN.contains(status)) {
                    return new JSONObject().put("_code", 409)
                            .put("message", "این درخواست بسته شده است (" + status + ").");
                }
                setStatus(request, "in_progress", null);
                break;
            case "POST complete":
                reports.get(path[2]).add(body);
                String refNum = body.isNull("ref_num") ? null : body.optString("ref_num");
                if (OPEN.contains(status)) setStatus(request, "paid", refNum);
                else if (status.equals("failed")) setStatus(request, "unresolved", refNum);
                break;
            case "POST fail":
                reports.get(path[2]).add(body);
                if (OPEN.contains(status)) {
                    setStatus(request, body.optBoolean("charged") ? "unresolved" : "failed",
                            body.isNull("ref_num") ? null : body.optString("ref_num"));
                }
                break;
            default:
                return new JSONObject().put("_code", 404).put("message", "Not found.");
        }
        return new JSONObject().put("request", request);
    }

    private void setStatus(JSONObject request, String status, String refNum) throws JSONException {
        request.put("status", status);
        if (refNum != null && !refNum.isEmpty()) request.put("ref_num", refNum);
        changed(request);
    }

    private void changed(JSONObject request) {
        if (echo) System.out.println("request " + request);
    }

    /** Args: --port P --ws-port W --terminal ID:SECRET --request ID:AMOUNT; stdin lines "ID AMOUNT". */
    public static void main(String[] args) throws Exception {
        int port = 8080;
        int wsPort = 6001;
        List<String[]> terminals = new ArrayList<>();
        List<String[]> requests = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--ws-port": wsPort = Integer.parseInt(args[i + 1]); break;
                case "--terminal": terminals.add(args[i + 1].split(":", 2)); break;
                case "--request": requests.add(args[i + 1].split(":", 2)); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        PosServer server = new PosServer(port, wsPort);
        server.echo = true;
        for (String[] t : terminals) server.addTerminal(t[0], t[1]);
        server.start();
        System.out.println("POS server at " + server.baseUrl() + ", websocket port " + server.realtime.getPort());
        for (String[] r : requests) server.addRequest(r[0], Long.parseLong(r[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2) server.addRequest(words[0], Long.parseLong(words[1]));
            else if (!line.isBlank()) System.out.println("expected: TERMINAL_ID AMOUNT");
        }
    }
}
