/*
 * Caches the three TextViews of one inflated results card, looked up once, so RecyclerAdapter can
 * fill subject, marks obtained and total marks on each bind without searching the view again.
 */
package info.norvolor.chate.results;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1,tv2,tv3;
    public RecyclerViewHolder(View itemView)
    {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView) itemView.findViewById(R.id.marks_obtained);
        tv3 = (TextView) itemView.findViewById(R.id.total_marks);
    }
}
