/*
 * Stand-in for the robots' API server: the message centre, the sub-accounts and the
 * elevator-control web page of the account shell.
 *
 * Messages: each robot bound to an account has the messages the seed gives it, dated before the
 * binding; they are unread until the account opens that robot's messages. The message types list one entry per bound robot with its latest message and
 * unread count (createDate in milliseconds); a robot's messages carry createDate in seconds, as
 * the app's MessageType and MessageDetail screens read them.
 *
 * Sub-accounts: a company's own account (usertype 2) adds, renames, re-passwords and deletes
 * accounts of usertype 3 under it; an added one logs in with its phone number and password, a
 * deleted one no longer can.
 *
 * Elevator control: the page the app opens in its WebView at elevator-setting/index.html?language=..
 * is a small HTML page.
 */
package apiserver;

import static apiserver.ApiServer.ACCOUNT_EXIST;
import static apiserver.ApiServer.ACCOUNT_NOT_EXIST;
import static apiserver.ApiServer.DEVICE_NOT_EXIST;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageSubUserPaths {

    /** The app's OnlineResult code for a call the account may not make (ToastUtils: no_permission). */
    private static final int NO_PERMISSION = 10010;
    private static final long HOUR = 3_600_000L;

    private MessageSubUserPaths() {
    }

    static void register(ApiServer server, HttpServer http) {
        server.on("company/visitMsg/getPushTypeList", true, MessageSubUserPaths::messageTypes); // MsgTypeViewModel, HomeViewModel
        server.on("company/visitMsg/getSerial", true, MessageSubUserPaths::messages);           // MsgDetailViewModel
        server.on("company/sysUser/getList", true, MessageSubUserPaths::subUsers);              // SubUsersListViewModel
        server.on("company/sysUser/save", true, MessageSubUserPaths::addSubUser);               // SubUsersAddViewModel
        server.on("adminuser/sysUser/update", true, MessageSubUserPaths::updateSubUser);        // SubUsersDetailViewModel
        server.on("company/sysUser/delete", true, MessageSubUserPaths::deleteSubUser);          // SubUsersDetailViewModel
        http.createContext("/elevator-setting/", MessageSubUserPaths::elevatorPage);            // HttpUrl.WEBVIEW_REPAIR
    }

    /** The messages of one bound robot, newest first, as MessageDetail (createDate in seconds). */
    private static List<Map<String, Object>> messagesOf(ApiServer.Call call, ApiState.Binding binding) {
        ApiState.Robot robot = binding.robot;
        int devId = new ArrayList<>(call.state().robots.keySet()).indexOf(robot.serial) + 1;
        List<String> contents = call.state().messages.getOrDefault(robot.serial, List.of());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < contents.size(); k++) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("content", contents.get(k).replace("{name}", binding.name));
            message.put("createDate", (binding.createtime - (k + 1) * HOUR) / 1000);
            message.put("devId", devId);
            message.put("id", devId * 10 + k + 1);
            message.put("status", binding.messagesRead ? 1 : 0);
            list.add(message);
        }
        return list;
    }

    /** Bean RequestMessageType: one MessageType per bound robot (createDate in milliseconds). */
    private static Map<String, Object> messageTypes(ApiServer.Call call) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (ApiState.Binding binding : call.account().devices) {
            List<Map<String, Object>> messages = messagesOf(call, binding);
            if (messages.isEmpty()) {
                continue;
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("content", messages.get(0).get("content"));
            type.put("createDate", (Long) messages.get(0).get("createDate") * 1000);
            type.put("name", binding.name);
            type.put("num", binding.messagesRead ? 0 : messages.size());
            type.put("serial", binding.robot.serial);
            type.put("url", "");
            types.add(type);
        }
        return ok(types);
    }

    /** Bean RequestMessageDetail: the robot's messages; opening them marks them read. */
    private static Map<String, Object> messages(ApiServer.Call call) {
        for (ApiState.Binding binding : call.account().devices) {
            if (binding.robot.serial.equals(call.param("serial"))) {
                binding.messagesRead = true;
                return ok(messagesOf(call, binding));
            }
        }
        return refuse(DEVICE_NOT_EXIST, "Device not found");
    }

    private static boolean isAdmin(ApiServer.Call call) {
        return call.account().usertype == 2;
    }

    private static ApiState.Account subUser(ApiServer.Call call) {
        for (ApiState.Account sub : call.account().subAccounts) {
            if (sub.userid.equals(call.param("id"))) {
                return sub;
            }
        }
        return null;
    }

    /** Bean SubUserRes: data is a list of SubUser. */
    private static Map<String, Object> subUsers(ApiServer.Call call) {
        if (!isAdmin(call)) {
            return refuse(NO_PERMISSION, "Only the company's account manages sub-accounts");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (ApiState.Account sub : call.account().subAccounts) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("headimg", sub.headimg);
            user.put("pid", Integer.parseInt(call.account().userid));
            user.put("telephone", sub.account);
            user.put("userid", Integer.parseInt(sub.userid));
            user.put("username", sub.username == null ? sub.account : sub.username);
            list.add(user);
        }
        return ok(list);
    }

    /** username (nickname), tel (the login name), password (MD5 hex), usertype 3. */
    private static Map<String, Object> addSubUser(ApiServer.Call call) {
        if (!isAdmin(call)) {
            return refuse(NO_PERMISSION, "Only the company's account manages sub-accounts");
        }
        String tel = call.param("tel");
        if (call.param("username").isEmpty() || tel.isEmpty() || call.param("password").isEmpty()
                || !call.param("usertype").equals("3")) {
            return refuse(PARAM_ERROR, "Nickname, account, password and usertype 3 are required");
        }
        if (call.state().account(tel) != null) {
            return refuse(ACCOUNT_EXIST, "Account already exists");
        }
        ApiState.Account sub = call.state().addAccount(tel, call.param("password"));
        sub.username = call.param("username");
        sub.usertype = 3;
        sub.parent = call.account();
        call.account().subAccounts.add(sub);
        return ok(null);
    }

    /** id, and a new username (nickname) and/or password (MD5 hex). */
    private static Map<String, Object> updateSubUser(ApiServer.Call call) {
        if (!isAdmin(call)) {
            return refuse(NO_PERMISSION, "Only the company's account manages sub-accounts");
        }
        ApiState.Account sub = subUser(call);
        if (sub == null) {
            return refuse(ACCOUNT_NOT_EXIST, "Sub-account not found");
        }
        if (call.param("username").isEmpty() && call.param("password").isEmpty()) {
            return refuse(PARAM_ERROR, "A nickname or a password is required");
        }
        if (!call.param("username").isEmpty()) {
            sub.username = call.param("username");
        }
        if (!call.param("password").isEmpty()) {
            sub.passwordMd5 = call.param("password");
        }
        return ok(null);
    }

    private static Map<String, Object> deleteSubUser(ApiServer.Call call) {
        if (!isAdmin(call)) {
            return refuse(NO_PERMISSION, "Only the company's account manages sub-accounts");
        }
        ApiState.Account sub = subUser(call);
        if (sub == null) {
            return refuse(ACCOUNT_NOT_EXIST, "Sub-account not found");
        }
        call.account().subAccounts.remove(sub);
        call.state().removeAccount(sub);
        return ok(null);
    }

    /** elevator-setting/index.html?language=<tag>: the elevator-control management page, in Chinese for zh tags. */
    private static void elevatorPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        boolean chinese = query.matches("(.*&)?language=zh.*");
        int status = path.equals("/elevator-setting/index.html") ? 200 : 404;
        String html = status == 404 ? "<!DOCTYPE html><html><body><h1>Not found</h1></body></html>"
                : "<!DOCTYPE html>\n<html lang=\"" + (chinese ? "zh" : "en") + "\">\n<head>\n"
                + "<meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + (chinese ? "梯控管理" : "Elevator control management") + "</title>\n</head>\n<body>\n"
                + "<h1>" + (chinese ? "梯控管理" : "Elevator control management") + "</h1>\n"
                + "<p>" + (chinese ? "在此设置机器人乘梯使用的电梯控制器。" : "Set up the elevator controllers the robots ride with.") + "</p>\n"
                + "</body>\n</html>\n";
        System.out.println("api-server: " + exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
