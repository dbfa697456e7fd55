/*
 * Supplies City entries to an AdapterView through BaseAdapter, showing each city's name in one
 * text view per row. With a null list it reports zero rows, getItem returns null and getItemId
 * returns 0.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.entity.City;

import java.util.List;

public class CityDropdownListAdapter extends BaseAdapter
{
    private  List<City> cities = null;
    private Context mContext = null;

    /**
     * With this constructor mContext stays null, so getView inflates with the parent's context.
     */
    public  CityDropdownListAdapter(List<City> datas){
        cities = datas;
    }

    public CityDropdownListAdapter(List<City> datas,Context cxt){
        cities = datas;
        mContext = cxt;
    }

    @Override
    public int getCount(){

        return  cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the city's own id, so an item's id follows its data, not its position.
        return cities != null ? cities.get(position).getId() : 0 ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        // A fresh row is inflated on each call, so convertView is ignored. Without a context, the
        // parent's is used.
        View view = LayoutInflater.from(mContext != null ? mContext : viewGroup.getContext()).inflate(R.layout.unity_dropdown_item,null);
        if(view != null){
            TextView tvItem = view.findViewById(R.id.tvItem);
            tvItem.setText(cities.get(position).getName());
        }
        return view;
    }

}
