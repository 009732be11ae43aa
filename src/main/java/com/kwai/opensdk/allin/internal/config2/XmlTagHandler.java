/*
 * Lets a component receive the start tags named by handlerTag while the config is parsed.
 */
package com.kwai.opensdk.allin.internal.config2;

import org.xmlpull.v1.XmlPullParser;

public interface XmlTagHandler {
    String handlerTag();

    void handler(XmlPullParser parser);
}
