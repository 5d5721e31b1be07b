package unnamed;

/** Reads the active network from source and hands its info to consumer (DispatchTask kind 4). */
public final class NetworkTask {
    public NetworkConsumer consumer;
    public NetworkSource source;
}
