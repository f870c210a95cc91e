/*
 * Wraps a RequestSignDto under the field requestDto, which stays null until set.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestSign {
    private RequestSignDto requestDto;

    public void setRequestDto(RequestSignDto requestDto) {
        this.requestDto = requestDto;
    }
}
