/*
 * Base of patrol request beans; ParamBeanUtils sets these three public fields on any subclass.
 */
package com.jh.precisecontrolcom.patrol.net.params;

import java.io.Serializable;

/**
 * Who asks: the identity fields every patrol request carries (filled by ParamBeanUtils).
 */
public class CommonParam implements Serializable {
    public String AppId;
    public String OrgId;
    public String UserId;
}
