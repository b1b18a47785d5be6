/*
 * Turns an image Uri into a file-system path. File Uris give their path directly, media-document
 * Uris are looked up by row in the external media table, and any other Uri is queried for its own
 * data column. Null comes back when no row is found.
 */
package com.lordador.qiqiocr.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriToPathUtil {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document's id is "type:row"; the row is found among all media files.
            String row = DocumentsContract.getDocumentId(uri).split(":")[1];
            // The row goes in as the bound argument of the _id=? selection, e.g. a document id of
            // image:42 selects row 42.
            return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{row});
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
