/*
 * Describes one group chat: settings flags stored as strings, descriptive fields, and two name
 * lists, owners and members. isMember, addMember and removeMember treat both lists together as the
 * roster, and getAllMembers returns them combined.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

public class SIXmppGroupInfo extends BaseData{
	public String name = "";
	public String groupid;
	public String bizcode;
	public String save = "1";//是否保存
	public String tone = "1";//是否铃声
	public String push = "1";//是否推送
	public String top = "0";//是否置顶
	public ArrayList<String> owners;
	public ArrayList<String> members;
	
	public String sys_target;
	public String editor;
	public String creator;
	public String geo;
	public String place;
	public String dep_id;
	public int count;
	public String wspace_url;
	public String mspace_url;
	public String groupImage;
	public String introduct;	
	public String category;	
	public String roomtype;	
	public int size;
	public String biztype;
	public String thdroomid;
	public String thdappid;

	public static String roomType_1 = "1";
	public static String roomType_2 = "2";
	public static String roomType_3 = "3";
	public static String roomType_4 = "4";
	public static String roomType_5 = "5";
	public static String roomType_6 = "6";

	/** 构造函数 */
	public SIXmppGroupInfo() {
		owners = new ArrayList<String>();
		members = new ArrayList<String>();
	}
	/** 构造函数 */
	public SIXmppGroupInfo(String _groupid,String _title,ArrayList<String> _owners,ArrayList<String> _members) {
		groupid = _groupid;
		name = _title;
		owners = _owners;
		members = _members;
	}
	
	public boolean isMember(String imname){
		if (imname == null) {
			return false;
		}
		
		if (owners.contains(imname)){
			return true;
		}
		else if (members.contains(imname)){
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Ignores null and any name already in either list; new names go only to members, never to
	 * owners.
	 */
	public void addMember(String imname){
		if(imname==null){
			return;
		}
		boolean add = true;
		for(String m : members){
			if(imname.equals(m)){
				add=false;
				break;
			}
		}
		for(String m : owners){
			if(imname.equals(m)){
				add=false;
				break;
			}
		}
		if(add){
			members.add(imname);
		}
	}
	
	/**
	 * ArrayList.remove drops only the first match from each list, so a name listed twice keeps one
	 * copy.
	 */
	public void removeMember(String imname){
			members.remove(imname);
			owners.remove(imname);
	}
	
	/**
	 * get all imname_res in the room
	 */
	public ArrayList<String> getAllMembers(){
		// Owners first, then members, in a fresh list; e.g. owners [a] and members [b, c] give [a,
		// b, c].
		ArrayList<String> array = new ArrayList<String>();
		array.addAll(owners);
		array.addAll(members);
		return array;
	}
	
	public enum RoleType{
		TYPE_OWNER,TYPE_MEMBER
	}
}
