/*
 * Holds the five TextViews of one classwork card, found by id once when the holder is created so
 * that binding only sets text. tv1 to tv5 show the subject, description, posted, uploaded and
 * submission values.
 */
package info.norvolor.chate.classwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1, tv2, tv3, tv4,tv5;


    public RecyclerViewHolder(View itemView) {

        super(itemView);

        this.tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        this.tv2 = (TextView) itemView.findViewById(R.id.tvdescription);
        this.tv3 = (TextView) itemView.findViewById(R.id.tvposted);
        this.tv4 = (TextView) itemView.findViewById(R.id.tvuploaded);
        this.tv5 = (TextView) itemView.findViewById(R.id.tvsubmission);
    }
}
