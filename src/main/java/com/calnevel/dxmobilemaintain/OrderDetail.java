/*
 * Shows one repair order passed in as the Parcelable extra "orderinfo" and lets the user withdraw
 * it. onCreate copies the order's fields into the views and keeps its id. The withdraw button,
 * visible only for status 10, calls OrderInfoService.withDrawOrder, and the answer comes back over
 * EventBus to onMainThreadHandler while the screen is started.
 */
package com.calnevel.dxmobilemaintain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMaintainOrderItem;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.calnevel.serverInterface.OrderInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_detail)
public class OrderDetail extends AppCompatActivity {
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvContactName)
    TextView tvContactName;
    @ViewInject(R.id.tvCity)
    TextView tvCity;
    @ViewInject(R.id.tvCounty)
    TextView tvCounty;
    @ViewInject(R.id.tvContactNumber)
    TextView tvContactNumber;
    @ViewInject(R.id.etReason)
    TextView tvReason;
    @ViewInject(R.id.etDisc)
    TextView tvDisc;
    @ViewInject(R.id.tvModel)
    TextView tvModel;
    @ViewInject(R.id.tvBrand)
    TextView tvBrand;
    @ViewInject(R.id.tvOS)
    TextView tvOS;
    @ViewInject(R.id.tvProvince)
    TextView tvProvince;
    @ViewInject(R.id.tvSite)
    TextView tvSite;
    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.btnWithDrawOrder)
    Button btnWithDrawOrder;
    /**
     * Stays 0 until an order is read; the withdraw click checks for 0 and shows an error instead
     * of calling the service.
     */
    int orderId=0;
    private int iProvince=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getSupportActionBar().hide();
        // Hidden by default so the button appears only for the status checked below.
        btnWithDrawOrder.setVisibility(View.GONE);

        Bundle extras=getIntent().getExtras();
        // Any exception while reading the extra is swallowed: with no extras or no "orderinfo",
        // the views keep their layout text, the button stays hidden and orderId stays 0.
        try {
            JsonMaintainOrderItem item = extras.getParcelable("orderinfo");
            tvAddress.setText(item.getAddress());
            tvContactName.setText(item.getContactName());

            tvProvince.setText(item.getProvinceName());
            tvCity.setText(item.getCityName());
            tvCounty.setText(item.getCountyName());
            tvContactNumber.setText(item.getContactNumber());
            tvReason.setText(item.getReasons());
            tvDisc.setText(item.getDescription());
            // These three get a label prefix; the address fields are shown bare.
            tvModel.setText("型号:"+item.getModelNumber());
            tvBrand.setText("品牌:"+item.getBrandName());
            tvOS.setText("系统:"+item.getOperatingSystem());
            tvProvince.setText(item.getProvinceName());
            tvCity.setText(item.getCityName());
            tvCounty.setText(item.getCountyName());
            tvSite.setText("维修网点:"+item.getSiteName());

            // Status 10 is the only value that reveals the withdraw button.
            if(item.getOrderStatus()==10){
                btnWithDrawOrder.setVisibility(View.VISIBLE);
            }
            Log.d("gson", "detail里获取的item信息:" + item.toString());
            // Read after all the setText calls, so an exception above leaves orderId at 0 and
            // withdrawal is refused.
            orderId=item.getId();


        }catch(Exception ex){

        }
    }

    @Event(value = {R.id.btnBack,R.id.btnWithDrawOrder})
    private void onEvent(View v){
        switch(v.getId()){
            case R.id.btnWithDrawOrder:
                // Only a nonzero id is sent; the outcome arrives later through
                // onMainThreadHandler.
                if(orderId!=0){
                    OrderInfoService.withDrawOrder(orderId);
                }else{
                    Toast.makeText(this,"获取维修订单ID失败",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in every onStart and unregistered in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On "draw_success" this returns RESULT_OK to the caller and closes; on "draw_fail" it shows
     * the server's reason and stays.
     */
    @Subscribe
    public void onMainThreadHandler(List<EventMessage> evt){
        if(evt!=null && evt.size()>0){
            // Other screens' replies share this event type, so only the "ToOrderDetail" tag is
            // handled.
            if(evt.get(0).getSourceFrom().equals("ToOrderDetail")){
                if(evt.get(0).getFlag().equals("draw_success")){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Any flag other than "draw_success" lands here, and the first element is then
                    // read as a JsonSubmitResult.
                    JsonSubmitResult ret=(JsonSubmitResult)evt.get(0);
                    Toast.makeText(this,"撤回失败:"+ret.getResultDesc(),Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
