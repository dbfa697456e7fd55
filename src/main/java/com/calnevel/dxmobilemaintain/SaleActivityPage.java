/*
 * Shows a sale page with a banner carousel of activity images above a four-column grid of sale
 * items, and callers fill both later through updateActivityData and updateContentAdapter. The
 * carousel's TopSaleActivityAdapter reads the saleActivityData list in place, so updates refill
 * that same list and then notify. Tapping a banner asks SaleActivityService for that activity's
 * items, and tapping a grid item opens a detail screen chosen by the item's type id. Both update
 * methods need onCreateView to have run first, because it creates the adapters they touch. The
 * host must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnevel.common.Tools;
import com.calnevel.dataAdapters.SaleContentAdapter;
import com.calnevel.serverDataStruct.JsonSaleActivity;
import com.calnevel.serverDataStruct.JsonSaleActivityDataItem;
import com.calnevel.serverDataStruct.JsonSaleContentItem;
import com.calnevel.serverInterface.SaleActivityService;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SaleActivityPage#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SaleActivityPage extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Only the two-argument newInstance stores this key; onCreate reads it into mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    private SaleContentAdapter contentAdapter=null;
    private RollPagerView mRollViewPager=null;
    /**
     * Grid data handed to SaleContentAdapter; it is kept across onCreateView calls and only
     * created there while still null.
     */
    private List<JsonSaleContentItem> datas = null;
    private RecyclerView recSales=null;

    private String mParam1;
    private String mParam2;

    /**
     * Host callback set in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    private OnFragmentInteractionListener mListener;
    private TopSaleActivityAdapter topSaleAdapter=null;

    /**
     * Banner list shared by reference with topSaleAdapter; onCreateView replaces it with a new
     * empty list each time the view is built.
     */
    private List<JsonSaleActivityDataItem> saleActivityData=null;
    public SaleActivityPage() {
        // Required empty public constructor
    }

    /**
     * Context used for the adapters, intents and hint view; the Context overload of newInstance
     * sets it, and onAttach replaces it with the host.
     */
    private Context _context;
    private Context context;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaleActivityPage.
     */
    public static SaleActivityPage newInstance(String param1, String param2) {
        SaleActivityPage fragment = new SaleActivityPage();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments travel in a Bundle so onCreate can read them back, including after the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, and then both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * onCreateView builds the hint view, the content adapter, the grid and the detail intents with
     * _context, which this overload sets and onAttach sets again.
     */
    public static SaleActivityPage newInstance(Context cxt,String param1) {
        SaleActivityPage fragment = new SaleActivityPage();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment._context=cxt;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles JsonSaleActivity events by logging their arrival only; the payload is neither stored
     * nor shown.
     */
    @Subscribe
    private void onEventMainThread(JsonSaleActivity json){

        Log.d("gson","ui 收到数据");
    }

    /**
     * Refills the banner list with the given items and redraws the carousel. The list is cleared
     * and reused rather than replaced, so topSaleAdapter, which holds the same reference, sees the
     * new items. The argument must not be null, and topSaleAdapter must already exist, which means
     * onCreateView has run.
     */
    public void updateActivityData(List<JsonSaleActivityDataItem> SaleActivityData )
    {
        if(saleActivityData!=null)
        {
            saleActivityData.clear();
        }
        else
        {
             saleActivityData=new ArrayList<>();
        }
        for (JsonSaleActivityDataItem item : SaleActivityData) {
            saleActivityData.add(item);
            Log.d("gson",item.getImageURL());
        }

        topSaleAdapter.notifyDataSetChanged();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view= inflater.inflate(R.layout.fragment_sale_activity_page, container, false);
            mRollViewPager = view.findViewById(R.id.rollSaleImage);
        // Playback is paused and the page animation duration set to 0 before any adapter is
        // attached.
        mRollViewPager.pause();
        mRollViewPager.setAnimationDurtion(0);

        saleActivityData=new ArrayList<>();

        topSaleAdapter=new TopSaleActivityAdapter(saleActivityData);
        // A banner tap requests page 1 of the tapped activity's items, 20 per page, so activity 7
        // gives getSaleActivityList(7,1,20). The listener is set before setAdapter so that every
        // page getView builds gets a click handler.
        topSaleAdapter.setOnItemImageClickListener(new OnItemImageClick() {
            @Override
            public void OnClick(int activityId) {
                Log.d("gson","点击的图片:"+activityId);
                SaleActivityService.getSaleActivityList(activityId,1,20);
            }
        });

        mRollViewPager.setAdapter(topSaleAdapter);
        // Dot indicator drawn in yellow and white; it uses _context, which onAttach has already
        // set because attach precedes view creation.
        mRollViewPager.setHintView(new ColorPointHintView(_context, Color.YELLOW, Color.WHITE));

        recSales=view.findViewById(R.id.recSales);
        if(datas==null)
        {
            datas=new ArrayList<>();
        }

        contentAdapter=new SaleContentAdapter(datas,_context);

        contentAdapter.setOnItemClickListener(new SaleContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position,int objId,int typeId) {
                Log.d("gson","bojid:" + objId +"---- typeid:" + typeId  );
                // Type 2 opens PeiJianContenDetail and type 1 opens MobileInfoDetail, each passing
                // objId as an int extra; any other type id does nothing. For example, objId 15
                // with typeId 1 starts MobileInfoDetail with objId=15.
                if(typeId==2){
                    Intent intent=new Intent(_context,PeiJianContenDetail.class);
                    intent.putExtra("objId",objId);
                    startActivity(intent);
                }
                else if (typeId==1)
                {
                    Intent intent=new Intent(_context,MobileInfoDetail.class);
                    intent.putExtra("objId",objId);
                    startActivity(intent);
                }



            }
        });

        recSales.setAdapter(contentAdapter);
        // Four columns, so the items fill rows of four.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(_context,4);
        recSales.setLayoutManager(gridLayoutManager);


        return view;
    }

    /**
     * Passes the new list to the adapter's updateData and redraws. The parameter shadows the datas
     * field, which stays unchanged. contentAdapter must exist, so onCreateView must have run.
     */
    public  void updateContentAdapter(List<JsonSaleContentItem> datas )
    {
        Log.d("gson","|.............|");
        contentAdapter.updateData(datas);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards uri to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context becomes _context; a host that does not implement
        // OnFragmentInteractionListener gets a RuntimeException naming it.
        _context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Carousel adapter that builds one ImageView per page and loads its picture from the server
     * through xUtils. It reads the list passed in, not a copy, so changes made by
     * updateActivityData appear after notifyDataSetChanged.
     */
    private class TopSaleActivityAdapter extends StaticPagerAdapter {

        OnItemImageClick onItemImageClickListener=null;
        List<JsonSaleActivityDataItem> _salesActivityData=null;
        private  ImageOptions options;

        public TopSaleActivityAdapter(List<JsonSaleActivityDataItem> salesActivityData) {
            _salesActivityData=salesActivityData;

            // Options shared by every page: default_img while loading, image stretched to fill the
            // view, memory cache on, no circular crop.
            options= new ImageOptions.Builder()
                    // 加载中的图片
                    .setLoadingDrawableId(R.drawable.default_img)
                    .setLoadingDrawableId(R.drawable.default_img)
                    // 设置图片的缩放方式ImageView.setScaleType(ScaleType)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)

                    // 增加缓存
                    .setUseMemCache(true)
                    .setCircular(false)
                    // 组装
                    .build();
        }

        public void  setOnItemImageClickListener(OnItemImageClick listener )
        {
            this.onItemImageClickListener=listener;
        }

        @Override
        public View getView(ViewGroup container, final int position) {

            ImageView view = new ImageView(container.getContext());

            // Clicks are wired only if a listener was set before the page was built.
            if(onItemImageClickListener!=null)
            {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured when the page is built, and the item's id is
                        // read from the list at tap time.
                        onItemImageClickListener.OnClick(_salesActivityData.get(position).getId());
                    }
                });
            }

            Log.d("gson","显示图片" + position);

            // The item's relative path is joined to Tools.SERVICE_URL_PRE with a slash, so the
            // path img/a.jpg becomes SERVICE_URL_PRE + "/img/a.jpg".
            String url= Tools.SERVICE_URL_PRE + "/" +_salesActivityData.get(position).getImageURL();
            Log.d("gson",url);


            x.image().bind(view,url,options);


            // The image fills the page container in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {

            // A null list counts as zero pages.
            return  _salesActivityData!=null?_salesActivityData.size():0;
        }

    }

/**
 * Callback for banner taps, carrying the tapped activity's id.
 */
public interface  OnItemImageClick
{
    public void OnClick(int activityId);
}


}
