// Stand-in for the app's backend (see StubServer): the points shop and its orders, wallets (balance, points,
// details, frozen money), check-in, top-up and withdrawal. WeChat and Alipay orders are created and stay unpaid.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.*;

final class ShopMoney {
    static void install(StubServer s, Store st) {
        s.open("/shopproduct/page", r -> {
            List<String> types = list(r.s("payType"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.products.values())
                if (num(p, "status") == 1 && (types.isEmpty() || types.contains(str(p, "payType")))) l.add(st.product(p));
            return page(l, r.current(), r.size());
        });
        s.open("/shopproduct/getDetailInfo", r -> {
            JsonObject p = must(st.products.get(r.needInt("id", "商品id不能为空")), "商品不存在");
            p.addProperty("browse", num(p, "browse") + 1);
            return st.product(p);
        });
        s.on("/shopproduct/exchange", r -> {
            JsonObject spec = st.spec(r.needInt("specId", "请选择商品规格"));
            JsonObject p = st.products.get(num(spec, "productId"));
            JsonObject a = st.addresses.get(r.needInt("addressId", "请选择收货地址"));
            if (a == null || num(a, "userId") != r.uid()) throw new Err(404, "收货地址不存在");
            int n = r.i("num", 1), type = r.i("type", num(p, "payType"));
            if (n < 1) throw Err.bad("购买数量不正确");
            if (num(p, "maxExchangeNum") > 0 && n > num(p, "maxExchangeNum")) throw Err.bad("超出限购数量");
            if (num(spec, "stock") < n) throw Err.bad("库存不足");
            BigDecimal unit = dec(spec, "price"), total = unit.multiply(new BigDecimal(n));
            int points = total.intValue();
            int status = 3;
            String pay = null;
            switch (type) {
                case 1:
                    if (num(r.user, "hiCoin") < points) throw Err.bad("嗨币不足");
                    r.user.addProperty("hiCoin", num(r.user, "hiCoin") - points);
                    st.detail("user", r.uid(), "coin", "兑换" + str(p, "name"), new BigDecimal(points), 2, false);
                    break;
                case 2: case 101: case 102:
                    if (num(r.user, "hiScore") < points) throw Err.bad("嗨值不足");
                    st.addScore(r.user, -points, "兑换" + str(p, "name"));
                    break;
                case 3:
                    total = total.add(dec(p, "postage"));
                    st.spend(r.user, total, "购买" + str(p, "name"));
                    break;
                case 4: case 6:
                    total = total.add(dec(p, "postage"));
                    status = 1;
                    break;
                default:
                    throw Err.bad("不支持的支付方式");
            }
            int id = st.next();
            JsonObject o = o("id", id, "orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id, "userId", r.uid(),
                    "productId", num(p, "id"), "productName", str(p, "name"), "name", str(a, "name"), "phone", str(a, "phone"),
                    "address", str(a, "addressDetail"), "image", str(p, "image"), "spec", str(spec, "specString"), "specId", num(spec, "id"),
                    "totalNum", n, "price", unit.intValue(), "totalPrice", total.intValue(), "payPrice", total.intValue(),
                    "postage", num(p, "postage"), "payType", type, "orderStatus", status, "status", 1, "remindFlag", 0,
                    "deliveryName", "", "deliverySn", "", "deliveryId", "", "deliveryType", 1, "deliveryTime", "", "receiptTime", "",
                    "payTime", status == 3 ? now() : "", "createDate", now(), "cartIds", "", "extendOrderId", "", "refundPrice", 0,
                    "refundReason", "", "refundReasonTime", "", "refundReasonWap", "", "refundReasonWapExplain", "", "refundReasonWapImg", "", "remarks", "");
            st.orders.put(id, o);
            if (status == 1) pay = st.payOrder(r.uid(), "shop", id, total, type, str(p, "name"));
            else {
                spec.addProperty("stock", num(spec, "stock") - n);
                spec.addProperty("sales", num(spec, "sales") + n);
            }
            return pay != null ? pay : "兑换成功";
        });
        s.on("/shoporder/page", r -> {
            int status = r.i("orderStatus", 0);
            String name = r.s("productName");
            List<JsonObject> l = filter(st.orders, o -> num(o, "userId") == r.uid() && (status == 0 || num(o, "orderStatus") == status)
                    && like(str(o, "productName"), name));
            l.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "id")));
            return page(l, r.current(), r.size());
        });
        s.on("/shoporder", r -> order(st, r));
        s.on("/shoporder/remind", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != 3) throw Err.bad("该订单当前不能提醒发货");
            o.addProperty("remindFlag", 1);
            return o;
        });
        s.on("/shoporder/confirm", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != 6) throw Err.bad("该订单当前不能确认收货");
            o.addProperty("orderStatus", 7);
            o.addProperty("receiptTime", now());
            return o;
        });
        s.on("/shoporder/del", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != 7 && num(o, "orderStatus") != 1) throw Err.bad("订单未完成，不能删除");
            st.orders.remove(num(o, "id"));
            return "删除成功";
        });

        s.on("/wallet/balance", r -> {
            if (!r.has("clubId")) return o("balance", dec(r.user, "balance"), "balanceFrozen", BigDecimal.ZERO.setScale(2));
            JsonObject c = Clubs.leaderOf(st, r, r.needInt("clubId", "俱乐部id不能为空"));
            return o("balance", dec(c, "balance"), "balanceFrozen", dec(c, "balanceFrozen"));
        });
        s.on("/wallet/score", r -> {
            int me = r.uid();
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            List<JsonObject> score = filter(st.details, d -> mine(d, "user", me) && str(d, "kind").equals("score"));
            int checkIns = (int) score.stream().filter(d -> str(d, "title").startsWith("签到")).count();
            return o("hiScore", num(r.user, "hiScore"), "hiCoin", num(r.user, "hiCoin"),
                    "hasCheckedIn", str(r.user, "lastCheckIn").equals(today()) ? 1 : 0,
                    "count", checkIns, "checkedInHiScore", sum(score, "签到"),
                    "createClubNum", count(st.clubs, c -> num(c, "userId") == me), "createClubHiScore", 0,
                    "inviteFriendNum", count(st.users, u -> num(u, "referrerId") == me), "inviteFriendHiScore", 0,
                    "participateActivityNum", (int) filter(st.regs, g -> num(g, "userId") == me && num(g, "status") == 1).stream()
                            .map(g -> num(g, "activityId")).distinct().count(),
                    "participateActivityHiScore", sum(score, "活动签到"),
                    "hiScoreMonth", score.stream().filter(d -> num(d, "mode") == 1 && str(d, "createDate").startsWith(month))
                            .mapToInt(d -> num(d, "num")).sum());
        });
        s.on("/user/checkIn", r -> {
            if (str(r.user, "lastCheckIn").equals(today())) throw Err.bad("今天已签到");
            r.user.addProperty("lastCheckIn", today());
            st.addScore(r.user, 5, "签到奖励");
            return "签到成功，获得5嗨值";
        });
        s.on("/walletdetail/page/balance", r -> {
            String owner = r.has("clubId") ? "club" : "user";
            int id = r.has("clubId") ? num(Clubs.leaderOf(st, r, r.i("clubId", -1)), "id") : r.uid();
            return statement(filter(st.details, d -> mine(d, owner, id) && str(d, "kind").equals("money")
                    && str(d, "createDate").startsWith(r.s("date"))), r);
        });
        s.on("/walletdetail/page/score", r -> statement(filter(st.details, d -> mine(d, "user", r.uid())
                && str(d, "kind").equals("score") && str(d, "createDate").startsWith(r.s("date"))), r));
        s.on("/walletdetail/page/balance/frozen", r -> {
            String owner = r.has("clubId") ? "club" : "user";
            int id = r.has("clubId") ? num(Clubs.leaderOf(st, r, r.i("clubId", -1)), "id") : r.uid();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : filter(st.details, d -> mine(d, owner, id) && num(d, "detailStatus") == 0)) {
                l.add(o("id", num(d, "id"), "title", str(d, "title"), "description", str(d, "description"), "createDate", str(d, "createDate"),
                        "detailStatus", 0, "icon", str(d, "icon"), "mode", num(d, "mode"), "num", num(d, "num"), "ownerId", id,
                        "ownerType", owner.equals("club") ? 2 : 1, "remarks", "", "status", 1, "type", 1, "variation", num(d, "num")));
            }
            return page(l, r.current(), r.size());
        });
        s.on("/pay/TopUp", r -> {
            BigDecimal m = r.money("money");
            if (m.signum() <= 0) throw Err.bad("请输入充值金额");
            return st.payOrder(r.uid(), "topup", r.uid(), m, r.i("type", 4), "余额充值");
        });
        s.on("/pay/getAliPro", r -> "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + st.next()
                + "&sign_type=RSA2&sign=stub");
        s.on("/pay/withdrawal", r -> {
            BigDecimal m = r.money("money");
            if (m.signum() <= 0) throw Err.bad("请输入提现金额");
            Users.checkCode(st, str(r.user, "phone"), "WITHDRAW", r.s("smsCode"));
            r.need("code", "请先授权提现账户");
            int type = r.i("type", 4);
            st.spend(r.user, m, type == 6 ? "提现到支付宝" : "提现到微信");
            return "提现申请已提交";
        });
    }

    private static JsonObject order(Store st, Req r) {
        JsonObject o = st.orders.get(r.needInt("id", "订单id不能为空"));
        if (o == null || num(o, "userId") != r.uid()) throw new Err(404, "订单不存在");
        return o;
    }

    private static boolean mine(JsonObject d, String owner, int id) {
        return str(d, "owner").equals(owner) && num(d, "ownerId") == id;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int sum(List<JsonObject> l, String titlePrefix) {
        return l.stream().filter(d -> str(d, "title").startsWith(titlePrefix)).mapToInt(d -> num(d, "num")).sum();
    }

    /** {income, expenses, list} of wallet lines, newest first. */
    private static JsonObject statement(List<JsonObject> l, Req r) {
        BigDecimal in = BigDecimal.ZERO.setScale(2), out = BigDecimal.ZERO.setScale(2);
        l.sort(Comparator.comparingInt((JsonObject d) -> -num(d, "id")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : l) {
            boolean income = num(d, "mode") == 1;
            BigDecimal a = dec(d, "num");
            if (income) in = in.add(a);
            else out = out.add(a);
            rows.add(o("id", num(d, "id"), "title", str(d, "title"), "description", str(d, "description"), "createDate", str(d, "createDate"),
                    "icon", str(d, "icon"), "num", a.intValue(), "variation", (income ? "+" : "-") + (str(d, "kind").equals("money") ? a : a.intValue()),
                    "modeName", income ? "收入" : "支出", "typeName", str(d, "kind").equals("money") ? "余额" : "嗨值",
                    "detailStatusName", num(d, "detailStatus") == 1 ? "已完成" : "冻结中"));
        }
        int from = (r.current() - 1) * r.size();
        return o("income", in.toPlainString(), "expenses", out.toPlainString(),
                "list", arr(rows.subList(Math.min(from, rows.size()), Math.min(from + r.size(), rows.size()))));
    }
}
