/*
 * Holds the views of one list row (eight text fields, an arrow image, a card and two nested
 * relative layouts) so that a RecyclerView adapter can fill a recycled row without searching its
 * view tree again.
 */
package info.norvolor.chate.adminremarks;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    CardView card;
    RelativeLayout layout, inside;
    ImageView arrow;
    /**
     * Each lookup runs once for each holder. An id that is missing from the inflated row leaves
     * its field null, and a view whose type differs from the cast throws ClassCastException.
     */
    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvname);
        tv2 = (TextView) itemView.findViewById(R.id.tvid);
        tv3 = (TextView) itemView.findViewById(R.id.tvsrno);
        tv4 = (TextView) itemView.findViewById(R.id.tvmedium);
        tv5 = (TextView) itemView.findViewById(R.id.tvstd);
        tv6 = (TextView) itemView.findViewById(R.id.tvbatch);
        tv7 = (TextView) itemView.findViewById(R.id.tvdiv);
        tv8 = (TextView) itemView.findViewById(R.id.tvonlyid);
        arrow = (ImageView)itemView.findViewById(R.id.imgarr);
        card = (CardView) itemView.findViewById(R.id.card_view);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout);
        inside = (RelativeLayout) itemView.findViewById(R.id.inside);
    }
}
