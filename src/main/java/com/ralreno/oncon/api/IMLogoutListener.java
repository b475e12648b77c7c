package com.ralreno.oncon.api;

/**
 * 
 * 登出接口
 * <b>功能描述：登出接口
 * 
 */
public interface IMLogoutListener extends IMLoginoutListener{
}
