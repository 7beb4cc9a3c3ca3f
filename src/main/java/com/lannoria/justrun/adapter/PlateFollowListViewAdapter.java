/*
 * Shows a list of BBSFollow users and lets the current user follow or unfollow each one from the
 * row. Each row has an avatar, name, sex icon, latest news text and a follow button. getView
 * reuses rows through a ViewHolder kept in the view tag and picks the follow icon from
 * followStatus 0, 1 or 2. Tapping the follow icon first checks the network, then calls
 * HttpUrlProvider.getUserFollow with a TaskUserFollowBack that wraps a Handler. When message 7009
 * arrives with a successful ActionValue, the new followStatus is written back into the entry and
 * the icon is redrawn. Tapping the avatar opens UserCenterActivity for that user's uid.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.callback.TaskUserFollowBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSFollow;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app板块
 */
public class PlateFollowListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so status changes written by the follow handler stay in the caller's
     * list. A null list makes getCount return 0.
     */
    private ArrayList<BBSFollow> posts;
    /**
     * The fields user, phone, value and handler1 are shared by every row and overwritten on each
     * follow tap, so they only ever hold the state of the latest tap.
     */
    private User user;
    private String phone;
    private IsNet isnet;
    private ActionValue<?> value = new ActionValue();
    private Handler handler1;

    public PlateFollowListViewAdapter(Context context, ArrayList<BBSFollow> posts) {
        this.context = context;
        this.posts = posts;
        // Checked on each follow tap before any request is sent.
        isnet = new IsNet(context);
    }

    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public Object getItem(int position) {
        return posts.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Child views are looked up only when a row is first inflated. Recycled rows get them back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_bbs_plate_follow, null);

            holder.notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);
            holder.iv_item_post_plate_post_head_img = (RoundImageView) convertView
                    .findViewById(R.id.iv_item_post_plate_post_head_img);
            holder.tv_item_bbs_plate_post_user = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_post_user);
            holder.iv_item_post_plate_post_sex = (ImageView) convertView
                    .findViewById(R.id.iv_item_post_plate_post_sex);
            holder.tv_item_bbs_plate_notice_content = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_notice_content);
            holder.iv_follow_img = (ImageView) convertView.findViewById(R.id.iv_follow_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BBSFollow post = posts.get(position);

        // Comparing with the constant first means a null sex does not throw; it falls to the last
        // branch. Male and female rows show a gendered placeholder when the news text is null or
        // empty. Other rows show the news text as it is.
        if ("男".equals(post.getSex())) {
            holder.iv_item_post_plate_post_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_male));
            if(post.getNewsStr()==null || post.getNewsStr().isEmpty()){
                holder.tv_item_bbs_plate_notice_content.setText("这帅哥有点懒,最近没有发布动态~");
            }else{
                holder.tv_item_bbs_plate_notice_content.setText(post.getNewsStr());
            }
        } else if ("女".equals(post.getSex())) {
            holder.iv_item_post_plate_post_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_female));
            if(post.getNewsStr()==null || post.getNewsStr().isEmpty()){
                holder.tv_item_bbs_plate_notice_content.setText("这美女有点懒,最近没有发布动态~");
            }else{
                holder.tv_item_bbs_plate_notice_content.setText(post.getNewsStr());
            }
        } else {
            holder.iv_item_post_plate_post_sex.setImageDrawable(null);
            holder.tv_item_bbs_plate_notice_content.setText(post.getNewsStr());
        }

        // 显示头像
        ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_post_plate_post_head_img,
                ImgUtils.headImageOptions);

        // 用户名
        holder.tv_item_bbs_plate_post_user.setText(post.getName());

        // Statuses 0, 1 and 2 each map to an icon. Any other value leaves the icon a recycled row
        // already had.
        if (post.getFollowStatus() == 0) {
            holder.iv_follow_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.card_icon_attention));
        } else if (post.getFollowStatus() == 1) {
            holder.iv_follow_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.card_icon_addattention));
        } else if (post.getFollowStatus() == 2) {
            holder.iv_follow_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.card_icon_arrow));
        }

        // Set on every bind so the click opens the user now shown in this row.
        holder.iv_item_post_plate_post_head_img.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("user_id", post.getUid());
                intent.putExtras(bundle);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }
        });

        holder.notice_item.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            }
        });

        holder.iv_follow_img.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The logged-in user is read at tap time rather than at bind time, so the request
                // uses the account active when the button is pressed.
                user = MyApplication.getInstance().getUserInfo();
                phone = user.getPhone();
                if (!isnet.IsConnect()) {
                    Toast.makeText(context, "请先打开网络", Toast.LENGTH_SHORT).show();
                } else {
                    // A new Handler is made per tap. It is created inside a click callback on the
                    // UI thread, so handleMessage also runs there and can touch the row's views
                    // directly.
                    handler1 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                // Message 7009 carries the follow result in msg.obj. Only a
                                // non-null value whose status is true updates the entry and icon.
                                case 7009:
                                    value = (ActionValue<?>) msg.obj;
                                    if (value != null && value.isStatus()) {
                                        Gson gson1 = new Gson();
                                        // The first datasource element is turned back into JSON
                                        // with Gson and reparsed as a JSONObject, so its
                                        // followStatus field can be read whatever type the
                                        // wildcard list holds.
                                        String followStatus = gson1.toJson((Object) value.getDatasource().get(0));
                                        JSONObject Follow = null;
                                        try {
                                            Follow = new JSONObject(followStatus);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // If getInt throws a JSONException, it is printed and
                                            // the entry keeps its previous status.
                                            int Status = Follow.getInt("followStatus");
                                            post.setFollowStatus(Status);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Redraws from the updated entry rather than from the
                                        // parsed value, so a later rebind of this position shows
                                        // the same icon.
                                        if (post.getFollowStatus() == 0) {
                                            holder.iv_follow_img.setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.card_icon_attention));
                                        } else if (post.getFollowStatus() == 1) {
                                            holder.iv_follow_img.setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.card_icon_addattention));
                                        } else if (post.getFollowStatus() == 2) {
                                            holder.iv_follow_img.setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.card_icon_arrow));
                                        }
                                    }
                                    break;
                                // Message 2 reports a network failure with a toast and leaves the
                                // status and icon unchanged.
                                case 2:
                                    ToastUtil.ToastView(context, "网络连接失败，请重试");
                                    break;
                            }
                        }
                    };

                    // 关注和取消关注功能
                    if (post.getFollowStatus() == 0) {
                        // The last argument is the requested action: statuses 0 and 2 send "1",
                        // and status 1 sends "0". For example, tapping a row at status 1 sends the
                        // current user's phone, the row user's phone and "0". Any other status
                        // sends no request.
                        HttpUrlProvider.getIntance().getUserFollow(context, new TaskUserFollowBack(handler1), phone, post.getPhone(), "1");
                    } else if (post.getFollowStatus() == 1) {
                        HttpUrlProvider.getIntance().getUserFollow(context, new TaskUserFollowBack(handler1), phone, post.getPhone(), "0");
                    } else if (post.getFollowStatus() == 2) {
                        HttpUrlProvider.getIntance().getUserFollow(context, new TaskUserFollowBack(handler1), phone, post.getPhone(), "1");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row. It is created once per inflated row and kept in that row's
     * tag.
     */
    static class ViewHolder {
        public RoundImageView iv_item_post_plate_post_head_img;
        public TextView tv_item_bbs_plate_post_user;
        public ImageView iv_item_post_plate_post_sex;
        public TextView tv_item_bbs_plate_notice_content;
        public LinearLayout notice_item;
        public ImageView iv_follow_img;
    }
}
