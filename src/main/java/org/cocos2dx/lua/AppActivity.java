/*
 * Connects a Cocos2d-x Lua game to the UCGameSDK and QingMengThirdSDK libraries, and to Android
 * alarms for local notifications. onCreate stores the singleton, caches the Wi‑Fi IP, registers
 * _thirdCall with QingMengThirdSDK and starts UCGameSDK setup through jni_uc_init. Login has two
 * stages: the UCGameSDK login yields a session id, which is passed to QingMengThirdSDK, whose
 * callbacks report to Lua function handles kept in _loginParam. Payment also goes to
 * QingMengThirdSDK first, and its success callback opens the UCGameSDK payment using _payParam.
 * The static fields are state shared across these callbacks, and the login, exit, float-button and
 * push calls are posted to the UI thread.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.qingmeng.lib.QingMengThirdSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.LogOut;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
	/**
	 * Singleton set in onCreate. The static SDK and push methods dereference it, so they must not
	 * run before onCreate has set it.
	 */
	static AppActivity s_instance;
	static String hostIPAdress = "0.0.0.0";
	private static boolean _isDebug = false;
	/**
	 * Set true on a successful UCGameSDK login. The login callback sends a failure to Lua on code
	 * -600 only while this is still false.
	 */
	static boolean _isLoginSucceed = false;
	/**
	 * Set only by the initSDK callback on code 0. While it is false, jni_uc_login just stores its
	 * request in _loginParam, and the init callback replays that request later.
	 */
	static boolean _isInitSucceed = false;
	static int kAppId = 561553;
	/**
	 * Holds the caller's login JSON plus the loginListener, logoutListener and switchListener
	 * handles. The third-party callbacks and the logout listener read the handles from here, so
	 * jni_uc_login must have set it before those callbacks fire.
	 */
	static JSONObject _loginParam = null;
	/**
	 * Holds the caller's pay JSON plus the payListener handle. jni_uc_pay writes it, and the
	 * payment callbacks in _thirdCall read it later.
	 */
	static JSONObject _payParam = null;
	
	/**
	 * Channel name read from the bundle info during jni_uc_init and appended as the last field of
	 * the cpbox payment string.
	 */
	private static String _channel = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// s_instance and _isDebug must both be set before jni_uc_init runs at the end of this
		// method, because jni_getBundleInfo dereferences s_instance and copies _isDebug into
		// OUTPUT_LOG.
		s_instance = this;
		
		// set orientation
		if (nativeIsLandScape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		
		// debug mode: keep the screen on and ask for a network connection
		_isDebug = nativeIsDebug();
		// In debug builds the screen is kept on. If neither Wi‑Fi nor Ethernet is active, a dialog
		// offers to open the Wi‑Fi settings; Cancel just dismisses it and startup continues.
		if (_isDebug) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			if(isNetworkConnected() == false) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Warning");
				builder.setMessage("Please open WIFI for debuging...");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK opens the Wi‑Fi settings screen and then ends both the activity
							// and the process, so the game has to be started again once a network
							// is up.
							AppActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
							AppActivity.this.finish();
							System.exit(0);
						}
						});
				builder.setNegativeButton("Cancel", null);
				builder.setCancelable(true);
				builder.show();
			}
		}
		
		// Computed once here; getLocalIpAddress returns this cached value and does not follow
		// later network changes.
		hostIPAdress = getHostIpAddress();
		
		// keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Registers _thirdCall so that QingMengThirdSDK results flow back to the Lua listeners.
		// jni_uc_init then starts UCGameSDK setup, which finishes asynchronously in its init
		// callback.
		QingMengThirdSDK.getInstance().init(s_instance, _thirdCall, 1000);
		jni_uc_init(0);
    }
	
	private static native boolean nativeIsLandScape();
	private static native boolean nativeIsDebug();
	
	/**
	 * Returns true only when the active network is Wi‑Fi or Ethernet; mobile data, or no active
	 * network, yields false.
	 */
	private boolean isNetworkConnected() {
		   // 得到网络连接信息
	       ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	       if(manager != null) {
			   NetworkInfo info = manager.getActiveNetworkInfo();
			   List<Integer> networkTypes = new ArrayList<Integer>();
			   networkTypes.add(ConnectivityManager.TYPE_WIFI);
			   try {
			     // TYPE_ETHERNET is looked up by reflection. Where the field does not exist, the
			     // lookup failure is ignored and only Wi‑Fi is accepted.
			     Field f = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
			     networkTypes.add(f.getInt(null));
			   } catch (NoSuchFieldException nsfe) {
			   }
			   catch (IllegalAccessException iae) {
			      throw new RuntimeException(iae);
			   }
	
	        // 判断当前网络是否已经连接
	           if(info!=null && networkTypes.contains(info.getType())) {
	               return true;
	           }
	       }
	       return false;
	}

	/**
	 * Formats the Wi‑Fi connection's int address as a dotted string; the lowest byte of the int is
	 * the first octet.
	 */
	public String getHostIpAddress() {
		//检测IP地址
		WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress(); // int IP地址;
		// Each ip >>>= 8 changes the stored value, and Java evaluates the concatenation left to
		// right, so the four terms read bytes 0 to 3 in turn. For example, 0x0101A8C0 gives
		// 192.168.1.1.
		String ipAddress = (ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "."  + ((ip >>>= 8) & 0xFF) + "."  + ( ip >>> 8 & 0xFF);
		
		return ipAddress;
	}
    
	public static String getLocalIpAddress() {
        return hostIPAdress;
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    }
    
    /**
     * onDestroy runs on the UI thread, so runOnUiThread removes the float button immediately,
     * before super.onDestroy. Any exception from either call is swallowed.
     */
    @Override
    protected void onDestroy() {
    	try {
    		jni_uc_destoryFloatButton();
    		super.onDestroy();
    	} catch (Exception e) {
		}
    }
    
    /**
     * Receives QingMengThirdSDK results and turns each one into a JSON string with a code field,
     * passed to the matching Lua handle. Login results go to loginListener in _loginParam and pay
     * results to payListener in _payParam. Every exception is swallowed, including one from a
     * missing key, and Lua then gets no reply.
     */
    static public QingMengThirdSDK.IQingMengThirdCall _thirdCall =new QingMengThirdSDK.IQingMengThirdCall() {
		
		@Override
		public void onLoginSucceed(JSONObject param) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", "succeed");
				jsonObject.put("token", param.getString("token"));
				jsonObject.put("pid", "third");
				// On success Lua receives pid "third" and the token from QingMengThirdSDK, not the
				// UCGameSDK session id that was sent to obtain that token.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_loginParam.getInt("loginListener"), jsonObject.toString());
			}
			catch(Exception e) {
				
			}
		}

		@Override
		public void onLoginFailed() {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", "failed");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_loginParam.getInt("loginListener"), jsonObject.toString());
			}
			catch(Exception e) {
				
			}
		}

		// Second payment stage: the order id and callback url from QingMengThirdSDK are used to
		// open a UCGameSDK payment for the price, user id and user name saved by jni_uc_pay. If a
		// field is missing or the price does not parse, the exception is swallowed and Lua gets no
		// pay result.
		@Override
		public void onPaySucceed(JSONObject param) {
			try {
				final String order_id = param.getString("order_id");
				String callbackurl = param.getString("callbackurl");
				
				final PaymentInfo pInfo = new PaymentInfo();
				// The amount is productPrice parsed as a float, for example "6.00" gives 6.0. The
				// goods price in jni_uc_pay is derived separately, from productPrice2.
				float price = Float.parseFloat(_payParam.getString("productPrice"));
		        pInfo.setAmount(price);
		        pInfo.setCustomInfo(order_id);
		        pInfo.setServerId(0);
		        pInfo.setRoleId(_payParam.getString("userId"));
		        pInfo.setRoleName(_payParam.getString("userName")); 
		        pInfo.setNotifyUrl(callbackurl);
		        pInfo.setTransactionNumCP(order_id); //cp订单号
		        // order_id is sent as both the custom info and the CP transaction number, which
		        // links the UCGameSDK order to the QingMengThirdSDK order. The listener below
		        // reports back through payListener.
		        UCGameSDK.defaultSDK().pay(s_instance, pInfo, new UCCallbackListener<OrderInfo>() {
					@Override
					public void callback(int statudcode, OrderInfo orderInfo) {
						
						// Code -10 sends {"code":"failed"} to Lua, and code 0 sends success only
						// when orderInfo is present. Any other code sends nothing.
						if(statudcode==-10)//创建订单失败
						{
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("code", "failed");
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_payParam.getInt("payListener"), jsonObject.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
				         if(statudcode==0){
				        	 	if(orderInfo!=null)
				        	 	{
				        	 		String ordereId=orderInfo.getOrderId();//交易号
				        	 		float orderAmount =orderInfo.getOrderAmount();//订单金额
				        	 		int payWay=orderInfo.getPayWay();//支付方式
				        	 		String payWayName=orderInfo.getPayWayName();//支付方式名称
				        	 		LogOut.debug("ucsdk", ordereId + "," + orderAmount + "," + payWay + "," + payWayName);
				        	 		
				        	 		try {
										JSONObject jsonObject = new JSONObject();
										jsonObject.put("code", "succeed");
										// Lua receives the QingMengThirdSDK order_id, not the
										// UCGameSDK order id logged just above.
										jsonObject.put("orderId", order_id);
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_payParam.getInt("payListener"), jsonObject.toString());
									} catch (JSONException e) {
										e.printStackTrace();
									}
				        	 	} 		
				        }
				       }
				});
			}
			catch(UCCallbackListenerNullException e) {
			}
			catch(Exception e) {
				
			}
		}

		@Override
		public void onPayFailed() {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", "failed");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_payParam.getInt("payListener"), jsonObject.toString());
			}
			catch(Exception e) {
				
			}
		}
	};
	
	/**
	 * Reads the channel from jni_getBundleInfo, registers the logout listener, then configures and
	 * starts UCGameSDK. initSDK reports back asynchronously and, on success, replays any stored
	 * login. The logout and login listeners call this method again on code -10, which calls
	 * setLogoutNotifyListener again each time. If the bundle info fails to parse, the catch ends
	 * the method before initSDK, and _isInitSucceed stays false.
	 */
	static public void jni_uc_init(final int resultCall)
	{
		try {
			String bundleStr = jni_getBundleInfo();
			JSONObject jsonObject = new JSONObject(bundleStr);
			_channel = jsonObject.getString("CHANNEL");
			
			// Status 0 removes the float button and starts a fresh login with the stored
			// parameters; -10 repeats initialisation; -2 calls jni_uc_logout. Other codes are only
			// logged.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							String str = "游戏接收到用户退出通知。" + msg + statuscode;
							Log.e("UCGameSDK", str);

							// re-initialise the SDK
							if (statuscode == -10)
							{
								jni_uc_init(0);
							}
							// logged out: remove the float button and log in again
							if (statuscode == 0) {
								jni_uc_destoryFloatButton();
								try {
									// _loginParam.toString() already contains the three listener
									// keys; jni_uc_login rebuilds _loginParam from that string and
									// sets the same handles again.
									jni_uc_login(_loginParam.toString(), _loginParam.getInt("loginListener"), _loginParam.getInt("logoutListener"), _loginParam.getInt("switchListener"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if(statuscode == -2){
								jni_uc_logout();
							}

						}

					});
			
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(0);
			gpi.setGameId(kAppId);
			gpi.setServerId(0);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			UCGameSDK.defaultSDK().initSDK(s_instance, UCLogLevel.DEBUG, false, gpi, 
					new UCCallbackListener<String>(){
	
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"+" msg:"+msg+",code:"+code+",debug:true\n");
							
							// Only code 0 marks init as done. A login stored by jni_uc_login
							// before this point runs now, which is why Lua can request login
							// straight after startup.
							if (code == 0) {
								_isInitSucceed = true;
								// a login requested before the SDK was ready is run now
								if( _loginParam != null)
								{
									try {
										jni_uc_login(_loginParam.toString(), _loginParam.getInt("loginListener"), _loginParam.getInt("logoutListener"), _loginParam.getInt("switchListener"));
							        } catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
			);
			
		} catch(UCCallbackListenerNullException e) {
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Posts to the UI thread, where the params are parsed into _loginParam along with the three
	 * listener handles, then calls the UCGameSDK login if init has succeeded. Before init succeeds
	 * it only stores _loginParam, and the init callback calls this method again. If param is not
	 * valid JSON, the error is swallowed and nothing is stored.
	 */
	static public void jni_uc_login(String param, final int loginListener, final int logoutListener, final int switchListener)
	{
		s_instance.runOnUiThread(new Runnable() {
			
			String param;
			int loginListener;
			int logoutListener;
			int switchListener;
			
			// The anonymous Runnable copies its arguments into fields through init, which returns
			// this, so it can be built and set up inside the single runOnUiThread argument.
			public Runnable init(String param, final int loginListener, final int logoutListener, final int switchListener) {
				this.param = param;
				this.loginListener = loginListener;
				this.logoutListener = logoutListener;
				this.switchListener = switchListener;
				return this;
			}
			
			@Override
			public void run() {
				try {
					_loginParam = new JSONObject(this.param);
					_loginParam.put("loginListener", this.loginListener);
					_loginParam.put("logoutListener", this.logoutListener);
					_loginParam.put("switchListener", this.switchListener);
					
					// If init has not succeeded, the request stays only in _loginParam and no
					// failure is reported to Lua.
					if(_isInitSucceed) {
						UCGameSDK.defaultSDK().login(s_instance, 
								new UCCallbackListener<String>() {
							
		
									@Override
									public void callback(int code, String msg) {
										try {
											JSONObject jsonObject = new JSONObject();
											
											Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
											// On success the float button is created and shown,
											// then the UCGameSDK session id is sent to
											// QingMengThirdSDK along with gameid kAppId and an
											// empty username. QingMengThirdSDK's onLoginSucceed in
											// _thirdCall is what finally notifies Lua.
											if (code == 0) {
												_isLoginSucceed = true;
												
												final String sid = UCGameSDK.defaultSDK().getSid();
												
												// runOnUiThread either runs an action at once or
												// queues it in order, so the button is created
												// before it is shown.
												jni_uc_createFloatButton();
												jni_uc_showFloatButton();
												
												jsonObject.put("gameid", kAppId);
												jsonObject.put("token", sid);
												jsonObject.put("username", "");
												QingMengThirdSDK.getInstance().login(jsonObject);
											}
											
											// re-initialise the SDK
											if(code == -10) {
												jni_uc_init(0);
											}
											
											// report the failure if the user never logged in
											if(code == -600)	{
												if( _isLoginSucceed == false) {
													jsonObject.put("code", "failed");
													Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_loginParam.getInt("loginListener"), jsonObject.toString());
												}
												
											}
									    } catch (Exception e) {
									    }
									}
							});
					}
			   } catch(UCCallbackListenerNullException e) {
			   } catch(Exception e) {
					
			   }
		   }
	   }.init(param, loginListener, logoutListener, switchListener));
	}
	
	/**
	 * First payment stage: stores the params plus payListener in _payParam, builds the
	 * QingMengThirdSDK order JSON and sends it. The result comes back through onPaySucceed or
	 * onPayFailed in _thirdCall. A missing key or an unparsable number ends the method in the
	 * catch, so no order is sent and Lua gets no reply.
	 */
	static public void jni_uc_pay(String param, final int payListener)
	{
		try {
			
			_payParam = new JSONObject(param);
			
			_payParam.put("payListener", payListener);
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("goods_id", Integer.parseInt(_payParam.getString("productId")));
			jsonObject.put("goods_name", _payParam.getString("gold"));
			int goods_quantity = 1;
			// productPrice2 is turned into whole cents, for example "6.00" becomes 600 and "0.99"
			// becomes 99. With the quantity fixed at 1, pay_amount is the same 600 or 99.
			float goods_price = Math.round(Float.parseFloat(_payParam.getString("productPrice2")) * 100);
			jsonObject.put("goods_quantity", goods_quantity);
			jsonObject.put("goods_price", goods_price);
			jsonObject.put("pay_amount", (int) (goods_quantity * goods_price));

			
			String zoneStr = _payParam.getString("serverId");
			// The prefix zone is stripped from serverId before parsing, so "zone12" gives gsid 12.
			// userId must be a plain integer string.
			zoneStr = zoneStr.replaceAll("zone", "");
			int zoneInt = Integer.parseInt(zoneStr);
			jsonObject.put("gsid", zoneInt);
			
			String userIdStr = _payParam.getString("userId");
			int userIdInt = Integer.parseInt(userIdStr);
			jsonObject.put("grid", userIdInt);
			
			// cpbox joins the raw fields with #, for example 1001#3#zone12#6.00#60#uc, so serverId
			// keeps its zone prefix here.
			String cpbox = _payParam.getString("userId") + "#" +
						   _payParam.getString("productId") + "#" +
						   _payParam.getString("serverId") + "#" +
						   _payParam.getString("productPrice2") + "#" +
						   _payParam.getString("gold") + "#" +
						   _channel;
			jsonObject.put("cpbox", cpbox);
			
			QingMengThirdSDK.getInstance().pay(jsonObject);
			
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Returns a new random UUID string when username equals password, so each matching call yields
	 * a different value; otherwise it returns the initial empty sid.
	 */
	public static String verifyGameUser(String username, String password) {
		String sid = "";
		
		if( username.equals(password)) {
			sid = UUID.randomUUID().toString();
		}
		
		return sid;
	}
	
	/**
	 * Shows the UCGameSDK exit flow on the UI thread. SDK_EXIT_CONTINUE and any other status leave
	 * the game running, while SDK_EXIT finishes the activity and ends the process.
	 */
	static public void jni_uc_exit(final int resultCall)
	{
		s_instance.runOnUiThread(new Runnable() {
			int resultCall;  //退出后操作：1 - 先注销再退出 ；0 - 直接退出
			
			public Runnable init(int resultCall) {
				this.resultCall = resultCall;
				return this;
			}
			
			@Override
			public void run() {
				UCGameSDK.defaultSDK().exit(s_instance,
						new UCCallbackListener<String>() {

							@Override
							public void callback(int statuscode, String msg) {
									switch (statuscode) {
									case UCGameSDKStatusCode.SDK_EXIT_CONTINUE:
										break;
									case UCGameSDKStatusCode.SDK_EXIT:
										try {
											s_instance.finish();	
											// With resultCall 1, jni_uc_logout runs before
											// System.exit, because nothing after exit would
											// execute.
											if(resultCall == 1) {
												jni_uc_logout();
												System.exit(0);
											} else {
												System.exit(0);
											}
										} catch(Exception e) {
											
										}
										break;
									default:
										break;
									}
								}
						});
			}
		}.init(resultCall));
	}
	
	/**
	 * Runs on the caller's thread rather than being posted to the UI thread; a
	 * UCCallbackListenerNullException is ignored.
	 */
	static public void jni_uc_logout()
	{
		try {
			UCGameSDK.defaultSDK().logout();
		} catch(UCCallbackListenerNullException e) {
		}
	}
	
	/**
	 * The callback only logs the result code, so a failure to create the button is never reported
	 * to Lua.
	 */
	static public void jni_uc_createFloatButton()
	{
		s_instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(s_instance, 
							new UCCallbackListener<String>() {
								@Override
								public void callback(int code, String arg1) {
									Log.e("UCGameSDK", "开启悬浮按钮 返回数据：code=" + code);
								}
					});
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}
	
	/**
	 * The login callback posts this right after jni_uc_createFloatButton. A missing-listener
	 * exception is only printed.
	 */
	public static void jni_uc_showFloatButton()
	{
		s_instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(s_instance, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Called from onDestroy and from the logout listener. Unlike the other float-button methods,
	 * it catches nothing.
	 */
	public static void jni_uc_destoryFloatButton()
	{
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(s_instance);
			}
		});
	}
	
	/**
	 * Maps the game's role fields to the keys UCGameSDK expects and submits them as loginGameRole.
	 * Bad JSON or a missing key is swallowed, and then nothing is submitted.
	 */
	public static void jni_uc_submitExtendData(String param)
	{
		try {
			final JSONObject jsonParam = new JSONObject(param);
			
			JSONObject jsonExData = new JSONObject();

			jsonExData.put("roleId", jsonParam.getString("userId"));		//角色id
			jsonExData.put("roleName", jsonParam.getString("userName"));	//角色名
			jsonExData.put("roleLevel", jsonParam.getString("userLevel"));	//角色等级
			jsonExData.put("zoneId", jsonParam.getString("serverId"));		//所在区服ID
			jsonExData.put("zoneName", jsonParam.getString("serverName"));	//区服名称

			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			LogOut.debug("UCGameSDK","提交游戏扩展数据功能调用成功");
						
		} catch (Exception e) {
			
		}
	}
	
	//////////////////////////////////////////////////////////////////////push/////////////////////////////////////////////////////////////////////////////
	public static void jni_push_startLocalPush(final int time, final String message, final int id, final int type)
	{
		// Schedules one repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver with ID and
		// MESSAGE extras; it first fires time seconds from now.
		s_instance.runOnUiThread(new Runnable() {
			
			public Runnable init(int time, String message, int id, int type) {
				this.time = time;
				this.message = message;
				this.id = id;
				this.type = type;
				return this;
			}
			
			private int time;
			private String message;
			private int id;
			private int type;
		
			@Override
			public void run() {
				LogOut.debug("push_tag", "startLocalPush start");
				
				// type picks the repeat period: 1 is a day (86,400,000 ms), 2 an hour, 3 a minute,
				// 4 a second, and 5 a week (604,800,000 ms, still inside int range). Any other
				// type leaves 0.
				int interval = 0;
				switch (type) {
				case 1:
					interval = 1000*60*60*24;
					break;
				case 2:
					interval = 1000*60*60;
					break;	
				case 3:
					interval = 1000*60;
					break;
				case 4:
					interval = 1000;
					break;
				case 5:
					interval = 1000*60*60*24*7;
					break;
				default:
					break;
				}
				
				// Both the action string and the request code are id. A later call with the same
				// id therefore matches this PendingIntent, which lets stop cancel it and makes a
				// new start replace the earlier alarm.
				Intent intent = new Intent(s_instance, AlarmReceiver.class);
				intent.setAction(String.valueOf(id));
				intent.putExtra("ID", id);
				intent.putExtra("MESSAGE", message);  
               
				PendingIntent pi = PendingIntent.getBroadcast(s_instance, id, intent, 0);  
				AlarmManager am = (AlarmManager)s_instance.getSystemService(ALARM_SERVICE);  
				// time*1000 is computed in int, so time is valid only up to 2,147,483 seconds,
				// about 24.8 days.
				am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time*1000, interval, pi); 
				
				LogOut.debug("push_tag", "startLocalPush() end");
			}
		}.init(time, message, id, type));
	}
	
	public static void jni_push_stopLocalPush(final int id)
	{
		s_instance.runOnUiThread(new Runnable() {
			
			public Runnable init(int id) {
				this.id = id;
				return this;
			}
			
			private int id;
		
			@Override
			public void run() {
				LogOut.debug("push_tag", "stopLocalPush() start");
				
				AlarmManager am = (AlarmManager)s_instance.getSystemService(ALARM_SERVICE);
				
				// Rebuilds the intent with the same component, action and request code as start,
				// which are what PendingIntent matching compares; the extras are not needed for
				// the match.
				Intent intent = new Intent(s_instance, AlarmReceiver.class);
				intent.setAction(String.valueOf(id));
				PendingIntent pi = PendingIntent.getBroadcast(s_instance, id, intent, 0);  
				am.cancel(pi);
				LogOut.debug("push_tag", "stopLocalPush() end");
			}
		}.init(id));
	}
	
	public static void jni_push_startLocalPushs(final String param)
	{	
		// Batch form of startLocalPush: param is a JSON array of objects with time, message, id
		// and type, and each one is scheduled the same way as the single call. A parse error on
		// any element stops the loop there, so earlier elements stay scheduled and later ones are
		// skipped.
		s_instance.runOnUiThread(new Runnable() {
			
			private String param;
			
			public Runnable init(String param) {
				this.param = param;
				return this;
			}
			
			@Override
			public void run() {
				try {
					LogOut.debug("push_tag", "startLocalPushs start");
					
					int time;
					String message;
					int id;
					int type;
					
					JSONArray jsonArray = new JSONArray(this.param);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						time = obj.getInt("time");
						message = obj.getString("message");
						id = obj.getInt("id");
						type = obj.getInt("type");
						
						int interval = 0;
						switch (type) {
						case 1:
							interval = 1000*60*60*24;
							break;
						case 2:
							interval = 1000*60*60;
							break;	
						case 3:
							interval = 1000*60;
							break;
						case 4:
							interval = 1000;
							break;
						case 5:
							interval = 1000*60*60*24*7;
							break;
						default:
							break;
						}
					
						Intent intent = new Intent(s_instance, AlarmReceiver.class);
						intent.setAction(String.valueOf(id));
						intent.putExtra("ID", id);
						intent.putExtra("MESSAGE", message);  
			               
						PendingIntent pi = PendingIntent.getBroadcast(s_instance, id, intent, 0);  
						AlarmManager am = (AlarmManager)s_instance.getSystemService(ALARM_SERVICE);  
						am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time*1000, interval, pi); 
					}
					LogOut.debug("push_tag", "startLocalPushs() end");
				} catch (Exception e) {
				}
				
			}
		}.init(param));
	}
	
	public static void jni_push_stopLocalPushs(final String param)
	{
		// Batch form of stopLocalPush for a JSON array of objects with id. As in the start batch,
		// a bad element ends the loop and the remaining alarms stay active.
		s_instance.runOnUiThread(new Runnable() {
			
			private String param;
			
			public Runnable init(String param) {
				this.param = param;
				return this;
			}
			
			@Override
			public void run() {
				try {
					LogOut.debug("push_tag", "stopLocalPushs start");
					
					int id;
					
					JSONArray jsonArray = new JSONArray(this.param);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						id = obj.getInt("id");
						
						AlarmManager am = (AlarmManager)s_instance.getSystemService(ALARM_SERVICE);
						
						Intent intent = new Intent(s_instance, AlarmReceiver.class);
						intent.setAction(String.valueOf(id));
						PendingIntent pi = PendingIntent.getBroadcast(s_instance, id, intent, 0);  
						am.cancel(pi);
					}
					LogOut.debug("push_tag", "stopLocalPushs() end");
				} catch (Exception e) {
				}
			}
		}.init(param));
	}
	
	/**
	 * Builds the configuration JSON: fixed channel, flags and server addresses, the device
	 * locale's language and country, and the installed package's version name. OUTPUT_LOG copies
	 * _isDebug, so it is meaningful only after onCreate has read nativeIsDebug. On any exception
	 * it logs and returns the initial retStr.
	 */
	public static String jni_getBundleInfo()
	{
		String retStr = "";
		
		try {
			String CHANNEL;
			boolean DATA_STATS;
			boolean OUTPUT_LOG;
			boolean CLOSE_PAY;
			String LANGUAGE;
			String COUNTRY;
			String SERVER_URL;
			String UPGRADE_VERSION_URL;
			String UPGRADE_DOWNLOAD_URL;
			String UPGRADE_VERSION_TEXT_URL;
			String VERSION;
			
			CHANNEL = "uc";
			DATA_STATS = false;
			OUTPUT_LOG = _isDebug;
			CLOSE_PAY = false;
			LANGUAGE = Locale.getDefault().getLanguage();
			COUNTRY = Locale.getDefault().getCountry();
			SERVER_URL = "http://api.example:58000/";

			UPGRADE_VERSION_URL = "http://api.example:58000/";

			UPGRADE_DOWNLOAD_URL = "http://cdn.example/files/";
			UPGRADE_VERSION_TEXT_URL = "http://cdn.example/files/version.htm";
			
			// getPackageInfo can throw NameNotFoundException; the catch below handles it.
			VERSION = s_instance.getPackageManager().getPackageInfo(s_instance.getPackageName(),0).versionName;
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CHANNEL", CHANNEL);
			jsonObject.put("DATA_STATS", DATA_STATS);
			jsonObject.put("OUTPUT_LOG", OUTPUT_LOG);
			jsonObject.put("CLOSE_PAY", CLOSE_PAY);
			jsonObject.put("LANGUAGE", LANGUAGE);
			jsonObject.put("COUNTRY", COUNTRY);
			jsonObject.put("SERVER_URL", SERVER_URL);
			jsonObject.put("UPGRADE_VERSION_URL", UPGRADE_VERSION_URL);
			jsonObject.put("UPGRADE_DOWNLOAD_URL", UPGRADE_DOWNLOAD_URL);
			jsonObject.put("UPGRADE_VERSION_TEXT_URL", UPGRADE_VERSION_TEXT_URL);
			jsonObject.put("VERSION", VERSION);
			retStr = jsonObject.toString();
		}
		catch(Exception e){
			LogOut.debug("jni_getBundleInfo:", "exception");
		}
		
		return retStr;
	}
}
