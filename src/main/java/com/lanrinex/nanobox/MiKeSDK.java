/*
 * Connects the NaNo framework to the MK SDK through one shared instance. It reads the MiKe
 * parameters from SDKParams, starts MK init, and turns MK init, login and logout callbacks into
 * NaNoSDK onResult, onLoginResult and onLogout calls. A state field and a login-after-init flag
 * let a login requested before init finishes run once init succeeds. Logout, role saving, payment
 * and exit are thin wrappers that print and swallow any exception.
 */
package com.lanrinex.nanobox;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.mk.sdk.MKSDK;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MiKeSDK 
{
	/**
	 * Created lazily by getInstance; every caller shares its state and parameters.
	 */
	private static MiKeSDK instance;
	/**
	 * isInited compares ordinals, so the declaration order of SDKState values matters.
	 */
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set when login is requested before init is ready; initSuccess clears it and logs in. An init
	 * failure leaves it set, so the next successful init still logs in.
	 */
	private boolean loginAfterInit = false;
    
	/* MiKe base information */
	private int gameId;
	private int subGameId;
	private String apiKey;
	private String ryAppId;
	private String ryKey;
	private String ryChannelID;
	
	public static MiKeSDK getInstance() 
    {
		if (instance == null) 
		{
			instance = new MiKeSDK();
		}
		return instance;
    }
    
	private MiKeSDK() {}
    
	/**
	 * Parameters must be parsed first because mkInit reads the fields filled here; the activity
	 * comes from NaNoSDK, not from the caller.
	 */
	public void initSDK(SDKParams params)
	{
		parseSDKParams(params);
		initSDK(NaNoSDK.getInstance().getActivity());
	}
	
	private void parseSDKParams(SDKParams params)
	{
		// get MiKe base params from param data
		  this.gameId = params.getInt("MiKe_gameId");
		  this.subGameId = params.getInt("MiKe_subGameId");
		  this.apiKey = params.getString("MiKe_apiKey");
		  this.ryAppId = params.getString("MiKe_ryAppId");
		  this.ryKey = params.getString("MiKe_ryKey");
		  this.ryChannelID = params.getString("MiKe_ryChannelID");
	}
	
	private void initSDK(final Activity activity)
    {
        // Only a call made while an init is in progress is skipped; from StateDefault or
        // StateInited a new init starts and the callbacks below are registered again.
        if(this.state != SDKState.StateIniting)
		{
            this.state = SDKState.StateIniting;
            //调用初始化方法
            MKSDK.getInstance().mkInit(activity, this.gameId, this.subGameId, apiKey, ryAppId, ryKey, ryChannelID, new MKSDK.IMKSDKInitCallback()
            {
                //初始化成功
                @Override
                public void initSuccess()
                {
                	// State becomes ready before the pending login runs, so login sees isInited
                	// true and does not loop back into init.
                	state = SDKState.StateInited;
                    NaNoSDK.getInstance().onResult(1, "MiKe sdk init success.");
                	if (loginAfterInit)
                	{
                		loginAfterInit = false;
                		login(activity);
                	}
                }
                
                //初始化失败，errorString表示失败的原因
                @Override
                public void initFail(String errorString)
                {
                	// Returning to StateDefault lets a later login or initSDK call retry init.
                	state = SDKState.StateDefault;
                	NaNoSDK.getInstance().onResult(2, "MiKe sdk init fail. the errorString is:" + errorString);
                }
            });
            
            //设置activity回调接口
            NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter()
            {

            	// The float view follows the activity: it is shown on resume and removed on stop
            	// and on destroy.
            	@Override
            	public void onResume()
            	{
            		MKSDK.getInstance().getFloatView().showFloatView();
            	}

            	@Override
            	public void onStop()
            	{
            		MKSDK.getInstance().getFloatView().removeFloatView();
            	}

            	@Override
            	public void onDestroy()
		 		{
            		MKSDK.getInstance().getFloatView().removeFloatView();
            	}        
            });

            //SDK登录回调接口
            MKSDK.getInstance().setSdkLoginCallback(new MKSDK.IMKSDKLoginCallback()
            {
                //登录成功，user是新登录用户的信息
                @Override
                public void loginSuccess(MKUser user)
                {
                    String userId = user.getUserId();                   //String类型，用户信息
                    String accessToken = user.getAccessToken();         //String类型，用户token信息

                    // Only the user id and access token are passed on, wrapped in a VerifyToken
                    // for onLoginResult.
                    VerifyToken verifyToken = new VerifyToken();
                    verifyToken.setAccessToken(accessToken);
                    verifyToken.setUserId(userId);
                    
                    NaNoSDK.getInstance().onResult(4, "MiKe sdk login success.");
                    NaNoSDK.getInstance().onLoginResult(verifyToken);
                }
                //登录失败，errorString表示登录失败的原因
                @Override
                public void loginFail(String errorString)
                {
                    NaNoSDK.getInstance().onResult(5, "MiKe sdk login failed, the errorString is:" + errorString);
                }
            });

            //设置SDK登出回调接口
            MKSDK.getInstance().setSdkLogoutCallback(new MKSDK.IMKSDKLogoutCallback()
            {
                //登出
                @Override
                public void logout()
                {
                    NaNoSDK.getInstance().onLogout();
                }
            });
            
		}
	}
	
	public void login(Activity activity)
	{
		try
		{
			// Before init is ready, login is deferred instead of failing: the flag makes
			// initSuccess call login again with this activity.
			if (!isInited())
			{
				loginAfterInit = true;
				initSDK(activity);
				return;
			}

			// The network is checked only once init is done; when offline, code 0 is reported and
			// mkLogin is not called.
			if (!SDKTools.isNetworkAvaiable(activity))
			{
			     NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
			     return;
			}
			// login. result callback set by setSdkLoginCallback
			MKSDK.getInstance().mkLogin();
		}
		catch (Exception e)
		{
			// Exceptions are only printed, so NaNoSDK receives no result for this attempt.
			e.printStackTrace();
		}
	}
	
	/**
	 * Log out of the MiKe account.
	 */	
	public void logout()
	{
	   try
	   {
		   MKSDK.getInstance().mkLogout();
	   }
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
	}
	
	@SuppressLint("SimpleDateFormat")
	public void submitExtraData(UserExtraData extraData) 
	{
        try
        {
            // 3: entering a server
            if(3 == extraData.getDataType())
            {
                 // Only data type 3 saves a role; every other type is ignored.
                 MKRole role = new MKRole();
                 role.setRoleId(extraData.getRoleID());
                 role.setRoleName(extraData.getRoleName());
                 role.setServerId("" + extraData.getServerID());
                 role.setServerName(extraData.getServerName());
                 // A non-integer level such as "12a" makes parseInt throw, and the catch below
                 // prints it so the role is not saved; "12" gives 12.
                 role.setRoleLevel(Integer.parseInt(extraData.getRoleLevel()));
                 
                 // The login time is the device's current local time in this pattern, to the
                 // second.
                 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
                 role.setLoginTime(formatter.format(new Date()));

                 MKSDK.getInstance().mkSaveRole(role);
            }    
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }
	

	public void exitSDK() 
	{
        try
        {
        	MKSDK.getInstance().mkExit();
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }
	
	public void pay(PayParams payInfo)
	{
        try
        {
            // Fields are copied one-to-one from PayParams: the game's order number becomes the MK
            // order id, and the custom info is always "nanobox".
            MKOrder orderModel = new MKOrder();
            orderModel.setProductId(payInfo.getProductId());
            orderModel.setProductName(payInfo.getProductName());
            orderModel.setProductDescription(payInfo.getProductDesc());
            orderModel.setServerId(payInfo.getServerId());
            orderModel.setServerName(payInfo.getServerName());
            orderModel.setTotalFee(payInfo.getPrice());
            orderModel.setRoleId(payInfo.getRoleId());
            orderModel.setRoleName(payInfo.getRoleName());
            orderModel.setOrderId(payInfo.getOrderNo());
            orderModel.setCustomInfo("nanobox");
	        // 开始支付
            MKSDK.getInstance().mkPay(orderModel);
        }
        catch(Exception e)
        {
           // A failure while building or sending the order is only printed; no pay result is
           // reported from here.
           e.printStackTrace();
        }
	}
	
	private boolean isInited()
	{
		// With the declaration order, StateDefault is 0, StateIniting is 1 and StateInited is 2,
		// so only StateInited passes.
		return this.state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	
	enum SDKState 
	{
		StateDefault			,
		StateIniting			,
		StateInited				;
	}
}
