/*
 * Turns an LHPayInfo into a Baidu PayOrderInfo and starts payment. Each outcome is reported to the
 * payInfo's pay callback as an LHResult whose data is a JSON map of orderId, result and
 * description. Invalid pay info is only logged, and no callback fires. A missing login or a bad
 * ratio config ends in code 18 through payFail. SDK results map to 17 for success or a committed
 * order, 18 for failure and 19 for cancel.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.selvevik.game.api.baidu.utils.BaiduConfig;
import com.selvevik.game.api.baidu.utils.BaiduSdkConfig;
import com.selvevik.game.api.baidu.utils.SDKHelper;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.util.LHJsonUtil;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.TCMoney;
import com.selvevik.game.api.util.TSIDataUtil;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 支付相关对接方法
 */
public class LHPayProxy implements IPay {

    @Override
    public void onPay(final Activity activity, final LHPayInfo payInfo) {

        if(checkPayInfo(payInfo)){
            boolean isLogined = BDGameSDK.isLogined();
            if(!isLogined){
                // When not logged in the pay callback gets 18 (pay fail).
                payFail(payInfo, "Not logged in");
            }else{
                // 总金额（分）= 单价 × 数量
                BigDecimal productPrice = new BigDecimal(payInfo.getProductPrice());
                // For example, a price of 600 with a count of 2 yields a total of 1200.
                int money = TCMoney.createFromRMBFen(productPrice)
                        .multiply(new BigDecimal(payInfo.getProductCount()))
                        .valueOfRMBFen().intValue();

                PayOrderInfo payOrderInfo = new PayOrderInfo();
                payOrderInfo.setCooperatorOrderSerial(payInfo.getOrderSerial());
                payOrderInfo.setProductName(payInfo.getProductName());
                // A fixed-price order sends the computed total; any other order sends 0 as the
                // total price.
                if(payInfo.isFixed()){
                    payOrderInfo.setTotalPriceCent(money);
                }else{
                    payOrderInfo.setTotalPriceCent(0L);
                }
                // The CP uid is whatever SDKHelper currently holds, which updateUserInfo in the
                // user manager proxy sets.
                payOrderInfo.setCpUid(SDKHelper.getInstance().getUid());

                BaiduConfig config = BaiduSdkConfig.getConfig(activity);
                // The ratio comes from channel config and must be an integer string, or the pay
                // callback gets 18 (pay fail).
                int rate;
                try {
                    // A null config also ends up in this catch, because reading its ratio throws.
                    rate = Integer.parseInt(config.getProductRate());
                } catch (Exception e) {
                    payFail(payInfo, "productRate error");
                    return;
                }
                payOrderInfo.setRatio(rate);
                payOrderInfo.setExtInfo(payInfo.getPayCustomInfo());

                IResponse<PayOrderInfo> payResponse = new IResponse<PayOrderInfo>(){
                    @Override
                    public void onResponse(int resultCode, String resultDesc, PayOrderInfo orderInfo) {
                        LHResult result = new LHResult();
                        HashMap<String, Object> maps = new HashMap<String, Object>();
                        maps.put("orderId", payInfo.getOrderSerial());
                        // SDK code -32 (order committed) is reported as success code 17, the same
                        // as 0, and both record the payment through TSIDataUtil.
                        switch(resultCode){
                            case -30:
                                result.setCode(19);
                                maps.put("result", "pay cancel");
                                break;
                            case -31:
                                result.setCode(18);
                                maps.put("result", "pay fail");
                                break;
                            case -32:
                                result.setCode(17);
                                maps.put("result", "order commited!");
                                TSIDataUtil.paySuccess(activity);
                                break;
                            case 0:
                                result.setCode(17);
                                maps.put("result", "pay success");
                                TSIDataUtil.paySuccess(activity);
                                break;
                            default:
                                break;
                        }
                        // The description always carries the SDK's text, and the callback fires
                        // for every SDK response, including codes not listed above.
                        maps.put("description", resultDesc);
                        result.setData(LHJsonUtil.toJsonStr(maps));
                        payInfo.getPayCallback().onFinished(result);
                    }
                };

                // The notify URL from payInfo is passed with the order, and results arrive
                // asynchronously in payResponse.
                BDGameSDK.pay(activity, payOrderInfo, payInfo.getPayNotifyUrl(), payResponse);
            }
        }
    }

    /**
     * Builds the same JSON shape as the SDK path, with result "pay fail" and code 18, so callers
     * can parse both failure sources the same way. It needs a non-null pay callback, which
     * checkPayInfo has already ensured.
     */
    private void payFail(LHPayInfo payInfo, String description) {
        LogUtil.e(description);
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("orderId", payInfo.getOrderSerial());
        maps.put("result", "pay fail");
        maps.put("description", description);
        LHResult result = new LHResult();
        result.setCode(18);
        result.setData(LHJsonUtil.toJsonStr(maps));
        payInfo.getPayCallback().onFinished(result);
    }

    /**
     * Requires a non-null payInfo, a non-null pay callback and a non-empty order serial, checked
     * in that order. The first failure is logged and false is returned, so invalid input never
     * triggers a callback.
     */
    private boolean checkPayInfo(LHPayInfo payInfo) {
        boolean isCheckOk = false;

        if(payInfo==null){
            LogUtil.e("pay params error");
        }else if(payInfo.getPayCallback()==null){
            LogUtil.e("IPayCallback is null");
        }else if(TextUtils.isEmpty(payInfo.getOrderSerial())){
            LogUtil.e("OrderSerial is null");
        }else{
            isCheckOk = true;
        }

        return isCheckOk;
    }
}
