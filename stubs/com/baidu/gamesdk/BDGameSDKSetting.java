package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's init settings (see BDGameSDK): the stand-in takes them and needs none.
 */
public class BDGameSDKSetting {
    public enum Domain { DEBUG, RELEASE }

    public enum Orientation { LANDSCAPE, PORTRAIT }

    public void setAppID(int appID) {
    }

    public void setAppKey(String appKey) {
    }

    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
