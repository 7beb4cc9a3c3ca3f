/*
 * Holds the shared image loader and option sets used when showing remote images. Each set shows
 * one placeholder while loading, for an empty URI and on failure, caches in memory and on disk,
 * and decodes as RGB_565.
 */
package com.lannoria.justrun.util;

import android.graphics.Bitmap;

import com.lannoria.justrun.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载器(由 MyApplication 初始化)和各类图片的显示参数
 */
public class ImgUtils {

	/**
	 * The library's singleton; it has to be configured before any display call uses it.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	// 头像
	public static DisplayImageOptions headImageOptions = options(R.drawable.default_avatar);
	// 帖子、活动等图片
	public static DisplayImageOptions homeImageOptions = options(R.drawable.default_image);
	// 勋章
	public static DisplayImageOptions BadgeImageOptions = options(R.drawable.default_image);
	// 消息图片
	public static DisplayImageOptions MessageImageOptions = options(R.drawable.default_image);
	public static DisplayImageOptions ImageOptions = options(R.drawable.default_image);

	private static DisplayImageOptions options(int placeholder) {
		// RGB_565 takes two bytes per pixel instead of four but keeps no transparency.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
