/*
 * Wraps the gold and cash back-end endpoints. Each public method builds a JSON request body,
 * either from a HashMap of named fields or by serialising a request DTO with GsonUtil.format, then
 * sends it through requestWebService and parses the reply into the matching DTO. All endpoint URLs
 * are read into instance fields when the object is constructed, so an existing instance keeps the
 * addresses it started with. Failure handling differs by method: some catch UnInitiateException
 * and return null or false, getAcountList turns any failure into a JHException, and the rest let
 * exceptions reach callers such as ApplyTask and TransTask.
 */
package com.pelmedor.gold.service;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.db.model.AnonymousBalance;
import com.pelmedor.gold.dto.AcountListDTO;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDataDTO;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.dto.GoldAcountDto;
import com.pelmedor.gold.dto.GoldAcountParentDto;
import com.pelmedor.gold.dto.GoldAcountReqDto;
import com.pelmedor.gold.dto.GoldSummaryDTO;
import com.pelmedor.gold.dto.IncomeListDTO;
import com.pelmedor.gold.dto.ReturnInfoDTO;
import com.pelmedor.gold.dto.RotateGoldDto;
import com.pelmedor.gold.dto.RotateGoldParentDto;
import com.pelmedor.gold.dto.RotateTransApplyResDto;
import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.dto.UserIncomeDTO;
import com.pelmedor.gold.dto.WithdrawAccountDTO;
import com.pelmedor.gold.dto.WithdrawDTO;

import java.util.HashMap;
import java.util.List;

public class GoldService implements IGoldRequestServer{
	/**
	 * Base prefix for the service addresses: the configured GoldAddress value with a fixed service
	 * namespace appended; CENTER_ADD and ACOUNT_ADD each add a specific service endpoint to it.
	 */
	private String SERVICE_IP = AddressConfig.getInstance().getAddress("GoldAddress") +"Pelmedor.AMP.FSP.SV.";
	private String CENTER_ADD = SERVICE_IP + "GoldCenterSV.svc/";
	private String ACOUNT_ADD = SERVICE_IP + "GoldAccountSV.svc/";
	
	/* ---------------以下为现金专区相关的后台接口地址-------------------------*/
	private String USER_INCOME_URL = InterfaceUrlManager.USER_INCOME_URL();
	/**
	 * Like the line above, each URL here comes from InterfaceUrlManager once, at field
	 * initialisation, and is never reassigned in this class.
	 */
	private String BANLANCE_RATE_URL = InterfaceUrlManager.BANLANCE_RATE_URL();
	private String CHARGE_OPTION_URL = InterfaceUrlManager.CHARGE_OPTION_URL();
	private String USER_INFO_URL = InterfaceUrlManager.USER_INFO_URL();
	private String HAS_PW_URL = InterfaceUrlManager.HAS_PW_URL();
	private String ACOUNTS_URL = InterfaceUrlManager.ACOUNTS_URL();
	private String DELETE_ACOUNT_URL = InterfaceUrlManager.DELETE_ACOUNT_URL();
	private String ADD_ACOUNT_URL = InterfaceUrlManager.ADD_ACOUNT_URL();
	private String CHANGE_PW_URL = InterfaceUrlManager.CHANGE_PW_URL();
	private String SUBMIT_APPLY_URL = InterfaceUrlManager.SUBMIT_APPLY_URL();
	private String TRANSFER_URL = InterfaceUrlManager.TRANSFER_URL();
	private String TRADES_URL = InterfaceUrlManager.TRADES_URL();
	private String ANONYMOUS_URL = InterfaceUrlManager.GetAnonymousBalance();
	private String CHARGE_URL=InterfaceUrlManager.chargenopay();

	/**
	 * Asks for one page of the income ranking, sending count as the page size and fromIndex as the
	 * offset. It returns the list unwrapped from the IncomeListDTO envelope, or null when
	 * requestWebService throws UnInitiateException.
	 */
	@Override
	public List<UserIncomeDTO> getUserRankInfos(int count, int fromIndex) {
		List<UserIncomeDTO> incomes = null;
		try {
			HashMap<String, Object> values = new HashMap<String, Object>();
			values.put("count", count);
			values.put("fromIndex", fromIndex);
			String reprnse = requestWebService(USER_INCOME_URL, GsonUtil.toJson(values));
			incomes = GsonUtil.parseMessage(reprnse, IncomeListDTO.class).getData();
		} catch (UnInitiateException e) {
			e.printStackTrace();
		}
		return incomes;
	}

	/**
	 * 获取用户的我的资产详情信息
	 * @param userId 用户登陆成功后获取到的唯一id
	 * @return 返回用户当前的收益情况
	 */
	@Override
	public GoldSummaryDTO getGoldSummary(String userId) {
		// Unlike the list calls, the whole reply is parsed as a GoldSummaryDTO rather than
		// unwrapped from a data envelope; the result stays null if the client is not initialised.
		GoldSummaryDTO goldSummaryDTO = null;
		try {
			HashMap<String, Object> values = new HashMap<String, Object>();
			values.put("ownerId", userId);
			String reprnse = requestWebService(USER_INFO_URL, GsonUtil.toJson(values));
			goldSummaryDTO = GsonUtil.parseMessage(reprnse, GoldSummaryDTO.class);
		} catch (UnInitiateException e) {
			e.printStackTrace();
		}
		return goldSummaryDTO;
	}
	
	/**
	 * 获取累金账户余额及各种累金账户变现比例
	 * @param dto 请求参数
	 * @return 返回用户累金账户余额，及各种累金账户变现比例
	 */
	@Override
	public BalanceAndRate GetBalanceAndRate(BalanceAndRateDto dto) {
		BalanceAndRate balanceAndRate = null;
		try {
		// The DTO is serialised whole instead of being copied into a map, so its field names
		// decide the JSON keys of the request.
		String reprnse = requestWebService(BANLANCE_RATE_URL, GsonUtil.format(dto));
		BalanceAndRateDataDTO dataDTO = GsonUtil.parseMessage(reprnse, BalanceAndRateDataDTO.class);
		// The reply is a BalanceAndRateDataDTO envelope, and only its data payload is returned to
		// the caller.
		balanceAndRate = dataDTO.getData();
		} catch (UnInitiateException e) {
			e.printStackTrace();
		}
		return balanceAndRate;
	}
	
	/**
	 * 获取支持转入累金的账户列表。
	 * @param ownerId 用户登陆成功后获取到的唯一id
	 * @return 返回当前用户有效的现金账户的列表信息
	 */
	@Override
	public List<WithdrawAccountDTO> getAcountList(String ownerId) {
		List<WithdrawAccountDTO> acounts = null;
		try {
			HashMap<String, Object> values = new HashMap<String, Object>();
			values.put("ownerId", ownerId);
			// fromIndex 0 together with count Integer.MAX_VALUE asks for every account in a single
			// page, so this method has no paging.
			values.put("fromIndex",0);
			values.put("count", Integer.MAX_VALUE);
			String reprnse = requestWebService(ACOUNTS_URL, GsonUtil.toJson(values));
			acounts = GsonUtil.parseMessage(reprnse, AcountListDTO.class).getData();
		} catch (Exception e) {
			// Any failure, including a parse error, is logged and rethrown as a JHException built
			// without arguments, so the original exception is not passed on to the caller.
			e.printStackTrace();
			throw new JHException();
		}
		return acounts;
	}


	/**
	 * Registers a cash account for ownerId from the bank name, account number and holder name. The
	 * server's ReturnInfoDTO is returned unchanged, and network or initialisation failures
	 * propagate to the caller.
	 */
	@Override
	public ReturnInfoDTO submitAddAcount(String ownerId, String bank,
			String acntNumber, String acntName) throws Exception{
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("ownerId", ownerId);
		values.put("bank", bank);
		values.put("acntNumber", acntNumber);
		values.put("acntName", acntName);
		return GsonUtil.parseMessage(requestWebService(ADD_ACOUNT_URL, GsonUtil.toJson(values)), ReturnInfoDTO.class);
	}


	/**
	 * 删除指定的银行卡账户
	 * @param ownerId 用户登陆成功后获取到的唯一id
	 * @param acntNumber 指定的现金账户
	 * @return true：删除成功；false，删除失败
	 */
	@Override
	public boolean submitDeleteAcount(String ownerId,String acntNumber) {
		boolean isDeleted = false;
		try {
			HashMap<String, Object> values = new HashMap<String, Object>();
			values.put("ownerId", ownerId);
			values.put("acntNumber", acntNumber);
			String reprnse = requestWebService(DELETE_ACOUNT_URL, GsonUtil.toJson(values));
			ReturnInfoDTO ret = GsonUtil.parseMessage(reprnse, ReturnInfoDTO.class);
			// Code 0 is the only value that counts as a successful delete; any other code, or an
			// uninitialised client, leaves the result false.
			if (ret.getCode() == 0) {
				isDeleted = true;
			}
		} catch (UnInitiateException e) {
			e.printStackTrace();
		}
		return isDeleted;
	}
	
	/**
	 * 判断当前用户是否设置过了交易密码
	 * @param ownerId 用户登陆成功后获取到的唯一id
	 * @return 有交易密码：true ;没有设置过交易密码：false；
	 * @throws Exception
	 */
	@Override
	public boolean isHasTransCode(String ownerId) throws Exception {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("ownerId", ownerId);
		String reprnse = requestWebService(HAS_PW_URL, GsonUtil.toJson(values));
		ReturnInfoDTO info = GsonUtil.parseMessage(reprnse, ReturnInfoDTO.class);
		// The server message is logged before the code is checked; code 0 means a transaction
		// password is already set.
		LogUtil.println(info.getMessage());
		return info.getCode() == 0 ? true : false;
	}

	
	/**
	 * 更新交易密码
	 * @param ownerId 用户登陆成功后获取到的唯一id
	 * @param pwdStr 交易密码
	 * @return
	 * @throws Exception 
	 */
	@Override
	public boolean setTransCode(String ownerId, String pwdStr) throws Exception {
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The password is hashed with Md5Util before it goes into the map, so the plain text is
		// never put into the request body.
		values.put("newPwd", Md5Util.toMD5(pwdStr));
		String response = requestWebService(CHANGE_PW_URL, GsonUtil.toJson(values));
		return GsonUtil.parseMessage(response, ReturnInfoDTO.class).getCode()
				 == 0 ? true : false;
	}



	/**
	 * 提交转帐申请
	 * @param dto 需要提交的信息实体类
	 * @return 返回提交后台接口的结果信息
	 * @throws Exception
	 */
	@Override
	public ReturnInfoDTO submitTransApply(WithdrawDTO dto) throws Exception{
		// The withdrawal DTO is serialised whole; ApplyTask sets its appId before this method is
		// called.
		String dtoStr = GsonUtil.format(dto);
		String response = requestWebService(SUBMIT_APPLY_URL, dtoStr);
		ReturnInfoDTO info =  GsonUtil.parseMessage(response, ReturnInfoDTO.class);
		return info;
	}
	
	
	/* ---------------以下为现金账户相关的操作接口 start-------------------------*/
  
	/**
	 * 获取累金兑现记录
	 * @param dto 请求参数
	 * @return 返回了累金兑现记录列表
	 */
	@Override
	public List<GoldAcountDto> GetGoldAcountList(GoldAcountReqDto dto) throws Exception{
		List<GoldAcountDto> goldAccounts = null;
		// The URL is trimmed before use, as in the other methods of this section, so that
		// surrounding whitespace in the configured address does not reach the client.
		String Str=GsonUtil.format(dto);
		GoldAcountParentDto goldListParentDto =GsonUtil.parseMessage(requestWebService(TRADES_URL.trim(), Str),
				GoldAcountParentDto.class);
		// A null envelope gives a null result, not an empty list, so callers must check for null.
		if (goldListParentDto != null) {
			goldAccounts = goldListParentDto.getData();
		}
		return goldAccounts;
	}

	/**
	 * 获取累币转换列表
	 * @param userId 用户登陆成功后获取到的唯一id
	 * @return 返回累币转换列表
	 */
	@Override
	public List<RotateGoldDto> GetRotateGoldList(String userId) throws Exception{
		List<RotateGoldDto> goldAccounts = null;
		HashMap<String, Object> values = new HashMap<String, Object>();
		// String.valueOf turns a null userId into the text null, so the key is still sent, with
		// that string as its value, rather than being left out.
		values.put("userId", String.valueOf(userId));
		String valuesStr = GsonUtil.toJson(values);
		RotateGoldParentDto goldListParentDto =GsonUtil.parseMessage(requestWebService(CHARGE_OPTION_URL.trim(), valuesStr),
				RotateGoldParentDto.class);
		if (goldListParentDto != null) {
			goldAccounts = goldListParentDto.getData();
		}
		return goldAccounts;
	}

	
	/**
	 * 提交累币转换
	 * @param dto 转换的bean
	 * @return 返回提交后台接口结果信息
	 * @throws Exception
	 */
	@Override
	public RotateTransApplyResDto SubmitRotateTransApply(RotateTransDto dto ) throws Exception{
		// Submits the coin conversion built by TransTask and returns the parsed
		// RotateTransApplyResDto, whose code TransTask uses to choose the result screen.
		String dtoStr = GsonUtil.format(dto);
		String response = requestWebService(TRANSFER_URL.trim(), dtoStr);
		RotateTransApplyResDto info =  GsonUtil.parseMessage(response, RotateTransApplyResDto.class);
		return info;
	}
	
	/**
	 * Uses the same CHANGE_PW_URL as setTransCode, but this method sends the caller's DTO as it
	 * is, without hashing here, and returns the full ChangePasswordDto reply.
	 */
	@Override
	public ChangePasswordDto ChangePassword(ChangePasswordRspDto dto) throws Exception {
		ChangePasswordDto result = null;
		String dtoStr = GsonUtil.format(dto);
		result = GsonUtil.parseMessage(requestWebService(CHANGE_PW_URL.trim(), dtoStr),ChangePasswordDto.class);
		return result;
	}
	/* ---------------以上为现金账户相关的操作接口 End-------------------------*/

	/**
	 * 处理网络请求服务
	 * @param url 传入网络地址
	 * @param value 传入网络请求参数
	 * @return 返回处理结果信息
	 * @throws UnInitiateException 
	 */
	private String requestWebService(String url,String value) throws UnInitiateException{
		// Every request in this class goes through here. It gets the web client from ContextDTO
		// and sets its timeout and retry count, then posts value to url and returns the raw
		// response text.
		JHHttpClient httpClient = ContextDTO.getWebClient();
		// The timeout and retry settings are applied again on every call. Other tasks configure
		// the client from ContextDTO with different values, for example 10 seconds in
		// GetEarnItemsTask.
		httpClient.setConnectTimeout(30 * 1000);
		httpClient.setRetryTimes(1);
		return httpClient.request(url , value);
	}

	/**
	 * 无金额充值接口
	 * @param userId
	 * @param money 充值金额
	 * @return
	 * @throws UnInitiateException 
	 */
	@Override
	public String chargeNoPay(String userId, int money) throws UnInitiateException {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("userId", userId);
		values.put("money", money);
		// The raw response string is returned without parsing, so the caller must interpret it.
		return requestWebService(CHARGE_URL, GsonUtil.toJson(values));
	}
	/**
	 * 获取匿名用户的累金数
	 * @param userId 唯一识别字符串
	 * @return
	 */
	public AnonymousBalance getAnonymousGold(String userId) {
		// Looks up the balance for an anonymous identifier, sent under the same ownerId key that
		// the logged-in calls use. It returns the parsed AnonymousBalance, or null if the client
		// is not initialised.
		AnonymousBalance accountDTO = null;
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("ownerId", userId);
		try {
			String reprnse = requestWebService(ANONYMOUS_URL, GsonUtil.toJson(values));
			accountDTO = GsonUtil.parseMessage(reprnse, AnonymousBalance.class);
		} catch (UnInitiateException e) {
			e.printStackTrace();
		}
		return accountDTO;
	}
}
