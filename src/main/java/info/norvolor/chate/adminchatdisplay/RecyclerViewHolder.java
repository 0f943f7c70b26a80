/*
 * Finds the seven text views of one chatbubble row once, so binding can fill them directly.
 * tv1/tv2 belong to the left bubble and tv6/tv7 to the right one. tv5 holds the role that the
 * adapter reads back to choose which bubble to show.
 */
package info.norvolor.chate.adminchatdisplay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1, tv2, tv3, tv4,tv5,tv6,tv7;
    ImageView arrow;
    public RecyclerViewHolder(View itemView)
    {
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
