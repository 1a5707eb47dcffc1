/*
 * A plain stand-in for Amazon Device Messaging's ADMMessageReceiver (see ADM.java for what this
 * stand-in does and does not do). Written from the app's subclass, ADMIntentServiceESS.Receiver.
 */
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the ADM broadcasts and hands each one, action and extras unchanged, to the app's
 * handler service.
 */
public class ADMMessageReceiver extends BroadcastReceiver {

    private final Class<? extends ADMMessageHandlerBase> mHandlerClass;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> handlerClass) {
        mHandlerClass = handlerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setComponent(new ComponentName(context, mHandlerClass));
        context.startService(service);
    }
}
