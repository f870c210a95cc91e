/*
 * Carries the filter state for the patrol store list and the criteria that the tag-count requests
 * are built from. The outer object holds one FilterStoreParam, reached through getSearchStoreParam
 * and setSearchStoreParam, plus a client-info object. PatrolStoreListPresenter posts the whole
 * outer object for the store list, and copies chosen fields of the inner object into
 * ReqGetTagStoreNum and ReqGetTotalTagStoreNum. FilterStoreParam and FilterAreaInfo are non-static
 * inner classes, so each instance is created through an enclosing instance and keeps a reference
 * to it.
 */
package com.jh.precisecontrolcom.patrol.net.params;

import com.jh.precisecontrolcom.patrol.utils.ParamBeanUtils;

import java.io.Serializable;
import java.util.List;

public class PatrolFilterStoreParam implements Serializable {

    //店铺列表搜索横向传参
    private FilterStoreParam commonParam ;
    //获取所有门店列表传参
    private FilterStoreClientInfoParam clientInfo;

    /**
     * This accessor pair works on commonParam despite its different name. The presenter reads the
     * search criteria only through this getter, and a null result makes it skip every filter
     * field.
     */
    public FilterStoreParam getSearchStoreParam() {
        return commonParam;
    }

    public void setSearchStoreParam(FilterStoreParam commonParam) {
        this.commonParam = commonParam;
    }

    /**
     * Search criteria for one store-list query. Most fields are public and the presenter reads
     * LabelId, LabelLevel and scaleLevels directly. LabelId and LabelLevel have no accessors, so
     * they can only be set through the fields or through getFilterStoreParam.
     */
    public class FilterStoreParam extends CommonParam implements Serializable {

        //地址Id
        public String locationId;
        //传自身Leval
        public String locationLevel;
        //标签Leval
        public String LabelLevel;
        //细领域ID
        public String storeTypeId;
        //传自身Leval
        public String storeTypeLevel;
        //搜索关键字
        public String keywords;
        /**
         * The constructor and the factory pass this through unchanged; neither count request
         * copies it.
         */
        public String inspectEnum;
        //营业状态
        public String StoreStatus;
        //页码
        public int pageNo;
        //燃气
        public String fuel;
        //安全等级
        public String risklevel;
        //评级状态
        public String ratestate;
        //标签Id
        public String LabelId;
        //页大小
        public int count;
        //（时间）
        public String time;
        //类型
        public String QueryType;

        /**
         * An ordered area path, of which the presenter uses only the last entry: its code when
         * non-empty, and always its level. For the total count that level goes through
         * Integer.parseInt, so a null or non-numeric level throws NumberFormatException.
         */
        public List<FilterAreaInfo> locations;

        /**
         * When non-null, the same list reference is stored into both count requests.
         */
        public List<Integer> scaleLevels;

        public List<Integer> getScaleLevels() {
            return scaleLevels;
        }

        public void setScaleLevels(List<Integer> scaleLevels) {
            this.scaleLevels = scaleLevels;
        }

        //传数组
        public List<FilterAreaInfo> getCacheLocations() {
            return cacheLocations;
        }

        public void setCacheLocations(List<FilterAreaInfo> cacheLocations) {
            this.cacheLocations = cacheLocations;
        }

        /**
         * Kept alongside locations, but the presenter's request builders do not read it.
         */
        public List<FilterAreaInfo> cacheLocations;

        public String getFuel() {
            return fuel;
        }

        public void setFuel(String fuel) {
            this.fuel = fuel;
        }

        public String getRisklevel() {
            return risklevel;
        }

        public void setRisklevel(String risklevel) {
            this.risklevel = risklevel;
        }

        public String getRatestate() {
            return ratestate;
        }

        public void setRatestate(String ratestate) {
            this.ratestate = ratestate;
        }

        public List<FilterAreaInfo> getLocations() {
            return locations;
        }

        public void setLocations(List<FilterAreaInfo> locations) {
            this.locations = locations;
        }

        /**
         * StoreStatus holds comma-separated integers such as "1,3", which the presenter's
         * stringToList turns into [1, 3]. An empty part or a space-padded number makes that
         * parsing throw.
         */
        public String getStoreStatus() {
            return StoreStatus;
        }

        public void setStoreStatus(String storeStatus) {
            StoreStatus = storeStatus;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * QueryType has only a setter here. The count requests take their query type from the
         * presenter's own queryType field, not from this value.
         */
        public void setQueryType(String queryType) {
            QueryType = queryType;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getInspectEnum() {
            return inspectEnum;
        }

        public void setInspectEnum(String inspectEnum) {
            this.inspectEnum = inspectEnum;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getLocationLevel() {
            return locationLevel;
        }

        public void setLocationLevel(String locationLevel) {
            this.locationLevel = locationLevel;
        }

        public String getStoreTypeId() {
            return storeTypeId;
        }

        public void setStoreTypeId(String storeTypeId) {
            this.storeTypeId = storeTypeId;
        }

        public String getStoreTypeLevel() {
            return storeTypeLevel;
        }

        public void setStoreTypeLevel(String storeTypeLevel) {
            this.storeTypeLevel = storeTypeLevel;
        }

        public FilterStoreParam() {
        }

        /**
         * Sets the eleven filter values. LabelId, LabelLevel, pageNo, count, time and the three
         * lists keep their defaults of null or 0.
         */
        public FilterStoreParam(String locationId, String locationLevel, String storeTypeId, String storeTypeLevel, String keywords, String inspectEnum, String StoreStatus, String fuel, String ratestate, String risklevel,String QueryType) {
            this.locationId = locationId;
            this.locationLevel = locationLevel;
            this.storeTypeId = storeTypeId;
            this.storeTypeLevel = storeTypeLevel;
            this.keywords = keywords;
            this.inspectEnum = inspectEnum;
            this.StoreStatus = StoreStatus;
            this.fuel = fuel;
            this.ratestate = ratestate;
            this.risklevel = risklevel;
            this.QueryType = QueryType;
        }

        /**
         * Builds and returns a new FilterStoreParam and leaves the receiver unchanged; the new
         * object shares the receiver's enclosing PatrolFilterStoreParam. It starts at page 1 with
         * a count of 10 and an empty time, and locations, cacheLocations and scaleLevels stay
         * null.
         */
        public FilterStoreParam getFilterStoreParam(String locationId, String locationLevel, String storeTypeId, String storeTypeLevel, String labelId, String LabelLevel,String keywords, String inspectEnum, String StoreStatus, String fuel, String ratestate, String risklevel,String QueryType) {
            FilterStoreParam storeParam = new FilterStoreParam(locationId, locationLevel, storeTypeId, storeTypeLevel, keywords, inspectEnum, StoreStatus, fuel, ratestate, risklevel,QueryType);
            storeParam.setCount(10);
            storeParam.setTime("");
            storeParam.setPageNo(1);
            // The label values are not constructor parameters, so they are written to the public
            // fields after construction.
            storeParam.LabelId = labelId;
            storeParam.LabelLevel = LabelLevel;

            // ParamBeanUtils gets the object only after paging and label values are in place, and
            // that same instance is returned.
            new ParamBeanUtils<>().setParamValue(storeParam);
            return storeParam;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        /**
         * One level of an area path, held as a string code, level and name. The presenter reads
         * the code and level of the last element of locations.
         */
        public class FilterAreaInfo implements Serializable {
            private String AreaCode;
            private String AreaLevel;
            private String AreaName;

            public String getAreaCode() {
                return AreaCode;
            }

            public void setAreaCode(String areaCode) {
                AreaCode = areaCode;
            }

            public String getAreaLevel() {
                return AreaLevel;
            }

            public void setAreaLevel(String areaLevel) {
                AreaLevel = areaLevel;
            }

            public String getAreaName() {
                return AreaName;
            }

            public void setAreaName(String areaName) {
                AreaName = areaName;
            }
        }
    }

    public PatrolFilterStoreParam(){
        
    }
    
    /**
     * Wraps the given criteria; clientInfo stays null until setClientInfo is called.
     */
    public PatrolFilterStoreParam(FilterStoreParam commonParam){
        this.commonParam = commonParam;
    }

    public FilterStoreClientInfoParam getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(FilterStoreClientInfoParam clientInfo) {
        this.clientInfo = clientInfo;
    }
}
