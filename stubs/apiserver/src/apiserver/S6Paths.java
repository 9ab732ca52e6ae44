/*
 * Stand-in for the robots' API server: the paths of the S6 cleaning-robot jobs. Every S6 of the seed
 * (deviceType cleaning) stands on map 201 "Lobby" (the map store MapPaths keeps its image,
 * configuration and the S6's map list): its cleaning areas (AREAS), the points the app sets on it,
 * its fixed lines and the zones they are bound to, and the S6 tasks and task records.
 *
 * A cleaning task (company/companyS760Task/now) is sent to the robot over MQTT as a "clean" command
 * on /robot/dev/<serial> (useBroker gives the broker); the robot cleans the areas it is given and
 * reports the end of the task (taskFinal / taskCancel on /robot/user/<serial>), which closes the
 * task record with the path the robot reported while it cleaned. Its schedules are kept by
 * SharedFeaturePaths.
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public final class S6Paths {

    /** The device cannot take the task now (busy or unreachable). */
    static final int DEVICE_BUSY = 10011;

    /** The S6 map. */
    public static final long MAP_ID = 201;
    private static final String MAP_NAME = "Lobby";

    /** The map's cleaning areas: {id, name, x0, y0, x1, y1} (a rectangle in metres). */
    private static final Object[][] AREAS = {
        {1, "Hall west", -8.0, -5.0, -1.0, 5.0},
        {2, "Hall east", 1.0, -5.0, 8.0, 5.0},
    };

    private static final Gson GSON = new Gson();
    private static MqttClient mqtt;
    private static S6Paths current;

    /** The points set on the map (MapPointBean fields). */
    private final List<Map<String, Object>> points = new ArrayList<>();
    /** The fixed lines of the map (MapLineBean fields). */
    private final List<Map<String, Object>> lines = new ArrayList<>();
    /** The fixed lines bound to each area, by area id: comma-separated line ids. */
    private final Map<Integer, String> boundLines = new LinkedHashMap<>();
    /** The S6 task records (TaskItem fields), newest first. */
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    /** The path each running task's robot reported, by task id: [[x, y], ...]. */
    private final Map<Integer, List<List<Double>>> paths = new LinkedHashMap<>();
    private int nextId = 1;
    /** The camera token last issued (company/deviceBaseDetailList). */
    volatile String cameraToken;
    private static Map<String, List<Map<String, Object>>> cameras;
    /** The recordings on each camera's card (LocalRecordBean fields), by camera id, oldest first. */
    private final Map<String, List<Map<String, Object>>> recordings = recordings();

    private S6Paths() {
        // The charger of the map, where the S6s dock at the start.
        Map<String, Object> charger = new LinkedHashMap<>();
        charger.put("id", nextId++);
        charger.put("mapid", MAP_ID);
        charger.put("pointType", 4);
        charger.put("coordinate", GSON.toJson(List.of(-9.0, 0.0, 0.0)));
        charger.put("floornum", 0);
        points.add(charger);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", nextId++);
        line.put("code", "L1");
        line.put("lineName", "Window line");
        line.put("mapid", MAP_ID);
        line.put("pointData", GSON.toJson(List.of(List.of(-7.0, 4.0), List.of(7.0, 4.0))));
        lines.add(line);
    }

    static void register(ApiServer server, HttpServer http) {
        S6Paths paths = new S6Paths();
        current = paths;
        server.on("company/hotelPoint/getList", true, paths::points);             // S6HomeViewModel (HttpDataSource.getMapPointData)
        server.on("company/hotelPoint/save", true, paths::savePoint);             // S6HomeViewModel.addPoint
        server.on("company/hotelPoint/delete", true, paths::deletePoint);         // S6HomeViewModel.stopTaskNow
        server.on("company/companyAreaData/getList", true, paths::areas);        // HttpDataSource.getAreaBeanList
        server.on("company/fixedLine/getList", true, paths::lines);               // HttpDataSource.getMapFixLine
        server.on("company/companyAreaData/save", true, paths::saveAreas);      // FixedRouteViewModel.onActionClick
        server.on("company/fixedLine/update", true, paths::renameLine);           // FixedRouteViewModel.renameLine
        server.on("company/fixedLine/delete", true, paths::deleteLine);           // FixedRouteViewModel.deleteLine
        server.on("company/companyVirtualWall/getList", true, paths::walls);      // HttpDataSource.getVirtualWall
        server.on("company/companyMarkers/getByMapid", true, paths::markers);     // HttpDataSource.getRamp
        server.on("company/companyS760Task/now", true, paths::startNow);          // S6HomeViewModel.setCleanMode
        server.on("company/companyS760Log/getPage", true, paths::taskPage);       // HttpDataSource.requestRunningTaskNumForS6
        server.on("company/deviceBaseDetailList", true, paths::cameraDetails);    // RemoteMonitoringViewModel.getLCCameraStatus
        server.on("company/queryLocalRecords", true, paths::localRecords);        // LocalVideoViewModel.getLocalRecordList
        server.on("company/queryLocalRecordBitmap", true, paths::recordBitmap);   // LocalVideoViewModel.localHasData
    }

    /** Connects the server to the MQTT broker at url, through which it commands the S6s and hears from them. */
    public static synchronized void useBroker(String url) throws MqttException {
        mqtt = ApiServer.connect(mqtt, url, "api_server_s6", message -> {
            S6Paths paths = current;
            if (paths != null) {
                paths.heard(message);
            }
        });
    }

    /** The points set on the S6 map of the running server (tests and the S6 stand-ins read them); none without a server. */
    public static List<Map<String, Object>> points() {
        S6Paths paths = current;
        if (paths == null) {
            return List.of();
        }
        synchronized (paths) {
            return new ArrayList<>(paths.points);
        }
    }


    /** The S6 task records of the running server, newest first (tests read them). */
    public static List<Map<String, Object>> tasks() {
        S6Paths paths = current;
        synchronized (paths) {
            return new ArrayList<>(paths.tasks);
        }
    }

    /** The fields of the device list (HomeEquipmentBean) that list a robot's cameras (its maps are the map store's, MapPaths). */
    static Map<String, Object> currentMap(ApiState.Robot robot) {
        Map<String, Object> fields = new LinkedHashMap<>();
        List<Map<String, Object>> cameras = new ArrayList<>();
        for (Map<String, Object> camera : cameras().getOrDefault(robot.serial, List.of())) {
            cameras.add(Map.of("ipcameraid", camera.get("ipcameraid"), "place", camera.get("place"),
                "status", ((Number) camera.get("status")).intValue()));
        }
        if (!cameras.isEmpty()) {
            fields.put("cameraList", cameras);
        }
        return fields;
    }

    /** The camera token last issued, for tests (null before any). */
    public static String cameraToken() {
        return current == null ? null : current.cameraToken;
    }

    /** The robots' cameras (stubs/apiserver/maps/cameras.json), by robot serial. */
    private static synchronized Map<String, List<Map<String, Object>>> cameras() {
        if (cameras == null) {
            try (InputStream in = S6Paths.class.getResourceAsStream("/apiserver/maps/cameras.json")) {
                if (in == null) {
                    throw new IllegalStateException("apiserver/maps/cameras.json (stubs/apiserver/maps) is not on the class path");
                }
                cameras = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return cameras;
    }

    /**
     * The camera cloud's details of the cameras named in serialList (FinalData: token and
     * deviceBaseDetailList.result.data.deviceList of CameraInfo), with a token issued for this call.
     */
    private Map<String, Object> cameraDetails(ApiServer.Call call) {
        List<String> serials = List.of(call.param("serialList").split(","));
        List<Map<String, Object>> devices = new ArrayList<>();
        for (List<Map<String, Object>> list : cameras().values()) {
            for (Map<String, Object> camera : list) {
                String id = (String) camera.get("ipcameraid");
                if (!serials.contains(id)) {
                    continue;
                }
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("deviceId", id);
                device.put("name", camera.get("name"));
                device.put("status", Boolean.TRUE.equals(camera.get("online")) ? "online" : "offline");
                device.put("playToken", "play-" + id);
                device.put("channels", List.of(Map.of("channelId", "0", "deviceId", id, "channelName", camera.get("name"))));
                devices.add(device);
            }
        }
        cameraToken = "lc-" + java.util.UUID.randomUUID();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", cameraToken);
        data.put("deviceBaseDetailList", Map.of("result", Map.of("msg", "ok", "code", "0",
            "data", Map.of("count", devices.size(), "deviceList", devices))));
        return ok(data);
    }

    /**
     * The recordings of stubs/apiserver/maps/recordings.json, by camera id: each is dated "day" days
     * from the day the server starts (0 that day, -1 the day before) at its begin and end times.
     */
    private static Map<String, List<Map<String, Object>>> recordings() {
        Map<String, List<Map<String, Object>>> seed;
        try (InputStream in = S6Paths.class.getResourceAsStream("/apiserver/maps/recordings.json")) {
            if (in == null) {
                throw new IllegalStateException("apiserver/maps/recordings.json (stubs/apiserver/maps) is not on the class path");
            }
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, List<Map<String, Object>>> all = new LinkedHashMap<>();
        seed.forEach((camera, list) -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> entry : list) {
                String date = java.time.LocalDate.now().plusDays(((Number) entry.get("day")).longValue()).toString();
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("recordId", entry.get("recordId"));
                record.put("beginTime", date + " " + entry.get("begin"));
                record.put("endTime", date + " " + entry.get("end"));
                record.put("fileLength", ((Number) entry.get("fileLength")).longValue());
                record.put("channelID", "0");
                record.put("streamType", "main");
                record.put("type", "All");
                records.add(record);
            }
            records.sort(java.util.Comparator.comparing(r -> (String) r.get("beginTime")));
            all.put(camera, records);
        });
        return all;
    }

    /** The camera cloud's answer (result.data) of a call on a camera. */
    private static Map<String, Object> cloud(Map<String, Object> data) {
        return ok(Map.of("id", java.util.UUID.randomUUID().toString(), "result", Map.of("code", "0", "msg", "ok", "data", data)));
    }

    /** The recordings of camera serial that begin between beginTime and endTime (yyyy-MM-dd HH:mm:ss), at most count. */
    private Map<String, Object> localRecords(ApiServer.Call call) {
        List<Map<String, Object>> list = recordings.get(call.param("serial"));
        if (list == null) {
            return refuse(DEVICE_NOT_EXIST, "camera does not exist");
        }
        String from = call.param("beginTime");
        String to = call.param("endTime");
        int count;
        try {
            count = Integer.parseInt(call.param("count"));
        } catch (NumberFormatException e) {
            return refuse(PARAM_ERROR, "count");
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : list) {
            String begin = (String) record.get("beginTime");
            if (begin.compareTo(from) >= 0 && begin.compareTo(to) <= 0 && records.size() < count) {
                records.add(record);
            }
        }
        return cloud(Map.of("records", records));
    }

    /** Which days of a month camera serial has recordings of: one character a day, '1' for a day with any. */
    private Map<String, Object> recordBitmap(ApiServer.Call call) {
        List<Map<String, Object>> list = recordings.get(call.param("serial"));
        if (list == null) {
            return refuse(DEVICE_NOT_EXIST, "camera does not exist");
        }
        java.time.YearMonth month;
        try {
            month = java.time.YearMonth.of(Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month")));
        } catch (RuntimeException e) {
            return refuse(PARAM_ERROR, "year, month");
        }
        char[] days = "0".repeat(month.lengthOfMonth()).toCharArray();
        for (Map<String, Object> record : list) {
            java.time.LocalDate day = java.time.LocalDate.parse(((String) record.get("beginTime")).substring(0, 10));
            if (java.time.YearMonth.from(day).equals(month)) {
                days[day.getDayOfMonth() - 1] = '1';
            }
        }
        return cloud(Map.of("bitmap", new String(days)));
    }

    /** The account's bound S6 of that serial, or null. */
    static ApiState.Binding s6(ApiServer.Call call, String serial) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(serial) && "cleaning".equals(binding.robot.deviceType)) {
                return binding;
            }
        }
        return null;
    }

    /** Whether the map a request names is the S6 map. */
    static boolean onMap(ApiServer.Call call) {
        return String.valueOf(MAP_ID).equals(call.param("mapid"));
    }

    private static List<List<Double>> contour(Object[] area) {
        double x0 = (Double) area[2];
        double y0 = (Double) area[3];
        double x1 = (Double) area[4];
        double y1 = (Double) area[5];
        return List.of(List.of(x0, y0), List.of(x1, y0), List.of(x1, y1), List.of(x0, y1));
    }

    /** Bean RequestMapPoint: the points set on the map. */
    private synchronized Map<String, Object> points(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (onMap(call)) {
            list.addAll(points);
        }
        return ok(list);
    }

    private synchronized Map<String, Object> savePoint(ApiServer.Call call) {
        if (!onMap(call) || s6(call, call.param("serial")) == null) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        int type = Integer.parseInt(call.param("pointType"));
        // A map has one charger and one dustbin station: setting one again moves it.
        points.removeIf(p -> (type == 4 || type == 9 || type == 10) && ((Integer) p.get("pointType")) == type);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", nextId++);
        point.put("mapid", MAP_ID);
        point.put("pointType", type);
        point.put("coordinate", call.param("coordinate"));
        point.put("floornum", 0);
        point.put("serial", call.param("serial"));
        points.add(point);
        return ok(null);
    }

    private synchronized Map<String, Object> deletePoint(ApiServer.Call call) {
        boolean removed = points.removeIf(p -> String.valueOf(p.get("id")).equals(call.param("id")));
        return removed ? ok(null) : refuse(PARAM_ERROR, "No such point");
    }

    /** Bean MapAreaResponse: the map's cleaning areas (AreaBean), with the fixed lines bound to them. */
    private synchronized Map<String, Object> areas(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (onMap(call)) {
            for (Object[] area : AREAS) {
                List<List<Double>> contour = contour(area);
                double x0 = (Double) area[2];
                double y0 = (Double) area[3];
                double x1 = (Double) area[4];
                double y1 = (Double) area[5];
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", area[0]);
                bean.put("mapid", MAP_ID);
                bean.put("mapCode", area[1]);
                bean.put("area", (x1 - x0) * (y1 - y0));
                bean.put("center", List.of((x0 + x1) / 2, (y0 + y1) / 2));
                bean.put("contour", contour);
                bean.put("fixedLineIds", boundLines.getOrDefault((Integer) area[0], ""));
                bean.put("isSelected", false);
                list.add(bean);
            }
        }
        return ok(list);
    }

    /** Bean RequestMapLine: the map's fixed lines. */
    private synchronized Map<String, Object> lines(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (onMap(call)) {
            list.addAll(lines);
        }
        return ok(list);
    }

    /** The map's areas as the app saves them: the fixed lines bound to each (its fixedLineIds). */
    private synchronized Map<String, Object> saveAreas(ApiServer.Call call) {
        if (!onMap(call)) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        List<Map<String, Object>> areas = GSON.fromJson(call.param("contours"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> area : areas) {
            int id = ((Number) area.get("id")).intValue();
            String lineIds = area.get("fixedLineIds") == null ? "" : String.valueOf(area.get("fixedLineIds"));
            if (lineIds.isEmpty()) {
                boundLines.remove(id);
            } else {
                boundLines.put(id, lineIds);
            }
        }
        return ok(null);
    }

    private Map<String, Object> line(String id) {
        for (Map<String, Object> line : lines) {
            if (String.valueOf(line.get("id")).equals(id)) {
                return line;
            }
        }
        return null;
    }

    private synchronized Map<String, Object> renameLine(ApiServer.Call call) {
        Map<String, Object> line = line(call.param("id"));
        if (line == null) {
            return refuse(PARAM_ERROR, "No such line");
        }
        if (call.param("lineName").isEmpty()) {
            return refuse(PARAM_ERROR, "The line needs a name");
        }
        line.put("lineName", call.param("lineName"));
        return ok(null);
    }

    /** Deletes a line; the areas it was bound to are bound to none. */
    private synchronized Map<String, Object> deleteLine(ApiServer.Call call) {
        Map<String, Object> line = line(call.param("id"));
        if (line == null) {
            return refuse(PARAM_ERROR, "No such line");
        }
        lines.remove(line);
        boundLines.values().removeIf(ids -> ids.equals(line.get("code")) || ids.equals(String.valueOf(line.get("id"))));
        return ok(null);
    }

    /** The fixed lines of the S6 map (tests read them). */
    public static List<Map<String, Object>> lines() {
        S6Paths paths = current;
        synchronized (paths) {
            return new ArrayList<>(paths.lines);
        }
    }

    /** The lines bound to each area of the S6 map, by area id (tests read them). */
    public static Map<Integer, String> boundLines() {
        S6Paths paths = current;
        synchronized (paths) {
            return new LinkedHashMap<>(paths.boundLines);
        }
    }

    /** Bean RequestVirtualWall: the map has no virtual walls. */
    private Map<String, Object> walls(ApiServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mapid", onMap(call) ? MAP_ID : 0);
        data.put("virtualWallData", List.of());
        return ok(data);
    }

    /** Bean RequestRampList: the map has no ramps. */
    private Map<String, Object> markers(ApiServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mapid", onMap(call) ? MAP_ID : 0);
        data.put("pointData", List.of());
        return ok(data);
    }

    /** Starts a cleaning task now: a task record is opened and the robot is told to clean the areas. */
    private synchronized Map<String, Object> startNow(ApiServer.Call call) {
        String serial = call.param("serial");
        if (s6(call, serial) == null || !onMap(call)) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        List<Map<String, Object>> areas = GSON.fromJson(call.param("pointData"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (areas == null || areas.isEmpty()) {
            return refuse(PARAM_ERROR, "No area to clean");
        }
        for (Map<String, Object> task : tasks) {
            if (serial.equals(task.get("serial")) && ((Integer) task.get("taskStatus")) == 0) {
                return refuse(DEVICE_BUSY, "The device is on a task");
            }
        }
        if (mqtt == null || !mqtt.isConnected()) {
            return refuse(DEVICE_BUSY, "The device cannot be reached");
        }
        int taskId = nextId++;
        long now = System.currentTimeMillis();
        List<List<List<Double>>> contours = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> picked : areas) {
            for (Object[] area : AREAS) {
                if (((Number) picked.get("ID")).intValue() == (Integer) area[0]) {
                    contours.add(contour(area));
                    total += ((Double) area[4] - (Double) area[2]) * ((Double) area[5] - (Double) area[3]);
                }
            }
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", taskId);
        task.put("serial", serial);
        task.put("mapid", MAP_ID);
        task.put("mapName", MAP_NAME);
        task.put("mapUrl", MapPaths.urlOf(call, MAP_ID));
        task.put("url", task.get("mapUrl"));
        task.put("name", MAP_NAME + " " + call.param("cleanMode"));
        // Per area, as the app's AppointSelectedBean names its type: 3 fixed, else arched.
        List<String> modes = new ArrayList<>();
        for (Map<String, Object> picked : areas) {
            modes.add(picked.get("type") != null && ((Number) picked.get("type")).intValue() == 3 ? "fixed" : "arched");
        }
        task.put("cleaningMode", GSON.toJson(modes));
        task.put("pointData", call.param("pointData"));
        task.put("area", total);
        task.put("repeatnum", Integer.parseInt(call.param("clearNum")));
        task.put("currNum", 1);
        task.put("taskStatus", 0);
        task.put("startTime", String.valueOf(now / 1000));
        task.put("endTime", "");
        task.put("creator", Integer.parseInt(call.account().userid));
        task.put("equipmentid", call.param("equipmentid").isEmpty() ? 0 : Integer.parseInt(call.param("equipmentid")));
        task.put("createtime", now);
        task.put("updatetime", now);
        task.put("trajectory", "");
        tasks.add(0, task);
        paths.put(taskId, new ArrayList<>());

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("areas", contours);
        data.put("clearNum", Integer.parseInt(call.param("clearNum")));
        data.put("cleanMode", call.param("cleanMode"));
        try {
            ApiServer.command(mqtt, serial, "clean", data);
        } catch (MqttException e) {
            tasks.remove(task);
            return refuse(DEVICE_BUSY, "The device cannot be reached");
        }
        return ok(null);
    }

    /** A robot's message on /robot/user/...: the path of its task, and the task's end. */
    private synchronized void heard(JsonObject message) {
        JsonObject action = message.getAsJsonObject("action");
        int taskId = action.has("taskId") ? action.get("taskId").getAsInt() : 0;
        if (action.has("type") && action.get("type").getAsString().equals("status") && message.has("serial")) {
            // The robot no longer runs a task this server thinks it runs (it was restarted): closed.
            // A reply may still be on its way from before the task was sent: a few seconds' grace.
            for (Map<String, Object> task : tasks) {
                if (task.get("serial").equals(message.get("serial").getAsString()) && ((Integer) task.get("taskStatus")) == 0
                        && !task.get("id").equals(taskId) && System.currentTimeMillis() - (Long) task.get("createtime") > 3_000) {
                    task.put("taskStatus", 2);
                    task.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
                    task.put("trajectory", GSON.toJson(paths.get((Integer) task.get("id"))));
                }
            }
        }
        List<List<Double>> path = paths.get(taskId);
        if (path == null) {
            return;
        }
        if (action.has("position") && action.get("position").isJsonObject()) {
            JsonObject p = action.getAsJsonObject("position");
            List<Double> at = List.of(p.get("x").getAsDouble(), p.get("y").getAsDouble());
            if (path.isEmpty() || !path.get(path.size() - 1).equals(at)) {
                path.add(at);
            }
        }
        String type = message.has("type") ? message.get("type").getAsString() : "";
        if (!type.equals("taskFinal") && !type.equals("taskCancel")) {
            return;
        }
        for (Map<String, Object> task : tasks) {
            if (task.get("id").equals(taskId) && ((Integer) task.get("taskStatus")) == 0) {
                task.put("taskStatus", type.equals("taskFinal") ? 1 : 2);
                task.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
                task.put("updatetime", System.currentTimeMillis());
                task.put("trajectory", GSON.toJson(path));
                System.out.println("api-server: S6 task " + taskId + ": " + type);
            }
        }
    }

    /**
     * Bean TaskListResponse: a page of an S6's task records, newest first; taskStatus 0 asks for
     * the running ones only.
     */
    private synchronized Map<String, Object> taskPage(ApiServer.Call call) {
        String serial = call.param("serial");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (s6(call, serial) != null) {
            for (Map<String, Object> task : tasks) {
                if (serial.equals(task.get("serial"))
                        && (!call.param("taskStatus").equals("0") || ((Integer) task.get("taskStatus")) == 0)) {
                    Map<String, Object> row = new LinkedHashMap<>(task);
                    List<List<Double>> path = paths.get((Integer) task.get("id"));
                    if (((Integer) task.get("taskStatus")) == 0 && path != null) {
                        row.put("trajectory", GSON.toJson(path));
                    }
                    rows.add(row);
                }
            }
        }
        // The cleaning records' totals (CleanRecordViewModel): area in m², time in seconds.
        double area = 0;
        long time = 0;
        for (Map<String, Object> row : rows) {
            area += ((Number) row.get("area")).doubleValue();
            if (!String.valueOf(row.get("endTime")).isEmpty()) {
                time += Long.parseLong((String) row.get("endTime")) - Long.parseLong((String) row.get("startTime"));
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("total", rows.size());
        total.put("totalArea", area);
        total.put("totalTime", time);
        Map<String, Object> reply = ApiServer.page(call, rows, 10);
        reply.put("data", total);
        return reply;
    }
}
