/*
 * Carries a page's address, title and a flag between screens; being Serializable lets it travel as
 * an Intent extra. The empty constructor and setters let fields be filled one by one, while the
 * two-argument constructor sets address and title together.
 */
package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * 打开网页所需的数据
 */
public class JHWebViewData implements Serializable {
    private String url;
    private String title;
    /**
     * Defaults to false with either constructor.
     */
    private boolean nonAppendJhParams;

    public JHWebViewData() {
    }

    public JHWebViewData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNonAppendJhParams() {
        return nonAppendJhParams;
    }

    public void setNonAppendJhParams(boolean nonAppendJhParams) {
        this.nonAppendJhParams = nonAppendJhParams;
    }
}
