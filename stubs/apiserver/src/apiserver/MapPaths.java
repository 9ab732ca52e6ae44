/*
 * Stand-in for the robots' API server: the map store (map list, rename, floor, default map, delete,
 * floors of the building, map images and configurations). Each robot's maps are seeded from
 * stubs/apiserver/maps/maps.json as the rooms of a floor plan, a ferry bus's from A102Paths; the
 * PNG (free space white, walls black) and the YAML are drawn from that state when asked for.
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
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

public final class MapPaths {

    /** A map name the robot already has under another map. */
    static final int NAME_EXISTS = 10023;
    static final double RESOLUTION = 0.05;

    /** One map of a robot. */
    static final class RobotMap {
        String serial;
        long mapid;
        String mapName;
        int floornum;
        boolean current;
        double width;
        double height;
        /** Where the image's lower left corner lies on the map, metres; [0, 0] if the seed gives none. */
        double[] origin;
        List<double[]> rooms = new ArrayList<>();
        /** An image the app uploaded for this map (its edit), drawn instead of the rooms; null if none. */
        byte[] uploaded;
        /** How many images the app uploaded for this map: the image's address changes with each. */
        int version;
        /** The reference point the app picked for the work area (company/hotelPoint/save, type 3), [x, y, 0] in metres; null if none. */
        List<Double> referPoint;
        /** A ferry bus's map as A102Paths lists it; null for the maps kept here. */
        Map<String, Object> ferry;
        long createtime = System.currentTimeMillis();

        double originX() {
            return origin == null ? 0 : origin[0];
        }

        double originY() {
            return origin == null ? 0 : origin[1];
        }
    }

    private static final class Seed {
        List<RobotMap> maps;
        Map<String, List<String>> floors;
    }

    /** A map point of type PointType.PointReference. */
    static final String POINT_REFERENCE = "3";

    private static String fileBase;
    static MapPaths current;

    /** The maps by serial, in the order they were made; a serial is filled from the seed when first asked for. */
    final Map<String, List<RobotMap>> maps = new LinkedHashMap<>();
    private final Seed seed;
    long nextMapId = 1001;

    private MapPaths() {
        try (InputStream in = MapPaths.class.getResourceAsStream("/apiserver/maps/maps.json")) {
            if (in == null) {
                throw new IllegalStateException("apiserver/maps/maps.json (stubs/apiserver/maps) is not on the class path");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(ApiServer server, HttpServer http) {
        fileBase = "http://pro.service.example:" + http.getAddress().getPort() + "/mapfiles/";
        MapPaths paths = new MapPaths();
        current = paths;
        server.on("company/map/getList", true, paths::list);                     // MapListViewModel, HttpDataSource.getMapList
        server.on("company/map/rename", true, paths::rename);                    // MapListViewModel, MapDetailViewModel (floor)
        server.on("company/map/delete", true, paths::delete);                    // MapListViewModel
        server.on("company/map/bind", true, paths::bind);                        // MapListViewModel.setDefaultMap
        server.on("elevatorinfo/elevator/queryfloor", true, paths::floors);      // MapDetailViewModel, BuildMapViewModel
        server.on("map/downloader", true, paths::config);                        // HttpDataSource.getYamlFromServer
        server.on("company/hotelPoint/save", true, paths::savePoint);            // SelectAreaWorkViewModel (reference point)
        server.on("company/map/upload", true, paths::upload);                    // HttpDataSource.uploadMap (multipart, with the PNG)
        http.createContext("/mapfiles/", paths::serveFile);                     // the map images
        http.createContext("/map/tmp/downloader", exchange -> paths.serveTemporary(server, exchange)); // BuildMapViewModel (PNG, YAML)
    }

    /** The robot's maps, filled from the seed (or, for a ferry bus, from A102Paths) on first use. */
    List<RobotMap> mapsOf(ApiServer.Call call, ApiState.Robot robot) {
        return maps.computeIfAbsent(robot.serial, serial -> {
            List<RobotMap> list = new ArrayList<>();
            for (RobotMap map : seed.maps) {
                if (map.serial.equals(serial)) {
                    RobotMap copy = new Gson().fromJson(new Gson().toJson(map), RobotMap.class);
                    list.add(copy);
                }
            }
            if ("ferryBus".equals(robot.deviceType) && A102Paths.current != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> ferry = (List<Map<String, Object>>) A102Paths.current.maps(call).get("data");
                for (Map<String, Object> item : ferry) {
                    RobotMap map = new RobotMap();
                    map.serial = serial;
                    map.mapid = ((Number) item.get("mapid")).longValue();
                    map.mapName = (String) item.get("mapName");
                    map.floornum = ((Number) item.get("floornum")).intValue();
                    map.current = true;
                    map.ferry = item;
                    list.add(map);
                }
            }
            return list;
        });
    }

    /** The account's bound robot of that serial, or null. */
    static ApiState.Binding bound(ApiServer.Call call, String serial) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(serial)) {
                return binding;
            }
        }
        return null;
    }

    /** The map of that id among the account's robots, or null. */
    RobotMap find(ApiServer.Call call, String id) {
        for (ApiState.Binding binding : call.account().devices) {
            for (RobotMap map : mapsOf(call, binding.robot)) {
                if (String.valueOf(map.mapid).equals(id)) {
                    return map;
                }
            }
        }
        return null;
    }

    String url(RobotMap map) {
        return map.ferry != null ? (String) map.ferry.get("url") : fileBase + map.mapid + ".png?v=" + map.version;
    }

    /** The image address of the map of that id among the account's robots (the areas' task records); "" if there is none. */
    static String urlOf(ApiServer.Call call, long mapid) {
        MapPaths paths = current;
        RobotMap map = paths == null ? null : paths.find(call, String.valueOf(mapid));
        return map == null ? "" : paths.url(map);
    }

    /** A map's YAML (MapConfigFile's fields): its image, id and name, resolution, origin and size in pixels. */
    static Map<String, Object> yaml(long id, String name, double resolution, double originX, double originY, int width, int height) {
        Map<String, Object> yaml = new LinkedHashMap<>();
        yaml.put("image", id + ".png");
        yaml.put("resolution", resolution);
        yaml.put("origin", List.of(originX, originY, 0.0));
        yaml.put("negate", 0);
        yaml.put("occupied_thresh", 0.65);
        yaml.put("free_thresh", 0.196);
        yaml.put("id", id);
        yaml.put("name", name);
        yaml.put("mapWidth", width);
        yaml.put("mapHeight", height);
        return yaml;
    }

    /** Bean MapListItem; equipmentid is the robot's as the device list gives it (DevicePaths). */
    Map<String, Object> item(RobotMap map, ApiState.Binding binding, int equipmentid) {
        Map<String, Object> item = new LinkedHashMap<>();
        if (map.ferry != null) {
            item.putAll(map.ferry);
        }
        item.put("id", map.mapid);
        item.put("mapid", map.mapid);
        item.put("mapName", map.mapName);
        item.put("serial", map.serial);
        item.put("equipmentid", equipmentid);
        item.put("filenum", map.mapid);
        item.put("url", url(map));
        item.put("useStatus", map.current ? 1 : 0);
        item.put("floornum", map.floornum);
        item.put("deviceType", binding.robot.deviceType);
        item.put("createtime", map.createtime);
        item.put("updatetime", map.createtime);
        return item;
    }

    /** Bean RequestMapList: the robot's maps. */
    private Map<String, Object> list(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        ApiState.Binding binding = bound(call, call.param("serial"));
        if (binding != null) {
            for (RobotMap map : mapsOf(call, binding.robot)) {
                list.add(item(map, binding, new ArrayList<>(call.state().robots.keySet()).indexOf(binding.robot.serial) + 1));
            }
        }
        // A robot with no map here (the C103 family's hotel map): its own area answers.
        return list.isEmpty() ? null : ok(list);
    }

    /** Renames a map (id, mapName); with floornum it also moves it to that floor. */
    private Map<String, Object> rename(ApiServer.Call call) {
        RobotMap map = find(call, call.param("id"));
        if (map == null) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        String name = call.param("mapName");
        if (name.isEmpty()) {
            return refuse(PARAM_ERROR, "The map name is empty");
        }
        for (RobotMap other : maps.get(map.serial)) {
            if (other != map && other.mapName.equals(name)) {
                return refuse(NAME_EXISTS, "A map of this name already exists");
            }
        }
        map.mapName = name;
        if (!call.param("floornum").isEmpty()) {
            map.floornum = Integer.parseInt(call.param("floornum"));
        }
        return ok(null);
    }

    private Map<String, Object> delete(ApiServer.Call call) {
        RobotMap map = find(call, call.param("id"));
        if (map == null) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        maps.get(map.serial).remove(map);
        return ok(null);
    }

    /** Makes a map the robot's current one (equipmentMapId, serial). */
    private Map<String, Object> bind(ApiServer.Call call) {
        RobotMap map = find(call, call.param("equipmentMapId"));
        if (map == null || !map.serial.equals(call.param("serial"))) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        for (RobotMap other : maps.get(map.serial)) {
            other.current = other == map;
        }
        return ok(null);
    }

    /** Bean FloorResp: the floors of the robot's building. */
    private Map<String, Object> floors(ApiServer.Call call) {
        if (bound(call, call.param("serial")) == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        return ok(seed.floors.getOrDefault(call.param("serial"), List.of()));
    }

    /** The map's YAML (MapConfigFile's fields), as JSON, which YAML reads too. */
    private Map<String, Object> config(ApiServer.Call call) {
        RobotMap map = find(call, call.param("mapid"));
        if (map == null) {
            return null; // not a map of the store: the robot's own area answers (C103Paths, A102Paths)
        }
        if (map.ferry != null) {
            return A102Paths.current.mapConfig(call);
        }
        Map<String, Object> yaml = yaml(map.mapid, map.mapName, RESOLUTION, map.originX(), map.originY(), px(map.width), px(map.height));
        yaml.put("floor", map.floornum);
        if (map.referPoint != null) {
            yaml.put("referPoint", map.referPoint);
        }
        return yaml;
    }

    /** A point of a map (mapid, pointType, coordinate [x, y, z]); the reference point is kept with the map. */
    private Map<String, Object> savePoint(ApiServer.Call call) {
        if (!POINT_REFERENCE.equals(call.param("pointType"))) {
            return null; // a robot's own point: its area keeps it (S6Paths)
        }
        RobotMap map = find(call, call.param("mapid"));
        if (map == null || !map.serial.equals(call.param("serial"))) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        double[] coordinate = new Gson().fromJson(call.param("coordinate"), double[].class);
        if (coordinate == null || coordinate.length < 2) {
            return refuse(PARAM_ERROR, "No coordinate");
        }
        if (POINT_REFERENCE.equals(call.param("pointType"))) {
            map.referPoint = List.of(coordinate[0], coordinate[1], 0.0);
        }
        return ok(null);
    }

    /** company/map/upload: multipart file (the edited PNG), equipmentid, filenum, mapid; replies with the image's new address. */
    private Map<String, Object> upload(ApiServer.Call call) {
        RobotMap map = find(call, call.param("mapid"));
        if (map == null || map.ferry != null) {
            return refuse(DEVICE_NOT_EXIST, "No such map");
        }
        byte[] file = call.files().isEmpty() ? null : call.files().values().iterator().next();
        if (file == null || file.length == 0) {
            return refuse(PARAM_ERROR, "No map image");
        }
        synchronized (this) {
            map.uploaded = file;
            map.version++;
        }
        return ok(url(map));
    }

    static int px(double metres) {
        return (int) Math.round(metres / RESOLUTION);
    }

    /** The map image: the uploaded one, else the rooms white on black walls. */
    static byte[] png(RobotMap map) {
        if (map.uploaded != null) {
            return map.uploaded;
        }
        int width = px(map.width);
        int height = px(map.height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        for (double[] room : map.rooms) {
            g.fillRect(px(room[0] - map.originX()), height - px(room[1] - map.originY() + room[3]), px(room[2]), px(room[3]));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** GET /mapfiles/<mapid>.png. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/mapfiles/".length());
        byte[] body = null;
        synchronized (this) {
            for (List<RobotMap> list : maps.values()) {
                for (RobotMap map : list) {
                    if (name.equals(map.mapid + ".png") && map.ferry == null) {
                        body = png(map);
                    }
                }
            }
        }
        ApiServer.sendFile(exchange, "api-server: GET /mapfiles/" + name, body, "image/png");
    }

    /**
     * The device list's fields (HomeEquipmentBean) of the robot's current map, once its maps are
     * kept here (or seeded); none otherwise.
     */
    static Map<String, Object> currentMap(ApiState.Robot robot) {
        Map<String, Object> fields = new LinkedHashMap<>();
        MapPaths paths = current;
        if (paths == null) {
            return fields;
        }
        List<RobotMap> list = paths.maps.get(robot.serial);
        if (list == null) {
            list = new ArrayList<>();
            for (RobotMap map : paths.seed.maps) {
                if (map.serial.equals(robot.serial)) {
                    list.add(map);
                }
            }
            if (list.isEmpty()) {
                return fields;
            }
        }
        fields.put("mapNum", list.size());
        fields.put("curMapid", 0);
        fields.put("curMapUrl", "");
        for (RobotMap map : list) {
            if (map.current) {
                fields.put("curMapid", map.mapid);
                fields.put("curMapUrl", paths.url(map));
            }
        }
        return fields;
    }

    /** A map of the room a robot (stubs/robots MapRobots) is building, width x height metres from (0, 0). */
    private static RobotMap temporary(String serial, double width, double height) {
        RobotMap map = new RobotMap();
        map.serial = serial;
        map.width = width + 1;
        map.height = height + 1;
        map.rooms.add(new double[] {0.5, 0.5, width, height});
        return map;
    }

    /** map/tmp/downloader (serial, lastName png or yaml): the map the robot is building, as it is now. */
    private void serveTemporary(ApiServer server, HttpExchange exchange) throws IOException {
        Map<String, String> params = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType());
        robots.MapRobots.Building building = robots.MapRobots.building(params.get("serial"));
        boolean signedIn;
        synchronized (server.state) {
            signedIn = server.state.accountByToken(exchange.getRequestHeaders().getFirst("systooken")) != null;
        }
        byte[] body = null;
        if (signedIn && building != null) {
            RobotMap map = temporary(params.get("serial"), building.width, building.height);
            if ("png".equals(params.get("lastName"))) {
                body = png(map);
            } else {
                Map<String, Object> yaml = new LinkedHashMap<>();
                yaml.put("resolution", RESOLUTION);
                yaml.put("origin", List.of(0.0, 0.0, 0.0));
                yaml.put("mapWidth", px(map.width));
                yaml.put("mapHeight", px(map.height));
                yaml.put("currentpose", List.of(building.x, building.y, 0.0));
                body = new Gson().toJson(yaml).getBytes(StandardCharsets.UTF_8);
            }
        }
        ApiServer.sendFile(exchange, "api-server: POST /map/tmp/downloader " + params, body, null);
    }

    /**
     * The robot finished building a map (named, on floorNum): the store keeps it among the robot's
     * maps; 10000, or the refusal when the name is empty or another of its maps has it.
     */
    public static synchronized int built(String serial, String name, String floorNum, double width, double height) {
        MapPaths paths = current;
        if (paths == null || name.isBlank()) {
            return PARAM_ERROR;
        }
        List<RobotMap> list = paths.maps.get(serial);
        if (list == null) {
            list = new ArrayList<>();
            for (RobotMap map : paths.seed.maps) {
                if (map.serial.equals(serial)) {
                    list.add(new Gson().fromJson(new Gson().toJson(map), RobotMap.class));
                }
            }
            paths.maps.put(serial, list);
        }
        for (RobotMap other : list) {
            if (other.mapName.equals(name)) {
                return NAME_EXISTS;
            }
        }
        RobotMap map = temporary(serial, width, height);
        map.mapid = paths.nextMapId++;
        map.mapName = name;
        map.floornum = floorNum.matches("-?\\d+") ? Integer.parseInt(floorNum) : 0;
        list.add(map);
        return ApiServer.SUCCESS;
    }

    /** The id of the robot's map of that name, or 0: what tests check. */
    public static synchronized long mapId(String serial, String name) {
        if (current != null && current.maps.get(serial) != null) {
            for (RobotMap map : current.maps.get(serial)) {
                if (map.mapName.equals(name)) {
                    return map.mapid;
                }
            }
        }
        return 0;
    }

    /** What the store keeps of the map of that id (mapName, floornum, current), or null: what tests check. */
    public static synchronized Map<String, Object> map(long mapid) {
        if (current != null) {
            for (List<RobotMap> list : current.maps.values()) {
                for (RobotMap map : list) {
                    if (map.mapid == mapid) {
                        Map<String, Object> kept = new LinkedHashMap<>();
                        kept.put("mapName", map.mapName);
                        kept.put("floornum", map.floornum);
                        kept.put("current", map.current);
                        kept.put("referPoint", map.referPoint);
                        kept.put("uploaded", map.uploaded);
                        return kept;
                    }
                }
            }
        }
        return null;
    }
}
