/*
 * Holds the text views of one notice card, found once by ID when the row is created, so
 * RecyclerAdapter can set the title, description, poster and upload date on each bind.
 */
package info.norvolor.chate.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1,tv2,tv3,tv4,tv5;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1=(TextView) itemView.findViewById(R.id.tvtitle);
        tv2=(TextView) itemView.findViewById(R.id.tvdescription);

        tv3=(TextView) itemView.findViewById(R.id.tvposted);

        tv4=(TextView) itemView.findViewById(R.id.tvuploaded);
    }
}
