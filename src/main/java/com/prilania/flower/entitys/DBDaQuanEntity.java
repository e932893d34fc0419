/*
 * Room row for the daquan_duorou table, with the same fields as the other article entities: kind
 * labels, tag, title, cover image address, publish time, is_sc and a list of ContentEntity pieces.
 * The content list is packed into one column by ContentConver; every other field is its own
 * column. DetailAdapter and MainOneAdapter both recognise this type with instanceof and show its
 * title and title_img.
 */
package com.prilania.flower.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.prilania.flower.utils.ContentConver;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "daquan_duorou")
public class DBDaQuanEntity implements Serializable {
    /**
     * Serialized copies stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = 11122222111L;
    private String fst_kind;
    /**
     * The primary key is set by the caller, not generated, so two objects with equal id share one
     * key.
     */
    @PrimaryKey
    private int id;
    private int is_sc;
    private String publish_time;
    private String scd_kind;
    private String tag;
    private String title;
    private String title_img;
    /**
     * Without this converter Room could not store a List field in a column.
     */
    @TypeConverters(ContentConver.class)
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public String getFst_kind() {
        return fst_kind;
    }

    public int getId() {
        return id;
    }

    public int getIs_sc() {
        return is_sc;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getScd_kind() {
        return scd_kind;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public void setFst_kind(String fst_kind) {
        this.fst_kind = fst_kind;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_sc(int is_sc) {
        this.is_sc = is_sc;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setScd_kind(String scd_kind) {
        this.scd_kind = scd_kind;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }
}
