/*
 * Caches the seven TextViews of one chatbubble row so binding does not search the view tree each
 * time. tv1 and tv2 hold the left message and time, tv6 and tv7 the right ones, and tv5 carries
 * the role text the adapter reads to choose a side.
 */
package info.norvolor.chate.chatdisplay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    ImageView arrow;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvmessageleft);
        tv2 = (TextView) itemView.findViewById(R.id.tvtimeleft);
        tv3 = (TextView) itemView.findViewById(R.id.tvsrno);
        tv4 = (TextView) itemView.findViewById(R.id.tvname);
        tv5 = (TextView) itemView.findViewById(R.id.tvrole);

        tv6 = (TextView) itemView.findViewById(R.id.tvmessageright);
        tv7 = (TextView) itemView.findViewById(R.id.tvtimeright);

    }
}
