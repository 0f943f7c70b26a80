/*
 * Holds the four TextViews of one syllabus card, looked up once when the view is created so that
 * RecyclerAdapter.onBindViewHolder can fill the number, subject, description and timing without
 * searching the view again.
 */
package info.norvolor.chate.syllabus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1, tv2, tv3, tv4;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.Number);
        tv2 = (TextView) itemView.findViewById(R.id.Subject);
        tv3 = (TextView) itemView.findViewById(R.id.tvdescription);
        tv4 = (TextView) itemView.findViewById(R.id.Time);
    }
}
