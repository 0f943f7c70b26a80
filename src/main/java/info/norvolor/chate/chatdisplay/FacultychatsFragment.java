/*
 * Shows one faculty–admin conversation and lets the user post to it, calling the web service
 * through ServiceSetAdmin on AsyncTask worker threads. onCreateView reads the user's identity from
 * the "MyPrefs" shared preferences, wires the send button and starts AsyncCallWS. AsyncCallWS
 * fetches the conversation as a JSON array, turns each element into a ChatItems and hands the list
 * to a new RecyclerAdapter. AsyncCallSEND posts the typed text; when the service answers with the
 * quoted Success string, it clears the input and runs AsyncCallWS again so the list reloads. Both
 * tasks share the progressDialog field and read identity fields that onCreateView fills before
 * starting either task.
 */
package info.norvolor.chate.chatdisplay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultychatsFragment extends Fragment {
    /*for adapter*/
    private RecyclerAdapter adapter;
    /*1 for the send button and 2 for the message area*/
    ImageButton sendButton;
    EditText msg;
    RecyclerView recyclerView;
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    /**
     * Raw service replies, written on worker threads: jsonStr from the chat fetch and
     * jsonstrinsert from the insert.
     */
    String jsonStr, jsonstrinsert;
    private String mParam1;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    /**
     * Identity and routing values are copied from preferences in onCreateView; Message holds the
     * input text as read on the latest send click.
     */
    String UID, B_Code, B_Name, Type, Medium, Std, Div, Batch, Role, Filter, Org_name, RecRole, Message, Value;
    private ArrayList<String> filter = null, medium = null, std = null, batch = null, div = null;
    /**
     * facid and Facultyname come from preferences and the admin values from fragment arguments;
     * together they name both ends of the conversation sent to the service.
     */
    String facid, Facultyname, Admin_name, adminname, adminsrno, adminusername;
    /**
     * The adapter receives this same list object, so the fetch task's clear and addAll change what
     * that adapter sees.
     */
    private List<ChatItems> chatList = new ArrayList<ChatItems>();

    public FacultychatsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1, so the caller must add the Admin_Name, Admin_Username and Admin_srno
     * keys read in onCreate; otherwise those fields stay null and are passed to the service calls
     * as null.
     */
    public static FacultychatsFragment newInstance(String param1) {
        FacultychatsFragment fragment = new FacultychatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

            // adminusername goes to both service calls, while adminname goes only to the insert.
            adminname = getArguments().getString("Admin_Name");
            adminusername = getArguments().getString("Admin_Username");
            adminsrno = getArguments().getString("Admin_srno");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = "Messages";
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fac_message, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once, here; the send click reuses this value instead of checking
        // again.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        recyclerView = (RecyclerView) v.findViewById(R.id.facmsg_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sendButton = (ImageButton) v.findViewById(R.id.sendMessageButton);
        msg = (EditText) v.findViewById(R.id.messageEditText);
        Message = msg.getText().toString();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time so the text typed after the view was created is what
                // gets sent; the send task reads this field when it runs.
                Message = msg.getText().toString();
                if (isInternetPresent) {
                    AsyncCallSEND task = new AsyncCallSEND();
                    task.execute();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }
        });

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Medium = registrationPreferences.getString("Medium", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        Role = registrationPreferences.getString("Role", "");
        // The receiver role is the opposite of the user's: a Faculty user writes to Admin, and
        // anyone else, including an empty Role when the key is missing, writes to Faculty.
        if (Role.equals("Faculty")) {
            RecRole = "Admin";
        } else {
            RecRole = "Faculty";
        }
        /*tosend*/
        facid = registrationPreferences.getString("Faculty ID", "");
        Facultyname = registrationPreferences.getString("Faculty Name", "");

        // This is the initial load; without a connection only the dialog appears and the list
        // stays empty.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }


        return v;
    }

    /**
     * Returns quietly when context is null, which is what getActivity() yields once a late
     * background result arrives after the fragment has left its activity; status only picks the
     * icon, and OK just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        if (context == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Like showAlertDialog but without the null guard or the dialog theme; pressing OK calls
     * onBackPressed so the user leaves this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /*to send the message to the given user*/
    private class AsyncCallSEND extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        /**
         * Holds this task's own dialog because a successful send starts AsyncCallWS, whose
         * onPreExecute overwrites the shared progressDialog field; dismissing through sendDialog
         * still closes the dialog this task opened.
         */
        ProgressDialog sendDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            sendDialog = progressDialog;
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Runs on the worker thread and passes the sender's identity, both ends of the
                // conversation, the text and the operation name "InsertMessage".
                jsonstrinsert = serv.JSONINSERTCHAT(UID, B_Code, B_Name, Type, Medium, Org_name, Role, facid, Facultyname, RecRole, adminusername, adminname, Message, "InsertMessage");
                Log.i("Response Login", jsonstrinsert);
                int le = jsonstrinsert.length();
                System.out.println(le);


                // The reply is compared with JSON string literals, quotes included, so a bare
                // Success without quotes falls to the generic ERROR branch.
                if (jsonstrinsert.equals("\"Success\"")) {
                    // UI work is posted through zzid.runOnUiThread; the getActivity() check skips
                    // clearing and reloading once the fragment is detached.
                    zzid.runOnUiThread(new Runnable() {
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            msg.setText("");
                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();
                        }
                    });
                } else if (jsonstrinsert.equals("\"Unsucessful\"")) {
                    zzid.runOnUiThread(new Runnable() {
                        public void run() {
                            showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                        }
                    });
                } else {
                    zzid.runOnUiThread(new Runnable() {
                        public void run() {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    });
                }
                // Reached after any of the three outcomes; the catch dismisses too, so the
                // non-cancelable dialog does not stay up after a failure.
                sendDialog.dismiss();
            } catch (Exception e) {
                // A null reply fails at length() or equals and lands here along with network or
                // service errors.
                Log.e("EDUCARE", "Send message error", e);
                sendDialog.dismiss();
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {

            progressDialog.dismiss();

        }
    }

    /*to get all the chat from the users*/
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Fetches the conversation between facid and adminusername; a reply that is not a
                // JSON array throws in the JSONArray constructor and goes to the catch.
                jsonStr = serv.JSONFACULTYCHATS(UID, B_Code, Medium, facid, adminusername, "FacultyChats");
                Log.i("RESULT", jsonStr);

                JSONArray arr = new JSONArray(jsonStr);


                // passing dynamic json data to the page
                final List<ChatItems> items = new ArrayList<ChatItems>();
                // chatList is initialised at declaration and only cleared or refilled in this
                // class, so the parse loop runs; items is filled here off the UI and swapped into
                // chatList only in the posted runnable.
                if (chatList == null) {
                    chatList = new ArrayList<ChatItems>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for a non-object element, and the optString
                        // call below then throws, failing the whole load; missing keys become
                        // empty strings.
                        JSONObject obj = arr.optJSONObject(i);
                        ChatItems chat = new ChatItems();
                        // Added before its fields are set; this works because the list holds the
                        // same object that is filled in below.
                        items.add(chat);
                        chat.setSrno(obj.optString("Sr_No"));
                        String name = obj.optString("Sender_Name");
                        chat.setName(name);
                        chat.setMessage(obj.optString("Message"));
                        chat.setSendon(obj.optString("Time"));
                        // Sender_Role decides the bubble side in RecyclerAdapter, where an exact
                        // Faculty goes right.
                        chat.setRole(obj.optString("Sender_Role"));
                    }
                }


                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The list is cleared and refilled in place, so the object any earlier
                        // adapter holds is the one that changes.
                        chatList.clear();
                        chatList.addAll(items);
                        // With an empty reply no new adapter is attached and only the dialog is
                        // dismissed.
                        if (chatList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A fresh adapter is built for every load rather than reusing the
                            // previous one.
                            adapter = new RecyclerAdapter(getActivity(), chatList);
                            adapter.notifyDataSetChanged();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            // Lays rows out from the bottom, so the last element of the reply sits
                            // next to the input box.
                            layoutManager.setStackFromEnd(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            // Called by name because this String overload does not override
                            // AsyncTask's onPostExecute(Void); all it does is dismiss the dialog.
                            onPostExecute("START");
                        }
                    }
                });
                // Dismisses right after posting, whenever the runnable itself happens to run.
                progressDialog.dismiss();

            } catch (Exception e) {
                Log.e("EDUCARE", "Chat load error", e);
                progressDialog.dismiss();
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }
            return null;
        }

        /**
         * Same String overload as in AsyncCallSEND; it is reached through the call in the runnable
         * above.
         */
        protected void onPostExecute(String message) {

            progressDialog.dismiss();
        }
    }
}
