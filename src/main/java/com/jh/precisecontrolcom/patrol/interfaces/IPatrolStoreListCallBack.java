/*
 * One success/error pair per patrol request: the store list, the total store count, the per-tag
 * counts and the enterprise modules. Each error method gets a message string.
 */
package com.jh.precisecontrolcom.patrol.interfaces;

import com.jh.precisecontrolcom.patrol.net.returnDto.PatrolStoreListReturnDto;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetEnterpriseModule;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTagStoreNum;
import com.jh.precisecontrolcom.patrol.net.returnDto.ResGetTotalTagStoreNum;

import java.util.List;

/**
 * The patrol store-list screen, told of each answer PatrolStoreListPresenter gets.
 */
public interface IPatrolStoreListCallBack {
    void getStoreListSuccess(PatrolStoreListReturnDto dto);

    void getStoreListError(String msg);

    void getTotalTagStoreNumSuccess(ResGetTotalTagStoreNum dto);

    void getTotalTagStoreNumError(String msg);

    /**
     * Receives only the Content list of the answer, not the whole ResGetTagStoreNum.
     */
    void getTagStoreNumSuccess(List<ResGetTagStoreNum.TagStoreNum> content);

    void getTagStoreNumError(String msg);

    void getEnterpriseModuleSuccess(ResGetEnterpriseModule dto);

    void getEnterpriseModuleError(String msg);
}
