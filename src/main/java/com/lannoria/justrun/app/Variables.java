/*
 * Holds shared run settings as mutable static ints, coded by the value lists beside each field.
 */
package com.lannoria.justrun.app;

public class Variables {

    public static int runTargetType=1;//跑步目标类型:1,无目标;2,跑步距离(5公里之类的);3,常见计时(30分钟)
    public static int runTargetDis=5*1000;//跑步目标距离(米)
    /**
     * 30*60*1000 = 1,800,000 ms, well inside int range.
     */
    public static int runTargetTime=30*60*1000;//跑步目标时长(毫秒)
    public static int runMapType=1;//1,普通地图;2,卫星地图
    public static int runLocationType=1;//地图模式:1,自由模式;2,跟随模式;3,罗盘模式
    public static int runCountdownType=1;//倒计时:1,不采用;2,采用
    public static int runKmType=1;//每公里播报:1,不采用;2,播报距离/时间/均速/心率;3,播报距离;4,播报时间;5,播报均速;6,播报心率

}
