package com.ralreno.oncon.api;

/**
 * 
 * 登录接口
 * <b>功能描述：登录接口
 * 
 */
public interface IMLoginListener extends IMLoginoutListener{
	
}
