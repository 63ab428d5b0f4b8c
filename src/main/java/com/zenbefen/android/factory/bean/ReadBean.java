/*
 * Same two columns as FavorBean, but a separate class, so FinalDb keeps read marks and favourites
 * in separate tables.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读记录（FinalDb 表）：点开过的内容 id 与模块 id，列表标题据此变暗。
 */
public class ReadBean {
    private String id;
    private String module_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
