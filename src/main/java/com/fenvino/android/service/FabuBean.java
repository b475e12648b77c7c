/*
 * Parcelable record holding id, selectpath, picname, content, selchannelid and labs strings plus
 * the int counters loading and fail. The Parcel constructor must read fields in the order
 * writeToParcel writes them: the six strings, then loading, then fail. toString renders only the
 * six strings as a JSON object and leaves out loading and fail.
 */
package com.fenvino.android.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;

public class FabuBean implements Parcelable {
    public static final Parcelable.Creator<FabuBean> CREATOR = new Parcelable.Creator<FabuBean>() {
        @Override
        public FabuBean createFromParcel(Parcel parcel) {
            return new FabuBean(parcel);
        }

        @Override
        public FabuBean[] newArray(int i) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new FabuBean[i];
        }
    };
    private String content;
    /**
     * Both counters default to 0 and survive parcelling, but toString leaves them out.
     */
    private int fail = 0;
    private String id;
    private String labs;
    private int loading = 0;
    private String picname;
    private String selchannelid;
    private String selectpath;

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written to the parcel.
        return 0;
    }

    public FabuBean() {
    }

    public String getContent() {
        return this.content;
    }

    public int getFail() {
        return this.fail;
    }

    public String getId() {
        return this.id;
    }

    public String getLabs() {
        return this.labs;
    }

    public int getLoading() {
        return this.loading;
    }

    public String getPicname() {
        return this.picname;
    }

    public String getSelchannelid() {
        return this.selchannelid;
    }

    public String getSelectpath() {
        return this.selectpath;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setFail(int i) {
        this.fail = i;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setLoading(int i) {
        this.loading = i;
    }

    public void setPicname(String str) {
        this.picname = str;
    }

    public void setSelchannelid(String str) {
        this.selchannelid = str;
    }

    public void setSelectpath(String str) {
        this.selectpath = str;
    }

    /**
     * Stores the string unchanged, whereas the List overload encodes it as JSON.
     */
    public void setlabs(String str) {
        this.labs = str;
    }

    @Override
    public String toString() {
        // Built with Gson's JsonObject, so quotes and other special characters in the values are
        // escaped.
        JsonObject json = new JsonObject();
        json.addProperty("id", this.id);
        json.addProperty("selectpath", this.selectpath);
        json.addProperty("picname", this.picname);
        json.addProperty("content", this.content);
        json.addProperty("selchannelid", this.selchannelid);
        json.addProperty("labs", this.labs);
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel format, so any change here needs the same change in
        // FabuBean(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.selectpath);
        parcel.writeString(this.picname);
        parcel.writeString(this.content);
        parcel.writeString(this.selchannelid);
        parcel.writeString(this.labs);
        parcel.writeInt(this.loading);
        parcel.writeInt(this.fail);
    }

    /**
     * A null or empty list stores "[]". Otherwise each label is added to a JSONArray in order and
     * its string form is kept; for example, the labels a and b become ["a","b"].
     */
    public void setlabs(List<String> list) {
        if (list == null || list.size() == 0) {
            this.labs = "[]";
            return;
        }
        JSONArray jSONArray = new JSONArray();
        for (String lab : list) {
            jSONArray.put(lab);
        }
        this.labs = jSONArray.toString();
    }

    /**
     * Reading in any other order than writeToParcel would shift values into the wrong fields.
     */
    protected FabuBean(Parcel parcel) {
        this.id = parcel.readString();
        this.selectpath = parcel.readString();
        this.picname = parcel.readString();
        this.content = parcel.readString();
        this.selchannelid = parcel.readString();
        this.labs = parcel.readString();
        this.loading = parcel.readInt();
        this.fail = parcel.readInt();
    }
}
