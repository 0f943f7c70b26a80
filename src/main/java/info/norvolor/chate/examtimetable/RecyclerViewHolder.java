/*
 * Holds the five text views of one exam card, looked up once when the holder is created, so that
 * RecyclerAdapter can set them on each bind without searching the view again.
 */
package info.norvolor.chate.examtimetable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * In order: date, day, subject, timing and duration, matching the setters that
     * onBindViewHolder calls.
     */
    TextView tv1,tv2,tv3,tv4,tv5;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvdate);
        tv2 = (TextView) itemView.findViewById(R.id.tvday);
        tv3 = (TextView) itemView.findViewById(R.id.Subject);
        tv4 = (TextView) itemView.findViewById(R.id.tvtime);
        tv5 = (TextView) itemView.findViewById(R.id.tvduration);
    }

}
