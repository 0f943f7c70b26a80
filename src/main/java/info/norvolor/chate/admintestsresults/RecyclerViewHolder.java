/*
 * Holds the views of one test result card, looked up by id once when the holder is created so that
 * each later bind only sets text and visibility on them.
 */
package info.norvolor.chate.admintestsresults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

//creating class RecyclerViewHolders that extends viewholder
public class RecyclerViewHolder extends  RecyclerView.ViewHolder {

    /**
     * tv1 to tv6 take subject, marks obtained, total marks, date, remarks and attendance, in that
     * order, matching the ids found in the constructor.
     */
    TextView tv1,tv2,tv3,tv4,tv5,tv6;

    /**
     * Absent icon; the adapter hides it only when the attendance text is exactly Present.
     */
    ImageView imgabsent;
    //init the variables
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView)itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView)itemView.findViewById(R.id.marks_obtained);
        tv3 = (TextView)itemView.findViewById(R.id.total_marks);
        tv4 = (TextView)itemView.findViewById(R.id.tvdate);
        tv5 = (TextView)itemView.findViewById(R.id.tvremarks);
        tv6 = (TextView)itemView.findViewById(R.id.tvattendance);
        imgabsent = (ImageView)itemView.findViewById(R.id.imgabsent);
    }

} //end of the class RecyclerViewHolders
