/*
 * Describes content to share as public fields with empty-string defaults, built either directly or
 * through the static factories. createWeb and createImage set the share type to SHARE_TYPE_WEB or
 * SHARE_TYPE_IMAGE, and check accepts only those two types, so a model left at the default type 0
 * fails it.
 */
package com.kwai.opensdk.allin.client.model;

/**
 * 分享信息对象
 */


public class ShareModel {
    public static final int SHARE_TYPE_WEB = 1;
    // 图片分享
    public static final int SHARE_TYPE_IMAGE = 3;
    public static final int SHARE_TYPE_DEFAULT = 0;
    /**
     * Starts at SHARE_TYPE_DEFAULT, which check rejects until a factory or the caller changes it.
     */
    public int shareType = 0;
    public String url = "";
    public String des = "";
    public String title = "";
    public String thumb = "";
    public String image = "";
    public int thumbRes = -1;

    public ShareModel() {
    }

    public int getSharePlatform() {
        return 0;
    }

    /**
     * @param title      分享标题
     * @param des        分享描述
     * @param url        分享链接
     * @param thumb      分享图片
     * @param thumbRes   分享图片res
     * @param sharetype  分享类型 见ShareModel的常量
     * @return 分享信息对象
     */
    @Deprecated
    public static ShareModel create(String title, String des, String url, String thumb, int thumbRes, int sharetype) {
        // The same thumb value goes into both thumb and image. The sharetype argument is stored
        // without validation, so only check later tells whether it is 1 or 3.
        ShareModel bean = new ShareModel();
        bean.title = title;
        bean.des = des;
        bean.url = url;
        bean.thumb = thumb;
        bean.image = thumb;
        bean.shareType = sharetype;
        bean.thumbRes = thumbRes;

        return bean;
    }

    /**
     * Leaves image as an empty string, since web shares carry their picture in thumb.
     */
    public static ShareModel createWeb(String title, String des, String url, String thumb) {
        ShareModel bean = new ShareModel();
        bean.title = title;
        bean.des = des;
        bean.url = url;
        bean.thumb = thumb;
        bean.shareType = SHARE_TYPE_WEB;

        return bean;
    }

    /**
     * Sets only the image field and the type; title, des, url and thumb stay empty strings.
     */
    public static ShareModel createImage(String url) {
        ShareModel bean = new ShareModel();
        bean.shareType = SHARE_TYPE_IMAGE;
        bean.image = url;
        return bean;
    }

    public boolean check() {
        return SHARE_TYPE_IMAGE == shareType || SHARE_TYPE_WEB == shareType;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "shareType=" + shareType +
                ", url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", image='" + image + '\'' +
                ", thumbRes=" + thumbRes +
                '}';
    }
}
