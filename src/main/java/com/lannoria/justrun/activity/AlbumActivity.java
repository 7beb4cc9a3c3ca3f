/*
 * Lists every image in the device's external MediaStore, newest first, in a grid where a tap
 * toggles that image's check. initData sets the quota as the cap (3 when Utils.isIdentification is
 * 1, else 9) minus the paths already in Bimp.drr. The item listener keeps selected within that
 * quota. 完成 appends the checked paths to Bimp.drr and closes, while back closes without touching
 * Bimp.drr.
 */
package com.lannoria.justrun.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.ImageItem;
import com.lannoria.justrun.util.Bimp;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.util.ViewHolder;

import java.util.ArrayList;

/**
 * 从手机相册选择图片：选中的图片路径加到 Bimp.drr 后返回，发帖、发活动最多 9 张，小区认证最多 3 张
 */
public class AlbumActivity extends Base2Activity implements View.OnClickListener {
	private ImageView img_back;
	private TextView txt_title, txt_right;
	private GridView gv_album;
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	private int limit; // 还能再选的张数
	/**
	 * Number of images whose isSelected is true; only the grid listener changes it, by one per
	 * toggle.
	 */
	private int selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// Example: in identification mode with one path already in Bimp.drr, limit is 3 - 1 = 2.
		limit = (Utils.isIdentification == 1 ? 3 : 9) - Bimp.drr.size();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty. Columns are read by position: 0 is the id and 1 is
		// the file path.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			images.add(item);
		}
		cursor.close();
	}

	@Override
	protected void findViewById() {
		img_back = (ImageView) findViewById(R.id.img_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		gv_album = (GridView) findViewById(R.id.gv_album);
	}

	@Override
	protected void initUI() {
		txt_title.setText("相册");
		showCount();
		gv_album.setAdapter(new AlbumAdapter(this));
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				// Unchecking is always allowed; checking is refused once selected reaches limit.
				// With limit 2 and two images checked, a third tap only shows the toast.
				if (!item.isSelected && selected >= limit) {
					ToastUtil.ToastView(AlbumActivity.this, "最多只能选择" + (Utils.isIdentification == 1 ? 3 : 9) + "张图片");
					return;
				}
				item.isSelected = !item.isSelected;
				selected += item.isSelected ? 1 : -1;
				((CheckBox) ViewHolder.get(view, R.id.isselected)).setChecked(item.isSelected);
				showCount();
			}
		});
	}

	private void showCount() {
		txt_right.setText("完成(" + selected + "/" + limit + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			// Paths are appended in grid order (newest first), not in the order they were tapped.
			for (ImageItem item : images) {
				if (item.isSelected) {
					Bimp.drr.add(item.imagePath);
				}
			}
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AlbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is, so both the image and the check are set below from
			// this position's item.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_image_grid, parent, false);
			}
			ImageItem item = images.get(position);
			ImageView image = ViewHolder.get(convertView, R.id.image);
			CheckBox isselected = ViewHolder.get(convertView, R.id.isselected);
			ImgUtils.imageLoader.displayImage("file://" + item.imagePath, image, ImgUtils.homeImageOptions);
			isselected.setChecked(item.isSelected);
			return convertView;
		}
	}
}
