/*
 * Stand-in for the robots' map side (with Robots, the devices of stubs/robots.json): the commands
 * the map tools send. markPoint: a robot being driven round its current map answers each query with
 * where it is now and the point it marks there ({type: markPoint, x, y, yaw, markX, markY}, metres
 * and radians), on /robot/user/<userid of the request>. It drives round the first room of its
 * current map (stubs/apiserver/maps/maps.json), 1 m inside the walls, STEP metres a query.
 * buildingMap (start / getMap / finish / cancel): the robot maps a room that grows by STEP metres each
 * getMap (building(serial) is what it has mapped, which the API stand-in serves as the temporary
 * map); finish hands the map, named and on its floor, to the API stand-in's map store and reports
 * its result ({type: buildingMap, command, exceptionData: 10000 or the store's refusal}).
 */
package robots;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapRobots {

    /** Metres driven between two markPoint queries, and the distance kept from the walls. */
    static final double STEP = 0.5;
    static final double INSET = 1.0;

    private static final class Plan {
        String serial;
        boolean current;
        List<double[]> rooms;
    }

    private static final class Plans {
        List<Plan> maps;
    }

    /** How far round its loop each robot has been driven, metres. */
    private static final Map<String, Double> driven = new LinkedHashMap<>();

    /** A map being built: the room mapped so far [x, y, width, height] (metres) and where the robot is. */
    public static final class Building {
        public volatile double width = 2;
        public final double height = 6;
        public volatile double x = 1;
        public final double y = 3;
    }

    private static final Map<String, Building> building = new LinkedHashMap<>();

    /** What the robot of that serial has mapped so far, or null when it is not building a map. */
    public static Building building(String serial) {
        synchronized (building) {
            return building.get(serial);
        }
    }

    private MapRobots() {
    }

    static void buildingMap(Robots robots, Robots.Robot robot, JsonObject request) {
        JsonObject action = request.getAsJsonObject("action");
        String command = action.has("command") ? action.get("command").getAsString() : "";
        int code = 10000;
        Building map;
        synchronized (building) {
            map = building.get(robot.serial);
            switch (command) {
                case "start":
                    building.put(robot.serial, new Building());
                    robot.work = 6;
                    break;
                case "getMap":
                    if (map == null) {
                        code = 10001;
                    } else {
                        map.width = Math.min(20, map.width + STEP);
                        map.x = map.width - 1;
                    }
                    break;
                case "cancel":
                    building.remove(robot.serial);
                    robot.work = 0;
                    break;
                case "finish":
                    break;
                default:
                    return;
            }
        }
        String topic = "/robot/user/" + request.get("userid").getAsString();
        robots.publish(topic, Robots.reply(robot, buildingReply(command, code)));
        if ("finish".equals(command)) {
            int result = map == null ? 10001 : apiserver.MapPaths.built(robot.serial, action.has("name") ? action.get("name").getAsString() : "",
                    action.has("floorNum") ? action.get("floorNum").getAsString() : "", map.width, map.height);
            if (result == 10000) {
                synchronized (building) {
                    building.remove(robot.serial);
                }
                robot.work = 0;
            }
            robots.publish(topic, Robots.reply(robot, buildingReply("result", result)));
        }
    }

    private static Map<String, Object> buildingReply(String command, int code) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", "buildingMap");
        action.put("command", command);
        action.put("exceptionData", code);
        return action;
    }

    static void markPoint(Robots robots, Robots.Robot robot, JsonObject request) {
        double[] room = currentRoom(robot.serial);
        if (room == null) {
            System.out.println("robots: " + robot.serial + ": markPoint without a map");
            return;
        }
        double left = room[0] + INSET;
        double bottom = room[1] + INSET;
        double width = room[2] - 2 * INSET;
        double height = room[3] - 2 * INSET;
        double distance;
        synchronized (driven) {
            distance = driven.merge(robot.serial, STEP, Double::sum) % (2 * (width + height));
        }
        // Along the bottom, up the right side, back along the top and down the left side.
        double x;
        double y;
        double yaw;
        if (distance < width) {
            x = left + distance; y = bottom; yaw = 0;
        } else if (distance < width + height) {
            x = left + width; y = bottom + distance - width; yaw = Math.PI / 2;
        } else if (distance < 2 * width + height) {
            x = left + width - (distance - width - height); y = bottom + height; yaw = Math.PI;
        } else {
            x = left; y = bottom + height - (distance - 2 * width - height); yaw = -Math.PI / 2;
        }
        robot.x = x;
        robot.y = y;
        robot.theta = yaw;
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", "markPoint");
        action.put("code", "0");
        action.put("x", x);
        action.put("y", y);
        action.put("yaw", yaw);
        action.put("markX", x);
        action.put("markY", y);
        robots.publish("/robot/user/" + request.get("userid").getAsString(), Robots.reply(robot, action));
    }

    /** The first room [x, y, width, height] of the robot's current map, or null. */
    private static double[] currentRoom(String serial) {
        try (InputStream in = MapRobots.class.getResourceAsStream("/apiserver/maps/maps.json")) {
            if (in == null) {
                return null;
            }
            Plans plans = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Plans.class);
            for (Plan plan : plans.maps) {
                if (plan.serial.equals(serial) && plan.current && !plan.rooms.isEmpty()) {
                    return plan.rooms.get(0);
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
