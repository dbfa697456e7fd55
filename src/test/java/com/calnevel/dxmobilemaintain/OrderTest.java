/*
 * Walks the repair-order flow across several activities: choosing a brand and model, a site and an
 * address in OrderEdit, filing the order, and then viewing, withdrawing and editing it from
 * MainPage's history. Helpers chain activities with follow and back so each picker returns its
 * choice to the screen under it. Every test creates its own user, so the order history and address
 * book start empty.
 */
package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnevel.dataAdapters.MaintainHisAdapter;
import com.calnevel.serverDataStruct.JsonMaintainOrderItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {

    /** Adds an address through MyAddress and AddressEdit, then picks it: back on the screen under. */
    private void addAndPickAddress(ActivityController<Activity> orderEdit, boolean isDefault) {
        click(orderEdit.get(), R.id.btnShowAddress);
        ActivityController<Activity> myAddress = follow(orderEdit);
        // A new account has no addresses, so the picker opens with the add-address prompt.
        waitForToast("请添加地址");
        click(myAddress.get(), R.id.btnAddAddress);
        ActivityController<Activity> edit = follow(myAddress);
        type(edit.get(), R.id.etAddress, "红星路1号");
        type(edit.get(), R.id.etContact, "王五");
        type(edit.get(), R.id.etContactNumber, "13811112222");
        ((android.widget.Switch) edit.get().findViewById(R.id.switchDefault)).setChecked(isDefault);
        click(edit.get(), R.id.btnSave);
        back(edit, myAddress);
        // The saved address shows up in the picker only after it reloads, so the test waits for
        // exactly one row before tapping it.
        waitFor(() -> rows(myAddress.get(), R.id.recAddress, R.id.tvAddress).size() == 1);
        // Tapping a row picks that address and closes the picker, returning to the order form.
        tapRow(myAddress.get(), R.id.recAddress, 0);
        back(myAddress, orderEdit);
    }

    private ActivityController<Activity> openOrderEdit(ActivityController<Activity> main) {
        click(main.get(), R.id.btnAddMaintain);
        return follow(main);
    }

    @Test
    public void newOrderIsFiledAndListed() {
        ActivityController<Activity> main = newUser("13700000001");
        // An empty history shows a single placeholder row instead of orders.
        waitFor(() -> rows(main.get(), R.id.recMaintainHis, View.NO_ID).equals(Arrays.asList("暂无维修订单")));
        ActivityController<Activity> orderEdit = openOrderEdit(main);

        click(orderEdit.get(), R.id.btnSelectModel);
        ActivityController<Activity> brandModel = follow(orderEdit);
        // The models of the first brand load asynchronously, so the test waits for them before
        // reading the brand list.
        waitFor(() -> rows(brandModel.get(), R.id.recModel, R.id.tvModelName).contains("Mate 20"));
        assertEquals(Arrays.asList("华为", "小米", "OPPO", "vivo"), rows(brandModel.get(), R.id.recBrand, R.id.tvBrandName));
        // Picking brand index 1 replaces the model list with that brand's models.
        tapRow(brandModel.get(), R.id.recBrand, 1);
        waitFor(() -> rows(brandModel.get(), R.id.recModel, R.id.tvModelName)
                .equals(Arrays.asList("小米 8", "红米 Note 7", "小米 MIX 3")));
        // Picking a model closes the chooser and fills both the brand and model fields of the
        // form.
        tapRow(brandModel.get(), R.id.recModel, 0);
        back(brandModel, orderEdit);
        assertEquals("小米", text(orderEdit.get(), R.id.tvBrand));
        assertEquals("小米 8", text(orderEdit.get(), R.id.tvModel));

        click(orderEdit.get(), R.id.btnSelectSite);
        ActivityController<Activity> site = follow(orderEdit);
        // Six sites are offered; the one at index 1 fills the site field with its address.
        waitFor(() -> rows(site.get(), R.id.rec, R.id.tvName).size() == 6);
        tapRow(site.get(), R.id.rec, 1);
        back(site, orderEdit);
        assertEquals("重庆市渝中区邹容路14号", text(orderEdit.get(), R.id.tvSite));

        addAndPickAddress(orderEdit, false);
        // Region fields come from the address, which kept the editor's default province and first
        // county because none was chosen.
        assertEquals("四川省", text(orderEdit.get(), R.id.tvProvince));
        assertEquals("锦江区", text(orderEdit.get(), R.id.tvCounty));
        assertEquals("王五", text(orderEdit.get(), R.id.tvContactName));

        type(orderEdit.get(), R.id.etReason, "屏幕碎了");
        type(orderEdit.get(), R.id.etDisc, "摔在地上");
        click(orderEdit.get(), R.id.btnAddMaintain);
        back(orderEdit, main);
        // A newly filed order is listed with the pending status.
        waitFor(() -> rows(main.get(), R.id.recMaintainHis, R.id.tvStatus).equals(Arrays.asList("待受理")));
        assertEquals(Arrays.asList("屏幕碎了"), rows(main.get(), R.id.recMaintainHis, R.id.tvReason));
    }

    /** Files an order through OrderEdit with the first site (and a picked address): back on MainPage. */
    private void fileOrder(ActivityController<Activity> main, String reason, boolean withAddress) {
        ActivityController<Activity> orderEdit = openOrderEdit(main);
        click(orderEdit.get(), R.id.btnSelectSite);
        ActivityController<Activity> site = follow(orderEdit);
        waitFor(() -> rows(site.get(), R.id.rec, R.id.tvName).size() == 6);
        // Picks site 0, whose address the detail and edit tests below expect.
        tapRow(site.get(), R.id.rec, 0);
        back(site, orderEdit);
        if (withAddress) {
            // Marks the address as default, so later forms for this user open prefilled.
            addAndPickAddress(orderEdit, true);
        }
        type(orderEdit.get(), R.id.etReason, reason);
        type(orderEdit.get(), R.id.etDisc, "开不了机");
        click(orderEdit.get(), R.id.btnAddMaintain);
        back(orderEdit, main);
        // Filing is asynchronous, so this waits until the new reason appears in the history.
        waitFor(() -> rows(main.get(), R.id.recMaintainHis, R.id.tvReason).contains(reason));
    }

    @Test
    public void orderEditIsPrefilledFromTheDefaultAddressAndChecksInOrder() {
        ActivityController<Activity> main = newUser("13700000002");
        ActivityController<Activity> first = openOrderEdit(main);
        addAndPickAddress(first, true);
        // Edited in the picker, the address is picked as it now stands.
        click(first.get(), R.id.btnShowAddress);
        ActivityController<Activity> picker = follow(first);
        waitFor(() -> rows(picker.get(), R.id.recAddress, R.id.tvAddress).size() == 1);
        // The edit icon inside the first row opens the address editor instead of picking the row.
        layOut(picker.get(), R.id.recAddress).get(0).findViewById(R.id.ivGotoEditAddress).performClick();
        ActivityController<Activity> edit = follow(picker);
        type(edit.get(), R.id.etContact, "孙八");
        click(edit.get(), R.id.btnSave);
        back(edit, picker);
        // The picker must reload after the edit before the row shows the new contact.
        waitFor(() -> rows(picker.get(), R.id.recAddress, R.id.tvContactName).equals(Arrays.asList("孙八")));
        tapRow(picker.get(), R.id.recAddress, 0);
        back(picker, first);
        assertEquals("孙八", text(first.get(), R.id.tvContactName));
        // Leaving without filing; the next form must therefore get the contact from the stored
        // default address, not from this form.
        click(first.get(), R.id.btnBack);
        back(first, main);

        ActivityController<Activity> orderEdit = openOrderEdit(main);
        waitFor(() -> text(orderEdit.get(), R.id.tvContactName).equals("孙八"));
        assertEquals("13811112222", text(orderEdit.get(), R.id.tvContactNumber));
        assertEquals("成都市", text(orderEdit.get(), R.id.tvCity));
        assertEquals("红星路1号", text(orderEdit.get(), R.id.tvAddress));

        // Remembered so the test can show later that no progress dialog opened while the checks
        // refused the submit.
        Dialog before = ShadowDialog.getLatestDialog();
        click(orderEdit.get(), R.id.btnAddMaintain);
        // The checks run in a fixed order, reason then description then site, and each click shows
        // only the first one that fails.
        assertEquals("请输入报修原因", ShadowToast.getTextOfLatestToast());
        type(orderEdit.get(), R.id.etReason, "进水");
        click(orderEdit.get(), R.id.btnAddMaintain);
        assertEquals("请输入故障描述", ShadowToast.getTextOfLatestToast());
        type(orderEdit.get(), R.id.etDisc, "屏幕不亮");
        click(orderEdit.get(), R.id.btnAddMaintain);
        assertEquals("请选择维修网点", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pendingOrderIsShownAndWithdrawn() {
        ActivityController<Activity> main = newUser("13700000003");
        fileOrder(main, "电池鼓包", true);
        tapRow(main.get(), R.id.recMaintainHis, 0);
        ActivityController<Activity> detail = follow(main);
        assertEquals("电池鼓包", text(detail.get(), R.id.etReason));
        assertEquals("开不了机", text(detail.get(), R.id.etDisc));
        // The detail joins the street address and the contact name with a space.
        assertEquals("红星路1号 王五", text(detail.get(), R.id.tvAddress));
        assertEquals("锦江区", text(detail.get(), R.id.tvCounty));
        assertEquals("维修网点:重庆市渝中区民生路7号", text(detail.get(), R.id.tvSite));
        // The withdraw button is shown only while the order is still pending.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.btnWithDrawOrder).getVisibility());

        // Left and come back to, the screen still hears its replies: withdrawn meanwhile, the order is refused.
        detail.pause().stop();
        // A second detail screen on the same intent withdraws the order and closes, so the first
        // screen now holds a state the server no longer has.
        ActivityController<OrderDetail> again = Robolectric.buildActivity(OrderDetail.class, detail.getIntent()).setup();
        click(again.get(), R.id.btnWithDrawOrder);
        waitFor(() -> again.get().isFinishing());
        again.pause().stop().destroy();
        detail.restart().resume();
        click(detail.get(), R.id.btnWithDrawOrder);
        // The server refuses the second withdrawal with its own reason, and the screen stays open.
        waitForToast("撤回失败:只有待受理的订单可以撤回");
        assertFalse(detail.get().isFinishing());
        click(detail.get(), R.id.btnBack);
        back(detail, main);
        waitFor(() -> rows(main.get(), R.id.recMaintainHis, R.id.tvStatus).equals(Arrays.asList("已撤回")));
        tapRow(main.get(), R.id.recMaintainHis, 0);
        ActivityController<Activity> withdrawn = follow(main);
        // Once withdrawn, the detail screen hides the withdraw button.
        assertEquals(View.GONE, withdrawn.get().findViewById(R.id.btnWithDrawOrder).getVisibility());
    }

    @Test
    public void orderLoadsIntoTheEditFormAndIsSubmittedWithItsIds() throws Exception {
        ActivityController<Activity> main = newUser("13700000004");
        // The reason holds a comma and the word null, and the edit form below must show it back
        // unchanged.
        fileOrder(main, "听筒没声音,显示null", true);
        // Reads the page's loaded order list directly, so the ids can be compared after the edit.
        MaintainPage page = ((MainPage) main.get()).maintainPage;
        int siteId = page.orderInfos.get(0).getSiteId();
        int orderId = page.orderInfos.get(0).getId();

        // IsEdit set to 1 together with OrderId opens the form in edit mode, loading that order
        // instead of starting blank.
        Intent intent = new Intent(main.get(), OrderEdit.class).putExtra("IsEdit", 1)
                .putExtra("OrderId", page.orderInfos.get(0).getId());
        ActivityController<OrderEdit> edit = Robolectric.buildActivity(OrderEdit.class, intent).setup();
        waitFor(() -> text(edit.get(), R.id.etReason).equals("听筒没声音,显示null"));
        assertEquals("开不了机", text(edit.get(), R.id.etDisc));
        assertEquals("重庆市渝中区民生路7号", text(edit.get(), R.id.tvSite));
        assertEquals("四川省", text(edit.get(), R.id.tvProvince));
        assertEquals("王五", text(edit.get(), R.id.tvContactName));
        type(edit.get(), R.id.etReason, "听筒杂音");
        click(edit.get(), R.id.btnAddMaintain);
        // The form closes once the server accepts the update.
        waitFor(() -> edit.get().isFinishing());

        pullToRefresh(main.get(), R.id.swipeRefreshLayout);
        waitFor(() -> rows(main.get(), R.id.recMaintainHis, R.id.tvReason).equals(Arrays.asList("听筒杂音")));
        // The same order id after refresh means the submit changed the existing order rather than
        // filing a new one.
        assertEquals(orderId, page.orderInfos.get(0).getId());
        assertEquals(siteId, page.orderInfos.get(0).getSiteId());
        // Province 2 and city 2 are the ids that the region data elsewhere in these tests gives to
        // the default province and its first city.
        assertEquals(2, page.orderInfos.get(0).getProvinceId());
        assertEquals(2, page.orderInfos.get(0).getCityId());
        assertEquals(3, page.orderInfos.get(0).getCountyId());
    }

    @Test
    public void statusLabelsFollowTheOrderStatus() {
        // Gson here accepts unquoted keys and single quotes, giving five orders that cover each
        // status the adapter labels.
        List<JsonMaintainOrderItem> items = new Gson().fromJson("[{orderStatus:20},{orderStatus:21,backReason:'缺少配件'},"
                + "{orderStatus:30},{orderStatus:40},{orderStatus:10}]", new TypeToken<List<JsonMaintainOrderItem>>() {}.getType());
        MaintainHisAdapter adapter = new MaintainHisAdapter(items, RuntimeEnvironment.getApplication());
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Only one holder is created, so every bind below reuses the same views.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        for (int i = 0; i < items.size(); i++) {
            // One row, reused for each order as the list scrolls.
            adapter.onBindViewHolder(holder, i);
            TextView status = (TextView) holder.itemView.findViewById(R.id.tvStatus);
            labels.add(status.getText().toString());
            colors.add(status.getCurrentTextColor());
        }
        // Status 21 adds the back reason in parentheses, and status 10 shows the pending label.
        assertEquals(Arrays.asList("已受理", "已退回 (缺少配件)", "维修完成,待取机", "已取机,订单结束", "待受理"), labels);
        // Only the first order, status 20, is red; because the holder is reused, the others prove
        // that rebinding resets the color and does not keep it.
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.red);
        assertEquals(red, (int) colors.get(0));
        for (int color : colors.subList(1, colors.size())) {
            assertNotEquals(red, color);
        }
    }
}
