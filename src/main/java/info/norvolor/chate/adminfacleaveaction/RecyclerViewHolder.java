/*
 * Holds the views of one list row, looked up once when the holder is built so binding code can set
 * text and layouts without further findViewById calls.
 */
package info.norvolor.chate.adminfacleaveaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.norvolor.chate.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
	/**
	 * tv1 to tv8 are bound, in order, to the ids tvsrno through tvstatushide in the constructor.
	 */
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7,tv8;
	RelativeLayout layout, inside;

	public RecyclerViewHolder(View itemView) {
		super(itemView);
		tv1 = (TextView) itemView.findViewById(R.id.tvsrno);
		tv2 = (TextView) itemView.findViewById(R.id.tvfacid);
		tv3 = (TextView) itemView.findViewById(R.id.tvfacname);
		tv4 = (TextView) itemView.findViewById(R.id.tvreason);
		tv5 = (TextView) itemView.findViewById(R.id.tvduration);
		tv6 = (TextView) itemView.findViewById(R.id.tvuploaded);
		tv7 = (TextView) itemView.findViewById(R.id.tvstatus);
		tv8 = (TextView) itemView.findViewById(R.id.tvstatushide);
		layout = (RelativeLayout) itemView.findViewById(R.id.layout);
		inside = (RelativeLayout) itemView.findViewById(R.id.inside);

	}
}
