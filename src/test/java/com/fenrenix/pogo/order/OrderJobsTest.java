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
import com.fenrenix.pogo.ui.activity.order.AddDeliveryAddressActivity;
import com.fenrenix.pogo.ui.activity.order.BindingPhoneActivity;
import com.fenrenix.pogo.ui.activity.order.OrderDetailsPageActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectAddressActivity;
import com.fenrenix.pogo.ui.activity.order.TicketListActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
