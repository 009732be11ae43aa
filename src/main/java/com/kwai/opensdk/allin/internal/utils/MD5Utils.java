/*
 * Computes MD5 digests of strings, whole files and byte ranges of files, returning raw digest
 * bytes or 32-digit lowercase hex strings. Strings are hashed as UTF-8 through getBytes. The file
 * readers stream through a 4096-byte buffer, so file size does not set memory use. toHexString
 * turns raw digests into the same hex form that getMd5Digest produces.
 */
package com.kwai.opensdk.allin.internal.utils;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5相关的工具类
 */
public class MD5Utils {
    /**
     * 获取字符串的MD5摘要的字节数组
     *
     * @param string 字符串
     * @return 字符串的MD5摘要的字节数组
     */
    public static byte[] getMd5ByteDigest(String string) {
        // Returns null for a null string or when MD5 is unavailable.
        byte[] digest = null;
        if (string != null) {
            MessageDigest digester = null;
            try {
                digester = MessageDigest.getInstance("MD5");
                digester.update(getBytes(string));
                digest = digester.digest();
            } catch (NoSuchAlgorithmException e) {
                // no one want to hit this
            }
        }
        return digest;
    }

    /**
     * 获取字符串的MD5摘要-字符串
     *
     * @param string 字符串
     * @return 字符串的MD5摘要-字符串, 仅当string为null时返回null
     */
    public static String getMd5Digest(String string) {
        String digest = null;
        if (string != null) {
            MessageDigest digester = null;
            try {
                digester = MessageDigest.getInstance("MD5");
                digester.update(getBytes(string));
                // BigInteger(1, ...) reads the digest as positive and %032X left-pads with zeros,
                // so a digest starting with a 0x00 byte still gives 32 digits.
                digest = String.format("%1$032X", new BigInteger(1, digester.digest())).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                // no one want to hit this
                digest = string;
            }
        }
        return digest;
    }

    /**
     * 获取文件的MD5摘要
     *
     * @param file 文件
     * @return 文件的MD5摘要, 仅当file为null时返回null
     */
    public static byte[] getFileMD5Digest(File file) throws NoSuchAlgorithmException, IOException {
        // Reads the file to its end. A file that cannot be opened or read propagates as
        // IOException.
        byte[] digest = null;
        if (file != null) {
            MessageDigest digester = null;
            digester = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                digester.update(buffer, 0, length);
            }
            IOUtil.closeQuietly(fis);
            digest = digester.digest();
        }
        return digest;
    }

    /**
     * 获取文件的MD5摘要
     *
     * @param filePath 文件
     * @return 文件的MD5摘要
     */
    public static byte[] getFileMD5Digest(String filePath) throws NoSuchAlgorithmException, IOException {
        return getFileMD5Digest(new File(filePath));
    }

    /**
     * 获取文件部分数据的MD5
     *
     * @param filePath 文件路径
     * @param start 开始位置
     * @param count 获取数量
     * @return 文件部分数据的MD5串
     */
    public static byte[] getPartOfFileMD5Digest(String filePath, long start, long count) {
        // Returns null for an empty or missing file, or on any failure. A start outside the file
        // resets to 0, and a count of 0 or less gives the digest of no bytes. The last buffer is
        // trimmed: with count 5000 the first read takes 4096 bytes and the second at most 904.
        byte[] digest = null;
        File file = new File(filePath);
        if (file.length() > 0) {
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                if (start < 0 || start >= file.length()) {
                    start = 0;
                }
                raf.seek(start);
                MessageDigest messageDigest = null;
                byte[] buffer = new byte[4096];
                int readlen = 0;
                long readCount = 0;
                messageDigest = MessageDigest.getInstance("MD5");
                while (readCount < count && (readlen = raf.read(buffer)) != -1) {
                    if (readlen > 0 && readCount + readlen > count) {
                        int remain = (int)(count - readCount);
                        messageDigest.update(buffer, 0, remain);
                        readCount += remain;
                    } else {
                        messageDigest.update(buffer, 0, readlen);
                        readCount += readlen;
                    }
                }
                raf.close();
                digest = messageDigest.digest();
            } catch (Exception e) {
                Flog.e("MD5", e.getMessage());
            }
        }
        return digest;
    }

    /**
     * 将字符串转为二进制流(默认utf-8)
     *
     * @param string 字符串
     * @return 二进制流(默认utf-8)
     */
    public static byte[] getBytes(String string) {
        byte[] bytes = null;
        try {
            // Falls back to the platform default charset only if UTF-8 is rejected.
            bytes = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = string.getBytes();
        }
        return bytes;
    }

    /**
     * 将摘要字节数组转成字符串
     *
     * @param digest 摘要字节数组
     * @return 摘要字节数组转成字符串
     */
    public static String toHexString(byte[] digest) {
        String hexdigest = null;
        if (digest != null) {
            // Uses the same padding as getMd5Digest, so a 16-byte digest always yields 32
            // lowercase digits; a null array yields null.
            hexdigest = String.format("%1$032X", new BigInteger(1, digest)).toLowerCase();
        }
        return hexdigest;
    }
}
