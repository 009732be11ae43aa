// Stand-in for the channel SDK's own anti-addiction module, the IAddicted plugin the game names in
// allin_plugin_config.xml. It keeps what the SDK hands it: the game's delegate, the custom-UI
// choice and the number of status syncs asked for.
package com.example.channelsdk;

import com.kwai.opensdk.allin.client.listener.AllInAntiAddictDelegate;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IAddicted;

public class ChannelAddiction implements IAddicted {
    private AllInAntiAddictDelegate delegate;
    private boolean customUI;
    private int syncs;

    public AllInAntiAddictDelegate getDelegate() {
        return delegate;
    }

    public boolean isCustomUI() {
        return customUI;
    }

    public int getSyncs() {
        return syncs;
    }

    @Override
    public void registerAntiAddictDelegate(AllInAntiAddictDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void syncAntiAddictStatus() {
        syncs++;
    }

    @Override
    public void enableCustomUI(boolean enable) {
        customUI = enable;
    }
}
