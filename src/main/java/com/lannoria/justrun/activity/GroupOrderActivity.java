/*
 * Shows the confirmation screen for joining a group purchase and submits the order. onCreate reads
 * the purchase id, item count and total price from the Intent, loads the user profile, pre-fills
 * the receiver fields, then builds the item list from the static arrays on
 * ShoppingComboListAdapter. Only items with a count above zero are kept, compacted to the front of
 * the arrays. Submitting validates four fields, serializes the kept items to JSON and sends them
 * through HttpUrlProvider.getGroupSignInfo. The result comes back to the Handler, and the cart
 * icon toggles a popup summary of the same items.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.ShoppingComboListAdapter;
import com.lannoria.justrun.adapter.ShoppingComboListAdapter2;
import com.lannoria.justrun.adapter.Takeout_TabDialogAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskGroupSignInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Takeout_TabDialogIndex;
import com.lannoria.justrun.model.Takeout_Tab_OrderPayIndex;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyListView;
import com.lannoria.justrun.widget.BadgeView;
import com.lannoria.justrun.widget.EditTextWithDelete;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupOrderActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title;
	/**
	 * Static, so code outside this instance can reach the total-fee label; onDestroy clears it
	 * only when it still belongs to this activity.
	 */
	public static TextView ttop_et_total;
	
	private EditTextWithDelete EditT_title;
	private EditTextWithDelete EditT_phone;
	private EditTextWithDelete EditT_danyuan;
	private EditTextWithDelete EditT_fanghao;
	private EditTextWithDelete EditT_beizhu;
	private MyListView goods_base_listview;
	private ShoppingComboListAdapter2 adapter;
	
	private FrameLayout food_list_order_cart;
	private ImageView food_list_order_icon;
	private BadgeView food_list_order_num;
	private LinearLayout food_list_shipping_tips_frame;
	private PopupWindow popupwindow;
	private LinearLayout llEnroll;
	
	/**
	 * Filled once from the launching Intent in onCreate and reused unchanged when the order is
	 * submitted.
	 */
	private String grpPurId,buyNum,totalPrice;
	private String name,phone,unit,roomNum,receiverName,receiverPhone,roomNo,remark;
	private User user;
	
	private int totalNum = 0;
	ArrayList<Takeout_Tab_OrderPayIndex> datalist = new ArrayList<Takeout_Tab_OrderPayIndex>();
	/**
	 * After initUI, entries 0..arrLen-1 of each order*Tmp array hold the selected items, in their
	 * original order.
	 */
	private int arrLen = 0;//used goods num 
	private String[] orderIdTmp;
	private String[] orderNameTmp;
	private int[] orderNumberTmp;
	private Float[] orderPriceTmp;
	private Float[] orderTPriceTmp;
	private String[] orderUnitTmp;
	private String[] orderImageTmp;
	
	/**
	 * Replaced by the response object the handler receives with what == 0.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljs_order_goods);
		Intent intent =getIntent();
		grpPurId = intent.getStringExtra("grpPurId");
		buyNum = intent.getStringExtra("totalNum");		
		// The "totalNum" extra must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException on null or other text, before any view is set up.
		totalNum = Integer.parseInt(buyNum);
		totalPrice = intent.getStringExtra("totalPrice");
		
		// Order matters: initData must fill name/phone/unit/roomNum before findViewById copies
		// them into the edit fields, and views must exist before initUI and setListener use them.
		initData();
		findViewById();
		initUI();
		setListener();
		
	}

	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		name = user.getName();
		phone = user.getPhone();
		unit = user.getUnit();
		roomNum = user.getRoomNum();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ttop_et_total != null && ttop_et_total.getContext() == this) {
			ttop_et_total = null;
		}
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		
		EditT_title = (EditTextWithDelete) findViewById(R.id.EditT_title);
		EditT_title.setText(name);
		EditT_phone = (EditTextWithDelete)findViewById(R.id.EditT_phone);
		EditT_phone.setText(phone);
		EditT_danyuan = (EditTextWithDelete)findViewById(R.id.EditT_danyuan);
		// The unit is written to the field when it is null or non-empty, and only an empty string
		// is skipped; the room number below uses the same test.
		if(unit==null||!unit.isEmpty()){
			EditT_danyuan.setText(unit);	
		}
		EditT_fanghao = (EditTextWithDelete)findViewById(R.id.EditT_fanghao);
		if(roomNum==null||!roomNum.isEmpty()){
			EditT_fanghao.setText(roomNum);		
		}
		EditT_beizhu = (EditTextWithDelete)findViewById(R.id.EditT_beizhu);
		
		goods_base_listview = (MyListView) findViewById(R.id.goods_base_listview);
		llEnroll = (LinearLayout)findViewById(R.id.llEnroll);
		
		food_list_order_cart = (FrameLayout) findViewById(R.id.food_list_order_cart);
		food_list_order_icon = (ImageView) findViewById(R.id.food_list_order_icon);
		food_list_order_num = (BadgeView) findViewById(R.id.food_list_order_num);
		food_list_order_num.show();
		// The badge shows the raw "totalNum" extra text, not a recount of the item arrays.
		food_list_order_num.setText(new StringBuilder().append(buyNum).toString());
		food_list_shipping_tips_frame = (LinearLayout) findViewById(R.id.food_list_shipping_tips_frame);
		ttop_et_total = (TextView) findViewById(R.id.food_list_order_fee);
		ttop_et_total.setText("￥"+totalPrice);
		
	}


	@Override
	protected void initUI() {
		tv_title.setText("订单确定");
		orderIdTmp = new String[ShoppingComboListAdapter.orderId.length];
		orderNameTmp = new String[ShoppingComboListAdapter.orderName.length];
		orderNumberTmp = new int[ShoppingComboListAdapter.goodNumber.length];
		orderPriceTmp = new Float[ShoppingComboListAdapter.orderPrice.length];
		orderTPriceTmp = new Float[ShoppingComboListAdapter.orderTPrice.length];
		orderUnitTmp = new String[ShoppingComboListAdapter.orderUnit.length];
		orderImageTmp = new String[ShoppingComboListAdapter.orderImage.length];
		// Each pass copies item i into slot i, then moves it down to slot arrLen if its count is
		// positive. Since arrLen never exceeds i, no unread slot is overwritten. For example,
		// goodNumber {0,2,0,1} ends with arrLen 2, items 1 and 3 in slots 0 and 1.
		for(int i=0;i<ShoppingComboListAdapter.orderNumber.length;i++){
	          orderIdTmp[i] = ShoppingComboListAdapter.orderId[i];
	          orderNameTmp[i] = ShoppingComboListAdapter.orderName[i];
	          orderNumberTmp[i] = ShoppingComboListAdapter.goodNumber[i];
	          orderPriceTmp[i] = ShoppingComboListAdapter.orderPrice[i];
	          orderTPriceTmp[i] = ShoppingComboListAdapter.orderTPrice[i];
	          orderUnitTmp[i] = ShoppingComboListAdapter.orderUnit[i];
	          orderImageTmp[i] = ShoppingComboListAdapter.orderImage[i];
				if(orderNumberTmp[i]>0){
					orderIdTmp[arrLen] = orderIdTmp[i];
					orderNameTmp[arrLen] = orderNameTmp[i];
					orderNumberTmp[arrLen] = orderNumberTmp[i]; 
					orderPriceTmp[arrLen] = orderPriceTmp[i];
					orderTPriceTmp[arrLen] = orderTPriceTmp[i];
					orderUnitTmp[arrLen] = orderUnitTmp[i];
					orderImageTmp[arrLen] = orderImageTmp[i];
					arrLen++;
				}
		}
		
		String[] orderIdN = new String[arrLen];
		String[] orderNameN = new String[arrLen];
		int[] orderNumberN = new int[arrLen];
		Float[] orderPriceN = new Float[arrLen];
		String[] orderPriceM = new String[arrLen];
		Float[] orderTPriceN = new Float[arrLen];
		String[] orderTPriceM = new String[arrLen];
		String[] orderUnitN = new String[arrLen];
		String[] orderImageN = new String[arrLen];

		
		if(arrLen>0){
			for(int i=0;i<arrLen;i++){
				orderIdN[i] = orderIdTmp[i];
				orderNameN[i] = orderNameTmp[i];
				orderNumberN[i] = orderNumberTmp[i];
				orderPriceN[i] = orderPriceTmp[i];
				// "0.00" always gives two decimals, so a price of 12.5 becomes "12.50".
				DecimalFormat decimalFormat=new DecimalFormat("0.00");
				orderPriceM[i] = decimalFormat.format(orderPriceN[i]);
				
				orderTPriceN[i] = orderTPriceTmp[i];
				DecimalFormat decimalTFormat=new DecimalFormat("0.00");
				orderTPriceM[i] = decimalTFormat.format(orderTPriceN[i]);
				
				orderUnitN[i] = orderUnitTmp[i];
				orderImageN[i] = orderImageTmp[i];
			}
		}
		
		// Each selected item becomes one Takeout_Tab_OrderPayIndex row. Prices are the formatted
		// strings, and the list stays empty when arrLen is 0.
		for (int i = 0; i < orderNameN.length; i++) {
			
			Takeout_Tab_OrderPayIndex index = new Takeout_Tab_OrderPayIndex();
			String ID = orderIdN[i];
			index.setTtop_tv_id(ID);
			String name = orderNameN[i];
			index.setTtop_tv_name(name);
			String numbe = String.valueOf(orderNumberN[i]);
			index.setTtop_tv_number(numbe);
			String price = String.valueOf(orderPriceM[i]);
			index.setTtop_tv_price(price);
			String price1 = String.valueOf(orderTPriceM[i]);
			index.setTtop_tv_price1(price1);
			String orderunit = orderUnitN[i];
			index.setTtop_tv_unit(orderunit);
			String orderimage = orderImageN[i];
			index.setTtop_img(orderimage);
			
			datalist.add(index);
		}
		adapter = new ShoppingComboListAdapter2(this, datalist);
 		goods_base_listview.setAdapter(adapter);
		
	}



	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		llEnroll.setOnClickListener(this);
		food_list_order_cart.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.food_list_order_cart:
			// The cart icon toggles the popup: it dismisses a showing one, otherwise showDialog
			// builds a fresh PopupWindow from the current adapter arrays.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				showDialog();
				popupwindow.showAsDropDown(v, 0, 5);
			
				popupwindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			}
			break;
		case R.id.llEnroll:
			
			// The receiver fields are re-read at submit time, so edits made over the pre-filled
			// profile values win; unit is overwritten with the field text.
			receiverName = EditT_title.getText().toString();
			receiverPhone = EditT_phone.getText().toString();
			unit =  EditT_danyuan.getText().toString();
			roomNo =  EditT_fanghao.getText().toString();
			remark = EditT_beizhu.getText().toString();

			// Checks run in this order, and only the first empty field gets a toast; remark may be
			// empty.
			if(receiverName.length()==0){
				ToastUtil.ToastView(GroupOrderActivity.this, "姓名不能为空");
			}else if(receiverPhone.length()==0){
				ToastUtil.ToastView(GroupOrderActivity.this, "手机号码不能为空");
			}else if(unit.length()==0){
				ToastUtil.ToastView(GroupOrderActivity.this, "单元不能为空");
			}else if(roomNo.length()==0){
				ToastUtil.ToastView(GroupOrderActivity.this, "房号不能为空");
			}else{
				JSONArray jsonArray  = new JSONArray();
				if(arrLen>0){
					// Uses the compacted Tmp arrays with unformatted Float prices, not the "0.00"
					// strings shown in the list. A put that throws JSONException only drops that
					// item.
					for(int i =0;i<arrLen;i++){
						JSONObject json = new JSONObject();
						try {
							json.put("goodsId", orderIdTmp[i]);
							json.put("goodsTotalPrice", orderTPriceTmp[i]);
							json.put("num", orderNumberTmp[i]);
							json.put("discountPrice", orderPriceTmp[i]);
							jsonArray.put(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				String goodsData=jsonArray.toString();
				Log.v("lyz", "goodsData="+goodsData);
		    	if(remark.length()==0){
				    // phone here is the profile phone from initData, sent alongside the receiver
				    // phone typed in the form. The response is delivered to handler through
				    // TaskGroupSignInfoBack.
				    HttpUrlProvider.getIntance().getGroupSignInfo(GroupOrderActivity.this, new TaskGroupSignInfoBack(handler), grpPurId, phone, totalNum, totalPrice, receiverName, receiverPhone, unit, roomNo, "",goodsData);
		    	}else{
				    HttpUrlProvider.getIntance().getGroupSignInfo(GroupOrderActivity.this, new TaskGroupSignInfoBack(handler), grpPurId, phone, totalNum, totalPrice, receiverName, receiverPhone, unit, roomNo, remark,goodsData);			    		
				}
		    }
			break;


		case R.id.img_back:
			this.finish();
			GroupOrderActivity.this.overridePendingTransition(R.anim.translate_horizontal_finish_in,
                    R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
		}
	}
	
	/*弹出Dialog*/
	private void showDialog() {
		// Rebuilds the summary from the static adapter arrays on each open, so it reflects their
		// current counts. The local arrLen shadows the field and leaves it unchanged.
		List<Takeout_TabDialogIndex> datalist = new ArrayList<Takeout_TabDialogIndex>();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);	
		View window = layoutInflater.inflate(R.layout.takeout_tabdialog_list,
				null, false);	
		
		popupwindow = new PopupWindow(window,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		MyListView tabdialog_listView = (MyListView) window.findViewById(R.id.takeout_tabdialog_listview);
		LinearLayout takeout_tabdialog_back = (LinearLayout)window.findViewById(R.id.takeout_tabdialog_back);
		
		String[] orderNameTmp = new String[ShoppingComboListAdapter.orderName.length];
		int[] orderNumberTmp = new int[ShoppingComboListAdapter.goodNumber.length];
		Float[] orderPriceTmp = new Float[ShoppingComboListAdapter.orderPrice.length];
		int arrLen = 0;//used goods num 
		// Same in-place compaction as initUI, limited to name, count and unit price.
		for(int i=0;i<ShoppingComboListAdapter.orderNumber.length;i++){  
		          orderNameTmp[i] = ShoppingComboListAdapter.orderName[i];
		          orderNumberTmp[i] = ShoppingComboListAdapter.goodNumber[i];
		          orderPriceTmp[i] = ShoppingComboListAdapter.orderPrice[i];
					if(orderNumberTmp[i]>0){
						orderNameTmp[arrLen] = orderNameTmp[i];
						orderNumberTmp[arrLen] = orderNumberTmp[i]; 
						orderPriceTmp[arrLen] = orderPriceTmp[i];
						arrLen++;
					}
		}
		
		String[] orderNameN = new String[arrLen];
		int[] orderNumberN = new int[arrLen];
		Float[] orderPriceN = new Float[arrLen];
		
		String[] orderPriceM = new String[arrLen];
		
		if(arrLen>0){
			for(int i=0;i<arrLen;i++){
				orderNameN[i] = orderNameTmp[i];
				orderNumberN[i] = orderNumberTmp[i];
				orderPriceN[i] = orderPriceTmp[i];
				DecimalFormat decimalFormat=new DecimalFormat("0.00");
				orderPriceM[i] = decimalFormat.format(orderPriceN[i]);
			}
		}
		
		for (int i = 0; i < orderNameN.length; i++) {
			
			Takeout_TabDialogIndex index = new Takeout_TabDialogIndex();
			String name = orderNameN[i];
			index.setGoodsname(name);
			String numbe = String.valueOf(orderNumberN[i]);
			index.setGoodsnumber(numbe);
			String price = String.valueOf(orderPriceM[i]);
			index.setGoodsprice(price);
		
			
			datalist.add(index);
		}
		
		Takeout_TabDialogAdapter adapter = new Takeout_TabDialogAdapter(datalist, getApplicationContext());
		tabdialog_listView.setAdapter(adapter);
		// The popup's back area only dismisses it; the popup is not reused.
		takeout_tabdialog_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			// what 0 carries the server's ActionValue. On failure its status message is shown. On
			// success Utils.setIsPull(true) is set and the activity finishes with a success toast.
			case 0:
				value = (ActionValue<Object>)msg.obj;
				if(value==null||!value.isStatus()){
					ToastUtil.ToastView(GroupOrderActivity.this, value.getStatusmsg());
				}else{
					Utils.setIsPull(true);
					finish();
					ToastUtil.ToastView(GroupOrderActivity.this, "参团成功");
				}
				break;
			
		
			// what 2 signals a failed network request; nothing is retried automatically.
			case 2:
				ToastUtil.ToastView(GroupOrderActivity.this, "网络连接失败，请重试！");
				break;
			default:
				break;
			}
		}

	};
}
