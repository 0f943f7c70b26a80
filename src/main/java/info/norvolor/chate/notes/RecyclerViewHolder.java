/*
 * Holds the views of one inflated list row so a RecyclerView adapter can fill them without
 * searching the layout again on each bind. The constructor looks up a title text, a path text, an
 * arrow image, a card and an inner linear layout by ID.
 */
package info.norvolor.chate.notes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1;
    TextView tv2;
    ImageView arrow;
    CardView card;
    LinearLayout layout;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1=(TextView) itemView.findViewById(R.id.tvtitle);
        tv2=(TextView) itemView.findViewById(R.id.tvpath);
        arrow=(ImageView) itemView.findViewById(R.id.imgarr);
        card=(CardView) itemView.findViewById(R.id.card_view);
        layout=(LinearLayout) itemView.findViewById(R.id.inside);
    }
}
