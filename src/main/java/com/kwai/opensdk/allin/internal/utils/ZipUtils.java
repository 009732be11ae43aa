/*
 * Writes files and directory trees into a single zip archive. zip validates its arguments, opens
 * the target for overwrite, and passes each source to doZip with one shared buffer. doZip recurses
 * into directories and names entries by their path below the top-level source. zip returns true on
 * success and false on bad arguments or a logged IOException.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * 缓存区大小
     */
    public static final int ZIP_BUFFER_SIZE = 4096;

    public static boolean zip(File[] source, File target) {
        // Null or empty input returns false before the target is created.
        if (null == source || source.length <= 0) {
            return false;
        }

        if (null == target) {
            return false;
        }

        final byte[] buff = new byte[ZIP_BUFFER_SIZE];

        ZipOutputStream zos = null;

        try {
            // Append is false, so an existing target is truncated.
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target, false)));

            // Each source becomes a top-level entry name; duplicate names make ZipOutputStream
            // throw ZipException, an IOException, so zip returns false.
            for (File file : source) {
                doZip(zos, file, null, buff);
            }

            zos.flush();
            // Closes the last entry written before the stream is closed.
            zos.closeEntry();

            return true;
        } catch (IOException e) {
            Flog.e("zip utils", e.getMessage());
        } finally {
            if (null != zos) {
                try {
                    zos.close();
                } catch (final Exception e) {
                    // no op
                }
            }
        }

        // Reached only after an IOException was caught.
        return false;
    }

    /**
     * 将待处理的file写入zip，并根据缓存写入到磁盘
     *
     * @param zos       已经被初始化的Zip输出流，须要本身关闭
     * @param source    待处理文件或者文件目录
     * @param parentDIR source的父目录
     * @param buff      本地缓存<b>(注意)</b>
     * @throws IOException
     */
    public static void doZip(ZipOutputStream zos, File source, String parentDIR, byte[] buff) throws IOException {
        // Null arguments are raised as IOException so callers handle a single exception type.
        if (null == zos || null == source) {
            throw new IOException("I/O Object got NullPointerException");
        }

        if (!source.exists()) {
            throw new FileNotFoundException("Target File is missing");
        }

        String zipEntryName = null;

        // Example: file "a.txt" under parentDIR "logs" gets the entry name "logs/a.txt" on
        // Android.
        if (TextUtils.isEmpty(parentDIR)) {
            zipEntryName = source.getName();
        } else {
            zipEntryName = parentDIR + File.separator + source.getName();
        }

        if (source.isFile()) {
            // 文件处理办法
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(source));

                // The input is opened first, so a file that cannot be opened leaves no empty entry
                // in the archive.
                zos.putNextEntry(new ZipEntry(zipEntryName));

                int read = 0;
                // Copies in chunks of at most the buffer length until end of stream.
                while (-1 != (read = bis.read(buff, 0, buff.length))) {
                    zos.write(buff, 0, read);
                }

                bis.close();
                // Nulling after the explicit close keeps the finally block from closing it again.
                bis = null;
            } catch (IOException e) {
                Flog.e("ziputils", e.getMessage());
                throw e;
            } finally {
                if (null != bis) {
                    try {
                        bis.close();
                        bis = null;
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }
        } else if (source.isDirectory()) {
            // Directories add no entry of their own, so empty directories do not appear in the
            // archive; children are named under this directory's entry name.
            File[] dirs = source.listFiles();

            // listFiles returns null when the directory cannot be read
            if (dirs != null) {
                for (File dir : dirs) {
                    doZip(zos, dir, zipEntryName, buff);
                }
            }
        }
    }
}
