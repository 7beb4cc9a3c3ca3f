/*
 * Shows the detail sheet of one recorded run: the runner's head image, name and ID, the date,
 * duration, distance, calories, climb, speed, pace, steps and cadence. The run comes from the
 * "gdactivity" argument and the ID from "user_id". updateRunUi fills every view during
 * onCreateView (initData before findViewById, then initUI), and again on each onResume after
 * re-reading the run argument. user_id is read only once, in initData.
 */
package com.lannoria.justrun.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.text.DecimalFormat;

public class SportDataFragment extends BaseFragment {
    private TextView tv_detail_user_id, tv_detail_date_source, tv_detail_dis,
            tv_detail_time, tv_detail_speed, tv_detail_pace, tv_detail_fuel,
            tv_detail_climb, tv_detail_steps, tv_detail_frequency, tv_detail_user_name;
    private RoundImageView iv_detail_user_face;
    private GDAcvitity gdactivity;
    private String user_id;
    /**
     * Two-decimal format used for distance; updateRunUi hides it with a local whole-number format
     * for cadence.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_detail_r, container,
                false);
        initData();
        findViewById(view);
        initUI();
        setListener();
        return view;
    }

    @Override
    protected void initData() {
        gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
        // Shown with an "ID:" prefix; it is not re-read on resume.
        user_id = (String) getArguments().getSerializable("user_id");

    }

    @Override
    protected void findViewById(View view) {

        tv_detail_date_source = (TextView) view
                .findViewById(R.id.tv_detail_date_source);
        tv_detail_user_id = (TextView) view
                .findViewById(R.id.tv_detail_user_id);
        tv_detail_dis = (TextView) view.findViewById(R.id.tv_detail_dis);
        tv_detail_time = (TextView) view.findViewById(R.id.tv_detail_time);
        tv_detail_speed = (TextView) view.findViewById(R.id.tv_detail_speed);
        tv_detail_pace = (TextView) view.findViewById(R.id.tv_detail_pace);
        tv_detail_fuel = (TextView) view.findViewById(R.id.tv_detail_fuel);
        tv_detail_climb = (TextView) view.findViewById(R.id.tv_detail_climb);
        tv_detail_steps = (TextView) view.findViewById(R.id.tv_detail_steps);
        tv_detail_frequency = (TextView) view
                .findViewById(R.id.tv_detail_frequency);
        iv_detail_user_face = (RoundImageView) view
                .findViewById(R.id.iv_detail_user_face);
        tv_detail_user_name = (TextView) view.findViewById(R.id.tv_detail_user_name);
    }

    @Override
    protected void initUI() {
        updateRunUi(gdactivity);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
        // Re-reading the argument means the views always reflect the bundle's current run, even if
        // the fragment was paused.
        updateRunUi(gdactivity);
    }

    private void updateRunUi(GDAcvitity gdactivity) {
        // Loads the head image through the shared loader with the head-image display options.
        ImgUtils.imageLoader.displayImage(gdactivity.getHeadImg(), iv_detail_user_face, ImgUtils.headImageOptions);
        tv_detail_user_id.setText("ID:" + user_id);
        tv_detail_date_source.setText(gdactivity.getStart_time());
        int duration = gdactivity.getDuration();
        tv_detail_time.setText(GDUtil.TransitionTime(duration));
        // Distance is divided by 1000 before formatting: 5234 shows as "5.23".
        tv_detail_dis.setText(df.format(gdactivity.getDistance() / 1000.0) + "");

        tv_detail_fuel.setText(gdactivity.getCalorie());

        // TextUtils.isEmpty covers both null and "", and both show "0.0" instead of an empty
        // field.
        if (TextUtils.isEmpty(gdactivity.getAltitude())) {

            tv_detail_climb.setText("0.0");
        } else {

            tv_detail_climb.setText(gdactivity.getAltitude() + "");
        }

        tv_detail_speed.setText(gdactivity.getSpeed() + "");
        tv_detail_pace.setText(gdactivity.getPace() + "");
        // Local whole-number format that hides the field. Frequency must parse as a double, so
        // null or non-numeric text throws here; "172.6" shows as "173".
        DecimalFormat df = new DecimalFormat("######0");
        tv_detail_frequency.setText(df.format(Double.parseDouble(gdactivity.getFrequency())) + "");
        // Appending "" turns each value into text, so a null step count or name shows as "null".
        tv_detail_steps.setText(gdactivity.getStep() + "");
        tv_detail_user_name.setText(gdactivity.getName() + "");

    }

}
