/*
 * Binds BBSOrder records to rows of the item_bbs_plate_order layout. Each row shows the record's
 * name and avatar, the time with an optional unit, the pickup address, receiver details, order
 * number, item count, total price, an optional remark and a nested list of the order's goods.
 * getView reuses a recycled row's ViewHolder, then rewrites every field and listener from the
 * record at that position. The avatar opens UserCenterActivity, the iv_event_img image asks in a
 * dialog before calling the sender phone, and the whole item opens GroupInfoActivity for the
 * record's grpPurId.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.GroupInfoActivity;
import com.lannoria.justrun.model.BBSOrder;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyListView2;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.Date;

public class PlateOrderListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference; a null list makes getCount return zero.
	 */
	private ArrayList<BBSOrder> posts;
	////提示对话框
	private MaterialDialog mMaterialDialog;
	/**
	 * 传入数据
	 * @param ctx 传入上下文
	 * @param list	传入一个ArrayList数组
	 */
	public PlateOrderListViewAdapter(Context ctx,ArrayList<BBSOrder> list) {
		context=ctx;
		posts=list;
	}
	@Override
	public int getCount() {
		return posts != null ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is the row id, so an id follows the slot, not the order.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
		holder = new ViewHolder();	
		convertView = View.inflate(context, R.layout.item_bbs_plate_order,null);
		holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView.findViewById(R.id.iv_item_bbs_plate_notice_head );
		holder.notice_item= (LinearLayout) convertView.findViewById(R.id.notice_item );
		holder.tv_item_bbs_plate_notice_user = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_user );
		holder.tv_item_bbs_plate_notice_time= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_time );
		holder.iv_event_img= (ImageView) convertView.findViewById(R.id.iv_event_img );
		holder.tv_item_bbs_plate_order_adder= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_order_adder );
		holder.tv_item_bbs_plate_order_time= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_order_time );
		holder.tv_item_bbs_plate_notice_bianhao= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_bianhao );
		holder.tv_item_bbs_plate_notice_bianhao1= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_bianhao1 );
		holder.tv_item_bbs_plate_notice_content = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_content );
		holder.goods_base_listview= (MyListView2) convertView.findViewById(R.id.goods_base_listview );
		holder.tv_item_bbs_plate_order= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_order );
		holder.tv_item_bbs_plate_order1= (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_order1 );
		convertView.setTag(holder);
		}else {
				holder = (ViewHolder) convertView.getTag();
				}
	
		final BBSOrder post=posts.get(position);
		
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_bbs_plate_notice_head, ImgUtils.headImageOptions);
		holder.tv_item_bbs_plate_notice_user.setText(post.getName());
		// With a null or empty unit the time text stands alone; otherwise the unit follows two
		// spaces, so unit 3 yields the time text then "  单元:3".
		if (post.getUnit()==null||post.getUnit().isEmpty()) {
			holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()),new Date()));
		}else {
			holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()),new Date())+"  单元:"+post.getUnit());
		}
		
		holder.tv_item_bbs_plate_order_adder.setText("取货地址: "+post.getReceivingAddr());
		// Each receiver value is joined in as is, so a null getter result shows up as the text
		// null.
		holder.tv_item_bbs_plate_order_time.setText("收件人: "+post.getReceiverName()+"  手机号码: "+post.getReceiverPhone()+"  单元: "+post.getReceiverUnit()+"  房号: "+post.getReceiverRoomNum());
		// Shows the raw createTime string, unlike the formatted time set above.
		holder.tv_item_bbs_plate_notice_bianhao1.setText("下单时间: "+post.getCreateTime());
		holder.tv_item_bbs_plate_notice_bianhao.setText("订单编号: "+post.getOrderNo());
		holder.tv_item_bbs_plate_order1.setText("共 "+post.getTotalNum()+" 件商品");
		holder.tv_item_bbs_plate_order.setText("合计: ￥"+post.getTotalPrice());
		
		// Visibility is set in both branches because a recycled row may have hidden or shown the
		// remark for an earlier record.
		if (post.getRemark()==null||post.getRemark().isEmpty()) {
			holder.tv_item_bbs_plate_notice_content.setVisibility(View.GONE);
		}else {
			holder.tv_item_bbs_plate_notice_content.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_content.setText("备注: "+post.getRemark());
		}
		
		// A fresh ShoppingOrderListAdapter is built on every bind, so a recycled row's nested list
		// shows this record's goods.
		ShoppingOrderListAdapter mAdapter =new ShoppingOrderListAdapter(context, post.getGoodsData());
		holder.goods_base_listview.setAdapter(mAdapter);
		// Returns false for every touch on an invalid position, whatever motion value is passed.
		holder.goods_base_listview.setOnTouchInvalidPositionListener(new MyListView2.OnTouchInvalidPositionListener() {
			public boolean onTouchInvalidPosition(int motionEvent) {
			    return false;
			}
		});
		
		// The listener is replaced on each bind so the click uses this row's uid; the cast
		// requires an Activity context.
		holder.iv_item_bbs_plate_notice_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent=new Intent(context,UserCenterActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		    			R.anim.translate_horizontal_start_out);
			}
		});
		
		holder.iv_event_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new dialog is made per click and stored in the field that all rows share; both
				// buttons dismiss whatever that field holds when they run.
				mMaterialDialog = new MaterialDialog(context);
				if (mMaterialDialog != null) {
					// The title is the sender phone and the message names the record; a tap
					// outside closes the dialog without calling.
					mMaterialDialog.setTitle(post.getGrpPurSenderPhone())
							.setMessage("是否呼叫"+post.getName())
							.setPositiveButton("确认",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mMaterialDialog.dismiss();
											// ACTION_CALL places the call at once instead of
											// opening the dialer, which on Android needs the
											// CALL_PHONE permission.
											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri.parse("tel:"+ post.getGrpPurSenderPhone()));
											context.startActivity(intent);
										}
									})
							.setNegativeButton("取消",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mMaterialDialog.dismiss();
										}
									}).setCanceledOnTouchOutside(true)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(
												DialogInterface dialog) {

										}
									}).show();
				
			}
		}});
		
		holder.notice_item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The pull flag is cleared before GroupInfoActivity starts, so it is already false
				// when that screen opens.
				Utils.setIsPull(false);
				Intent intent=new Intent(context,GroupInfoActivity.class);
				Bundle bundle=new Bundle();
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
	 * Holds every child view the row binds, filled once when the row is inflated.
	 */
	static class ViewHolder {
		public RoundImageView iv_item_bbs_plate_notice_head;
		public LinearLayout notice_item;
		public TextView tv_item_bbs_plate_notice_user;
		public TextView tv_item_bbs_plate_notice_time;
		public TextView tv_item_bbs_plate_notice_content;
		public TextView tv_item_bbs_plate_notice_bianhao;
		public TextView tv_item_bbs_plate_notice_bianhao1;
		public MyListView2 goods_base_listview;
		public TextView tv_item_bbs_plate_order;
		public TextView tv_item_bbs_plate_order1;
		public TextView tv_item_bbs_plate_order_adder;
		public TextView tv_item_bbs_plate_order_time;
		public ImageView iv_event_img;

	}
		
}
