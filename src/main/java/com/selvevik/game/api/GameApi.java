/*
 * Lazily created single instance of LHGameApi; the private constructor blocks any other instance.
 */
package com.selvevik.game.api;

/**
 * 游戏调用的唯一入口
 */
public class GameApi extends LHGameApi {
	private static GameApi instance;

	private GameApi() {
	}

	public static GameApi getInstance() {
		if (instance == null) {
			instance = new GameApi();
		}
		return instance;
	}
}
