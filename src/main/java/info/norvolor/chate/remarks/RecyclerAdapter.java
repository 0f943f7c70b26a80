/*
 * Supplies the rows of a RecyclerView of remarks. Each row is inflated from the remarkscard layout
 * into a RecyclerViewHolder, and each bind copies one RemarksItems entry's description, poster and
 * upload time into that holder's text views. The adapter keeps the very list object it was given,
 * so a caller that clears or refills that list changes what the adapter reports and must call
 * notifyDataSetChanged afterwards.
 */
package info.norvolor.chate.remarks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import info.norvolor.chate.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /*--------------------------------Variables Declared------------------------------------*/

    private List<RemarksItems> RemarksItemsItemList;
    private Context mContext;
    String jsonStr;
    Context context;
    LayoutInflater inflater;
    private int lastPosition = -1;

    /*----------------------------------Constructor-------------------------------------------*/

    public RecyclerAdapter(Context context, List<RemarksItems> notificationItemList) {
        this.RemarksItemsItemList = notificationItemList;
        this.mContext = context;
    }

    /*----------------------------|Recycler View Item Binding|---------------------------------*/

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using the parent's layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.remarkscard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        RemarksItems item = RemarksItemsItemList.get(position);
        holder.tv2.setText(item.getDescription());
        // The labels are added here, so the stored values hold only the raw poster name and upload
        // time; for example a poster of Admin shows as Posted By: Admin.
        holder.tv3.setText("Posted By: "+item.getPosted());
        holder.tv4.setText("Uploaded On: "+item.getUploaded());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (RemarksItemsItemList!=null?RemarksItemsItemList.size():0);
    }

    /*--------------------------------Animation Method------------------------------------------*/

    private void setAnimation(View viewToAnimate, int position){
        if(position>lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context, (position>lastPosition)?R.anim.up_from_bottom:R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
