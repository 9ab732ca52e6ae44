/*
 * Stand-in for the robots' API server: the paths of the robot features several models share
 * (device management, help centre). A robot is unbound with its device password; the next firmware
 * of a robot's model comes from the release list stubs/firmware.json (the robot stand-in starts at
 * the first version of its model and reports the version it runs). The help centre's documents are
 * made here for each model: a rich-text page (HTML), a PDF manual (a small PDF written here) and a
 * video (its file is the test data stubs/apiserver/docs/care.mp4); the files are downloaded from
 * /docs/ on the same server. How often each document was opened is kept.
 *
 * Per robot it also keeps what the S6 / Q120 feature pages show and change: consumables (rated hours
 * and seconds used, seeded per model, shown with a placeholder picture /docs/part.png; a reset sets
 * the use to 0), timed recharges and scheduled
 * cleanings (made, switched, edited and deleted by the app); per map, the ramp markings the
 * saving-preference page saves (company/companyMarkers/save, getByMapid) and the selection of the
 * map's areas it saves (company/companyAreaData/save: the areas are those of the area that owns the
 * map, S6Paths or Q120Paths, which answer company/companyAreaData/getList; an area that answers the
 * save itself is then handed it too). The cleaning records
 * are the tasks the S6 and Q120 areas ran (S6Paths, Q120Paths).
 */
package apiserver;

import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.SERIAL_OR_PWD_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SharedFeaturePaths {

    /** Help document kinds as the app's ContentTypeEnum numbers them. */
    static final int VIDEO = 0;
    static final int PDF = 1;
    static final int RICH_TEXT = 2;

    private static String fileBase;
    /** Document id -> how often it was opened (equipment/document/view). */
    private static final Map<Integer, Integer> VIEWS = new ConcurrentHashMap<>();
    /** Serial -> its consumables, timed recharges and scheduled cleanings (ConsumablesBean, AppointmentBean fields). */
    private static final Map<String, List<Map<String, Object>>> CONSUMABLES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> RECHARGES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> SCHEDULES = new ConcurrentHashMap<>();
    /** Map id -> its ramp markings (RampBean fields; pointData as the app sent it). */
    private static final Map<String, Map<String, Object>> MARKERS = new ConcurrentHashMap<>();
    /** Map id @ equipment id (the seeds' maps share ids) -> area id -> whether the saving-preference page saved it selected. */
    private static final Map<String, Map<Integer, Boolean>> SELECTED = new ConcurrentHashMap<>();
    private static int nextId = 1;

    private SharedFeaturePaths() {
    }

    static void register(ApiServer server, HttpServer http) {
        fileBase = "http://pro.service.example:" + http.getAddress().getPort() + "/docs/";
        VIEWS.clear();
        CONSUMABLES.clear();
        RECHARGES.clear();
        SCHEDULES.clear();
        MARKERS.clear();
        SELECTED.clear();
        server.on("company/userEquipment/delete", true, SharedFeaturePaths::unbind);   // EquipManagementViewMode.deleteEquipment
        server.on("company/versionFile/getNext", true, SharedFeaturePaths::nextFirmware); // EquipManagementViewMode.getNewVersion
        server.on("equipment/document/page", true, SharedFeaturePaths::documents);     // HelpCenterViewModel, QuestListViewModel
        server.on("equipment/document/collect", true, SharedFeaturePaths::search);     // QuestListViewModel.queryDocument
        server.on("equipment/document/view", true, SharedFeaturePaths::view);          // QuestionDetailViewModel.hasReadUpload
        http.createContext("/docs/", SharedFeaturePaths::serveFile);
        server.on("company/modelBind/getS6List", true, SharedFeaturePaths::consumables);     // ConsumableListViewMode
        server.on("company/modelBind/getQ120List", true, SharedFeaturePaths::consumables);
        server.on("company/modelBind/update", true, SharedFeaturePaths::resetConsumable);    // ConsumableDetailViewMode
        server.on("company/recharge/task/list", true, call -> list(RECHARGES, call));        // TimedRechargeListModel
        server.on("company/recharge/task/save", true, call -> save(RECHARGES, call));        // TimedRechargeDetailViewModel
        server.on("company/recharge/task/update", true, call -> update(RECHARGES, call));
        server.on("company/recharge/task/delete", true, call -> delete(RECHARGES, call));
        server.on("company/companyMarkers/getByMapid", true, SharedFeaturePaths::markers);   // PreferenceSavingViewModel (HttpDataSource.getRamp2)
        server.on("company/companyMarkers/save", true, SharedFeaturePaths::saveMarkers);     // PreferenceSavingViewModel.resumeUploadRamp
        ApiServer.Handler mapAreas = server.handler("company/companyAreaData/getList");
        server.on("company/companyAreaData/getAllList", true, call -> selection(mapAreas, call)); // HttpDataSource.getPreferenceAreaBeanList
        ApiServer.Handler ownerSave = server.handler("company/companyAreaData/save");    // an area that keeps more of its areas' fields
        server.on("company/companyAreaData/save", true, call -> {                                 // PreferenceSavingViewModel.resumeUploadArea
            Map<String, Object> reply = saveSelection(mapAreas, call);
            Map<String, Object> owner = ownerSave != null && reply.get("code").equals(ApiServer.SUCCESS) ? ownerSave.handle(call) : null;
            // An area refuses a map that is not its own as a device it does not have.
            return owner == null || owner.get("code").equals(DEVICE_NOT_EXIST) ? reply : owner;
        });
        for (String area : new String[] {"company/companyS760Task/", "company/scrubbingTask/"}) { // AppointmentListViewModel, the edit pages
            server.on(area + "getList", true, call -> list(SCHEDULES, call));
            server.on(area + "save", true, call -> save(SCHEDULES, call));
            server.on(area + "update", true, call -> update(SCHEDULES, call));
            server.on(area + "delete", true, call -> delete(SCHEDULES, call));
        }
    }

    /** A robot's timed recharges (what the app saved). */
    public static List<Map<String, Object>> recharges(String serial) {
        return RECHARGES.getOrDefault(serial, List.of());
    }

    /** A robot's scheduled cleanings (what the app saved). */
    public static List<Map<String, Object>> schedules(String serial) {
        return SCHEDULES.getOrDefault(serial, List.of());
    }

    /** The ramp markings saved for a map, or null. */
    public static Map<String, Object> markersOf(long mapid) {
        return MARKERS.get(String.valueOf(mapid));
    }

    /** Bean RequestRampList: the map's ramp markings (a RampBean); before any were saved, the robot's area answers. */
    private static Map<String, Object> markers(ApiServer.Call call) {
        return MARKERS.containsKey(call.param("mapid")) ? ok(MARKERS.get(call.param("mapid"))) : null;
    }

    private static Map<String, Object> saveMarkers(ApiServer.Call call) {
        if (call.param("mapid").isEmpty()) {
            return refuse(PARAM_ERROR, "Map is required");
        }
        Map<String, Object> ramps = new LinkedHashMap<>();
        ramps.put("id", nextId++);
        ramps.put("mapid", Long.parseLong(call.param("mapid")));
        ramps.put("equipmentid", call.param("equipmentid").matches("-?\\d+") ? Integer.parseInt(call.param("equipmentid")) : 0);
        ramps.put("pointData", new Gson().fromJson(call.param("pointData").isEmpty() ? "[]" : call.param("pointData"), List.class));
        MARKERS.put(call.param("mapid"), ramps);
        return ok(null);
    }

    /** The selection of a map's areas the saving-preference page saved for a robot (area id -> selected), or null. */
    public static Map<Integer, Boolean> selectionOf(long mapid, int equipmentid) {
        return SELECTED.get(mapid + "@" + equipmentid);
    }

    /** Bean MapAreaResponse: the map's areas (AreaBean) from the area that owns the map, with the saved selection. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> selection(ApiServer.Handler mapAreas, ApiServer.Call call) {
        Map<String, Object> reply = mapAreas.handle(call);
        Map<Integer, Boolean> saved = SELECTED.get(call.param("mapid") + "@" + call.param("equipmentid"));
        if (saved != null && reply.get("data") instanceof List) {
            for (Map<String, Object> area : (List<Map<String, Object>>) reply.get("data")) {
                area.put("isSelected", saved.getOrDefault(((Number) area.get("id")).intValue(), false));
            }
        }
        return reply;
    }

    /** Keeps which of the map's areas are selected; an area the map does not have is refused. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> saveSelection(ApiServer.Handler mapAreas, ApiServer.Call call) {
        List<Integer> ids = new ArrayList<>();
        Object areas = mapAreas.handle(call).get("data");
        for (Map<String, Object> area : areas instanceof List ? (List<Map<String, Object>>) areas : List.<Map<String, Object>>of()) {
            ids.add(((Number) area.get("id")).intValue());
        }
        List<Map<String, Object>> sent = new Gson().fromJson(call.param("contours").isEmpty() ? "[]" : call.param("contours"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        Map<Integer, Boolean> selection = new LinkedHashMap<>();
        for (Map<String, Object> area : sent) {
            int id = ((Number) area.get("id")).intValue();
            if (!ids.contains(id)) {
                return refuse(PARAM_ERROR, "No such area on the map");
            }
            selection.put(id, Boolean.TRUE.equals(area.get("isSelected")));
        }
        SELECTED.put(call.param("mapid") + "@" + call.param("equipmentid"), selection);
        return ok(null);
    }

    /** A robot's consumables. */
    public static List<Map<String, Object>> consumablesOf(String serial) {
        return CONSUMABLES.getOrDefault(serial, List.of());
    }

    /** The robot of the call's serial, if the account has it bound. */
    private static ApiState.Robot bound(ApiServer.Call call) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(call.param("serial"))) {
                return binding.robot;
            }
        }
        return null;
    }

    /** Bean ConsumablesList: the robot's parts; seeded on first use from its model (rated hours, hours used). */
    private static Map<String, Object> consumables(ApiServer.Call call) {
        ApiState.Robot robot = bound(call);
        if (robot == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        return ok(CONSUMABLES.computeIfAbsent(robot.serial, serial -> {
            Object[][] parts = "scrubber".equals(robot.deviceType)
                    ? new Object[][] {{"Brush disc", 300, 120}, {"Squeegee blade", 200, 190}, {"Water filter", 150, 30}}
                    : new Object[][] {{"Side brush", 200, 90}, {"Main brush", 300, 100}, {"Dust filter", 150, 140}};
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] part : parts) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", nextId++);
                bean.put("modelid", list.size() + 1);
                bean.put("name", part[0]);
                bean.put("enableHour", part[1]);
                bean.put("timelen", (long) (Integer) part[2] * 3600);
                bean.put("note", "Replace the " + String.valueOf(part[0]).toLowerCase(Locale.ROOT) + " when it is used up, then reset it here.");
                bean.put("url", fileBase + "part.png");
                bean.put("createDate", System.currentTimeMillis());
                list.add(bean);
            }
            return java.util.Collections.synchronizedList(list);
        }));
    }

    private static Map<String, Object> resetConsumable(ApiServer.Call call) {
        for (Map<String, Object> bean : CONSUMABLES.getOrDefault(call.param("serial"), List.of())) {
            if (String.valueOf(bean.get("id")).equals(call.param("id"))) {
                bean.put("timelen", 0L);
                return ok(null);
            }
        }
        return refuse(PARAM_ERROR, "Unknown consumable");
    }

    /** Bean RequestAppointmentList: the robot's tasks of this kind. */
    private static Map<String, Object> list(Map<String, List<Map<String, Object>>> store, ApiServer.Call call) {
        if (bound(call) == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        return ok(new ArrayList<>(store.getOrDefault(call.param("serial"), List.of())));
    }

    /** A new task from the fields the app sends (numbers stay numbers). */
    private static Map<String, Object> save(Map<String, List<Map<String, Object>>> store, ApiServer.Call call) {
        if (bound(call) == null) {
            return refuse(DEVICE_NOT_EXIST, "Device not found");
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", nextId++);
        task.put("isOn", 1);
        task.put("createtime", System.currentTimeMillis());
        copyFields(call, task);
        store.computeIfAbsent(call.param("serial"), serial -> java.util.Collections.synchronizedList(new ArrayList<>())).add(task);
        return ok(null);
    }

    private static void copyFields(ApiServer.Call call, Map<String, Object> task) {
        call.params().forEach((key, value) -> {
            if (!key.equals("id")) {
                task.put(key, value.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(value) : value);
            }
        });
    }

    private static Map<String, Object> task(Map<String, List<Map<String, Object>>> store, String id) {
        for (List<Map<String, Object>> tasks : store.values()) {
            for (Map<String, Object> task : tasks) {
                if (String.valueOf(task.get("id")).equals(id)) {
                    return task;
                }
            }
        }
        return null;
    }

    /** Switches a task on or off, or changes its fields. */
    private static Map<String, Object> update(Map<String, List<Map<String, Object>>> store, ApiServer.Call call) {
        Map<String, Object> task = task(store, call.param("id"));
        if (task == null) {
            return refuse(PARAM_ERROR, "Unknown task");
        }
        copyFields(call, task);
        return ok(null);
    }

    private static Map<String, Object> delete(Map<String, List<Map<String, Object>>> store, ApiServer.Call call) {
        Map<String, Object> task = task(store, call.param("id"));
        if (task == null) {
            return refuse(PARAM_ERROR, "Unknown task");
        }
        store.values().forEach(tasks -> tasks.remove(task));
        return ok(null);
    }

    /** How often the document was opened. */
    public static int views(int documentId) {
        return VIEWS.getOrDefault(documentId, 0);
    }

    /** The firmware versions of a model, oldest first (stubs/firmware.json). */
    public static List<String> firmwareVersions(String productModel) {
        try (InputStream in = SharedFeaturePaths.class.getResourceAsStream("/firmware.json")) {
            if (in == null) {
                throw new IllegalStateException("firmware.json (stubs/firmware.json) is not on the class path");
            }
            Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            @SuppressWarnings("unchecked")
            Map<String, List<String>> versions = (Map<String, List<String>>) seed.get("versions");
            return versions.getOrDefault(productModel, List.of());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> unbind(ApiServer.Call call) {
        String serial = call.param("serial");
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(serial)) {
                if (!binding.robot.password.equals(call.param("password"))) {
                    return refuse(SERIAL_OR_PWD_ERROR, "Wrong device password");
                }
                call.account().devices.remove(binding);
                return ok(null);
            }
        }
        return refuse(DEVICE_NOT_EXIST, "Device not found");
    }

    /** Bean NewFirmwareVersionResp: the newest release of the robot's model when version is older, else no data. */
    private static Map<String, Object> nextFirmware(ApiServer.Call call) {
        ApiState.Robot robot = call.state().robots.get(call.param("serial"));
        if (robot == null) {
            return refuse(DEVICE_NOT_EXIST, "Unknown serial number");
        }
        List<String> versions = firmwareVersions(robot.productModel);
        if (versions.isEmpty() || versions.get(versions.size() - 1).equals(call.param("version"))) {
            return ok(null);
        }
        return ok(Map.of("version", versions.get(versions.size() - 1)));
    }

    /** The robot of the seed whose HomeEquipmentBean.equipmentid this is (its place in the seed, from 1). */
    private static ApiState.Robot robotOf(ApiServer.Call call) {
        List<ApiState.Robot> robots = new ArrayList<>(call.state().robots.values());
        String id = call.param("equipmentid");
        int index = id.matches("\\d+") ? Integer.parseInt(id) - 1 : -1;
        return index >= 0 && index < robots.size() ? robots.get(index) : null;
    }

    /** The help documents of a model: {id, title, type (DocumentType), contentType, content, url, weight}. */
    static List<Map<String, Object>> documentsOf(ApiState.Robot robot, int equipmentid) {
        List<Map<String, Object>> documents = new ArrayList<>();
        String model = robot.productModel;
        documents.add(document(equipmentid * 100 + 1, equipmentid, model + " at a glance", 1, RICH_TEXT,
                "<h3>" + model + "</h3><p>The " + model + " works on its own along the routes of its map.</p>", ""));
        documents.add(document(equipmentid * 100 + 2, equipmentid, "Operating manual", 2, PDF, "", fileBase + model + "-manual.pdf"));
        documents.add(document(equipmentid * 100 + 3, equipmentid, "Cleaning the sensors", 3, VIDEO, "", fileBase + "care.mp4"));
        documents.add(document(equipmentid * 100 + 4, equipmentid, "The robot does not start", 4, RICH_TEXT,
                "<p>Charge the battery above 20%, then hold the power button for three seconds.</p>", ""));
        return documents;
    }

    private static Map<String, Object> document(int id, int equipmentid, String title, int type, int contentType,
            String content, String url) {
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("id", id);
        document.put("equipmentid", equipmentid);
        document.put("title", title);
        document.put("type", type);
        document.put("contentType", contentType);
        document.put("content", content);
        document.put("url", url);
        document.put("weight", id % 100);
        document.put("language", "en");
        return document;
    }

    /** Bean UserGuidePageResp: the model's documents of one type (all types without one); total is the number of pages. */
    private static Map<String, Object> documents(ApiServer.Call call) {
        ApiState.Robot robot = robotOf(call);
        if (robot == null) {
            return refuse(PARAM_ERROR, "Unknown equipment");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> document : documentsOf(robot, Integer.parseInt(call.param("equipmentid")))) {
            if (call.param("type").isEmpty() || call.param("type").equals(String.valueOf(document.get("type")))) {
                rows.add(document);
            }
        }
        return ApiServer.page(call, rows, 10);
    }

    /** Bean UserGuideResp: the model's documents whose title holds the text. */
    private static Map<String, Object> search(ApiServer.Call call) {
        ApiState.Robot robot = robotOf(call);
        if (robot == null) {
            return refuse(PARAM_ERROR, "Unknown equipment");
        }
        String text = call.param("title").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> document : documentsOf(robot, Integer.parseInt(call.param("equipmentid")))) {
            if (String.valueOf(document.get("title")).toLowerCase(Locale.ROOT).contains(text)) {
                found.add(document);
            }
        }
        return ok(found);
    }

    private static Map<String, Object> view(ApiServer.Call call) {
        if (!call.param("id").matches("\\d+")) {
            return refuse(PARAM_ERROR, "Unknown document");
        }
        VIEWS.merge(Integer.parseInt(call.param("id")), 1, Integer::sum);
        return ok(null);
    }

    /** /docs/<model>-manual.pdf and part.png are written here; other names are the test data in stubs/apiserver/docs/. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/docs/".length());
        byte[] body = null;
        String type = "application/octet-stream";
        if (name.equals("part.png")) {
            body = partPicture();
            type = "image/png";
        } else if (name.endsWith("-manual.pdf")) {
            body = manual(name.substring(0, name.length() - "-manual.pdf".length()));
            type = "application/pdf";
        } else if (name.matches("[\\w.-]+")) {
            try (InputStream in = SharedFeaturePaths.class.getResourceAsStream("/apiserver/docs/" + name)) {
                if (in != null) {
                    body = in.readAllBytes();
                    type = name.endsWith(".mp4") ? "video/mp4" : type;
                }
            }
        }
        ApiServer.sendFile(exchange, "api-server: GET /docs/" + name, body, type);
    }

    /** The consumables' picture: a plain grey placeholder. */
    private static byte[] partPicture() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xD9, 0xD9, 0xD9));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A two-page PDF: the model's name on the first page, its start-up steps on the second. */
    static byte[] manual(String model) {
        String[] pages = {"BT /F1 24 Tf 72 720 Td (" + model + " operating manual) Tj ET",
            "BT /F1 14 Tf 72 720 Td (1. Charge  2. Choose a map  3. Start a task) Tj ET"};
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>");
        for (int i = 0; i < pages.length; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (4 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 7 0 R >> >> >>");
            objects.add("<< /Length " + pages[i].length() + " >>\nstream\n" + pages[i] + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
