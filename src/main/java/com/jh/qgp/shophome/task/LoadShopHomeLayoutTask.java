/*
 * Runs as a foreground task that checks whether a newer shop home layout exists and, if so,
 * downloads the menu and layout XML and parses both before reporting back. doTask builds the
 * request from the subclass's initReqDto, posts it to the app layout URL, validates the returned
 * links and compares the returned version with the one LayoutCacheManager holds. Both downloads go
 * through DownloadService and count down one shared latch, which loadLayoutXml waits on for up to
 * ten seconds. The parsed response is kept in returnInfo, and success passes it to the callback,
 * while fail passes the error message.
 */
package com.jh.qgp.shophome.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.menu.JHMenuItem;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.shophome.cache.LayoutCacheManager;
import com.jh.qgp.shophome.dto.ShopHomeLayoutReqDTO;
import com.jh.qgp.shophome.dto.ShopHomeLayoutResDTO;
import com.jh.qgp.shophome.placer.analytical.layout.LayoutConfigLoader;
import com.jh.qgp.shophome.placer.analytical.layout.model.Container;
import com.jh.qgp.shophome.placer.analytical.menu.MenuConfigLoader;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class LoadShopHomeLayoutTask extends ForeGroundTask {

    private static final String ERRMSG = "下载失败";
    public static final String HOMETASKTAG="LoadShopHomeLayoutTask";
    /**
     * Sized for the two downloads that loadLayoutXml starts. A latch at zero returns from await at
     * once and this one is never recreated, so the wait only holds on an instance's first run.
     */
    private CountDownLatch latch = new CountDownLatch(2);
    private ShopHomeLayoutReqDTO reqDto;
    private IGetDataCallBack<ShopHomeLayoutResDTO> callBack;
    private Context mContext;
    /**
     * Filled in by doTask and read by success. It stays null if doTask throws before the response
     * is parsed.
     */
    private ShopHomeLayoutResDTO returnInfo;

    public LoadShopHomeLayoutTask(Context context, IGetDataCallBack<ShopHomeLayoutResDTO> callBack) {
        mContext = context;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        // Checked before anything else, so no request is built when there is no network.
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络");
        }

        reqDto = initReqDto();
        try {
            JHHttpClient client = ContextDTO.getWebClient();

            // initReqDto may return null, and that is reported with the generic download error.
            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }
            String urlVersion = HttpUtils.getAppLayoutUrl();
            String verContentVersion = client.request(urlVersion, GsonUtil.format(reqDto));

            if (verContentVersion == null) {
                throw new JHException("接口返回失败");
            }

            returnInfo = GsonUtil.parseMessage(verContentVersion, ShopHomeLayoutResDTO.class);

            // Both links must be non-null and start with "http" (which also admits https), or the
            // task stops here.
            if (returnInfo == null || !isValid(returnInfo.getAndroidMenuUrl(),returnInfo.getLayoutUrl())) {
                throw new JHException("菜单布局连接异常");
            }
            // The flag is stored on the response before the check, and an unchanged version ends
            // the task by exception, so nothing is downloaded.
            boolean isNewVersion=LayoutCacheManager.isNewLayoutVersion(reqDto.getAppId() ,returnInfo.getLayoutVersion());
            returnInfo.setHasNewLayoutVerson(isNewVersion);
            if(!isNewVersion){
                throw new JHException("无新版本");
            }
            // With no cached version, both files go to the Cur paths. Otherwise they go to the
            // Load paths.
            if (LayoutCacheManager.getLayoutVersionByShopId(reqDto.getAppId()) == null) {
                loadLayoutXml(returnInfo, false);
            } else {
                loadLayoutXml(returnInfo, true);
            }
            // The result only counts if both downloaded files (the load paths when a version is
            // cached) parse to non-empty lists. This check is what catches a timed-out or failed
            // download.
            boolean isCache = LayoutCacheManager.getLayoutVersionByShopId(reqDto.getAppId()) != null;
            ArrayList<Container> layout=new LayoutConfigLoader().paseFile(new File(isCache ? LayoutCacheManager.getLayoutLoadAdrByShopId(reqDto.getAppId()) : LayoutCacheManager.getLayouCurAdrByShopId(reqDto.getAppId())));
            ArrayList<JHMenuItem> menuItems=new MenuConfigLoader(true).paseFile(new File(isCache ? LayoutCacheManager.getMenuLoadAdrByShopId(reqDto.getAppId()) : LayoutCacheManager.getMenuCurAdrByShopId(reqDto.getAppId())));
            if(DataUtils.isListEmpty(layout)||DataUtils.isListEmpty(menuItems)){
                throw new JHException("布局下载失败");
            }
            returnInfo.setLayoutData(layout);
            returnInfo.setMenuData(menuItems);
            // For a first layout, the version is saved under "layoutVersion" plus the app id, e.g.
            // "layoutVersionA1" for app id "A1". Otherwise LayoutCacheManager.updateCache records
            // it.
            if(LayoutCacheManager.getLayoutVersionByShopId(reqDto.getAppId()) == null){
                BussinessInfoUtil.saveBussinessBaseInfo("layoutVersion"+reqDto.getAppId() ,returnInfo.getLayoutVersion());
            }else {
                LayoutCacheManager.updateCache(reqDto.getAppId(),returnInfo.getLayoutVersion());
            }


        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException(ERRMSG);
        }
    }

    private boolean isValid(String androidmenuUrl,String layoutUrl){
        if(androidmenuUrl==null||!androidmenuUrl.startsWith("http")){
            return false;
        }
        if(layoutUrl==null||!layoutUrl.startsWith("http")){
            return false;
        }
        return true;
    }

    /**
     * Starts both downloads, then blocks this thread until both listeners have reported or ten
     * seconds pass. A timeout returns normally, so the parse check in doTask decides whether the
     * files are usable.
     */
    private void loadLayoutXml(ShopHomeLayoutResDTO returnInfo, boolean isCache) {
        if (returnInfo.getAndroidMenuUrl() == null || returnInfo.getLayoutUrl() == null) {
            return;
        }
        if (isCache) {
            // 有缓存 下载更新
            downlaodXml(returnInfo.getAndroidMenuUrl(), LayoutCacheManager.getMenuLoadAdrByShopId(reqDto.getAppId()));
            downlaodXml(returnInfo.getLayoutUrl(), LayoutCacheManager.getLayoutLoadAdrByShopId(reqDto.getAppId()));

        } else {
            // 下载到当前
            downlaodXml(returnInfo.getAndroidMenuUrl(), LayoutCacheManager.getMenuCurAdrByShopId(reqDto.getAppId()));
            downlaodXml(returnInfo.getLayoutUrl(), LayoutCacheManager.getLayouCurAdrByShopId(reqDto.getAppId()));
        }

        try {
            // The boolean result of await is ignored, so a timeout is not treated as an error
            // here.
            latch.await(10,TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new JHException();
        }

    }

    /**
     * Success and failure each count the latch down once, so a failed download still releases the
     * wait. The progress callbacks do nothing.
     */
    private void downlaodXml(String url, String savePath) {
        DownloadService.getInstance().executeAdvanceDownloadTask(url, savePath, new DownloadListener() {
            @Override
            public void setDownloadedSize(float size) {

            }

            @Override
            public void setDownAllSize(float len) {

            }

            @Override
            public void success(String successMes, String path) {
                latch.countDown();
            }

            @Override
            public void failed(String errMsg, Exception e) {
                latch.countDown();
            }
        });
    }

    @Override
    public void success() {
        // The shop id is set from the request's app id before the response goes to the callback.
        super.success();
        if (callBack != null) {
            returnInfo.setShopId(reqDto.getAppId());
            callBack.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String e) {
        super.fail(e);
        Log.e("aaaaaaaaaaaaaaaaaaaaaaaa",String.valueOf(e));
        if (callBack != null) {
            // An empty or null message is replaced with ERRMSG before it reaches the callback.
            if (TextUtils.isEmpty(e)) {
                e = ERRMSG;
            }
            callBack.getDataFailed(e, null);
        }
    }

    @Override
    protected String getmTaskTraget() {
        return HOMETASKTAG;
    }

    @Override
    protected int getmTaskTragetCount() {
        return 1;
    }

    /**
     * Supplies the request for doTask. It is called once per run, after the network check.
     */
    public abstract ShopHomeLayoutReqDTO initReqDto();
}
