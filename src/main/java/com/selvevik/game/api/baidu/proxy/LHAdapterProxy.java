/*
 * Serves as the adapter for one channel by handing out a fixed set of proxies, each created once
 * with the adapter. Every getter returns the same object on each call, so any state a proxy keeps
 * between calls stays with it for the adapter's whole life.
 */
package com.selvevik.game.api.baidu.proxy;

import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IToolBar;
import com.selvevik.game.api.connector.IUserManager;

/**
 * 百度渠道的适配器; 各代理在调用之间保存状态, 所以每种只有一个
 */
public class LHAdapterProxy implements IAdapter {
    /**
     * Created eagerly at construction; switching to per-call instances would lose whatever a proxy
     * keeps between calls.
     */
    private final LHActivityProxy activityProxy = new LHActivityProxy();
    private final LHUserManagerProxy userManagerProxy = new LHUserManagerProxy();
    private final LHExitProxy exitProxy = new LHExitProxy();
    private final LHExtendProxy extendProxy = new LHExtendProxy();
    private final LHPayProxy payProxy = new LHPayProxy();
    private final LHToolBarProxy toolBarProxy = new LHToolBarProxy();

    @Override
    public IActivity activityProxy() {
        return activityProxy;
    }

    @Override
    public IUserManager userManagerProxy() {
        return userManagerProxy;
    }

    @Override
    public IExit exitProxy() {
        return exitProxy;
    }

    @Override
    public IExtend extendProxy() {
        return extendProxy;
    }

    @Override
    public IPay payProxy() {
        return payProxy;
    }

    @Override
    public IToolBar toolbarProxy() {
        return toolBarProxy;
    }
}
