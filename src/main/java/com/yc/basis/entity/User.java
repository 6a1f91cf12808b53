package com.yc.basis.entity;

public class User {
    public String name;
    public String photo;
    public String vipId;
    public long time;//会员到期时间(ms)
}
