package com.yc.architect.entity;

/**
 * Only Audio items are played by PlayService; Video items are skipped there.
 */
public enum DataTypeEnum {
    Video,//视频
    Audio//音频
}
