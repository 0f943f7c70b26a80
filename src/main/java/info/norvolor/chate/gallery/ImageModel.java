package info.norvolor.chate.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shared image: the label shown for it and the URL it is loaded from. It is Parcelable because
 * the whole list is handed to GalleryDetailFragment in its arguments.
 */
public class ImageModel implements Parcelable {

    private String name, url;

    public ImageModel() {
    }

    protected ImageModel(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }
}
