/*
 * Base for managers that keep an Android Context, which init must set before use.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;

public class BaseManager {

	/**
	 * 上下文
	 */
	protected Context mContext;
	
	/**
	 * 初始化
	 */
	public void init(Context context){
		this.mContext = context;
	}
}
