/*
 * Binds each BBSGurSign order into a reused row of item_bbs_plate_order. Each row shows the
 * buyer's avatar and name, a time label with an optional unit, the receiver, the order number and
 * time, the item count, the total, an optional buyer note and a nested list of the order's goods.
 * Child views are cached in a ViewHolder kept in the row's tag. Each bind also sets two tap
 * handlers: the avatar opens UserCenterActivity for the buyer, and iv_event_img opens a dialog
 * that can call the receiver. The Context passed in must be an Activity, because the avatar
 * handler casts it.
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
import com.lannoria.justrun.model.BBSGurSign;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.MyListView2;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * The list reference is stored as given, not copied, and is read on every bind. Changes made to
 * that list appear once the owning view redraws.
 */
public class PlateGroupSignListViewAdapter1 extends BaseAdapter {
	private Context context;
	private ArrayList<BBSGurSign> posts;
	private IsNet isnet;
	/**
	 * Each tap on the call image replaces this field with a new dialog. Both buttons dismiss
	 * whatever dialog the field holds when they are tapped.
	 */
	private MaterialDialog mMaterialDialog;

	public PlateGroupSignListViewAdapter1(Context context,
			ArrayList<BBSGurSign> posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are never asked for a position.
		return (posts != null) ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched with findViewById; a reused row brings its
		// ViewHolder back through getTag. Because rows are reused, every view bound below must be
		// set on every bind, or it keeps the previous order's value.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_bbs_plate_order, null);
			holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView
					.findViewById(R.id.iv_item_bbs_plate_notice_head);
			holder.notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);
			holder.tv_item_bbs_plate_notice_user = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_user);
			holder.tv_item_bbs_plate_notice_time = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_time);
			holder.iv_event_img = (ImageView) convertView
					.findViewById(R.id.iv_event_img);
			holder.tv_item_bbs_plate_order_adder = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_order_adder);
			holder.tv_item_bbs_plate_order_time = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_order_time);
			holder.tv_item_bbs_plate_notice_bianhao = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_bianhao);
			holder.tv_item_bbs_plate_notice_bianhao1 = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_bianhao1);
			holder.tv_item_bbs_plate_notice_content = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_content);
			holder.goods_base_listview = (MyListView2) convertView
					.findViewById(R.id.goods_base_listview);
			holder.tv_item_bbs_plate_order = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_order);
			holder.tv_item_bbs_plate_order1 = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_order1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click handlers below capture the order bound in this call.
		final BBSGurSign post = posts.get(position);

		ImgUtils.imageLoader.displayImage(post.getHeadImg(),
				holder.iv_item_bbs_plate_notice_head,
				ImgUtils.headImageOptions);
		holder.tv_item_bbs_plate_notice_user.setText(post.getName());
		// A null or empty unit gives the TimeUtil text alone. Otherwise "  单元:" and the unit are
		// appended, so unit "3" yields "<time>  单元:3".
		if (post.getUnit() == null || post.getUnit().isEmpty()) {
			holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(
					TimeUtil.strToDate(post.getCreateTime()), new Date()));
		} else {
			holder.tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(
					TimeUtil.strToDate(post.getCreateTime()), new Date())
					+ "  单元:" + post.getUnit());
		}

		// This view is hidden on every bind, and the receiver line goes into
		// tv_item_bbs_plate_order_time instead.
		holder.tv_item_bbs_plate_order_adder.setVisibility(View.GONE);
		// String concatenation prints a null name or phone as "null".
		holder.tv_item_bbs_plate_order_time.setText("收件人: "
				+ post.getReceiverName() + "  手机号码: "+post.getReceiverPhone());
		holder.tv_item_bbs_plate_notice_bianhao1.setText("下单时间: "
				+ post.getCreateTime());
		holder.tv_item_bbs_plate_notice_bianhao.setText("订单编号: "
				+ post.getOrderNo());
		holder.tv_item_bbs_plate_order1
				.setText("共 " + post.getTotalNum() + " 件商品");
		holder.tv_item_bbs_plate_order.setText("合计: ￥" + post.getTotalPrice());
		// Null and empty remarks both hide the note. The VISIBLE branch is needed because a reused
		// row may arrive with the note hidden.
		if (post.getRemark() == null || post.getRemark().isEmpty()) {
			holder.tv_item_bbs_plate_notice_content.setVisibility(View.GONE);
		} else {
			holder.tv_item_bbs_plate_notice_content.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_content.setText("买家留言: "
					+ post.getRemark());
		}

		// A new goods adapter is built on every bind from this order's getGoodsData(), so the
		// nested list never shows another row's goods.
		ShoppingOrderListAdapter2 mAdapter = new ShoppingOrderListAdapter2(
				context, post.getGoodsData());
		holder.goods_base_listview.setAdapter(mAdapter);
		// The listener returns false for every value it is passed.
		holder.goods_base_listview
				.setOnTouchInvalidPositionListener(new MyListView2.OnTouchInvalidPositionListener() {
					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						return false;
					}
				});

		// The handlers are set again on every bind and replace those of the row's previous order,
		// so a tap acts on the order now shown.
		holder.iv_item_bbs_plate_notice_head
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								UserCenterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("user_id", post.getUid());
						intent.putExtras(bundle);
						// This cast requires the adapter's Context to be an Activity. Any other
						// Context throws ClassCastException here, after startActivity has already
						// been called.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.translate_horizontal_start_in,
								R.anim.translate_horizontal_start_out);

					}
				});

		holder.iv_event_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog's title is the receiver's phone and its message asks whether to call
				// the receiver. Confirm dismisses and then dials; cancel or a tap outside only
				// closes the dialog.
				mMaterialDialog = new MaterialDialog(context);
				if (mMaterialDialog != null) {
					mMaterialDialog
							.setTitle(post.getReceiverPhone())
							.setMessage("是否呼叫" + post.getReceiverName())
							.setPositiveButton("确认",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mMaterialDialog.dismiss();
											// ACTION_CALL dials straight away without the dialer
											// screen. Android throws a SecurityException unless
											// the CALL_PHONE permission has been granted.
											Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+post.getReceiverPhone()));
											context.startActivity(intent);
										}
									}).setNegativeButton("取消",
											new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mMaterialDialog.dismiss();
										}
									}).setCanceledOnTouchOutside(true)
									.setOnDismissListener(
											new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(
														DialogInterface dialog) {
												}
											}).show();
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row. It is stored as the row's tag when the row is
	 * created and read back when the row is reused.
	 */
	static class ViewHolder {
		public RoundImageView iv_item_bbs_plate_notice_head;
		public LinearLayout notice_item;
		public TextView tv_item_bbs_plate_notice_user;
		public TextView tv_item_bbs_plate_notice_time;
		public TextView tv_item_bbs_plate_notice_content;
		public ImageView iv_event_img;
		public TextView tv_item_bbs_plate_order_adder;
		public TextView tv_item_bbs_plate_order_time;
		public TextView tv_item_bbs_plate_notice_bianhao;
		public TextView tv_item_bbs_plate_notice_bianhao1;
		public MyListView2 goods_base_listview;
		public TextView tv_item_bbs_plate_order;
		public TextView tv_item_bbs_plate_order1;
	}

}
