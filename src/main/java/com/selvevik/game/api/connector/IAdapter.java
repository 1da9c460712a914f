/*
 * Each getter hands back one of the six channel proxies that the game API calls into.
 */
package com.selvevik.game.api.connector;

/**
 * 渠道适配器: 由 AdapterProxy 指名, LHGameApi 反射创建
 */
public interface IAdapter {
	IActivity activityProxy();

	IUserManager userManagerProxy();

	IExit exitProxy();

	IExtend extendProxy();

	IPay payProxy();

	IToolBar toolbarProxy();
}
