/*
 * On API 23 and above, asks in one request, under code 101, for whichever of read and write
 * external storage the activity does not yet hold.
 */
package com.dalvobex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class Permission_Class {

    public static final int REQUEST_STORAGE = 101;

    /**
     * From API 23 on, asks for the storage permissions that are not granted yet. Below 23 they
     * are granted at install.
     */
    public static void checkPermission(Activity activity) {
        // checkSelfPermission and requestPermissions exist only from API 23, so this return also
        // keeps older devices from calling them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With both already granted, nothing is requested.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_STORAGE);
        }
    }
}
