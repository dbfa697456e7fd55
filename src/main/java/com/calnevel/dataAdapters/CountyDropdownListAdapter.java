/*
 * Feeds a dropdown from a list of County rows, kept by reference and not copied. Each row inflates
 * unity_dropdown_item and shows the county name in tvItem. The adapter id of a row is that
 * county's id, so selection listeners get county ids.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.entity.County;

import java.util.List;

/**
 * Dropdown of county names. An item's id is the County id, not its position.
 */
public class CountyDropdownListAdapter extends BaseAdapter
{
    /**
     * Kept by reference and may be null.
     */
    private  List<County> counties = null;
    private Context mContext = null;

    public CountyDropdownListAdapter(List<County> datas,Context cxt){
        counties = datas;
        mContext = cxt;
    }

    @Override
    public int getCount(){

        // A null list gives no items, null from getItem and 0 from getItemId.
        return  counties != null ? counties.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return counties != null ? counties.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Example: a county with id 42 at position 0 gives 42 here, not 0.
        return counties != null ? counties.get(position).getId() : 0 ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        // A fresh row is inflated on each call, so convertView is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.unity_dropdown_item,null);
        if(view != null){
            TextView tvItem = view.findViewById(R.id.tvItem);
            // Unlike the other methods, this reads the list with no null check. A null list gives
            // a count of zero, so the widget never asks for a row.
            tvItem.setText(counties.get(position).getName());
        }
        return view;
    }

}
