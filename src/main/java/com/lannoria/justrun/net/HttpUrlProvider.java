/*
 * Builds and sends the app's HTTP requests, one public method per server endpoint, all reached
 * through a single lazily created shared instance. Each request method starts from a fixed
 * endpoint string, creates a new HttpDataTask that carries the caller's Context and
 * HttpTaskListener, chooses GET or POST, attaches the parameters, and then calls execute on the
 * task. GET methods add their parameters to the query string through jointToUrl, and free-text
 * values are first passed through URLEncoder as UTF-8. The four POST methods store their values on
 * the task with setParams and leave the URL as the bare endpoint. The class declares no instance
 * fields, so calls share no data and can be made in any order.
 */
package com.lannoria.justrun.net;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Extends HttpConnWorker and overrides only its setParems hook. The request methods below work
 * through local HttpDataTask objects and never read inherited state.
 */
public class HttpUrlProvider extends HttpConnWorker {
	/**
	 * Holds the one shared object. getIntance creates it on first use, and nothing in this class
	 * ever sets it back to null.
	 */
	private static HttpUrlProvider instance;

	/**
	 * This is a lazy singleton accessor. Synchronizing on the class stops two threads that arrive
	 * together from both seeing null and each building an instance. After the first call, every
	 * call returns that same object.
	 */
	public static synchronized HttpUrlProvider getIntance() {
		if (instance == null) {
			instance = new HttpUrlProvider();
		}
		return instance;
	}

	/**
	 * The override has an empty body, so calling setParems on this object records nothing. Request
	 * parameters travel instead through each task's own jointToUrl or setParams calls.
	 */
	@Override
	public void setParems(String key, Object value) {
	}

	//验证码
	public void getCode(Context mContext, HttpTaskListener httpTaskListener,
			String phone, String type) {
		// The endpoint ends in '?' so the first joined pair can follow it directly. Both phone and
		// type are appended without URLEncoder, so they must already be URL-safe, for example
		// plain digits.
		String url = "http://app.example/userInfo/sendMsg?";
		// A new task is made for every call and keeps this context and listener. Tasks are never
		// reused, so two overlapping calls cannot overwrite each other's settings.
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("phone", phone);
		url += httpDataTask.jointToUrl("type", type);
		
		Log.v("ooo", "url="+url);
		// execute gets the finished string. Nothing touches the task after this line, so any
		// parameter must be appended before this call to be sent.
		httpDataTask.execute(url);
	}


	//注册
	public void getRegister(Context mContext, HttpTaskListener httpTaskListener,
			String phone, String password, String name, String sex, String headImg, String height, String weight, String birthdate) {
		// Every profile field is UTF-8 percent-encoded before joining. For example, a name "a b&c"
		// becomes "a+b%26c", so the '&' cannot start a new query pair.
		String url = "http://app.example/userInfo/registeredUsers?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		// Each field has its own try block. If encode throws, it does so before += runs, so only
		// that pair is dropped and the other pairs and the request still go out. A null argument
		// makes encode throw NullPointerException, which is not caught and ends the method before
		// execute.
		try {
			// The Java platform must support UTF-8, so the UnsupportedEncodingException branch
			// cannot be reached for this charset name; the charset name is matched without regard
			// to case.
			url += httpDataTask.jointToUrl("phone", URLEncoder.encode(phone ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("password", URLEncoder.encode(password ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("name", URLEncoder.encode(name ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("sex", URLEncoder.encode(sex ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("headImg", URLEncoder.encode(headImg ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("height", URLEncoder.encode(height ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("weight", URLEncoder.encode(weight ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("birthdate", URLEncoder.encode(birthdate ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		httpDataTask.execute(url);
	}
	//忘记密码
	public void getForgetPsw(
			Context mContext,
			HttpTaskListener httpTaskListener,
			String phone,
			String password,
			String identifyCode) {
		// The phone number is joined raw, while password and identifyCode are encoded. As a
		// result, a '+' in the password reaches the server as %2B rather than being read back as a
		// space.
		String url = "http://app.example/userInfo/findPassword?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("phone", phone);
		try {
			url += httpDataTask.jointToUrl("password", URLEncoder.encode(password ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("identifyCode", URLEncoder.encode(identifyCode ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		httpDataTask.execute(url);
	}

	
	//用户登录
	public void getUserLogin(Context mContext, HttpTaskListener httpTaskListener,
			String phone, String password, String phoneModel) {
		// Sends the login credentials plus the device model string. phone is raw, while password
		// and phoneModel are encoded; for example, a model "AB 12" is sent as "AB+12". Unlike most
		// methods here, this one does not log the URL.
		String url = "http://app.example/userInfo/loginAuth?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("phone", phone);
		try {
			url += httpDataTask.jointToUrl("password", URLEncoder.encode(password ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("phoneModel", URLEncoder.encode(phoneModel ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpDataTask.execute(url);
	}

		//得到发帖标签
		public void getTabList(Context mContext,
				HttpTaskListener httpTaskListener) {
			// Takes no parameters, so the request is the endpoint with its trailing '?' and an
			// empty query.
			String url = "http://app.example/post/getPostCategory?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext,
					httpTaskListener);
			httpDataTask.setHttpMethod("get");
			
			httpDataTask.execute(url);
		}
		
		//得到发活动标签
				public void getTabList1(Context mContext,
						HttpTaskListener httpTaskListener) {
					// Same shape as getTabList, with no query pairs, but it asks the
					// activity-category endpoint instead of the post one.
					String url = "http://app.example/activity/getActivityCategory?";
					HttpDataTask httpDataTask = new HttpDataTask(mContext,
							httpTaskListener);
					httpDataTask.setHttpMethod("get");
					
					httpDataTask.execute(url);
				}
				
	//得到活动列表
	public void getPost(Context mContext, HttpTaskListener httpTaskListener,
			String uid, String labelId, int pageNo, int pageSize) {
		// The URL requested here is the activity list endpoint. The int pageNo and pageSize go
		// straight to jointToUrl because digits need no encoding, and uid and labelId are joined
		// raw.
		String url = "http://app.example/activity/getActivityList?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");

		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("labelId", labelId);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("lyz", "hhh=" + url);
		httpDataTask.execute(url);
	}

	// 我的-首页-全部帖子
	public void getAllPost(Context mContext, HttpTaskListener httpTaskListener,
			String uid, int pageNo, int pageSize) {
		// pageNo and pageSize pass through unchecked, so a zero or negative page reaches the
		// server unchanged. Any range rule lives outside this method.
		String url = "http://app.example/post/getAllInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "url=" + url);
		httpDataTask.execute(url);
	}

	// 我的-首页-发布的帖子
	public void getJoinPost(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String visitorUID, int pageNo,
			int pageSize) {
		// The query is the same as getAllPost's, with visitorUID placed between uid and pageNo.
		// The pairs appear in the string in the order the jointToUrl calls run.
		String url = "http://app.example/post/userPostInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("visitorUID", visitorUID);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "url=" + url);
		httpDataTask.execute(url);
	}

	// 我的-首页-点赞的帖子
	public void getPraisePost(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the same uid plus paging query as getAllPost, aimed at the praised-posts endpoint.
		// No value here is URL-encoded.
		String url = "http://app.example/post/userPraisePostInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "url=" + url);
		httpDataTask.execute(url);
	}

	// 我的-首页-评论的帖子
	public void getCommentPost(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the same uid plus paging query pattern, sent to the commented-posts endpoint.
		String url = "http://app.example/post/userCommentPostInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("lyz", "url=" + url);
		httpDataTask.execute(url);
	}

	// 我的-首页-收藏的帖子
	public void getCollectionPost(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the same uid plus paging query pattern, sent to the collected-posts endpoint.
		String url = "http://app.example/post/userCollectionPostInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrrr", "url=" + url);
		httpDataTask.execute(url);
	}
	
	//查询用户个人信息
		public void getUserInfo(Context mContext,
				HttpTaskListener httpTaskListener, String uid) {
			// The query is built by plain string concatenation, not jointToUrl. uid goes in
			// unencoded, and a null uid becomes the literal text "uid=null".
			String url = "http://app.example/userInfo/getUserInfo?uid="+uid;
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			Log.v("rrrr", "kk"+url);
			httpDataTask.execute(url);
		}
		
	//查询用户展示信息
		public void getUserDisplayInfo(Context mContext,
				HttpTaskListener httpTaskListener, String uid) {
			// Builds its query the same way as getUserInfo by direct concatenation, so a null uid
			// turns into "uid=null" here too.
			String url = "http://app.example/userInfo/getUserDisplayInfo?uid="+uid;
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			Log.v("rrrr", "kk"+url);
			httpDataTask.execute(url);
		}

	
	// 修改用户信息
	public void getUpdateUserInfo(Context mContext,
			HttpTaskListener httpTaskListener, 
			String uid, String name, String sex, String headImg,
			String height, String weight, String birthdate) {
		// Sends the same editable profile fields as getRegister, without phone and password, and
		// with uid prepended raw. If encoding one field fails, only that field is left out; the
		// rest still go out.
		String url = "http://app.example/userInfo/modifyUserInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("name", URLEncoder.encode(name ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("sex", URLEncoder.encode(sex ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("headImg", URLEncoder.encode(headImg ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("height", URLEncoder.encode(height ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("weight", URLEncoder.encode(weight ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("birthdate", URLEncoder.encode(birthdate ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Logs the complete query, including the encoded profile values, under a verbose tag
		// before the request is started.
		Log.v("rrr", "urlrrrr"+url);
		httpDataTask.execute(url);
	}

	// 根据帖子id查询帖子内容列表
	public void getPostReply(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String postId,
			int pageNo, int pageSize) {
		// Fetches one page of a post's content by postId. Only string ids and ints are joined, and
		// none of them pass through URLEncoder.
		String url = "http://app.example/post/findPostByPostid?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "url1"+url);
		httpDataTask.execute(url);
	}

	// 发送回复帖子评论
	public void getPostReplySend(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String postId,
			String content, String parentId) {
		// This is a POST: the four values are handed to the task through setParams rather than the
		// query, so url stays the bare endpoint ending in '?'. None of the values is run through
		// URLEncoder in this method.
		String url = "http://app.example/comment/addPostComment?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("post");
		
		// All four values are set before execute, as in the other POST methods here. A value set
		// after execute is not guaranteed by this code to reach the request.
		httpDataTask.setParams("uid", uid);
		httpDataTask.setParams("postId", postId);
		httpDataTask.setParams("content", content);
		httpDataTask.setParams("parentId", parentId);
		Log.v("lyz", "33333"+url);
		httpDataTask.execute(url);
	}

	// 查询帖子是否被点赞
	public void getPostLove(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Takes postId first and uid second, the reverse of methods whose first id is uid.
		// Swapping the arguments at the call site would send each id under the other's key.
		String url = "http://app.example/praise/isPostPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "111111"+url);
		httpDataTask.execute(url);
	}

	// 点赞帖子
	public void getPostLoveAdd(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Issues the same two-pair query as getPostLove on the add-praise endpoint. The state
		// change is requested with GET, not POST.
		String url = "http://app.example/praise/addPostPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz","++"+url);
		httpDataTask.execute(url);
	}

	// 取消点赞
	public void getPostLoveNoAdd(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Mirrors getPostLoveAdd on the delete-praise endpoint, with the same argument order of
		// postId then uid.
		String url = "http://app.example/praise/deletePostPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz","--"+url);
		httpDataTask.execute(url);
	}

	// 获取所有活动
	public void getAllEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid,
			int pageNo, int pageSize) {
		// Lists all activities one page at a time for the given uid. The int paging values are
		// appended as-is.
		String url = "http://app.example/activity/getAllActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "url="+url);
		httpDataTask.execute(url);
	}
	
	// 按分类获取活动
		public void getAllEvent1(Context mContext,
				HttpTaskListener httpTaskListener, String uid,
				String activityCategoryIds ,int pageNo, int pageSize) {
			// activityCategoryIds is joined without URLEncoder, so any separators inside it must
			// already be URL-safe. This method does not log its URL.
			String url = "http://app.example/activity/getActivityInfoByActivityCategoryIds?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("activityCategoryIds", activityCategoryIds);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			httpDataTask.execute(url);
		}

	// 获取已参加活动
	public void getAllJoinEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query for the activities the user signed up for.
		String url = "http://app.example/activity/userRegActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "++"+url);
		httpDataTask.execute(url);
	}

	// 获取已发布活动
	public void getAllPostEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String visitorUID,
			int pageNo, int pageSize) {
		// Like getJoinPost, this sends uid and visitorUID as two separate ids, followed by the
		// paging pair.
		String url = "http://app.example/activity/getSendActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("visitorUID", visitorUID);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "--"+url);
		httpDataTask.execute(url);
	}

	// 获取已收藏活动
	public void getAllCollectionEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the collected-activities endpoint.
		String url = "http://app.example/activity/userCollectionActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	// 获取已点赞活动
	public void getAllPraiseEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the praised-activities endpoint.
		String url = "http://app.example/activity/userPraiseActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	// 获取已评论活动
	public void getAllCommentEvent(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the commented-activities endpoint.
		String url = "http://app.example/activity/userCommentActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	// 获取活动内容
	public void getEventsInfo(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid,
			int pageNo, int pageSize) {
		// Fetches one activity by activityId, together with a page of its related items.
		// activityId comes before uid in both the arguments and the query.
		String url = "http://app.example/activity/getActivityInfoByActivityId?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "ff"+url);
		httpDataTask.execute(url);
	}

	// 获取群购内容
	public void getEventsInfo2(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid,
			int pageNo, int pageSize) {
		// Works like getEventsInfo, but for a group purchase keyed by grpPurId.
		String url = "http://app.example/groupPurchase/getGrpPurInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "ff"+url);
		httpDataTask.execute(url);
	}

	// 获取活动所有报名项目
	public void getEventList(Context mContext,
			HttpTaskListener httpTaskListener) {
		// This endpoint string alone has no trailing '?'. That causes no problem because nothing
		// is appended, but a '?' would have to be added before any jointToUrl pair.
		String url = "http://app.example/activity/getActivityRegItem";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		httpDataTask.execute(url);
	}

	// 报名项目
	public void getEventSignInfo(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid,
			String name, String applicantPhone, String sex,
			String address, String budget, String traffic, String number,
			String note, String customOptionsResults, String costItemNum) {
		// There are twelve string fields. uid, applicantPhone, budget and number are joined raw,
		// and the other eight go through URLEncoder. A failed encoding silently drops only its own
		// pair.
		String url = "http://app.example/activity/userRegActivity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		try {
			url += httpDataTask.jointToUrl("activityId", URLEncoder.encode(activityId ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("name", URLEncoder.encode(name ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("applicantPhone", applicantPhone);
		try {
			url += httpDataTask.jointToUrl("sex", URLEncoder.encode(sex ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("address", URLEncoder.encode(address ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("budget", budget);
		try {
			url += httpDataTask.jointToUrl("traffic", URLEncoder.encode(traffic ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("number", number);
		try {
			url += httpDataTask.jointToUrl("note", URLEncoder.encode(note ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// If customOptionsResults carries structured text, encoding protects it. For example,
			// {"a":1} becomes %7B%22a%22%3A1%7D.
			url += httpDataTask.jointToUrl("customOptionsResults", URLEncoder.encode(customOptionsResults ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("costItemNum", URLEncoder.encode(costItemNum ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("lyz111", "hh="+url);
		httpDataTask.execute(url);
	}

	// 查询是否收藏活动
	public void getEventLove(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Asks for the collection state of an activity, with activityId passed before uid.
		String url = "http://app.example/activity/isCollectionActivity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "111"+url);
		httpDataTask.execute(url);
	}

	// 收藏活动
	public void getEventLoveAdd(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Issues the same query shape as getEventLove on the add-collection endpoint, sent as GET.
		String url = "http://app.example/activity/userCollectionActivity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "++" +url);
		httpDataTask.execute(url);
	}

	// 取消收藏活动
	public void getEventLoveNoAdd(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Removes the collection; the arguments and query pairs match getEventLoveAdd exactly.
		String url = "http://app.example/activity/deleteUserCollectionActivity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr","++"+url);
		httpDataTask.execute(url);
	}
	
	// 查询是否收藏群购
	public void getGroupLove(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// This is the group-purchase form of getEventLove, keyed by grpPurId instead of
		// activityId.
		String url = "http://app.example/groupPurchase/isCollectionGroupPurchase?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "111"+url);
		httpDataTask.execute(url);
	}

	// 收藏群购
	public void getGroupLoveAdd(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// Adds a group-purchase collection using the same grpPurId then uid query.
		String url = "http://app.example/groupPurchase/userCollectionGroupPurchase?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "++" +url);
		httpDataTask.execute(url);
	}

	// 取消收藏群购
	public void getGroupLoveNoAdd(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// Removes a group-purchase collection using the same two pairs as getGroupLoveAdd.
		String url = "http://app.example/groupPurchase/deleteUserCollectionGroupPurchase?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr","++"+url);
		httpDataTask.execute(url);
	}

	// 查询是否收藏帖子
	public void getTeiLove(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// This is the post form of the collection query, keyed by postId.
		String url = "http://app.example/post/isCollectionPost?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "11111"+url);
		httpDataTask.execute(url);
	}

	// 收藏帖子
	public void getTeiLoveAdd(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Adds a post collection; postId comes first in the query, then uid.
		String url = "http://app.example/post/userCollectionPost?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "+++"+url);
		httpDataTask.execute(url);
	}

	// 取消收藏帖子
	public void getTeiLoveNoAdd(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Removes a post collection; the query is the same as getTeiLoveAdd.
		String url = "http://app.example/post/deleteUserCollectionPost?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "---"+url);
		httpDataTask.execute(url);
	}

	// 删除帖子
	public void getTeiNoAdd(Context mContext,
			HttpTaskListener httpTaskListener, String postId, String uid) {
		// Requests deletion of a post by postId and uid through a GET query. Nothing here asks for
		// confirmation or checks ownership.
		String url = "http://app.example/post/deletePost?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("postId", postId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("kky", "-------"+url);
		httpDataTask.execute(url);
	}

	// 查询活动是否被点赞
	public void getEventLove1(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Queries praise state for an activity. Apart from the key activityId, it matches
		// getPostLove.
		String url = "http://app.example/praise/isActivityPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "111111"+url);
		httpDataTask.execute(url);
	}

	// 点赞活动
	public void getEventLoveAdd1(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Adds a praise on an activity, with activityId first and uid second.
		String url = "http://app.example/praise/addActivityPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "++"+url);
		httpDataTask.execute(url);
	}

	// 取消点赞活动
	public void getEventLoveNoAdd1(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, String uid) {
		// Removes an activity praise, using the same pairs as getEventLoveAdd1.
		String url = "http://app.example/praise/deleteActivityPraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "--"+url);
		httpDataTask.execute(url);
	}
	
	// 查询群购是否被点赞
	public void getGroupLove1(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// Queries praise state for a group purchase, keyed by grpPurId.
		String url = "http://app.example/praise/isGroupPurchasePraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "111111"+url);
		httpDataTask.execute(url);
	}

	// 点赞群购
	public void getGroupLoveAdd1(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// Adds a praise on a group purchase.
		String url = "http://app.example/praise/addGroupPurchasePraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "++"+url);
		httpDataTask.execute(url);
	}

	// 取消点赞群购帖
	public void getGroupLoveNoAdd1(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, String uid) {
		// Removes a group-purchase praise; the argument order is grpPurId then uid.
		String url = "http://app.example/praise/deleteGroupPurchasePraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("lyz", "--"+url);
		httpDataTask.execute(url);
	}

	//修改头像
		public void getHeadingImage(Context mContext, HttpTaskListener httpTaskListener,
				String uploadfile, String uid) {
			// uploadfile is a string placed in the query, not a file body. Encoding matters when
			// it holds a path or address, because '/' becomes %2F and ':' becomes %3A.
			String url = "http://app.example/userInfo/updateHeadimg?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			try {
				url += httpDataTask.jointToUrl("uploadfile", URLEncoder.encode(uploadfile ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url += httpDataTask.jointToUrl("uid", uid);
			Log.v("kky", "hhh"+url);
			httpDataTask.execute(url);
		}

		//发帖
				public void getPostImage(Context mContext, HttpTaskListener httpTaskListener,
						String uid, String labelId, String content, String uploadfile) {
					// uid and labelId are joined raw, while content and uploadfile are encoded.
					// Post text with spaces, such as "hi there", is sent as "hi+there".
					String url = "http://app.example/post/sendPost?";
					HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
					httpDataTask.setHttpMethod("get");
					url += httpDataTask.jointToUrl("uid", uid);
					url += httpDataTask.jointToUrl("labelId", labelId);
					try {
						url += httpDataTask.jointToUrl("content", URLEncoder.encode(content ,"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						url += httpDataTask.jointToUrl("uploadfile", URLEncoder.encode(uploadfile ,"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Log.v("lyz","开始"+url);
					httpDataTask.execute(url);
				}

		//发活动
		public void getPostEventImage(Context mContext, HttpTaskListener httpTaskListener, 
				String uid, String labelId, String title, String content, String address,
				String startTime, String endTime, String deadLine, String limitNum,
				String activityCost, String userRegFill, String uploadfile, String customOptionsData) {
			// Of thirteen strings, only uid and labelId are raw; the other eleven are encoded.
			// Time values pick up escapes, so "08:00" is sent as "08%3A00".
			String url = "http://app.example/activity/sendActivity?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("labelId", labelId);
			try {
				url += httpDataTask.jointToUrl("title", URLEncoder.encode(title ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("content", URLEncoder.encode(content ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("address", URLEncoder.encode(address ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("startTime", URLEncoder.encode(startTime ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("endTime", URLEncoder.encode(endTime ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("deadLine", URLEncoder.encode(deadLine ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("limitNum", URLEncoder.encode(limitNum ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("activityCost", URLEncoder.encode(activityCost ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("userRegFill", URLEncoder.encode(userRegFill ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("uploadfile", URLEncoder.encode(uploadfile ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("customOptionsData", URLEncoder.encode(customOptionsData ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}
		
		//商品
		public void getGoodsImage(Context mContext, HttpTaskListener httpTaskListener, String uid,
				int type, String goodsName, String goodsPrice, String discountPrice, int goodsNum,
				String goodsUnit, String grpPurId, String goodsImg, String goodsId) {
			// The ints type and goodsNum are appended directly, and every other string is encoded.
			// A price such as "12.5" passes through unchanged because URLEncoder leaves '.' alone.
			String url = "http://app.example/groupPurchase/groupPurchasGoods?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("type", type);
			try {
				url += httpDataTask.jointToUrl("goodsName", URLEncoder.encode(goodsName ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("goodsPrice", URLEncoder.encode(goodsPrice ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("discountPrice", URLEncoder.encode(discountPrice ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url += httpDataTask.jointToUrl("goodsNum", goodsNum);
			try {
				url += httpDataTask.jointToUrl("goodsUnit", URLEncoder.encode(goodsUnit ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("grpPurId", URLEncoder.encode(grpPurId,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			try {
				url += httpDataTask.jointToUrl("goodsImg", URLEncoder.encode(goodsImg ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			try {
				url += httpDataTask.jointToUrl("goodsId", URLEncoder.encode(goodsId ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("lyz","开始"+url);
			httpDataTask.execute(url);
		}
		//发群购
		public void getPostGroupImage(Context mContext, HttpTaskListener httpTaskListener, String uid,
				String grpPurLabelId, String grpPurId, String title, String content, String receivingAddr,
				String startTime, String endTime, String imgListUrl) {
			// uid, grpPurLabelId and grpPurId are joined raw, and the six descriptive fields are
			// encoded. imgListUrl is sent as one encoded string, whatever list format it holds.
			String url = "http://app.example/groupPurchase/sendGroupPurchase?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("grpPurLabelId", grpPurLabelId);
			url += httpDataTask.jointToUrl("grpPurId", grpPurId);
			try {
				url += httpDataTask.jointToUrl("title", URLEncoder.encode(title ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("content", URLEncoder.encode(content ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("receivingAddr", URLEncoder.encode(receivingAddr ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("startTime", URLEncoder.encode(startTime ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("endTime", URLEncoder.encode(endTime ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("imgListUrl", URLEncoder.encode(imgListUrl ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}

	// 获取点赞通知
	public void getPraiseNotice(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Fetches praise notices one page at a time for uid.
		String url = "http://app.example/praise/myMessagePraise?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "rrrrr"+url);
		httpDataTask.execute(url);
	}

	// 获取评论通知
	public void getCommentNotice(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Fetches comment notices one page at a time for uid, using the same query shape as
		// getPraiseNotice.
		String url = "http://app.example/comment/myMessageComment?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "rrrrr11"+url);
		httpDataTask.execute(url);
	}

		// 获取所有小区
		public void getAllNeighborhood(Context mContext,
				HttpTaskListener httpTaskListener, int pageNo,
				int pageSize) {
			// Takes only paging values and no user id, so the same page numbers return the same
			// listing for every caller of this method.
			String url = "http://app.example/community/getCommunityList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("rrr", "--"+url);
			httpDataTask.execute(url);
		}

	// 获取管理员数据
	public void getAllRenZheng(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the admin-data endpoint.
		String url = "http://app.example/userInfo/getMasterAdminData?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
		
	// 选择小区
	public void getNeighborhoodInfo(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String communityId) {
		// Sends uid with the chosen communityId, both unencoded.
		String url = "http://app.example/userInfo/chooseCommunity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("communityId", communityId);
		Log.v("rrrr", "kk"+url);
		httpDataTask.execute(url);
	}

	// 获取所有群购
	public void getAllEvent2(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the group-purchase list endpoint.
		String url = "http://app.example/groupPurchase/getGrpPurList?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("lyz1", "lyz1"+url);
		httpDataTask.execute(url);
	}

	// 查看报名信息
	public void getSignList(Context mContext,
			HttpTaskListener httpTaskListener, String activityId, int pageNo,
			int pageSize) {
		// Keyed by activityId with paging and no uid, so the caller's identity is not part of this
		// query.
		String url = "http://app.example/activity/getActivityRegistrationInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "lllkjk"+url);
		httpDataTask.execute(url);
	}
	
	// 查看报名人员信息
		public void getSignMessageList(Context mContext,
				HttpTaskListener httpTaskListener, String activityId, int pageNo,
				int pageSize) {
			// Has the same parameters as getSignList, but requests the registered-user list
			// endpoint.
			String url = "http://app.example/activity/getActivityRegistrationUserList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("activityId", activityId);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("kky", "lllkjk"+url);
			httpDataTask.execute(url);
		}

	//查看群购报名项目
	public void getGroupSignList(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, int pageNo,
			int pageSize) {
		// This is the group-purchase counterpart of getSignList, keyed by grpPurId.
		String url = "http://app.example/groupPurchase/userRegGrpPurInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "lllkjk"+url);
		httpDataTask.execute(url);
	}
	
	//查看群购报名详情
	public void getGroupSignMessageList(Context mContext,
			HttpTaskListener httpTaskListener, String grpPurId, int pageNo,
			int pageSize) {
		// Has the same parameters as getGroupSignList, sent to the registration-list endpoint.
		String url = "http://app.example/groupPurchase/getGrpPurRegList?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("grpPurId", grpPurId);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "lllkjk"+url);
		httpDataTask.execute(url);
	}

	// 发送活动评论
	public void getEventReplySend(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String activityId,
			String content, String parentId) {
		// This is a POST like getPostReplySend, with activityId in place of postId. The values
		// travel through setParams and the URL has an empty query.
		String url = "http://app.example/comment/addActivityComment?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("post");
		
		httpDataTask.setParams("uid", uid);
		httpDataTask.setParams("activityId", activityId);
		httpDataTask.setParams("content", content);
		httpDataTask.setParams("parentId", parentId);
		Log.v("kky", "uuuuu"+url);
		httpDataTask.execute(url);
	}

	//查询消息中心消息条数
	public void getMessage(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// This is the first of several count queries that send only uid; the others are getFollow,
		// getCommentMessage, getPraiseMessage and getTongzhiMessage.
		String url = "http://app.example/message/newMessageNum?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	//查询消息中心消息关注条数
	public void getFollow(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// Sends the same single uid pair as getMessage, to the follow-count endpoint.
		String url = "http://app.example/follow/getfollowNum?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	// 获取所有生活
			public void getAllLife(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String labelId, int pageNo,
					int pageSize) {
				// Lists shops by labelId one page at a time, with every value joined raw.
				String url = "http://app.example/shops/getShopsInfoBylabelId?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				url += httpDataTask.jointToUrl("labelId", labelId);
				url += httpDataTask.jointToUrl("pageNo", pageNo);
				url += httpDataTask.jointToUrl("pageSize", pageSize);
				Log.v("rrr", "url="+url);
				httpDataTask.execute(url);
			}

	//查询消息中心评论条数
	public void getCommentMessage(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// Sends a single uid pair to the new-comment count endpoint.
		String url = "http://app.example/comment/newCommentNum?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	//查询消息中心点赞条数
	public void getPraiseMessage(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// Sends a single uid pair to the new-praise count endpoint.
		String url = "http://app.example/praise/newPraiseNum?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}

	//查询消息中心通知条数
	public void getTongzhiMessage(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// Sends a single uid pair to the notice count endpoint.
		String url = "http://app.example/message/noticeNum?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	//店家统计拨打电话
	public void getPhoneCounts(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String shopsId, String callPhone) {
		// Sends three raw values: uid, shopsId and the callPhone that was dialled.
		String url = "http://app.example/shops/addShopsCall?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("shopsId", shopsId);
		url += httpDataTask.jointToUrl("callPhone", callPhone);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	//编辑活动
	public void getEventEdit(Context mContext, HttpTaskListener httpTaskListener,
			String uid, String activityId, String title, String content, 
			String address, String labelId, String startTime, String endTime,
			String deadLine, String userRegFill, String limitNum, String activityCost,
			String uploadfile) {
		// The argument order puts labelId after address and userRegFill before limitNum, unlike
		// getPostEventImage. An argument list therefore cannot be reused between the two. Only uid
		// and labelId are sent unencoded.
		String url = "http://app.example/activity/editActivityInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("activityId", URLEncoder.encode(activityId ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("title", URLEncoder.encode(title ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("content", URLEncoder.encode(content ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("address", URLEncoder.encode(address ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("labelId", labelId);
		try {
			url += httpDataTask.jointToUrl("startTime", URLEncoder.encode(startTime ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("endTime", URLEncoder.encode(endTime ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("deadLine", URLEncoder.encode(deadLine ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("userRegFill", URLEncoder.encode(userRegFill ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("limitNum", URLEncoder.encode(limitNum ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("activityCost", URLEncoder.encode(activityCost ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("uploadfile", URLEncoder.encode(uploadfile ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("kky", "uuuuu"+url);
		httpDataTask.execute(url);
	}
	
	//申请认证
	public void getIdentificationImage(Context mContext, HttpTaskListener httpTaskListener, 
			String uid, String name, String authPhone, String unit, String roomNum, String note, 
			String handlers, String uploadfile) {
		// authPhone is joined raw between two encoded fields. The remaining free-text fields and
		// uploadfile are encoded.
		String url = "http://app.example/authentication/applyAuthentication?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("name", URLEncoder.encode(name ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += httpDataTask.jointToUrl("authPhone", authPhone);
		try {
			url += httpDataTask.jointToUrl("unit", URLEncoder.encode(unit ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("roomNum", URLEncoder.encode(roomNum ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("note", URLEncoder.encode(note ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("handlers", URLEncoder.encode(handlers ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("uploadfile", URLEncoder.encode(uploadfile ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("lyz","开始"+url);
		httpDataTask.execute(url);
	}
	
	
	// 进入认证管理
	public void getMessageNotice(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the authentication-list endpoint.
		String url = "http://app.example/authentication/getAuthListData?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "rrrrr"+url);
		httpDataTask.execute(url);
	}
	
	// 获取通知
		public void getMessageNotice2(Context mContext,
				HttpTaskListener httpTaskListener, String uid, int pageNo,
				int pageSize) {
			// Has the same query as getMessageNotice, but requests the user notice list.
			String url = "http://app.example/message/userMessageNoticeList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("kky", "rrrrr"+url);
			httpDataTask.execute(url);
		}
	
	//进入认证详情页
	public void getAuthInfo(Context mContext,
			HttpTaskListener httpTaskListener, String authId, String uid) {
		// Fetches one authentication record, with authId first and uid second.
		String url = "http://app.example/authentication/getAuthInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("authId", authId);
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrrr", "kk"+url);
		httpDataTask.execute(url);
	}
	
	//通过审核或拒绝审核
	public void getAuthYesOrNo(Context mContext,
			HttpTaskListener httpTaskListener, String authId, String handlePhone,
			int level, String reason) {
		// level is an int appended directly, while reason is the only encoded field. handlePhone
		// is joined raw.
		String url = "http://app.example/authentication/handleAuthentication?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("authId", authId);
		url += httpDataTask.jointToUrl("handlePhone", handlePhone);
		url += httpDataTask.jointToUrl("level", level);
		try {
			url += httpDataTask.jointToUrl("reason", URLEncoder.encode(reason ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("rrrr", "kk"+url);
		httpDataTask.execute(url);
	}

	// 发送群购评论
	public void getGroupReplySend(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String grpPurId,
			String content, String parentId) {
		// This is the third comment POST, keyed by grpPurId. As with the other two, the URL
		// carries no query pairs.
		String url = "http://app.example/comment/addGroupPurchaseComment?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("post");
		
		httpDataTask.setParams("uid", uid);
		httpDataTask.setParams("grpPurId", grpPurId);
		httpDataTask.setParams("content", content);
		httpDataTask.setParams("parentId", parentId);
		Log.v("kky", "uuuuu"+url);
		httpDataTask.execute(url);
	}
	
	// 获取点赞群购
	public void getAllPraiseGroup(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the praised group-purchase endpoint.
		String url = "http://app.example/groupPurchase/userPraiseGroupPurchaseInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	//获取已发布群购
	public void getAllPostGroup(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String visitorUID,
			int pageNo, int pageSize) {
		// Sends uid and visitorUID before paging, the same pattern as getAllPostEvent.
		String url = "http://app.example/groupPurchase/userSendGroupPurchaseInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("visitorUID", visitorUID);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	//获取已参加群购
	public void getAllJoinGroup(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the joined group-purchase endpoint.
		String url = "http://app.example/groupPurchase/userRegGroupPurchaseInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	//获取已评论群购
	public void getAllCommentGroup(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the commented group-purchase endpoint.
		String url = "http://app.example/groupPurchase/userCommentGroupPurchaseInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	//获取已收藏群购
	public void getAllCollectionGroup(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the collected group-purchase endpoint.
		String url = "http://app.example/groupPurchase/userCollectionGroupPurchaseInfo?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "--"+url);
		httpDataTask.execute(url);
	}
	
	// 群购商品删除
		public void getGoodsDelete(Context mContext,
				HttpTaskListener httpTaskListener, String uid,
				String goodsId) {
			// Requests deletion of a goods item with uid and goodsId, both raw, through a GET
			// query.
			String url = "http://app.example/groupPurchase/deleteGroupPurchasGoods?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("goodsId", goodsId);
			Log.v("rrr", "--"+url);
			httpDataTask.execute(url);
		}
		
		//群购订单查询
		public void getGroupAllOrder(Context mContext,
				HttpTaskListener httpTaskListener, String uid, int pageNo,
				int pageSize) {
			// Uses the uid plus paging query on the order-detail endpoint.
			String url = "http://app.example/groupPurchase/userGroupPurchaseOrderDetail?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("rrr", "######"+url);
			httpDataTask.execute(url);
		}
		
		//提交订单
		public void getGroupSignInfo(Context mContext, HttpTaskListener httpTaskListener, 
				String grpPurId, String uid, int totalNum, String totalPrice, String receiverName,
				String receiverPhone, String unit, String roomNo, String remark, String goodsData) {
			// uid and the int totalNum are joined raw. totalPrice, the receiver fields, remark and
			// goodsData are encoded, so goodsData can hold structured text.
			String url = "http://app.example/groupPurchase/submitGrpPurOrder?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			try {
				url += httpDataTask.jointToUrl("grpPurId", URLEncoder.encode(grpPurId ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("totalNum", totalNum);
			try {
				url += httpDataTask.jointToUrl("totalPrice", URLEncoder.encode(totalPrice ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("receiverName", URLEncoder.encode(receiverName ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("receiverPhone", URLEncoder.encode(receiverPhone ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("unit", URLEncoder.encode(unit ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("roomNo", URLEncoder.encode(roomNo ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("remark", URLEncoder.encode(remark ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("goodsData", URLEncoder.encode(goodsData ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("kky", "hh="+url);
			httpDataTask.execute(url);
		}
		
		//关注列表
		public void getFollowAll(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String type, int pageNo,
				int pageSize) {
			// type is joined raw next to uid and paging, so it must already be URL-safe.
			String url = "http://app.example/follow/getFollowerList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("type", type);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("rrr", "######"+url);
			httpDataTask.execute(url);
		}
		
		//添加关注
		public void getUserFollow(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String followUID, String type) {
			// Sends uid, followUID and type, all unencoded, as a GET request.
			String url = "http://app.example/follow/userFollow?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("followUID", followUID);
			url += httpDataTask.jointToUrl("type", type);
			Log.v("lyz","111111"+url);
			httpDataTask.execute(url);
		}
		//查看是否关注用户
		public void getFollowState(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String followUID) {
			// Queries the follow state between uid and followUID.
			String url = "http://app.example/follow/getFollowStatus?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("followUID", followUID);
			Log.v("rrr", "--"+url);
			httpDataTask.execute(url);
		}

		
	 //给活动报名者发送短信
	public void getMessageSend(Context mContext, HttpTaskListener httpTaskListener,
			String activityId, String receivers, String content) {
		// activityId is raw, while receivers and content are encoded. A comma-separated receivers
		// value keeps its separators as %2C.
		String url = "http://app.example/activity/sendSMSToActReger?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("activityId", activityId);
		try {
			url += httpDataTask.jointToUrl("receivers", URLEncoder.encode(receivers ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("content", URLEncoder.encode(content ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("lyz", "ddddddddd"+url);
		httpDataTask.execute(url);
	}
	
	// 活动置顶
	public void getEventTop(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String activityId) {
		// Sends uid then activityId, both raw.
		String url = "http://app.example/activity/activityOptionTop?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("activityId", activityId);
		Log.v("rrrr", "++"+url);
		httpDataTask.execute(url);
	}

	// 取消参加活动
	public void getEventCancel(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String activityId) {
		// Sends the same two pairs as getEventTop, to the cancel-registration endpoint.
		String url = "http://app.example/activity/userCancelRegActivity?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("activityId", activityId);
		Log.v("rrrr","++"+url);
		httpDataTask.execute(url);
	}
	
	//修改宝宝会员卡信息
	public void getUpdateUserInfo2(Context mContext, HttpTaskListener httpTaskListener, 
			String uid, String cardNum, String appBabyHeadImg, String name, String sex, 
			String birthdate) {
		// uid is raw and all five card fields are encoded. As elsewhere, a failed encoding drops
		// only its own field.
		String url = "http://app.example/babyMemberCard/updateBabyMemberCard?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("cardNum", URLEncoder.encode(cardNum ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("appBabyHeadImg", URLEncoder.encode(appBabyHeadImg ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("name", URLEncoder.encode(name ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("sex", URLEncoder.encode(sex ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("birthdate", URLEncoder.encode(birthdate ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Log.v("lyz", "kkllll"+url);
		httpDataTask.execute(url);
	}
	
	//查询会员卡用户个人信息
	public void getUserInfo2(Context mContext,
				HttpTaskListener httpTaskListener, String uid) {
			// Builds the query by direct concatenation like getUserInfo, so a null uid is sent as
			// "uid=null".
			String url = "http://app.example/babyMemberCard/getbabyMemberCardInfo?uid="+uid;
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			Log.v("rrrr", "kk"+url);
			httpDataTask.execute(url);
		}
		
	// 获取所有运动记录
	public void getSportHistory(Context mContext,
			HttpTaskListener httpTaskListener, String uid, int pageNo,
			int pageSize) {
		// Uses the uid plus paging query on the run-record list endpoint.
		String url = "http://app.example/run/getRunRecodeList?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("rrr", "######"+url);
		httpDataTask.execute(url);
	}
		
	// 获取所有运动总计
	public void getSportTotal(Context mContext,
			HttpTaskListener httpTaskListener, String uid) {
		// Sends a single uid pair for the run totals.
		String url = "http://app.example/run/getRunRecodeCount?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		Log.v("rrr", "######"+url);
		httpDataTask.execute(url);
	}
	
	// 获取用户加入的跑团
		public void getSportTeam(Context mContext,
				HttpTaskListener httpTaskListener, String uid) {
			// Sends a single uid pair for the run groups the user has joined.
			String url = "http://app.example/runGroup/userJoinRunGroup?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			Log.v("rrr", "######"+url);
			httpDataTask.execute(url);
		}	
		
		//上传运动记录
		public void getPostSport(Context mContext, HttpTaskListener httpTaskListener,
				String uid, String runingData) {
			// This is the fourth POST in the class. uid and runingData go in as parameters rather
			// than the query.
			String url = "http://app.example/run/recodeRunedData?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("post");
			httpDataTask.setParams("uid", uid);
			try {
				// Encoding to UTF-8 and decoding straight back gives equal text for a well-formed
				// string, while an unpaired surrogate comes back as '?'. If the exception fires,
				// runingData is never set and only uid is sent.
				httpDataTask.setParams("runingData", new String(runingData.getBytes("utf-8"),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}
		
		//运动记录详情
		public void getSportInfo(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String runRecodeId) {
			// Fetches one run record by runRecodeId for uid.
			String url = "http://app.example/run/getRunRecodeInfo?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("runRecodeId", runRecodeId);
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}
		
		 //填写信息所有标签
		public void getLableInfo(Context mContext,
				HttpTaskListener httpTaskListener) {
			// Takes no parameters, so the URL is the endpoint with an empty query.
			String url = "http://app.example/post/getAllLabel?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}
		
		//个人最佳记录
		public void getRecordBest(Context mContext,
				HttpTaskListener httpTaskListener, String uid, int pageNo,
				int pageSize) {
			// Uses the uid plus paging query on the best-results endpoint.
			String url = "http://app.example/run/getUserBestRunningResult?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("rrr", "######"+url);
			httpDataTask.execute(url);
		}
		// 徽章类型
		public void getBadgesInfo(Context mContext,
				HttpTaskListener httpTaskListener) {
			// Takes no parameters, like getLableInfo.
			String url = "http://app.example/run/getMedalTypeData?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			Log.v("lyz", "kk2222"+url);
			httpDataTask.execute(url);
		}
		
		//徽章
		public void getBadges(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String medalType,
					int pageNo, int pageSize) {
				// medalType is joined raw between uid and paging.
				String url = "http://app.example/run/getUserMedals?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				url += httpDataTask.jointToUrl("medalType", medalType);
				url += httpDataTask.jointToUrl("pageNo", pageNo);
				url += httpDataTask.jointToUrl("pageSize", pageSize);		
				Log.v("lyz", "hhh="+url);
				httpDataTask.execute(url);
		}
		
		//天气
		public void getSportWeather(Context mContext,
				HttpTaskListener httpTaskListener, String city) {
			// This is the only request sent to a host other than the app's own server base. city
			// is encoded, so non-ASCII names become UTF-8 percent escapes.
			String url = "http://api.thejoyrun.com/weather.aspx?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			try {
				url += httpDataTask.jointToUrl("city", URLEncoder.encode(city ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("rrr", "######"+url);
			httpDataTask.execute(url);
		}
		
	 // 修改密码
	public void getEditPwd(Context mContext,
			HttpTaskListener httpTaskListener, String uid, String oldPassword,
			String newPassword) {
		// Both password values are encoded and uid is raw. The URL is not logged here.
		String url = "http://app.example/userInfo/modifyPassword?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("oldPassword", URLEncoder.encode(oldPassword ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("newPassword", URLEncoder.encode(newPassword ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpDataTask.execute(url);
	}

	// 所有跑团
	public void getTeamList(Context mContext,
			HttpTaskListener httpTaskListener, int pageNo, int pageSize) {
		// Takes only paging values and no user id.
		String url = "http://app.example/runGroup/runGroupList?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("pageNo", pageNo);
		url += httpDataTask.jointToUrl("pageSize", pageSize);
		Log.v("kky", "lllkjk"+url);
		httpDataTask.execute(url);
	}
	
	//填写跑团信息
	public void getCreatRunTeam(Context mContext, HttpTaskListener httpTaskListener,
			String uid, String runGroupName, String faceImg, String intro) {
		// This is the only method that passes uid through URLEncoder. A typical id of digits or
		// letters comes out unchanged, so the effect matches the raw join used elsewhere.
		String url = "http://app.example/runGroup/createRunGroup?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		try {
			url += httpDataTask.jointToUrl("uid", URLEncoder.encode(uid ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("runGroupName", URLEncoder.encode(runGroupName ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("faceImg", URLEncoder.encode(faceImg ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("intro", URLEncoder.encode(intro ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("kky", "urlkk="+url);
		httpDataTask.execute(url);
	}
	
		// 跑团打卡列表
		public void getTeamInforList(Context mContext,
				HttpTaskListener httpTaskListener, String runGroupId, int pageNo, int pageSize) {
			// Keyed by runGroupId with paging, all joined raw.
			String url = "http://app.example/runGroup/runGroupClockList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("runGroupId", runGroupId);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("kky", "lllkjk"+url);
			httpDataTask.execute(url);
		}
		
		// 跑团详情
		public void getTeamInfor(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String runGroupId) {
			// Sends uid then runGroupId, unencoded.
			String url = "http://app.example/runGroup/runGroupInfo?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("runGroupId", runGroupId);
			Log.v("kky", "lllkjk"+url);
			httpDataTask.execute(url);
		}

		//加入跑团
		public void getAddTeamInfo(Context mContext, HttpTaskListener httpTaskListener,
				String uid, String runGroupId, String remark) {
		// runGroupId and remark are encoded, uid is raw, and remark can carry free text.
		String url = "http://app.example/runGroup/applicationJoinRunGroup?";
		HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
		httpDataTask.setHttpMethod("get");
		url += httpDataTask.jointToUrl("uid", uid);
		try {
			url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			url += httpDataTask.jointToUrl("remark", URLEncoder.encode(remark ,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("rrr", "urlrrrr"+url);
		httpDataTask.execute(url);
	}
		
		// 跑团申请列表
		public void getSignTeamList(Context mContext,
				HttpTaskListener httpTaskListener, String uid, String runGroupId, int pageNo, int pageSize) {
			// Sends uid, runGroupId and paging, all raw.
			String url = "http://app.example/runGroup/apllicationJoinRunGroupList?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			url += httpDataTask.jointToUrl("runGroupId", runGroupId);
			url += httpDataTask.jointToUrl("pageNo", pageNo);
			url += httpDataTask.jointToUrl("pageSize", pageSize);
			Log.v("kky", "lllkjk"+url);
			httpDataTask.execute(url);
		}
		
			//申请列表同意或拒绝
			public void getAddTeamInfoSF(Context mContext, HttpTaskListener httpTaskListener,
					String uid, String runGroupId, String memberUid, String type) {
			// runGroupId, memberUid and type are encoded and uid is raw. type carries the
			// accept-or-reject choice, as the server expects it.
			String url = "http://app.example/runGroup/applyingJoinRunGroupOption?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			try {
				url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("memberUid", URLEncoder.encode(memberUid ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("type", URLEncoder.encode(type ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("rrr", "urlrrrr"+url);
			httpDataTask.execute(url);
		}
			
			//退出跑团
			public void getDelTeamInfo(Context mContext, HttpTaskListener httpTaskListener,
					String uid) {
			// Sends only uid with no runGroupId, so the request names the user and not the group.
			String url = "http://app.example/runGroup/exitRunGroup?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			Log.v("rrr", "urlrrrr"+url);
			httpDataTask.execute(url);
		}
		
		// 跑团成员
			public void getTeamInfoList(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String runGroupId, int pageNo, int pageSize) {
				// Uses the same four pairs as getSignTeamList, sent to the member-list endpoint.
				String url = "http://app.example/runGroup/runGroupMemberList?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				url += httpDataTask.jointToUrl("runGroupId", runGroupId);
				url += httpDataTask.jointToUrl("pageNo", pageNo);
				url += httpDataTask.jointToUrl("pageSize", pageSize);
				Log.v("kky", "lllkjk"+url);
				httpDataTask.execute(url);
			}
			
			//跑团取消申请
			public void getDelAddTeamInfo(Context mContext, HttpTaskListener httpTaskListener,
					String uid, String runGroupId) {
			// uid is raw and runGroupId is encoded, the same pattern as getAddTeamInfo without
			// remark.
			String url = "http://app.example/runGroup/cancelApplyingRunGroupMember?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			try {
				url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("rrr", "urlrrrr"+url);
			httpDataTask.execute(url);
		}
		
		//踢出跑团
			public void getTiAddTeamInfo(Context mContext, HttpTaskListener httpTaskListener,
					String uid, String runGroupId, String memberUid) {
			// Adds an encoded memberUid to the getDelAddTeamInfo pattern, naming the member to
			// remove.
			String url = "http://app.example/runGroup/removeRunGroupMember?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			url += httpDataTask.jointToUrl("uid", uid);
			try {
				url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				url += httpDataTask.jointToUrl("memberUid", URLEncoder.encode(memberUid ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("rrr", "urlrrrr"+url);
			httpDataTask.execute(url);
		}
			
			//解散跑团
				public void getJieAddTeamInfo(Context mContext, HttpTaskListener httpTaskListener,
						String uid, String runGroupId) {
				// Sends the same two pairs as getDelAddTeamInfo, to the dismiss endpoint.
				String url = "http://app.example/runGroup/dismissRunGroup?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				try {
					url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.v("rrr", "urlrrrr"+url);
				httpDataTask.execute(url);
			}
			
			//修改跑团信息
			public void getUpdateTeamInfo(Context mContext, HttpTaskListener httpTaskListener, 
					String uid, String runGroupId, String runGroupName, String faceImg, String intro) {
				// uid is raw, and the other four fields are encoded in the same order as
				// getCreatRunTeam, with runGroupId inserted second.
				String url = "http://app.example/runGroup/editRunGroupInfo?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				try {
					url += httpDataTask.jointToUrl("runGroupId", URLEncoder.encode(runGroupId ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					url += httpDataTask.jointToUrl("runGroupName", URLEncoder.encode(runGroupName ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					url += httpDataTask.jointToUrl("faceImg", URLEncoder.encode(faceImg ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					url += httpDataTask.jointToUrl("intro", URLEncoder.encode(intro ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.v("rrr", "urlrrrr"+url);
				httpDataTask.execute(url);
			}
			
			//排行榜
			public void getTeamRank(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String runGroupId, String type,
					int pageNo, int pageSize) {
				// type is joined raw between runGroupId and paging, and chooses which ranking the
				// server returns.
				String url = "http://app.example/runGroup/runGroupMemberRankingList?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				url += httpDataTask.jointToUrl("runGroupId", runGroupId);
				url += httpDataTask.jointToUrl("type", type);
				url += httpDataTask.jointToUrl("pageNo", pageNo);
				url += httpDataTask.jointToUrl("pageSize", pageSize);
				Log.v("lyz", "hhh="+url);
				httpDataTask.execute(url);
		}
			
		//检测更新
			public void getUpdate(Context mContext, HttpTaskListener httpTaskListener, String type) {
			// The single encoded type pair is the whole query for the version check.
			String url = "http://app.example/version/getNewVersion?";
			HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
			httpDataTask.setHttpMethod("get");
			try {
				url += httpDataTask.jointToUrl("type", URLEncoder.encode(type ,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("rrr", "urlrrrr"+url);
			httpDataTask.execute(url);
			}
			
			//删除运动记录
			public void delSportInfo(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String runRecodeId) {
				// Sends uid and runRecodeId raw; its arguments match getSportInfo.
				String url = "http://app.example/run/removeRunRecord?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				url += httpDataTask.jointToUrl("runRecodeId", runRecodeId);
				Log.v("lyz", "kk2222"+url);
				httpDataTask.execute(url);
			}
			
			// 获取跑团未处理申请数
			public void getSportTeamMessage(Context mContext,
						HttpTaskListener httpTaskListener, String uid) {
				// Sends a single uid pair for the count of unhandled join requests.
				String url = "http://app.example/runGroup/runGroupUnHandleApplicationNum?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				Log.v("rrr", "######"+url);
				httpDataTask.execute(url);
			}
			
		//检查登录是否互斥
		public void  getCheckLogin(Context mContext,
					HttpTaskListener httpTaskListener, String uid, String token) {
				// uid is raw and token is encoded, so '+', '/' or '=' in a token survive as %2B,
				// %2F and %3D. The URL is not logged here.
				String url = "http://app.example/login/checkLoginIsMutex?";
				HttpDataTask httpDataTask = new HttpDataTask(mContext, httpTaskListener);
				httpDataTask.setHttpMethod("get");
				url += httpDataTask.jointToUrl("uid", uid);
				try {
					url += httpDataTask.jointToUrl("token", URLEncoder.encode(token ,"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httpDataTask.execute(url);
			}
}
