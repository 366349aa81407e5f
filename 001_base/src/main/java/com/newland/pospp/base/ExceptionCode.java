/*
 * Maps each integer error code to a Chinese message and a level, both held in an ExceptionAnno
 * annotation on a public static final int constant. The lookup methods use reflection to scan the
 * class's declared int fields for the one whose value equals the requested code, then read that
 * field's annotation. Negative codes and positive codes sit side by side, so a code and its
 * negation, such as -1301 and 1301, resolve to different fields. Callers get the shared instance
 * through getInstance(), then call getErrMsg for text or getExceptionCodeAnno when they also need
 * the level.
 */
package com.newland.pospp.base;

import java.lang.reflect.Field;

/**
 * 封装的异常码，每个错误码通过注解说明其提示信息。
 */
public final class ExceptionCode {
	/**
	 * Lazily created shared instance; its type is ExceptionCode, not int, so the field scan in
	 * getExceptionCodeAnno skips it.
	 */
	private static ExceptionCode instance;

	/**
	 * Private so that getInstance is the only way to obtain an object, which the lookup methods
	 * need because they are instance methods.
	 */
	private ExceptionCode() {
	}

	/**
	 * Synchronized lazy creation: the first caller builds the object and every later caller gets
	 * the same one. The lock is taken on every call, including after creation.
	 */
	public static synchronized ExceptionCode getInstance() {
		// Under the class lock, two threads cannot both see null here and build two objects.
		if (instance == null) {
			instance = new ExceptionCode();
		}
		return instance;
	}

	/** 通信异常：客户端/服务器网络异常 */
	@ExceptionAnno(declare = "未知异常")
	public static final int UNKNOWN = -999;

	/**
	 * The lookup reads declare() from these annotations; getErrMsg passes it back as is and does
	 * not look at level.
	 */
	@ExceptionAnno(declare = "HTTP异常")
	public static final int HTTP_ERROR = -1001;

	@ExceptionAnno(declare = "服务器返回数据错误")
	public static final int SERVER_RESULT_DATA_ERROR = -1004;

	/**
	 * Constants without an explicit level take the default declared by the annotation type;
	 * readers of the level should go through getExceptionCodeAnno rather than assume a value here.
	 */
	@ExceptionAnno(level = 1, declare = "网络或服务器异常")
	public static final int SERVER_HTTP_ERROR = -1005;

	@ExceptionAnno(declare = "响应失败")
	public static final int RESP_ERROR = -1006;

	@ExceptionAnno(level = 1, declare = "当前网络不给力")
	public static final int HTTP_REQ_TIMEOUT = -1007;

	@ExceptionAnno(declare = "URL解析出错")
	public static final int URL_PARSE_ERROR = -1008;

	@ExceptionAnno(level = 1, declare = "非法用户")
	public static final int ILLEGAL_USER = -1009;

	/**
	 * This is one of only four codes marked with level 2; the others are READ_DEVICE_SN_ERROR,
	 * ILLEGAL_TRANS_DEVICE and UN_AUTHORITY.
	 */
	@ExceptionAnno(level = 2, declare = "未知用户类型")
	public static final int UNKNOWN_USER_TYPE = -1010;

	@ExceptionAnno(level = 1, declare = "网络连接异常")
	public static final int HTTP_CONN_FAILURE = -1011;

	/**
	 * Writing the modifiers as final static instead of static final has the same meaning, so the
	 * reflection scan treats these fields like all the others.
	 */
	@ExceptionAnno(declare = "返回数据为空")
	public final static int JSON_DATA_NULL = -1100;

	@ExceptionAnno(declare = "数据格式有误")
	public final static int JSON_PACKAGE_OR_PARSE_FAILED = -1101;

	@ExceptionAnno(declare = "解析数据类型不匹配")
	public final static int JASON_DATA_PARSE_ERROR = -1102;

	@ExceptionAnno(declare = "读取服务器返回的令牌数据解析出错")
	public static final int READ_ACCESS_TOKEN_JSON_ERROR = -1103;
	
	@ExceptionAnno(declare = "读取服务器返回的用户登录信息出错")
	public static final int READ_USER_LOGIN_JSON_ERROR = -1104;
	
	@ExceptionAnno(declare = "读取服务器返回的签到信息出错")
	public static final int READ_SIGNUP_JSON_ERROR = -1105;
	
	@ExceptionAnno(declare = "读取服务器返回的交易查询信息出错")
	public static final int READ_TRANS_QUERY_JSON_ERROR = -1106;
	
	@ExceptionAnno(declare = "读取服务器返回的门店查询信息出错")
	public static final int READ_STORE_QUERY_JSON_ERROR = -1107;

	@ExceptionAnno(level = 1, declare = "设备双向认证第一步返回数据出错")
	public static final int READ_DEVICE_MUTUAL_AUTHENTICATION_STEP1_JSON_ERROR = -1108;
	
	@ExceptionAnno(level = 1, declare = "读取批量查询操作员信息数据出错")
	public static final int READ_QUERY_BATCH_OPERATOR_INFO_JSON_ERROR = -1109;
	
	@ExceptionAnno(level = 1, declare = "读取单个操作员信息数据出错")
	public static final int READ_QUERY_SINGLE_OPERATOR_INFO_JSON_ERROR = -1110;
	
	@ExceptionAnno(level = 1, declare = "读取应用版本信息数据出错")
	public static final int READ_QUERY_APP_VERSION_INFO_JSON_ERROR = -1111;

	@ExceptionAnno(level = 1, declare = "当前无网络")
	public static final int NO_NETWORK = -1112;
	
	@ExceptionAnno(level = 1, declare = "请求数据有误")
	public static final int REQUEST_DATA_ERROR = -1113;

	/** 设备异常：设备操作-1200~-1299 */
	@ExceptionAnno(level = 1, declare = "设备异常")
	public static final int DEVICE_EXCEPTION = -1200;

	/**
	 * Device codes stay inside the -1200 to -1299 band given above, running from -1200 to -1233.
	 */
	@ExceptionAnno(level = 1, declare = "设备未连接")
	public static final int DEVICE_DISCONNECTED = -1201;

	@ExceptionAnno(level = 1, declare = "不支持的设备连接")
	public static final int NOT_SUPPORTED_CONNECTOR_TYPE = -1202;

	@ExceptionAnno(level = 1, declare = "设备没有刷卡模块")
	public static final int UNFOUND_CARD_READER = -1203;

	@ExceptionAnno(level = 1, declare = "打开刷卡器失败")
	public static final int OPERN_CARD_READER_FAIL = -1204;

	/**
	 * READ_CARD_BY_SWIPER_FAIL and SWIP_FAILURE carry the same text, so getErrMsg cannot tell them
	 * apart; callers that need the difference must compare the int itself.
	 */
	@ExceptionAnno(level = 1, declare = "刷卡失败")
	public static final int READ_CARD_BY_SWIPER_FAIL = -1205;

	@ExceptionAnno(level = 1, declare = "输入交易密码出错")
	public static final int PIN_INPUT_FAIL = -1206;

	@ExceptionAnno(level = 1, declare = "设备双向认证失败")
	public final static int DEVICE_MUTUAL_AUTH_FAIL = -1207;

	@ExceptionAnno(level = 1, declare = "读取磁道出错")
	public final static int READ_TRACK_FAILURE = -1208;

	@ExceptionAnno(level = 1, declare = "装载密钥出错")
	public final static int UPDATE_WORKKEY_FAILURE = -1209;

	@ExceptionAnno(level = 1, declare = "设备连接失败")
	public final static int DEVICE_CONNECTING_FAILED = -1210;

	@ExceptionAnno(level = 1, declare = "读取磁道数据出错")
	public final static int GET_TRACKTEXT_FAILED = -1211;

	@ExceptionAnno(level = 1, declare = "输入密码有误")
	public final static int GET_PININPUT_FAILED = -1212;

	@ExceptionAnno(level = 1, declare = "用户取消操作")
	public final static int USER_CANCEL = -1213;

	@ExceptionAnno(level = 1, declare = "设备处理超时")
	public final static int PROCESS_TIMEOUT = -1214;

	@ExceptionAnno(level = 2, declare = "读取设备SN出错")
	public final static int READ_DEVICE_SN_ERROR = -1215;

	@ExceptionAnno(level = 1, declare = "不支持的刷卡类型")
	public final static int NO_SUPPORT_SWIP_TYPE = -1216;

	@ExceptionAnno(level = 1, declare = "刷卡失败")
	public final static int SWIP_FAILURE = -1217;

	@ExceptionAnno(level = 1, declare = "密码长度不足6位")
	public final static int PIN_INPUT_SHORT = -1218;

	@ExceptionAnno(level = 1, declare = "当前设备不支持蓝牙打印功能，请更换设备")
	public static final int PRINT_NOT_SUPPORT = -1219;

	@ExceptionAnno(level = 1, declare = "读取设备信息异常")
	public static final int READ_DEVICE_INFO_EXCEPTION = -1220;

	@ExceptionAnno(level = 1, declare = "设备未连接，请先连接设备")
	public static final int DEVICE_NOT_CONNECTED = -1221;

	@ExceptionAnno(level = 1, declare = "打印失败")
	public static final int DEVICE_PRINT_FAILURE = -1222;

	@ExceptionAnno(level = 1, declare = "交易解析错误")
	public final static int PARSE_TRANSCHANNEL_ERROR = -1223;

	@ExceptionAnno(level = 1, declare = "更新固件出现错误")
	public final static int UPDATE_FIRMWARE_ERROR = -1224;

	@ExceptionAnno(level = 1, declare = "找不到资源文件")
	public final static int CANNOT_FIND_RESOURCE = -1225;

	@ExceptionAnno(level = 1, declare = "设备不合法,请连接其他设备")
	public final static int DEVICE_NOT_MATCH = -1226;

	@ExceptionAnno(level = 1, declare = "IC卡不能进行降级操作")
	public final static int IC_CANNOT_SWIPER = -1227;

	@ExceptionAnno(level = 1, declare = "读取IC卡信息出错")
	public final static int READ_IC_ERROR = -1228;

	@ExceptionAnno(level = 1, declare = "当前固件不支持IC卡，请先升级固件")
	public final static int IC_NOT_SUPPORT = -1229;

	@ExceptionAnno(level = 1, declare = "连接设备未授权")
	public final static int DEVICE_NOT_AUTH = -1230;
	
	@ExceptionAnno(level = 1, declare = "更新AID错误")
	public final static int UPDATE_AID_ERROR = -1231;
	
	@ExceptionAnno(level = 1, declare = "更新公钥错误")
	public final static int UPDATE_CA_ERROR = -1232;
	
	@ExceptionAnno(level = 1, declare = "交易通道不存在")
	public final static int INVALID_TRANS_CHANNEL = -1233;

	/** 用户操作异常：用户行为异常-1300~-1399 */
	@ExceptionAnno(level = 1, declare = "对不起，您的账户被禁用了")
	public static final int USER_STATUS_DISABLED = -1301;

	@ExceptionAnno(level = 1, declare = "交易同步出现错误，请手动进行同步")
	public static final int SYNC_FAILURE = -1302;

	@ExceptionAnno(level = 1, declare = "用户未登录")
	public static final int UNLOGGEDIN = -1303;

	/** 交易数据处理：交易逻辑处理-2000~-2999 */
	@ExceptionAnno(declare = "超时")
	public static final int THREAD_PROCESS_TIMEOUT = -2000;

	/**
	 * Codes in this transaction band are negative, and -2000 is the negation of ISO_RESP_0, which
	 * is 2000. The lookup compares exact int values, so the sign decides which message comes back.
	 */
	@ExceptionAnno(declare = "连接超时")
	public static final int CONNECT_TIMEOUT = -2001;

	@ExceptionAnno(declare = "连接异常")
	public static final int CONNECT_ERROR = -2002;

	@ExceptionAnno(level = 1, declare = "客户端生成公私钥对失败")
	public static final int KEYPAIR_CREATE_ERROR = -2010;
	
	@ExceptionAnno(declare = "流水号重复")
	public static final int TRACE_NO_REPEAT = -2031;
	
	@ExceptionAnno(declare = "原交易状态异常")
	public static final int OLD_TRANS_STATUS_ERROR = -2032;

	/**
	 * XML_PARSE_ERROR (-2020) is declared after -2031 and -2032. The lookup scans every field and
	 * matches on value, so the order of declaration does not affect the result.
	 */
	@ExceptionAnno(declare = "xml数据解析失败")
	public static final int XML_PARSE_ERROR = -2020;

	@ExceptionAnno(declare = "XML数据为空")
	public static final int XML_NULL = -2021;

	/**
	 * Positive codes start here and run to the end of the class, alongside the negative ones
	 * above.
	 */
	@ExceptionAnno(level = 1, declare = "服务器未知错误")
	public static final int SERVER_UNKOWN_ERROR = 9999;

	/**
	 * ILLEGAL_PARAMS (1001) and HTTP_ERROR (-1001) differ only in sign, and each resolves to its
	 * own message. ILLEGAL_PARAMS1 (3301) is a separate code with separate text.
	 */
	@ExceptionAnno(level = 1, declare = "非法数据")
	public static final int ILLEGAL_PARAMS = 1001;

	@ExceptionAnno(level = 1, declare = "参数为空")
	public static final int PARAMS_NULL = 1002;

	@ExceptionAnno(level = 1, declare = "无法找到指定的商户")
	public static final int MERCHANT_NOT_AVAILABLE = 1003;

	@ExceptionAnno(level = 1, declare = "门店不存在")
	public static final int STORE_NOT_AVAILABLE = 1004;

	@ExceptionAnno(level = 1, declare = "交易权限不足")
	public static final int TRANSFER_ACCESS_DENIED = 1005;

	@ExceptionAnno(level = 2, declare = "用户与设备不匹配\n请连接其他设备")
	public static final int ILLEGAL_TRANS_DEVICE = 1006;

	@ExceptionAnno(level = 1, declare = "订单状态错误")
	public static final int ILLEGAL_ORDER_STATUS = 1007;

	@ExceptionAnno(level = 1, declare = "无法查找到订单")
	public static final int ORDER_NOT_FOUND = 1008;

	@ExceptionAnno(level = 1, declare = "无法查询的撤消的交易流水")
	public static final int PAYLOG_FOR_CANCEL_NOT_FOUND = 1009;

	@ExceptionAnno(level = 1, declare = "主管密码错误")
	public static final int MANAGE_PWD_ERROR = 1010;

	@ExceptionAnno(level = 1, declare = "MAC验证错误,请重新做交易")
	public static final int CHECK_MAC_ERROR = 1011;

	@ExceptionAnno(level = 1, declare = "交易状态有误")
	public static final int TRANS_STATUS_ERROR = 1012;

	@ExceptionAnno(level = 1, declare = "交易不存在")
	public static final int TRADE_NOT_EXIST = 1013;

	@ExceptionAnno(level = 1, declare = "交易已存在")
	public static final int TRADE_EXIST = 1014;

	@ExceptionAnno(level = 1, declare = "商户已经存在")
	public static final int MERCHANT_ALREADY_EXIST = 1015;

	@ExceptionAnno(level = 1, declare = "门店已经存在")
	public static final int STORE_ALREADY_EXIST = 1016;

	/**
	 * AUTHORIZATION_FAILED is 1301 and USER_STATUS_DISABLED is -1301; a caller that drops the sign
	 * gets the wrong message.
	 */
	@ExceptionAnno(level = 1, declare = "身份认证失败")
	public static final int AUTHORIZATION_FAILED = 1301;

	@ExceptionAnno(level = 1, declare = "第三方应用授权密钥不存在")
	public static final int APPACCESS_KEY_NOT_EXIST = 1302;

	@ExceptionAnno(level = 1, declare = "第三方应用订单号重复")
	public static final int THIRD_APP_ORDNO_EXIST = 1303;

	@ExceptionAnno(level = 1, declare = "应用授权密钥与商户号不匹配")
	public static final int APPACCESS_KEY_NOT_MATCH_MRCH_NO = 1304;

	@ExceptionAnno(level = 1, declare = "设备未绑定，请更换设备")
	public static final int DEVICE_NOT_EXIST = 1401;

	@ExceptionAnno(level = 1, declare = "验证应该从第一步开始")
	public static final int MULTUAL_STEP_FAIL = 1402;

	@ExceptionAnno(level = 1, declare = "双向认证失败")
	public static final int MULTUAL_FAIL = 1403;

	@ExceptionAnno(level = 1, declare = "缓存信息不存在")
	public static final int SESSION_NOT_EXIST = 1404;

	@ExceptionAnno(level = 1, declare = "设备已激活")
	public static final int DEVICE_ACTIVE = 1405;

	@ExceptionAnno(level = 1, declare = "设备未激活")
	public static final int DEVICE_NOT_ACTIVE = 1406;

	@ExceptionAnno(level = 1, declare = "没有门店权限")
	public static final int STORE_POWER = 1407;

	@ExceptionAnno(level = 1, declare = "渠道终端绑定失败")
	public static final int BIND_TERMINAL_FAILED = 1408;

	@ExceptionAnno(level = 1, declare = "设备SN已被使用")
	public static final int DEVICESN_IS_ALREADY_IN_USED = 1409;

	@ExceptionAnno(level = 1, declare = "需要双向认证")
	public static final int MULTUAL_AUTH_NEEDED = 1410;

	@ExceptionAnno(level = 1, declare = "支付密码错误")
	public static final int PAY_PWD_ERROR = 1501;

	@ExceptionAnno(level = 1, declare = "旧支付密码错误")
	public static final int OLD_PAY_PWD_ERROR = 1502;

	@ExceptionAnno(level = 1, declare = "支付密码已设置")
	public static final int PAY_PWD_SETTED = 1503;

	@ExceptionAnno(level = 1, declare = "支付密码不存在")
	public static final int PAY_PWD_NOT_EXIST = 1504;

	@ExceptionAnno(level = 1, declare = "验签失败")
	public static final int VERIFY_SIGN_FAILED = 1505;

	@ExceptionAnno(level = 1, declare = "用户名或者用户密码有误")
	public static final int MRCH_USR_ERROR = 1601;

	@ExceptionAnno(level = 1, declare = "原密码有误")
	public static final int MRCH_USE_PWD_ERROR = 1602;

	@ExceptionAnno(level = 1, declare = "该用户没权限")
	public static final int MRCH_USR_NO_AUTH = 1603;

	@ExceptionAnno(level = 1, declare = "用户登录名已经存在")
	public static final int MRCH_USR_EXIST = 1604;

	@ExceptionAnno(level = 1, declare = "用户账号或电话格式有误")
	public static final int MRCH_USR_FORMAT_ERROR = 1605;

	@ExceptionAnno(level = 1, declare = "用户不存在")
	public static final int MRCH_USR_INVALID = 1606;

	@ExceptionAnno(level = 1, declare = "短信服务连接失败")
	public static final int SMS_SERVICE_CONNECT_FAIL = 1801;

	@ExceptionAnno(level = 1, declare = "短信发送失败")
	public static final int SMS_SEND_FAIL = 1802;

	@ExceptionAnno(level = 1, declare = "彩信服务连接失败")
	public static final int MMS_SERVICE_CONNECT_FAIL = 1803;

	@ExceptionAnno(level = 1, declare = "彩信发送失败")
	public static final int MMS_SEND_FAIL = 1804;

	@ExceptionAnno(level = 1, declare = "彩信生成失败")
	public static final int MMS_CREATE_FAIL = 1805;

	@ExceptionAnno(level = 1, declare = "短信配置文件已经存在")
	public static final int SMS_CFG_ALREADY_EXIST = 1806;

	@ExceptionAnno(level = 1, declare = "彩信配置文件已经存在")
	public static final int MMS_CFG_ALREADY_EXIST = 1807;

	@ExceptionAnno(level = 1, declare = "短信配置文件不存在")
	public static final int SMS_CFG_NOT_EXIST = 1808;

	@ExceptionAnno(level = 1, declare = "彩信配置文件不存在")
	public static final int MMS_CFG_NOT_EXIST = 1809;

	/**
	 * Each ISO_RESP_n constant equals 2000 plus its suffix: ISO_RESP_51 is 2051 and ISO_RESP_0 is
	 * 2000. Gaps in the suffixes leave gaps in the values, and getErrMsg returns the fallback text
	 * for any value in a gap, for example 2002.
	 */
	@ExceptionAnno(level = 1, declare = "交易成功")
	public static final int ISO_RESP_0 = 2000;

	@ExceptionAnno(level = 1, declare = "请持卡人与发卡银行联系")
	public static final int ISO_RESP_1 = 2001;

	@ExceptionAnno(level = 1, declare = "无效商户")
	public static final int ISO_RESP_3 = 2003;

	@ExceptionAnno(level = 1, declare = "此卡为无效卡")
	public static final int ISO_RESP_4 = 2004;

	@ExceptionAnno(level = 1, declare = "持卡人认证失败")
	public static final int ISO_RESP_5 = 2005;

	@ExceptionAnno(level = 1, declare = "显示部分批准金额，提示操作员")
	public static final int ISO_RESP_10 = 2010;

	@ExceptionAnno(level = 1, declare = "此为VIP客户")
	public static final int ISO_RESP_11 = 2011;

	@ExceptionAnno(level = 1, declare = "无效交易")
	public static final int ISO_RESP_12 = 2012;

	@ExceptionAnno(level = 1, declare = "无效金额")
	public static final int ISO_RESP_13 = 2013;

	@ExceptionAnno(level = 1, declare = "无效卡号")
	public static final int ISO_RESP_14 = 2014;

	@ExceptionAnno(level = 1, declare = "此卡无对应发卡方")
	public static final int ISO_RESP_15 = 2015;

	@ExceptionAnno(level = 1, declare = "该卡未初始化或睡眠卡")
	public static final int ISO_RESP_21 = 2021;

	@ExceptionAnno(level = 1, declare = "操作有误，或超出交易允许天数")
	public static final int ISO_RESP_22 = 2022;

	@ExceptionAnno(level = 1, declare = "没有原始交易，请联系发卡方")
	public static final int ISO_RESP_25 = 2025;

	@ExceptionAnno(level = 1, declare = "请重试")
	public static final int ISO_RESP_30 = 2030;

	@ExceptionAnno(level = 1, declare = "作弊卡,吞卡")
	public static final int ISO_RESP_34 = 2034;

	@ExceptionAnno(level = 1, declare = "密码错误次数超限，请与发卡方联系")
	public static final int ISO_RESP_38 = 2038;

	@ExceptionAnno(level = 1, declare = "发卡方不支持的交易")
	public static final int ISO_RESP_40 = 2040;

	@ExceptionAnno(level = 1, declare = "挂失卡")
	public static final int ISO_RESP_41 = 2041;

	@ExceptionAnno(level = 1, declare = "被窃卡")
	public static final int ISO_RESP_43 = 2043;

	@ExceptionAnno(level = 1, declare = "可用余额不足")
	public static final int ISO_RESP_51 = 2051;

	@ExceptionAnno(level = 1, declare = "该卡已过期")
	public static final int ISO_RESP_54 = 2054;

	@ExceptionAnno(level = 1, declare = "密码错误")
	public static final int ISO_RESP_55 = 2055;

	@ExceptionAnno(level = 1, declare = "不允许此卡交易")
	public static final int ISO_RESP_57 = 2057;

	@ExceptionAnno(level = 1, declare = "发卡方不允许该卡在本终端进行此交易")
	public static final int ISO_RESP_58 = 2058;

	@ExceptionAnno(level = 1, declare = "卡片校验错")
	public static final int ISO_RESP_59 = 2059;

	@ExceptionAnno(level = 1, declare = "交易金额超限")
	public static final int ISO_RESP_61 = 2061;

	@ExceptionAnno(level = 1, declare = "受限制的卡")
	public static final int ISO_RESP_62 = 2062;

	@ExceptionAnno(level = 1, declare = "交易金额与原交易不匹配")
	public static final int ISO_RESP_64 = 2064;

	@ExceptionAnno(level = 1, declare = "超出取款次数限制")
	public static final int ISO_RESP_65 = 2065;

	@ExceptionAnno(level = 1, declare = "交易超时，请重试")
	public static final int ISO_RESP_68 = 2068;

	@ExceptionAnno(level = 1, declare = "密码错误次数超限")
	public static final int ISO_RESP_75 = 2075;

	@ExceptionAnno(level = 1, declare = "系统日切，请稍后重试")
	public static final int ISO_RESP_90 = 2090;

	@ExceptionAnno(level = 1, declare = "发卡方状态不正常，请稍后重试")
	public static final int ISO_RESP_91 = 2091;

	@ExceptionAnno(level = 1, declare = "发卡方线路异常，请稍后重试")
	public static final int ISO_RESP_92 = 2092;

	@ExceptionAnno(level = 1, declare = "拒绝，重复交易，请稍后重试")
	public static final int ISO_RESP_94 = 2094;

	@ExceptionAnno(level = 1, declare = "拒绝，交换中心异常，请稍后重试")
	public static final int ISO_RESP_96 = 2096;

	@ExceptionAnno(level = 1, declare = "终端号未登记")
	public static final int ISO_RESP_97 = 2097;

	@ExceptionAnno(level = 1, declare = "发卡方超时")
	public static final int ISO_RESP_98 = 2098;

	@ExceptionAnno(level = 1, declare = "PIN格式发生错误")
	public static final int ISO_RESP_99 = 2099;

	@ExceptionAnno(level = 1, declare = "MAC校验错误,请重新进行交易")
	public static final int ISO_RESP_100 = 2100;

	@ExceptionAnno(level = 1, declare = "转账货币不一致")
	public static final int ISO_RESP_101 = 2101;

	@ExceptionAnno(level = 1, declare = "交易成功，请向资金转入行确认")
	public static final int ISO_RESP_102 = 2102;

	@ExceptionAnno(level = 1, declare = "资金到账行账号不正确")
	public static final int ISO_RESP_103 = 2103;

	/**
	 * ISO_RESP_104, ISO_RESP_105 and ISO_RESP_106 share one message, so only the int distinguishes
	 * them.
	 */
	@ExceptionAnno(level = 1, declare = "交易成功，请向资金到账行确认")
	public static final int ISO_RESP_104 = 2104;

	@ExceptionAnno(level = 1, declare = "交易成功，请向资金到账行确认")
	public static final int ISO_RESP_105 = 2105;

	@ExceptionAnno(level = 1, declare = "交易成功，请向资金到账行确认")
	public static final int ISO_RESP_106 = 2106;

	@ExceptionAnno(level = 1, declare = "安全处理失败")
	public static final int ISO_RESP_107 = 2107;

	@ExceptionAnno(level = 1, declare = "终端不存在")
	public static final int TERMINAL_NOT_EXIST = 2301;

	@ExceptionAnno(level = 1, declare = "电子签名已存在")
	public static final int ELECSIGN_EXIST = 2302;

	@ExceptionAnno(level = 1, declare = "设备工作密钥不存在\n请重新做交易")
	public static final int DEVICE_KEY_NOT_EXIST = 2303;

	@ExceptionAnno(level = 1, declare = "终端工作密钥不存在")
	public static final int TERMINAL_KEY_NOT_EXIST = 2304;

	/**
	 * This text is the same as that of TRADE_NOT_EXIST (1013); the two codes differ only in
	 * number.
	 */
	@ExceptionAnno(level = 1, declare = "交易不存在")
	public static final int TRANS_NOT_EXIST = 2305;

	@ExceptionAnno(level = 1, declare = "无可用终端")
	public static final int NO_VIABLE_DEVICE = 2306;

	@ExceptionAnno(level = 1, declare = "与原始卡号不符")
	public static final int MISMATCH_ORIGINAL_CARDNO = 2307;

	@ExceptionAnno(level = 1, declare = "非交易日期，不能撤销")
	public static final int NOT_ORIGINAL_TRANS_DATE = 2308;

	@ExceptionAnno(level = 1, declare = "不支持该操作")
	public static final int NOT_SUPPORTED_OPERATION = 2309;

	@ExceptionAnno(level = 1, declare = "交易通道不支持")
	public static final int CHANNEL_NOT_SUPPORT = 2310;

	/**
	 * The message "交易金额超限" is also attached to ISO_RESP_61, TRANS_AMOUNT_BEYOND and
	 * TRANS_AMOUNT_LIMIT, so several codes produce the same displayed text.
	 */
	@ExceptionAnno(level = 1, declare = "交易金额超限")
	public static final int BEYOND_BALANCE = 2311;

	@ExceptionAnno(level = 1, declare = "卡种不支持")
	public static final int CARD_TYPE_NOT_SUPPORTED = 2312;

	@ExceptionAnno(level = 1, declare = "请求报文错误")
	public static final int BAD_QUERY = 2501;

	@ExceptionAnno(level = 1, declare = "签名验证失败")
	public static final int VERIFY_SIGNATURE_FAILURE = 2502;

	@ExceptionAnno(level = 1, declare = "交易失败，详情请咨询95516")
	public static final int TRANS_FAILURE = 2503;

	@ExceptionAnno(level = 1, declare = "订单未支付")
	public static final int ORDER_NOT_PAY = 2511;

	@ExceptionAnno(level = 1, declare = "无效订单")
	public static final int ORDER_NOT_EFFECT = 2521;

	@ExceptionAnno(level = 1, declare = "重复支付")
	public static final int ORDER_REDUPICATIVE = 2522;

	@ExceptionAnno(level = 1, declare = "请您确认手机号是否填写正确")
	public static final int PHONE_NOT_RIGHT = 2524;

	@ExceptionAnno(level = 1, declare = "请确认您银行卡的有效期是否填写正确")
	public static final int EXPIRED_DATE_NOT_RIGHT = 2525;

	@ExceptionAnno(level = 1, declare = "请您确认身份证件号是否填写正确")
	public static final int IDENTITIES_ID_NOT_RIGHT = 2526;

	@ExceptionAnno(level = 1, declare = "贵银行卡未开通银联无卡业务，请到银行柜台开通")
	public static final int UPMP_WITHOUT_CARD_NOT_SUPPORT = 2527;

	@ExceptionAnno(level = 1, declare = "非常抱歉，目前本系统不支持该银行卡交易,请换其他银行卡再试")
	public static final int CARD_NOT_SUPPORT = 2528;

	@ExceptionAnno(level = 1, declare = "查找原始交易失败")
	public static final int ORIGNAL_NOT_FOUND = 2531;

	@ExceptionAnno(level = 1, declare = "交易无效或无法完成")
	public static final int TRANS_INVALID = 2532;

	@ExceptionAnno(level = 1, declare = "原始金额错误")
	public static final int ORIGNAL_AMOUNT_NOT_RIGHT = 2533;

	@ExceptionAnno(level = 1, declare = "交易受限")
	public static final int TRANS_IS_LIMITED = 2541;

	@ExceptionAnno(level = 1, declare = "交易金额超限")
	public static final int TRANS_AMOUNT_BEYOND = 2542;

	@ExceptionAnno(level = 1, declare = "短信验证码错误")
	public static final int MESSAGE_VARIFY_FAILURE = 2551;
	
	@ExceptionAnno(level = 1, declare = "您的短信发送过于频繁，请稍候再试")
	public static final int MESSAGE_SEND_FREQUENTLY = 2552;
	
	@ExceptionAnno(level = 1, declare = "您输入的短信验证码与手机号不匹配，请检查手机号或验证码是否输入有误")
	public static final int MESSAGE_VARIFICATION_CODE_NOT_MATCH = 2553;
	
	@ExceptionAnno(level = 1, declare = "处理超时，请重试")
	public static final int DEAL_TIMEOUT = 2561;
	
	@ExceptionAnno(level = 1, declare = "请您确认输入信息是否填写正确。如银行预留手机号已停用或遗忘请至银行柜台或联系银行客服更改，更改完毕后请重新尝试！")
	public static final int INPUT_INFO_NOT_RIGHT = 2571;
	
	@ExceptionAnno(level = 1, declare = "交易失败，发卡银行不支持该商户，请更换其他银行卡")
	public static final int ISSUING_BANK_NOT_SUPPORT_MERCHANT = 2572;
	
	@ExceptionAnno(level = 1, declare = "交易失败，详情请咨询您的发卡行")
	public static final int ISSUING_BANK_TRANS_FAILURE = 2573;
	
	@ExceptionAnno(level = 1, declare = "您的银行卡未开通银联无卡支付功能，请至银行柜台开通或咨询银行客服，开通后请重新尝试")
	public static final int UPMP_NOT_CARD_NOT_SUPPORT = 2574;
	
	@ExceptionAnno(level = 1, declare = "卡上的余额不足")
	public static final int BALANCE_NOT_ENOUGH = 2575;
	
	@ExceptionAnno(level = 1, declare = "卡状态不正确")
	public static final int CARD_STATUS_NOT_RIGHT = 2576;
	
	@ExceptionAnno(level = 1, declare = "密码输入次数超限")
	public static final int INPUT_PW_BEYOND_TIMES = 2577;
	
	@ExceptionAnno(level = 1, declare = "输入的卡号无效，请确认后输入")
	public static final int CARD_NO_INVALID = 2578;
	
	@ExceptionAnno(level = 1, declare = "输入的密码有误，交易失败")
	public static final int PW_NOT_RIGHT = 2579;
	
	@ExceptionAnno(level = 1, declare = "支付卡已超过有效期")
	public static final int CARD_BEYOUND_EXPIRED = 2580;

	/**
	 * These lowercase names are still int fields, so the scan finds them by value just like the
	 * uppercase constants.
	 */
	@ExceptionAnno(level = 1, declare = "无本地主密钥")
	public static final int lmk_notexist = 3001;

	@ExceptionAnno(level = 1, declare = "无区域主密钥")
	public static final int zmk_notexist = 3002;

	@ExceptionAnno(level = 1, declare = "无效的密钥索引")
	public static final int key_idx_error = 3012;

	@ExceptionAnno(level = 1, declare = "长度标志错")
	public static final int pin_algFlag_error = 3016;

	@ExceptionAnno(level = 1, declare = "PIN长度错")
	public static final int pin_len_error = 3021;

	@ExceptionAnno(level = 1, declare = "校验失败")
	public static final int checksum_error = 3045;

	@ExceptionAnno(level = 1, declare = "mac算法标志错")
	public static final int mac_algFlag_error = 3047;

	@ExceptionAnno(level = 1, declare = "密钥校验错")
	public static final int key_checksum_error = 3083;

	@ExceptionAnno(level = 1, declare = "无效的ASCII值")
	public static final int asscii_error = 3103;

	@ExceptionAnno(level = 1, declare = "数据长度错")
	public static final int data_len_error = 3104;

	@ExceptionAnno(level = 1, declare = "密钥类型错")
	public static final int key_type_error = 3130;

	/**
	 * key_len_error (3095) follows key_type_error (3130) in declaration order, which is harmless
	 * because matching is by value, not by position.
	 */
	@ExceptionAnno(level = 1, declare = "密钥长度错")
	public static final int key_len_error = 3095;

	@ExceptionAnno(level = 1, declare = "非法参数")
	public static final int ILLEGAL_PARAMS1 = 3301;

	/**
	 * PARAMS_NULL1 (3302) repeats the text of PARAMS_NULL (1002) under a different number.
	 */
	@ExceptionAnno(level = 1, declare = "参数为空")
	public static final int PARAMS_NULL1 = 3302;

	@ExceptionAnno(level = 1, declare = "网络连接失败")
	public static final int NETWORK_CONNECTION_FAILED = 3303;

	@ExceptionAnno(level = 1, declare = "流关闭异常")
	public static final int STREAM_CLOSE_ERROR = 3304;

	@ExceptionAnno(level = 1, declare = "磁道解密错误")
	public static final int DECODE_TRACK_ERROR = 3305;

	/**
	 * This value, 4204, sits just below the 4400-to-4429 group declared next.
	 */
	@ExceptionAnno(level = 1, declare = "无法找到对应的交易流水")
	public static final int SC_NO_CONTENT = 4204;

	/** 请求数据有误 */
	@ExceptionAnno(level = 1, declare = "请求数据有误")
	public static final int BAD_REQUEST = 4400;

	/** 请求会话过期，请重新登陆 */
	@ExceptionAnno(level = 2, declare = "请求会话过期，请重新登陆")
	public static final int UN_AUTHORITY = 4401;

	/** 该用户没有权限 */
	@ExceptionAnno(level = 1, declare = "该用户没有权限")
	public static final int FORBIDDEN = 4403;

	/** 请求的资源不存在 */
	@ExceptionAnno(level = 1, declare = "请求的资源不存在")
	public static final int NOT_FOUND = 4404;

	/** 该http方法不被允许 */
	@ExceptionAnno(level = 1, declare = "该http方法不被允许")
	public static final int METHOD_NOT_ALLOWED = 4405;

	/** url对应的资源现在不可用 */
	@ExceptionAnno(level = 1, declare = "url对应的资源现在不可用")
	public static final int GONE = 4410;

	/** 请求类型错误 */
	@ExceptionAnno(level = 1, declare = "请求类型错误")
	public static final int UN_SUPPORTED = 4415;

	/** 校验错误 */
	@ExceptionAnno(level = 1, declare = "校验错误")
	public static final int UN_PROCESSABLE = 4422;

	/** 请求过多 */
	@ExceptionAnno(level = 1, declare = "请求过多")
	public static final int TOO_MANY_REQUEST = 4429;

	/** 报文格式有误 */
	@ExceptionAnno(level = 1, declare = "报文格式有误")
	public static final int PAYMENT_ILLEGAL_PARAMS = 5001;

	/** 开户行不存在 */
	@ExceptionAnno(level = 1, declare = "开户行不存在")
	public static final int BNY_BANK_NOT_EXIST = 5002;

	/** 开户行省份不存在 */
	@ExceptionAnno(level = 1, declare = "开户行省份不存在")
	public static final int BNY_BANK_PROVINCE_NOT_EXIST = 5003;

	/** 开户行地市不存在 */
	@ExceptionAnno(level = 1, declare = "开户行地市不存在")
	public static final int BNY_BANK_CITY_NOT_EXIST = 5004;

	/** 帐号未登记 */
	@ExceptionAnno(level = 1, declare = "帐号未登记")
	public static final int ACCOUNT_NOT_REGISTER = 5005;

	/** 代收帐号重复登记 */
	@ExceptionAnno(level = 1, declare = "代收帐号重复登记")
	public static final int ACCOUNT_REPEAT = 5006;

	/** 账号不存在 */
	@ExceptionAnno(level = 1, declare = "账号不存在")
	public static final int ACCOUNT_NOT_EXIST = 5007;

	/** 帐号与户名不符 */
	@ExceptionAnno(level = 1, declare = "帐号与户名不符")
	public static final int ACCOUNT_NOT_MATCH_ACCOUNTNAME = 5008;

	/** 账户余额不足支付 */
	@ExceptionAnno(level = 1, declare = "账户余额不足支付")
	public static final int ACCOUNT_BALANCE_NOT_ENOUGH = 5009;

	/** 交易金额有误 */
	@ExceptionAnno(level = 1, declare = "交易金额有误")
	public static final int TRANS_AMOUNT_ERROR = 5010;

	/** 帐号状态错误 */
	@ExceptionAnno(level = 1, declare = "帐号状态错误")
	public static final int ACCOUNT_STATUS_ERROR = 5011;

	/** 退票 */
	@ExceptionAnno(level = 1, declare = "退票")
	public static final int BOUNCE = 5012;

	/** 交易金额超限 */
	@ExceptionAnno(level = 1, declare = "交易金额超限")
	public static final int TRANS_AMOUNT_LIMIT = 5013;

	/** 流水号重复登记 */
	@ExceptionAnno(level = 1, declare = "流水号重复登记")
	public static final int FLOW_NO_REPEAT_REGISTER = 5014;

	/** 商户未登记 */
	@ExceptionAnno(level = 1, declare = "商户未登记")
	public static final int MERCHANT_NOT_REGISTER = 5015;

	/** 合同未绑定 */
	@ExceptionAnno(level = 1, declare = "合同未绑定")
	public static final int CONTRACT_NOT_BIND = 5016;

	/** 手续费扣取失败，请确认帐户余额是否充足 */
	@ExceptionAnno(level = 1, declare = "手续费扣取失败，请确认帐户余额是否充足")
	public static final int CONSUME_FEE_FAILURE = 5018;

	/** 查询的交易流水不存在 */
	@ExceptionAnno(level = 1, declare = "查询的交易流水不存在")
	public static final int BALANCE_FLOW_NOT_EXIST = 5090;

	/** 撤销的交易流水不存在 */
	@ExceptionAnno(level = 1, declare = "撤销的交易流水不存在")
	public static final int REVOKE_FLOW_NOT_EXIST = 5091;

	/** 人行未回盘 */
	@ExceptionAnno(level = 1, declare = "人行未回盘")
	public static final int PBC_NOT_RETURN_OFFER = 5092;

	/** 付款平台故障 */
	@ExceptionAnno(level = 1, declare = "付款平台故障")
	public static final int PAYMENT_PLATFORM_ERROR = 5096;

	/** 人行网络故障 */
	@ExceptionAnno(level = 1, declare = "人行网络故障")
	public static final int PBC_NET_ERROR = 5097;

	/** 付款平台未知异常 */
	@ExceptionAnno(level = 1, declare = "付款平台未知异常")
	public static final int PAYMENT_UNKNOW_ERROR = 5099;

	/**
	 * The 6000 band includes a success code as well as failures. getErrMsg returns the annotation
	 * text for either kind, so it cannot be used to decide success.
	 */
	@ExceptionAnno(level = 1, declare = "插件调用成功")
	public static final int PLUGIN_SUCCESS = 6000;

	@ExceptionAnno(level = 1, declare = "第三方应用请求未知错误")
	public static final int PLUGIN_ERROR = 6001;

	@ExceptionAnno(level = 1, declare = "第三方应用未进行交易")
	public static final int PLUGIN_NOT_TRANS = 6002;

	@ExceptionAnno(level = 1, declare = "不支持第三方应用调用")
	public static final int PLUGIN_NOT_SUPPORT = 6003;

	@ExceptionAnno(level = 1, declare = "第三方应用请求参数为空")
	public static final int PLUGIN_PARAMS_NULL = 6004;

	@ExceptionAnno(level = 1, declare = "第三方应用请求参数错误")
	public static final int PLUGIN_PARAMS_ERROR = 6005;

	@ExceptionAnno(level = 1, declare = "第三方应用请求类型不支持")
	public static final int PLUGIN_TYPE_NOT_MATCH = 6006;

	@ExceptionAnno(level = 1, declare = "订单回传信息发生错误")
	public static final int PLUGIN_PUT_RESULT_ERROR = 6007;

	@ExceptionAnno(level = 1, declare = "订单支付失败")
	public static final int PLUGIN_CONSUME_ERROR = 6008;

	@ExceptionAnno(level = 1, declare = "订单撤销失败")
	public static final int PLUGIN_CANCEL_ERROR = 6009;

	/**
	 * This is the last constant in the class; a new code added after it is found by the scan as
	 * long as it is a static int field that carries an ExceptionAnno.
	 */
	@ExceptionAnno(level = 1, declare = "查询订单失败")
	public static final int PLUGIN_QUERY_ERROR = 6010;

	/**
	 * 通过exCode错误码获取注解Anno对象
	 * 
	 * @param exCode
	 *            错误码
	 * @return 注解对象
	 */
	public ExceptionAnno getExceptionCodeAnno(int exCode) {
		// Stays null when no field matches or when reflection throws, and getErrMsg turns null
		// into the fallback text.
		ExceptionAnno anno = null;
		// getDeclaredFields returns fields declared in this class only, including the private
		// instance field. The platform does not promise any order, so if two fields ever shared a
		// value, the one returned would be whichever the runtime lists first.
		Field[] fields = this.getClass().getDeclaredFields();
		try {
			// Linear scan on every call with no caching, so the cost grows with the number of
			// constants.
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				// 跳过非int字段（如单例instance）
				if (f.getType() != int.class) {
					continue;
				}
				// For a static field, the object passed to getInt is ignored. The constants are
				// public, so the read needs no setAccessible call.
				int code = f.getInt(this);
				if (code == exCode) {
					// Returns null if the matching field carries no ExceptionAnno visible at run
					// time. Example: exCode -1201 matches DEVICE_DISCONNECTED, whose annotation
					// declares "设备未连接".
					anno = f.getAnnotation(ExceptionAnno.class);
					// Stops at the first field with an equal value, so later fields are never
					// examined.
					break;
				}
			}
		} catch (Exception e) {
			// 反射失败时返回 null
		}
		// Result is the annotation or null; the null case covers both an unknown code and a failed
		// reflective read.
		return anno;
	}

	/**
	 * 通过exCode错误码获取注解Anno.declare()内容
	 * 
	 * @param exCode
	 *            错误码
	 * @return 注解Anno.declare()对象
	 */
	public String getErrMsg(int exCode) {
		String errMsg = null;
		// Delegates the field search to getExceptionCodeAnno, so messages come only from
		// annotations and never from field names.
		ExceptionAnno anno = getExceptionCodeAnno(exCode);
		// Unknown codes fall back to the same text that UNKNOWN (-999) declares. For example,
		// getErrMsg(12345) matches no field and returns "未知异常", which is also what getErrMsg(-999)
		// returns.
		if (anno == null) {
			errMsg = "未知异常";
		} else {
			// Java annotation members cannot hold null, so this method always returns a non-null
			// string.
			errMsg = anno.declare();
		}
		return errMsg;
	}
}
