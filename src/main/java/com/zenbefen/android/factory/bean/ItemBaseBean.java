/*
 * Plain Serializable carrier for one list row, so a whole item can travel in an Intent or Bundle
 * extra. Every field is a String or a list of strings, so counts and times arrive as text and any
 * numeric reading is left to the code that binds the item. Getters return exactly what was set,
 * including null for fields the host never filled.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表的一条数据：ItemView 各样式绑定的内容。宿主按接口数据填好后交给 setData。
 */
public class ItemBaseBean implements Serializable {
    /**
     * Together with module_id this identifies the content, as in the FavorBean lookup that matches
     * both.
     */
    private String id;
    private String module_id;
    private String title;
    private String brief;
    private String imgUrl;
    private List<String> child_datas;
    /**
     * Counts are kept as text, for example "12", and are not checked to be numeric.
     */
    private String comment_num;
    private String click_num;
    private String tuji_num;
    /** 时长：ItemView41 按毫秒、ItemView42 按秒读 */
    private String duration;
    private String tag;
    private String content_fromid;
    private String outlink;
    /** 列表上显示的时间文字 */
    private String publish_time;
    /** 分享链接 */
    private String content_url;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this item.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
