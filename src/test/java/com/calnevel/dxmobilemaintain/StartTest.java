package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnevel.common.DataManagement;
import com.calnevel.common.Tools;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /** The launcher as the launcher intent names it; the screen it reaches is reported and drawn. */
    private Activity start() throws Exception {
        Activity reached = launch().get();
        View root = reached.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("reached: " + reached.getClass().getName() + " (target/start-screen.png)");
        return reached;
    }

    @Test
    public void launcherOpensLoginWithoutStoredLogin() throws Exception {
        assertEquals(Login.class, start().getClass());
        waitForToast("发现新版本:1.1");
        waitFor(() -> Tools.SERVICE_URL_PRE.equals(System.getProperty("service.url") + "/MobileServiceAPI"));
    }

    @Test
    public void launcherOpensMainPageWithStoredLogin() throws Exception {
        DataManagement.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo("13800000000", 7);
        assertEquals(MainPage.class, start().getClass());
    }

    @Test
    public void launcherGoesOnToLoginWithoutTheServer() {
        Tools.SERVICE_URL = "http://127.0.0.1:1";
        assertEquals(Login.class, launch().get().getClass());
    }
}
