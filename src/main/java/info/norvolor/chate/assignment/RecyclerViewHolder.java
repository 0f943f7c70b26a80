/*
 * Looks up the five text views of an assignment card (subject, description, poster, upload date,
 * submission date) once per inflated row, so binding does not search the view again.
 */
package info.norvolor.chate.assignment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    TextView tv1,tv2,tv3,tv4,tv5;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView) itemView.findViewById(R.id.tvdescription);
        tv3 = (TextView) itemView.findViewById(R.id.tvposted);
        tv4 = (TextView) itemView.findViewById(R.id.tvuploaded);
        tv5 = (TextView) itemView.findViewById(R.id.tvsubmission);
    }
}
