package com.kwai.opensdk.allin.client.enums;

/**
 * Extra features a game can register through AllInSDKClient.registerFeatures.
 */
public enum FeaturesListType {
    FEED_BACK
}
