/*
 * Serializable pair of an integer result code and a list of strings. The list is kept by reference
 * and stays null until setList is called.
 */
package com.lorreno.opensdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：string list对象
 */
public class StringListHolder implements Serializable, Cloneable {
    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
