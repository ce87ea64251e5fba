/*
 * One history row as greenDAO writes and reads it. The id is null until the row is inserted, and
 * then the DAO sets it from the new row id; uid may be null or empty.
 */
package com.sylarix.pz.mvvm.model.bean.dto;

/**
 * One row of the comic reading history.
 */
public class DtoComicHistory {
    private Long id;
    private String uid;
    private long updateTime;

    public DtoComicHistory(Long id, String uid, long updateTime) {
        this.id = id;
        this.uid = uid;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }
}
