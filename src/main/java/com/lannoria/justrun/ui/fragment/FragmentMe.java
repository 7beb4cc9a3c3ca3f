/*
 * Builds the "more" screen, which shows the signed-in user's avatar and a set of rows that each
 * open another activity. onCreateView runs initData, findViewById, initUI and setListener in that
 * order, and initData creates the crop helper that onResume needs. The avatar is loaded again on
 * every onResume, so changes made on other screens appear when the user comes back. A local
 * cropped photo file is shown first; if none exists, the user's head-image URL is loaded through
 * the shared image loader. onClick picks the target activity by view id and starts it with the
 * same horizontal slide animation.
 */
package com.lannoria.justrun.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.activity.AboutActivity;
import com.lannoria.justrun.ui.activity.FunctionActivity;
import com.lannoria.justrun.ui.activity.SettingActivity;
import com.lannoria.justrun.ui.activity.UserInfoActivity;
import com.lannoria.justrun.ui.activity.UserLevelActivity;
import com.lannoria.justrun.util.ImageCropUtils;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.NodeProgress;
import com.lannoria.justrun.view.RoundImageView;

import java.io.File;

public class FragmentMe extends BaseFragment implements View.OnClickListener {

	private TextView tv_top_title;
	/**
	 * Rows whose clicks are sent to onClick; only the ids that have a case there open a screen.
	 */
	private RelativeLayout btn_more_edit_info_r, layout_more_setting_r,
			layout_repute_r, layout_more_function,
			layout_more_daily_question_r, layout_more_scan,
			layout_more_joyrun_secret_r;
	private TextView layout_more_about_us_r;
	private NodeProgress mp_4;
	private RoundImageView img_more_avatar;
	private ImageCropUtils cropUtils;
	/**
	 * Bitmap decoded from the local avatar file, if one exists.
	 */
	private Bitmap user_head_bitmap;
	/**
	 * Read again from the application on each onResume; onClick takes the uid from here.
	 */
	private User user;
	private ImageButton btn_top_left;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
		initData();
		findViewById(view);
		initUI();
		setListener();

		return view;
	}

	@Override
	protected void initData() {
		// The crop helper gives the directory and file name of the local avatar; it must exist
		// before onResume calls initUserInfo.
		cropUtils = new ImageCropUtils(getActivity());
	}

	@Override
	protected void findViewById(View view) {
		img_more_avatar = (RoundImageView) view
				.findViewById(R.id.img_more_avatar);
		layout_more_setting_r = (RelativeLayout) view
				.findViewById(R.id.layout_more_setting_r);// 设置
		btn_more_edit_info_r = (RelativeLayout) view
				.findViewById(R.id.btn_more_edit_info_r);// 个人中心
		layout_more_function = (RelativeLayout) view
				.findViewById(R.id.layout_more_function);// 功能简介
		layout_repute_r = (RelativeLayout) view.findViewById(R.id.layout_repute_r);
		layout_more_daily_question_r = (RelativeLayout) view
				.findViewById(R.id.layout_more_daily_question_r);// 新手指南
		btn_top_left = (ImageButton) view.findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		layout_more_about_us_r = (TextView) view
				.findViewById(R.id.layout_more_about_us_r);// 关于我们

		mp_4 = (NodeProgress) view.findViewById(R.id.mp_4);
		layout_more_scan = (RelativeLayout) view.findViewById(R.id.layout_more_scan);// 扫描二维码
		layout_more_joyrun_secret_r = (RelativeLayout) view.findViewById(R.id.layout_more_joyrun_secret_r);
	}

	@Override
	protected void initUI() {
		btn_top_left.setVisibility(View.GONE);

		// Sets the progress view's current node to 1 and gives the title bar its fixed text.
		mp_4.setCurrentNodeNo(1);
		tv_top_title.setText("更多");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loaded here rather than in onCreateView so that an avatar changed in another activity
		// appears on return.
		initUserInfo();

	}

	private void initUserInfo() {

		user = MyApplication.getInstance().getUserInfo();
		// With no user, the avatar view keeps whatever it showed before.
		if (user != null) {
			// The file path is the directory string joined to the file name, and the decode below
			// builds the same path again.
			File head = new File(cropUtils.createDirectory()
					+ cropUtils.createNewPhotoName());
			if (head.exists()) {
				user_head_bitmap = BitmapFactory.decodeFile(cropUtils
						.createDirectory()
						+ cropUtils.createNewPhotoName());
				img_more_avatar.setImageBitmap(user_head_bitmap);
			} else {
				// With no local file and no URL, nothing is loaded and the view keeps its current
				// image.
				if (user.getHeadImg() != null) {
					ImgUtils.imageLoader.displayImage(user.getHeadImg(),
							img_more_avatar, ImgUtils.headImageOptions);

				}
			}

		}
	}

	@Override
	protected void setListener() {
		// Each row routes its click to onClick through this fragment.
		btn_more_edit_info_r.setOnClickListener(this);
		layout_more_about_us_r.setOnClickListener(this);
		layout_more_setting_r.setOnClickListener(this);
		layout_more_function.setOnClickListener(this);

		layout_more_daily_question_r.setOnClickListener(this);
		layout_repute_r.setOnClickListener(this);
		layout_more_scan.setOnClickListener(this);
		layout_more_joyrun_secret_r.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_edit_info_r:
			Intent intent_userinfo = new Intent(getActivity(),
					UserInfoActivity.class);
			getActivity().startActivity(intent_userinfo);
			// overridePendingTransition is called right after startActivity so that the slide
			// animation applies to that change of screen.
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_repute_r:
			Intent intent_l = new Intent(getActivity(), UserLevelActivity.class);
			Bundle bundle_l = new Bundle();
			// The uid comes from the user read in the latest onResume and is passed to the level
			// screen under "user_id".
			bundle_l.putString("user_id", user.getUid());
			intent_l.putExtras(bundle_l);
			getActivity().startActivity(intent_l);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_more_scan:
			// Opens the QR-code capture screen from the scanning library.
			Intent intent_sc = new Intent(getActivity(), CaptureActivity.class);
			getActivity().startActivity(intent_sc);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_more_function:
			Intent intent_f = new Intent(getActivity(), FunctionActivity.class);
			getActivity().startActivity(intent_f);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_more_setting_r:
			Intent intent_s = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent_s);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_more_about_us_r:
			Intent intent_a = new Intent(getActivity(), AboutActivity.class);
			getActivity().startActivity(intent_a);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		}
	}
}
