/*
 * Holds the views of one admin_list_card row, looked up once by id, so RecyclerAdapter can set
 * text and click listeners without searching the layout again.
 */
package info.norvolor.chate.chatadminlist;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * In onBindViewHolder, tv1 to tv4 receive the name, username, serial number and count, and tv1
     * gets its own click listener.
     */
    TextView tv1, tv2, tv3, tv4;
    ImageView arrow;
    CardView card;
    RelativeLayout layout,inside;


    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvname);
        tv2 = (TextView) itemView.findViewById(R.id.tvid);
        tv3 = (TextView) itemView.findViewById(R.id.tvsrno);
        tv4 = (TextView) itemView.findViewById(R.id.tvcount);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout);
        inside = (RelativeLayout)itemView.findViewById(R.id.inside);

           }

}
