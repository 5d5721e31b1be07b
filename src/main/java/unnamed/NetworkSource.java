package unnamed;

/** The source of a NetworkTask; manager is the ConnectivityManager. */
public final class NetworkSource {
    public Object manager;
}
