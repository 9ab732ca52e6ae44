/*
 * Stand-in for the robots' API server: the cleaning areas a map is split into by hand (manual
 * partition, PartAreaViewModel). Once the app saved new areas for a map (company/companyAreaData/save
 * with areas it marks isNew) or cleared them (company/companyAreaData/delete), the map's areas are
 * what it saved, answered for the robot that has the map (getList, getAllList); until then the area
 * that owns the map answers (S6Paths, Q120Paths, SharedFeaturePaths).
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

public final class AreaPaths {
    private static final Gson GSON = new Gson();
    /** The areas saved per robot and map ("equipmentid@mapid"), as AreaBean fields. */
    private static final Map<String, List<Map<String, Object>>> AREAS = new LinkedHashMap<>();
    private static int nextId = 5001;

    private AreaPaths() {
    }

    static void register(ApiServer server) {
        server.on("company/companyAreaData/getList", true, AreaPaths::areas);      // HttpDataSource.getAreaBeanList
        server.on("company/companyAreaData/getAllList", true, AreaPaths::areas);   // PartAreaViewModel (AreaListInit)
        server.on("company/companyAreaData/save", true, AreaPaths::save);          // PartAreaViewModel.uploadAreaData
        server.on("company/companyAreaData/delete", true, AreaPaths::delete);      // PartAreaViewModel.deleteOrigAreaInfo
        synchronized (AreaPaths.class) {
            AREAS.clear();
        }
    }

    /** The areas saved for that robot (its equipmentid) and map, or null when the app has not partitioned it. */
    public static synchronized List<Map<String, Object>> areasOf(int equipmentid, long mapid) {
        return AREAS.get(equipmentid + "@" + mapid);
    }

    /** Whether the account has a robot of the call's equipmentid (the device list's numbering). */
    private static boolean bound(ApiServer.Call call) {
        List<String> serials = new ArrayList<>(call.state().robots.keySet());
        for (ApiState.Binding binding : call.account().devices) {
            if (String.valueOf(serials.indexOf(binding.robot.serial) + 1).equals(call.param("equipmentid"))) {
                return true;
            }
        }
        return false;
    }

    private static String key(ApiServer.Call call) {
        return call.param("equipmentid") + "@" + call.param("mapid");
    }

    /** Bean MapAreaResponse: the areas saved for the map; null (the owner answers) before any were. */
    private static synchronized Map<String, Object> areas(ApiServer.Call call) {
        List<Map<String, Object>> saved = AREAS.get(key(call));
        return saved == null || !bound(call) ? null : ok(saved);
    }

    /** Keeps the areas the partition page made (each isNew), numbered here; other saves pass on. */
    private static synchronized Map<String, Object> save(ApiServer.Call call) {
        List<Map<String, Object>> sent = call.param("contours").isEmpty() ? List.of()
                : GSON.fromJson(call.param("contours"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (sent.isEmpty() || !sent.stream().allMatch(area -> Boolean.TRUE.equals(area.get("isNew")))) {
            return null; // a selection of the map's areas (SharedFeaturePaths) or their fixed lines (S6Paths)
        }
        if (!bound(call)) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> area : sent) {
            if (!(area.get("contour") instanceof List<?> contour) || contour.size() < 3) {
                return refuse(PARAM_ERROR, "An area needs at least three corners");
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", nextId++);
            bean.put("mapid", Long.parseLong(call.param("mapid")));
            bean.put("mapCode", area.getOrDefault("mapCode", ""));
            bean.put("area", area.get("area"));
            bean.put("center", area.get("center"));
            bean.put("contour", contour);
            bean.put("endpoints", area.getOrDefault("endpoints", List.of()));
            bean.put("fixedLineIds", "");
            bean.put("isSelected", false);
            kept.add(bean);
        }
        AREAS.put(key(call), kept);
        return ok(null);
    }

    /** Clears the map's areas for the robot. */
    private static synchronized Map<String, Object> delete(ApiServer.Call call) {
        if (call.param("mapid").isEmpty() || !bound(call)) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        AREAS.put(key(call), new ArrayList<>());
        return ok(null);
    }
}
