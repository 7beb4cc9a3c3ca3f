/*
 * Lists group sign-in entries, one row per BBSGurSign, showing avatar, name, sex icon, floor label
 * and time since sign-in. getView reuses rows via a ViewHolder stored in the row tag. The floor
 * label is the position plus one, so the first row reads 1楼 and the tenth 10楼, which follows list
 * order rather than any field of the entry. Tapping an avatar opens UserCenterActivity for that
 * user with a horizontal slide.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSGurSign;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 跑团签到适配器
 */
public class PlateGroupSignListViewAdapter extends BaseAdapter {
    private Context context;
    private MaterialDialog mMaterialDialog;
    private IsNet isnet;
    /**
     * Kept by reference. A null list gives getCount of 0, so the list shows no rows.
     */
    private ArrayList<BBSGurSign> posts;

    public PlateGroupSignListViewAdapter(Context context, ArrayList<BBSGurSign> posts) {
        this.context = context;
        this.posts = posts;
        isnet = new IsNet(context);
    }

    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public Object getItem(int position) {
        return posts.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Child views are looked up only on first inflation. Recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_sign, null);

            holder.iv_item_postinfo_reply_head = (RoundImageView) convertView
                    .findViewById(R.id.iv_item_postinfo_reply_head);
            holder.tv_item_postinfo_reply_name = (TextView) convertView
                    .findViewById(R.id.tv_item_postinfo_reply_name);
            holder.iv_item_postinfo_reply_sex = (ImageView) convertView
                    .findViewById(R.id.iv_item_postinfo_reply_sex);
            holder.tv_item_postinfo_reply_floor = (TextView) convertView
                    .findViewById(R.id.tv_item_postinfo_reply_floor);
            holder.tv_item_postinfo_reply_time = (TextView) convertView
                    .findViewById(R.id.tv_item_postinfo_reply_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BBSGurSign post = posts.get(position);

        // A null or unrecognised sex clears the icon, so a recycled row never keeps the previous
        // entry's icon.
        if ("男".equals(post.getSex())) {
            holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_male));
        } else if ("女".equals(post.getSex())) {
            holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_female));
        } else {
            holder.iv_item_postinfo_reply_sex.setImageDrawable(null);
        }


        // 显示头像
        ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_postinfo_reply_head,
                ImgUtils.headImageOptions);

        // 用户名
        holder.tv_item_postinfo_reply_name.setText(post.getName());
        // 楼层
        holder.tv_item_postinfo_reply_floor.setText((position + 1) + "楼");
        // 创建时间
        holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(
                TimeUtil.strToDate(post.getCreateTime()), new Date()));

        // Set again on every bind so the tap opens the uid of the entry now shown, passed under
        // the Bundle key user_id.
        holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("user_id", post.getUid());
                intent.putExtras(bundle);

                // The context is cast to Activity for the transition, so the adapter must be built
                // with an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one sign-in row, cached in the row's tag.
     */
    static class ViewHolder {
        public RoundImageView iv_item_postinfo_reply_head;
        public TextView tv_item_postinfo_reply_name;
        public ImageView iv_item_postinfo_reply_sex;
        public TextView tv_item_postinfo_reply_floor;
        public TextView tv_item_postinfo_reply_time;
    }
}
