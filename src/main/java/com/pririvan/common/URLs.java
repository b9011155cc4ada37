/*
 * Central table of server endpoint URLs, each a public static final String built by joining a
 * scheme, a host constant, a slash and a path. Most paths sit on HOST, the tax-rule lookups sit on
 * QRTHOST, one order lookup sits on WXHOST, and the two status constants at the end are literal
 * URLs. Every piece is a compile-time constant, so each URL is folded into one literal and inlined
 * into the classes that read it. A change to a host therefore needs those classes rebuilt as well.
 */
package com.pririvan.common;

/**
 * URLs url 统一管理类
 */
public class URLs {

	/**
	 * Complete base URL including the trailing slash; it is the same text that HTTP + HOST +
	 * URL_SPLITTER produces.
	 */
	private static final String URL_API_HOST = "http://api.example:31758/";// 服务器地址
	private static final String URL_API_QRTHOST = "http://tariff.example:12991/";// 税则服务器地址
	private static final String URL_API_WXTHOST = "http://pay.example/";

	private static final String HTTP = "http://";
	/**
	 * Main API host with port; every constant built from it changes together when it is edited.
	 */
	private static final String HOST = "api.example:31758";
	private static final String QRTHOST = "tariff.example:12991";// 税则服务器
	/**
	 * Joins host and path; because it ends the prefix, none of the path strings below starts with
	 * a slash.
	 */
	private static final String URL_SPLITTER = "/";
	/**
	 * Used only by ORDER_GETLOCALREADER, which sends that order path to this host instead of HOST.
	 */
	private static final String WXHOST = "pay.example";

    public static final String OTHER_CONFIG = HTTP + HOST + URL_SPLITTER + "config";
    public static final String USER_HELP = HTTP + HOST + URL_SPLITTER + "help";
    /**
     * The version check path config/getVersion sits under the same config segment as OTHER_CONFIG.
     */
    public static final String APP_VERSION = HTTP + HOST + URL_SPLITTER + "config/getVersion"; // 查看APP版本接口
    /**
     * Ends with an open platform= query parameter, so the platform value has to be appended to
     * this string before use.
     */
    public static final String LAST_ACTIVITY_DETIAL = HTTP + HOST + URL_SPLITTER + "activity?platform="; // 最新活动和活动详情

    //********************************************** 用户 *****************************************************
    // 查询用户信息接口
    public static final String  USER_GET_INFO = HTTP + HOST + URL_SPLITTER + "user/getInfo";
    /**
     * Path user/message, distinct from the getInfo and getMsgNReply user paths.
     */
    public static final String USER_MESSAGE= HTTP + HOST + URL_SPLITTER + "user/message";  
    // 查询用户信息接口
    public static final String USER_GETINFO = HTTP + HOST + URL_SPLITTER + "user/getInfo";// 查询用户信息接口
    public static final String USER_REGISTER = HTTP + HOST + URL_SPLITTER + "user/register";// 注册接口
    /**
     * USER_CHECKPWD and USER_CHECKPASSWORD hold the identical URL ending in user/checkPwd; editing
     * one without the other makes them diverge.
     */
    public static final String USER_CHECKPWD = HTTP + HOST + URL_SPLITTER + "user/checkPwd";// 校验密码接口
    public static final String USER_CHECKPASSWORD = HTTP + HOST + URL_SPLITTER + "user/checkPwd";// 校验密码接口
    public static final String USER_LOGIN = HTTP + HOST + URL_SPLITTER + "user/login";// 登录接口
    /**
     * There are two separate code-sending endpoints: this one uses the path userSendIdentifyCode,
     * and the next uses sendIdentifyCode.
     */
    public static final String USER_USERSENDIDENTIFYCODE = HTTP + HOST + URL_SPLITTER + "user/userSendIdentifyCode";// 发送手机验证码
    public static final String USER_SENDIDENTIFYCODE = HTTP + HOST + URL_SPLITTER + "user/sendIdentifyCode";// 发送手机验证码
    public static final String USER_CHECKIDENTIFYCODE = HTTP + HOST + URL_SPLITTER + "user/checkIdentifyCode";// 检查手机验证码
    public static final String USER_FORGOTPWD = HTTP + HOST + URL_SPLITTER + "user/forgotPwd";// 忘记密码
    public static final String USER_MODIFYINFO = HTTP + HOST + URL_SPLITTER + "user/modifyInfo";// 修改用户信息
    /**
     * Same URL as USER_MODIFYPASSWORD two lines down, both ending in user/modifyPwd.
     */
    public static final String USER_MODIFYPWD = HTTP + HOST + URL_SPLITTER + "user/modifyPwd";// 修改登录密码
    public static final String USER_MODIFYPHONE = HTTP + HOST + URL_SPLITTER + "user/modifyPhone";//修改手机号
    public static final String USER_MODIFYPASSWORD = HTTP + HOST + URL_SPLITTER + "user/modifyPwd";//修改登录密码
    public static final String USER_GETSTATUS = HTTP + HOST + URL_SPLITTER + "user/getStatus";// 查询用户状态接口
    public static final String USER_GET_MSG_NNREPLY = HTTP + HOST + URL_SPLITTER + "user/getMsgNReply";// 查询消息和回复接口
    /*********************************************** 订单 ***********************************************/
    public static final String ORDER_GETAMT = HTTP + HOST + URL_SPLITTER + "order/getAmt"; // 获得金额接口
    /**
     * Order endpoints follow a create/get pattern per order type (reader, export, import,
     * classify), and export and import add status, rebuild and certificate-upload paths.
     */
    public static final String ORDER_GETORDERLIST = HTTP + HOST + URL_SPLITTER + "order/getOrderList"; // 获得订单列表接口
    public static final String ORDER_CREATEREADER = HTTP + HOST + URL_SPLITTER + "order/createReader";// 下代理人单接口
    public static final String ORDER_GETREADER = HTTP + HOST + URL_SPLITTER + "order/getReader";// 查看代理人单接口
    public static final String ORDER_CREATEEXPORT = HTTP + HOST + URL_SPLITTER + "order/createExport";// 下出口单接口
    public static final String ORDER_GETEXPORT = HTTP + HOST + URL_SPLITTER + "order/getExport";// 查看出口单接口
    /**
     * Status lookups exist only for export and import orders; reader and classify have none in
     * this table.
     */
    public static final String ORDER_GETEXPORTSTATUS = HTTP + HOST + URL_SPLITTER + "order/getExportStatus";// 查看出口单状态接口
    public static final String ORDER_REBUILDEXPORT = HTTP + HOST + URL_SPLITTER + "order/rebuildExport";// 重建出口单接口
    public static final String ORDER_UPLOADEXPORTCETI = HTTP + HOST + URL_SPLITTER + "order/uploadExportCeti";// 上传出口证书
    public static final String ORDER_CREATEIMPORT = HTTP + HOST + URL_SPLITTER + "order/createImport";// 下进口单接口
    public static final String ORDER_GETIMPORT = HTTP + HOST + URL_SPLITTER + "order/getImport";// 查看进口单接口
    public static final String ORDER_GETIMPORTSTATUS = HTTP + HOST + URL_SPLITTER + "order/getImportStatus";// 查看进口单状态接口
    public static final String ORDER_REBUILDIMPORT = HTTP + HOST + URL_SPLITTER + "order/rebuildImport";// 重建进口单接口
    public static final String ORDER_UPLOADIMPORTCETI = HTTP + HOST + URL_SPLITTER + "order/uploadImportCeti";// 上传进口证书
    public static final String ORDER_CREATECLASSFY = HTTP + HOST + URL_SPLITTER + "order/createClassify";// 下归类单接口
    public static final String ORDER_GETCLASSIFY = HTTP + HOST + URL_SPLITTER + "order/getClassify";// 查看归类单接口
    public static final String ORDER_REBUILDCLASSIFY = HTTP + HOST + URL_SPLITTER + "order/rebuildClassify";// 重建归类单接口
    public static final String ORDER_ACTIVITY = HTTP + HOST + URL_SPLITTER + "order/getActive";// 查看红包活动
    // 查看商品关税信息接口
    public static final String ORDER_GET_PRODUCT_TARIFF = HTTP + HOST + URL_SPLITTER + "order/getProductTariff";
	// 更新归类单金额接口
	public static final String ORDER_UPDATE_CLASSIFY_AMT = HTTP + HOST + URL_SPLITTER + "order/updateClassifyAMT";
	/**
	 * Served from HOST, not QRTHOST, unlike the QRT_ search URLs further down.
	 */
	public static final String ORDER_GET_PRODUCT_TAX_RATE = HTTP + HOST + URL_SPLITTER + "order/getProductTaxRate";//查询商品税率接口
	/*********************************************** 活动 ***********************************************/
	// 获取最近活动
	public static final String ACTIVITY_GETLASTACTIVITY = HTTP + HOST + URL_SPLITTER + "activity/getLastActivity";
	// 获取活动列表
	public static final String ACTIVITY_GETACTIVITIES = HTTP + HOST + URL_SPLITTER + "activity/getActivities";
	/**
	 * Resolves to activity/getActivity, the single-activity counterpart of ACTIVITY_GETACTIVITIES.
	 */
	public static final String ACTIVITY_GETACTICITY = HTTP + HOST + URL_SPLITTER + "activity/getActivity"; // 获得指定活动信息接口
	// 获取最近活动评论信息
	public static final String ACTIVITY_GETCOMMENT = HTTP + HOST + URL_SPLITTER + "activity/getComment"; // 获取活动评论列表 接口
	// 发表活动评论
	public static final String ACTIVITY_ENTER = HTTP + HOST + URL_SPLITTER + "activity/enter";
	// 获取指定活动评论的评论列表
	public static final String ACTIVITY_GETSUBCOMMENT = HTTP + HOST + URL_SPLITTER + "activity/getSubComment"; // 获取指定活动子评论
	//活动显示地址
	public static final String ACTIVITY = HTTP + HOST + URL_SPLITTER + "activity";
	// 取消活动报名接口  
    public static final String CANCEL_ACTIVITY =HTTP + HOST + URL_SPLITTER+"order/cancelActiveApply";
	/*********************************************** 税则查询 ***********************************************/
    // 查询HS编码
	public static final String QRT_HS_SEARCH = "http://" + QRTHOST + URL_SPLITTER+"app/hs.do?method=search";// HS查询URL接口
    // 查询税率接口
    public static final String QRT_SEARCH = "http://" + QRTHOST + URL_SPLITTER  + "app/tariff.do?method=search";
    /**
     * Uses the same tariff.do handler as QRT_SEARCH, selected by the method query value:
     * searchByCode here, searchById next.
     */
    public static final String QRT_SEARCHBYCODE  = "http://" + QRTHOST + URL_SPLITTER  + "app/tariff.do?method=searchByCode";// 根据编号
    /**
     * Already carries a query string, so any further query parameters join with & rather than ?.
     */
    public static final String QRT_SEARCHBYID = "http://" + QRTHOST + URL_SPLITTER  + "app/tariff.do?method=searchById";// 根据ID
    // 查看出口商品描述接口
    public static final String QRT_GETPRODUCTDESC  = HTTP + HOST + URL_SPLITTER + "order/getProductDesc";// 查询商品描述信息接口
    public static final String QRT_SEARCH_BY_TREENODEID = HTTP + QRTHOST + URL_SPLITTER +"app/hs.do?method=search";
    /**
     * Uses the same hs.do handler on the tariff host, with method=findNode.
     */
    public static final String QRT_SEARCH_ITEM_BY_CHAPTER = HTTP + QRTHOST + URL_SPLITTER +"app/hs.do?method=findNode";

    public static final String ORDER_GETLOCALREADER = "http://" + WXHOST + URL_SPLITTER + "order/getLocalReader";
    
    /**
     * <p>帖子，评论，收藏</p>
     */
    public static final String FORUM_GETPOST = HTTP + HOST + URL_SPLITTER + "forum/getPost";
    public static final String FORUM_GETLIST = HTTP + HOST + URL_SPLITTER + "forum/getList";
    public static final String FORUM_GETMYPOSTLIST = HTTP + HOST + URL_SPLITTER + "forum/getMyPostList";
    public static final String FORUM_PUBLISH = HTTP + HOST + URL_SPLITTER + "forum/publish";
    public static final String FORUM_COMMENT   = HTTP + HOST + URL_SPLITTER + "forum/comment";
    public static final String FORUM_GETCOMMENT = HTTP + HOST + URL_SPLITTER + "forum/getComment";
    public static final String FORUM_GETSUBCOMMENT   = HTTP + HOST + URL_SPLITTER + "forum/getSubComment";//获取指定评论的子评论列表
    /**
     * getAd and getAdTitle are separate endpoints under the forum path.
     */
    public static final String FORUM_GETAD = HTTP + HOST + URL_SPLITTER + "forum/getAd";
    public static final String FORUM_GETADTITLE = HTTP + HOST + URL_SPLITTER + "forum/getAdTitle";
    /**
     * The path is forum/getProduct, singular, while the constant name is plural.
     */
    public static final String FORUM_GETPRODUCTS = HTTP + HOST + URL_SPLITTER + "forum/getProduct";
    public static final String FORUM_GETRECOMMANDPRODUCTS = HTTP + HOST + URL_SPLITTER + "forum/getRecommandProducts";
    
    
    /**
     * Favorites paths live under favorites/ on HOST; collect and cancel are separate endpoints,
     * and the list is at FAVORITES_GETFAVORITEPOSTLIST.
     */
    public static final String FAVORITES_COLLECTPOST = HTTP + HOST + URL_SPLITTER + "favorites/collectPost";
    public static final String FAVORITES_CANCEL = HTTP + HOST + URL_SPLITTER + "favorites/cancel";
    public static final String FAVORITES_GETFAVORITEPOSTLIST = HTTP + HOST + URL_SPLITTER + "favorites/getFavoritePostList";

    
    /*********************************************** 好友信息***********************************************/
    //搜索用户
    public static final String FRIEND_SEARCH_MEMBER_URL = HTTP + HOST + URL_SPLITTER + "friend/srhMembers";
    //添加好友
    public static final String FRIEND_ADDED_URL = HTTP + HOST + URL_SPLITTER + "friend/addFriend";
    //获取所有好友
    public static final String FRIEND_GET_ALL_URL = HTTP + HOST + URL_SPLITTER + "friend/getFriends";
    //删除好友 
    public static final String FRIEND_REMOVED_URL = HTTP + HOST + URL_SPLITTER + "friend/removeFriend";
    //修改好友备注名
    public static final String FRIEND_MODIFY_ALIAS = HTTP + HOST + URL_SPLITTER + "friend/modifyAlias";
    
    /**********************************************群********************************************/

	/** 搜索全部群信息接口*/
	public static final String GROUP_SRHGROUP = HTTP + HOST + URL_SPLITTER + "group/srhGroup";
	/** 搜索已加入的群接口*/
	public static final String GROUP_GETJOINEDGROUP = HTTP + HOST + URL_SPLITTER + "group/getJoinedGroups";
	/** 根据groupid查群详情接口*/
	public static final String GROUP_GETGROUP = HTTP + HOST + URL_SPLITTER + "group/getGroup";
	/** 获取群已加入人数接口*/
	public static final String GROUP_GETJOINEDCOUNT = HTTP + HOST + URL_SPLITTER + "group/getJoinedCount";
	/** 获取群所有人接口*/
	public static final String GROUP_GETGROUPMEMBERS = HTTP + HOST + URL_SPLITTER + "group/getGroupMembers";
	/** 申请加入群请求接口*/
	public static final String GROUP_JOINGROUP = HTTP + HOST + URL_SPLITTER + "group/joinGroup";
	/** 申请退出群接口*/
	public static final String GROUP_QUITGROUP = HTTP + HOST + URL_SPLITTER + "group/exitGroup";
	/** 查询群商品信息接口*/
	public static final String GROUP_GETPRODUCTS = HTTP + HOST + URL_SPLITTER + "group/getProducts";
	/** 查询群公告信息接口*/
	public static final String GROUP_GETNOTICELIST = HTTP + HOST + URL_SPLITTER + "group/getNoticeList";
	/** 签到接口*/
	public static final String GROUP_SAVESIGNMSG = HTTP + HOST + URL_SPLITTER + "group/saveSignMsg";
	/** 获取群列表接口*/
	public static final String GROUP_GETGROUPLIST = HTTP + HOST + URL_SPLITTER + "group/getGroupList";
	/** 踢出某个成员接口*/
	public static final String GROUP_REMOVERMEMBER = HTTP + HOST + URL_SPLITTER + "group/removeMembers";
	
	
	
	
	/** 微信支付请求接口*/
	public static final String WEIXIN_PAY = HTTP + HOST + URL_SPLITTER + "wxpay/payRequest";
	
	
	/** 查询状态*/ 
	public static final String QUERY_STATE = "http://lib.example/api";
	/** 提交数据*/
	public static final String QUERY_STATE_SUBMIT= "http://lib.example/api/submit";
}
