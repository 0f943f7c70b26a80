/*
 * Holds the eleven text views and the one image view of a single suggestion row. It looks each of
 * them up once, when the holder is built, so that a recycled row can be refilled without searching
 * its layout again.
 */
package info.norvolor.chate.adminsuggestion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder  extends RecyclerView.ViewHolder  {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv10, tv11;
    ImageView imgrevert;

    /**
     * Each lookup expects the matching id in the inflated row layout. A missing id leaves that
     * field null, and each cast assumes the id names a view of the declared type.
     */
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView)itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView)itemView.findViewById(R.id.tvdescription);
        tv3 = (TextView)itemView.findViewById(R.id.tvposted);
        tv4 = (TextView)itemView.findViewById(R.id.tvuploaded);
        tv5 = (TextView)itemView.findViewById(R.id.tvgrno);
        tv6 = (TextView)itemView.findViewById(R.id.tvrollno);
        tv7 = (TextView)itemView.findViewById(R.id.tvstd);
        tv8 = (TextView)itemView.findViewById(R.id.tvbatch);
        tv9 = (TextView)itemView.findViewById(R.id.tvsuggid);
        tv10 = (TextView)itemView.findViewById(R.id.tvstatus);
        tv11 = (TextView)itemView.findViewById(R.id.tvstatushide);
        imgrevert = (ImageView)itemView.findViewById(R.id.imgsendmsg);

    }
}
