/*
 * Inherits every list field of ItemBaseBean and adds only a time stamp, so a history entry can be
 * bound like any list item.
 */
package com.zenbefen.android.factory.bean;

/**
 * 本地浏览历史的一条：saveTime 为浏览时刻（毫秒）。
 */
public class BrowseHistoryBean extends ItemBaseBean {
    private long saveTime;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
