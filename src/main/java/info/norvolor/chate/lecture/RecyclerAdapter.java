/*
 * Binds LectureItems to rows of fragment_lect_layout. Each bind sets the three texts, starts a
 * one-second scale animation and colours the number view's background by position. The item list
 * is held by reference, so the caller's changes appear after notifyDataSetChanged. The background
 * of the first inflated row's tv1 is saved once so rows can get it back when recycled to a
 * position that has no colour.
 */
package info.norvolor.chate.lecture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import info.norvolor.chate.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Same list instance the caller passed in; no copy is made.
     */
    private List<LectureItems> LectureItemsItemList;

    private Context mContext;
    Context context;

    LayoutInflater inflater;
    String jsonStr;


    /**
     * Highest position animated so far, read and advanced only by setAnimation.
     */
    private int lastPosition = -1;
    /**
     * Saved from the first holder created; tv1BackgroundSaved makes sure the capture happens only
     * once, even when tv1 has no background and the saved state is null.
     */
    private Drawable.ConstantState tv1Background;
    private boolean tv1BackgroundSaved;
    String color2 = "#2196F3";
    String color1 = "#1976D2";
    String color3 = "#ff4081";

    public RecyclerAdapter(Context context, List<LectureItems> notificationItemList) {
        this.LectureItemsItemList = notificationItemList;
        this.mContext = context;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater inflater = this.inflater;

        // Inflating against the parent applies the layout_width and layout_height set on the root of
        // fragment_lect_layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lect_layout, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // A ConstantState is kept rather than the Drawable so each later row can get its own fresh
        // drawable instead of sharing one instance.
        if (!tv1BackgroundSaved) {
            Drawable bg = viewHolder.tv1.getBackground();
            tv1Background = bg != null ? bg.getConstantState() : null;
            tv1BackgroundSaved = true;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LectureItems item = LectureItemsItemList.get(position);

        holder.tv1.setText(item.getNumber());
        holder.tv2.setText(item.getSubject());
        holder.tv3.setText(item.getTiming());


        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        setScaleAnimation(holder.itemView);

        // The loop body does not use i, so each pass sets the same background, chosen only by
        // position.
        for (int i = 0; i < LectureItemsItemList.size(); i++) {
            Log.i("INSIDE", "LOOP");

            // Only positions 0 to 9 get a colour. From position 10 on, the layout's original
            // background is restored.
            if (position == 0) {
                holder.tv1.setBackgroundColor(Color.parseColor("#00aaff"));
            } else if (position == 1) {
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            } else if (position == 2) {
                holder.tv1.setBackgroundColor(Color.parseColor("#2196F3"));
            } else if (position == 3) {
                holder.tv1.setBackgroundColor(Color.parseColor("#212121"));
            } else if (position == 4) {
                holder.tv1.setBackgroundColor(Color.parseColor("#E43F3F"));
            } else if (position == 5) {
                holder.tv1.setBackgroundColor(Color.parseColor("#1976D2"));
            } else if (position == 6) {
                holder.tv1.setBackgroundColor(Color.parseColor("#FF4081"));
            } else if (position == 7) {
                holder.tv1.setBackgroundColor(Color.parseColor("#3F51B5"));
            } else if (position == 8) {
                holder.tv1.setBackgroundColor(Color.parseColor("#777777"));
            } else if (position == 9) {
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            } else {
                // Needed because holders are recycled: a holder coloured at position 3 and rebound
                // at position 12 would otherwise keep that colour.
                holder.tv1.setBackgroundDrawable(tv1Background != null ? tv1Background.newDrawable() : null);
            }

        }


    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items instead of throwing.
        return (null != LectureItemsItemList ? LectureItemsItemList.size() : 0);
    }

    /**
     * Animates a row only when its position exceeds any already animated, then records it, so each
     * position animates at most once while scrolling down.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private static final int FADE_DURATION = 1000; // in milliseconds

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Grows the row from zero to full size around its centre over FADE_DURATION milliseconds. It
     * runs on every bind, including rebinds during scrolling.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
