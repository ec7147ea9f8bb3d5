/*
 * Serializable pair of an integer status code and a data string, set once in the constructor and
 * read through getters.
 */
package net.ralnerex.entity;

import java.io.Serializable;

/**
 * 服务器回复：状态码和JSON数据
 */
public class SocketResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String data;

    public SocketResponse(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
