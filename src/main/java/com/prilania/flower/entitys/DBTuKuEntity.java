/*
 * Room row for the tuku table, with the same kind, tag, title, image, publish time and is_sc
 * fields as the article entities. Its content is a single String rather than a list of pieces. The
 * class uses no type converter, so each field, content included, is one column. The key comes from
 * the caller.
 */
package com.prilania.flower.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tuku")
public class DBTuKuEntity implements Serializable {
    /**
     * This value must stay fixed for serialized instances to be read back.
     */
    private static final long serialVersionUID = 55522222111L;

    private String fst_kind;
    /**
     * Not generated: the caller sets the id, and it defaults to 0 when not set.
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
     * Plain text column, stored as given with no converter; it cannot hold ContentEntity pieces
     * the way the other article tables do.
     */
    private String content;

    public String getContent() {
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

    public void setContent(String content) {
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
