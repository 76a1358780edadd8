/*
 * Walks through picking tickets, confirming orders, choosing or adding delivery addresses and ID
 * cards, paying with Alipay or WeChat, listing orders by tab with paging, the paid order's QR
 * code, the unpaid countdown, address editing and phone binding. The static helpers chain screens:
 * next takes the intent the previous screen started, checks its target and builds it, and
 * returnResult hands a finished child's result to its parent. A flow therefore clicks, calls next,
 * lets the child finish, then calls returnResult. Asserts read the views and also server.store(),
 * whose orders, addresses and users maps show what the backend recorded. uninstallWeChat resets
 * the static WeChat flag after every test so it cannot leak into the next one.
 */
package com.fenrenix.pogo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.alipay.OrderAlipayActivity;
import com.fenrenix.pogo.cwb.act.CascadeMasterActivity;
import com.fenrenix.pogo.ui.activity.mine.MyOrderConfirmationActivity;
import com.fenrenix.pogo.ui.activity.order.AddDeliveryAddressActivity;
import com.fenrenix.pogo.ui.activity.order.AddIdCardInfoActivity;
import com.fenrenix.pogo.ui.activity.order.BindingPhoneActivity;
import com.fenrenix.pogo.ui.activity.order.EditDeliveryAddressActivity;
import com.fenrenix.pogo.ui.activity.order.OrderDetailsPageActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectAddressActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectIdCardActivity;
import com.fenrenix.pogo.ui.activity.order.TicketListActivity;
import com.fenrenix.pogo.ui.activity.order.TwoDimensionalBarCodeActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderBankNumActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderListActivity;
import com.fenrenix.pogo.ui.activity.order.two.RefreshListView;
import com.fenrenix.pogo.util.RepeatClickGuard;
import com.fenrenix.pogo.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The ticket, order and payment jobs, driven as a user does against the backend stand-in. */
public class OrderJobsTest extends ServerTest {

    /** The screen the user's tap on from opened, started as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Started intents come back oldest first, and the class check makes a wrong screen fail
        // here instead of at a later findViewById.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is already in its resumed
        // state.
        return Robolectric.buildActivity(type, i).setup();
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    static void returnResult(Activity child, Activity parent) {
        // Only a finishing child has a final result; the parent receives the child's original
        // intent, its result code and its result data.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void clickRow(ListView list, int position) {
        // The views are laid out first; getView then builds a fresh row that performItemClick
        // hands to the list's item listener, with the id equal to the position.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A show's ticket list with the user's pick (row) made. */
    static TicketListActivity pickTicket(String aid, int row) {
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("aid", aid).putExtra("order_ticket_title", "show")).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_ticket_order)).getRefreshableView();
        // The loading row and the footer make 2, so a count above 2 means at least one ticket row
        // has arrived.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2); // loading row, tickets, footer
        clickRow(lv, row);
        return list;
    }

    /** "确定" on the ticket list: the order page opens and shows the order the server created. */
    static OrderDetailsPageActivity confirmTickets(TicketListActivity list) {
        list.findViewById(R.id.bt_makesure_pay).performClick();
        OrderDetailsPageActivity page = next(list, OrderDetailsPageActivity.class).get();
        TextView place = page.findViewById(R.id.order_details_tv_show_place);
        // The place text stays empty until the order the server created has loaded into the page.
        waitFor(() -> place.getText().length() > 0);
        return page;
    }

    static OrderDetailsPageActivity orderTicket(String aid, int row) {
        return confirmTickets(pickTicket(aid, row));
    }

    @Test
    public void orderPhysicalTicketsWithAnAddressAddedOnTheWay() {
        loginAs("13800000001");
        OrderDetailsPageActivity page = orderTicket("a1", 1);
        page.findViewById(R.id.order_details_ll_user_info).performClick();
        ActivityController<OrderSelectAddressActivity> select = next(page, OrderSelectAddressActivity.class);
        select.get().findViewById(R.id.bt_makesure_add_address).performClick();
        AddDeliveryAddressActivity add = next(select.get(), AddDeliveryAddressActivity.class).get();
        add.findViewById(R.id.order_delivery_address).performClick();
        CascadeMasterActivity cascade = next(add, CascadeMasterActivity.class).get();
        // The first city row is picked, and the cascade screen finishes with that choice for the
        // add screen.
        clickRow(cascade.findViewById(R.id.act_cascade_lv_city), 0);
        returnResult(cascade, add);
        type(add, R.id.order_delivery_name, "张三");
        type(add, R.id.order_delivery_mobile, "13912345678");
        type(add, R.id.order_delivery_with_address, "鼓楼东大街1号");
        type(add, R.id.order_delivery_zip_code, "100007");
        add.findViewById(R.id.bt_add_delivery_address).performClick();
        waitFor(add::isFinishing);
        // The select screen was stopped while the add screen was on top; running it back to
        // resumed makes it load its list again, which the count of 1 then shows.
        select.pause().stop().restart().start().resume();
        ListView addresses = select.get().findViewById(R.id.lv_order_select_address_item);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        clickRow(addresses, 0);
        waitFor(select.get()::isFinishing);
        // The chosen address goes back to the order page, which then shows its phone number.
        returnResult(select.get(), page);

        // The store holds a single order, and its did field is the key of the address the order
        // got.
        JsonObject order = server.store().orders.values().iterator().next();
        JsonObject address = server.store().addresses.get(order.get("did").getAsString());
        assertEquals("北京", address.get("city").getAsString());
        assertEquals("13912345678", ((TextView) page.findViewById(R.id.order_details_tv_tickey_phone_num)).getText().toString());
        // The expected price text has two spaces after the currency sign.
        assertEquals("￥  130", ((TextView) page.findViewById(R.id.order_details_tv_show_ticket_price_last)).getText().toString());
    }

    @Test
    public void orderIdCardTicketsWithAnIdCardAddedOnTheWay() {
        loginAs("13800000001");
        OrderDetailsPageActivity page = orderTicket("a3", 1);
        page.findViewById(R.id.order_details_ll_user_info).performClick();
        ActivityController<OrderSelectIdCardActivity> select = next(page, OrderSelectIdCardActivity.class);
        select.get().findViewById(R.id.bt_makesure_add_idcard).performClick();
        AddIdCardInfoActivity add = next(select.get(), AddIdCardInfoActivity.class).get();
        type(add, R.id.order_idcard_name, "张三");
        type(add, R.id.order_idcard_mobile, "13912345678");
        type(add, R.id.order_idcard_code, "11010519491231002X");
        add.findViewById(R.id.bt_add_idcard).performClick();
        waitFor(add::isFinishing);
        // The same return cycle reloads the card list after the add screen closes.
        select.pause().stop().restart().start().resume();
        ListView cards = select.get().findViewById(R.id.lv_order_select_idcard_item);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        clickRow(cards, 0);
        waitFor(select.get()::isFinishing);
        returnResult(select.get(), page);
        assertEquals("11010519491231002X", ((TextView) page.findViewById(R.id.order_details_tv_tickey_idcard_num)).getText().toString());

        // Paying marks the order as held at the server and copies the chosen card into its idcards
        // array before the Alipay screen starts.
        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        JsonObject order = server.store().orders.values().iterator().next();
        Intent pay = started(page);
        assertTrue(order.has("held"));
        assertEquals("11010519491231002X", order.getAsJsonArray("idcards").get(0).getAsJsonObject().get("idCard").getAsString());
        assertEquals(OrderAlipayActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void anIdCardOrderShowsTheStoredCardAndPaysWithIt() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        // The card is stored directly at the server before ordering, so the order page must show
        // it without any choice being made.
        post("api4/user_IdCard", "auth=" + auth + "&realName=Zhang&mobileNo=13912345678&idCard=11010519491231002X");
        OrderDetailsPageActivity page = orderTicket("a3", 1); // the server puts the default card on the order
        assertEquals("13912345678", ((TextView) page.findViewById(R.id.order_details_tv_tickey_phone_num)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) page.findViewById(R.id.order_details_tv_tickey_idcard_num)).getText().toString());
        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        assertEquals(OrderAlipayActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** u1 orders an e-ticket of show a1, picks WeChat or not, and confirms: the pay screen opens. */
    <T extends Activity> ActivityController<T> confirmETicketOrder(Class<T> payScreen, boolean weChat) {
        loginAs("13800000001");
        // Row 2 of show a1 is the e-ticket, so no address or card is needed before paying.
        OrderDetailsPageActivity page = orderTicket("a1", 2);
        if (weChat) {
            page.findViewById(R.id.order_details_ll_pay_wx_chosed).performClick();
        }
        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        // The pay screen starts only after the server answers; peek leaves that intent in place
        // for next to take.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return next(page, payScreen);
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_msg)).getText().toString();
    }

    @After
    public void uninstallWeChat() {
        // Runs after every test, including a failed one, so the static flag never stays set.
        WXAPIFactory.wxAppSupportAPI = 0;
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() {
        OrderAlipayActivity pay = confirmETicketOrder(OrderAlipayActivity.class, false).get();
        assertEquals("120 元", ((TextView) pay.findViewById(R.id.alipay_order_price)).getText().toString());
        pay.findViewById(R.id.alipay_pay).performClick();
        // The payment answer in this setup is a cancel, shown as a toast, and the order's status
        // stays 0.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.store().orders.values().iterator().next().get("order_status").getAsString());
    }

    @Test
    public void weChatAnswersCancelledAndTheOrderStaysUnpaid() {
        ActivityController<WXPayEntryActivity> pay = confirmETicketOrder(WXPayEntryActivity.class, true);
        WXAPIFactory.wxAppSupportAPI = 0x22000001; // a WeChat that can pay is installed
        // The guard's static lastClickTime is cleared, because the pay tap made moments before
        // would otherwise set it.
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastClickTime", 0L);
        pay.get().findViewById(R.id.weiixn_pay).performClick();
        // WeChat's answer reaches this screen as a new intent built from what the screen itself
        // started; the cancel shows in a dialog.
        pay.newIntent(started(pay.get())); // WeChat answers through this screen
        assertEquals("支付已取消", dialogMessage());
        assertEquals("0", server.store().orders.values().iterator().next().get("order_status").getAsString());
    }

    /** Orders one e-ticket of t2 as u1 at the server; answers the order's number. */
    String serverOrder(String auth) {
        JsonObject o = post("api5/create_order", "auth=" + auth + "&ticketId=t2&ticketCount=1").getAsJsonObject("msg");
        // pay_confirm alone leaves the order unpaid, so each call of this method adds one order
        // with the 待付款 status.
        post("api4/pay_confirm", "auth=" + auth + "&oid=" + o.get("_id").getAsString());
        return o.get("order_no").getAsString();
    }

    /** The order list of a tab (0 all, 1 paid, 2 unpaid) once loaded: its rows' status texts. */
    static List<String> tabStatuses(OrderListActivity a, int tab) {
        // The pager's fragments carry tags built from the pager id and the tab index, so the tab
        // number picks its fragment.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        ListView list = f.getView().findViewById(R.id.lv_order_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<String> out = new ArrayList<String>();
        // The count excludes the last row, the load-more row, so only order rows are read.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) { // the last row is "load more"
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_order_status_detail)).getText().toString());
        }
        return out;
    }

    @Test
    public void listOrdersByState() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        serverOrder(auth);
        server.payOrder(serverOrder(auth));
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Rows run newest first: the order paid second is listed before the unpaid one.
        assertEquals("[已付款, 待付款]", tabStatuses(a, 0).toString());
        assertEquals("[已付款]", tabStatuses(a, 1).toString());
        assertEquals("[待付款]", tabStatuses(a, 2).toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the code's pixels drawn, at the run's density
    @Config(qualifiers = "xhdpi")
    public void aPaidOrderShowsPaidWithItsQrCode() throws Exception {
        String no = serverOrder(loginAs("13800000001").get("auth").getAsString());
        // payOrder reports true once the order is marked paid.
        assertTrue(server.payOrder(no)); // paid at the server, as the payment provider's notice would
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Called only to wait until the paid tab has loaded.
        tabStatuses(list, 1);
        ListView paid = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
                .getView().findViewById(R.id.lv_order_list_view);
        clickRow(paid, 0);
        MyOrderConfirmationActivity order = next(list, MyOrderConfirmationActivity.class).get();
        TextView status = order.findViewById(R.id.order_status);
        waitFor(() -> "已付款".equals(status.getText().toString()));
        TextView firstCode = order.findViewById(R.id.tv_order_one);
        // The first ticket code is the order number followed by -1.
        waitFor(() -> (no + "-1").equals(firstCode.getText().toString())); // the order's ticket codes are in
        View qr = order.findViewById(R.id.btn_zcode_new);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        TwoDimensionalBarCodeActivity codes = next(order, TwoDimensionalBarCodeActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(no + "-1", ((TextView) codes.findViewById(R.id.order_number)).getText().toString());
        ImageView code = codes.findViewById(R.id.img_zcode);
        // The image is drawn into a bitmap of the view's size, and its pixels are decoded with
        // ZXing as a camera would read them.
        Bitmap seen = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(seen)); // the code as drawn on its white view
        int[] px = new int[seen.getWidth() * seen.getHeight()];
        seen.getPixels(px, 0, seen.getWidth(), 0, 0, seen.getWidth(), seen.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(seen.getWidth(), seen.getHeight(), px)))).getText();
        // Only the start of the payload is fixed, u1_ then the ticket code then an underscore; the
        // decoded text is the failure message.
        assertTrue(read, read.startsWith("u1_" + no + "-1_"));
    }

    @Test
    public void anUnpaidOrdersCountdownShowsTheTimeLeft() {
        serverOrder(loginAs("13800000001").get("auth").getAsString()); // expires in 30 minutes
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        tabStatuses(list, 2);
        clickRow(list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2")
                .getView().findViewById(R.id.lv_order_list_view), 0);
        MyOrderConfirmationActivity order = next(list, MyOrderConfirmationActivity.class).get();
        TextView minutes = order.findViewById(R.id.minutes_tv);
        // An order that expires in 30 minutes shows 29 once any part of a minute has gone by.
        waitFor(() -> "29".equals(minutes.getText().toString()));
    }

    static RefreshListView tabList(OrderListActivity a, int tab) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(R.id.lv_order_list_view);
    }

    @Test
    public void payNowOnARowReusedFromAPaidOrderDoesNotOpenItsQrCodes() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        serverOrder(auth);
        server.payOrder(serverOrder(auth)); // the newest, so the first row: a paid e-ticket with its codes
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        tabStatuses(a, 0);
        ListView list = tabList(a, 0);
        // Passing the paid row's view back to getView, as a list does when it recycles rows,
        // rebinds it for row 1, the unpaid order.
        View paidRow = list.getAdapter().getView(0, null, list);
        TextView pay = list.getAdapter().getView(1, paidRow, list) // the list reuses the paid row's view
                .findViewById(R.id.tv_order_ticket_num);
        // The rebound view must drop the paid row's label and show 立即支付.
        assertEquals("立即支付", pay.getText().toString());
        pay.performClick();
        // A tap on that text opens nothing, so the paid order's QR codes are not shown for an
        // unpaid one.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(pay.isClickable()); // a tap on it reaches the row, which opens the order
    }

    @Test
    public void allSevenTicketNumbersShow() {
        Intent i = new Intent().putExtra("size", 7);
        // The extras new_order0 to new_order6 carry the codes PG1-1 to PG1-7, matching size 7.
        for (int n = 0; n < 7; n++) {
            i.putExtra("new_order" + n, "PG1-" + (n + 1));
        }
        GridView grid = Robolectric.buildActivity(OrderBankNumActivity.class, i).setup().get().findViewById(R.id.gridView_all);
        assertEquals(7, grid.getAdapter().getCount());
        // Each grid item is a map, and item 6 holds the seventh code under text.
        assertEquals("PG1-7", ((Map<?, ?>) grid.getAdapter().getItem(6)).get("text"));
    }

    @Test
    public void loadingMoreShowsTheNextPageOfOrders() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        // Each pass adds one unpaid and one paid order, so 16 passes give 32 orders: 16 paid and
        // 16 unpaid.
        for (int i = 0; i < 16; i++) { // a page is 15 orders
            serverOrder(auth);
            server.payOrder(serverOrder(auth));
        }
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // With 32 orders the all tab stops at 30 rows after its second page, while the paid and
        // unpaid tabs show 16, a full page plus one.
        int[] shown = {30, 16, 16}; // all, paid, unpaid: two pages of all, one order more of the others
        for (int tab = 0; tab < 3; tab++) {
            RefreshListView list = tabList(a, tab);
            waitFor(() -> list.getCount() == 15 + 1); // a page and the load-more row
            shadowOf(list).populateItems(); // laid out, the user at the end of the list
            // Idle scroll with the last row in view is what makes the list fetch the next page.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll rests at the end
            // The count is copied to a local so the lambda captures a fixed value.
            int rows = shown[tab];
            waitFor(() -> list.getCount() == rows + 1);
        }
    }

    /** The row views a list shows, laid out as on screen. */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        // getChildAt counts from the first visible row, so that position is subtracted to reach
        // the row asked for.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void editAnAddressAndChangeTheDefault() {
        String uid = loginAs("13800000001").get("uid").getAsString();
        for (String street : new String[] {"鼓楼东大街1号", "张自忠路3号"}) {
            // Two addresses for u1 are stored directly at the server, in this order.
            post("api4/user_delivery", "uid=" + uid + "&username=张三&province=北京&city=北京&zip=100007"
                    + "&mobile_delivery=13912345678&address=" + street);
        }
        ActivityController<OrderSelectAddressActivity> select = Robolectric.buildActivity(OrderSelectAddressActivity.class,
                new Intent().putExtra("title", 95533)).setup(); // 配送地址 from the mine page
        ListView list = select.get().findViewById(R.id.lv_order_select_address_item);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A tap on the first row's choose area opens the edit screen for that address.
        row(list, 0).findViewById(R.id.ll_order_address_choose).performClick();
        EditDeliveryAddressActivity edit = next(select.get(), EditDeliveryAddressActivity.class).get();
        type(edit, R.id.order_delivery_with_address, "鼓楼东大街2号");
        edit.findViewById(R.id.bt_save_delivery_address).performClick();
        waitFor(edit::isFinishing);
        // Resuming the select screen reloads the list, so row 0 must come to show the edited
        // street.
        select.pause().stop().restart().start().resume();
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.tv_order_consignee_detaile_address)).getText().toString()
                .endsWith("鼓楼东大街2号"));

        // A tap on this area of the second row makes it the default address.
        row(list, 1).findViewById(R.id.ll_order_edit_address).performClick();
        waitFor(() -> row(list, 1).findViewById(R.id.iv_order_consignee_set_selected).getVisibility() == View.VISIBLE);
        // Only one row shows the default mark, so it leaves row 0 when row 1 gets it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_order_consignee_set_selected).getVisibility());
        List<String> defaults = new ArrayList<String>();
        for (JsonObject d : server.store().addresses.values()) {
            defaults.add(d.get("address").getAsString() + ":" + d.get("isDefault").getAsString());
        }
        // The server's addresses are read in insertion order: the edited one with isDefault 0 and
        // the second with 1.
        assertEquals("[鼓楼东大街2号:0, 张自忠路3号:1]", defaults.toString());
    }

    /** u2 (no phone bound) asks for a code for 13912345678 and binds with what code(sent) gives. */
    BindingPhoneActivity bindPhone(java.util.function.UnaryOperator<String> code) {
        loginAs("13800000002");
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        type(a, R.id.act_binding_et_mobile, "13912345678");
        a.findViewById(R.id.act_binding_v_getcode).performClick();
        waitFor(() -> server.smsCode("13912345678") != null);
        EditText field = a.findViewById(R.id.act_binding_et_code);
        // The code field is given focus as the user's tap would give it.
        shadowOf(a).setCurrentFocus(field); // the user taps the code field
        // The code typed is whatever the given function makes of the code the server sent.
        field.setText(code.apply(server.smsCode("13912345678")));
        a.findViewById(R.id.act_binding_bt_binding).performClick();
        return a;
    }

    @Test
    public void bindPhoneWithTheSmsCode() {
        BindingPhoneActivity a = bindPhone(sent -> sent);
        waitFor(a::isFinishing);
        assertEquals("13912345678", server.store().users.get("u2").get("mobile_binding").getAsString());
        assertEquals("13912345678", PrefsUtils.get("mobile_binding", ""));
    }

    @Test
    public void aWrongSmsCodeLeavesThePhoneUnbound() {
        // Any sent code is turned into a different six-digit code: 000000 becomes 111111, and
        // anything else becomes 000000.
        bindPhone(sent -> "000000".equals(sent) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the account's mobile_binding stays empty.
        assertEquals("", server.store().users.get("u2").get("mobile_binding").getAsString());
    }

    @Test
    public void theCountStopsAtTheLimitAndPayingNeedsAnAddress() {
        loginAs("13800000001");
        TicketListActivity list = pickTicket("a1", 1);
        // Four taps on the plus button reach the count limit.
        for (int i = 0; i < 4; i++) {
            list.findViewById(R.id.bt_additive).performClick();
        }
        assertEquals("4", ((TextView) list.findViewById(R.id.tv_num_ticket)).getText().toString());
        // The total tracks the count: 4 tickets at 120 each is 480.
        assertEquals("480", ((TextView) list.findViewById(R.id.tv_total_price)).getText().toString());
        // Reaching the limit brings up a dialog that tells the user to place another order.
        assertEquals("如需购买更多门票，请再下一单！", dialogMessage());

        OrderDetailsPageActivity page = confirmTickets(list);
        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        // Without a delivery address the pay tap only shows a toast; the order keeps a count of 4
        // and is not marked held.
        assertEquals("收货地址为必填的，请核实！", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store().orders.values().iterator().next();
        assertEquals(4, order.get("ticketCount").getAsInt());
        assertTrue(!order.has("held"));
    }
}
