/*
 * Holds the views of one user card inflated by RecyclerAdapter, looking each up once by id so that
 * binding can fill and wire them without searching again.
 */
package info.norvolor.chate.userselection;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder  {

    /**
     * Package-private so the adapter sets them directly, in order: name, id, Std, Div or Batch,
     * and GR No or ID.
     */
    TextView tv1, tv2, tv3, tv4, tv5;
    RelativeLayout layout;
    ImageView arrow;
    CardView card;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvuser);
        tv2 = (TextView) itemView.findViewById(R.id.tvid);
        tv3 = (TextView) itemView.findViewById(R.id.tvclass);
        tv4 = (TextView) itemView.findViewById(R.id.tvdiv);
        tv5 = (TextView) itemView.findViewById(R.id.tvgrrno);
        arrow = (ImageView) itemView.findViewById(R.id.imgarr);
        card = (CardView) itemView.findViewById(R.id.card_view);
        layout = (RelativeLayout) itemView.findViewById(R.id.inside);
    }





}
