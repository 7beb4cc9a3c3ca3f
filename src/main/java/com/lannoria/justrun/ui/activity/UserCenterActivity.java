/*
 * Shows a runner's profile: avatar, name, ID, totals, crew and up to three recent badges. onCreate
 * reads user_id from the intent, starts the profile request in initData, then binds views and
 * listeners. The response arrives as a message to the handler, which fills the views and stores
 * headimg, name, runGroupId, avatar and lastMedalsImg. onClick reads those same fields to open the
 * photo viewer, the badge list or the crew page, so those targets only get data after a response
 * has been handled.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskUserInfoBack1;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.UserDisplayInfo;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCenterActivity extends Base2Activity implements View.OnClickListener
{
    private RoundImageView iv_userinfo_avatar;
    private ImageButton btn_top_left;
    private ImageButton btn_top_right;
    private ImageView iv_third_badge;
    private ImageView iv_second_badge;
    private ImageView iv_first_badge;
    private Button btn_userinfo_best;
    private TextView tv_user_uid;
    private TextView iv_userinfo_name;
    private TextView iv_userinfo_location;
    private TextView tv_userinfo_crew_name;
    private TextView tv_user_level_decription;
    private TextView tv_total_cumulative_distance;
    private TextView tv_total_cumulative_time;
    private TextView tv_user_nobadge;
    private LinearLayout ll_get_badges;
    private RelativeLayout rl_userinfo_crew;

    /**
     * Replaced by the ActionValue carried in the 102 message; the initial empty instance is not
     * read before that.
     */
    private ActionValue<UserDisplayInfo> value = new ActionValue<UserDisplayInfo>();
    private UserDisplayInfo mUser;
    private String user_id;
    /**
     * Holds the one-element list made from headimg in the handler; its items are copied into
     * avatar.
     */
    private List<String> myavatar = new ArrayList<String>();
    /**
     * Photo list handed to PhotoViewActivity when the avatar is tapped. It stays empty until a
     * response with a head image has been handled, and each such response appends one URL.
     */
    private ArrayList<String> avatar = new ArrayList<String>();
    private String headimg;
    private String name;
    /**
     * Raw list of badge entries from the response; each element becomes an image URL through
     * toString. It also decides whether tapping the badge row opens BadgesActivity.
     */
    private ArrayList lastMedalsImg = new ArrayList();
    private String runGroupId;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper and may touch views directly. what 2 shows a network failure toast. what 102
     * carries the profile result in msg.obj from the callback built in initData.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 2:
                ToastUtil.ToastView(UserCenterActivity.this, "网络连接失败，请重试！");
                break;
            case 102:
            {
                value = (ActionValue<UserDisplayInfo>) msg.obj;
                // Only a non-null result whose status is true updates the screen; any other result
                // is dropped without a toast. The first entry of the data source is taken as the
                // user, so a successful result must hold at least one.
                if (value != null && value.isStatus())
                {
                    mUser = value.getDatasource().get(0);
                    headimg = mUser.getHeadImg();
                    if (headimg != null)
                    {
                        ImgUtils.imageLoader.displayImage(headimg, iv_userinfo_avatar,
                                ImgUtils.headImageOptions);
                        // Arrays.asList wraps the single URL in a fixed-size list, so the loop
                        // below adds exactly one element to avatar per handled response.
                        myavatar = Arrays.asList(headimg);
                        Log.v("lyz", "888=" + String.valueOf(myavatar));
                        for (int i = 0; i < myavatar.size(); i++)
                        {
                            avatar.add(myavatar.get(i));
                        }
                    }

                    name = mUser.getName();
                    // A null or empty name shows the placeholder for an anonymous user. The name
                    // field keeps the raw value, and that raw value is what gets passed on to
                    // BadgesActivity.
                    if (name == null || name.isEmpty())
                    {
                        iv_userinfo_name.setText("无名氏");
                    }
                    else
                    {
                        iv_userinfo_name.setText(name);
                    }

                    // The level text and the location below are fixed strings, not values from
                    // mUser. Distance and duration come from the response; the ID comes from the
                    // intent.
                    tv_user_level_decription.setText("初级跑者");
                    tv_total_cumulative_distance.setText(mUser.getTotalDistance() + " 公里");
                    tv_total_cumulative_time.setText(mUser.getTotalDuration() + " 小时");
                    tv_user_uid.setText("ID:" + user_id);
                    iv_userinfo_location.setText("广东 · 深圳");

                    // Kept in a field because the crew row click checks it. A null or empty id
                    // shows the no-crew text and makes that click do nothing.
                    runGroupId = mUser.getRunGroupId();
                    if (runGroupId == null || runGroupId.isEmpty())
                    {
                        tv_userinfo_crew_name.setText("没有参团信息");
                    }
                    else
                    {
                        tv_userinfo_crew_name.setText(mUser.getRunGroupName());
                    }

                    lastMedalsImg = mUser.getLastMedalsImg();
                    Log.v("lyz", "lastMedalsImg=" + String.valueOf(lastMedalsImg));

                    // A null list leaves both badge views as the layout set them. An empty list
                    // shows the no-badge text and hides the row.
                    if (lastMedalsImg != null)
                    {
                        if (lastMedalsImg.size() == 0)
                        {
                            tv_user_nobadge.setVisibility(View.VISIBLE);
                            ll_get_badges.setVisibility(View.GONE);
                        }
                        else
                        {
                            tv_user_nobadge.setVisibility(View.GONE);
                            ll_get_badges.setVisibility(View.VISIBLE);
                            // Slots fill from the third position upward. One badge goes to the
                            // third slot, and two go to the third and second. Three put index 0 in
                            // the first slot, index 1 in the second and index 2 in the third. Only
                            // sizes one to three load images in this block.
                            if (lastMedalsImg.size() == 1)
                            {
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(0).toString(),
                                        iv_third_badge, ImgUtils.BadgeImageOptions);
                            }
                            else if (lastMedalsImg.size() == 2)
                            {
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(0).toString(),
                                        iv_third_badge, ImgUtils.BadgeImageOptions);
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(1).toString(),
                                        iv_second_badge, ImgUtils.BadgeImageOptions);
                            }
                            else if (lastMedalsImg.size() == 3)
                            {
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(0).toString(),
                                        iv_first_badge, ImgUtils.BadgeImageOptions);
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(1).toString(),
                                        iv_second_badge, ImgUtils.BadgeImageOptions);
                                ImgUtils.imageLoader.displayImage(lastMedalsImg.get(2).toString(),
                                        iv_third_badge, ImgUtils.BadgeImageOptions);
                            }
                        }
                    }
                }
            }
                break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before initData so the request there can use it.
        user_id = getIntent().getStringExtra("user_id");

        setContentView(R.layout.activity_user_center);
        // The request starts before the views are looked up. If the reply is posted to the
        // main-thread handler, it cannot be handled until onCreate has returned and findViewById
        // has assigned the fields.
        initData();
        findViewById();
        initUI();
        setListener();

    }

    protected void initData()
    {
        HttpUrlProvider.getIntance().getUserDisplayInfo(this, new TaskUserInfoBack1(handler), user_id);
    }

    protected void findViewById()
    {
        iv_userinfo_avatar = (RoundImageView) findViewById(R.id.iv_userinfo_avatar);
        iv_userinfo_name = (TextView) findViewById(R.id.iv_userinfo_name);
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);
        btn_userinfo_best = (Button) findViewById(R.id.btn_userinfo_best);
        tv_user_nobadge = (TextView) findViewById(R.id.tv_user_nobadge);
        tv_user_level_decription = (TextView) findViewById(R.id.tv_user_level_decription);
        tv_total_cumulative_distance = (TextView) findViewById(R.id.tv_total_cumulative_distance);
        tv_total_cumulative_time = (TextView) findViewById(R.id.tv_total_cumulative_time);

        ll_get_badges = (LinearLayout) findViewById(R.id.ll_get_badges);
        iv_third_badge = (ImageView) findViewById(R.id.iv_third_badge);
        iv_second_badge = (ImageView) findViewById(R.id.iv_second_badge);
        iv_first_badge = (ImageView) findViewById(R.id.iv_first_badge);

        tv_user_uid = (TextView) findViewById(R.id.tv_user_uid);
        iv_userinfo_location = (TextView) findViewById(R.id.iv_userinfo_location);
        tv_userinfo_crew_name = (TextView) findViewById(R.id.tv_userinfo_crew_name);
        rl_userinfo_crew = (RelativeLayout) findViewById(R.id.rl_userinfo_crew);
    }

    protected void initUI()
    {
    }

    /**
     * Six views share this activity as listener, and onClick dispatches on the view id. A view
     * without a case there, such as btn_top_right, does nothing when tapped.
     */
    protected void setListener()
    {
        ll_get_badges.setOnClickListener(this);
        iv_userinfo_avatar.setOnClickListener(this);
        btn_top_left.setOnClickListener(this);
        btn_top_right.setOnClickListener(this);
        btn_userinfo_best.setOnClickListener(this);
        rl_userinfo_crew.setOnClickListener(this);
    }

    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_userinfo_avatar:
        {
            Intent intent = new Intent();
            intent.setClass(this, PhotoViewActivity.class);
            // avatar is empty if no head image has been handled yet; position 0 is passed together
            // with the list.
            intent.putStringArrayListExtra("photo", avatar);
            intent.putExtra("position", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
        }
            break;
        case R.id.ll_get_badges:
        {
            // The badge row opens BadgesActivity only after a response that listed at least one
            // badge. headimg and name go along as the raw response values and may be null.
            if (lastMedalsImg != null && lastMedalsImg.size() != 0)
            {
                Intent intent_ba = new Intent(this,BadgesActivity.class);
                Bundle bundlea = new Bundle();
                bundlea.putString("user_id", user_id);
                bundlea.putString("user_headImage", headimg);
                bundlea.putString("user_name", name);
                intent_ba.putExtras(bundlea);
                startActivity(intent_ba);
                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
            }

        }
            break;
        case R.id.rl_userinfo_crew:
        {
            // Uses the same condition as the crew text in the handler, so without a run group id
            // the row tap is ignored.
            if (runGroupId != null && !runGroupId.isEmpty())
            {
                Intent intent_my_cr = new Intent(this, SportTeamListActivity.class);
                Bundle bundle_m = new Bundle();
                bundle_m.putSerializable("runGroupId", runGroupId);
                intent_my_cr.putExtras(bundle_m);
                startActivity(intent_my_cr);
                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
            }

        }
            break;
        case R.id.btn_userinfo_best:
        {
            // Opens the best-records screen for the intent's user_id; this does not depend on the
            // profile response having arrived.
            Intent intent_b = new Intent(this, RecordBestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", user_id);
            intent_b.putExtras(bundle);
            startActivity(intent_b);
            overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
        }
            break;
        case R.id.btn_top_left:
        {
            finish();
            overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
        }

            break;

        }
    }
}
