/*
 * A read-only list adapter that draws PostOrder lines of a placed order into the same
 * item_orderdetail_listview row layout used for takeout orders. Each row shows the good's image,
 * name, unit price with unit, line total and quantity. It keeps only the context and list it is
 * given and sets no click handlers.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.PostOrder;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.MathUtil;
import com.lannoria.justrun.util.ViewHolder;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

public class ShoppingOrderListAdapter extends BaseAdapter {


	private Context mContext;
	private ArrayList<PostOrder> list;

	public ShoppingOrderListAdapter(Context context,
			ArrayList<PostOrder> alist) {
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

		RoundImage item_detail_img = (RoundImage)ViewHolder.get(contentView,
				R.id.item_detail_img);
		
		TextView item_detail_name = ViewHolder.get(contentView,
				R.id.item_detail_name);
		
		TextView item_detail_price = ViewHolder.get(contentView,
				R.id.item_detail_price);
		
		TextView item_detail_price1 = ViewHolder.get(contentView,
				R.id.item_detail_price1);
		
		TextView item_detail_num = ViewHolder.get(contentView,
				R.id.item_detail_num);
		

		final PostOrder temp = list.get(position);
		 ImgUtils.imageLoader.displayImage(temp.getGoodsImg(), item_detail_img, 
		 ImgUtils.homeImageOptions);
		item_detail_name.setText(temp.getGoodsName());
		Log.v("orderlog", "temp.getGoodsName()="+temp.getGoodsName());
		// The unit price is formatted by MathUtil.priceForAppWithSign with the unit in brackets.
		// The line total below is prefixed with ￥ directly.
		item_detail_price.setText(MathUtil.priceForAppWithSign(temp.getGoodsPrice())
				+"("+temp.getGoodsUnit()+")");
		String cost_price = "\uffe5" + temp.getTotalGoodsPrice();
		item_detail_price1.setText(cost_price);
		// The count is prefixed with "x", so 2 shows as "x2".
		item_detail_num.setText("x"+temp.getNum());


		return contentView;

	}

}
