package com.kuaishou.dfp.env.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.os.Build;

public class NetEnv {

    /**
     * Bytes received by the device since boot.
     */
    public static long getItem31() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * The DNS servers set in the VM, "" when none.
     */
    public static String getItem63() {
        return System.getProperty("net.dns1", "");
    }

    private static Network activeVpn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities nc = network == null ? null : cm.getNetworkCapabilities(network);
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? network : null;
    }

    public static boolean isVpnActive(Context context) {
        return activeVpn(context) != null;
    }

    /**
     * The VPN's interface name.
     */
    public static String getVpnInfo(Context context) {
        Network vpn = activeVpn(context);
        if (vpn == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = cm.getLinkProperties(vpn);
        return lp == null ? "" : String.valueOf(lp.getInterfaceName());
    }
}
