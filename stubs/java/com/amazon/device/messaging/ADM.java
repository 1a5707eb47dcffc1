/*
 * A plain stand-in for Amazon Device Messaging (com.amazon.device.messaging), whose SDK is a
 * download-only jar that the build can't have. Written from the app's callers
 * (BaseFragmentActivity, ADMIntentServiceESS, ClientESSApplication), with only the members they use.
 *
 * This host, like any device that is not an Amazon one, has no ADM service, so:
 * - startRegister() and startUnregister() have no service to ask. They log that and do nothing
 *   else, and no registration answer ever comes back.
 * - getRegistrationId() is null unless the app's ADMMessageHandlerBase has received a
 *   registration intent (action com.amazon.device.messaging.intent.REGISTRATION with the extra
 *   "registration_id"), as the ADM service would send; one with the extra "unregistered" clears it.
 * - Messages arrive only as intents with action com.amazon.device.messaging.intent.RECEIVE whose
 *   extras are the message's data.
 */
package com.amazon.device.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The app's handle on ADM: registration state and the requests to register or unregister.
 */
public class ADM {

    private static final String TAG = "ADM";
    private static final String PREFS = "com.amazon.device.messaging";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final Context mContext;

    public ADM(Context context) {
        mContext = context;
    }

    public String getRegistrationId() {
        return prefs(mContext).getString(KEY_REGISTRATION_ID, null);
    }

    public void startRegister() {
        Log.i(TAG, "No ADM service on this device; registration is not started.");
    }

    public void startUnregister() {
        Log.i(TAG, "No ADM service on this device; unregistration is not started.");
    }

    // Kept where the ADM service would keep it; null removes it.
    static void storeRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
