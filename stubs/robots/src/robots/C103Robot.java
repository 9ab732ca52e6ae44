/*
 * Stand-in for the C103-family robots (deviceType express, delivery, chassis, disinfect of
 * stubs/robots.json) as MQTT devices, the part Robots leaves to this class. Each stands on the
 * hotel map of stubs/apiserver/maps/hotel.json (its points: where the robot drives) and keeps, on
 * top of Robots.Robot (position, battery, volume, stop switch, task id): its task and the task's
 * stage (the stop it drives to), its hatch door and its error count. Commands:
 *   - recharge / service / assemble (from the app): it drives to its own charging / service /
 *     rally point (status_work 2 while going to charge, 1 else) and reports taskFinal there;
 *     at the charging point it charges;
 *   - task (from the API server, data {taskId, command, cycle, stopTime, stops: [{name, x, y}]}):
 *     it drives to each stop in turn, waits stopTime seconds there, repeats the round cycle times
 *     and reports taskFinal at the end (the server closes its record);
 *   - updateLocation (command set, pointname): relocalised, it stands at that point of its map;
 *   - move (manual control, data linear m/s and angular rad/s): one 100 ms step;
 *   - actionCmd 0x20 data 1 opens the hatch (status_door 3), 0x21 data 0 closes it (4); 0x30
 *     sets the X221's spray level (status_mist_level).
 * Tests: C103Robot.state(Robots.robot(serial)) is its C103 state.
 */
package robots;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class C103Robot {

    /** The device types of the family. */
    static final List<String> TYPES = List.of("express", "delivery", "chassis", "disinfect");

    /** A C103's own state. */
    public static final class State {
        /** The running task's name (recharge, service, assemble, mail, guide, loop ...), or "". */
        public volatile String task = "";
        /** The stop of the task it drives to or waits at, from 0. */
        public volatile int stage;
        /** Rounds of the stops left after this one. */
        volatile int roundsLeft;
        volatile long stopMillis;
        volatile long waitUntil;
        final List<double[]> stops = new ArrayList<>();
        public final List<String> stopNames = new ArrayList<>();
        /** 3 open, 4 closed (the app's status_door). */
        public volatile int door = 4;
        /** Reported as status_error_number; the app refuses to send tasks while it is not 0. */
        public volatile int errorNumber;
        /** When the app last asked for its status (0: never), so it is known the app reaches it. */
        public volatile long statusAsked;
        /** The X221's spray level, 0 off .. 3 strong (status_mist_level). */
        public volatile int mistLevel;
    }

    private static final Map<Robots.Robot, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static JsonObject hotel;
    private static int nextTaskId = 100_000;

    private C103Robot() {
    }

    /** The C103 state of a robot of the family, or null. */
    public static State state(Robots.Robot robot) {
        return robot == null ? null : STATES.get(robot);
    }

    private static synchronized JsonObject hotel() {
        if (hotel == null) {
            try (InputStream in = C103Robot.class.getResourceAsStream("/apiserver/maps/hotel.json")) {
                if (in == null) {
                    throw new IllegalStateException("apiserver/maps/hotel.json (stubs/apiserver/maps) is not on the class path");
                }
                hotel = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return hotel;
    }

    /** Puts a new robot of the family on the hotel map, at its start. */
    static void seed(Robots.Robot robot) {
        if (!TYPES.contains(robot.deviceType)) {
            return;
        }
        JsonObject map = hotel().getAsJsonObject("map");
        robot.mapId = map.get("mapid").getAsLong();
        robot.x = map.get("startX").getAsDouble();
        robot.y = map.get("startY").getAsDouble();
        robot.theta = 0;
        STATES.put(robot, new State());
    }

    /** The robot's own point of a type (PointType code), or null. */
    private static double[] ownPoint(Robots.Robot robot, int pointType) {
        for (JsonElement element : hotel().getAsJsonArray("points")) {
            JsonObject point = element.getAsJsonObject();
            if (point.get("pointType").getAsInt() == pointType && robot.serial.equals(point.get("serial").getAsString())) {
                return new double[] {point.get("x").getAsDouble(), point.get("y").getAsDouble()};
            }
        }
        return null;
    }

    /** Handles a command Robots does not know; false if it is none of a C103's. */
    static boolean handle(Robots.Robot robot, String type, JsonObject action) {
        State state = state(robot);
        if (state == null) {
            return false;
        }
        switch (type) {
            case "recharge":
            case "service":
            case "assemble":
                double[] point = ownPoint(robot, type.equals("recharge") ? 4 : type.equals("service") ? 7 : 8);
                if (point == null) {
                    System.out.println("robots: " + robot.serial + ": no " + type + " point on its map");
                    return true;
                }
                start(robot, state, nextTaskId++, type, List.of(point), List.of(type), 1, 0);
                robot.work = type.equals("recharge") ? 2 : 1;
                return true;
            case "task":
                JsonObject data = action.getAsJsonObject("data");
                List<double[]> stops = new ArrayList<>();
                List<String> names = new ArrayList<>();
                JsonArray list = data.getAsJsonArray("stops");
                for (JsonElement element : list) {
                    JsonObject stop = element.getAsJsonObject();
                    stops.add(new double[] {stop.get("x").getAsDouble(), stop.get("y").getAsDouble()});
                    names.add(stop.get("name").getAsString());
                }
                if (stops.isEmpty()) {
                    return true;
                }
                start(robot, state, data.get("taskId").getAsInt(), data.get("command").getAsString(), stops, names,
                        Math.max(1, data.has("cycle") ? data.get("cycle").getAsInt() : 1),
                        data.has("stopTime") ? data.get("stopTime").getAsLong() * 1000 : 0);
                robot.work = 1;
                return true;
            case "updateLocation":
                // Relocalisation: the robot is told it stands at the point of that number.
                for (JsonElement element : hotel().getAsJsonArray("points")) {
                    JsonObject marked = element.getAsJsonObject();
                    if (action.has("pointname") && marked.get("pointname").getAsInt() == action.get("pointname").getAsInt()) {
                        robot.x = marked.get("x").getAsDouble();
                        robot.y = marked.get("y").getAsDouble();
                    }
                }
                return true;
            case "move":
                // Manual control: one step of 100 ms at the given speeds (m/s, rad/s).
                robot.theta += action.get("angular").getAsDouble() * 0.1;
                double step = action.get("linear").getAsDouble() * 0.1;
                robot.x += step * Math.cos(robot.theta);
                robot.y += step * Math.sin(robot.theta);
                return true;
            default:
                return false;
        }
    }

    private static void start(Robots.Robot robot, State state, int taskId, String task, List<double[]> stops,
                              List<String> names, int rounds, long stopMillis) {
        state.task = task;
        state.stage = 0;
        state.stops.clear();
        state.stops.addAll(stops);
        state.stopNames.clear();
        state.stopNames.addAll(names);
        state.roundsLeft = rounds - 1;
        state.stopMillis = stopMillis;
        state.waitUntil = 0;
        robot.charge = 0;
        robot.taskId = taskId;
        robot.targetX = stops.get(0)[0];
        robot.targetY = stops.get(0)[1];
        System.out.println("robots: " + robot.serial + ": task " + taskId + " " + task + " to " + names);
    }

    /**
     * The robot has reached its target: true while its task goes on (it waits there, or drives on
     * to the next stop); false when the task ends here.
     */
    static boolean arrived(Robots.Robot robot) {
        State state = state(robot);
        if (state == null || state.stops.isEmpty()) {
            return false;
        }
        long now = System.currentTimeMillis();
        boolean last = state.stage == state.stops.size() - 1 && state.roundsLeft == 0;
        if (!last && state.stopMillis > 0) {
            if (state.waitUntil == 0) {
                state.waitUntil = now + state.stopMillis;
            }
            if (now < state.waitUntil) {
                return true;
            }
        }
        state.waitUntil = 0;
        if (last) {
            if (state.task.equals("recharge")) {
                robot.charge = 1;
            }
            state.task = "";
            state.stops.clear();
            return false;
        }
        if (state.stage == state.stops.size() - 1) {
            state.roundsLeft--;
            state.stage = 0;
        } else {
            state.stage++;
        }
        robot.targetX = state.stops.get(state.stage)[0];
        robot.targetY = state.stops.get(state.stage)[1];
        return true;
    }

    /** A cancelled task ends where the robot is. */
    static void cancelled(Robots.Robot robot) {
        State state = state(robot);
        if (state != null) {
            state.task = "";
            state.stops.clear();
        }
    }

    /** actionCmd of a C103: the hatch door; false for other commands. */
    static boolean actionCmd(Robots.Robot robot, String command, int data) {
        State state = state(robot);
        if (state == null) {
            return false;
        }
        if (command.equals("0x20")) {
            if (data == 1) {
                state.door = 3;
            }
            return true;
        }
        if (command.equals("0x30")) {
            state.mistLevel = data;
            System.out.println("robots: " + robot.serial + ": spray level " + data);
            return true;
        }
        if (command.equals("0x21")) {
            if (data == 0) {
                state.door = 4;
            }
            return true;
        }
        return false;
    }

    /** The status fields of a C103 beyond Robots' own. */
    static Map<String, Object> status(Robots.Robot robot) {
        Map<String, Object> status = new LinkedHashMap<>();
        State state = state(robot);
        if (state != null) {
            state.statusAsked = System.currentTimeMillis();
            status.put("status_door", state.door);
            status.put("status_error_number", state.errorNumber);
            status.put("status_mist_level", state.mistLevel);
            status.put("roomName", state.task.isEmpty() ? "" : state.stopNames.get(state.stage));
        }
        return status;
    }
}
