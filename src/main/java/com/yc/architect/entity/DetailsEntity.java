package com.yc.architect.entity;

import java.io.Serializable;

public class DetailsEntity implements Serializable {
    public int id;//视频id 或 音频字段
    public int pid;//视频id 或 音频字段
    public String name;//视频名称 或 音频字段
    public String desc;//视频名称 或 音频字段
    public String photo;//视频封面
    public int count; //播放次数
    public String banner;//banner详情图
    public String url;//视频详情
    public String time;//是否完成这个字段 time 1：未完成 2：已完成
    public int status;//是否是vip字段 status 1是vip 2不是vip

    public DataTypeEnum type;//视频或音频
    /**
     * Video maps to 2. Audio, or a null type, maps to 1.
     */
    public int getTypeState(){
        return type == DataTypeEnum.Video ? 2 : 1;
    }


}
