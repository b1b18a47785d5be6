/*
 * Gives every subclass a toString that renders the object's fields as JSON text through fastjson.
 */
package com.lordador.qiqiocr.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class Base implements Serializable {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
