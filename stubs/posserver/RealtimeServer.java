// Stand-in for the POS server: its Pusher-protocol (version 7) websocket. Greets each socket with
// a socket_id, subscribes private channels whose auth the server signed, answers pings and sends
// request events to the sockets subscribed to a channel.
package posserver;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

final class RealtimeServer extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);
    private final PosServer server;
    private final AtomicLong nextSocket = new AtomicLong();
    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();

    RealtimeServer(PosServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // Only the app key of this server is served.
        if (!handshake.getResourceDescriptor().startsWith("/app/" + server.appKey + "?")) {
            conn.close(4001, "Unknown app key");
            return;
        }
        String socketId = nextSocket.incrementAndGet() + "." + (System.nanoTime() % 1000000000L);
        conn.setAttachment(socketId);
        conn.send(frame("pusher:connection_established", null,
                "{\"socket_id\":\"" + socketId + "\",\"activity_timeout\":120}"));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JSONObject message = new JSONObject(text);
            String event = message.optString("event");
            // Only ping and subscribe get an answer in this stub; any other event,
            // pusher:unsubscribe among them, is ignored, so a socket stays in a channel until it
            // closes, whereas Pusher drops it from the channel on unsubscribe.
            if (event.equals("pusher:ping")) {
                conn.send(frame("pusher:pong", null, "{}"));
            } else if (event.equals("pusher:subscribe")) {
                JSONObject data = message.getJSONObject("data");
                String channel = data.getString("channel");
                // Every channel needs a matching signature here, so a public channel sent with no
                // auth gets an error, unlike Pusher, which subscribes public channels without
                // auth.
                if (data.optString("auth").equals(server.sign(conn.getAttachment(), channel))) {
                    channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(conn);
                    conn.send(frame("pusher_internal:subscription_succeeded", channel, "{}"));
                } else {
                    conn.send(new JSONObject().put("event", "pusher:error").put("data",
                            new JSONObject().put("message", "Invalid signature for " + channel).put("code", 4009)).toString());
                }
            }
        } catch (JSONException e) {
            conn.send("{\"event\":\"pusher:error\",\"data\":{\"message\":\"Invalid message\",\"code\":4200}}");
        }
    }

    void publish(String channel, String event, String data) {
        Set<WebSocket> sockets = channels.get(channel);
        if (sockets == null) return;
        for (WebSocket conn : sockets) {
            if (conn.isOpen()) conn.send(frame(event, channel, data));
        }
    }

    private static String frame(String event, String channel, String data) {
        try {
            JSONObject frame = new JSONObject().put("event", event);
            if (channel != null) frame.put("channel", channel);
            return frame.put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> sockets : channels.values()) sockets.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.err.println("realtime socket error: " + e);
    }
}
