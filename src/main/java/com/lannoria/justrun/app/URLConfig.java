/*
 * Holds the HTTP addresses the app calls, each a string constant made by joining the BBS_YULIN
 * base with a server path. Most constants end in '?' so a caller appends its query parameters
 * straight after. EVENT_PLATE has no '?'. USERINFO, USERINFO2 and USERDISPLAYINFO end in 'uid=',
 * so only the id value is appended. SPORT_WEATHER_IP is the one address on another host and does
 * not use the base. The last three constants are not URLs but a bucket name and two folder
 * prefixes for images. Nothing here changes at run time; every field is read-only.
 */
package com.lannoria.justrun.app;

/**
 * Every field is a static final String built only from literals and other such constants, so each
 * is a compile-time constant in Java. Any class that reads one keeps its own copy of the value, so
 * a change to BBS_YULIN or to a path reaches a caller only after that caller is rebuilt. The base
 * has no trailing slash, so each path must begin with '/' to form a valid address, e.g. base +
 * '/userInfo/loginAuth?'.
 */
public class URLConfig {
	//地址
	public final static String BBS_YULIN = "http://api.justrun.example";
	//注册
	public final static String URL_Register = BBS_YULIN+"/userInfo/registeredUsers?";
	//获取验证码
	public final static String URL_GetCode = BBS_YULIN+"/userInfo/sendMsg?";
	//登录
	public final static String URL_Login = BBS_YULIN+"/userInfo/loginAuth?";
	//登录互斥检查
	public final static String CHECK_Login = BBS_YULIN+"/login/checkLoginIsMutex?";
	//忘记密码
	public final static String URL_Forget = BBS_YULIN+"/userInfo/findPassword?";
	//帖子版块更新地址
	public final static String BBS_PLATE = BBS_YULIN+"/post/getPostCategory?";
	//新消息数量查询
	public final static String POST_MESSAGE_IP = BBS_YULIN+"/message/newMessageNum?";
	//通知数量查询
	public final static String POST_TONGZHI_MESSAGE_IP = BBS_YULIN+"/message/noticeNum?";
	//有哪些活动
	public final static String PRIVATE_IP = BBS_YULIN+"/activity/getActivityList?";
	//获取活动报名项
	public final static String EVENT_PLATE = BBS_YULIN+"/activity/getActivityRegItem";
	//发布活动
	public final static String POST_EVENT_IP = BBS_YULIN+"/activity/sendActivity?";
	//评论数量
	public final static String POST_COMMENT_MESSAGE_IP = BBS_YULIN+"/comment/newCommentNum?";
	//点赞数量
	public final static String POST_PRAISE_MESSAGE_IP = BBS_YULIN+"/praise/newPraiseNum?";
	//活动置顶
	public final static String EVENT_TOP = BBS_YULIN+"/activity/activityOptionTop?";
	//跑步历史
	public final static String SPORT_HISTORY_IP = BBS_YULIN+"/run/getRunRecodeList?";
	//跑步统计
	public final static String SPORT_TOTAL_IP = BBS_YULIN+"/run/getRunRecodeCount?";
	//跑步成绩结果
	public final static String POST_SPORT_RESULT_IP = BBS_YULIN+"/run/getRunRecodeInfo?";
	//跑步结果上传
	public final static String POST_SPORT_IP = BBS_YULIN+"/run/recodeRunedData?";
	//获取个人最佳
	public final static String ALL_RECORD_BEST_IP = BBS_YULIN+"/run/getUserBestRunningResult?";
	//活动是否收藏/点赞
	public final static String EVENT_LOVE_IP = BBS_YULIN+"/activity/isCollectionActivity?";
	/**
	 * Second half of the collection/like pair named in the comment above. EVENT_LOVE_IP checks
	 * collection state under /activity/, while this one checks like state under /praise/. In this
	 * EVENT_LOVE group the suffix 1 marks the /praise/ variant, and the ADD and NOADD lines below
	 * keep the same split.
	 */
	public final static String EVENT_LOVE_IP1 = BBS_YULIN+"/praise/isActivityPraise?";
	//添加活动收藏/点赞
	public final static String EVENT_LOVE_ADD = BBS_YULIN+"/activity/userCollectionActivity?";
	/**
	 * Adds a like under /praise/, whereas EVENT_LOVE_ADD adds a collection under /activity/. They
	 * are distinct endpoints, so a caller that wants both actions must call each one.
	 */
	public final static String EVENT_LOVE_ADD1 = BBS_YULIN+"/praise/addActivityPraise?";
	//删除活动收藏/点赞
	public final static String EVENT_LOVE_NOADD = BBS_YULIN+"/activity/deleteUserCollectionActivity?";
	/**
	 * Removes what EVENT_LOVE_ADD1 adds. A like added through the 1 variant is removed through
	 * this 1 variant, not through EVENT_LOVE_NOADD, which targets the /activity/ collection path.
	 */
	public final static String EVENT_LOVE_NOADD1 = BBS_YULIN+"/praise/deleteActivityPraise?";
	//修改密码
	public final static String EDITPWD_IP = BBS_YULIN+"/userInfo/modifyPassword?";
	//申请加入跑团
	public final static String ADD_TEAM_INFO = BBS_YULIN+"/runGroup/applicationJoinRunGroup?";
	//删除跑步结果地址
	public final static String DEL_SPORT_RESULT_IP = BBS_YULIN+"/run/removeRunRecord?";
	//跑团列表
	public final static String ALL_TEAM_IP = BBS_YULIN+"/runGroup/runGroupList?";
	//发布帖子
	public final static String POST_PUBLISH_IP = BBS_YULIN+"/post/sendPost?";
	//有哪些小区
	public final static String ALL_NEI_IP = BBS_YULIN+"/community/getCommunityList?";
	//获取活动列表
	public final static String ALL_EVENT_IP = BBS_YULIN+"/activity/getAllActivityInfo?";
	/**
	 * Shares the activity-list comment above with ALL_EVENT_IP. That one fetches all activity
	 * info, while this path selects activities by category ids.
	 */
	public final static String ALL_EVENT_IP1 = BBS_YULIN+"/activity/getActivityInfoByActivityCategoryIds?";
	//获取团购列表
	public final static String ALL_EVENT_IP2 = BBS_YULIN+"/groupPurchase/getGrpPurList?";
	//获取店铺列表
	public final static String ALL_LIFE_IP = BBS_YULIN+"/shops/getShopsInfoBylabelId?";
	//用户勋章
	public final static String BADGE_IP = BBS_YULIN+"/run/getUserMedals?" ; 
	//勋章类型
	public final static String POST_BADGES_IP = BBS_YULIN+"/run/getMedalTypeData?";
	//修改用户信息
	public final static String UPDATE_USER_INFO = BBS_YULIN+"/userInfo/modifyUserInfo?";
	//修改用户信息bbs
	public final static String UPDATE_USER_INFO_2 = BBS_YULIN+"/babyMemberCard/updateBabyMemberCard?";
	//上传头像
	public final static String MY_HEAD_PHOTO_IP = BBS_YULIN+"/userInfo/updateHeadimg?";
	//添加小区
	public final static String POST_SHEQU_IP = BBS_YULIN+"/userInfo/chooseCommunity?";
	//团购是否收藏
	public final static String GROUP_LOVE_IP = BBS_YULIN+"/groupPurchase/isCollectionGroupPurchase?";
	//团购是否点赞
	public final static String GROUP_LOVE_IP1 = BBS_YULIN+"/praise/isGroupPurchasePraise?";
	//添加团购收藏/点赞
	public final static String GROUP_LOVE_ADD = BBS_YULIN+"/groupPurchase/userCollectionGroupPurchase?";
	/**
	 * The /praise/ counterpart of GROUP_LOVE_ADD for group purchases, mirroring EVENT_LOVE_ADD1
	 * for activities. The unsuffixed name adds a collection under /groupPurchase/, and this 1
	 * variant adds a like.
	 */
	public final static String GROUP_LOVE_ADD1 = BBS_YULIN+"/praise/addGroupPurchasePraise?";
	//删除团购收藏/点赞
	public final static String GROUP_LOVE_NOADD = BBS_YULIN+"/groupPurchase/deleteUserCollectionGroupPurchase?";
	/**
	 * Deletes the group-purchase like that GROUP_LOVE_ADD1 adds. GROUP_LOVE_NOADD deletes the
	 * collection instead, so each removal must use the name with the same suffix as the matching
	 * add.
	 */
	public final static String GROUP_LOVE_NOADD1 = BBS_YULIN+"/praise/deleteGroupPurchasePraise?";
	//添加帖子关注
	public final static String TEI_LOVE_ADD = BBS_YULIN+"/post/userCollectionPost?";
	//删除帖子关注
	public final static String TEI_LOVE_NOADD = BBS_YULIN+"/post/deleteUserCollectionPost?";
	//删除帖子
	public final static String TEI_NOADD = BBS_YULIN+"/post/deletePost?";
	//帖子关注
	public final static String TEI_LOVE_IP = BBS_YULIN+"/post/isCollectionPost?";
	//关注状态
	public final static String POST_FOLLOW_STATE_IP = BBS_YULIN+"/follow/getFollowStatus?";
	//帖子是否点赞
	public final static String POST_LOVE_IP = BBS_YULIN+"/praise/isPostPraise?";
	//添加帖子点赞
	public final static String POST_LOVE_ADD = BBS_YULIN+"/praise/addPostPraise?";
	//删除帖子点赞
	public final static String POST_LOVE_NOADD = BBS_YULIN+"/praise/deletePostPraise?";
	//帖子回复列表
	public final static String FORUM_REPLY_LIST_IP = BBS_YULIN+"/post/findPostByPostid?";
	//添加活动评论
	public final static String EVENT_REPLY_IP = BBS_YULIN+"/comment/addActivityComment?";
	//添加团购评论
	public final static String GROUP_REPLY_IP = BBS_YULIN+"/comment/addGroupPurchaseComment?";
	//添加帖子评论
	public final static String POST_REPLY_IP = BBS_YULIN+"/comment/addPostComment?";
	//获取我的活动
	public final static String ALL_EVENT_POST_IP = BBS_YULIN+"/activity/getSendActivityInfo?";
	//获取我的收藏活动
	public final static String ALL_EVENT_COLLECTION_IP = BBS_YULIN+"/activity/userCollectionActivityInfo?";
	//获取我的收藏团购
	public final static String ALL_GROUP_COLLECTION_IP = BBS_YULIN+"/groupPurchase/userCollectionGroupPurchaseInfo?";
	//获取我的评论活动
	public final static String ALL_EVENT_COMMENT_IP = BBS_YULIN+"/activity/userCommentActivityInfo?";
	//获取我的赞活动
	public final static String ALL_EVENT_PRAISE_IP = BBS_YULIN+"/activity/userPraiseActivityInfo?";
	//获取我的评论团购
	public final static String ALL_GROUP_COMMENT_IP = BBS_YULIN+"/groupPurchase/userCommentGroupPurchaseInfo?";
	//获取我的赞团购
	public final static String ALL_GROUP_PRAISE_IP = BBS_YULIN+"/groupPurchase/userPraiseGroupPurchaseInfo?";
	//获取我的帖子
	public final static String ALL_JOIN_IP = BBS_YULIN+"/post/userPostInfo?";
	//获取我的收藏帖子
	public final static String ALL_COLLECTION_IP = BBS_YULIN+"/post/userCollectionPostInfo?";
	//获取我的评论帖子
	public final static String ALL_COMMENT_IP = BBS_YULIN+"/post/userCommentPostInfo?";
	//获取我的赞帖子
	public final static String ALL_PRAISE_IP = BBS_YULIN+"/post/userPraisePostInfo?";
	//获取关注列表
	public final static String ALL_FOLLOW_IP = BBS_YULIN+"/follow/getFollowerList?";
	//获取活动报名列表
	public final static String ALL_SIGN_IP = BBS_YULIN+"/activity/getActivityRegistrationInfo?";
	//获取活动报名列表1
	public final static String ALL_SIGN_IP_1 = BBS_YULIN+"/activity/getActivityRegistrationUserList?";
	//获取团购报名列表
	public final static String ALL_GROUP_SIGN_IP = BBS_YULIN+"/groupPurchase/userRegGrpPurInfo?";
	//获取团购报名列表1
	public final static String ALL_GROUP_SIGN_IP_1 = BBS_YULIN+"/groupPurchase/getGrpPurRegList?";
	//获取团购参与列表
	public final static String ALL_GROUP_JOIN_IP = BBS_YULIN+"/groupPurchase/userRegGroupPurchaseInfo?";
	//获取团购发布列表
	public final static String ALL_GROUP_POST_IP = BBS_YULIN+"/groupPurchase/userSendGroupPurchaseInfo?";
	//店铺电话统计
	public final static String POST_PHONE_COUNT_IP = BBS_YULIN+"/shops/addShopsCall?";
	//店铺订单列表
	public final static String ALL_ORDER_IP = BBS_YULIN+"/groupPurchase/userGroupPurchaseOrderDetail?";
	//店铺订单提交
	public final static String POST_GOODS_IP = BBS_YULIN+"/groupPurchase/groupPurchasGoods?";
	//店铺订单删除
	public final static String POST_GOODS_DELETE_IP = BBS_YULIN+"/groupPurchase/deleteGroupPurchasGoods?";
	//活动报名
	public final static String SIGN_EVENT_INFO = BBS_YULIN+"/activity/userRegActivity?";
	//团购报名
	public final static String GROUP_SIGN_INFO = BBS_YULIN+"/groupPurchase/submitGrpPurOrder?";
	//活动取消报名
	public final static String EVENT_CANCEL = BBS_YULIN+"/activity/userCancelRegActivity?";
	//团购详情
	public final static String POST_GROUP_IP = BBS_YULIN+"/groupPurchase/getGrpPurInfo?";
	//发布团购
	public final static String POST_GROUP_IP1 = BBS_YULIN+"/groupPurchase/sendGroupPurchase?";
	//关注数量
	public final static String POST_FOLLOW_IP = BBS_YULIN+"/follow/getfollowNum?";
	//用户关注
	public final static String POST_USER_FOLLOW_IP = BBS_YULIN+"/follow/userFollow?";
	//获取标签
	public final static String POST_EVENT_LABLE_IP = BBS_YULIN+"/post/getAllLabel?";
	//活动详情
	public final static String POST_EVENT_INFOR_IP = BBS_YULIN+"/activity/getActivityInfoByActivityId?";
	//编辑活动
	public final static String EVENT_EDIT_IP = BBS_YULIN+"/activity/editActivityInfo?";
	//天气
	public final static String SPORT_WEATHER_IP = 
			"http://api.thejoyrun.com/weather.aspx?";
	/**获取活动分类*/
	public final static String BBS_PLATE1 = BBS_YULIN+"/activity/getActivityCategory?";
	
	/**获取队员列表*/
	public final static String ALL_TEAM_INFO_IP = BBS_YULIN+"/runGroup/runGroupMemberList?";
	//获取队伍信息
	public final static String ALL_TEAMINFO_IP = BBS_YULIN+"/runGroup/runGroupInfo?";
	//获取队伍成绩单
	public final static String ALL_TEAM_INFOR_IP = BBS_YULIN+"/runGroup/runGroupClockList?";
	//获取团队排行榜
	public final static String RANK_IP = BBS_YULIN+"/runGroup/runGroupMemberRankingList?";
	//获取队伍报名列表
	public final static String ALL_SIGN_TEAM_IP = BBS_YULIN+"/runGroup/apllicationJoinRunGroupList?";
	//修改队伍信息
	public final static String UPDATE_TEAM_INFO = BBS_YULIN+"/runGroup/editRunGroupInfo?";
	//处理入队申请
	public final static String ADD_TEAM_INFO_S_F = BBS_YULIN+"/runGroup/applyingJoinRunGroupOption?";
	//退出队伍
	public final static String DEL_TEAM_INFO = BBS_YULIN+"/runGroup/exitRunGroup?";
	//解散队伍
	public final static String JIEADD_TEAM_INFO = BBS_YULIN+"/runGroup/dismissRunGroup?";
	//删除队员
	public final static String TIADD_TEAM_INFO = BBS_YULIN+"/runGroup/removeRunGroupMember?";
	//取消申请
	public final static String DEL_ADD_TEAM_INFO = BBS_YULIN+"/runGroup/cancelApplyingRunGroupMember?";
	//创建跑团
	public final static String URL_CREATERUNTEAM = BBS_YULIN+"/runGroup/createRunGroup?";
	//用户加入的跑团
	public final static String SPORT_TEAM_IP = BBS_YULIN+"/runGroup/userJoinRunGroup?";
	//未处理申请数量
	public final static String SPORT_TEAMMESSAGE_IP = BBS_YULIN+"/runGroup/runGroupUnHandleApplicationNum?";
	//版本号
	public final static String UPDATE_APP_INFO = BBS_YULIN+"/version/getNewVersion?";
	//消息列表
	public final static String ALL_MESSAGE_NOTICE_IP_1 = BBS_YULIN+"/message/userMessageNoticeList?";
	//认证列表
	public final static String ALL_MESSAGE_NOTICE_IP = BBS_YULIN+"/authentication/getAuthListData?";
	//管理员数据
	public final static String ALL_RENZHENG_IP = BBS_YULIN+"/userInfo/getMasterAdminData?";
	//评论消息
	public final static String ALL_COMMENT_NOTICE_IP = BBS_YULIN+"/comment/myMessageComment?";
	//点赞消息 
	public final static String ALL_PRAISE_NOTICE_IP = BBS_YULIN+"/praise/myMessagePraise?";
	//认证信息
	public final static String AUTHINFO = BBS_YULIN+"/authentication/getAuthInfo?";
	// 发送短信
	public final static String POST_MESSAGE_SEND_IP = BBS_YULIN+"/activity/sendSMSToActReger?";
	//个人信息
	public final static String USERINFO =BBS_YULIN+"/userInfo/getUserInfo?uid=";
	/**
	 * Like USERINFO, this already ends in the 'uid=' parameter name, so the caller appends only
	 * the id, e.g. USERINFO2 + 42 gives '.../getbabyMemberCardInfo?uid=42'. Appending '?uid='
	 * again would repeat the parameter. The path is under /babyMemberCard/, not /userInfo/.
	 */
	public final static String USERINFO2 = BBS_YULIN+"/babyMemberCard/getbabyMemberCardInfo?uid=";
	/**
	 * Same 'uid=' ending as the two lines above, so the id is appended directly. The path asks for
	 * display info, a different /userInfo/ path from USERINFO's getUserInfo.
	 */
	public final static String USERDISPLAYINFO =BBS_YULIN+"/userInfo/getUserDisplayInfo?uid=";
	//申请认证
	public final static String POST_IDENTIFICATION_IP = BBS_YULIN+"/authentication/applyAuthentication?";
	// 通过或拒绝
	public final static String AUTH_NO_OR_YES = BBS_YULIN+"/authentication/handleAuthentication?";
	
	//图片存储目录
	public final static String serverStorageHeadImagesFolderName = "images/postImages/";
	/**
	 * A plain name, not joined to BBS_YULIN like the paths above. The folder constants around it
	 * end with '/', so a file name can be appended directly, e.g.
	 * serverStorageHeadImagesFolderName + 'a.jpg' gives 'images/postImages/a.jpg'.
	 */
	public final static String bucketName = "example-bucket";
	//团队图片地址
	public final static String serverStoragerunGroupFolderName= "images/runGroup/";
}
