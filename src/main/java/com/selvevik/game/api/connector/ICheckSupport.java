/*
 * Feature switches a channel reports; they are stored in LHCheckSupport for callers to query.
 */
package com.selvevik.game.api.connector;

public interface ICheckSupport {
	boolean isSupportLogout();

	boolean isSupportBBS();

	boolean isSupportShowOrHideToolbar();

	boolean isAntiAddictionQuery();

	boolean isSupportUserCenter();

	boolean isSupportOfficialPlacard();
}
