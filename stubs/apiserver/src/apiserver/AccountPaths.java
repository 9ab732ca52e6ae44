/*
 * Stand-in for the robots' API server: the account paths. Passwords arrive as the app sends them
 * (MD5 hex, Md5Util) and are compared as such. The login name is a phone number or an e-mail
 * address; the app sends it as "telephone" to system/login and repass, and as "telephone" or
 * "email" to getSms/getEmail and reg.
 */
package apiserver;

import static apiserver.ApiServer.ACCOUNT_EXIST;
import static apiserver.ApiServer.ACCOUNT_NOT_EXIST;
import static apiserver.ApiServer.CODE_ERROR;
import static apiserver.ApiServer.PARAM_ERROR;
import static apiserver.ApiServer.PWD_ERROR;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.refuse;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountPaths {

    private static final String TYPE_REGISTER = "1";
    private static final String TYPE_RESET = "2";

    private AccountPaths() {
    }

    static void register(ApiServer server) {
        server.on("system/login", false, AccountPaths::login);       // LoginViewModel, RegisterViewModel
        server.on("getSms", false, call -> sendCode(call, "telephone")); // RegisterViewModel (type 1), ForgetPwdViewModel (type 2)
        server.on("getEmail", false, call -> sendCode(call, "email"));
        server.on("reg", false, AccountPaths::reg);                   // RegisterViewModel
        server.on("repass", false, AccountPaths::repass);             // ForgetPwdViewModel
        server.on("company/updatejgdevices", true, AccountPaths::pushId); // MainViewModel.uploadJPushId
    }

    /** Bean Login: data is a User. */
    private static Map<String, Object> login(ApiServer.Call call) {
        String name = call.param("telephone");
        String password = call.param("password");
        if (name.isEmpty() || password.isEmpty()) {
            return refuse(PARAM_ERROR, "Account and password are required");
        }
        ApiState.Account account = call.state().account(name);
        if (account == null) {
            return refuse(ACCOUNT_NOT_EXIST, "Account does not exist");
        }
        if (!account.passwordMd5.equalsIgnoreCase(password)) {
            return refuse(PWD_ERROR, "Wrong password");
        }
        account.phoneType = call.param("phoneType");
        account.systemVersion = call.param("systemVersion");
        String token = call.state().newSession(account);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userid", account.userid);
        user.put("username", account.username != null ? account.username : account.account);
        user.put("headimg", account.headimg);
        user.put("telephone", account.account);
        user.put("systooken", token);
        user.put("usertype", account.usertype); // 2: the company's own account, 3: a sub-account
        user.put("pid", "");
        user.put("PhoneType", account.phoneType);
        user.put("SystemVersion", account.systemVersion);
        return ok(user);
    }

    /** type 1: a code to register a new account; type 2: a code to reset the password of an existing one. */
    private static Map<String, Object> sendCode(ApiServer.Call call, String key) {
        String name = call.param(key);
        String type = call.param("type");
        if (name.isEmpty() || !(type.equals(TYPE_REGISTER) || type.equals(TYPE_RESET))) {
            return refuse(PARAM_ERROR, "Account and type are required");
        }
        boolean exists = call.state().account(name) != null;
        if (type.equals(TYPE_REGISTER) && exists) {
            return refuse(ACCOUNT_EXIST, "Account already exists");
        }
        if (type.equals(TYPE_RESET) && !exists) {
            return refuse(ACCOUNT_NOT_EXIST, "Account does not exist");
        }
        call.state().newCode(name, type);
        return ok(null);
    }

    private static Map<String, Object> reg(ApiServer.Call call) {
        String name = call.param("telephone").isEmpty() ? call.param("email") : call.param("telephone");
        String password = call.param("password");
        if (name.isEmpty() || password.isEmpty()) {
            return refuse(PARAM_ERROR, "Account and password are required");
        }
        if (call.state().account(name) != null) {
            return refuse(ACCOUNT_EXIST, "Account already exists");
        }
        if (!call.state().useCode(name, TYPE_REGISTER, call.param("code"))) {
            return refuse(CODE_ERROR, "Wrong verification code");
        }
        call.state().addAccount(name, password);
        return ok(null);
    }

    private static Map<String, Object> repass(ApiServer.Call call) {
        String name = call.param("telephone").isEmpty() ? call.param("email") : call.param("telephone");
        String password = call.param("password");
        if (name.isEmpty() || password.isEmpty()) {
            return refuse(PARAM_ERROR, "Account and password are required");
        }
        ApiState.Account account = call.state().account(name);
        if (account == null) {
            return refuse(ACCOUNT_NOT_EXIST, "Account does not exist");
        }
        if (!call.state().useCode(name, TYPE_RESET, call.param("code"))) {
            return refuse(CODE_ERROR, "Wrong verification code");
        }
        account.passwordMd5 = password;
        return ok(null);
    }

    /** The push registration id of the phone the account is logged in on. */
    private static Map<String, Object> pushId(ApiServer.Call call) {
        call.account().pushId = call.param("devId");
        return ok(null);
    }
}
