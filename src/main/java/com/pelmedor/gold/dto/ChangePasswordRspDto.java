/*
 * Write-only body passed to IGoldRequestServer.ChangePassword, carrying the user id with the new
 * and old passwords.
 */
package com.pelmedor.gold.dto;

/**
 * 修改交易密码的请求参数（密码为MD5值）
 */
public class ChangePasswordRspDto {
	private String userId;
	private String newPwd;
	private String oldPwd;

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
}
