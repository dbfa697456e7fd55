/*
 * Lists mobile models by name in a RecyclerView and reports a tapped row's id and name to one
 * registered listener. The adapter holds the caller's list by reference and binds each row from it
 * by position. There is a single view type, so every row uses the model item layout and the
 * ModelItemView holder.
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
import com.calnevel.serverDataStruct.JsonMobileModelItem;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Set through setOnItemClickListener. Clicks are dropped while it is null.
     */
    OnItemClickListener onItemClickListener = null;///listener

    LayoutInflater inflater = null;
    List<JsonMobileModelItem> datas = null;


    /**
     * constructor
     * @param models all models
     * @param cxt caller
     */
    public ModelAdapter(List<JsonMobileModelItem> models,Context cxt){
        datas = models;
        inflater = LayoutInflater.from(cxt);
    }

    /**
     * setting the item click listener, only the first one is kept
     * @param listener item click listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        // Once a listener is set, later calls are ignored. Passing null leaves the slot open for a
        // later call.
        if(onItemClickListener == null){
            onItemClickListener = listener;
        }
    }



    @Override
    public long getItemId(int position) {
        // Uses the base class default, so rows have no stable ids.
        return super.getItemId(position);
    }

    /**
     * 产生View对象
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /**
         * 加载Item的布局
         */
        View view = inflater.inflate(R.layout.model_item,null);
        // The view was inflated without a parent, so params are set here: full width, content
        // height, and 1 px margins with no bottom gap.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1,1,1,0);
        view.setLayoutParams(lp);

        ModelItemView viewHolder = new ModelItemView(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d("gson",""+position);
        if(viewHolder instanceof  ModelItemView){
            ModelItemView item = (ModelItemView) viewHolder;
            item.tvModelName.setText(datas.get(position).getName());

            /**
             * set the item click listener
             */
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(datas.get(position).getId(),datas.get(position).getName());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas != null?datas.size():0;
    }

    /**
     * View
     */
    class  ModelItemView extends RecyclerView.ViewHolder{

        View viewCurrent = null;
        TextView tvModelName = null;

        public ModelItemView(View itemView) {
            super(itemView);
            tvModelName = itemView.findViewById(R.id.tvModelName);
        }
    }
    //item click listener interface definition
    public interface OnItemClickListener{
        /**
         * Receives the model's id and name as read from the list at the tapped position.
         */
        void onItemClick(int id,String name);
    }
}
