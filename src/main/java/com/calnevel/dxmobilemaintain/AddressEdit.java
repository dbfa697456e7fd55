/*
 * Lets a user add a delivery address, or edit or delete an existing one, with province, city and
 * county picked from three linked spinners filled from local DAOs. onCreate reads the isEdit extra
 * and, when editing, parses the addressJson extra into item and fills the text fields. It then
 * loads the provinces, the cities of the first province whose name starts with "四川", and the
 * counties of that list's first city. Picking a province reloads the cities, and picking a city
 * reloads the counties. Save and delete go through UserAddressService, and the replies come back
 * over EventBus while the activity is between onStart and onStop; a success returns RESULT_OK with
 * flag "refresh" and finishes.
 */
package com.calnevel.dxmobilemaintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.dao.CityDao;
import com.calnevel.dao.CountyDao;
import com.calnevel.dao.ProvinceDao;
import com.calnevel.dataAdapters.CityDropdownListAdapter;
import com.calnevel.dataAdapters.CountyDropdownListAdapter;
import com.calnevel.dataAdapters.ProvinceDropdownListAdapter;
import com.calnevel.entity.City;
import com.calnevel.entity.County;
import com.calnevel.entity.Province;
import com.calnevel.entity.UserAddress;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMyAddressData;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.calnevel.serverInterface.UserAddressService;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_address_edit)
public class AddressEdit extends AppCompatActivity {
    //一些控件
    @ViewInject(R.id.btnDel)
    Button btnDel;

    @ViewInject(R.id.spProvince)
    Spinner spProvince;
    @ViewInject(R.id.spCity)
    Spinner spCity;
    @ViewInject(R.id.spCounty)
    Spinner spCounty;
    @ViewInject(R.id.etAddress)
    EditText etAddress;
    @ViewInject(R.id.etContact)
    EditText etContact;
    @ViewInject(R.id.etContactNumber)
    EditText etContactNumber;
    @ViewInject(R.id.switchDefault)
    Switch switchDefault;

    //一些变量
    private ProvinceDropdownListAdapter provinceDropdownListAdapter = null;
    private CityDropdownListAdapter cityDropdownListAdapter = null;
    private CountyDropdownListAdapter countyDropdownListAdapter= null;
    /**
     * cities and counties are the same List objects handed to their adapters; the spinner
     * listeners clear and refill them instead of replacing them, so notifyDataSetChanged shows the
     * new rows.
     */
    List<City> cities = null;
    List<Province> provinces = null;
    List<County> counties = null;
    boolean isEdit = false;//是否是编辑某个收货地址
    /**
     * Only set in edit mode; the update branch and delete read its id, and the saved province,
     * city and county ids are matched against the lists to preselect the spinners.
     */
    JsonMyAddressData item = null;//当前编辑的收货地址

    /**
     * xUtils binds this to the save and delete buttons. Save checks address, contact and number in
     * that order and stops at the first empty one with a toast; text made only of spaces is not
     * empty and passes.
     */
    @Event({R.id.btnSave,R.id.btnDel})
    private void onEvent(View view){
        switch (view.getId()){
            case R.id.btnSave:
                //这里需要进行数据类型合法性检查
                if (etAddress.getText().toString().isEmpty()){
                    Toast.makeText(this,"地址不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etContact.getText().toString().isEmpty()){
                    Toast.makeText(this,"联系人不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etContactNumber.getText().toString().isEmpty()){
                    Toast.makeText(this,"联系电话不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("gson","province:s"+spProvince.getSelectedItemId() +"-- city:"+spCity.getSelectedItemId() + " countyid:" + spCounty.getSelectedItemId());

                // The region ids are the spinners' selected item ids, the same ids the listeners
                // pass to the DAOs, narrowed to int; city and county names are sent empty, so only
                // the ids identify the region.
                UserAddress userAddress = new UserAddress();
                userAddress.setUserId(DataManagement.getInstance(this).getCurrentUserId());
                userAddress.setAddress(etAddress.getText().toString());
                userAddress.setCityId((int)spCity.getSelectedItemId());
                userAddress.setProvinceId((int)spProvince.getSelectedItemId());
                userAddress.setCityName("");
                userAddress.setContactName(etContact.getText().toString());
                userAddress.setContactNumber(etContactNumber.getText().toString());
                userAddress.setCountyId((int)spCounty.getSelectedItemId());
                userAddress.setCountyName("");
                if (switchDefault.isChecked()){
                    userAddress.setIsDefault(1);
                }else{
                    userAddress.setIsDefault(0);
                }
                // isEdit decides between update and add; the result arrives later in
                // onSubmitResult (update) or onHandlerEventBus (add), not here.
                if (isEdit){
                    userAddress.setId(item.getId());
                    UserAddressService.updateUserAddress(userAddress);
                }else {
                    UserAddressService.AddUserAddress(userAddress);
                }
                break;
            // Delete needs item, which exists only in edit mode; in add mode onCreate makes this
            // button invisible, so it cannot be tapped.
            case R.id.btnDel:
                Log.d("gson","我要去删除地址了哦:"+item.getId());
                UserAddressService.delAddress(item.getId());
                break;
        }
    }

    /**
     * Subscribers receive events only while registered, so a reply that arrives after onStop is
     * not handled by this screen.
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

    /**
     * Only the first message of the list is examined, and only when its source is "ToAddressEdit".
     * "add_success" returns the same refresh result as onSubmitResult, while "add_fail" shows the
     * server's description.
     */
    @Subscribe
    public void onHandlerEventBus(List<EventMessage> msg){

        Log.d("gson","a3333333333333333333333333333");
        if (msg!=null && msg.size()>0 && msg.get(0).getSourceFrom().equals("ToAddressEdit")) {
            if (msg.get(0).getFlag().equals("add_success")) {
                Intent intent = new Intent();
                intent.putExtra("flag", "refresh");
                setResult(RESULT_OK, intent);
                finish();
            }else if (msg.get(0).getFlag().equals("add_fail")){
                // The "add_fail" branch relies on that first element being a JsonSubmitResult; the
                // cast throws if it is not.
                JsonSubmitResult js = (JsonSubmitResult)msg.get(0);
                Toast.makeText(this,"添加地址失败:" + js.getResultDesc(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The delete and update replies come as a bare JsonSubmitResult, told apart by flag. On
     * success the caller gets RESULT_OK with flag "refresh".
     */
    @Subscribe
    public void onSubmitResult(JsonSubmitResult ret){
        if ("delete".equals(ret.getFlag()) || "update".equals(ret.getFlag())) {
            // Result code 1 means success. Any other code shows resultDesc and leaves the form
            // open, so the user can correct it and try again.
            if (ret.getResultCode() == 1) {
                Intent intent = new Intent();
                intent.putExtra("flag", "refresh");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, ret.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //获得此市在列表中的位置
    private int getCityPosition(int cityId){
        // Linear search for the first city with this id, falling back to row 0 when none matches;
        // with ids 10, 12, 15, cityId 12 gives 1 and cityId 99 gives 0.
        int index = 0;
        for(City c:cities){
            if(c.getId() == cityId){
                return index;
            }
            index++;
        }
        return 0;
    }
    //获得此省在列表中的位置
    private int getProvincePosition(int provinceId){
        // Same search over provinces; an unknown id selects the first province.
        int index = 0;
        for(Province c:provinces){
            if(c.getId() == provinceId){
                return index;
            }
            index++;
        }
        return 0;
    }
    //获得此县在列表中的位置
    private int getCountyPosition(int countyId){
        // Same search over counties; an unknown id selects the first county.
        int index = 0;
        for(County c:counties){
            if(c.getId() == countyId){
                return index;
            }
            index++;
        }
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Must run before any injected view is touched; the rest of onCreate reads the injected
        // fields.
        x.view().inject(this);


        isEdit = getIntent().getBooleanExtra("isEdit",false);//是否是编辑收货地址
        if (!isEdit){//若是添加新的收货地址,则删除按钮不显示
             Log.d("gson","d111111");
             if (btnDel!=null) {
                 btnDel.setVisibility(View.INVISIBLE);
             }
        }else{//编辑状态按钮要显示,并且要赋初值
            if (btnDel!=null) {
                btnDel.setVisibility(View.VISIBLE);
            }
            Log.d("gson","d2222");
            //先不设置省,市.因为要从数据库获得并刷新才有,所以要在adptter的监听标志里面设置spiner默认显示内容
            item = new Gson().fromJson(getIntent().getStringExtra("addressJson"),JsonMyAddressData.class);
            //设置其他的默认控件显示
            etAddress.setText(item.getAddress());
            etContact.setText(item.getContactName());
            etContactNumber.setText(item.getContactNumber());
            // isDefault 0 leaves the switch off, and any other value turns it on.
            if (item.getIsDefault() == 0){
                switchDefault.setChecked(false);
            }else{
                switchDefault.setChecked(true);
            }
            Log.d("gson","编辑地址的信息是:"+ item.toString());

        }

        Log.d("gson","d222222222222222");
        //要先获得省的信息
        ProvinceDao provinceDao = new ProvinceDao();
        provinces = provinceDao.loadProvince();
        Log.d("gson","d3333333333");
        provinceDropdownListAdapter = new ProvinceDropdownListAdapter(provinces,this);
        //要先获得市的信息,默认先获得四川省的市
        CityDao cityDao = new CityDao();
        //不知道为何spProven是null
        if (spProvince!=null) {
            Log.e("gson", spProvince.toString());
        }else{
            // If injection left spProvince null, it is looked up directly so that setAdapter below
            // has a view.
            spProvince = findViewById(R.id.spProvince);
            Log.e("gson", "spProvince is null..................");
        }
        Log.d("gson","d444444444444");
        spProvince.setAdapter(provinceDropdownListAdapter);
        if (isEdit){
            // A saved province that is not in the list falls back to row 0 through
            // getProvincePosition.
            spProvince.setSelection(getProvincePosition(item.getProvinceId()));
        }
        if (provinces!=null){
            Log.e("gson",provinces.size()+" province size");
        }
        //四川的id
        int provinceId = -1;
        //四川省的序号
        int sichuanIndex = -1;

        // sichuanIndex ends at the position of the first name starting with "四川". Without a match
        // it ends at size-1 and provinceId stays -1; for 30 provinces that gives index 29. With a
        // null list it stays -1.
        if (provinces != null) {
            for (Province s : provinces) {
                sichuanIndex++;
                if (s.getName().startsWith("四川")) {
                    provinceId = s.getId();
                    break;
                }
            }
        }
        Log.d("gson","d555555555555555555");
        //获得该省份下面的市的列表
        cities = cityDao.loadCity(provinceId);
        int cityId = 0;
        if (cities!=null){
            // The first city's id decides which counties the county spinner shows at start.
            cityId = cities.get(0).getId();
        }
        cityDropdownListAdapter = new CityDropdownListAdapter(cities,this);
        spCity.setAdapter(cityDropdownListAdapter);
        Log.e("gson",sichuanIndex+" sichuanIndex");
        //新地址默认选择四川,编辑时保留原来的省份
        if (!isEdit){
            // Only new addresses jump to the "四川" row. In edit mode the province was already
            // chosen above, and choosing the saved city and county is left to the listeners below,
            // after they reload each list.
            spProvince.setSelection(sichuanIndex,true);
        }
        //再获得县区信息,默认先获得默认城市的县区
        CountyDao countyDao = new CountyDao();
        counties = countyDao.loadCounty(cityId);
        countyDropdownListAdapter = new CountyDropdownListAdapter(counties,this);
        spCounty.setAdapter(countyDropdownListAdapter);


        // Runs on each province change: the province's cities are loaded into the shared list and
        // shown. In edit mode the saved city is then searched in the new list, so after the user
        // picks another province it usually falls back to row 0.
        spProvince.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("gson","省");
                Log.d("gson",position+"-----"+id);
                //选择省份后,加载该省份下面的市
                CityDao cityDao = new CityDao();
                cities.clear();
                cities.addAll(cityDao.loadCity((int)id));
                cityDropdownListAdapter.notifyDataSetChanged();
                if (isEdit){
                    spCity.setSelection(getCityPosition(item.getCityId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs on each city change and reloads counties the same way; in edit mode the saved
        // county is preselected, or row 0 if it is not in the new list.
        spCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("gson","市");
                Log.d("gson",position+"-----"+id);
                //选择市后,加载该市下面的县区
                CountyDao countyDao = new CountyDao();
                counties.clear();
                counties.addAll(countyDao.loadCounty((int)id));
                countyDropdownListAdapter.notifyDataSetChanged();
                if (isEdit){
                    spCounty.setSelection(getCountyPosition(item.getCountyId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only logs; the county is read from getSelectedItemId when saving.
        spCounty.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("gson","县");
                Log.d("gson",position+"-----"+id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Log.d("gson","address edit on created...");
    }
}
