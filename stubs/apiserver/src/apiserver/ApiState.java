/*
 * Stand-in for the robots' API server: what it keeps in memory. The robots it knows, the accounts
 * that exist from the start, the release it offers and the robots' messages come from the seed file
 * stubs/robots.json (on the test class path); other accounts, sessions, verification codes,
 * bindings and uploaded files are made by the requests it is sent, and are gone when it stops.
 */
package apiserver;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class ApiState {

    /** A user account, keyed by the phone number or e-mail address it was registered with. */
    static final class Account {
        String userid;
        String account;
        String passwordMd5;
        String token;
        String pushId;
        String phoneType = "";
        String systemVersion = "";
        /** The nickname set by the user (MyInfoPaths); null while it is still the login name. */
        String username;
        /** The avatar's address (MyInfoPaths); empty until one is uploaded. */
        String headimg = "";
        final List<Binding> devices = new ArrayList<>();
        /** Sub-accounts (MessageSubUserPaths): 2 a company's own account, 3 a sub-account made by parent. */
        int usertype = 2;
        Account parent;
        final List<Account> subAccounts = new ArrayList<>();
    }

    /** A robot of the seed file; its field names are those of the app's HomeEquipmentBean. */
    static final class Robot {
        String serial;
        String password;
        String deviceType;
        String productModel;
        String name;
        int power;
        int statusCharge;
    }

    /** A robot bound to an account, under the name the account gave it. */
    static final class Binding {
        int id;
        Robot robot;
        String name;
        long createtime;
        long updatetime;
        /** Whether the account has opened this robot's messages (MessageSubUserPaths). */
        boolean messagesRead;
    }

    /** An account of the seed: its login name, password and usertype. */
    private static final class SeedAccount {
        String account;
        String password;
        int usertype;
        String username;
    }

    /** The release app/manage/get offers (FeedbackPaths). */
    static final class Release {
        int versionCode;
        String versionName;
        String file;
        String updateDes;
    }

    private static final class Seed {
        Map<String, String> types;
        List<Robot> robots;
        List<SeedAccount> accounts;
        Release release;
        Map<String, List<String>> messages;
    }

    /** deviceType -> the name of its group in the catalogue, in the seed's order. */
    final Map<String, String> typeNames;
    final Map<String, Robot> robots = new LinkedHashMap<>();
    final Release release;
    /** serial -> the robot's messages, newest first, "{name}" standing for its name in the account. */
    final Map<String, List<String>> messages;
    /** Files uploaded in multipart forms, by path (no leading slash); GET serves them. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextBindingId = 1;

    private ApiState(Seed seed) {
        typeNames = seed.types;
        seed.robots.forEach(robot -> robots.put(robot.serial, robot));
        release = seed.release;
        messages = seed.messages;
        for (SeedAccount account : seed.accounts) {
            Account created = addAccount(account.account, A102Paths.md5(account.password.getBytes(StandardCharsets.UTF_8)));
            created.usertype = account.usertype;
            created.username = account.username;
        }
    }

    /** Keeps an uploaded file as folder/name and answers the address it is served at. */
    String keep(String folder, String name, byte[] content) {
        files.put(folder + "/" + name, content);
        return "http://pro.service.example:" + ApiServer.PORT + "/" + folder + "/" + name;
    }

    static ApiState fromSeed() {
        try (InputStream in = ApiState.class.getResourceAsStream("/robots.json")) {
            if (in == null) {
                throw new IllegalStateException("robots.json (stubs/robots.json) is not on the class path");
            }
            return new ApiState(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Account account(String account) {
        return accounts.get(account);
    }

    Account addAccount(String account, String passwordMd5) {
        Account created = new Account();
        created.userid = String.valueOf(nextUserId++);
        created.account = account;
        created.passwordMd5 = passwordMd5;
        accounts.put(account, created);
        return created;
    }

    /** A new session for the account; its earlier token is no longer accepted. */
    String newSession(Account account) {
        if (account.token != null) {
            sessions.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(account.token, account);
        return account.token;
    }

    /** Ends the account's session: its token is no longer accepted. */
    void endSession(Account account) {
        if (account.token != null) {
            sessions.remove(account.token);
            account.token = null;
        }
    }

    /** Removes the account: it can no longer log in, and its session ends. */
    void removeAccount(Account account) {
        accounts.remove(account.account);
        if (account.token != null) {
            sessions.remove(account.token);
        }
    }

    Account accountByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** A new six-digit code for this account and purpose (type 1 register, 2 reset password), printed for the tester. */
    String newCode(String account, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(account + "/" + type, code);
        lastCodes.put(account, code);
        System.out.println("api-server: verification code for " + account + ": " + code);
        return code;
    }

    /** True when the code is the one last sent for this account and purpose; a matching code is used up. */
    boolean useCode(String account, String type, String code) {
        boolean matches = !code.isEmpty() && code.equals(codes.get(account + "/" + type));
        if (matches) {
            codes.remove(account + "/" + type);
        }
        return matches;
    }

    String lastCode(String account) {
        return lastCodes.get(account);
    }

    Binding bind(Account account, Robot robot) {
        Binding binding = new Binding();
        binding.id = nextBindingId++;
        binding.robot = robot;
        binding.name = robot.name;
        binding.createtime = System.currentTimeMillis();
        binding.updatetime = binding.createtime;
        account.devices.add(binding);
        return binding;
    }
}
