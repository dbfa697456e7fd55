/*
 * Holds the list footer row and its llFoot layout; MaintainHisAdapter shows or hides it at the
 * list's end.
 */
package com.calnevel.dataAdapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevel.dxmobilemaintain.R;

public class FootViewHolder extends  RecyclerView.ViewHolder{
    LinearLayout llFoot;
    public FootViewHolder(View itemView) {
        super(itemView);
        llFoot = itemView.findViewById(R.id.llFoot);
    }
}
