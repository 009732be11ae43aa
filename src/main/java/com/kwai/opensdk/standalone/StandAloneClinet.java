/*
 * Public entry point that passes standalone payment requests straight to PayManager.
 */
package com.kwai.opensdk.standalone;

public class StandAloneClinet {
    public static void pay(String privateKey,PayInfo payInfo,PayListener listener){
        PayManager.pay(privateKey,payInfo,listener);
    }
}
