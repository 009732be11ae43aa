package com.kwai.opensdk.allin.internal.utils;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a file as a stream again on every get(), so the same image can be decoded more than once;
 * close() closes the last stream opened.
 */
public class InputStreamLoader {
    private static final String TAG = "InputStreamLoader";
    private final String path;
    private InputStream inputStream;

    public InputStreamLoader(String path) {
        this.path = path;
    }

    public InputStream get() {
        close();
        try {
            inputStream = new FileInputStream(path);
        } catch (IOException e) {
            Flog.e(TAG, e.getMessage());
        }
        return inputStream;
    }

    public void close() {
        IOUtil.closeQuietly(inputStream);
        inputStream = null;
    }
}
