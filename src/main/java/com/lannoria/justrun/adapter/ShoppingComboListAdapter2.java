/*
 * A read-only list adapter that draws Takeout_Tab_OrderPayIndex entries into
 * item_orderdetail_listview rows: image, name, unit price with its unit, line total and quantity.
 * It keeps only the context and list it is given, sets no click handlers and changes no data.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.Takeout_Tab_OrderPayIndex;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ViewHolder;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

public class ShoppingComboListAdapter2 extends BaseAdapter {


	private Context mContext;
	private ArrayList<Takeout_Tab_OrderPayIndex> list;

	public ShoppingComboListAdapter2(Context context,
			ArrayList<Takeout_Tab_OrderPayIndex> alist) {
		mContext = context;
		list = alist;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
	public View getView(final int position, View contentView,
			ViewGroup parent) {
		
		// A recycled row is reused; a new row is inflated only when none is passed in.
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.item_orderdetail_listview, null);
		}

		// Child views are looked up by id through ViewHolder.get on the row view.
		RoundImage item_detail_img = (RoundImage)ViewHolder.get(contentView,
				R.id.item_detail_img);
		
		TextView item_detail_name = ViewHolder.get(contentView,
				R.id.item_detail_name);
		
		TextView item_detail_price = ViewHolder.get(contentView,
				R.id.item_detail_price);
		
		TextView item_detail_num = ViewHolder.get(contentView,
				R.id.item_detail_num);
		
		TextView item_detail_price1 = ViewHolder.get(contentView,
				R.id.item_detail_price1);

		Takeout_Tab_OrderPayIndex temp = list.get(position);
		 ImgUtils.imageLoader.displayImage(temp.getTtop_img(), item_detail_img,
		 		ImgUtils.homeImageOptions);
		 
		item_detail_name.setText(temp.getTtop_tv_name());
		// The unit price with the unit in brackets, then the line total (ttop_tv_price1).
		String cost_price = "\uffe5" + temp.getTtop_tv_price();
		item_detail_price.setText(cost_price+"("+temp.getTtop_tv_unit()+")");
		String cost_price1 = "\uffe5" + temp.getTtop_tv_price1();
		item_detail_price1.setText(cost_price1);
		// The quantity is prefixed with "x", so 3 shows as "x3".
		item_detail_num.setText("x"+temp.getTtop_tv_number());


		return contentView;

	}

}
