/*
 * Runs one form that records a plant delivery from a nursery to a panchayat. The user picks a
 * nursery from the list saved in the session at login, and that pick fetches the nursery's stock
 * into the stock labels. The user then picks a delivery mandal and panchayat, enters two size
 * counts per plant type, takes a photo and submits. Selection lists and stock come from GET calls
 * made through Volley or GETVOlley, which share one lazily built request queue and whose integer
 * argument chooses the reply handler. The photo is captured to one directory, compressed into a
 * second and sent by the uploadService task, with its name kept in both fields and the session.
 * Validate checks the counts against the stock labels and the photo name, then sends everything as
 * query parameters of one GET.
 */
package com.kp.nurserywg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.common.Bean.Bean2;
import com.kp.nurserywg.common.Helper;
import com.kp.nurserywg.common.SessionManager;
import com.github.kevinsawicki.http.HttpRequest;
import com.kp.nurserywg.utils.SuperUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.dhruvpatel.shortify.$;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Activity that also handles clicks for every tappable view on the screen; onClick routes by view
 * id. Its fields hold the views, the lists built from server JSON, and the photo name that
 * capture, upload and Validate share.
 */
public class Register extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in CaptureImage; onActivityResult processes
     * the photo only when this code comes back with RESULT_OK.
     */
    private final static int TAKE_PICTURE = 100;
    /**
     * Alphabet for getRandomString: ten digits and 26 lowercase letters, 36 characters in all, so
     * each random character is one of 36 choices.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    /**
     * tag is the random prefix of the current photo and file_name is its file name. file_name
     * starts as tag + "P.jpg" and becomes the compressed file's name after capture. Every failed
     * capture or upload resets it to empty, and that empty value is what Validate tests to demand
     * a photo.
     */
    String TAG = "TAG",accuracy = "", tag = "",file_name = "";
    /**
     * Holds the count inputs. It is hidden at start and shown only once a delivery panchayat is
     * picked.
     */
    LinearLayout LineraLForm;
    TextView TvNurseryPanchayat,TvDeliveryMandal,TvDeliveryPanchayat;
    TextView Tv1,Tv2,Tv3,Tv4,Tv5,Tv6,Tv7,Tv8,Tv9,Tv10,Tv11,Tv12,Tv13,Tv14,Tv15,Tv16,Tv17,Tv18,Tv19,Tv20;
    /**
     * Counts entered by the user, two per plant type (a first and a second size field), plus the
     * contact person's name and mobile number.
     */
    EditText EtSimabadham1,EtSimabadham2,EtSithapalam1,EtSithapalam2,
            EtDhanimma1,EtDhanimma2,EtJama1,EtJama2,
            EtUsiri1,EtUsiri2,EtSuvarna1,EtSuvarna2,EtGanuga1,EtGanuga2,
            EtNimma1,EtNimma2,EtNeredu1,EtNeredu2,EtOther1,EtOther2,EtName,EtMobile;
    /**
     * Stock labels, paired one to one with the count inputs. HandleSuccess fills them from the
     * nursery stock reply, and Validate parses each one as the upper limit for its count.
     */
    TextView TvSimabadham1,TvSimabadham2,TvSithapalam1,TvSithapalam2,
            TvDhanimma1,TvDhanimma2,TvJama1,TvJama2,
            TvUsiri1,TvUsiri2,TvSuvarna1,TvSuvarna2,TvGanuga1,TvGanuga2,
            TvNimma1,TvNimma2,TvNeredu1,TvNeredu2,TvOther1,TvOther2;


    /**
     * File URI of the latest capture target; it is also written to the session as nursery_mUri.
     */
    private Uri mUri;

    ImageView ImgCamera;
    Button BtnSubmit;
    /**
     * popAlert shows Validate's message; progress is the non-cancelable spinner that the upload
     * task reuses.
     */
    MaterialDialog popAlert,progress;
    /**
     * Nursery names in the same order as arrayList_panchayat_codes; they are the items of the
     * nursery picker.
     */
    ArrayList<String> Arraylist_panchayat;
    SessionManager session;
    RequestQueue requestQueue;
    /**
     * arrayList_panchayat_codes holds (nursery name, code) pairs from the login reply.
     * arrayList_panch holds the (panchayat name, id) pairs of the last delivery panchayat list.
     * arrayList_panchayat_plants_data holds the (stock key, count) pairs of the chosen nursery.
     */
    ArrayList<Bean2> arrayList_panchayat_codes,arrayList1,arrayList_panch,arrayList_panchayat_plants_data;

    /**
     * Permissions checked together before the camera opens; the capture starts only when every one
     * of them is granted.
     */
    final String[] perms = {INTERNET, CAMERA,ACCESS_NETWORK_STATE,
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
            READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, INTERNET};

    //====================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // All view lookups, list setup and dialog building happen in InitViews, after the layout
        // is set, because the lookups need the inflated views.
        InitViews();

    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue, if Volley or GETVOlley ever built one, so no queued request is
        // dispatched after the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    //====================================================================================


    private void InitViews() {


        // Called once, before every $.bind lookup in this method.
        $.init(this);
        session = new SessionManager(this);
        // InitViews runs only from onCreate, so each new instance of the activity starts with
        // these lists empty.
        arrayList_panchayat_codes = new ArrayList<>();arrayList_panchayat_codes.clear();
        arrayList_panchayat_plants_data = new ArrayList<>();arrayList_panchayat_plants_data.clear();
        arrayList1 = new ArrayList<>();arrayList1.clear();
        Arraylist_panchayat = new ArrayList<>();Arraylist_panchayat.clear();
        arrayList_panch = new ArrayList<>();arrayList_panch.clear();

        LineraLForm = findViewById(R.id.LineraLForm);
        // The count form stays hidden until the delivery panchayat dialog in Volley's handler
        // makes it visible.
        LineraLForm.setVisibility(View.GONE);

        // The login response stored under "response" must hold a "data" array of {panchayat,
        // panchayat_name}. arrayList_panchayat_codes and Arraylist_panchayat are filled in the same
        // order. A parse error shows a toast and leaves the lists holding whatever was added
        // before it.
        if(session.hasVal("response")){

            try {

                String response = session.getStrVal("response");
                JSONObject jobj = new JSONObject(response);

                 JSONArray jarry = jobj.getJSONArray("data");
                // An empty data array leaves both lists empty, so the nursery picker later opens
                // with no items.
                if(jarry.length() > 0){

                    for(int i=0;i < jarry.length();i++){

                        JSONObject jobject = jarry.getJSONObject(i);

                        String panchayat_code = jobject.getString("panchayat");
                        String panchayat_name = jobject.getString("panchayat_name");

                        // Bean2 is built as (name, code); later lookups read the name with gettag1
                        // and the code with gettag2.
                        Bean2 bean = new Bean2(panchayat_name,panchayat_code);
                        arrayList_panchayat_codes.add(bean);
                        // Names go to the picker and pairs go to the code lookup, so the same
                        // index refers to the same nursery in both lists.
                        Arraylist_panchayat.add(panchayat_name);



                    }

                }



            } catch (Exception e) {
                Toast.makeText(this, "Exception occured :"+e.toString(), Toast.LENGTH_SHORT).show();
            }


        }



        // The three selector labels are TextViews used as buttons; in onClick their taps open the
        // nursery, mandal and panchayat pickers.
        TvNurseryPanchayat = (TextView)$.bind(R.id.TvNurseryPanchayat);
        TvDeliveryMandal = (TextView)$.bind(R.id.TvDeliveryMandal);
        TvDeliveryPanchayat = (TextView)$.bind(R.id.TvDeliveryPanchayat);

        TvNurseryPanchayat.setOnClickListener(this);
        TvDeliveryMandal.setOnClickListener(this);
        TvDeliveryPanchayat.setOnClickListener(this);

        Tv1 = (TextView)$.bind(R.id.Tv1);
        Tv2 = (TextView)$.bind(R.id.Tv2);
        Tv3 = (TextView)$.bind(R.id.Tv3);
        Tv4 = (TextView)$.bind(R.id.Tv4);
        Tv5 = (TextView)$.bind(R.id.Tv5);
        Tv6 = (TextView)$.bind(R.id.Tv6);
        Tv7 = (TextView)$.bind(R.id.Tv7);
        Tv8 = (TextView)$.bind(R.id.Tv8);
        Tv9 = (TextView)$.bind(R.id.Tv9);
        Tv10 = (TextView)$.bind(R.id.Tv10);
        Tv11 = (TextView)$.bind(R.id.Tv11);
        Tv12 = (TextView)$.bind(R.id.Tv12);
        Tv13 = (TextView)$.bind(R.id.Tv13);
        Tv14 = (TextView)$.bind(R.id.Tv14);
        Tv15 = (TextView)$.bind(R.id.Tv15);
        Tv16 = (TextView)$.bind(R.id.Tv16);
        Tv17 = (TextView)$.bind(R.id.Tv17);
        Tv18 = (TextView)$.bind(R.id.Tv18);
        Tv19 = (TextView)$.bind(R.id.Tv19);
        Tv20 = (TextView)$.bind(R.id.Tv20);

        // Only the twenty Tv labels get the bold face, and only the count inputs get the medium
        // face. The stock labels and the name and mobile inputs keep the typeface set by the
        // layout.
        Tv1.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv2.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv3.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv4.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv5.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv6.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv7.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv8.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv9.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv10.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv11.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv12.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv13.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv14.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv15.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv16.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv17.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv18.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv19.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv20.setTypeface(SuperUtils.setBoldTypeFace(this));


        // Count inputs. Validate reads every one of them and needs an integer in each.
        EtSimabadham1 = (EditText)$.bind(R.id.EtSimabadham1);
        EtSimabadham2 = (EditText)$.bind(R.id.EtSimabadham2);
        EtSithapalam1 = (EditText)$.bind(R.id.EtSithapalam1);
        EtSithapalam2 = (EditText)$.bind(R.id.EtSithapalam2);

        EtDhanimma1 = (EditText)$.bind(R.id.EtDhanimma1);
        EtDhanimma2 = (EditText)$.bind(R.id.EtDhanimma2);
        EtJama1 = (EditText)$.bind(R.id.EtJama1);
        EtJama2 = (EditText)$.bind(R.id.EtJama2);

        EtUsiri1 = (EditText)$.bind(R.id.EtUsiri1);
        EtUsiri2 = (EditText)$.bind(R.id.EtUsiri2);
        EtSuvarna1 = (EditText)$.bind(R.id.EtSuvarna1);
        EtSuvarna2 = (EditText)$.bind(R.id.EtSuvarna2);
        EtGanuga1 = (EditText)$.bind(R.id.EtGanuga1);
        EtGanuga2 = (EditText)$.bind(R.id.EtGanuga2);

        EtNimma1 = (EditText)$.bind(R.id.EtNimma1);
        EtNimma2 = (EditText)$.bind(R.id.EtNimma2);
        EtNeredu1 = (EditText)$.bind(R.id.EtNeredu1);
        EtNeredu2  = (EditText)$.bind(R.id.EtNeredu2);

        EtOther1 = (EditText)$.bind(R.id.EtOther1);
        EtOther2 = (EditText)$.bind(R.id.EtOther2);


        //---------------------------------------------------------------------------------------

        TvSimabadham1 = (TextView)$.bind(R.id.TvSimabadham1);
        TvSimabadham2 = (TextView)$.bind(R.id.TvSimabadham2);
        TvSithapalam1 = (TextView)$.bind(R.id.TvSithapalam1);
        TvSithapalam2 = (TextView)$.bind(R.id.TvSithapalam2);

        TvDhanimma1 = (TextView)$.bind(R.id.TvDhanimma1);
        TvDhanimma2 = (TextView)$.bind(R.id.TvDhanimma2);
        TvJama1 = (TextView)$.bind(R.id.TvJama1);
        TvJama2 = (TextView)$.bind(R.id.TvJama2);

        TvUsiri1 = (TextView)$.bind(R.id.TvUsiri1);
        TvUsiri2 = (TextView)$.bind(R.id.TvUsiri2);
        TvSuvarna1 = (TextView)$.bind(R.id.TvSuvarna1);
        TvSuvarna2 = (TextView)$.bind(R.id.TvSuvarna2);
        TvGanuga1 = (TextView)$.bind(R.id.TvGanuga1);
        TvGanuga2 = (TextView)$.bind(R.id.TvGanuga2);

        TvNimma1 = (TextView)$.bind(R.id.TvNimma1);
        TvNimma2 = (TextView)$.bind(R.id.TvNimma2);
        TvNeredu1 = (TextView)$.bind(R.id.TvNeredu1);
        TvNeredu2  = (TextView)$.bind(R.id.TvNeredu2);

        TvOther1 = (TextView)$.bind(R.id.TvOther1);
        TvOther2 = (TextView)$.bind(R.id.TvOther2);

        //---------------------------------------------------------------------

        EtName = (EditText)$.bind(R.id.EtName);
        EtMobile = (EditText)$.bind(R.id.EtMobile);

        //---------------------------------------------------------------------------------------------------

        EtSimabadham1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSimabadham2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSithapalam1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSithapalam2.setTypeface(SuperUtils.setMediumTypeFace(this));

        EtDhanimma1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtDhanimma2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtJama1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtJama2.setTypeface(SuperUtils.setMediumTypeFace(this));

        EtUsiri1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtUsiri2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSuvarna1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSuvarna2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtGanuga1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtGanuga2.setTypeface(SuperUtils.setMediumTypeFace(this));

        EtNimma1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNimma2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNeredu1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNeredu2 .setTypeface(SuperUtils.setMediumTypeFace(this));

        EtOther1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtOther2.setTypeface(SuperUtils.setMediumTypeFace(this));


        // Tapping the camera image starts the permission check and the capture. After a successful
        // capture the same view shows a 120 by 120 preview.
        ImgCamera = (ImageView)$.bind(R.id.ImgCamera);
        ImgCamera.setOnClickListener(this);

        // Submit runs Validate, which sends the delivery only when every check passes.
        BtnSubmit = (Button)$.bind(R.id.BtnSubmit);
        BtnSubmit.setOnClickListener(this);

        // Built once. Validate replaces its content with the message of the first failing check
        // before each show.
        popAlert = new MaterialDialog.Builder(this)
                .title("Errors Found!")
                .content("Please check your data!")
                .positiveText("Ok")
                .build();


        // cancelable(false) keeps the spinner up until onPostExecute dismisses it; the back key
        // and taps outside it do not close it.
        progress = new MaterialDialog.Builder(this)
                .title("Loading...")
                .cancelable(false)
                .content("Please wait connecting to server")
                .progress(true,0)
                .build();





    }

    //=======================================================================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) is handled, and it replaces this
        // screen with MainActivity; the repeats of a held key do nothing here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            finish();
            startActivity(new Intent(Register.this, MainActivity.class));
        }
        return false;
    }

    //================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the login menu, which carries the sign_out item handled below.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //====================================================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.sign_out:
                // Ends the session, closes this screen and opens Login.
                session.logoutUser();
                finish();
                startActivity(new Intent(Register.this, Login.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //===========================================================================================

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.BtnSubmit:

                // Validate either shows an error dialog or sends the submit request; this tap does
                // nothing else.
                Validate();

                break;

            case R.id.ImgCamera:

                // Request code 111 goes with the permission request. If any permission is missing,
                // this tap only asks for it and does not capture, so the user taps again after
                // granting.
                if (methodRequiresPermission(perms, 111)) {

                    CaptureImage();
                }else{

                    Toast.makeText(Register.this, "Request to grand permissions", Toast.LENGTH_SHORT).show();

                }


                break;

            case R.id.TvDeliveryMandal:

                // A cached WG_Mandal list is used when present. Otherwise the list is fetched
                // below, kept under WG_Mandal and shown in the picker.
                if(session.hasVal("WG_Mandal")){

                    try {
                     // The cached string is the full mandal reply stored by Volley's i == 2
                     // branch, so it parses to the shape that MandalSelection expects.
                     JSONObject jobj = new JSONObject(session.getStrVal("WG_Mandal"));
                        MandalSelection(jobj);
                    } catch (Exception e) {
                        // A malformed cached string shows this toast and is not fetched again,
                        // because the cached branch never calls the network.
                        Toast.makeText(Register.this, "Mandal Exception :"+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }else{

                    // With no cached list, the mandals are fetched with the fixed district
                    // parameter and an empty division; handler 2 stores them and shows them.
                    String URL  = getResources().getString(R.string.plant_url)+"?getMandals=true&district=13&division=";
                    Volley(URL,2);

                }
                break;

            case R.id.TvDeliveryPanchayat:
                // The panchayat list depends on the chosen mandal's uid, so a mandal must be
                // picked first. The label text is the only record of that choice.
                if(TvDeliveryMandal.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(this, "మొదట మండల్ ను ఎంచుకోండి", Toast.LENGTH_SHORT).show();

                }else{
                    GetPanchayatDetails();
                }


                break;

            case R.id.TvNurseryPanchayat:

                // Picking a nursery requests its stock for every entry in arrayList_panchayat_codes
                // whose name matches the chosen text, ignoring case. If several entries match, the
                // last response to arrive fills the max labels.
                new MaterialDialog.Builder(this)
                        .title("నర్సరీని ఎంచుకోండి")
                        .items(Arraylist_panchayat)
                        .cancelable(false)
                        .positiveColor(getResources().getColor(R.color.appcolor))
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                Log.d(TAG,"Arraylist_panchayat : "+text+" - "+which);
                                TvNurseryPanchayat.setText(String.valueOf(text));


                                // The old stock pairs are dropped at once. The labels keep their
                                // old values until HandleSuccess overwrites them.
                                arrayList_panchayat_plants_data.clear();
                                // With no nursery pairs, the pick only sets the label and no stock
                                // is fetched.
                                if(arrayList_panchayat_codes.size() > 0){

                                    for(int i=0;i<arrayList_panchayat_codes.size();i++){

                                        Bean2 bean = arrayList_panchayat_codes.get(i);
                                        String panchayat_code = bean.gettag2();
                                        String panchayat_name = bean.gettag1();

                                        if(panchayat_name.equalsIgnoreCase(String.valueOf(text))){

                                            // The URL carries the nursery code, not the display
                                            // name. Handler 1 of GETVOlley passes the reply to
                                            // HandleSuccess.
                                            String URL  = getResources().getString(R.string.plant_url)+"?getData=true&panchayat="+panchayat_code;
                                            GETVOlley(URL,1);
                                        }

                                    }
                                }


                                // hide() closes the picker, and returning true accepts the chosen
                                // item.
                                dialog.hide();
                                return true;
                            }
                        })
                        .positiveText("Ok")
                        .show();
                break;

        }
    }

    //===================================================================================


    private void GetPanchayatDetails() {

        // Turns the mandal name shown in TvDeliveryMandal into its uid by scanning the cached
        // WG_Mandal list, then fetches that mandal's panchayats through Volley handler 3. With no
        // cached list it does nothing. The name match ignores case, and if several mandals share a
        // name, each match sends its own request. Any JSON error shows a toast.
        try {
            if(session.hasVal("WG_Mandal")){
                JSONObject jobj = new JSONObject(session.getStrVal("WG_Mandal"));

                JSONArray jarray = jobj.getJSONArray("mandals");

                for(int i=0;i<jarray.length();i++){

                    JSONObject jobject = jarray.getJSONObject(i);
                     String mandal_name = jobject.getString("mandal");
                     String mandal_id = jobject.getString("uid");

                     String spinner_mandal = TvDeliveryMandal.getText().toString().trim();

                     if(mandal_name.equalsIgnoreCase(spinner_mandal)){

                         String URL = getResources().getString(R.string.plant_url)+"?getPanchayats=true&district=13&mandal="+mandal_id;
                         Volley(URL,3);

                     }



                }

            }

        } catch (Exception e) {
            Toast.makeText(this, "Panchayat Exception : "+e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    //===================================================================================

    private void MandalSelection(JSONObject obj) {

        // Builds the picker from the "mandals" array of either the cached or the fresh reply. Only
        // names are shown; GetPanchayatDetails later finds the uid again by matching the name. An
        // empty array shows a toast instead of a dialog, and a missing key shows the exception
        // toast.
        ArrayList<String> arrayList = new ArrayList<>();
        try {

            arrayList.clear();
            JSONArray jarray = obj.getJSONArray("mandals");

            for(int i=0;i<jarray.length();i++){


                JSONObject jobject = jarray.getJSONObject(i);
                String name = jobject.getString("mandal");
                String uid = jobject.getString("uid");

                // The picker shows the names in the order of the server's array.
                arrayList.add(name);

            }

            if(arrayList.size() > 0){

                new MaterialDialog.Builder(this)
                        .title("మండల్ ఎంచుకోండి")
                        .items(arrayList)
                        .cancelable(false)
                        .positiveColor(getResources().getColor(R.color.appcolor))
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                Log.d(TAG,"Mandal : "+text+" - "+which);
                                // Only the label changes here; the panchayat list is not fetched
                                // until TvDeliveryPanchayat is tapped.
                                TvDeliveryMandal.setText(String.valueOf(text));
                                dialog.hide();
                                return true;
                            }
                        })
                        .positiveText("Ok")
                        .show();


            }else{

                Toast.makeText(this, "మండల్ జాబితా ఖాళీగా ఉంది", Toast.LENGTH_SHORT).show();

            }



        } catch (Exception e) {
            Toast.makeText(this, "మండల్ ఎంపిక మినహాయింపు : "+e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    //================================================================================


    public boolean methodRequiresPermission(String[] per, int code) {

        // Returns true at once when every permission in per is granted. Otherwise it starts the
        // system request with the rationale text and code and returns false, and the caller then
        // skips its action.
        if(EasyPermissions.hasPermissions(this, per)){
            return true;

        }else{

            Log.d(TAG,"Requesting permissions");

            EasyPermissions.requestPermissions
                    (this,
                            "Need these permissions",
                            code,
                            per);
            return false;
        }
    }

    //=========================================================================================

    private void CaptureImage() {

        // Needs at least 10 MB free on external storage, as reported by getAvailableSpaceInMB; for
        // example, 9 MB free shows the storage toast and opens no camera.
        if (getAvailableSpaceInMB() >= 10) {

            // Allow a file:// URI to be handed to the camera app on API 24+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes the full-size photo into nurserynew, and onActivityResult
            // compresses it into nursery, which is also created here. A failed mkdirs is only
            // logged.
            File rep = new File(Environment.getExternalStorageDirectory() + "/nurserynew");
            if (!rep.exists()) {
                if (!rep.mkdirs()) {
                    Log.d("Report", "Dirs not made : nurserynew");
                }
            }

            File rep2 = new File(Environment.getExternalStorageDirectory() + "/nursery");
            if (!rep2.exists()) {
                if (!rep2.mkdirs()) {
                    Log.d("Report", "Dirs not made : nursery");
                }
            }

            // The prefix is the session's division value followed by five random characters. With
            // a division of "X", a tag could be "Xa3k9z" and the file "Xa3k9zP.jpg".
            tag = (session.getStrVal("division")) + getRandomString(5);

            // onActivityResult builds the same name again from tag, so the two constructions must
            // stay in step.
            File output_nursery = new File(Environment.getExternalStorageDirectory() + "/nurserynew", tag + "P.jpg");
            file_name = tag + "P.jpg";

            Log.d(TAG,"File: "+Environment.getExternalStorageDirectory()+"/nurserynew"+tag+"P.jpg");

            // EXTRA_OUTPUT makes the camera app write to this file, so onActivityResult reads the
            // photo from disk rather than from the returned intent.
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output_nursery));

            mUri = Uri.fromFile(output_nursery);

            // Saved in the session as well as in the fields. onActivityResult reads tag and
            // file_name back from the session, so the file can still be found if this activity was
            // recreated while the camera app was in front.
            session.storeVal("nursery_tag",tag);
            session.storeVal("nursery_file_name",file_name);
            session.storeVal("nursery_mUri",String.valueOf(mUri));


            startActivityForResult(intent1, TAKE_PICTURE);
        } else {

            Toast.makeText(Register.this, "జ్ఞాపకశక్తి పూర్తి దయచేసి కొంత ఖాళీని ఖాళీ చేయండి", Toast.LENGTH_LONG).show();
        }

    }

    //=========================================================================================

    private static String getRandomString(final int sizeOfRandomString) {
        // Draws each of the sizeOfRandomString characters independently and uniformly from
        // ALLOWED_CHARACTERS. nextInt(36) yields 0 to 35, so every index is valid. A size of 0
        // returns an empty string.
        final Random random = new Random();
        final StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    //=============================================================================================

    public static long getAvailableSpaceInMB() {
        // Returns the free space usable by apps on external storage in whole megabytes, rounded
        // down. For example, 2,000,000 available blocks of 4,096 bytes are 8,192,000,000 bytes,
        // and dividing by 1,048,576 gives 7812.
        final long SIZE_MB = 1024 * 1024;
        long availableSpace = -1L;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are cast to long before the multiply, so large block counts do not overflow
        // int arithmetic.
        availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        return availableSpace / SIZE_MB;
    }

    //=========================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK, including the user backing out of the camera, takes the else
        // branch below and clears the photo state.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {

                try {




                    // The compressor writes into this directory, so it is created again here in
                    // case it was removed after CaptureImage ran.
                    File dir = new File(Environment.getExternalStorageDirectory()+"/nursery/");

                    if(!dir.exists()){

                        if(dir.mkdirs()){

                            Log.d("TAG","Successfully created the parent dir:" + dir.getName());

                        }else{

                            Log.d("TAG","Failed to create the parent dir:" + dir.getName());

                        }

                    }


                    // Restored from the session (see CaptureImage); curFile rebuilds the path the
                    // camera wrote to.
                    tag = session.getStrVal("nursery_tag");
                    file_name = session.getStrVal("nursery_file_name");
                    File curFile = new File(Environment.getExternalStorageDirectory() + "/nurserynew", tag + "P.jpg");

                    // Scales the photo to fit within 960 by 720 at JPEG quality 75 and writes it
                    // into nursery under file_name.
                    File compressedImageFile = new Compressor(this)
                            .setQuality(75)
                            .setMaxHeight(720)
                            .setMaxWidth(960)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStorageDirectory() + "/nursery/")
                            .compressToFile(curFile,file_name);

                    Log.e(TAG,compressedImageFile.toString());
                    // file_name now holds the compressed file's actual name. This is the value
                    // Validate checks and the submit URL sends as image.
                    file_name = compressedImageFile.getName();

                      String imagepath = compressedImageFile.getAbsolutePath();

                    if (compressedImageFile.exists()) {



                        // A bitmap decoded from the compressed file is scaled to exactly 120 by
                        // 120 without keeping its aspect ratio; CENTER_CROP then makes it fill the
                        // view.
                        Bitmap myBitmap = new Compressor(this).compressToBitmap(compressedImageFile);
                        Bitmap myBitmapScale = Bitmap.createScaledBitmap(myBitmap,120,120, false);
                        ImgCamera.setImageBitmap(myBitmapScale);
                        ImgCamera.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImgCamera.setVisibility(View.VISIBLE);


                        // The upload starts right after capture. Without a network, the photo
                        // state is cleared below, so Validate will ask for the photo again.
                        if(Helper.isNetworkAvailable(this)){

                            Map<String, String> postData = new LinkedHashMap<String, String>();

                            postData.put("filename",file_name);
                            postData.put("username",session.getStrVal("username"));
                            postData.put("uploadFile","true");

                            Log.d(TAG,"Image upload params :"+postData.toString());

                            // storing 1 makes the task send file_name, and the task reads the
                            // compressed file from nursery under that name.
                            new uploadService(1,file_name,imagepath).execute(postData);

                        }else{

                            tag = "";
                            file_name = "";
                            session.storeVal("nursery_tag","");
                            session.storeVal("nursery_file_name","");
                            session.storeVal("nursery_mUri","");


                        }



                    }

                } catch (Exception e) {
                    Log.d(TAG, "చర్య ఫలితం లోపం :" + e.toString());
                    Toast.makeText(Register.this, "చర్య ఫలితం లోపం :" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Same reset as on the offline and failed-upload paths: file_name becomes empty, and
            // Validate rejects the form until a new photo succeeds.
            tag = "";
            file_name = "";
            session.storeVal("nursery_tag","");
            session.storeVal("nursery_file_name","");
            session.storeVal("nursery_mUri","");

            Toast.makeText(Register.this, "Image Capturing cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    //===========================================================================================


    public static Bitmap rotateImage(Bitmap source, float angle) {
        // Returns a new bitmap rotated by angle degrees. createBitmap with a rotating matrix sizes
        // the result to the rotated bounds, so 90 degrees on an 800 by 600 source gives 600 by
        // 800, and filtering is on to smooth the resampling.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    //===============================================================================================

    private class uploadService extends AsyncTask<Map, Integer, String> {

        /**
         * Sends the compressed photo on a background thread. On the main thread it shows the
         * progress dialog before the send and handles the server's JSON after it. local_image_name
         * stays empty unless the constructor receives storing == 1.
         */
        String local_image_name = "";
        String path;

        public uploadService(int storing, String sImageName, String imagePath) {
            if (storing == 1) {
                this.local_image_name = sImageName;
            }
        }
        @Override
        protected String doInBackground(Map... params) {
            return postData(params[0]);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is given a new title and shown before the network call
            // starts.
            progress.setTitle("Uploading Image to Server");
            progress.show();
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before anything else, so the dialog closes on every outcome, including a
            // reply that fails to parse.
            if(progress.isShowing()){

                progress.dismiss();

            }

            Log.d(TAG, "HTTP Request Result: " + result);

            JSONObject jsonObject = null;

            try {
                // result is never null. postData falls back to a JSON text whose result is failed,
                // and that text lands in the failure path below.
                jsonObject = new JSONObject(result);

                // Trimmed, then compared exactly and case-sensitively with success, unlike the
                // case-insensitive checks in Volley and GETVOlley.
                String final_result = jsonObject.getString("result").trim();

                // The server's "filepath" value is taken as a bare file name under both photo
                // directories. Local copies are removed only after a "success" result. Any other
                // result, or a reply that is not JSON, leaves them on disk and clears the photo
                // fields below, so Validate asks for a new photo.
                if (final_result.equals("success")) {

                    Toast.makeText(Register.this, "Image Uploaded!", Toast.LENGTH_SHORT).show();

                    //=============================Delete File1================================
                    String one = Environment.getExternalStorageDirectory()+"/nursery/"+jsonObject.getString("filepath");
                    // Both deletes test that the file exists first, so a missing copy is skipped
                    // silently.
                    File image_file1 = new File(one);
                    if (image_file1.exists()){
                        image_file1.delete();

                        Log.d("ImageDeleted","image deleted.");

                    }
                    //===========================================================================

                    //=============================Delete File2================================
                    String two = Environment.getExternalStorageDirectory()+"/nurserynew/"+jsonObject.getString("filepath");
                    File image_file2 = new File(two);
                    if (image_file2.exists()){
                        image_file2.delete();

                        Log.d("2ImageDeleted","image deleted.");

                    }
                    //===========================================================================

                    Log.d("ImageUpload","image uploaded, calling java.");


                    // Returning here skips the reset below, so tag and file_name keep the uploaded
                    // name for the submit.
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){

                e.printStackTrace();
            }

            // Reached on any result other than success and on any parse error; clearing file_name
            // makes Validate demand a new photo.
            tag = "";
            file_name = "";
            session.storeVal("nursery_tag","");
            session.storeVal("nursery_file_name","");
            session.storeVal("nursery_mUri","");
            Toast.makeText(Register.this, "Image upload failed. Please take the photo again", Toast.LENGTH_SHORT).show();
        }

        /**
         * Sends a multipart POST with the file name, the session username, an uploadFile flag and
         * the compressed image file, and returns the reply body as text. Any exception leaves the
         * default failed JSON as the result. request.ok() only logs and does not change what is
         * returned.
         */
        public String postData(Map data) {

            String onlineServer="{\"result\":\"failed\"}";

            try {

                // The image part reads the compressed copy in nursery, not the raw capture in
                // nurserynew.
                String file_path =  Environment.getExternalStorageDirectory()+"/nursery/"+local_image_name;

                HttpRequest request = HttpRequest.post(getResources().getString(R.string.sanitation_image_url));

                // The plain form parts come first and the file part last, which carries
                // local_image_name as its file name.
                request.part("filename",local_image_name);
                request.part("username",session.getStrVal("username"));
                request.part("uploadFile","true");
                request.part("image",local_image_name,new File(file_path));


                if(request.ok()){
                    System.out.println("Status was updated");
                }



                // body() is read whatever the status code; onPostExecute decides success from the
                // JSON alone.
                onlineServer = request.body();


            } catch (Exception e) {

                e.printStackTrace();
            }

            return onlineServer;
        }

    }


    //=================================================================================================

    private void Validate() {

        // Checks the form in a fixed order and keeps only the first failure: the total count, the
        // nursery and delivery panchayat labels, each count against its stock label, the photo,
        // the name, then the mobile number. On success it finds the two codes by name and sends
        // the delivery as a GET through Volley handler 1. Whitespace is removed even inside each
        // count, name and mobile value, so "1 2" becomes "12".
        boolean error = false;
        String msg = "";
        // Stays 0 if any count fails to parse. A blank or non-numeric field therefore stops at the
        // first check, just like a form whose counts are all zero.
        int sum = 0;

        // replace(), unlike the replaceAll() calls below, treats "\\s" as literal text and not as
        // a pattern, so spaces inside the panchayat names are kept. That keeps them equal to the
        // names in arrayList_panchayat_codes and arrayList_panch, which the code lookup after
        // validation matches against.
        String panchayat_name1 = TvNurseryPanchayat.getText().toString().trim().replace("\\s", "");
        String delivery_panchayat = TvDeliveryPanchayat.getText().toString().trim().replace("\\s", "");

        String Simabadham1 = EtSimabadham1.getText().toString().trim().replaceAll("\\s","");
        String Simabadham2 = EtSimabadham2.getText().toString().trim().replaceAll("\\s","");

        String Sithapalam1 = EtSithapalam1.getText().toString().trim().replaceAll("\\s","");
        String Sithapalam2 = EtSithapalam2.getText().toString().trim().replaceAll("\\s","");

        String Dhanimma1 = EtDhanimma1.getText().toString().trim().replaceAll("\\s","");
        String Dhanimma2 = EtDhanimma2.getText().toString().trim().replaceAll("\\s","");

        String Jama1 = EtJama1.getText().toString().trim().replaceAll("\\s","");
        String Jama2 = EtJama2.getText().toString().trim().replaceAll("\\s","");

        String Usiri1 = EtUsiri1.getText().toString().trim().replaceAll("\\s","");
        String Usiri2 = EtUsiri2.getText().toString().trim().replaceAll("\\s","");

        String Suvarna1 = EtSuvarna1.getText().toString().trim().replaceAll("\\s","");
        String Suvarna2 = EtSuvarna2.getText().toString().trim().replaceAll("\\s","");

        String Ganuga1 = EtGanuga1.getText().toString().trim().replaceAll("\\s","");
        String Ganuga2 = EtGanuga2.getText().toString().trim().replaceAll("\\s","");

        String Nimma1 = EtNimma1.getText().toString().trim().replaceAll("\\s","");
        String Nimma2 = EtNimma2.getText().toString().trim().replaceAll("\\s","");

        String Neredu1 = EtNeredu1.getText().toString().trim().replaceAll("\\s","");
        String Neredu2 = EtNeredu2.getText().toString().trim().replaceAll("\\s","");

        String Other1 = EtOther1.getText().toString().trim().replaceAll("\\s","");
        String Other2 = EtOther2.getText().toString().trim().replaceAll("\\s","");

        String name = EtName.getText().toString().trim().replaceAll("\\s","");
        String mobile = EtMobile.getText().toString().trim().replaceAll("\\s","");


        String Simabadham1_max = TvSimabadham1.getText().toString().trim().replaceAll("\\s","");
        String Simabadham2_max = TvSimabadham2.getText().toString().trim().replaceAll("\\s","");

        String Sithapalam1_max = TvSithapalam1.getText().toString().trim().replaceAll("\\s","");
        String Sithapalam2_max = TvSithapalam2.getText().toString().trim().replaceAll("\\s","");

        String Dhanimma1_max = TvDhanimma1.getText().toString().trim().replaceAll("\\s","");
        String Dhanimma2_max = TvDhanimma2.getText().toString().trim().replaceAll("\\s","");

        String Jama1_max = TvJama1.getText().toString().trim().replaceAll("\\s","");
        String Jama2_max = TvJama2.getText().toString().trim().replaceAll("\\s","");

        String Usiri1_max = TvUsiri1.getText().toString().trim().replaceAll("\\s","");
        String Usiri2_max = TvUsiri2.getText().toString().trim().replaceAll("\\s","");

        String Suvarna1_max = TvSuvarna1.getText().toString().trim().replaceAll("\\s","");
        String Suvarna2_max = TvSuvarna2.getText().toString().trim().replaceAll("\\s","");

        String Ganuga1_max = TvGanuga1.getText().toString().trim().replaceAll("\\s","");
        String Ganuga2_max = TvGanuga2.getText().toString().trim().replaceAll("\\s","");

        String Nimma1_max = TvNimma1.getText().toString().trim().replaceAll("\\s","");
        String Nimma2_max = TvNimma2.getText().toString().trim().replaceAll("\\s","");

        String Neredu1_max = TvNeredu1.getText().toString().trim().replaceAll("\\s","");
        String Neredu2_max = TvNeredu2.getText().toString().trim().replaceAll("\\s","");

        String Other1_max = TvOther1.getText().toString().trim().replaceAll("\\s","");
        String Other2_max = TvOther2.getText().toString().trim().replaceAll("\\s","");


        try {
            // Example: 5 in Simabadham1 and 0 in the other nineteen fields gives a sum of 5, which
            // passes the first check.
            sum = Integer.parseInt(Simabadham1)+Integer.parseInt(Simabadham2)+
                    Integer.parseInt(Sithapalam1)+Integer.parseInt(Sithapalam2)+
                    Integer.parseInt(Dhanimma1)+Integer.parseInt(Dhanimma2)+
                    Integer.parseInt(Jama1)+Integer.parseInt(Jama2)+
                    Integer.parseInt(Usiri1)+Integer.parseInt(Usiri2)+
                    Integer.parseInt(Suvarna1)+Integer.parseInt(Suvarna2)+
                    Integer.parseInt(Ganuga1)+Integer.parseInt(Ganuga2)+
                    Integer.parseInt(Nimma1)+Integer.parseInt(Nimma2)+
                    Integer.parseInt(Neredu1)+Integer.parseInt(Neredu2)+
                    Integer.parseInt(Other1)+Integer.parseInt(Other2);
        } catch (Exception e) {
            Toast.makeText(this, "Sum Exception : "+e.toString(), Toast.LENGTH_SHORT).show();
        }




        // This check runs before the nursery and panchayat checks, so an empty form reports the
        // missing plants first.
        if(sum ==0){

            error= true;
            msg = "దయచేసి ఒక్క మొక్కనైన ఎంచుకోండి";

        }else if(panchayat_name1.equalsIgnoreCase("") || panchayat_name1.equalsIgnoreCase(null) || panchayat_name1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి నర్సరీ ని ఎంచుకోండి";

        } else if(delivery_panchayat.equalsIgnoreCase("") || delivery_panchayat.equalsIgnoreCase(null) || delivery_panchayat.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి పంచాయత్ ఎంచుకోండి";

        }else if(Simabadham1.equalsIgnoreCase("") || Simabadham1.equalsIgnoreCase(null) || Simabadham1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)సీమ బాదం ఎంచుకోండి";

        } else if(Integer.parseInt(Simabadham1) > Integer.parseInt(Simabadham1_max)){

            // Each stock label must hold an integer for this comparison; HandleSuccess provides
            // one after a nursery is picked. With 5 entered and a label of 3, the check fails with
            // the "more than available" message.
            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }else if(Simabadham2.equalsIgnoreCase("") || Simabadham2.equalsIgnoreCase(null) || Simabadham2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)సీమ బాదం ఎంచుకోండి";

        }else if(Integer.parseInt(Simabadham2) > Integer.parseInt(Simabadham2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Sithapalam1.equalsIgnoreCase("") || Sithapalam1.equalsIgnoreCase(null) || Sithapalam1.equalsIgnoreCase("null")){

            // The same pair of checks repeats for every field in input order: empty first, then
            // greater than its stock label.
            error = true;
            msg = "దయచేసి (1 అడుగు)సీతాఫలం ఎంచుకోండి";

        }else if(Integer.parseInt(Sithapalam1) > Integer.parseInt(Sithapalam1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Sithapalam2.equalsIgnoreCase("") || Sithapalam2.equalsIgnoreCase(null) || Sithapalam2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)సీతాఫలం ఎంచుకోండి";

        }else if(Integer.parseInt(Sithapalam2) > Integer.parseInt(Sithapalam2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Dhanimma1.equalsIgnoreCase("") || Dhanimma1.equalsIgnoreCase(null) || Dhanimma1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)దానిమ్మ ఎంచుకోండి";

        }else if(Integer.parseInt(Dhanimma1) > Integer.parseInt(Dhanimma1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }else if(Dhanimma2.equalsIgnoreCase("") || Dhanimma2.equalsIgnoreCase(null) || Dhanimma2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)దానిమ్మ ఎంచుకోండి";

        }else if(Integer.parseInt(Dhanimma2) > Integer.parseInt(Dhanimma2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Jama1.equalsIgnoreCase("") || Jama1.equalsIgnoreCase(null) || Jama1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)జామ ఎంచుకోండి";

        }else if(Integer.parseInt(Jama1) > Integer.parseInt(Jama1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Jama2.equalsIgnoreCase("") || Jama2.equalsIgnoreCase(null) || Jama2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)జామ ఎంచుకోండి";

        }else if(Integer.parseInt(Jama2) > Integer.parseInt(Jama2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Usiri1.equalsIgnoreCase("") || Usiri1.equalsIgnoreCase(null) || Usiri1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)ఉసిరి ఎంచుకోండి";

        }else if(Integer.parseInt(Usiri1) > Integer.parseInt(Usiri1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Usiri2.equalsIgnoreCase("") || Usiri2.equalsIgnoreCase(null) || Usiri2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)ఉసిరి ఎంచుకోండి";

        }else if(Integer.parseInt(Usiri2) > Integer.parseInt(Usiri2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }


        else if(Suvarna1.equalsIgnoreCase("") || Suvarna1.equalsIgnoreCase(null) || Suvarna1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)సువర్ణ గన్నేరు ఎంచుకోండి";

        }else if(Integer.parseInt(Suvarna1) > Integer.parseInt(Suvarna1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Suvarna2.equalsIgnoreCase("") || Suvarna2.equalsIgnoreCase(null) || Suvarna2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)సువర్ణ గన్నేరు ఎంచుకోండి";

        }else if(Integer.parseInt(Suvarna2) > Integer.parseInt(Suvarna2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Ganuga1.equalsIgnoreCase("") || Ganuga1.equalsIgnoreCase(null) || Ganuga1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)గానుగ ఎంచుకోండి";

        }else if(Integer.parseInt(Ganuga1) > Integer.parseInt(Ganuga1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Ganuga2.equalsIgnoreCase("") || Ganuga2.equalsIgnoreCase(null) || Ganuga2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)గానుగ ఎంచుకోండి";

        }else if(Integer.parseInt(Ganuga2) > Integer.parseInt(Ganuga2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Nimma1.equalsIgnoreCase("") || Nimma1.equalsIgnoreCase(null) || Nimma1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)నిమ్మ ఎంచుకోండి";

        }else if(Integer.parseInt(Nimma1) > Integer.parseInt(Nimma1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Nimma2.equalsIgnoreCase("") || Nimma2.equalsIgnoreCase(null) || Nimma2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)నిమ్మ ఎంచుకోండి";

        }else if(Integer.parseInt(Nimma2) > Integer.parseInt(Nimma2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Neredu1.equalsIgnoreCase("") || Neredu1.equalsIgnoreCase(null) || Neredu1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)నేరేడు ఎంచుకోండి";

        }else if(Integer.parseInt(Neredu1) > Integer.parseInt(Neredu1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Neredu2.equalsIgnoreCase("") || Neredu2.equalsIgnoreCase(null) || Neredu2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)నేరేడు ఎంచుకోండి";

        }else if(Integer.parseInt(Neredu2) > Integer.parseInt(Neredu2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(Other1.equalsIgnoreCase("") || Other1.equalsIgnoreCase(null) || Other1.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (1 అడుగు)ఇతరములు ఎంచుకోండి";

        }else if(Integer.parseInt(Other1) > Integer.parseInt(Other1_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }
        else if(Other2.equalsIgnoreCase("") || Other2.equalsIgnoreCase(null) || Other2.equalsIgnoreCase("null")){

            error = true;
            msg = "దయచేసి (2 అడుగులు ఆ పైన)ఇతరములు ఎంచుకోండి";

        }else if(Integer.parseInt(Other2) > Integer.parseInt(Other2_max)){

            error = true;
            msg = "అందుబాటులో ఉన్న మొక్కల కంటే ఎక్కువ మొక్కలు ఇవ్వలేరు";

        }

        else if(file_name.equalsIgnoreCase("") || file_name.equalsIgnoreCase(null) || file_name.equalsIgnoreCase("null")){

            // file_name is empty until a photo has been captured and sent for upload, and any
            // failed capture or upload clears it again.
            error = true;
            msg = "ఫోటో తప్పనిసరిగా తీయవలెను.";

        }else if(name.equalsIgnoreCase("") || name.equalsIgnoreCase(null) || name.equalsIgnoreCase("null")){

            error = true;
            msg = "పంచాయతీ వ్యక్తి పేరు నమోదు చేయండి";

        }else if(mobile.equalsIgnoreCase("") || mobile.equalsIgnoreCase(null) || mobile.equalsIgnoreCase("null")){

            error = true;
            msg = "పంచాయితీ వ్యక్తి మొబైల్ సంఖ్యను నమోదు చేయండి";

        }else if(!mobile.matches("^([6-7-8-9]{1}[0-9]{9})+$")){

            // Needs a leading digit from the character class followed by nine digits; ten digits
            // starting with 9 pass, and a number starting with 1 fails.
            error = true;
            msg = "చెల్లుబాటు అయ్యే మొబైల్ నంబర్ను నమోదు చేయండి";

        }


        // Only the first failing message is shown, and nothing is sent.
        if(error){

            popAlert.setContent(msg);
            popAlert.show();


        }else{

            if(Helper.isNetworkAvailable(this)){






                // Both codes default to empty and are sent empty if no name matches.
                String panchayat_code1 = "";
                String panchayat_code2 ="";


                // Name matches ignore case. The loop does not stop at a match, so if names repeat,
                // the last matching entry wins.
                if(arrayList_panchayat_codes.size() > 0){

                    for(int i=0;i<arrayList_panchayat_codes.size();i++){

                        Bean2 bean2 = arrayList_panchayat_codes.get(i);
                        String pan_name = bean2.gettag1();
                        String pan_code = bean2.gettag2();

                        if(pan_name.equalsIgnoreCase(panchayat_name1)){

                            panchayat_code1 = pan_code;

                        }

                    }

                }

                // arrayList_panch holds the panchayats of the last list fetched through Volley
                // handler 3.
                if(arrayList_panch.size() > 0){

                    for(int i=0;i<arrayList_panch.size();i++){

                        Bean2 bean2 = arrayList_panch.get(i);
                        String pan_name = bean2.gettag1();
                        String pan_code = bean2.gettag2();

                        if(pan_name.equalsIgnoreCase(delivery_panchayat)){

                            panchayat_code2 = pan_code;

                        }

                    }

                }

                // Seconds since the epoch by integer division; for example, 1,700,000,000,123 ms
                // becomes 1,700,000,000.
                long unixTimeStamp = System.currentTimeMillis() / 1000L;



                // Only the name is URL-encoded. The counts and the mobile number have already
                // passed Validate's integer and pattern checks.
                String URL  = getResources().getString(R.string.plant_url)+"?submitData=true" +
                        "&panchayat="+panchayat_code2 +
                        "&sbaadam_1_feet="+Simabadham1 +
                        "&sbaadam_2_feet="+Simabadham2 +
                        "&seetha_1_feet="+Sithapalam1 +
                        "&seetha_2_feet="+Sithapalam2 +
                        "&danimma_1_feet="+Dhanimma1 +
                        "&danimma_2_feet="+Dhanimma2 +
                        "&jaama_1_feet="+Jama1 +
                        "&jaama_2_feet="+Jama2 +
                        "&usiri_1_feet="+Usiri1 +
                        "&usiri_2_feet="+Usiri2 +
                        "&sganneru_1_feet="+Suvarna1 +
                        "&sganneru_2_feet="+Suvarna2 +
                        "&gaanuga_1_feet="+Ganuga1 +
                        "&gaanuga_2_feet="+Ganuga2 +
                        "&nimma_1_feet="+Nimma1 +
                        "&nimma_2_feet="+Nimma2 +
                        "&neredu_1_feet="+Neredu1 +
                        "&neredu_2_feet="+Neredu2 +
                        "&others_1_feet="+Other1 +
                        "&others_2_feet="+Other2 +
                        "&total_count="+sum +
                        "&timestamp="+unixTimeStamp+
                        "&image="+file_name +
                        "&panchayat_nursery="+panchayat_code1 +
                        "&name="+Uri.encode(name) +
                        "&mobile="+mobile;

                // Handler 1 closes this screen and opens MainActivity once the server reports
                // success.
                Volley(URL,1);




            }else{

                Toast.makeText(this, "ఇంటర్నెట్ కనెక్షన్ ఆన్ చేయవలెను ", Toast.LENGTH_SHORT).show();

            }



        }



    }

    //============================================================================================

    private void Volley(String URL, final int i) {


        // Sends a GET that expects a JSON object and dispatches a success reply by i: 1 for a
        // submitted delivery, 2 for the mandal list, and any other value for the delivery
        // panchayat list. A reply with another result shows its "error" field, and a transport
        // failure shows the Volley error. Each call shows its own modal ProgressDialog, which both
        // listeners dismiss.
        if(Helper.isNetworkAvailable(Register.this)){

            // Not cancelable, so the dialog stays up until one of the listeners dismisses it.
            final ProgressDialog localloading = ProgressDialog.show(Register.this, "వేచి ఉండుము...","సర్వర్కు కనెక్ట్ చేస్తోంది..", false, false);


            Log.e(TAG,URL);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URL, null,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {

                            if (localloading.isShowing()) {
                                localloading.dismiss();
                            }

                            Log.e(TAG,"Response : "+response.toString());


                            try {

                                    // The result comparison ignores case. A reply without a result
                                    // key throws, and the catch below reports it together with the
                                    // raw response.
                                    if (response.getString("result").equalsIgnoreCase("success")) {

                                        if(i==1){

                                            Toast.makeText(Register.this, "Record submitted Online successfully", Toast.LENGTH_SHORT).show();

                                            // finish() before startActivity takes this screen off
                                            // the back stack, so pressing back from MainActivity
                                            // does not return to the submitted form.
                                            finish();
                                            startActivity(new Intent(Register.this, MainActivity.class));


                                        }else if(i==2){

                                            // The whole reply is cached, so later mandal taps skip
                                            // the network and reuse it through MandalSelection.
                                            session.storeVal("WG_Mandal",response.toString());
                                            MandalSelection(response);

                                        }
                                        else{

                                            try {

                                                ArrayList<String> arrayListpanch = new ArrayList<>();
                                                // The previous panchayat list is replaced, which
                                                // keeps arrayList_panch in step with the names shown
                                                // in this dialog.
                                                arrayList_panch.clear();
                                                arrayListpanch.clear();

                                                JSONArray jarray_panchayats = response.getJSONArray("panchayats");

                                                // Each entry gives a panchayat name and its id. The
                                                // dialog shows only names; Validate finds the id
                                                // again by name.
                                                for(int p = 0;p<jarray_panchayats.length();p++){

                                                    JSONObject jobject_p = jarray_panchayats.getJSONObject(p);
                                                    String panchayat_name = jobject_p.getString("panchayat");
                                                    String panchayat_id = jobject_p.getString("panchayat_id");

                                                    Bean2 bean =new Bean2(panchayat_name,panchayat_id);
                                                    arrayList_panch.add(bean);
                                                    arrayListpanch.add(panchayat_name);


                                                }

                                                new MaterialDialog.Builder(Register.this)
                                                        .title("Select Panchayat")
                                                        .items(arrayListpanch)
                                                        .cancelable(false)
                                                        .positiveColor(getResources().getColor(R.color.appcolor))
                                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                            @Override
                                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                                                Log.d(TAG,"Panchayat : "+text+" - "+which);
                                                                TvDeliveryPanchayat.setText(String.valueOf(text));
                                                                // Picking a delivery panchayat is what makes the
                                                                // count form visible.
                                                                LineraLForm.setVisibility(View.VISIBLE);

                                                                dialog.hide();
                                                                return true;
                                                            }
                                                        })
                                                        .positiveText("Ok")
                                                        .show();

                                            } catch (Exception e) {
                                                Toast.makeText(Register.this, "Panchayat gettting exception :"+ e.toString(), Toast.LENGTH_SHORT).show();
                                            }



                                        }

                                    }else{


                                        String errormsg = response.getString("error");
                                        Toast.makeText(Register.this, "Error occured : "+errormsg, Toast.LENGTH_SHORT).show();



                                    }


                                }
                            catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(Register.this, e.toString()+response.toString(), Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {




                    // Dismissed before the toast, so a failed call does not leave the dialog
                    // blocking the screen.
                    if (localloading.isShowing()) {
                        localloading.dismiss();
                    }
                    Log.e("TAG", " error" + error.toString());


                    Toast.makeText(Register.this, "Error occured : "+error.toString(), Toast.LENGTH_SHORT).show();

                }
            });


            // 100,000 ms timeout with one retry. Volley grows the timeout by the multiplier, so
            // the retry waits 200,000 ms, about five minutes in total. A submit (i == 1) is not
            // retried, so a slow reply cannot record the delivery twice.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, i == 1 ? 0 : DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjReq.setShouldCache(false);
            // volley - init

            // One queue serves every request of this screen until it is destroyed. Caching is
            // switched off on the request and the queue cache is cleared, so lists and stock are
            // always fetched fresh.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.getCache().clear();

            requestQueue.add(jsonObjReq);

        }else{

            Toast.makeText(this, "ఇంటర్నెట్ కనెక్షన్ లేనందున తిరిగి ఇంటర్నెట్ ON చేసి ప్రయత్నించ గలరు.", Toast.LENGTH_SHORT).show();

        }


    }


//===============================================================================================

    private void GETVOlley(String URL,final int i) {

        // Uses the same request setup as Volley but has its own handlers. For i == 1 a success
        // reply goes to HandleSuccess to fill the stock labels; for i == 2 the mandal list is only
        // cached, not shown. Any other value of i does nothing on success.
        if(Helper.isNetworkAvailable(Register.this)){

            final ProgressDialog localloading = ProgressDialog.show(Register.this, "Please wait...","Connecting to server..", false, false);


            Log.e(TAG,URL);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URL, null,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {

                            if (localloading.isShowing()) {
                                localloading.dismiss();
                            }

                            Log.e(TAG,"Response : "+response.toString());


                            try {

                                if (response.getString("result").equalsIgnoreCase("success")) {


                                    if(i==1){

                                        HandleSuccess(response.toString());

                                    }
                                    else if(i==2){

                                        session.storeVal("WG_Mandal",response.toString());

                                    }

                                }else {


                                    String errormsg = response.getString("error");
                                    // The toast shows the server's error text followed by the raw
                                    // reply.
                                    Toast.makeText(Register.this, errormsg+response.toString(), Toast.LENGTH_SHORT).show();


                                }


                            }
                            catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(Register.this, e.toString()+response.toString(), Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {




                    if (localloading.isShowing()) {
                        localloading.dismiss();
                    }
                    Log.e("TAG", " error" + error.getMessage());


                    Toast.makeText(Register.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });


            // Keeps the default single retry even for i == 1, because here that value means a
            // stock lookup rather than a submit. The same timeouts apply: 100,000 ms, then 200,000
            // ms for the retry.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjReq.setShouldCache(false);
            // volley - init

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(Register.this);
            }
            requestQueue.getCache().clear();

            requestQueue.add(jsonObjReq);

        }else{

            Toast.makeText(Register.this, "ఇంటర్నెట్ కనెక్షన్ లేనందున తిరిగి ఇంటర్నెట్ ON చేసి ప్రయత్నించ గలరు.", Toast.LENGTH_SHORT).show();

        }


    }

 //===============================================================================================

    private void HandleSuccess(String response) {


        // Reads the "data" object of a stock reply. For each of twenty keys, in the same order as
        // the count fields, it stores a (key, value) pair in arrayList_panchayat_plants_data and
        // writes the value into the matching stock label. A missing key stops at that field with a
        // toast: the earlier labels are updated and the later ones keep their old values.
        try {
            // Cleared here as well as in the nursery picker, so if a second reply arrives for the
            // same pick, the list is not doubled.
            arrayList_panchayat_plants_data.clear();
            JSONObject jobj = new JSONObject(response);
            JSONObject jobject = jobj.getJSONObject("data");

            // Values are copied as text. Validate parses them later, so a non-integer value here
            // causes no error until the form is submitted.
            Bean2 bean1 = new Bean2("sbaadam_1_feet",jobject.getString("sbaadam_1_feet"));
            arrayList_panchayat_plants_data.add(bean1);
            TvSimabadham1.setText(jobject.getString("sbaadam_1_feet"));

            Bean2 bean2 = new Bean2("sbaadam_2_feet",jobject.getString("sbaadam_2_feet"));
            arrayList_panchayat_plants_data.add(bean2);
            TvSimabadham2.setText(jobject.getString("sbaadam_2_feet"));


            Bean2 bean3 = new Bean2("seetha_1_feet",jobject.getString("seetha_1_feet"));
            arrayList_panchayat_plants_data.add(bean3);
            TvSithapalam1.setText(jobject.getString("seetha_1_feet"));

            Bean2 bean4 = new Bean2("seetha_2_feet",jobject.getString("seetha_2_feet"));
            arrayList_panchayat_plants_data.add(bean4);
            TvSithapalam2.setText(jobject.getString("seetha_2_feet"));

            Bean2 bean5 = new Bean2("danimma_1_feet",jobject.getString("danimma_1_feet"));
            arrayList_panchayat_plants_data.add(bean5);
            TvDhanimma1.setText(jobject.getString("danimma_1_feet"));

            Bean2 bean6 = new Bean2("danimma_2_feet",jobject.getString("danimma_2_feet"));
            arrayList_panchayat_plants_data.add(bean6);
            TvDhanimma2.setText(jobject.getString("danimma_2_feet"));

            Bean2 bean7 = new Bean2("jaama_1_feet",jobject.getString("jaama_1_feet"));
            arrayList_panchayat_plants_data.add(bean7);
            TvJama1.setText(jobject.getString("jaama_1_feet"));

            Bean2 bean8 = new Bean2("jaama_2_feet",jobject.getString("jaama_2_feet"));
            arrayList_panchayat_plants_data.add(bean8);
            TvJama2.setText(jobject.getString("jaama_2_feet"));

            Bean2 bean9 = new Bean2("usiri_1_feet",jobject.getString("usiri_1_feet"));
            arrayList_panchayat_plants_data.add(bean9);
            TvUsiri1.setText(jobject.getString("usiri_1_feet"));

            Bean2 bean10 = new Bean2("usiri_2_feet",jobject.getString("usiri_2_feet"));
            arrayList_panchayat_plants_data.add(bean10);
            TvUsiri2.setText(jobject.getString("usiri_2_feet"));

            Bean2 bean11 = new Bean2("sganneru_1_feet",jobject.getString("sganneru_1_feet"));
            arrayList_panchayat_plants_data.add(bean11);
            TvSuvarna1.setText(jobject.getString("sganneru_1_feet"));

            Bean2 bean12 = new Bean2("sganneru_2_feet",jobject.getString("sganneru_2_feet"));
            arrayList_panchayat_plants_data.add(bean12);
            TvSuvarna2.setText(jobject.getString("sganneru_2_feet"));

            Bean2 bean13 = new Bean2("gaanuga_1_feet",jobject.getString("gaanuga_1_feet"));
            arrayList_panchayat_plants_data.add(bean13);
            TvGanuga1.setText(jobject.getString("gaanuga_1_feet"));

            Bean2 bean14 = new Bean2("gaanuga_2_feet",jobject.getString("gaanuga_2_feet"));
            arrayList_panchayat_plants_data.add(bean14);
            TvGanuga2.setText(jobject.getString("gaanuga_2_feet"));

            Bean2 bean15 = new Bean2("nimma_1_feet",jobject.getString("nimma_1_feet"));
            arrayList_panchayat_plants_data.add(bean15);
            TvNimma1.setText(jobject.getString("nimma_1_feet"));

            Bean2 bean16 = new Bean2("nimma_2_feet",jobject.getString("nimma_2_feet"));
            arrayList_panchayat_plants_data.add(bean16);
            TvNimma2.setText(jobject.getString("nimma_2_feet"));

            Bean2 bean17 = new Bean2("neredu_1_feet",jobject.getString("neredu_1_feet"));
            arrayList_panchayat_plants_data.add(bean17);
            TvNeredu1.setText(jobject.getString("neredu_1_feet"));

            Bean2 bean18 = new Bean2("neredu_2_feet",jobject.getString("neredu_2_feet"));
            arrayList_panchayat_plants_data.add(bean18);
            TvNeredu2.setText(jobject.getString("neredu_2_feet"));

            Bean2 bean19 = new Bean2("others_1_feet",jobject.getString("others_1_feet"));
            arrayList_panchayat_plants_data.add(bean19);
            TvOther1.setText(jobject.getString("others_1_feet"));

            Bean2 bean20 = new Bean2("others_2_feet",jobject.getString("others_2_feet"));
            arrayList_panchayat_plants_data.add(bean20);
            TvOther2.setText(jobject.getString("others_2_feet"));

        } catch (Exception e) {
            Toast.makeText(this, "సక్సెస్ హ్యాండ్లింగ్ మినహాయింపు సంభవించింది :"+e.toString(), Toast.LENGTH_SHORT).show();
        }



    }


}
