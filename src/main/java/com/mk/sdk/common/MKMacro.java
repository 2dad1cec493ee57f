/*
 * Holds the SDK's shared constants: server endpoints, the SDK version string, logging switches,
 * the log tag, fixed user-facing error texts, extra keys and operation name strings. The one
 * method, serverUrl, lets a system property swap the host part of any endpoint built on
 * MKSERVER_URL. Callers read these fields directly, so nothing needs setting up and the class
 * keeps no changing state.
 */
package com.mk.sdk.common;

public class MKMacro
{
    public static final String MKAPI_URL =  "https://api.sdkhost.example/api.php";
    public static final String XS_USERAGREEMEN_ADDRESS = "https://api.sdkhost.example/webApp/abregister.html";
    public static final String MKPAY_URL =  "https://api.sdkhost.example/api.php/pay/topay";//在线支付
    public static final String MKSERVER_URL = "https://api.sdkhost.example";
    public static final String MKSDKVERSION =  "1.0.9";

    /**
     * A URL on the MK server. The system property mk.server.url, when set, stands in for the
     * MKSERVER_URL part, so a run can point the SDK at another server.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("mk.server.url");
        // The cut takes off exactly MKSERVER_URL.length() characters, so url must begin with
        // MKSERVER_URL; a shorter url makes substring throw. With the property set to S, MKAPI_URL
        // becomes S followed by "/api.php". A null or empty property returns url unchanged.
        return server == null || server.isEmpty() ? url : server + url.substring(MKSERVER_URL.length());
    }

    /**
     * The three switches are boxed Booleans fixed at false, so any check on them sees logging
     * turned off.
     */
    public static final Boolean ISMKLOG = false;//MK打印权限
    public static final Boolean ISMKPRIVATELOG = false;//MK私有打印权限
    public static final Boolean ISMKMANAGERLOG = false;//MK管理类的Log权限

    public  static final String MKLOGTAG = "MKSDK";//TAG标签
    public static final String MKAPI_JSONExceptionMessage = "数据异常";//JSONException异常
    public static final String MKAPI_NETERRORMESSAGE = "网络异常";//网络异常

    public static final String DESKEY = "CHANGEME";

    /**
     * These strings serve as keys or type markers passed between screens.
     */
    public static final String MK_CodeType = "CodeType";
    public static final String MK_PhoneTypeToBindPhone = "XS_BindPhone";
    public static final String MK_PhoneTypeToForgetPassword = "XS_ForgetPassword";
    public static final String MK_RegisterType = "RegisterType ";
    public static final String MK_RegActivity = "MK_RegActivity";

    /**
     * Operation names, one for each action named in the trailing notes.
     */
    public static final String MK_INIT_METHOD = "init";//初始化
    public static final String MK_REGISTER_METHOD = "register";//注册账号
    public static final String MK_GETVERIFYCODE_METHOD = "getVerifyCode";//获取手机验证码
    public static final String MK_BINDPHONEVERIFY_METHOD = "bindPhoneVerifyCode";//验证验证码是否正确
    public static final String MK_RESETPASSWORDEVERIFY_METHOD = "resetPasswordVerifyCode";//校验手机验证码是否正确
    public static final String MK_RESETPASSWORD_METHOD = "resetPassword";//重置密码

    public static final String MK_INSTALL_METHOD = "install";
    public static final String MK_LOGIN_METHOD = "login";//登陆
    public static final String MK_SENDHEARTBEAT_METHOD = "sendHeartbeat";//发送心跳
    public static final String MK_REPORTROLE_METHOD = "reportRole";//上报角色
    public static final String MK_CREATEORDER_METHOD = "createOrder";//生成订单
    public static final String MK_EXITGAME_METHOD = "exitGame";//退出游戏
    public static final String MK_GETPAYWAY_METHOD = "getPayWay";//支付方式
    public static final String MK_GETORDERSTATUS_METHOD = "getOrderStatus";//获取订单状态
    public static final String MK_GETUSERINFO_METHOD = "getUserInfo";//获取用户信息
    public static final String MK_UPDATEPASSWORD_METHOD = "updatePassword";//修改密码

}
