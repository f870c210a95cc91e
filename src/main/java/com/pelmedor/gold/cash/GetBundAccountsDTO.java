/*
 * Write-only query body: the owner whose bound accounts are listed, and the account type.
 */
package com.pelmedor.gold.cash;

/**
 * 查询绑定账户的请求bean
 */
public class GetBundAccountsDTO {

	private String	ownerId;

	private int		type;

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setType(int type) {
		this.type = type;
	}

}
