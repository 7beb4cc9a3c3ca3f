/*
 * Serializable carrier for share parameters that implements CanSharedObject: the five overridden
 * getters hand back the title, titlepic, titleurl, sharedPic and intro strings, and the plain
 * setters are how callers fill them first.
 */
package com.lannoria.justrun.model;

import com.lannoria.justrun.util.CanSharedObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BBSShare implements CanSharedObject, Serializable {

    /**
     * 分享信息中的参数
     */
    private String title;
    /**
     * titlepic and sharedPic are separate fields, so setting one picture leaves the other null
     * until it is set too.
     */
    private String titlepic;
    private String titleurl;
    private String sharedPic;
    private String intro;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    @Override
    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    @Override
    public String getSharedPic() {
        return sharedPic;
    }

    public void setSharedPic(String sharedPic) {
        this.sharedPic = sharedPic;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

}
