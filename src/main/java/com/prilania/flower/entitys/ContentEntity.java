/*
 * One piece of an article body, with the text or image address in ct and a type string that
 * DataKindAdapter reads, where "1" means an image.
 */
package com.prilania.flower.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ContentEntity implements Serializable {
    private static final long serialVersionUID = 22222222111L;
    private String ct;
    private String type;
    /**
     * The id is a boxed Long, so a new object starts with null, which Room treats as unset and
     * replaces with a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long _id;

    public String getCt() {
        return ct;
    }

    public String getType() {
        return type;
    }

    public Long get_id() {
        return _id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
