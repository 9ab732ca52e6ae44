/*
 * Stand-in for the S6 cleaning robot's own behaviour (deviceType cleaning in stubs/robots.json), on
 * top of what every robot of Robots does. An S6 stands on the API stand-in's map MAP, docked at
 * DOCK at the start, and keeps what it is told:
 *   - clean (sent by the API server, data {taskId, areas: [[[x, y] ...] ...], clearNum, cleanMode}):
 *     it drives round the edge of each area in turn, clearNum passes (0: until cancelled), and ends
 *     the task with taskFinal on /robot/user/<serial>;
 *   - cancel: its task (taskCancel) or its errand ends where it is;
 *   - recharge / dumping: it drives to the charging point / the dustbin station the map holds
 *     (S6Paths: the points the app set; none, it stays) with status_work 2 / 3, charges there or
 *     empties its bin (EMPTYING_TICKS), then stands by;
 *   - updateLocation {coordinate: [x, y, heading]}: relocalised, it stands there;
 *   - move {linear, angular}: manual driving for one tick (it leaves its task standing);
 *   - actionCmd, the switches of manual control, each kept in a status field (PARTS): 0x51 side
 *     brush, 0x50 main brush, 0x70 dustbox door, 0x6D fan, 0x52 dust motor (data: the new value),
 *     0x6E / 0x80 lift (1) or lower (2) the side / main brush, 0x6F lifts the hopper out (1, push
 *     rod out) or puts it down (2); 0x3F and 0xE0 are those of every robot (stop switch, volume);
 *   - status: the common status plus its work mode, speed, parts (the hopper out with the push
 *     rod), the area cleaned in its task (totalDis, m²: distance driven times CLEANING_WIDTH) and
 *     the faults of its seed ("faults": {status field: value}).
 * While it works on a task its status carries the taskId and its position, from which the API
 * server draws the task's path.
 */
package robots;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class S6Robot {

    /** The map of the API stand-in's S6s (S6Paths.MAP_ID), and the charger the S6s stand at first. */
    static final long MAP = 201;
    static final double[] DOCK = {-9.0, 0.0};
    /** Cleaning speed, metres a second. */
    static final double SPEED = 5.0;
    /** The width it cleans, metres. */
    static final double CLEANING_WIDTH = 0.5;
    /** How many ticks emptying its bin at the dustbin station takes. */
    static final int EMPTYING_TICKS = 10;

    /** 0 standby, 1 cleaning, 2 going to recharge, 3 going to dump (the app's WorkStatus). */
    public volatile int work;
    /** The status field each manual-control command sets. */
    static final Map<String, String> PARTS = Map.of(
            "0x51", "status_sidebrush", "0x50", "status_mainbrush", "0x70", "status_dustbox_door",
            "0x6D", "status_fan", "0x52", "status_dustmotor", "0x6E", "status_level_sidebrush",
            "0x80", "status_level_mainbrush", "0x6F", "status_pushrod_phare");
    /** The state of its parts, by status field. */
    public final Map<String, Integer> parts = new java.util.concurrent.ConcurrentHashMap<>();
    public volatile double speed;
    /** The last manual move: linear (m/s) and angular (rad/s). */
    public volatile double linear;
    public volatile double angular;
    /** The passes of the running task's areas still to drive; a task of clearNum 0 repeats. */
    public final List<double[]> route = new ArrayList<>();
    public volatile String cleanMode = "";
    private List<double[]> pass = new ArrayList<>();
    private int passesLeft;
    /** The distance driven in the running task, metres. */
    private double driven;
    private int emptying;
    final Map<String, Object> faults = new LinkedHashMap<>();
    private final Robots.Robot robot;

    S6Robot(Robots.Robot robot, Map<String, Object> seed) {
        this.robot = robot;
        robot.mapId = MAP;
        robot.x = DOCK[0];
        robot.y = DOCK[1];
        robot.theta = 0;
        @SuppressWarnings("unchecked")
        Map<String, Object> seeded = (Map<String, Object>) seed.get("faults");
        if (seeded != null) {
            seeded.forEach((key, value) -> faults.put(key, ((Number) value).intValue()));
        }
    }

    /** Takes the commands an S6 handles itself; false leaves the command to Robots. */
    boolean handle(Robots robots, String type, JsonObject action) {
        switch (type) {
            case "clean":
                JsonObject data = action.getAsJsonObject("data");
                pass = new ArrayList<>();
                for (JsonElement area : data.getAsJsonArray("areas")) {
                    JsonArray contour = area.getAsJsonArray();
                    for (JsonElement corner : contour) {
                        pass.add(new double[] {corner.getAsJsonArray().get(0).getAsDouble(), corner.getAsJsonArray().get(1).getAsDouble()});
                    }
                    // Round the edge back to its first corner.
                    JsonArray first = contour.get(0).getAsJsonArray();
                    pass.add(new double[] {first.get(0).getAsDouble(), first.get(1).getAsDouble()});
                }
                passesLeft = data.get("clearNum").getAsInt();
                cleanMode = data.has("cleanMode") ? data.get("cleanMode").getAsString() : "";
                route.clear();
                route.addAll(pass);
                driven = 0;
                robot.taskId = data.get("taskId").getAsInt();
                robot.charge = 0;
                robot.work = 1;
                work = 1;
                return true;
            case "cancel":
                // A task is ended by Robots (taskCancel); an errand ends here.
                standBy();
                return robot.taskId == 0;
            case "recharge":
            case "dumping":
                double[] station = station(type.equals("recharge") ? List.of(4) : List.of(9, 10));
                if (robot.taskId != 0 || station == null) {
                    return true;
                }
                route.clear();
                route.add(station);
                work = type.equals("recharge") ? 2 : 3;
                robot.work = work;
                robot.charge = 0;
                return true;
            case "updateLocation":
                // Relocalised: it stands at the coordinate it is told.
                JsonArray at = action.getAsJsonArray("coordinate");
                robot.x = at.get(0).getAsDouble();
                robot.y = at.get(1).getAsDouble();
                return true;
            case "move":
                linear = action.has("linear") ? action.get("linear").getAsDouble() : 0;
                angular = action.has("angular") ? action.get("angular").getAsDouble() : 0;
                robot.theta += angular * Robots.TICK_MILLIS / 1000.0;
                robot.x += Math.cos(robot.theta) * linear * Robots.TICK_MILLIS / 1000.0;
                robot.y += Math.sin(robot.theta) * linear * Robots.TICK_MILLIS / 1000.0;
                robot.charge = 0;
                return true;
            case "actionCmd":
                String command = action.has("command") ? action.get("command").getAsString() : "";
                int value = action.has("data") ? action.get("data").getAsInt() : 0;
                String part = PARTS.get(command);
                if (part == null) {
                    return false;
                }
                // The door opens with 1 and closes with 2; the hopper and brush lifts go up with 1
                // and down with 2.
                boolean twoWay = command.equals("0x70") || command.equals("0x6E") || command.equals("0x80") || command.equals("0x6F");
                parts.put(part, twoWay ? (value == 1 ? 1 : 0) : value);
                return true;
            default:
                return false;
        }
    }

    /** Where the map's point of one of these types (PointType) stands, [x, y], or null if it has none. */
    private static double[] station(List<Integer> types) {
        for (Map<String, Object> point : apiserver.S6Paths.points()) {
            if (types.contains(point.get("pointType"))) {
                return new com.google.gson.Gson().fromJson((String) point.get("coordinate"), double[].class);
            }
        }
        return null;
    }

    private void standBy() {
        route.clear();
        work = 0;
        robot.work = 0;
        speed = 0;
    }

    /** One tick of driving along its route; at the end of a task's passes it reports taskFinal. */
    void drive(Robots robots) {
        if (route.isEmpty() || robot.stop != 0) {
            speed = 0;
            if (route.isEmpty() && work == 3 && --emptying <= 0) {
                standBy();
            }
            return;
        }
        double step = SPEED * Robots.TICK_MILLIS / 1000.0;
        while (step > 0 && !route.isEmpty()) {
            double[] target = route.get(0);
            double dx = target[0] - robot.x;
            double dy = target[1] - robot.y;
            double distance = Math.hypot(dx, dy);
            driven += robot.taskId != 0 ? Math.min(distance, step) : 0;
            if (distance <= step) {
                robot.x = target[0];
                robot.y = target[1];
                step -= distance;
                route.remove(0);
            } else {
                robot.theta = Math.atan2(dy, dx);
                robot.x += dx / distance * step;
                robot.y += dy / distance * step;
                step = 0;
            }
        }
        speed = SPEED;
        if (!route.isEmpty()) {
            return;
        }
        if (robot.taskId != 0) {
            if (passesLeft == 0 || --passesLeft > 0) {
                route.addAll(pass);
                return;
            }
            standBy();
            robots.endTask(robot, "taskFinal");
        } else {
            // At the dock it charges; at the dustbin its bin is emptied (EMPTYING_TICKS).
            if (work == 3) {
                emptying = EMPTYING_TICKS;
                return;
            }
            robot.charge = 1;
            standBy();
        }
    }

    /** Its fields of the status reply. */
    void status(Map<String, Object> status) {
        status.put("status_work", work);
        status.put("current_speed", speed);
        status.put("status_dustbox_out", parts.getOrDefault("status_pushrod_phare", 0));
        status.put("totalDis", Math.round(driven * CLEANING_WIDTH));
        status.put("moveEnabled", true);
        status.putAll(parts);
        status.putAll(faults);
    }
}
