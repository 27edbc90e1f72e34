/*
 * Checks the four status tabs of the exchange-order screen against the server's own "shoporder"
 * answers, then presses each row action and reads the result back from the server. orders() grants
 * the call permission, signs in to the seeded account and saves its token in a static field.
 * order() and the list queries reuse that token, so orders() runs first in each test. Rows are
 * found by order id: 901 sits in the status-3 tab, 902 moves from status 6 to 7 and is then
 * deleted, and 903 is in the status-7 tab.
 */
package com.zx.caohai.ui.mine.exchange_order;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.mine.exchange_order.fragment.AllFragment;
import com.zx.caohai.ui.mine.exchange_order.orderdetails.OrderDetailsActivity;
import com.zx.caohai.ui.shop.ShopDetailsActivity;
import com.zx.tidalseamodule.domin.mine.exchange_order.Record;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My exchange orders: the four status tabs, their actions and an order's details. */
public class ExchangeOrderTest extends AppTest {
    /**
     * Set by orders() and read by order() and the list queries; it is null until orders() runs.
     */
    private static String token;

    private static ExchangeOrderActivity orders() {
        // ACTION_CALL requires CALL_PHONE, and the service-phone test expects the call intent to
        // be started.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn();
        token = MMKV.defaultMMKV().decodeString("token");
        return show(ExchangeOrderActivity.class, intent(ExchangeOrderActivity.class));
    }

    private static AllFragment tab(ExchangeOrderActivity orders, int status) {
        AllFragment tab = (AllFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((AllFragment) f).getOrderStatus() == status).findFirst().get();
        // The wait ends only once the tab has loaded at least one order, so a status with no
        // orders cannot pass it.
        waitUntil("the orders of status " + status, () -> !tab.getList().isEmpty());
        return tab;
    }

    private static RecyclerView list(AllFragment tab) {
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    /** The row of an order in a tab. */
    private static View row(AllFragment tab, int orderId) {
        // Maps an order id to its position in the fragment's list and takes the row at that
        // position, which assumes the adapter shows the list in the same order.
        for (int i = 0; i < tab.getList().size(); i++) if (tab.getList().get(i).getId() == orderId) return Ui.row(list(tab), i);
        throw new AssertionError("order " + orderId + " is not listed");
    }

    private static List<Integer> ids(AllFragment tab) {
        List<Integer> ids = new ArrayList<>();
        for (Record r : tab.getList()) ids.add(r.getId());
        return ids;
    }

    private static JsonObject order(int id) {
        return call("GET", "shoporder?id=" + id, null, token);
    }

    @Test
    public void eachTabListsMyOrdersOfItsStatus() {
        ExchangeOrderActivity orders = orders();
        // pageSize=-1 is sent so the server's records for a status can be compared with the whole
        // tab list.
        for (int status : new int[]{0, 3, 6, 7}) {
            List<String> names = new ArrayList<>();
            for (JsonElement o : call("GET", "shoporder/page?pageSize=-1&orderStatus=" + status, null, token)
                    .getAsJsonObject("data").getAsJsonArray("records")) names.add(o.getAsJsonObject().get("productName").getAsString());
            assertEquals("tab of status " + status, names, column(list(tab(orders, status)), R.id.item_productName));
        }
        // The status-0 tab also holds order 902, which the status-6 tab lists as well, and labels
        // it "待收货".
        assertEquals("待收货", text(row(tab(orders, 0), 902).findViewById(R.id.iten_orderStatus)));
    }

    @Test
    public void remindConfirmAndDeleteReachTheServerAndReloadTheTab() {
        ExchangeOrderActivity orders = orders();
        // In the status-3 tab the confirm button sends a reminder; success shows "提醒发货成功" and sets
        // remindFlag to 1 on the server.
        row(tab(orders, 3), 901).findViewById(R.id.item_confirm_exchange).performClick();
        waitUntil("the reminder", () -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order(901).getAsJsonObject("data").get("remindFlag").getAsInt());

        AllFragment toReceive = tab(orders, 6);
        row(toReceive, 902).findViewById(R.id.item_confirm_exchange).performClick();
        // In the status-6 tab the same button confirms receipt: the tab reloads without 902, and
        // the server moves the order to status 7.
        waitUntil("the tab to reload", () -> !ids(toReceive).contains(902));
        assertEquals(7, order(902).getAsJsonObject("data").get("orderStatus").getAsInt());

        AllFragment done = tab(orders, 7);
        Ui.tick(); // the tab's first refresh ends, so the next one is taken
        ((SmartRefreshLayout) done.requireView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        Ui.tick();
        waitUntil("the received order", () -> ids(done).contains(902));
        row(done, 902).findViewById(R.id.item_delete_order).performClick();
        waitUntil("the tab to reload", () -> !ids(done).contains(902));
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // Once the order is deleted, the server answers a query for 902 with code 404.
        assertEquals(404, order(902).get("code").getAsInt());
    }

    @Test
    public void exchangeAgainOpensTheOrderedProduct() {
        ExchangeOrderActivity orders = orders();
        AllFragment done = tab(orders, 7);
        // In the status-7 tab the confirm button opens the ordered product, whose name loads as
        // "运动毛巾".
        row(done, 903).findViewById(R.id.item_confirm_exchange).performClick();
        ShopDetailsActivity product = started(ShopDetailsActivity.class);
        waitUntil("the product", () -> "运动毛巾".equals(text(product.findViewById(R.id.shopdetails_name))));

        row(done, 903).findViewById(R.id.item_linear).performClick();
        OrderDetailsActivity details = started(OrderDetailsActivity.class);
        // For this order the details screen labels its button "再次兑换", and the button opens product
        // 804.
        waitUntil("the order", () -> "再次兑换".equals(text(details.findViewById(R.id.confirm_exchange))));
        details.findViewById(R.id.confirm_exchange).performClick();
        assertEquals(804, started(ShopDetailsActivity.class).getIntent().getIntExtra("id", -1));
    }

    @Test
    public void anOrderShowsItsDetailsTrackingNumberAndService() {
        ExchangeOrderActivity orders = orders();
        row(tab(orders, 0), 903).findViewById(R.id.item_linear).performClick();
        OrderDetailsActivity details = started(OrderDetailsActivity.class);
        // The order id reaches the details screen as the String "903", whereas the product screen
        // takes an int id.
        assertEquals("903", details.getIntent().getStringExtra("id"));
        waitUntil("the order", () -> "运动毛巾".equals(text(details.findViewById(R.id.order_details_productName))));
        assertEquals("兑换成功", text(details.findViewById(R.id.order_details_biaoqLab)));
        assertEquals("王小明", text(details.findViewById(R.id.order_details_name)));
        assertEquals("SF1234567891", text(details.findViewById(R.id.order_details_deliveryId)));

        details.findViewById(R.id.order_details_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the delivery number on the clipboard as the first item of the
        // primary clip.
        assertEquals("SF1234567891", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The expected number is the first record of the service-phone list, fetched without a
        // token.
        String tel = call("GET", "servicetel/page?currentPage=1&pageSize=10", null, null).getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("serviceTel").getAsString();
        details.findViewById(R.id.ic_contact_customer_service).performClick();
        assertTrue(details.getSettingsPopupWindow().isShowing());
        assertEquals(tel, text(details.getSettingsPopupWindow().getContentView().findViewById(R.id.pop_phone)));
        details.getSettingsPopupWindow().getContentView().findViewById(R.id.pop_linear_phone).performClick();
        // The dial intent is read from the activity's queue of started activities; its URI is
        // "tel:" followed by that number.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }
}
