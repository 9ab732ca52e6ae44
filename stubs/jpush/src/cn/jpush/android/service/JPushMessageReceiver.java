// Stand-in for the JPush SDK's receiver base class (cn.jpush.android.service.JPushMessageReceiver),
// which no registry serves. It has only the members the app uses. The push service hands a custom
// message to the app as a broadcast with the action below (the app's manifest registers its
// subclass for it); the type and extra travel as the extras JPushInterface.EXTRA_CONTENT_TYPE and
// JPushInterface.EXTRA_EXTRA, and onMessage gets them as a CustomMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action of a custom-message broadcast. */
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        }
    }

    /** A custom message has arrived. */
    public void onMessage(Context context, CustomMessage message) {
    }
}
