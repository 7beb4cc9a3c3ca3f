/*
 * Contract for entities that can be shared, exposing image, introductory text, title and
 * title-link strings.
 */
package com.lannoria.justrun.util;

/**
 * 自定义接口 CanSharedObject ，表示某个实体类可以被分享
 */
public interface CanSharedObject {
	
	public abstract String getSharedPic();

	public abstract String getIntro();
	
	public abstract String getTitlepic();
	
	public abstract String getTitle();
	
	public abstract String getTitleurl();

}
