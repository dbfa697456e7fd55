/*
 * Hosts the bottom-navigation screen. Selecting a tab builds or reuses one of four fragments,
 * swaps it into R.id.content in one fragment transaction, and starts that fragment's data load.
 * Loads go through static service calls, and their results come back as an EventBus List of
 * EventMessage. getEventMainThread reads the flag of the first element, casts it to the matching
 * result type and hands the data to the page that uses it. The activity registers with EventBus in
 * onStart and unregisters in onStop, so events posted while it is stopped are not delivered to it.
 */
package com.calnevel.dxmobilemaintain;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.calnevel.common.BottomNavigationViewHelper;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMaintainOrder;
import com.calnevel.serverDataStruct.JsonMaintainSiteResult;
import com.calnevel.serverDataStruct.JsonSaleActivity;
import com.calnevel.serverDataStruct.JsonSaleActivityDataItem;
import com.calnevel.serverDataStruct.JsonSaleContent;
import com.calnevel.serverDataStruct.JsonSaleContentItem;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.calnevel.serverInterface.SaleActivityService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPage extends AppCompatActivity implements   OnFragmentInteractionListener {
    /**
     * Shared by the listener and Init. Each tab selection starts a fresh transaction here, because
     * a committed FragmentTransaction cannot be committed again.
     */
    FragmentTransaction beginTransaction = null;
    /**
     * Each page is created the first time its tab is selected and then kept for later switches.
     * getEventMainThread writes server results into these same instances.
     */
    MaintainPage maintainPage = null;
    InfoSettings infoSettings = null;
    MaintainSitePage maintainSiteSearchPage = null;
    SaleActivityPage saleActivityPage = null;

    /**
     * Runs for every item selection, including the one made in code by onCreate. Returning true
     * lets the view mark the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
           beginTransaction = getFragmentManager().beginTransaction();

            switch (item.getItemId()) {
                case R.id.nav_saleActivity:
                    if (saleActivityPage == null) {
                        Log.i("Nav", "nav_sign is null");
                        saleActivityPage = SaleActivityPage.newInstance(MainPage.this,
                                getString(R.string.app_name));
                        beginTransaction.replace(R.id.content, saleActivityPage);

                    } else {
                        if (saleActivityPage.isAdded()) {
                            Log.i("Nav", "signFragment is added");
                            beginTransaction.show(saleActivityPage);
                        }
                        // Whether or not the page was already added, replace puts it into the
                        // container and removes whichever fragment is there now. The show calls
                        // only affect a page that has been hidden.
                        beginTransaction.replace(R.id.content, saleActivityPage);
                        Log.i("Nav", "signFragment is not null");
                        beginTransaction.show(saleActivityPage);
                    }
                    Log.d("gson", "request server................");
                    // Fetches the activity list. The sale_activity_have_data branch below then
                    // requests the content of the first activity.
                    SaleActivityService.getSaleActivity();
                    break;
                case R.id.nav_wd:
                    if (maintainSiteSearchPage == null) {
                        Log.i("Nav", "nav_myStudent is null.....");
                        maintainSiteSearchPage = MaintainSitePage.newInstance(MainPage.this,
                                getString(R.string.app_name));
                        beginTransaction.replace(R.id.content, maintainSiteSearchPage);
                    } else {
                        beginTransaction.replace(R.id.content, maintainSiteSearchPage);
                    }
                    if (maintainSiteSearchPage.isAdded()) {
                        Log.i("Nav", "mMyStudentFragment is added");
                        beginTransaction.show(maintainSiteSearchPage);
                    }
                    Log.d("gson", "mainpage invoke 加载维修网点数据...........");
                    // Clears the site list and requests page 1. getEventMainThread passes
                    // load_maintain_site_succ events to this page's updateData.
                    maintainSiteSearchPage.loadFirstPageData();
                    break;
                case R.id.nav_maintain:
                    Log.i("Nav", "set home text");
                    if (maintainPage == null) {
                        Log.i("Nav", "nav_myCourse is null");
                        maintainPage = MaintainPage.newInstance(MainPage.this, getString(R.string.app_name));
                        beginTransaction.replace(R.id.content, maintainPage);
                    } else {
                        beginTransaction.replace(R.id.content, maintainPage);
                    }
                    if (maintainPage.isAdded()) {
                        Log.i("Nav", "myCourse is added");
                        beginTransaction.show(maintainPage);
                    }
                    // getEventMainThread passes the maintain_success_1 and maintain_success_0
                    // events to this page's updateOrderInfos.
                    maintainPage.refreshData();
                    break;

                case R.id.nav_infoSettings:
                    if (infoSettings == null) {
                        Log.i("Nav", "nav_myStudent is null.....");
                        infoSettings = InfoSettings.newInstance(MainPage.this, getString(R.string.app_name));
                        beginTransaction.replace(R.id.content, infoSettings);

                    } else {
                        beginTransaction.replace(R.id.content, infoSettings);
                    }
                    if (infoSettings.isAdded()) {
                        Log.i("Nav", "mMyStudentFragment is added");
                        beginTransaction.show(infoSettings);
                    }
                    break;
            }
            // A single commit per selection applies the replace and any show together.
            beginTransaction.commit();
            return true;
        }
    };

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    /**
     * Lets a fragment close the host activity through the listener interface.
     */
    @Override
    public void finishMainPage()
    {
        Log.d("gson", "mainpage finished...............");
        finish();
    }
    /**
     * 获取 服务器返回的数据(EventBus 发出来的数据)
     */
    @Subscribe
    public void getEventMainThread(List<EventMessage> data) {
        // Only the first element is examined. The size check makes an empty list a no-op before
        // get(0) runs, and a list whose first message is not from ToMainPage is ignored.
        if (data.size() > 0 && data.get(0).getSourceFrom().equals("ToMainPage")) {
            Log.d("gson", "main page invoked  EventBus return");
            EventMessage msg = data.get(0);
            if(msg.getFlag().equals("maintain_success_1")) {
                Log.d("gson", "刷新表格1....");
                // The flag decides the concrete subtype, so each cast relies on the sender pairing
                // that flag with that class. Copying into a List<Object> matches the parameter
                // type of updateOrderInfos.
                JsonMaintainOrder order = (JsonMaintainOrder) data.get(0);
                List<Object> datas = new ArrayList<>();
                datas.addAll(order.getData());
                maintainPage.updateOrderInfos(datas);
            }
            else if(msg.getFlag().equals("maintain_success_0")) {
                Log.d("gson", "刷新表格0....");
                // Passing null makes the order page clear its list and stop its refresh
                // indicators.
                maintainPage.updateOrderInfos(null);
            }
            else if(msg.getFlag() .equals("load_maintain_site_succ"))
            {
                JsonMaintainSiteResult ret = (JsonMaintainSiteResult)data.get(0);
                 // updateData appends to the current list, so a fresh search relies on
                 // loadFirstPageData having cleared it first.
                 maintainSiteSearchPage.updateData(ret.getData());
            }
            else   if(msg.getFlag().equals("sale_activity_have_data"))
            {
                Log.d("gson", "main page 收到了数据2222==" + data.size());
                JsonSaleActivity saleActivity =(JsonSaleActivity)data.get(0);
                List<JsonSaleActivityDataItem> datas = new ArrayList<>();
                datas.addAll(saleActivity.data);
                Log.d("gson", "main page 收到了数据33333333333..." + datas.size());
                saleActivityPage.updateActivityData(datas);

                // The first activity's id seeds a content request for page 1 with 20 items. With
                // no activities, no content request is made.
                if(datas.size() > 0)
                {
                    SaleActivityService.getSaleActivityList(datas.get(0).getId(), 1, 20);
                }
            }
            else   if(msg.getFlag().equals("sale_activity_content_have_data"))
            {
                Log.d("gson", "main page 收到了数据2222==" + data.size());
                JsonSaleContent saleContent = (JsonSaleContent)data.get(0);
                List<JsonSaleContentItem> datas = new ArrayList<>();
                datas.addAll(saleContent.getData());
                Log.d("gson", "main page 收到了数据33333333333..." + datas.size());

                saleActivityPage.updateContentAdapter(datas);
            }
            else if(msg.getFlag().startsWith("modify_password"))
            {
                // startsWith matches every flag that begins with modify_password, and the whole
                // result object goes to the settings page.
                infoSettings.showModifyPasswordResult((JsonSubmitResult) data.get(0));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are received only between onStart and
        // onStop.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    private void Init()
    {
         // Replaced by the listener, which opens its own transaction on each selection before
         // using this field.
         beginTransaction =getFragmentManager().beginTransaction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("gson","收到返回。。。。。。。。。。。。");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        getSupportActionBar().hide();
        BottomNavigationView navigation = findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must follow setOnNavigationItemSelectedListener. Selecting the item fires the listener,
        // so the order page is created, committed and asked for its data during onCreate.
        navigation.setSelectedItemId(R.id.nav_maintain);

        // ColorStateList uses the first state set that matches. A checked item fails set 0 (the
        // negated attribute means "not checked") and matches set 1, so it gets
        // home_bottom_checked. An unchecked item gets home_bottom_normal.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                getResources().getColor(R.color.home_bottom_normal),
                getResources().getColor(R.color.home_bottom_checked)
        };
        ColorStateList csl = new ColorStateList(states, colors);
        navigation.setItemTextColor(csl);
        navigation.setItemIconTintList(csl);
        // Runs after the initial selection, so it overwrites the field holding that already
        // committed transaction.
        Init();

    }
}
