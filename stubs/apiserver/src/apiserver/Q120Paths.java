/*
 * Stand-in for the robots' API server: the paths of the Q120 scrubber jobs. Every scrubber of the
 * seed (deviceType scrubber) stands on one map, the seed stubs/apiserver/maps/hall.json (map 301
 * "Hall", which the map store MapPaths lists, configures and draws): its points (kept per server
 * as the app sets and deletes them), areas and forbidden zones. A request for
 * another robot's points or areas gets null here, and the area registered before answers it.
 *
 * A cleaning task (company/scrubbingTask/now) is recorded in the scrubbing log and sent to the
 * robot over MQTT as a "scrubbingTask" command on /robot/dev/<serial> with the contours to clean
 * (useBroker gives the broker). The server listens on /robot/user/+: the robot's status gives the
 * driven path of its running task (company/trajectory/query), its taskFinal / taskCancel close
 * the log entry.
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public final class Q120Paths {

    /** The log entries' taskStatus (the app's TaskStatusText): 0 running, 1 finished, 2 cancelled. */
    public static final int RUNNING = 0;
    public static final int FINISHED = 1;
    public static final int CANCELLED = 2;

    /** The seed's map (stubs/apiserver/maps/hall.json). */
    static final class Hall {
        long id;
        String name;
        double resolution;
        List<Double> origin;
        int width;
        int height;
        List<Map<String, Object>> points;
        List<Map<String, Object>> areas;
        List<Map<String, Object>> walls;
    }

    private static final Gson GSON = new Gson();
    private static Hall hall;
    private static MqttClient mqtt;
    private static Q120Paths current;

    /** The scrubbing log of this server, newest first. */
    private final List<Map<String, Object>> log = new ArrayList<>();
    private int nextTaskId = 1;
    /** The hall's points on this server (x, y, heading z in metres and radians): the seed's, then as the app sets and deletes them. */
    private final List<Map<String, Object>> points = new ArrayList<>();
    private int nextPointId = 1;

    private Q120Paths() {
        // Ids of the hall's points are 301001, 301002...: a delete names only the id, which the other maps' points may share.
        for (Map<String, Object> seed : hall().points) {
            Map<String, Object> point = new LinkedHashMap<>(seed);
            point.put("id", pointId(nextPointId++));
            points.add(point);
        }
    }

    private static int pointId(int n) {
        return (int) hall().id * 1000 + n;
    }

    static void register(ApiServer server, HttpServer http) {
        Q120Paths paths = new Q120Paths();
        current = paths;
        // The map list and the map's YAML are the map store's (MapPaths), which holds the hall as map 301.
        server.on("company/hotelPoint/getList", true, paths::points);                          // HttpDataSource.loadMapPoints
        server.on("company/hotelPoint/save", true, paths::savePoint);                          // Q120HomeViewModel.addPoint
        server.on("company/hotelPoint/delete", true, paths::deletePoint);                      // Q120HomeViewModel.deletePoint
        server.on("company/companyAreaData/getList", true, paths::areas);                      // HttpDataSource.getAreaBeanList
        server.on("company/companyVirtualWall/getList", true, paths::walls);                   // HttpDataSource.getVirtualWall
        server.on("company/scrubbingTask/now", true, paths::startNow);                         // HttpDataSource.q120StartCleanTask
        server.on("company/scrubbingLog/getPage", true, paths::logPage);                       // TaskListCoroutine, CleanRecordViewModel
        server.on("company/trajectory/query", true, paths::trajectory);                        // HttpDataSource.getPathListForQ120
        server.on("company/scrubbingLog/getCount", true, paths::count);                        // DataBoardViewModel (DATA_BOARD)
        server.on("company/scrubbing/detail/get", true, paths::detail);                         // RecordDetailViewModelQ120New (Q120_TASK_DETAIL)
    }

    /** The seed's map, read once for all servers of this process. */
    static synchronized Hall hall() {
        if (hall == null) {
            try (InputStream in = Q120Paths.class.getResourceAsStream("/apiserver/maps/hall.json")) {
                if (in == null) {
                    throw new IllegalStateException("apiserver/maps/hall.json (stubs/apiserver/maps) is not on the class path");
                }
                hall = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Hall.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return hall;
    }

    /** Connects the server to the MQTT broker at url, through which it commands the scrubbers and hears from them. */
    public static synchronized void useBroker(String url) throws MqttException {
        mqtt = ApiServer.connect(mqtt, url, "api_server_q120", message -> {
            Q120Paths paths = current;
            if (paths != null) {
                paths.heard(message);
            }
        });
    }

    /** The log entries of a serial as the app's TaskItem, newest first (for tests: what was started). */
    public static synchronized List<Map<String, Object>> log(String serial) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (current != null) {
            synchronized (current) {
                for (Map<String, Object> entry : current.log) {
                    if (serial.equals(entry.get("serial"))) {
                        rows.add(new LinkedHashMap<>(entry));
                    }
                }
            }
        }
        return rows;
    }

    /** The hall's points of the running server, pointType, x, y, z (for tests: what the app set). */
    public static List<Map<String, Object>> mapPoints() {
        Q120Paths paths = current;
        synchronized (paths) {
            return new ArrayList<>(paths.points);
        }
    }

    static double px(Hall map, double x) {
        return (Math.abs(map.origin.get(0)) + x) / map.resolution;
    }

    static double py(Hall map, double y) {
        return map.height - (Math.abs(map.origin.get(1)) + y) / map.resolution;
    }

    @SuppressWarnings("unchecked")
    static List<List<Double>> contour(Map<String, Object> area) {
        return (List<List<Double>>) area.get("contour");
    }

    /** The account's bound scrubber of that serial, or null. */
    private static ApiState.Binding scrubber(ApiServer.Call call, String serial) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(serial) && "scrubber".equals(binding.robot.deviceType)) {
                return binding;
            }
        }
        return null;
    }

    /** A robot's equipment id, as the device list gives it (DevicePaths). */
    private static int equipmentId(ApiServer.Call call, ApiState.Robot robot) {
        return new ArrayList<>(call.state().robots.keySet()).indexOf(robot.serial) + 1;
    }

    /** The account's bound scrubber with that equipment id, or null. */
    private static ApiState.Binding scrubber(ApiServer.Call call, int equipmentId) {
        for (ApiState.Binding binding : call.account().devices) {
            if (equipmentId(call, binding.robot) == equipmentId && "scrubber".equals(binding.robot.deviceType)) {
                return binding;
            }
        }
        return null;
    }

    private static int intParam(ApiServer.Call call, String key, int otherwise) {
        try {
            return Integer.parseInt(call.param(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Whether the request names the scrubbers' map, by mapid. */
    private static boolean onHall(ApiServer.Call call) {
        return String.valueOf(hall().id).equals(call.param("mapid"));
    }

    /** Bean RequestMapPoint: the map's points (MapPointBean), coordinate "[x, y, heading]". */
    private synchronized Map<String, Object> points(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        ApiState.Binding binding = scrubber(call, intParam(call, "equipmentid", -1));
        if (binding == null || !onHall(call)) {
            return null; // another area's robot
        }
        // The floor is the map's as the map store keeps it (MapDetailViewModel moves a map to another floor).
        MapPaths.RobotMap map = MapPaths.current.find(call, String.valueOf(hall.id));
        for (Map<String, Object> point : points) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", ((Number) point.get("id")).intValue());
            bean.put("mapid", hall.id);
            bean.put("pointType", ((Number) point.get("pointType")).intValue());
            bean.put("coordinate", GSON.toJson(List.of(point.get("x"), point.get("y"), point.get("z"))));
            bean.put("serial", binding.robot.serial);
            bean.put("floornum", map == null ? 0 : map.floornum);
            bean.put("status", 1);
            list.add(bean);
        }
        return ok(list);
    }

    /** A point of pointType on the hall at coordinate "[x, y, heading]"; reference points are the map store's (MapPaths). */
    private synchronized Map<String, Object> savePoint(ApiServer.Call call) {
        if (!onHall(call) || MapPaths.POINT_REFERENCE.equals(call.param("pointType"))) {
            return null; // another area's point
        }
        double[] coordinate = GSON.fromJson(call.param("coordinate"), double[].class);
        if (scrubber(call, call.param("serial")) == null) {
            return refuse(DEVICE_NOT_EXIST, "No such device");
        }
        if (coordinate == null || coordinate.length < 3) {
            return refuse(PARAM_ERROR, "No coordinate");
        }
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", pointId(nextPointId++));
        point.put("pointType", intParam(call, "pointType", 0));
        point.put("x", coordinate[0]);
        point.put("y", coordinate[1]);
        point.put("z", coordinate[2]);
        points.add(point);
        return ok(null);
    }

    private synchronized Map<String, Object> deletePoint(ApiServer.Call call) {
        boolean removed = points.removeIf(p -> String.valueOf(p.get("id")).equals(call.param("id")));
        return removed ? ok(null) : null; // not the hall's: another area's point
    }

    /** Bean MapAreaResponse: the map's cleaning areas (AreaBean), contour and centre in metres. */
    private Map<String, Object> areas(ApiServer.Call call) {
        if (scrubber(call, intParam(call, "equipmentid", -1)) == null || !onHall(call)) {
            return null; // another area's robot
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> area : hall.areas) {
            List<List<Double>> contour = contour(area);
            double cx = 0;
            double cy = 0;
            for (List<Double> corner : contour) {
                cx += corner.get(0) / contour.size();
                cy += corner.get(1) / contour.size();
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", ((Number) area.get("id")).intValue());
            bean.put("mapid", hall.id);
            bean.put("contour", contour);
            bean.put("center", List.of(cx, cy));
            bean.put("area", polygonArea(contour));
            bean.put("mapCode", "");
            list.add(bean);
        }
        return ok(list);
    }

    static double polygonArea(List<List<Double>> contour) {
        double sum = 0;
        for (int i = 0; i < contour.size(); i++) {
            List<Double> a = contour.get(i);
            List<Double> b = contour.get((i + 1) % contour.size());
            sum += a.get(0) * b.get(1) - b.get(0) * a.get(1);
        }
        return Math.abs(sum) / 2;
    }

    /** Bean RequestVirtualWall: the map's forbidden zones (EditBoxBean), centre and size in map pixels, angle in radians. */
    private Map<String, Object> walls(ApiServer.Call call) {
        if (scrubber(call, call.param("serial")) == null || !onHall(call)) {
            return null; // another area's robot
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> wall : hall.walls) {
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("ID", ((Number) wall.get("ID")).intValue());
            box.put("type", 1);
            box.put("centerX", px(hall, (Double) wall.get("x")));
            box.put("centerY", py(hall, (Double) wall.get("y")));
            box.put("width", (Double) wall.get("width") / hall.resolution);
            box.put("height", (Double) wall.get("height") / hall.resolution);
            box.put("angle", wall.get("angle"));
            data.add(box);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", 1);
        bean.put("mapid", hall.id);
        bean.put("virtualWallData", data);
        return ok(bean);
    }

    /**
     * Starts a cleaning now (ScrubbingTaskRequestBuilder's fields): the contours of pointData's work
     * entries (workArea, a JSON list of contours) are recorded and sent to the robot.
     */
    private Map<String, Object> startNow(ApiServer.Call call) {
        String serial = call.param("serial");
        ApiState.Binding binding = scrubber(call, serial);
        if (binding == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        List<List<List<Double>>> contours = new ArrayList<>();
        // A task of fixed lines (cleaningMode "fixed", FixedLineViewModel) gives lines, driven end to end, not areas.
        boolean fixedLines = false;
        try {
            JsonArray work = GSON.fromJson(call.param("pointData"), JsonArray.class);
            for (JsonElement entry : work == null ? new JsonArray() : work) {
                JsonElement area = entry.getAsJsonObject().get("workArea");
                JsonElement mode = entry.getAsJsonObject().get("cleaningMode");
                fixedLines |= mode != null && mode.getAsString().contains("fixed");
                if (area != null) {
                    contours.addAll(GSON.fromJson(area.getAsString(), new TypeToken<List<List<List<Double>>>>() { }.getType()));
                }
            }
        } catch (RuntimeException e) {
            return refuse(PARAM_ERROR, "Bad pointData");
        }
        if (contours.isEmpty()) {
            return refuse(PARAM_ERROR, "No area to clean");
        }
        synchronized (this) {
            for (Map<String, Object> entry : log) {
                if (serial.equals(entry.get("serial")) && (int) entry.get("taskStatus") == RUNNING) {
                    return refuse(A102Paths.DEVICE_BUSY, "The device is on a task");
                }
            }
            if (mqtt == null || !mqtt.isConnected()) {
                return refuse(A102Paths.DEVICE_BUSY, "The device cannot be reached");
            }
            int taskId = nextTaskId++;
            long now = System.currentTimeMillis();
            double area = 0;
            for (List<List<Double>> contour : contours) {
                area += polygonArea(contour);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", taskId);
            entry.put("serial", serial);
            entry.put("equipmentid", equipmentId(call, binding.robot));
            entry.put("mapid", hall().id);
            entry.put("mapName", hall.name);
            entry.put("mapUrl", MapPaths.urlOf(call, hall.id));
            entry.put("url", entry.get("mapUrl"));
            entry.put("name", hall.name + " " + taskId);
            // The corners of the areas cleaned, one list of [x, y] in metres.
            List<List<Double>> corners = new ArrayList<>();
            contours.forEach(corners::addAll);
            entry.put("pointData", GSON.toJson(corners));
            entry.put("repeatnum", intParam(call, "repeat", 1));
            entry.put("statusCleanmode", intParam(call, "statusCleanmode", 1));
            entry.put("statusLevelWaterfan", intParam(call, "statusLevelWaterfan", 0));
            entry.put("statusLevelWaterpump", intParam(call, "statusLevelWaterpump", 0));
            entry.put("taskStatus", RUNNING);
            entry.put("taskType", 1);
            entry.put("area", Math.round(area * 100) / 100.0);
            entry.put("creator", Integer.parseInt(call.account().userid));
            entry.put("createtime", now);
            entry.put("updatetime", now);
            entry.put("startTime", format(now));
            entry.put("endTime", "");
            entry.put("trajectory", "[]");
            log.add(0, entry);

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskId", taskId);
            data.put("mapid", hall.id);
            data.put("contours", contours);
            data.put("lines", fixedLines);
            data.put("repeat", entry.get("repeatnum"));
            data.put("cleanMode", entry.get("statusCleanmode"));
            data.put("waterFan", entry.get("statusLevelWaterfan"));
            data.put("waterPump", entry.get("statusLevelWaterpump"));
            try {
                ApiServer.command(mqtt, serial, "scrubbingTask", data);
            } catch (MqttException e) {
                log.remove(entry);
                return refuse(A102Paths.DEVICE_BUSY, "The device cannot be reached");
            }
        }
        return ok(null);
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * A robot's message on /robot/user/...: the path of its running task, the time it spent
     * cleaning, charging and otherwise (each status counts the time since the one before), and
     * the task's end.
     */
    private synchronized void heard(JsonObject message) {
        if (!message.has("serial")) {
            return;
        }
        String serial = message.get("serial").getAsString();
        JsonObject action = message.getAsJsonObject("action");
        String type = message.has("type") ? message.get("type").getAsString() : action.has("type") ? action.get("type").getAsString() : "";
        int taskId = action.has("taskId") ? action.get("taskId").getAsInt() : 0;
        for (Map<String, Object> entry : log) {
            if (!serial.equals(entry.get("serial")) || (int) entry.get("id") != taskId || (int) entry.get("taskStatus") != RUNNING) {
                continue;
            }
            if (action.has("position") && action.get("position").isJsonObject()) {
                JsonObject p = action.getAsJsonObject("position");
                List<List<Double>> path = GSON.fromJson((String) entry.get("trajectory"), new TypeToken<List<List<Double>>>() { }.getType());
                List<Double> at = List.of(p.get("x").getAsDouble(), p.get("y").getAsDouble());
                if (path.isEmpty() || !path.get(path.size() - 1).equals(at)) {
                    path.add(at);
                    entry.put("trajectory", GSON.toJson(path));
                }
            }
            if (type.equals("status") && action.has("status_charge") && action.has("status_work")) {
                long now = System.currentTimeMillis();
                long since = now - (Long) entry.getOrDefault("heardAt", entry.get("createtime"));
                entry.put("heardAt", now);
                String spent = action.get("status_charge").getAsInt() == 1 ? "chargeMillis"
                        : action.get("status_work").getAsInt() == 1 ? "cleanMillis" : "otherMillis";
                entry.merge(spent, since, (a, b) -> (Long) a + (Long) b);
            }
            if (type.equals("taskFinal") || type.equals("taskCancel")) {
                long now = System.currentTimeMillis();
                entry.put("taskStatus", type.equals("taskFinal") ? FINISHED : CANCELLED);
                entry.put("endTime", format(now));
                entry.put("updatetime", now);
                System.out.println("api-server: scrubbing task " + taskId + " of " + serial + ": " + type);
            }
        }
    }

    /** Bean RequestQ120PathList: the path a scrubber's task drove so far, by map id ({mapid: [[x, y], ...]}, metres). */
    private Map<String, Object> trajectory(ApiServer.Call call) {
        String serial = call.param("serial");
        Map<String, Object> paths = new LinkedHashMap<>();
        if (scrubber(call, serial) != null) {
            synchronized (this) {
                for (Map<String, Object> entry : log) {
                    if (serial.equals(entry.get("serial")) && String.valueOf(entry.get("id")).equals(call.param("id"))) {
                        paths.put(String.valueOf(entry.get("mapid")), GSON.fromJson((String) entry.get("trajectory"), List.class));
                    }
                }
            }
        }
        return ok(paths);
    }

    /**
     * Bean DataBoardResp: the statistics of a scrubber's log in one month (date "yyyy-MM", area by
     * day) or year (date "yyyy", area by month): area, time of the ended tasks, tasks by clean mode.
     */
    private Map<String, Object> count(ApiServer.Call call) {
        String serial = call.param("serial");
        String date = call.param("date");
        boolean year = date.length() == 4;
        double totalArea = 0;
        long totalTime = 0;
        int tasks = 0;
        Map<Integer, Integer> modes = new java.util.TreeMap<>();
        Map<String, Double> areas = new java.util.TreeMap<>();
        if (scrubber(call, serial) != null && !date.isEmpty()) {
            synchronized (this) {
                for (Map<String, Object> entry : log) {
                    String start = (String) entry.get("startTime");
                    if (!serial.equals(entry.get("serial")) || !start.startsWith(date)) {
                        continue;
                    }
                    double area = (Double) entry.get("area");
                    tasks++;
                    totalArea += area;
                    modes.merge((Integer) entry.get("statusCleanmode"), 1, Integer::sum);
                    areas.merge(start.substring(0, year ? 7 : 10), area, Double::sum);
                    if (entry.get("taskStatus").equals(FINISHED) || entry.get("taskStatus").equals(CANCELLED)) {
                        totalTime += ((Long) entry.get("updatetime") - (Long) entry.get("createtime")) / 1000;
                    }
                }
            }
        }
        List<Map<String, Object>> modeList = new ArrayList<>();
        modes.forEach((mode, num) -> modeList.add(Map.of("statusCleanmode", mode, "num", num)));
        List<Map<String, Object>> areaList = new ArrayList<>();
        areas.forEach((day, area) -> areaList.add(Map.of("date", day, "area", area)));
        Map<String, Object> board = new LinkedHashMap<>();
        board.put("areaList", areaList);
        board.put("statusCleanmodeList", modeList);
        board.put("tempTaskNum", tasks);
        // The timed tasks: the scrubber's scheduled cleanings that are switched on (SharedFeaturePaths).
        board.put("timingTaskNum", SharedFeaturePaths.schedules(serial).stream().filter(task -> Integer.valueOf(1).equals(task.get("isOn"))).count());
        board.put("totalArea", Math.round(totalArea * 100) / 100.0);
        board.put("totalTime", totalTime);
        return ok(board);
    }

    /** The cleaning width of a scrubber, metres: the area it cleans is the distance it drove times this, at most the task's. */
    static final double CLEANING_WIDTH = 0.5;

    /**
     * Bean Q120TaskDetailRequest: a log entry of the account's scrubbers as Q120TaskDetail, with
     * its floor (pointDatas) and its statistics (detailVo: area cleaned, minutes, m² an hour).
     */
    private Map<String, Object> detail(ApiServer.Call call) {
        synchronized (this) {
            for (Map<String, Object> entry : log) {
                if (!String.valueOf(entry.get("id")).equals(call.param("id")) || scrubber(call, (String) entry.get("serial")) == null) {
                    continue;
                }
                List<List<Double>> path = GSON.fromJson((String) entry.get("trajectory"), new TypeToken<List<List<Double>>>() { }.getType());
                double driven = 0;
                for (int i = 1; i < path.size(); i++) {
                    driven += Math.hypot(path.get(i).get(0) - path.get(i - 1).get(0), path.get(i).get(1) - path.get(i - 1).get(1));
                }
                double area = (Double) entry.get("area");
                double cleaned = Math.round(Math.min(area, driven * CLEANING_WIDTH) * 10) / 10.0;
                long start = (Long) entry.get("createtime");
                long end = (int) entry.get("taskStatus") == RUNNING ? System.currentTimeMillis() : (Long) entry.get("updatetime");
                int minutes = (int) ((end - start) / 60_000);
                int charging = (int) ((Long) entry.getOrDefault("chargeMillis", 0L) / 60_000);
                int other = (int) ((Long) entry.getOrDefault("otherMillis", 0L) / 60_000);
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("cleanArea", cleaned);
                vo.put("cleanTime", minutes - charging - other);
                vo.put("cleanRate", (int) Math.round(cleaned / Math.max(1.0 / 60, (end - start) / 3_600_000.0)));
                vo.put("chargeTime", charging);
                vo.put("otherTime", other);
                vo.put("totalTime", minutes);
                Map<String, Object> floor = new LinkedHashMap<>();
                floor.put("mapid", String.valueOf(entry.get("mapid")));
                floor.put("mapName", entry.get("mapName"));
                floor.put("mapUrl", entry.get("mapUrl"));
                floor.put("pointList", entry.get("pointData"));
                Map<String, Object> bean = new LinkedHashMap<>(entry);
                bean.put("mapid", String.valueOf(entry.get("mapid")));
                bean.put("startTime", start / 1000);
                bean.put("endTime", end / 1000);
                bean.put("pointDatas", List.of(floor));
                bean.put("detailVo", vo);
                return ok(bean);
            }
        }
        return refuse(PARAM_ERROR, "No such record");
    }

    /** Bean TaskListResponse: a page of a scrubber's log, newest first (taskStatus given: only those); total is the number of pages. */
    private Map<String, Object> logPage(ApiServer.Call call) {
        String serial = call.param("serial");
        String status = call.param("taskStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        double area = 0;
        long time = 0;
        if (scrubber(call, serial) != null) {
            synchronized (this) {
                for (Map<String, Object> entry : log) {
                    if (serial.equals(entry.get("serial")) && (status.isEmpty() || status.equals(String.valueOf(entry.get("taskStatus"))))) {
                        // The app reads a record's start and end as epoch seconds (TaskItem).
                        Map<String, Object> row = new LinkedHashMap<>(entry);
                        boolean ended = !entry.get("endTime").equals("");
                        row.put("startTime", String.valueOf((Long) entry.get("createtime") / 1000));
                        row.put("endTime", ended ? String.valueOf((Long) entry.get("updatetime") / 1000) : "");
                        rows.add(row);
                        area += (Double) entry.get("area");
                        time += ended ? ((Long) entry.get("updatetime") - (Long) entry.get("createtime")) / 1000 : 0;
                    }
                }
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("totalArea", area);
        total.put("totalTime", time);
        Map<String, Object> reply = ApiServer.page(call, rows, 10);
        reply.put("data", total);
        return reply;
    }
}
