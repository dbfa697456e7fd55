/*
 * Exercises MainPage's bottom navigation and the pages it hosts: the tab fragments, the sales list
 * with its banner and detail screens, and the paged repair-site grid. Each test begins with a
 * stored login so the launched activity is the main page, and it reads the shown content through
 * AppTest helpers that poll until the asynchronous loads land. The detail screens are reached by
 * tapping list rows and following the activity that tap starts.
 */
package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnevel.common.DataManagement;
import com.calnevel.serverInterface.SaleActivityService;
import com.jude.rollviewpager.RollPagerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainPageTest extends AppTest {
    private ActivityController<Activity> main;

    @Before
    public void openMainPage() {
        // The session is saved before launch, so the launched activity already shows the main page
        // with its R.id.content container.
        DataManagement.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo("13600000000", 99);
        main = launch();
    }

    /**
     * Clicks a navigation item and returns whatever fragment R.id.content then holds, read through
     * the framework fragment manager.
     */
    private Object selectTab(int itemId) {
        click(main.get(), itemId);
        return main.get().getFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void eachTabShowsItsPage() {
        // Before any tab is clicked, the maintain page is already shown.
        assertEquals(MaintainPage.class, main.get().getFragmentManager().findFragmentById(R.id.content).getClass());
        assertEquals(SaleActivityPage.class, selectTab(R.id.nav_saleActivity).getClass());
        assertEquals(MaintainSitePage.class, selectTab(R.id.nav_wd).getClass());
        assertEquals(InfoSettings.class, selectTab(R.id.nav_infoSettings).getClass());
        assertEquals(MaintainPage.class, selectTab(R.id.nav_maintain).getClass());
    }

    @Test
    public void saleActivitiesShowTheirContentsAndDetails() {
        selectTab(R.id.nav_saleActivity);
        List<String> first = Arrays.asList("Mate 20 屏幕", "小米 8 电池", "华为 P20");
        waitFor(() -> rows(main.get(), R.id.recSales, R.id.tvDesc).equals(first));
        // Issued by the test rather than by the page, this request still changes the page's list,
        // which then shrinks to one row.
        SaleActivityService.getSaleActivityList(1, 2, 2);
        waitFor(() -> rows(main.get(), R.id.recSales, R.id.tvDesc).equals(Arrays.asList("华为 P20")));
        RollPagerView banner = (RollPagerView) main.get().findViewById(R.id.rollSaleImage);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Two banner pages, and the indicator at child 1 has one child per page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // The first page shows the server's 320x160 image, not the 64x64 default_img shown while loading.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 320);

        rows(main.get(), R.id.rollSaleImage, View.NO_ID);
        // Clicking the second banner page loads a different set of sales into the list below it.
        pager.getChildAt(1).performClick();
        List<String> second = Arrays.asList("小米 MIX 3", "vivo NEX", "R17 后盖");
        waitFor(() -> rows(main.get(), R.id.recSales, R.id.tvDesc).equals(second));

        // Row 2 is a part and row 0 a phone, and each opens its own detail activity, so the kind
        // of row decides the screen.
        tapRow(main.get(), R.id.recSales, 2);
        ActivityController<Activity> part = follow(main);
        assertEquals(PeiJianContenDetail.class, part.get().getClass());
        waitFor(() -> text(part.get(), R.id.tvCode).equals("PJ-0003"));
        // The nine fields are joined with single spaces by texts below.
        assertEquals("OPPO R17 后盖 蓝色 东莞 玻璃 159.0 30g R17 12 R17", texts(part.get(), R.id.tvName,
                R.id.tvColor, R.id.tvMadeIn, R.id.tvMaterial, R.id.tvSalePrice, R.id.tvWeight, R.id.tvStandard,
                R.id.tvTotalCount, R.id.tvModelNumber));
        click(part.get(), R.id.btnBack);
        // The detail screen's own back button finishes it, and back returns control to the main
        // page.
        back(part, main);

        tapRow(main.get(), R.id.recSales, 0);
        ActivityController<Activity> phone = follow(main);
        assertEquals(MobileInfoDetail.class, phone.get().getClass());
        waitFor(() -> text(phone.get(), R.id.tvName).equals("小米 MIX 3"));
        assertEquals("宝石蓝 陶瓷 3299.0 218g 5 M1810E5A", texts(phone.get(), R.id.tvColor, R.id.tvMaterial,
                R.id.tvSalePrice, R.id.tvWeight, R.id.tvTotalCount, R.id.tvModelNumber));
    }

    /**
     * Joins the texts of the given views, putting a space before every text except when nothing
     * has been written yet; for example "a","b" gives "a b", while an empty first text makes "",
     * "b" give "b" with no space.
     */
    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(text(a, id));
        }
        return s.toString();
    }

    @Test
    public void aDetailTheServerCantFindFailsToLoad() {
        // Object id 999 is one the server cannot find, so each detail screen shows the
        // load-failure toast.
        Intent part = new Intent(main.get(), PeiJianContenDetail.class).putExtra("objId", 999);
        Robolectric.buildActivity(PeiJianContenDetail.class, part).setup();
        waitForToast("加载数据失败");
        // Clears the recorded toast so the second wait cannot be met by the first screen's toast.
        org.robolectric.shadows.ShadowToast.reset();
        Intent phone = new Intent(main.get(), MobileInfoDetail.class).putExtra("objId", 999);
        Robolectric.buildActivity(MobileInfoDetail.class, phone).setup();
        waitForToast("加载数据失败");
    }

    /** Lays the list out 400 high and scrolls it by dy, as a finger would. */
    private void scroll(int listId, int dy) {
        RecyclerView list = (RecyclerView) main.get().findViewById(listId);
        // An exact 480x400 measure and layout give the list a viewport, so scrollBy actually moves
        // past the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.scrollBy(0, dy);
    }

    @Test
    public void sitesShowTheFirstPageScrollToTheNextAndRefreshShowsItAgain() throws Exception {
        selectTab(R.id.nav_wd);
        // The first page holds 15 sites; the following assertions read the matching fields of the
        // first row.
        waitFor(() -> rows(main.get(), R.id.mainSiteGrid, R.id.txtName).size() == 15);
        assertEquals("渝中区维修网点1", rows(main.get(), R.id.mainSiteGrid, R.id.txtName).get(0));
        assertEquals("重庆市渝中区民生路7号", rows(main.get(), R.id.mainSiteGrid, R.id.txtAddress).get(0));
        assertEquals("李师傅", rows(main.get(), R.id.mainSiteGrid, R.id.txtContacts).get(0));
        assertEquals("023800001", rows(main.get(), R.id.mainSiteGrid, R.id.txtContactsNumber).get(0));

        // Down to the last row: the second page follows the first. Back up: nothing more comes.
        scroll(R.id.mainSiteGrid, 100000);
        // Reaching the end loads the next page, which adds 3 rows, so the total goes from 15 to
        // 18.
        waitFor(() -> rows(main.get(), R.id.mainSiteGrid, R.id.txtName).size() == 18);
        scroll(R.id.mainSiteGrid, -100000);
        // There is no event to wait for when nothing should load, so the test waits a fixed second
        // before checking that scrolling up fetched no further page.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(18, rows(main.get(), R.id.mainSiteGrid, R.id.txtName).size());

        pullToRefresh(main.get(), R.id.swipeRefreshLayout);
        // Refreshing clears the list at once, before the first page is fetched again.
        assertEquals(0, rows(main.get(), R.id.mainSiteGrid, R.id.txtName).size());
        waitFor(() -> rows(main.get(), R.id.mainSiteGrid, R.id.txtName).size() == 15);
        assertEquals("渝中区维修网点1", rows(main.get(), R.id.mainSiteGrid, R.id.txtName).get(0));
    }
}
