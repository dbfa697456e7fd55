/*
 * Drives the login and registration screens end to end against the test service and checks the
 * session and region data they leave behind. Each test starts from a fresh launch and uses AppTest
 * helpers to type, click, follow the activity a screen starts, and poll for asynchronous results.
 * Validation toasts are read at once after a click, while server replies are awaited with waitFor
 * or waitForToast because they arrive later.
 */
package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calnevel.common.DataManagement;
import com.calnevel.common.Tools;
import com.calnevel.dao.CityDao;
import com.calnevel.dao.CountyDao;
import com.calnevel.dao.ProvinceDao;
import com.calnevel.entity.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void registeredAccountLogsInAndRegionsReload() {
        ActivityController<Activity> login = launch();
        register(login, "13900000001", "pw1");
        // Registration is done first so the account exists on the server before the real login
        // attempt.
        ActivityController<Activity> main = logIn(login, "13900000001", "pw1");

        assertEquals(MainPage.class, main.get().getClass());
        // A successful login hands over to MainPage and closes the login screen, so Back does not
        // return to it.
        assertTrue(login.get().isFinishing());
        DataManagement session = DataManagement.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(session.isLogined());
        assertTrue(session.getCurrentUserId() > 0);
        assertEquals("13900000001", session.getCurrentLoginName());
        // Regions load asynchronously after login, so this polls until the county table is filled;
        // the null check comes first so the size call never runs on a table that is not there yet.
        waitFor(() -> new CountyDao().loadCounty() != null && new CountyDao().loadCounty().size() == 12);
        assertEquals("四川省", new ProvinceDao().loadProvince().get(1).getName());
        StringBuilder cities = new StringBuilder();
        // City id 2 is the province read at index 1 just above, so this lists that province's
        // cities in stored order.
        for (City c : new CityDao().loadCity(2)) {
            cities.append(c.getName()).append(' ');
        }
        assertEquals("成都市 绵阳市 乐山市 ", cities.toString());
    }

    @Test
    public void emptyFieldsAreRefusedInOrderAndNothingIsSent() {
        Activity login = launch().get();
        click(login, R.id.btnLogin);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etLoginName, "13900000002");
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, which tells that neither refusal reached a network request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordAndNoServerAreReported() {
        ActivityController<Activity> login = launch();
        register(login, "13900000003", "right");
        type(login.get(), R.id.etLoginName, "13900000003");
        type(login.get(), R.id.etPassword, "wrong");
        click(login.get(), R.id.btnLogin);
        waitForToast("账号错误,登陆失败");
        // The progress dialog opened for the request is dismissed once the failure reply comes in.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!DataManagement.getInstance(RuntimeEnvironment.getApplication()).isLogined());

        // This changes a static shared by the whole app, so every later request from this screen
        // goes to an address the test expects nothing to answer.
        Tools.SERVICE_URL = "http://127.0.0.1:1";
        click(login.get(), R.id.btnLogin);
        waitForToast("连不上服务器");
    }

    @Test
    public void registerChecksRunInOrderAndATakenNameIsRefused() {
        ActivityController<Activity> login = launch();
        register(login, "13900000004", "pw");
        click(login.get(), R.id.tvReg);
        Activity reg = follow(login).get();
        // Each row pairs the expected toast with the text typed before that submit; only the first
        // failing check toasts, so the sequence proves the check order.
        String[][] steps = {
                {"手机号必填", null},
                {"请输入密码1", "13900000004"},
                {"请输入确认密码", "pw"},
                {"两次密码不一致", "other"},
                {"请输入真实姓名", "pw"}};
        // Index 0 is never used because the first step types nothing; the last step retypes the
        // confirm field to match, so the real-name check is reached.
        int[] fields = {0, R.id.etLoginName, R.id.etPassword1, R.id.etPassword2, R.id.etPassword2};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(reg, fields[i], steps[i][1]);
            }
            click(reg, R.id.btnSubmit);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        type(reg, R.id.etRealName, "李四");
        click(reg, R.id.btnSubmit);
        // All local checks now pass, so the submit reaches the server, which refuses the name
        // registered at the start of the test.
        waitForToast("该账号已被注册");
    }
}
