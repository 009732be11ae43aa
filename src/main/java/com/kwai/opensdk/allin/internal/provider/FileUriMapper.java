/*
 * Declares a two-way conversion between a File and a Uri.
 */
package com.kwai.opensdk.allin.internal.provider;

import android.net.Uri;

import java.io.File;

interface FileUriMapper {
    Uri fileToUri(File file);

    File uriToFile(Uri uri);
}
