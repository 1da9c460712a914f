package com.selvevik.game.api.extras;

/**
 * 游戏设置的更新处理者; GameApi 只保存它
 */
public interface ASUpdateApp {
}
