/*
 * Shows the suggestion list for the signed-in account, loading it from the web service when a
 * connection is present and from the local SQLite cache otherwise. onCreateView reads the Type,
 * UID and BCode values from shared preferences and then either starts AsyncCallWS or calls
 * Select_Rows. The background task parses the JSON array twice over: into viewsuggestionList for
 * display, and into ten parallel column lists that sqlite() writes into the cache after deleting
 * its old rows. On any failure the partly filled list is dropped and the cached rows are shown
 * instead, so the cache here is only rewritten after a download that yields at least one row.
 */
package info.norvolor.chate.adminsuggestion;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewSuggestionFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Type chooses between the Div and Batch JSON fields, UID and B_Code are sent to the web
     * service, and jsonStr keeps the last raw response.
     */
    String Type, UID, B_Code, jsonStr;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Parallel column lists filled in the same loop iteration, so index i of each list belongs to
     * one suggestion. Their order matches the arguments of Viewsuggestion_Insert and the cursor
     * columns read in DisplaySuggestion.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7, list8, list9, list10;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    TextView Message;
    RecyclerView recyclerView;
    SQLiteDB sqlite_obj;
    String Medium, Std, Div, Batch, Rollno;
    /**
     * Shared by both load paths. It outlives view recreation of the same fragment instance, which
     * is why onCreateView clears it first.
     */
    private List<ViewsuggestionItems> viewsuggestionList = new ArrayList<>();
    private String mParam1;

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so that coming back from another screen restores this screen's
        // title.
        String Title = getActivity().getResources().getString(R.string.admin_viewsuggestion);
        getActivity().setTitle(Title);
    }

    /**
     * The argument travels in the fragment's Bundle so it survives recreation by the framework,
     * which calls the empty constructor; onCreate then reads it back into mParam1.
     */
    public static ViewSuggestionFragment newInstance(String param1) {
        ViewSuggestionFragment fragment = new ViewSuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ViewSuggestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_viewsuggestion, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        Message = (TextView) v.findViewById(R.id.tvmsg);

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        // Missing keys fall back to empty strings, so an empty Type fails the equals("School")
        // test and the Batch field is used.
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        recyclerView = (RecyclerView) v.findViewById(R.id.viewsuggestion_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without this, a recreated view would append a second copy of every row to the list kept
        // from before.
        viewsuggestionList.clear();

        // The connection is checked only once, here. If the network drops afterwards, the task's
        // catch block falls back to the cache.
        if (isInternetPresent) {
            //RETREIVE THE DATA FROM THE SERVER THEN INSERT
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            //RETRIEVE THE DATA FROM SQLITE DB
            Select_Rows();
        }
        return v;
    }

    //INSERT DATA INTO THE SQlITE
    private void sqlite() {
        sqlite_obj.open();

        // All earlier cached rows are removed first, so the table mirrors only the latest
        // download; for example, after a reply with 3 suggestions the table holds exactly 3 rows.
        sqlite_obj.Viewsuggestion_Delete();
        //INSERTING DATA INTO THE DATABASE FROM HERE
        ViewsuggestionItems suggest = new ViewsuggestionItems();
        // The loop bound comes from list1 alone. The other nine lists have the same length because
        // each iteration of the parsing loop appends to all ten.
        for (int i = 0; i < list1.size(); i++) {

            sqlite_obj.Viewsuggestion_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString(), list6.get(i).toString(), list7.get(i).toString(), list8.get(i).toString(), list9.get(i).toString(), list10.get(i).toString());
        }
        sqlite_obj.close();
    }

    //GET DATA FROM SQlITE
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Viewsuggestion_Get();
        // moveToFirst returns false for an empty table, so no items are added and the list stays
        // empty.
        if (c.moveToFirst()) {
            do {
                DisplaySuggestion(c);
            } while (c.moveToNext());
        }
        sqlite_obj.close();
        //ADAPTER
        if (viewsuggestionList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
        } else {
            adapter = new RecyclerAdapter(getActivity(), viewsuggestionList);
            recyclerView.setAdapter(adapter);
        }
    }

    private void DisplaySuggestion(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ViewsuggestionItems sug = new ViewsuggestionItems();
        // The item is added before its fields are set. The list holds the same object, so the
        // later setters still show up in it.
        viewsuggestionList.add(sug);
        // Columns are read by position 0 to 9, in the same order sqlite() inserts them. Column 7
        // holds either Div or Batch, depending on Type at download time.
        sug.setSubject(c.getString(0));
        sug.setDescription(c.getString(1));
        sug.setPosted(c.getString(2));
        sug.setUploaded(c.getString(3));
        sug.setGrno(c.getString(4));
        sug.setRollno(c.getString(5));
        sug.setStd(c.getString(6));
        sug.setBatch(c.getString(7));
        sug.setSuggid(c.getString(8));
        sug.setStatus(c.getString(9));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    //GET DATA FROM THE WEBSERVICE
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // The dialog stays up until one of the Runnables in doInBackground dismisses it,
                // which happens on both success and failure.
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            } else {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The request names the GetSuggestions action. The reply must be a JSON array of
                // suggestion objects; anything else makes the JSONArray constructor throw into the
                // catch block.
                jsonStr = serv.JSONGETSUGGESTION(UID, B_Code, "GetSuggestions");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                list8 = new ArrayList<String>();
                list9 = new ArrayList<String>();
                list10 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                if (viewsuggestionList == null) {
                    viewsuggestionList = new ArrayList<ViewsuggestionItems>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        ViewsuggestionItems sug = new ViewsuggestionItems();
                        viewsuggestionList.add(sug);
                        // Display fields use optString, which gives an empty string for a missing
                        // key instead of failing.
                        sug.setSubject(obj.optString("Subject"));
                        sug.setDescription(obj.optString("Suggestions"));
                        sug.setPosted(obj.optString("Name"));
                        sug.setUploaded(obj.optString("Uploaded_On"));
                        sug.setGrno(obj.optString("Gr_No"));
                        sug.setRollno(obj.optString("Roll_No"));
                        sug.setStd(obj.optString("Std"));
                        // School accounts carry the class division in Div and others in Batch.
                        // Both land in the same Batch slot of the item and of list8.
                        if (Type.equals("School")) {
                            sug.setBatch(obj.optString("Div"));
                        } else {
                            sug.setBatch(obj.optString("Batch"));
                        }
                        sug.setSuggid(obj.optString("Sr_No"));
                        sug.setStatus(obj.optString("Revert_Status"));
                        //FOR SQLITE
                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Suggestions"));
                        list3.add(obj.getString("Name"));
                        list4.add(obj.getString("Uploaded_On"));
                        list5.add(obj.getString("Gr_No"));
                        list6.add(obj.getString("Roll_No"));
                        list7.add(obj.getString("Std"));
                        if (Type.equals("School")) {
                            list8.add(obj.optString("Div"));
                        } else {
                            list8.add(obj.optString("Batch"));
                        }
                        list9.add(obj.getString("Sr_No"));
                        list10.add(obj.getString("Revert_Status"));
                    }
                }
                // Views are touched only inside this Runnable. getActivity() is checked because
                // the fragment may have been detached while the request ran.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty reply shows the tvmsg message and leaves the previous cache
                        // untouched, since sqlite() is reached only when there is at least one
                        // row.
                        if (viewsuggestionList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                        } else {
                            sqlite(); //INSERT ALL DATA INTO THE SQLITE
                            progressDialog.dismiss();
                            adapter = new RecyclerAdapter(getActivity(), viewsuggestionList);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("SUGGESTION", "Loading the suggestions failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Rows parsed before the failure are dropped; the cached ones are shown.
                        viewsuggestionList.clear();
                        // Select_Rows reloads whatever the cache holds from earlier downloads, so
                        // the screen shows the last saved list.
                        Select_Rows();
                        Toast.makeText(getActivity(), "Unable to load the suggestions.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(final String message) {
            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
            // show toast
            if (message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
