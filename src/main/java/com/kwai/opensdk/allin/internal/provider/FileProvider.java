package com.kwai.opensdk.allin.internal.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shares files of the public download directory (where the app update APK is saved) with other
 * apps through content://&lt;authority&gt;/download/&lt;path&gt; Uris, read only.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new DownloadFileUriMapper(authority).fileToUri(file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File getFile(Uri uri) {
        return new DownloadFileUriMapper(uri.getAuthority()).uriToFile(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFile(uri);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    /**
     * Maps files under the public download directory; any other file is refused.
     */
    private static final class DownloadFileUriMapper implements FileUriMapper {
        private static final String ROOT_NAME = "download";
        private final String authority;

        DownloadFileUriMapper(String authority) {
            this.authority = authority;
        }

        private static String getRootPath() {
            try {
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("download directory not found");
            }
        }

        @Override
        public Uri fileToUri(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            String root = getRootPath();
            if (!path.startsWith(root + "/")) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(ROOT_NAME) + "/" + Uri.encode(path.substring(root.length() + 1), "/"))
                    .build();
        }

        @Override
        public File uriToFile(Uri uri) {
            String path = uri.getEncodedPath();
            String prefix = "/" + ROOT_NAME + "/";
            if (path == null || !path.startsWith(prefix)) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            String root = getRootPath();
            File file = new File(root, Uri.decode(path.substring(prefix.length())));
            try {
                file = file.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            if (!file.getPath().startsWith(root + "/")) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        }
    }
}
