package com.kuaishou.android.security.mainplugin;

/**
 * Native command entry of the security library loaded by NativeLibraryLoader.
 */
public class JNICLibrary {

    public static native Object doCommandNative(int command, Object... parameters);
}
