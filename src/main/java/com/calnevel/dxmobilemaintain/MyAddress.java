/*
 * Lists the current user's addresses and works as a picker: tapping a row serializes that address
 * to JSON, returns it under "addressJson" with RESULT_OK and closes. onCreate shows a loading
 * dialog, hands lst to MyAddressAdapter and requests the addresses from UserAddressService. The
 * reply arrives through EventBus in onEventMainThread, which refills lst and dismisses the dialog.
 * The add button and each row's select control open AddressEdit for adding (1006) or editing
 * (1003). When either returns, onActivityResult asks for the list again, so the same handler
 * redraws it.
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
public class MyAddress extends AppCompatActivity {

    @ViewInject(R.id.btnAddAddress)
    Button btnAddAddress;
    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.recAddress)
    RecyclerView recAddress;
    /**
     * Created in onCreate over lst, which the event handler refills in place rather than
     * replacing.
     */
    MyAddressAdapter adapter=null;

    /**
     * Shown in onCreate and dismissed only on a "havedata" or "nodata" reply; any other flag
     * leaves it on screen.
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
     * xUtils routes clicks on both buttons here once x.view().inject has run.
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
        // Only the first element is checked, and only replies tagged "ToSelectAddress" are
        // handled; other screens share this event type.
        if(evt.size()>0 && evt.get(0).getSourceFrom().equals("ToSelectAddress") ) {
            if(evt.size()>0 && evt.get(0).getFlag().equals("havedata") ) {
                Log.d("gson", "CourseEdit Response:" + evt.size());
                // lst is set in onCreate, so this branch is the one taken: the old rows are
                // cleared and the whole list is rebuilt from info.getData(), which keeps repeated
                // reloads from duplicating rows.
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
                // Rebinds every row after the refill.
                adapter.notifyDataSetChanged();
            }else if(evt.size()>0 && evt.get(0).getFlag().equals("nodata")){
                Toast.makeText(this,"请添加地址",Toast.LENGTH_SHORT).show();
                loadingDlg.dismiss();
            }
        }
    }

    @Override
    public void onStop(){
        // Pairs with the registration in onStart, so a stopped screen gets no replies.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getSupportActionBar().hide();
        // lst must exist before the adapter is built from it below.
        lst=new ArrayList<>();
        maxLength = (int) (180 * getResources().getDisplayMetrics().density + 0.5f);

        // Shown before the request at the end of onCreate so it covers the whole wait.
        loadingDlg=Tools.createLoadingDialog(this,"正在加载数据……");
        loadingDlg.show();

        adapter=new MyAddressAdapter(lst,this);

        // position indexes lst directly, so the returned JSON is the row as last loaded from the
        // server.
        adapter.setOnItemClickListener(new MyAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                Log.d("gson","你点击了第"+position+"地址");
                Log.d("gson",lst.get(position).toString());
                Intent intent=new Intent();
                intent.putExtra("addressJson", new Gson().toJson(lst.get(position)));
                MyAddress.this.setResult(RESULT_OK,intent);
                MyAddress.this.finish();

            }
        });

        // Opens AddressEdit in edit mode with the row's address as JSON; request code 1003 makes
        // onActivityResult reload the list.
        adapter.setOnSelectAddressClickListener(new MyAddressAdapter.OnSelectAddressClickListener() {
            @Override
            public void onSelectAddressClick(int selectId, int position, JsonMyAddressData result) {
                Log.d("gson","你选择了勾:"+result.toString());
                Intent intent=new Intent(MyAddress.this,AddressEdit.class);
                intent.putExtra("isEdit",true);
                intent.putExtra("addressJson",new Gson().toJson(result));
                startActivityForResult(intent,1003);
            }
        });

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recAddress.setLayoutManager(layoutManager);
        recAddress.setAdapter(adapter);
        recAddress.setItemAnimator(new DefaultItemAnimator());


        itemTouchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //设置滑动类型的回调

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Log.d("gson","item touch.....flags.....");
                int swipeFlag = 0,dragFlag=0;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlag =0;
                    swipeFlag = ItemTouchHelper.LEFT;            //也可以使用swipeFlag 来设置item 水平方向滑动的方向
                }
                return makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Log.d("gson","item touch onMove");
                //这个是处理上移和下移的事件
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //这个是处理左右滑动事件
                Log.d("gson","onSwiped");


            }

        });

        // The request is sent last, once the adapter and listeners are in place, for the user id
        // held by DataManagement.
        UserAddressService.getMyAddress(DataManagement.getInstance(this).getCurrentUserId());
    }


}
