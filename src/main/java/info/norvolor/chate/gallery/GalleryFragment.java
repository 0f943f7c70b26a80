/*
 * Shows the user's shared images in a three-column grid, from the web service when a connection is
 * found at view creation and from the local SQLite table otherwise. onCreateView reads the user's
 * profile keys from the "MyPrefs" preferences, then either starts AsyncCallWS or calls
 * Select_Rows. AsyncCallWS fetches and parses the JSON reply in the background, then on the UI
 * thread rewrites the gallery table through sqlite() and rebuilds the grid. Both paths clear and
 * refill the shared data list that the adapter shows. A tap on a cell replaces the frame container
 * with a GalleryDetailFragment that gets that list and the tapped position.
 */
package info.norvolor.chate.gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    // Progress Dialog Object
    ProgressDialog progressDialog;
    GalleryAdapter mAdapter;
    RecyclerView mRecyclerView;
    public static final String MyPREFERENCES = "MyPrefs";
    SQLiteDB sqlite_obj;
    private SwipeRefreshLayout swipeRefreshLayout;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    private CoordinatorLayout coordinatorLayout;
    private RecyclerAdapter adapter;

    /**
     * Backing list for every GalleryAdapter built here; each load path clears it before refilling,
     * and the same instance is passed to the detail fragment on a tap.
     */
    ArrayList<ImageModel> data = new ArrayList<>();

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * Profile values copied from preferences in onCreateView and sent as the service parameters;
     * jsonStr also tells onPostExecute whether the fetch failed.
     */
    String UID, B_Code, Std, Div, Batch, Medium, Type, jsonStr;
    private String mParam1;

    /**
     * Parallel lists filled together per reply item, so index i in each refers to the same image:
     * list1 full image URL, list2 Sr_No, list3 Date, list4 Title, list5 Imagename.
     */
    List<String> list1, list2, list3, list4, list5;

    List<String> listtitle;

    public static GalleryFragment newInstance(String param1) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity title is set on every resume, so it is back to the gallery title after
        // returning from another screen.
        String Title = getActivity().getResources().getString(R.string.gallery);
        getActivity().setTitle(Title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        //Resetting Count
        registerationPrefsEditor.putInt("Gallerycount", 0);
        // commit writes synchronously, so the counter is already 0 in storage before anything else
        // reads it.
        registerationPrefsEditor.commit();


        // Missing keys come back as empty strings, so the service call below still gets seven
        // non-null arguments.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Type = registrationPreferences.getString("Type", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");

        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Type", Type);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Div", Div);
        Log.i("Batch", Batch);


        mRecyclerView = (RecyclerView) v
                .findViewById(R.id.gallery_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setHasFixedSize(true);

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();


        // The connection is checked once, here; a connection lost after this point surfaces as a
        // failed fetch in AsyncCallWS, not as the offline path.
        if (isInternetPresent) {

            AsyncCallWS task = new AsyncCallWS();  // Call Service
            task.execute();


        } else {

            //Calling Offline mode Data
            Select_Rows();
            mAdapter = new GalleryAdapter(getActivity(), data);
            mRecyclerView.setAdapter(mAdapter);


        }
        return v;
    }

    /**
     * status picks the icon: true shows the success drawable, false the fail drawable; the OK
     * listener does nothing, so pressing it only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    //Deleting The Previous Values and Inserting new Values

    private void sqlite() {

        sqlite_obj.open();

        // All old rows are deleted before the insert, so the table holds only the latest reply, in
        // reply order.
        sqlite_obj.Gallery_Delete();

        // list2 sets the loop bound; the other lists have the same length because the parse loop
        // adds to all of them in each pass.
        for (int i = 0; i < list2.size(); i++) {

            sqlite_obj.Gallery_Insert(list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(),
                    list5.get(i).toString());

        }

        sqlite_obj.close();

    }

    private void Select_Rows() {

        sqlite_obj.open();

        Cursor c = sqlite_obj.Gallery_Get();
        data.clear();
        // moveToFirst is false on an empty table, so data stays empty and the grid shows no cells.
        if (c.moveToFirst()) {
            do {

                // Passing values
                DisplayGallery(c);
            } while (c.moveToNext());
        }

        sqlite_obj.close();
        Log.i("SUCESS", "STORED IN LOCAL");

        mAdapter = new GalleryAdapter(getActivity(), data);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        GalleryDetailFragment gal = new GalleryDetailFragment();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList
                                ("data", data);
                        // pos is the adapter position, which matches the index in data because the
                        // adapter is built on that same list.
                        args.putInt("pos", position);
                        Log.i("pos",Integer.toString(position));
                        gal.setArguments(args);

                        // The cast requires the host activity to be MainActivity; the detail
                        // fragment takes the place of whatever is in R.id.frame.
                        FragmentTransaction fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, gal);
                        fragmentTransaction.commit();
                    }
                })
        );
    }


    //Display Gallery Details in Android UI

    private void DisplayGallery(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ImageModel imageModel = new ImageModel();
        // Offline cells are named from column 2 of the stored row, while the online path names
        // them by list index, so the same image can carry a different name in each mode.
        imageModel.setName("Image " + c.getString(2));
        imageModel.setUrl("http://media.example/clickshare/" + c.getString(3));
        Log.i("Image", "http://media.example/clickshare/" + c.getString(3));

        data.add(imageModel);

        Log.i("OFFLINE MODE", "GETTING DATA END");


    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The task is only started when a connection was found, so the dialog is shown on each
            // run.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetPara serv = new ServiceSetPara();    // Calling ServiceSetPara Function

                //Calling JSON Function with multiple parameters
                jsonStr = serv.JSONGETSHAREDIMAGES(UID, B_Code, Type, Medium, Std, Div, Batch, "GetSharedImage");

                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                // A reply that is not a JSON array throws here and goes to the catch, so the table
                // and the grid keep their previous contents.
                JSONArray arr = new JSONArray(jsonStr);
                for (int i = 0; i < arr.length(); i++) {
                    // A non-object element or a missing key throws here. The catch then treats
                    // it as a failed call, so the stored rows and the grid stay as they were.
                    JSONObject obj = arr.optJSONObject(i);

                    //Getting items from JSONArray
                    list1.add("http://media.example/clickshare/" + obj.getString("Imagename"));
                    list2.add(obj.getString("Sr_No"));
                    list3.add(obj.getString("Date"));
                    list4.add(obj.getString("Title"));
                    list5.add(obj.getString("Imagename"));

                }

                //Binding Value with Android UI and adapter

                zzid.runOnUiThread(new Runnable() {

                    public void run() {
                        // The fragment may have been detached while the fetch ran; without an
                        // activity, sqlite() and the adapter cannot be created, so both the table
                        // write and the rebuild are skipped.
                        if (getActivity() == null) {
                            return;
                        }

                        // The table is rewritten before data is rebuilt, so the offline path later
                        // shows the same set of images.
                        sqlite();
                        //Deleting Old Value
                        data.clear();

                        Log.i("SUCESS", "STORED IN LOCAL");

                        for (int i = 0; i < list1.size(); i++) {
                            ImageModel imageModel = new ImageModel();
                            // The name comes from the loop index, so a reply of three images
                            // yields "Image 0", "Image 1" and "Image 2".
                            imageModel.setName("Image " + i);
                            imageModel.setUrl(list1.get(i));
                            Log.i("Image", list1.get(i));
                            data.add(imageModel);
                        }
                        // On success the dialog is closed here; onPostExecute only closes it when
                        // jsonStr is null.
                        progressDialog.dismiss();
                        mAdapter = new GalleryAdapter(getActivity(), data);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.setAdapter(mAdapter);


                        mRecyclerView.addOnItemTouchListener(
                                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        GalleryDetailFragment gal = new GalleryDetailFragment();
                                        Bundle args = new Bundle();
                                        args.putParcelableArrayList
                                                ("data", data);
                                        args.putInt("pos", position);
                                        Log.i("pos",Integer.toString(position));
                                        gal.setArguments(args);

                                        FragmentTransaction fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.frame, gal);
                                        fragmentTransaction.commit();
                                    }
                                })
                        );
                    }
                });
            } catch (Exception e) {
                Log.e("GALLERY", "Loading the images failed", e);
                jsonStr = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A failed call answers null, and the catch sets null for an unreadable reply; the
            // dialog from onPreExecute is then still up.
            if (jsonStr == null && getActivity() != null) {
                progressDialog.dismiss();
                showAlertDialog(getActivity(), "No Data",
                        "No Data Found..", false);
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }

            Log.i("SMG", "Login: Post Request Closed");
        }
    }
}
