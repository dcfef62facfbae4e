package com.brabedex.sp.model;

/**
 * One entry of the usage log: the id of the item the user tapped. A list of these goes to
 * u1/query_app_data/ as JSON.
 */
public class UploadAppLog {
    private int id;

    public UploadAppLog(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
