/*
 * Stand-in for the robots' API server: the feedback paths (FeedBackViewModel,
 * FeedBackHistoryViewModel, FeedBackDetailViewModel, MyViewModel) and the app-update path
 * (AboutViewModel) with the file it names.
 *
 * A feedback is a conversation: the user's first message, then the support desk's replies and the
 * user's further messages, each with the pictures sent with it (kept under /feedback/). A reply of
 * the support desk is unread until the user opens the conversation (company/advice/client/read).
 * The app has no support-desk side: ApiServer.deskReply plays it in-process.
 *
 * The update: app/manage/get offers the seed's release, whose file is served under /download/ (a
 * small file standing in for the APK, which nothing installs).
 */
package apiserver;

import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.SUCCESS;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class FeedbackPaths {

    /** Conversations per page of company/advice/getPage. */
    static final int PAGE_SIZE = 10;

    /** One message of a conversation; its fields become those of the app's FeedBack bean. */
    private static final class Message {
        int id;
        String suggest;
        String email;
        String serial;
        long createtime;
        boolean fromUser;
        boolean read;
        final List<String> urls = new ArrayList<>();
    }

    /** A conversation, known by the id of its first message. */
    private static final class Conversation {
        final List<Message> messages = new ArrayList<>();

        Message first() {
            return messages.get(0);
        }

        boolean unread() {
            return messages.stream().anyMatch(m -> !m.read);
        }
    }

    /** Each account's conversations, newest last; an account of a stopped server drops out. */
    private static final Map<ApiState.Account, List<Conversation>> CONVERSATIONS = new WeakHashMap<>();
    private static int nextId = 1;

    private FeedbackPaths() {
    }

    static void register(ApiServer server, HttpServer http) {
        server.on("company/advice/save", true, FeedbackPaths::save);            // FeedBackViewModel.submitFeedback
        server.on("company/advice/getPage", true, FeedbackPaths::page);         // FeedBackHistoryViewModel
        server.on("company/advice/client/read", true, FeedbackPaths::read);     // FeedBackHistoryViewModel.updateReadStatus
        server.on("company/advice/getList", true, FeedbackPaths::messages);     // FeedBackDetailViewModel
        server.on("company/advice/reply", true, FeedbackPaths::reply);          // FeedBackDetailViewModel.replyMsg
        server.on("company/advice/unread/count", true, FeedbackPaths::unreadCount); // MyViewModel
        server.on("app/manage/get", false, call -> ok(release(call.state().release))); // AboutViewModel
        ApiState.Release release = server.state.release;
        http.createContext("/download/", exchange -> download(exchange, release));
    }

    private static List<Conversation> of(ApiState.Account account) {
        return CONVERSATIONS.computeIfAbsent(account, a -> new ArrayList<>());
    }

    private static Conversation find(ApiState.Account account, String id) {
        for (Conversation conversation : of(account)) {
            if (String.valueOf(conversation.first().id).equals(id)) {
                return conversation;
            }
        }
        return null;
    }

    /** The form field "advice": a JSON object of suggest, contact, serial and (for a reply) pid. */
    private static Map<String, String> advice(ApiServer.Call call) {
        try {
            Map<String, String> advice = new Gson().fromJson(call.param("advice"),
                    new TypeToken<Map<String, String>>() { }.getType());
            return advice == null ? Map.of() : advice;
        } catch (JsonParseException e) {
            return Map.of();
        }
    }

    /** The message, with the pictures of the form kept under /feedback/. */
    private static Message message(ApiServer.Call call, Map<String, String> advice) {
        Message message = message(advice, true);
        call.files().forEach((part, content) ->
                message.urls.add(call.state().keep("feedback", message.id + "-" + part + ".png", content)));
        return message;
    }

    private static Message message(Map<String, String> advice, boolean fromUser) {
        Message message = new Message();
        message.id = nextId++;
        message.suggest = advice.getOrDefault("suggest", "");
        message.email = advice.getOrDefault("contact", "");
        message.serial = advice.getOrDefault("serial", "");
        message.createtime = System.currentTimeMillis();
        message.fromUser = fromUser;
        message.read = fromUser;
        return message;
    }

    private static Map<String, Object> save(ApiServer.Call call) {
        Map<String, String> advice = advice(call);
        if (advice.getOrDefault("suggest", "").isEmpty()) {
            return refuse(PARAM_ERROR, "A description of the problem is required");
        }
        Conversation conversation = new Conversation();
        conversation.messages.add(message(call, advice));
        of(call.account()).add(conversation);
        return ok(null);
    }

    private static Map<String, Object> reply(ApiServer.Call call) {
        Map<String, String> advice = advice(call);
        Conversation conversation = find(call.account(), advice.getOrDefault("pid", ""));
        if (conversation == null) {
            return refuse(PARAM_ERROR, "Feedback not found");
        }
        if (advice.getOrDefault("suggest", "").isEmpty()) {
            return refuse(PARAM_ERROR, "A description of the problem is required");
        }
        conversation.messages.add(message(call, advice));
        return ok(null);
    }

    /** The support desk answers conversation id: the reply is unread for the user. */
    static boolean deskReply(String id, String text) {
        for (List<Conversation> conversations : CONVERSATIONS.values()) {
            for (Conversation conversation : conversations) {
                if (String.valueOf(conversation.first().id).equals(id)) {
                    Message message = message(Map.of("suggest", text), false);
                    message.serial = conversation.first().serial;
                    conversation.messages.add(message);
                    return true;
                }
            }
        }
        return false;
    }

    /** A FeedBack bean: readStatus 0 is read, 1 unread. */
    private static Map<String, Object> bean(Message message, boolean unread) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", message.id);
        bean.put("suggest", message.suggest);
        bean.put("email", message.email);
        bean.put("serial", message.serial);
        bean.put("createtime", message.createtime);
        bean.put("readStatus", unread ? 1 : 0);
        bean.put("msgFormUser", message.fromUser);
        bean.put("urlList", message.urls);
        return bean;
    }

    /**
     * Bean FeedBackResponse, a paging reply: rows are the conversations' first messages, newest
     * first, unread while a reply in it is; total is the number of pages, as the app reads it.
     */
    private static Map<String, Object> page(ApiServer.Call call) {
        List<Conversation> all = new ArrayList<>(of(call.account()));
        Collections.reverse(all);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(bean(all.get(i).first(), all.get(i).unread()));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", SUCCESS);
        reply.put("msg", "success");
        reply.put("page", page);
        reply.put("pageSize", PAGE_SIZE);
        reply.put("start", (page - 1) * PAGE_SIZE);
        reply.put("total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.put("rows", rows);
        return reply;
    }

    private static Map<String, Object> read(ApiServer.Call call) {
        Conversation conversation = find(call.account(), call.param("id"));
        if (conversation == null) {
            return refuse(PARAM_ERROR, "Feedback not found");
        }
        conversation.messages.forEach(m -> m.read = true);
        return ok(null);
    }

    /** Bean FeedBackDetailResponse: data is the conversation's messages, oldest first. */
    private static Map<String, Object> messages(ApiServer.Call call) {
        Conversation conversation = find(call.account(), call.param("id"));
        if (conversation == null) {
            return refuse(PARAM_ERROR, "Feedback not found");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        conversation.messages.forEach(m -> list.add(bean(m, !m.read)));
        return ok(list);
    }

    /** Bean FeedBackUnReadCountResponse: the number of conversations with an unread reply. */
    private static Map<String, Object> unreadCount(ApiServer.Call call) {
        return ok((int) of(call.account()).stream().filter(Conversation::unread).count());
    }

    /** Bean ApkUpdateResponse: data is an ApkUpdate. */
    private static Map<String, Object> release(ApiState.Release release) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("id", 1);
        update.put("type", "android");
        update.put("versionCode", release.versionCode);
        update.put("versionName", release.versionName);
        update.put("updateDes", release.updateDes);
        update.put("apkPath", "http://pro.service.example:" + ApiServer.PORT + "/download/" + release.file);
        return update;
    }

    /** The release's file: a small text standing in for the APK. */
    private static void download(HttpExchange exchange, ApiState.Release release) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean found = path.equals("/download/" + release.file);
        byte[] body = (found ? release.updateDes + "\n(the API server stand-in's release file)\n" : "Not found\n")
                .getBytes(StandardCharsets.UTF_8);
        System.out.println("api-server: " + exchange.getRequestMethod() + " " + path + " -> " + (found ? 200 : 404));
        exchange.getResponseHeaders().set("Content-Type", found ? "application/vnd.android.package-archive" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
