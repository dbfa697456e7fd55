/*
 * Signs a user in with an account and password and, on success, stores the login and opens
 * MainPage. onCreate first drops the local province, city and county tables and asks UnitService
 * for provinces, and with -1 for cities and counties. The login button checks the input, shows a
 * loading dialog and calls LoginService.Login. The reply comes back as a JsonLoginResult over
 * EventBus, which delivers only between onStart and onStop, and every branch of the handler closes
 * that dialog.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.common.Tools;
import com.calnevel.dao.CityDao;
import com.calnevel.dao.CountyDao;
import com.calnevel.dao.ProvinceDao;
import com.calnevel.serverDataStruct.JsonLoginResult;
import com.calnevel.serverInterface.LoginService;
import com.calnevel.serverInterface.UnitService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_login)
public class Login extends AppCompatActivity {

    /**********页面控件***************/
    @ViewInject(R.id.etLoginName)
    EditText etLoginName;
    @ViewInject(R.id.etPassword)
    EditText etPassword;
    @ViewInject(R.id.tvReg)
    TextView tvReg;

    @ViewInject(R.id.btnLogin)
    Button btnLogin;

    /**
     * A new dialog is made on each valid login tap; the result handler dismisses it, so it must
     * exist before any result is handled.
     */
    Dialog loadingDlg = null;

    private void initDataTemp(){
        Log.d("gson", Environment.getDataDirectory().toString() + "==" +Environment.getRootDirectory().toString());
        Log.d("gson", "=======login reload unitdata =============");
        // The three tables are emptied before the fetch requests are made.
        ProvinceDao dao = new ProvinceDao();
        dao.drop();
        CityDao citydao = new CityDao();
        citydao.drop();
        CountyDao countyDao = new CountyDao();
        countyDao.drop();
        //初始化数据库
        UnitService.getProvinceData();
        UnitService.getCities(-1);
        UnitService.getCounties(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        x.view().inject(this);
        // Any exception while styling the label is ignored, and the label just stays without
        // underline.
        try{
            tvReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
            tvReg.getPaint().setAntiAlias(true);//抗锯齿
        }catch (Exception e){
        }
        initDataTemp();

        Log.d("gson","login oncreated............");
    }
    /*
    EventBus使用相关
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventMainThread(JsonLoginResult ret){
        Log.d("gson","login  event thread...........");
        // Result code 1 means success, -1 means the server could not be reached, and any other
        // code is treated as a wrong account.
        if (ret.getResultCode() == 1){
            //关闭会话框
            loadingDlg.dismiss();
            //存储参数
            DataManagement.getInstance(x.app()).saveLoginInfo(etLoginName.getText().toString(),ret.getData());
            Intent mainPageIntent = new Intent(this,MainPage.class);
            startActivity(mainPageIntent);
            // Finishing removes this screen, so back from MainPage does not return to the login
            // form.
            finish();
        }else if (ret.getResultCode() == -1){
            //关闭会话框
            loadingDlg.dismiss();
            Toast.makeText(x.app(),"连不上服务器",Toast.LENGTH_LONG).show();
        }else{
            //关闭会话框
            loadingDlg.dismiss();
            Toast.makeText(x.app(),"账号错误,登陆失败",Toast.LENGTH_LONG).show();
        }
    }
    //事件处理
    @Event({R.id.btnLogin,R.id.tvReg})
    private void getEvent(View view){
        switch (view.getId()){
            case R.id.btnLogin://登陆
                String account = etLoginName.getText().toString();
                String password = etPassword.getText().toString();
                // The account is checked before the password, and only the first missing field is
                // reported.
                if (account.isEmpty()){
                    Toast.makeText(this,"请输入用户名",Toast.LENGTH_SHORT).show();
                }else if (password.isEmpty()){
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else{
                    //显示loading
                    loadingDlg = Tools.createLoadingDialog(Login.this, "正在登录……");
                    loadingDlg.show();
                    LoginService.Login(account,password);
                }
                break;
            case R.id.tvReg://注册
                // Register opens on top of this screen, and this screen stays open underneath.
                Intent intentReg = new Intent(this,Register.class);
                startActivity(intentReg);
                break;
        }
    }



}
