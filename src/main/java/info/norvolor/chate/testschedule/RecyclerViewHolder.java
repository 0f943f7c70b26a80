/*
 * Holds the seven TextViews of one test-schedule card, looked up once when the holder is created.
 * The adapter then sets their text on each bind without searching the view tree again.
 */
package info.norvolor.chate.testschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvdate);
        tv2 = (TextView) itemView.findViewById(R.id.tvday);
        tv3 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv4 = (TextView) itemView.findViewById(R.id.tvtiming);
        tv5 = (TextView) itemView.findViewById(R.id.tvduration);
        tv6 = (TextView) itemView.findViewById(R.id.tvtotalmarks);
        tv7 = (TextView) itemView.findViewById(R.id.tvsyllabus);
    }
}
