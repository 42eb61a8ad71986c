package com.dorroto.multifunctionwidget.utils;

import android.content.Context;
import android.content.Intent;

public class CommonUtils {

    /**
     * Starts the launch activity of the package; a package without one, or not installed, is
     * left alone.
     */
    public static void startApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
