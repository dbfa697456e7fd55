/*
 * Activity form for creating a new repair order or editing an existing one. onCreate registers
 * with EventBus, injects the views and shows device info. With IsEdit 0 it then requests the
 * user's default address; otherwise it loads order OrderId. Server replies arrive as event lists
 * in onEventMainThread, which ignores lists not from "ToOrderEdit" and branches on the first
 * element's flag. The site and address pickers report back through onActivityResult. The
 * province/city/county/site id fields are shared state, written by both handlers and read when the
 * submit button builds an OrderInfo.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.common.RequestCodeType;
import com.calnevel.common.Tools;
import com.calnevel.entity.OrderInfo;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMaintainOrderDetail;
import com.calnevel.serverDataStruct.JsonMaintainOrderItem;
import com.calnevel.serverDataStruct.JsonMyAddressData;
import com.calnevel.serverDataStruct.JsonMyAddressInfo;
import com.calnevel.serverInterface.OrderInfoService;
import com.calnevel.serverInterface.UserAddressService;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.order_edit)
public class OrderEdit extends AppCompatActivity {

    /**
     * Only the first element of the list is examined. An empty list, or one whose first element
     * comes from another source, returns without touching the form.
     */
    @Subscribe
    public void onEventMainThread(List<EventMessage> evt){
        if(evt.size()>0){
            if(!(evt.get(0).getSourceFrom().equals("ToOrderEdit")))
                return;
        }else
            return;

        Log.d("gson","order edit ui  Response");

        // The flag decides which concrete reply type the first element is cast to. A flag paired
        // with a different class would throw ClassCastException here.
        if (evt != null && evt.size() > 0 && evt.get(0).flag.equals("default_address_have_data")) {
            JsonMyAddressInfo jsonAddressInfo = (JsonMyAddressInfo) evt.get(0);

             List<JsonMyAddressData> addressInfo = jsonAddressInfo.getData();
             // Only the first address whose isDefault equals 1 fills the form. For entries flagged
             // [0, 1, 1], the second entry is used and the loop stops. If no entry is flagged, the
             // text and the ids keep their current values.
             for(int i = 0;i<addressInfo.size();i++){
                  JsonMyAddressData item = addressInfo.get(i);
                  if(1==item.getIsDefault()){
                      tvContactName.setText(item.getContactName());
                      tvCity.setText(item.getCityName());
                      tvProvince.setText(item.getProvinceName());
                      iProvince = item.getProvinceId();
                      tvCounty.setText(item.getCountyName());
                      iCounty = item.getCountyId();
                      tvContactNumber.setText(item.getContactNumber());
                      tvAddress.setText(item.getAddress());
                      iCity = item.getCityId();
                      break;
                  }
             }

         }else if(evt != null && evt.size() > 0 && evt.get(0).flag.equals("order_submit_success")){   //填写维修信息提交成功
            // This closes the loading dialog shown by submit. If dlgTip was never created, the
            // exception is caught and logged, and the activity still finishes below.
            try {
                Log.d("gson","qqqqqqqqqqqqqqq");
                dlgTip.dismiss();
                Log.d("gson","wwwwwwwww");
            }catch (Exception ex){
                Log.d("gson","qqqqqqqqqqqqqqq"+ex.getMessage());
            }

             try {
                 Log.d("gson","eeeeeee");
                 // The caller gets RESULT_OK with extra result=refresh, then this screen closes.
                 Intent intent = new Intent();
                 intent.putExtra("result","refresh");
                 setResult(RESULT_OK, intent);
                 finish();
                 Log.d("gson","ttttttt");
             }catch (Exception ex){
                 Log.d("gson",ex.getMessage());
             }
         }else if(evt != null && evt.size() > 0 && evt.get(0).flag.equals("load_order_detail_succ")){
             //维修单详情显示到界面上

             Log.d("gson","ui 收到order detail info,,,,");
             JsonMaintainOrderDetail jsonMaintainOrderDetail = (JsonMaintainOrderDetail)evt.get(0);
             JsonMaintainOrderItem jsonMaintainOrderItem = jsonMaintainOrderDetail.getData();

             // Edit mode restores the stored order, including its site and region ids.
             // Resubmitting without picking again therefore keeps the original site and region.
             etDisc.setText(jsonMaintainOrderItem.getDescription());
             etReason.setText(jsonMaintainOrderItem.getReasons());
             tvSite.setText(jsonMaintainOrderItem.getSiteName());
             iMaintainSiteId = jsonMaintainOrderItem.getSiteId();
             iProvince = jsonMaintainOrderItem.getProvinceId();
             iCity = jsonMaintainOrderItem.getCityId();
             iCounty = jsonMaintainOrderItem.getCountyId();
             tvProvince.setText(jsonMaintainOrderItem.getProvinceName());
             tvCity.setText(jsonMaintainOrderItem.getCityName());
             tvCounty.setText(jsonMaintainOrderItem.getCountyName());
             tvContactName.setText(jsonMaintainOrderItem.getContactName());
             tvContactNumber.setText(jsonMaintainOrderItem.getContactNumber());
             tvAddress.setText(jsonMaintainOrderItem.getAddress());
         }
    }


    /**
     * Region ids of the shown address. They stay 0 until a default address, a loaded order or a
     * picked address sets them, and they are sent unchanged on submit.
     */
    private int iProvince = 0;
    private int iCity = 0;
    private int iCounty = 0;
    List<JsonMyAddressData> addresses;
    @ViewInject(R.id.btnAddMaintain)
    Button btnAddMaintain;
    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.btnSelectModel)
    Button btnSelectModel;
    @ViewInject(R.id.btnSelectSite)
    Button btnSelectSite;
    @ViewInject(R.id.btnShowAddress)
    Button btnShowAddress;
    @ViewInject(R.id.etDisc)
    EditText etDisc;
    @ViewInject(R.id.etReason)
    EditText etReason;
    @ViewInject(R.id.tvAddress)
   TextView tvAddress;
    @ViewInject(R.id.tvBrand)
    TextView tvBrand;
    @ViewInject(R.id.tvCity)
    TextView tvCity;
    @ViewInject(R.id.tvContactName)
    TextView tvContactName;
    @ViewInject(R.id.tvContactNumber)
    TextView tvContactNumber;
    @ViewInject(R.id.tvCounty)
    TextView tvCounty;
    @ViewInject(R.id.tvModel)
    TextView tvModel;
    @ViewInject(R.id.tvOS)
    TextView tvOS;
    @ViewInject(R.id.tvProvince)
    TextView tvProvince;
    @ViewInject(R.id.tvSite)
    TextView tvSite;

    /**
     * Set by the site picker or the loaded order. It is -1 when the picker's result lacks
     * "siteId".
     */
    private int iMaintainSiteId = 0;
    /**
     * Created on each submit, and dismissed when the success event arrives.
     */
    Dialog dlgTip = null;
    /**
     * After inject, xUtils sends clicks on these four buttons to this method.
     */
    @Event({R.id.btnAddMaintain,R.id.btnSelectSite,R.id.btnSelectModel,R.id.btnShowAddress})
    private void getEvent(View view) {
        switch (view.getId()){
            case R.id.btnAddMaintain:
               // Reason, then description, then site are checked in that order. The first empty
               // one shows a toast and returns before any dialog or request.
               if(etReason.getText().toString().isEmpty()){
                   Toast.makeText(OrderEdit.this,"请输入报修原因",Toast.LENGTH_SHORT).show();
                  return;
               }

                if(etDisc.getText().toString().isEmpty()){
                    Toast.makeText(OrderEdit.this,"请输入故障描述",Toast.LENGTH_SHORT).show();
                    return;
               }

                if(tvSite.getText().toString().isEmpty()){
                    Toast.makeText(OrderEdit.this,"请选择维修网点",Toast.LENGTH_SHORT).show();
                    return;
                }

                //首先显示进度条
                dlgTip = Tools.createLoadingDialog(OrderEdit.this, "正在处理……");
                dlgTip.show();

                OrderInfo item = new OrderInfo();
                item.setReasons(etReason.getText().toString());
                item.setDescription(etDisc.getText().toString());
                // Address text and contact name are joined with one space, so "A" and "B" become
                // "A B".
                item.setAddress(tvAddress.getText().toString()+" "+tvContactName.getText().toString());
                item.setBakContactNumber("");
                item.setSiteName(tvSite.getText().toString());
                // The current user id is cast to int before it is sent.
                item.setUserId((int)DataManagement.getInstance(OrderEdit.this).getCurrentUserId());
                item.setProvinceId(iProvince);
                Log.d("gson","city........."+iCity);
                item.setCityId(iCity);
                item.setCityName(tvCity.getText().toString());
                item.setCountyName(tvCounty.getText().toString());
                item.setProvinceName(tvProvince.getText().toString());
                item.setCountyId(iCounty);
                item.setSiteId(iMaintainSiteId);
                // Brand, OS and model are read from Tools at submit time, not from
                // tvBrand/tvModel. A choice made through btnSelectModel therefore changes only the
                // display.
                item.setBrandName(Tools.getBrand());
                item.setOperatingSystem("Android"+Tools.getOS());
                item.setModelNumber(Tools.getModel());
                item.setContactNumber(tvContactNumber.getText().toString());
                item.setContactName(tvContactName.getText().toString());
                item.setShippingType(1);
                // An order opened in the edit form is sent with its id, so the server updates it.
                item.setId(getIntent().getIntExtra("OrderId",0));
                Log.d("gson","item="+item.toString());

                // The request returns asynchronously. The dialog stays open until the
                // order_submit_success event arrives.
                OrderInfoService.submitOrder(item,OrderEdit.this);

                break;
            case R.id.btnSelectModel:
                // Each picker is started with its own request code, which onActivityResult uses to
                // route the reply.
                Intent intentModel = new Intent(OrderEdit.this,slt_brand_model.class);
                startActivityForResult(intentModel,RequestCodeType.SLT_BRAND_MODEL);
                break;
            case R.id.btnSelectSite:
                Intent intent = new Intent(this, slt_mainten_site.class);
                startActivityForResult(intent, RequestCodeType.SLT_MAINTAIN_SITE);
                break;
            case R.id.btnShowAddress:
                Intent intentAddress = new Intent(OrderEdit.this,MyAddress.class);
                startActivityForResult(intentAddress,RequestCodeType.SLT_MY_ADDRESS);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No branch checks resultCode. If a picker returns no data, the call on null data throws,
        // the exception is caught silently, and the form stays as it was.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RequestCodeType.SLT_MAINTAIN_SITE){
             try{
                 tvSite.setText(data.getStringExtra("address"));
                 iMaintainSiteId = data.getIntExtra("siteId",-1);
             }catch (Exception ex){}
        }else if(requestCode == RequestCodeType.SLT_BRAND_MODEL){
                try{
                    tvBrand.setText(data.getStringExtra("brandName"));
                    tvModel.setText(data.getStringExtra("modelName"));
                }catch (Exception ex){}
        }else if(requestCode == RequestCodeType.SLT_MY_ADDRESS){
            try{
                  String json = data.getStringExtra("addressJson");
                  // The address picker returns the chosen address as JSON. Gson parses it, and it
                  // replaces the region ids and all contact fields.
                  JsonMyAddressData address = new Gson().fromJson(json,JsonMyAddressData.class);
                  iCity = address.getCityId();
                  iProvince = address.getProvinceId();
                  iCounty = address.getCountyId();
                  tvProvince.setText(address.getProvinceName());
                  tvCity.setText(address.getCityName());
                  tvCounty.setText(address.getCountyName());
                  tvContactNumber.setText(address.getContactNumber());
                  tvContactName.setText(address.getContactName());
                  tvAddress.setText(address.getAddress());

            }catch (Exception ex){}
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);

        // Injection must run before any view field is used below.
        x.view().inject(this);
        getSupportActionBar().hide();

        tvBrand.setText("厂商："+Tools.getBrand());
        tvOS.setText("系统版本："+Tools.getOS());
        tvModel.setText("型号："+Tools.getModel());


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //编辑标识
        int isEdit = getIntent().getIntExtra("IsEdit",0);
        int orderId = getIntent().getIntExtra("OrderId",0);
        if(0==isEdit){
                 //加载用户默认的地址
                 UserAddressService.getMyDefaultAddress(DataManagement.getInstance(OrderEdit.this).getCurrentUserId());

        }else{
                //加载维修单信息
                 Log.i("MaintainPage", "OrderId:" + orderId);
                 OrderInfoService.GetOrderInfo(orderId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
