package com.yc.architect.entity;

public class ArticleEntity {
    public String id;
    public String icon;//封面
    public String title;
    public String desc;
    public int number;//课程数量，分类图标时为drawable id

    public ArticleEntity() {
    }

    public ArticleEntity(String id, int number, String title) {
        this.id = id;
        this.number = number;
        this.title = title;
    }
}
