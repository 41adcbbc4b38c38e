/*
 * Plain holder for one device's state: a name and two speed strings, each changed only through its
 * own setter; only the two speeds can be read back.
 */
package com.cyretia;

/**
 * 设备状态：名称、上传和下载速度（字节/秒）
 */
public class stateBean {
    private String name;
    private String upSpeed;
    private String downSpeed;

    public void setName(String name) {
        this.name = name;
    }

    public String getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(String upSpeed) {
        this.upSpeed = upSpeed;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }
}
