/*
 * Holds the two TextViews of a last-seen card, looked up once per inflated card so binding can
 * reuse them.
 */
package info.norvolor.chate.adminstudentlastseen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    TextView tv1, tv2;
    public RecyclerViewHolder(View itemView)
    {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvmobile);
        tv2 = (TextView) itemView.findViewById(R.id.tvtime);
    }
}
