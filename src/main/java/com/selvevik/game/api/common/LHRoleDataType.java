/*
 * Constant names are lower camel case, so name() gives exactly createRole, enterGame or levelUp.
 */
package com.selvevik.game.api.common;

/**
 * submitRoleData 上报的角色事件
 */
public enum LHRoleDataType {
	createRole, enterGame, levelUp
}
