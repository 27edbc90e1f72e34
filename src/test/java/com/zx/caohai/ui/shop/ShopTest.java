/*
 * Robolectric tests of the points shop tab, a product's detail page, and the order screen, checked
 * against the test server and the MMKV store the app reads. The first test walks the whole path:
 * it signs in, writes a saved address into MMKV, reads the point score from the server, then opens
 * the shop grid, the product, and the order screen. After placing the order it checks the toast,
 * the score, and the newest order at the server. The other tests open ShopDetailsActivity or
 * PlaceOrderActivity directly with the extras those screens read. They cover the price unit and
 * button labels, the login redirect, sharing to a club chat or to follows, the total arithmetic,
 * and picking an address from the address list.
 */
package com.zx.caohai.ui.shop;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mian.login.LoginActivity;
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrderActivity;
import com.zx.caohai.ui.mine.my_concerns.MyConcernsActivity;
import com.zx.caohai.ui.mine.settings.address_management.AddressManagementActivity;
import com.zx.caohai.ui.shop.place_order.PlaceOrderActivity;
import com.zx.chatmodule.wechat.WeChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Tab 2: the points shop, a product's page, and placing an order paid with points. */
public class ShopTest extends AppTest {
    /**
     * Reads the session token that signIn() leaves in the default MMKV store. Server calls made as
     * the signed-in user need it.
     */
    private static String token() {
        return MMKV.defaultMMKV().decodeString("token");
    }

    /**
     * Opens a product's page by its id extra and waits until the name view is non-empty, which
     * marks the server's answer as applied.
     */
    private static ShopDetailsActivity details(int productId) {
        ShopDetailsActivity details = show(ShopDetailsActivity.class, intent(ShopDetailsActivity.class).putExtra("id", productId));
        waitUntil("the product", () -> !text(details.findViewById(R.id.shopdetails_name)).isEmpty());
        return details;
    }

    @Test
    public void aProductIsExchangedWithPointsFromTheShopTab() {
        signIn();
        // Fills the address keys in MMKV before the order screen opens, so the order already shows
        // a recipient and can be placed without picking one.
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("addressId", "701");
        mmkv.encode("name", "王小明");
        mmkv.encode("phone", "13800000000");
        mmkv.encode("addressDetail", "重庆市渝北区新牌坊1号");
        // The point score before the exchange, kept so the drop can be checked afterwards.
        int score = call("GET", "wallet/score", null, token()).getAsJsonObject("data").get("hiScore").getAsInt();

        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rl_shop_tab).performClick();
        settle();
        Ui.tick();
        // Finds the shop fragment among those the main activity holds. get() throws if there is
        // none, which fails the test.
        Fragment shop = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopFragment).findFirst().get();
        RecyclerView grid = shop.requireView().findViewById(R.id.recyclerView);
        // The grid must hold exactly two products, one priced in points and one in yuan, as the
        // units asserted below show.
        waitUntil("the products paid with points or money", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("运动水壶", "速干T恤"), column(grid, R.id.item_shop_name));
        assertEquals(Arrays.asList("嗨值", "元"), column(grid, R.id.item_mone_type));

        row(grid, R.id.item_shop_name, "运动水壶").performClick();
        Activity details = started(ShopDetailsActivity.class);
        assertEquals("运动水壶", text(details.findViewById(R.id.shopdetails_name)));
        // The price shows as "200" here, while the order screen below shows "200.00".
        assertEquals("200", text(details.findViewById(R.id.shopdetails_price)));
        assertEquals("嗨值", text(details.findViewById(R.id.mone_type)));
        assertEquals("500ml", text(details.findViewById(R.id.shopdetails_specString)));
        assertEquals("立即兑换", text(details.findViewById(R.id.confirm_sure)));

        details.findViewById(R.id.confirm_sure).performClick();
        Activity order = started(PlaceOrderActivity.class);
        assertEquals("运动水壶", text(order.findViewById(R.id.place_shopname)));
        // The order screen formats the total with two decimals.
        assertEquals("200.00", text(order.findViewById(R.id.place_price)));
        assertEquals("共1件，合计嗨值：", text(order.findViewById(R.id.details_amount_haizhi)));
        assertEquals("王小明", text(order.findViewById(R.id.place_name)));

        order.findViewById(R.id.place_order).performClick();
        started(ExchangeOrderActivity.class);
        // Placing the order opens the exchange orders screen and shows the success toast.
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The score must drop by exactly the product's 200 points.
        assertEquals(score - 200, call("GET", "wallet/score", null, token()).getAsJsonObject("data").get("hiScore").getAsInt());
        // Takes the single record on page one of size one, with orderStatus 0 in the query. It is
        // checked as the order just placed, and its own status must be 3.
        JsonObject newest = call("GET", "shoporder/page?orderStatus=0&currentPage=1&pageSize=1", null, token())
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("运动水壶", newest.get("productName").getAsString());
        assertEquals(3, newest.get("orderStatus").getAsInt());
    }

    @Test
    public void thePayTypeNamesPriceAndButtonAndBuyingAsksForLogin() {
        signIn();
        // Product 802 is sold for yuan and product 804 for coins. The unit label and the button
        // text follow from that.
        ShopDetailsActivity money = details(802);
        assertEquals("元", text(money.findViewById(R.id.mone_type)));
        assertEquals("立即购买", text(money.findViewById(R.id.confirm_sure)));
        ShopDetailsActivity coins = details(804);
        assertEquals("嗨币", text(coins.findViewById(R.id.mone_type)));

        // clearAll removes the token as well, so the buy click finds no session and opens login
        // with type 1.
        MMKV.defaultMMKV().clearAll();
        coins.findViewById(R.id.confirm_sure).performClick();
        assertEquals(1, started(LoginActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aProductIsSharedToMyClubsChatOrFromMyFollows() {
        signIn();
        ShopDetailsActivity details = details(801);
        details.findViewById(R.id.img_right).performClick();
        // The share popup lists the user's clubs. Its adapter fills from the server, hence the
        // wait.
        RecyclerView clubs = details.getShareToPopupWindow().getContentView().findViewById(R.id.pop_recyclerView);
        waitUntil("my clubs", () -> clubs.getAdapter().getItemCount() > 0);
        row(clubs, 0).performClick();
        Intent chat = Ui.opened();
        assertEquals(WeChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's int id must equal the first club's id, which the details activity holds as a
        // string and which is parsed here.
        assertEquals(Integer.parseInt(details.getListShare().get(0).getClubId()), chat.getIntExtra("id", 0));
        assertEquals(801, chat.getIntExtra("eventId", 0));
        assertEquals("运动水壶", chat.getStringExtra("title"));

        details.findViewById(R.id.img_right).performClick();
        // The popup is opened a second time, and its follow-list entry opens the follows screen.
        details.getShareToPopupWindow().getContentView().findViewById(R.id.pop_follow_list).performClick();
        assertEquals(MyConcernsActivity.class.getName(), Ui.opened().getComponent().getClassName());
    }

    @Test
    public void theTotalIsQuantityTimesPricePlusPostageOnce() {
        signIn();
        // No product id is sent; the screen works from the name, spec, price, pay type 3 and
        // postage extras alone.
        PlaceOrderActivity order = show(PlaceOrderActivity.class, intent(PlaceOrderActivity.class).putExtra("shopname", "速干T恤")
                .putExtra("specString", "M").putExtra("price", "59").putExtra("payType", 3).putExtra("postage", 10.0));
        assertEquals("邮费： ￥10.0", ((SuperTextView) order.findViewById(R.id.distribution_mode)).getRightString());
        // 1 × 59 + 10 postage = 69.00.
        assertEquals("69.00", text(order.findViewById(R.id.place_price)));
        order.findViewById(R.id.ic_add).performClick();
        // After one add: 2 × 59 + 10 = 128.00. Postage is counted once, not per item.
        assertEquals("128.00", text(order.findViewById(R.id.place_price)));
        assertEquals("共2件，合计元：", text(order.findViewById(R.id.details_amount_haizhi)));
        order.findViewById(R.id.ic_reduce).performClick();
        // Two reduce clicks from 2 stop at 1 instead of going to 0, so the total returns to 69.00.
        order.findViewById(R.id.ic_reduce).performClick();
        assertEquals("1", text(order.findViewById(R.id.place_number)));
        assertEquals("69.00", text(order.findViewById(R.id.place_price)));
    }

    @Test
    public void theAddressIsPickedFromMyAddresses() {
        signIn();
        PlaceOrderActivity order = show(PlaceOrderActivity.class, intent(PlaceOrderActivity.class).putExtra("price", "200").putExtra("payType", 2));
        // No address has been picked on this screen yet, so placing the order is expected to stop
        // with the address prompt toast.
        order.findViewById(R.id.place_order).performClick();
        settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.location_address).performClick();
        AddressManagementActivity addresses = started(AddressManagementActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        waitUntil("my addresses", () -> rows.getAdapter().getItemCount() > 0);
        row(rows, R.id.item_name, "王小明").findViewById(R.id.item_linear).performClick();
        // Tapping an address row sets result code 2000 on the address screen.
        assertEquals(2000, shadowOf(addresses).getResultCode());

        // Robolectric does not pass results between these separately driven activities, so the
        // address screen's result is delivered to the order screen by hand.
        shadowOf(order).receiveResult(addresses.getIntent(), 2000, shadowOf(addresses).getResultIntent());
        assertEquals("王小明", text(order.findViewById(R.id.place_name)));
        assertEquals("重庆市渝北区新牌坊1号", text(order.findViewById(R.id.place_address)));
        // Picking the address also stores its id in MMKV.
        assertEquals("701", MMKV.defaultMMKV().decodeString("addressId"));
    }
}
