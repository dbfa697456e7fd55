/*
 * User registration form. Submit checks the fields in order, builds a RegisterInfo and calls
 * RegisterService.Register. Whatever that service posts on the default EventBus is shown as a
 * toast while the activity is registered, between onStart and onStop.
 */
package com.calnevel.dxmobilemaintain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnevel.entity.RegisterInfo;
import com.calnevel.serverInterface.RegisterService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register)
public class Register extends AppCompatActivity {
    @ViewInject(R.id.btnBack)
    Button btnBack;
    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;
    @ViewInject(R.id.etLoginName)
    EditText etLoginName;
    @ViewInject(R.id.etPassword1)
    EditText etPassword1;
    @ViewInject(R.id.etPassword2)
    EditText etPassword2;
    @ViewInject(R.id.etRealName)
    EditText etRealName;

    /**
     * Rebuilt on every submit that passes validation.
     */
    RegisterInfo newUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getSupportActionBar().hide();
        btnBack.setText("<");
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(Register.this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(Register.this);
    }

    /**
     * It subscribes to Object, so any event posted on the default bus while this activity is
     * registered arrives here. Text equal to the success message gets a fixed toast, and anything
     * else is shown by its toString. Success does not close the screen.
     */
    @Subscribe
    public void onMainEventHandler(Object obj){
        if(obj.toString().equals("注册成功")){
             Toast.makeText(Register.this,"注册成功,请返回登录",Toast.LENGTH_SHORT).show();
        }else{
             Toast.makeText(Register.this,obj.toString(),Toast.LENGTH_SHORT).show();
        }
    }


    @Event({R.id.btnBack,R.id.btnSubmit})
    private void getEvent(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                 // The first failing check shows a toast and returns without sending. The order
                 // is: login name, both passwords, a match, then real name.
                 if(etLoginName.getText().toString().isEmpty()){
                    Toast.makeText(Register.this,"手机号必填",Toast.LENGTH_SHORT).show();
                    return;
                 }
                if(etPassword1.getText().toString().isEmpty()){
                      Toast.makeText(Register.this,"请输入密码1",Toast.LENGTH_SHORT).show();
                      return;
                  }
                if(etPassword2.getText().toString().isEmpty()){
                    Toast.makeText(Register.this,"请输入确认密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The passwords must match exactly, and this runs only after both are non-empty.
                if(!(etPassword2.getText().toString().equals(etPassword1.getText().toString()))){
                    Toast.makeText(Register.this,"两次密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etRealName.getText().toString().isEmpty()){
                    Toast.makeText(Register.this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("gson","click register......................");

                newUser = new RegisterInfo();
                newUser.setAccount(etLoginName.getText().toString());
                newUser.setPassword(etPassword1.getText().toString());
                newUser.setRealName(etRealName.getText().toString());
                // Nickname and backup number are always sent empty.
                newUser.setNickName("");
                newUser.setBakNumber("");

                Log.d("gson","click register......................1");
                // The call returns asynchronously; its outcome arrives in onMainEventHandler.
                RegisterService.Register(newUser,Register.this);
                Log.d("gson","click register......................2");
                break;
        }
    }
}
