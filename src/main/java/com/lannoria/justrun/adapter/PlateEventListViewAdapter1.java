/*
 * Binds a list of BBSGrpPur entries to rows inflated from item_bbs_plate_event_group, for use in a
 * ListView. getCount and getItem read straight from the list handed to the constructor. Because
 * the adapter keeps that same list object, the caller must call notifyDataSetChanged after
 * changing it. getView reuses rows through a ViewHolder stored in each row's tag. It then fills
 * the avatar, cover, texts, buyer count, price, level badge, ended overlay and start–end time from
 * the entry at that position. Tapping the avatar opens UserCenterActivity with the entry's uid,
 * and tapping the row body opens GroupInfoActivity with its grpPurId.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.GroupInfoActivity;
import com.lannoria.justrun.model.BBSGrpPur;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;
import java.util.Date;

/**
 * app板块适配器
 */
public class PlateEventListViewAdapter1 extends BaseAdapter {
    /**
     * Used to inflate rows, load drawables and start activities. Both click handlers cast it to
     * Activity for the slide transition, so the adapter must be built with an Activity context.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes show up on the next redraw. A
     * null list makes getCount return 0.
     */
    private ArrayList<BBSGrpPur> posts;

    public PlateEventListViewAdapter1(Context context, ArrayList<BBSGrpPur> posts) {
        this.context = context;
        this.posts = posts;
    }

    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public Object getItem(int position) {
        return posts.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Only a freshly inflated row looks up its child views. A recycled row gets the same
        // holder back from its tag, which saves the findViewById calls on every scroll.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_bbs_plate_event_group, null);

            // The outer layout of the row, used below as the click target that opens the group
            // detail page.
            holder.notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);

            holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView
                    .findViewById(R.id.iv_item_bbs_plate_notice_head);
            holder.tv_item_bbs_plate_notice_user = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_notice_user);
            holder.iv_item_post_plate_notice_sex = (ImageView) convertView
                    .findViewById(R.id.iv_item_post_plate_notice_sex);
            holder.tv_item_bbs_plate_post_title = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_post_title);
            holder.tv_item_bbs_plate_notice_content = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_notice_content);
            holder.tv_item_bbs_plate_notice_time = (TextView) convertView
                    .findViewById(R.id.tv_item_bbs_plate_notice_time);

            // Cover image of the entry, loaded further down with the home image options.
            holder.ivItemNoticeImg = (RoundImage) convertView.findViewById(R.id.ivItemNoticeImg);
            holder.tvItemAddress = (TextView) convertView.findViewById(R.id.tvItemAddress);
            holder.tvItemTime = (TextView) convertView.findViewById(R.id.tvItemTime);
            holder.tvItemNumber = (TextView) convertView.findViewById(R.id.tvItemNumber);
            holder.tvItemCost = (TextView) convertView.findViewById(R.id.tvItemCost);
            holder.goodslist_item_qiangguang = (ImageView) convertView
                    .findViewById(R.id.goodslist_item_qiangguang);
            holder.levelIv = (ImageView) convertView.findViewById(R.id.levelIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BBSGrpPur post = posts.get(position);

        // Every branch sets the sex icon, including the branch that clears it. This keeps a
        // recycled row from showing the previous entry's icon.
        if (post.getSex().equals("男")) {
            holder.iv_item_post_plate_notice_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_male));
        } else if (post.getSex().equals("女")) {
            holder.iv_item_post_plate_notice_sex.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.userinfo_icon_female));
        } else {
            holder.iv_item_post_plate_notice_sex.setImageDrawable(null);
        }

        // 显示头像
        ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_bbs_plate_notice_head,
                ImgUtils.headImageOptions);

        //显示封面图片
        ImgUtils.imageLoader.displayImage(post.getCoverImg(), holder.ivItemNoticeImg,
                ImgUtils.homeImageOptions);

        // 发布时间与单元
        if(post.getUnit()==null || post.getUnit().isEmpty()){
            // Shows the time from createTime to now as formatted by TimeUtil. When unit is
            // non-empty it is appended after two spaces with the 单元 label, giving the time text
            // followed by "  单元:" and the unit.
            holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(
                    TimeUtil.strToDate(post.getCreateTime()), new Date()));
        }else{
            holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(
                    TimeUtil.strToDate(post.getCreateTime()), new Date())+"  单元:"+post.getUnit());
        }


        // 帖子标题
        holder.tv_item_bbs_plate_notice_content.setText(post.getTitle());
        holder.tv_item_bbs_plate_notice_user.setText(post.getName());
        holder.tv_item_bbs_plate_post_title.setText(post.getLabelName());

        //显示已经购买的人数
        holder.tvItemNumber.setText("已购买" + post.getRegGrpPurNum() + "(人)");
        // The bought-count text is set first and replaced only when the count equals "0", ignoring
        // case. For example, a count of "12" shows 已购买12(人), while "0" shows 暂无人购买.
        if(post.getRegGrpPurNum()!=null && post.getRegGrpPurNum().equalsIgnoreCase("0")){
            holder.tvItemNumber.setText("暂无人购买");
        }
        //显示商品价格
        holder.tvItemCost.setText("￥"+post.getMiniPrice()+"起");

        // A non-null empty price replaces the ￥…起 text with 免费. A price of "99" keeps ￥99起.
        if(post.getMiniPrice()!=null &&post.getMiniPrice().isEmpty()){
            holder.tvItemCost.setText("免费");
        }
        //显示用户的等级
        int level = post.getLevel();
        // Visibility is reset to visible first, because a recycled row may have been hidden by
        // level 0. Levels 1 to 5 each pick a badge. Any other value leaves the badge visible with
        // the drawable the view already had.
        holder.levelIv.setVisibility(View.VISIBLE);
        if(level==0){
            holder.levelIv.setVisibility(View.GONE);
        }else if(level==1){
            holder.levelIv.setImageDrawable(context.getResources().getDrawable
                    (R.drawable.avatar_enterprise_vip));
        }else if(level==2){
            holder.levelIv.setImageDrawable(context.getResources().getDrawable
                    (R.drawable.avatar_grassroot));
        }else if(level==3){
            holder.levelIv.setImageDrawable(context.getResources().getDrawable
                    (R.drawable.avatar_vgirl));
        }else if(level==4){
            holder.levelIv.setImageDrawable(context.getResources().getDrawable
                    (R.drawable.avatar_vip));
        }else if(level==5){
            holder.levelIv.setImageDrawable(context.getResources().getDrawable
                    (R.drawable.common_icon_membership));
        }

        holder.tvItemAddress.setText(post.getReceivingAddr());
        // A true status hides the overlay image. A false status shows it with the ended indicator
        // drawable.
        if(post.isStatus()){
            holder.goodslist_item_qiangguang.setVisibility(View.GONE);
        }else{
            holder.goodslist_item_qiangguang.setVisibility(View.VISIBLE);
            holder.goodslist_item_qiangguang.setImageResource(R.drawable.movie_detail_indicator_ended);
        }

        // Listeners are set again on every bind so each click captures the entry now shown in this
        // row, not the one the recycled view showed before.
        holder.iv_item_bbs_plate_notice_head.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("user_id", post.getUid());
                intent.putExtras(bundle);

                // The transition is overridden right after startActivity, which is the point where
                // Android applies it to the new screen.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }
        });

        //计算开始时间
        String subStart = post.getStartTime().substring(0, post.getStartTime().length()-3);
        // Drops the last three characters and keeps the last eleven of what remains. For a value
        // shaped like yyyy-MM-dd HH:mm:ss, this yields MM-dd HH:mm. The end time below goes
        // through the same steps, and both strings need at least fourteen characters.
        subStart = subStart.substring(subStart.length() - 11, subStart.length());
        //计算结束时间
        String subEnd = post.getEndTime().substring(0, post.getEndTime().length()-3);
        subEnd = subEnd.substring(subEnd.length() - 11, subEnd.length());
        // The row shows the trimmed start and end joined by a tilde.
        holder.tvItemTime.setText(subStart+"~"+subEnd);

        holder.notice_item.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Sets Utils' pull flag to false before the detail screen opens.
                Utils.setIsPull(false);
                Intent intent = new Intent(context, GroupInfoActivity.class);

                Bundle bundle = new Bundle();
                // The group is passed under the Bundle key grpPurId, so the receiving screen must
                // read that same key.
                bundle.putString("grpPurId", post.getGrpPurId());
                intent.putExtras(bundle);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);

            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row. It is created once per inflated row and kept in that row's
     * tag.
     */
    static class ViewHolder {
        public RoundImageView iv_item_bbs_plate_notice_head;
        public TextView tv_item_bbs_plate_notice_user;
        public ImageView iv_item_post_plate_notice_sex;
        public TextView tv_item_bbs_plate_post_title;
        public TextView tv_item_bbs_plate_notice_content;
        public TextView tv_item_bbs_plate_notice_time;
        public LinearLayout notice_item;

        public RoundImage ivItemNoticeImg;
        public TextView tvItemAddress;
        public TextView tvItemTime;
        public TextView tvItemNumber;
        public TextView tvItemCost;
        public ImageView goodslist_item_qiangguang;

        public ImageView levelIv;
    }
}
