/*
 * Passes each TrackingIO reporting call through only when the app key is non-empty, so every
 * report does nothing until setTrackingInfo stores a key. One lazily created instance holds the
 * key and the channel id. setTrackingInfo must therefore be called before init, or init will not
 * start TrackingIO.
 */
package com.selvevik.game.api.util;

import android.app.Activity;
import android.text.TextUtils;

import com.reyun.sdk.TrackingIO;

public class TrackingIOHelper {
	private static TrackingIOHelper instance;
	private String trackingAppKey = "";
	private String channelID = "";

	public static TrackingIOHelper getInstance(){
		if(instance == null){
			instance = new TrackingIOHelper();
		}
		return instance;
	}
	
	public void init(Activity context){
		if(!TextUtils.isEmpty(trackingAppKey)){
			TrackingIO.initWithKeyAndChannelId(context, trackingAppKey, channelID);
		}
	}
	
	public void regist(Activity context){
		if(!TextUtils.isEmpty(trackingAppKey)){
			// The account ID registered is TrackingIO's device id; the context argument is not
			// used.
			TrackingIO.setRegisterWithAccountID(TrackingIO.getDeviceId());
		}
	}
	
	public void login(Activity context,String accountID){
		if(!TextUtils.isEmpty(trackingAppKey)){
			TrackingIO.setLoginSuccessBusiness(accountID);
		}
	}
	
	public void startPay(Activity context,float currencyAmount,String orderID){
		if(!TextUtils.isEmpty(trackingAppKey)){
			// Payment start and payment success both report with the fixed payment type "TSI_PAY"
			// and currency "CNY".
			TrackingIO.setPaymentStart(orderID, "TSI_PAY", "CNY", currencyAmount);
		}
	}
	
	public void paySuccess(Activity context,float currencyAmount,String orderID){
		if(!TextUtils.isEmpty(trackingAppKey)){
			TrackingIO.setPayment(orderID, "TSI_PAY", "CNY", currencyAmount);
		}
	}
	
	public void exitGame(){
		if(!TextUtils.isEmpty(trackingAppKey)){
			TrackingIO.exitSdk();
		}
	}

	public String getTrackingAppKey() {
		return trackingAppKey;
	}
	public void setTrackingInfo(String trackingAppKey,String channelID) {
		this.trackingAppKey = trackingAppKey;
		this.channelID = channelID;
	}
	public String getChannelID() {
		return channelID;
	}
}
