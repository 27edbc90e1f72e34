// Stand-in for the app's backend (see StubServer): the in-memory state, its seed and the shapes of the answers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    final String base;
    final StubServer.Chat chat;
    private int seq = 1000;

    final Map<Integer, JsonObject> users = new LinkedHashMap<>(), clubs = new LinkedHashMap<>(),
            posts = new LinkedHashMap<>(), comments = new LinkedHashMap<>(), activities = new LinkedHashMap<>(),
            regs = new LinkedHashMap<>(), venues = new LinkedHashMap<>(), cards = new LinkedHashMap<>(),
            addresses = new LinkedHashMap<>(), products = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            notices = new LinkedHashMap<>(), chats = new LinkedHashMap<>(), applies = new LinkedHashMap<>(),
            certs = new LinkedHashMap<>(), details = new LinkedHashMap<>(), payOrders = new LinkedHashMap<>(),
            categories = new LinkedHashMap<>(), officials = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** "clubId:userId" members, "userId:clubId" club follows, "from:to" user follows, "userId:kind:id" likes. */
    final Set<String> members = new HashSet<>(), clubFollows = new HashSet<>(), userFollows = new HashSet<>(), likes = new HashSet<>();
    /** "userId:user:otherId" / "userId:group:clubId" -> last chat message id read. */
    final Map<String, Integer> chatRead = new HashMap<>();
    final Map<String, String> carBindings = new HashMap<>();
    final JsonObject edition = new JsonObject(), guide = new JsonObject(), video = new JsonObject();
    String serviceTel = "400-800-8888";

    Store(String base, StubServer.Chat chat) {
        this.base = base;
        this.chat = chat;
        seed();
    }

    // ---------------------------------------------------------------- small helpers

    int next() {
        return ++seq;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() || str(o, k).isEmpty() ? 0 : e.getAsBigDecimal().intValue();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static BigDecimal dec(JsonObject o, String k) {
        try {
            return new BigDecimal(str(o, k)).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException x) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static final String FMT = "yyyy-MM-dd HH:mm:ss";

    static String date(long ms) {
        return new SimpleDateFormat(FMT).format(new Date(ms));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    /** Parses the times the app sends ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"); -1 when none. */
    static long time(String s) {
        for (String f : new String[]{FMT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm", "yyyy.MM.dd HH:mm"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    static List<JsonObject> filter(Map<Integer, JsonObject> m, Predicate<JsonObject> p) {
        return m.values().stream().filter(p).collect(Collectors.toList());
    }

    /** One page in the backend's page shape: {current,pages,records,size,total,...}. */
    static JsonObject page(List<JsonObject> all, int current, int size) {
        JsonArray rec = new JsonArray();
        int from = (current - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) rec.add(all.get(i));
        return o("current", current, "hitCount", false, "optimizeCountSql", true, "orders", new JsonArray(),
                "pages", all.isEmpty() ? 0 : (all.size() - 1) / size + 1, "records", rec, "searchCount", true, "size", size, "total", all.size());
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** Copies the given keys that the request carries into an entity. */
    static void merge(JsonObject target, Req r, String... keys) {
        for (String k : keys) {
            JsonElement e = r.body.get(k);
            if (e == null && r.query.containsKey(k)) e = new com.google.gson.JsonPrimitive(r.query.get(k));
            if (e != null && !e.isJsonNull()) target.add(k, e.deepCopy());
        }
    }

    static List<String> list(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty() && !p.trim().equals("null")) l.add(p.trim());
        return l;
    }

    static boolean like(String value, String q) {
        return q.isEmpty() || value.contains(q);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    JsonObject userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> str(u, "phone").equals(phone) && !phone.isEmpty()).findFirst().orElse(null);
    }

    String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, num(u, "id"));
        return t;
    }

    static <T> T must(T v, String msg) {
        if (v == null) throw new Err(404, msg);
        return v;
    }

    JsonObject club(int id) {
        return must(clubs.get(id), "俱乐部不存在");
    }

    boolean isMember(int clubId, int uid) {
        return members.contains(clubId + ":" + uid);
    }

    List<Integer> memberIds(int clubId) {
        List<Integer> l = new ArrayList<>();
        for (String m : members) if (m.startsWith(clubId + ":")) l.add(Integer.parseInt(m.substring(m.indexOf(':') + 1)));
        l.sort(null);
        return l;
    }

    String url(String file) {
        return base + "oss/files/" + file;
    }

    /** Stores bytes and answers the URL this server serves them at. */
    String saveFile(String name, byte[] bytes) {
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        String key = next() + "/" + safe;
        files.put(key, bytes);
        return url(key);
    }

    // ---------------------------------------------------------------- notices and money

    /** An account notice (type 2) or a system message (type 3) for a user. */
    void notice(int toUserId, int type, String title, String content, int fromUserId, int sourceId) {
        int id = next();
        JsonObject from = users.get(fromUserId);
        notices.put(id, o("id", id, "toUserId", toUserId, "userId", fromUserId, "type", type, "title", title,
                "content", content, "readFlag", 0, "time", now(), "sourceId", sourceId, "status", 1, "remarks", "",
                "avatarUrl", from == null ? "" : str(from, "avatarUrl"), "toUserName", str(users.get(toUserId), "nickName")));
    }

    /** One line of a wallet: owner "user" or "club"; kind "money" or "score"; mode 1 income, 2 expense; frozen money stays frozen. */
    JsonObject detail(String owner, int ownerId, String kind, String title, BigDecimal amount, int mode, boolean frozen) {
        int id = next();
        JsonObject d = o("id", id, "owner", owner, "ownerId", ownerId, "kind", kind, "title", title, "description", title,
                "num", amount, "mode", mode, "detailStatus", frozen ? 0 : 1, "createDate", now(), "icon", url("seed/icon.png"));
        details.put(id, d);
        return d;
    }

    /** Takes money from a user's balance, or throws when it is short. */
    void spend(JsonObject u, BigDecimal amount, String title) {
        BigDecimal b = dec(u, "balance");
        if (b.compareTo(amount) < 0) throw Err.bad("余额不足");
        u.addProperty("balance", b.subtract(amount));
        detail("user", num(u, "id"), "money", title, amount, 2, false);
    }

    void addScore(JsonObject u, int points, String title) {
        u.addProperty("hiScore", num(u, "hiScore") + points);
        detail("user", num(u, "id"), "score", title, new BigDecimal(Math.abs(points)), points >= 0 ? 1 : 2, false);
    }

    /** Money paid to a club: frozen until the club takes it (join approved). */
    JsonObject payClub(JsonObject c, BigDecimal amount, String title) {
        c.addProperty("balanceFrozen", dec(c, "balanceFrozen").add(amount));
        return detail("club", num(c, "id"), "money", title, amount, 1, true);
    }

    void release(JsonObject d) {
        if (d == null || num(d, "detailStatus") == 1) return;
        JsonObject c = clubs.get(num(d, "ownerId"));
        BigDecimal a = dec(d, "num");
        c.addProperty("balanceFrozen", dec(c, "balanceFrozen").subtract(a));
        c.addProperty("balance", dec(c, "balance").add(a));
        d.addProperty("detailStatus", 1);
    }

    /** Gives frozen club money back to the user who paid it. */
    void refund(JsonObject d, int userId, String title) {
        if (d == null) return;
        JsonObject c = clubs.get(num(d, "ownerId"));
        BigDecimal a = dec(d, "num");
        if (num(d, "detailStatus") == 0) c.addProperty("balanceFrozen", dec(c, "balanceFrozen").subtract(a));
        else c.addProperty("balance", dec(c, "balance").subtract(a));
        details.remove(num(d, "id"));
        JsonObject u = users.get(userId);
        u.addProperty("balance", dec(u, "balance").add(a));
        detail("user", userId, "money", title, a, 1, false);
    }

    /** A WeChat (type 4) or Alipay (type 6) order: created and left unpaid; answers the pay parameters as a string. */
    String payOrder(int userId, String kind, int refId, BigDecimal amount, int type, String subject) {
        int id = next();
        String no = "STUB" + System.currentTimeMillis() + id;
        payOrders.put(id, o("id", id, "outTradeNo", no, "userId", userId, "kind", kind, "refId", refId,
                "amount", amount, "type", type, "status", "UNPAID", "createDate", now()));
        if (type == 4) {
            return StubServer.GSON.toJson(o("appid", "wx_stub_appid", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "partnerid", "1900000109", "prepayid", "wx" + no, "sign", Integer.toHexString(no.hashCode()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        if (type == 6) {
            return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + StubServer.GSON.toJson(o("out_trade_no", no, "total_amount", amount.toPlainString(), "subject", subject))
                    + "&sign=" + Integer.toHexString(no.hashCode());
        }
        throw Err.bad("不支持的支付方式");
    }

    // ---------------------------------------------------------------- answer shapes

    JsonObject userInfo(JsonObject u) {
        JsonObject o = copy(u);
        o.addProperty("password", "");
        o.addProperty("checkInCount", count(details, d -> str(d, "title").startsWith("签到") && num(d, "ownerId") == num(u, "id")));
        o.addProperty("concernNum", countPrefix(userFollows, num(u, "id") + ":"));
        o.addProperty("fensNum", countSuffix(userFollows, ":" + num(u, "id")));
        o.addProperty("likeNum", likesOfUser(num(u, "id")));
        o.addProperty("wxDataFlag", str(u, "openId").isEmpty() ? 0 : 1);
        o.addProperty("type", 1);
        o.addProperty("source", str(u, "openId").isEmpty() ? 1 : 2);
        o.remove("balance");
        return o;
    }

    JsonObject otherUser(JsonObject u, JsonObject viewer) {
        JsonObject o = userInfo(u);
        int vid = viewer == null ? 0 : num(viewer, "id");
        o.addProperty("attentionFlag", userFollows.contains(vid + ":" + num(u, "id")) ? 1 : 0);
        o.addProperty("likeFlag", 0);
        return o;
    }

    int likesOfUser(int uid) {
        int n = 0;
        for (String l : likes) {
            String[] p = l.split(":");
            JsonObject post = p[1].equals("1") ? posts.get(Integer.parseInt(p[2])) : null;
            if (post != null && num(post, "userId") == uid) n++;
        }
        return n;
    }

    static int count(Map<Integer, JsonObject> m, Predicate<JsonObject> p) {
        return (int) m.values().stream().filter(p).count();
    }

    static int countPrefix(Set<String> s, String p) {
        return (int) s.stream().filter(x -> x.startsWith(p)).count();
    }

    static int countSuffix(Set<String> s, String p) {
        return (int) s.stream().filter(x -> x.endsWith(p)).count();
    }

    int ranking(JsonObject c) {
        List<JsonObject> l = filter(clubs, x -> num(x, "clubStatus") == 1);
        l.sort((a, b) -> num(b, "haiScore") - num(a, "haiScore"));
        return l.indexOf(c) + 1;
    }

    /** A club as the lists show it, with the caller's relation to it. */
    JsonObject clubRecord(JsonObject c, JsonObject viewer) {
        JsonObject o = copy(c);
        int id = num(c, "id"), vid = viewer == null ? 0 : num(viewer, "id");
        JsonObject leader = users.get(num(c, "userId"));
        o.addProperty("clubId", id);
        o.addProperty("num", memberIds(id).size());
        o.addProperty("membersNum", memberIds(id).size());
        o.addProperty("merberNum", memberIds(id).size());
        o.addProperty("attentionNum", countSuffix(clubFollows, ":" + id));
        o.addProperty("isApplyClub", isMember(id, vid) ? 1 : 0);
        o.addProperty("isAttention", clubFollows.contains(vid + ":" + id) ? 1 : 0);
        o.addProperty("isLeader", num(c, "userId") == vid ? 1 : 0);
        o.addProperty("avatarUrl", leader == null ? "" : str(leader, "avatarUrl"));
        o.addProperty("nickName", leader == null ? "" : str(leader, "nickName"));
        o.addProperty("activityNum", count(activities, a -> num(a, "clubId") == id && num(a, "status") == 1));
        o.addProperty("ranking", ranking(c));
        o.remove("balance");
        o.remove("balanceFrozen");
        return o;
    }

    JsonObject postRecord(JsonObject p, JsonObject viewer) {
        JsonObject o = copy(p);
        int vid = viewer == null ? 0 : num(viewer, "id");
        JsonObject author = users.get(num(p, "userId"));
        JsonObject c = clubs.get(num(p, "clubId"));
        o.addProperty("avatar", author == null ? "" : str(author, "avatarUrl"));
        o.addProperty("nickName", author == null ? "官方" : str(author, "nickName"));
        o.addProperty("clubName", c == null ? "官方" : str(c, "clubName"));
        o.addProperty("clubLogo", c == null ? url("seed/logo.png") : str(c, "logo"));
        o.addProperty("isClick", likes.contains(vid + ":1:" + num(p, "id")) ? 1 : 0);
        o.addProperty("isAttention", c != null && clubFollows.contains(vid + ":" + num(c, "id")) ? 1 : 0);
        o.addProperty("clickNum", countSuffix(likes, ":1:" + num(p, "id")));
        o.addProperty("collectionNum", countSuffix(likes, ":1:" + num(p, "id")));
        o.addProperty("commentNum", count(comments, x -> num(x, "contentId") == num(p, "id")));
        return o;
    }

    JsonObject comment(JsonObject cm, JsonObject viewer, boolean withReplies) {
        JsonObject o = copy(cm);
        int vid = viewer == null ? 0 : num(viewer, "id");
        JsonObject u = users.get(num(cm, "userId")), t = users.get(num(cm, "targetUserId"));
        o.addProperty("avatar", u == null ? "" : str(u, "avatarUrl"));
        o.addProperty("nickName", u == null ? "" : str(u, "nickName"));
        o.addProperty("targetAvatar", t == null ? "" : str(t, "avatarUrl"));
        o.addProperty("targetNickName", t == null ? "" : str(t, "nickName"));
        o.addProperty("clickNum", countSuffix(likes, ":2:" + num(cm, "id")));
        o.addProperty("isClick", likes.contains(vid + ":2:" + num(cm, "id")) ? 1 : 0);
        if (withReplies) {
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject r : comments.values())
                if (num(r, "rootId") == num(cm, "id") && num(r, "id") != num(cm, "id")) rs.add(comment(r, viewer, false));
            o.add("reply", arr(rs));
        } else o.add("reply", new JsonArray());
        return o;
    }

    /** 0 draft, 1 apply not yet open, 2 apply open, 3 apply closed, 4 under way, 5 ended, 6 cancelled. */
    static int activityStatus(JsonObject a) {
        if (num(a, "status") == 0) return 0;
        if (num(a, "status") == 2) return 6;
        long now = System.currentTimeMillis();
        long as = time(str(a, "openTime")), ae = time(str(a, "applyEnd")), st = time(str(a, "startTime")), et = time(str(a, "endTime"));
        if (ae < 0) ae = st;
        if (et < 0) et = st;
        if (as > 0 && now < as) return 1;
        if (ae < 0 || now <= ae) return 2;
        if (st < 0 || now < st) return 3;
        if (now < et) return 4;
        return 5;
    }

    static final String[] STATUS_NAMES = {"草稿", "未开始", "报名中", "报名已结束", "活动已开始", "已结束", "已取消"};

    List<JsonObject> regsOf(int activityId) {
        return filter(regs, g -> num(g, "activityId") == activityId && num(g, "status") == 1);
    }

    JsonObject activityRecord(JsonObject a, JsonObject viewer) {
        JsonObject o = copy(a);
        int id = num(a, "id"), vid = viewer == null ? 0 : num(viewer, "id");
        JsonObject c = clubs.get(num(a, "clubId"));
        int code = activityStatus(a);
        List<JsonObject> mine = filter(regs, g -> num(g, "activityId") == id && num(g, "status") == 1 && num(g, "userId") == vid);
        o.addProperty("activityId", id);
        o.addProperty("activityStatusCode", code);
        o.addProperty("activityStatusName", STATUS_NAMES[code]);
        o.addProperty("applyNum", regsOf(id).size());
        o.addProperty("clubName", c == null ? "" : str(c, "clubName"));
        o.addProperty("clubLogo", c == null ? "" : str(c, "logo"));
        o.addProperty("cost", c == null ? 0 : num(c, "cost"));
        o.addProperty("clubMoney", c == null ? 0 : num(c, "cost"));
        o.addProperty("determine", mine.isEmpty() ? 0 : 1);
        o.addProperty("isSign", mine.stream().anyMatch(g -> num(g, "isSign") == 1) ? 1 : 0);
        o.addProperty("isMember", c != null && isMember(num(c, "id"), vid) ? 1 : 0);
        o.addProperty("isLeader", c != null && num(c, "userId") == vid ? 1 : 0);
        o.addProperty("isAttention", c != null && clubFollows.contains(vid + ":" + num(c, "id")) ? 1 : 0);
        return o;
    }

    JsonObject product(JsonObject p) {
        JsonObject o = copy(p);
        int sales = 0, stock = 0;
        for (JsonElement e : p.getAsJsonArray("specList")) {
            sales += num(e.getAsJsonObject(), "sales");
            stock += num(e.getAsJsonObject(), "stock");
        }
        o.addProperty("sales", sales);
        o.addProperty("salesPerMonth", sales);
        o.addProperty("stock", stock);
        return o;
    }

    JsonObject spec(int specId) {
        for (JsonObject p : products.values())
            for (JsonElement e : p.getAsJsonArray("specList"))
                if (num(e.getAsJsonObject(), "id") == specId) return e.getAsJsonObject();
        throw new Err(404, "商品规格不存在");
    }

    // ---------------------------------------------------------------- seed

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private JsonObject user(int id, String phone, String nick, int gender, String balance, int score, int coin) {
        JsonObject u = o("id", id, "phone", phone, "password", "123456", "nickName", nick, "avatarUrl", url("seed/avatar" + id + ".png"),
                "gender", gender, "birthday", "1995-06-01", "provinces", "重庆市", "city", "重庆市", "district", "渝北区",
                "country", "中国", "detailedAddress", "", "interests", "跑步,骑行", "msgSet", 1, "noticeSet", 1, "status", 1,
                "createDate", now(), "updateDate", now(), "updateBy", id, "openId", "", "realName", "", "idCard", "",
                "mail", "", "referral", "热爱运动", "background", url("seed/bg.png"), "remarks", "", "qrcodeId", "",
                "referrerId", 0, "tenantId", 1, "balance", new BigDecimal(balance), "hiScore", score, "hiCoin", coin, "lastCheckIn", "");
        users.put(id, u);
        return u;
    }

    private void clubSeed(int id, String name, int leader, String cats, int cost, int auto, int clubStatus, int score, double lat, double lon, String district) {
        clubs.put(id, o("id", id, "clubName", name, "logo", url("seed/club" + id + ".png"), "background", url("seed/bg.png"),
                "categoryName", cats, "provinces", "重庆市", "city", "重庆市", "district", district, "detailedAddress", district + "体育中心",
                "latitude", lat, "longitude", lon, "clubDescribe", name + "，欢迎热爱运动的朋友加入。", "cost", cost, "autoConfirm", auto,
                "publicStatus", 1, "circleStatus", 1, "clubStatus", clubStatus, "status", 1, "userId", leader,
                "leader", str(users.get(leader), "nickName"), "leaderPhone", str(users.get(leader), "phone"), "haiScore", score,
                "haiScoreTotal", score, "isShop", 0, "top", 0, "tenantId", 1, "remarks", "", "createDate", now(),
                "balance", new BigDecimal("0.00"), "balanceFrozen", new BigDecimal("0.00")));
        members.add(id + ":" + leader);
    }

    private void post(int id, int clubId, int userId, String title, String content, int type, String images, int sourceId) {
        posts.put(id, o("id", id, "clubId", clubId, "userId", userId, "title", title, "content", content, "type", type,
                "images", images, "address", "重庆市渝北区", "latitude", 29.66, "longitude", 106.61, "sourceId", sourceId,
                "status", 1, "createDate", now(), "updateDate", now(), "remarks", "", "tenantId", 1, "hrefUrls", ""));
    }

    private void activity(int id, int clubId, int userId, String name, String amount, int charge, long open, long applyEnd, long start, long end, int venue) {
        JsonObject v = venues.get(venue);
        activities.put(id, o("id", id, "clubId", clubId, "userId", userId, "activityName", name,
                "activityImg", url("seed/act" + id + ".png") + "," + url("seed/bg.png"), "activityIntro", name + "，报名从速。",
                "activityType", 1, "addressId", venue, "addressName", str(v, "addressName"), "detailedAddress", str(v, "detailedAddress"),
                "provinces", "重庆市", "city", "重庆市", "district", str(v, "district"), "latitude", v.get("latitude"), "longitude", v.get("longitude"),
                "amount", amount, "chargeType", charge, "applyStart", date(start), "openTime", date(open), "applyEnd", date(applyEnd),
                "startTime", date(start), "endTime", date(end), "number", 30, "groupNum", 3, "applyWay", 1, "status", 1, "createDate", now()));
    }

    private void reg(int id, int activityId, int userId, int cardId) {
        JsonObject c = cards.get(cardId);
        regs.put(id, o("id", id, "activityId", activityId, "userId", userId, "cardId", cardId, "nickname", str(c, "name"),
                "phone", str(c, "phone"), "gender", num(c, "gender"), "teamNum", 1, "status", 1, "isSign", 0,
                "payType", 0, "amount", "0", "createDate", now()));
    }

    private void product(int id, String name, int payType, int price, int postage, String... specs) {
        JsonArray sl = new JsonArray();
        JsonArray values = new JsonArray();
        int sid = id * 10;
        for (String s : specs) {
            values.add(s);
            sl.add(o("id", ++sid, "productId", id, "productName", name, "specString", s, "price", price, "originalPrice", price + price / 5,
                    "stock", 100, "sales", 3, "image", url("seed/prod" + id + ".png"), "remarks", "", "status", 1,
                    "specValues", arr(List.of(o("name", "规格", "value", s)))));
        }
        JsonArray opts = new JsonArray();
        opts.add(o("name", "规格", "values", values));
        JsonArray desc = new JsonArray();
        desc.add(o("content", name + "，品质保证。", "type", 1));
        desc.add(o("content", url("seed/prod" + id + ".png"), "type", 2));
        products.put(id, o("id", id, "name", name, "image", url("seed/prod" + id + ".png"),
                "sliderImage", url("seed/prod" + id + ".png") + "," + url("seed/bg.png"), "price", price, "originalPrice", price + price / 5,
                "payType", payType, "postage", postage, "hasPostage", postage > 0 ? 1 : 0, "unitName", "件", "introduction", name + "，运动必备。",
                "richText", "<p>" + name + "</p>", "descriptionList", desc, "specList", sl, "specOptionList", opts, "cateId", 1, "cateName", "运动装备",
                "shopCategory", o("id", 1, "name", "运动装备", "pid", 0, "sort", 1, "status", 1, "hasShow", 1, "icon", "", "remarks", "", "child", new JsonArray()),
                "giveIntegral", 0, "hasBest", 1, "hasShow", 1, "browse", 10, "maxExchangeNum", 5, "checkInCount", 0,
                "status", 1, "remarks", "", "clubId", -1, "userId", 0));
    }

    private void order(int id, int userId, int productId, int status, String sn) {
        JsonObject p = products.get(productId), s = p.getAsJsonArray("specList").get(0).getAsJsonObject();
        JsonObject a = addresses.values().iterator().next();
        orders.put(id, o("id", id, "orderId", "2020" + id, "userId", userId, "productId", productId, "productName", str(p, "name"),
                "name", str(a, "name"), "phone", str(a, "phone"), "address", str(a, "addressDetail"), "image", str(p, "image"),
                "spec", str(s, "specString"), "specId", num(s, "id"), "totalNum", 1, "price", num(p, "price"),
                "totalPrice", num(p, "price"), "payPrice", num(p, "price"), "postage", num(p, "postage"), "payType", num(p, "payType"),
                "orderStatus", status, "status", 1, "remindFlag", 0, "deliveryName", sn.isEmpty() ? "" : "顺丰速运", "deliverySn", "",
                "deliveryId", sn, "deliveryType", 1, "deliveryTime", sn.isEmpty() ? "" : now(), "receiptTime", status == 7 ? now() : "",
                "payTime", now(), "createDate", now(), "cartIds", "", "extendOrderId", "", "refundPrice", 0, "refundReason", "",
                "refundReasonTime", "", "refundReasonWap", "", "refundReasonWapExplain", "", "refundReasonWapImg", "", "remarks", ""));
    }

    private void seed() {
        for (String f : new String[]{"avatar1", "avatar2", "avatar3", "bg", "logo", "icon", "guide", "club101", "club102", "club103",
                "club104", "club105", "post1", "post2", "act301", "act302", "act303", "prod801", "prod802", "prod803", "prod804", "venue", "banner"})
            files.put("seed/" + f + ".png", PNG);
        files.put("seed/video.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        files.put("seed/app.apk", "PK".getBytes());

        JsonObject u1 = user(1, "13800000000", "潮嗨小王", 1, "1000.00", 500, 100);
        user(2, "13800000001", "跑步达人", 2, "200.00", 120, 20);
        user(3, "13800000002", "骑行老张", 1, "50.00", 80, 0);
        u1.addProperty("realName", "王小明");

        String[] cats = {"跑步", "骑行", "篮球", "足球", "羽毛球", "游泳", "登山", "瑜伽"};
        for (int i = 0; i < cats.length; i++)
            categories.put(i + 1, o("id", i + 1, "name", cats[i], "isCheck", false, "icon", url("seed/icon.png"), "sort", i + 1, "status", 1));

        clubSeed(101, "山城跑团", 1, "跑步,登山", 0, 0, 1, 980, 29.664417, 106.615665, "渝北区");
        clubSeed(102, "嘉陵江骑行社", 2, "骑行", 30, 0, 1, 760, 29.57, 106.53, "江北区");
        clubSeed(103, "渝北篮球俱乐部", 3, "篮球", 0, 0, 1, 540, 29.72, 106.63, "渝北区");
        clubSeed(104, "南山羽毛球会", 2, "羽毛球", 0, 1, 1, 320, 29.55, 106.60, "南岸区");
        clubSeed(105, "游泳爱好者", 1, "游泳", 0, 1, 0, 0, 29.60, 106.50, "九龙坡区");
        members.add("101:2");
        members.add("102:3");
        clubFollows.add("1:102");
        clubFollows.add("2:101");
        userFollows.add("2:1");
        userFollows.add("1:3");
        applies.put(150, o("id", 150, "clubId", 101, "userId", 3, "applyStatus", 0, "type", 0, "applyDate", now(), "detailId", 0));

        post(201, -1, 0, "潮嗨城市马拉松开跑", "城市马拉松报名开启，欢迎参加。", 1, url("seed/post1.png"), 1);
        post(202, -1, 0, "赛事集锦", "精彩瞬间回顾。", 0, url("seed/video.mp4"), 1);
        post(203, 101, 1, "周末南山夜跑", "周六晚上八点南山脚下集合。", 1, url("seed/post1.png") + "," + url("seed/post2.png"), 2);
        post(204, 101, 2, "跑后拉伸要点", "跑完一定要拉伸。", 1, url("seed/post2.png"), 2);
        post(205, 102, 2, "嘉陵江边骑行", "江风很舒服。", 1, url("seed/post1.png"), 2);
        comments.put(251, o("id", 251, "contentId", 203, "userId", 2, "parentId", 0, "rootId", 251, "targetUserId", 0,
                "content", "一起跑！", "createDate", now(), "floorNum", 1, "status", 1, "remarks", "", "tenantId", 1));
        comments.put(252, o("id", 252, "contentId", 203, "userId", 1, "parentId", 251, "rootId", 251, "targetUserId", 2,
                "content", "好的，不见不散。", "createDate", now(), "floorNum", 2, "status", 1, "remarks", "", "tenantId", 1));
        likes.add("2:1:203");

        venues.put(401, o("id", 401, "clubId", 101, "addressName", "南山体育公园", "addressImg", url("seed/venue.png"), "provinces", "重庆市",
                "city", "重庆市", "district", "南岸区", "detailedAddress", "南岸区南山路1号", "latitude", 29.55, "longitude", 106.60,
                "remarks", "", "status", 1, "tenantId", 1));
        venues.put(402, o("id", 402, "clubId", 102, "addressName", "嘉陵江滨江路", "addressImg", url("seed/venue.png"), "provinces", "重庆市",
                "city", "重庆市", "district", "江北区", "detailedAddress", "江北区滨江路88号", "latitude", 29.57, "longitude", 106.53,
                "remarks", "", "status", 1, "tenantId", 1));
        long now = System.currentTimeMillis(), day = 86400000L;
        activity(301, 101, 1, "南山夜跑", "0", 0, now - day, now + 5 * day, now + 6 * day, now + 6 * day + 3 * 3600000L, 401);
        activity(302, 102, 2, "环江骑行50公里", "20", 2, now - day, now + 5 * day, now + 6 * day, now + 6 * day + 5 * 3600000L, 402);
        activity(303, 101, 1, "元旦登山", "0", 0, now - 20 * day, now - 12 * day, now - 10 * day, now - 10 * day + 4 * 3600000L, 401);

        cards.put(501, o("id", 501, "userId", 1, "name", "王小明", "phone", "13800000000", "gender", 1, "defaultFlag", 1, "remarks", "", "status", 1, "isCheck", false));
        cards.put(502, o("id", 502, "userId", 1, "name", "李华", "phone", "13900000000", "gender", 2, "defaultFlag", 0, "remarks", "", "status", 1, "isCheck", false));
        cards.put(503, o("id", 503, "userId", 2, "name", "赵丽", "phone", "13800000001", "gender", 2, "defaultFlag", 1, "remarks", "", "status", 1, "isCheck", false));
        reg(601, 303, 1, 501);
        reg(602, 301, 2, 503);

        addresses.put(701, o("id", "701", "userId", 1, "name", "王小明", "phone", "13800000000", "addressDetail", "重庆市渝北区新牌坊1号",
                "defaultFlag", 1, "provinces", "重庆市", "city", "重庆市", "district", "渝北区"));

        product(801, "运动水壶", 2, 200, 0, "500ml", "750ml");
        product(802, "速干T恤", 3, 59, 10, "M", "L", "XL");
        product(803, "跑步腰包", 102, 100, 0, "黑色");
        product(804, "运动毛巾", 1, 50, 0, "蓝色");
        order(901, 1, 801, 3, "");
        order(902, 1, 803, 6, "SF1234567890");
        order(903, 1, 804, 7, "SF1234567891");

        notice(1, 2, "加入申请", "骑行老张申请加入山城跑团", 3, 101);
        notice(1, 2, "新增粉丝", "跑步达人关注了你", 2, 2);
        notice(1, 3, "系统通知", "欢迎来到潮嗨，完善资料可获得嗨值。", 0, 0);
        notice(1, 3, "版本更新", "新版本已上线。", 0, 0);

        int m1 = next();
        chats.put(m1, o("id", m1, "chatType", "user", "createUserId", 2, "toUserId", 1, "groupId", -1, "type", "text",
                "text", "你好，周末一起跑步吗？", "createDate", now()));
        int m2 = next();
        chats.put(m2, o("id", m2, "chatType", "group", "createUserId", 2, "toUserId", -1, "groupId", 101, "type", "text",
                "text", "本周六南山夜跑，大家准时到。", "createDate", now()));

        certs.put(1, o("id", 1, "userId", 1, "name", "王小明", "idCardNum", "500112199506010011", "frontImageUrl", url("seed/bg.png"),
                "backImageUrl", url("seed/bg.png"), "verifyStatus", 1, "status", 1, "remarks", "", "tenantId", 1));
        detail("user", 1, "money", "充值", new BigDecimal("1000.00"), 1, false);
        detail("user", 1, "score", "注册奖励", new BigDecimal(500), 1, false);

        officials.put(1, o("id", 1, "activityId", 1, "activityName", "潮嗨城市马拉松", "activityImg", url("seed/banner.png"),
                "activityAddress", "重庆市渝中区", "amount", 100, "applyStart", date(now - day), "applyEnd", date(now + 10 * day),
                "startTime", date(now + 15 * day), "endTime", date(now + 15 * day), "clubName", "官方", "status", 1, "tenantId", 1,
                "remarks", "", "url", base + "share?type=official&id=1"));
        officials.put(2, o("id", 2, "activityId", 2, "activityName", "全民健身日", "activityImg", url("seed/banner.png"),
                "activityAddress", "重庆市江北区", "amount", 0, "applyStart", date(now - day), "applyEnd", date(now + 20 * day),
                "startTime", date(now + 25 * day), "endTime", date(now + 25 * day), "clubName", "官方", "status", 1, "tenantId", 1,
                "remarks", "", "url", base + "share?type=official&id=2"));

        for (Map.Entry<String, JsonElement> e : o("id", 1, "force", 0, "type", 0, "remarks", "修复已知问题", "url", url("seed/app.apk"),
                "versionCode", 1, "versionName", "1.0.0").entrySet()) edition.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : o("id", 1, "bannerName", "启动页", "bannerUrl", url("seed/guide.png"),
                "bannerCover", url("seed/guide.png"), "isGuide", 1, "playTime", 3, "shelves", 1, "sort", 1, "status", 1,
                "tenantId", 1, "type", 1, "remarks", "").entrySet()) guide.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : o("id", 2, "bannerName", "潮嗨宣传片", "bannerUrl", url("seed/video.mp4"),
                "bannerCover", url("seed/banner.png"), "isGuide", 0, "playTime", 15, "shelves", 1, "sort", 1, "status", 1,
                "tenantId", 1, "type", 2, "remarks", "", "createBy", 0, "createDate", now(), "updateBy", 0, "updateDate", now()).entrySet())
            video.add(e.getKey(), e.getValue());
    }

    static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<>();
        for (String p : list(s)) {
            try {
                l.add(new BigDecimal(p).intValue());
            } catch (NumberFormatException ignored) {
            }
        }
        return l;
    }
}
