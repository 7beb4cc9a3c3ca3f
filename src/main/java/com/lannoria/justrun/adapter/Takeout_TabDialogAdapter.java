/*
 * Lists the cart's Takeout_TabDialogIndex entries as rows with the name, the count prefixed by "x"
 * and the price prefixed by a currency sign. The list is held by reference, so the caller edits it
 * and then calls notifyDataSetChanged to refresh the rows.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.Takeout_TabDialogIndex;
import com.lannoria.justrun.util.ViewHolder;

import java.util.List;

/**
 * 购物车弹窗里已选的商品：名称、件数、金额
 */
public class Takeout_TabDialogAdapter extends BaseAdapter {
	private List<Takeout_TabDialogIndex> list;
	private Context context;

	public Takeout_TabDialogAdapter(List<Takeout_TabDialogIndex> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A layout is inflated only when there is no recycled row.
			convertView = LayoutInflater.from(context).inflate(R.layout.takeout_tabdialog_list_item, null);
		}
		Takeout_TabDialogIndex item = list.get(position);
		TextView name = ViewHolder.get(convertView, R.id.takeout_tabdialog_name);
		TextView number = ViewHolder.get(convertView, R.id.takeout_tabdialog_number);
		TextView price = ViewHolder.get(convertView, R.id.takeout_tabdialog_price);
		name.setText(item.getGoodsname());
		number.setText("x" + item.getGoodsnumber());
		// The price is printed as the item returns it, with no arithmetic done here.
		price.setText("\uffe5" + item.getGoodsprice());
		return convertView;
	}
}
