// Small stand-in for com.google.android.gms.internal.zzid of Google Play services (the class cannot
// be had here). Only the one method the app calls: runOnUiThread(Runnable).
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzid {

    /** Runs the task at once when called on the main thread, else posts it to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
