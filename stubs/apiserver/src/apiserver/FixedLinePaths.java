/*
 * Stand-in for the robots' API server: the fixed lines of the Q120 scrubbers' map (map 301 "Hall",
 * seeded from the "lines" of stubs/apiserver/maps/hall.json, then kept in state: renamed, deleted,
 * recorded). A request about another map's lines, or a line id that is not one of these, gets null
 * here and the area registered before (S6Paths) answers it.
 *
 * A line is recorded by the robot: the server listens on /robot/user/+ (useBroker gives the broker).
 * From the robot's recordRoute start (its answer to the app) until its finish or cancel it keeps
 * the positions of the robot's status reports as the serial's temporary line
 * (company/fixedLine/getTmpBySerial); the robot's recordRoute finish with the points it drove
 * through (pointData) and the line's name is saved as a new line of its map.
 */
package apiserver;

import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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

public final class FixedLinePaths {

    /** The seed: the map's id and its lines (id, lineName, points [[x, y], ...] in metres). */
    private static final class Seed {
        long id;
        List<Map<String, Object>> lines;
    }

    private static final Gson GSON = new Gson();
    private static MqttClient mqtt;
    private static FixedLinePaths current;

    private final long mapId;
    /** The map's fixed lines (MapLineBean fields). */
    private final List<Map<String, Object>> lines = new ArrayList<>();
    /** The line each robot is recording, by serial: the positions it reported, [x, y]. */
    private final Map<String, List<List<Double>>> recording = new LinkedHashMap<>();
    private int nextId;

    private FixedLinePaths(Seed seed) {
        mapId = seed.id;
        for (Map<String, Object> line : seed.lines) {
            int id = ((Number) line.get("id")).intValue();
            add(id, (String) line.get("lineName"), GSON.toJson(line.get("points")));
            nextId = Math.max(nextId, id + 1);
        }
    }

    static void register(ApiServer server) {
        Seed seed;
        try (InputStream in = FixedLinePaths.class.getResourceAsStream("/apiserver/maps/hall.json")) {
            if (in == null) {
                throw new IllegalStateException("apiserver/maps/hall.json (stubs/apiserver/maps) is not on the class path");
            }
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FixedLinePaths paths = new FixedLinePaths(seed);
        current = paths;
        server.on("company/fixedLine/getList", true, paths::list);                  // FixedLineViewModel, FixedLineMapViewModel
        server.on("company/fixedLine/update", true, paths::rename);                 // FixedLineMapViewModel.updateLineName
        server.on("company/fixedLine/delete", true, paths::delete);                 // FixedLineMapViewModel.deleteFixedLine
        server.on("company/fixedLine/getTmpBySerial", true, paths::temporary);      // NewFixedLineViewModel.fetchLineList
    }

    /** Connects the server to the MQTT broker at url, on which it hears the robots record their lines. */
    public static synchronized void useBroker(String url) throws MqttException {
        mqtt = ApiServer.connect(mqtt, url, "api_server_lines", message -> {
            FixedLinePaths paths = current;
            if (paths != null) {
                paths.heard(message);
            }
        });
    }

    /** The map's fixed lines (for tests: what was renamed, deleted, recorded). */
    public static List<Map<String, Object>> lines() {
        FixedLinePaths paths = current;
        synchronized (paths) {
            List<Map<String, Object>> copy = new ArrayList<>();
            paths.lines.forEach(line -> copy.add(new LinkedHashMap<>(line)));
            return copy;
        }
    }

    private void add(int id, String name, String pointData) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", id);
        line.put("code", "L" + id);
        line.put("lineName", name);
        line.put("mapid", mapId);
        line.put("pointData", pointData);
        lines.add(line);
    }

    private Map<String, Object> line(String id) {
        for (Map<String, Object> line : lines) {
            if (String.valueOf(line.get("id")).equals(id)) {
                return line;
            }
        }
        return null;
    }

    /** Bean RequestMapLine: the map's fixed lines. */
    private synchronized Map<String, Object> list(ApiServer.Call call) {
        if (!String.valueOf(mapId).equals(call.param("mapid"))) {
            return null; // another map's lines
        }
        List<Map<String, Object>> list = new ArrayList<>();
        lines.forEach(line -> list.add(new LinkedHashMap<>(line)));
        return ok(list);
    }

    private synchronized Map<String, Object> rename(ApiServer.Call call) {
        Map<String, Object> line = line(call.param("id"));
        if (line == null) {
            return null; // another map's line
        }
        if (call.param("lineName").isEmpty()) {
            return refuse(PARAM_ERROR, "The line needs a name");
        }
        line.put("lineName", call.param("lineName"));
        return ok(null);
    }

    private synchronized Map<String, Object> delete(ApiServer.Call call) {
        Map<String, Object> line = line(call.param("id"));
        if (line == null) {
            return null; // another map's line
        }
        lines.remove(line);
        return ok(null);
    }

    /** Bean RequestTemporaryMapLine: the line the robot of that serial is recording, or none. */
    private synchronized Map<String, Object> temporary(ApiServer.Call call) {
        List<List<Double>> points = recording.get(call.param("serial"));
        if (points == null) {
            return ok(null);
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("mapid", mapId);
        line.put("pointData", GSON.toJson(points));
        return ok(line);
    }

    /** A robot's message on /robot/user/...: its recordRoute steps, and its position while it records. */
    private synchronized void heard(JsonObject message) {
        if (!message.has("serial")) {
            return;
        }
        String serial = message.get("serial").getAsString();
        JsonObject action = message.getAsJsonObject("action");
        String type = action.has("type") ? action.get("type").getAsString() : "";
        if (type.equals("status") && recording.containsKey(serial) && action.has("position")) {
            JsonObject p = action.getAsJsonObject("position");
            List<Double> at = List.of(p.get("x").getAsDouble(), p.get("y").getAsDouble());
            List<List<Double>> points = recording.get(serial);
            if (points.isEmpty() || !points.get(points.size() - 1).equals(at)) {
                points.add(at);
            }
        }
        if (!type.equals("recordRoute")) {
            return;
        }
        String command = action.has("command") ? action.get("command").getAsString() : "";
        if (command.equals("start")) {
            recording.put(serial, new ArrayList<>());
        } else if (action.has("pointData")) {
            // The robot's upload of the line it recorded, on its own topic.
            recording.remove(serial);
            String name = action.has("lineName") ? action.get("lineName").getAsString() : "";
            List<List<Double>> points = GSON.fromJson(action.get("pointData").getAsString(), new TypeToken<List<List<Double>>>() { }.getType());
            if (action.has("mapid") && action.get("mapid").getAsLong() == mapId && points.size() >= 2) {
                add(nextId++, name, GSON.toJson(points));
                System.out.println("api-server: fixed line '" + name + "' recorded by " + serial + ", " + points.size() + " points");
            }
        } else {
            recording.remove(serial);
        }
    }
}
