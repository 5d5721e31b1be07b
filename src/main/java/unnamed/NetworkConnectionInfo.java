/*
 * Value object pairing a network type with a mobile subtype. Its equals, hashCode and toString
 * compare and print both fields and accept null for either.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    /**
     * Two instances are equal when, for each field, both values are null or equal by that field's
     * own equals.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkInfo)) {
            return false;
        }
        NetworkInfo other = (NetworkInfo) obj;
        NetworkType nt = this.networkType;
        if (nt == null) {
            if (((NetworkConnectionInfo) other).networkType != null) {
                return false;
            }
        } else if (!nt.equals(((NetworkConnectionInfo) other).networkType)) {
            return false;
        }

        MobileSubtype mt = this.mobileSubtype;
        if (mt == null) {
            return ((NetworkConnectionInfo) other).mobileSubtype == null;
        }
        return mt.equals(((NetworkConnectionInfo) other).mobileSubtype);
    }

    public final int hashCode() {
        NetworkType nt = this.networkType;
        // Mixes the two field hashes with the multiplier 1000003, counting null as 0. With both
        // fields null the result is (0 ^ 1000003) * 1000003, which overflows int to -721379959.
        int h = (((nt == null) ? 0 : nt.hashCode()) ^ 1000003) * 1000003;
        MobileSubtype mt = this.mobileSubtype;
        return ((mt != null) ? mt.hashCode() : 0) ^ h;
    }

    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
