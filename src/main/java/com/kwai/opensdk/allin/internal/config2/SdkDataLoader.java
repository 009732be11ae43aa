/*
 * Loads the SDK's startup configuration once. First it registers the plugin manager as a handler
 * for its XML tag. It then walks an asset XML file and passes each start tag to the handlers
 * registered under that tag name. Next it creates whichever of a fixed list of default plugin
 * classes are on the classpath and not yet registered. Last, it creates the application listener
 * classes named in the manifest meta-data. Handlers live in a shared static map keyed by tag name,
 * so they must be registered before parsing starts.
 */
package com.kwai.opensdk.allin.internal.config2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.IApplicationListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.sensitive.SensitiveChecker;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SdkDataLoader {
    /**
     * Several handlers may share one tag name, so each value is a list that is called in insertion
     * order.
     */
    private static Map<String, ArrayList<XmlTagHandler>> handlers = new HashMap<>(2);
    private static boolean loaded = false;

    /**
     * The order matters. The plugin manager is registered before parsing so it sees its own tags,
     * and default plugins are added after parsing so a plugin the config already registered for
     * the same class is kept. The flag is set only after every step returns, so if a step throws,
     * a later call repeats all of them.
     */
    public static void load() {
        if (!loaded) {
            XmlTagHandler pluginsParser = PluginsManager.getInstance();
            if (pluginsParser != null) {
                // Looks up or creates the list for this tag, so a second handler with the same tag
                // is appended instead of replacing the first.
                ArrayList<XmlTagHandler> handlerList = handlers.get(pluginsParser.handlerTag());
                if (handlerList == null) {
                    handlerList = new ArrayList<>();
                    handlers.put(pluginsParser.handlerTag(), handlerList);
                }
                handlerList.add(pluginsParser);
            }
            parseConfigXml();
            loadDefaultPlugins();
            loadApplications(GlobalData.getContext());
            loaded = true;
        }
    }

    /**
     * Each name is tried in turn, and a class that is not on the classpath is skipped with no log.
     * That lets this list cover modules an app may leave out. A class that is found is created
     * with its no-argument constructor only if the plugin manager holds no instance of it yet, and
     * the class name is the key given to addPlugin.
     */
    private static void loadDefaultPlugins() {
        for (String defaultPlugName : new String[]{"com.kwai.sdk.security.SecurityAPI",// Security
                "com.kwai.opensdk.live.GameLiveApi",// Live
                "com.kwai.opensdk.voip.VoipClient",// Chat
                "com.kuaishou.messagesdk.MessageSdkInitPlugin",// Message
                "com.kwai.sdk.security.SecurityAPI",// Security
                "com.kwai.opensdk.allin.internal.push.PushImpl",// Push
                "com.kwai.sdk.share.ShareImpl",// Share
                "com.kwai.opensdk.apm.ApmClient",// Apm
                "com.kwai.sdk.liveroom.LiveRoomImpl",// Liveroom
                "com.kwai.opensdk.systemvideorecord.SystemVideoRecordPlugin",
                "com.kwai.opensdk.videorecord.GameVideoRecordPlugin",
                "com.kwai.allin.box.KBox",
                "com.kwai.allin.sdk.ad.AdImpl", // Ad
                SensitiveChecker.class.getName()}) {
            try {
                Class<?> pluginClass = Class.forName(defaultPlugName);
                if (PluginsManager.getInstance().getPluginInstance(pluginClass) == null) {
                    Flog.d("plugin", "default plugin is null");
                    try {
                        // If the class cannot be instantiated or its constructor is not
                        // accessible, the failure is logged and the plugin stays unregistered.
                        PluginsManager.getInstance().addPlugin(defaultPlugName, pluginClass.newInstance());
                    } catch (InstantiationException | IllegalAccessException ignore) {
                        Flog.d("plugin", "default plugin add error");
                    }
                }
            } catch (ClassNotFoundException ignore) {
            }
        }
    }

    /**
     * The whole asset is read as one string. If the content is empty or missing, an error is
     * logged and no handler is called. A parse or read error prints its stack trace and stops at
     * that point, and handlers already called keep their effects.
     */
    private static void parseConfigXml() {
        Flog.d("SdkDataLoader", "loadPluginInfo");
        String configXml = AllInSdkUtil.getAssetConfigs(GlobalData.getContext(), "allin_plugin_config.xml");
        if (TextUtils.isEmpty(configXml)) {
            Flog.e("SdkDataLoader", "fail to load config.xml");
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(configXml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTagName = parser.getName();
                        // Only start tags are dispatched, and tags with no registered handler are
                        // passed over. Each handler gets the parser positioned on the start tag.
                        // If a handler advances the parser, this loop carries on from wherever the
                        // handler left it.
                        List<XmlTagHandler> handlerList = handlers.get(startTagName);
                        if (handlerList != null) {
                            for (XmlTagHandler handler : handlerList) {
                                handler.handler(parser);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Application_SDK holds a comma-separated list. For example, "a.B,,.C" yields "a.B" and ".C"
     * with the empty piece skipped, and each listener is created and added in that order.
     * Application_GAME holds a single class name, and its listener is added after all the SDK
     * listeners.
     */
    private static void loadApplications(Application application) {
        Bundle metaData = loadMetaData(application);

        Flog.d("SdkDataLoader", "loadApplication");
        if (metaData.containsKey("Application_SDK")) {
            String moduleApplications = metaData.getString("Application_SDK");
            for (String applicationName : moduleApplications.split(",")) {
                if (TextUtils.isEmpty(applicationName)) {
                    continue;
                }
                Flog.d("loadApp", "Application:" + applicationName);
                IApplicationListener applicationListener = createListener(application, applicationName);
                if (applicationListener != null) {
                    GlobalData.addApplication(applicationListener);
                }
            }
        }
        if (metaData.containsKey("Application_GAME")) {
            String gameApplication = metaData.getString("Application_GAME");
            IApplicationListener applicationListener = createListener(application, gameApplication);
            if (applicationListener != null) {
                GlobalData.addApplication(applicationListener);
            }
        }
    }

    /**
     * Never returns null. When the package info or its meta-data is missing, an empty Bundle is
     * returned so callers can query keys directly.
     */
    private static Bundle loadMetaData(Context context) {
        Flog.d("SdkDataLoader", "loadMetaData");
        PackageManager pm = context.getPackageManager();
        Bundle metaData = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return new Bundle();
    }

    /**
     * A leading dot is resolved against the app's package. For example, package "com.example.game"
     * with ".MyApp" becomes "com.example.game.MyApp". Class lookup and instantiation failures
     * print a stack trace and return null, which the caller skips.
     */
    private static IApplicationListener createListener(Application application, String className) {
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            if (className.startsWith(".")) {
                className = application.getPackageName() + className;
            }
            return (IApplicationListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
