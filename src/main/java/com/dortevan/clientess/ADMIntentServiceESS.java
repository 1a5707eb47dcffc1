/*
 * Handles Amazon Device Messaging callbacks. An incoming message's ID, Count and Message extras go
 * to the shared notification builder in BaseMessagingService. A new registration id is sent to the
 * server together with the app's mobile_app_name string.
 */
package com.dortevan.clientess;

import android.content.Intent;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.dortevan.esslib.firebase.BaseMessagingService;
import com.dortevan.esslib.utils.ServerUtilities;

public class ADMIntentServiceESS extends ADMMessageHandlerBase {

    public ADMIntentServiceESS() {
        super("");
    }

    @Override
    protected void onMessage(Intent intent) {
        // A missing extra comes back from getStringExtra as null and is passed on unchanged.
        BaseMessagingService.generateNotification(getBaseContext(),
                intent.getStringExtra("ID"),
                intent.getStringExtra("Count"),
                intent.getStringExtra("Message"));
    }

    @Override
    protected void onRegistered(String registrationId) {
        // register on your server
        ServerUtilities.register(getBaseContext(),
                registrationId,
                getString(R.string.mobile_app_name));
    }

    @Override
    protected void onRegistrationError(String errorId) {
        //is called if ADM can't be registered on this device
    }

    @Override
    protected void onUnregistered(String registrationId) {
        //is called when ADM was unregistered from this device
    }

    /**
     * Constructed with the handler class, so the broadcasts this receiver gets are handled by
     * ADMIntentServiceESS's callbacks.
     */
    public static class Receiver extends ADMMessageReceiver {
        public Receiver() {
            super(ADMIntentServiceESS.class);
        }
    }
}
