/*
 * Role event sent through submitRoleData: which event it is and the role's name, both null until
 * set.
 */
package com.selvevik.game.api.common;

public class LHRole {
	private LHRoleDataType dataType;
	private String roleName;

	public LHRoleDataType getDataType() {
		return dataType;
	}

	public void setDataType(LHRoleDataType dataType) {
		this.dataType = dataType;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
