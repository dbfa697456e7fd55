/*
 * Lets the user pick a phone brand and then one of its models, and returns both names to the
 * caller as the activity result. Brands and models arrive from MobileModelService as EventMessage
 * events, and onEventHandleData tells them apart by their source string; this handler is
 * registered on EventBus only between onStart and onStop. When the brands arrive, the first one is
 * selected and its models are requested at once. isLoading blocks brand taps while a model request
 * is outstanding, and picking a model ends the activity with RESULT_OK, brandName and modelName.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.calnevel.dataAdapters.BrandAdapter;
import com.calnevel.dataAdapters.ModelAdapter;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMobileBrand;
import com.calnevel.serverDataStruct.JsonMobileBrandItem;
import com.calnevel.serverDataStruct.JsonMobileModel;
import com.calnevel.serverDataStruct.JsonMobileModelItem;
import com.calnevel.serverInterface.MobileModelService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_slt_brand_model)
public class slt_brand_model extends AppCompatActivity {

    @ViewInject(R.id.recBrand)
    RecyclerView recBrand;

    @ViewInject(R.id.recModel)
    RecyclerView recModel;

    /**
     * Brand list shared with brandAdapter; event handling appends to it and flags one entry as
     * selected.
     */
    List<JsonMobileBrandItem> brands;


    /**
     * Model list shared with modelAdapter; each model response clears and refills it in place.
     */
    List<JsonMobileModelItem> models;

    BrandAdapter brandAdapter=null;
    ModelAdapter modelAdapter=null;
    @ViewInject(R.id.pb)
    ProgressBar pb;



    /**
     * True from a model request until the next brand or model response; brand taps are ignored
     * meanwhile.
     */
    boolean isLoading = false;
    /**
     * Name of the selected brand, returned with the chosen model; it stays empty until a brand is
     * selected.
     */
    String sltBrandName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getSupportActionBar().hide();


        // The brand request goes out before the adapters exist; onEventHandleData handles the
        // answer.
        MobileModelService.loadMobileBrand();

         brands =new ArrayList<>();
        brandAdapter=new BrandAdapter(brands,this);

        brandAdapter.setOnItemClickListener(new BrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int brandId, String brandName) {
                Log.d("gson", "点击了brand+" + brandName);

                // A tap made while a request is in flight is dropped, so the highlighted brand and
                // the models shown stay in step.
                if(!isLoading){

                    sltBrandName=brandName;


                    // All flags are cleared first, then every brand with the tapped id is flagged,
                    // which leaves only the tapped brand highlighted when ids are unique.
                    for(JsonMobileBrandItem b:brands)
                    {
                        b.setSelected(false);
                    }

                    for(JsonMobileBrandItem b:brands)
                    {
                        if(b.getId()==brandId)
                        {
                            b.setSelected(true);
                        }
                    }
                    brandAdapter.notifyDataSetChanged();
                    pb.setVisibility(View.VISIBLE);
                    isLoading=true;
                    // The service takes the brand id as a string, so id 12 is sent as "12".
                    MobileModelService.loadMobileModel(Integer.toString(brandId));
                }

            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);


        recBrand.setLayoutManager(linearLayoutManager);
        recBrand.setAdapter(brandAdapter);

        models=new ArrayList<>();
        modelAdapter=new ModelAdapter(models, this);

        modelAdapter.setOnItemClickListener(new ModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int modelId, String modelName) {

                // The intent has no target class; it only carries the result back to whoever
                // started this activity.
                Intent intent=new Intent();
                intent.putExtra("brandName",sltBrandName);
                intent.putExtra("modelName",modelName);

                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);

        recModel.setLayoutManager(gridLayoutManager);
        recModel.setAdapter(modelAdapter);



    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    /**
     * Handles both brand and model responses; the source string picks the branch, and the flag
     * tells success from error.
     */
    @Subscribe
    public void onEventHandleData(EventMessage message)
    {
        if(message.getSourceFrom().equals("ToLoadMobileBrand"))
        {
            // The progress bar and isLoading are reset before the flag is checked, so an error
            // also unblocks brand taps.
            pb.setVisibility(View.GONE);
            isLoading=false;
            Log.d("gson","得到server返回的brand数据");
            if(message.getFlag().equals("load_mobile_brand_success"))
            {
                // The success flag means the message is a JsonMobileBrand, so the cast holds.
                JsonMobileBrand brand=(JsonMobileBrand)message;
                 brands.addAll(brand.getData());

                if(brands.size()>0)
                {
                    // Taps on a brand wait until these models have come.
                    isLoading=true;
                    // If the first brand has id 3, the models for "3" are requested, and that
                    // brand's name is stored for the result.
                    MobileModelService.loadMobileModel(Integer.toString(brands.get(0).getId()));
                    sltBrandName=brands.get(0).getName();
                    brands.get(0).setSelected(true);
                }

                 brandAdapter.notifyDataSetChanged();
                 Log.d("gson", "" + brand.getData().size());
                Log.d("gson", "刷新UI");
            }
            else
            {
                if(message.getFlag().equals("load_mobile_brand_error"))
                {

                }
            }
        }
        else
        {
            // Messages from any other source are ignored.
            if(message.getSourceFrom().equals("ToLoadMobileModel"))
            {
                isLoading=false;
                pb.setVisibility(View.GONE);
                if(message.getFlag().equals("load_mobile_model_success"))
                {
                    JsonMobileModel model=(JsonMobileModel)message;
                    // The list is cleared and refilled in place rather than replaced, because
                    // modelAdapter holds this same reference.
                    if(models!=null&&models.size()>0)
                    {
                        models.clear();
                    }
                    models.addAll(model.getData());

                    modelAdapter.notifyDataSetChanged();
                }

            }
        }
    }
}
