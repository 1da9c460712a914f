/*
 * Keeps a yuan amount as fen in a BigDecimal, converting at 100 fen per yuan: 6.5 yuan becomes 650
 * fen and reads back as 6.5. Each operation returns a new object and leaves the old one unchanged.
 */
package com.selvevik.game.api.util;

import java.math.BigDecimal;

/**
 * 人民币金额, 以分保存
 */
public class TCMoney {
	private static final BigDecimal FEN_PER_YUAN = new BigDecimal(100);
	private final BigDecimal fen;

	private TCMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static TCMoney createFromRMBYuan(BigDecimal yuan) {
		return new TCMoney(yuan.multiply(FEN_PER_YUAN));
	}

	public static TCMoney createFromRMBFen(BigDecimal fen) {
		return new TCMoney(fen);
	}

	public TCMoney multiply(BigDecimal factor) {
		return new TCMoney(fen.multiply(factor));
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.divide(FEN_PER_YUAN);
	}

	public BigDecimal valueOfRMBFen() {
		return fen;
	}
}
