/*
 * Message type codes for MessageEvent, each the constant's ordinal; MAIN is 0.
 */
package com.lordador.qiqiocr.utils;

public class EnumData {

    public enum MsgEnum {
        MAIN;

        public int value() {
            return ordinal();
        }
    }
}
