package unnamed;

/** The transport of a network, as NetworkCapabilities reports it. */
public enum NetworkType {
    MOBILE,
    WIFI,
    ETHERNET,
    BLUETOOTH,
    VPN
}
