package com.jalnoren.plugin.parentcenter.bean;

/**
 * The parent centre server's reply: status "1" when the request succeeded, info the server's
 * message, data what was asked for.
 */
public class BaseRespBean<T> {
    /**
     * Text; success is tested with "1".equals(status).
     */
    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
