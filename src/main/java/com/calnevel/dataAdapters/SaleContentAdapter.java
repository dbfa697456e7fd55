/*
 * Shows sale-content entries as image-and-caption cards in a RecyclerView and reports taps to one
 * listener. Each row's image is loaded by the xUtils image loader from the service URL prefix
 * joined with the entry's image path, using options built once in the constructor. updateData
 * refills the held list in place. A tap reports the bind-time position together with the entry's
 * id and object type.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.common.Tools;
import com.calnevel.dxmobilemaintain.R;
import com.calnevel.serverDataStruct.JsonSaleContentItem;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @description support data loading and show
 *
 */
public class SaleContentAdapter extends RecyclerView.Adapter<SaleContentAdapter.SaleContentViewHolder> {

    Context _context = null;

    LayoutInflater inflater = null;

    //listener define
    private OnItemClickListener onItemClickListener = null;
    List<JsonSaleContentItem> datas = null;
    /**
     * Shared by every bind, so all rows use the same placeholder, scaling and memory-cache
     * setting.
     */
    private ImageOptions options = null;

    /**
     * constructor
     * @param lst SaleContent data
     * @param cxt SaleContent caller context
     */
    public SaleContentAdapter(List<JsonSaleContentItem> lst,Context cxt){
        this.datas = lst;
        inflater= LayoutInflater.from(cxt);
        // 加载图片
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.default_img)
                .setLoadingDrawableId(R.drawable.default_img)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCircular(false)
                .build();
    }

    /**
     * setting item events listeners
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        // Only the first listener set is kept; later calls are ignored.
        if(onItemClickListener == null){
            onItemClickListener = listener;
        }
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }


    /**
     * replace the current data with the given list
     * @param lst
     */
    public void updateData(List<JsonSaleContentItem> lst){
        // Clears and refills the existing list object, so the list the caller passed to the
        // constructor changes too, and the RecyclerView is not notified here. If lst is that same
        // list, clearing it first leaves it empty, so nothing is copied back.
        this.datas.clear();
        Log.d("gson","saleContentAdapter update data..............");
        for(JsonSaleContentItem item:lst){
            this.datas.add(item);
        }
    }

    @Override
    public SaleContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sale_content_item,parent,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5,5,5,5);
        view.setLayoutParams(lp);
        SaleContentViewHolder viewHolder = new SaleContentViewHolder(view);
        return viewHolder;
    }

    /**
     * binding data to the UI-view
     * @param holder ViewHolder
     * @param position item position
     */
    @Override
    public void onBindViewHolder(SaleContentViewHolder holder, final int position) {
        Log.d("gson","Content images:"+Tools.SERVICE_URL_PRE+"/"+datas.get(position).getImageURL());
        holder.tvInfo.setText(datas.get(position).getObjName());
        // The URL is the prefix, a slash, then the image path, so a path img/a.jpg is requested as
        // the prefix followed by /img/a.jpg.
        x.image().bind(holder.iv,Tools.SERVICE_URL_PRE+"/"+datas.get(position).getImageURL(),options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    // Passes an empty string, the bind-time position, the entry's id as an int and
                    // the entry's object type.
                    onItemClickListener.onItemClick("",position,Integer.valueOf(datas.get(position).getId()),datas.get(position).getObjType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas != null?datas.size():0;
    }

    /**
     * ViewHolder
     */
    class SaleContentViewHolder extends RecyclerView.ViewHolder{
        public ImageView iv = null;
        public TextView tvInfo;

        public SaleContentViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.ivShort);
            tvInfo = itemView.findViewById(R.id.tvDesc);
        }
    }

    /**
     * item response events
     */
    public interface OnItemClickListener{
        void onItemClick(String value, int position, int objID, int objType);
    }


}
