package unnamed;

import android.net.NetworkCapabilities;

public final class NetworkMapper {

    /**
     * The type of the network's first transport in NetworkType's order; both fields are null
     * without capabilities (no active network). Capabilities do not tell the mobile subtype, so
     * it stays null.
     */
    public static NetworkConnectionInfo toNetworkInfo(NetworkCapabilities capabilities) {
        NetworkType type = null;
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                type = NetworkType.MOBILE;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                type = NetworkType.WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                type = NetworkType.ETHERNET;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                type = NetworkType.BLUETOOTH;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                type = NetworkType.VPN;
            }
        }
        return new NetworkConnectionInfo(type, null);
    }
}
