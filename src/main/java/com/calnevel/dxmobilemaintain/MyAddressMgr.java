/*
 * Lets the current user manage their addresses with the same layout and adapter as the picker
 * screen, but with no row-tap listener, so nothing is returned to the caller. onCreate sets the
 * title, shows a loading dialog and asks UserAddressService for the addresses. The EventBus reply
 * tagged "ToSelectAddress" rebuilds lst in onEventMainThread. Adding (1006) or editing a row
 * (1003) opens AddressEdit, and the list is fetched again whenever either returns.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.common.Tools;
import com.calnevel.dataAdapters.MyAddressAdapter;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMyAddressData;
import com.calnevel.serverDataStruct.JsonMyAddressInfo;
import com.calnevel.serverInterface.UserAddressService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_address)
public class MyAddressMgr extends AppCompatActivity {

    @ViewInject(R.id.btnAddAddress)
    Button btnAddAddress;
    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.recAddress)
    RecyclerView recAddress;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Built in onCreate around lst; the handler clears and refills lst in place.
     */
    MyAddressAdapter adapter=null;

    /**
     * Dismissed only on a "havedata" or "nodata" reply.
     */
    Dialog loadingDlg=null;

    List<JsonMyAddressData> lst;
    int maxLength=0;
    private ItemTouchHelper itemTouchHelper=null;
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Bound by xUtils after inject; both ids share this handler.
     */
    @Event(value = {R.id.btnAddAddress,R.id.btnBack})
    private void onEvent(View v){
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAddAddress:
                Intent intent=new Intent(this,AddressEdit.class);
                intent.putExtra("isEdit",false);
                // 1006 marks the add flow; onActivityResult reloads the list for it.
                startActivityForResult(intent,1006);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload happens for any resultCode, after an add (1006) or an edit or delete (1003).
        if(requestCode==1006 || requestCode==1003){
            UserAddressService.getMyAddress(DataManagement.getInstance(this).getCurrentUserId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(List<EventMessage> evt){
        // Replies for other screens share the List<EventMessage> type, so the source tag of the
        // first element filters them.
        if(evt.size()>0 && evt.get(0).getSourceFrom().equals("ToSelectAddress") ) {
            if(evt.size()>0 && evt.get(0).getFlag().equals("havedata") ) {
                Log.d("gson", "CourseEdit Response:" + evt.size());
                // lst is created in onCreate, so this path runs: clearing first means each reload
                // shows exactly the rows in info.getData().
                if (lst != null) {
                    lst.clear();
                    Log.d("gson", "........");
                    JsonMyAddressInfo info = (JsonMyAddressInfo) evt.get(0);
                    for (JsonMyAddressData dataItem : info.getData()) {
                        Log.d("gson", dataItem.getAddress());
                        this.lst.add(dataItem);
                    }
                }else{
                    Log.d("gson", "6666666666666");

                    for (Object dataItem : evt) {
                        Log.d("gson", ((JsonMyAddressData) dataItem).getAddress());
                        this.lst.add((JsonMyAddressData) dataItem);
                    }
                }
                loadingDlg.dismiss();
                adapter.notifyItemInserted(lst.size());
                // Redraws all rows once lst holds the new data.
                adapter.notifyDataSetChanged();
            }else if(evt.size()>0 && evt.get(0).getFlag().equals("nodata")){
                Toast.makeText(this,"请添加地址",Toast.LENGTH_SHORT).show();
                loadingDlg.dismiss();
            }
        }
    }

    @Override
    public void onStop(){
        // Unregistered before super.onStop, matching the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getSupportActionBar().hide();
        // Sets the title on the shared layout.
        tvTitle.setText("收货地址");
        lst=new ArrayList<>();

        maxLength = (int) (180 * getResources().getDisplayMetrics().density + 0.5f);

        // Shown before the request below so the user sees progress until the reply.
        loadingDlg=Tools.createLoadingDialog(this,"正在加载数据……");
        loadingDlg.show();

        adapter=new MyAddressAdapter(lst,this);

        // Editing reuses AddressEdit with isEdit true and the row as Gson JSON; 1003 triggers a
        // reload on return.
        adapter.setOnSelectAddressClickListener(new MyAddressAdapter.OnSelectAddressClickListener() {
            @Override
            public void onSelectAddressClick(int selectId, int position, JsonMyAddressData result) {
                Log.d("gson","你选择了勾:"+result.toString());
                Intent intent=new Intent(MyAddressMgr.this,AddressEdit.class);
                intent.putExtra("isEdit",true);
                intent.putExtra("addressJson",new Gson().toJson(result));
                startActivityForResult(intent,1003);
            }
        });

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recAddress.setLayoutManager(layoutManager);
        recAddress.setAdapter(adapter);
        recAddress.setItemAnimator(new DefaultItemAnimator());
        // Issued after the adapter is attached, for the user id from DataManagement.
        UserAddressService.getMyAddress(DataManagement.getInstance(this).getCurrentUserId());
    }


}
