/*
 * Lists maintenance sites to choose from in a RecyclerView. Each row shows name, address, contact,
 * phone and description. The chosen site's address and position go to one listener. The list is
 * held by reference, rows are bound by position, and row ids come from the sites' own ids.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.serverDataStruct.JsonMaintainSiteItem;

import java.util.List;

/**
 * Select Maintain Site Adapter
 */
public class SltMaintainSiteAdapter extends RecyclerView.Adapter<SltMaintainSiteAdapter.SltMaintainSiteViewHolder> {

    /**
     * This is the caller's list object, not a copy, so outside changes show up at the next bind.
     */
    List<JsonMaintainSiteItem> maintainSites = null;
    LayoutInflater inflater = null;

    private OnItemClickListener onItemClickListener = null;


    /**
     * constructor
     * @param lst maintain sites
     * @param cxt caller
     */
    public SltMaintainSiteAdapter(List<JsonMaintainSiteItem> lst,Context cxt){
        this.maintainSites = lst;
        inflater = LayoutInflater.from(cxt);
    }

    /**
     * item select event
     * @param listener OnItem SelectListener
     */
    public void setOnItemClickListener(OnItemClickListener listener){

        // Only the first listener set is kept; later calls are ignored.
        if(onItemClickListener == null){
            this.onItemClickListener = listener;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the site's id as the row id, and 0 only when no list is held.
        return maintainSites != null?maintainSites.get(position).getId():0;
    }

    /**
     * SltMaintainSite ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public SltMaintainSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so params are set explicitly, with a 10 px bottom margin
        // between rows.
        View view = inflater.inflate(R.layout.site_item_info,null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1,1,1,10);
        view.setLayoutParams(lp);
        SltMaintainSiteViewHolder viewHolder = new SltMaintainSiteViewHolder(view);
        return viewHolder;
    }

    /**
     * binding data to UI
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(SltMaintainSiteViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // passing null to setText.
        holder.tvName.setText(""+maintainSites.get(position).getName());
        holder.tvAddress.setText(maintainSites.get(position).getAddress());
        holder.tvContacts.setText(maintainSites.get(position).getContacts());
        holder.tvContactsNumber.setText(maintainSites.get(position).getContactsNumber());
        holder.tvDescription.setText(maintainSites.get(position).getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onItemClickListener != null){
                    // Reads the address at the bind-time position, so the list must not change
                    // before the row is rebound.
                    onItemClickListener.onItemClick(maintainSites.get(position).getAddress(),position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return maintainSites != null?maintainSites.size():0;
    }

    /**
     * ViewHolder
     */
    class SltMaintainSiteViewHolder extends RecyclerView.ViewHolder{

        public TextView tvName = null;
        public TextView tvAddress = null;
        public TextView tvContacts = null;
        public TextView tvContactsNumber = null;
        public TextView tvDescription = null;


        public SltMaintainSiteViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            // The contact fields are looked up by the layout ids tvContactName and
            // tvContactNumber, whose names differ from the field names.
            tvContacts = itemView.findViewById(R.id.tvContactName);
            tvContactsNumber = itemView.findViewById(R.id.tvContactNumber);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }

    //define the select Item listener interface
    public interface OnItemClickListener{
        void onItemClick(String address,int position);
    }
}
