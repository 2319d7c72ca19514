/*
 * Shows a list of per-plant counts, fetched from a server, for the panchayat stored in the
 * session. onCreate calls InitViews, which sets the title from the stored username and, when a
 * panchayat is stored, calls GetNurseryDetails to build the GET URL and pass it to GETVOlley with
 * index 1. On a success result GETVOlley hands the JSON to HandleSuccess, which turns the twenty
 * keys of its data object into Bean2 pairs in a fixed order and attaches a new NurseryAdapter. The
 * requestQueue field is created on the first request, reused after that and stopped in onDestroy.
 * Signing out from the menu clears the session and opens Login.
 */
package com.kp.nurserywg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kp.nurserywg.Adapter.NurseryAdapter;
import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.common.Bean.Bean2;
import com.kp.nurserywg.common.Helper;
import com.kp.nurserywg.common.SessionManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class PanchayatCount extends AppCompatActivity implements View.OnClickListener {
    ArrayList<Bean2> arrayList2;
    /**
     * Holds the rows shown by the adapter. HandleSuccess clears and refills it on each successful
     * fetch.
     */
    ArrayList<Bean2> arrayList_panchayat_plants_data;
    SessionManager session;
    ArrayList<String> Arraylist_panchayat;
    NurseryAdapter nurseryAdapter;
    TextView TvPanchayatSelection;
    ImageView Img;
    String TAG = "TAG";
    RecyclerView RecyclerviewNursery;
    FloatingActionButton FabNursery;
    /**
     * Created lazily by GETVOlley and stopped in onDestroy, so no further queued requests are
     * dispatched once the screen is gone.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panchayat_count);
        InitViews();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void InitViews() {
        session = new SessionManager(this);
        arrayList2 = new ArrayList<>();
        arrayList2.clear();
        arrayList_panchayat_plants_data = new ArrayList<>();
        arrayList_panchayat_plants_data.clear();
        Arraylist_panchayat = new ArrayList<>();
        Arraylist_panchayat.clear();
        // This view must be found before GetNurseryDetails runs below, because that method sets
        // its text at once rather than in a callback.
        TvPanchayatSelection = findViewById(R.id.TvPanchayatSelection);
        Img = findViewById(R.id.Img);
        Img.setOnClickListener(this);
        FabNursery = findViewById(R.id.FabNursery);
        FabNursery.setOnClickListener(this);
        setTitle("Panchayat Login : " + session.getStrVal("username"));

        // The fetch happens only when a panchayat is stored; otherwise no request is made and the
        // list stays empty. The catch covers exceptions thrown while building and queuing the
        // request. Request failures arrive later, in GETVOlley's listeners.
        try {
            if (session.hasVal("panchayat")) {
                GetNurseryDetails(session.getStrVal("panchayat"), session.getStrVal("username"));
            }
        } catch (Exception e) {
            Toast.makeText(PanchayatCount.this, "Exception occured :" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Found after the fetch is started, but the response is delivered later on the main
        // thread, so this field is set before HandleSuccess uses it.
        RecyclerviewNursery = findViewById(R.id.RecyclerviewNursery);
        RecyclerviewNursery.setHasFixedSize(true);
        RecyclerviewNursery.setLayoutManager(new LinearLayoutManager(this));
        RecyclerviewNursery.removeAllViews();

    }

    /**
     * The panchayat name is URL-encoded into the request. The header text shows the username, not
     * the panchayat.
     */
    private void GetNurseryDetails(String panchayat, String username) {
        // Index 1 routes a success response to HandleSuccess.
        GETVOlley(getResources().getString(R.string.plant_url) + "?getPanchayatData=true&panchayat=" + Uri.encode(panchayat), 1);
        TvPanchayatSelection.setText(username);
    }

    // Back navigation is blocked on this screen; no key is passed on to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The repeat-count check shows the toast only for the first press, not for the repeats of
        // a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Toast.makeText(PanchayatCount.this, "Unable to Go Back", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.sign_out) {
            // The session is cleared before Login starts. finish is called first, but
            // startActivity still works because the activity is only marked to finish, not yet
            // destroyed.
            session.logoutUser();
            finish();
            startActivity(new Intent(PanchayatCount.this, Login.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        // Any other clicked view, including Img, does nothing here. This screen is finished and
        // opened again, so its counts are fetched afresh.
        if (view.getId() == R.id.FabNursery) {
            finish();
            startActivity(new Intent(PanchayatCount.this, PanchayatCount.class));
        }
    }

    /**
     * The index selects what a success response does: 1 passes the JSON to HandleSuccess, 2 stores
     * the raw JSON text in the session under WG_Mandal, and any other value does nothing with it.
     */
    private void GETVOlley(String hitUrl, int index) {
        if (Helper.isNetworkAvailable(PanchayatCount.this)) {
            // The user cannot cancel this dialog, so the success and error listeners each dismiss
            // it.
            final ProgressDialog loading = ProgressDialog.show(this, "దయచేసి వేచి ఉండండి...", "సర్వర్కు కనెక్ట్ చేస్తోంది..", false, false);

            Log.e(TAG, hitUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, hitUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject s) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    Log.e(TAG, "Response : " + s.toString());
                    try {
                        // A missing result or error key throws JSONException, which the catch
                        // below turns into a toast. The comparison ignores case, so "SUCCESS" also
                        // counts as success.
                        String Result = s.getString("result");
                        if (Result.equalsIgnoreCase("success")) {
                            if (index == 1) {
                                HandleSuccess(s.toString());
                            } else if (index == 2) {
                                session.storeVal("WG_Mandal", s.toString());
                            }
                        } else {
                            String Error = s.getString("error");
                            Toast.makeText(PanchayatCount.this, "విఫలమ\u0c46\u0c56ంది : " + Error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PanchayatCount.this, "లోపం సంభవించింది : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors, timeouts and non-JSON replies end here. The list is left as
                    // it was.
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    Log.e(TAG, "లోపం సంభవించింది: " + volleyError.toString());
                    Toast.makeText(PanchayatCount.this, "లోపం సంభవించింది : " + volleyError.toString(), Toast.LENGTH_SHORT).show();
                }
            });
            // Each attempt may wait 100000 ms, that is 100 seconds, before it times out, with
            // Volley's default retry count and backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            // One queue serves every call of this screen until it is destroyed.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(PanchayatCount.this);
            }
            // Caching is turned off for this request and the cache is cleared, so each fetch goes
            // to the server.
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjectRequest);
        } else {
            // Without a network no request is queued and no dialog is shown, only this toast.
            Toast.makeText(PanchayatCount.this, "ఇంటర్నెట్ కనెక్షన్ లేనందున తిరిగి ఇంటర్నెట్ ON చేసి ప్రయత్నించ గలరు.", Toast.LENGTH_SHORT).show();
        }
    }

    private void HandleSuccess(String stringmessage) {
        try {
            // Clearing first means a second successful fetch replaces the rows rather than
            // appending twenty more.
            arrayList_panchayat_plants_data.clear();
            JSONObject ObjectFromResultstring = new JSONObject(stringmessage);
            JSONObject ObjectFromData = ObjectFromResultstring.getJSONObject("data");
            // Rows appear in this fixed order, and each key must match one the adapter knows or
            // its label is blank. getString turns a numeric value such as 12 into the text "12".
            // An absent key throws, which skips the remaining keys and the adapter update and
            // shows a toast instead.
            Bean2 bean1 = new Bean2("sbaadam_1_feet", ObjectFromData.getString("sbaadam_1_feet"));
            arrayList_panchayat_plants_data.add(bean1);
            Bean2 bean2 = new Bean2("sbaadam_2_feet", ObjectFromData.getString("sbaadam_2_feet"));
            arrayList_panchayat_plants_data.add(bean2);
            Bean2 bean3 = new Bean2("seetha_1_feet", ObjectFromData.getString("seetha_1_feet"));
            arrayList_panchayat_plants_data.add(bean3);
            Bean2 bean4 = new Bean2("seetha_2_feet", ObjectFromData.getString("seetha_2_feet"));
            arrayList_panchayat_plants_data.add(bean4);
            Bean2 bean5 = new Bean2("danimma_1_feet", ObjectFromData.getString("danimma_1_feet"));
            arrayList_panchayat_plants_data.add(bean5);
            Bean2 bean6 = new Bean2("danimma_2_feet", ObjectFromData.getString("danimma_2_feet"));
            arrayList_panchayat_plants_data.add(bean6);
            Bean2 bean7 = new Bean2("jaama_1_feet", ObjectFromData.getString("jaama_1_feet"));
            arrayList_panchayat_plants_data.add(bean7);
            Bean2 bean8 = new Bean2("jaama_2_feet", ObjectFromData.getString("jaama_2_feet"));
            arrayList_panchayat_plants_data.add(bean8);
            Bean2 bean9 = new Bean2("usiri_1_feet", ObjectFromData.getString("usiri_1_feet"));
            arrayList_panchayat_plants_data.add(bean9);
            Bean2 bean10 = new Bean2("usiri_2_feet", ObjectFromData.getString("usiri_2_feet"));
            arrayList_panchayat_plants_data.add(bean10);
            Bean2 bean11 = new Bean2("sganneru_1_feet", ObjectFromData.getString("sganneru_1_feet"));
            arrayList_panchayat_plants_data.add(bean11);
            Bean2 bean12 = new Bean2("sganneru_2_feet", ObjectFromData.getString("sganneru_2_feet"));
            arrayList_panchayat_plants_data.add(bean12);
            Bean2 bean13 = new Bean2("gaanuga_1_feet", ObjectFromData.getString("gaanuga_1_feet"));
            arrayList_panchayat_plants_data.add(bean13);
            Bean2 bean14 = new Bean2("gaanuga_2_feet", ObjectFromData.getString("gaanuga_2_feet"));
            arrayList_panchayat_plants_data.add(bean14);
            Bean2 bean15 = new Bean2("nimma_1_feet", ObjectFromData.getString("nimma_1_feet"));
            arrayList_panchayat_plants_data.add(bean15);
            Bean2 bean16 = new Bean2("nimma_2_feet", ObjectFromData.getString("nimma_2_feet"));
            arrayList_panchayat_plants_data.add(bean16);
            Bean2 bean17 = new Bean2("neredu_1_feet", ObjectFromData.getString("neredu_1_feet"));
            arrayList_panchayat_plants_data.add(bean17);
            Bean2 bean18 = new Bean2("neredu_2_feet", ObjectFromData.getString("neredu_2_feet"));
            arrayList_panchayat_plants_data.add(bean18);
            Bean2 bean19 = new Bean2("others_1_feet", ObjectFromData.getString("others_1_feet"));
            arrayList_panchayat_plants_data.add(bean19);
            Bean2 bean20 = new Bean2("others_2_feet", ObjectFromData.getString("others_2_feet"));
            arrayList_panchayat_plants_data.add(bean20);


            // A fresh adapter and layout manager are attached on every success, which makes the
            // RecyclerView redraw from the refilled list.
            nurseryAdapter = new NurseryAdapter(arrayList_panchayat_plants_data, PanchayatCount.this);
            RecyclerviewNursery.setLayoutManager(new LinearLayoutManager(PanchayatCount.this));
            RecyclerviewNursery.setAdapter(nurseryAdapter);
        } catch (Exception e) {
            Toast.makeText(PanchayatCount.this, "సక్సెస్ హ్యాండ్లింగ్ మినహాయింపు సంభవించింది :" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
