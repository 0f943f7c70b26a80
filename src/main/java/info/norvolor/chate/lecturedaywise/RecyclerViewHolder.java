/*
 * Holds the seven text views of one lecture card, looked up once when the holder is created so
 * that binding only sets their text.
 */
package info.norvolor.chate.lecturedaywise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public  class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * In order: serial number, lecture, date, day, timing, remarks and faculty, matching the
     * adapter's binding.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.tv1 = (TextView) itemView.findViewById(R.id.tvsrno);
        this.tv2 = (TextView) itemView.findViewById(R.id.tvlecture);
        this.tv3 = (TextView) itemView.findViewById(R.id.tvdate);
        this.tv4 = (TextView) itemView.findViewById(R.id.tvday);
        this.tv5 = (TextView) itemView.findViewById(R.id.tvtime);
        this.tv6 = (TextView) itemView.findViewById(R.id.tvremarks);
        this.tv7 = (TextView) itemView.findViewById(R.id.tvfaculty);
    }
}
