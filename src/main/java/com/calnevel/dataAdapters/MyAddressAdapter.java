/*
 * Shows the user's saved addresses in a RecyclerView, one card per entry with contact, region and
 * a default-address marker. Data comes in through the constructor and through setData, which
 * appends to the held list; rows are bound by position from that list. Two listeners can each be
 * set once: one for a tap on the whole row, and one for a tap on the edit icon, which also
 * receives the address entry. Listeners are attached during binding, so each reports the position
 * the row had when it was last bound.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.serverDataStruct.JsonMyAddressData;

import java.util.List;

/**
 * MyAddress Adapter
 */
public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressViewHolder> {

    /**
     * Held by reference, so appends from setData also grow the caller's list.
     */
    List<JsonMyAddressData> datas = null;
    LayoutInflater inflater = null;

    //listeners define
    private OnItemEventTouchListener onItemEventTouchListener = null;
    private OnItemClickListener onItemClickListener = null;
    private OnSelectAddressClickListener onSelectAddressClickListener = null;


    /**
     * constructor
     * @param lst myAddress data list
     * @param cxt caller
     */
    public MyAddressAdapter(List<JsonMyAddressData> lst, Context cxt){
        Log.d("gson","MyAddressAdapter");
        datas = lst;
        // The constructor expects a non-null list, since this log call invokes toString on it.
        Log.d("gson","ddd="+datas.toString());
        inflater = LayoutInflater.from(cxt);
    }

    /**
     * append the data to the current list
     * @param lst newest data
     */
    public void setData(List<JsonMyAddressData> lst){

        if(datas != null){
            // Appends rather than replaces: 3 held entries plus 2 new ones gives 5 rows. lst must
            // be non-null here. Nothing notifies the RecyclerView, so the caller must.
            datas.addAll(lst);
        }else{
           // With no list held yet, the given list is adopted as is.
           datas = lst;
        }
        Log.d("gson","ddd2="+datas.toString());
    }

    /**
     * setting the item click listener
     * @param listener item click listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        // Only the first listener set is kept; later calls are ignored.
        if(onItemClickListener == null){
            this.onItemClickListener = listener;
        }
    }

    /**
     * setting the select address item click listener
     * @param listener select address item listener
     */
    public void setOnSelectAddressClickListener(OnSelectAddressClickListener listener){
        // As with the row listener, once a listener is set later calls are ignored.
        if(onSelectAddressClickListener == null){
            this.onSelectAddressClickListener = listener;
        }
    }

    /**
     * 触摸事件监听，目前不做处理
     * @param listener
     */
    public void setOnItemEventTouch(OnItemEventTouchListener listener){
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, so ids shift when entries are inserted or removed ahead of
        // it.
        return position;
    }



    @Override
    public MyAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("gson","onCreateViewHolder");
        Log.d("gson",parent.toString());
        if(parent==null){
            Log.d("gson","parent is null");
        }else{
            Log.d("gson","parent is not null");
        }
        // Inflated against the parent without attaching, then given explicit params with 5 px
        // margins on every side.
        View view = inflater.inflate(R.layout.address_item_info,parent,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5,5,5,5);
        view.setLayoutParams(lp);
        MyAddressViewHolder viewHolder = new MyAddressViewHolder(view);
        return viewHolder;
    }

    /**
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyAddressViewHolder holder, final int position) {
        Log.d("gson","onBindViewholder");
        holder.tvAddress.setText(datas.get(position).getAddress());
        holder.tvCityName.setText(datas.get(position).getCityName());
        holder.tvContactName.setText(datas.get(position).getContactName());
        holder.tvContactNumber.setText(datas.get(position).getContactNumber());
        holder.tvCountyName.setText(datas.get(position).getCountyName());
        Log.e("gson",""+datas.get(position).getIsDefault());
        // An isDefault of exactly 1 marks the default address with the highlight color, and any
        // other value gives white. Both branches set the background, so a recycled holder never
        // keeps the previous row's marker.
        if(datas.get(position).getIsDefault()==1){
            holder.tvIsDefault.setBackgroundResource(R.color.address_default);
        }else{
            holder.tvIsDefault.setBackgroundResource(R.color.colorWhite);
        }
        holder.tvProvinceName.setText(datas.get(position).getProvinceName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    // The row tap passes an empty string and the bind-time position.
                    onItemClickListener.onItemClick("",position);
                }
            }
        });

        holder.ivGotoEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onSelectAddressClickListener !=null){
                    // The edit icon passes the position as both the id and the position, plus the
                    // entry at that position.
                    onSelectAddressClickListener.onSelectAddressClick(position,position,datas.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if(datas != null){
            Log.d("gson","myAddress adapter ,size:"+datas.size());
        }else{
            Log.d("gson","size=0");
        }
        // A null list gives zero rows.
        return datas != null?datas.size():0;
    }

    /**
     * ViewHolder
     */
    class MyAddressViewHolder extends RecyclerView.ViewHolder{

        private RadioButton radSltAddress = null;
        private TextView tvContactName = null;
        private TextView tvContactNumber = null;
        private TextView tvAddress = null;
        private TextView tvIsDefault = null;
        private TextView tvProvinceName = null;
        private TextView tvCityName = null;
        private TextView tvCountyName = null;
        private ImageView ivGotoEditAddress = null;

        public MyAddressViewHolder(View view) {
            super(view);
            tvContactName = view.findViewById(R.id.tvContactName);
            tvContactNumber = view.findViewById(R.id.tvContactNumber);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvIsDefault = view.findViewById(R.id.tvIsDefault);
            // The province, city and county views are looked up by ids without the "Name" suffix
            // that their fields carry.
            tvProvinceName = view.findViewById(R.id.tvProvince);
            tvCityName = view.findViewById(R.id.tvCity);
            tvCountyName = view.findViewById(R.id.tvCounty);
            ivGotoEditAddress = view.findViewById(R.id.ivGotoEditAddress);
        }
    }


    /**
     * Item click listener Interface
     */
    public interface OnItemClickListener{
        void onItemClick(String name,int position);
    }

    /**
     * select address item click listener interface
     */
    public interface OnSelectAddressClickListener{
        void onSelectAddressClick(int id,int position,JsonMyAddressData data);
    }

    /**
     * Item touch listener interface
     */
    public  interface OnItemEventTouchListener{
        void onItemEventTouch(View view,int position,MotionEvent motionEvent);
    }
}
