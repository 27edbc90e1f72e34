// Stand-in for the app's backend (see StubServer): sign-in, SMS codes, users and their relations, addresses,
// real-name data, and the app-wide reads (guide, video banner, version, service phone, categories, share links).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static backend.Store.*;

final class Users {
    private static final Random RND = new Random();
    private static final List<String> SMS_TYPES = List.of("LOGIN_CONFIRM", "CHANGE_PASSWORD", "INFORMATION_CHANGE", "WITHDRAW");

    static void install(StubServer s, Store st) {
        s.open("/auth/sendSms", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw Err.bad("手机号格式不正确");
            String type = r.need("type", "短信类型不能为空");
            if (!SMS_TYPES.contains(type)) throw Err.bad("短信类型不正确");
            if (type.equals("CHANGE_PASSWORD") && st.userByPhone(phone) == null) throw Err.bad("该手机号未注册");
            String code = String.format("%04d", RND.nextInt(10000));
            st.sms.put(phone + "|" + type, code);
            return "验证码已发送";
        });
        s.open("/auth/login", r -> {
            String phone = r.need("username", "请输入手机号");
            JsonObject u = st.userByPhone(phone);
            boolean first = false;
            if (r.has("password")) {
                if (u == null) throw Err.bad("该账号不存在");
                if (str(u, "password").isEmpty() || !str(u, "password").equals(r.s("password"))) throw Err.bad("账号或密码错误");
            } else {
                checkCode(st, phone, "LOGIN_CONFIRM", r.s("code"));
                if (u == null) {
                    u = newUser(st, phone, "", "用户" + phone.substring(phone.length() - 4));
                    first = true;
                }
            }
            return o("firstLogin", first, "token", st.login(u), "userInfo", st.userInfo(u));
        });
        s.open("/auth/login/wx", r -> {
            // WeChat hands the app a one-time code; the backend's exchange for an openid is stood in by the code itself.
            String openId = "wx_" + r.need("code", "微信授权码不能为空");
            JsonObject u = st.users.values().stream().filter(x -> str(x, "openId").equals(openId)).findFirst().orElse(null);
            boolean first = u == null;
            if (first) u = newUser(st, "", openId, "微信用户");
            return o("firstLogin", first, "token", st.login(u), "userInfo", st.userInfo(u));
        });
        s.open("/user/reset/password", r -> {
            String phone = r.need("username", "请输入手机号");
            JsonObject u = st.userByPhone(phone);
            if (u == null) throw Err.bad("该账号不存在");
            checkCode(st, phone, "CHANGE_PASSWORD", r.s("code"));
            u.addProperty("password", r.need("password", "请输入新密码"));
            return o("firstLogin", false, "token", "", "userInfo", st.userInfo(u));
        });
        s.on("/user/update/phone", r -> {
            String phone = r.need("phone", "请输入手机号");
            JsonObject other = st.userByPhone(phone);
            if (other != null && other != r.user) throw Err.bad("该手机号已被其他账号绑定");
            checkCode(st, phone, "INFORMATION_CHANGE", r.s("code"));
            r.user.addProperty("phone", phone);
            return "修改成功";
        });
        s.on("/user/hasPassword", r -> str(r.user, "password").isEmpty() ? 0 : 1);
        s.on("/user/update/password", r -> {
            String nw = r.need("newPassword", "请输入新密码");
            String old = str(r.user, "password");
            if (!old.isEmpty() && !old.equals(r.s("oldPassword"))) throw Err.bad(r.has("oldPassword") ? "原密码错误" : "请输入原密码");
            r.user.addProperty("password", nw);
            return "修改成功";
        });
        s.on("/user/update", r -> {
            merge(r.user, r, "nickName", "avatarUrl", "gender", "birthday", "provinces", "city", "district", "detailedAddress",
                    "country", "interests", "mail", "referral", "background", "noticeSet", "msgSet", "remarks", "realName");
            r.user.addProperty("updateDate", now());
            return "修改成功";
        });
        s.on("/user/getCurrentUser", r -> st.otherUser(r.user, r.user));
        s.on("/user/getCurrentUser/simple", r -> st.userInfo(r.user));
        s.on("/user/getOtherUser", r -> st.otherUser(must(st.users.get(r.needInt("userId", "用户id不能为空")), "用户不存在"), r.user));
        s.on("/user/relation/attentionUser", r -> {
            int to = r.needInt("userId", "用户id不能为空"), me = r.uid();
            must(st.users.get(to), "用户不存在");
            if (r.i("status", 1) == 1) {
                if (to == me) throw Err.bad("不能关注自己");
                if (st.userFollows.add(me + ":" + to)) st.notice(to, 2, "新增粉丝", str(r.user, "nickName") + "关注了你", me, me);
                return "关注成功";
            }
            st.userFollows.remove(me + ":" + to);
            return "取消关注成功";
        });
        s.on("/user/relation/list", r -> {
            int uid = r.i("userId", r.uid()), me = r.uid();
            boolean fans = r.i("queryType", 2) == 1;
            List<JsonObject> l = new ArrayList<>();
            for (String f : st.userFollows) {
                String[] p = f.split(":");
                int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]);
                int other = fans ? (b == uid ? a : -1) : (a == uid ? b : -1);
                JsonObject u = st.users.get(other);
                if (u == null) continue;
                boolean iFollow = st.userFollows.contains(me + ":" + other), theyFollow = st.userFollows.contains(other + ":" + me);
                int status = other == me ? 0 : iFollow ? 2 : theyFollow ? 3 : 1;
                l.add(o("id", other, "nickName", str(u, "nickName"), "avatarUrl", str(u, "avatarUrl"), "attentionStatus", status,
                        "buttonName", status == 0 ? "" : iFollow ? (theyFollow ? "互相关注" : "已关注") : theyFollow ? "回关" : "关注"));
            }
            l.sort((x, y) -> num(x, "id") - num(y, "id"));
            return page(l, r.current(), r.size());
        });

        s.on("/address/getAddressList", r -> arr(filter(st.addresses, a -> num(a, "userId") == r.uid())));
        s.on("/address/save", r -> {
            r.need("name", "请输入收货人");
            r.need("phone", "请输入手机号");
            r.need("addressDetail", "请输入详细地址");
            int id = st.next();
            JsonObject a = o("id", String.valueOf(id), "userId", r.uid(), "defaultFlag", 0);
            merge(a, r, "name", "phone", "addressDetail", "defaultFlag", "provinces", "city", "district");
            st.addresses.put(id, a);
            defaultAddress(st, a, r.uid());
            return a;
        });
        s.on("/address/update", r -> {
            JsonObject a = st.addresses.get(r.needInt("id", "地址id不能为空"));
            if (a == null || num(a, "userId") != r.uid()) throw new Err(404, "地址不存在");
            merge(a, r, "name", "phone", "addressDetail", "defaultFlag", "provinces", "city", "district");
            defaultAddress(st, a, r.uid());
            return a;
        });

        s.on("/certificationinformation/add", r -> {
            JsonObject c = o("id", r.uid(), "userId", r.uid(), "name", r.need("name", "请输入真实姓名"),
                    "idCardNum", r.need("idCardNum", "请输入身份证号"), "frontImageUrl", r.need("frontImageUrl", "请上传身份证正面"),
                    "backImageUrl", r.need("backImageUrl", "请上传身份证反面"), "verifyStatus", 0, "status", 1, "remarks", "", "tenantId", 1);
            st.certs.put(r.uid(), c);
            return "提交成功";
        });
        s.on("/certificationinformation/findInformation", r -> {
            JsonObject c = st.certs.get(r.uid());
            return c != null ? c : o("id", 0, "userId", r.uid(), "name", "", "idCardNum", "", "frontImageUrl", "", "backImageUrl", "",
                    "verifyStatus", -1, "status", 0, "remarks", "", "tenantId", 1);
        });
        s.on("/certificationinformation/isRealName", r -> {
            JsonObject c = st.certs.get(r.uid());
            return c != null && num(c, "verifyStatus") == 1 ? 1 : 0;
        });
        s.on("/moveCar/bindingQRCodeToPhone", r -> {
            String car = r.need("carId", "二维码无效");
            if (str(r.user, "phone").isEmpty()) throw Err.bad("请先绑定手机号");
            st.carBindings.put(car, str(r.user, "phone"));
            return "绑定成功";
        });

        s.open("/homebanner/findGuide", r -> st.guide);
        s.open("/homebanner/findVideo", r -> {
            JsonArray a = new JsonArray();
            a.add(st.video);
            return a;
        });
        s.open("/edition/selectEdition", r -> {
            JsonObject e = copy(st.edition);
            e.addProperty("type", r.i("type", 0));
            return e;
        });
        s.open("/servicetel/page", r -> page(List.of(o("id", 1, "serviceTel", st.serviceTel, "remarks", "客服电话")), r.current(), r.size()));
        s.open("/system/getSystemShare", r -> st.base + "share?type=" + r.i("type", 0) + "&id=" + r.i("id", 0)
                + (r.user == null ? "" : "&userId=" + r.uid()));
        s.open("/sys/officialactivity/selectPageByfficialActivity", r -> page(new ArrayList<>(st.officials.values()), r.current(), r.size()));
        s.open("/category/page", r -> arr(new ArrayList<>(st.categories.values())));
    }

    /** Checks and uses up the code issued for this phone and type. */
    static void checkCode(Store st, String phone, String type, String code) {
        if (code.isEmpty()) throw Err.bad("请输入验证码");
        if (!code.equals(st.sms.get(phone + "|" + type))) throw Err.bad("验证码错误");
        st.sms.remove(phone + "|" + type);
    }

    static JsonObject newUser(Store st, String phone, String openId, String nick) {
        int id = st.next();
        JsonObject u = o("id", id, "phone", phone, "password", "", "nickName", nick, "avatarUrl", st.url("seed/avatar1.png"),
                "gender", 0, "birthday", "", "provinces", "", "city", "", "district", "", "country", "中国", "detailedAddress", "",
                "interests", "", "msgSet", 1, "noticeSet", 1, "status", 1, "createDate", now(), "updateDate", now(), "updateBy", id,
                "openId", openId, "realName", "", "idCard", "", "mail", "", "referral", "", "background", st.url("seed/bg.png"),
                "remarks", "", "qrcodeId", "", "referrerId", 0, "tenantId", 1, "balance", java.math.BigDecimal.ZERO.setScale(2),
                "hiScore", 0, "hiCoin", 0, "lastCheckIn", "");
        st.users.put(id, u);
        st.notice(id, 3, "系统通知", "欢迎来到潮嗨，完善资料可获得嗨值。", 0, 0);
        return u;
    }

    private static void defaultAddress(Store st, JsonObject a, int uid) {
        if (num(a, "defaultFlag") != 1) return;
        for (JsonObject x : st.addresses.values())
            if (x != a && num(x, "userId") == uid) x.addProperty("defaultFlag", 0);
    }
}
