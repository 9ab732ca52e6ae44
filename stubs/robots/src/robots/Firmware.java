/*
 * Stand-in for the robots' firmware updater (part of the robots, not of this project): a robot told
 * "firmwareUpdate" with a release of its model (stubs/firmware.json) downloads it, reports
 * {type: firmwareUpdate, command: download, exceptionData: 10000}, installs it, and reports
 * command "update" with 10000 once it runs the new version (its status then carries it). A version
 * its model does not have fails the download (10001). Replies go to the requesting app's topic.
 */
package robots;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Firmware {

    static final int OK = 10000;
    static final int FAILED = 10001;
    /** How long a download and an install take. */
    static final long DOWNLOAD_MILLIS = 500;
    static final long INSTALL_MILLIS = 1_000;

    private static final ScheduledExecutorService UPDATER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "robots-firmware");
        thread.setDaemon(true);
        return thread;
    });

    private Firmware() {
    }

    /** The releases of a model, oldest first. */
    @SuppressWarnings("unchecked")
    static List<String> versions(String productModel) {
        try (InputStream in = Firmware.class.getResourceAsStream("/firmware.json")) {
            if (in == null) {
                throw new IllegalStateException("firmware.json (stubs/firmware.json) is not on the class path");
            }
            Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            return ((Map<String, List<String>>) seed.get("versions")).getOrDefault(productModel, List.of("1.0.0"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The version a robot of the model runs at the start. */
    static String initial(String productModel) {
        return versions(productModel).get(0);
    }

    static void update(Robots robots, Robots.Robot robot, String userTopic, String version) {
        boolean known = versions(robot.productModel).contains(version);
        UPDATER.schedule(() -> {
            robots.publish(userTopic, robots.reply(robot, result("download", known ? OK : FAILED)));
            if (known) {
                UPDATER.schedule(() -> {
                    robot.firmware = version;
                    System.out.println("robots: " + robot.serial + ": firmware " + version);
                    robots.publish(userTopic, robots.reply(robot, result("update", OK)));
                }, INSTALL_MILLIS, TimeUnit.MILLISECONDS);
            }
        }, DOWNLOAD_MILLIS, TimeUnit.MILLISECONDS);
    }

    private static Map<String, Object> result(String command, int code) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", "firmwareUpdate");
        action.put("command", command);
        action.put("exceptionData", code);
        return action;
    }
}
