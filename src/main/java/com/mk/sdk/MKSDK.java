/*
 * Serves as the single entry point the game calls into. mkInit stores the game identifiers, the
 * device identifiers and the Activity, starts the two tracking SDKs and asks MKUsersManager to
 * initialise. If the server does not flag the version for update, mkInit then resolves the channel
 * id, creates the float view, reports a first install and starts two repeating Handler timers.
 * Login, user centre, pay and exit each start an SDK activity from the stored Activity, so mkInit
 * must run first. State is held in one lazily created instance: the current user, the last saved
 * role and the callbacks, which other code reads back through getInstance.
 */
package com.mk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.gson.Gson;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.mk.sdk.ui.activity.other.MKWebActivity;
import com.mk.sdk.ui.activity.pay.MKPayActivity;
import com.mk.sdk.ui.activity.users.MKAutoLoginActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.mk.sdk.ui.views.MKFloatView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.TrackingIO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app初始化SDK
 */
public class MKSDK {

    /**
     * Created on the first getInstance call and shared by every caller afterwards, including the
     * timers and callbacks below.
     */
    private static MKSDK _sharedSDK = null;

    private int _gameId = 0;
    private int _subGameId = 0;
    /**
     * Kept as a string but must always hold an integer, because mkInit runs Integer.parseInt on
     * it; "0" means the channel id has not been resolved yet.
     */
    private String _spkgId = "0";
    private String _apiKey = "";
    private String _imei = "";
    private String _mac = "";

    /**
     * Null means nobody is logged in. mkCenter, mkPay and getOrderStatus test this field directly,
     * and mkLogout sets it back to null.
     */
    private MKUser _currentUser;

    /**
     * Holds the last role given to mkSaveRole and is sent with every heartbeat, so heartbeats sent
     * before any role is saved carry null.
     */
    private MKRole _role;

    /**
     * Holds the Activity passed to mkInit. Every SDK screen is started from it, the preference
     * flags are read and written through it, and exit finishes it.
     */
    private Activity _context;

    public int getGameId() {
        return  _gameId;
    }

    public int getSubGameId() {
        return _subGameId;
    }

    public String getSpkgId() {
        return _spkgId;
    }

    public String getApiKey() {
        return _apiKey;
    }

    public String getImei() {
        return _imei;
    }

    public String getMac() {
        return _mac;
    }

    public Activity getContext() {
        return _context;
    }

    public MKRole getRole() {
        return _role;
    }

    public MKFloatView getFloatView() {
        // Builds the float view bound to the stored Activity; mkInit calls this once after a
        // successful init so the view exists before login.
        return MKFloatView.getInstance(_context);
    }

    public MKUser getCurrentUser()
    {
        // Never returns null: with no user it returns a fresh empty MKUser, so a null check on the
        // result cannot tell whether anyone is logged in.
        return _currentUser != null ? _currentUser : new MKUser();
    }

    public void setCurrentUser(MKUser user) {
        // A non-null user turns on mkCenter, mkPay and order polling; null turns them off again.
        _currentUser = user;
    }

    /** 回调接口 */
    private IMKSDKLoginCallback _sdkLoginCallback;

    /**
     * Invoked by mkLogout, and only when it has been set.
     */
    private IMKSDKLogoutCallback _sdkLogoutCallback;

    /**
     * Set by both mkExit overloads before the exit screen starts; the no-argument overload
     * installs a callback that does nothing.
     */
    private IMKSDKExitCallback _sdkExitCallback;

    /** 获取SDK 单例 */
    public static MKSDK getInstance() {
        if (_sharedSDK == null) {
            _sharedSDK = new MKSDK();
        }
        return _sharedSDK;
    }

    public IMKSDKLoginCallback getSdkLoginCallback() {
        // Only stored and returned here; nothing in this class invokes it.
        return _sdkLoginCallback;
    }

    /** set the callback of the login */
    public void setSdkLoginCallback(IMKSDKLoginCallback sdkLoginCallback) {
        _sdkLoginCallback = sdkLoginCallback;
    }


    public IMKSDKLogoutCallback getSdkLogoutCallback() {
        return _sdkLogoutCallback;
    }

    public IMKSDKExitCallback getSdkExitCallback() {
        return _sdkExitCallback;
    }

    public void setSdkLogoutCallback(IMKSDKLogoutCallback sdkLogoutCallback) {
        _sdkLogoutCallback = sdkLogoutCallback;
    }

    /**sdk 登陆 */
    public void mkLogin() {

        // Chooses one of three screens from two saved flags. A true isAutoLogin goes to the
        // auto-login screen whatever isFirstLogin holds. Otherwise isFirstLogin, which defaults to
        // true when unset, picks the main screen, and false picks the login screen. Neither flag
        // is changed here; mkLogout clears isAutoLogin.
        boolean isAutoLogin = (boolean) MKSharedPreferencesUtils.getParam(_context, "isAutoLogin", false);

        if (isAutoLogin) {

            Intent intent = new Intent(_context, MKAutoLoginActivity.class);
            _context.startActivity(intent);

        } else {

            boolean isFirstLogin = (boolean) MKSharedPreferencesUtils.getParam(_context, "isFirstLogin", true);

            if (isFirstLogin) {

                MKBizUtils.mkPrivateLogE("第一次点开登陆");
                Intent intent = new Intent(_context, MKMainActivity.class);
                _context.startActivity(intent);

            } else {
                Intent intent = new Intent(_context, MKLoginActivity.class);
                _context.startActivity(intent);
            }
        }
    }

    private void install() {

        // Reports the install. Success clears isFirstRun so later mkInit calls skip the report;
        // each failure schedules another attempt 3000 ms later, with no limit on retries.
        MKUsersManager.install(new MKCallback.IMKInstallCallback() {
            @Override
            public void installSuccess() {
                MKSharedPreferencesUtils.setParam(_context, "isFirstRun", false);
                MKBizUtils.mkManagerLogE("install上报成功");
            }

            @Override
            public void managerFail(String errorString) {
                // A Handler made with no arguments binds to the Looper of the thread running this
                // callback, and the retry runs on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MKBizUtils.mkManagerLogE("install上报失败重新上报");
                        install();
                    }
                }, 3000);

            }
        });
    }

    /** sdk初始化 */
    public void mkInit(Activity context, int gameId, int subGameId, String apiKey, String ryAppId, String ryKey, String ryChannelID, IMKSDKInitCallback mkSDKInitCallback) {

        // Must be called before any other SDK method, since they all rely on _context and the ids
        // stored here.
        _context = context;
        _gameId = gameId;
        _subGameId = subGameId;
        _apiKey = apiKey;
        _imei = MKBizUtils.getImei(_context);
        _mac = MKBizUtils.getLocalMacAddressFromWifiInfo(_context);

        String android_id = MKBizUtils.getAndroidId(_context);
        MKBizUtils.mkManagerLogE("android_id ＝ " + android_id);

        /** 热云初始化 */
        ReYunGame.initWithKeyAndChannelId(context, ryAppId, ryChannelID);
        // Both trackers get the same channel id but separate keys, and tracker debug mode is
        // turned off afterwards.
        TrackingIO.initWithKeyAndChannelId(context, ryKey, ryChannelID);
        ReYunConst.DebugMode = false;

        MKUsersManager.init(new MKCallback.IMKInitCallback() {
            @Override
            public void initSuccess(final MKInitResponeModel initResponeModel) {

                // A version status of 1 shows a modal update dialog. In this branch neither
                // initSuccess nor initFail is called, so the game gets no init result.
                if (initResponeModel.getVersionModel().getVersionStatus() == 1) {

                    new AlertDialog.Builder(_context)
                            .setTitle("")
                            .setMessage("您当前的版本不是最新版本，需要更新到最新版本才能登录游戏")
                            .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Takes the exit path, which finishes the Activity and ends
                                    // the process.
                                    exit();
                                }
                            })
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the server-supplied download URL with whichever app
                                    // handles a VIEW intent for it; no init callback follows.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(initResponeModel.getVersionModel().getDownloadUrl());
                                    intent.setData(content_url);
                                    _context.startActivity(intent);
                                }
                            })
                            .create()
                            .show();


                } else {

                    MKBizUtils.mkManagerLogE("initResponeModel ＝ " + initResponeModel);

                    // Resolves the channel id only while it is still 0 or below, so once a
                    // positive id is set, later inits keep it.
                    if (Integer.parseInt(_spkgId) <= 0) {

                        String spkgId = MKBizUtils.getChannelFromApk(context, "MKspkgId");
                        MKBizUtils.mkManagerLogE("spkgId ＝ " + spkgId);
                        // A missing entry yields an empty string, which falls back to "0" so the
                        // next parseInt still succeeds; for example, with no MKspkgId entry the
                        // field stays "0".
                        _spkgId = !spkgId.isEmpty() ? spkgId : "0";
                    }

                    // Called only to create the float view instance; the returned view is not used
                    // here.
                    MKSDK.getInstance().getFloatView();

                    /** 第一次运行 */
                    if ((boolean) MKSharedPreferencesUtils.getParam(_context, "isFirstRun", true)) {

                        MKBizUtils.mkPrivateLogE("第一次运行");
                        // Reports the install only while isFirstRun is still unset or true;
                        // install clears the flag once the report succeeds.
                        install();
                    } else {
                        MKBizUtils.mkPrivateLogE("不是第一次运行");
                    }

                    /** 上报心跳 */
                    _sharedSDK.countTimer();

                    /** 轮询订单 */
                    _sharedSDK.getOrderStatusTimer();

                    // Success is reported only after both timers have been scheduled.
                    mkSDKInitCallback.initSuccess();
                }
            }

            @Override
            public void managerFail(String errorString) {
                // Passes the server's error text straight to the game.
                mkSDKInitCallback.initFail(errorString);
            }
        });

    }

    /** sdk 个人中心*/
    public void mkCenter() {

        if (_currentUser != null) {

            // Serialises the logged-in user to JSON with Gson and hands it to the user centre
            // screen as the userInfo extra.
            String userInfo = new Gson().toJson(MKSDK.getInstance().getCurrentUser());
            Intent intent = new Intent(_context, MKUserCenterActivity.class);
            intent.putExtra("userInfo", userInfo);
            _context.startActivity(intent);
        } else {
            MKUIUtils.showToast(_context, "用户未登陆");
        }

    }

    /** sdk 支付*/
    public void mkPay(final MKOrder order) {

        if (_currentUser != null) {

            // Asks the server which pay way to use, then branches on it; a pay way matching none
            // of the three branches does nothing.
            MKPayManager.getPayWay(new MKCallback.IMKGetPayWayCallback() {
                @Override
                public void getPayWaySuccess(MKPayWay payWay) {

                    if (payWay == MKPayWay.PayWayByWFT) {

                        // For this pay way the order, as Gson JSON, goes to MKPayActivity, which
                        // takes over the rest of the flow.
                        Intent intent = new Intent(_context, MKPayActivity.class);
                        intent.putExtra("order", new Gson().toJson(order));
                        _context.startActivity(intent);

                    } else if (payWay == MKPayWay.PayWayByIAPPPAY) {

                        // Creates the order on the server first, then shows the returned order
                        // string in the web screen with its back control turned off via showback
                        // false.
                        MKPayManager.createOrder(order, MKPayWay.PayWayByIAPPPAY, MKPayTypeMenu.PayTypeByUnknow, new MKCallback.IMKCreateOrderCallback() {
                            @Override
                            public void createOrderSuccess(String orderString) {

                                Intent intent = new Intent(_context, MKWebActivity.class);
                                intent.putExtra("orderString", orderString);
                                intent.putExtra("showback", false);
                                _context.startActivity(intent);
                            }

                            @Override
                            public void managerFail(String errorString) {
                                MKUIUtils.showToast(_context, errorString);
                            }
                        });
                    } else if (payWay == MKPayWay.PayWayByIAPPPAYSDK) {

                        MKPayManager.createOrder(order, MKPayWay.PayWayByIAPPPAYSDK, MKPayTypeMenu.PayTypeByUnknow, new MKCallback.IMKCreateOrderCallback() {
                            @Override
                            public void createOrderSuccess(String orderString) {

                            }

                            @Override
                            public void managerFail(String errorString) {
                                MKUIUtils.showToast(_context, errorString);
                            }
                        });
                    }
                }

                @Override
                public void managerFail(String errorString) {
                    MKUIUtils.showToast(_context, errorString);
                }
            });
        } else {
            MKUIUtils.showToast(_context, "用户未登陆");
        }
    }


    /** sdk 注销*/
    public void mkLogout() {
        // Clears the user and the auto-login flag, so the next mkLogin shows a login screen
        // instead of logging in again. The order timer keeps running but does nothing while the
        // user is null.
        _currentUser = null;
        MKSharedPreferencesUtils.setParam(_context, "isAutoLogin", false);
        MKSDK.getInstance().getFloatView().removeFloatView();
        if (_sdkLogoutCallback != null) {
            MKSDK.getInstance().getSdkLogoutCallback().logout();
        }
    }

    /** sdk 角色数据上传 */
    public void mkSaveRole(MKRole role) {
        // Kept locally so later heartbeats carry this role, and uploaded right away.
        _role = role;
        MKUsersManager.saveRole(role);
    }

    /** sdk 退出*/
    public void mkExit(IMKSDKExitCallback sdkExitCallback) {
        MKBizUtils.mkPrivateLogE("退出游戏");
        // Stores the caller's callback before MKExitActivity starts, so the callback is already in
        // place when that screen runs.
        _sdkExitCallback = sdkExitCallback;
        MKSDK.getInstance().getFloatView().removeFloatView();
        Intent intent = new Intent(_context, MKExitActivity.class);
        _context.startActivity(intent);
    }

    /** sdk 退出*/
    public void mkExit() {
        MKBizUtils.mkPrivateLogE("退出游戏");
        MKSDK.getInstance().getFloatView().removeFloatView();
        // The empty callback replaces any earlier one, so getSdkExitCallback is not null after
        // this call.
        _sdkExitCallback = new IMKSDKExitCallback() {
            @Override
            public void exit(boolean isExist) {

            }
        };
        Intent intent = new Intent(_context, MKExitActivity.class);
        _context.startActivity(intent);
    }

    /** 退出系统 */
    public void exit(){
        // Finishes the stored Activity, then ends the whole process with status 0; any exception
        // from System.exit is only printed.
        _context.finish();
        try {
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 心跳上报*/
    private void countTimer() {

        MKBizUtils.mkPrivateLogE("countTimer");
        // The Handler binds to the Looper of the calling thread; mkInit calls this from its init
        // success callback. The first heartbeat goes 180000 ms after start, and the next ones
        // every 180000 ms.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The next run is scheduled before the work, so an exception from sendHeart is
                    // caught and the loop still goes on.
                    handler.postDelayed(this, 3 * 60 * 1000);//每隔3分钟循环执行run方法

                    MKUsersManager.sendHeart(_role);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(runnable, 3 * 60 * 1000);//延迟3分钟开始循环执行run方法
    }

    /** 轮询订单状态*/
    private void getOrderStatusTimer() {

        MKBizUtils.mkPrivateLogE("getOrderStatusTimer");
        // Same scheme as countTimer with a 10000 ms period: the first poll comes 10 s after start,
        // and each run reschedules itself before polling.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    handler.postDelayed(this, 10 * 1000);//每隔10s循环执行run方法

                    _sharedSDK.getOrderStatus();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(runnable, 10 * 1000);//延迟10s开始循环执行run方法
    }

    /** 轮询获取订单状态 */
    private void getOrderStatus() {

        // Does nothing while no user is logged in; the timer keeps ticking and resumes polling
        // after login.
        if (_currentUser != null) {

            // Reads the locally saved pending orders; each record holds an order id, a due time in
            // epoch seconds, a query count and a status.
            final List<MKOrderIdStatusModel> locaList = MKPayManager.getOrderStatusArray();
            String ordersString = "";
            if (locaList.size() > 0) {
                MKBizUtils.mkManagerLogE("begin - ");
                for (int i = 0; i < locaList.size(); i++) {
                    MKBizUtils.mkManagerLogE("locaList - " + i + "-" + locaList.get(i).getOrderId());
                    MKOrderIdStatusModel locaOrderIdStatusModel = locaList.get(i);
                    long currTime = System.currentTimeMillis() / 1000;
                    // Only orders whose due time has passed are queried; for example, with time
                    // 1000 and a current time of 1001 the order is included, while with time 1001
                    // it waits.
                    if (currTime > locaOrderIdStatusModel.getTime()) {
                        ordersString = ordersString + locaOrderIdStatusModel.getOrderId() + ",";
                    }
                }
                MKBizUtils.mkManagerLogE("end - ");
                if (ordersString.length() > 0) {
                    // Drops the trailing comma: ids A and B build "A,B," and are sent as "A,B".
                    // When no order is due, no request is made.
                    ordersString = ordersString.substring(0, ordersString.length() - 1);
                    MKPayManager.getOrderStatus(ordersString, new MKCallback.IMKgetOrderStatus() {
                        @Override
                        public void getOrderStatusSuccess(JSONArray jsonArray) {
                            // Each server entry is matched against the local list by order id, and
                            // only the matching local record is updated.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Stays null only when getJSONObject fails; the check below then
                                // skips that entry.
                                MKOrderIdStatusModel orderIdStatusModel = null;
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    orderIdStatusModel = new MKOrderIdStatusModel();
                                    orderIdStatusModel.setOrderId(jsonObject.getString("orderId"));
                                    orderIdStatusModel.setStatus(jsonObject.getInt("status"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // skip entries that could not be read
                                if (orderIdStatusModel == null) {
                                    continue;
                                }

                                for (int j = 0; j < locaList.size(); j++) {
                                    MKOrderIdStatusModel locaOrderIdStatusModel = locaList.get(j);
                                    if (locaOrderIdStatusModel.getOrderId().equals(orderIdStatusModel.getOrderId())) {

                                        int currCount = locaOrderIdStatusModel.getCount();
                                        // Status 1 means still pending. The count sets how far the
                                        // due time moves, added to the stored time rather than to
                                        // now: count 1 adds 20 s, 2 adds 60, 3 adds 120, 4 adds
                                        // 200, 5 adds 300 and 6 adds 400. For example, time T with
                                        // count 1 becomes T+20 with count 2. Counts outside 1 to 6
                                        // keep their time.
                                        if (orderIdStatusModel.getStatus() == 1) {
                                            switch (currCount) {
                                                case 1:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 20);
                                                    break;
                                                case 2:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 60);
                                                    break;
                                                case 3:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 120);
                                                    break;
                                                case 4:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 200);
                                                    break;
                                                case 5:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 300);
                                                    break;
                                                case 6:
                                                    locaOrderIdStatusModel.setCount(currCount + 1);
                                                    locaOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime() + 400);
                                                    break;
                                            }

                                            // The copy carries the updated time and count because
                                            // the record is deleted next and then saved again; its
                                            // status comes from the local record, not from the
                                            // server.
                                            MKOrderIdStatusModel newOrderIdStatusModel = new MKOrderIdStatusModel();
                                            newOrderIdStatusModel.setProductName(locaOrderIdStatusModel.getProductName());
                                            newOrderIdStatusModel.setTotalFee(locaOrderIdStatusModel.getTotalFee());
                                            newOrderIdStatusModel.setTime(locaOrderIdStatusModel.getTime());
                                            newOrderIdStatusModel.setCount(locaOrderIdStatusModel.getCount());
                                            newOrderIdStatusModel.setOrderId(locaOrderIdStatusModel.getOrderId());
                                            newOrderIdStatusModel.setStatus(locaOrderIdStatusModel.getStatus());

                                            MKPayManager.deleteOrderStatus(locaOrderIdStatusModel.getOrderId());

                                            // Tests the count from before the increment, so
                                            // records at counts 1 to 6 are saved again as 2 to 7,
                                            // and a record already at count 7 that is still
                                            // pending is dropped.
                                            if (currCount < 7) {
                                                MKBizUtils.mkManagerLogE("订单查询未超过7次，继续保存记录");
                                                MKPayManager.saveOrderStatus(newOrderIdStatusModel);
                                            }
                                        } else if (orderIdStatusModel.getStatus() == 2) {

                                            MKBizUtils.mkManagerLogE("订单充值成功，删除记录" + locaOrderIdStatusModel.getOrderId());

                                            // Status 2 means paid. The payment is reported to both
                                            // trackers with totalFee divided by 100 as the amount,
                                            // and ReYunGame also gets the undivided fee. The
                                            // record is then removed so it is never queried again.
                                            TrackingIO.setPayment(locaOrderIdStatusModel.getOrderId(), "unionpay", "CNY", locaOrderIdStatusModel.getTotalFee() / 100);
                                            ReYunGame.setPayment(locaOrderIdStatusModel.getOrderId(), "unionpay", "CNY", locaOrderIdStatusModel.getTotalFee() / 100, locaOrderIdStatusModel.getTotalFee(), "钻石", 1, 1);

                                            MKPayManager.deleteOrderStatus(locaOrderIdStatusModel.getOrderId());


                                        } else if (orderIdStatusModel.getStatus() == 3) {
                                            // Status 3 removes the record without reporting a
                                            // payment. Any other status leaves the record as it
                                            // is, and since its time has already passed it is
                                            // queried again on the next tick.
                                            MKPayManager.deleteOrderStatus(locaOrderIdStatusModel.getOrderId());
                                        }
                                    }
                                }
                            }
                        }

                        // Failures are ignored; the records stay unchanged and are queried again
                        // 10 s later.
                        @Override
                        public void managerFail(String errorString) {

                        }
                    });
                }
            }


        }
    }

    /** app初始化回调 */
    public interface IMKSDKInitCallback {
        /**
         * Called only after the version check passes and both timers are scheduled.
         */
        void initSuccess();

        /**
         * Receives the error text from MKUsersManager init.
         */
        void initFail(String errorString);
    }

    /** 登陆回调 */
    public interface IMKSDKLoginCallback {
        void loginSuccess(MKUser user);

        void loginFail(String errorString);
    }

    /** 注销回调 */
    public interface IMKSDKLogoutCallback {
        /**
         * Called by mkLogout after the user, the auto-login flag and the float view have been
         * cleared.
         */
        void logout();
    }

    /** 退出回调 */
    public interface IMKSDKExitCallback {
        void exit(boolean isExist);
    }

}
