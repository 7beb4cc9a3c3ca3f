/*
 * Shows the paged list of people who signed up for one group purchase, and exports them to an
 * Excel sheet that can then be opened or shared. initData builds the sheet's column titles and the
 * matching bean keys from the goods names passed in the launching intent under "TAB", and prepares
 * the output folder under external storage. Pull-down, pull-up and the retry view all call
 * initFirstData, whose callback is given the handler. The handler replaces or extends the shown
 * list depending on isUp, then rebuilds mlist, one KeypointAcquisitionBean2 per record, from every
 * record loaded so far. The menu popup writes mlist to the sheet, opens it in a viewer or sends it
 * to a share chooser, and the last two first check that the sheet file exists.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateGroupSignListViewAdapter1;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskGroupSignListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSGood;
import com.lannoria.justrun.model.BBSGurSign;
import com.lannoria.justrun.model.KeypointAcquisitionBean2;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.JXLUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 团购报名信息
 */
public class TheGroupSignActivity1 extends Base2Activity implements
		View.OnClickListener {
	/**
	 * The library's process-wide singleton; the pause-on-scroll listener and the stop and cache
	 * clearing in onPause and onDestroy all act on this same instance.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView btn_back;
	private TextView tv_title;
	private ImageView img_right;
	/**
	 * Built by showPop on the first tap of the menu button and reused after that; it stays null
	 * until then, which is why dismissPop checks it.
	 */
	private PopupWindow pop;
	private View popview;
	/**
	 * Rows inside the popup layout; they are looked up again from popview on every showPop call
	 * and all routed to onClick.
	 */
	private LinearLayout id_excel, id_excel1, id_share;
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	private LinearLayout llyt_null_post, llyt_network_error;
	/**
	 * Rebuilt on every successful pull-down page, while a pull-up page only calls
	 * notifyDataSetChanged on it, so a pull-up reply relies on an earlier pull-down having created
	 * it.
	 */
	private PlateGroupSignListViewAdapter1 adapter;
	/**
	 * page and totalpage are copied from the latest successful reply; comparing them sets flag,
	 * which decides whether a pull-up sends a request at all.
	 */
	private int page;
	private int totalpage;
	private FloatingActionButton fab;
	/**
	 * True while the pending request came from a pull-down or the retry view, false after a
	 * pull-up; the handler reads it to choose between replacing and appending, and to decide
	 * whether a failure rolls currentPage back.
	 */
	private boolean isUp = true;
	/**
	 * Page number of the last request sent; a pull-up adds 1 before requesting and a failed
	 * pull-up subtracts 1 again, so the next pull-up asks for the same page.
	 */
	private int currentPage = 1;
	/**
	 * Whether more pages remain. It starts true so a pull-up is allowed before any reply has set
	 * it; the handler recomputes it on every successful page.
	 */
	private boolean flag = true;
	/**
	 * Group purchase id from the launching intent, passed unchanged with every page request.
	 */
	private String grpPurId;
	/**
	 * Last reply received in message 7000; it is overwritten by each such message.
	 */
	private ActionValue<BBSGurSign> value_normal = new ActionValue<BBSGurSign>();
	/**
	 * bbspost is the list shown and the source for mlist; it is replaced on pull-down and extended
	 * on pull-up. bbspost_get holds only the latest page.
	 */
	private ArrayList<BBSGurSign> bbspost = new ArrayList<BBSGurSign>();
	private ArrayList<BBSGurSign> bbspost_get = new ArrayList<BBSGurSign>();
	/**
	 * Scratch holder for the goods list of the record being converted inside the handler loop; it
	 * is reassigned for every record before it is read.
	 */
	private ArrayList<BBSGood> goodsData = new ArrayList<BBSGood>();
	/**
	 * Passed to JXLUtil.initExcel together with the titles when the sheet file is created.
	 */
	public static final int[] COLWIDTH_ARR = { 5, 15, 30 };
	private String fileName;
	/**
	 * Fixed leading sheet titles (serial number, name, phone, unit, room number); initData puts
	 * them first in excelTitles.
	 */
	private String[] mData0 = { "序号", "姓名", "手机", "单元", "房号" };
	/**
	 * Bean property names that lead excelKeys, ahead of the per-goods keys.
	 */
	private String[] mData0_1 = { "name", "phone", "unit", "roomNum" };
	/**
	 * mData holds the goods names from the intent's "TAB" extra, and its order fixes which numberK
	 * and totalGoodsPriceK slot each goods name fills; the other arrays below are all derived from
	 * it in initData.
	 */
	private String[] mData = null;
	private String[] mData01 = null;
	private String[] mData_1 = null;
	private String[] mData1 = null;
	private String[] mData1_1 = null;
	/**
	 * Fixed trailing titles (total income, remark, join time); mData2_1 holds the bean property
	 * names appended last to excelKeys.
	 */
	private String[] mData2 = { "总进账(￥)", "备注", "参团时间" };
	private String[] mData2_1={"totalPrice", "remark", "createTime" };
	private String[] excelTitles = null;
	private String[] excelKeys =null;
	/**
	 * bean is the export row being filled for the current record; mlist collects one per record in
	 * bbspost order and is what ExcelDate writes. mlist stays null until the first successful page
	 * arrives.
	 */
	private KeypointAcquisitionBean2 bean;
	private List<KeypointAcquisitionBean2> mlist;
	/**
	 * Per-record scratch values copied from a BBSGurSign just before they are set on bean.
	 */
	private String receiverName, receiverPhone, unit, roomNum, totalPrice,
			remark, createTime;

	/**
	 * Created while the activity is constructed on the main thread, so each reply is handled on
	 * that thread and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// msg.what selects the kind of reply: 2 shows the error view, 0 only hides it, 7000
			// carries a page; any other value is ignored.
			switch (msg.what) {
			case 2:
				// Shows the retry view and hides the empty view; the list keeps whatever rows it
				// already had.
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				// A failed pull-up undoes its page increment. Example: currentPage is 3, a pull-up
				// makes it 4, the request fails, and it goes back to 3 so the next pull-up retries
				// page 4.
				if (!isUp) {
					currentPage -= 1;
				}
				// Both completes are called because the failure can follow either gesture, and the
				// widget must leave its loading state in either case.
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			case 0:
				// INVISIBLE keeps the error view's layout space, unlike GONE, which the empty view
				// uses.
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			// Message 7000 carries one page of sign-up records. isUp picks between two paths. A
			// pull-down replaces the list and builds a new adapter. A pull-up appends to the
			// adapter's list. The export list mlist is then rebuilt from every record shown.
			case 7000:
				// obj is cast unchecked; the callback must post an ActionValue<BBSGurSign> here or
				// a ClassCastException is thrown on the main thread.
				value_normal = (ActionValue<BBSGurSign>) msg.obj;
				if (value_normal != null) {
					// A reply with status false goes to the else branch further down, which ends
					// the loading state and rolls back a pull-up's page without touching the list.
					if (value_normal.isStatus()) {
						bbspost_get = (ArrayList<BBSGurSign>) value_normal
								.getDatasource();
						page = (int) value_normal.getPage();
						totalpage = (int) value_normal.getTotalpage();
						if (isUp) {
							// The reply's list becomes the shown list and earlier pages are
							// dropped, which is why currentPage is reset to 1 before every
							// pull-down.
							bbspost = bbspost_get;
							// The export menu button becomes visible once a pull-down page has
							// loaded.
							img_right.setVisibility(View.VISIBLE);
							adapter = new PlateGroupSignListViewAdapter1(
									TheGroupSignActivity1.this, bbspost);
							// A fresh adapter is built over the new list for each pull-down.
							lv_posts.setAdapter(adapter);
							// The floating button is hidden and attached again to the list after
							// each new adapter is set.
							fab.hide();
							fab.attachToListView(lv_posts);
							// An empty first page shows the empty view in place of rows.
							if (adapter != null && bbspost.size() <= 0) {
								llyt_null_post.setVisibility(View.VISIBLE);
							} else {
								llyt_null_post.setVisibility(View.GONE);
							}
							pullsv_post.onPullDownRefreshComplete();
							TimeUtil.setLastUpdateTime(pullsv_post);
						} else {
							// Appends the new page to bbspost, the list the adapter was built
							// with, then tells the adapter to redraw.
							bbspost.addAll(bbspost_get);
							adapter.notifyDataSetChanged();
							pullsv_post.onPullUpRefreshComplete();
						}
							// mlist is rebuilt from scratch over all of bbspost on every
							// successful page, so an export after three pages holds rows from all
							// three pages, each once.
							mlist = new ArrayList<KeypointAcquisitionBean2>();
							int number =0;
							for (int i = 0; i < bbspost.size(); i++) {
								// A new bean per record, so goods columns set for one record never
								// carry over to the next; a slot with no matching goods stays
								// unset on that record's bean.
								bean = new KeypointAcquisitionBean2();
								// number is reset for every record and taken as the size of that
								// record's goods list. A null goods list leaves it at 0. Every
								// size from 1 up has a branch below, so a record with no goods
								// gets only the name, phone, unit, room,
								// remark, total and time columns.
								number = 0;
								receiverName = bbspost.get(i).getReceiverName();// 姓名
								receiverPhone = bbspost.get(i)
										.getReceiverPhone();// 电话
								unit = bbspost.get(i).getReceiverUnit();// 单元
								roomNum = bbspost.get(i).getReceiverRoomNum();// 房号
								totalPrice = bbspost.get(i).getTotalPrice();// 总进账
								remark = bbspost.get(i).getRemark();// 备注
								goodsData = bbspost.get(i).getGoodsData();
								createTime = bbspost.get(i).getCreateTime();
								if(bbspost.get(i).getGoodsData()!=null){
									 number = bbspost.get(i)
											.getGoodsData().size();
									Log.v("lyz", "number="+number);
								}
								// Every branch from number==1 to number>=10 runs the same lookup.
								// For each goods entry it scans mData for an equal name and writes
								// that entry's number and total into slot k, the match's index in
								// mData. Example: mData {"Rice","Oil"} and an entry "Oil" with
								// number "2" and total "30" give k=1, so setNumber1("2") and
								// setTotalGoodsPrice1("30") are called.
								if(number==1){
									// Each goods entry is looked up on its own; if two entries
									// share a name, the later one overwrites the slot set by the
									// earlier one.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										// The scan does not stop at the first match, so a name
										// listed twice in mData fills both slots. A goods name
										// absent from mData, or a null name, matches nothing and
										// adds no column.
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												// Only k from 0 to 9 has a setter; a name at index
												// 10 or later in mData matches but fills nothing.
												if (k == 0) {
													// number0 and totalGoodsPrice0 are class fields
													// reused as scratch; they are assigned right before
													// the setter, so a value left from an earlier record
													// is never what gets set.
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7);
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9);
												}
											}
										}
									}
								}else if(number==2){
									// Two goods entries, matched one at a time. Example: mData
									// {"Rice","Oil","Eggs"} and entries "Eggs" then "Rice" fill
									// slots 2 and 0 and leave slot 1 unset on this bean.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9);
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==3){
									// Three goods entries. The slot each entry fills comes from
									// its name's position in mData, not from its position in
									// goodsData, so entry order makes no difference except when
									// names repeat.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==4){
									// Four goods entries. A record whose goods names are all
									// missing from mData gets no goods columns even though number
									// is 4.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==5){
									// Five goods entries. number only selects this branch; the
									// inner loop runs to goodsData.size(), which equals number
									// here.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==6){
									// Six goods entries. With mData of six distinct names matching
									// all six entries, slots 0 through 5 are each filled once.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==7){
									// Seven goods entries, same lookup; the slots set depend only
									// on which names match mData.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==8){
									// Eight goods entries, same lookup and same overwrite rule for
									// repeated names.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number==9){
									// Nine goods entries, same lookup; slots 0 through 9 remain
									// the only ones that can be filled.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3);
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}else if(number>=10){
									// Any size from 10 up lands here. Only slots 0 through 9
									// exist, so goods whose names sit at index 10 or later in
									// mData add nothing to the row.
									for (int j = 0; j < goodsData.size(); j++) {
										String GoodsName = goodsData.get(j)
												.getGoodsName();// 商品名称
										for (int n = 0; n < mData.length; n++) {
											if (mData[n]
													.equals(GoodsName)) {
												int k = n;
												 Log.v("lyz", "k=" + k+"");
												if (k == 0) {
													number0 = goodsData
															.get(j).getNumber();
													totalGoodsPrice0 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber0(number0);
													bean.setTotalGoodsPrice0(totalGoodsPrice0);
													Log.v("lyz", "$$$$$");
												} else if (k == 1) {
													number1 = goodsData
															.get(j).getNumber();
													totalGoodsPrice1 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber1(number1);
													bean.setTotalGoodsPrice1(totalGoodsPrice1);
													Log.v("lyz", "&&&&&");
												} else if (k == 2) {
													number2 = goodsData
															.get(j).getNumber();
													totalGoodsPrice2 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber2(number2);
													bean.setTotalGoodsPrice2(totalGoodsPrice2);
													Log.v("lyz", "*****");
												} else if (k == 3) {
													number3 = goodsData
															.get(j).getNumber();
													totalGoodsPrice3 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber3(number3);
													bean.setTotalGoodsPrice3(totalGoodsPrice3); 
													Log.v("lyz", "*****");
												} else if (k == 4) {
													number4 = goodsData
															.get(j).getNumber();
													totalGoodsPrice4 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber4(number4);
													bean.setTotalGoodsPrice4(totalGoodsPrice4);
													Log.v("lyz", "*****");
												} else if (k == 5) {
													number5 = goodsData
															.get(j).getNumber();
													totalGoodsPrice5 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber5(number5);
													bean.setTotalGoodsPrice5(totalGoodsPrice5);
													Log.v("lyz", "*****");
												} else if (k == 6) {
													number6 = goodsData
															.get(j).getNumber();
													totalGoodsPrice6 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber6(number6);
													bean.setTotalGoodsPrice6(totalGoodsPrice6);
													Log.v("lyz", "*****");
												} else if (k == 7) {
													number7 = goodsData
															.get(j).getNumber();
													totalGoodsPrice7 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber7(number7);
													bean.setTotalGoodsPrice7(totalGoodsPrice7); 
													Log.v("lyz", "*****");
												} else if (k == 8) {
													number8 = goodsData
															.get(j).getNumber();
													totalGoodsPrice8 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber8(number8);
													bean.setTotalGoodsPrice8(totalGoodsPrice8);
													Log.v("lyz", "*****");
												} else if (k == 9) {
													number9 = goodsData
															.get(j).getNumber();
													totalGoodsPrice9 = goodsData
															.get(j)
															.getTotalGoodsPrice();
													bean.setNumber9(number9);
													bean.setTotalGoodsPrice9(totalGoodsPrice9); 
													Log.v("lyz", "*****");
												}
											}
										}
									}
								}
								// The fixed columns are set after the goods slots, for every
								// record, including one with no goods at all.
								bean.setName(receiverName);
								bean.setPhone(receiverPhone);
								bean.setUnit(unit);
								bean.setRoomNum(roomNum);
								bean.setRemark(remark);
								bean.setTotalPrice(totalPrice);
								bean.setCreateTime(createTime);
								// Rows enter mlist in bbspost order, so the sheet rows follow the
								// order of the list on screen.
								mlist.add(bean);
							}
						// Example: page 2 of totalpage 2 clears flag, so the next pull-up shows
						// the no-more toast without a request; page 1 of 2 keeps it set.
						if (page >= totalpage) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						// Status false: same rollback and spinner reset as message 2, but the
						// retry view is not shown.
						if (!isUp) {
							currentPage -= 1;
						}
						pullsv_post.onPullDownRefreshComplete();
						pullsv_post.onPullUpRefreshComplete();
					}
				}
				// Any 7000 message hides the error view, including one whose status is false or
				// whose obj is null. In those two cases the list is left as it was.
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Output folder set in initData; export, preview and share all build the sheet path from it.
	 */
	private File file;
	/**
	 * Scratch copies of one goods entry's count and total, one pair per slot 0 to 9; each is
	 * assigned just before its setter call on bean.
	 */
	private String number0, number1, number2, number3, number4, number5,
			number6, number7, number8, number9;
	private String totalGoodsPrice0, totalGoodsPrice1, totalGoodsPrice2,
			totalGoodsPrice3, totalGoodsPrice4, totalGoodsPrice5,
			totalGoodsPrice6, totalGoodsPrice7,  totalGoodsPrice8, totalGoodsPrice9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// initData must run first: it reads the intent and sets mData, file and fileName, which
		// the handler's matching and the popup actions depend on.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// mData is used with no null check, so the launching intent must carry a "TAB" string
		// array; getExtras() must also be non-null for fileName to be read.
		mData = intent.getStringArrayExtra("TAB");
		grpPurId = intent.getStringExtra("grpPurId");
		// fileName prefixes the sheet name; the sheet is <external
		// root>/justrun/<fileName>团购报名信息表.xls, and export, preview and share all build that same
		// path.
		fileName = getIntent().getExtras().getString("fileName");
		// 拼mData01
		mData01 = new String[mData.length];
		for (int i = 0; i < mData01.length; i++) {
			mData01[i] = mData[i] + "卖量";
		}
		// 拼mData1
		mData1 = new String[mData01.length];
		for (int i = 0; i < mData1.length; i++) {
			mData1[i] = mData[i] + "进账(￥)";
		}
		// 拼excelTitles
		List<String> arr = new ArrayList<String>(Arrays.asList(mData0));
		arr.addAll(Arrays.asList(mData01));
		// The passes through Object[] and List<Object> only join arrays; every element is a
		// String, and the loop below casts each one back.
		Object[] b = arr.toArray();
		List<Object> c = new ArrayList<Object>(Arrays.asList(b));
		c.addAll(Arrays.asList(mData1));
		Object[] excelTitle = c.toArray();
		List<Object> excleTitleList = new ArrayList<Object>(
				Arrays.asList(excelTitle));
		excleTitleList.addAll(Arrays.asList(mData2));
		Object[] excleTitle = excleTitleList.toArray();
		excelTitles = new String[excleTitle.length];
		for (int i = 0; i < excleTitle.length; i++) {
			excelTitles[i] = (String) excleTitle[i];
		}
		Log.v("aaa", "mData1=" + Arrays.toString(excelTitles));
		// 拼mData_1
		mData_1 = new String[mData.length];
		// Keys are numbered by position, so mData[i] pairs with the bean properties numberi and
		// totalGoodsPricei, the same slots the handler fills by match index.
		for (int i = 0; i < mData1.length; i++) {
			mData_1[i] = "number" + i;
		}
		// 拼mData1_1
		mData1_1 = new String[mData_1.length];
		for (int i = 0; i < mData1_1.length; i++) {
			mData1_1[i] = "totalGoodsPrice" + i;
		}
		// 拼excelKeys
		List<String> arr1 = new ArrayList<String>(Arrays.asList(mData0_1));
		arr1.addAll(Arrays.asList(mData_1));
		Object[] b1 = arr1.toArray();
		List<Object> c1 = new ArrayList<Object>(Arrays.asList(b1));
		c1.addAll(Arrays.asList(mData1_1));
		Object[] excelKey = c1.toArray();
		List<Object> excelkeyList = new ArrayList<Object>(
				Arrays.asList(excelKey));
		excelkeyList.addAll(Arrays.asList(mData2_1));
		Object[] excelkey = excelkeyList.toArray();
		excelKeys = new String[excelkey.length];
		for (int i = 0; i < excelkey.length; i++) {
			excelKeys[i] = (String) excelkey[i];
		}
		Log.v("aaa", "mData1=" + Arrays.toString(excelKeys));
		// The folder is created here, parents included, before any export is attempted.
		file = new File(getSDPath() + "/justrun");
		makeDir(file);
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		llyt_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);
		// img_right stays as the layout defines it until the first successful pull-down page makes
		// it visible.
		img_right = (ImageView) findViewById(R.id.img_right);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		// lv_posts is the ListView inside the pull-to-refresh wrapper; the adapter, scroll
		// listener and floating button attach to it, not to the wrapper.
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		// Transparent zero-height dividers and a transparent selector, so rows draw with no gaps
		// and no press highlight.
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);

		// Forces the inner list to fill its parent; getLayoutParams is non-null here because the
		// list is already part of the inflated layout.
		ViewGroup.LayoutParams lp = lv_posts.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		lv_posts.setLayoutParams(lp);
	}

	@Override
	protected void initUI() {
		tv_title.setText("报名信息");
		TimeUtil.setLastUpdateTime(pullsv_post);
		// Puts the widget into its refreshing state; the refresh listener that requests pages is
		// registered later, in setListener.
		pullsv_post.doPullRefreshing(true, 500);
		// Image loading pauses while the list is scrolled by touch but continues during a fling.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {

		// The retry view itself is clickable; tapping it reloads from page 1.
		btn_back.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);
		img_right.setOnClickListener(this);
		// Both gestures funnel into initFirstData; only isUp and the page number differ, and the
		// handler reads isUp when the reply arrives.
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always restarts from page 1 and sets isUp, so the handler
						// replaces the list instead of appending.
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// isUp is cleared even when no request goes out, and stays false until the
						// next pull-down or retry.
						isUp = false;
						// flag false means the last reply reached the final page, so the widget is
						// told there is no more data and no request is sent.
						if (flag) {
							currentPage += 1;
							initFirstData(currentPage);
						} else {
							ToastUtil
									.ToastView(
											TheGroupSignActivity1.this,
											getResources().getString(
													R.string.no_more));
							pullsv_post.onPullDownRefreshComplete();
							pullsv_post.onPullUpRefreshComplete();
							pullsv_post.setHasMoreData(false);
						}
					}
				});

		// A ListView keeps one scroll listener, so this replaces the one set in initUI with one of
		// the same settings on the same singleton loader.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		// The floating button scrolls the list back to its first row.
		fab.setOnClickListener(this);
	}

	private void initFirstData(int currentPage) {
		// Requests page currentPage of the sign-ups for grpPurId, 20 per page; the callback is
		// given handler, whose cases 2, 0 and 7000 handle the outcome.
		HttpUrlProvider.getIntance().getGroupSignList(this,
				new TaskGroupSignListBack(handler), grpPurId, currentPage, 20);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops pending loads and empties the shared memory cache whenever the screen leaves the
		// foreground; the disk cache is left alone.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same stop and clear as onPause, run again when the activity is destroyed.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Activity views and popup rows share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			// The slide animation is set right after finish so it replaces the default closing
			// transition.
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.fab:
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:
			// Retry resets to page 1 with isUp true, so the reply replaces the list as a pull-down
			// would.
			pullsv_post.doPullRefreshing(true, 500);
			currentPage = 1;
			isUp = true;
			initFirstData(currentPage);
			break;
		case R.id.img_right:
			// showPop runs on every tap but builds the window only once; the window is then
			// toggled, so a second tap closes it.
			showPop(img_right);
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(img_right);
			}
			break;
		case R.id.id_excel:
			// Writes the sheet from mlist, then closes the popup.
			ExcelDate();
			dismissPop();
			break;
		case R.id.id_excel1:
			// This local flag shadows the paging field of the same name. It holds only whether
			// this screen's sheet has been written, for this click.
			boolean flag = new File(file.toString() + "/" + fileName + "团购报名信息表.xls").exists();
			// Only existence is checked; a sheet written earlier under the same fileName also
			// counts.
			if (flag) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromFile(new File(file.toString() + "/"
						+ fileName + "团购报名信息表.xls"));
				intent.setDataAndType(uri, "application/vnd.ms-excel");
				startActivity(intent);
			} else {
				Toast.makeText(TheGroupSignActivity1.this, "先导出才能预览execl用户报名信息表",
						Toast.LENGTH_SHORT).show();
			}
			// The popup closes whether or not the viewer was started.
			dismissPop();
			break;
		case R.id.id_share:
			// Same existence check as preview; the sheet goes out as EXTRA_STREAM with fileName as
			// the subject.
			if (new File(file.toString() + "/" + fileName + "团购报名信息表.xls").exists()) {
			Intent intent_share = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.fromFile(new File(file.toString() + "/" + fileName
					+ "团购报名信息表.xls"));
			intent_share.setDataAndType(uri, "application/vnd.ms-excel");
			intent_share.putExtra(Intent.EXTRA_SUBJECT, fileName);
			intent_share.putExtra(Intent.EXTRA_STREAM, uri); // 分享的内容
			intent_share.putExtra(Intent.EXTRA_TEXT, fileName + "团购报名信息表"
					+ "(来自与邻社区)");
			// createChooser asks the user to pick the target app each time.
			startActivity(Intent.createChooser(intent_share, "分享 " + fileName
					+ " 团购报名信息表到"));// 目标应用选择对话框的标题
			} else {
				Toast.makeText(TheGroupSignActivity1.this, "先导出才能分享execl用户报名信息表",
						Toast.LENGTH_SHORT).show();
			}
			dismissPop();
			break;
		default:
			break;
		}
	}

	/**
	 * Recurses up to the first existing ancestor, then creates each folder on the way back down.
	 * mkdir's result is ignored, so a folder that already exists passes silently. dir must have an
	 * existing ancestor, since getParentFile returns null at the top and exists() would then
	 * throw.
	 */
	public static void makeDir(File dir) {
		if (!dir.getParentFile().exists()) {
			makeDir(dir.getParentFile());
		}
		dir.mkdir();
	}

	/**
	 * 导出mlist里的数据信息到excel表格里
	 */
	public void ExcelDate() {
		// initExcel must run first to create the file with its title row; writeObjListToExcel then
		// adds mlist using the excelKeys built in initData. Both calls name the same file because
		// file was built from getSDPath() + "/justrun".
		JXLUtil.initExcel(file.toString() + "/" + fileName + "团购报名信息表.xls",
				excelTitles, COLWIDTH_ARR);
		// 上面已经将头部标题给写好了, 可以直接调用这个方法写出其他数据
		JXLUtil.writeObjListToExcel(mlist, getSDPath() + "/justrun" + "/"
				+ fileName + "团购报名信息表.xls", excelKeys, this);
	}

	// 获取SD路径
	public String getSDPath() {
		// Returns the external storage root; when the storage state is not MEDIA_MOUNTED it is
		// still that root, and an export there fails.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		}
		// String.valueOf on a File gives its path string.
		String dir = String.valueOf(sdDir != null ? sdDir : Environment.getExternalStorageDirectory());
		return dir;
	}

	private void showPop(View view) {
		if (pop == null) {
			// Inflated once and reused; the row listeners below are bound again on each call, to
			// the same views.
			popview = View.inflate(this, R.layout.add_pop_dialog3, null);
			pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		id_excel = (LinearLayout) popview.findViewById(R.id.id_excel);
		id_excel1 = (LinearLayout) popview.findViewById(R.id.id_excel1);
		id_share = (LinearLayout) popview.findViewById(R.id.id_share);
		id_excel.setOnClickListener(this);
		id_excel1.setOnClickListener(this);
		id_share.setOnClickListener(this);
		// A focusable, outside-touchable popup with a background closes on a touch outside it or
		// on back; ColorDrawable(0x00) is fully transparent.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00);
		pop.setBackgroundDrawable(dw);
		pop.setAnimationStyle(R.style.PopupAnimation1);
	}

	private void dismissPop() {
		// pop stays null until the first menu tap, so this does nothing before then.
		if (pop != null) {
			pop.dismiss();
		}
	}
}
