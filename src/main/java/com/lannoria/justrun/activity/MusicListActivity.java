package com.lannoria.justrun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.BBSMusic;
import com.lannoria.justrun.model.Music;
import com.lannoria.justrun.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择背景音乐列表
 */
public class MusicListActivity extends Base2Activity implements View.OnClickListener{

	/**
	 * Lists bundled tracks from assets/musicinfo.json grouped by category. Tapping a title returns
	 * its URL under "result", using the caller's result code.
	 */
	private ImageView btn_back;
	private TextView tv_title;
	private ListView listView;
	private int code;
	private String music_url;
	private MusicAdapter adapter;
	private ArrayList<Music> posts;
	private ArrayList<BBSMusic> musiclist;
	private JSONObject mJsonObj;
	private Music music;
	private BBSMusic mBBSMusic;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);
		initData();
		findViewById();
		initUI();
		setListener();
	}
	

	protected void initData() {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The starting Intent must carry extras. resultcode is echoed back as the result code in
		// setResult.
		code=bundle.getInt("resultcode");
		music_url=bundle.getString("music_url");
	}

	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		listView = (ListView) findViewById(R.id.lv_city);
	}
	
	protected void initUI() {
		tv_title.setText("选择背景音乐");
		// initJsonData must run before initDatas, which reads mJsonObj.
		initJsonData();
		initDatas();
        adapter = new MusicAdapter(this, posts);
		listView.setAdapter(adapter);
	}
	
	protected void setListener() {
        btn_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,R.anim.translate_horizontal_finish_out);
			break;
	    }
	}
	
	public class MusicAdapter extends BaseAdapter {
		
        private Context context;  
        private ArrayList<Music> posts;  
		
		public MusicAdapter(Context context, ArrayList<Music> posts) {
			this.context = context; 
			this.posts = posts;
		}
		
		@Override
		public int getCount() {
			// A null list shows as empty.
			return this.posts == null ? 0 : this.posts.size();
		}
		@Override
		public Object getItem(int position) {
			return this.posts == null ? null : this.posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return  this.posts == null ? 0 : position;
		}
		
		

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Music music = this.posts.get(position);
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_sortletter, null);
				mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_city_title);
				mViewHolder.tvLetter = (TextView) convertView.findViewById(R.id.tv_city_selected_category);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The category label appears only on the first row of each category. E.g. categories
			// A, A, B put labels on rows 0 and 2.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				mViewHolder.tvLetter.setVisibility(View.VISIBLE);
				String sortLetter = music.getCategory();
				mViewHolder.tvLetter.setText(sortLetter);
			} else {
				mViewHolder.tvLetter.setVisibility(View.GONE);
			}
			// position indexes the shared track list, which lines up with posts as built in
			// initDatas.
			mViewHolder.tvTitle.setText(music.getList().get(position).getName());
			// The listener is rebound on every call because rows are recycled and position
			// changes.
			mViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.ToastView(context, "选择了"+music.getList().get(position).getName());
					Intent resultIntent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("result", music.getList().get(position).getUrl());
					resultIntent.putExtras(bundle);
					MusicListActivity.this.setResult(code, resultIntent);
					MusicListActivity.this.finish();
					overridePendingTransition(R.anim.translate_horizontal_finish_in,R.anim.translate_horizontal_finish_out);
				}
			});
			return convertView;
		}

		public int getSectionForPosition(int position) {  
            // Returns the upper-cased first character of the category as its char code.
            return this.posts == null ? 0 : this.posts.get(position).getCategory().toUpperCase(Locale.CHINA).charAt(0);
		}
		
		public int getPositionForSection(int section) {  
            for (int i = 0; i < getCount(); i++) {  
                String sortStr = this.posts.get(i).getCategory();
                // Only the first character is upper-cased, so lower-case Latin categories still
                // match getSectionForPosition. Returns -1 if nothing matches.
                char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);  
                if (firstChar == section) { 
                    return i;
                }  
            }  
            return -1;  
        }  
		
		public Object[] getSections() {  
            return null;  
        }  

	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;

	}
	
	private void initJsonData() {
		try {
			// Reads the whole asset into one string, decoding each chunk as UTF-8.
			StringBuffer sb = new StringBuffer();
			InputStream is = getAssets().open("musicinfo.json");
			byte[] buf = new byte[1001024];
			int len;
			while ((len = is.read(buf)) != -1) {
				sb.append(new String(buf, 0, len, "utf-8"));
			}
			is.close();
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	private void initDatas() {
		posts = new ArrayList<Music>();
		musiclist =new ArrayList<BBSMusic>();
		try {
			// Expected shape: {"musiclist":[{"category":..., "list":[{"name":..., "url":...}]}]}.
			JSONArray jsonArray = mJsonObj.getJSONArray("musiclist");
			for (int i = 0; i < jsonArray.length(); i++) {
				music =new Music();
				JSONObject temp=(JSONObject) jsonArray.get(i);
				String category=temp.getString("category");
				music.setCategory(category);
				JSONArray listarr=temp.getJSONArray("list");  
				for (int j = 0; j < listarr.length(); j++) {
					mBBSMusic =new BBSMusic();
					JSONObject  listObj=listarr.getJSONObject(j); 
					String name=listObj.getString("name");
					String url=listObj.getString("url");
					mBBSMusic.setName(name);
					mBBSMusic.setUrl(url);
					musiclist.add(mBBSMusic);
					// Every Music shares this one musiclist, and posts gets one entry per track.
					// So posts.get(i).getList().get(i) is the i-th track across all categories,
					// which getView depends on.
					music.setList(musiclist);
					posts.add(music);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
