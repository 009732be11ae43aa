/*
 * Constants shared by the SDK's public API: the version string that AllInSDKClient.getVersion
 * returns, the plugin ids meant for the plugins array of the init methods, and result codes. Most
 * codes are grouped by leading digit: 1000s general, 2000s login, 3000s pay, 4000s exit, 5000s
 * query, 6000s share, 7000s IM HTTP, 8000s voice rooms and 9000s file upload.
 */
package com.kwai.opensdk.allin.client;

public class Code {
    /*
     * SDK版本
     */
    public static final String VERSION = "1.9.8";

    /**
     * Client-side success is 0 while SERVER_SUCCESS is 1, so check server response codes against
     * SERVER_SUCCESS, not against this value.
     */
    public static final int SUCCESS = 0;

    public static final int ERROR_NO_NETWORK = 1000; // 网络不可用
    public static final int ERROR_INIT_FAIL = 1002;  // 初始化失败
    public static final int ERROR_UNINIT = 1003;     // 未初始化，重新初始化
    public static final int ERROR_ACTIVITY = 1005;   // Activity 为空
    public static final int ERROR_TIMEOUT = 1006;    //超时
    public static final int ERROR_METHOD_CALL_REPEATED = 1007; //调用api多次
    public static final int ERROR_F_SDK = 1008; //f_sdk域名解析失败
    /**
     * Shares the value 2011 with LOGIN_FAIL_SWITCH, so a bare 2011 can only be read correctly by
     * knowing which call produced it.
     */
    public static final int ERROR_FAIL_PERMISSION = 2011;

    /**
     * Belongs to the general 1000 range with the codes above, even though it is declared apart
     * from them.
     */
    public static final int ERROR_METHOD_UNSUPPORT = 1004; // 当前接口暂不支持

    // 插件id定义
    public static final int PLUGIN_USER = 1;       // 用户插件
    public static final int PLUGIN_PAY = 2;        // 支付插件
    public static final int PLUGIN_LOG = 3;        // 日志插件

    public static final int SERVER_SUCCESS = 1; // 服务器返回代码

    /**
     * Negative values lie outside every positive range, so they cannot collide with the other
     * codes.
     */
    public static final int LOGIN_FAIL_ANTI_ADDICT = -100300100; // 防沉迷
    public static final int LOGIN_FAIL_CERTIFICATION = -100300101; // 实名认证
    public static final int IM_HTTP_REQUEST_PARAM_ILLEGE = 7000; //IM,HTTP请求参数非法
    public static final int IM_HTTP_REQUEST_PARAM_SERVER_ERROR = 7001; //IM,HTTP请求服务器处理异常


    // 登录
    public static final int LOGIN_FAIL = 2002;           // 登录失败
    public static final int LOGIN_TIMEOUT = 2003;        // 登录超时
    public static final int LOGIN_UNLOGIN = 2004;        // 未执行登录操作
    public static final int LOGIN_LOGOUT_SUCCESS = 2005; // 登出成功
    public static final int LOGIN_LOGOUT_FAIL = 2006;    // 登出失败
    public static final int LOGIN_FAIL_CANCEL = 2007;    // 登录取消
    public static final int LOGIN_FAIL_JSON_ERROR = 2008;   //返回数据错误
    public static final int LOGIN_FAIL_CANCEL_SWITCH = 2009;//取消切换账号
    public static final int LOGIN_FAIL_SERVER_ERROR = 2010;// 服务端错误
    public static final int LOGIN_FAIL_SWITCH = 2011;       //账号切换失败
    public static final int LOGIN_FAIL_BIND = 2012;       //账号绑定失败

    // 支付
    public static final int PAY_FAIL = 3002;          // 支付失败
    public static final int PAY_FAIL_CANCEL = 3003;   // 支付取消
    public static final int PAY_PARAM_ERROR = 3004;   // 支付参数错误
    public static final int PAY_FAIL_ACCOUNT = 3005;  // 账号错误
    public static final int PAY_FAIL_REALNAME = 3006; // 未实名
    public static final int PAY_PRODUCT_NOT_EXIST = 3007;  // 无该商品
    public static final int PAY_PRODUCT_NOT_EXIST_SOME = 3008;  // 部分商品不存在
    public static final int PAY_FAIL_SERVER = 3009;    // server错误
    public static final int PAY_PRODUCT_AUTH = 3010;   // 没有权限
    public static final int PAY_FAIL_TIMEOUT = 3011;   // 支付超时
    public static final int PAY_FAIL_OTHER = 3012;   // 其他未知错误
    public static final int PAY_FAIL_JSON = 3013;   // Json 解析错误
    public static final int PAY_FAIL_STATE = 3014;   // 支付状态错误
    public static final int PAY_FAIL_SIGN = 3015;   // 签名错误
    public static final int PAY_FAIL_UN_LOGIN = 3016;   // 没有登录
    public static final int PAY_FAIL_REPEAT_BUY = 3017;   // 重复购买
    public static final int PAY_MERCHANT_PERMISSIONS_DENIED = 3018;    // 该商家无权限
    public static final int PAY_INVALID_MERCHANT = 3019;     // 无效签约商家
    public static final int PAY_FAIL_NET_ERROR = 3020;   // 当前网络环境不安全
    public static final int PAY_FAIL_CHECK = 3021;    // 验签失败
    public static final int PAY_FAIL_USER_UNDERAGE_FAIL = 3022;    // 未成年用户不可充值
    public static final int PAY_FAIL_USER_UN_REAL_NAME = 3023;    //未实名用户不可充值


    // 查询
    public static final int QUERY_FAIL = 5001; // 查询失败

    // 分享
    public static final int SHARE_ERROR = 6001;       // 分享失败
    public static final int SHARE_CANCEL = 6002;      // 分享取消
    public static final int SHARE_DATA_ERROR = 6003;  // 数据错误
    public static final int SHARE_UN_SUPPORT = 6004;  // 不支持

    //城通网盘上传
    public static final int FILE_UPLOAD_ERRPR_FILE_NOT_EXIST=9001;//文件不存在
    public static final int FILE_UPLOAD_ERROR_NOT_LOGIN =9002;//未登录
    public static final int FILE_UPLOAD_EXCEPTION =9003;//文件上传异常

    //年龄状态
    public static final int AGE_STATUS_ERROR = 0;
    /**
     * Age status is a separate domain starting at 0, so AGE_STATUS_ERROR equals SUCCESS
     * numerically; read these only where an age status is expected.
     */
    public static final int AGE_STATUS_YOUNG = 1;
    public static final int AGE_STATUS_ADULT = 2;

    // 退出接口
    public static final int EXIT_CONFIRM = 4001; //退出回调
    public static final int EXIT_CANCEL = 4002; //退出回调

    //语音IM错误码
    public static final int VOIP_ENTER_ROOM_CANCEL_REASON_IS_IN = 8000;  //已经在房间中
    public static final int VOIP_ENTER_ROOM_CANCEL_PARAM_ERROR = 8001;
    public static final int VOIP_ENTER_ROOM_CANCEL_NO_GAME_IM_TOKEN = 8002;
    public static final int CANCEL_BY_SDK_FUNCTION_CONFILT = 8003;   //由于sdk中功能使用了语音功能导致其他功能terminate


}
