package com.galvidor.base.mqtt;

import messaging.ModifierFactory;

import nullness.NonNull2;
import nullness.Nullable2;

import error.MqttError;

/**
 * The lost-connection cause and both the topic and message in messageArrived may be null.
 */
public interface MqttCallBack {
    void connectSucc();

    void connectionLost(@Nullable2 Throwable cause);

    void messageArrived(@Nullable2 String topic, @Nullable2 ModifierFactory message);

    void onError(@NonNull2 MqttError error);

    void publishSucc(@NonNull2 Publish publish);

    void subscribeSucc(@NonNull2 String topic);
}
