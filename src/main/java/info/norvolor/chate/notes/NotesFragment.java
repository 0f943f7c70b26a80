/*
 * Fills a card list of title and path pairs from one of two sources. onCreateView reads the user's
 * fields from shared preferences and checks connectivity. When connected, AsyncCallWS fetches and
 * parses the reply, then its onPostExecute rewrites the cache through sqlite() and fills
 * notesList. When offline, or after a failed fetch, Select_Rows fills notesList from the cache.
 * Subclasses change only the hook methods (countKey, titleKey, fetch, clearCache, cache, cached),
 * and a pull to refresh repeats the same online-or-offline choice.
 */
package info.norvolor.chate.notes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the notes published for the student's class. Online they come from the web service and
 * replace the local SQLite copy; offline that copy is shown. A tap opens the note's path.
 * The bus route and meal calendar screens are the same list of titles and paths: they override
 * the methods below that name what is fetched and cached.
 */
public class NotesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Read from shared preferences in onCreateView, each defaulting to an empty string. fetch()
     * passes them to the web service, so they are set before any AsyncCallWS starts.
     */
    protected String UID, B_Code, Type, Medium, Std, Div, Batch;
    /**
     * Created in onCreateView. Each use opens it, works and closes it again.
     */
    protected SQLiteDB sqlite_obj;
    /**
     * Parallel lists from the last parse: list1.get(i) is a title and list2.get(i) its path.
     * sqlite() and onPostExecute walk them by the same index.
     */
    List<String> list1, list2;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    String jsonStr;
    private SwipeRefreshLayout swipeRefreshLayout;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Appended to by both loading paths and handed to each new RecyclerAdapter by reference.
     * Clearing it therefore empties the shown list once the adapter is notified.
     */
    private List<NotesItems> notesList = new ArrayList<>();

    public static NotesFragment newInstance(String param1) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public NotesFragment() {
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
        getActivity().setTitle("Notes");
    }

    /** The counter that a push raises for this screen. */
    protected String countKey() {
        return "Notescount";
    }

    /** The reply key of each item's title. */
    protected String titleKey() {
        return "Title";
    }

    protected String fetch(ServiceSetPara serv) {
        return serv.JSONGETNOTES(UID, B_Code, Type, Medium, Batch, Std, Div, "Notes");
    }

    protected void clearCache() {
        sqlite_obj.Notes_Delete();
    }

    protected void cache(String title, String path) {
        sqlite_obj.Notes_Insert(title, path);
    }

    protected Cursor cached() {
        return sqlite_obj.Notes_Get();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notes, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_notes);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Opening the screen counts its items as read.
        registerationPrefsEditor.putInt(countKey(), 0);
        // commit() writes the reset counter at once, before any loading starts.
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        // The constructor stores the application context that isConnectingToInternet() reads, so
        // it must run before the first check here or in the refresh listener.
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        Medium = registrationPreferences.getString("Medium", "");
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

        recyclerView = (RecyclerView) v.findViewById(R.id.notes_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared first so rows from an earlier view of this fragment are not shown twice.
        notesList.clear();
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            Select_Rows();
            NoInternetSnackbar();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notesList.clear();
                // adapter is still null when no list has been shown yet, for example when the
                // first load found nothing.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Connectivity is checked again, as it may have changed since the screen opened.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Select_Rows();
                    NoInternetSnackbar();
                }
            }
        });
        return v;
    }

    private void NoInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                .setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The Snackbar's message view is found by the design library's id so its colour can be
        // set. The empty CLOSE action still dismisses the Snackbar, as any tapped action does.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * OK leaves the screen through the activity's back handling.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status only picks the icon: true shows success, false shows fail. Every call in this
        // class passes false.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // getActivity() is read when OK is tapped, not when the dialog is built.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Replaces the whole cache with the last fetch.
     */
    private void sqlite() {
        // Precondition: list1 and list2 have the same length. It holds because doInBackground adds
        // to both in the same loop step. A reply of 3 items gives one clearCache() and 3 cache()
        // calls.
        sqlite_obj.open();
        clearCache();
        for (int i = 0; i < list1.size(); i++) {
            cache(list1.get(i), list2.get(i));
        }
        sqlite_obj.close();
    }

    /**
     * Appends the cached rows to notesList without clearing it, so callers clear the list first.
     * It also ends a running refresh spinner, and with no rows it shows a dialog that leaves the
     * screen.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = cached();
        // moveToFirst() is false on an empty cursor, so the loop body never runs for an empty
        // cache.
        if (c.moveToFirst()) {
            do {
                DisplayNotes(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (notesList.isEmpty()) {
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), notesList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Cursor columns: 0 Title, 1 Path.
     */
    private void DisplayNotes(Cursor c) {
        NotesItems note = new NotesItems();
        note.setTitle(c.getString(0));
        note.setPath(c.getString(1));
        notesList.add(note);
    }

    /**
     * Fetches the list in the background; the cache and the list are updated in onPostExecute,
     * on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute. It decides between showing the fresh
         * reply and falling back to the cache.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe already shows its own spinner, so the dialog is only for the first load.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Runs off the UI thread, so a subclass's fetch() may block on the network here.
                ServiceSetPara serv = new ServiceSetPara();
                jsonStr = fetch(serv);
                // New lists are made before parsing. If parsing throws, they are left empty or
                // partly filled, and onPostExecute ignores them because failure is checked first.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                JSONArray arr = new JSONArray(jsonStr);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // Each object must hold the titleKey() key and "Path", or getString throws and
                    // the whole load counts as failed. For example, [{"Title":"A","Path":"p"}]
                    // gives list1 [A] and list2 [p]; the meal screen reads "Month" instead.
                    list1.add(obj.getString(titleKey()));
                    list2.add(obj.getString("Path"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This closes whichever indicator onPreExecute chose: the swipe spinner, or else the
            // dialog it created.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                progressDialog.dismiss();
            }
            // The screen has been left: there is nothing to show the result on.
            if (getActivity() == null) {
                return;
            }
            if (failure) {
                // The cached copy is shown instead, as offline.
                Select_Rows();
                Snackbar.make(coordinatorLayout, "Unable to load the list.", Snackbar.LENGTH_LONG).show();
                return;
            }
            // A reply of "[]" parses without error and reaches this branch with list1 empty. The
            // cache is not touched, so the earlier copy stays for offline use.
            if (list1.isEmpty()) {
                NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
            } else {
                // The cache is rewritten before the list is shown, so the next offline open sees
                // this reply.
                sqlite();
                Log.i("SUCESS", "STORED IN LOCAL");
                // Cleared again so the list holds only this reply's items, whatever was added
                // since the load began.
                notesList.clear();
                for (int i = 0; i < list1.size(); i++) {
                    NotesItems note = new NotesItems();
                    note.setTitle(list1.get(i));
                    note.setPath(list2.get(i));
                    notesList.add(note);
                }
                // A new adapter is set on every load instead of notifying the old one.
                adapter = new RecyclerAdapter(getActivity(), notesList);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
