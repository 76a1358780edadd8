package com.fenrenix.pogo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.cwb.act.CascadeMasterActivity;
import com.fenrenix.pogo.alipay.OrderAlipayActivity;
import com.fenrenix.pogo.ui.activity.order.AddDeliveryAddressActivity;
import com.fenrenix.pogo.ui.activity.order.AddIdCardInfoActivity;
import com.fenrenix.pogo.ui.activity.order.BindingPhoneActivity;
import com.fenrenix.pogo.ui.activity.order.OrderDetailsPageActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectAddressActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectIdCardActivity;
import com.fenrenix.pogo.ui.activity.order.TicketListActivity;
import com.fenrenix.pogo.util.RepeatClickGuard;
import com.fenrenix.pogo.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ticket, order and payment jobs, driven as a user does against the backend stand-in. */
public class OrderJobsTest extends ServerTest {

    @Test
    public void bindPhoneWithTheSmsCode() {
        loginAs("13800000002");
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_binding_et_mobile)).setText("13912345678");
        a.findViewById(R.id.act_binding_v_getcode).performClick();
        waitFor(() -> server.smsCode("13912345678") != null);
        EditText code = a.findViewById(R.id.act_binding_et_code);
        shadowOf(a).setCurrentFocus(code); // the user taps the code field
        code.setText(server.smsCode("13912345678"));
        a.findViewById(R.id.act_binding_bt_binding).performClick();
        waitFor(a::isFinishing);
        assertEquals("13912345678", server.store().users.get("u2").get("mobile_binding").getAsString());
        assertEquals("13912345678", PrefsUtils.get("mobile_binding", ""));
    }

    /** The screen the user's tap on from opened, started as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void clickRow(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The user picks a show's ticket (row) and confirms: the order page opens and creates the order. */
    OrderDetailsPageActivity orderTicket(String aid, int row) {
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("aid", aid).putExtra("order_ticket_title", "show")).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_ticket_order)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        clickRow(lv, row);
        list.findViewById(R.id.bt_makesure_pay).performClick();
        OrderDetailsPageActivity page = next(list, OrderDetailsPageActivity.class).get();
        waitFor(() -> !server.store().orders.isEmpty());
        return page;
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
        clickRow(cascade.findViewById(R.id.act_cascade_lv_city), 0);
        returnResult(cascade, add);
        type(add, R.id.order_delivery_name, "张三");
        type(add, R.id.order_delivery_mobile, "13912345678");
        type(add, R.id.order_delivery_with_address, "鼓楼东大街1号");
        type(add, R.id.order_delivery_zip_code, "100007");
        add.findViewById(R.id.bt_add_delivery_address).performClick();
        waitFor(add::isFinishing);
        select.pause().stop().restart().start().resume();
        ListView addresses = select.get().findViewById(R.id.lv_order_select_address_item);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        clickRow(addresses, 0);
        waitFor(select.get()::isFinishing);
        returnResult(select.get(), page);

        JsonObject order = server.store().orders.values().iterator().next();
        JsonObject address = server.store().addresses.get(order.get("did").getAsString());
        assertEquals("北京", address.get("city").getAsString());
        assertEquals("13912345678", ((TextView) page.findViewById(R.id.order_details_tv_tickey_phone_num)).getText().toString());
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
        select.pause().stop().restart().start().resume();
        ListView cards = select.get().findViewById(R.id.lv_order_select_idcard_item);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        clickRow(cards, 0);
        waitFor(select.get()::isFinishing);
        returnResult(select.get(), page);
        assertEquals("11010519491231002X", ((TextView) page.findViewById(R.id.order_details_tv_tickey_idcard_num)).getText().toString());

        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        JsonObject order = server.store().orders.values().iterator().next();
        waitFor(() -> order.has("held"));
        assertEquals("11010519491231002X", order.getAsJsonArray("idcards").get(0).getAsJsonObject().get("idCard").getAsString());
        assertEquals(OrderAlipayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** u1 orders an e-ticket of show a1, picks WeChat or not, and confirms: the pay screen opens. */
    <T extends Activity> ActivityController<T> confirmETicketOrder(Class<T> payScreen, boolean weChat) {
        loginAs("13800000001");
        OrderDetailsPageActivity page = orderTicket("a1", 2);
        if (weChat) {
            page.findViewById(R.id.order_details_ll_pay_wx_chosed).performClick();
        }
        page.findViewById(R.id.bt_make_sure_to_pay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return next(page, payScreen);
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_msg)).getText().toString();
    }

    @After
    public void uninstallWeChat() {
        WXAPIFactory.wxAppSupportAPI = 0;
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() {
        OrderAlipayActivity pay = confirmETicketOrder(OrderAlipayActivity.class, false).get();
        assertEquals("120 元", ((TextView) pay.findViewById(R.id.alipay_order_price)).getText().toString());
        pay.findViewById(R.id.alipay_pay).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.store().orders.values().iterator().next().get("order_status").getAsString());
    }

    @Test
    public void weChatAnswersCancelledAndTheOrderStaysUnpaid() {
        ActivityController<WXPayEntryActivity> pay = confirmETicketOrder(WXPayEntryActivity.class, true);
        WXAPIFactory.wxAppSupportAPI = 0x22000001; // a WeChat that can pay is installed
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastClickTime", 0L);
        pay.get().findViewById(R.id.weiixn_pay).performClick();
        waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null); // WeChat answers through this screen
        pay.newIntent(shadowOf(pay.get()).getNextStartedActivity());
        assertEquals("支付已取消", dialogMessage());
        assertEquals("0", server.store().orders.values().iterator().next().get("order_status").getAsString());
    }
}
