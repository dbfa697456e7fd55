/*
 * Lists repair orders in a RecyclerView and always adds one row after the orders. That row is a
 * footer while orders exist; with no orders it is the footer until loading ends, then an empty
 * placeholder. getItemViewType gives the footer type to the last position and the order type to
 * every earlier one. An order row shows a status label mapped from the order's status code plus
 * its reasons text, and a tap reports the row's position to one listener. The caller sets
 * bLoadDataOver when loading ends and toggles the footer with setFootStatus, then must notify the
 * adapter so rows rebind.
 */
package com.calnevel.dataAdapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.dxmobilemaintain.R;
import com.calnevel.serverDataStruct.JsonMaintainOrderItem;

import java.util.List;

/*
* 维修订单信息
* */
public class MaintainHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    List<JsonMaintainOrderItem> orderInfos = null;
    /**
     * Set by the caller when loading has finished. With an empty list, it switches the single row
     * from footer to empty placeholder.
     */
    public boolean bLoadDataOver = false;
    LayoutInflater inflater = null;
    /**
     * Read only when the footer row is bound.
     */
    boolean isShowFooter = false;
    private OnItemClickListener onItemClickListener = null;
    Context context = null;
    public MaintainHisAdapter(List<JsonMaintainOrderItem> data, Context cxt){
        context = cxt;
        orderInfos = data;
        inflater = LayoutInflater.from(cxt);
    }

    public interface OnItemClickListener {
        public void onItemClick(String modelId, int position);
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
    public int getItemViewType(int position) {
        // Example: with 3 orders the count is 4, positions 0 to 2 are order rows and 3 is the
        // footer. With no orders, the single position 0 is the empty type once bLoadDataOver is
        // true, and the footer otherwise.
        if(bLoadDataOver && orderInfos.size() == 0)
            return GridItemType.GRID_EMPTY_TYPE;
        if(position+ 1 == getItemCount()){
            Log.d("gson","type:"+ position + "foot");
            return GridItemType.GRID_FOOT_TYPE;
        }
        else {
            Log.d("gson", "type:" + position + "item");
            return GridItemType.GRID_ITEM_TYPE;
        }

    }

    @Override
    public long getItemId(int position) {
        Log.d("gson", "position:" + position);
        // Reads the order at position, so it applies only to order rows; the extra last row has no
        // order behind it.
        return  orderInfos.get(position).getId();
    }

    /**
     * Takes effect only when the footer next binds, so the caller must notify the adapter to
     * change a footer already on screen.
     */
    public void setFootStatus(boolean show){
          isShowFooter = show;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three GridItemType codes.
        RecyclerView.ViewHolder viewHolder = null;
        Log.d("gson", "viewType:" + viewType);
        if (viewType == GridItemType.GRID_ITEM_TYPE) {
            // Inflated without a parent, so its params are set here: full width, content height,
            // and a 10-pixel bottom margin.
            View view = inflater.inflate(R.layout.order_item_short_info,null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1,1 , 10);
            view.setLayoutParams(lp);
            viewHolder =   new MaintainHisViewHolder(view);

        } else if (viewType == GridItemType.GRID_FOOT_TYPE) { // 列表底部的加载项
           // Inflated against the parent without attaching it, then given the same params and
           // margins as order rows.
           View  view = inflater.inflate(R.layout.grid_foot, parent, false);

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1,1 , 10);
            view.setLayoutParams(lp);
           viewHolder =  new FootViewHolder(view);
        }
        else if (viewType == GridItemType.GRID_EMPTY_TYPE){
            View view = inflater.inflate(R.layout.empty_viewholder, parent, false);
            viewHolder = new MaintainEmptyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.d("gson", "bind position:" + position);
        if (holder instanceof MaintainHisViewHolder) {
            Log.d("gson", "b111" + orderInfos.size());
            // An exception thrown while binding an order row is caught and ignored, so that row
            // may keep text from its earlier binding.
            try {
            final MaintainHisViewHolder viewHolder = (MaintainHisViewHolder) holder;
            String sStatusName = "";

                Log.d("gson", "b2222"+ orderInfos.get(position).getOrderStatus());
                // Status codes map to labels, and a code not listed leaves the label empty. Only
                // code 20 changes the text colour; a reused row gets the layout's colour back first.
                viewHolder.tvStatus.setTextColor(viewHolder.statusColors);
                switch (orderInfos.get(position).getOrderStatus()) {
                    case 10:
                        sStatusName = "待受理";
                        break;
                    case 11:
                        sStatusName = "已撤回";
                        break;
                    case 20:
                        sStatusName = "已受理";
                          viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                    case 21:
                        // Code 21 appends the back reason in parentheses; for example, a reason of
                        // "late" makes the label end with " (late)".
                        sStatusName = "已退回" + " (" + orderInfos.get(position).getBackReason() + ")";
                        break;
                    case 30:
                        sStatusName = "维修完成,待取机";
                        break;
                    case 40:
                        sStatusName = "已取机,订单结束";
                        break;



                }
                viewHolder.tvStatus.setText(sStatusName);
                viewHolder.tvReason.setText(orderInfos.get(position).getReasons());


            // Reports an empty modelId together with the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick("", position);
                }
            });

            }catch (Exception ex){

            }
        }
        else if (holder instanceof MaintainEmptyViewHolder) {
            Log.d("gson", "empty................view");
        } else if (holder instanceof FootViewHolder){
            // Visibility is set in both branches because a recycled footer holder keeps the state
            // it had before.
            if(!isShowFooter) {
                holder.itemView.setVisibility(View.GONE);
            }
            else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        Log.d("gson", "size::::" + (orderInfos != null ? orderInfos.size() : 0));
        // One more than the order count, or 1 when the list is null or empty, so a footer or empty
        // row always exists. For example, 3 orders give 4 rows.
        return orderInfos != null && orderInfos.size() > 0 ? orderInfos.size() + 1 : 1;
    }


    class MaintainHisViewHolder extends RecyclerView.ViewHolder {
        public MaintainHisViewHolder(View view) {
            super(view);
            tvReason = view.findViewById(R.id.tvReason);
            tvCreateOn = view.findViewById(R.id.tvCreateOn);
            tvStatus = view.findViewById(R.id.tvStatus);
            // Captured once per holder, before any binding changes the colour, so each bind can
            // restore the layout's colour before applying code 20's red.
            statusColors = tvStatus.getTextColors();
        }

        private TextView tvReason;
        private TextView tvCreateOn;
        private TextView tvStatus;
        private ColorStateList statusColors;

    }

    /**
     * Placeholder row with no bound data; binding it only logs.
     */
    class MaintainEmptyViewHolder extends RecyclerView.ViewHolder {
        public MaintainEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }



}
