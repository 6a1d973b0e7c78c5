/*
 * Carries the kind and outcome of one fetch step: step type, success flag, loaded items, request
 * type, description and the request parameters copied into it.
 */
package com.obdera.framework.builder;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：数据结果
 * <br>
 */
@Deprecated
public class BuildResult<S> {

    /**
     * 0 for network, 1 for database, 2 for cache, as the builder dispatches them and the provider
     * callbacks create them.
     */
    private Integer resultType;
    /**
     * Stays null until a provider sets it; some paths, such as an empty database read, never set
     * it.
     */
    private Boolean success;
    private List<S> data;
    private RequestType type;
    /**
     * Set by the constructor to 10000 for type 0 and 1000 for any other type.
     */
    private int timeout = 1;
    private String desc = "";
    private Map<String, String> params = new HashMap<>();

    public BuildResult(int type) {
        this.resultType = type;
        if (type == 0) {
            timeout = 10000;
        } else {
            timeout = 1000;
        }
    }

    /**
     * 添加当前参数列表
     */
    public void addParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public List<S> getData() {
        return data;
    }

    public void setData(List<S> data) {
        this.data = data;
    }

    public Integer getResultType() {
        return resultType;
    }

    public Boolean getSuccess() {
        return success;
    }

    /** True only when the step set success (an unset flag is not a success). */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public RequestType getType() {
        return type;
    }

    public void setType(RequestType type) {
        this.type = type;
    }
}
