/*
 * Issues the patrol store-list network requests and passes each outcome to one
 * IPatrolStoreListCallBack. getStoreList posts the filter object as it is. The two count methods
 * copy fields of its FilterStoreParam into their own request objects and add the app id, the login
 * user id, the org id read from appId.xml and the stored queryType. Each response handler checks
 * for a missing callback first, so callBack may be null. Call setQueryType before the count
 * methods, because they read that field when the request is built.
 */
package com.jh.precisecontrolcom.patrol.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.contants.StoreType;
import com.jh.liveinterface.interfaces.IStoreEnterStepInterface;
import com.jh.precisecontrolcom.patrol.interfaces.IPatrolStoreListCallBack;
import com.jh.precisecontrolcom.patrol.net.PatrolManagerContants;
import com.jh.precisecontrolcom.patrol.net.params.PatrolFilterStoreParam;
import com.jh.precisecontrolcom.patrol.net.params.ReqGetEnterpriseModule;
import com.jh.precisecontrolcom.patrol.net.params.ReqGetTagStoreNum;
import com.jh.precisecontrolcom.patrol.net.params.ReqGetTotalTagStoreNum;
import com.jh.precisecontrolcom.patrol.net.returnDto.PatrolStoreListReturnDto;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetEnterpriseModule;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTagStoreNum;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTotalTagStoreNum;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:巡店获取list数据
 * <p/>
 */

public class PatrolStoreListPresenter {
    /**
     * Receives every success and error call; when it is null, results are dropped.
     */
    private IPatrolStoreListCallBack callBack;
    /**
     * Shared by the store-list request and both count requests; getEnterpriseModule uses the
     * overload without it.
     */
    private JHRequestSettingParam settingParam = new JHRequestSettingParam();
    /**
     * Read when each count request is built, so a later change affects only later requests.
     */
    private String queryType;
    private Context context;

    public PatrolStoreListPresenter(Context context, IPatrolStoreListCallBack callBack) {
        // The connect timeout of 6000 is set once here and applies to each request that passes
        // settingParam.
        settingParam.setConnectTimeout(6000);
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * 功能:获取巡店门店列表
     */
    public void getStoreList(PatrolFilterStoreParam param) {
        // Posts param without copying or checking it. The response, even a null one, goes straight
        // to getStoreListSuccess without the success-flag check that the other handlers apply.
        HttpRequestUtils.postHttpData(param, settingParam, PatrolManagerContants.getPatrolStoreList(), new ICallBack<PatrolStoreListReturnDto>() {
            @Override
            public void success(PatrolStoreListReturnDto response) {
                if (callBack != null) {
                    callBack.getStoreListSuccess(response);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (callBack != null) {
                    callBack.getStoreListError(errMsg);
                }
            }
        }, PatrolStoreListReturnDto.class);
    }

    /**
     * 功能:当前所有分类统计门店数量
     */
    public void getTotalTagStoreNum(PatrolFilterStoreParam param) {
        // When param or its criteria are null, the filter fields stay unset, so only the identity
        // fields, queryType and an AreaLevel of 0 are sent.
        ReqGetTotalTagStoreNum request = new ReqGetTotalTagStoreNum();
        if (param != null) {
            if (param.getSearchStoreParam() != null) {
                //传地址参数
                List<PatrolFilterStoreParam.FilterStoreParam.FilterAreaInfo> locations = param.getSearchStoreParam().getLocations();
                // Only the last selected area counts: with locations [A, B, C], the code and level
                // of C are sent.
                if (locations != null && locations.size() > 0) {
                    // An empty code leaves AreaCode null, but the level below is still taken from
                    // the same entry.
                    if (!TextUtils.isEmpty(locations.get(locations.size() - 1).getAreaCode())) {
                        request.setAreaCode(locations.get(locations.size() - 1).getAreaCode());
                    }
                    // Integer.parseInt throws NumberFormatException on a null or non-numeric
                    // level, and nothing in this method catches it.
                    request.setAreaLevel(Integer.parseInt(locations.get(locations.size() - 1).getAreaLevel()));
                }
                if (param.getSearchStoreParam().getStoreStatus() != null) {
                    request.setBusinessStates(stringToList(param.getSearchStoreParam().getStoreStatus()));
                }
                if (param.getSearchStoreParam().getScaleLevels() != null) {
                    request.setScaleLevels(param.getSearchStoreParam().scaleLevels);
                }
            }
        }
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setUserId(ILoginService.getIntance().getLoginUserId());
        request.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        request.setQueryType(queryType);
        HttpRequestUtils.postHttpData(request, settingParam, PatrolManagerContants.getTotalTagStoreNum(), new ICallBack<ResGetTotalTagStoreNum>() {

            @Override
            public void success(ResGetTotalTagStoreNum response) {
                if (response != null) {
                    // Success needs both the success flag and non-null content. Otherwise the
                    // server message is passed on as the error text.
                    if (response.isIsSuccess() && response.getContent() != null) {
                        if (callBack != null) {
                            callBack.getTotalTagStoreNumSuccess(response);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.getTotalTagStoreNumError(response.getMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        // A null body is reported with a fixed message, because there is no server
                        // message to forward.
                        callBack.getTotalTagStoreNumError("获取数据失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (callBack != null) {
                    callBack.getTotalTagStoreNumError(errMsg);
                }
            }
        }, ResGetTotalTagStoreNum.class);

    }

    /**
     * 功能:当前巡检分类统计门店数量
     */
    public void getTagStoreNum(PatrolFilterStoreParam param) {
        ReqGetTagStoreNum request = new ReqGetTagStoreNum();
        if (param != null) {
            if (param.getSearchStoreParam() != null) {
                PatrolFilterStoreParam.FilterStoreParam searchStoreParam = param.getSearchStoreParam();
                //营业状态
                if (searchStoreParam.getStoreStatus() != null) {
                    request.setBusinessStates(stringToList(searchStoreParam.getStoreStatus()));
                }

                // Label id and level are read from the public fields because FilterStoreParam has
                // no accessors for them.
                request.setLabelId(searchStoreParam.LabelId);
                request.setLabelIdLevel(searchStoreParam.LabelLevel);
                //细领域ID
                request.setOperateTypeId(searchStoreParam.getStoreTypeId());
                //细领域Leval
                request.setOperateTypeLevel(searchStoreParam.getStoreTypeLevel());
                //评级状态
                request.setRateState(searchStoreParam.getRatestate());
                // Uses the same last-entry rule as the total count, but copies the level as a
                // string without parsing it, so no number format is needed.
                if (searchStoreParam.getLocations() != null && searchStoreParam.getLocations().size() > 0) {
                    if (!TextUtils.isEmpty(searchStoreParam.getLocations().get(searchStoreParam.getLocations().size() - 1).getAreaCode())) {
                        request.setAreaCode(searchStoreParam.getLocations().get(searchStoreParam.getLocations().size() - 1).getAreaCode());
                    }
                    request.setAreaLevel(searchStoreParam.getLocations().get(searchStoreParam.getLocations().size() - 1).getAreaLevel());
                }
                if (param.getSearchStoreParam().getScaleLevels() != null) {
                    request.setScaleLevels(param.getSearchStoreParam().scaleLevels);
                }
            }
        }
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setUserId(ILoginService.getIntance().getLoginUserId());
        request.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        request.setQueryType(queryType);
        HttpRequestUtils.postHttpData(request, settingParam, PatrolManagerContants.getTagStoreNum(), new ICallBack<ResGetTagStoreNum>() {
            @Override
            public void success(ResGetTagStoreNum response) {
                if (response != null) {
                    if (response.isIsSuccess() && response.getContent() != null) {
                        if (callBack != null) {
                            // Only the content is passed on here, whereas the total count hands
                            // over the whole response.
                            callBack.getTagStoreNumSuccess(response.getContent());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.getTagStoreNumError(response.getMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.getTagStoreNumError("获取数据失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (callBack != null) {
                    callBack.getTagStoreNumError(errMsg);
                }
            }
        }, ResGetTagStoreNum.class);
    }

    /**
     * 功能: 获取板块列表
     */
    public void getEnterpriseModule() {
        // A fixed request: page 1, 20 items per page and rate state 1.
        ReqGetEnterpriseModule request = new ReqGetEnterpriseModule();
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setPageIndex(1);
        request.setPageSize(20);
        request.setRateState(1);
        // This call does not receive settingParam, so the connect timeout set in the constructor
        // does not reach it.
        HttpRequestUtils.postHttpData(request, PatrolManagerContants.getEnterpriseModule(), new ICallBack<ResGetEnterpriseModule>() {

            @Override
            public void success(ResGetEnterpriseModule response) {
                if (response != null) {
                    // An empty module list counts as a failure and is reported with the server
                    // message.
                    if (response.isIsSuccess() && response.getData() != null && response.getData().size() > 0) {
                        if (callBack != null) {
                            callBack.getEnterpriseModuleSuccess(response);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.getEnterpriseModuleError(response.getMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.getEnterpriseModuleError("获取板块列表失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                if (callBack != null) {
                    callBack.getEnterpriseModuleError(errMsg);
                }
            }
        }, ResGetEnterpriseModule.class);
    }

    /**
     * context must be an Activity, because it is cast before the call. When no
     * IStoreEnterStepInterface implementation is registered, a short toast is shown instead.
     */
    public void goToStoreRead(final String storeId, final String storeName) {
        // The implementation is looked up at call time, so this method works only when that
        // component is present.
        IStoreEnterStepInterface iStoreEnterStepInterface = (IStoreEnterStepInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStoreEnterStepInterface", null);
        if (iStoreEnterStepInterface != null) {
            iStoreEnterStepInterface.toIStoreEnterStep((Activity) context, 1025, storeId, 0, storeName, StoreType.getStoreType(1), "", 3, 7);
        } else {
            BaseToastV.getInstance(context).showToastShort("未集成相关组件");
        }
    }

    /**
     * Splits on commas and parses each part with Integer.valueOf, so "1,3" gives [1, 3], and null
     * or "" gives an empty list. split drops trailing empty parts, so "1,3," also gives [1, 3].
     * ",1", "1,,3" and "1, 3" throw NumberFormatException.
     */
    public List<Integer> stringToList(String str) {
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] parts = str.split(",");
            for (int i = 0; i < parts.length; i++) {
                list.add(Integer.valueOf(parts[i]));
            }
        }
        return list;
    }

    /**
     * Stored for the two count requests only; getStoreList does not read it.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
