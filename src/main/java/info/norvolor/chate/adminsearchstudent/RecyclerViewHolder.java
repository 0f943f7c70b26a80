/*
 * Looks up the views of one inflated search card once, so the adapter can fill the name, id and
 * serial number texts and attach its tap handler to the arrow, the card and both layouts; tv3's
 * text is later read back as the student's serial number.
 */
package info.norvolor.chate.adminsearchstudent;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder  {

    TextView tv1,tv2,tv3 ;
    ImageView arrow;
    CardView card;
    RelativeLayout layout, inside;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1= (TextView) itemView.findViewById(R.id.tvname);
        tv2= (TextView) itemView.findViewById(R.id.tvid);
        tv3= (TextView) itemView.findViewById(R.id.tvsrno);
        arrow = (ImageView) itemView.findViewById(R.id.imgarr);
        card = (CardView) itemView.findViewById(R.id.card_view);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout);
        inside = (RelativeLayout) itemView.findViewById(R.id.inside);
    }
}
