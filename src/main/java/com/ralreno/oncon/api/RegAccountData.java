/*
 * Plain holder pairing an account name with its password for registration.
 */
package com.ralreno.oncon.api;

/**
 * 
 * 功能描述：注册账号参数. 
 * 
 */
public class RegAccountData extends BaseData {
	public String account;
	public String passwd;
}
