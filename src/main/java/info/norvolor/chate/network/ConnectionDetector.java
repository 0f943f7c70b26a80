package info.norvolor.chate.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Some screens call isConnectingToInternet() on
 * an instance and some call it statically, so the method is static and uses the application
 * context kept by the last constructor call.
 */
public class ConnectionDetector {

    private static Context _context;

    public ConnectionDetector(Context context) {
        _context = context.getApplicationContext();
    }

    public static boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
