/*
 * A plain stand-in for Amazon Device Messaging's ADMMessageHandlerBase (see ADM.java for what this
 * stand-in does and does not do). Written from the app's subclass, ADMIntentServiceESS.
 */
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

/**
 * The service that ADM intents are handed to (by ADMMessageReceiver). It calls the method that
 * fits the intent, one intent at a time on IntentService's worker thread.
 */
public abstract class ADMMessageHandlerBase extends IntentService {

    static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";

    protected ADMMessageHandlerBase(String name) {
        super(name);
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistrationError(String errorId);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    /**
     * RECEIVE carries a message in its extras. REGISTRATION carries one of the extras "error",
     * "unregistered" (the id that was dropped) or "registration_id" (the new id).
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            onMessage(intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            String registrationId = intent.getStringExtra("registration_id");
            if (error != null) {
                onRegistrationError(error);
            } else if (unregistered != null) {
                ADM.storeRegistrationId(this, null);
                onUnregistered(unregistered);
            } else if (registrationId != null) {
                ADM.storeRegistrationId(this, registrationId);
                onRegistered(registrationId);
            }
        }
    }
}
