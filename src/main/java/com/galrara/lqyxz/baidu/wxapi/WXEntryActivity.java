/*
 * Activity that receives WeChat SDK callbacks and passes each one, together with itself, to the
 * handler that GameApi currently supplies.
 */
package com.galrara.lqyxz.baidu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The handler is fetched again on every callback, so a handler set after creation is still
		// used; while it is null, the event is dropped.
		ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
		if(wxHandler != null){
			wxHandler.onCreate(bundle,this);
		}
	}
	
	
	 @Override  
	protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
			if(wxHandler != null){
				wxHandler.onNewIntent(intent,this);
			}
	}
	@Override
	public void onReq(BaseReq req) {
		// Requests and responses arrive through IWXAPIEventHandler and go to the same handler as
		// the lifecycle calls.
		ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
		if(wxHandler != null){
			wxHandler.onReq(req,this);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
		if(wxHandler != null){
			wxHandler.onResp(resp,this);
		}
	}



}
