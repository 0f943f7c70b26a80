/*
 * Holds the views of one faculty card so that RecyclerAdapter can fill and wire them without
 * looking them up on each bind.
 */
package info.norvolor.chate.chatfacultylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1, tv2,tv3,tv4;
    ImageView arrow;
    RelativeLayout layout,inside;
    /**
     * Finds each view once by ID in the inflated card; tv1 to tv4 take the name, id, serial number
     * and count.
     */
    public RecyclerViewHolder(View itemView) {
        super(itemView);


        tv1=(TextView)itemView.findViewById(R.id.tvname);
        tv2=(TextView)itemView.findViewById(R.id.tvid);
        tv3=(TextView)itemView.findViewById(R.id.tvsrno);
        tv4=(TextView)itemView.findViewById(R.id.tvcount);
        arrow=(ImageView)itemView.findViewById(R.id.imgarr);
        layout=(RelativeLayout)itemView.findViewById(R.id.layout);
        inside=(RelativeLayout)itemView.findViewById(R.id.inside);

    }
}
