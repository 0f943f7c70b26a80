/*
 * Wraps a GoogleCloudMessaging instance and a SharedPreferences file named after the class.
 * registerIfNeeded reads the stored id first. When an id is stored, it reports it straight away as
 * not new. Otherwise it starts a RegisterTask, whose blocking register call runs off the main
 * thread. That task stores the result and reports it as new through the same handler, or reports
 * the failure message.
 */
package info.norvolor.chate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets this install's GCM registration id for the project number. The first call registers through
 * GoogleCloudMessaging in the background and keeps the id in SharedPreferences; later calls answer
 * the kept id at once. The handler is always called on the main thread.
 */
public class GCMClientManager {

    /**
     * Callers must supply onSuccess. onFailure has a default that only logs under TAG.
     */
    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            // Without an id the app goes on without push messages.
            Log.e(TAG, ex);
        }
    }

    public static final String TAG = "GCMClientManager";
    private static final String PREFERENCES = "GCMClientManager";
    private static final String PROPERTY_REG_ID = "registration_id";

    private GoogleCloudMessaging gcm;
    private String projectNumber;
    private Activity activity;

    public GCMClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
        this.gcm = GoogleCloudMessaging.getInstance(activity);
    }

    /**
     * Call this on the main thread: AsyncTask.execute requires it, and the stored-id branch calls
     * the handler directly.
     */
    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        String regid = getRegistrationId();
        if (regid.isEmpty()) {
            new RegisterTask(handler).execute();
        } else {
            Log.i(TAG, "Registration id kept: " + regid);
            handler.onSuccess(regid, false);
        }
    }

    private SharedPreferences getPreferences() {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private String getRegistrationId() {
        return getPreferences().getString(PROPERTY_REG_ID, "");
    }

    private class RegisterTask extends AsyncTask<Void, Void, String> {
        private final RegistrationCompletedHandler handler;
        private String error;

        RegisterTask(RegistrationCompletedHandler handler) {
            this.handler = handler;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String regid = gcm.register(projectNumber);
                // commit writes synchronously, which is fine on this background thread. The id is
                // stored before onPostExecute reports it, so a later registerIfNeeded finds it.
                getPreferences().edit().putString(PROPERTY_REG_ID, regid).commit();
                return regid;
            } catch (IOException ex) {
                // The message is kept in a field because doInBackground can only return the id. A
                // null return tells onPostExecute to report this message instead.
                error = ex.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String regid) {
            if (regid != null) {
                Log.i(TAG, "Device registered, registration id: " + regid);
                handler.onSuccess(regid, true);
            } else {
                handler.onFailure("Error :" + error);
            }
        }
    }
}
