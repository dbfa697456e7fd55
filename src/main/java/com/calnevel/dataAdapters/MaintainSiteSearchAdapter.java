/*
 * Shows maintenance-site search results in a RecyclerView, followed by one extra footer row at the
 * end. getItemCount adds one slot to the list size, and getItemViewType marks that last slot as
 * the footer. onCreateViewHolder and onBindViewHolder then branch on that type or on the holder
 * class. The adapter keeps the caller's list by reference, so clearData and any outside change act
 * on the same list. Footer visibility is a flag set through setFootStatus and read only when the
 * footer is bound, so a change shows only after the caller triggers a rebind.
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
import com.calnevel.serverDataStruct.JsonMaintainSiteItem;

import java.util.List;

/**
 * 维护站点查询结果适配器
 */
public class MaintainSiteSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater = null;
    /**
     * This is the same list object the caller passed in, not a copy. A null list gives zero rows,
     * not even a footer.
     */
    List<JsonMaintainSiteItem> lst = null;
    /**
     * Read only when the footer row is bound. It starts false, so the footer starts hidden.
     */
    boolean isShowFooter = false;
    Context _cxt = null;

    public MaintainSiteSearchAdapter(List<JsonMaintainSiteItem> data, Context cxt){
        lst = data;
        this._cxt = cxt;
        inflater = LayoutInflater.from(cxt);
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView, so the caller must
     * notify for the rows to go away. With a null list this does nothing.
     */
    public void clearData(){
        if(lst != null){
            lst.clear();
        }
    }

    /**
     * 检查当前Item是Grid的值项还是脚注项
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        int retType = 0;
        // The last position is always the footer. With 3 sites the count is 4: positions 0 to 2
        // are items and position 3 is the footer. With an empty list, position 0 is the footer
        // alone.
        if (position + 1 == getItemCount()) {
            Log.d("gson","type:" + position + "foot");
            retType = GridItemType.GRID_FOOT_TYPE;
        } else {
            Log.d("gson","type:" + position + "item");
            retType = GridItemType.GRID_ITEM_TYPE;
        }
        return retType;
    }

    /**
     * 设置脚注栏的显示状态
     * @param flag
     */
    public void setFootStatus(boolean flag){
        isShowFooter = flag;
    }


    @Override
    public long getItemId(int position) {
        // Defers to the base class, so rows have no stable ids.
        return super.getItemId(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == GridItemType.GRID_ITEM_TYPE){
            // The item is inflated without a parent, so its layout params are set by hand below.
            // The 10 px bottom margin spaces the rows apart.
            View view = inflater.inflate(R.layout.maintain_site_search_item,null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1,1,1,10);
            view.setLayoutParams(lp);
            viewHolder = new MaintainSiteItem(view);
        }else if(viewType == GridItemType.GRID_FOOT_TYPE){
            // The footer is inflated against the parent without attaching it, and then its params
            // are replaced with the same sizes and margins the item rows use.
            View view = inflater.inflate(R.layout.grid_foot,parent,false);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1,1,1,10);
            view.setLayoutParams(lp);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MaintainSiteItem) {
            Log.d("gson","this is item:" + position + ",lst size:" + lst.size());
            // Guards against writing a row past the end of a list that has shrunk since the count
            // was taken.
            if (position < lst.size()) {
                MaintainSiteItem view = (MaintainSiteItem) viewHolder;
                view.txtName.setText(lst.get(position).getName());
                view.txtAddress.setText(lst.get(position).getAddress());
                view.txtContacts.setText(lst.get(position).getContacts());
                view.txtContactsNumber.setText(lst.get(position).getContactsNumber());
            }
        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder viewholder = (FootViewHolder) viewHolder;
            // The flag is read at bind time, so setFootStatus takes effect only when this footer
            // is bound again.
            if (isShowFooter) {
                Log.i("MAIN", "bind isShowFooter=true");
                viewholder.llFoot.setVisibility(View.VISIBLE);
            } else {
                Log.i("MAIN", "bind isShowFooter=false");
                viewholder.llFoot.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemCount() {
        //+1表示需要加上脚注的个数
        if(lst != null){
            Log.d("gson","size::::" + lst.size());
        }
        // Adds one for the footer. A null list yields 0, so neither items nor footer are shown.
        int size = lst != null ? lst.size() + 1 : 0;
        return size;
    }

    /**
     * 站点的显示视图项
     */
    public class MaintainSiteItem extends RecyclerView.ViewHolder{
        TextView txtName = null;
        TextView txtAddress = null;
        TextView txtContacts = null;
        TextView txtContactsNumber = null;
        public MaintainSiteItem(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtContacts = itemView.findViewById(R.id.txtContacts);
            txtContactsNumber = itemView.findViewById(R.id.txtContactsNumber);
        }
    }
}
