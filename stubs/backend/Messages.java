// Stand-in for the app's backend (see StubServer): chat messages (1:1 and club groups, stored and pushed over the
// WebSocket), conversations, account notices and system messages with their unread counts, and file uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.*;

final class Messages {
    static final String[] MSG_TEXT = {"text", "mediaId", "mediaName", "mediaCover", "fsize", "format", "imgUrl", "imgThumbnail",
            "voiceUrl", "videoUrl", "videoCover", "eventTitle", "quoteName", "longitude", "latitude"};
    static final String[] MSG_INT = {"width", "height", "duration", "eventId"};
    static final List<String> TYPES = List.of("text", "image", "voice", "system", "video", "file", "location", "activity",
            "circle", "square", "club", "goods", "clubshop");

    static void install(StubServer s, Store st) {
        s.on("/chatMsg/sendSingleMsg", r -> {
            JsonObject to = must(st.users.get(r.needInt("toUserId", "接收人不能为空")), "用户不存在");
            if (num(to, "id") == r.uid()) throw Err.bad("不能给自己发消息");
            if (num(to, "msgSet") == 0) throw Err.bad("对方已关闭私信");
            JsonObject m = message(st, r, "user");
            m.addProperty("toUserId", num(to, "id"));
            m.addProperty("groupId", -1);
            st.chats.put(num(m, "id"), m);
            st.chat.push(num(to, "id"), push(st, m));
            return "发送成功";
        });
        s.on("/chatMsg/sendGroupMsg", r -> {
            int gid = r.needInt("groupId", "群id不能为空");
            st.club(gid);
            if (!st.isMember(gid, r.uid())) throw Err.bad("你不是该群成员");
            JsonObject m = message(st, r, "group");
            m.addProperty("toUserId", -1);
            m.addProperty("groupId", gid);
            st.chats.put(num(m, "id"), m);
            String json = push(st, m);
            for (int uid : st.memberIds(gid)) if (uid != r.uid()) st.chat.push(uid, json);
            return "发送成功";
        });
        s.on("/chatMsg/getUserMsgList", r -> {
            int other = r.needInt("toUserId", "用户id不能为空"), me = r.uid();
            List<JsonObject> l = filter(st.chats, m -> str(m, "chatType").equals("user")
                    && (num(m, "createUserId") == me && num(m, "toUserId") == other || num(m, "createUserId") == other && num(m, "toUserId") == me));
            read(st, me + ":user:" + other, l);
            return history(st, l, r);
        });
        s.on("/chatMsg/getGroupMsg", r -> {
            int gid = r.needInt("gid", "群id不能为空");
            st.club(gid);
            if (!st.isMember(gid, r.uid())) throw Err.bad("你不是该群成员");
            List<JsonObject> l = filter(st.chats, m -> str(m, "chatType").equals("group") && num(m, "groupId") == gid);
            read(st, r.uid() + ":group:" + gid, l);
            return history(st, l, r);
        });
        s.on("/chatMsg/getMessageList", r -> {
            int me = r.uid();
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : st.chats.values()) {
                String key;
                if (str(m, "chatType").equals("group")) {
                    if (!st.isMember(num(m, "groupId"), me)) continue;
                    key = "group:" + num(m, "groupId");
                } else if (num(m, "toUserId") == me) key = "user:" + num(m, "createUserId");
                else if (num(m, "createUserId") == me) key = "user:" + num(m, "toUserId");
                else continue;
                last.put(key, m);
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                String[] k = e.getKey().split(":");
                int id = Integer.parseInt(k[1]);
                boolean group = k[0].equals("group");
                JsonObject peer = group ? st.clubs.get(id) : st.users.get(id);
                if (peer == null) continue;
                int seen = st.chatRead.getOrDefault(me + ":" + e.getKey(), 0);
                int unread = count(st.chats, m -> num(m, "id") > seen && num(m, "createUserId") != me && (group
                        ? str(m, "chatType").equals("group") && num(m, "groupId") == id
                        : str(m, "chatType").equals("user") && num(m, "createUserId") == id && num(m, "toUserId") == me));
                l.add(o("id", num(e.getValue(), "id"), "messageType", k[0], "messageId", id,
                        "messageTitle", str(peer, group ? "clubName" : "nickName"), "messageAvatar", str(peer, group ? "logo" : "avatarUrl"),
                        "messageUnreadNumber", unread, "message", record(st, e.getValue())));
            }
            l.sort(Comparator.comparingInt((JsonObject x) -> -num(x, "id")));
            int from = (r.current() - 1) * r.size();
            return arr(l.subList(Math.min(from, l.size()), Math.min(from + r.size(), l.size())));
        });

        s.on("/accountnotice/messageCount", r -> {
            JsonArray a = new JsonArray();
            a.add(o("type", 1, "num", st.applies.values().stream().filter(x -> num(x, "applyStatus") == 0
                    && st.clubs.containsKey(num(x, "clubId")) && num(st.clubs.get(num(x, "clubId")), "userId") == r.uid()).count()));
            a.add(o("type", 2, "num", count(st.notices, n -> num(n, "toUserId") == r.uid() && num(n, "type") == 2 && num(n, "readFlag") == 0)));
            a.add(o("type", 3, "num", count(st.notices, n -> num(n, "toUserId") == r.uid() && num(n, "type") == 3 && num(n, "readFlag") == 0)));
            return a;
        });
        s.on("/accountnotice/page", r -> notices(st, r, 2));
        s.on("/sysmsg/page", r -> notices(st, r, 3));
        s.on("/accountnotice/del", r -> {
            JsonObject n = st.notices.get(r.needInt("id", "消息id不能为空"));
            if (n == null || num(n, "toUserId") != r.uid()) throw new Err(404, "消息不存在");
            st.notices.remove(num(n, "id"));
            return "删除成功";
        });

        s.on("/oss/fileupload/upload", r -> {
            JsonArray a = new JsonArray();
            for (Req.Part p : files(r)) {
                String suffix = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.') + 1).toLowerCase() : "";
                int type = suffix.matches("jpg|jpeg|png|gif|webp|bmp") ? 1 : suffix.matches("mp4|3gp|mov|avi|mkv") ? 3
                        : suffix.matches("amr|mp3|aac|m4a|wav|ogg") ? 4 : 6;
                String url = st.saveFile(p.filename, p.bytes);
                a.add(o("id", st.next(), "actionType", r.i("actionType", 2), "createBy", r.uid(), "updateBy", r.uid(), "userId", r.uid(),
                        "createDate", now(), "updateDate", now(), "filePath", url.substring(st.base.length() - 1), "name", p.filename,
                        "remarks", "", "size", p.bytes.length, "suffix", suffix, "type", type, "url", url,
                        "videoTime", type == 3 ? "0" : "", "videoType", type == 3 ? suffix : ""));
            }
            return a;
        });
        s.on("/oss/fileupload", r -> {
            List<String> urls = new ArrayList<>();
            for (Req.Part p : files(r)) urls.add(st.saveFile(p.filename, p.bytes));
            return String.join(",", urls);
        });
    }

    private static List<Req.Part> files(Req r) {
        List<Req.Part> l = new ArrayList<>();
        for (Req.Part p : r.parts) if (p.filename != null) l.add(p);
        if (l.isEmpty()) throw Err.bad("请选择要上传的文件");
        return l;
    }

    private static JsonObject message(Store st, Req r, String chatType) {
        String type = r.need("type", "消息类型不能为空");
        if (!TYPES.contains(type)) throw Err.bad("消息类型不正确");
        if (type.equals("text") && !r.has("text")) throw Err.bad("消息内容不能为空");
        int id = st.next();
        JsonObject m = o("id", id, "chatType", chatType, "createUserId", r.uid(), "type", type, "isBack", 0, "createDate", now());
        for (String k : MSG_TEXT) m.addProperty(k, r.s(k));
        for (String k : MSG_INT) m.addProperty(k, seconds(r.s(k)));
        JsonObject prev = null;
        for (JsonObject x : st.chats.values()) if (str(x, "chatType").equals(chatType)) prev = x;
        m.addProperty("previousDate", prev == null ? "" : str(prev, "createDate"));
        return m;
    }

    /** A number, or "mm:ss" as seconds; 0 otherwise. */
    private static int seconds(String v) {
        try {
            if (v.matches("\\d+:\\d{1,2}")) return Integer.parseInt(v.split(":")[0]) * 60 + Integer.parseInt(v.split(":")[1]);
            return v.isEmpty() ? 0 : new java.math.BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A stored message with its sender, receiver and group filled in (the app's wechat Record / CreateUser shape). */
    static JsonObject record(Store st, JsonObject m) {
        JsonObject o = copy(m);
        JsonObject from = st.users.get(num(m, "createUserId")), to = st.users.get(num(m, "toUserId")), g = st.clubs.get(num(m, "groupId"));
        o.addProperty("createUserName", from == null ? "" : str(from, "nickName"));
        o.addProperty("createUserAvatar", from == null ? "" : str(from, "avatarUrl"));
        o.addProperty("createUserGroupNickname", from == null ? "" : str(from, "nickName"));
        o.addProperty("toUserName", to == null ? "" : str(to, "nickName"));
        o.addProperty("toUserAvatar", to == null ? "" : str(to, "avatarUrl"));
        o.addProperty("groupName", g == null ? "" : str(g, "clubName"));
        o.addProperty("groupAvatar", g == null ? "" : str(g, "logo"));
        o.remove("chatType");
        return o;
    }

    /** The frame the WebSocket sends: the app's domin.wechat.toData. */
    private static String push(Store st, JsonObject m) {
        boolean group = str(m, "chatType").equals("group");
        return StubServer.GSON.toJson(o("id", num(m, "id"), "data", record(st, m), "dateTime", time(str(m, "createDate")),
                "identity", group ? 2 : 1, "msgType", group ? "group" : "user"));
    }

    /** Page 1 is the newest messages; each page lists oldest first. */
    private static JsonObject history(Store st, List<JsonObject> l, Req r) {
        int size = r.size(), current = r.current(), to = Math.max(0, l.size() - (current - 1) * size), from = Math.max(0, to - size);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : l.subList(from, to)) out.add(record(st, m));
        JsonObject p = page(out, 1, Math.max(1, out.size()));
        p.addProperty("current", current);
        p.addProperty("size", size);
        p.addProperty("total", l.size());
        p.addProperty("pages", (l.size() + size - 1) / size);
        return p;
    }

    private static void read(Store st, String key, List<JsonObject> l) {
        if (!l.isEmpty()) st.chatRead.merge(key, num(l.get(l.size() - 1), "id"), Math::max);
    }

    private static JsonObject notices(Store st, Req r, int type) {
        List<JsonObject> l = filter(st.notices, n -> num(n, "toUserId") == r.uid() && num(n, "type") == type);
        l.sort(Comparator.comparingInt((JsonObject n) -> -num(n, "id")));
        JsonObject p = page(copyAll(l), r.current(), r.size());
        l.forEach(n -> n.addProperty("readFlag", 1));
        return p;
    }

    private static List<JsonObject> copyAll(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>();
        l.forEach(x -> c.add(copy(x)));
        return c;
    }
}
