/*
 * Shows one recorded run on an AMap map. The run record and the viewer id come from the fragment
 * arguments, the stats labels are filled in, and the route JSON is parsed into mLocationList,
 * which then drives the start and end markers, the gradient polyline, the camera fit and the
 * animated walker. When the viewer id differs from the logged-in user's uid, a full-map image
 * overlay covers the base map and every control and gesture is turned off; the owner can enter and
 * leave that same state with the privacy button. The walker loop runs on a background thread and
 * posts positions to a Handler, with walkId telling the current thread from stale ones.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.PerKilometerCoordinate;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.model.Route;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.WalkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @category 运动轨迹
 * 
 */
@SuppressLint("UseValueOf")
public class SportMapFragment extends BaseFragment implements
		AMap.OnMarkerClickListener, View.OnClickListener, AMap.OnMapLoadedListener {
	private User user;
	private GDAcvitity gdactivity;
	private MapView multiMapView;
	private AMap aMap;
	private TextView tv_run_date, record_data_time, record_data_dis,
			record_data_slowest, record_data_average, record_data_fastest;
	private ImageButton btn_map_style_set;
	private ImageButton btn_traffic_condition;
	private ImageButton btn_location_reset;
	private ImageButton btn_privacy_switch, btn_kilo_switch, btn_walk;
	private Bundle savedInstanceState;
	DecimalFormat df = new DecimalFormat("#0.00");
	Calendar calendar = Calendar.getInstance();
	private PopupWindow PopupWindowlayer = null;
	private View vPop_layer = null;
	private Button btn_map_normal, btn_map_satellite, btn_map_3d;
	/**
	 * True after the style button has opened the layer popup; cleared when the popup is closed by
	 * a touch or the back key.
	 */
	private boolean layselect = false;
	private int mapmode = 0;
	/**
	 * True while live traffic is off; each traffic click flips it.
	 */
	private boolean select = true;
	private boolean iswalk = true;
	/**
	 * True while the privacy overlay is hidden and the owner's controls are shown; flipped by the
	 * privacy button.
	 */
	private boolean isyinsi = true;
	/**
	 * True while the per-kilometre markers are not shown.
	 */
	private boolean selectMap = true;
	private GroundOverlay groundoverlay;
	private Polyline TotalLine;
	private Marker mMarkerMe;
	private Marker mMarker;
	private Marker mStartMarker, mEndMarker;
	/**
	 * Incremented for each new walk. It is volatile so the background loop sees an id written on
	 * the main thread and leaves its loop.
	 */
	private volatile int walkId;
	/**
	 * Down-sampled points built by getRoute, holding every Merge-th entry of the route array.
	 */
	private ArrayList<Route> routes;
	/**
	 * Every parsed point in record order. getRoute fills it once before the map is set up, and the
	 * markers, polyline, bounds and walker thread all read it.
	 */
	private ArrayList<LatLng> mLocationList = new ArrayList<LatLng>();
	private static final int UPDATE_MARKER = 0;
	private static final int MOVE_FINISH = 1;
	private String user_id;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_map_r, container,
				false);
		// Kept so findViewById can pass it to MapView.onCreate, which has to run before getMap.
		this.savedInstanceState = savedInstanceState;
		// Order matters: initData supplies gdactivity before findViewById fills the labels and
		// parses the route, and initUI needs both the MapView created there and the parsed points.
		// Listeners are attached last, once every button exists.
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		// Both arguments are required; without them updateRunUi or the uid comparison in initUI
		// dereferences null.
		gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
		user_id = (String) getArguments().getSerializable("user_id");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void findViewById(View view) {
		multiMapView = (MapView) view.findViewById(R.id.multiMapView);
		multiMapView.onCreate(savedInstanceState);
		tv_run_date = (TextView) view.findViewById(R.id.tv_run_date);

		record_data_time = (TextView) view.findViewById(R.id.record_data_time);
		record_data_dis = (TextView) view.findViewById(R.id.record_data_dis);
		record_data_slowest = (TextView) view
				.findViewById(R.id.record_data_slowest);
		record_data_average = (TextView) view
				.findViewById(R.id.record_data_average);
		record_data_fastest = (TextView) view
				.findViewById(R.id.record_data_fastest);

		btn_map_style_set = (ImageButton) view
				.findViewById(R.id.btn_map_style_set);
		btn_traffic_condition = (ImageButton) view
				.findViewById(R.id.btn_traffic_condition);
		btn_location_reset = (ImageButton) view
				.findViewById(R.id.btn_location_reset);
		btn_privacy_switch = (ImageButton) view
				.findViewById(R.id.btn_privacy_switch);
		btn_kilo_switch = (ImageButton) view.findViewById(R.id.btn_kilo_switch);
		btn_walk = (ImageButton) view.findViewById(R.id.btn_walk);
		// Called here because it writes to the labels just looked up. It also parses the route
		// into mLocationList, which initUI needs.
		updateRunUi(gdactivity);
	}

	@Override
	protected void initUI() {
		// getMap is taken only once. onMapLoaded is registered and also called directly, so the
		// track can be drawn before the SDK reports loading; the removals in onMapLoaded and
		// DrawRideTraceTotal keep a second call from duplicating markers or lines.
		if (aMap == null) {
			aMap = multiMapView.getMap();
			aMap.setOnMapLoadedListener(this);
			onMapLoaded();
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
		}
		// yinsi must run before the branch below, which reads groundoverlay; getMaplayer builds
		// the popup that the style button shows later.
		yinsi();
		getMaplayer();

		// Owner view: overlay hidden, map text and gestures on, controls shown. Any other viewer
		// gets the privacy state with every control hidden, including the privacy button, so there
		// is no way to leave it.
		if (user_id.equalsIgnoreCase(user.getUid())) {
			aMap.showMapText(true);
			groundoverlay.setVisible(false);
			aMap.getUiSettings().setZoomGesturesEnabled(true);
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			btn_map_style_set.setVisibility(View.VISIBLE);
			btn_traffic_condition.setVisibility(View.VISIBLE);
			btn_location_reset.setVisibility(View.VISIBLE);
			btn_walk.setVisibility(View.VISIBLE);
			btn_privacy_switch.setVisibility(View.VISIBLE);
			// intValue truncates, so a distance of 999.9 gives 999 and hides the kilometre button,
			// while 1000.0 shows it.
			if (new Double(gdactivity.getDistance()).intValue() < 1000) {
				btn_kilo_switch.setVisibility(View.GONE);
			} else {
				btn_kilo_switch.setVisibility(View.VISIBLE);
			}
		} else {
			aMap.showMapText(false);
			groundoverlay.setVisible(true);
			aMap.getUiSettings().setZoomGesturesEnabled(false);
			aMap.getUiSettings().setScrollGesturesEnabled(false);
			btn_map_style_set.setVisibility(View.GONE);
			btn_traffic_condition.setVisibility(View.GONE);
			btn_location_reset.setVisibility(View.GONE);
			btn_privacy_switch.setVisibility(View.GONE);
			btn_kilo_switch.setVisibility(View.GONE);
			btn_walk.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		btn_map_style_set.setOnClickListener(this);
		btn_traffic_condition.setOnClickListener(this);
		btn_location_reset.setOnClickListener(this);
		btn_privacy_switch.setOnClickListener(this);
		btn_kilo_switch.setOnClickListener(this);
		btn_walk.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void updateRunUi(GDAcvitity gdactivity) {
		String s = gdactivity.getStart_time();
		tv_run_date.setText(s);
		int duration = gdactivity.getDuration();
		record_data_time.setText(GDUtil.TransitionTime(duration));
		// Distance is divided by 1000 and shown with two decimals; for example 2345.6 becomes
		// "2.35".
		record_data_dis.setText(df.format(gdactivity.getDistance() / 1000.0)
				+ "");
		// Besides returning the sampled list, this parse appends every point to mLocationList.
		routes = getRoute(gdactivity.getRoute());
		record_data_slowest.setText("最慢：" + gdactivity.getPace_min());
		record_data_average.setText("平均：" + gdactivity.getPace());
		record_data_fastest.setText("最快：" + gdactivity.getPace_max());
	}

	/**
	 * Each element is an array read as [first value, second value, time]; elements with two or
	 * fewer values are skipped entirely and go into neither list.
	 */
	private ArrayList<Route> getRoute(String routeJson) {
		ArrayList<Route> routes = new ArrayList<Route>();
		try {
			JSONArray json_route = new JSONArray(routeJson);

			int Merge = 1;

			int route_count = json_route.length();

			// The sampling step depends on track size. Up to 499 points keeps all of them; 2000
			// points keeps indices 0, 3, 6 and so on, which is 667 points; 3000 or more keeps
			// every fifth.
			if (route_count < 500)
				Merge = 1;
			else if (route_count < 3000) {
				Merge = 3;
			} else {
				Merge = 5;
			}

			if (json_route == null || route_count <= 0)
				return routes;

			for (int i = 0; i < route_count; i++) {
				JSONArray route_i = (JSONArray) json_route.get(i);
				if (route_i == null || route_i.length() <= 2)
					continue;
				Route route = new Route();
				route.start_longitude = (Double) route_i.get(0);
				route.start_latitude = (Double) route_i.get(1);
				// The time is parsed from its string form, so it is accepted whether the JSON
				// number came back as an int or a long.
				route.location_time = Long.parseLong(((JSONArray) json_route
						.get(i)).get(2).toString());
				// Every well-formed point is added to the drawn track, whatever Merge is.
				mLocationList.add(new LatLng(route.start_longitude,
						route.start_latitude));
				if (i % Merge == 0) {
					routes.add(route);
				}
			}

		} catch (JSONException e) {
			// Parsing stops at a malformed element; points read before it stay in both lists.
			e.printStackTrace();
		}
		return routes;
	}

	/**
	 * 获取可以包含已有坐标点集合的边界
	 * 
	 * @return LatLngBounds
	 */
	private LatLngBounds getBounds() {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (int i = 0; i < mLocationList.size(); i++) {
			builder.include(mLocationList.get(i));// 把所有坐标点传入LatLngBounds.Builder
		}
		return builder.build();// 生成LatLngBounds
	}

	@Override
	public void onMapLoaded() {
		// Start and end markers need more than two points. With two or fewer, only the line and
		// camera steps run.
		if (mLocationList != null && mLocationList.size() > 2) {
			if (mStartMarker != null) {
				mStartMarker.remove();
			}
			if (mEndMarker != null) {
				mEndMarker.remove();
			}
			mStartMarker = aMap.addMarker(new MarkerOptions()
					.position(mLocationList.get(0))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_go)));

			mEndMarker = aMap.addMarker(new MarkerOptions()
					.position(mLocationList.get(mLocationList.size() - 1))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_end)));
		}

		// The camera fit is wrapped, so an exception from building the bounds or moving the camera
		// is only printed. 50 is the padding around the bounds.
		DrawRideTraceTotal();
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), 50));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void DrawRideTraceTotal() {
		// Removes any earlier line first, so repeated calls leave exactly one track on the map.
		if (TotalLine != null) {
			TotalLine.remove();
			TotalLine = null;
		}

		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(mLocationList);

		polylineOptions.visible(true).width(12).zIndex(200);

		// Asks for one colour per 144 points plus one; 300 points request 3. The SDK blends them
		// along the line because useGradient is on.
		polylineOptions.colorValues(WalkUtil.getColorList(
				mLocationList.size() / 144 + 1, getActivity()));
		polylineOptions.useGradient(true);

		TotalLine = aMap.addPolyline(polylineOptions);
	}

	/**
	 * 将一个view转换成图片
	 * 
	 * @param view
	 * @return bitmap格式图片
	 */
	public static Bitmap getViewBitmap(View view) {
		// Measures with UNSPECIFIED so the view takes its natural size without a parent, then lays
		// it out at that size so the drawing cache has something to draw.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		// The view's drawing cache is returned as the bitmap and is used as a marker icon.
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	public View getView(String title) {
		// Inflates the label layout without a parent and sets its text; onClick passes the
		// kilometre number and turns the result into a bitmap with getViewBitmap.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_node_overlay, null);
		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		text_title.setText(title);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view mirrors the fragment lifecycle; the null checks cover calls made before
		// onCreateView has run.
		if (multiMapView != null)
			multiMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (multiMapView != null)
			multiMapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (multiMapView != null)
			multiMapView.onDestroy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView write its own state into the bundle that later comes back to onCreate.
		multiMapView.onSaveInstanceState(outState);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Each tap toggles the marker's info window; returning false leaves the SDK's default
		// click handling in place.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	private void getMaplayer() {
		// The popup holds the three map-type buttons, all routed to onClick. It is focusable so it
		// can receive the back key.
		vPop_layer = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.map_layer_popup, null, false);
		vPop_layer.setFocusable(true);
		vPop_layer.setFocusableInTouchMode(true);
		btn_map_normal = (Button) vPop_layer
				.findViewById(R.id.btn_map_normal);
		btn_map_normal.setOnClickListener(this);
		btn_map_satellite = (Button) vPop_layer
				.findViewById(R.id.btn_map_satellite);
		btn_map_satellite.setOnClickListener(this);
		btn_map_3d = (Button) vPop_layer.findViewById(R.id.btn_map_3d);
		btn_map_3d.setOnClickListener(this);

		PopupWindowlayer = new PopupWindow(vPop_layer,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		PopupWindowlayer.setAnimationStyle(R.style.maplayerstyle);
		PopupWindowlayer.setFocusable(true);
		// Any touch that reaches the popup content closes it and restores the style icon; it
		// returns true only when the popup was actually showing.
		vPop_layer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = false;
				if (PopupWindowlayer != null && PopupWindowlayer.isShowing()) {
					PopupWindowlayer.dismiss();
					layselect = false;
					btn_map_style_set.setImageDrawable(getResources()
							.getDrawable(R.drawable.icon_map_style));
					b = true;
				}
				return b;
			}
		});

		vPop_layer.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean b = false;
				// The back key closes the popup and resets the icon in the same way as a touch.
				if (keyCode == KeyEvent.KEYCODE_BACK && PopupWindowlayer != null
						&& PopupWindowlayer.isShowing()) {
					layselect = false;
					btn_map_style_set.setImageDrawable(getResources()
							.getDrawable(R.drawable.icon_map_style));
					PopupWindowlayer.dismiss();
					b = true;
				}
				return b;
			}
		});

	}

	/**
	 * Posts one point every 100 ms from a background thread; the marker is only moved on the
	 * handler's thread. 600 points take about 60 s. MOVE_FINISH always follows the loop and sets
	 * iswalk back to true unless a newer walk has started; an older thread stops early.
	 */
	private void startMove() {
		// Pre-incrementing gives this thread a fresh id, and starting another walk bumps walkId
		// again.
		final int id = ++walkId;
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < mLocationList.size() && id == walkId; i++) {
					// points are skipped without delay while the walker is stopped
					if (!iswalk) {
						LatLng latLng = mLocationList.get(i);
						// Each point goes out as its own message, so setPosition runs on the
						// handler's thread rather than on this one.
						Message message = new Message();
						message.what = UPDATE_MARKER;
						message.obj = latLng;
						handler.sendMessage(message);

						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// For example, the first walk gets id 1 and a restart makes walkId 2; thread 1
				// then leaves its loop and posts MOVE_FINISH with arg1 = 1, which the handler
				// ignores.
				Message msg = handler.obtainMessage(MOVE_FINISH, id, 0);
				msg.sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_MARKER:
				LatLng latLng = (LatLng) msg.obj;
				// Position updates are dropped when no walker marker exists, as when the track has
				// two or fewer points.
				if (mMarker != null) {
					mMarker.setPosition(latLng);
				}
				break;
			case MOVE_FINISH:
				if (msg.arg1 == walkId) {
					iswalk = true;
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_kilo_switch:
			// Nothing happens when the run has no per-kilometre coordinates.
			if (gdactivity.getPerKilometerCoordinate() != null
					&& gdactivity.getPerKilometerCoordinate().size() > 0) {
				if (selectMap) {
					for (int i = 0; i < gdactivity.getPerKilometerCoordinate()
							.size(); i++) {
						// One marker is added per coordinate, labelled 1, 2 and so on from its
						// list position, and centred on the point by the 0.5 anchor.
						mMarkerMe = aMap
								.addMarker(new MarkerOptions()
										.position(
												new LatLng(
														Double.parseDouble(((PerKilometerCoordinate) gdactivity
																.getPerKilometerCoordinate()
																.get(i))
																.getPeraltitude()),
														Double.parseDouble(((PerKilometerCoordinate) gdactivity
																.getPerKilometerCoordinate()
																.get(i))
																.getPerlongitude())))
										.icon(BitmapDescriptorFactory
												.fromBitmap((getViewBitmap(getView(i
														+ 1 + "")))))
										.anchor(0.5f, 0.5f));
					}
					btn_kilo_switch.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_kilo_on));

					// Every marker currently on screen is made visible; the state flips only when
					// at least one such marker is found.
					List<Marker> saveMarkerList = aMap.getMapScreenMarkers();
					if (saveMarkerList != null && saveMarkerList.size() > 0) {
						for (Marker mMarkerMe : saveMarkerList) {
							mMarkerMe.setVisible(true);
						}
						selectMap = false;
					}

				} else {
					btn_kilo_switch.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_kilo_off));
					List<Marker> saveMarkerList = aMap.getMapScreenMarkers();
					if (saveMarkerList != null && saveMarkerList.size() > 0) {
						// The first on-screen marker is left out of the hide pass. The rest are
						// hidden, and the walker marker is removed.
						saveMarkerList.remove(0);
						for (Marker mMarkerMe : saveMarkerList) {
							mMarkerMe.setVisible(false);
						}
						if (mMarker != null) {
							mMarker.remove();
						}
						selectMap = true;
					}

				}
			}
			break;
		case R.id.btn_map_style_set:
			// Each click opens the popup below the button. The cancel icon is set only while
			// layselect is false, and a dismissal clears it again.
			PopupWindowlayer.showAsDropDown(btn_map_style_set);
			if (!layselect) {
				layselect = true;
				btn_map_style_set.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_cancel));
			}
			break;
		case R.id.btn_location_reset:
			// Zooms in by one level on each click.
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			break;
		case R.id.btn_privacy_switch:
			// Entering privacy hides every control except the privacy button, shows the overlay,
			// hides map text and locks zoom and scroll. Leaving restores all of these, with the
			// kilometre button shown again only for runs of at least 1000.
			if (isyinsi) {
				btn_map_style_set.setVisibility(View.GONE);
				btn_traffic_condition.setVisibility(View.GONE);
				btn_location_reset.setVisibility(View.GONE);
				btn_kilo_switch.setVisibility(View.GONE);
				btn_walk.setVisibility(View.GONE);
				btn_privacy_switch.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_privacy_on));
				aMap.showMapText(false);
				groundoverlay.setVisible(true);
				isyinsi = false;
				aMap.getUiSettings().setZoomGesturesEnabled(false);
				aMap.getUiSettings().setScrollGesturesEnabled(false);
			} else {
				btn_map_style_set.setVisibility(View.VISIBLE);
				btn_traffic_condition.setVisibility(View.VISIBLE);
				btn_location_reset.setVisibility(View.VISIBLE);
				if (new Double(gdactivity.getDistance()).intValue() >= 1000) {
					btn_kilo_switch.setVisibility(View.VISIBLE);
				}
				btn_walk.setVisibility(View.VISIBLE);
				btn_privacy_switch.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_privacy_off));
				aMap.showMapText(true);
				groundoverlay.setVisible(false);
				isyinsi = true;
				aMap.getUiSettings().setZoomGesturesEnabled(true);
				aMap.getUiSettings().setScrollGesturesEnabled(true);
			}
			break;
		case R.id.btn_traffic_condition:
			if (select) {
				Toast.makeText(getActivity(), "实时路况已开启",
						Toast.LENGTH_LONG).show();
				btn_traffic_condition.setImageDrawable(getResources()
						.getDrawable(R.drawable.main_roadcondition_on));
				aMap.setTrafficEnabled(true);
				select = false;
			} else {
				Toast.makeText(getActivity(), "实时路况已关闭",
						Toast.LENGTH_LONG).show();
				btn_traffic_condition.setImageDrawable(getResources()
						.getDrawable(R.drawable.main_roadcondition_off));
				aMap.setTrafficEnabled(false);
				select = true;
			}
			break;
		case R.id.btn_walk:
			// iswalk true means the walker is idle; it is set false before the thread starts.
			if (iswalk) {
				Toast.makeText(getActivity(), "小黄人快跑", Toast.LENGTH_LONG)
						.show();
				btn_walk.setImageDrawable(getResources().getDrawable(
						R.drawable.walking));
				// The walker marker needs more than two points. Otherwise the thread still starts,
				// but its position messages find no marker.
				if (mLocationList != null && mLocationList.size() > 2) {
					mMarker = aMap.addMarker(new MarkerOptions()
							.position(mLocationList.get(0))
							.icon(BitmapDescriptorFactory
									.fromBitmap(BitmapFactory
											.decodeResource(getResources(),
													R.drawable.walk))));
				}
				iswalk = false;
				startMove();
			} else {
				Toast.makeText(getActivity(), "小黄人站住", Toast.LENGTH_LONG)
						.show();
				btn_walk.setImageDrawable(getResources().getDrawable(
						R.drawable.walk));
				// Stopping removes the marker and marks the walker idle. The background loop keeps
				// iterating without posting until it reaches the end of the list or a new walk
				// starts.
				if (mMarker != null) {
					mMarker.remove();
				}
				iswalk = true;
			}
			break;
		case R.id.btn_map_normal:
			selectMapLayer(R.id.btn_map_normal);

			break;
		case R.id.btn_map_satellite:
			selectMapLayer(R.id.btn_map_satellite);

			break;
		case R.id.btn_map_3d:
			selectMapLayer(R.id.btn_map_3d);

			break;

		default:
			break;
		}
	}

	private void selectMapLayer(int mapLayerId) {
		// The choice is stored under "mapmode" as 0 for normal, 1 for satellite and 2 for the
		// third button, and committed at once. The chosen button is tinted orange and the other
		// two get the default background.
		SharedPreferences pref = getActivity().getSharedPreferences(
				"smalldogpreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor pref_editor = pref.edit();
		switch (mapLayerId) {
		case R.id.btn_map_normal:
			mapmode = 0;
			pref_editor.putInt("mapmode", mapmode);
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			btn_map_normal.setBackgroundColor(getResources().getColor(
					R.color.orange));
			btn_map_satellite.setBackgroundResource(R.drawable.btn_background);
			btn_map_3d.setBackgroundResource(R.drawable.btn_background);
			pref_editor.commit();
			break;
		case R.id.btn_map_satellite:
			mapmode = 1;
			pref_editor.putInt("mapmode", mapmode);
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			btn_map_normal.setBackgroundResource(R.drawable.btn_background);
			btn_map_satellite.setBackgroundColor(getResources().getColor(
					R.color.orange));
			btn_map_3d.setBackgroundResource(R.drawable.btn_background);
			pref_editor.commit();
			break;
		case R.id.btn_map_3d:
			mapmode = 2;
			pref_editor.putInt("mapmode", mapmode);
			aMap.setMapType(3);
			btn_map_normal.setBackgroundResource(R.drawable.btn_background);
			btn_map_satellite.setBackgroundResource(R.drawable.btn_background);
			btn_map_3d.setBackgroundColor(getResources().getColor(
					R.color.orange));
			pref_editor.commit();
			break;

		default:
			break;
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's status bar height dimension by name and returns 0 when the
		// platform does not define it.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void yinsi() {
		// Stretches the hiding image across the bounds spanned by these two corners. initUI sets
		// its visibility right after, and the privacy button toggles it.
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(new LatLng(-40.979891, -65.329196))
				.include(new LatLng(65.329196, 120.386475)).build();

		groundoverlay = aMap.addGroundOverlay(new GroundOverlayOptions()
				.image(BitmapDescriptorFactory
						.fromResource(R.drawable.bg_hiden_map))
				.positionFromBounds(bounds));

	}
}
