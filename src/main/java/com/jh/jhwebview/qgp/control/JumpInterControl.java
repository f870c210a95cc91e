/*
 * Routes a web page's request to open a native screen. The keyword given at construction is tested
 * by substring, in a fixed order, against a chain of names, and the first match picks the branch.
 * Most branches parse data as WVBusinessDTO, then parse that DTO's businessJson as
 * JumpInterParamsBean to get their arguments. Each branch looks up a component through
 * ImplerControl by component and interface name, calls it when one is returned, and otherwise
 * shows a not-supported toast. The WeChat mini-program branch calls the WeChat SDK directly
 * instead, and a keyword matching no name ends in a toast.
 */
package com.jh.jhwebview.qgp.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.chargingplatforminterface.callback.IOpenChargePlatform;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ecommercehomecomponentinterface.callback.IOpenECommerceHome;
import com.jh.einforinterface.interfaces.IEntityInformationInterface;
import com.jh.electronicwalletcomponentinterface.callback.IOpenMyWalletActivity;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.qgp.bean.JumpInterParamsBean;
import com.jh.jhwebview.qgp.bean.NfcOperationBean;
import com.jh.liveinterface.businterface.IStartFindFaultGame;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.contants.StoreType;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.liveinterface.interfaces.IStoreEnterStepInterface;
import com.jh.nfcoperationcomponentinterface.callback.IOpenNfcOperation;
import com.jh.ordermealinterface.contstants.OrderMealContstants;
import com.jh.ordermealinterface.interfaces.IOpenOrderMealInterface;
import com.jh.paymentcomponentinterface.callback.IOpenPayManager;
import com.jh.placertemplateinterface.Interface.IExternalMenuClick;
import com.jh.precisecontrolinterface.constants.PreciseConstants;
import com.jh.precisecontrolinterface.interfaces.IPatrolInspectInterface;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goodsinterface.interfaces.IOpenQGPGoodsComponentNewInterface;
import com.jh.smartecommproductdetailscomponentinterface.callback.IOpenSmartECommProductDetails;
import com.jh.smartecommshopinterface.callback.IOpenSmartECommShop;
import com.jh.takeoutmallcomponentinterface.callback.IOpenTakeOutMall;
import com.jh.util.GsonUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JumpInterControl implements IBusinessDeal {
    /**
     * Set once in the constructor and only read in onStart. It must be non-null, because every
     * branch test calls contains on it.
     */
    private String openKeyWord;

    public JumpInterControl(String openKeyWord) {
        this.openKeyWord = openKeyWord;
    }

    /**
     * The tests use contains rather than equals, so a keyword with extra text around a name still
     * matches. A keyword holding two listed names goes to the earlier branch. A name placed after
     * another name that it contains as a substring can never be reached.
     */
    @Override
    public void onStart(Activity context, String data, String businessJson) {
        if (openKeyWord.contains("openStoreDetails")) {// 打开店铺详情
            WVBusinessDTO wvBusinessDTO = GsonUtil
                    .parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(
                    wvBusinessDTO.getBusinessJson(), JumpInterParamsBean.class);
            // The store details screen receives the host app id from AppSystem, plus status and
            // store name from the bean; the remaining arguments are fixed empty strings and zero.
            IStartLiveInterface iStartLiveInterface = (IStartLiveInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS,"IStartLiveInterface",null);
            if (iStartLiveInterface != null) {
                iStartLiveInterface.startLiveStoreDetailActivityNew(jumpInterParamsBean.getStoreAppId(),
                        jumpInterParamsBean.getStoreId(), AppSystem.getInstance().getAppId(), "", "", "",
                        jumpInterParamsBean.getStatus(), jumpInterParamsBean.getStoreName(), 0, "");
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        } else if(openKeyWord.contains("openGoodsDetails")){//打开商品详情
            WVBusinessDTO wvBusinessDTO = GsonUtil
                    .parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(
                    wvBusinessDTO.getBusinessJson(), JumpInterParamsBean.class);
            // isOpenECGoodsDetail chooses one of three detail screens. "1" opens the smart
            // e-commerce product page with commodity and SKU ids. "2" opens the charge rules page
            // with commodity and store ids. Any other value, null included, falls through to the
            // ordinary goods page. Calling equals on the literal keeps a null value from throwing.
            if("1".equals(jumpInterParamsBean.getIsOpenECGoodsDetail())){//智能电商商品详情
                IOpenSmartECommProductDetails iOpenSmartECommProductDetails = (IOpenSmartECommProductDetails) ImplerControl
                        .getInstance().getImpl(
                                com.jh.smartecommproductdetailscomponentinterface.Content.COMPONENT_NAME,
                                com.jh.smartecommproductdetailscomponentinterface.Content.INTERFACE_NAME, null);
                if (iOpenSmartECommProductDetails != null) {
                    iOpenSmartECommProductDetails.openSmartECommProductDetailsActivity(context,
                            jumpInterParamsBean.getCommodityId(), jumpInterParamsBean.getSkuId());
                } else {
                    BaseToast.getInstance(context, "暂不支持功能").show();
                }
            } else if("2".equals(jumpInterParamsBean.getIsOpenECGoodsDetail())){//计费
                // This component is looked up by literal names rather than by constants, so those
                // strings must match what the charge component registers.
                IOpenChargePlatform iChargePlatform = (IOpenChargePlatform) ImplerControl.getInstance()
                        .getImpl(
                                "ChargePlatform",
                                "IChargePlatform", null);
                if(iChargePlatform != null){
                    iChargePlatform.openChargeRulesActivity(context,  jumpInterParamsBean.getCommodityId(),  jumpInterParamsBean.getStoreId());
                }else{
                    BaseToast.getInstance(context, "暂不支持功能").show();
                }

            } else {//普通商品详情
                IOpenQGPGoodsComponentNewInterface iOpen = (IOpenQGPGoodsComponentNewInterface) ImplerControl.getInstance()
                        .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IOpenQGPGoodsComponentNewInterface", null);
                if (iOpen != null) {
                    // A null or empty SKU id selects the overload without a SKU. Otherwise the SKU
                    // is passed together with the fixed "special_supply_list" tag.
                    if (TextUtils.isEmpty(jumpInterParamsBean.getSkuId())) {
                        iOpen.openQGPGoodsDetailNewActivity(context, jumpInterParamsBean.getCommodityId(),
                                jumpInterParamsBean.getCommodityName(), jumpInterParamsBean.getCommodityAppId(), false);
                    } else {
                        iOpen.openQGPGoodsDetailNewActivity(context, jumpInterParamsBean.getCommodityId(),
                                jumpInterParamsBean.getCommodityName(), jumpInterParamsBean.getCommodityAppId(),
                                "special_supply_list", jumpInterParamsBean.getSkuId(), false);
                    }
                } else {
                    BaseToast.getInstance(context, "暂不支持功能").show();
                }
            }
        }else if (openKeyWord.contains("openNfcUnLockFunction")) {//启动NFC解锁
            // Unlike most branches, the NFC parameters are parsed straight from data rather than
            // from a nested businessJson.
            NfcOperationBean nfcOperationBean = GsonUtil
                    .parseMessage(data, NfcOperationBean.class);
            IOpenNfcOperation iOpenNfcOperation = (IOpenNfcOperation) ImplerControl
                    .getInstance()
                    .getImpl(
                            com.jh.nfcoperationcomponentinterface.Content.COMPONENT_NAME,
                            com.jh.nfcoperationcomponentinterface.Content.INTERFACE_NAME, null);
            if (iOpenNfcOperation != null) {
                iOpenNfcOperation.openNfcUnLockActivity(context,nfcOperationBean.getAntifakeKey(),nfcOperationBean.getAntifakeType());
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        }else if (openKeyWord.contains("openECommerceHomePage")) {//打开电商首页
            // The e-commerce home page takes only the activity, so data is not parsed in this
            // branch.
            IOpenECommerceHome iOpenECommerceHome = (IOpenECommerceHome) ImplerControl
                    .getInstance()
                    .getImpl(
                            com.jh.ecommercehomecomponentinterface.Content.COMPONENT_NAME,
                            com.jh.ecommercehomecomponentinterface.Content.INTERFACE_NAME, null);
            if (iOpenECommerceHome != null) {
                iOpenECommerceHome.openECommerceHomeActivity(context);
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        }else if (openKeyWord.contains("openShopListHomePage")) {//打开商品列表页
            IGoodsShowInterface iGoodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance()
                    .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
            if (iGoodsShowInterface != null) {
                // The list is opened with a ShopGoodsListTransInfo whose three fields are all
                // null, so nothing from data reaches the list screen.
                iGoodsShowInterface.gotoShopGoodsListActivityOld(context, new ShopGoodsListTransInfo(null, null, null));
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        } else if (openKeyWord.contains("openOutRepastCommerceHomePage")) {//打开外卖首页
            // The take-out home page is given only the title from the nested bean.
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(), JumpInterParamsBean.class);
            IOpenTakeOutMall iOpenTakeOutMall = (IOpenTakeOutMall) ImplerControl.getInstance()
                    .getImpl(com.jh.takeoutmallcomponentinterface.Content.COMPONENT_NAME, com.jh.takeoutmallcomponentinterface.Content.INTERFACE_NAME, null);
            if (iOpenTakeOutMall != null) {
                iOpenTakeOutMall.openTakeOutMallHomeActivity(context, jumpInterParamsBean.getTitle());
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        } else if (openKeyWord.contains("openNewsHomePage")) {//打开资讯首页
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data,
                    WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil
                    .parseMessage(wvBusinessDTO.getBusinessJson(),
                            JumpInterParamsBean.class);
            // The news home page is reached by passing the bean's menu id to the placer template's
            // external menu click; this branch opens no activity itself.
            IExternalMenuClick iExternalMenuClick = (IExternalMenuClick) ImplerControl.getInstance().getImpl("placerTemplate", "IExternalMenuClick", null);
            if (iExternalMenuClick != null) {
                iExternalMenuClick.onExternalClick(jumpInterParamsBean.getMenuId());
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openCompanyHomePage")) {//打开企业主页
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data,
                    WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil
                    .parseMessage(wvBusinessDTO.getBusinessJson(),
                            JumpInterParamsBean.class);
            // The store id and level id come from the bean, and the other arguments are fixed
            // values passed as they stand. A missing component is reported through BaseToastV here
            // instead of BaseToast.
            IStoreEnterStepInterface iStoreEnterStepInterface = (IStoreEnterStepInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS,"IStoreEnterStepInterface",null);
            if (iStoreEnterStepInterface != null) {
                iStoreEnterStepInterface.toIStoreEnterStep(
                        context,
                        1025,
                        jumpInterParamsBean.getStoreId(),
                        0, jumpInterParamsBean.getLevelId(),
                        StoreType.getStoreType(1), "", 3,
                        7);
            } else {
                BaseToastV.getInstance(context).showToastShort("暂不支持此功能");
            }
        } else if (openKeyWord.contains("openGameFindCropPage")) {// 进入找茬游戏版块
            // The game branch needs no parameters. A missing component is reported through
            // JHToastUtils, which takes no context.
            IStartFindFaultGame iStartFindFaultGame = (IStartFindFaultGame) ImplerControl.getInstance().getImpl("JHFINDFAULT", "IStartFindFaultGame", null);
            if (iStartFindFaultGame != null) {
                iStartFindFaultGame.startFindFaultGameActivity(context);
            } else {
                JHToastUtils.showShortToast("不支持此功能");
            }
        } else if (openKeyWord.contains("openRepastOrderListPage")) { // 进入堂吃订单列表页面
            IOpenOrderMealInterface iOpenOrderMealInterface = (IOpenOrderMealInterface) ImplerControl.getInstance().getImpl(OrderMealContstants.ORDER_MEAL_COMPONENT_NAME, "IOpenOrderMealInterface", null);
            if (iOpenOrderMealInterface != null) {
                // The order list opens only for a logged-in user. Otherwise LoginActivity is
                // started, and nothing here reopens the list after login, so the page has to send
                // the keyword again.
                if (ILoginService.getIntance().isUserLogin()) {
                    iOpenOrderMealInterface.startOrderManagerActivity(context, null);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openRepastWaiterPage")) { // 进入呼叫服务员页面
            // The waiter page uses the same order-meal interface as the order list but has no
            // login check and takes no parameters.
            IOpenOrderMealInterface iOpenOrderMealInterface = (IOpenOrderMealInterface) ImplerControl.getInstance().getImpl(OrderMealContstants.ORDER_MEAL_COMPONENT_NAME, "IOpenOrderMealInterface", null);
            if (iOpenOrderMealInterface != null) {
                iOpenOrderMealInterface.openWaiterOrdersActivity(context);
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openPaymentCenter")) { // 进入支付中心组件
            // Data is parsed only after the payment component is found, so a missing component
            // shows the toast without reading data. Five bean fields are passed in this order:
            // business type, home link, view-order link, open UI type and order id.
            IOpenPayManager iOpenPayManager = (IOpenPayManager) ImplerControl.getInstance().getImpl("payment", "IOpenPayManager", null);
            if (iOpenPayManager != null) {
                WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
                JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(),
                        JumpInterParamsBean.class);
                iOpenPayManager.openPaymentCenter(context, jumpInterParamsBean.getBusinessType(),
                        jumpInterParamsBean.getBusinessHomeLink(), jumpInterParamsBean.getBusinessViewOrderLink(),
                        jumpInterParamsBean.getOpenUIType(), jumpInterParamsBean.getBusinessOrderId());
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openPersonalWalletPage")) { // 进入个人钱包页面
            // Both wallet branches share one component lookup. They differ only in calling the
            // personal wallet method or the corporate wallet method.
            IOpenMyWalletActivity iOpenMyWalletActivity = (IOpenMyWalletActivity) ImplerControl.getInstance().getImpl(com.jh.electronicwalletcomponentinterface.Content.COMPONENT_NAME,
                    com.jh.electronicwalletcomponentinterface.Content.INTERFACE_NAME, null);
            if (iOpenMyWalletActivity != null) {
                iOpenMyWalletActivity.openMyWalletActivity(context);
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openEnterpriseWalletPage")) { // 进入企业钱包页面
            IOpenMyWalletActivity iOpenMyWalletActivity = (IOpenMyWalletActivity) ImplerControl.getInstance().getImpl(com.jh.electronicwalletcomponentinterface.Content.COMPONENT_NAME,
                    com.jh.electronicwalletcomponentinterface.Content.INTERFACE_NAME, null);
            if (iOpenMyWalletActivity != null) {
                iOpenMyWalletActivity.openCorporateWalletActivity(context);
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }
        } else if (openKeyWord.contains("openWXProgramPage")) { // 进入微信小程序
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(),
                    JumpInterParamsBean.class);
            // Maps miniprogramType as follows: 0 to release, 1 to test, 2 to preview, and any
            // other value to release. For example, a value of 5 fails all three tests and yields
            // release.
            int wxMiniprogramType = jumpInterParamsBean.getMiniprogramType() == 0 ?
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE : (jumpInterParamsBean.getMiniprogramType() == 1 ?
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST : (jumpInterParamsBean.getMiniprogramType() == 2 ?
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE));
            // The WeChat API is created with the app id from the bean. userName takes the bean's
            // origin id, and path takes the page path inside the mini program. Unlike the other
            // branches, there is no component lookup and no fallback toast.
            IWXAPI api = WXAPIFactory.createWXAPI(context, jumpInterParamsBean.getWxAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = jumpInterParamsBean.getOriginId();
            req.path = jumpInterParamsBean.getPath();
            req.miniprogramType = wxMiniprogramType;
            api.sendReq(req);
        } else if (openKeyWord.contains("openJHECShopHomePage")) {
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(),
                    JumpInterParamsBean.class);
            // The shop component is looked up by the literal names "SmartECommShop" and
            // "ISmartECommShop", and it is given only the bean's shop id.
            IOpenSmartECommShop iOpenSmartECommShop = (IOpenSmartECommShop) ImplerControl
                    .getInstance()
                    .getImpl(
                            "SmartECommShop",
                            "ISmartECommShop", null);
            if (iOpenSmartECommShop != null) {
                iOpenSmartECommShop.openSmartECommShopHome(context, jumpInterParamsBean.getShopId());
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        } else if (openKeyWord.contains("goBTaskRectificationPage")) {
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data,
                    WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil
                    .parseMessage(wvBusinessDTO.getBusinessJson(),
                            JumpInterParamsBean.class);
            // The rectification list is opened for the store id and store name taken from the
            // nested bean.
            IPatrolInspectInterface iPatrolInspectInterface = (IPatrolInspectInterface) ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME, "IPatrolInspectInterface", null);
            if (iPatrolInspectInterface != null) {
                iPatrolInspectInterface.toStartReformListBActivity(context, jumpInterParamsBean.getStoreId(), jumpInterParamsBean.getStoreName());
            } else {
                JHToastUtils.showShortToast("不支持此功能");
            }
        } else if (openKeyWord.contains("openSignFun")) {
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(),
                    JumpInterParamsBean.class);
            IOpenOrderMealInterface iOpenOrderMealInterface = (IOpenOrderMealInterface) ImplerControl
                    .getInstance()
                    .getImpl(OrderMealContstants.ORDER_MEAL_COMPONENT_NAME,
                            "IOpenOrderMealInterface",
                            null);
            if (iOpenOrderMealInterface != null) {
                // Sign-up receives the shop id, an empty second string, the sign-shop model, and
                // the calling activity's class name as its last argument.
                iOpenOrderMealInterface.openSignUpActivity(context, jumpInterParamsBean.getShopId(),
                        "", jumpInterParamsBean.getSignShopModel(), context.getClass().getName());
            } else {
                BaseToast.getInstance(context, "不支持此功能").show();
            }

        } else if (openKeyWord.contains("openEasySettleSign")) {
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(data, WVBusinessDTO.class);
            JumpInterParamsBean jumpInterParamsBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(),
                    JumpInterParamsBean.class);
            // The easy-settle list takes the sign-shop model, level id and level name from the
            // nested bean.
            IEntityInformationInterface information = (IEntityInformationInterface) ImplerControl.getInstance()
                    .getImpl("EntityInformationCom",
                            "IEntityInformationInterface", null);
            if (information != null) {
                information.toStartEasySettleListActivity(context, jumpInterParamsBean.getSignShopModel(), jumpInterParamsBean.getLevelId(), jumpInterParamsBean.getLevelName());
            } else {
                BaseToast.getInstance(context, "暂不支持功能").show();
            }
        } else {
            // Any keyword that matches none of the names ends here with a toast and opens nothing.
            BaseToast.getInstance(context, "不支持此功能").show();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {
    }

}
