/*
 * Stand-in for the robots' API server: the device paths of the account jobs. A robot of the seed
 * is bound to an account by its serial and device password; the account's list shows its bound
 * robots under the names it gave them, with the robot's online status and power.
 */
package apiserver;

import static apiserver.ApiServer.ALREADY_BOUND;
import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.SERIAL_OR_PWD_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DevicePaths {

    private DevicePaths() {
    }

    static void register(ApiServer server) {
        server.on("company/userEquipment/getList", true, DevicePaths::list);   // HomeViewModel.getUserEquipList
        server.on("company/userEquipment/save", true, DevicePaths::bind);      // AddEquipViewModel.bindEquipment
        server.on("company/userEquipment/update", true, DevicePaths::rename);  // EquipManagementViewMode.renameEquipment
        server.on("equipment/getList", true, DevicePaths::catalogue);          // EquipmentViewModel.loadEquipList
    }

    /** Bean UserEquipList: data is a list of HomeEquipmentBean. */
    private static Map<String, Object> list(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ApiState.Binding binding : call.account().devices) {
            ApiState.Robot robot = binding.robot;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", binding.id);
            bean.put("userid", Integer.parseInt(call.account().userid));
            bean.put("equipmentid", new ArrayList<>(call.state().robots.keySet()).indexOf(robot.serial) + 1);
            bean.put("serial", robot.serial);
            bean.put("name", binding.name);
            bean.put("deviceType", robot.deviceType);
            bean.put("productModel", robot.productModel);
            // Live from the robot stand-in when it runs (stubs/robots); else offline, as last seeded.
            robots.Robots.Robot live = robots.Robots.robot(robot.serial);
            bean.put("lineStatus", live == null ? 0 : 1);
            bean.put("power", live == null ? robot.power : live.power);
            bean.put("statusCharge", live == null ? robot.statusCharge : live.charge);
            bean.put("faultStatus", 0);
            bean.put("createtime", binding.createtime);
            bean.put("updatetime", binding.updatetime);
            bean.putAll(A102Paths.currentMap(robot));
            bean.putAll(S6Paths.currentMap(robot));
            bean.putAll(C103Paths.currentMap(robot));
            list.add(bean);
        }
        return ok(list);
    }

    private static Map<String, Object> bind(ApiServer.Call call) {
        String serial = call.param("serial");
        if (serial.isEmpty() || call.param("password").isEmpty()) {
            return refuse(PARAM_ERROR, "Serial number and device password are required");
        }
        ApiState.Robot robot = call.state().robots.get(serial);
        if (robot == null) {
            return refuse(DEVICE_NOT_EXIST, "Unknown serial number");
        }
        if (!robot.password.equals(call.param("password"))) {
            return refuse(SERIAL_OR_PWD_ERROR, "Wrong serial number or device password");
        }
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot == robot) {
                return refuse(ALREADY_BOUND, "Device already bound");
            }
        }
        call.state().bind(call.account(), robot);
        return ok(null);
    }

    /** id is the HomeEquipmentBean.id of the list. */
    private static Map<String, Object> rename(ApiServer.Call call) {
        String name = call.param("name");
        if (name.isEmpty()) {
            return refuse(PARAM_ERROR, "Name is required");
        }
        for (ApiState.Binding binding : call.account().devices) {
            if (String.valueOf(binding.id).equals(call.param("id"))) {
                binding.name = name;
                binding.updatetime = System.currentTimeMillis();
                return ok(null);
            }
        }
        return refuse(DEVICE_NOT_EXIST, "Device not found");
    }

    /** Bean SelectEquipment: one EquipmentListBean per device type, listing the models of the seed's robots of that type. */
    private static Map<String, Object> catalogue(ApiServer.Call call) {
        List<Map<String, Object>> groups = new ArrayList<>();
        int modelId = 0;
        for (Map.Entry<String, String> type : call.state().typeNames.entrySet()) {
            List<Map<String, Object>> models = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (ApiState.Robot robot : call.state().robots.values()) {
                if (robot.deviceType.equals(type.getKey()) && !seen.contains(robot.productModel)) {
                    seen.add(robot.productModel);
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("name", robot.productModel);
                    model.put("id", ++modelId);
                    model.put("url", "");
                    models.add(model);
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", type.getValue());
            group.put("id", groups.size() + 1);
            group.put("list", models);
            groups.add(group);
        }
        return ok(groups);
    }
}
