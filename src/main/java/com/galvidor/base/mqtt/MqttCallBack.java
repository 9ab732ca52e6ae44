/*
 * Receives the outcomes of an MQTT client: connect success, connection loss with a possibly null
 * cause, incoming messages whose topic and payload may be null, errors, and confirmed publishes
 * and subscriptions.
 */
package com.galvidor.base.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mqtt.error.MqttError;

public interface MqttCallBack {
    void connectSucc();

    void connectionLost(@Nullable Throwable cause);

    void messageArrived(@Nullable String topic, @Nullable MqttMessage message);

    void onError(@NonNull MqttError error);

    void publishSucc(@NonNull Publish publish);

    void subscribeSucc(@NonNull String topic);
}
