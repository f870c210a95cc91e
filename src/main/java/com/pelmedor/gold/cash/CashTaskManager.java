/*
 * Runs the cash-withdrawal network requests: listing bound bank accounts, binding and deleting an
 * account, and submitting a withdrawal application. Callers get the single CashTaskManager through
 * getInstance, build one of its inner task classes on that instance with manager.new, and pass it
 * to the matching exec method, which hands it to executeExclude on the current
 * BaseCollectActivity. Each task's doTask sets the ApplicationContext header, a 30000 ms connect
 * timeout and one retry on the web client, posts JSON to an InterfaceUrlManager address and keeps
 * the parsed reply in its fields. The task's fail and success overrides then pass those fields to
 * the caller's callback interface.
 */
package com.pelmedor.gold.cash;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.dto.ReturnInfoDTO;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 现金账户提现所有请求
 */

public class CashTaskManager {
	/**
	 * Process-wide single instance. Each getInstance call hands it the caller's context, held
	 * weakly so a finished screen is not kept.
	 */
	private static CashTaskManager manager;
	private static WeakReference<Context> context;

	private CashTaskManager(Context ctx) {
		context = new WeakReference<Context>(ctx);
	}

	public static CashTaskManager getInstance(Context context) {
		if (manager == null)
			manager = new CashTaskManager(context);
		// This runs even when the instance already exists, so the exec methods always use the
		// context from the latest getInstance call, not the first one.
		CashTaskManager.context = new WeakReference<Context>(context);
		return manager;
	}

	/**
	 * 获取绑定银行卡账户列表
	 * 
	 * @param task
	 */
	public void execGetBundAccountsTask(GetBundBankAccountsTask task) {
		// The latest context must be a BaseCollectActivity, or this cast throws; the other three
		// exec methods have the same requirement.
		BaseCollectActivity mAct = (BaseCollectActivity) context.get();
		mAct.executeExclude(task);
	}

	/**
	 * 删除绑定的银行卡
	 * 
	 * @param task
	 */
	public void execDeleteAccountTask(DeleteAccountTask task) {
		BaseCollectActivity mAct = (BaseCollectActivity) context.get();
		mAct.executeExclude(task);
	}

	/**
	 * 添加现金账户的task
	 * 
	 * @param task
	 */
	public void execBundAccountTask(BundBankAccountTask task) {
		BaseCollectActivity mAct = (BaseCollectActivity) context.get();
		mAct.executeExclude(task);
	}

	/**
	 * 提交提现申请的task
	 * 
	 * @param task
	 */
	public void execSubmitApplyTask(ApplyWithDrawTask task) {
		BaseCollectActivity mAct = (BaseCollectActivity) context.get();
		mAct.executeExclude(task);
	}

	/**
	 * 提交申请
	 *
	 */
	public interface ISubmitApplyCallBack {
		void doTaskAfterSubmit(int reultCode, String msg);
	}

	/**
	 * This is an inner class, not a static one, so it must be created through an instance, as in
	 * manager.new ApplyWithDrawTask(dto, callback); the other three task classes follow the same
	 * pattern.
	 */
	public class ApplyWithDrawTask extends BaseTask {
		/**
		 * This stays -1 unless a reply was parsed, and it reaches the callback as reultCode.
		 */
		private int code = -1;
		private ApplyWithdrawDTO dto;
		private ISubmitApplyCallBack callback;
		private ReturnInfoDTO infoDTO;

		public ApplyWithDrawTask(ApplyWithdrawDTO dto,
				ISubmitApplyCallBack callback) {
			this.dto = dto;
			this.callback = callback;
		}

		@Override
		public void doTask() throws JHException {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("ApplicationContext", ContextDTO.getEncodedString());
			try {
				String userId = ContextDTO.getUserId();
				JHHttpClient client = ContextDTO.getWebClient();
				client.setConnectTimeout(30000);
				client.setRetryTimes(1);
				client.setHeaders(headers);
				// The caller's DTO is changed in place: the app id and current user id are set on
				// it before it is serialized.
				this.dto.setAppId(AppSystem.getInstance().getAppId());
				this.dto.setUserId(userId);
				String jsonData = GsonUtil.format(this.dto);
				jsonData = client.request(
						InterfaceUrlManager.APPLYWITHDRAW(), jsonData);
				this.infoDTO = GsonUtil.parseMessage(jsonData,
						ReturnInfoDTO.class);
				this.code = this.infoDTO.getCode();
				// 非0表示提交失败，走fail回调
				if (this.code != 0) {
					throw new JHException();
				}
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void fail(String e) {
			super.fail(e);
			// A failure before parsing reports code -1. A missing server message is passed on as "".
			if (null != callback) {
				if (infoDTO == null || infoDTO.getMessage() == null) {
					callback.doTaskAfterSubmit(code, "");
					return;
				}
				callback.doTaskAfterSubmit(code, infoDTO.getMessage());
			}
		}

		@Override
		public void success() {
			super.success();
			if (null != callback) {
				// This passes the stored code with an empty message; the server's message is
				// forwarded only from fail.
				callback.doTaskAfterSubmit(code, "");
			}
		}
	}

	/**
	 * 删除银行卡帐户
	 * 
	 */
	public interface IDeleteAccountCallBack {
		/**
		 * Both fail and success pass the server code here, or -1 if no reply was parsed.
		 */
		void dotaskAfterAccount(int code);
	}

	// 删除银行卡帐户
	public class DeleteAccountTask extends BaseTask {
		private IDeleteAccountCallBack callback;
		private int code = -1;
		private String id;

		public DeleteAccountTask(String id, IDeleteAccountCallBack callback) {
			this.id = id;
			this.callback = callback;
		}

		@Override
		public void doTask() throws JHException {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("ApplicationContext", ContextDTO.getEncodedString());
			try {
				JHHttpClient client = ContextDTO.getWebClient();
				client.setConnectTimeout(30000);
				client.setRetryTimes(1);
				client.setHeaders(headers);
				HashMap params = new HashMap();
				params.put("id", id);
				String jsonParams = GsonUtil.toJson(params);
				// Unlike the withdrawal task, a non-zero server code does not throw here, so this
				// code argument is the only place the server's result reaches the caller.
				code = GsonUtil.parseMessage(
						client.request(InterfaceUrlManager.DELETEACCOUNT(), jsonParams),
						ReturnInfoDTO.class).getCode();
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void fail(String e) {
			super.fail(e);
			if (null != callback) {
				callback.dotaskAfterAccount(code);
			}
		}

		@Override
		public void success() {
			super.success();
			if (null != callback) {
				callback.dotaskAfterAccount(code);
			}
		}
	}

	/**
	 * 增加银行卡帐户
	 *
	 */
	public interface IBundAccountCallBack {

		void doTaskAddAccount(int code, AccountDTO data);
	}

	public class BundBankAccountTask extends BaseTask {
		private AddAccountDTO dto;
		private IBundAccountCallBack callback;
		private int code = -1;
		private AddAccountResDTO res;
		/**
		 * data starts as an empty AccountDTO, so the callback gets a non-null object even if the
		 * request never completes.
		 */
		private AccountDTO data = new AccountDTO();

		public BundBankAccountTask(AddAccountDTO dto,
				IBundAccountCallBack callback) {
			this.dto = dto;
			this.callback = callback;
			this.res = new AddAccountResDTO();
		}

		@Override
		public void doTask() throws JHException {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("ApplicationContext", ContextDTO.getEncodedString());
			try {
				String userId = ContextDTO.getUserId();
				JHHttpClient client = ContextDTO.getWebClient();
				client.setConnectTimeout(30000);
				client.setRetryTimes(1);
				client.setHeaders(headers);
				// Binding is always done for the current user: the owner id on the caller's DTO is
				// overwritten.
				this.dto.setOwnerId(userId);
				String jsonData = GsonUtil.format(this.dto);
				jsonData = client.request(
						InterfaceUrlManager.ADDWITHDRAWACCOUNT(), jsonData);
				this.res = GsonUtil.parseMessage(jsonData,
						AddAccountResDTO.class);
				this.code = this.res.getCode();
				this.data.setM_Item1(this.res.getData());
				// This builds a display label from the bank name, 尾号 and the last four characters
				// of the account number; for bank X and number 123456789 it gives X尾号6789.
				data.setM_Item2(this.dto.getBank()
						+ "尾号"
						+ this.dto.getAcntNumber().substring(
								this.dto.getAcntNumber().length() - 4,
								this.dto.getAcntNumber().length()));
				data.setM_Item4(this.dto.getType());
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void fail(String e) {
			super.fail(e);
			if (null != callback) {
				callback.doTaskAddAccount(code, data);
			}
		}

		@Override
		public void success() {
			super.success();
			if (null != callback) {
				callback.doTaskAddAccount(code, data);
			}
		}

	}

	/**
	 * 获取现金绑定账户列表
	 *
	 */
	public interface IGetBundBankAccountsCallBack {
		void doTaskWithAccountsList(
				AccountsListInfoDTO accoutsListInfo);
	}

	public class GetBundBankAccountsTask extends BaseTask {
		private IGetBundBankAccountsCallBack callback;
		private AccountsListInfoDTO accountInfo;

		public GetBundBankAccountsTask(
				IGetBundBankAccountsCallBack callback) {
			this.callback = callback;
		}

		@Override
		public void doTask() throws JHException {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("ApplicationContext", ContextDTO.getEncodedString());
			try {
				String userId = ContextDTO.getUserId();
				JHHttpClient client = ContextDTO.getWebClient();
				client.setConnectTimeout(30000);
				client.setRetryTimes(1);
				client.setHeaders(headers);
				GetBundAccountsDTO dto = new GetBundAccountsDTO();
				dto.setOwnerId(userId);
				// This asks for the current user's accounts of type 0.
				dto.setType(0);
				String jsonParams = GsonUtil.format(dto);
				jsonParams = client.request(
						InterfaceUrlManager.GETWITHDRAWACCOUNTS(), jsonParams);
				// accountInfo stays null if doTask never reaches this assignment, and both
				// callbacks pass it as it is, so receivers must handle null.
				this.accountInfo = GsonUtil
						.parseMessage(jsonParams,
								AccountsListInfoDTO.class);
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void fail(String e) {
			super.fail(e);
			if (null != callback) {
				callback.doTaskWithAccountsList(this.accountInfo);
			}
		}

		@Override
		public void success() {
			super.success();
			if (null != callback) {
				callback.doTaskWithAccountsList(this.accountInfo);
			}
		}
	}

}
