/*
 * Shows brand entries in a RecyclerView, one row per JsonMobileBrandItem in the list given to the
 * constructor. The adapter keeps a reference to that list rather than a copy, so changes the
 * caller makes appear once the adapter is notified. Each row shows the brand name, and a marker
 * view is visible only when the entry's isSelected is true. A tap reports the entry's id and name
 * to the single registered listener.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.serverDataStruct.JsonMobileBrandItem;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater = null;
    List<JsonMobileBrandItem> datas = null;
    /**
     * Set at most once through setOnItemClickListener. Taps do nothing while it is null.
     */
    OnItemClickListener onItemClickListener = null;
    public  BrandAdapter(List<JsonMobileBrandItem> brands,Context cxt){
        datas = brands;
        inflater = LayoutInflater.from(cxt);
    }

    public interface OnItemClickListener {
        public void onItemClick(int brandId, String brandName);

    }
    /**
     * Only the first non-null listener sticks; later calls, including ones passing null, are
     * ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if(onItemClickListener == null)
            onItemClickListener = listener;
    }
    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID.
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // The view is inflated without a parent, so its layout params are set here: full width,
        // content height, and 1-pixel margins on every side except the bottom.
        View view =  inflater.inflate( R.layout.brand_item ,null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1, 1, 1, 0);
        view.setLayoutParams(lp);
        RecyclerView.ViewHolder holder = new BrandItemView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d("gson", "" + position);
        if(viewHolder instanceof  BrandItemView) {
            BrandItemView item = (BrandItemView)viewHolder;
            item.tvBrandName.setText(datas.get(position).getName());
            // Both visibility branches are needed because holders are reused; without the else
            // branch, a recycled row would keep the previous row's marker.
            if(datas.get(position).isSelected()) {
                item.viewCurrent.setVisibility(View.VISIBLE);
            }
            else
                item.viewCurrent.setVisibility(View.INVISIBLE);
            // The click handler captures the position at bind time, so the adapter must be
            // notified of list changes for the rows to rebind with current positions.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(datas.get(position).getId(),  datas.get(position).getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas != null ? datas.size() : 0;
    }
    class BrandItemView extends   RecyclerView.ViewHolder {

        TextView tvBrandName = null;
        View viewCurrent = null;
        public BrandItemView(View itemView) {

            super(itemView);
            tvBrandName = itemView.findViewById(R.id.tvBrandName);
            viewCurrent = itemView.findViewById(R.id.viewCurrent);

        }



    }
}
