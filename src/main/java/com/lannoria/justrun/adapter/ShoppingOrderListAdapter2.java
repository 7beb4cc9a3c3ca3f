/*
 * Shows each BBSGood of an order as a row with its name, its count prefixed by "x" and its
 * subtotal prefixed by a currency sign. New rows are inflated only when there is no recycled view.
 * The three TextViews are fetched by id through the util ViewHolder on every bind.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSGood;
import com.lannoria.justrun.util.ViewHolder;

import java.util.ArrayList;

/**
 * 参团订单里的商品行（BBSGood：商品名、件数、小计），与 ShoppingOrderListAdapter 同一行布局
 */
public class ShoppingOrderListAdapter2 extends BaseAdapter {
	private Context mContext;
	private ArrayList<BBSGood> list;

	public ShoppingOrderListAdapter2(Context context, ArrayList<BBSGood> alist) {
		mContext = context;
		list = alist;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			// Inflation happens only for a new row, and recycled rows are refilled below.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_orderdetail_listview, null);
		}
		BBSGood temp = list.get(position);
		TextView item_detail_name = ViewHolder.get(contentView, R.id.item_detail_name);
		TextView item_detail_num = ViewHolder.get(contentView, R.id.item_detail_num);
		TextView item_detail_price1 = ViewHolder.get(contentView, R.id.item_detail_price1);
		item_detail_name.setText(temp.getGoodsName());
		// A count of 3 shows as "x3".
		item_detail_num.setText("x" + temp.getNumber());
		item_detail_price1.setText("\uffe5" + temp.getTotalGoodsPrice());
		return contentView;
	}
}
