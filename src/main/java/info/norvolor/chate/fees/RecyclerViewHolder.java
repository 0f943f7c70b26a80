/*
 * Looks up the payment and date TextViews once per inflated row, so the adapter can set their text
 * on each bind without searching the row again.
 */
package info.norvolor.chate.fees;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1;
    TextView tv2;
    public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv1= (TextView) itemView.findViewById(R.id.tvpayment);
            tv2= (TextView) itemView.findViewById(R.id.tvdate);

        }
}
