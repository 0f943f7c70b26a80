/*
 * Finds the card's title, description, poster and upload-date text views once, when the holder is
 * created, so binding in RecyclerAdapter only has to set their text.
 */
package info.norvolor.chate.viewemergencycircular;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    // Views
    TextView tv1,tv2,tv3,tv4,tv5;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvtitle);
        tv2 = (TextView) itemView.findViewById(R.id.tvdescription);
        tv3 = (TextView) itemView.findViewById(R.id.tvposted);
        tv4 = (TextView) itemView.findViewById(R.id.tvuploaded);
    }
}
