// Stand-in for the OAID provider (outside code). No device here has an OAID service, so it answers as such a
// device does: not supported, no supplier.
package com.kuaishou.romid.inlet;

import android.content.Context;

public class OaHelper {

    private static final OaHelper INSTANCE = new OaHelper();

    public static OaHelper getSingletonInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, boolean update, IdCallBack callBack) {
        callBack.OnSupport(false, null);
    }
}
