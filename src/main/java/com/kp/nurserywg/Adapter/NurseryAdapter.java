/*
 * Binds a list of Bean2 pairs to rows of a RecyclerView: onCreateViewHolder inflates
 * add_nursery_row, the ViewHolder looks up its image and two text views once, and onBindViewHolder
 * fills them from the Bean2 at the row's position. The first value of each pair, read by gettag1,
 * is a key matched against twenty fixed keys to choose a label. The second, read by gettag2, is
 * shown as the row's count text. The adapter keeps the caller's list reference rather than a copy,
 * so getItemCount reports whatever that list holds when it is asked.
 */
package com.kp.nurserywg.Adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kp.nurserywg.R;
import com.kp.nurserywg.common.Bean.Bean2;
import com.kp.nurserywg.common.SessionManager;

import java.util.List;

public class NurseryAdapter extends RecyclerView.Adapter<NurseryAdapter.ViewHolder> {
    private List<Bean2> list;
    int SelectPositionGlobal = 1;
    private Context mCtx;
    private SessionManager session;
    String agenda = "", meetingdate = "", timestamp = "";
    SQLiteDatabase db;
    String TAG = "TAG";
    String rawtimestamp = "";

    public NurseryAdapter(List<Bean2> list, Context mCtx) {
        // The list is stored by reference and nothing here observes it, so if the caller changes
        // it later the RecyclerView only redraws after a notify call or a new adapter.
        this.list = list;
        this.mCtx = mCtx;
        this.session = new SessionManager(mCtx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_nursery_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keys are compared with equalsIgnoreCase, so "JAAMA_1_FEET" selects the same label as
        // "jaama_1_feet". Each of ten prefixes has a _1_feet and a _2_feet form, the same twenty
        // keys PanchayatCount.HandleSuccess builds. gettag1 must not return null, since the
        // comparison is called on its result.
        Bean2 bean = list.get(position);
        if (bean.gettag1().equalsIgnoreCase("sbaadam_1_feet")) {
            holder.TvPlantName.setText("సీమబాధం(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("sbaadam_2_feet")) {
            holder.TvPlantName.setText("సీమబాధం(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("seetha_1_feet")) {
            holder.TvPlantName.setText("సీతాఫలం(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("seetha_2_feet")) {
            holder.TvPlantName.setText("సీతాఫలం(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("danimma_1_feet")) {
            holder.TvPlantName.setText("దానిమ్మ(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("danimma_2_feet")) {
            holder.TvPlantName.setText("దానిమ్మ(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("jaama_1_feet")) {
            holder.TvPlantName.setText("జామ(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("jaama_2_feet")) {
            holder.TvPlantName.setText("జామ(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("usiri_1_feet")) {
            holder.TvPlantName.setText("ఉసిరి(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("usiri_2_feet")) {
            holder.TvPlantName.setText("ఉసిరి(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("sganneru_1_feet")) {
            holder.TvPlantName.setText("సువర్ణ గన్నేరు(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("sganneru_2_feet")) {
            holder.TvPlantName.setText("సువర్ణ గన్నేరు(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("gaanuga_1_feet")) {
            holder.TvPlantName.setText("గానుగ(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("gaanuga_2_feet")) {
            holder.TvPlantName.setText("గానుగ(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("nimma_1_feet")) {
            holder.TvPlantName.setText("నిమ్మ(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("nimma_2_feet")) {
            holder.TvPlantName.setText("నిమ్మ(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("neredu_1_feet")) {
            holder.TvPlantName.setText("నేరేడు(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("neredu_2_feet")) {
            holder.TvPlantName.setText("నేరేడు(2 అడుగులు ఆ పైన)");
        } else if (bean.gettag1().equalsIgnoreCase("others_1_feet")) {
            holder.TvPlantName.setText("ఇతరములు(1 అడుగు)");
        } else if (bean.gettag1().equalsIgnoreCase("others_2_feet")) {
            holder.TvPlantName.setText("ఇతరములు(2 అడుగులు ఆ పైన)");
        } else {
            holder.TvPlantName.setText("");
        }
        // Every row gets the same image whatever its key.
        holder.ImgPlant.setImageResource(R.drawable.ic_launcher);
        // The count is shown exactly as stored, with no number formatting or check.
        holder.TvPlantNo.setText(bean.gettag2());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, found once when the row is created, so that each rebind reuses them
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ImgPlant;
        public TextView TvPlantName;
        public TextView TvPlantNo;

        public ViewHolder(View view) {
            super(view);
            ImgPlant = view.findViewById(R.id.ImgPlant);
            TvPlantName = view.findViewById(R.id.TvPlantName);
            TvPlantNo = view.findViewById(R.id.TvPlantNo);

        }
    }
}
