/*
 * Shows the details of one spare part. onCreate reads "objId" (-1 if absent) and requests the
 * part's details from SaleActivityService. The reply comes back as an event list. Lists whose
 * first element is not from "ToPeiJianContenDetail" are ignored. On the success flag, the text
 * fields and the image are filled. The handler is registered on the bus only between onStart and
 * onStop.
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
import com.calnevel.serverDataStruct.JsonPeiJian;
import com.calnevel.serverDataStruct.JsonPeiJianInfo;
import com.calnevel.serverInterface.SaleActivityService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pei_jian_conten_detail)
public class PeiJianContenDetail extends AppCompatActivity {

    @Subscribe
    public void onMainEventHandler(List<EventMessage> evt){
       // Null or empty lists, and lists from other sources, are ignored. Any other flag from this
       // source shows a load-failure toast.
       if(evt != null && evt.size()>0){
           if(!evt.get(0).getSourceFrom().equals("ToPeiJianContenDetail"))
                   return;
       }else
           return;

        Log.d("gson","返回数据到主界面");
       if(evt.get(0).getFlag().equals("get_peijian_content_detail_success")){
           Log.d("gson","3333333333333333333333");
           JsonPeiJianInfo json = (JsonPeiJianInfo)evt.get(0);
           JsonPeiJian peijian = json.getData();

           tvCode.setText(peijian.getCode());
           tvName.setText(peijian.getName());
           tvColor.setText(peijian.getColor());
           tvMadeIn.setText(peijian.getMadeIn());
           tvMaterial.setText(peijian.getMaterial());
           // Numbers are turned into strings first, because TextView.setText(int) would treat the
           // value as a resource id.
           tvSalePrice.setText(String.valueOf(peijian.getSalePrice()));
           tvWeight.setText(peijian.getWeight());
           tvStandard.setText(peijian.getStandard());
           tvTotalCount.setText(Integer.toString(peijian.getTotalCount()));
           tvModelNumber.setText(peijian.getModelNumber());
           Log.d("gson","444444444444");
           //显示图像
           Log.d("gson", Tools.SERVICE_URL_PRE+"/"+peijian.getImageURL());
           // The image uses default_img while loading, is stretched with FIT_XY, and uses the
           // memory cache.
           ImageOptions imageOptions = new ImageOptions.Builder()
                   .setLoadingDrawableId(R.drawable.default_img)
                   .setLoadingDrawableId(R.drawable.default_img)
                   .setImageScaleType(ImageView.ScaleType.FIT_XY)
                   .setUseMemCache(true).setCircular(false).build();
           Log.d("gson",Tools.SERVICE_URL_PRE+"/"+peijian.getImageURL());
           // The URL is the service prefix, "/", then the part's relative path. So prefix P and
           // "img/a.png" give "P/img/a.png".
           x.image().bind(shortImage,Tools.SERVICE_URL_PRE+"/"+peijian.getImageURL(),imageOptions);

       }else{
           Toast.makeText(PeiJianContenDetail.this,"加载数据失败",Toast.LENGTH_SHORT).show();
       }
    }

    @ViewInject(R.id.btnBack)
    ImageView btnBack;
    @ViewInject(R.id.ivShortImage)
    ImageView shortImage;
    @ViewInject(R.id.tvCode)
    TextView tvCode;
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
        x.view().inject(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //显示详细内容
        int peijianId = getIntent().getIntExtra("objId",-1);

        // The result is delivered through EventBus to onMainEventHandler.
        SaleActivityService.getPeiJianContentDetail(peijianId);

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(PeiJianContenDetail.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(PeiJianContenDetail.this);
    }
}
