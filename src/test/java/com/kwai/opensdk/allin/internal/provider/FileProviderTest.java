package com.kwai.opensdk.allin.internal.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    @Test
    public void sharesExternalFilesOnlyAndReadsThemBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "game 1.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("apk".getBytes(StandardCharsets.UTF_8));
        }
        String authority = app.getPackageName() + ".fileprovider";
        Uri uri = FileProvider.getUriForFile(app, authority, apk);
        assertEquals("content://" + authority + "/download/game%201.apk", uri.toString());
        // the provider finds the same file again from the Uri
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("game 1.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        File inner = new File(app.getFilesDir(), "a.apk");
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, authority, inner));
    }
}
