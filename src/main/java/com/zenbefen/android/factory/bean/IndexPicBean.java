/*
 * Serializable, so it can sit inside a serialized CloudHistoryBean, whose ItemBaseBean base is
 * Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 索引图：图片地址。
 */
public class IndexPicBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
