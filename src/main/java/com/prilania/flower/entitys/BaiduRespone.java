/*
 * Holds a recognition response: a numeric log id and a list of ResultDTO entries, each exposed
 * through a plain getter and setter.
 */
package com.prilania.flower.entitys;

import java.util.List;

public class BaiduRespone {

    private Long log_id;
    private List<ResultDTO> result;

    public Long getLog_id() {
        return log_id;
    }

    public void setLog_id(Long log_id) {
        this.log_id = log_id;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

}
