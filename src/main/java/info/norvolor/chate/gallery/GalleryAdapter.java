package info.norvolor.chate.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import info.norvolor.chate.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows one thumbnail per image in the gallery grid. Each thumbnail is downloaded from the image's
 * URL in the background when its cell is bound. The list is kept by reference.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyItemHolder> {

    Context context;
    ArrayList<ImageModel> data;

    public GalleryAdapter(Context context, ArrayList<ImageModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        return new MyItemHolder(v);
    }

    @Override
    public void onBindViewHolder(MyItemHolder holder, int position) {
        String url = data.get(position).getUrl();
        // The tag marks which URL the recycled cell now shows, so a late download for the
        // previous item is not drawn into it.
        holder.mImg.setTag(url);
        holder.mImg.setImageDrawable(null);
        new LoadImageTask(holder.mImg, url).execute();
    }

    @Override
    public int getItemCount() {
        return (null != data ? data.size() : 0);
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public MyItemHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.gallery_item_img);
        }
    }

    /**
     * Downloads one image with HttpURLConnection and decodes it with BitmapFactory, then sets it on
     * the ImageView if the view's tag still holds the same URL. A failed download leaves the view
     * empty.
     */
    public static class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

        ImageView imageView;
        String url;

        public LoadImageTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.i("IMAGE LOAD FAILED", url);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
