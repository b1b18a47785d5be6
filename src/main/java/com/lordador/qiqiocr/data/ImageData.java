/*
 * A record greenDAO stores in IMAGE_DATA: an image path, two int codes taken from the nested
 * enums, the recognized text and a creation time in epoch milliseconds. Only position is
 * @Transient, so it is kept in memory and never written to a column.
 */
package com.lordador.qiqiocr.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class ImageData extends Base {

    /**
     * Null until the row is inserted; ImageDataDao then sets it from the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private int type;
    private int manufacturerType;
    private String result;
    private long createTime;
    // the row index in the main list, set on a click
    @Transient
    private int position;

    public enum enumType {
        /**
         * The stored code is the ordinal, so ALBUM is 0; reordering constants or inserting one
         * before it would change what existing rows mean.
         */
        ALBUM;

        public int value() {
            return ordinal();
        }
    }

    public enum enumManufacturerType {
        YOUTU;

        public int value() {
            return ordinal();
        }
    }

    public ImageData(String path, int type, int manufacturerType) {
        // Used for a new capture: no id yet, no result until recognition fills it in, and
        // createTime is now.
        this(null, path, type, manufacturerType, null, System.currentTimeMillis());
    }

    public ImageData(Long id, String path, int type, int manufacturerType, String result, long createTime) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.manufacturerType = manufacturerType;
        this.result = result;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getManufacturerType() {
        return manufacturerType;
    }

    public void setManufacturerType(int manufacturerType) {
        this.manufacturerType = manufacturerType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
