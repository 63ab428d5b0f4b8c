/*
 * Extends ItemBaseBean with cloud-only fields kept as plain strings, so callers parse child_num
 * and create_time themselves; the picture comes as a separate IndexPicBean.
 */
package com.zenbefen.android.factory.bean;

/**
 * 云端浏览历史的一条：create_time 为秒数的文字，child_num 为图集张数，indexpic 为索引图。
 */
public class CloudHistoryBean extends ItemBaseBean {
    private String child_num;
    private String create_time;
    private IndexPicBean indexpic;

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The accessor pair is named IndexpicBean, not after the field indexpic.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpic;
    }

    public void setIndexpicBean(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
