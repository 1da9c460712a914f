/*
 * Process-wide holder for the logged-in user and the current order. Each setter replaces the
 * previous value and nothing clears them, so a read returns the last value set, or null.
 */
package com.data.api;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHUser;

/**
 * 保存登录用户和进行中的订单, 支付成功时上报用
 */
public class NoticeHelper {
	private static NoticeHelper instance;
	private LHUser lhUser;
	private LHPayInfo payInfo;

	public static NoticeHelper getInstance() {
		if (instance == null) {
			instance = new NoticeHelper();
		}
		return instance;
	}

	public LHUser getLhUser() {
		return lhUser;
	}

	public void setLhUser(LHUser lhUser) {
		this.lhUser = lhUser;
	}

	public LHPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(LHPayInfo payInfo) {
		this.payInfo = payInfo;
	}
}
