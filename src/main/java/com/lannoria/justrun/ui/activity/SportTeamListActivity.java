/*
 * Shows one running team: a header with the team's name, logo, check-in figures and join or
 * management controls, above a paged list of team entries fetched 20 per page. onCreate asks for
 * the team info, and handler's case 300 stores that TeamInfo list and then starts a pull-down
 * refresh. Pull-down asks for page 1, which replaces the rows and refills the header. Pull-up asks
 * for the next page and appends it; both list replies are handled in case 1009. Join and leave
 * replies (301 and 306) request the team info again, so the same cycle runs once more. The header
 * and the top-right button both read index 0 of bbspost_get_1, so that list has to be filled
 * before either is used.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskAddTeamInfoBack;
import com.lannoria.justrun.callback.TaskAddTeamInfoBack2;
import com.lannoria.justrun.callback.TaskTeamInforBack;
import com.lannoria.justrun.callback.TaskTeamInforListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.TeamInfo;
import com.lannoria.justrun.model.TeamList;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.SportTeamListViewAdapter;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.NumberUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.MaterialDialog;
import com.lannoria.justrun.widget.RoundImage;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves as the click listener for the two top-bar buttons and the popup's close image; the header
 * controls get their own anonymous listeners.
 */
public class SportTeamListActivity extends Base2Activity implements
		OnClickListener {
	/**
	 * Built again on every page-1 load; a pull-up load only notifies the current one.
	 */
	private SportTeamListViewAdapter adapter;
	private ImageButton btn_top_right;
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	/**
	 * Inflated and added to the list on the first page-1 load only; later loads find their views
	 * inside this same header.
	 */
	private View headView;
	@SuppressLint("HandlerLeak")
	private Button btn_crew_apply;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Set by the last pull gesture: true makes case 1009 replace the rows and refill the header,
	 * false makes it append.
	 */
	private boolean isUp = true;
	/**
	 * page and totalpage come from the last successful list reply and are compared at the end of
	 * case 1009 to set flag.
	 */
	private int page;
	private int totalpage;
	private int currentPage = 1;
	/**
	 * Becomes false once a reply reports page >= totalpage; a pull-up then shows the no-more toast
	 * instead of sending a request.
	 */
	private boolean flag = true;
	private String runGroupId;
	private ActionValue<TeamList> value_normal = new ActionValue<TeamList>();
	/**
	 * Rows currently handed to the adapter.
	 */
	private ArrayList<TeamList> bbspost = new ArrayList<TeamList>();
	private ArrayList<TeamList> bbspost_get = new ArrayList<TeamList>();
	private ActionValue<TeamInfo> value_normal_1 = new ActionValue<TeamInfo>();
	/**
	 * Team info from case 300; only element 0 is ever read.
	 */
	private ArrayList<TeamInfo> bbspost_get_1 = new ArrayList<TeamInfo>();
	private ActionValue<?> value = new ActionValue<>();
	private User user;
	/**
	 * Copied from case 300 so the top-right button can pass them as extras to
	 * AuthorManageActivity.
	 */
	private String totalMember;
	private String runGroupName;
	private String faceImg;
	private String intro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list2);
		// The team-info request goes out before the views are looked up, but its reply arrives
		// through handler, which runs on the main thread, so it is handled only after onCreate has
		// returned and the views exist.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		runGroupId = intent.getStringExtra("runGroupId");
		user = MyApplication.getInstance().getUserInfo();
		HttpUrlProvider.getIntance().getTeamInfor(this,
				new TaskTeamInforBack(handler), user.getUid(), runGroupId);
	}

	@Override
	protected void findViewById() {
		btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		// Lets the list load the next page by pulling up or by scrolling to its end.
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		// A transparent divider of zero height and a transparent selector make rows sit flush with
		// no press highlight.
		lv_posts.setDividerHeight((int) SizeUtil.dip2px(this, 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		// A transparent cache colour hint keeps the list background from being filled while
		// scrolling.
		lv_posts.setCacheColorHint(0x00000000);
		LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}

	@Override
	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		// With these arguments the image loader pauses while the user drags the list but keeps
		// loading during a fling.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_top_right.setOnClickListener(this);
		btn_top_left.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUp = true;
				// Pull-down always restarts at page 1, so a reply handled with isUp true discards
				// the rows loaded before.
				currentPage = 1;
				initFirstData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUp = false;
				if (flag) {
					// The page number is advanced only when the next page arrives, so currentPage
					// names the last page loaded.
					initFirstData(currentPage + 1);
				} else {
					ToastUtil.ToastView(SportTeamListActivity.this,
							getResources().getString(R.string.no_more));
					// With no page left, both indicators are closed and the view is told there is
					// no more data, so it does not spin.
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
	}

	private void initFirstData(int page) {
		// Page size is fixed at 20 rows per request.
		HttpUrlProvider.getIntance().getTeamInforList(this,
				new TaskTeamInforListBack(handler), runGroupId, page, 20);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The loader is the shared singleton, so this stops its tasks and empties its memory cache
		// for the whole app, not only for this screen.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Shows a network-error toast and closes both refresh indicators so neither stays
				// spinning.
				ToastUtil.ToastView(SportTeamListActivity.this, "网络连接错误，请重试");
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			case 1009:
				value_normal = (ActionValue<TeamList>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					// A reply whose status is false leaves the rows, page counters and flag
					// unchanged and goes to the else branch below.
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					if (isUp) {
						bbspost = bbspost_get;
						adapter = new SportTeamListViewAdapter(
								SportTeamListActivity.this, bbspost);
						if (headView == null) {
							headView = LayoutInflater.from(
									SportTeamListActivity.this).inflate(
									R.layout.view_crew_header, null);
							// The header is added before setAdapter is called, which older
							// ListView versions require.
							lv_posts.addHeaderView(headView);
						}
						// Everything in the header reads bbspost_get_1, which message 300 fills
						// before the first list page is asked for.
						RoundImage iv_crew_logo = (RoundImage) headView
								.findViewById(R.id.iv_crew_logo);
						final TextView tv_crew_num = (TextView) headView
								.findViewById(R.id.tv_crew_num);
						TextView tv_crew_location = (TextView) headView
								.findViewById(R.id.tv_crew_location);
						TextView tv_checkin_rate = (TextView) headView
								.findViewById(R.id.tv_checkin_rate);
						TextView tv_punch_card_count = (TextView) headView
								.findViewById(R.id.tv_punch_card_count);
						TextView tv_crew_name = (TextView) headView
								.findViewById(R.id.tv_crew_name);
						final TextView btn_crew_detail = (TextView) headView
								.findViewById(R.id.btn_crew_detail);
						btn_crew_apply = (Button) headView
								.findViewById(R.id.btn_crew_apply);
						LinearLayout layout_chat = (LinearLayout) headView
								.findViewById(R.id.layout_chat);
						LinearLayout layout_crew_msgboard = (LinearLayout) headView
								.findViewById(R.id.layout_crew_msgboard);
						LinearLayout layout_crew_event = (LinearLayout) headView
								.findViewById(R.id.layout_crew_event);
						LinearLayout layout_crew_function = (LinearLayout) headView
								.findViewById(R.id.layout_crew_function);
						LinearLayout layout_crew_join_cancel = (LinearLayout) headView
								.findViewById(R.id.layout_crew_join_cancel);
						ProgressBar progress_punch_card = (ProgressBar) headView
								.findViewById(R.id.progress_punch_card);
						LinearLayout layout_crew_members = (LinearLayout) headView
								.findViewById(R.id.layout_crew_members);
						LinearLayout layout_leaderbord = (LinearLayout) headView
								.findViewById(R.id.layout_leaderbord);
						// A fresh adapter over the new page-1 rows replaces the old one; then the
						// pull-down indicator is closed and the update time is stamped.
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);

						// Header controls depend on the user's identity in the team
						if (bbspost_get_1.get(0).getIdentity() == 0) {
							// For identities 0 and 1 the join area is shown, and the label chosen
							// here later decides which request the apply button sends.
							layout_crew_function.setVisibility(View.GONE);
							layout_crew_join_cancel.setVisibility(View.VISIBLE);
							btn_crew_apply.setText("申请加入");
						} else if (bbspost_get_1.get(0).getIdentity() == 1) {
							layout_crew_function.setVisibility(View.GONE);
							layout_crew_join_cancel.setVisibility(View.VISIBLE);
							btn_crew_apply.setText("取消加入");
						} else if (bbspost_get_1.get(0).getIdentity() == 2) {
							layout_crew_function.setVisibility(View.GONE);
							layout_crew_join_cancel.setVisibility(View.VISIBLE);
							btn_crew_apply.setText("取消加入");
							// Identity 2 keeps the cancel label but greys the button out and
							// disables it, so no request can be sent.
							btn_crew_apply
									.setBackgroundResource(R.drawable.btn_radius_gray_normal);
							btn_crew_apply.setEnabled(false);
						} else if (bbspost_get_1.get(0).getIdentity() == 3) {
							// Identities 3 and 5 show the function area and the top-right button,
							// whose click is then routed by identity in onClick.
							layout_crew_function.setVisibility(View.VISIBLE);
							layout_crew_join_cancel.setVisibility(View.GONE);
							btn_top_right.setVisibility(View.VISIBLE);
						} else if (bbspost_get_1.get(0).getIdentity() == 4) {
							layout_crew_function.setVisibility(View.VISIBLE);
							layout_crew_join_cancel.setVisibility(View.GONE);
							// Identity 4 shows the function area without the event, message board
							// and chat entries; a value outside 0 to 5 matches no branch and
							// leaves visibility as it was.
							layout_crew_event.setVisibility(View.GONE);
							layout_crew_msgboard.setVisibility(View.GONE);
							layout_chat.setVisibility(View.GONE);
						} else if (bbspost_get_1.get(0).getIdentity() == 5) {
							layout_crew_function.setVisibility(View.VISIBLE);
							layout_crew_join_cancel.setVisibility(View.GONE);
							btn_top_right.setVisibility(View.VISIBLE);
						}

						// Each tap refills the popup from team info element 0 and then toggles it:
						// a visible popup is dismissed, a hidden one is shown centred.
						btn_crew_detail.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								showPop(
										btn_crew_detail,
										bbspost_get_1.get(0).getRunGroupId(),
										bbspost_get_1.get(0).getTotalMember(),
										bbspost_get_1.get(0).getTotalDistance(),
										bbspost_get_1.get(0).getIntro());
								if (pop.isShowing()) {
									pop.dismiss();
								} else {
									pop.showAtLocation(btn_crew_detail,
											Gravity.CENTER_HORIZONTAL, 0, 0);
								}
							}
						});
						btn_crew_apply.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The label set by the identity branches or by cases 301 and 306
								// selects the action: the apply label opens a reason dialog, the
								// cancel label sends the leave request directly.
								if (btn_crew_apply.getText().equals("申请加入")) {
									materialDialog1 = new MaterialDialog(
											SportTeamListActivity.this);
									if (materialDialog1 != null) {
										View view = LayoutInflater.from(
												SportTeamListActivity.this)
												.inflate(R.layout.edit_item2,
														null);
										final EditTextWithDelete refuse = (EditTextWithDelete) view
												.findViewById(R.id.refuse);
										TextView title_dan = (TextView) view
												.findViewById(R.id.title_dan);
										title_dan.setText("申请加入理由");
										materialDialog1
												.setView(view)
												.setPositiveButton(
														"确认",
														new OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																// The dialog closes before the reason is checked, so
																// an empty reason only shows a toast and the user
																// must tap apply again.
																materialDialog1
																		.dismiss();
																String remark = refuse
																		.getText()
																		.toString();
																if (remark
																		.equals("")) {
																	Toast.makeText(
																			SportTeamListActivity.this,
																			"你还没有填写！",
																			Toast.LENGTH_SHORT)
																			.show();
																} else {
																	// The typed reason goes out with the user id and
																	// team id; the reply is handled in case 301.
																	HttpUrlProvider
																			.getIntance()
																			.getAddTeamInfo(
																					SportTeamListActivity.this,
																					new TaskAddTeamInfoBack(
																							handler),
																					user.getUid(),
																					runGroupId,
																					remark);
																}
															}
														})
												.setNegativeButton(
														"取消",
														new OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																materialDialog1
																		.dismiss();
															}
														})
												.setCanceledOnTouchOutside(true)
												.setOnDismissListener(
														new OnDismissListener() {
															@Override
															public void onDismiss(
																	DialogInterface dialog) {
															}
														}).show();

									}
								} else if (btn_crew_apply.getText().equals(
										"取消加入")) {
									// No confirmation is asked; the reply is handled in case 306.
									HttpUrlProvider.getIntance()
											.getDelAddTeamInfo(
													SportTeamListActivity.this,
													new TaskAddTeamInfoBack2(
															handler),
													user.getUid(), runGroupId);
								}
							}
						});

						layout_crew_members
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(
												SportTeamListActivity.this,
												TeamInfoActivity.class);
										Bundle bundle = new Bundle();
										// The team id is passed under the key "runGroupId" as a
										// Serializable extra; TeamRankActivity below gets the same
										// extra.
										bundle.putSerializable("runGroupId",
												runGroupId);
										intent.putExtras(bundle);
										startActivity(intent);
										overridePendingTransition(
												R.anim.translate_horizontal_start_in,
												R.anim.translate_horizontal_start_out);
									}
								});

						layout_leaderbord
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(
												SportTeamListActivity.this,
												TeamRankActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("runGroupId",
												runGroupId);
										intent.putExtras(bundle);
										startActivity(intent);
										overridePendingTransition(
												R.anim.translate_horizontal_start_in,
												R.anim.translate_horizontal_start_out);
									}
								});
						tv_crew_name.setText(bbspost_get_1.get(0)
								.getRunGroupName());
						// The team id is shown after a fixed prefix label.
						tv_crew_num.setText("跑团号:"
								+ bbspost_get_1.get(0).getRunGroupId());
						tv_crew_location.setText("广东 ·深圳");
						tv_checkin_rate.setText(bbspost_get_1.get(0)
								.getClockRate() + "%");
						// Check-ins over total members, e.g. a clock count of 12 and 40 members
						// shows "12/40".
						tv_punch_card_count.setText(bbspost_get_1.get(0)
								.getClockNum()
								+ "/"
								+ bbspost_get_1.get(0).getTotalMember());
						// The check-in rate, rounded to a whole number by NumberUtil, sets the
						// progress bar.
						progress_punch_card.setProgress(Integer
								.parseInt(NumberUtil.round(
										bbspost_get_1.get(0).getClockRate(), 0)));
						ImgUtils.imageLoader.displayImage(
								bbspost_get_1.get(0).getFaceImg(), iv_crew_logo,
								ImgUtils.headImageOptions);
					} else {
						// Reached only after a successful pull-up: the page counter moves forward,
						// the new rows are appended to bbspost, and the adapter is notified.
						currentPage = currentPage + 1;
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// For example, page 3 of totalpage 3 sets flag to false, so the next pull-up
					// shows the no-more toast without a request.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					// A failed or empty list reply only closes the indicators, so a later pull
					// retries the same page.
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				break;
			case 300:
				value_normal_1 = (ActionValue<TeamInfo>) msg.obj;
				if (value_normal_1 != null && value_normal_1.isStatus()) {
					bbspost_get_1 = value_normal_1.getDatasource();
					// Fills the title bar and caches the values the top-right button passes on.
					tv_top_title.setText(bbspost_get_1.get(0).getRunGroupName());
					totalMember = bbspost_get_1.get(0).getTotalMember();
					runGroupName = bbspost_get_1.get(0).getRunGroupName();
					faceImg = bbspost_get_1.get(0).getFaceImg();
					intro = bbspost_get_1.get(0).getIntro();
					// The list refresh starts only once the team info is stored, so the header
					// code in case 1009 can read element 0.
					pullsv_post.doPullRefreshing(true, 500);
				}
				break;
			case 301:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					// After a successful join the label switches to cancel, and team info is
					// fetched again, which runs case 300 and reloads page 1 with the new identity.
					btn_crew_apply.setText("取消加入");
					ToastUtil.ToastView(SportTeamListActivity.this, "申请加入本跑团成功");
					HttpUrlProvider.getIntance().getTeamInfor(SportTeamListActivity.this,
							new TaskTeamInforBack(handler), user.getUid(), runGroupId);
				}
				break;
			case 306:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					// After a successful leave the label switches back to apply, and the same
					// team-info reload follows.
					btn_crew_apply.setText("申请加入");
					ToastUtil.ToastView(SportTeamListActivity.this, "退出本跑团成功");
					HttpUrlProvider.getIntance().getTeamInfor(SportTeamListActivity.this,
							new TaskTeamInforBack(handler), user.getUid(), runGroupId);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created on the first showPop call and reused after that.
	 */
	private PopupWindow pop;
	private View popview;
	private ImageView img_delete;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_top_right:
			// Identity 5 opens AuthorManageActivity with the team fields cached in case 300;
			// identity 3 opens QuitTeamActivity with no extras; other identities do nothing.
			if (bbspost_get_1.get(0).getIdentity() == 5) {
				intent = new Intent(SportTeamListActivity.this,
						AuthorManageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("runGroupId", runGroupId);
				bundle.putSerializable("totalMember", totalMember);
				bundle.putSerializable("runGroupName", runGroupName);
				bundle.putSerializable("faceImg", faceImg);
				bundle.putSerializable("intro", intro);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(
						R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			} else if (bbspost_get_1.get(0).getIdentity() == 3) {
				intent = new Intent(SportTeamListActivity.this,
						QuitTeamActivity.class);
				startActivity(intent);
				overridePendingTransition(
						R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
			break;
		case R.id.btn_top_left:
			// Closes the screen with the reverse of the slide animation used when opening screens
			// from here.
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.img_delete:
			// The close image inside the popup is wired to this activity in showPop.
			dismissPop();
			break;
		default:
			break;
		}
	}

	/**
	 * Two fixed decimals with at least one integer digit, e.g. 0.8 formats as "0.80".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	private MaterialDialog materialDialog1;

	@SuppressLint("NewApi")
	private void showPop(View view, String runGroupId, String totalMember,
			String totalDistance, String intro) {
		// The popup and its content view are built once; later calls only refill the texts.
		if (pop == null) {
			popview = View.inflate(this, R.layout.dialog_introduction, null);
			pop = new PopupWindow(popview, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		// The views are looked up again on every call, but they belong to the same content view.
		img_delete = (ImageView) popview.findViewById(R.id.img_delete);
		final TextView tv_organization_id = (TextView) popview
				.findViewById(R.id.tv_organization_id);
		final TextView tv_organization_location = (TextView) popview
				.findViewById(R.id.tv_organization_location);
		TextView tv_organization_count = (TextView) popview
				.findViewById(R.id.tv_organization_count);
		TextView tv_organization_distance = (TextView) popview
				.findViewById(R.id.tv_organization_distance);
		TextView tv_organization_description = (TextView) popview
				.findViewById(R.id.tv_organization_description);
		tv_organization_id.setText(runGroupId);
		tv_organization_location.setText("广东 ·深圳");
		tv_organization_count.setText(totalMember + " 人");
		// totalDistance is parsed as a number and divided by 1000 before formatting, e.g. "12500"
		// shows as "12.50" with a kilometre unit.
		tv_organization_distance.setText(df.format((Double
				.parseDouble(totalDistance) / 1000)) + " 公里");
		tv_organization_description.setText(intro);

		img_delete.setOnClickListener(this);
		// Focusable, outside-touchable and a background drawable together let a touch outside the
		// popup dismiss it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(
				R.color.transparent));
		pop.setBackgroundDrawable(dw);
		pop.setAnimationStyle(R.style.AnimBottom);
	}

	private void dismissPop() {
		// pop exists only after showPop has run once, so the close path checks for null.
		if (pop != null) {
			pop.dismiss();
		}
	}
}
