// Stand-in for the app's HTTP API server: a JDK HttpServer on loopback answering update/ApiClient's form posts from memory.
// Seeded from stubs/server/seed.json (relative to the working directory, or the path in system property "seed");
// "{month}" in the seed becomes the current "year-month". Request keys (jsonString) per action:
//   start_app: none                                  check_update: ver_code, pkg_name
//   bind_push_id: phone_os, reg_id, IMEI, phone_num  passport_login: user_name (phone), user_password (md5Lower)
//   verify_phone: phone                              reset_my_password: user_name, user_password (md5Lower), user_level (optional)
//   get_schedule_intent: uid                         get_schedule_intent_detail: xs_id, sid, gid, time
//   update_schedule_intent_state: xs_id, is_read, remark
//   get_all_ballroom: uid, sid                       get_schedule_days: uid, sid, gid, non, time (array of "y-m")
//   get_schedule_booking_detail: uid, sid, gid, non, time ("y-m-d")
//   update_schedule_booking_detail: a bean.BallRoom (gid, non, time, status, touse, new_name, uphone, amout, price, ...)
//   get_attach_phone_list: primary_phone             delete_attach_account: id
//   add_attach_account: phone (the primary account), user_name, user_password (md5Lower), user_level
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every request with HTTP 200: the path /download/app.apk gets a generated zip sent in two
 * halves with a half-second pause between them, and any other path has its url-encoded form body
 * parsed, with the action found by comparing actionType against the md5 of each name in ACTIONS.
 * Replies are JSON carrying type "2" on success or type "1" with msg on failure, and a runtime
 * error while answering also becomes a type "1" reply. The synchronized answer method reads and
 * changes the seed lists and the code, push-binding and call-count maps, which lastCode, calls and
 * pushBinding read back under the same lock.
 */
public final class ApiServer {

    static final String[] ACTIONS = {"start_app", "check_update", "bind_push_id", "passport_login", "verify_phone",
            "reset_my_password", "get_schedule_intent", "get_schedule_intent_detail", "update_schedule_intent_state",
            "get_all_ballroom", "get_schedule_days", "get_schedule_booking_detail", "update_schedule_booking_detail",
            "get_attach_phone_list", "add_attach_account", "delete_attach_account"};

    static final class Account { String id, phone, password, uid, sid, primary_phone; int level, account_type; }
    static final class Room { String gid, gname, sid; }
    static final class Clue { String xs_id, uid, sid, uname, uphone, gid, gname, amout, price, remark, mtime, last_msg, addtime; int is_read, status; }
    static final class Booking { String gid, gname, sid, uid, uphone, service_price, new_name, price, last_msg, time, site_price, amout; int touse, status, non; }
    static final class Version { String ver_code, ver_name, content, force_update; }
    static final class Seed { List<Account> accounts; List<Room> ballrooms; List<Clue> clues; List<Booking> bookings; Version update; }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> pushIds = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final Seed data;
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        String month = new SimpleDateFormat("yyyy-M").format(new Date());
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("seed", "stubs/server/seed.json"))), UTF_8);
        data = gson.fromJson(seed.replace("{month}", month), Seed.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code verify_phone "texted" to this phone. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** How many requests of this action the server has answered. */
    public synchronized int calls(String action) {
        return calls.getOrDefault(action, 0);
    }

    /** What bind_push_id stored for this phone (phone_os, reg_id, IMEI, phone_num), or null. */
    public synchronized JsonObject pushBinding(String phone) {
        return pushIds.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if (exchange.getRequestURI().getPath().equals("/download/app.apk")) {
            body = apk();
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
                }
            }
            String answer;
            try {
                answer = answer(form.get("actionType"), form.get("jsonString"));
            } catch (RuntimeException e) {
                answer = fail("bad request: " + e.getMessage());
            }
            body = answer.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (exchange.getRequestURI().getPath().equals("/download/app.apk")) { // as over a slow line: half, a pause, the rest
                out.write(body, 0, body.length / 2);
                out.flush();
                java.util.concurrent.locks.LockSupport.parkNanos(500_000_000L);
                body = java.util.Arrays.copyOfRange(body, body.length / 2, body.length);
            }
            out.write(body);
        }
    }

    synchronized String answer(String actionType, String json) {
        String action = null;
        for (String name : ACTIONS) {
            if (md5(name).equalsIgnoreCase(actionType)) {
                action = name;
            }
        }
        if (action == null) {
            return fail("unknown action");
        }
        calls.merge(action, 1, Integer::sum);
        JsonObject req = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        JsonObject res = new JsonObject();
        res.addProperty("type", "2");
        switch (action) {
            case "check_update": {
                Version v = data.update;
                boolean newer = Integer.parseInt(v.ver_code) > num(req, "ver_code", 0);
                res.addProperty("update", newer ? "1" : "0");
                if (newer) {
                    res.addProperty("ver_code", v.ver_code);
                    res.addProperty("ver_name", v.ver_name);
                    res.addProperty("content", v.content);
                    res.addProperty("force_update", v.force_update);
                    res.addProperty("url", url() + "/download/app.apk");
                }
                break;
            }
            case "bind_push_id":
                pushIds.put(str(req, "phone_num"), req);
                break;
            case "passport_login": {
                Account a = account("phone", str(req, "user_name"));
                if (a == null || !a.password.equals(str(req, "user_password"))) {
                    return fail("用户名或密码错误");
                }
                res.addProperty("uid", a.uid);
                res.addProperty("sid", a.sid);
                res.addProperty("level", a.level);
                res.addProperty("account_type", a.account_type);
                break;
            }
            case "verify_phone": {
                String phone = str(req, "phone");
                if (account("phone", phone) == null) {
                    return fail("该手机号未注册");
                }
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(phone, code);
                System.out.println("verify code for " + phone + ": " + code);
                res.addProperty("hash", md5(code + ":SALT_PLACEHOLDER"));
                break;
            }
            case "reset_my_password": {
                Account a = account("phone", str(req, "user_name"));
                if (a == null || str(req, "user_password") == null) {
                    return fail("账号不存在");
                }
                a.password = str(req, "user_password");
                int level = num(req, "user_level", -1); // -1: not changed (a reset by a logged-out user)
                if (a.primary_phone != null && level >= 0) { // a primary account's level is not granted by anyone
                    a.level = level;
                }
                break;
            }
            case "get_schedule_intent": {
                Account a = account("uid", str(req, "uid"));
                if (a == null) {
                    return fail("账号不存在");
                }
                JsonArray list = new JsonArray();
                for (Clue c : data.clues) {
                    if (c.sid.equals(a.sid)) {
                        c.status = slotStatus(c.gid, c.mtime);
                        list.add(gson.toJsonTree(c));
                    }
                }
                res.add("list", list);
                break;
            }
            case "get_schedule_intent_detail": {
                Clue c = clue(str(req, "xs_id"));
                if (c == null) {
                    return fail("线索不存在");
                }
                res.addProperty("status", slotStatus(c.gid, c.mtime));
                res.addProperty("remark", c.remark);
                res.addProperty("last_msg", c.last_msg);
                break;
            }
            case "update_schedule_intent_state": {
                Clue c = clue(str(req, "xs_id"));
                if (c == null) {
                    return fail("线索不存在");
                }
                c.is_read = num(req, "is_read", c.is_read);
                if (str(req, "remark") != null) {
                    c.remark = str(req, "remark");
                }
                c.last_msg = "更新于 " + now();
                break;
            }
            case "get_all_ballroom": {
                Account a = account("uid", str(req, "uid"));
                String sid = str(req, "sid") != null ? str(req, "sid") : a != null ? a.sid : null;
                JsonArray list = new JsonArray();
                for (Room r : data.ballrooms) {
                    if (r.sid.equals(sid)) {
                        list.add(gson.toJsonTree(r));
                    }
                }
                res.add("list", list);
                break;
            }
            case "get_schedule_days": {
                JsonElement times = req.has("time") ? req.get("time") : new JsonArray();
                JsonObject list = new JsonObject();
                for (JsonElement t : times.isJsonArray() ? times.getAsJsonArray() : List.of(times)) {
                    List<TreeSet<Integer>> days = List.of(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
                    for (Booking b : data.bookings) {
                        String[] ymd = norm(b.time).split("-");
                        if ((ymd[0] + "-" + ymd[1]).equals(norm(t.getAsString())) && b.gid.equals(str(req, "gid"))
                                && b.non == num(req, "non", 1) && b.status >= 0 && b.status <= 2) {
                            days.get(b.status).add(Integer.parseInt(ymd[2]));
                        }
                    }
                    JsonObject marks = new JsonObject();
                    marks.add("free", gson.toJsonTree(days.get(0)));
                    marks.add("busy", gson.toJsonTree(days.get(1)));
                    marks.add("full", gson.toJsonTree(days.get(2)));
                    list.add(t.getAsString(), marks);
                }
                res.add("list", list);
                break;
            }
            case "get_schedule_booking_detail": {
                Booking b = booking(str(req, "gid"), str(req, "time"), num(req, "non", 1));
                if (b == null) {
                    return fail("该档期暂无预订");
                }
                res.add("info", gson.toJsonTree(b));
                break;
            }
            case "update_schedule_booking_detail": {
                Booking b = gson.fromJson(req, Booking.class);
                Room room = null;
                for (Room r : data.ballrooms) {
                    if (r.gid.equals(b.gid)) {
                        room = r;
                    }
                }
                if (room == null || norm(b.time) == null || norm(b.time).split("-").length != 3) {
                    return fail("档期信息不完整");
                }
                Booking old = booking(b.gid, b.time, b.non);
                if (old != null) {
                    data.bookings.remove(old);
                }
                b.time = norm(b.time);
                b.gname = room.gname;
                b.sid = room.sid;
                b.last_msg = "更新于 " + now();
                data.bookings.add(b);
                for (Clue c : data.clues) {
                    if (b.status != 0 && c.is_read < 2 && c.sid.equals(room.sid) && b.uphone != null && !b.uphone.isEmpty() && b.uphone.equals(c.uphone)) {
                        c.is_read = 2;
                    }
                }
                break;
            }
            case "get_attach_phone_list": {
                if (account("phone", str(req, "primary_phone")) == null) {
                    return fail("账号不存在");
                }
                JsonArray list = new JsonArray();
                for (Account a : data.accounts) {
                    if (str(req, "primary_phone").equals(a.primary_phone)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", a.id);
                        item.addProperty("mobile", a.phone);
                        item.addProperty("level", a.level);
                        list.add(item);
                    }
                }
                res.add("list", list);
                break;
            }
            case "add_attach_account": {
                Account primary = account("phone", str(req, "phone"));
                if (primary == null || str(req, "user_name") == null || str(req, "user_password") == null) {
                    return fail("参数错误");
                }
                if (account("phone", str(req, "user_name")) != null) {
                    return fail("该手机号已有账号");
                }
                Account a = new Account();
                int id = 0;
                for (Account o : data.accounts) {
                    id = Math.max(id, Integer.parseInt(o.id));
                }
                a.id = String.valueOf(id + 1);
                a.uid = String.valueOf(10000 + id + 1);
                a.sid = primary.sid;
                a.phone = str(req, "user_name");
                a.password = str(req, "user_password");
                a.level = Math.max(0, num(req, "user_level", 0));
                a.account_type = 1;
                a.primary_phone = primary.phone;
                data.accounts.add(a);
                break;
            }
            case "delete_attach_account": {
                Account a = account("id", str(req, "id"));
                if (a == null || a.primary_phone == null) {
                    return fail("账号不存在");
                }
                data.accounts.remove(a);
                break;
            }
            default: // start_app
                break;
        }
        return res.toString();
    }

    private String fail(String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("type", "1");
        res.addProperty("msg", msg);
        return res.toString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key, int fallback) {
        return str(o, key) == null ? fallback : Integer.parseInt(str(o, key).trim());
    }

    private Account account(String field, String value) {
        for (Account a : data.accounts) {
            String v = field.equals("phone") ? a.phone : field.equals("uid") ? a.uid : a.id;
            if (v.equals(value)) {
                return a;
            }
        }
        return null;
    }

    private Clue clue(String xsId) {
        for (Clue c : data.clues) {
            if (c.xs_id.equals(xsId)) {
                return c;
            }
        }
        return null;
    }

    private Booking booking(String gid, String time, int non) {
        for (Booking b : data.bookings) {
            if (b.gid.equals(gid) && b.non == non && norm(b.time).equals(norm(time))) {
                return b;
            }
        }
        return null;
    }

    /** The highest booking status of that room (any room when none) on that day; -1 when the date is not set. */
    private int slotStatus(String gid, String time) {
        if (norm(time) == null) {
            return -1;
        }
        int status = 0;
        for (Booking b : data.bookings) {
            if ((gid == null || gid.isEmpty() || b.gid.equals(gid)) && norm(b.time).equals(norm(time))) {
                status = Math.max(status, b.status);
            }
        }
        return status;
    }

    /** "2024-03-07" and "2024-3-7" both give "2024-3-7"; anything not made of numbers gives null. */
    private static String norm(String time) {
        try {
            List<String> parts = new ArrayList<>();
            for (String p : time.trim().split("-")) {
                parts.add(String.valueOf(Integer.parseInt(p)));
            }
            return String.join("-", parts);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip standing in for the new version's apk. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((data.update.ver_code + " " + data.update.ver_name + "\n").getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }
}
