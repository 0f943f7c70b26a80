/*
 * Holds one card's views, looked up once when the card is inflated: the exam name text, the arrow
 * image and the inner layout, which RecyclerAdapter fills and wires to tap handlers on each bind.
 */
package info.norvolor.chate.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1;
    ImageView arrow;
    RelativeLayout layout;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        arrow = (ImageView)itemView.findViewById(R.id.imgarr);
        tv1 = (TextView) itemView.findViewById(R.id.tvexam);
        layout = (RelativeLayout)itemView.findViewById(R.id.inside);

    }

}
