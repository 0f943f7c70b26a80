/*
 * Runs the message screen between the signed-in user and one faculty member. onCreate takes the
 * faculty name, username and serial number from the fragment arguments. onCreateView reads the
 * user's own details from the "MyPrefs" preferences and sets RecRole to the role opposite the
 * user's. If a connection was found, it starts AsyncCallWS to load the history. The send button
 * starts AsyncCallSEND, which posts the typed text and, on a "Success" reply, clears the box and
 * starts AsyncCallWS again. Both tasks share the progressDialog field, and view work from their
 * background threads is handed to zzid.runOnUiThread.
 */
package info.norvolor.chate.adminchatdisplay;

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
import info.norvolor.chate.chatdisplay.ChatItems;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminChatsFragment extends Fragment {

    /**
     * Key that newInstance uses to store its parameter; the faculty values are read under their
     * own keys in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Same preferences file as the chart fragment and the adapter, so all of them read the same
     * login values.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    String UID, B_Code, B_Name, Std, Div, Batch, Medium, Type, Admin_name, Org_name;
    /**
     * jsonStr holds the raw chat-history reply and jsonstrinsert the raw reply to a send.
     */
    String jsonStr, jsonstrinsert;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    private String mParam1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private ArrayList<String> filter;
    private RecyclerAdapter adapter;
    String facultyname, facultyusername, facultysrno, adminname, adminusername;
    EditText msg;
    ImageButton sendButton;
    String Message, Filter, Role, RecRole, Value;
    RecyclerView recyclerView;
    private List<ChatItems> chatList = new ArrayList<ChatItems>();


    public static AdminChatsFragment newInstance(String param1) {
        AdminChatsFragment fragment = new AdminChatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminChatsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // These three values identify the other party in the chat and are sent in both the
            // load request and the send request.
            facultyname = getArguments().getString("Faculty_Name");
            facultyusername = getArguments().getString("Faculty_Username");
            facultysrno = getArguments().getString("Faculty_srno");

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
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) v.findViewById(R.id.facmsg_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sendButton = (ImageButton) v.findViewById(R.id.sendMessageButton);
        msg = (EditText) v.findViewById(R.id.messageEditText);
        // This early read only gives Message a starting value; the click handler reads the text
        // again when the button is tapped.
        Message = msg.getText().toString();


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message = msg.getText().toString();
                // Uses the connectivity reading taken when the view was created, so it is not
                // checked again on each tap.
                if (isInternetPresent) {
                    AsyncCallSEND task = new AsyncCallSEND();
                    task.execute();

                } else {
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                    return;
                }

            }
        });

        // Values saved at login; a missing key gives an empty string, not null.
        UID = (registrationPreferences.getString("UID", ""));
        B_Code = (registrationPreferences.getString("BCode", ""));
        Type = (registrationPreferences.getString("Type", ""));
        B_Name = (registrationPreferences.getString("BName", ""));
        Medium = (registrationPreferences.getString("Medium", ""));
        Org_name = getActivity().getResources().getString(R.string.org_name);
        Role = registrationPreferences.getString("Role", "");
        adminname = registrationPreferences.getString("Admin Name", "");
        adminusername = registrationPreferences.getString("Username", "");

        // The receiver gets the opposite role: "Faculty" gives "Admin", and any other value,
        // including an empty one, gives "Faculty".
        if (Role.equals("Faculty")) {
            RecRole = "Admin";

        } else {
            RecRole = "Faculty";
        }


        // History is loaded each time the view is created, so coming back to the fragment fetches
        // it again.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }


        return v;

    }


    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }

    /**
     * Like showAlertDialog but with the default theme; its OK button also goes back through the
     * activity's onBackPressed.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }

    /**
     * Fetches the chat history for this admin and faculty pair, turns it into ChatItems and
     * attaches a new adapter on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // A non-cancelable dialog keeps the user from closing it while the request is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");

        }


        @Override
        protected Void doInBackground(String... params) {
            try {
                // Log.i throws on a null message, so a fragment built without a "Faculty_srno"
                // argument fails here and ends in the error dialog below.
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("Medium", Medium);
                Log.i("facultysrno", facultysrno);
                Log.i("adminusername", adminusername);

                ServiceSetAdmin serv = new ServiceSetAdmin();
                jsonStr = serv.JSONFACULTYCHATS(UID, B_Code, Medium, facultysrno, adminusername, "FacultyChats");
                Log.i("RESULT", jsonStr);

                // A response that is not a JSON array throws before the list is replaced and lands
                // in the catch below, so the previous messages stay in chatList.
                JSONArray arr = new JSONArray(jsonStr);
                // chatList starts non-null from its field initializer, so the else branch is the
                // one taken. A new list is built instead of clearing the old one, so the
                // background thread never changes the list the current adapter is reading.
                if (chatList == null) {
                    chatList = new ArrayList<ChatItems>();
                } else {
                    chatList = new ArrayList<ChatItems>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        ChatItems chat = new ChatItems();
                        chatList.add(chat);
                        // optString gives an empty string for a missing key. Sender_Role matters
                        // most, because the adapter puts only "Admin" messages on the right.
                        chat.setSrno(obj.optString("Sr_No"));
                        chat.setName(obj.optString("Sender_Name"));
                        chat.setMessage((obj.optString("Message")));
                        chat.setSendon(obj.optString("Time"));
                        chat.setRole(obj.optString("Sender_Role"));

                    }
                }


                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On an empty reply the dialog is only dismissed, and any adapter already
                        // attached keeps showing its previous list.
                        if (chatList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();

                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), chatList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            // Stacking from the end fills the list from the bottom, so the last
                            // message in the reply is visible without scrolling.
                            layoutManager.setStackFromEnd(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            // Called directly here; its String parameter does not match the task's
                            // Void result type, so AsyncTask itself does not call it after
                            // doInBackground.
                            onPostExecute("START");

                        }
                    }
                });


                progressDialog.dismiss();

            } catch (Exception ex) {
                Log.e("EDUCARE", "Chat history load failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // The fragment may be detached by the time this runs, and then
                        // getActivity() returns null and no dialog can be built.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    }
                });
            }
            return null;
        }


        protected void onPostExecute(final String message) {
            progressDialog.dismiss();
        }

    }


    /**
     * Posts one message and, if the reply is "Success", reloads the history through a new
     * AsyncCallWS.
     */
    private class AsyncCallSEND extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        ProgressDialog sendDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
            // Keeps its own reference because a reload started on success replaces progressDialog
            // with the load dialog. Dismissing the shared field here could close that dialog and
            // leave this one open.
            sendDialog = progressDialog;

        }


        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The first four values after adminusername name both sides of the chat, and
                // Message is the text captured when the button was tapped.
                jsonstrinsert = serv.JSONINSERTCHAT(UID, B_Code, B_Name, Type, Medium, Org_name, Role, adminusername, adminname, RecRole, facultysrno, facultyname, Message, "InsertMessage");
                Log.i("Response Login", jsonstrinsert);
                int le = jsonstrinsert.length();
                System.out.println(le);
                // The reply keeps its JSON quotes, so a success reply is the 9-character text
                // "Success" with its quote marks, and the comparison has to include them.
                if (jsonstrinsert.equals("\"Success\"")) {
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the box and reloading show the sent message in the list;
                            // the reload puts up its own progress dialog.
                            msg.setText("");
                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();
                        }
                    });


                } else if (jsonstrinsert.equals("\"Unsucessful\"")) {
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                        }
                    });
                } else {
                    zzid.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    });
                }

                sendDialog.dismiss();

            } catch (Exception ex) {
                Log.e("EDUCARE", "Message send failed", ex);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendDialog.dismiss();
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    }
                });
            }
            return null;
        }


        protected void onPostExecute(final String message) {
            progressDialog.dismiss();
        }

    }

}
