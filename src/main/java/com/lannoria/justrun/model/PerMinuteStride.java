package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PerMinuteStride implements Serializable {
    // 步幅
    public String stride;
    // 分钟
    public String minute;

    /**
     * Same shape as PerMinuteCadence: public fields plus accessors, with both paths writing the same field.
     */
    public String getStride() {
        return stride;
    }

    public void setStride(String stride) {
        this.stride = stride;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
