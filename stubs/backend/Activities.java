// Stand-in for the app's backend (see StubServer): club activities (create, draft, edit, cancel, delete, find),
// registrations with data cards (register, help register, cancel, remove, sign in), venues and data cards.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.*;

final class Activities {
    static final String[] FIELDS = {"activityName", "activityImg", "activityIntro", "activityType", "addressId", "addressName",
            "detailedAddress", "provinces", "city", "district", "latitude", "longitude", "amount", "chargeType", "applyStart",
            "openTime", "applyEnd", "startTime", "endTime", "number", "groupNum", "applyWay", "remarks"};
    static final String[] VENUE_FIELDS = {"addressName", "addressImg", "provinces", "city", "district", "detailedAddress",
            "latitude", "longitude", "remarks"};

    static void install(StubServer s, Store st) {
        s.open("/activity/findByActivity", r -> {
            int status = r.i("status", 1);
            int me = r.user == null ? 0 : r.uid();
            if ((status == 2 || status == 3) && me == 0) throw new Err(401, "登录失效,请重新登录");
            String club = r.s("clubId"), name = r.s("activityName");
            boolean near = r.i("isLocation", 0) == 1;
            double km = r.d("km", 0), lat = r.d("latitude", 0), lon = r.d("longitude", 0);
            List<JsonObject> l = filter(st.activities, a -> {
                int code = Store.activityStatus(a);
                boolean in;
                switch (status) {
                    case 2: in = !filter(st.regs, g -> num(g, "activityId") == num(a, "id") && num(g, "userId") == me && num(g, "status") == 1).isEmpty(); break;
                    case 3: in = num(a, "userId") == me; break;
                    case 4: in = code >= 1 && code <= 4; break;
                    case 5: in = code == 5; break;
                    default: in = code >= 1 && code <= 5;
                }
                if (!in || !like(str(a, "activityName"), name) || (!club.isEmpty() && !str(a, "clubId").equals(club))) return false;
                return !near || km <= 0 || Store.km(lat, lon, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()) <= km;
            });
            l.sort(Comparator.comparingInt((JsonObject a) -> -num(a, "id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : l) {
                JsonObject o = st.activityRecord(a, r.user);
                o.addProperty("activityImg", list(str(a, "activityImg")).stream().findFirst().orElse(""));
                out.add(o);
            }
            return page(out, r.current(), r.size());
        });
        s.open("/activity/getByActivityId", r -> {
            JsonObject a = activity(st, r.i("activityId", -1));
            if (num(a, "status") == 0 && (r.user == null || num(a, "userId") != r.uid())) throw new Err(404, "活动不存在");
            return st.activityRecord(a, r.user);
        });
        s.on("/activity/addActivity", r -> st.activityRecord(save(st, r, 1), r.user));
        s.on("/activity/saveDraft", r -> st.activityRecord(save(st, r, 0), r.user));
        s.on("/activity/del", r -> {
            JsonObject a = activity(st, r.needInt("activityId", "活动id不能为空"));
            Clubs.leaderOf(st, r, num(a, "clubId"));
            boolean delete = r.i("status", 1) == 1;
            for (JsonObject g : st.regsOf(num(a, "id"))) {
                drop(st, g, "活动" + (delete ? "删除" : "取消") + "退款");
                if (num(g, "userId") != r.uid())
                    st.notice(num(g, "userId"), 2, "活动取消", str(a, "activityName") + "已取消", r.uid(), num(a, "id"));
            }
            if (delete) st.activities.remove(num(a, "id"));
            else a.addProperty("status", 2);
            return delete ? "删除成功" : "取消成功";
        });
        s.on("/activity/activitySign", r -> {
            JsonObject a = activity(st, r.needInt("activityId", "活动id不能为空"));
            List<JsonObject> mine = filter(st.regs, g -> num(g, "activityId") == num(a, "id") && num(g, "userId") == r.uid() && num(g, "status") == 1);
            if (mine.isEmpty()) throw Err.bad("你未报名该活动");
            if (mine.stream().anyMatch(g -> num(g, "isSign") == 1)) throw Err.bad("你已签到");
            int code = Store.activityStatus(a);
            if (code != 4 && code != 5) throw Err.bad("活动尚未开始");
            mine.forEach(g -> g.addProperty("isSign", 1));
            int points = 10;
            st.addScore(r.user, points, "活动签到：" + str(a, "activityName"));
            return points;
        });

        s.on("/activtyapply/page", r -> {
            int id = r.needInt("activityId", "活动id不能为空");
            boolean mine = r.i("type", 1) == 2;
            return page(filter(st.regs, g -> num(g, "activityId") == id && num(g, "status") == 1 && (!mine || num(g, "userId") == r.uid())),
                    r.current(), r.size());
        });
        s.on("/activtyapply/cancel", r -> {
            JsonObject g = st.regs.get(r.needInt("id", "报名id不能为空"));
            if (g == null || num(g, "status") != 1 || num(g, "userId") != r.uid() || num(g, "activityId") != r.i("activityId", -1))
                throw new Err(404, "报名记录不存在");
            if (Store.activityStatus(activity(st, num(g, "activityId"))) >= 4) throw Err.bad("活动已开始，不能取消报名");
            drop(st, g, "取消报名退款");
            return "取消报名成功";
        });
        s.on("/activtyapply/del", r -> {
            JsonObject g = st.regs.get(r.needInt("id", "报名id不能为空"));
            if (g == null || num(g, "status") != 1 || num(g, "activityId") != r.i("activityId", -1)) throw new Err(404, "报名记录不存在");
            JsonObject a = activity(st, num(g, "activityId"));
            Clubs.leaderOf(st, r, num(a, "clubId"));
            drop(st, g, "报名被移除退款");
            if (num(g, "userId") != r.uid()) st.notice(num(g, "userId"), 2, "报名被移除", str(g, "nickname") + "的" + str(a, "activityName") + "报名已被组织者移除", r.uid(), num(a, "id"));
            return "删除成功";
        });
        s.on("/activtyapply/saveBangApply", r -> {
            JsonObject a = activity(st, r.needInt("activityId", "活动id不能为空"));
            int aid = num(a, "id"), type = r.i("type", 0);
            List<Integer> ids = ids(r.s("ids"));
            if (ids.isEmpty()) throw Err.bad("请选择资料卡");
            if (Store.activityStatus(a) != 2) throw Err.bad("当前不在报名时间");
            if (!st.isMember(num(a, "clubId"), r.uid())) throw Err.bad("请先加入俱乐部");
            List<JsonObject> taken = st.regsOf(aid);
            if (num(a, "number") > 0 && taken.size() + ids.size() > num(a, "number")) throw Err.bad("名额不足");
            List<JsonObject> cs = new ArrayList<>();
            for (int id : ids) {
                JsonObject c = st.cards.get(id);
                if (c == null || num(c, "userId") != r.uid() || num(c, "status") != 1) throw new Err(404, "资料卡不存在");
                if (taken.stream().anyMatch(g -> num(g, "cardId") == id)) throw Err.bad(str(c, "name") + "已报名");
                cs.add(c);
            }
            BigDecimal fee = dec(a, "amount").multiply(new BigDecimal(cs.size()));
            if (type == 4 || type == 6) {
                if (fee.signum() <= 0) throw Err.bad("该活动免费报名");
                return st.payOrder(r.uid(), "activity", aid, fee, type, str(a, "activityName") + "报名");
            }
            if (type == 0 && fee.signum() > 0) throw Err.bad("该活动需要付费报名");
            if (type != 0 && type != 3) throw Err.bad("不支持的支付方式");
            BigDecimal each = dec(a, "amount");
            int groups = Math.max(1, Math.min(7, num(a, "groupNum")));
            for (JsonObject c : cs) {
                JsonObject paid = null;
                if (type == 3) {
                    st.spend(r.user, each, str(a, "activityName") + "报名");
                    paid = st.payClub(st.club(num(a, "clubId")), each, str(c, "name") + "报名" + str(a, "activityName"));
                }
                int id = st.next();
                st.regs.put(id, o("id", id, "activityId", aid, "userId", r.uid(), "cardId", num(c, "id"), "nickname", str(c, "name"),
                        "phone", str(c, "phone"), "gender", num(c, "gender"), "teamNum", st.regsOf(aid).size() % groups + 1,
                        "status", 1, "isSign", 0, "payType", type, "amount", each, "detailId", paid == null ? 0 : num(paid, "id"),
                        "createDate", now()));
            }
            return "报名成功";
        });

        s.on("/activityaddress/page", r -> page(filter(st.venues, v -> str(v, "clubId").equals(r.s("clubId"))), r.current(), r.size()));
        s.on("/activityaddress/getById", r -> must(st.venues.get(r.needInt("id", "场馆id不能为空")), "场馆不存在"));
        s.on("/activityaddress/add", r -> {
            int club = r.needInt("clubId", "俱乐部id不能为空");
            Clubs.leaderOf(st, r, club);
            r.need("addressName", "请输入场馆名称");
            int id = st.next();
            JsonObject v = o("id", id, "clubId", club, "status", 1, "tenantId", 1, "addressImg", "", "latitude", 0, "longitude", 0);
            merge(v, r, VENUE_FIELDS);
            st.venues.put(id, v);
            return "添加成功";
        });
        s.on("/activityaddress/update", r -> {
            JsonObject v = must(st.venues.get(r.needInt("id", "场馆id不能为空")), "场馆不存在");
            Clubs.leaderOf(st, r, num(v, "clubId"));
            merge(v, r, VENUE_FIELDS);
            return v;
        });
        s.on("/activityaddress/del", r -> {
            List<Integer> ids = ids(r.need("ids", "请选择场馆"));
            for (int id : ids) Clubs.leaderOf(st, r, num(must(st.venues.get(id), "场馆不存在"), "clubId"));
            ids.forEach(st.venues::remove);
            return "删除成功";
        });

        s.on("/friendcard/getFriendCardList", r -> arr(filter(st.cards, c -> num(c, "userId") == r.uid() && num(c, "status") == 1)));
        s.on("/friendcard/getDefaultFriendCard", r -> {
            List<JsonObject> l = filter(st.cards, c -> num(c, "userId") == r.uid() && num(c, "status") == 1);
            return l.stream().filter(c -> num(c, "defaultFlag") == 1).findFirst()
                    .orElseGet(() -> l.stream().findFirst().orElseThrow(() -> new Err(404, "暂无资料卡")));
        });
        s.on("/friendcard/save", r -> {
            int id = st.next();
            JsonObject c = o("id", id, "userId", r.uid(), "gender", 0, "defaultFlag", 0, "remarks", "", "status", 1, "isCheck", false);
            card(st, r, c);
            st.cards.put(id, c);
            return "保存成功";
        });
        s.on("/friendcard/update", r -> {
            JsonObject c = st.cards.get(r.needInt("id", "资料卡id不能为空"));
            if (c == null || num(c, "userId") != r.uid()) throw new Err(404, "资料卡不存在");
            card(st, r, c);
            return "修改成功";
        });
    }

    static JsonObject activity(Store st, int id) {
        return must(st.activities.get(id), "活动不存在");
    }

    /** Creates an activity (or, with the id of one of the club's, updates it): status 1 published, 0 draft. */
    private static JsonObject save(Store st, Req r, int status) {
        int club = r.needInt("clubId", "俱乐部id不能为空");
        JsonObject c = Clubs.leaderOf(st, r, club);
        if (num(c, "clubStatus") != 1) throw Err.bad("俱乐部审核通过后才能创建活动");
        if (status == 1) {
            r.need("activityName", "请输入活动名称");
            if (!r.has("startTime") && !r.has("applyStart")) throw Err.bad("请选择活动时间");
        }
        JsonObject a = st.activities.get(r.i("id", r.i("activityId", -1)));
        if (a == null || num(a, "clubId") != club) {
            int id = st.next();
            a = o("id", id, "clubId", club, "userId", r.uid(), "activityName", "", "activityImg", "", "activityIntro", "",
                    "activityType", 1, "addressId", 0, "addressName", "", "detailedAddress", "", "provinces", "", "city", "", "district", "",
                    "latitude", 0, "longitude", 0, "amount", "0", "chargeType", 0, "applyStart", "", "openTime", "", "applyEnd", "", "startTime", "",
                    "endTime", "", "number", 0, "groupNum", 1, "applyWay", 1, "createDate", now());
            st.activities.put(id, a);
        }
        merge(a, r, FIELDS);
        // The app shows applyStart as the activity's time (EventDetails' 活动时间) and its form sends that time as
        // startTime: both carry it. When registration opens (openTime) is the backend's own; empty opens it at once.
        if (str(a, "startTime").isEmpty()) a.add("startTime", a.get("applyStart"));
        a.add("applyStart", a.get("startTime"));
        JsonObject v = st.venues.get(num(a, "addressId"));
        if (v != null) {
            for (String k : new String[]{"addressName", "detailedAddress", "provinces", "city", "district", "latitude", "longitude"})
                if (!r.has(k)) a.add(k, v.get(k));
        }
        if (str(a, "amount").isEmpty()) a.addProperty("amount", "0");
        a.addProperty("status", status);
        return a;
    }

    /** Ends a registration and gives back what was paid for it by balance. */
    private static void drop(Store st, JsonObject g, String title) {
        g.addProperty("status", 0);
        st.refund(st.details.get(num(g, "detailId")), num(g, "userId"), title);
    }

    private static void card(Store st, Req r, JsonObject c) {
        JsonObject t = copy(c);
        merge(t, r, "name", "phone", "gender", "defaultFlag", "remarks");
        if (str(t, "name").isEmpty()) throw Err.bad("请输入姓名");
        if (!str(t, "phone").matches("1\\d{10}")) throw Err.bad("请输入正确的手机号");
        t.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        if (num(c, "defaultFlag") == 1)
            for (JsonObject x : st.cards.values()) if (x != c && num(x, "userId") == r.uid()) x.addProperty("defaultFlag", 0);
    }
}
