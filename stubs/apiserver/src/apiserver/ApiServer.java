/*
 * Stand-in for the robots' API server (http://<host>:8080/), which commands the robots and is not
 * part of this project. It answers the paths the app calls with the JSON the app's beans parse,
 * {code, msg, data}, and keeps what it is sent in memory (ApiState).
 *
 * One dispatcher: each path has its handler (AccountPaths, DevicePaths). A request carries its
 * fields as a JSON object of strings (CoroutineHttp.post) or as multipart form fields
 * (CoroutineHttp.form); the files of a form are kept (ApiState.keep) and served by GET at the
 * address a handler answers with. Paths marked as needing a session check the systooken header against the
 * token issued at login: a missing or unknown one gets code 10005.
 *
 * Tests: ApiServer.start(8080) / ApiServer.stop(); on its own: mvn -B test-compile exec:java@api-server
 */
package apiserver;

import broker.Broker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class ApiServer {

    /** The app's fixed port (ServerAddress.getBaseUrl). */
    public static final int PORT = 8080;

    /** Result codes as the app's OnlineResult names them. */
    static final int SUCCESS = 10000;
    static final int PARAM_ERROR = 10001;
    static final int ACCOUNT_NOT_EXIST = 10002;
    static final int PWD_ERROR = 10003;
    static final int TOKEN_EXPIRE = 10005;
    static final int CODE_ERROR = 10006;
    static final int ALREADY_BOUND = 10007;
    static final int SERIAL_OR_PWD_ERROR = 10008;
    static final int DEVICE_NOT_EXIST = 10009;
    static final int ACCOUNT_EXIST = 10018;
    /** The key the app and the devices sign commands with (the app's publishRequest). */
    static final String ROBOT_KEY = "ROBOT_KEY_PLACEHOLDER";

    /** What a handler is given: the request's fields and, on a session path, its account. */
    record Call(ApiState state, Map<String, String> params, ApiState.Account account, Map<String, byte[]> files) {
        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    interface Handler {
        Map<String, Object> handle(Call call);
    }

    private record Route(boolean session, Handler handler) {
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static ApiServer running;

    private final Map<String, Route> routes = new HashMap<>();
    final ApiState state = ApiState.fromSeed();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        AccountPaths.register(this);
        DevicePaths.register(this);
        MyInfoPaths.register(this);
        server = HttpServer.create(new InetSocketAddress(listenAddress(), port), 0);
        server.createContext("/", this::dispatch);
        MessageSubUserPaths.register(this, server);
        FeedbackPaths.register(this, server);
        A102Paths.register(this, server);
        S6Paths.register(this, server);
        C103Paths.register(this, server);
        MapPaths.register(this, server);
        Q120Paths.register(this, server);
        FixedLinePaths.register(this);
        SharedFeaturePaths.register(this, server);
        FloorPaths.register(this);
        AreaPaths.register(this);
    }

    /**
     * Where the hosts file (-Djdk.net.hosts.file, stubs/hosts) points the app's host names, if that is a
     * loopback address; else, and when run on its own without it, 127.0.0.1.
     */
    private static InetAddress listenAddress() throws IOException {
        if (System.getProperty("jdk.net.hosts.file") != null) {
            try {
                InetAddress address = InetAddress.getByName("pro.service.example");
                if (address.isLoopbackAddress()) {
                    return address;
                }
            } catch (UnknownHostException e) {
                // not listed: the default below
            }
        }
        return InetAddress.getByName("127.0.0.1");
    }

    /** The handler registered for a path so far, or null (for an area that answers part of a path's calls). */
    Handler handler(String path) {
        Route route = routes.get(path);
        return route == null ? null : route.handler();
    }

    /**
     * Registers the handler of one path (no leading slash, as in HttpUrl). A path that several areas
     * answer, each for its own robots, is tried newest first: a handler answers null to a request
     * that is not its own, and the one registered before it answers then.
     */
    void on(String path, boolean session, Handler handler) {
        Route earlier = routes.get(path);
        routes.put(path, new Route(session, earlier == null ? handler : call -> {
            Map<String, Object> reply = handler.handle(call);
            return reply != null ? reply : earlier.handler().handle(call);
        }));
    }

    /** Starts the stand-in on the loopback address at port with the seed's robots and no accounts; a running one is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        running = apiServer;
        System.out.println("api-server: stand-in listening on http://"
                + apiServer.server.getAddress().getAddress().getHostAddress() + ":" + port + "/");
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /**
     * Connects an area of the server to the MQTT broker at url in place of its earlier client (one
     * already cut off by a stopped broker too); heard gets each robot message on /robot/user/+ (a
     * JSON object with an action object; any other text is passed over).
     */
    static MqttClient connect(MqttClient earlier, String url, String name, Consumer<JsonObject> heard) throws MqttException {
        if (earlier != null) {
            try {
                if (earlier.isConnected()) {
                    earlier.disconnect(1_000);
                }
                earlier.close(true);
            } catch (MqttException e) {
                // Still reconnecting to a broker that stopped: it is let go.
                System.out.println(name + ": earlier client: " + e.getMessage());
            }
        }
        return Broker.subscribed(url, name, "/robot/user/+", (topic, message) -> {
            JsonObject robotMessage;
            try {
                robotMessage = GSON.fromJson(new String(message.getPayload(), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                return;
            }
            if (robotMessage != null && robotMessage.has("action") && robotMessage.get("action").isJsonObject()) {
                heard.accept(robotMessage);
            }
        });
    }

    /**
     * Sends a robot a command of that type with its data on /robot/dev/<serial>, signed as the app
     * signs its own (time, serial and the robots' key).
     */
    static void command(MqttClient mqtt, String serial, String type, Map<String, Object> data) throws MqttException {
        long now = System.currentTimeMillis();
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", type);
        action.put("code", String.valueOf(now));
        action.put("data", data);
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("time", String.valueOf(now));
        command.put("serial", serial);
        command.put("userid", "api_server");
        command.put("token", A102Paths.md5((now + serial + ROBOT_KEY).getBytes(StandardCharsets.UTF_8)));
        command.put("action", action);
        mqtt.publish("/robot/dev/" + serial, new MqttMessage(GSON.toJson(command).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The page of rows the call asks for (page, from 1, and pageSize, else defaultSize), as the app's
     * list responses have it; total is the number of pages.
     */
    static Map<String, Object> page(Call call, List<Map<String, Object>> rows, int defaultSize) {
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        int pageSize = call.param("pageSize").isEmpty() ? defaultSize : Integer.parseInt(call.param("pageSize"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", SUCCESS);
        reply.put("msg", "success");
        reply.put("page", page);
        reply.put("pageSize", pageSize);
        reply.put("start", (page - 1) * pageSize);
        reply.put("total", (rows.size() + pageSize - 1) / pageSize);
        reply.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * pageSize), Math.min(rows.size(), page * pageSize)));
        return reply;
    }

    /** Answers a GET of a file: body with its content type (none if null), or 404 without a body; logged as what. */
    static void sendFile(HttpExchange exchange, String what, byte[] body, String type) throws IOException {
        System.out.println(what + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The support desk (which the app has no side of) answers feedback id; false when there is none. */
    public static synchronized boolean deskReply(String id, String text) {
        synchronized (running.state) {
            return FeedbackPaths.deskReply(id, text);
        }
    }

    /** The last verification code sent to this phone number or e-mail address, or null. */
    public static synchronized String verificationCode(String account) {
        if (running == null) {
            return null;
        }
        synchronized (running.state) {
            return running.state.lastCode(account);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(ApiServer::stop));
        new CountDownLatch(1).await();
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", SUCCESS);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> refuse(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        int status = 200;
        Map<String, Object> reply;
        byte[] file;
        synchronized (state) {
            file = route == null ? state.files.get(path) : null;
        }
        if (file != null) {
            System.out.println("api-server: GET /" + path + " -> 200");
            exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(path));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        try {
            if (route == null) {
                status = 404;
                reply = refuse(PARAM_ERROR, "no such path: " + path);
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                readParams(exchange, params, files);
                synchronized (state) {
                    ApiState.Account account = null;
                    if (route.session()) {
                        account = state.accountByToken(exchange.getRequestHeaders().getFirst("systooken"));
                    }
                    if (route.session() && account == null) {
                        reply = refuse(TOKEN_EXPIRE, "Session expired, please log in again");
                    } else {
                        reply = route.handler().handle(new Call(state, params, account, files));
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = refuse(PARAM_ERROR, String.valueOf(e));
        }
        System.out.println("api-server: " + exchange.getRequestMethod() + " /" + path + " -> " + status + " " + reply.get("code"));
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** The fields of a JSON object body or of a multipart form, and the form's files by part name. */
    private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                Matcher name = PART_NAME.matcher(headers);
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                if (!name.find()) {
                    continue;
                }
                if (headers.contains("filename=")) {
                    files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (!body.isBlank()) {
            Map<String, Object> json = GSON.fromJson(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            json.forEach((key, value) -> params.put(key, value instanceof String ? (String) value : GSON.toJson(value)));
        }
    }
}
