/*
 * Covers the settings tab and the screens it opens: password change, logout and re-login, the
 * address book with its cascading province, city and county spinners, the dropdown adapters, and
 * the crash handler. Spinner contents are read by building each adapter row, so the helpers see
 * what a user would see in the list. Address edits wait after each spinner choice because the next
 * level reloads asynchronously.
 */
package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.calnevel.common.CrashHandler;
import com.calnevel.dataAdapters.CityDropdownListAdapter;
import com.calnevel.dataAdapters.ProvinceDropdownListAdapter;
import com.calnevel.entity.City;
import com.calnevel.entity.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /**
     * Creates a fresh account and switches to the settings tab; the tab is a fragment, so its
     * views are found through the main activity.
     */
    private ActivityController<Activity> settings(String account) {
        ActivityController<Activity> main = newUser(account);
        click(main.get(), R.id.nav_infoSettings);
        return main;
    }

    @Test
    public void settingsShowTheNameChangeThePasswordAndExit() {
        ActivityController<Activity> main = settings("13500000001");
        assertEquals("13500000001", text(main.get(), R.id.tvLoginName));
        type(main.get(), R.id.etOldPassword, "secret");
        type(main.get(), R.id.etNewPassword, "fresh");
        click(main.get(), R.id.btnModifyPassword);
        waitForToast("密码修改成功");
        click(main.get(), R.id.btnExit);
        // Exiting finishes the main page, and the test then opens a new login screen by hand.
        assertTrue(main.get().isFinishing());

        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        type(login.get(), R.id.etLoginName, "13500000001");
        type(login.get(), R.id.etPassword, "secret");
        click(login.get(), R.id.btnLogin);
        // The old password is now refused, and the new one logs in to the main page.
        waitForToast("账号错误,登陆失败");
        assertEquals(MainPage.class, logIn(login, "13500000001", "fresh").get().getClass());
    }

    @Test
    public void passwordChangeRefusesEmptyFieldsAndAWrongOldPassword() {
        ActivityController<Activity> main = settings("13500000002");
        click(main.get(), R.id.btnModifyPassword);
        // The empty-field checks are local and run in order, so each toast is there right after
        // the click.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(main.get(), R.id.etOldPassword, "wrong");
        click(main.get(), R.id.btnModifyPassword);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(main.get(), R.id.etNewPassword, "fresh");
        click(main.get(), R.id.btnModifyPassword);
        // Both fields are filled, so the request reaches the server, which refuses the wrong old
        // password.
        waitForToast("密码修改失败:原密码错误");
    }

    /**
     * Builds each row view of the spinner's adapter with no convert view and no parent, and reads
     * its text, so every row must be a TextView.
     */
    private static List<String> names(Activity a, int spinnerId) {
        SpinnerAdapter adapter = ((Spinner) a.findViewById(spinnerId)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        return names;
    }

    private static String selected(Activity a, int spinnerId) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        // If nothing is selected, the position is -1 and get throws.
        return names(a, spinnerId).get(spinner.getSelectedItemPosition());
    }

    /**
     * A name that is not listed gives indexOf -1, which is passed on to setSelection unchanged.
     */
    private static void choose(Activity a, int spinnerId, String name) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(names(a, spinnerId).indexOf(name));
    }

    private ActivityController<Activity> addAddress(ActivityController<Activity> book, String address,
                                                    String province, String city, String county) {
        click(book.get(), R.id.btnAddAddress);
        ActivityController<Activity> edit = follow(book);
        // Waits until the first cascade has filled the county list, then changes one level at a
        // time and waits for the level below to reload before choosing from it.
        waitFor(() -> names(edit.get(), R.id.spCounty).size() == 3);
        choose(edit.get(), R.id.spProvince, province);
        waitFor(() -> names(edit.get(), R.id.spCity).contains(city));
        choose(edit.get(), R.id.spCity, city);
        waitFor(() -> names(edit.get(), R.id.spCounty).contains(county));
        choose(edit.get(), R.id.spCounty, county);
        type(edit.get(), R.id.etAddress, address);
        type(edit.get(), R.id.etContact, "赵六");
        type(edit.get(), R.id.etContactNumber, "13322223333");
        click(edit.get(), R.id.btnSave);
        back(edit, book);
        return edit;
    }

    @Test
    public void addressBookAddsEditsAndDeletes() {
        ActivityController<Activity> main = settings("13500000003");
        click(main.get(), R.id.tvMyAddress);
        ActivityController<Activity> book = follow(main);
        assertEquals(MyAddressMgr.class, book.get().getClass());
        // An empty address book opens with the add-address prompt.
        waitForToast("请添加地址");

        addAddress(book, "翠湖路2号", "云南省", "昆明市", "盘龙区");
        waitFor(() -> rows(book.get(), R.id.recAddress, R.id.tvAddress).equals(Arrays.asList("翠湖路2号")));
        assertEquals(Arrays.asList("盘龙区"), rows(book.get(), R.id.recAddress, R.id.tvCounty));
        addAddress(book, "人民路3号", "四川省", "绵阳市", "游仙区");
        waitFor(() -> rows(book.get(), R.id.recAddress, R.id.tvAddress).size() == 2);

        // Rows keep insertion order, so row 0 is the first address added.
        layOut(book.get(), R.id.recAddress).get(0).findViewById(R.id.ivGotoEditAddress).performClick();
        ActivityController<Activity> edit = follow(book);
        assertEquals("翠湖路2号", text(edit.get(), R.id.etAddress));
        // The editor restores the stored region asynchronously, so the test waits until the county
        // is selected before checking the levels above.
        waitFor(() -> selected(edit.get(), R.id.spCounty).equals("盘龙区"));
        assertEquals("云南省", selected(edit.get(), R.id.spProvince));
        assertEquals("昆明市", selected(edit.get(), R.id.spCity));
        type(edit.get(), R.id.etContact, "钱七");
        click(edit.get(), R.id.btnSave);
        back(edit, book);
        waitFor(() -> rows(book.get(), R.id.recAddress, R.id.tvContactName).contains("钱七"));

        // Row 1 is the second address; deleting it from its editor leaves only the first.
        layOut(book.get(), R.id.recAddress).get(1).findViewById(R.id.ivGotoEditAddress).performClick();
        ActivityController<Activity> delete = follow(book);
        click(delete.get(), R.id.btnDel);
        back(delete, book);
        waitFor(() -> rows(book.get(), R.id.recAddress, R.id.tvAddress).equals(Arrays.asList("翠湖路2号")));
    }

    @Test
    public void addressEditChecksInOrderCascadesAndMarksTheDefault() {
        ActivityController<Activity> main = settings("13500000004");
        click(main.get(), R.id.tvMyAddress);
        ActivityController<Activity> book = follow(main);
        click(book.get(), R.id.btnAddAddress);
        ActivityController<Activity> edit = follow(book);
        waitFor(() -> names(edit.get(), R.id.spCounty).size() == 3);
        // With nothing chosen, the editor starts on the default province and its first city, whose
        // three counties are listed.
        assertEquals("四川省", selected(edit.get(), R.id.spProvince));
        assertEquals(Arrays.asList("成都市", "绵阳市", "乐山市"), names(edit.get(), R.id.spCity));
        assertEquals(Arrays.asList("锦江区", "青羊区", "武侯区"), names(edit.get(), R.id.spCounty));
        // Changing the city reloads the counties, here to two entries.
        choose(edit.get(), R.id.spCity, "乐山市");
        waitFor(() -> names(edit.get(), R.id.spCounty).equals(Arrays.asList("市中区", "五通桥区")));

        String[] toasts = {"地址不能为空", "联系人不能为空", "联系电话不能为空"};
        int[] fields = {R.id.etAddress, R.id.etContact, R.id.etContactNumber};
        // Each save shows the toast of the first empty field, then that field is filled with "10",
        // "11" or "12" so the next check is reached.
        for (int i = 0; i < 3; i++) {
            click(edit.get(), R.id.btnSave);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(edit.get(), fields[i], "1" + i);
        }
        ((android.widget.Switch) edit.get().findViewById(R.id.switchDefault)).setChecked(true);
        click(edit.get(), R.id.btnSave);
        back(edit, book);
        // The saved address shows the city chosen in the cascade, not the default one.
        waitFor(() -> rows(book.get(), R.id.recAddress, R.id.tvCity).equals(Arrays.asList("乐山市")));
        View mark = layOut(book.get(), R.id.recAddress).get(0).findViewById(R.id.tvIsDefault);
        // A default address gets its mark drawn with the address_default color.
        assertEquals(book.get().getResources().getColor(R.color.address_default),
                ((ColorDrawable) mark.getBackground()).getColor());
    }

    @Test
    public void dropdownsMadeWithoutAContextShowTheirRows() {
        // The adapters are built from their lists alone; each getView is given a real parent view.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<Province> provinces = new Gson().fromJson("[{id:2,name:'四川省'}]", new TypeToken<List<Province>>() {}.getType());
        List<City> cities = new Gson().fromJson("[{id:2,name:'成都市'}]", new TypeToken<List<City>>() {}.getType());
        assertEquals("四川省", ((TextView) new ProvinceDropdownListAdapter(provinces).getView(0, null, parent)).getText().toString());
        assertEquals("成都市", ((TextView) new CityDropdownListAdapter(cities).getView(0, null, parent)).getText().toString());
    }

    @Test
    public void anUncaughtExceptionIsRecordedAndHandedOn() throws Exception {
        // CrashHandler is already the default handler before the test touches it.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed and init runs again, so the handler that CrashHandler
        // passes crashes on to is the recorder.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // Joining waits for the thread to die, so the handler has run before the checks.
        crashing.join();
        assertEquals("boom", handedOn[0].getMessage());
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log");
        // The log in the app's files directory holds the exception type and message.
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: boom"));
    }
}
