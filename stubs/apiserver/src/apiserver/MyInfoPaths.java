/*
 * Stand-in for the robots' API server: the paths of the profile pages (MyInfoViewModel,
 * UpdateNickNameViewModel): log out, change the nickname, change the avatar. The avatar comes as a
 * multipart form; its file part is kept under a new address in /avatar/, answered as the app's
 * UpdateHeadingRes reads it.
 */
package apiserver;

import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import java.util.LinkedHashMap;
import java.util.Map;

final class MyInfoPaths {

    private MyInfoPaths() {
    }

    static void register(ApiServer server) {
        server.on("logout", true, MyInfoPaths::logout);                         // MyInfoViewModel.logOut
        server.on("company/updateUsername", true, MyInfoPaths::updateUsername); // UpdateNickNameViewModel.modify
        server.on("company/updateInfo", true, MyInfoPaths::updateInfo);         // MyInfoViewModel.uploadAvatar
    }

    /** The session ends: its token gets 10005 from now on. */
    private static Map<String, Object> logout(ApiServer.Call call) {
        call.state().endSession(call.account());
        return ok(null);
    }

    private static Map<String, Object> updateUsername(ApiServer.Call call) {
        String name = call.param("username");
        if (name.isEmpty()) {
            return refuse(PARAM_ERROR, "A nickname is required");
        }
        call.account().username = name;
        return ok(null);
    }

    /** Bean UpdateHeadingRes: data is a UserResponse (headimg, telephone). */
    private static Map<String, Object> updateInfo(ApiServer.Call call) {
        ApiState.Account account = call.account();
        if (call.files().isEmpty()) {
            return refuse(PARAM_ERROR, "A picture is required");
        }
        account.headimg = call.state().keep("avatar", account.userid + "-" + System.currentTimeMillis() + ".png",
                call.files().values().iterator().next());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("headimg", account.headimg);
        user.put("telephone", account.account);
        return ok(user);
    }
}
