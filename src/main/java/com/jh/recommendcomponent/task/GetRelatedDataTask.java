/*
 * Fetches one page of related items with a GET query built from a user id, rectype, page index,
 * fixed page count and shop app id. The user id comes from the stored id, then the current user,
 * then a fresh GUID, and that choice also sets rectype. The host is the fixed test search server
 * when the ZPH address names a test, dev or pre environment, else the item-rec address on port
 * 8060. The parsed result, possibly null, goes to the callback in success.
 */
package com.jh.recommendcomponent.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.RelatedDataResultDTO;
import com.jh.recommendcomponent.interfaces.IRelatedDataCalBack;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;

public class GetRelatedDataTask extends DelayTask {
	private RelatedDataResultDTO relatedDataResultDTO;
	private IRelatedDataCalBack callBack;
	/**
	 * Fixed page size sent as pagecount; not settable.
	 */
	private int pagecount = 20;
	/**
	 * Reassigned on every doTask run from the user-id lookup, so this initial value is never sent
	 * as is.
	 */
	private int rectype = 1;
	private int pageIndex;
	private Context context;
	private String homeShopAppId;

	public GetRelatedDataTask(Context context, int pageIndex, IRelatedDataCalBack callBack) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		boolean isNetWork = NetStatus.hasNet(context);
		if (!isNetWork) {
			throw new JHException("无网络");
		}
		// A user with no stored id gets a fresh GUID on every run and rectype 1. A stored user id
		// uses rectype 3; a user signed in while no view listened has none stored.
		String userId = UserIdUtils.getInstance(context).getUserId();
		if (TextUtils.isEmpty(userId)) {
			userId = ContextDTO.getCurrentUserId();
		}
		if (TextUtils.isEmpty(userId)) {
			userId = GUID.getGUID();
			rectype = 1;
		} else {
			rectype = 3;
		}
		// A home shop id set through the setter wins; otherwise the running app's id is used.
		String shopAppId = null;
		if (homeShopAppId != null) {
			shopAppId = homeShopAppId;
		} else {
			shopAppId = AppSystem.getInstance().getAppId();
		}
		// Values are joined without URL encoding. Example with a stored user id:
		// userid=U&rectype=3&pageindex=2&pagecount=20&appid=A.
		String param = "userid=" + userId + "&" + "rectype=" + rectype + "&" + "pageindex=" + pageIndex + "&" + "pagecount=" + pagecount + "&" + "appid=" + shopAppId;
		try {
			String realUrl;
			// test, dev and pre environments use the test search server
			if (RecommendHttpUtils.getUrlBaseZph() != null && (RecommendHttpUtils.getUrlBaseZph().contains("test") || RecommendHttpUtils.getUrlBaseZph().contains("dev") || RecommendHttpUtils.getUrlBaseZph().contains("pre"))) {
				realUrl = "http://search-test.example:8060/?" + param;
			} else {
				realUrl = RecommendHttpUtils.getItemRecAddress() + ":8060/?" + param;
			}
			String result = ContextDTO.getWebClient().getData(realUrl);
			relatedDataResultDTO= GsonUtil.parseMessage(result, RelatedDataResultDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			// Keeps the exception text, unlike the catch-all below, which drops it.
			throw new JHException(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack!=null){
			// Called even when parsing produced null, so the callback must accept a null result.
			callBack.success(relatedDataResultDTO);
		}
	}

	@Override
	public void fail(String err) {
		super.fail(err);
		if (callBack!=null){
			callBack.fail(err);
		}
	}

	@Override
	protected boolean isCanMulInvoked() {
		return true;
	}

	public String getHomeShopAppId() {
		return homeShopAppId;
	}

	public void setHomeShopAppId(String homeShopAppId) {
		this.homeShopAppId = homeShopAppId;
	}
}
