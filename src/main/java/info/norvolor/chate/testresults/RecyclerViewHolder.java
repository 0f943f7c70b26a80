/*
 * Holds one result card's views, looked up once when the holder is created so RecyclerAdapter can
 * set them on each bind without searching the layout again; the fields are package-private and
 * read directly by the adapter, and tv6 carries the attendance text.
 */
package info.norvolor.chate.testresults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tv1,tv2,tv3,tv4,tv5,tv6;
        ImageView imgabsent;

        public RecyclerViewHolder(View itemView) {

            super(itemView);

            tv1 = (TextView)itemView.findViewById(R.id.tvsubject); // title
            tv2 = (TextView)itemView.findViewById(R.id.marks_obtained);
            tv3 = (TextView)itemView.findViewById(R.id.total_marks);
            tv4 = (TextView)itemView.findViewById(R.id.tvdate);
            tv5 = (TextView)itemView.findViewById(R.id.tvremarks);
            tv6 = (TextView)itemView.findViewById(R.id.tvattendance);
            imgabsent = (ImageView) itemView.findViewById(R.id.imgabsent);
        }
    }
