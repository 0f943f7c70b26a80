/*
 * Looks up the five child views of one inflated testattendancecard once, when the card is created,
 * and keeps them in package-visible fields. RecyclerAdapter then sets text and the image directly
 * on each bind.
 */
package info.norvolor.chate.testattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    ImageView imgabsent;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1=(TextView) itemView.findViewById(R.id.tvsubject);
        tv2=(TextView) itemView.findViewById(R.id.tvdate);
        tv3=(TextView) itemView.findViewById(R.id.tvremarks);
        // tv4 holds the attendance text that the adapter compares with "Present" and "Absent".
        tv4=(TextView) itemView.findViewById(R.id.tvattendance);
        imgabsent=(ImageView) itemView.findViewById(R.id.imgabsent);

    }
}
