package unnamed;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The websocket of a RealtimeClient; send(String) writes one frame. It reads the Pusher protocol:
 * connection_established starts the channel signing and subscribe, each event on the channel wakes
 * the service, and the socket's open and close set the client's connected flag.
 */
public final class SocketSink extends WebSocketClient {
    public final RealtimeClient client;
    public final String channel;

    public SocketSink(URI uri, RealtimeClient client, String channel) {
        super(uri);
        this.client = client;
        this.channel = channel;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (client.socket == this) client.connected = true;
    }

    @Override
    public void onMessage(String text) {
        if (client.socket != this) return;
        try {
            JSONObject message = new JSONObject(text);
            String event = message.optString("event");
            if (event.equals("pusher:connection_established")) {
                // data is a JSON object sent as a string.
                String socketId = new JSONObject(message.getString("data")).getString("socket_id");
                new QuadArgRunnable(client, socketId, channel, this, 99).run();
            } else if (event.equals("pusher:ping")) {
                send(new JSONObject().put("event", "pusher:pong").put("data", new JSONObject()).toString());
            } else if (channel.equals(message.optString("channel"))) {
                // Any event on the channel, the confirmed subscription included.
                client.subscriptionListener.run();
            }
        } catch (JSONException e) {
            onError(e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (client.socket != this) return;
        client.connected = false;
        client.subscribed = false;
    }

    @Override
    public void onError(Exception e) {
        Log.w("PusherSocket", "realtime socket error", e);
    }
}
