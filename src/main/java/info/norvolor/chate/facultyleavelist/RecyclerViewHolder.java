/*
 * Holds the six text views of one leave card. They are looked up once when the holder is created,
 * so later binds reuse them. RecyclerAdapter fills them in order with the serial number, faculty
 * ID, duration, reason, status and request date.
 */
package info.norvolor.chate.facultyleavelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1,tv2,tv3,tv4,tv5,tv6;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvsrno);
        tv2 = (TextView) itemView.findViewById(R.id.tvfacid);
        tv3 = (TextView) itemView.findViewById(R.id.tvduration);
        tv4 = (TextView) itemView.findViewById(R.id.tvreason);
        tv5 = (TextView) itemView.findViewById(R.id.tvstatus);
        tv6 = (TextView) itemView.findViewById(R.id.tvuploaded);
    }
}
