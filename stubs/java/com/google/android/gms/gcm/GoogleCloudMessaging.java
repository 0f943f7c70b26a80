// Small stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services (GCM
// cannot be had here). register() answers a registration id that stays the same for this install and
// sender: a random token made on the first call and kept in the stand-in's own SharedPreferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = KEY_TOKEN + java.util.Arrays.toString(senderIds);
        String token = prefs.getString(key, null);
        if (token == null) {
            token = "stand-in-" + UUID.randomUUID().toString();
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
