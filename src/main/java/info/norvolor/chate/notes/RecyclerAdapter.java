package info.norvolor.chate.notes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.chate.R;

import java.util.List;

/**
 * Cards with a title; a tap anywhere on a card opens its path (a document or image URL) in
 * whatever app views it. Also used by the bus route and meal calendar lists.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context mContext;
    private List<NotesItems> NotesItemsList;

    public RecyclerAdapter(Context context, List<NotesItems> notificationItemList) {
        this.NotesItemsList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        NotesItems item = NotesItemsList.get(position);
        holder.tv1.setText(item.getTitle());
        holder.tv2.setText(item.getPath());
        // The same action on the arrow, the card and its inner layout. The path is read from tv2
        // at tap time, so a recycled card opens the item it now shows.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("OPEN", holder.tv2.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(holder.tv2.getText().toString()));
                mContext.startActivity(intent);
            }
        };
        holder.arrow.setOnClickListener(open);
        holder.card.setOnClickListener(open);
        holder.layout.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return (null != NotesItemsList ? NotesItemsList.size() : 0);
    }
}
