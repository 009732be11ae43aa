package com.kwai.opensdk.allin.internal.log.file;

import android.content.Context;
import android.os.Process;

import com.kwai.opensdk.allin.internal.config.AntiAddictionHostingManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes log lines to files in the config's directory, on one background thread. A new file is
 * started when the current one reaches maxFileSize; then files older than retainMillis are deleted,
 * and the oldest go until at most maxFiles remain and their total size fits maxTotalSize. The
 * buffered lines are flushed whenever no more lines are waiting. With withThread set, each line
 * also names the process id and thread it was logged from.
 */
public class FileLogger {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final AntiAddictionHostingManager config;
    private final boolean withThread;
    private final ExecutorService writerThread = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private final SimpleDateFormat lineTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat fileTime = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US);

    private File currentFile;
    private long currentSize;
    private BufferedWriter writer;

    public FileLogger(AntiAddictionHostingManager config, Context context, boolean withThread) {
        this.config = config;
        this.withThread = withThread;
    }

    public void verbose(String tag, String msg) {
        write("V", tag, msg);
    }

    public void debug(String tag, String msg) {
        write("D", tag, msg);
    }

    public void info(String tag, String msg) {
        write("I", tag, msg);
    }

    public void warn(String tag, String msg) {
        write("W", tag, msg);
    }

    public void error(String tag, String msg) {
        write("E", tag, msg);
    }

    private void write(String level, String tag, String msg) {
        if (!config.getEnabled()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        synchronized (lineTime) {
            line.append(lineTime.format(new Date()));
        }
        if (withThread) {
            line.append(' ').append(Process.myPid()).append('-').append(Thread.currentThread().getName());
        }
        line.append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        final String text = line.toString();
        pending.incrementAndGet();
        writerThread.execute(new Runnable() {
            @Override
            public void run() {
                append(text);
                if (pending.decrementAndGet() == 0) {
                    flush();
                }
            }
        });
    }

    private void append(String text) {
        byte[] bytes = text.getBytes(UTF_8);
        try {
            if (writer == null || currentSize + bytes.length > config.getMaxFileSize()) {
                openFile();
            }
            writer.write(text);
            currentSize += bytes.length;
        } catch (IOException e) {
            close();
        }
    }

    private void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    private void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        currentFile = null;
    }

    /**
     * At the first write the newest file is reused while it has room; otherwise a new file is
     * started. Old files are cleaned up each time.
     */
    private void openFile() throws IOException {
        boolean first = currentFile == null;
        close();
        File dir = config.getDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = null;
        if (first) {
            List<File> files = listLogFiles();
            if (!files.isEmpty()) {
                File newest = files.get(files.size() - 1);
                if (newest.length() < config.getMaxFileSize()) {
                    file = newest;
                }
            }
        }
        if (file == null) {
            file = new File(dir, config.getTag() + "-" + fileTime.format(new Date()) + config.getSuffix());
        }
        currentFile = file;
        currentSize = file.length();
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), UTF_8),
                config.getBufferSize());
        cleanFiles();
    }

    private void cleanFiles() {
        List<File> files = listLogFiles();
        long now = System.currentTimeMillis();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : new ArrayList<>(files)) {
            if (file.equals(currentFile)) {
                continue;
            }
            boolean expired = now - file.lastModified() > config.getRetainMillis();
            if (expired || files.size() > config.getMaxFiles() || total > config.getMaxTotalSize()) {
                long length = file.length();
                if (file.delete()) {
                    files.remove(file);
                    total -= length;
                }
            }
        }
    }

    /**
     * Log files of the directory, oldest first: names carry the time the file was started.
     */
    private List<File> listLogFiles() {
        File[] files = config.getDir().listFiles();
        List<File> logFiles = new ArrayList<>();
        if (files == null) {
            return logFiles;
        }
        for (File file : Arrays.asList(files)) {
            if (file.isFile() && file.getName().endsWith(config.getSuffix())) {
                logFiles.add(file);
            }
        }
        Collections.sort(logFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return logFiles;
    }
}
