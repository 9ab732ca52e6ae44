/*
 * Stand-in for the robots' map side (with Robots, the devices of stubs/robots.json): the commands
 * the map tools send. markPoint: a robot being driven round its current map answers each query with
 * where it is now and the point it marks there ({type: markPoint, x, y, yaw, markX, markY}, metres
 * and radians), on /robot/user/<userid of the request>. It drives round the first room of its
 * current map (stubs/apiserver/maps/maps.json), 1 m inside the walls, STEP metres a query.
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

final class MapRobots {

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

    private MapRobots() {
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
