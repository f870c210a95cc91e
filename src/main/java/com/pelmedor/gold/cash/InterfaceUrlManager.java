/*
 * Builds the full service addresses used by the cash and gold screens. Each method reads a base
 * address from AddressConfig at call time and appends a fixed service path. The base is chosen by
 * a key such as GoldAddress, GameAddress, Advertisement, CssAddress or PayAddress, or comes from
 * the getGameAddress and getGoldAddress helpers. The path is appended with no separator, so each
 * configured base must already end in a slash. CashTaskManager's tasks use APPLYWITHDRAW,
 * DELETEACCOUNT, ADDWITHDRAWACCOUNT and GETWITHDRAWACCOUNTS.
 */
package com.pelmedor.gold.cash;

import com.jh.common.app.application.AddressConfig;

public class InterfaceUrlManager {

	/**
	 * BundBankAccountTask posts the new account to this address on ExchangeSV, while
	 * ADD_ACOUNT_URL below targets GoldAccountSV.
	 */
	public static String ADDWITHDRAWACCOUNT() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/BindChargeAccount";
	}

	/**
	 * GetBundBankAccountsTask uses this one. ACOUNTS_URL names the same operation but on
	 * GoldAccountSV, so the two are separate endpoints.
	 */
	public static String GETWITHDRAWACCOUNTS() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/GetWithdrawAccounts";
	}

	/**
	 * ApplyWithDrawTask uses this address; SUBMIT_APPLY_URL is a separate Withdraw operation on
	 * GoldAccountSV.
	 */
	public static String APPLYWITHDRAW() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/ApplyWithdraw";
	}

	/**
	 * DeleteAccountTask uses this address; compare DELETE_ACOUNT_URL, which targets
	 * DeleteWithdrawAccount on GoldAccountSV.
	 */
	public static String DELETEACCOUNT() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/DeleteChargeAccount";
	}
	
	public static String GETNOUSEREARN() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldEarnerSV.svc/GetNoUsedEarners";
	}
	
	/**
	 * Although it shares a prefix with GETNOUSEREARN, this one resolves against GameAddress and a
	 * game service operation.
	 */
	public static String GETNOUSEREARN_NEW() {
		return AddressConfig.getInstance().getAddress("GameAddress")
				+ "Pelmedor.AMP.Game.BP.GameBP.svc/GetNoPlayedGames";
	}

	public static String GETTRADEDETAIL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetTradeDetail";
	}
	
	public static String GETMONTHTRADES() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetMonthTrades";
    }

	// 广告的地址
	public static String GetCatechismAd() {
		// This uses the Advertisement key rather than a gold or game base.
		return AddressConfig.getInstance().getAddress("Advertisement")
				+ "Pelmedor.AMP.ADM.SV.CatechismAdManagementSV.svc/GetCatechismAd";
	}

	// 通过id，来获取名字和图片
	public static String GetLotteryPicAndNameByLid() {
		// The base comes from getGameAddress here, while UpdateWinPlayerBuyed looks up the
		// GameAddress key by name; whether both give the same base depends on AddressConfig.
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.LotteryInfoBP.svc/GetLotteryPicAndNameByLid";
	}

	// 通过ID，获取第一期购买时间
	public static String GetFirstTimeForLotteryById() {
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.LotteryBP.svc/GetFirstTimeForLotteryById";
	}
	
	//获取游戏列表
	public static String GetGames() {
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.GameBP.svc/GetGames";
	}

	public static String UpdateWinPlayerBuyed() {
		return AddressConfig.getInstance().getAddress("GameAddress")
				+ "Pelmedor.AMP.Game.BP.LotteryInfoBP.svc/UpdateWinPlayerBuyed";
	}
	public static String GetBalanceAndTodayIncome() {
		// This uses the getGoldAddress helper instead of the GoldAddress key used by most methods
		// in this class.
		return AddressConfig.getInstance().getGoldAddress()
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetBalanceAndTodayIncome";
	}
	
	//判断是否有授权
	public static String IsOrNoPersonalCertification() {
		// The base here is CssAddress, unlike the gold endpoints around it.
		return AddressConfig.getInstance().getAddress( "CssAddress") + "Pelmedor.AMP.CSS.BP.PersonalCertificationBP.svc/IsOrNoPersonalCertification";
	}
	

	//获取匿名余额
	public static String GetAnonymousBalance() {
		return AddressConfig.getInstance().getAddress( "GoldAddress") + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetAnonymousBalance";
	}

    /**
     * 用户收益排行
     *
     * @return
     */
    public static String USER_INCOME_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetIncomeRank";
    }

    /**
     * 余额和倍率
     *
     * @return
     */
    public static String BANLANCE_RATE_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetBalanceAndRate";
    }

    public static String CHARGE_OPTION_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetChargeOptions";
    }

    /**
     * 用户的现金 ，金币 ，冻结总金额
     *
     * @return
     */
    public static String USER_INFO_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetSummary";
    }

    /**
     * 是否设置了密码
     *
     * @return
     */
    public static String HAS_PW_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/HasPassword";
    }

    /**
     * 现金提现账户
     *
     * @return
     */
    public static String ACOUNTS_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetWithdrawAccounts";
    }

    /**
     * 删除现金提现账户
     *
     * @return
     */
    public static String DELETE_ACOUNT_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/DeleteWithdrawAccount";
    }

    /**
     * 添加现金提现账户
     *
     * @return
     */
    public static String ADD_ACOUNT_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/AddWithdrawAccount";
    }

    /**
     * 设置密码
     *
     * @return
     */
    public static String CHANGE_PW_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/ChangePassword";
    }

    /**
     * 提交申请（现金提取）
     *
     * @return
     */
    public static String SUBMIT_APPLY_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/Withdraw";
    }

    /**
     * 申请转帐（现金转账）
     *
     * @return
     */
    public static String TRANSFER_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/Transfer";
    }

    /**
     * 账户交易明细
     *
     * @return
     */
    public static String TRADES_URL() {
        return AddressConfig.getInstance().getAddress(
                "GoldAddress")
                + "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetTrades";
    }

    /**
     * 支付宝充值
     * @return
     */
    public static String chargenopay() {
        // This resolves against PayAddress, and the path is a plain route, not a .svc operation.
        return AddressConfig.getInstance().getAddress("PayAddress") + "alipay/chargenopay";
    }
    /**
	 * 消息列表
	 * 
	 * @return
	 */
	public static String MESSAGE_LIST_URL(String userId,String sessionId,String changeOrg) {
		// The three values are joined into the query string as given, with no URL encoding, so
		// callers must pass values that need no escaping; for userId u1, sessionId s1 and
		// changeOrg o1 the tail is MessageView?userId=u1&sessionId=s1&changeOrg=o1.
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "MessageDeal/MessageView?userId="
				+ userId
				+ "&sessionId="
				+ sessionId
				+ "&changeOrg=" + changeOrg;
	}
	
	

}
