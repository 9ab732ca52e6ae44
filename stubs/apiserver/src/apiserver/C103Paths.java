/*
 * Stand-in for the robots' API server: the paths of the C103-family jobs (deviceType express,
 * delivery, chassis and disinfect). These robots stand on one map, the hotel map of
 * maps/hotel.json (its image is drawn here and served from /hotel/ on the same server); the
 * map's points (company/hotelPoint/...) start from that seed and change as the app adds, edits and
 * deletes them.
 *
 * A task (company/hotelClearTask/now: mail, guide or loop to rooms) is sent to the robot over MQTT
 * as a "task" command on /robot/dev/<serial> with the room points as its stops (useBroker gives
 * the broker). The server listens on /robot/user/+: the robot's taskFinal / taskCancel close the
 * task's record and the records of its rooms (company/hotelServiceLog/getPage). A disinfection
 * (company/hotelDisinfectTask/now) is sent the same way, along the points of the chosen lines.
 * The X221's disinfection schedules (company/hotelDisinfectTask/getList, save, update, delete) are
 * kept as the app made, switched, edited and deleted them.
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.SUCCESS;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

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
    /** The tasks (C103Task fields), newest first, and the records of their rooms (C103TaskDetail fields). */
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    private final List<Map<String, Object>> roomRecords = new ArrayList<>();
    /** The disinfection records (X221Task fields), newest first. */
    private final List<Map<String, Object>> disinfections = new ArrayList<>();
    /** The X221's disinfection lines (seed's "lines" fields), as the app renamed, set and deleted them. */
    private final JsonArray lines = seed().getAsJsonArray("lines").deepCopy();
    /** The X221's disinfection schedules (X221AppointBean fields; lineids as the app sent it). */
    private final List<Map<String, Object>> schedules = new ArrayList<>();
    private int nextTaskId = 1;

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
            point.put("rooms", p.has("room") ? rooms(GSON.toJson(List.of(Map.of("name", p.get("room").getAsString()))), point.get("id"))
                    : new ArrayList<>());
            points.add(point);
        }
    }

    static void register(ApiServer server, HttpServer http) {
        fileBase = "http://pro.service.example:" + http.getAddress().getPort() + "/hotel/";
        C103Paths paths = new C103Paths();
        current = paths;
        server.on("company/hotelPoint/getList", true, paths::pointList);     // C103HomeViewModel, C103TaskPublishModel
        server.on("company/hotelPoint/save", true, paths::savePoint);        // C103AddMapStationViewModel.addMapPoint
        server.on("company/hotelPoint/update", true, paths::updatePoint);    // C103PointEditViewModel.savePointInfo
        server.on("company/hotelPoint/delete", true, paths::deletePoint);    // C103AddMapStationViewModel.deleteMapPoint
        server.on("company/hotelPoint/relate", true, call -> paths.relate(call, true));        // addNearByToServer
        server.on("company/hotelPoint/deleteRelate", true, call -> paths.relate(call, false)); // DeleteNearByToServerCoroutine
        // Paths A102Paths answers for the ferry buses: the family's robots are answered here.
        ApiServer.Handler ferryMaps = server.handler("company/map/getList");
        ApiServer.Handler ferryYaml = server.handler("map/downloader");
        server.on("company/map/getList", true, call -> robotOf(call, call.param("serial")) != null ? paths.maps(call) : ferryMaps.handle(call)); // C103LocationViewModel, C103HomeViewModel
        server.on("map/downloader", true, call -> robotOf(call, call.param("serial")) != null ? paths.mapConfig(call) : ferryYaml.handle(call)); // HttpDataSource.getYaml2
        server.on("company/hotelRoom/getList", true, paths::roomList);
        server.on("company/hotelDisinfect/getList", true, paths::x221Points);        // C103HomeViewModel, C103LocationViewModel (X221)
        server.on("company/hotelDisinfectLine/getList", true, paths::x221Lines);     // C103HomeViewModel, C103LocationViewModel (X221)
        server.on("company/hotelDisinfectLine/update", true, paths::updateLine);     // X221DisinfectLineListModel, X221LineDetailModel
        server.on("company/hotelDisinfectLine/save", true, paths::saveLine);         // X221LineDetailModel (a new line)
        server.on("company/hotelDisinfect/save", true, paths::addX221Point);         // X221LineDetailModel
        server.on("company/hotelDisinfect/delete", true, paths::deleteX221Point);    // X221LineDetailModel
        server.on("company/hotelDisinfectLine/delete", true, paths::deleteLine);     // X221DisinfectLineListModel
        server.on("company/hotelDisinfectTask/now", true, paths::startDisinfection); // C103HomeViewModel.publishDefaultLineTask
        server.on("company/hotelDisinfectTask/getList", true, paths::scheduleList);  // X221AppointListViewModel
        server.on("company/hotelDisinfectTask/save", true, paths::saveSchedule);     // X221AppointEditViewModel
        server.on("company/hotelDisinfectTask/update", true, paths::updateSchedule); // X221AppointListViewModel (isOn), X221AppointEditViewModel
        server.on("company/hotelDisinfectTask/delete", true, paths::deleteSchedule);
        server.on("company/hotelDisinfectLineTaskLog/getPage", true, paths::disinfectionPage); // X221TaskListModel       // C103TaskPublishModel.getRoomList
        server.on("company/hotelClearTask/now", true, paths::startTask);     // C103TaskPublishModel.startWorkToServer
        server.on("company/hotelServiceLog/getPage", true, paths::taskPage); // C103TaskListModel, C103TaskDetailModel
        http.createContext("/hotel/", C103Paths::serveFile);                 // the map image
    }

    /** Puts the X221's disinfection lines back as the seed has them (a test's start). */
    public static void resetLines() {
        C103Paths paths = current;
        synchronized (paths) {
            while (paths.lines.size() > 0) {
                paths.lines.remove(0);
            }
            paths.lines.addAll(seed().getAsJsonArray("lines").deepCopy());
        }
    }

    /** The X221's disinfection schedules as kept now (a copy of each), and the removal of all of them (a test's start). */
    public static List<Map<String, Object>> schedules() {
        synchronized (current) {
            List<Map<String, Object>> copies = new ArrayList<>();
            current.schedules.forEach(schedule -> copies.add(new LinkedHashMap<>(schedule)));
            return copies;
        }
    }

    public static void resetSchedules() {
        synchronized (current) {
            current.schedules.clear();
        }
    }

    /** The names of the X221's disinfection lines as kept now, the default one marked with a leading "*". */
    public static List<String> lineNames() {
        C103Paths paths = current;
        List<String> names = new ArrayList<>();
        synchronized (paths) {
            for (JsonElement element : paths.lines) {
                JsonObject line = element.getAsJsonObject();
                names.add((line.get("linetype").getAsInt() == 1 ? "*" : "") + line.get("linename").getAsString());
            }
        }
        return names;
    }

    /** How many points the X221's line of that name goes through now (-1: no such line). */
    public static int linePointCount(String name) {
        C103Paths paths = current;
        synchronized (paths) {
            for (JsonElement element : paths.lines) {
                JsonObject line = element.getAsJsonObject();
                if (line.get("linename").getAsString().equals(name)) {
                    return line.getAsJsonArray("points").size();
                }
            }
        }
        return -1;
    }

    /** Connects the server to the MQTT broker at url, through which it commands the robots and hears from them. */
    public static synchronized void useBroker(String url) throws MqttException {
        mqtt = ApiServer.connect(mqtt, url, "api_server_c103", message -> {
            C103Paths paths = current;
            if (paths != null) {
                paths.heard(message);
            }
        });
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

    /** The hotel map's point of that id (the call's "id") if the call is about the hotel map, or null. */
    private Map<String, Object> pointOf(ApiServer.Call call) {
        if (onHotelMap(call) && String.valueOf(mapId).equals(call.param("mapid"))) {
            for (Map<String, Object> point : points) {
                if (String.valueOf(point.get("id")).equals(call.param("id"))) {
                    return point;
                }
            }
        }
        return null;
    }

    /** The rooms of a point as the app sends them ([{name, id, pointid, pager, floornum}]), kept as Room fields. */
    private static List<Map<String, Object>> rooms(String json, Object pointId) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        List<Map<String, Object>> sent = json.isEmpty() ? List.of()
                : GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> room : sent) {
            Map<String, Object> kept = new LinkedHashMap<>();
            kept.put("id", rooms.size() + 1);
            kept.put("pointid", pointId);
            kept.put("roomname", room.get("name"));
            kept.put("pager", room.get("pager") == null ? "" : room.get("pager"));
            rooms.add(kept);
        }
        return rooms;
    }

    /** A new point of the map at the call's coordinate, numbered after the map's others, with its type and robot. */
    private Map<String, Object> newPoint(ApiServer.Call call) {
        int id = 0;
        for (Map<String, Object> point : points) {
            id = Math.max(id, (Integer) point.get("id"));
        }
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", id + 1);
        point.put("mapid", mapId);
        point.put("pointType", Integer.parseInt(call.param("pointType")));
        point.put("pointname", id + 1);
        point.put("serial", call.param("serial"));
        point.put("coordinate", call.param("coordinate"));
        point.put("floornum", seed().getAsJsonObject("map").get("floornum").getAsInt());
        point.put("floorname", seed().getAsJsonObject("map").get("floorname").getAsString());
        point.put("status", 1);
        return point;
    }

    /** A point set where the robot stands (coordinate [x, y, yaw]): its type, seat type, rooms or elevator. */
    private synchronized Map<String, Object> savePoint(ApiServer.Call call) {
        if (robotOf(call, call.param("serial")) == null || !String.valueOf(mapId).equals(call.param("mapid"))) {
            return null;
        }
        Map<String, Object> point = newPoint(call);
        point.put("seatType", call.param("seatType").isEmpty() ? 0 : Integer.parseInt(call.param("seatType")));
        point.put("elevatorid", call.param("elevatorId"));
        point.put("adjacentPointids", "");
        point.put("rooms", rooms(call.param("rooms"), point.get("id")));
        points.add(point);
        return ok(null);
    }

    /** A point's type, seat type, rooms, elevator id, neighbours and line width as edited. */
    private synchronized Map<String, Object> updatePoint(ApiServer.Call call) {
        Map<String, Object> point = pointOf(call);
        if (point == null) {
            return onHotelMap(call) ? refuse(PARAM_ERROR, "No such point") : null;
        }
        point.put("pointType", Integer.parseInt(call.param("pointType")));
        point.put("seatType", call.param("seatType").isEmpty() ? 0 : Integer.parseInt(call.param("seatType")));
        point.put("elevatorid", call.param("elevatorId"));
        point.put("adjacentPointids", call.param("adjacentPointids"));
        point.put("lineWidth", call.param("lineWidth").isEmpty() ? 4.0 : Double.parseDouble(call.param("lineWidth")));
        point.put("rooms", rooms(call.param("rooms"), point.get("id")));
        return ok(null);
    }

    private synchronized Map<String, Object> deletePoint(ApiServer.Call call) {
        Map<String, Object> point = pointOf(call);
        if (point == null) {
            return null;
        }
        points.remove(point);
        for (Map<String, Object> other : points) {
            link(other, point, false);
        }
        return ok(null);
    }

    /**
     * Links a point to its neighbours (adjacentPointids, comma-separated ids; connectType 0 both
     * ways, 1 one way) or, with add false, unlinks them both ways.
     */
    private synchronized Map<String, Object> relate(ApiServer.Call call, boolean add) {
        Map<String, Object> point = pointOf(call);
        if (point == null) {
            return onHotelMap(call) ? refuse(PARAM_ERROR, "No such point") : null;
        }
        for (String other : call.param("adjacentPointids").split(",")) {
            Map<String, Object> neighbour = null;
            for (Map<String, Object> p : points) {
                if (String.valueOf(p.get("id")).equals(other.trim())) {
                    neighbour = p;
                }
            }
            if (neighbour == null || neighbour == point) {
                return refuse(PARAM_ERROR, "No such point: " + other);
            }
            link(point, neighbour, add);
            if (!add || "0".equals(call.param("connectType"))) {
                link(neighbour, point, add);
            }
        }
        return ok(null);
    }

    /** Adds the id of to's to from's adjacentPointids, or removes it. */
    private static void link(Map<String, Object> from, Map<String, Object> to, boolean add) {
        List<String> ids = new ArrayList<>();
        Object kept = from.get("adjacentPointids");
        for (String id : kept == null ? new String[0] : kept.toString().split(",")) {
            if (!id.isEmpty() && !id.equals(String.valueOf(to.get("id")))) {
                ids.add(id);
            }
        }
        if (add) {
            ids.add(String.valueOf(to.get("id")));
        }
        from.put("adjacentPointids", String.join(",", ids));
    }

    /** The hotel map's points now (MapPointBean fields), for tests. */
    public static List<Map<String, Object>> points() {
        C103Paths paths = current;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (paths) {
            for (Map<String, Object> point : paths.points) {
                list.add(new LinkedHashMap<>(point));
            }
        }
        return list;
    }

    /** The account's bound robot of the family with that serial, or null. */
    private static ApiState.Binding robotOf(ApiServer.Call call, String serial) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(serial) && TYPES.contains(binding.robot.deviceType)) {
                return binding;
            }
        }
        return null;
    }

    /** Bean RequestMapList: the hotel map (MapListItem). */
    private Map<String, Object> maps(ApiServer.Call call) {
        ApiState.Binding binding = robotOf(call, call.param("serial"));
        JsonObject map = seed().getAsJsonObject("map");
        Map<String, Object> item = new LinkedHashMap<>(currentMap(binding.robot));
        item.put("id", mapId);
        item.put("mapid", mapId);
        item.put("mapName", map.get("mapName").getAsString());
        item.put("serial", binding.robot.serial);
        item.put("equipmentid", call.param("equipmentid").isEmpty() ? 0 : Integer.parseInt(call.param("equipmentid")));
        item.put("url", item.remove("curMapUrl"));
        item.put("useStatus", 1);
        item.put("floornum", map.get("floornum").getAsInt());
        item.put("deviceType", binding.robot.deviceType);
        item.put("createtime", binding.createtime);
        item.put("updatetime", binding.createtime);
        return ok(List.of(item));
    }

    /** The map's YAML (MapConfigFile's fields) for serial + mapid, as the map/downloader file. */
    private Map<String, Object> mapConfig(ApiServer.Call call) {
        if (!String.valueOf(mapId).equals(call.param("mapid"))) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        JsonObject map = seed().getAsJsonObject("map");
        return MapPaths.yaml(mapId, map.get("mapName").getAsString(), map.get("resolution").getAsDouble(),
                map.get("originX").getAsDouble(), map.get("originY").getAsDouble(), map.get("width").getAsInt(), map.get("height").getAsInt());
    }

    /** Bean C103RoomListResponse: the rooms linked to the points of the robot's map, by floor (FloorAndRoomBean). */
    private synchronized Map<String, Object> roomList(ApiServer.Call call) {
        List<Map<String, Object>> floors = new ArrayList<>();
        if (robotOf(call, call.param("serial")) != null && (call.param("mapid").isEmpty() || String.valueOf(mapId).equals(call.param("mapid")))) {
            JsonObject map = seed().getAsJsonObject("map");
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> point : points) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> linked = (List<Map<String, Object>>) point.get("rooms");
                for (Map<String, Object> linkedRoom : linked) {
                    Map<String, Object> room = new LinkedHashMap<>();
                    room.put("id", rooms.size() + 1);
                    room.put("floornum", point.get("floornum"));
                    room.put("pointid", point.get("id"));
                    room.put("roomname", linkedRoom.get("roomname"));
                    rooms.add(room);
                }
            }
            Map<String, Object> floor = new LinkedHashMap<>();
            floor.put("equipmentid", call.param("equipmentid").isEmpty() ? 0 : Integer.parseInt(call.param("equipmentid")));
            floor.put("floorname", map.get("floorname").getAsString());
            floor.put("list", rooms);
            floor.put("mapid", mapId);
            floors.add(floor);
        }
        return ok(floors);
    }

    /** Where the point of the map that room is linked to stands, [x, y], or null. */
    private double[] roomPoint(String room) {
        for (Map<String, Object> point : points) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> linked = (List<Map<String, Object>>) point.get("rooms");
            if (linked.stream().anyMatch(r -> room.equals(r.get("roomname")))) {
                return GSON.fromJson((String) point.get("coordinate"), double[].class);
            }
        }
        return null;
    }

    /** Bean RequestX221Point: the points of a map that the account's X221s (disinfect) set (X221PointBean), of one pointType if given. */
    private Map<String, Object> x221Points(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> x221s = new ArrayList<>();
        call.account().devices.stream().filter(b -> "disinfect".equals(b.robot.deviceType)).forEach(b -> x221s.add(b.robot.serial));
        if (onHotelMap(call) && String.valueOf(mapId).equals(call.param("mapid"))) {
            synchronized (this) {
                for (Map<String, Object> point : points) {
                    if (x221s.contains(point.get("serial"))
                            && (call.param("pointType").isEmpty() || call.param("pointType").equals(String.valueOf(point.get("pointType"))))) {
                        Map<String, Object> bean = new LinkedHashMap<>(point);
                        bean.remove("rooms");
                        bean.remove("pointname");
                        bean.put("coordinate", GSON.fromJson((String) point.get("coordinate"), List.class));
                        list.add(bean);
                    }
                }
            }
        }
        return ok(list);
    }

    /** Bean RequestX221DisinfectLineList: the disinfection lines of a map (X221DisinfectLine), of one linetype if given. */
    private Map<String, Object> x221Lines(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (onHotelMap(call) && (call.param("mapid").isEmpty() || String.valueOf(mapId).equals(call.param("mapid")))) {
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                if (call.param("linetype").isEmpty() || call.param("linetype").equals(line.get("linetype").getAsString())) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", line.get("id").getAsInt());
                    bean.put("linename", line.get("linename").getAsString());
                    bean.put("linetype", line.get("linetype").getAsInt());
                    bean.put("mapid", mapId);
                    bean.put("floornum", seed().getAsJsonObject("map").get("floornum").getAsInt());
                    String pointData = GSON.toJson(List.of(line.get("points")));
                    bean.put("pointData", pointData);
                    bean.put("originalPointData", pointData);
                    list.add(bean);
                }
            }
        }
        return ok(list);
    }

    /** Renames a line (linename) or makes it the default one (linetype 1, the others 0). */
    private synchronized Map<String, Object> updateLine(ApiServer.Call call) {
        if (!onHotelMap(call)) {
            return null;
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            boolean chosen = line.get("id").getAsString().equals(call.param("id"));
            if (chosen && !call.param("linename").isEmpty()) {
                line.addProperty("linename", call.param("linename"));
            }
            if ("1".equals(call.param("linetype"))) {
                line.addProperty("linetype", chosen ? 1 : 0);
            }
            if (chosen && !call.param("pointData").isEmpty()) {
                line.add("points", linePoints(call.param("pointData")));
            }
        }
        return ok(null);
    }

    /** The points of the groups of pointData ([[[x, y], ...], ...], world coordinates) in order, as the seed keeps a line's. */
    private static JsonArray linePoints(String pointData) {
        JsonArray points = new JsonArray();
        for (JsonElement group : GSON.fromJson(pointData, JsonArray.class)) {
            points.addAll(group.getAsJsonArray());
        }
        return points;
    }

    /** A new line (linename, pointData); a map's first line becomes its default one. */
    private synchronized Map<String, Object> saveLine(ApiServer.Call call) {
        if (!onHotelMap(call) || !String.valueOf(mapId).equals(call.param("mapid"))) {
            return null;
        }
        if (call.param("linename").isEmpty() || call.param("pointData").isEmpty()) {
            return refuse(PARAM_ERROR, "Name and points are required");
        }
        int id = 0;
        for (JsonElement element : lines) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", id + 1);
        line.addProperty("linename", call.param("linename"));
        line.addProperty("linetype", lines.size() == 0 ? 1 : 0);
        line.add("points", linePoints(call.param("pointData")));
        lines.add(line);
        return ok(null);
    }

    /** An X221 point (charging, elevator) at coordinate [x, y, z] of the map, kept with the map's points. */
    private synchronized Map<String, Object> addX221Point(ApiServer.Call call) {
        if (!onHotelMap(call) || !String.valueOf(mapId).equals(call.param("mapid"))) {
            return null;
        }
        Map<String, Object> point = newPoint(call);
        point.put("elevatorid", "");
        point.put("rooms", new ArrayList<>());
        points.add(point);
        return ok(null);
    }

    private synchronized Map<String, Object> deleteX221Point(ApiServer.Call call) {
        if (!onHotelMap(call)) {
            return null;
        }
        points.removeIf(point -> String.valueOf(point.get("id")).equals(call.param("id")));
        return ok(null);
    }

    private synchronized Map<String, Object> deleteLine(ApiServer.Call call) {
        if (!onHotelMap(call)) {
            return null;
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                lines.remove(i);
            }
        }
        return ok(null);
    }

    /** The account's bound robot of the family with that equipment id (its place in the seed, as the device list numbers it), or null. */
    private static ApiState.Binding robotOf(ApiServer.Call call, int equipmentId) {
        for (ApiState.Binding binding : call.account().devices) {
            if (new ArrayList<>(call.state().robots.keySet()).indexOf(binding.robot.serial) + 1 == equipmentId
                    && TYPES.contains(binding.robot.deviceType)) {
                return binding;
            }
        }
        return null;
    }

    /** Bean RequestX221AppointmentList: the robot's disinfection schedules. */
    private synchronized Map<String, Object> scheduleList(ApiServer.Call call) {
        ApiState.Binding binding = robotOf(call, call.param("serial"));
        if (binding == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        int equipmentId = new ArrayList<>(call.state().robots.keySet()).indexOf(binding.robot.serial) + 1;
        List<Map<String, Object>> list = new ArrayList<>();
        schedules.stream().filter(schedule -> schedule.get("equipmentid").equals(equipmentId)).forEach(list::add);
        return ok(list);
    }

    private synchronized Map<String, Object> saveSchedule(ApiServer.Call call) {
        if (!call.param("equipmentid").matches("\\d+") || robotOf(call, Integer.parseInt(call.param("equipmentid"))) == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        Map<String, Object> schedule = new LinkedHashMap<>();
        schedule.put("id", nextTaskId++);
        schedule.put("createtime", System.currentTimeMillis());
        scheduleFields(call, schedule);
        schedules.add(schedule);
        return ok(null);
    }

    /** The fields the app sent: the numbers as numbers, the days (week) and the lines (lineids) as text. */
    private static void scheduleFields(ApiServer.Call call, Map<String, Object> schedule) {
        for (String key : List.of("hour", "minute", "isOn", "repeatnum", "equipmentid")) {
            if (call.param(key).matches("-?\\d+")) {
                schedule.put(key, Integer.parseInt(call.param(key)));
            }
        }
        for (String key : List.of("week", "lineids")) {
            if (!call.param(key).isEmpty()) {
                schedule.put(key, call.param(key));
            }
        }
        schedule.put("updatetime", System.currentTimeMillis());
    }

    /** The schedule with that id of a robot the account has bound, or null. */
    private Map<String, Object> schedule(ApiServer.Call call) {
        for (Map<String, Object> schedule : schedules) {
            if (String.valueOf(schedule.get("id")).equals(call.param("id")) && robotOf(call, (Integer) schedule.get("equipmentid")) != null) {
                return schedule;
            }
        }
        return null;
    }

    /** Switches a schedule on or off (isOn), or changes its fields. */
    private synchronized Map<String, Object> updateSchedule(ApiServer.Call call) {
        Map<String, Object> schedule = schedule(call);
        if (schedule == null) {
            return refuse(PARAM_ERROR, "Unknown task");
        }
        scheduleFields(call, schedule);
        return ok(null);
    }

    private synchronized Map<String, Object> deleteSchedule(ApiServer.Call call) {
        Map<String, Object> schedule = schedule(call);
        if (schedule == null) {
            return refuse(PARAM_ERROR, "Unknown task");
        }
        schedules.remove(schedule);
        return ok(null);
    }

    /** Starts a disinfection now along the lines given ([{floornum, lines: [line id]}]). */
    private synchronized Map<String, Object> startDisinfection(ApiServer.Call call) {
        List<Map<String, Object>> groups = call.param("lines").isEmpty() ? List.of()
                : GSON.fromJson(call.param("lines"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> stops = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            @SuppressWarnings("unchecked")
            List<Number> ids = (List<Number>) group.get("lines");
            for (Number id : ids == null ? List.<Number>of() : ids) {
                JsonObject line = null;
                for (JsonElement element : lines) {
                    if (element.getAsJsonObject().get("id").getAsInt() == id.intValue()) {
                        line = element.getAsJsonObject();
                    }
                }
                if (line == null) {
                    return refuse(PARAM_ERROR, "No such line: " + id);
                }
                names.add(line.get("linename").getAsString());
                for (JsonElement point : line.getAsJsonArray("points")) {
                    Map<String, Object> stop = new LinkedHashMap<>();
                    stop.put("name", line.get("linename").getAsString());
                    stop.put("x", point.getAsJsonArray().get(0).getAsDouble());
                    stop.put("y", point.getAsJsonArray().get(1).getAsDouble());
                    stops.add(stop);
                }
            }
        }
        if (!"add".equals(call.param("command")) || stops.isEmpty()) {
            return refuse(PARAM_ERROR, "No line chosen");
        }
        Map<String, Object> reply = start(call, "disinfect", String.join(",", names), stops, 1, 0);
        if (Integer.valueOf(SUCCESS).equals(reply.get("code"))) {
            Map<String, Object> task = tasks.get(0);
            String lineNames = String.join(",", names);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", disinfections.size() + 1);
            record.put("taskid", task.get("id"));
            record.put("serial", task.get("serial"));
            record.put("name", task.get("name"));
            record.put("linename", lineNames);
            record.put("mapid", mapId);
            record.put("floornum", seed().getAsJsonObject("map").get("floornum").getAsInt());
            record.put("createtime", System.currentTimeMillis());
            record.put("finishtime", 0);
            record.put("taskStatus", 0);
            // In progress (X221Task's tasktype 0) until it ends; then a task sent now (1).
            record.put("tasktype", 0);
            // The how-manieth disinfection of these lines by this robot.
            record.put("times", 1 + disinfections.stream().filter(r -> r.get("serial").equals(task.get("serial")) && r.get("linename").equals(lineNames)).count());
            record.put("userid", Integer.parseInt(call.account().userid));
            disinfections.add(0, record);
        }
        return reply;
    }

    /** Bean X221TaskListResponse: a page of the robot's disinfection records, newest first; total is the number of pages. */
    private synchronized Map<String, Object> disinfectionPage(ApiServer.Call call) {
        String serial = call.param("serial");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (robotOf(call, serial) != null) {
            for (Map<String, Object> record : disinfections) {
                if (serial.equals(record.get("serial"))) {
                    rows.add(new LinkedHashMap<>(record));
                }
            }
        }
        return ApiServer.page(call, rows, 20);
    }

    /** Starts a task to rooms now: its records are opened and the robot is commanded. */
    private synchronized Map<String, Object> startTask(ApiServer.Call call) {
        String serial = call.param("serial");
        ApiState.Binding binding = robotOf(call, serial);
        if (binding == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        List<Map<String, Object>> groups = call.param("roomnames").isEmpty() ? List.of()
                : GSON.fromJson(call.param("roomnames"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<String> rooms = new ArrayList<>();
        List<Map<String, Object>> stops = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            @SuppressWarnings("unchecked")
            List<String> names = (List<String>) group.get("rooms");
            for (String room : names == null ? List.<String>of() : names) {
                double[] point = roomPoint(room);
                if (point == null) {
                    return refuse(PARAM_ERROR, "No such room: " + room);
                }
                rooms.add(room);
                Map<String, Object> stop = new LinkedHashMap<>();
                stop.put("name", room);
                stop.put("x", point[0]);
                stop.put("y", point[1]);
                stops.add(stop);
            }
        }
        if (stops.isEmpty()) {
            return refuse(PARAM_ERROR, "No room chosen");
        }
        return start(call, call.param("command"), String.join(",", rooms), stops,
                call.param("cycle").isEmpty() ? 1 : Integer.parseInt(call.param("cycle")),
                call.param("stopTime").isEmpty() ? 0 : Integer.parseInt(call.param("stopTime")));
    }

    /** Opens a task's records (one per stop name) and commands the robot to drive through the stops. */
    private Map<String, Object> start(ApiServer.Call call, String command, String roomNames, List<Map<String, Object>> stops,
                                      int cycle, int stopTime) {
        String serial = call.param("serial");
        ApiState.Binding binding = robotOf(call, serial);
        if (binding == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        List<String> rooms = List.of(roomNames.split(","));
        for (Map<String, Object> task : tasks) {
            if (serial.equals(task.get("serial")) && "start".equals(task.get("taskRate"))) {
                return refuse(A102Paths.DEVICE_BUSY, "The device is on a task");
            }
        }
        if (mqtt == null || !mqtt.isConnected()) {
            return refuse(A102Paths.DEVICE_BUSY, "The device cannot be reached");
        }
        int taskId = nextTaskId++;
        long now = System.currentTimeMillis();
        String start = String.valueOf(now / 1000);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", taskId);
        task.put("mapId", mapId);
        task.put("mobile", call.account().account);
        task.put("name", binding.name);
        task.put("roomname", roomNames);
        task.put("serial", serial);
        task.put("startTime", start);
        task.put("endtime", "");
        task.put("taskRate", "start");
        task.put("taskType", command);
        tasks.add(0, task);
        for (String room : rooms) {
            Map<String, Object> record = new LinkedHashMap<>(task);
            record.put("id", roomRecords.size() + 1);
            record.put("taskId", taskId);
            record.put("roomname", room);
            record.put("createtime", now);
            record.put("equipmentid", call.param("equipmentid").isEmpty() ? 0 : Integer.parseInt(call.param("equipmentid")));
            record.put("userid", Integer.parseInt(call.account().userid));
            roomRecords.add(record);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("command", command);
        data.put("cycle", cycle);
        data.put("stopTime", stopTime);
        data.put("stops", stops);
        try {
            ApiServer.command(mqtt, serial, "task", data);
        } catch (MqttException e) {
            tasks.remove(task);
            roomRecords.removeIf(record -> record.get("taskId").equals(taskId));
            return refuse(A102Paths.DEVICE_BUSY, "The device cannot be reached");
        }
        return ok(null);
    }

    /** A robot's message on /robot/user/...: the end of its task closes the task's records. */
    private synchronized void heard(JsonObject message) {
        if (!message.has("type")) {
            return;
        }
        String type = message.get("type").getAsString();
        JsonObject action = message.getAsJsonObject("action");
        if (!type.equals("taskFinal") && !type.equals("taskCancel") || !action.has("taskId")) {
            return;
        }
        int taskId = action.get("taskId").getAsInt();
        String end = String.valueOf(System.currentTimeMillis() / 1000);
        String rate = type.equals("taskFinal") ? "finish" : "cancel";
        for (Map<String, Object> task : tasks) {
            if (task.get("id").equals(taskId) && "start".equals(task.get("taskRate"))) {
                task.put("taskRate", rate);
                task.put("endtime", end);
                for (Map<String, Object> record : roomRecords) {
                    if (record.get("taskId").equals(taskId)) {
                        record.put("taskRate", rate);
                        record.put("endtime", end);
                    }
                }
                for (Map<String, Object> record : disinfections) {
                    if (record.get("taskid").equals(taskId)) {
                        record.put("taskStatus", type.equals("taskFinal") ? 1 : 2);
                        record.put("tasktype", 1);
                        record.put("finishtime", System.currentTimeMillis());
                    }
                }
                System.out.println("api-server: C103 task " + taskId + ": " + rate);
            }
        }
    }

    /**
     * Beans C103TaskListResponse / C103TaskDetailResponse: a page of the robot's tasks, newest
     * first, or with startTime the records of the rooms of that task; total is the number of pages.
     */
    private synchronized Map<String, Object> taskPage(ApiServer.Call call) {
        String serial = call.param("serial");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (robotOf(call, serial) != null) {
            String start = call.param("startTime");
            for (Map<String, Object> row : start.isEmpty() ? tasks : roomRecords) {
                if (serial.equals(row.get("serial")) && (start.isEmpty() || start.equals(row.get("startTime")))) {
                    rows.add(new LinkedHashMap<>(row));
                }
            }
        }
        return ApiServer.page(call, rows, 20);
    }

    /** GET /hotel/<mapid>.png: the map image. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        seed();
        String name = exchange.getRequestURI().getPath().substring("/hotel/".length());
        byte[] body = name.equals(seed.getAsJsonObject("map").get("mapid").getAsLong() + ".png") ? png : null;
        ApiServer.sendFile(exchange, "api-server: GET /hotel/" + name, body, "image/png");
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
