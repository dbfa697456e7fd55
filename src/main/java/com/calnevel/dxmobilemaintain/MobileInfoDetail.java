/*
 * Shows the details of one product: onCreate reads the "objId" extra and asks SaleActivityService
 * for that item, and the answer comes back later as an EventBus event carrying a
 * List<EventMessage>. onMainEventHandler picks out the reply meant for this screen by its source
 * tag, writes the fields into the injected text views and loads the picture through xUtils. The
 * activity is registered with EventBus only between onStart and onStop, so replies are handled
 * only while it is started.
 */
package com.calnevel.dxmobilemaintain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMobileInfo;
import com.calnevel.serverInterface.SaleActivityService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mobile_info_detail)
public class MobileInfoDetail extends AppCompatActivity {

    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.ivShortImage)
    ImageView shortImage;
    @ViewInject(R.id.tvBrandName)
    TextView tvBrandName;
    @ViewInject(R.id.tvColor)
    TextView tvColor;
    @ViewInject(R.id.tvMadeIn)
    TextView tvMadeIn;
    @ViewInject(R.id.tvMaterial)
    TextView tvMaterial;
    @ViewInject(R.id.tvModelNumber)
    TextView tvModelNumber;
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvSalePrice)
    TextView tvSalePrice;
    @ViewInject(R.id.tvStandard)
    TextView tvStandard;
    @ViewInject(R.id.tvTotalCount)
    TextView tvTotalCount;
    @ViewInject(R.id.tvWeight)
    TextView tvWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Binds the @ViewInject fields; it has to run before btnBack is used below, or those
        // fields are still null.
        x.view().inject(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives -1, which is still sent to the service unchanged.
        int objId=getIntent().getIntExtra("objId",-1);
        SaleActivityService.getMobileContentDetail(objId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onMainEventHandler(List<EventMessage> evt){
        Log.d("gson","ui 得到返回值1 "+evt.get(0).getSourceFrom()+"..."+evt.get(0).getFlag());
        // Every screen here subscribes to the same List<EventMessage> type, so the first element's
        // source tag decides whether this reply is meant for this screen.
        if(evt!=null && evt.size()>0 && evt.get(0).getSourceFrom().equals("ToMobileContentDetail")){
            if(evt.get(0).getFlag().equals("get_mobile_content_success")){
                Log.d("gson","ui 得到返回值");
                JsonMobileInfo json=(JsonMobileInfo)evt.get(0);

                tvName.setText(json.getData().getName());//name
                tvColor.setText(json.getData().getColor());//color
                tvMaterial.setText(json.getData().getMaterial());//material
                tvSalePrice.setText(String.valueOf(json.getData().getSalePrice()));//RMB
                tvWeight.setText(json.getData().getWeight());//weight
                // getTotalCount is turned into a String because setText(int) would read the number
                // as a string resource id.
                tvTotalCount.setText(Integer.toString(json.getData().getTotalCount()));//库存

                tvModelNumber.setText(json.getData().getModelNumber());//型号

                // Shows the default drawable while the picture loads, stretches the picture with
                // FIT_XY and keeps it in the memory cache.
                ImageOptions options=new ImageOptions.Builder()
                        .setLoadingDrawableId(R.drawable.default_img)
                        .setLoadingDrawableId(R.drawable.default_img)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setUseMemCache(true)
                        .setCircular(false).build();//圆形
                Log.d("gson","图片地址");
                Log.d("gson", Tools.SERVICE_URL_PRE+"/"+json.getData().getImageURL());
                // The picture's address is the server prefix, a slash, then the relative path from
                // the reply.
                x.image().bind(shortImage,Tools.SERVICE_URL_PRE+"/"+json.getData().getImageURL(),options);


            }else{
                // Any other flag from this source counts as a failure.
                Toast.makeText(this,"加载数据失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
