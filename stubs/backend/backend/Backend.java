// Stand-in for the app's backend: the API server (Const.APP_SERVICE_API), its socket.io server (IM_SERVICE_API, port+1)
// and the outside hosts the app calls (partner API, log host, translator, terms pages, avatar upload, media files),
// kept in memory and seeded from seed.json. Tests start it with Backend.start() and may mark a Play purchase paid.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.norvivel.live.config.EvtType;
import com.norvivel.live.config.OnlineStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private static final String SEED = "stubs/backend/backend/seed.json";
    // envelope codes the app reacts to: NoTipRequestSubscriber logs out on 100103, 20010009 opens the goods popup
    private static final int TOKEN_EXPIRED = 100103, NO_COINS = 20010009, FAILED = 10001;
    private static final String MEDIA = "stubs/backend/backend/media";  // media0..3.png: plain photos, one colour each
    private static final byte[] MP4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    private static final Object NOT_FOUND = new Object();
    private static final int RINGING = 0, CONNECTED = 1, ENDED = 2;

    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final long startedAt = System.currentTimeMillis();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();       // login token -> userId
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> paidTokens = new HashSet<>();           // Play purchase tokens a test marked paid
    private final Set<String> usedTokens = new HashSet<>();
    private final Map<String, Call> calls = new HashMap<>();          // channelName -> call
    private final Map<String, String> invitations = new HashMap<>();  // invitationId -> anchorId
    private final Map<String, byte[]> files = new HashMap<>();        // uploaded avatars by key
    private final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, SocketIOClient> sockets = new ConcurrentHashMap<>();
    private final List<String> received = new ArrayList<>();           // the app's reports, see received()
    private JSONObject upgrade;                                         // the newest app version, see newVersion()
    private String failing;                                             // the endpoint that fails, see fail()
    private final Map<String, Integer> hits = new HashMap<>();          // requests by endpoint, see hits()
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private JSONObject seed;
    private String base;
    private HttpServer http;
    private SocketIOServer socket;
    private int nextId = 2000001;

    private static class User {
        final String id;
        final JSONObject info = new JSONObject();  // UserInfo-shaped profile
        JSONObject anchor;                         // seed entry of an anchor
        JSONObject presented;                      // presentedGet's answer the server granted, see presentCoins()
        String deviceId, token, code, ossSignature;
        int coins, imBalance, offersBought, registerCoins;
        long vipUntil, created, firstDay;
        boolean registered, recharged, promoBought;
        final Set<String> follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), unlocked = new HashSet<>(),
                claimed = new HashSet<>(), imIds = new LinkedHashSet<>();
        final Map<String, Integer> gifts = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    private static class Order {
        String no, kind;
        User user;
        JSONObject goods;
        boolean paid;
    }

    private static class Call {
        String channel, session, rtcToken;
        User user, anchor;
        boolean outgoing;
        int price, state;
        long start, duration;
        ScheduledFuture<?> billing;
        JSONObject rating;
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts HTTP on a free loopback port P and socket.io on P+1, and points the app at them (live.server). */
    public static Backend start() throws IOException {
        Backend b = new Backend();
        int port = freePorts();
        b.base = "http://127.0.0.1:" + port;
        b.seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8).replace("{base}", b.base));
        for (JSONObject s : list(b.seed, "anchors")) b.addUser(s).anchor = s;
        for (JSONObject s : list(b.seed, "officials")) b.addUser(s);
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.http.createContext("/", b::handle);
        b.http.setExecutor(Executors.newCachedThreadPool());
        b.http.start();
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port + 1);
        c.setAuthorizationListener(d -> b.userOf(d.getSingleUrlParam("token")) != null);
        b.socket = new SocketIOServer(c);
        b.socket.addConnectListener(cl -> b.sockets.put(b.userOf(cl.getHandshakeData().getSingleUrlParam("token")).id, cl));
        b.socket.addDisconnectListener(cl -> b.sockets.values().remove(cl));
        b.socket.start();
        System.setProperty("live.server", "127.0.0.1:" + port);
        return b;
    }

    public void stop() {
        timer.shutdownNow();
        socket.stop();
        http.stop(0);
    }

    /** The only money control: Play reports this purchase token as paid, so rechargePayment may verify it. */
    public synchronized void markPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    /** The anchor calls the user (socket ON_CALL); returns the channel name. */
    public synchronized String anchorCall(String anchorId, String userId) {
        Call c = newCall(users.get(userId), users.get(anchorId), UUID.randomUUID().toString(), false);
        emit(c.user, EvtType.ON_CALL, onCall(c));
        return c.channel;
    }

    /** The anchor answers the user's ringing call (socket ON_PICKUP); false if there is none or the user can't pay. */
    public synchronized boolean anchorPickUp(String anchorId) {
        for (Call c : calls.values()) {
            if (c.anchor.id.equals(anchorId) && c.outgoing && c.state == RINGING) {
                if (!connect(c)) {
                    end(c, true);
                    return false;
                }
                emit(c.user, EvtType.ON_PICKUP, new JSONObject().fluentPut("clientSessionId", c.session)
                        .fluentPut("channelName", c.channel).fluentPut("fromUserId", c.anchor.id).fluentPut("toUserId", c.user.id)
                        .fluentPut("rtcToken", c.rtcToken).fluentPut("chooseVideoSdk", 1).fluentPut("unitPrice", c.price));
                return true;
            }
        }
        return false;
    }

    /** The anchor rejects the ringing call or hangs up the running one (socket ON_HANGUP). */
    public synchronized boolean anchorHangUp(String anchorId) {
        boolean any = false;
        for (Call c : calls.values()) {
            if (c.anchor.id.equals(anchorId) && c.state != ENDED) {
                end(c, true);
                any = true;
            }
        }
        return any;
    }

    /** Publishes a newer app version: the app config names it as "upgrade" (ver, force, always_show,
     *  upgradeContent, source, url) until withdrawn with null. */
    public synchronized void newVersion(JSONObject upgrade) {
        this.upgrade = upgrade;
    }

    /** The server presents coins to the user: presentedGet answers this title, bottom document and coins, registerFree
     *  the register coins; each is credited when the app fetches it, and answers 0 after that. */
    public synchronized void presentCoins(String userId, String title, String bottomDocument, int coins, int registerCoins) {
        User u = users.get(userId);
        u.presented = new JSONObject().fluentPut("title", title).fluentPut("bottomDocument", bottomDocument).fluentPut("coins", coins);
        u.registerCoins = registerCoins;
    }

    /** The server fails this endpoint (its path) with an error answer until cleared with null. */
    public synchronized void fail(String path) {
        failing = path;
    }

    /** How many requests came to this endpoint (its path). */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** Ends the user's session as on token expiry: requests with that token answer 100103. */
    public synchronized void expireToken(String userId) {
        tokens.remove(users.get(userId).token);
    }

    /** The reports the app sent, in order: "userId path params" (mode switch, heartbeat, attribution) and
     *  "path body" (partner API). */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** An anchor's recharge invitation, for the invitationId of a RECHARGE_LINK IM message. */
    public synchronized String newInvitation(String anchorId) {
        String id = "inv" + (invitations.size() + 1);
        invitations.put(id, anchorId);
        return id;
    }

    private static int freePorts() throws IOException {
        while (true) {
            try (ServerSocket a = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                try (ServerSocket b = new ServerSocket(a.getLocalPort() + 1, 50, InetAddress.getLoopbackAddress())) {
                    return a.getLocalPort();
                } catch (IOException busy) {
                    // try another pair
                }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/media/")) {
            boolean video = path.endsWith(".mp4");
            out = video ? MP4 : Files.readAllBytes(Paths.get(MEDIA + Math.floorMod(path.hashCode(), 4) + ".png"));
            type = video ? "video/mp4" : "image/png";
        } else if (path.startsWith("/oss/")) {
            synchronized (this) {
                out = files.get(path.substring(5));
            }
            type = "image/jpeg";
        } else if (path.equals("/app/terms-of-use.html") || path.equals("/app/privacy.html")) {
            String title = path.contains("privacy") ? "Privacy Policy" : "Terms of Use";
            out = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>TikLive " + title
                    + ".</p></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("/h5/lottery.html")) {  // the wall banner's H5 game: it calls the app's JSBridgeService
            out = ("<html><body><h1>Lucky draw</h1><button onclick=\"JSBridgeService.recharge()\">Recharge</button>"
                    + "<button onclick=\"JSBridgeService.newTppClose()\">Close</button></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("/translate")) {
            out = translate(query(ex.getRequestURI().getRawQuery()).getString("to"), in);
        } else if (path.startsWith("/api/live/")) {
            synchronized (this) {
                received.add(path + " " + new String(in, UTF_8));
            }
            out = envelope(0, "ok", null);  // partner reports: accepted, answer ignored by the app
        } else {
            out = api(ex, path, in);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    // Microsoft Translator response shape: [{translations:[{text,to}]}]
    private static byte[] translate(String to, byte[] in) {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(new String(in, UTF_8))) {
            // Unlike Microsoft Translator, which returns each text translated into the target
            // language, this stub only prefixes every input Text with the target code in brackets,
            // so Text "hello" with to=fr comes back as "[fr] hello".
            JSONObject t = new JSONObject().fluentPut("text", "[" + to + "] " + ((JSONObject) o).getString("Text")).fluentPut("to", to);
            out.add(new JSONObject().fluentPut("translations", new JSONArray().fluentAdd(t)));
        }
        return out.toJSONString().getBytes(UTF_8);
    }

    private byte[] api(HttpExchange ex, String path, byte[] in) {
        JSONObject p = query(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(query(new String(in, UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            p.putAll(parts(in, type));
        } else if (in.length > 0) {
            Object body = JSON.parse(new String(in, UTF_8));
            if (body instanceof JSONObject) p.putAll((JSONObject) body);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            hits.merge(path, 1, Integer::sum);
            try {
                Object data = route(path, auth == null ? "" : auth.replaceFirst("^Bearer ", ""), p);
                return data == NOT_FOUND ? null : envelope(0, "success", data);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {  // a malformed request
                return envelope(FAILED, String.valueOf(e), null);
            }
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data).toJSONString().getBytes(UTF_8);
    }

    private Object route(String path, String token, JSONObject p) throws Fail {
        long now = System.currentTimeMillis();
        if (path.equals("/a3c096c1-133a-4586-ba50-76d56d77a630")) return fastLogin(p.getString("token"));
        if (path.equals("/log/live-chat")) return true;  // log host: records accepted
        User u = userOf(token);
        if (u == null) throw new Fail(TOKEN_EXPIRED, "Login expired, please log in again");
        if (path.equals(failing)) throw new Fail(FAILED, "Server error");
        switch (path) {
            case "/9436b260-26b8-442e-bd41-693488e4c27d": {  // app config: the upgrade item once a newer version is out
                JSONArray items = new JSONArray();
                if (upgrade != null) items.add(new JSONObject().fluentPut("name", "upgrade").fluentPut("data", upgrade));
                return new JSONObject().fluentPut("items", items);
            }
            case "/ac548f3d-4dee-4305-ad09-87e79ed07656":  // getMyUserInfo / getUserInfo(userId)
                return profile(u, p.containsKey("userId") ? user(p.getString("userId")) : u);
            case "/f2855d49-be9e-4137-89c7-fdd155ae7958":  // getStrategy
                return seed.getJSONObject("strategy").clone().fluentPut("imSessionBalance", u.imBalance)
                        .fluentPut("imSessionBroadcasterIds", u.imIds);
            case "/83816602-0931-4797-8dc0-ed380889a05d":  // saveBasicInfo
                u.info.put("gender", p.getIntValue("gender"));
                u.registered = true;
                return saveProfile(u, p, "nickname", "birthday", "country");
            case "/9d8dadbb-6092-40e5-b066-ca0acbe16c5e":  // saveUserInfo
                return saveProfile(u, p, "nickname", "birthday", "language", "country", "about");
            case "/user/bindingEmail": {
                String mail = p.getString("newEmail");
                if (mail == null || !mail.contains("@") || !mail.equals(p.getString("confirmEmail")))
                    throw new Fail(FAILED, "The two email addresses do not match");
                u.info.put("email", mail);
                return true;
            }
            case "/1a0f57f1-8174-40e3-ac71-752a1cb92a3d": {  // ossPolicy: the avatar upload goes to host with this policy
                u.ossSignature = UUID.randomUUID().toString();
                String dir = "avatar/" + u.id + "/", expire = String.valueOf(now / 1000 + 600);
                String policy = Base64.getEncoder().encodeToString(("{\"expiration\":" + expire + ",\"dir\":\"" + dir + "\"}").getBytes(UTF_8));
                return new JSONObject().fluentPut("accessKeyId", u.id).fluentPut("policy", policy).fluentPut("signature", u.ossSignature)
                        .fluentPut("expire", expire).fluentPut("dir", dir).fluentPut("callback", "").fluentPut("host", base + "/oss");
            }
            case "/oss": {  // the avatar upload (multipart), checked against the policy handed out
                String key = p.getString("key");
                if (u.ossSignature == null || !u.ossSignature.equals(p.getString("signature")) || key == null
                        || !key.startsWith("avatar/" + u.id + "/") || p.getString("file") == null)
                    throw new Fail(FAILED, "Upload policy rejected");
                files.put(key, p.getString("file").getBytes(ISO_8859_1));
                return new JSONObject().fluentPut("filename", key);
            }
            case "/ba5cc49d-94b3-4253-8532-c653dfc3a072": {  // updateAvatar
                String key = p.getString("avatarPath");
                if (key == null || !files.containsKey(key) || !key.startsWith("avatar/" + u.id + "/"))
                    throw new Fail(FAILED, "Avatar not uploaded");
                String url = base + "/oss/" + key;
                u.info.put("avatarUrl", url);
                return new JSONObject().fluentPut("userId", u.id).fluentPut("mediaId", key).fluentPut("mediaType", "photo")
                        .fluentPut("mediaPath", key).fluentPut("thumbUrl", url).fluentPut("middleThumbUrl", url)
                        .fluentPut("mediaUrl", url).fluentPut("sort", 0).fluentPut("coins", 0);
            }
            case "/c2a351d7-9915-4e4f-8a2d-001333996ce8":  // activeing
            case "/cab6a154-acb7-4e44-b7fa-520f8e68da6e":  // modeSwitch
            case "/hit/ascribeRecordReqs":
            case "/hit/rechargeH5ClientHit":
                received.add(u.id + " " + path + " " + p);
                return true;
            case "/a4c30f0c-ca53-41c0-858b-bdbe7526a13f":  // getRongCloudToken: "<userId>@<random>", as the IM stand-in reads it
                return u.id + "@" + UUID.randomUUID();
            case "/7a32638b-3ac5-42f6-9b1c-1bd0af2d1a98":  // languageSelect
                return seed.getJSONArray("languages");
            case "/user/invitation/getCode":
                return u.code;
            case "/57b7d085-8c97-47c9-a353-4f1d66614641": {  // addFriend
                User a = user(p.getString("followUserId"));
                if (u.follows.add(a.id)) a.info.put("followNum", a.info.getIntValue("followNum") + 1);
                return true;
            }
            case "/user/unfriend": {
                User a = user(p.getString("followUserId"));
                if (u.follows.remove(a.id)) a.info.put("followNum", a.info.getIntValue("followNum") - 1);
                return true;
            }
            case "/645d9fec-0687-4a9e-82f1-84a388c1fce8": {  // getFriendsList
                JSONArray out = new JSONArray();
                for (String id : u.follows) {
                    User a = users.get(id);
                    out.add(card(a, "userId", "nickname", "avatarUrl", "age", "gender", "country").fluentPut("onlineStatus", status(a)));
                }
                return out;
            }
            case "/report/complain/insertRecord": {  // a report carries a reason; a block sends none
                User a = user(p.getString("broadcasterId"));
                if (p.getString("complainSub") == null || p.getString("complainSub").isEmpty()) u.blocks.add(a.id);
                else reports.add(p.fluentPut("userId", u.id));
                return true;
            }
            case "/report/complain/removeBlock":
                u.blocks.remove(p.getString("blockUserId"));
                return true;
            case "/report/complain/blockList": {
                JSONArray out = new JSONArray();
                for (String id : u.blocks) {
                    JSONObject i = users.get(id).info;
                    out.add(new JSONObject().fluentPut("broadcasterId", id).fluentPut("avatar", i.get("avatarUrl"))
                            .fluentPut("nickName", i.get("nickname")).fluentPut("age", i.get("age"))
                            .fluentPut("gender", i.get("gender")).fluentPut("registerCountry", i.get("country")));
                }
                return out;
            }
            case "/08115bf2-50b5-4c0e-bce1-1cd80acfc27b": {  // wallSearch: tag "All" or a sub-tag; category a tab title
                String tag = p.getString("tag"), category = p.getString("category");
                List<User> list = anchors(u);
                if (!"All".equals(tag)) list.removeIf(a -> !a.anchor.getJSONArray("tags").contains(tag));
                if ("Followed".equals(category)) list.removeIf(a -> !u.follows.contains(a.id));
                else if ("New".equals(category)) Collections.reverse(list);
                else list.sort(Comparator.comparingInt(a -> -a.info.getIntValue("followNum")));
                JSONArray out = new JSONArray();
                for (User a : list.subList(0, Math.min(list.size(), limit(p)))) {
                    out.add(card(a, "userId", "nickname", "age", "gender", "country").fluentPut("avatar", a.info.get("avatarUrl"))
                            .fluentPut("callCoins", a.info.get("unitPrice")).fluentPut("status", status(a)));
                }
                return out;
            }
            case "/3d8ae3a5-a45f-4d83-b2fb-7f078986da4d/": {  // videoStreamSearch
                JSONArray out = new JSONArray();
                for (User a : anchors(u)) {
                    JSONArray paths = new JSONArray();
                    for (Object v : a.anchor.getJSONArray("videos")) {
                        paths.add(new JSONObject().fluentPut("mediaPath", "media/" + v).fluentPut("thumbUrl", base + "/media/" + v + ".png")
                                .fluentPut("mediaUrl", base + "/media/" + v + ".mp4"));
                    }
                    if (!paths.isEmpty() && out.size() < limit(p)) {
                        out.add(card(a, "userId", "nickname", "country", "followNum").fluentPut("avatar", a.info.get("avatarUrl"))
                                .fluentPut("videoPaths", paths));
                    }
                }
                return out;
            }
            case "/b1afc908-022f-4518-a42e-ef3d11960251":  // getUserOnlineStatus
                return status(user(p.getString("userId")));
            case "/1f953abb-d383-427c-b803-aa72b87b0aad": {  // getUserListOnlineStatus: "id1, id2"
                JSONObject out = new JSONObject();
                for (String id : p.getString("userIds").split(",")) {
                    User a = users.get(id.trim());
                    if (a != null) out.put(a.id, status(a));
                }
                return out;
            }
            case "/bb316847-fd46-4e02-abc7-3ca736ee4f86":  // getChargeMedia
                return media(u, user(p.getString("userId")), true);
            case "/36865854-a556-4a62-9c98-b7d78324cbf5": {  // getBroadcasterExtraInfo
                User a = user(p.getString("userId"));
                JSONArray gifts = new JSONArray();
                a.gifts.forEach((code, n) -> gifts.add(code + ":" + n));
                return new JSONObject().fluentPut("giftList", gifts)
                        .fluentPut("labelsList", a.anchor == null ? new JSONArray() : a.anchor.getJSONArray("labels"));
            }
            case "/8c95dc62-45b9-4f2c-b65f-9b6ac35942c0": {  // unlockMedia
                String id = p.getString("mediaId");
                for (JSONObject m : list(user(p.getString("broadcasterId")).anchor, "media")) {
                    if (m.getString("mediaId").equals(id)) {
                        if (u.unlocked.contains(id)) return true;
                        if (!charge(u, m.getIntValue("coins"))) return false;
                        return u.unlocked.add(id);
                    }
                }
                return false;
            }
            case "/user/createImSession": {  // a non-VIP spends one free chat session per new anchor
                String id = user(p.getString("broadcasterId")).id;
                if (!u.imIds.contains(id) && u.imBalance > 0) {
                    u.imIds.add(id);
                    u.imBalance--;
                }
                return new JSONObject().fluentPut("balance", u.imBalance).fluentPut("broadcasterIds", u.imIds);
            }
            case "/077085f2-2fb9-4c4a-9aea-48a89318a1c5":  // getGiftList
                return seed.getJSONArray("gifts");
            case "/281a8125-d10c-4d72-9418-ce2850941d13": {  // giveUserGifts
                User a = user(p.getString("recipientUserId"));
                String code = p.getString("giftCode");
                int num = Math.max(1, p.getIntValue("num"));
                for (JSONObject g : list(seed, "gifts")) {
                    if (g.getString("code").equals(code)) {
                        if (!charge(u, g.getIntValue("coinPrice") * num)) throw new Fail(NO_COINS, "Not enough coins");
                        a.gifts.merge(code, num, Integer::sum);
                        return new JSONObject().fluentPut("availableCoins", u.coins);
                    }
                }
                throw new Fail(FAILED, "Gift not found");
            }
            case "/dd2fc4c2-b68f-4e5c-ae82-65133a7db2ec":  // getUserCoins
                return new JSONObject().fluentPut("availableCoins", u.coins);
            case "/3cbb16e7-ce07-4ff1-a5c4-df05bdcbe58d": {  // registerFree: the granted register coins, credited once
                int got = u.registerCoins;                    // (no coin event: the app adds them itself)
                u.coins += got;
                u.registerCoins = 0;
                return got;
            }
            case "/56db84ce-2f20-4d79-8472-362cf892ed0d": {  // presentedGet: the granted present, credited once
                JSONObject got = u.presented == null ? new JSONObject().fluentPut("title", "").fluentPut("bottomDocument", "")
                        .fluentPut("coins", 0) : u.presented;
                u.coins += got.getIntValue("coins");
                u.presented = null;
                return got;
            }
            case "/coin/daily-login/taskList":
                return tasks(u);
            case "/coin/daily-login/receiveTaskBonus": {
                int got = 0;
                for (JSONObject g : list(tasks(u), "taskList")) {
                    if (!g.getString("groupId").equals(p.getString("groupId"))) continue;
                    for (JSONObject t : list(g, "taskItems")) {
                        if (t.getIntValue("taskStatus") == 10 && u.claimed.add(t.getString("uniqueId"))) got += t.getIntValue("taskBonus");
                    }
                }
                if (got == 0) return false;
                credit(u, got);
                return true;
            }
            case "/3e79dad0-3e3d-45e8-bccf-8819837776f7": {  // coinGoodsSearch
                JSONArray out = new JSONArray().fluentAddAll(seed.getJSONArray("goods"));
                if (p.getBooleanValue("isIncludeSubscription")) out.addAll(seed.getJSONArray("subscriptions"));
                if (!u.promoBought && left(u, "promotion") > 0) out.add(seed.getJSONObject("promotion").clone().fluentPut("isPromotion", true));
                return out;
            }
            case "/coin/subscription/search":
                return seed.getJSONArray("subscriptions");
            case "/b2a6f5cc-9380-4197-9cbe-43c1ba8a28f4": {  // getPromotion
                long left = left(u, "promotion");
                if (u.promoBought || left <= 0) return new JSONObject().fluentPut("isPromotion", false);
                return seed.getJSONObject("promotion").clone().fluentPut("isPromotion", true).fluentPut("surplusMillisecond", left);
            }
            case "/321e73b0-a557-483a-bf27-9acec0ff695d": {  // getLastSpecialOffer
                JSONObject o = seed.getJSONObject("specialOffer");
                long left = left(u, "specialOffer");
                if (left <= 0 || u.offersBought >= o.getIntValue("capableRechargeNum")) return new JSONArray();
                return new JSONArray().fluentAdd(o.clone().fluentPut("remainMilliseconds", left).fluentPut("rechargeNum", u.offersBought));
            }
            case "/msg/getActivityMsg": {
                JSONObject a = seed.getJSONObject("activity");
                return a.clone().fluentPut("noticeTime", time.format(startedAt - 3600000L)).fluentPut("startTime", time.format(startedAt))
                        .fluentPut("endTime", time.format(activityEnd()));
            }
            case "/4f99aa07-6346-4ac2-ade0-9b01642b155c":  // checkBroadcasterInvitation
                return invitations.containsKey(p.getString("invitationId"));
            case "/090dfccc-f8f8-46ec-8748-7d8f35de8708": {  // broadcasterInvitation: the goods, bought under the invitation
                String id = p.getString("invitationId");
                if (!invitations.containsKey(id)) throw new Fail(FAILED, "Invitation not found");
                JSONArray out = new JSONArray();
                for (JSONObject g : list(seed, "goods")) out.add(g.clone().fluentPut("invitationId", id));
                return out;
            }
            case "/game/banner/info":
                return seed.getJSONArray("banners");
            case "/ef4855b4-a16b-4a61-9455-6ab38c37707e": {  // rechargeCreate
                Order o = new Order();
                o.no = "GP" + (100000 + orders.size());
                o.user = u;
                o.kind = goods(u, p.getString("goodsCode"));
                o.goods = o.kind.equals("goods") || o.kind.equals("subscriptions") ? find(list(seed, o.kind), p.getString("goodsCode"))
                        : seed.getJSONObject(o.kind);
                orders.put(o.no, o);
                double price = o.goods.getDoubleValue("price");
                String name = "1".equals(o.goods.getString("type")) ? "VIP" : o.goods.getIntValue("exchangeCoin") + " coins";
                return new JSONObject().fluentPut("goodsCode", o.goods.getString("code")).fluentPut("goodsName", name)
                        .fluentPut("orderNo", o.no).fluentPut("payAmount", price).fluentPut("paidAmount", price)
                        .fluentPut("paidCurrency", "USD").fluentPut("requestUrl", "").fluentPut("tradeNo", "");
            }
            case "/821d36dd-dcad-4aae-8ba2-55e56ddea46c":  // rechargePayment: verify the Play purchase, credit once per order
                return verify(u, orders.get(p.getString("orderNo")), JSON.parseObject(p.getString("purchaseData")));
            case "/coin/order/writeBackPayNo":  // the Play purchase failed: the order stays unpaid
                return orders.containsKey(p.getString("orderNo"));
            case "/d64043d4-68b9-4fa3-a763-da72ea0847a3": {  // channel_create: the user calls an anchor
                User a = user(p.getString("toUserId"));
                if (u.coins < price(u, a)) throw new Fail(NO_COINS, "Not enough coins");
                if (u.blocks.contains(a.id) || !OnlineStatus.ONLINE.equals(status(a)))
                    throw new Fail(FAILED, "The user is not available now, please try again later");
                return onCall(newCall(u, a, p.getString("clientSessionId"), true));
            }
            case "/6f807247-ba8d-47eb-9f64-99c55ab171a1": {  // pickUp: the user answers an anchor's call
                Call c = calls.get(p.getString("channelName"));
                if (c == null || c.user != u || c.outgoing || c.state != RINGING) throw new Fail(FAILED, "The call has ended");
                if (!connect(c)) throw new Fail(NO_COINS, "Not enough coins");
                return true;
            }
            case "/b598bdae-d8e9-4fd1-9603-79002b1dd31f": {  // hangUp
                Call c = calls.get(p.getString("channelName"));
                if (c != null && c.user == u) end(c, false);
                return true;
            }
            case "/95baf67c-0a37-4856-be59-70ea9df22410": {  // callResult
                Call c = call(u, p.getString("channelName"));
                JSONArray recommend = new JSONArray();
                for (User a : anchors(u)) {
                    if (a != c.anchor) recommend.add(new JSONObject().fluentPut("broadcasterId", a.id).fluentPut("broadcasterName", a.info.get("nickname"))
                            .fluentPut("avatarMapPath", a.info.get("avatarUrl")).fluentPut("videoMapPaths", new JSONArray())
                            .fluentPut("gender", a.info.get("gender")).fluentPut("unitPrice", a.info.get("unitPrice")));
                }
                return seed.getJSONObject("rating").clone().fluentPut("broadcasterId", c.anchor.id).fluentPut("broadcasterName", c.anchor.info.get("nickname"))
                        .fluentPut("channelName", c.channel).fluentPut("duration", c.duration).fluentPut("recommendList", recommend);
            }
            case "/fe4afe82-096a-4ff6-b41f-26acc8a1d584":  // evaluateSubmit
                call(u, p.getString("channelName")).rating = p;
                return true;
            default:
                return NOT_FOUND;
        }
    }

    private Object fastLogin(String deviceId) throws Fail {
        if (deviceId == null || deviceId.isEmpty()) throw new Fail(FAILED, "Device id missing");
        User u = users.values().stream().filter(x -> deviceId.equals(x.deviceId)).findFirst().orElse(null);
        if (u == null) {
            u = addUser(new JSONObject().fluentPut("userId", String.valueOf(nextId++)).fluentPut("gender", 1).fluentPut("age", 0)
                    .fluentPut("language", "English"));
            u.deviceId = deviceId;
            u.info.put("nickname", "User" + u.id);
            u.imBalance = seed.getJSONObject("strategy").getIntValue("imSessionBalance");
        }
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString();
        tokens.put(u.token, u.id);
        return new JSONObject().fluentPut("token", u.token).fluentPut("isFirstRegister", !u.registered).fluentPut("userInfo", profile(u, u));
    }

    private User addUser(JSONObject s) {
        User u = new User(s.getString("userId"));
        for (String k : new String[]{"userId", "nickname", "age", "gender", "country", "language", "birthday", "about",
                "unitPrice", "vipUnitPrice", "followNum", "praiseNum"}) {
            u.info.put(k, s.get(k));
        }
        u.info.put("avatarUrl", base + "/media/" + u.id + ".png");
        u.code = Long.toString(Long.parseLong(u.id), 36).toUpperCase();
        u.created = System.currentTimeMillis();
        u.firstDay = LocalDate.now().toEpochDay();
        users.put(u.id, u);
        return u;
    }

    private synchronized User userOf(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    private User user(String id) throws Fail {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail(FAILED, "User not found");
        return u;
    }

    private List<User> anchors(User viewer) {
        List<User> out = new ArrayList<>();
        for (User a : users.values()) if (a.anchor != null && !viewer.blocks.contains(a.id)) out.add(a);
        return out;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        return o == null || o.getJSONArray(key) == null ? new ArrayList<>() : o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static JSONObject find(List<JSONObject> goods, String code) {
        for (JSONObject g : goods) if (g.getString("code").equals(code)) return g;
        return null;
    }

    private static int limit(JSONObject p) {
        return p.getString("limit") == null ? 20 : Integer.parseInt(p.getString("limit"));
    }

    private static JSONObject card(User a, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, a.info.get(k));
        return o;
    }

    private boolean saveProfile(User u, JSONObject p, String... keys) {
        for (String k : keys) if (p.getString(k) != null) u.info.put(k, p.getString(k));
        String birthday = u.info.getString("birthday");
        if (birthday != null && birthday.matches("\\d{4}-\\d{2}-\\d{2}"))
            u.info.put("age", LocalDate.parse(birthday).until(LocalDate.now()).getYears());
        return true;
    }

    private JSONObject profile(User viewer, User u) {
        boolean vip = u.vipUntil > System.currentTimeMillis();
        return u.info.clone().fluentPut("availableCoins", viewer == u ? u.coins : 0).fluentPut("isVip", vip)
                .fluentPut("vipExpiryTime", vip ? time.format(u.vipUntil) : "").fluentPut("isRecharge", u.recharged)
                .fluentPut("isFriend", viewer.follows.contains(u.id)).fluentPut("isBlock", viewer.blocks.contains(u.id))
                .fluentPut("mediaList", media(viewer, u, false));
    }

    // free media go in UserInfo.mediaList, paid ones come from getChargeMedia, locked until this viewer unlocks them
    private JSONArray media(User viewer, User a, boolean paid) {
        JSONArray out = new JSONArray();
        for (JSONObject m : list(a.anchor, "media")) {
            int coins = m.getIntValue("coins");
            if ((coins > 0) != paid) continue;
            String id = m.getString("mediaId"), thumb = base + "/media/" + id + ".png";
            out.add(m.clone().fluentPut("userId", a.id).fluentPut("mediaPath", "media/" + id).fluentPut("thumbUrl", thumb)
                    .fluentPut("middleThumbUrl", thumb).fluentPut("sort", out.size()).fluentPut("isLock", paid && !viewer.unlocked.contains(id))
                    .fluentPut("mediaUrl", "video".equals(m.getString("mediaType")) ? base + "/media/" + id + ".mp4" : thumb));
        }
        return out;
    }

    private String status(User a) {
        for (Call c : calls.values()) if (c.state == CONNECTED && (c.anchor == a || c.user == a)) return OnlineStatus.IN_CALL;
        if (a.anchor == null) return sockets.containsKey(a.id) ? OnlineStatus.ONLINE : OnlineStatus.OFFLINE;
        switch (a.anchor.getString("status")) {
            case "BUSY":
                return OnlineStatus.BUSY;
            case "OFFLINE":
                return OnlineStatus.OFFLINE;
            default:
                return OnlineStatus.ONLINE;
        }
    }

    // daily-login bonus: a 7-day round from the user's first day; item 0 for everyone, item 1 for VIPs, claimable on its day
    private JSONObject tasks(User u) {
        long today = LocalDate.now().toEpochDay(), first = today - (today - u.firstDay) % 7;
        boolean vip = u.vipUntil > System.currentTimeMillis();
        JSONArray days = new JSONArray();
        for (int d = 0; d < 7; d++) {
            JSONArray items = new JSONArray();
            boolean can = false;
            for (int k = 0; k < 2; k++) {
                String id = (first + d) + "-" + k;
                int status = u.claimed.contains(id) ? 15 : first + d == today && (k == 0 || vip) ? 10 : 5;
                can |= status == 10;
                items.add(new JSONObject().fluentPut("isRecharge", k == 1).fluentPut("taskStatus", status).fluentPut("uniqueId", id)
                        .fluentPut("taskBonus", seed.getJSONArray("dailyBonus").getJSONArray(d).getIntValue(k)));
            }
            days.add(new JSONObject().fluentPut("day", d + 1).fluentPut("groupId", String.valueOf(first + d))
                    .fluentPut("isCanReceive", can).fluentPut("taskItems", items));
        }
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new JSONObject().fluentPut("balanceTime", (int) (midnight - System.currentTimeMillis()))
                .fluentPut("currentDay", (int) (today - first) + 1).fluentPut("taskList", days);
    }

    private long left(User u, String offer) {
        return u.created + seed.getJSONObject(offer).getLongValue("hours") * 3600000L - System.currentTimeMillis();
    }

    private long activityEnd() {
        return startedAt + seed.getJSONObject("activity").getLongValue("days") * 86400000L;
    }

    // which list a goods code belongs to, if this user may buy it now
    private String goods(User u, String code) throws Fail {
        if (find(list(seed, "goods"), code) != null) return "goods";
        if (find(list(seed, "subscriptions"), code) != null) return "subscriptions";
        if (seed.getJSONObject("promotion").getString("code").equals(code) && !u.promoBought && left(u, "promotion") > 0)
            return "promotion";
        JSONObject offer = seed.getJSONObject("specialOffer");
        if (offer.getString("code").equals(code) && left(u, "specialOffer") > 0 && u.offersBought < offer.getIntValue("capableRechargeNum"))
            return "specialOffer";
        throw new Fail(FAILED, "This item is not available");
    }

    // a purchase counts only if a test marked its token paid, for this order's goods, and the token was not used before
    private boolean verify(User u, Order o, JSONObject purchase) {
        if (o == null || o.user != u || purchase == null) return false;
        if (o.paid) return true;
        String token = purchase.getString("purchaseToken"), account = purchase.getString("obfuscatedAccountId");
        String sku = purchase.containsKey("productIds") ? purchase.getJSONArray("productIds").getString(0) : purchase.getString("productId");
        if (token == null || !paidTokens.contains(token) || usedTokens.contains(token) || !o.goods.getString("code").equals(sku)
                || account != null && !account.isEmpty() && !account.equals(o.no)) return false;
        usedTokens.add(token);
        o.paid = true;
        u.recharged = true;
        JSONObject g = o.goods;
        if (o.kind.equals("subscriptions")) {
            String unit = g.getString("validityUnit");
            int days = g.getIntValue("validity") * ("year".equals(unit) ? 365 : "week".equals(unit) ? 7 : "day".equals(unit) ? 1 : 30);
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * 86400000L;
            return true;
        }
        if (o.kind.equals("promotion")) u.promoBought = true;
        if (o.kind.equals("specialOffer")) u.offersBought++;
        int coins = g.getIntValue("exchangeCoin") + g.getIntValue("extraCoin");
        JSONObject activity = seed.getJSONObject("activity");
        long now = System.currentTimeMillis();
        if (activity.getString("goodsIds").equals(g.getString("code")) && now >= startedAt && now < activityEnd())
            coins += g.getIntValue("exchangeCoin") * activity.getIntValue("givePercent") / 100;
        credit(u, coins);
        return true;
    }

    private int price(User u, User a) {
        int vipPrice = a.info.getIntValue("vipUnitPrice");
        return u.vipUntil > System.currentTimeMillis() && vipPrice > 0 ? vipPrice : a.info.getIntValue("unitPrice");
    }

    private Call newCall(User u, User a, String session, boolean outgoing) {
        Call c = new Call();
        c.channel = "ch" + UUID.randomUUID().toString().replace("-", "");
        c.session = session;
        c.rtcToken = UUID.randomUUID().toString();
        c.user = u;
        c.anchor = a;
        c.outgoing = outgoing;
        c.price = price(u, a);
        calls.put(c.channel, c);
        return c;
    }

    private Call call(User u, String channel) throws Fail {
        Call c = channel == null ? null : calls.get(channel);
        if (c == null || c.user != u) throw new Fail(FAILED, "Call not found");
        return c;
    }

    // the OnCall the user sees: the anchor is the other side
    private JSONObject onCall(Call c) {
        JSONObject a = c.anchor.info;
        return new JSONObject().fluentPut("clientSessionId", c.session).fluentPut("channelName", c.channel)
                .fluentPut("fromUserId", c.outgoing ? c.user.id : c.anchor.id).fluentPut("toUserId", c.outgoing ? c.anchor.id : c.user.id)
                .fluentPut("nickname", a.get("nickname")).fluentPut("avatar", a.get("avatarUrl")).fluentPut("avatarThumbUrl", a.get("avatarUrl"))
                .fluentPut("age", a.get("age")).fluentPut("gender", a.get("gender")).fluentPut("country", a.get("country"))
                .fluentPut("unitPrice", c.price).fluentPut("broadcasterUnitPrice", a.get("unitPrice")).fluentPut("rtcToken", c.rtcToken)
                .fluentPut("chooseVideoSdk", 1).fluentPut("isFree", false).fluentPut("isFriend", c.user.follows.contains(c.anchor.id))
                .fluentPut("isVip", c.user.vipUntil > System.currentTimeMillis()).fluentPut("command", EvtType.ON_CALL);
    }

    // prepaid per minute: the first minute on connect, then one each minute; a user who can't pay is hung up
    private boolean connect(Call c) {
        if (!charge(c.user, c.price)) return false;
        c.state = CONNECTED;
        c.start = System.currentTimeMillis();
        c.billing = timer.scheduleAtFixedRate(() -> {
            synchronized (this) {
                if (c.state == CONNECTED && !charge(c.user, c.price)) end(c, true);
            }
        }, 60, 60, TimeUnit.SECONDS);
        return true;
    }

    private void end(Call c, boolean notifyUser) {
        if (c.state == ENDED) return;
        if (c.billing != null) c.billing.cancel(false);
        if (c.state == CONNECTED) c.duration = (System.currentTimeMillis() - c.start) / 1000;
        c.state = ENDED;
        if (notifyUser) {
            emit(c.user, EvtType.ON_HANGUP, new JSONObject().fluentPut("clientSessionId", c.session).fluentPut("channelName", c.channel)
                    .fluentPut("fromUserId", c.anchor.id).fluentPut("toUserId", c.user.id));
        }
    }

    private boolean charge(User u, int coins) {
        if (coins > u.coins) return false;
        if (coins > 0) credit(u, -coins);
        return true;
    }

    private void credit(User u, int coins) {
        u.coins += coins;
        emit(u, EvtType.AVAILABLE_COINS, new JSONObject().fluentPut("coins", u.coins));
    }

    // SocketClient dispatches {code:"200", command, commandId, data} received as "responseEvent"
    private void emit(User u, String command, JSONObject data) {
        SocketIOClient client = sockets.get(u.id);
        if (client != null) {
            client.sendEvent("responseEvent", new JSONObject().fluentPut("code", "200").fluentPut("command", command)
                    .fluentPut("commandId", UUID.randomUUID().toString()).fluentPut("data", data));
        }
    }

    private static JSONObject query(String raw) {
        JSONObject q = new JSONObject();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    // multipart/form-data fields, each value kept byte for byte in an ISO-8859-1 string
    private static JSONObject parts(byte[] in, String type) {
        JSONObject out = new JSONObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) continue;
            String value = part.substring(head + 4, part.length() - 2);
            out.put(m.group(1), m.group(1).equals("file") ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
        }
        return out;
    }
}
