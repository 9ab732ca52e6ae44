/*
 * Stand-in for the robots' API server: the forbidden zones (virtual walls) of the Q120 scrubbers'
 * map as the app saves them (company/companyVirtualWall/save). Until a scrubber's zones are saved,
 * the seed's (Q120Paths, stubs/apiserver/maps/hall.json) answer; after that the saved ones do.
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FloorPaths {

    private static final Gson GSON = new Gson();
    /** Serial @ map id -> the forbidden zones saved for it (EditBoxBean fields: centre and size in map pixels, angle in radians). */
    private static final Map<String, List<Map<String, Object>>> WALLS = new ConcurrentHashMap<>();

    private FloorPaths() {
    }

    static void register(ApiServer server) {
        WALLS.clear();
        server.on("company/companyVirtualWall/getList", true, FloorPaths::walls);  // VirtualWallViewModel, the Q120 pages (HttpDataSource.getVirtualWall)
        server.on("company/companyVirtualWall/save", true, FloorPaths::saveWalls); // VirtualWallViewModel.uploadVirtualWallData
    }

    /** The forbidden zones saved for a scrubber's map, or null when none were saved (for tests). */
    public static List<Map<String, Object>> walls(String serial, long mapid) {
        return WALLS.get(serial + "@" + mapid);
    }

    /** The account's bound scrubber with that serial or equipment id (its place in the seed, from 1), or null. */
    private static ApiState.Robot scrubber(ApiServer.Call call, String serial, String equipmentid) {
        List<String> serials = new ArrayList<>(call.state().robots.keySet());
        for (ApiState.Binding binding : call.account().devices) {
            String own = binding.robot.serial;
            boolean named = own.equals(serial) || String.valueOf(serials.indexOf(own) + 1).equals(equipmentid);
            if (named && "scrubber".equals(binding.robot.deviceType)) {
                return binding.robot;
            }
        }
        return null;
    }

    /** Bean RequestVirtualWall: the saved zones of the scrubber's map; another robot's, or none saved: the area before answers. */
    private static Map<String, Object> walls(ApiServer.Call call) {
        ApiState.Robot robot = scrubber(call, call.param("serial"), null);
        List<Map<String, Object>> saved = robot == null ? null : WALLS.get(robot.serial + "@" + call.param("mapid"));
        if (saved == null) {
            return null;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", 1);
        bean.put("mapid", Long.parseLong(call.param("mapid")));
        bean.put("virtualWallData", saved);
        return ok(bean);
    }

    /** Keeps the zones the app sends for the scrubber's map (in place of the earlier ones). */
    private static Map<String, Object> saveWalls(ApiServer.Call call) {
        ApiState.Robot robot = scrubber(call, null, call.param("equipmentid"));
        if (robot == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        if (!call.param("mapid").matches("\\d+")) {
            return refuse(PARAM_ERROR, "Map is required");
        }
        List<Map<String, Object>> zones = GSON.fromJson(call.param("virtualWallData").isEmpty() ? "[]" : call.param("virtualWallData"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> zone : zones) {
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("ID", kept.size() + 1);
            box.put("type", 1);
            for (String key : new String[] {"centerX", "centerY", "width", "height", "angle", "contour"}) {
                box.put(key, zone.get(key));
            }
            kept.add(box);
        }
        WALLS.put(robot.serial + "@" + call.param("mapid"), kept);
        return ok(null);
    }
}
