package com.selvevik.game.api.common;

/**
 * 上传的玩家积分; 本渠道不支持上传, 只原样传给适配器
 */
public class LHScore {
}
