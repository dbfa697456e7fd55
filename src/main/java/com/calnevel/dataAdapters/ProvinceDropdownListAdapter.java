/*
 * Feeds a list of provinces to a BaseAdapter-driven widget, one text row per province showing its
 * name. Row ids are the provinces' own ids.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.entity.Province;

import java.util.List;

public class ProvinceDropdownListAdapter extends BaseAdapter {
    private List<Province> provinces = null;
    private Context mContext = null;

    /**
     * constructor
     * @param datas province data
     */
    public ProvinceDropdownListAdapter(List<Province> datas){
        // Without a context, getView() inflates from the parent's.
        this.provinces = datas;
    }

    public ProvinceDropdownListAdapter(List<Province> datas,Context cxt){
        this.provinces = datas;
        this.mContext = cxt;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return provinces != null ? provinces.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return provinces.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Uses the province's id as the row id, and 0 only when no list is held.
        return provinces != null?provinces.get(position).getId():0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view argument is not used. A
        // context given at construction takes priority over the parent's.
        View retView = LayoutInflater.from(this.mContext != null ? this.mContext : viewGroup.getContext()).inflate(R.layout.unity_dropdown_item, null);
        if (retView != null) {
            TextView tvItem = retView.findViewById(R.id.tvItem);
            tvItem.setText(provinces.get(position).getName());
        }
        return retView;
    }
}
