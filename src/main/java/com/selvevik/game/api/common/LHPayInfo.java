/*
 * Describes one purchase for a channel's pay proxy: product fields, quantity, the game's order
 * serial, custom data, a notify URL and the callback that receives the result. Price and count are
 * kept as text, so users must parse them. NoticeHelper holds the order in progress for the success
 * report.
 */
package com.selvevik.game.api.common;

import com.selvevik.game.api.connector.IPayCallback;

/**
 * 支付参数: 单价和数量是整数文本, 单价按渠道的单位(元或分)给出
 */
public class LHPayInfo {
	private String productId;
	private String productName;
	private String productDes;
	/**
	 * Integer text in the channel's unit: 6 yuan is "6" for a yuan channel and "600" for a fen
	 * channel; TCMoney converts between the two.
	 */
	private String productPrice;
	/**
	 * Integer text such as "1"; with a unit price, the total is price times count.
	 */
	private String productCount;
	private String orderSerial;
	private String payCustomInfo;
	private String payNotifyUrl;
	private boolean fixed;
	/**
	 * Receives the LHResult when the pay flow ends; it is null unless set.
	 */
	private IPayCallback payCallback;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDes() {
		return productDes;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public String getPayCustomInfo() {
		return payCustomInfo;
	}

	public void setPayCustomInfo(String payCustomInfo) {
		this.payCustomInfo = payCustomInfo;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public IPayCallback getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(IPayCallback payCallback) {
		this.payCallback = payCallback;
	}
}
