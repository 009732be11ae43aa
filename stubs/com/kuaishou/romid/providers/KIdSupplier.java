// Stand-in for the OAID provider's (outside code) id supplier.
package com.kuaishou.romid.providers;

public interface KIdSupplier {

    String getOAID();

    void releaseService();
}
