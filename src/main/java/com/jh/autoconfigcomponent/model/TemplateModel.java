/*
 * Loads the signed-in user's client types, roles, stores and home-page forms and sections from the
 * server, caches them as JSON in SharedPreferences, and reports results to the
 * ITemplateModelListener given at construction. requestTemplateLayout starts one asynchronous
 * chain: org user types, then role and store queries, then saveUserInforequestFormWork,
 * requestFormWork and requestSectionGet, with each callback extending the shared mUserInfo before
 * starting the next request. requestMergeRoleFormWork instead reads the cached user info, picks
 * its selected role and hands it to getUserRoleStores, which rebuilds mUserInfo from one combined
 * response, may fetch workbench data, and then notifies the listener through templateCallBack.
 * requestMergeFormWork reloads the form and sections for one chosen role, and the remaining
 * request methods are single calls that forward their result. The isAutoRendering flag decides
 * whether many of these results reach the listener.
 */
package com.jh.autoconfigcomponent.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.autoconfigcomponent.R;
import com.jh.autoconfigcomponent.base.ATemplateModel;
import com.jh.autoconfigcomponent.bean.HomeGetWorkBeachRequest;
import com.jh.autoconfigcomponent.bean.HomeGetWorkBeachResponse;
import com.jh.autoconfigcomponent.bean.UserInfoBean;
import com.jh.autoconfigcomponent.find.FindAuthorityPresenter;
import com.jh.autoconfigcomponent.interfaces.ITemplateModelListener;
import com.jh.autoconfigcomponent.network.requestbody.ReqStoreSelfList;
import com.jh.autoconfigcomponent.network.requestbody.ReqTemplateData;
import com.jh.autoconfigcomponent.network.requestbody.RequestFormWork;
import com.jh.autoconfigcomponent.network.requestbody.RequestFormWorkStyle;
import com.jh.autoconfigcomponent.network.requestbody.RequestHistoricals;
import com.jh.autoconfigcomponent.network.requestbody.RequestOrgUserType;
import com.jh.autoconfigcomponent.network.requestbody.RequestRoleInfo;
import com.jh.autoconfigcomponent.network.requestbody.RequestSectionGet;
import com.jh.autoconfigcomponent.network.requestbody.RequestSign;
import com.jh.autoconfigcomponent.network.requestbody.RequestSignDto;
import com.jh.autoconfigcomponent.network.requestbody.RequestUserRoleStores;
import com.jh.autoconfigcomponent.network.requestbody.RequestVisitor;
import com.jh.autoconfigcomponent.network.responsebody.ResLevelInfo;
import com.jh.autoconfigcomponent.network.responsebody.ResLevelInfoData;
import com.jh.autoconfigcomponent.network.responsebody.ResponseFormWork;
import com.jh.autoconfigcomponent.network.responsebody.ResponseFormWorkStyle;
import com.jh.autoconfigcomponent.network.responsebody.ResponseHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResponseRoleInfo;
import com.jh.autoconfigcomponent.network.responsebody.ResponseSectionGet;
import com.jh.autoconfigcomponent.network.responsebody.ResponseStore;
import com.jh.autoconfigcomponent.network.responsebody.ResponseTemplateData;
import com.jh.autoconfigcomponent.network.responsebody.ResponseUserRoleStores;
import com.jh.autoconfigcomponent.network.responsebody.ResponseVisitor;
import com.jh.autoconfigcomponent.network.responsebody.RoleBean;
import com.jh.autoconfigcomponent.network.responsebody.WalletBalanceBean;
import com.jh.autoconfigcomponent.network.urls.HttpUrls;
import com.jh.autoconfigcomponent.utils.SharedPreferencesUtil;
import com.jh.autoconfigcomponent.viewcontainer.utils.Constans;
import com.jh.autoconfigcomponent.viewcontainer.utils.SaveStoreInfoUtil;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhtool.utils.JHSharedPreferencesUtils;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.precisecontrolinterface.model.ResChangeStore;
import com.jh.system.application.AppSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 模板model
 */
public class TemplateModel extends ATemplateModel {
    /**
     * Shared user state built up across the chained callbacks. requestOrgUserType and the success
     * path of getUserRoleStores replace it with a new bean, while getUserRoleStores and
     * requestFormWorkStyle also overwrite it with the JSON cached under "user_info", so its
     * contents depend on which request finished last.
     */
    private UserInfoBean mUserInfo = null;
    /**
     * Looked up lazily in getCurrentStoreInfo through ImplerControl and kept once a non-null
     * implementation is found.
     */
    private ISelectStoreCallback iSelectStoreCallback;
    private ITemplateModelListener mItemplateListener;
    /**
     * When false, the template data, sign level, wallet, visitor success and templateCallBack
     * results are not forwarded, although the role, store and section data is still written to
     * SharedPreferences.
     */
    private boolean isAutoRendering;

    /**
     * The listener may be null; the forwarding sites that check it then skip the callback.
     */
    public TemplateModel(ITemplateModelListener l, boolean aotoRendering) {
        this.mItemplateListener = l;
        this.isAutoRendering = aotoRendering;
    }

    @Override
    public void requestTemplateLayout() {
        // Returns before any data arrives; results come back only through the callbacks of the
        // request chain that requestOrgUserType starts.
        requestOrgUserType();
    }

    @Override
    public void requestTemplateData(String SIDs) {
        // SIDs is sent as given, together with the login user id, the app id and the orgId read
        // from the appId.xml asset. The parsed ResponseTemplateData is forwarded untouched when
        // auto rendering is on, and a failed request sends nothing to the listener.
        ReqTemplateData requestBody = new ReqTemplateData();
        requestBody.setSIDs(SIDs);
        requestBody.setUserId(ILoginService.getIntance().getLoginUserId());
        String appId = AppSystem.getInstance().getAppId();
        requestBody.setAppId(appId);
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        requestBody.setOrgId(orgId);
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.GetSection_AssemblyProperty, new ICallBack<ResponseTemplateData>() {
            @Override
            public void success(ResponseTemplateData responseTemplateData) {
                // Copies the field into a local so the null check and the call below use the same
                // reference.
                ITemplateModelListener listener = mItemplateListener;
                if (isAutoRendering && listener != null) {
                    listener.onTemplateDataListener(responseTemplateData);
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }
        }, ResponseTemplateData.class);

    }

    private void requestOrgUserType() {
        // The server answers with a plain string of client type letters separated by commas, for
        // example "B,G"; that string decides which of the role and store requests follow.
        RequestOrgUserType requestBody = new RequestOrgUserType();
        String appId = AppSystem.getInstance().getAppId();
        requestBody.setAppId(appId);
        String loginUserId = ILoginService.getIntance().getLoginUserId();
        requestBody.setUserId(loginUserId);
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.requestOrgUserType, new ICallBack<String>() {
            @Override
            public void success(String s) {
                if (s != null) {
                    // String.split drops trailing empty entries, so "B,G" gives ["B","G"] and "C,"
                    // gives just ["C"]; an empty entry between commas is kept.
                    String[] split = s.split(",");
                    ArrayList<String> orgUserType = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        orgUserType.add(split[i]);
                    }
                    // Replaces any earlier mUserInfo, so every layout request starts from a
                    // freshly built bean holding only this client list.
                    mUserInfo = new UserInfoBean();
                    mUserInfo.setmUserClient(orgUserType);
                    if (mUserInfo.getmUserClient() != null) {
                        // C wins over every other type: a C user gets one synthetic role named "1"
                        // with type C, already selected, and the form is requested at once with
                        // client code "1", so no role or store query is made for that user.
                        if (mUserInfo.getmUserClient().contains("C")) {
                            RoleBean role = new RoleBean();
                            role.setName("1");
                            role.setUserType("C");
                            role.setSelect(true);
                            mUserInfo.getmRoleBean().add(role);
                            saveUserInforequestFormWork("1", role.getName(), 1);
                        } else  {
                            // The org id comes from the appId.xml asset, because G roles belong to
                            // the app's own org rather than to a store.
                            String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
                            // With two or more types and no C, for example ["B","G"], G roles are
                            // fetched first, and getRoleInfo's G branch then calls getStoreInfo,
                            // so B store roles follow. A single "G" takes the same call, a single
                            // "B" goes straight to the store list, and a single letter other than
                            // C, G or B starts no request.
                            if (mUserInfo.getmUserClient().size() > 1) {
                                // The store id is empty because these roles are fetched at org
                                // level.
                                getRoleInfo(orgId,"G","");
                            } else if (mUserInfo.getmUserClient().contains("G")) {
                                getRoleInfo(orgId,"G","");
                            } else if (mUserInfo.getmUserClient().contains("B")){
                                getStoreInfo();
                            }
                        }
                    }
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }

        }, String.class);
    }

    /**
     * The user id and orgId are sent; orgId and storeId are also stamped onto the returned roles.
     * mUserInfo must already hold the client list, because the callback reads it first.
     */
    public void getRoleInfo(String orgId, String roleTypeCilent, String storeId) {
        // Uses the last user id from the login service, while the other requests in this chain use
        // the login user id.
        RequestRoleInfo requestRoleInfo = new RequestRoleInfo();
        String userId = ILoginService.getIntance().getLastUserId();
        requestRoleInfo.setUserId(userId);
        requestRoleInfo.setOrgId(orgId);
        HttpRequestUtils.postHttpData(requestRoleInfo, HttpUrls.GETROLEBYUSERIDANDORGID, new ICallBack<ResponseRoleInfo>() {
            @Override
            public void success(ResponseRoleInfo s) {
                // Users with several client types can reach this callback twice, first for G and
                // then for B from getStoreInfo, so the B branches below compare against the roles
                // already held to decide whether a form request is still needed.
                if (mUserInfo.getmUserClient().size() > 1) {
                    // The checks run in this order so that each get only runs once the previous
                    // value is known to be non-null and non-empty.
                    if (s == null || (s.size() == 0) || (s.get(0) == null)
                            || (s.get(0).getListRole() == null) || (s.get(0).getListRole().size() == 0)) {

                        // No G roles: nothing is saved yet, and the chain moves on to the store
                        // list where B roles may still be found.
                        if ("G".equals(roleTypeCilent)) {
                            getStoreInfo();
                        } else if ("B".equals(roleTypeCilent)) {
                            // No B roles: if the G step already stored roles, the form was already
                            // requested and nothing more happens; otherwise mUserInfo is saved and
                            // the form requested with client code "3" and the name of a default G
                            // role built from the asset org id.
                            if (mUserInfo.getmRoleBean().size() > 0){
                            }else{
                                RoleBean role1 = getDefaultRole("G", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"), "");
                                saveUserInforequestFormWork("3", role1.getName(), 1);
                            }
                        }
                    } else {
                        // Each returned role is stamped with the client type, store and org it was
                        // fetched for, so later steps can tell G roles from store B roles in the
                        // combined list.
                        List<RoleBean> listRole = s.get(0).getListRole();
                        for (int i = 0; i < listRole.size(); i++) {
                            listRole.get(i).setUserType(roleTypeCilent);
                            listRole.get(i).setStoreId(storeId);
                            listRole.get(i).setOrgId(orgId);
                        }
                        // Appended after any roles already held, so for a user with G and B types
                        // the G roles stay first.
                        mUserInfo.getmRoleBean().addAll(listRole);

                        // G: the first held role is selected, saved and its form requested with
                        // code "3" before the store query starts, so for a G and B user the form
                        // follows the G role even if B roles arrive later.
                        if ("G".equals(roleTypeCilent)) {
                            mUserInfo.getmRoleBean().get(0).setSelect(true);

                            saveUserInforequestFormWork("3", mUserInfo.getmRoleBean().get(0).getName(), 1);
                            getStoreInfo();
                        } else if ("B".equals(roleTypeCilent)) {
                            // B: if the list already held roles before this batch, the G step made
                            // the selection and requested the form, so nothing is done. Example:
                            // two G roles plus three B roles gives 5 > 3, so no new request; with
                            // only the three B roles, 3 > 3 fails, the first B role is selected
                            // and the form requested with code "2".
                            if (mUserInfo.getmRoleBean().size() > listRole.size()) {

                            } else {
                                mUserInfo.getmRoleBean().get(0).setSelect(true);
                                saveUserInforequestFormWork("2", mUserInfo.getmRoleBean().get(0).getName(), 1);
                            }
                        }
                    }
                } else {
                    // Single-type user with no returned roles: a default "系统用户" role for the
                    // requested type, org and store is added, and the form is requested with code
                    // "2" for B or "3" for G.
                    if (s == null || (s.size() == 0) || (s.get(0) == null)
                            || (s.get(0).getListRole() == null) || (s.get(0).getListRole().size() == 0)) {
                        RoleBean role1 = getDefaultRole(roleTypeCilent, orgId, storeId);
                        mUserInfo.getmRoleBean().add(role1);
                        if ("B".equals(roleTypeCilent)) {
                            saveUserInforequestFormWork("2", role1.getName(), 1);
                        } else if ("G".equals(roleTypeCilent)) {
                            saveUserInforequestFormWork("3", role1.getName(), 1);
                        }
                    } else {
                        // Single-type user: only the first returned role is marked selected, and
                        // its name is used for the form request.
                        List<RoleBean> listRole = s.get(0).getListRole();
                        for (int i = 0; i < listRole.size(); i++) {
                            listRole.get(i).setUserType(roleTypeCilent);
                            listRole.get(i).setStoreId(storeId);
                            listRole.get(i).setOrgId(orgId);
                            if (i == 0) {
                                listRole.get(i).setSelect(true);
                            }
                        }
                        mUserInfo.getmRoleBean().addAll(listRole);
                        //存储角色，请求版块
                        if ("B".equals(roleTypeCilent)) {
                            saveUserInforequestFormWork("2", listRole.get(0).getName(), 1);
                        } else if ("G".equals(roleTypeCilent)) {
                            saveUserInforequestFormWork("3", listRole.get(0).getName(), 1);
                        }
                    }
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }
        }, ResponseRoleInfo.class);
    }

    public void getStoreInfo() {
        //获取自己的门店列表
        ReqStoreSelfList reqStoreSelfList = new ReqStoreSelfList();
        // Read from the com.jh.common.app AppSystem class, which is not the AppSystem imported at
        // the top of this file.
        String appId = com.jh.common.app.application.AppSystem.getInstance().getAppId();
        reqStoreSelfList.setAppId(appId);
        reqStoreSelfList.setType(0);
        reqStoreSelfList.setUserAccount(ILoginService.getIntance().getAccount());
        reqStoreSelfList.setUserId(ILoginService.getIntance().getLastUserId());
        reqStoreSelfList.setEntry(1);
        HttpRequestUtils.postHttpData(reqStoreSelfList, HttpUrls.requestStore, new ICallBack<ResponseStore>() {
            @Override
            public void success(ResponseStore s) {
                //请求成功之后，查询门店角色
                if (s != null && s.isSuccess()) {
                    // The first store is marked selected, the whole list becomes the default store
                    // list, and that first store is saved through SaveStoreInfoUtil with "0" and
                    // flagged with is_store = true. Its org and store ids then drive a B role
                    // query, which is the second pass through getRoleInfo for users with several
                    // types.
                    if (s.getData() != null && s.getData().size() > 0) {
                        s.getData().get(0).setSelect(true);
                        mUserInfo.setmDefStore(s.getData());
                        ResChangeStore.DataBean dataBean = s.getData().get(0);
                        SaveStoreInfoUtil saveStoreInfoUtil = new SaveStoreInfoUtil();
                        saveStoreInfoUtil.saveStroeData(dataBean, "0");
                        SharedPreferencesUtil.getInstance().putBoolean("is_store", true);
                        getRoleInfo(dataBean.getOrgId(), "B", dataBean.getStoreId());
                    } else {
                        // No stores: a user with several types who already holds G roles keeps
                        // them, and one with no roles gets the form for a default G role with code
                        // "3". A single-type B user gets a default B role with empty org and
                        // store, added to the list and requested with code "2". A null or
                        // unsuccessful response makes no further call.
                        if (mUserInfo.getmUserClient().size() > 1){
                            if (mUserInfo.getmRoleBean().size() > 0){

                            }else {
                                RoleBean role1 = getDefaultRole("G", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"), "");
                                saveUserInforequestFormWork("3", role1.getName(), 1);
                            }
                        }else {
                            RoleBean role1 = getDefaultRole("B", "", "");
                            mUserInfo.getmRoleBean().add(role1);

                            saveUserInforequestFormWork("2", role1.getName(), 1);
                        }
                    }
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }
        }, ResponseStore.class);
    }

    public void saveUserInforequestFormWork(String roleTypeCilent, String roleType, int isEnable){
        // Serializes the whole mUserInfo and stores it under "user_info" and under "user_info"
        // plus the login user id before the form request, so the cache already holds the roles
        // just selected. requestMergeRoleFormWork later reads the per-user key back.
        // roleTypeCilent carries the client code "1", "2" or "3", and roleType carries the role
        // name.
        String userInfo = new Gson().toJson(mUserInfo);
        SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
        SharedPreferencesUtil.getInstance().putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                userInfo);
        requestFormWork(roleTypeCilent, roleType, isEnable);
    }

    @Override
    public void requestFormWork(String roleTypeCilent, String roleType, int isEnable) {
        // Sends the role name as the role type and the client code as the client role type, with
        // the asset org id and the login user id.
        RequestFormWork requestBody = new RequestFormWork();
        requestBody.setAppId(AppSystem.getInstance().getAppId());
        requestBody.setIsEnable(isEnable);
        requestBody.setRoleType(roleType);
        requestBody.setRoleTypeCilent(roleTypeCilent);
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        requestBody.setOrgId(orgId);
        requestBody.setUserId(ILoginService.getIntance().getLoginUserId());
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.requestFormWork, new ICallBack<ResponseFormWork>() {
            @Override
            public void success(ResponseFormWork responseFormWork) {
                // Only the first form entry is used: its isOpen value goes into mUserInfo and into
                // "request_formWork_open", and its FWID is passed on to requestSectionGet with the
                // same role name and enable flag.
                if (responseFormWork.isIsSuccess() && responseFormWork.getData() != null && responseFormWork.getData().size() > 0) {
                    mUserInfo.setIsOpen(responseFormWork.getData().get(0).getIsOpen());
                    requestSectionGet(responseFormWork.getData().get(0).getFWID(), roleType, isEnable);
                    SharedPreferencesUtil.getInstance().putInt("request_formWork_open", responseFormWork.getData().get(0).getIsOpen());
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }
        }, ResponseFormWork.class);
    }

    @Override
    public void requestMergeRoleFormWork() {
        // Reads the per-user cache written by saveUserInforequestFormWork and templateCallBack's
        // callers, and passes the first role marked selected to getUserRoleStores. With no cache,
        // no roles or no selected role, an empty RoleBean is passed, whose null client type maps
        // to "" in getRoleTyle, so getUserRoleStores treats the call as a first load.
        String userInfoJson = SharedPreferencesUtil.getInstance().getString("user_info" + ILoginService.getIntance().getLoginUserId());
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserInfoBean userInfoBean = new Gson().fromJson(userInfoJson, UserInfoBean.class);
            RoleBean selectRole = null;
            if (userInfoBean.getmRoleBean() != null && userInfoBean.getmRoleBean().size() > 0) {
                for (int j = 0; j < userInfoBean.getmRoleBean().size(); j++) {
                    if (userInfoBean.getmRoleBean().get(j).isSelect()) {
                        selectRole = userInfoBean.getmRoleBean().get(j);
                        break;
                    }
                }
            }

            if (selectRole != null) {
                getUserRoleStores(selectRole);
            } else {
                getUserRoleStores(new RoleBean());
            }
        } else {
            getUserRoleStores(new RoleBean());
        }
    }

    /**
     * Client code of the selected role, set in getUserRoleStores and read and cleared inside its
     * response callback; it is a field so that anonymous callback can reassign it.
     */
    String roleTypeClient;

    @Override
    public void requestMergeFormWork(RoleBean role,int isEnable) {
        // Delegates straight to requestFormWorkStyle with the given role and enable flag.
        requestFormWorkStyle(role,isEnable);
    }

    /**
     * 获取 签名 等级列表
     */
    @Override
    public void requestSignLevel() {
        // The app id and login user id travel inside a nested dto rather than on the request body
        // itself.
        RequestSign requestBody = new RequestSign();
        RequestSignDto requestSignDto = new RequestSignDto();
        requestSignDto.setAppId(AppSystem.getInstance().getAppId());
        requestSignDto.setUserId(ILoginService.getIntance().getLoginUserId());
        requestBody.setRequestDto(requestSignDto);
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.requestSignLevel, new ICallBack<ResLevelInfo>() {
            @Override
            public void success(ResLevelInfo responseBody) {
                // A successful response with data is cached as JSON under "sign_info" and
                // forwarded when auto rendering is on; any other successful callback writes an
                // empty string, so a later read of "sign_info" finds no earlier level data.
                if (responseBody != null && responseBody.isSuccess() && responseBody.getData() != null) {
                    ResLevelInfoData resLevelInfoData = responseBody.getData();
                    String dataJson = new Gson().toJson(resLevelInfoData);
                    SharedPreferencesUtil.getInstance().putString("sign_info", dataJson);
                    if (isAutoRendering && mItemplateListener != null) {
                        mItemplateListener.onResLevelInfoDataListener(resLevelInfoData);
                    }
                } else {
                    SharedPreferencesUtil.getInstance().putString("sign_info", "");
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {
            }
        }, ResLevelInfo.class);
    }

    /**
     * 游客表单
     */
    @Override
    public void requestVisitorFormWork() {
        RequestVisitor requsetBody = new RequestVisitor();
        String appId = AppSystem.getInstance().getAppId();
        requsetBody.setAppId(appId);
        // The role type is a fixed visitor label, and no user id is sent.
        requsetBody.setRoleType("游客");
        HttpRequestUtils.postHttpData(requsetBody, HttpUrls.getVisitorFormWork, new ICallBack<ResponseVisitor>() {
            @Override
            public void success(ResponseVisitor responsebody) {
                if (responsebody != null && responsebody.isSuccess()) {
                    // The visitor sections are wrapped in a ResponseSectionGet marked successful
                    // and cached under "section_get", the same key that getUserRoleStores and
                    // requestFormWorkStyle write. The listener then gets them with an empty role
                    // type and null user info; an empty or unsuccessful response caches and
                    // forwards nothing.
                    if (responsebody.getData() != null && responsebody.getData().size() != 0) {
                        List<ResponseSectionGet.DataBean> data = responsebody.getData();
                        ResponseSectionGet responseSectionGet = new ResponseSectionGet();
                        responseSectionGet.setIsSuccess(true);
                        responseSectionGet.setFormWorkSectionList(data);
                        String sectionGetData = new Gson().toJson(responseSectionGet);
                        SharedPreferencesUtil.getInstance().putString("section_get", sectionGetData);
                        if (mItemplateListener != null) {
                            if (isAutoRendering) {
                                mItemplateListener.onReqTemplateListener(data, "", null);
                            }
                        }
                    }
                }
            }

            @Override
            public void fail(String s, boolean b) {
                // A failed request reports null sections, an empty role type and null user info to
                // the listener.
                mItemplateListener.onReqTemplateListener(null, "", null);
            }
        }, ResponseVisitor.class);
    }

    /**
     * 查询用户钱包余额信息
     */
    @Override
    public void requestWalletBalance() {
        // Unlike the other calls this is a GET, with the login user id and app id built into the
        // URL by HttpUrls.getWalletBalance.
        String userId = ILoginService.getIntance().getLoginUserId();
        String appId = AppSystem.getInstance().getAppId();
        String url = HttpUrls.getWalletBalance(userId, appId);
        HttpRequestUtils.getHttpData(url, new ICallBack<WalletBalanceBean>() {
            @Override
            public void success(WalletBalanceBean walletBalanceBean) {
                if (isAutoRendering) {
                    if (mItemplateListener != null) {
                        mItemplateListener.onWalletBalanceListener(walletBalanceBean);
                    }
                }
            }

            @Override
            public void fail(String s, boolean b) {

            }
        }, WalletBalanceBean.class);

    }

    //获取版块
    private void requestSectionGet(String fwid, String roleType, int isEnable) {
        // Requests the sections for the FWID found by requestFormWork. On success only the FWID is
        // recorded on mUserInfo, and only while a listener is set; the response body itself is not
        // read.
        RequestSectionGet requestBody = new RequestSectionGet();
        String appId = AppSystem.getInstance().getAppId();
        requestBody.setAppId(appId);
        requestBody.setFWIDs(fwid);
        requestBody.setIsEnable(isEnable);
        requestBody.setRoleType(roleType);
        String userId = ILoginService.getIntance().getLoginUserId();
        requestBody.setUserId(userId);
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        requestBody.setOrgId(orgId);
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.requestSectionGet, new ICallBack<ResponseSectionGet>() {
            @Override
            public void success(ResponseSectionGet responseSectionGet) {
                if (mItemplateListener != null) {
                    mUserInfo.setFwid(fwid);
                }
            }

            @Override
            public void fail(String s, boolean b) {

            }
        }, ResponseSectionGet.class);
    }

    /**
     * Fallback role used when the server returns no roles; it is created already selected, with
     * the fixed name "系统用户" and the given type, org and store.
     */
    private RoleBean getDefaultRole(String userType, String orgId, String storeId) {
        RoleBean bean = new RoleBean();
        bean.setName("系统用户");
        bean.setSelect(true);
        bean.setUserType(userType);
        bean.setOrgId(orgId);
        bean.setStoreId(storeId);
        return bean;
    }


    private void getUserRoleStores(RoleBean selectRole) {
        RequestUserRoleStores requestBody = new RequestUserRoleStores();
        // One-shot overrides read from the common login preferences. When "yqorgid" is set, its
        // org and "yqstoreid" replace the selected role's org and store, the client code becomes
        // "2", and both keys are removed so they apply to this request only.
        String yqstoreid = com.jh.common.login.SharedPreferencesUtil.getInstance().getSharedData("yqstoreid");
        String yqorgid = com.jh.common.login.SharedPreferencesUtil.getInstance().getSharedData("yqorgid");
        requestBody.setEntry(1);
        requestBody.setIsEnable(1);
        requestBody.setType(1);
        requestBody.setUserAccount(ILoginService.getIntance().getAccount());
        String appId = AppSystem.getInstance().getAppId();
        requestBody.setAppId(appId);
        String userId = ILoginService.getIntance().getLoginUserId();
        requestBody.setUserId(userId);
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        requestBody.setOrgId(orgId);
        // Maps the selected role's letter to the server code; a G role becomes "3", and an empty
        // or unknown type becomes "".
        roleTypeClient = getRoleTyle(selectRole.getRoleTypeClient());
        requestBody.setRoleTypeClient(roleTypeClient);
        requestBody.setRoleName(selectRole.getName());
        requestBody.setSelectedOrgId(selectRole.getOrgId());
        requestBody.setOperId(selectRole.getOperateId());
        requestBody.setIsEnableC(1);

        // A null store id is sent as an empty string.
        requestBody.setStoreId(selectRole.getStoreId() != null?selectRole.getStoreId():"");
        requestBody.setIsBiggerThan25("1");

        if(!TextUtils.isEmpty(yqorgid)){
            requestBody.setSelectedOrgId(yqorgid);
            requestBody.setStoreId(yqstoreid);
            requestBody.setRoleTypeClient("2");
            com.jh.common.login.SharedPreferencesUtil.getInstance().removeSharedData("yqstoreid");
            com.jh.common.login.SharedPreferencesUtil.getInstance().removeSharedData("yqorgid");
        }
        requestBody.setType(2);
        // Reads the shared "user_info" key, not the per-user key, and resets the workbench
        // position to 0 when workbench data is cached. Gson returns null for a null or empty
        // string, hence the null check; this value is replaced again on success.
        String userInfoJson = SharedPreferencesUtil.getInstance().getString("user_info");
        mUserInfo = new Gson().fromJson(userInfoJson, UserInfoBean.class);
        if (mUserInfo != null && mUserInfo.getWorkBeachInfo() != null) {
            mUserInfo.setSelectWorkBeachPostion(0);
        }
        requestBody.setRoleNameList(new ArrayList<String>());
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.getUserAndRole, new ICallBack<ResponseUserRoleStores>() {
            @Override
            public void success(ResponseUserRoleStores responseBody) {
                if (responseBody != null && responseBody.isSuccess() && responseBody.getData() != null) {
                    // A successful response rebuilds the user info from scratch: workbench
                    // position 0, the overApp and ChaAnKang flags copied, and the ChaAnKang flag
                    // also published in the static Constans.isChaankangApp.
                    mUserInfo = new UserInfoBean();
                    mUserInfo.setSelectWorkBeachPostion(0);
                    mUserInfo.setOverApp(responseBody.getData().isOverApp());
                    mUserInfo.setChaAnKangApp(responseBody.getData().isChaAnKangApp());
                    Constans.isChaankangApp = responseBody.getData().isChaAnKangApp();
                    // The returned org user type string is split into the client list as in
                    // requestOrgUserType. A G user with no identity yet gets Constans.userIdentity
                    // = "3", and G also starts a workbench authority query through
                    // FindAuthorityPresenter.
                    if (!TextUtils.isEmpty(responseBody.getData().getOrgUserType())) {
                        String[] st = responseBody.getData().getOrgUserType().split(",");
                        ArrayList<String> orgUserType = new ArrayList<>();
                        for (int i = 0; i < st.length; i++) {
                            orgUserType.add(st[i]);
                        }
                        mUserInfo.setmUserClient(orgUserType);
                        if (mUserInfo.getmUserClient() != null && mUserInfo.getmUserClient().contains("G")
                                && TextUtils.isEmpty(Constans.userIdentity)) {
                            Constans.userIdentity = "3";
                        }
                        //管理员查询工作台的权限
                        if (orgUserType.contains("G")) {
                            new FindAuthorityPresenter(com.jh.common.app.application.AppSystem.getInstance().getContext(), null).getAuthority();
                        }
                    }

                    boolean isSelect = false;
                    if (responseBody.getData().getUserRoleList() != null && responseBody.getData().getUserRoleList().size() > 0) {
                        // When the org that was sent differs from the first returned role's EBC
                        // organization id, the passed-in selectRole loses its org and store and
                        // roleTypeClient becomes "", so the loops below take the first-load path.
                        if (requestBody.getSelectedOrgId() != null && !requestBody.getSelectedOrgId().equals(responseBody.getData().getUserRoleList().get(0).getEBCOrganizationId())) {
                            selectRole.setOrgId("");
                            selectRole.setStoreId("");
                            roleTypeClient = "";
                        }
                        List<RoleBean> list = responseBody.getData().getUserRoleList();
                        for (int i = 0; i < list.size(); i++) {
                            // isFirstGetModelData is false only when the selected role's store is
                            // among the returned stores; that case is the role-switch branch
                            // below, and every other case is the first-load branch.
                            RoleBean item = list.get(i);
                            // 获取 模板数据时传参 数据判断
                            if (isFirstGetModelData(roleTypeClient, selectRole.getStoreId(), responseBody.getData().getUserStoreList())) {
                                //用户的类型
                                if (mUserInfo.getmUserClient() != null && mUserInfo.getmUserClient().size() > 0) {
                                    // Server codes are turned back into letters, "2" to B and "3"
                                    // to G, and anything else to C; userType and roleTypeClient
                                    // both get the letter.
                                    if (item.getRoleTypeClient().equals("2")) {
                                        item.setUserType("B");
                                        item.setRoleTypeClient("B");
                                    } else if (item.getRoleTypeClient().equals("3")) {
                                        item.setUserType("G");
                                        item.setRoleTypeClient("G");
                                    } else {
                                        item.setUserType("C");
                                        item.setRoleTypeClient("C");
                                    }
                                    // The first returned store fills in location data: the org
                                    // comes from the role's EBC organization id when present,
                                    // otherwise from the store; an empty store id clears the store
                                    // and operator ids instead of copying them.
                                    if (responseBody.getData().getUserStoreList() != null && responseBody.getData().getUserStoreList().size() > 0) {
                                        ResChangeStore.DataBean dataBean = responseBody.getData().getUserStoreList().get(0);
                                        //角色的签约租户id不为空时，角色的租户id取签约租户id
                                        if (item.getEBCOrganizationId() != null && item.getEBCOrganizationId().length() > 0) {
                                            item.setOrgId(item.getEBCOrganizationId());
                                        } else {
                                            item.setOrgId(dataBean.getOrgId());
                                        }

                                        item.setStoreAppid(dataBean.getStoreAppId());
                                        item.setShopAppId(dataBean.getShopAppId());
                                        if (!TextUtils.isEmpty(dataBean.getStoreId())) {
                                            item.setStoreId(dataBean.getStoreId());
                                            item.setOperateId(dataBean.getOperateId());
                                            item.setLevelName(dataBean.getLevelName());
                                        } else {
                                            item.setStoreId("");
                                            item.setOperateId("");
                                        }
                                    }
                                }
                                // With a known client code, the role whose name equals the
                                // selected role's name is selected, and a B role also takes the
                                // response's store id. With an empty code, the first role is
                                // selected. Several roles with the same name would all be marked
                                // selected.
                                if (!roleTypeClient.equals("")) {
                                    if (item.getName().equals(selectRole.getName())) {
                                        item.setSelect(true);
                                        if (responseBody.getData().getStoreId() != null && item.getRoleTypeClient().equals("B")) {
                                            item.setStoreId(responseBody.getData().getStoreId());
                                        }
                                        isSelect = true;
                                    }
                                } else if (i == 0) {
                                    item.setSelect(true);
                                    if (responseBody.getData().getStoreId() != null && item.getRoleTypeClient().equals("B")) {
                                        item.setStoreId(responseBody.getData().getStoreId());
                                    }
                                    isSelect = true;
                                }
                            } else {          // 切换拥有角色
                                // Role switch: if the user still holds the selected role's type,
                                // each role takes the type implied by roleTypeClient plus the
                                // selected role's org and app ids, and the role with the selected
                                // name is marked.
                                if (mUserInfo.getmUserClient().contains(selectRole.getUserType())) {
                                    if ("3".equals(roleTypeClient)) {
                                        item.setUserType("G");
                                        item.setRoleTypeClient("G");
                                        item.setStoreId("");
                                        item.setOperateId("");
                                    } else if ("2".equals(roleTypeClient)) {
                                        item.setUserType("B");
                                        item.setRoleTypeClient("B");
                                        item.setStoreId(selectRole.getStoreId());
                                        item.setOperateId(selectRole.getOperateId());
                                        item.setLevelName(selectRole.getLevelName());
                                        item.setStoreAppid(selectRole.getStoreAppid());
                                        item.setShopAppId(selectRole.getShopAppId());
                                    } else if ("1".equals(roleTypeClient)) {
                                        item.setUserType("C");
                                        item.setRoleTypeClient("C");
                                        item.setStoreId("");
                                        item.setOperateId("");
                                    }
                                    // These copies run for all three client codes; for "2" the two
                                    // app ids were already copied above, so they are set twice
                                    // with the same values.
                                    item.setOrgId(selectRole.getOrgId());
                                    item.setStoreAppid(selectRole.getStoreAppid());
                                    item.setShopAppId(selectRole.getShopAppId());
                                    if (item.getName().equals(selectRole.getName())) {
                                        item.setSelect(true);
                                        isSelect = true;
                                    }
                                } else {
                                    //用户的类型
                                    if (mUserInfo.getmUserClient() != null && mUserInfo.getmUserClient().size() > 0) {
                                        if (mUserInfo.getmUserClient().contains("G")) {
                                            item.setUserType("G");
                                            item.setRoleTypeClient("G");
                                        } else if (mUserInfo.getmUserClient().contains("C")) {
                                            item.setUserType("C");
                                            item.setRoleTypeClient("C");
                                        } else {
                                            item.setUserType("B");
                                            item.setRoleTypeClient("B");
                                        }
                                        if (responseBody.getData().getUserStoreList() != null && responseBody.getData().getUserStoreList().size() > 0) {
                                            ResChangeStore.DataBean dataBean = responseBody.getData().getUserStoreList().get(0);
                                            item.setOrgId(dataBean.getOrgId());
                                            item.setStoreAppid(dataBean.getStoreAppId());
                                            item.setShopAppId(dataBean.getShopAppId());
                                            if (!TextUtils.isEmpty(dataBean.getStoreId())) {
                                                item.setStoreId(dataBean.getStoreId());
                                                item.setOperateId(dataBean.getOperateId());
                                                item.setLevelName(dataBean.getLevelName());
                                            } else {
                                                item.setStoreId("");
                                                item.setOperateId("");
                                            }
                                        }
                                    }
                                    // In this fallback the first role is always the selected one.
                                    if (i == 0) {
                                        item.setSelect(true);
                                        isSelect = true;
                                    }
                                }
                            }
                            // Each returned role is added whichever branch ran, so the held list
                            // mirrors the server list and its order.
                            mUserInfo.getmRoleBean().add(item);
                        }
                    }
                    // If no role matched, the first held role is selected, so a non-empty role
                    // list always ends with a selection.
                    if (!isSelect) {
                        if (mUserInfo.getmRoleBean().size() > 0) {
                            mUserInfo.getmRoleBean().get(0).setSelect(true);
                        }
                    }
                    ResponseFormWork.DataBean dataBean1 = null;
                    // The first role with a non-empty form list supplies the forms. The roles here
                    // are the same objects just added to mUserInfo, so the merge below also
                    // changes the sections stored with that role.
                    if (responseBody.getData().getUserRoleList() != null && responseBody.getData().getUserRoleList().size() > 0) {
                        List<RoleBean> listRold = responseBody.getData().getUserRoleList();
                        for (int j = 0; j < listRold.size(); j++) {
                            RoleBean item = listRold.get(j);
                            if (item.getFormWorkList() != null && item.getFormWorkList().size() > 0) {
                                List<ResponseFormWork.DataBean> result = item.getFormWorkList();
                                // Sections of every later form are appended to the first form's
                                // list and then sorted by section order. Example: form A with
                                // orders 2 and 5 plus form B with order 1 gives 2, 5, 1, which
                                // sorts to 1, 2, 5.
                                if (result.size() > 1) {
                                    for (int n = 1; n < result.size(); n++) {
                                        result.get(0).getFormWorkSectionList().addAll(result.get(n).getFormWorkSectionList());
                                    }
                                }
                                Collections.sort(result.get(0).getFormWorkSectionList(), new Comparator<ResponseSectionGet.DataBean>() {
                                    @Override
                                    public int compare(ResponseSectionGet.DataBean o1, ResponseSectionGet.DataBean o2) {
                                        return Float.compare(o1.getSectionOrder(), o2.getSectionOrder());
                                    }
                                });
                                // The loop stops at the first role that has forms, and its first
                                // form's app id is saved as "PageShopAppId".
                                dataBean1 = item.getFormWorkList().get(0);
                                JHSharedPreferencesUtils.init(AppSystem.getInstance().getContext()).put("PageShopAppId", item.getFormWorkList().get(0).getAppID());
                                break;
                            }
                        }
                        // The merged form's FWID and isOpen go into mUserInfo. The workbench
                        // position was set to 0 at the start of this callback, so on this path the
                        // merged sections are also cached under "section_get".
                        if (dataBean1 != null) {
                            mUserInfo.setFwid(dataBean1.getFWID());
                            mUserInfo.setIsOpen(dataBean1.getIsOpen());
                            if (mUserInfo.getSelectWorkBeachPostion() == 0) {
                                ResponseSectionGet responseSectionGet = new ResponseSectionGet();
                                responseSectionGet.setIsSuccess(true);
                                responseSectionGet.setFormWorkSectionList(dataBean1.getFormWorkSectionList());
                                String sectionGetData = new Gson().toJson(responseSectionGet);
                                SharedPreferencesUtil.getInstance().putString("section_get", sectionGetData);
                            }
                        }
                    }


                    //门店相关处理
                    isSelect = false;
                    // isSelect is reused, now tracking whether any store was selected.
                    if (responseBody.getData().getUserStoreList() != null && responseBody.getData().getUserStoreList().size()>0) {
                        List<ResChangeStore.DataBean> list = responseBody.getData().getUserStoreList();
                        for (int i = 0; i < list.size(); i++) {
                            ResChangeStore.DataBean item = list.get(i);
                            //status：类型（1:租户；3:品牌）
                            if (item.getStatus() == 3) {
                                item.setStoreId("");
                                item.setStoreName(com.jh.common.app.application.AppSystem.getInstance().getContext().getResources().getString(R.string.app_name));
                            } else if (item.getStatus() == 1) {
                                item.setStoreId("");
                                item.setStoreName(item.getStoreName());
                            }
                            // 获取 模板数据时传参 数据判断
                            if (isFirstGetModelData(roleTypeClient, selectRole.getStoreId(), responseBody.getData().getUserStoreList())) {
                                // First load with an empty client code and a store id in the
                                // response: the store with that id is selected. A selected store
                                // with a non-empty id is saved through SaveStoreInfoUtil with "0";
                                // an empty id only sets is_store to false.
                                if (roleTypeClient.equals("") && responseBody.getData().getStoreId() != null && responseBody.getData().getStoreId().length() > 0) {
                                    if (item.getStoreId().equals(responseBody.getData().getStoreId())) {
                                        item.setSelect(true);
                                        if (!TextUtils.isEmpty(item.getStoreId())) {
                                            SaveStoreInfoUtil saveStoreInfoUtil = new SaveStoreInfoUtil();
                                            saveStoreInfoUtil.saveStroeData(item, "0");
                                            SharedPreferencesUtil.getInstance().putBoolean("is_store", true);
                                        } else {
                                            SharedPreferencesUtil.getInstance().putBoolean("is_store", false);
                                        }
                                        isSelect = true;
                                    }
                                } else {
                                    //（类型  1:C端 2:B端 3:G端）
                                    int userType = 2;
                                    if (mUserInfo.getmRoleBean().size() > 0 && mUserInfo.getmRoleBean().get(0).getRoleTypeClient().equals("G")) {
                                        userType = 3;
                                    } else if (mUserInfo.getmRoleBean().size() > 0 && mUserInfo.getmRoleBean().get(0).getRoleTypeClient().equals("C")) {
                                        userType = 1;
                                    }
                                    // If several stores match, each is marked selected and saved
                                    // in turn.
                                    if (userType == item.getStatus()) {
                                        item.setSelect(true);
                                        if (!TextUtils.isEmpty(item.getStoreId())) {
                                            SaveStoreInfoUtil saveStoreInfoUtil = new SaveStoreInfoUtil();
                                            saveStoreInfoUtil.saveStroeData(item, "0");
                                            SharedPreferencesUtil.getInstance().putBoolean("is_store", true);
                                        } else {
                                            SharedPreferencesUtil.getInstance().putBoolean("is_store", false);
                                        }
                                        isSelect = true;
                                    }
                                }
                            } else {
                                // Role switch: the store whose id equals the selected role's store
                                // id is selected and saved the same way.
                                if (item.getStoreId().equals(selectRole.getStoreId())) {
                                    item.setSelect(true);
                                    if (!TextUtils.isEmpty(item.getStoreId())) {
                                        SaveStoreInfoUtil saveStoreInfoUtil = new SaveStoreInfoUtil();
                                        saveStoreInfoUtil.saveStroeData(item, "0");
                                        SharedPreferencesUtil.getInstance().putBoolean("is_store", true);
                                    } else {
                                        SharedPreferencesUtil.getInstance().putBoolean("is_store", false);
                                    }
                                    isSelect = true;
                                }
                            }
                            // Each returned store is added to the default store list, selected or
                            // not.
                            mUserInfo.getmDefStore().add(item);
                        }
                    }
                    // If nothing matched, the first store is marked selected, though no store data
                    // is saved for it here.
                    if (!isSelect) {
                        if (mUserInfo.getmDefStore().size() > 0) {
                            mUserInfo.getmDefStore().get(0).setSelect(true);
                        }
                    }

                    // The role list may be null or empty here. The workbench list is requested only
                    // when the first role is G, and it is sent the names of all roles.
                    List<RoleBean> listRold = responseBody.getData().getUserRoleList();
                    RoleBean roleBean = listRold != null && listRold.size() > 0 ? listRold.get(0) : null;
                    boolean isFirstRoleG = roleBean != null && "G".equals(roleBean.getUserType());
                    // A final copy is needed because dataBean1 is reassigned above and the
                    // anonymous callback below must capture it.
                    final ResponseFormWork.DataBean finalDataBean = dataBean1;
                    if (isFirstRoleG) {
                        ArrayList<String> roleList = new ArrayList<>();
                        for (int i = 0; i < listRold.size(); i++) {
                            roleList.add(listRold.get(i).getName());
                        }
                        // Sends the app id, the first role's org id, the ContextDTO user id, the
                        // role names and two fixed values "1" and "3".
                        HomeGetWorkBeachRequest workBeachGetRequest =
                                new HomeGetWorkBeachRequest(AppSystem.getInstance().getAppId(),
                                        roleBean.getOrgId(),
                                        ContextDTO.getUserId(),
                                        "1", roleList, "3");
                        HttpRequestUtils.postHttpData(workBeachGetRequest, HttpUrls.getWorkBenchRole, new ICallBack<HomeGetWorkBeachResponse>() {
                            @Override
                            public void success(HomeGetWorkBeachResponse returnModel) {
                                // The listener is notified from the in-memory mUserInfo first, and
                                // the JSON is written to both keys afterwards.
                                mUserInfo.setWorkBeachInfo(returnModel);
                                templateCallBack(finalDataBean);
                                String userInfo = new Gson().toJson(mUserInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                                        userInfo);
                            }

                            @Override
                            public void fail(String code, boolean fromIoc) {
                                // 不管请求成功还是失败，都需要把 fwid,formworksection展示出来。
                                mUserInfo.setWorkBeachInfo(null);
                                templateCallBack(finalDataBean);
                                String userInfo = new Gson().toJson(mUserInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                                        userInfo);
                            }
                        }, HomeGetWorkBeachResponse.class);
                    } else {
                        // Without a G first role no workbench request is made; the workbench info
                        // is cleared and the same notify and save steps follow.
                        mUserInfo.setWorkBeachInfo(null);
                        templateCallBack(finalDataBean);
                        String userInfo = new Gson().toJson(mUserInfo);
                        SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
                        SharedPreferencesUtil.getInstance().putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                                userInfo);
                    }

                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {
                // A failed combined request reports null sections, an empty role type and null
                // user info; mUserInfo keeps whatever was read from the cache before the request.
                mItemplateListener.onReqTemplateListener(null, "", null);
            }
        }, ResponseUserRoleStores.class);
    }

    /**
     * Forwards only when a listener is set and auto rendering is on. Sections go out only when the
     * merged form has some and roles exist, and the role type passed is the first held role's user
     * type; otherwise the listener gets null sections, an empty type and the user info.
     */
    private void templateCallBack(ResponseFormWork.DataBean dataBean1) {
        if (mItemplateListener != null) {
            if (isAutoRendering) {
                if (dataBean1 != null && dataBean1.getFormWorkSectionList() != null && dataBean1.getFormWorkSectionList().size() > 0) {
                    if (mUserInfo.getmRoleBean() != null && mUserInfo.getmRoleBean().size() > 0) {
                        mItemplateListener.onReqTemplateListener(dataBean1.getFormWorkSectionList(), mUserInfo.getmRoleBean().get(0).getUserType(), mUserInfo);
                    } else {
                        mItemplateListener.onReqTemplateListener(null, "", mUserInfo);
                    }
                } else {
                    mItemplateListener.onReqTemplateListener(null, "", mUserInfo);
                }
            }
        }
    }

    private void requestFormWorkStyle(RoleBean selectRole, int isEnable) {
        RequestFormWorkStyle requestBody = new RequestFormWorkStyle();
        requestBody.setIsEnable(isEnable);
        requestBody.setAppId(AppSystem.getInstance().getAppId());
        String userId = ILoginService.getIntance().getLoginUserId();
        requestBody.setUserId(userId);
        // The org comes from the chosen role, not from the asset file.
        requestBody.setOrgId(selectRole.getOrgId());
        // Current store from the live component; its operator id is sent only when
        // Constans.userIdentity is "2".
        StoreBaseInfo storeBaseInfo = getCurrentStoreInfo();
        if ("2".equals(Constans.userIdentity)) {
            requestBody.setOperId(storeBaseInfo.getOperateId());
        }
        requestBody.setRoleType(selectRole.getName());
        // mUserInfo is reloaded from the shared "user_info" cache. When workbench data exists and
        // the selected position is within its range, that workbench entry's role list is sent; the
        // merge step at the end sorts only when this role type list is non-null.
        String userInfoJson = SharedPreferencesUtil.getInstance().getString("user_info");
        mUserInfo = new Gson().fromJson(userInfoJson, UserInfoBean.class);
        HomeGetWorkBeachResponse workBeachInfo = mUserInfo.getWorkBeachInfo();
        if (workBeachInfo != null && workBeachInfo.getData() != null && mUserInfo.getSelectWorkBeachPostion() < workBeachInfo.getData().size()) {
            requestBody.setRoleTypeList(workBeachInfo.getData().get(mUserInfo.getSelectWorkBeachPostion()).getRoleList());
        }

        requestBody.setClientType("2");
        // The role's letter is converted to the server code "1", "2" or "3", or "" when the letter
        // is missing or unknown.
        requestBody.setRoleTypeCilent(getRoleTyle(selectRole.getRoleTypeClient()));

        requestBody.setIsBiggerThan25("1");
        requestBody.setType("2");
        // The role's store id is used; if it is empty and the user identity is "2", the current
        // store's id fills in.
        String storeId = selectRole.getStoreId() != null ? selectRole.getStoreId() : "";
        if ("".equals(storeId) && "2".equals(Constans.userIdentity)) {
            storeId = storeBaseInfo.getStoreId();
        }
        requestBody.setStoreId(storeId);
        HttpRequestUtils.postHttpData(requestBody, HttpUrls.getFormWorkStyle, new ICallBack<ResponseFormWorkStyle>() {
            @Override
            public void success(ResponseFormWorkStyle responseBody) {
                if (responseBody != null && responseBody.getData() != null) {
                    // No forms for this role: the first held role's first cached form is cut down
                    // to its first section. Example: four cached sections become one. That result
                    // is saved to both user info keys and, at position 0, to "section_get".
                    if (responseBody.getData().size() == 0) {
                        if (mUserInfo.getmRoleBean().size() > 0 && mUserInfo.getmRoleBean().get(0).getFormWorkList() != null
                                && mUserInfo.getmRoleBean().get(0).getFormWorkList().size() > 0) {
                            List<ResponseSectionGet.DataBean> sectionList = mUserInfo.getmRoleBean().get(0).getFormWorkList().get(0).getFormWorkSectionList();
                            if (sectionList.size() > 0) {
                                ResponseSectionGet.DataBean sectionListBean = sectionList.get(0);
                                sectionList.clear();
                                sectionList.add(sectionListBean);
                                mUserInfo.getmRoleBean().get(0).getFormWorkList().get(0).setFormWorkSectionList(sectionList);
                                String userInfo = new Gson().toJson(mUserInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
                                SharedPreferencesUtil.getInstance().putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                                        userInfo);
                                if (mUserInfo.getSelectWorkBeachPostion() == 0) {
                                    ResponseSectionGet responseSectionGet = new ResponseSectionGet();
                                    responseSectionGet.setIsSuccess(true);
                                    responseSectionGet.setFormWorkSectionList(sectionList);
                                    String sectionGetData = new Gson().toJson(responseSectionGet);
                                    SharedPreferencesUtil.getInstance().putString("section_get", sectionGetData);
                                }
                            }
                        }
                        // The listener then gets null sections, the chosen role's name and the
                        // trimmed user info.
                        mItemplateListener.onReqTemplateListener(null, selectRole.getName(), mUserInfo);
                    } else {
                        // Forms found: the first form drives the FWID, isOpen, cached sections and
                        // app id below.
                        if (mUserInfo == null) {
                            String mUserInfoJson = SharedPreferencesUtil.getInstance().getString("user_info");
                            mUserInfo = new Gson().fromJson(mUserInfoJson, UserInfoBean.class);
                        }
                        // "section_get" is written before the merge below, so with several forms
                        // this cache holds only the first form's own sections.
                        if (mUserInfo.getSelectWorkBeachPostion() == 0) {
                            ResponseSectionGet responseSectionGet = new ResponseSectionGet();
                            responseSectionGet.setIsSuccess(true);
                            responseSectionGet.setFormWorkSectionList(responseBody.getData().get(0).getFormWorkSectionList());
                            String sectionGetData = new Gson().toJson(responseSectionGet);
                            SharedPreferencesUtil.getInstance().putString("section_get", sectionGetData);
                        }
                        if (mUserInfo != null) {
                            mUserInfo.setFwid(responseBody.getData().get(0).getFWID());
                            mUserInfo.setIsOpen(responseBody.getData().get(0).getIsOpen());
                        }
                        if (mUserInfo != null && mUserInfo.getmRoleBean() != null && mUserInfo.getmRoleBean().size() > 0) {
                            //B端角色统一使用首个角色的门店ID
                            RoleBean tempRole = mUserInfo.getmRoleBean().get(0);
                            if ("B".equals(tempRole.getUserType())) {
                                // The store id is read from the first role once, so every B role
                                // ends up with the same value, including a null one.
                                String storeId = tempRole.getStoreId();
                                for (int i = 0; i < mUserInfo.getmRoleBean().size(); i++) {
                                    RoleBean role = mUserInfo.getmRoleBean().get(i);
                                    if ("B".equals(role.getUserType())) {
                                        role.setStoreId(storeId);
                                    }
                                }
                            }
                        }
                        // The first form's app id is stored as "PageShopAppId", as in
                        // getUserRoleStores.
                        JHSharedPreferencesUtils.init(AppSystem.getInstance().getContext()).put("PageShopAppId", responseBody.getData().get(0).getAppID());
                        if (mItemplateListener != null) {
                            // With several forms, sections of forms 2 to n are appended to the
                            // first form's list. Example: orders 3 and 1 plus a form with 2 gives
                            // 3, 1, 2; this becomes 1, 2, 3 only when the sort condition below
                            // holds.
                            if (responseBody.getData().size() > 1) {
                                List<ResponseFormWork.DataBean> temp = responseBody.getData();
                                for (int i = 1; i < temp.size(); i++) {
                                    temp.get(0).getFormWorkSectionList().addAll(temp.get(i).getFormWorkSectionList());
                                }
                                //合并后的版块按顺序排序
                                if (requestBody.getRoleTypeList() != null && mUserInfo.getSelectWorkBeachPostion() == 0) {
                                    Collections.sort(temp.get(0).getFormWorkSectionList(), new Comparator<ResponseSectionGet.DataBean>() {
                                        @Override
                                        public int compare(ResponseSectionGet.DataBean o1, ResponseSectionGet.DataBean o2) {
                                            return Float.compare(o1.getSectionOrder(), o2.getSectionOrder());
                                        }
                                    });
                                }
                            }
                            // The listener receives the merged first-form sections with the chosen
                            // role's name, whatever the auto-rendering flag.
                            mItemplateListener.onReqTemplateListener(responseBody.getData().get(0).getFormWorkSectionList(), selectRole.getName(), mUserInfo);
                        }
                        // The whole form list, already merged, is stored on the first held role,
                        // and the empty-data branch above later reads that role's first form as
                        // its fallback.
                        if (mUserInfo.getmRoleBean().size() > 0) {
                            mUserInfo.getmRoleBean().get(0).setFormWorkList(responseBody.getData());
                        }

                        // The updated user info is written under both the shared and the per-user
                        // key.
                        String userInfo = new Gson().toJson(mUserInfo);
                        SharedPreferencesUtil.getInstance().putString("user_info", userInfo);
                        SharedPreferencesUtil.getInstance()
                                .putString("user_info" + ILoginService.getIntance().getLoginUserId(),
                                        userInfo);
                    }
                }
            }

            @Override
            public void fail(String code, boolean fromIoc) {

            }
        }, ResponseFormWorkStyle.class);
    }

    /**
     * 返回当前门店的信息
     */
    public StoreBaseInfo getCurrentStoreInfo() {
        // The store callback is looked up by the live component key and interface name only while
        // it is still null, so a failed lookup is retried on the next call.
        if (iSelectStoreCallback == null) {
            iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        }
        // Returns null both when no implementation is registered and when it reports no store.
        if (iSelectStoreCallback != null) {
            StoreBaseInfo storeInfo = iSelectStoreCallback.getStoreInfo();
            if (storeInfo != null) {
                return storeInfo;
            }
        }
        return null;
    }

    /**
     * Maps a client letter to its server code: C to "1", B to "2", G to "3", and anything else,
     * including null, to "". The reverse mapping happens inside getUserRoleStores.
     */
    private String getRoleTyle(String type) {
        String roleTypeClient = "";
        if ("C".equals(type)) {
            roleTypeClient = "1";
        } else if ("B".equals(type)) {
            roleTypeClient = "2";
        } else if ("G".equals(type)) {
            roleTypeClient = "3";
        }
        return roleTypeClient;
    }

    // 获取 模板数据时，传参判断
    private boolean isFirstGetModelData(String roleTypeClient, String storeId, List<ResChangeStore.DataBean> userStoreList) {
        // Returns false only when the client code is non-empty, the store id is non-empty and some
        // returned store has that id. Example: code "2", store "S1" and stores S0 and S1 gives
        // false; code "" or store "S9" gives true.
        if (!TextUtils.isEmpty(roleTypeClient)
                && storeId != null && storeId.length() > 0 && userStoreList != null && userStoreList.size() > 0) {
            for (int i = 0; i < userStoreList.size(); i++) {
                if (storeId.equals(userStoreList.get(i).getStoreId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取历史检测数据
     */
    @Override
    public void requestHisoricalScreen(RequestHistoricals requestHistoricals) {
        // The request body is sent exactly as the caller built it, and the response is forwarded
        // directly whatever the auto-rendering flag.
        HttpRequestUtils.postHttpData(requestHistoricals, HttpUrls.getHistoryScreeninglist, new ICallBack<ResponseHistoricals>() {
            @Override
            public void success(ResponseHistoricals responsebody) {
                mItemplateListener.onHistoricalScreenListener(responsebody);
            }

            @Override
            public void fail(String s, boolean b) {

            }
        }, ResponseHistoricals.class);
    }
}
