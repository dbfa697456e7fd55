/*
 * Shows a list of maintenance sites and returns the tapped site's address and id to the caller as
 * the activity result. onCreate sends the site request, and the answer arrives as a
 * JsonMaintainSiteResult event. onEventHandle appends that event's items to the list the adapter
 * renders.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calnevel.dataAdapters.SltMaintainSiteAdapter;
import com.calnevel.serverDataStruct.JsonMaintainSiteItem;
import com.calnevel.serverDataStruct.JsonMaintainSiteResult;
import com.calnevel.serverInterface.MaintainSiteService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_slt_mainten_site)
public class slt_mainten_site extends AppCompatActivity {


    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.rec)
    RecyclerView rec;
    SltMaintainSiteAdapter adapter=null;
    List<JsonMaintainSiteItem> datas=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        x.view().inject(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes without setting a result.
                finish();
            }
        });





        // Results come back through onEventHandle, registered from here to onDestroy.
        EventBus.getDefault().register(this);
        MaintainSiteService.getSites(1,1,1,1,10);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);

        rec.setLayoutManager(layoutManager);
         // The list the adapter renders; onEventHandle appends to it.
         datas=new ArrayList<>();
        adapter=new SltMaintainSiteAdapter(datas,this);

        adapter.setOnItemClickListener(new SltMaintainSiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String address, int position) {

                // The result intent has no target; the address comes from the adapter callback and
                // siteId from the item at the tapped position.
                Intent intent=new Intent();
                intent.putExtra("address",address);
                intent.putExtra("siteId",datas.get(position).getId());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        rec.setAdapter(adapter);


    }

    /**
     * Appends every site in the response and redraws, so repeated responses add to the list
     * instead of replacing it.
     */
    @Subscribe
    public void onEventHandle(JsonMaintainSiteResult result)
    {

        Log.d("gson","ui get data......" + result.getData().size());

        for(JsonMaintainSiteItem item : result.getData())
        {
            datas.add(item);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }








}
