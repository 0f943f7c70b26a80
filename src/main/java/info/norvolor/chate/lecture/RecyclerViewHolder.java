/*
 * Holds the three TextViews found once per inflated row (Number, Subject, Time), so each bind sets
 * their text without searching the view tree again.
 */
package info.norvolor.chate.lecture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1,tv2,tv3;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.tv1 = (TextView) itemView.findViewById(R.id.Number);
        this.tv2 = (TextView) itemView.findViewById(R.id.Subject);
        this.tv3 = (TextView) itemView.findViewById(R.id.Time);
    }
}
