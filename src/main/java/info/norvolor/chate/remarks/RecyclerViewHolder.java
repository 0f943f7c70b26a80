/*
 * Caches the description, poster and upload-time text views of one inflated remarks row, found
 * once by id in the constructor, so binding a row does not search the view tree again.
 */
package info.norvolor.chate.remarks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /*----------------------------------Variables Declared------------------------------*/

    TextView tv5;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    /*------------------------------Constructor && finding |DATA| from the row file-------*/

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv2= (TextView)itemView.findViewById(R.id.tvdescription);
        tv3= (TextView)itemView.findViewById(R.id.tvposted);
        tv4= (TextView)itemView.findViewById(R.id.tvuploaded);
    }
}
