/*
 * Marker interface: gives the standalone payment flow its own name for AllInPayListener.
 */
package com.kwai.opensdk.standalone;

import com.kwai.opensdk.allin.client.listener.AllInPayListener;

public interface PayListener extends AllInPayListener {

}
