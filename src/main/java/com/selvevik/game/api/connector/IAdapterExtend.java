/*
 * Supplies the extra activity hooks when a channel implements them.
 */
package com.selvevik.game.api.connector;

/**
 * 可选的扩展适配器, 由 AdapterExtendProxy 指名; 渠道不提供时 LHGameApi 跳过
 */
public interface IAdapterExtend {
	IActivityExtend activityExtendProxy();
}
