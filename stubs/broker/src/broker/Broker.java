/*
 * Stand-in for the MQTT broker that the app and the robots talk through, which is not part of this
 * project: the app's MyMqttService connects to the address of the setting mqtt_broker_url
 * (server_config preferences; default tcp://127.0.0.1:1883), publishes the robot commands on
 * /robot/dev/<serial> and subscribes to /robot/user/... . This is Moquette
 * (io.moquette:moquette-broker), run in-process with no persistence and no authentication: what it
 * is sent is gone when it stops.
 *
 * Tests: Broker.start(host, port) / Broker.stop(), Broker.hasSubscriber(prefix); the stand-ins' clients:
 * Broker.subscribed(...); on its own: java broker.Broker [host] [port]
 */
package broker;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptExceptionMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import java.io.IOException;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class Broker {

    /** The port of the app's default broker address. */
    public static final int PORT = 1883;

    private static Server running;
    private static String url;
    private static int runningPort;
    /** The broker last stopped, still stopping in the background, and its port. */
    private static Thread stopping;
    private static int stoppingPort;
    /** The ids of the clients that have subscribed to the running broker. */
    private static final Set<String> subscribers = ConcurrentHashMap.newKeySet();

    private Broker() {
    }

    /** Starts the broker at host:port (a running one is stopped first) and returns its address as the app's setting takes it. */
    public static synchronized String start(String host, int port) throws IOException {
        stop();
        if (port == stoppingPort) {
            awaitStopped();
        }
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, host);
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        properties.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        properties.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        // No report of the broker's use to Moquette's makers (an outside call).
        properties.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        subscribers.clear();
        Server server = new Server();
        server.startServer(new MemoryConfig(properties), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stand-in";
            }

            @Override
            public Class<?>[] getInterceptedMessageTypes() {
                return new Class<?>[] {InterceptExceptionMessage.class, InterceptSubscribeMessage.class};
            }

            /** Told once the subscription is in place. */
            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribers.add(message.getClientID());
            }

            /** A session loop ended on a command that threw: the clients of its thread get no answer from then on. */
            @Override
            public void onSessionLoopError(Throwable error) {
                System.out.println("broker: session loop ended: " + error);
                error.printStackTrace(System.out);
            }
        }));
        running = server;
        runningPort = port;
        url = "tcp://" + host + ":" + port;
        System.out.println("broker: stand-in listening on " + url);
        return url;
    }

    /** The address of the running broker, or null. */
    public static synchronized String url() {
        return running == null ? null : url;
    }

    /** Whether a client whose id starts with prefix has subscribed to the running broker. */
    public static boolean hasSubscriber(String prefix) {
        return subscribers.stream().anyMatch(id -> id.startsWith(prefix));
    }

    /**
     * Stops the running broker. Moquette waits 2 s for its network threads to go quiet; that goes on in
     * the background, while a broker on another port may start (one on the same port waits for it).
     */
    public static synchronized void stop() {
        if (running != null) {
            awaitStopped();
            stopping = new Thread(running::stopServer, "broker stand-in stop");
            stopping.setDaemon(true);
            stopping.start();
            stoppingPort = runningPort;
            running = null;
            url = null;
        }
    }

    private static synchronized void awaitStopped() {
        if (stopping != null) {
            try {
                stopping.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            stopping = null;
            stoppingPort = 0;
        }
    }

    /**
     * Connects a stand-in's client (client id: name and a unique suffix) to the broker at url and subscribes
     * it to topic at QoS 1. Moquette 0.17 marks a connection connected only once the write of its CONNACK
     * has been reported, and drops one whose SUBSCRIBE it reads before ("SUBSCRIBE received on already
     * closed connection"); the client's subscribe then fails with "Connection lost". That client is closed
     * and a new one tries again.
     */
    public static MqttClient subscribed(String url, String name, String topic, IMqttMessageListener listener) throws MqttException {
        for (int attempt = 1; ; attempt++) {
            MqttClient client = new MqttClient(url, name + "_" + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // A client the broker drops later reconnects with a clean session: it subscribes again.
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (reconnect) {
                        new Thread(() -> {
                            try {
                                client.subscribe(topic, 1, listener);
                            } catch (MqttException e) {
                                System.out.println("broker: " + name + " could not subscribe again: " + e.getMessage());
                            }
                        }).start();
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    System.out.println("broker: " + name + " lost its connection: " + cause);
                }

                @Override
                public void messageArrived(String messageTopic, MqttMessage message) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.connect(options);
            try {
                client.subscribe(topic, 1, listener);
                return client;
            } catch (MqttException e) {
                client.close(true);
                if (attempt == 3 || e.getReasonCode() != MqttException.REASON_CODE_CONNECTION_LOST) {
                    throw e;
                }
                System.out.println("broker: " + name + " dropped on its subscribe, connecting again");
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stop();
            awaitStopped();
        }));
        new CountDownLatch(1).await();
    }
}
