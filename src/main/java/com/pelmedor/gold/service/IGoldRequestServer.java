/*
 * Declares the cash-area back-end calls as methods that return their parsed results directly,
 * rather than through callbacks.
 */
package com.pelmedor.gold.service;

import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.dto.GoldAcountDto;
import com.pelmedor.gold.dto.GoldAcountReqDto;
import com.pelmedor.gold.dto.GoldSummaryDTO;
import com.pelmedor.gold.dto.ReturnInfoDTO;
import com.pelmedor.gold.dto.RotateGoldDto;
import com.pelmedor.gold.dto.RotateTransApplyResDto;
import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.dto.UserIncomeDTO;
import com.pelmedor.gold.dto.WithdrawAccountDTO;
import com.pelmedor.gold.dto.WithdrawDTO;

import java.util.List;

/**
 * 累金（现金专区）后台接口
 */
public interface IGoldRequestServer {

	/**
	 * Paged by a count and a starting index, given in that order.
	 */
	List<UserIncomeDTO> getUserRankInfos(int count, int fromIndex);

	GoldSummaryDTO getGoldSummary(String userId);

	BalanceAndRate GetBalanceAndRate(BalanceAndRateDto dto);

	List<WithdrawAccountDTO> getAcountList(String ownerId);

	/**
	 * Add and delete differ. Add returns a ReturnInfoDTO and may throw; delete reports only a
	 * boolean and, declaring no checked exception, cannot surface one.
	 */
	ReturnInfoDTO submitAddAcount(String ownerId, String bank, String acntNumber, String acntName) throws Exception;

	boolean submitDeleteAcount(String ownerId, String acntNumber);

	boolean isHasTransCode(String ownerId) throws Exception;

	boolean setTransCode(String ownerId, String pwdStr) throws Exception;

	/**
	 * Takes the WithdrawDTO with its gold and money amounts and account details.
	 */
	ReturnInfoDTO submitTransApply(WithdrawDTO dto) throws Exception;

	List<GoldAcountDto> GetGoldAcountList(GoldAcountReqDto dto) throws Exception;

	List<RotateGoldDto> GetRotateGoldList(String userId) throws Exception;

	RotateTransApplyResDto SubmitRotateTransApply(RotateTransDto dto) throws Exception;

	ChangePasswordDto ChangePassword(ChangePasswordRspDto dto) throws Exception;

	/**
	 * Unlike its neighbours, this declares only UnInitiateException, so an implementation must
	 * handle any other checked failure itself.
	 */
	String chargeNoPay(String userId, int money) throws UnInitiateException;
}
