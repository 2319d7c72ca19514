/*
 * Shows the plant counts of a nursery picked from the panchayats stored in the login response, and
 * checks the Play Store listing for a newer app version. At start InitViews reads the session's
 * "response" JSON, fills the picker lists and requests the first panchayat's data through
 * GETVOlley. A successful nursery reply goes to HandleSuccess, which fills the list and then
 * requests the mandal data, and that reply is saved in the session. CheckVersion scrapes the
 * listing in the background and either opens the update dialog or marks the version as current.
 */
package com.kp.nurserywg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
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

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.UncheckedIOException;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView RecyclerviewNursery;
    /**
     * Rows for NurseryAdapter, one Bean2 per plant key and its value. HandleSuccess clears and
     * refills this list.
     */
    ArrayList<Bean2> arrayList_panchayat_plants_data=null;
    NurseryAdapter nurseryAdapter;
    String TAG="TAG";
    SessionManager session;
    TextView TvPanchayatSelection;
    /**
     * Bean2(name, code) pairs in the order of the login response; the dialog's chosen index is
     * looked up in this list.
     */
    ArrayList<Bean2> arrayList_panchayat_codes;
    /**
     * Panchayat names only, added in the same loop as arrayList_panchayat_codes, so the same index
     * refers to the same panchayat in both lists.
     */
    ArrayList<String> Arraylist_panchayat;
    ImageView Img;
    FloatingActionButton FabNursery;
    /**
     * Created on the first GETVOlley call and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Set to "0" when the update dialog opens and to "1" by resolveNextPage; no shown code reads
     * it.
     */
    String playstoreversion="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // InitViews runs whether or not there is a network connection; only the version check
        // below depends on it.
        InitViews();

        if(Helper.isNetworkAvailable(MainActivity.this)){
            new CheckVersion().execute();
        } else {
            Toast.makeText(MainActivity.this,"No internet connection",Toast.LENGTH_SHORT).show();
        }

    }


    private void InitViews() {


        session=new SessionManager(MainActivity.this);


        arrayList_panchayat_codes=new ArrayList<>();
        arrayList_panchayat_codes.clear();


        arrayList_panchayat_plants_data=new ArrayList<>();
        arrayList_panchayat_plants_data.clear();

        Arraylist_panchayat=new ArrayList<>();
        Arraylist_panchayat.clear();

        TvPanchayatSelection=findViewById(R.id.TvPanchayatSelection);
        TvPanchayatSelection.setOnClickListener(this);

        Img=findViewById(R.id.Img);
        Img.setOnClickListener(this);

        FabNursery=findViewById(R.id.FabNursery);
        FabNursery.setOnClickListener(this);

        // "response" is the saved login reply; it must hold a "data" array whose entries have
        // "panchayat" and "panchayat_name".
        if(session.hasVal("response")) {
            try {

                String loginres = session.getStrVal("response");
                JSONObject obj = new JSONObject(loginres);
                JSONArray jarray = obj.getJSONArray("data");

                if(jarray.length()>0){

                    JSONObject jobj=jarray.getJSONObject(0);
                    // This runs before RecyclerviewNursery is looked up further down. That works
                    // only because the request is asynchronous: its reply is delivered on the main
                    // thread after InitViews has returned. TvPanchayatSelection, however, must
                    // already be found, because GetNurseryDetails sets its text at once.
                    GetNurseryDetails(jobj.getString("panchayat"),jobj.getString("panchayat_name"));
                    setTitle("Nursery Login :"+jobj.getString("panchayat_name"));
                    // Entry 0 is requested above and is also added here, so the dialog lists every
                    // panchayat, including the first. With an empty array no request is made and
                    // both lists stay empty.
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject jsonobject = jarray.getJSONObject(i);
                        String NurseryName=jsonobject.getString("panchayat_name");
                        String NurseryCode=jsonobject.getString("panchayat");
                        Bean2 obj2=new Bean2(NurseryName,NurseryCode);
                        arrayList_panchayat_codes.add(obj2);
                        Arraylist_panchayat.add(NurseryName);


                    }
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.this,"Exception occured :"+e.toString(),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MainActivity.this,"మళ్లీ లాగిన్ చేయడానికి అభ్యర్థన ప్రతిస్పందనలో కొంత భాగం లేదు", Toast.LENGTH_SHORT).show();
        }




        RecyclerviewNursery=findViewById(R.id.RecyclerviewNursery);
        RecyclerviewNursery.setHasFixedSize(true);
        RecyclerviewNursery.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        RecyclerviewNursery.removeAllViews();


    }


    private void GetNurseryDetails(String nurseryCode,String NurseryName) {
        // The panchayat code is appended to the plant_url resource as a query string. Index 1
        // sends the reply to HandleSuccess.
        String val="?getData=true&panchayat="+ nurseryCode;
        GETVOlley(getResources().getString(R.string.plant_url)+val,1);
        TvPanchayatSelection.setText(NurseryName);
    }

    private void GetMandalDetails() {
        // Index 2 makes GETVOlley save the reply in the session under "WG_Mandal" instead of
        // showing it.
        String val="?getMandals=true&district=13&division=";
        GETVOlley(getResources().getString(R.string.plant_url)+val,2);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a request has been made, hence the null check. stop() halts
        // its dispatcher threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key shows the toast. The method returns false
        // without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Toast.makeText(MainActivity.this,"Unable to Go Back",Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logging out clears the session through SessionManager, closes this screen and opens
        // Login.
        if (item.getItemId() == R.id.sign_out) {
            session.logoutUser();
            finish();
            Intent intent = new Intent(MainActivity.this, Login.class);
            startActivity(intent);
            return true;

        }
        return super.onOptionsItemSelected(item);

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FabNursery:
                // The FAB and the image do the same thing: close this screen and open Register.
                finish();
                startActivity(new Intent(MainActivity.this,Register.class));
                break;

            case R.id.Img:
                finish();
                startActivity(new Intent(MainActivity.this,Register.class));
                break;
            case R.id.TvPanchayatSelection:


                // The picker is not cancelable, so it closes only after a choice or through the Ok
                // button. The -1 means no item is preselected.
                new MaterialDialog.Builder(MainActivity.this)

                        .title("Select Panchayat")
                        .items(Arraylist_panchayat)
                        .cancelable(false)
                        .positiveColor(getResources().getColor(R.color.appcolor))
                        .itemsCallbackSingleChoice(
                                -1,
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // which is the index of the tapped row in
                                        // Arraylist_panchayat.
                                        Log.d(TAG,"Arraylist_panchayat : "+text+" - "+which );

                                        TvPanchayatSelection.setText(String.valueOf(text));
                                        setTitle("Nursery Login :"+text);
                                        if(arrayList_panchayat_codes.size()>0){
                                            for (int i = 0; i < arrayList_panchayat_codes.size(); i++) {
                                                Bean2 obj=arrayList_panchayat_codes.get(i);
                                                String NurseryName=obj.gettag1();
                                                String NurseryCode=obj.gettag2();

                                                // arrayList_panchayat_codes is in the dialog's
                                                // order, so only the picked entry is requested,
                                                // even when two entries share a name.
                                                if(i == which){
                                                    GetNurseryDetails(NurseryCode,NurseryName);
                                                }
                                            }
                                        }

                                        // Returning true after hide() keeps the choice; each new
                                        // choice sends a fresh request, and its reply replaces the
                                        // list.
                                        dialog.hide();
                                        return true;
                                    }
                                })
                        .positiveText("Ok")
                        .show();

                break;

        }
    }


    private void GETVOlley(final String url,final int Index ) {

        if(Helper.isNetworkAvailable(MainActivity.this)) {

            // The progress dialog is not cancelable, so the user waits until one of the two
            // listeners dismisses it.
            final ProgressDialog loading = ProgressDialog.show(MainActivity.this,"Please wait...","Connecting to server..",false,false);

            Log.e(TAG,url);

            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null ,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // Both listeners dismiss the dialog first, so it closes on success, on
                            // a server error and on a parse failure.
                            if(loading.isShowing()) {
                                loading.dismiss();
                            }

                            Log.e(TAG,"Response : " + response.toString());
                            try {

                                // The server reports status in "result". Any value other than
                                // "success" (ignoring case) makes the code read "error" and show
                                // it. If "result" or "error" is missing, getString throws, and the
                                // catch below shows the exception together with the raw reply.
                                if(response.getString("result").equalsIgnoreCase("success")){
                                    // Index values other than 1 and 2 are accepted but do nothing
                                    // on success.
                                    if(Index==1) {
                                        HandleSuccess(response.toString());

                                    }
                                    else if(Index==2){
                                        session.storeVal("WG_Mandal",response.toString());
                                    }



                                }
                                else {
                                    String errorMsg=response.getString("error");
                                    Toast.makeText(MainActivity.this,"Error occured : "+errorMsg,Toast.LENGTH_SHORT).show();
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,e.toString()+response.toString(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, connection failures and HTTP error codes all arrive here, and
                    // their message is shown as a toast.
                    if(loading.isShowing()) {
                        loading.dismiss();
                    }
                    Log.e("TAG"," error" + error.getMessage());
                    Toast.makeText(MainActivity.this,"Error occured : "+error.getMessage(),Toast.LENGTH_SHORT).show();

                }
            });
            //add the request to the Queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The timeout is 100000 ms per attempt; Volley's default retry count and backoff
            // apply.
            jsonObjReq.setShouldCache(false);
            // One queue serves every call of this screen until it is destroyed, and with caching
            // off and the cache cleared every response comes from the server.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjReq);

        }else{
            // Without a network the request is not sent, no dialog is shown and only a toast
            // appears.
            Toast.makeText(MainActivity.this,"ఇంటర్నెట్ కనెక్షన్ లేనందున తిరిగి ఇంటర్నెట్ ON చేసి ప్రయత్నించ గలరు.",Toast.LENGTH_SHORT).show();
        }

    }


    private void HandleSuccess(String response) {
        try{

            // The list is cleared first so that picking another panchayat replaces the rows
            // instead of adding to them.
            arrayList_panchayat_plants_data.clear();
            JSONObject obj=new JSONObject(response);
            // "data" must be an object with all twenty keys below. For each plant there are two
            // rows, for 1 foot and 2 feet, in a fixed order, and the key name is the row's first
            // tag.
            JSONObject jobj=obj.getJSONObject("data");

            Bean2 obj1=new Bean2("sbaadam_1_feet",jobj.getString("sbaadam_1_feet"));
            arrayList_panchayat_plants_data.add(obj1);
            Bean2 obj2=new Bean2("sbaadam_2_feet",jobj.getString("sbaadam_2_feet"));
            arrayList_panchayat_plants_data.add(obj2);

            Bean2 obj3=new Bean2("seetha_1_feet",jobj.getString("seetha_1_feet"));
            arrayList_panchayat_plants_data.add(obj3);
            Bean2 obj4=new Bean2("seetha_2_feet",jobj.getString("seetha_2_feet"));
            arrayList_panchayat_plants_data.add(obj4);

            Bean2 obj5=new Bean2("danimma_1_feet",jobj.getString("danimma_1_feet"));
            arrayList_panchayat_plants_data.add(obj5);
            Bean2 obj6=new Bean2("danimma_2_feet",jobj.getString("danimma_2_feet"));
            arrayList_panchayat_plants_data.add(obj6);

            Bean2 obj7=new Bean2("jaama_1_feet",jobj.getString("jaama_1_feet"));
            arrayList_panchayat_plants_data.add(obj7);
            Bean2 obj8=new Bean2("jaama_2_feet",jobj.getString("jaama_2_feet"));
            arrayList_panchayat_plants_data.add(obj8);

            Bean2 obj9=new Bean2("usiri_1_feet",jobj.getString("usiri_1_feet"));
            arrayList_panchayat_plants_data.add(obj9);
            Bean2 obj10=new Bean2("usiri_2_feet",jobj.getString("usiri_2_feet"));
            arrayList_panchayat_plants_data.add(obj10);

            Bean2 obj11=new Bean2("sganneru_1_feet",jobj.getString("sganneru_1_feet"));
            arrayList_panchayat_plants_data.add(obj11);
            Bean2 obj12=new Bean2("sganneru_2_feet",jobj.getString("sganneru_2_feet"));
            arrayList_panchayat_plants_data.add(obj12);

            Bean2 obj13=new Bean2("gaanuga_1_feet",jobj.getString("gaanuga_1_feet"));
            arrayList_panchayat_plants_data.add(obj13);
            Bean2 obj14=new Bean2("gaanuga_2_feet",jobj.getString("gaanuga_2_feet"));
            arrayList_panchayat_plants_data.add(obj14);

            Bean2 obj15=new Bean2("nimma_1_feet",jobj.getString("nimma_1_feet"));
            arrayList_panchayat_plants_data.add(obj15);
            Bean2 obj16=new Bean2("nimma_2_feet",jobj.getString("nimma_2_feet"));
            arrayList_panchayat_plants_data.add(obj16);

            Bean2 obj17=new Bean2("neredu_1_feet",jobj.getString("neredu_1_feet"));
            arrayList_panchayat_plants_data.add(obj17);
            Bean2 obj18=new Bean2("neredu_2_feet",jobj.getString("neredu_2_feet"));
            arrayList_panchayat_plants_data.add(obj18);

            Bean2 obj19=new Bean2("others_1_feet",jobj.getString("others_1_feet"));
            arrayList_panchayat_plants_data.add(obj19);
            Bean2 obj20=new Bean2("others_2_feet",jobj.getString("others_2_feet"));
            arrayList_panchayat_plants_data.add(obj20);

            // A new adapter is built for each reply and set on the view. If any key above is
            // missing, getString throws before this point, so the old rows stay on screen and the
            // mandal request is skipped.
            nurseryAdapter=new NurseryAdapter(arrayList_panchayat_plants_data,MainActivity.this);
            RecyclerviewNursery.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            RecyclerviewNursery.setAdapter(nurseryAdapter);


            // The mandal data is fetched only after nursery data has been handled successfully,
            // and it is fetched again on every successful selection.
            GetMandalDetails();

        } catch (Exception e) {
            Toast.makeText(MainActivity.this,"Success handling exception occured :"+e.toString(),Toast.LENGTH_SHORT).show();
        }
    }



    private void resolveNextPage() {

        // Called when the Play Store version is not newer than the installed one.
        playstoreversion="1";

    }


    ///  play store version
    public void updateVersion() {
        try {
            playstoreversion="0";

            final Dialog dl=new Dialog(MainActivity.this);
            dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dl.setContentView(R.layout.show_update_alert);

            TextView tv=dl.findViewById(R.id.tv_logout_title);
            // "nurseryver" is the version text that CheckVersion stored just before calling this
            // method.
            tv.setText("New Update ver. "+session.getStrVal("nurseryver")+" Available . Please update App from Google Play Store..!");

            TextView logout_yes = dl.findViewById(R.id.logout_yes);
            logout_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dl.cancel();

                    try {
                        // App data is cleared before the store page opens. Failures are only
                        // logged, so the store link is still tried.
                        clearApplicationData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // If no app can handle the store link, the exception is logged and nothing
                        // else happens.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
                    }catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });

            dl.show();
            // After this, back presses and taps outside no longer close the dialog. It closes only
            // through logout_yes.
            dl.setCancelable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void clearApplicationData() {
        File cache = getCacheDir();
        // The parent of the cache directory is the app's data directory. Every entry in it except
        // "lib" is deleted, including the cache directory itself.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    public boolean deleteDir(File dir) {
        // Directories are emptied depth-first before they are deleted, because File.delete fails
        // on a non-empty directory. Plain files skip the loop and are deleted directly.
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {

                System.out.println("children[" + i + "]........." + children[i]);
                boolean success = deleteDir(new File(dir, children[i]));
                // The first child that cannot be deleted stops the walk and returns false, and the
                // remaining siblings are left in place.
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }



    public class CheckVersion extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(Void... params) {
            // Stays null if any step below throws, so onPostExecute receives null and shows the
            // "No version" toast.
            String newVersion=null;
            try {
                // The listing page is fetched with a 10000 ms timeout and a desktop browser user
                // agent and referrer.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(10000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                // The version is taken as the text of the fourth element (index 3) matching the
                // selector. If there are fewer matches, get throws and the general catch logs it.
                newVersion = document.select(".hAyfc .htlgb div").get(3).text();
                // The value is stored from this background thread so that updateVersion can show
                // it in its message later.
                session.storeVal("nurseryver",newVersion);

                Log.d(TAG, "PlayStore NEW VERSION " + newVersion);

                return newVersion;
            } catch (UncheckedIOException e) {
                Log.d(TAG, e.toString());
            } catch (SocketTimeoutException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, "Exception at version check" + e.toString());
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            try
            {
                // Runs on the main thread. The installed versionName is the value compared with
                // the scraped text; versionCode is only logged.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int versionCode = pInfo.versionCode;
                String version = pInfo.versionName;
                Log.d(TAG, "LOCAL VERSION NAME" + version);
                Log.d(TAG, "LOCAL VERSION CODE" + versionCode);

                super.onPostExecute(onlineVersion);
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // versionName and the scraped text are compared part by part as whole numbers;
                    // a part that is not a number throws NumberFormatException, which the catch
                    // below shows as a toast.
                    if (Helper.isNewerVersion(version, onlineVersion)) {
                        // The update dialog opens only when Helper.isNewerVersion returns true for
                        // the pair (installed, online). Equal or older online versions go to
                        // resolveNextPage.
                        updateVersion();
                    } else {
                        resolveNextPage();
                    }
                }
                else {
                    Toast.makeText(MainActivity.this,"No version received from playstore",Toast.LENGTH_SHORT).show();
                }


                Log.d("TAG", "Current version " + version + "playstore version " + onlineVersion);
            } catch (Exception e) {
                // Exceptions from the package lookup, the version comparison or updateVersion's
                // callers end here and appear as a toast showing the exception's message.
                Toast.makeText(MainActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }


    }




}
