// Stand-in for the OAID provider's (outside code) result callback.
package com.kuaishou.romid.inlet;

import com.kuaishou.romid.providers.KIdSupplier;

public interface IdCallBack {

    void OnSupport(boolean isSupport, KIdSupplier supplier);
}
