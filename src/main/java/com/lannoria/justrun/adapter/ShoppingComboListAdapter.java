/*
 * Lists the goods of a group-buy combo, lets the user raise or lower how many of each good they
 * pick, and keeps a running order total shown in GroupInfoActivity.ttop_et_total. The constructor
 * sizes a set of public static per-row arrays to the list and seeds the total from each good's
 * discount price times its picked count. getView then copies each bound row's fields into those
 * arrays. The add and minus handlers change the running total, the static arrays and the PostGood
 * together, then call notifyDataSetChanged so the rebind shows the new values. The handlers cast
 * the context to GroupInfoActivity, so the adapter has to be built with that activity.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.GroupInfoActivity;
import com.lannoria.justrun.model.PostGood;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.util.Arith;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.MathUtil;
import com.lannoria.justrun.util.ViewHolder;
import com.lannoria.justrun.widget.RoundImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingComboListAdapter extends BaseAdapter {
	/**
	 * These are static per-row arrays shared by all instances of the class. Each construction
	 * replaces them, so they describe the newest adapter's rows, with index i matching list
	 * position i.
	 */
	public static String[] orderId;// 此处为good_id

	public static String[] orderName;
	public static int[] orderNumber;
	public static Float[] orderPrice;
	public static int[] orderRemainNumber;

	/**
	 * The click handlers store the running total here, formatted with two decimals; for example
	 * 28.5 becomes "28.50".
	 */
	public static String total;
	public static Float[] orderTPrice;
	public static String[] orderImage;
	public static String[] orderUnit;
	public static Float[] unitPrice;

	/**
	 * Holds the picked quantity per row (PostGood.getNum). orderNumber is different: it holds the
	 * sold count.
	 */
	public static int[] goodNumber;
	
	/**
	 * Running total for this adapter instance. It starts at what the goods in the list already hold
	 * picked and changes through the add and minus clicks.
	 */
	private Float totopalPrice = Float.parseFloat("0");
	private Context mContext;
	private ArrayList<PostGood> list;

	/**
	 * Example: goods at discount 12.5 picked 2 and 3.0 picked 1 give a starting total of 28.0. The
	 * arrays are sized before getView runs, because getView writes into them by position.
	 */
	public ShoppingComboListAdapter(Context context,
			ArrayList<PostGood> alist) {
		mContext = context;
		list = alist;
		orderId = new String[getCount()];
		orderName = new String[getCount()];
		orderNumber = new int[getCount()];
		orderPrice = new Float[getCount()];
		orderTPrice = new Float[getCount()];
		unitPrice = new Float[getCount()];
		orderImage = new String[alist.size()];
		orderUnit = new String[alist.size()];
		orderRemainNumber = new int[this.getCount()];
		goodNumber=new int[this.getCount()];
		for (PostGood good : alist) {
			totopalPrice = Arith.add(totopalPrice, good.getDiscountPrice() * good.getNum());
		}

	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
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
		
		// A recycled row is reused, and a new row is inflated only when none is passed in.
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_shopping_car_item_combo_item, null);
		}

		RoundImage goodsImageview = (RoundImage)ViewHolder.get(contentView,
				R.id.goods_imageview);
		
		TextView goodsTitle = ViewHolder.get(contentView,
				R.id.goods_title);
		
		TextView guige = ViewHolder.get(contentView,
				R.id.goods_guige);
		
		TextView goodsPrice = ViewHolder.get(contentView,
				R.id.goods_price);
		
		TextView goodsStock = ViewHolder.get(contentView,
				R.id.goods_stock);
		
		TextView totop_tv_minus = ViewHolder.get(contentView,
				R.id.food_minus_view);
		
		final TextView totop_tv_number = ViewHolder.get(contentView,
				R.id.food_reserved_quantity_view);

		final TextView totop_tv_add = ViewHolder.get(contentView,
				R.id.food_add_view);

		final PostGood temp = list.get(position);
		goodsTitle.setText(temp.getGoodsName());
		totop_tv_number.setText(String.valueOf(temp.getNum()));
		// With nothing picked, the minus button and the count are hidden, so the row shows only
		// the add button.
		totop_tv_minus.setVisibility(temp.getNum() > 0 ? View.VISIBLE : View.GONE);
		totop_tv_number.setVisibility(temp.getNum() > 0 ? View.VISIBLE : View.GONE);

		 ImgUtils.imageLoader.displayImage(temp.getGoodsImg(), goodsImageview,
		 	ImgUtils.homeImageOptions);
		 
		Log.v("rrrr", "1111="+list.size());
		goodsPrice.setText(MathUtil.priceForAppWithSign(temp.getDiscountPrice())+
				"("+temp.getGoodsUnit()+")");
		String cost_price = "\uffe5" + temp.getGoodsPrice();
		guige.setText(cost_price+"("+temp.getGoodsUnit()+")");
		// Strikes through the original price so it reads as the pre-discount price next to the
		// discount price.
		guige.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Shows the sold count and the remaining stock; for example, sold 5 and remaining 20 with
		// unit 份 gives "(已团5/还剩20份)".
		goodsStock.setText("(已团"+temp.getSaleGoodsNum()+"/还剩"+temp.getRemainNum()
				+temp.getGoodsUnit()+")");
		
		// Refreshes the static arrays from the bound PostGood on every draw. The handlers write
		// the same changes into temp, so the arrays and the model still agree after the rebind.
		orderId[position] = temp.getGoodsId();
		orderName[position] = temp.getGoodsName();
		orderNumber[position] = temp.getSaleGoodsNum();
		orderRemainNumber[position] = temp.getRemainNum();
		orderPrice[position] = temp.getDiscountPrice();
		orderTPrice[position] = temp.getOrderPrice();
		orderImage[position] = temp.getGoodsImg();
		orderUnit[position] = temp.getGoodsUnit();
		unitPrice[position] = temp.getGoodsPrice();
		goodNumber[position] = temp.getNum();
		final int currentPosition = position;

		totop_tv_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int totleno = 0;
				// The new quantity is read back from the displayed count, which getView set from
				// temp.getNum(); "3" gives 2.
				int numeber = Integer.valueOf(totop_tv_number.getText()
						.toString().trim()) - 1;
				// total count of goods currently ordered across all rows
				for (int i = 0; i < orderNumber.length; i++) {
					totleno += orderNumber[i];

				}
				// There are three cases: a nonzero new count; a count reaching 0 while the sold
				// sum is nonzero; and a count reaching 0 with the sold sum already 0, where the
				// total text is forced to ￥0.00. Each case removes one discount price and moves
				// one unit from sold back to remaining. A nonzero count with a sold sum of 0
				// matches no branch, so only the rebind below runs.
				if ((numeber != 0) && ((totleno) != 0)) {
					totop_tv_number.setText(String.valueOf(numeber));
					Float prive = (temp.getDiscountPrice());
					Float numberplay = (prive);
					// One click removes one unit, so exactly one discount price is subtracted, via
					// Arith.sub.
					totopalPrice = Arith.sub(totopalPrice, numberplay);
					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					total = decimalFormat.format(totopalPrice);
					
					GroupInfoActivity.ttop_et_total.setText("\uffe5"+total);
					
					orderNumber[currentPosition] -= 1;
					orderRemainNumber[position] += 1;
					// A null entry counts as 0 before the price is subtracted.
					orderPrice[currentPosition] = ((orderPrice[currentPosition] == null ? 0
							: orderPrice[currentPosition]) - prive);
					orderTPrice[currentPosition] = ((orderTPrice[currentPosition] == null ? 0
							: orderTPrice[currentPosition]) - prive);
					temp.setOrderPrice(orderTPrice[currentPosition]);
					temp.setSaleGoodsNum(orderNumber[currentPosition]);
					temp.setRemainNum(orderRemainNumber[position]);
					
					temp.setNum(numeber);
				} else if (numeber == 0 && (totleno) != 0) {

					// At zero the minus button and count disappear, matching getView's rule for a
					// zero count.
					totop_tv_minus.setVisibility(View.GONE);
					totop_tv_number.setVisibility(View.GONE);
					totop_tv_number.setText(String.valueOf(numeber));
					totop_tv_add
					.setBackgroundResource(R.drawable.food_button_add);
					Float prive = (temp.getDiscountPrice());
					Float numberplay = (prive);
					totopalPrice = Arith.sub(totopalPrice, numberplay);
					// The Float is unboxed for this comparison; an exact 0 is shown as ￥0.00
					// without formatting.
					if (0 == totopalPrice) {
						GroupInfoActivity.ttop_et_total.setText("\uffe50.00");
					} else {
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						total = decimalFormat.format(totopalPrice);
						GroupInfoActivity.ttop_et_total.setText("\uffe5"+total);
					}

					orderNumber[currentPosition] -= 1;
					orderRemainNumber[position] += 1;
					orderPrice[currentPosition] = ((orderPrice[currentPosition] == null ? 0
							: orderPrice[currentPosition]) - prive);
					orderTPrice[currentPosition] = ((orderTPrice[currentPosition] == null ? 0
							: orderTPrice[currentPosition]) - prive);
					temp.setOrderPrice(orderTPrice[currentPosition]);
					temp.setSaleGoodsNum(orderNumber[currentPosition]);
					temp.setRemainNum(orderRemainNumber[position]);
					
					temp.setNum(numeber);
					
				} else if (numeber == 0 && (totleno) == 0) {

					totop_tv_minus.setVisibility(View.GONE);
					totop_tv_number.setVisibility(View.GONE);
					totop_tv_number.setText(String.valueOf(numeber));
					totop_tv_add
							.setBackgroundResource(R.drawable.food_button_add);
					Float prive = (temp.getDiscountPrice());
					Float numberplay = (prive);
					totopalPrice = Arith.sub(totopalPrice, numberplay);
					GroupInfoActivity.ttop_et_total.setText("\uffe50.00");
					orderNumber[currentPosition] -= 1;
					orderRemainNumber[position] += 1;
					orderPrice[currentPosition] = ((orderPrice[currentPosition] == null ? 0
							: orderPrice[currentPosition]) - prive);
					orderTPrice[currentPosition] = ((orderTPrice[currentPosition] == null ? 0
							: orderTPrice[currentPosition]) - prive);
					temp.setOrderPrice(orderTPrice[currentPosition]);
					temp.setSaleGoodsNum(orderNumber[currentPosition]);
					temp.setRemainNum(orderRemainNumber[position]);
					
					temp.setNum(numeber);
				}
				Log.v("rrrr", "numeber="+numeber);
				// The rebind rereads temp, so the row and the static arrays reflect the change.
				// closeAnime needs mContext to be a GroupInfoActivity.
				ShoppingComboListAdapter.this.notifyDataSetChanged();
				((GroupInfoActivity)mContext).closeAnime();
			}
		});
		totop_tv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds are limited by the model's remaining stock, and each add moves one unit
				// from remaining to sold. For example, with 2 remaining, two adds succeed and the
				// third shows the "库存不足" (insufficient stock) toast.
				if (temp.getRemainNum()>0) {
					int numeber = Integer.valueOf(totop_tv_number.getText()
							.toString().trim()) + 1;
					totop_tv_add
							.setBackgroundResource(R.drawable.food_button_add);
					totop_tv_minus.setVisibility(View.VISIBLE);
					totop_tv_number.setVisibility(View.VISIBLE);
					totop_tv_number.setText(String.valueOf(numeber));
					Float prive = (temp.getDiscountPrice());
					// Each click adds exactly one discount price to the running total.
					totopalPrice = Arith.add(totopalPrice, prive);

					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					total = decimalFormat.format(totopalPrice);
					GroupInfoActivity.ttop_et_total.setText("\uffe5"+total);
					orderNumber[currentPosition] += 1;

					orderRemainNumber[position] -= 1;
					orderPrice[currentPosition] = ((orderPrice[currentPosition] == null ? 0
							: orderPrice[currentPosition]) + prive);
					orderTPrice[currentPosition] = ((orderTPrice[currentPosition] == null ? 0
							: orderTPrice[currentPosition]) + prive);
					temp.setOrderPrice(orderTPrice[currentPosition]);
					temp.setSaleGoodsNum(orderNumber[currentPosition]);
					temp.setRemainNum(orderRemainNumber[position]);
					temp.setNum(numeber);
					Log.v("rrrr", "numeber="+temp.getNum());
					ShoppingComboListAdapter.this.notifyDataSetChanged();
					//get child location
					int startLocation[] = new int[2];
					// The add button's window coordinates become the start point of the animation
					// that GroupInfoActivity.setAnim runs with the new ImageView.
					v.getLocationInWindow(startLocation);
	    	    	//addImageView
					ImageView ball = new ImageView(mContext);
					ball.setImageResource(R.drawable.restaurant_filter_minimum_icon);
					((GroupInfoActivity)mContext).setAnim(ball, startLocation);

				}else{
					Toast.makeText(mContext, "库存不足",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		goodsImageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer receives a one-element list under "photo" and opens at index 0. A
				// null image URL shows a toast instead.
				if (temp.getGoodsImg() != null) {

					ArrayList<String> avatar = new ArrayList<String>();
					List<String> myavatar = Arrays.asList(new String[]{temp.getGoodsImg()});
					for (int i = 0; i < myavatar.size(); i++) {
						avatar.add(myavatar.get(i));
					}
					// mContext is also cast to Activity to set the slide-in transition, so the
					// context must be an Activity.
					Intent intent = new Intent();
					intent.setClass(mContext, PhotoViewActivity.class);
					intent.putStringArrayListExtra("photo", avatar);
					intent.putExtra("position", 0);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				} else {
					Toast.makeText(mContext, "图片加载失败,无法查看高清图",
							Toast.LENGTH_LONG).show();
				}

			}

		});



		return contentView;

	}

}
