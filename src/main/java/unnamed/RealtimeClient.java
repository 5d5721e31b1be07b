package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

/**
 * The terminal's Pusher-protocol client. subscribe connects a websocket to the server named by the
 * realtime config; its SocketSink has the server sign the channel once the connection is set up.
 */
public final class RealtimeClient implements RemoteClient {
    public final HttpPlatformListener api;
    public final ServiceAction subscriptionListener;
    public volatile boolean connected;
    public volatile boolean subscribed;
    public volatile SocketSink socket;

    public RealtimeClient(HttpPlatformListener api, ServiceAction subscriptionListener) {
        this.api = api;
        this.subscriptionListener = subscriptionListener;
    }

    /** Connects to ws://host:port/app/key; the socket subscribes to channel when the server greets it. */
    public void subscribe(JSONObject realtimeConfig, String channel) throws URISyntaxException {
        URI uri = new URI("ws://" + realtimeConfig.optString("host") + ":" + realtimeConfig.optInt("port")
                + "/app/" + realtimeConfig.optString("key") + "?protocol=7&client=java&version=1");
        SocketSink sink = new SocketSink(uri, this, channel);
        socket = sink;
        sink.connect();
    }

    public void disconnect() {
        SocketSink sink = socket;
        // Cleared first, so the old socket's late callbacks no longer change this client.
        socket = null;
        connected = false;
        subscribed = false;
        if (sink != null) sink.close();
    }

    @Override
    public void close() {
        disconnect();
    }
}
