/*
 * Stand-in for the robots' API server: the paths of the C103-family jobs (deviceType express,
 * delivery, chassis and disinfect). These robots stand on one map, the hotel map of
 * maps/hotel.json (its image is drawn here and served from /hotel/ on the same server); the
 * map's points (company/hotelPoint/...) start from that seed and change as the app adds, edits and
 * deletes them.
 */
package apiserver;

import static apiserver.ApiServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class C103Paths {

    /** The device types of the family. */
    static final List<String> TYPES = List.of("express", "delivery", "chassis", "disinfect");

    private static final Gson GSON = new Gson();
    private static JsonObject seed;
    private static byte[] png;
    private static String fileBase;
    private static MqttClient mqtt;
    private static C103Paths current;

    /** The map's points (MapPointBean fields, coordinate as the JSON array [x, y, z]). */
    private final List<Map<String, Object>> points = new ArrayList<>();
    private final long mapId;

    private C103Paths() {
        JsonObject map = seed().getAsJsonObject("map");
        mapId = map.get("mapid").getAsLong();
        for (JsonElement element : seed().getAsJsonArray("points")) {
            JsonObject p = element.getAsJsonObject();
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("id", p.get("id").getAsInt());
            point.put("mapid", mapId);
            point.put("pointType", p.get("pointType").getAsInt());
            point.put("pointname", p.get("pointname").getAsInt());
            point.put("serial", p.get("serial").getAsString());
            point.put("coordinate", GSON.toJson(List.of(p.get("x").getAsDouble(), p.get("y").getAsDouble(), 0.0)));
            point.put("floornum", map.get("floornum").getAsInt());
            point.put("floorname", map.get("floorname").getAsString());
            point.put("status", 1);
            point.put("elevatorid", "");
            point.put("rooms", new ArrayList<>());
            points.add(point);
        }
    }

    static void register(ApiServer server, HttpServer http) {
        fileBase = "http://pro.service.example:" + http.getAddress().getPort() + "/hotel/";
        C103Paths paths = new C103Paths();
        current = paths;
        server.on("company/hotelPoint/getList", true, paths::pointList);     // C103HomeViewModel, C103TaskPublishModel
        http.createContext("/hotel/", C103Paths::serveFile);                 // the map image
    }

    /** Connects the server to the MQTT broker at url, through which it commands the robots and hears from them. */
    public static synchronized void useBroker(String url) throws MqttException {
        if (mqtt != null) {
            mqtt.disconnect(1_000);
            mqtt.close();
        }
        mqtt = new MqttClient(url, "api_server_c103_" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        mqtt.connect(options);
    }

    private static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = C103Paths.class.getResourceAsStream("/apiserver/maps/hotel.json")) {
                if (in == null) {
                    throw new IllegalStateException("apiserver/maps/hotel.json (stubs/apiserver/maps) is not on the class path");
                }
                seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                png = drawMap(seed.getAsJsonObject("map"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return seed;
    }

    /** The fields of the device list (HomeEquipmentBean) that name the current map of a robot of the family. */
    static Map<String, Object> currentMap(ApiState.Robot robot) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (TYPES.contains(robot.deviceType)) {
            long id = seed().getAsJsonObject("map").get("mapid").getAsLong();
            fields.put("curMapid", id);
            fields.put("curMapUrl", fileBase + id + ".png");
            fields.put("mapNum", 1);
        }
        return fields;
    }

    /** Whether the account has a robot of the family bound, which stands on the hotel map. */
    private static boolean onHotelMap(ApiServer.Call call) {
        for (ApiState.Binding binding : call.account().devices) {
            if (TYPES.contains(binding.robot.deviceType)) {
                return true;
            }
        }
        return false;
    }

    /** Bean RequestMapPoint: the points of a map. */
    private Map<String, Object> pointList(ApiServer.Call call) {
        if (!onHotelMap(call) || !String.valueOf(mapId).equals(call.param("mapid"))) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> point : points) {
                list.add(new LinkedHashMap<>(point));
            }
        }
        return ok(list);
    }

    /** GET /hotel/<mapid>.png: the map image. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        seed();
        String name = exchange.getRequestURI().getPath().substring("/hotel/".length());
        byte[] body = name.equals(seed.getAsJsonObject("map").get("mapid").getAsLong() + ".png") ? png : null;
        System.out.println("api-server: GET /hotel/" + name + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The map image: free space light inside dark walls. */
    private static byte[] drawMap(JsonObject map) throws IOException {
        int width = map.get("width").getAsInt();
        int height = map.get("height").getAsInt();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40, 0x40, 0x40));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xF2, 0xF2, 0xF2));
        g.fillRect(10, 10, width - 20, height - 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
