/*
 * Response carrying a list of Long ids on top of the BaseResponse status and description.
 */
package com.brabedex.sp.model;

import java.util.List;

public class AddProjectListInfo extends BaseResponse {

    private List<Long> id_list;

    public List<Long> getId_list() {
        return id_list;
    }

    public void setId_list(List<Long> id_list) {
        this.id_list = id_list;
    }
}
