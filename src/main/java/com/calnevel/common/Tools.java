/*
 * Static helpers for device model, OS release and brand, the app's version name, server base URLs,
 * and a non-cancelable loading dialog. The version name is read through xUtils' application
 * object, so xUtils must be initialised before it is called.
 */
package com.calnevel.common;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;

import org.xutils.x;

public class Tools {
    /**
     * Evaluated once, when the class loads: the service.url system property if it is set,
     * otherwise the built-in default.
     */
    public static String SERVICE_URL = System.getProperty("service.url", "http://203.0.113.2:8082");
    public static String DEBUG_URL = "http://192.168.0.105:8016";
    public static String SERVICE_URL_PRE = "";
    public static String getModel(){
        return  Build.MODEL;
    }

    public static String getOS(){
        return  Build.VERSION.RELEASE;
    }

    public static String getBrand(){
        return  Build.BRAND;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() throws Exception {

        // getPackageInfo throws NameNotFoundException for an unknown package. That exception
        // passes out to the caller through the throws clause.
        PackageManager packageManager=x.app().getPackageManager();
        //int flags 获取额外的信息 一般 写0就可以。
        PackageInfo packInfo = packageManager.getPackageInfo(x.app().getPackageName(), 0);

        return packInfo.versionName;
    }
    /**
     * Builds the dialog but does not show it, so the caller must call show() and later dismiss().
     * Because it cannot be cancelled with back, only the caller can close it.
     */
    public static  Dialog createLoadingDialog(Context context, String msg) {

        // 首先得到整个View
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dlg, null);
        // 获取整个布局
        LinearLayout layout = v.findViewById(R.id.loading_dlg_layout);
        // 页面中显示图片
        ImageView loadingImage = v.findViewById(R.id.ivLoading);
        // 显示文本

        TextView tipTextView = v.findViewById(R.id.tvTip);
        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_img_anim);
        // 使用ImageView显示动画
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 不可以用“返回键”取消
        loadingDialog.setCancelable(false);
        // The found layout, not v, becomes the content. This works only while the layout is v's
        // root; a nested view already has a parent, and setContentView would throw. FILL_PARENT is
        // the older name for MATCH_PARENT.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;

    }
}
