package com.kuaishou.dfp.env;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Reads the phone and network services for the env and risk reports.
 */
class ServiceBinderReader {

    private static ServiceBinderReader sInstance;

    final PhoneReader phoneReader;
    final NetReader netReader;

    private ServiceBinderReader(Context context) {
        Context app = context.getApplicationContext();
        phoneReader = new PhoneReader((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        netReader = new NetReader(app, phoneReader.tm);
    }

    static synchronized ServiceBinderReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ServiceBinderReader(context);
        }
        return sInstance;
    }

    static final class PhoneReader {

        final TelephonyManager tm;

        PhoneReader(TelephonyManager tm) {
            this.tm = tm;
        }

        private TelephonyManager forSub(int subId) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && SubscriptionManager.isValidSubscriptionId(subId) ? tm.createForSubscriptionId(subId) : tm;
        }

        /**
         * The subscriber id and the SIM serial of the subscription.
         */
        String[] getImsis(int subId) {
            TelephonyManager t = forSub(subId);
            return new String[]{t.getSubscriberId(), t.getSimSerialNumber()};
        }

        /**
         * The SIM state and the SIM operator of the subscription.
         */
        String[] getSimStates(int subId) {
            TelephonyManager t = forSub(subId);
            return new String[]{Integer.toString(t.getSimState()), t.getSimOperator()};
        }

        boolean hasSimCard() {
            return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        }

        /**
         * The line number and voice mail number.
         */
        String getExternalInfo() {
            return tm.getLine1Number() + "|" + tm.getVoiceMailNumber();
        }
    }

    static final class NetReader {

        private final Context context;
        private final TelephonyManager tm;

        NetReader(Context context, TelephonyManager tm) {
            this.context = context;
            this.tm = tm;
        }

        /**
         * "ssid|bssid" of the connected Wi-Fi.
         */
        String getWifiInfo() {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? "" : info.getSSID() + "|" + info.getBSSID();
        }

        String getMacInfo() {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? "" : info.getMacAddress();
        }

        /**
         * "operator|name" of the registered network.
         */
        String getOperatorInfo() {
            return tm.getNetworkOperator() + "|" + tm.getNetworkOperatorName();
        }
    }
}
