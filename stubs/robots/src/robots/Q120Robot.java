/*
 * Stand-in for the Q120 scrubbers themselves (deviceType scrubber of stubs/robots.json): what such
 * a robot keeps besides the common state of Robots.Robot, and the commands only it answers. It
 * stands on the map of stubs/apiserver/maps/hall.json, starting at that map's work station.
 *   - status: the common fields plus its water tanks (clean / waste water, percent), brushes and
 *     water levels, clean mode, the distance driven in its task;
 *   - scrubbingTask (sent by the API server, data {taskId, contours, lines, cleanMode, waterFan,
 *     waterPump, repeat}): it drives around each contour (along each, end to end, if lines) at SPEED metres a second, using clean
 *     water and filling the waste tank, and reports taskFinal on /robot/user/<serial> when done;
 *   - cancel: a running task ends (taskCancel), as for every robot; on the way back to the work
 *     station it stops there;
 *   - recharge: it drives back to the work station and charges there (work status 2 on the way);
 *   - move (linear m/s, angular rad/s, every 100 ms): it drives by hand;
 *   - recordRoute (command start / finish with lineName / cancel): it records a fixed line, the
 *     points it is driven through (work status 5 meanwhile); on finish it uploads them with the
 *     name on /robot/user/<serial> (FixedLinePaths saves the line); each step is answered on the
 *     requester's topic;
 *   - actionCmd: 0x25 water pump level, 0x29 water fan level, 0x20 / 0x46 front / rear rolling
 *     brush speed, 0x80 lifts (1) or lowers (2) the brushes, the others as every robot; each is
 *     answered with an actionCmd reply on the requester's topic.
 *
 * Tests: Q120Robot.state(serial) is a scrubber's own state.
 */
package robots;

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
import java.util.concurrent.ConcurrentHashMap;

public final class Q120Robot {

    /** Work status as the app's WorkStatus: 0 standby, 1 in a task, 2 going back to the station. */
    static final int STANDBY = 0;
    static final int WORKING = 1;
    static final int RECHARGE = 2;
    static final int RECORDING = 5;
    /** A recorded line keeps a point each time the robot is this far, metres, from the last one. */
    static final double RECORD_STEP = 0.2;
    /** Driving speed, metres a second, and the water used (and collected) per metre, percent. */
    static final double SPEED = 1.0;
    static final double WATER_PER_METRE = 0.5;

    /** A scrubber's own state. */
    public static final class State {
        public volatile int cleanWater = 100;
        public volatile int wasteWater = 0;
        public volatile int cleanMode = 1;
        public volatile int waterFan;
        public volatile int waterPump;
        public volatile int mainBrush;
        public volatile int washBrush;
        /** 1 while the rolling brushes are lifted (actionCmd 0x80 1), 0 once lowered (2). */
        public volatile int brushLifted;
        /** The points still to drive through, [x, y] in metres. */
        final List<double[]> route = new ArrayList<>();
        double water;
        /** Metres driven in the running task. */
        volatile double distance;
        /** The points of the line it records, [x, y] in metres; null while it records none. */
        List<double[]> recording;
    }

    private static final class Seed {
        long id;
        List<Map<String, Object>> points;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, State> STATES = new ConcurrentHashMap<>();
    private static Seed seed;

    private Q120Robot() {
    }

    /** A scrubber's own state, or null. */
    public static State state(String serial) {
        return STATES.get(serial);
    }

    private static synchronized Seed seed() {
        if (seed == null) {
            try (InputStream in = Q120Robot.class.getResourceAsStream("/apiserver/maps/hall.json")) {
                if (in == null) {
                    throw new IllegalStateException("apiserver/maps/hall.json (stubs/apiserver/maps) is not on the class path");
                }
                seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return seed;
    }

    /** The map's work station (pointType 4), [x, y, heading]. */
    static double[] station() {
        for (Map<String, Object> point : seed().points) {
            if (((Number) point.get("pointType")).intValue() == 4) {
                return new double[] {(Double) point.get("x"), (Double) point.get("y"), (Double) point.get("z")};
            }
        }
        return new double[] {0, 0, 0};
    }

    static boolean is(Robots.Robot robot) {
        return "scrubber".equals(robot.deviceType);
    }

    /** A scrubber of the seed: on the map, at its work station, with full tanks. */
    static void place(Robots.Robot robot) {
        if (!is(robot)) {
            return;
        }
        double[] station = station();
        robot.mapId = seed().id;
        robot.x = station[0];
        robot.y = station[1];
        robot.theta = station[2];
        STATES.put(robot.serial, new State());
    }

    /** Handles a command only a scrubber answers; false leaves it to Robots. */
    static boolean handle(Robots robots, Robots.Robot robot, String type, JsonObject action, String userid) {
        if (!is(robot)) {
            return false;
        }
        State state = STATES.get(robot.serial);
        switch (type) {
            case "scrubbingTask":
                JsonObject data = action.getAsJsonObject("data");
                List<List<List<Double>>> contours = GSON.fromJson(data.get("contours"), new TypeToken<List<List<List<Double>>>>() { }.getType());
                int repeat = Math.max(1, data.has("repeat") ? data.get("repeat").getAsInt() : 1);
                boolean lines = data.has("lines") && data.get("lines").getAsBoolean();
                synchronized (state) {
                    state.route.clear();
                    for (int i = 0; i < repeat; i++) {
                        for (List<List<Double>> contour : contours) {
                            for (List<Double> corner : contour) {
                                state.route.add(new double[] {corner.get(0), corner.get(1)});
                            }
                            if (!lines) {
                                state.route.add(new double[] {contour.get(0).get(0), contour.get(0).get(1)});
                            }
                        }
                    }
                }
                state.cleanMode = data.has("cleanMode") ? data.get("cleanMode").getAsInt() : 1;
                state.waterFan = data.has("waterFan") ? data.get("waterFan").getAsInt() : 0;
                state.waterPump = data.has("waterPump") ? data.get("waterPump").getAsInt() : 0;
                state.distance = 0;
                robot.taskId = data.get("taskId").getAsInt();
                robot.work = WORKING;
                robot.charge = 0;
                System.out.println("robots: " + robot.serial + ": scrubbing task " + robot.taskId + ", " + contours.size() + " areas");
                return true;
            case "recharge":
                if (robot.taskId != 0) {
                    robots.endTask(robot, "taskCancel");
                }
                double[] station = station();
                synchronized (state) {
                    state.route.clear();
                    state.route.add(new double[] {station[0], station[1]});
                }
                robot.work = RECHARGE;
                return true;
            case "move":
                // A manual drive command, sent every 100 ms while a direction is held.
                double linear = action.has("linear") ? action.get("linear").getAsDouble() : 0;
                double angular = action.has("angular") ? action.get("angular").getAsDouble() : 0;
                robot.theta += angular * 0.1;
                robot.x += linear * Math.cos(robot.theta) * 0.1;
                robot.y += linear * Math.sin(robot.theta) * 0.1;
                robot.charge = 0;
                return true;
            case "recordRoute":
                String step = action.has("command") ? action.get("command").getAsString() : "";
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("type", "recordRoute");
                answer.put("command", step);
                answer.put("exceptionData", 0);
                synchronized (state) {
                    if (step.equals("start")) {
                        state.recording = new ArrayList<>();
                        state.recording.add(new double[] {robot.x, robot.y});
                        robot.work = RECORDING;
                        robot.charge = 0;
                    } else if (state.recording != null) {
                        if (step.equals("finish")) {
                            List<List<Double>> points = new ArrayList<>();
                            state.recording.forEach(p -> points.add(List.of(p[0], p[1])));
                            Map<String, Object> upload = new LinkedHashMap<>(answer);
                            upload.put("lineName", action.has("lineName") ? action.get("lineName").getAsString() : "");
                            upload.put("mapid", robot.mapId);
                            upload.put("pointData", GSON.toJson(points));
                            robots.publish("/robot/user/" + robot.serial, Robots.reply(robot, upload));
                        }
                        state.recording = null;
                        robot.work = STANDBY;
                    }
                }
                robots.publish("/robot/user/" + userid, Robots.reply(robot, answer));
                return true;
            case "actionCmd":
                int value = action.has("data") ? action.get("data").getAsInt() : 0;
                String command = action.has("command") ? action.get("command").getAsString() : "";
                switch (command) {
                    case "0x25":
                        state.waterPump = value;
                        break;
                    case "0x29":
                        state.waterFan = value;
                        break;
                    case "0x20":
                        state.mainBrush = value;
                        break;
                    case "0x46":
                        state.washBrush = value;
                        break;
                    case "0x80":
                        state.brushLifted = value == 1 ? 1 : 0;
                        break;
                    default:
                        robots.actionCmd(robot, command, value);
                }
                // The reply the app's manual control waits for (its command type, on the requester's topic).
                Map<String, Object> done = new LinkedHashMap<>();
                done.put("type", "actionCmd");
                done.put("command", command);
                done.put("exceptionData", 0);
                robots.publish("/robot/user/" + userid, Robots.reply(robot, done));
                return true;
            case "cancel":
                if (robot.work == RECHARGE) {
                    synchronized (state) {
                        state.route.clear();
                    }
                    robot.work = STANDBY;
                    return true;
                }
                synchronized (state) {
                    state.route.clear();
                }
                return false;
            default:
                return false;
        }
    }

    /** The fields of its status only a scrubber reports. */
    static Map<String, Object> status(Robots.Robot robot) {
        Map<String, Object> fields = new LinkedHashMap<>();
        State state = STATES.get(robot.serial);
        if (state == null) {
            return fields;
        }
        fields.put("status_sensor_cleanwater", state.cleanWater);
        fields.put("status_sensor_wastewater", state.wasteWater);
        fields.put("status_cleanmode", state.cleanMode);
        fields.put("status_level_waterfan", state.waterFan);
        fields.put("status_level_waterpump", state.waterPump);
        fields.put("status_level_mainbrush", state.mainBrush);
        fields.put("status_level_washbrush", state.washBrush);
        fields.put("status_mainbrush", state.brushLifted);
        fields.put("status_task", robot.work == WORKING ? 1 : 0);
        fields.put("totalDis", Math.round(state.distance * 10) / 10.0);
        return fields;
    }

    /** One tick for the scrubbers that drive: on along their route; the end of it ends their task or charges them. */
    static void drive(Robots robots, Iterable<Robots.Robot> all, double step) {
        for (Robots.Robot robot : all) {
            State state = STATES.get(robot.serial);
            if (state != null && state.recording != null) {
                record(robot, state);
                continue;
            }
            if (state == null || robot.stop != 0 || robot.work == STANDBY) {
                continue;
            }
            double[] target;
            synchronized (state) {
                target = state.route.isEmpty() ? null : state.route.get(0);
            }
            if (target == null) {
                arrive(robots, robot, state);
                continue;
            }
            double dx = target[0] - robot.x;
            double dy = target[1] - robot.y;
            double distance = Math.hypot(dx, dy);
            double moved = Math.min(step, distance);
            if (distance <= step) {
                robot.x = target[0];
                robot.y = target[1];
                synchronized (state) {
                    if (!state.route.isEmpty()) {
                        state.route.remove(0);
                    }
                }
            } else {
                robot.theta = Math.atan2(dy, dx);
                robot.x += dx / distance * step;
                robot.y += dy / distance * step;
            }
            if (robot.work == WORKING) {
                state.distance += moved;
                state.water += moved * WATER_PER_METRE;
                int used = (int) state.water;
                state.water -= used;
                state.cleanWater = Math.max(0, state.cleanWater - used);
                state.wasteWater = Math.min(100, state.wasteWater + used);
            }
        }
    }

    /** While it records a line: a new point each RECORD_STEP it has been driven from the last. */
    private static void record(Robots.Robot robot, State state) {
        synchronized (state) {
            if (state.recording == null) {
                return;
            }
            double[] last = state.recording.get(state.recording.size() - 1);
            if (Math.hypot(robot.x - last[0], robot.y - last[1]) >= RECORD_STEP) {
                state.recording.add(new double[] {robot.x, robot.y});
            }
        }
    }

    private static void arrive(Robots robots, Robots.Robot robot, State state) {
        if (robot.work == RECHARGE) {
            robot.work = STANDBY;
            robot.charge = 1;
            robot.theta = station()[2];
        } else if (robot.taskId != 0) {
            robots.endTask(robot, "taskFinal");
        } else {
            robot.work = STANDBY;
        }
    }
}
