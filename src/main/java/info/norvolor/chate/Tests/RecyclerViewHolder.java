/*
 * Looks up a row's title text, arrow image and inner RelativeLayout by id once, when the holder is
 * created, so RecyclerAdapter can set text and click listeners on each bind without searching the
 * row again.
 */
package info.norvolor.chate.Tests;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1;
    ImageView arrow;
    RelativeLayout layout;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        arrow = (ImageView) itemView.findViewById(R.id.imgarr);
        tv1 = (TextView) itemView.findViewById(R.id.tvexam);
        layout = (RelativeLayout) itemView.findViewById(R.id.inside);
    }
}
