/*
 * Token refresh answer. RefreshTokenHelper saves Token, and TokenExpireTime in milliseconds, only
 * when IsSuccess is true and Token is not empty.
 */
package com.jh.qgp.dto;

import java.util.Date;

/**
 * Answer of the token refresh (Conf.getTokenUrl()).
 */
public class RefreshTokenResponse {
    private boolean IsSuccess;
    private String Message;
    private String Token;
    private Date TokenExpireTime;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public Date getTokenExpireTime() {
        return TokenExpireTime;
    }
}
