/*
 * Shared login/logout callback: onSuccess on success, or onError with an ERRORCODE and text.
 */
package com.ralreno.oncon.api;

/**
 * 
 * 登录登出回调接口
 * <b>功能描述：登录、登出接口的公共回调
 * 
 */
public interface IMLoginoutListener {
	public enum ERRORCODE{
		NO_NETWORK,ACCOUNT_MISSINFO,CONNECT_FAIL,ERROR,ACCOUNT_FORMAT_ERROR,PASSWD_FORMAT_ERROR
	}
	public void onSuccess();
	public void onError(ERRORCODE code,String info);
}
