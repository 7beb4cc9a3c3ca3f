/*
 * Binds a list of BBSPost objects to the rows of a sub-board post list. getView inflates or reuses
 * item_bbs_plate_post through a ViewHolder, then fills in the avatar, sex and level icons, title,
 * content with a collapse toggle, counts, time and an image grid. Tapping the row or the comment
 * area opens PostInfoActivity with the post id, the avatar opens UserCenterActivity, and a grid
 * image opens PhotoViewActivity with the full-size urls. The like area sends requests through
 * HttpUrlProvider, and a Handler takes the replies, updates the row and writes the new count and
 * like state back into the BBSPost. The postId, phone, user, handler1 and value fields are shared
 * by all rows and are rewritten on each like tap.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.PostInfoActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.callback.TaskLoveBack;
import com.lannoria.justrun.callback.TaskLoveBackAdd;
import com.lannoria.justrun.callback.TaskLoveBackNoAdd;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSPost;
import com.lannoria.justrun.model.PostImg;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.KJAnimations;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyGridView;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子板块帖子的listview的适配器
 */
public class PlatePostListViewAdapter extends BaseAdapter {
	
	/**
	 * Held as passed in; the adapter reads entries and updates their like fields but never adds or
	 * removes any.
	 */
	private ArrayList<BBSPost> posts;
	/**
	 * Must be an Activity, because every click handler casts it to Activity to set the transition
	 * animations.
	 */
	private Context context;
	/**
	 * The Handler made by the latest first tap on the like area of any row; each such tap replaces
	 * it.
	 */
	private Handler handler1;
	/**
	 * postId, phone and user are set from the tapped post and the current user on every like tap
	 * and are shared across all rows.
	 */
	private String postId;
	private String phone;
	private User user;
	/**
	 * Checked before any like request is sent; when it reports no connection, a tap only shows a
	 * toast.
	 */
	private IsNet isnet;
	
	/**
	 * Holds the reply object of the most recent like message handled by any row.
	 */
	private ActionValue<?> value=new ActionValue<Object>();
	
	public PlatePostListViewAdapter(Context context,ArrayList<BBSPost> posts){
		this.context=context;
		this.posts=posts;
		isnet=new IsNet(context);
	}

	@Override
	public int getCount() {
		int count=0;
		if (posts!=null) {
			count=posts.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids follow position and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Views are looked up only when a row is first inflated and are kept in the tag; recycled
		// rows reuse them from there.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.item_bbs_plate_post, null);
			holder.post_item=(LinearLayout) convertView.findViewById(R.id.post_item);
			holder.tv_item_bbs_plate_post_title=(TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_title);
			holder.tv_item_bbs_plate_post_content=(TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_content);
			holder.tv_item_bbs_plate_post_user=(TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_user);
			holder.tv_item_bbs_plate_post_reply=(TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_reply);
			holder.iv_item_post_plate_post_tuijian = (TextView) convertView.findViewById(R.id.iv_item_post_plate_post_tuijian);
			holder.time_line_like_icon=(ImageView)convertView.findViewById(R.id.time_line_like_icon);
			
			holder.tv_item_bbs_plate_post_time=(TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_time);
			holder.iv_item_post_plate_post_head=(RoundImageView) convertView.findViewById(R.id.iv_item_post_plate_post_head);
			holder.iv_item_post_plate_post_sex = (ImageView) convertView.findViewById(R.id.iv_item_post_plate_post_sex);
			holder.share_pic=(MyGridView)convertView.findViewById(R.id.grv_share_pic);
			holder.content_gridview=(RelativeLayout)convertView.findViewById(R.id.content_gridview);
			holder.time_line_comment=(LinearLayout)convertView.findViewById(R.id.time_line_comment);
			holder.time_line_like=(LinearLayout)convertView.findViewById(R.id.time_line_like);
			holder.bt_expand=(Button) convertView.findViewById(R.id.bt_expand);
			holder.levelIv = (ImageView)convertView.findViewById(R.id.levelIv);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
			
		final BBSPost post=posts.get(position);
		// Cleared first because a recycled row may still show the previous post's icon, and a sex
		// value that matches neither string leaves it empty.
		holder.iv_item_post_plate_post_sex.setImageDrawable(null);
		if (post.getSex().equals("男")) {
			holder.iv_item_post_plate_post_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
		} else {
			if (post.getSex().equals("女")) {
				holder.iv_item_post_plate_post_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
			}
		}
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_post_plate_post_head, ImgUtils.headImageOptions);
		holder.tv_item_bbs_plate_post_title.setText(post.getLabelName());
		
		// Content over 100 characters is shortened with Utils.curString and the expand button
		// appears. For example, a 150-character post first shows the cut text with tag "0". One
		// tap shows all 150 characters and sets tag "1", and another tap cuts it again.
		final String content=Utils.value(post.getContent());
		if(content.length()>100){
			holder.tv_item_bbs_plate_post_content.setText(Utils.curString(content, 100));
			holder.bt_expand.setVisibility(View.VISIBLE);
			// The tag string records whether the text is collapsed or expanded; it is reset to "0"
			// on every bind so that a recycled row starts collapsed.
			holder.bt_expand.setTag("0");
			holder.bt_expand.setText("全文");
			// Final copy so the anonymous listener can reach this row's views.
			final ViewHolder itemHolder=holder;
			// toggles between the shortened and the full content
			holder.bt_expand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v.getTag().equals("0")){
						itemHolder.tv_item_bbs_plate_post_content.setText(content);
						itemHolder.bt_expand.setText("收起");
						v.setTag("1");
					}else{
						itemHolder.tv_item_bbs_plate_post_content.setText(Utils.curString(content, 100));
						itemHolder.bt_expand.setText("全文");
						v.setTag("0");
					}
				}
			});
		}else{
			holder.tv_item_bbs_plate_post_content.setText(content);
			// Short content needs no toggle, so the button is hidden; this also clears a button
			// left visible by a recycled long post.
			holder.bt_expand.setVisibility(View.GONE);
		}
		
		holder.tv_item_bbs_plate_post_user.setText(post.getName());
		// Only an empty name is replaced with the fixed display name; a null name is passed on to
		// setText as it is.
		if (post.getName()!=null&&post.getName().isEmpty()) {
			holder.tv_item_bbs_plate_post_user.setText("跑啊小盆友");
		}
		int level = post.getLevel();
		// Level 0 hides the badge and levels 1 to 5 each pick a drawable. Any other value leaves
		// the badge visible with whatever image it last held.
		if (level==0) {	
			holder.levelIv.setVisibility(View.GONE);
		} else {
			holder.levelIv.setVisibility(View.VISIBLE);
			if (level==1) {
				holder.levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_enterprise_vip));
			} else {
				if (level==2) {
					holder.levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_grassroot));
				} else {
					if (level==3) {
						holder.levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_vgirl));
					} else {
						if (level==4) {
							holder.levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_vip));
						} else {
							if (level==5) {
								holder.levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.common_icon_membership));
							}
						}
					}
				}
			}
		}
		// Count and icon come from the post, so after a like reply has updated the post, the row
		// shows the new state when it is bound again.
		holder.iv_item_post_plate_post_tuijian.setText(""+post.getLikeNum());
		if(post.isUserIsPraise()){
			holder.time_line_like_icon.setImageResource(R.drawable.timeline_icon_like);
		}else{
			holder.time_line_like_icon.setImageResource(R.drawable.timeline_icon_like_disable);
		}
		holder.tv_item_bbs_plate_post_reply.setText(""+post.getCommentNum());
		// An empty or null unit shows only the relative time; otherwise the unit is appended after it.
		if (post.getUnit()==null||post.getUnit().isEmpty()) {
			holder.tv_item_bbs_plate_post_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date()));
		} else {
			holder.tv_item_bbs_plate_post_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date())+"  单元:"+post.getUnit());
		}
		
		// A new grid adapter is made on every bind.
		ShowSharePicGridViewAdapter spadapter=new ShowSharePicGridViewAdapter(context);
		String[] mData = null;
		String[] mBData = null;
		// Two parallel arrays in the same order: thumbnails for the grid and full-size urls for
		// the photo viewer, so grid position N matches full image N.
		if (post.getImgList()!=null) {
			mData = new String[post.getImgList().size()];
			for(int i=0;i<post.getImgList().size();i++){
            	mData[i]=((PostImg) post.getImgList().get(i)).getImgThumbnailUrl();	
            }
			mBData=new String[post.getImgList().size()];
			for(int j=0;j<post.getImgList().size();j++){
            	mBData[j]=((PostImg) post.getImgList().get(j)).getImgurl();	
            }
		}
		// Each url is trimmed and followed by a comma. For example, two thumbnails become
		// "a.jpg,b.jpg,", and getIMGList splits that back into two entries.
		StringBuffer sb=new StringBuffer();
		StringBuffer sb1=new StringBuffer();
		if (mData!=null) {
			for(int j=0;j<mData.length;j++){
				sb.append(mData[j].trim()+",");
			}
			for(int j=0;j<mBData.length;j++){
				sb1.append(mBData[j].trim()+",");
			}
		}
		String listGallerysStr=sb.toString();
		final String listGallerysStr1=sb1.toString();
		Log.v("ddd", "listGallerysStr="+listGallerysStr);
	     if(listGallerysStr != null){
	     	// A post with a null or empty image list yields an empty string here, and then the
	     	// grid container is hidden.
	     	if(listGallerysStr.isEmpty()){
	     		holder.content_gridview.setVisibility(View.GONE);
	     	}else{
	     		holder.content_gridview.setVisibility(View.VISIBLE);
	     		spadapter.addItem(getIMGList(listGallerysStr));
				holder.share_pic.setNumColumns(3);
				holder.share_pic.setAdapter(spadapter);
				holder.share_pic.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						return false;
					}
				});
				holder.share_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent();
						intent.setClass(context, PhotoViewActivity.class);
						// The full-size list goes under "photo" and the tapped grid position goes
						// under "position".
						intent.putStringArrayListExtra("photo", getIMGList(listGallerysStr1));
						Log.v("lyz", "77="+getIMGList(listGallerysStr1));
						intent.putExtra("position", position);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);
					}
				});
	     	}
		}else{
			holder.share_pic.setAdapter(spadapter);
		}
	    
	     // Final copy of the holder for the like listener and its Handler.
	     final ViewHolder itemHolder=holder;

	     // A new listener is created on each bind, so upFlag goes back to true whenever the row is
	     // rebound. The first tap asks for the like state and likes or unlikes; after a like, the
	     // second tap takes the unlike path.
	     holder.time_line_like.setOnClickListener(new View.OnClickListener() {
	 		// Fresh on each bind; true means the next tap first asks the server for the like
	 		// state, false means the next tap unlikes straight away.
	 		private boolean upFlag = true;
	 		// Keeps this listener's own Handler, so an unlike on the second tap reports to this
	 		// row even after another row has replaced handler1.
	 		private Handler likeHandler;
					@Override
					public void onClick(View v) {
						// These values are stored in fields and sent with the requests below.
						postId = post.getPostid();
						user = MyApplication.getInstance().getUserInfo();
						phone = user.getPhone();
						// With no network, only a toast is shown and upFlag stays as it was.
						if(!isnet.IsConnect()){
							Toast.makeText(context, "请先打开网络", Toast.LENGTH_SHORT).show();
						}else{
							
							if(upFlag){
								
								// A new Handler is made on each first tap and stored in both
								// likeHandler and the shared handler1.
								likeHandler = handler1 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										switch (msg.what) {
										
										case 3000:
											value = (ActionValue<?>) msg.obj;
											if (null != value ) {
												// A false status from the first request leads to the
												// add request, and the icon switches to liked before
												// that request is sent; a true one to the remove request.
												if (!value.isStatus()) {
													itemHolder.time_line_like_icon.setImageResource(R.drawable.timeline_icon_like);
													itemHolder.time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300L));
													// The Handler itself is passed as the callback
													// target, so the add reply comes back into this same
													// handleMessage.
													HttpUrlProvider.getIntance().getPostLoveAdd(context,new TaskLoveBackAdd(this),post.getPostid(),phone);
												} else {
													itemHolder.time_line_like_icon.setImageResource(R.drawable.timeline_icon_like_disable);
													itemHolder.time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300L));
													HttpUrlProvider.getIntance().getPostLoveNoAdd(context,new TaskLoveBackNoAdd(this),post.getPostid(),phone);
													// After a remove, the next tap goes back to querying
													// the like state.
													upFlag = true;
												}
											}
										break;
										// Replies 3001 (add) and 3002 (remove) both show the
										// server's postPraiseNum, read from the first datasource
										// item after a round trip through Gson and JSONObject,
										// and keep it and the like state in the post, so that a
										// row bound again shows them.
										case 3001:
											value = (ActionValue<?>) msg.obj;
											if (null != value) {
												if (value.isStatus()) {
													// The first datasource item is turned into JSON by
													// Gson and then parsed to read postPraiseNum. For
													// example, an item of {"postPraiseNum":12} shows 12
													// and stores "12" in the post.
													String PraiseNum = new Gson().toJson((Object) value.getDatasource().get(0));
													JSONObject Praise = null;
													int praisenum = 0;
													try {
														Praise = new JSONObject(PraiseNum);
													} catch (JSONException e) {
														e.printStackTrace();
													}
													// If the key cannot be read, praisenum keeps its
													// start value of 0, and 0 is shown and stored.
													try {
														praisenum = Praise.getInt("postPraiseNum");
													} catch (JSONException e) {
														e.printStackTrace();
													}
													itemHolder.iv_item_post_plate_post_tuijian.setText(praisenum+"");
													post.setLikeNum(praisenum+"");
													// Records the like so that rebinding this post shows
													// the filled icon.
													post.setUserIsPraise(true);
												}
											}
										break;
										case 3002:
											value = (ActionValue<?>) msg.obj;
											if (null != value) {
												if (value.isStatus()) {
													String PraiseNum = new Gson().toJson((Object) value.getDatasource().get(0));
													JSONObject Praise = null;
													int praisenum = 0;
													try {
														Praise = new JSONObject(PraiseNum);
													} catch (JSONException e) {
														e.printStackTrace();
													}
													try {
														praisenum = Praise.getInt("postPraiseNum");
													} catch (JSONException e) {
														e.printStackTrace();
													}
													itemHolder.iv_item_post_plate_post_tuijian.setText(praisenum+"");
													post.setLikeNum(praisenum+"");
													// Records the unlike so that rebinding this post
													// shows the grey icon.
													post.setUserIsPraise(false);
												}
											}
										break;
										case 2://网络连接异常
											ToastUtil.ToastView(context, "网络连接失败，请重试");
										break;
										
										default:
										break;
									}
								}
							};
							// The request is sent only after handler1 exists, and upFlag becomes
							// false, so the next tap on this row takes the unlike branch.
							HttpUrlProvider.getIntance().getPostLove(context,new TaskLoveBack(handler1),postId,phone);
							upFlag = false;
							
						}else{
							
							// On a second tap the icon turns grey at once, and the unlike reply
							// goes to likeHandler, which updates the count and the stored state.
							itemHolder.time_line_like_icon.setImageResource(R.drawable.timeline_icon_like_disable);
							itemHolder.time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300L));
							HttpUrlProvider.getIntance().getPostLoveNoAdd(context,new TaskLoveBackNoAdd(likeHandler),postId,phone);
							upFlag = true;
						}}
					}
				});
	     holder.time_line_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comment area opens the post detail with the post id under "postId".
					Intent intent=new Intent(context,PostInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("postId", post.getPostid());
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);
				}
			});
	     
	     holder.iv_item_post_plate_post_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The avatar opens the author's user center with post.getUid() under
					// "user_id".
					Intent intent=new Intent(context,UserCenterActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("user_id", post.getUid());
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);
				}
			});
		
		holder.post_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The only difference from the comment-area tap is this call, made before the
				// detail screen opens.
				Utils.setIsPull(false);
				
				Intent intent=new Intent(context,PostInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("postId", post.getPostid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);
			}
		});
		return convertView;
	}
	
	/**
	 * One instance per inflated row, kept as that row's tag so that getView can skip the
	 * findViewById lookups.
	 */
	static class ViewHolder{
		public RelativeLayout content_gridview;
		public LinearLayout time_line_like;
		public LinearLayout post_item;
		
		public TextView iv_item_post_plate_post_tuijian;
		public TextView tv_item_bbs_plate_post_title;
		public ImageView time_line_like_icon;
		public TextView tv_item_bbs_plate_post_content;
		public TextView tv_item_bbs_plate_post_user;
		public TextView tv_item_bbs_plate_post_reply;
		public TextView tv_item_bbs_plate_post_time;
		public ImageView iv_item_post_plate_post_sex;
		public RoundImageView iv_item_post_plate_post_head;
		public MyGridView share_pic;
		public LinearLayout time_line_comment;
		public Button bt_expand;
		public ImageView levelIv;
		
		
	}

	/**
	 * Splits a comma-joined string into a list. String.split drops trailing empty strings, so
	 * "a.jpg,b.jpg," gives two entries, while an empty input gives one empty entry.
	 */
	public ArrayList<String> getIMGList(String co) {
		ArrayList<String> slist = new ArrayList<String>();
		slist.clear();
		String[] s = co.split(",");
		for (int i = 0; i < s.length; i++) {
			slist.add(s[i]);
		}
		return slist;
	}
	
}
