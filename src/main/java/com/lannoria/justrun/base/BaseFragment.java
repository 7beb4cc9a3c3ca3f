/*
 * Abstract base for the app's fragments: on creation it takes the shared application object and
 * starts an empty bitmap cache keyed by string, and on destruction it recycles each cached bitmap
 * that is still reachable. Subclasses supply the four setup hooks.
 */
package com.lannoria.justrun.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lannoria.justrun.app.MyApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 各个Fragment基类
 * 
 */
public abstract class BaseFragment extends Fragment {

	protected MyApplication		myApplication;
	protected HashMap<String, SoftReference<Bitmap>>	imageCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = MyApplication.getInstance();
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	protected abstract void initUI();			// 初始化界面
	protected abstract void findViewById(View root);		// 根据ID查找View
	protected abstract void setListener();					// 为View添加事件监听器
	protected abstract void initData();						// 为View显示的内容添加数据

	@Override
	public void onDestroy() {
		super.onDestroy();
		Set<Map.Entry<String, SoftReference<Bitmap>>> entrySet = imageCache.entrySet();
		for (Map.Entry<String, SoftReference<Bitmap>> e : entrySet) {
			// The garbage collector may already have cleared a soft reference, so get() can return
			// null and only live bitmaps are recycled.
			Bitmap bitmap = e.getValue().get();
			if (bitmap != null)
				bitmap.recycle();						// 释放内存
			// Putting a value under an existing key is not a structural change to the HashMap, so
			// the loop keeps going; the key stays but refers to nothing.
			imageCache.put(e.getKey(), new SoftReference<Bitmap>(null));
		}
	}

}
