/*
 * An immutable message pairing an int type code, such as an EnumData.MsgEnum value, with any
 * payload object.
 */
package com.lordador.qiqiocr.utils;

public class MessageEvent {

    private final int msgType;
    private final Object obj;

    public MessageEvent(int msgType, Object obj) {
        this.msgType = msgType;
        this.obj = obj;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getObj() {
        return obj;
    }
}
