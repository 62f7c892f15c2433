/*
 * Stand-in for the app's own server and for the Qiniu upload server, which cannot be had here.
 * One HTTP server on 127.0.0.1 (JDK HttpServer + Gson, no Android classes) that keeps accounts,
 * verification codes, devices, device users and uploaded files in memory and does the real work
 * on them. It answers the app's API (form POSTs with the "user_token" header; every reply HTTP 200
 * {"status": <int>, "data": <json>}) and the upload protocol of the Qiniu SDK 7.3.15 (form upload
 * POST "/", resumable POST /mkblk, /bput, /mkfile). Point the app at it with the system properties
 * ourphoto.server=http://127.0.0.1:PORT/ and ourphoto.upload=127.0.0.1:PORT.
 * For tests: start(port) runs it in-process; GET /standin/mail?email=... gives the last code
 * "mailed" there; POST /standin/device (frame_id, plan, flow, expired, locked) plays the device's
 * own side; GET /files/<key> serves an uploaded file; GET /recharge?device=... is the top-up page.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    private static final String USERNAME = "^[a-zA-Z]([-._]?[a-zA-Z0-9]){5,29}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private static final String DEVICE_EMAIL = "^[a-zA-Z0-9]([-._]?[a-zA-Z0-9]){5,29}$";
    private static final String JSON = "application/json; charset=utf-8";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static final class User {
        int id;
        String name, password, email, pushToken = "", token = "", avatarKey;
        int avatarVersion;
    }

    static final class Device {
        int id;
        Integer owner;
        String frameId, token, name = "", email = "", accept = "1";
        boolean unlimited = true, expired, locked;
        double flow = 1024;
        final Map<Integer, Binding> bound = new LinkedHashMap<>();
        final Map<Integer, String> remarks = new HashMap<>();
    }

    /** Another user's tie to a device: pending until the owner accepts; name is that user's name for it. */
    static final class Binding {
        boolean accepted;
        String name;
    }

    static final class Code {
        String code;
        long time;
    }

    record Reply(int http, String type, byte[] body) {
    }

    /** Ends a request with an error status (http is the HTTP code, 200 for the app's API). */
    static final class Fail extends RuntimeException {
        final int http, status;

        Fail(int http, int status) {
            super(null, null, false, false);
            this.http = http;
            this.status = status;
        }
    }

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[20];
    private final List<User> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + getPort() + "/";
        random.nextBytes(secret);
    }

    /** Starts a server on the given port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.base);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            boolean upload = path.equals("/") || path.matches("/(mkblk|bput|mkfile)/.*");
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(ex, path, body);
                }
            } catch (Fail f) {
                reply = status(f.http, f.status, "error " + f.status);
            } catch (RuntimeException e) {
                reply = status(upload ? 400 : 200, 901, String.valueOf(e));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.getResponseHeaders().set("X-Reqid", hex(8));
            ex.sendResponseHeaders(reply.http(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        boolean post = ex.getRequestMethod().equals("POST");
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring(7));
            String type = URLConnection.guessContentTypeFromName(path);
            return file == null ? new Reply(404, "text/plain", "not found".getBytes(UTF_8))
                    : new Reply(200, type == null ? "application/octet-stream" : type, file);
        }
        if (path.equals("/recharge")) {
            String device = query.getOrDefault("device", "").replace("&", "&amp;").replace("<", "&lt;");
            return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>Top up</h1><p>Top up the data plan"
                    + " of device " + device + " here. This stand-in takes no payments.</p></body></html>").getBytes(UTF_8));
        }
        if (path.equals("/standin/mail")) {
            Code code = codes.get(query.getOrDefault("email", "").toLowerCase());
            JsonObject o = new JsonObject();
            if (code != null) o.addProperty("code", code.code);
            return new Reply(200, JSON, gson.toJson(o).getBytes(UTF_8));
        }
        if (path.equals("/standin/device")) {
            Map<String, String> p = form(new String(body, UTF_8));
            p.putAll(query);
            Device d = byFrame(need(p, "frame_id"));
            if (d == null) d = newDevice(p.get("frame_id"));
            if (p.containsKey("plan")) d.unlimited = !p.get("plan").equals("limited");
            if (p.containsKey("flow")) d.flow = Double.parseDouble(p.get("flow"));
            if (p.containsKey("expired")) d.expired = Boolean.parseBoolean(p.get("expired"));
            if (p.containsKey("locked")) d.locked = Boolean.parseBoolean(p.get("locked"));
            return new Reply(200, JSON, gson.toJson(deviceJson(d, d.owner == null ? 0 : d.owner)).getBytes(UTF_8));
        }
        if (!post) throw new Fail(200, 405);
        if (path.equals("/")) return formUpload(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (path.matches("/(mkblk|bput|mkfile)/.*")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            return resumable(path, checkUpToken(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null), body);
        }
        Object data = api(path.substring(1), form(new String(body, UTF_8)), ex.getRequestHeaders().getFirst("user_token"));
        return status(200, 200, data);
    }

    // ---- the app's API ----

    private Object api(String op, Map<String, String> p, String token) {
        if (!need(p, "service_key").equals("Ourphoto")) throw new Fail(200, 112);
        switch (op) {
            case "user/verify_code" -> {
                String email = need(p, "email"), action = need(p, "action");
                if (!email.matches(EMAIL)) throw new Fail(200, 110);
                User user = byEmail(email);
                if (!action.matches("[123]")) throw new Fail(200, 111);
                if (action.equals("2") && user == null) throw new Fail(200, 107);
                if (!action.equals("2") && user != null) throw new Fail(200, 104);
                Code code = new Code();
                code.code = String.format("%06d", random.nextInt(1000000));
                code.time = System.currentTimeMillis();
                codes.put(email.toLowerCase(), code);
                return "ok";
            }
            case "user/register" -> {
                String name = need(p, "user_name"), password = need(p, "password"), email = need(p, "email");
                if (!name.matches(USERNAME)) throw new Fail(200, 108);
                if (password.length() < 6) throw new Fail(200, 109);
                if (!email.matches(EMAIL)) throw new Fail(200, 110);
                if (byName(name) != null) throw new Fail(200, 103);
                if (byEmail(email) != null) throw new Fail(200, 104);
                User user = new User();
                user.id = users.size() + 1;
                user.name = name;
                user.password = password;
                user.email = email;
                users.add(user);
                return obj("user_id", user.id, "user_name", user.name);
            }
            case "user/signin" -> {
                String who = need(p, "user_name_or_email"), password = need(p, "password");
                User user = byName(who) != null ? byName(who) : byEmail(who);
                if (user == null) throw new Fail(200, 101);
                if (!user.password.equals(password)) throw new Fail(200, 102);
                user.pushToken = p.getOrDefault("device_token", "");
                user.token = hex(16);
                tokens.put(user.token, user.id);
                return obj("user_id", user.id, "user_account", 100000 + user.id, "user_name", enc(user.name),
                        "userEmail", user.email, "profileImageUrl", avatar(user), "user_system_token", user.token);
            }
            case "user/reset_password" -> {
                String password = need(p, "password"), email = need(p, "email"), code = need(p, "verify_code");
                User user = byEmail(email);
                if (user == null) throw new Fail(200, 107);
                if (password.length() < 6) throw new Fail(200, 109);
                useCode(email, code);
                user.password = password;
                return "ok";
            }
            default -> {
                return userApi(op, p, caller(token));
            }
        }
    }

    private Object userApi(String op, Map<String, String> p, User me) {
        switch (op) {
            case "user/change_password" -> {
                String current = need(p, "current_password"), password = need(p, "new_password");
                if (!me.password.equals(current)) throw new Fail(200, 131);
                if (password.length() < 6) throw new Fail(200, 109);
                me.password = password;
                return "ok";
            }
            case "user/name" -> {
                String name = need(p, "user_name");
                if (!name.matches(USERNAME)) throw new Fail(200, 108);
                if (name.equals(me.name)) throw new Fail(200, 132);
                if (byName(name) != null && byName(name) != me) throw new Fail(200, 103);
                me.name = name;
                return "ok";
            }
            case "user/email" -> {
                // The app sends no code here ("" after the action-3 code was mailed): a code is checked only when given.
                String email = need(p, "email"), code = p.getOrDefault("verify_code", "");
                if (!email.matches(EMAIL)) throw new Fail(200, 110);
                if (email.equalsIgnoreCase(me.email)) throw new Fail(200, 132);
                if (byEmail(email) != null) throw new Fail(200, 104);
                if (!code.isEmpty()) useCode(email, code);
                me.email = email;
                return "ok";
            }
            case "user/profile_photo" -> {
                String key = need(p, "key");
                if (!files.containsKey(key)) throw new Fail(200, 127);
                me.avatarKey = key;
                me.avatarVersion++;
                return obj("profileImageUrl", avatar(me), "message", "Profile photo updated");
            }
            case "user/logout" -> {
                me.pushToken = "";
                return "ok";
            }
            case "upload/token" -> {
                return obj("upToken", upToken(me.id, need(p, "key")));
            }
            case "file/upload" -> {
                JsonArray ids;
                try {
                    JsonObject file = gson.fromJson(need(p, "file"), JsonObject.class);
                    ids = gson.fromJson(file.get("device_id").getAsString(), JsonArray.class);
                } catch (RuntimeException e) {
                    throw new Fail(200, 111);
                }
                if (ids == null || ids.size() == 0) throw new Fail(200, 111);
                for (JsonElement id : ids) {
                    if (!sendable(byId(id.getAsInt()), me.id)) throw new Fail(200, 327);
                }
                return obj("upToken", upToken(me.id, null));
            }
            case "device/list" -> {
                JsonArray list = new JsonArray();
                for (Device d : devices) {
                    if (me.id == (d.owner == null ? 0 : d.owner) || d.bound.containsKey(me.id)) list.add(deviceJson(d, me.id));
                }
                return list;
            }
            case "device/bind" -> {
                String frame = need(p, "frame_id").trim(), name = need(p, "device_name").trim(), type = need(p, "type");
                String email = p.getOrDefault("device_email", "").trim();
                if (frame.length() < 6) throw new Fail(200, 135);
                if (name.isEmpty()) throw new Fail(200, 121);
                Device d = byFrame(frame);
                if (type.equals("mydevice")) {
                    if (!email.matches(DEVICE_EMAIL)) throw new Fail(200, 313);
                    if (d != null && d.owner != null) throw new Fail(200, 115);
                    for (Device other : devices) {
                        if (other != d && other.owner != null && other.email.equalsIgnoreCase(email)) throw new Fail(200, 134);
                    }
                    if (d == null) d = newDevice(frame);
                    d.owner = me.id;
                    d.name = name;
                    d.email = email;
                } else if (type.equals("bounddevice")) {
                    if (d == null || d.owner == null || d.owner == me.id) throw new Fail(200, 114);
                    if (d.bound.containsKey(me.id)) throw new Fail(200, 116);
                    if (!d.accept.equals("1")) throw new Fail(200, 120);
                    Binding binding = new Binding();
                    binding.name = name;
                    d.bound.put(me.id, binding);
                } else {
                    throw new Fail(200, 111);
                }
                return deviceJson(d, me.id);
            }
            case "device/rename" -> {
                Device d = device(p);
                String name = need(p, "device_name").trim();
                if (name.isEmpty()) throw new Fail(200, 121);
                if (isOwner(d, me.id)) d.name = name;
                else if (d.bound.containsKey(me.id)) d.bound.get(me.id).name = name;
                else throw new Fail(200, 119);
                return "ok";
            }
            case "device/binding" -> {
                Device d = device(p);
                if (!need(p, "action").equals("unbind")) throw new Fail(200, 111);
                if (d.bound.remove(me.id) == null) throw new Fail(200, 119);
                d.remarks.remove(me.id);
                return "ok";
            }
            default -> {
                if (!op.matches("device/(delete|users|request|user|accept_new_users)")) throw new Fail(200, 404);
                return ownerApi(op, p, me, device(p));
            }
        }
    }

    /** Requests only the owner of the device may make. */
    private Object ownerApi(String op, Map<String, String> p, User me, Device d) {
        if (!isOwner(d, me.id)) throw new Fail(200, 117);
        switch (op) {
            case "device/delete" -> {
                d.owner = null;
                d.bound.clear();
                d.remarks.clear();
                d.name = "";
                d.email = "";
            }
            case "device/users" -> {
                JsonArray list = new JsonArray();
                list.add(userJson(d, d.owner, true));
                d.bound.forEach((id, binding) -> list.add(userJson(d, id, binding.accepted)));
                return obj("isAcceptNewUsers", d.accept, "users", list);
            }
            case "device/request" -> {
                Binding binding = d.bound.get(number(p, "request_id"));
                String response = need(p, "response");
                if (binding == null || binding.accepted) throw new Fail(200, 118);
                if (response.equals("yes")) binding.accepted = true;
                else if (response.equals("no")) d.bound.remove(number(p, "request_id"));
                else throw new Fail(200, 111);
            }
            case "device/user" -> {
                int user = number(p, "user_id");
                String action = need(p, "action");
                if (action.equals("delete")) {
                    if (d.bound.remove(user) == null) throw new Fail(200, 119);
                    d.remarks.remove(user);
                } else if (action.equals("rename")) {
                    String name = need(p, "name").trim();
                    if (user != d.owner && !d.bound.containsKey(user)) throw new Fail(200, 119);
                    if (name.isEmpty()) throw new Fail(200, 111);
                    d.remarks.put(user, name);
                } else {
                    throw new Fail(200, 111);
                }
            }
            default -> {
                String accept = need(p, "accept");
                if (!accept.equals("1") && !accept.equals("2")) throw new Fail(200, 111);
                d.accept = accept;
            }
        }
        return "ok";
    }

    private User caller(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) throw new Fail(200, 113);
        User user = users.get(id - 1);
        if (!user.token.equals(token)) throw new Fail(200, 418);
        return user;
    }

    private void useCode(String email, String given) {
        Code code = codes.get(email.toLowerCase());
        if (code == null || !code.code.equals(given)) throw new Fail(200, 105);
        if (System.currentTimeMillis() - code.time > CODE_LIFE_MS) throw new Fail(200, 106);
        codes.remove(email.toLowerCase());
    }

    // ---- uploads (Qiniu protocol) ----

    /** An upload token as the SDK parses it: "<ak>:<sign>:<url-safe base64 of {scope, deadline, uid}>". */
    private String upToken(int uid, String key) {
        JsonObject policy = obj("scope", key == null ? "ourphoto" : "ourphoto:" + key,
                "deadline", System.currentTimeMillis() / 1000 + 3600, "uid", uid);
        String encoded = b64(gson.toJson(policy).getBytes(UTF_8));
        return "standin:" + b64(hmac(encoded)) + ":" + encoded;
    }

    private JsonObject checkUpToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Qiniu looks up the secret by the access key in the token's first part, but here that
        // part is ignored and the signature is checked against a random key made at start, so
        // tokens from an earlier run are refused.
        if (parts.length != 3 || !parts[1].equals(b64(hmac(parts[2])))) throw new Fail(401, 125);
        JsonObject policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) throw new Fail(401, 125);
        return policy;
    }

    private Reply formUpload(String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        JsonObject policy = checkUpToken(parts.containsKey("token") ? new String(parts.get("token"), UTF_8) : null);
        byte[] file = parts.get("file");
        if (file == null) throw new Fail(400, 111);
        CRC32 crc = new CRC32();
        crc.update(file);
        if (parts.containsKey("crc32") && !new String(parts.get("crc32"), UTF_8).equals(String.valueOf(crc.getValue()))) {
            throw new Fail(406, 129);
        }
        Map<String, String> x = new HashMap<>();
        parts.forEach((name, value) -> {
            if (name.startsWith("x:")) x.put(name, new String(value, UTF_8));
        });
        return store(policy, parts.containsKey("key") ? new String(parts.get("key"), UTF_8) : null, x, file);
    }

    /** /mkblk/<blockSize>, /bput/<ctx>/<offset>, /mkfile/<size>/mimeType/../fname/../key/<b64>/x:name/<b64>... */
    private Reply resumable(String path, JsonObject policy, byte[] body) throws IOException {
        String[] s = path.substring(1).split("/");
        if (s[0].equals("mkfile")) {
            Map<String, String> x = new HashMap<>();
            String key = null;
            for (int i = 2; i + 1 < s.length; i += 2) {
                String value = new String(Base64.getUrlDecoder().decode(s[i + 1]), UTF_8);
                if (s[i].equals("key")) key = value;
                else if (s[i].startsWith("x:")) x.put(s[i], value);
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            String[] contexts = new String(body, UTF_8).split(",");
            for (String ctx : contexts) {
                if (!blocks.containsKey(ctx)) throw new Fail(701, 128);
                blocks.get(ctx).writeTo(all);
            }
            if (all.size() != Long.parseLong(s[1])) throw new Fail(400, 129);
            for (String ctx : contexts) blocks.remove(ctx);
            return store(policy, key, x, all.toByteArray());
        }
        String ctx = s[0].equals("mkblk") ? hex(12) : s[1];
        if (s[0].equals("mkblk")) {
            // Qiniu blocks are at most 4 MB, but here a block of any size is accepted and the only
            // check is that the first chunk does not exceed the size named in the path.
            if (body.length > Long.parseLong(s[1])) throw new Fail(400, 129);
            blocks.put(ctx, new ByteArrayOutputStream());
        } else if (!blocks.containsKey(ctx) || blocks.get(ctx).size() != Long.parseLong(s[2])) {
            throw new Fail(701, 128);
        }
        blocks.get(ctx).write(body);
        CRC32 crc = new CRC32();
        crc.update(body);
        String checksum;
        try {
            checksum = b64(MessageDigest.getInstance("SHA-1").digest(body));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, JSON, gson.toJson(obj("ctx", ctx, "checksum", checksum, "crc32", crc.getValue(),
                "offset", blocks.get(ctx).size(), "host", base, "expired_at", System.currentTimeMillis() / 1000 + 86400)).getBytes(UTF_8));
    }

    /** The end of every upload: checks the target devices of a photo or video, then keeps the file. */
    private Reply store(JsonObject policy, String key, Map<String, String> x, byte[] file) {
        String scope = policy.get("scope").getAsString();
        if (key == null) throw new Fail(400, 111);
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) throw new Fail(403, 125);
        String type = x.getOrDefault("x:type", "");
        if (type.equals("image") || type.equals("video")) {
            List<Device> targets = new ArrayList<>();
            try {
                for (JsonElement id : gson.fromJson(x.get("x:device_id"), JsonArray.class)) targets.add(byId(id.getAsInt()));
            } catch (RuntimeException e) {
                throw new Fail(400, 111);
            }
            double mb = file.length / 1048576.0;
            for (Device d : targets) {
                if (!sendable(d, policy.get("uid").getAsInt())) throw new Fail(403, 327);
                JsonObject info = obj("devicetoken", d.token, "rechargeurl", base + "recharge?device=" + enc(d.token));
                if (d.locked) return status(200, 124, obj("devicetoken", d.token));
                if (d.expired) return status(200, 123, info);
                if (!d.unlimited && d.flow < mb) return status(200, 122, info);
            }
            for (Device d : targets) {
                if (!d.unlimited) d.flow -= mb;
            }
        }
        files.put(key, file);
        // With no returnBody in the policy, Qiniu answers a stored upload with the file's hash and
        // key, but here the reply is the app API's status/data wrapper holding only the key.
        return status(200, 200, obj("key", key));
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail(400, 111);
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(ISO_8859_1), 0) + boundary.length() + 2;
        while (pos >= boundary.length() + 2 && pos + 1 < body.length && body[pos] != '-') {
            int head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), pos);
            int end = indexOf(body, next, head + 4);
            if (head < 0 || end < 0) throw new Fail(400, 111);
            Matcher m = PART_NAME.matcher(new String(body, pos, head - pos, UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, end));
            pos = end + next.length;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- state helpers ----

    private User byName(String name) {
        return users.stream().filter(u -> u.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private User byEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private Device byFrame(String frame) {
        return devices.stream().filter(d -> d.frameId.equalsIgnoreCase(frame)).findFirst().orElse(null);
    }

    private Device byId(int id) {
        return id >= 1 && id <= devices.size() ? devices.get(id - 1) : null;
    }

    private Device device(Map<String, String> p) {
        Device d = byId(number(p, "device_id"));
        if (d == null) throw new Fail(200, 114);
        return d;
    }

    private Device newDevice(String frame) {
        Device d = new Device();
        d.id = devices.size() + 1;
        d.frameId = frame;
        d.token = frame.toUpperCase();
        devices.add(d);
        return d;
    }

    private static boolean isOwner(Device d, int user) {
        return d.owner != null && d.owner == user;
    }

    /** A device the user may send to: an own one, or another's that accepted the user. */
    private static boolean sendable(Device d, int user) {
        return d != null && (isOwner(d, user) || d.bound.containsKey(user) && d.bound.get(user).accepted);
    }

    private JsonObject deviceJson(Device d, int user) {
        boolean own = isOwner(d, user);
        Binding binding = d.bound.get(user);
        return obj("device_id", d.id, "device_token", d.token, "device_fcm_token", "",
                "device_name", enc(own || binding == null ? d.name : binding.name), "device_email", d.email,
                "deviceFlow", d.flow, "isAcceptNewUsers", d.accept,
                "isAccepted", own || binding == null || binding.accepted ? "1" : "2",
                "isAdmin", own ? "mydevice" : "bounddevice", "isUnlimitedData", d.unlimited ? "Y" : "N", "isChecked", false);
    }

    private JsonObject userJson(Device d, int id, boolean accepted) {
        User user = users.get(id - 1);
        return obj("id", id, "account", 100000 + id, "name", enc(user.name), "remarkname", enc(d.remarks.getOrDefault(id, "")),
                "avatar", avatar(user), "isAdmin", isOwner(d, id) ? "mydevice" : "bounddevice", "isAccepted", accepted ? "1" : "2");
    }

    private String avatar(User user) {
        return user.avatarKey == null ? "" : base + "files/" + user.avatarKey + "?v=" + user.avatarVersion;
    }

    // ---- small helpers ----

    private Reply status(int httpCode, int status, Object data) {
        JsonObject o = obj("status", status, "data", data);
        if (httpCode != 200) o.addProperty("error", String.valueOf(data));
        return new Reply(httpCode, JSON, gson.toJson(o).getBytes(UTF_8));
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        return o;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) throw new Fail(200, 111);
        return value;
    }

    private static int number(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(200, 111);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return map;
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, UTF_8);
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(text.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
