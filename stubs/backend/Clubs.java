// Stand-in for the app's backend (see StubServer): clubs (list, create, update, shop, rank, disband), members,
// join requests and their audit, follows, posts ("content"), comments and likes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.*;

final class Clubs {
    static final String[] CLUB_FIELDS = {"clubName", "logo", "background", "categoryName", "provinces", "city", "district",
            "detailedAddress", "latitude", "longitude", "clubDescribe", "cost", "autoConfirm", "publicStatus", "circleStatus",
            "leader", "leaderPhone", "remarks"};
    static final String[] POST_FIELDS = {"title", "content", "images", "type", "address", "latitude", "longitude", "sourceId", "hrefUrls"};

    static void install(StubServer s, Store st) {
        s.open("/club/page", r -> {
            int status = r.i("status", 1);
            int uid = r.i("toUserId", r.user == null ? 0 : r.uid());
            if (status != 1 && uid == 0) throw new Err(401, "登录失效,请重新登录");
            String cat = r.s("categoryName"), name = r.s("clubName"), city = r.s("city");
            boolean near = r.s("isLocation").equals("1");
            double km = r.d("km", 0), lat = r.d("latitude", 0), lon = r.d("longitude", 0);
            List<JsonObject> l = filter(st.clubs, c -> {
                int id = num(c, "id");
                boolean in;
                switch (status) {
                    case 2: case 5: in = st.clubFollows.contains(uid + ":" + id); break;
                    case 3: in = st.isMember(id, uid) && num(c, "clubStatus") == 1; break;
                    case 4: in = num(c, "userId") == uid; break;
                    default: in = num(c, "clubStatus") == 1 && num(c, "publicStatus") == 1;
                }
                if (!in || !like(str(c, "clubName"), name)) return false;
                if (!cat.isEmpty() && list(cat).stream().noneMatch(x -> list(str(c, "categoryName")).contains(x))) return false;
                if (near && !city.isEmpty() && !str(c, "city").equals(city)) return false;
                return !near || km <= 0 || Store.km(lat, lon, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()) <= km;
            });
            if (status == 1) l.sort(Comparator.comparingInt((JsonObject c) -> -num(c, "haiScore")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : l) out.add(st.clubRecord(c, r.user));
            return page(out, r.current(), r.size());
        });
        s.on("/club/add", r -> {
            r.need("clubName", "请输入俱乐部名称");
            int id = st.next();
            JsonObject c = o("id", id, "userId", r.uid(), "clubStatus", 0, "status", 1, "isShop", 0, "haiScore", 0,
                    "haiScoreTotal", 0, "top", 0, "tenantId", 1, "cost", 0, "autoConfirm", 0, "publicStatus", 1, "circleStatus", 1,
                    "leader", str(r.user, "nickName"), "leaderPhone", str(r.user, "phone"), "latitude", 0, "longitude", 0,
                    "createDate", now(), "balance", new BigDecimal("0.00"), "balanceFrozen", new BigDecimal("0.00"));
            merge(c, r, CLUB_FIELDS);
            st.clubs.put(id, c);
            st.members.add(id + ":" + r.uid());
            return st.clubRecord(c, r.user);
        });
        s.on("/club/update", r -> {
            JsonObject c = leaderOf(st, r, r.needInt("id", "俱乐部id不能为空"));
            merge(c, r, CLUB_FIELDS);
            if (num(c, "clubStatus") == 2 && r.has("clubName")) c.addProperty("clubStatus", 0);
            return page(List.of(st.clubRecord(c, r.user)), 1, 10);
        });
        s.on("/club/getById", r -> {
            JsonObject c = copy(st.club(r.needInt("id", "俱乐部id不能为空")));
            c.remove("balance");
            c.remove("balanceFrozen");
            c.addProperty("membersNum", st.memberIds(num(c, "id")).size());
            return c;
        });
        s.open("/club/findClubHomeByClubId", r -> st.clubRecord(st.club(r.needInt("clubId", "俱乐部id不能为空")), r.user));
        s.on("/club/openShop", r -> {
            JsonObject c = leaderOf(st, r, r.needInt("clubId", "俱乐部id不能为空"));
            c.addProperty("isShop", 1);
            return 1;
        });
        s.open("/club/clubsRanking", r -> {
            List<JsonObject> l = filter(st.clubs, c -> num(c, "clubStatus") == 1);
            l.sort(Comparator.comparingInt((JsonObject c) -> -num(c, "haiScore")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : l) {
                JsonObject x = st.clubRecord(c, r.user);
                x.addProperty("number", out.size() + 1);
                out.add(x);
            }
            return page(out, 1, Math.max(1, out.size()));
        });
        s.on("/club/deleteByClub", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空");
            leaderOf(st, r, id);
            for (int m : st.memberIds(id)) if (m != r.uid()) st.notice(m, 2, "俱乐部解散", str(st.clubs.get(id), "clubName") + "已解散", r.uid(), id);
            st.clubs.remove(id);
            st.members.removeIf(m -> m.startsWith(id + ":"));
            st.clubFollows.removeIf(f -> f.endsWith(":" + id));
            st.activities.values().stream().filter(a -> num(a, "clubId") == id && num(a, "status") == 1).forEach(a -> a.addProperty("status", 2));
            return "解散成功";
        });

        s.on("/member/page", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空");
            JsonObject c = st.club(id);
            JsonArray admins = new JsonArray(), mem = new JsonArray();
            for (int uid : st.memberIds(id)) {
                JsonObject u = st.users.get(uid);
                JsonObject m = o("userId", uid, "nickName", str(u, "nickName"), "avatarUrl", str(u, "avatarUrl"),
                        "gender", num(u, "gender"), "phone", str(u, "phone"));
                (uid == num(c, "userId") ? admins : mem).add(m);
            }
            return o("admins", admins, "members", mem);
        });
        s.on("/member/del", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空"), to = r.needInt("toUserId", "成员id不能为空");
            leaderOf(st, r, id);
            if (to == r.uid()) throw Err.bad("不能移除自己");
            if (!st.members.remove(id + ":" + to)) throw new Err(404, "该用户不是俱乐部成员");
            st.notice(to, 2, "移出俱乐部", "你已被移出" + str(st.clubs.get(id), "clubName"), r.uid(), id);
            return "删除成功";
        });
        s.on("/member/outClubMember", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空");
            if (num(st.club(id), "userId") == r.uid()) throw Err.bad("创建者不能退出俱乐部，请解散俱乐部");
            if (!st.members.remove(id + ":" + r.uid())) throw Err.bad("你不是该俱乐部成员");
            return "退出成功";
        });
        s.on("/member/findClubAttentionUser", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.users.values())
                if (st.clubFollows.contains(num(u, "id") + ":" + id))
                    l.add(o("id", num(u, "id"), "userId", num(u, "id"), "nickName", str(u, "nickName"), "avatarUrl", str(u, "avatarUrl"),
                            "gender", num(u, "gender")));
            return page(l, r.current(), r.size());
        });
        s.on("/user/relation/attentionClub", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空");
            st.club(id);
            if (r.i("status", 1) == 1) {
                st.clubFollows.add(r.uid() + ":" + id);
                return "关注成功";
            }
            st.clubFollows.remove(r.uid() + ":" + id);
            return "取消关注成功";
        });

        s.on("/apply/saveApply", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空"), type = r.i("type", 0), me = r.uid();
            JsonObject c = st.club(id);
            if (num(c, "clubStatus") != 1) throw Err.bad("俱乐部审核中，暂不能加入");
            if (st.isMember(id, me)) throw Err.bad("你已是该俱乐部成员");
            if (!filter(st.applies, a -> num(a, "clubId") == id && num(a, "userId") == me && num(a, "applyStatus") == 0).isEmpty())
                throw Err.bad("已提交申请，请等待审核");
            BigDecimal cost = dec(c, "cost");
            if (type == 4 || type == 6) {
                if (cost.signum() <= 0) throw Err.bad("该俱乐部免费加入");
                return st.payOrder(me, "club", id, cost, type, "加入" + str(c, "clubName"));
            }
            JsonObject paid = null;
            if (type == 3) {
                if (cost.signum() <= 0) throw Err.bad("该俱乐部免费加入");
                st.spend(r.user, cost, "加入" + str(c, "clubName"));
                paid = st.payClub(c, cost, str(r.user, "nickName") + "加入俱乐部");
            } else if (type != 0) throw Err.bad("不支持的支付方式");
            else if (cost.signum() > 0) throw Err.bad("该俱乐部需付费加入");
            int aid = st.next();
            JsonObject a = o("id", aid, "clubId", id, "userId", me, "applyStatus", 0, "type", type, "applyDate", now(),
                    "recommendedId", r.s("recommendedId"), "detailId", paid == null ? 0 : num(paid, "id"));
            st.applies.put(aid, a);
            if (num(c, "autoConfirm") == 1) {
                a.addProperty("applyStatus", 1);
                st.members.add(id + ":" + me);
                st.release(paid);
                return "加入成功";
            }
            st.notice(num(c, "userId"), 2, "加入申请", str(r.user, "nickName") + "申请加入" + str(c, "clubName"), me, id);
            return "申请已提交，等待审核";
        });
        s.on("/apply/auditApply", r -> {
            int id = r.needInt("clubId", "俱乐部id不能为空"), to = r.needInt("toUserId", "申请人不能为空");
            int status = r.needInt("applyStatus", "审核结果不能为空");
            JsonObject c = leaderOf(st, r, id);
            JsonObject a = filter(st.applies, x -> num(x, "clubId") == id && num(x, "userId") == to && num(x, "applyStatus") == 0)
                    .stream().findFirst().orElseThrow(() -> new Err(404, "申请不存在"));
            a.addProperty("applyStatus", status == 1 ? 1 : 2);
            JsonObject paid = st.details.get(num(a, "detailId"));
            if (status == 1) {
                st.members.add(id + ":" + to);
                st.release(paid);
                st.notice(to, 2, "申请通过", "你已加入" + str(c, "clubName"), r.uid(), id);
            } else {
                st.refund(paid, to, "加入" + str(c, "clubName") + "退款");
                st.notice(to, 2, "申请被拒绝", str(c, "clubName") + "拒绝了你的加入申请", r.uid(), id);
            }
            return "操作成功";
        });
        s.on("/apply/pageInform", r -> page(pending(st, r.uid()), r.current(), r.size()));
        s.on("/apply/pageInformCount", r -> pending(st, r.uid()).size());

        s.open("/content/page", r -> {
            String club = r.s("clubId");
            List<JsonObject> l = filter(st.posts, p -> num(p, "status") == 1 && (club.isEmpty() || str(p, "clubId").equals(club)));
            return postsPage(st, l, r);
        });
        s.on("/content/add", r -> {
            r.need("title", "请输入标题");
            JsonObject p = newPost(st, r);
            p.addProperty("status", 1);
            st.posts.put(num(p, "id"), p);
            st.posts.values().removeIf(x -> num(x, "status") == 0 && num(x, "userId") == r.uid() && num(x, "clubId") == num(p, "clubId"));
            return true;
        });
        s.on("/content/saveDraft", r -> {
            JsonObject p = newPost(st, r);
            p.addProperty("status", 0);
            st.posts.values().removeIf(x -> num(x, "status") == 0 && num(x, "userId") == r.uid() && num(x, "clubId") == num(p, "clubId"));
            st.posts.put(num(p, "id"), p);
            return "保存成功";
        });
        s.on("/content/readDraft", r -> filter(st.posts, p -> num(p, "status") == 0 && num(p, "userId") == r.uid()
                && str(p, "clubId").equals(r.s("clubId"))).stream().findFirst().map(StubServer.GSON::toJson).orElse(""));
        s.open("/content", r -> {
            JsonObject p = st.posts.get(r.needInt("id", "内容id不能为空"));
            if (p == null || num(p, "status") != 1) throw new Err(404, "内容不存在");
            JsonObject o = st.postRecord(p, r.user);
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : st.comments.values())
                if (num(c, "contentId") == num(p, "id") && num(c, "parentId") == 0) cs.add(st.comment(c, r.user, true));
            o.add("comments", arr(cs));
            return o;
        });
        s.on("/content/getMyArticlesByPage", r -> postsPage(st, filter(st.posts, p -> num(p, "status") == 1
                && num(p, "userId") == r.uid() && like(str(p, "title"), r.s("keyword"))), r));
        s.on("/content/getOtherArticlesByPage", r -> {
            int uid = r.needInt("userId", "用户id不能为空");
            return postsPage(st, filter(st.posts, p -> num(p, "status") == 1 && num(p, "userId") == uid
                    && like(str(p, "title"), r.s("keyword"))), r);
        });
        s.on("/content/del", r -> {
            List<Integer> ids = ids(r.need("ids", "请选择要删除的内容"));
            for (int id : ids) {
                JsonObject p = must(st.posts.get(id), "内容不存在");
                JsonObject c = st.clubs.get(num(p, "clubId"));
                if (num(p, "userId") != r.uid() && (c == null || num(c, "userId") != r.uid())) throw new Err(403, "无权删除该内容");
            }
            for (int id : ids) {
                st.posts.remove(id);
                st.comments.values().removeIf(c -> num(c, "contentId") == id);
            }
            return "删除成功";
        });
        s.on("/content/likeOrDislike", r -> {
            int id = r.needInt("id", "id不能为空"), type = r.i("type", 1);
            if (type == 1) must(st.posts.get(id), "内容不存在");
            else must(st.comments.get(id), "评论不存在");
            String key = r.uid() + ":" + type + ":" + id;
            boolean on = st.likes.add(key);
            if (!on) st.likes.remove(key);
            return o("id", id, "type", type, "status", on ? 1 : 0, "clickNum", countSuffix(st.likes, ":" + type + ":" + id));
        });
        s.on("/comment/publishComment", r -> {
            JsonObject p = st.posts.get(r.i("contentId", -1));
            if (p == null) throw new Err(404, "内容不存在");
            String text = r.need("content", "评论内容不能为空");
            int parent = r.i("parentId", 0), id = st.next(), root = id;
            if (parent != 0) {
                JsonObject pc = st.comments.get(parent);
                if (pc == null || num(pc, "contentId") != num(p, "id")) throw new Err(404, "评论不存在");
                root = num(pc, "rootId");
            }
            int floor = count(st.comments, c -> num(c, "contentId") == num(p, "id")) + 1;
            st.comments.put(id, o("id", id, "contentId", num(p, "id"), "userId", r.uid(), "parentId", parent, "rootId", root,
                    "targetUserId", r.i("targetUserId", 0), "content", text, "createDate", now(), "floorNum", floor, "status", 1,
                    "remarks", "", "tenantId", 1));
            if (num(p, "userId") != r.uid() && num(p, "userId") > 0)
                st.notice(num(p, "userId"), 2, "新的评论", str(r.user, "nickName") + "评论了你的圈子：" + text, r.uid(), num(p, "id"));
            return "评论成功";
        });
        s.open("/comment/getTreeCommentByPage", r -> {
            int post = r.needInt("articleId", "内容id不能为空");
            JsonObject latest = null;
            for (JsonObject c : st.comments.values()) if (num(c, "contentId") == post && num(c, "parentId") == 0) latest = c;
            if (latest == null) throw new Err(404, "暂无评论");
            return st.comment(latest, r.user, true);
        });
        s.on("/comment/tipOff", r -> {
            JsonObject c = must(st.comments.get(r.needInt("commentId", "评论id不能为空")), "评论不存在");
            c.addProperty("remarks", "举报：" + r.need("reason", "请填写举报原因"));
            return "举报成功";
        });
    }

    static JsonObject leaderOf(Store st, Req r, int clubId) {
        JsonObject c = st.club(clubId);
        if (num(c, "userId") != r.uid()) throw new Err(403, "只有俱乐部创建者可以操作");
        return c;
    }

    private static List<JsonObject> pending(Store st, int leader) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : st.applies.values()) {
            JsonObject c = st.clubs.get(num(a, "clubId"));
            if (c == null || num(c, "userId") != leader || num(a, "applyStatus") != 0) continue;
            JsonObject u = st.users.get(num(a, "userId"));
            l.add(o("id", num(a, "id"), "clubId", num(c, "id"), "clubName", str(c, "clubName"), "userId", num(u, "id"),
                    "nickName", str(u, "nickName"), "avatarUrl", str(u, "avatarUrl"), "applyDate", str(a, "applyDate")));
        }
        return l;
    }

    private static JsonObject postsPage(Store st, List<JsonObject> l, Req r) {
        l.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : l) out.add(st.postRecord(p, r.user));
        return page(out, r.current(), r.size());
    }

    private static JsonObject newPost(Store st, Req r) {
        int clubId = r.needInt("clubId", "俱乐部id不能为空");
        JsonObject c = st.club(clubId);
        if (!st.isMember(clubId, r.uid())) throw Err.bad("请先加入俱乐部");
        if (num(c, "circleStatus") == 0 && num(c, "userId") != r.uid()) throw Err.bad("该俱乐部圈子已关闭");
        int id = st.next();
        JsonObject p = o("id", id, "clubId", clubId, "userId", r.uid(), "type", 1, "sourceId", 2, "images", "", "address", "",
                "latitude", 0, "longitude", 0, "createDate", now(), "updateDate", now(), "remarks", "", "tenantId", 1, "hrefUrls", "");
        merge(p, r, POST_FIELDS);
        return p;
    }
}
