/*
 * Parcelable holder for a publish job: text content, media paths, labels, target channel and sync
 * lists, plus its progress state. setlabs turns a list of labels into a JSON array string, so
 * labels always travel as one piece of text. writeToParcel and the Parcel constructor share one
 * fixed field order, which every added field must follow. FabuVideo is a separate plain holder for
 * video details and is not part of the parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.LinkModel;

import org.json.JSONArray;

public class FabuBean implements Parcelable {

    /**
     * Values 0, 1 and 2 for the loading and fail fields; both fields start at STATE_NOR.
     */
    public static final int STATE_NOR = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAIL = 2;

    private String resType;
    private String id;
    private String selectpath;
    private String picname;
    private String content;
    private String selchannelid;
    private String labs;
    private String videoFrom;
    /**
     * loading and fail are separate ints, so a job can carry any pair of states; nothing here
     * keeps them consistent.
     */
    private int loading = STATE_NOR;
    private int fail = STATE_NOR;
    /**
     * Starts at 0; setProgress accepts any int without a range check.
     */
    private int progress = 0;
    private List<LinkModel> links;
    private String failReson;
    private List<PublishImageEntity> images;

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectpath() {
        return selectpath;
    }

    public void setSelectpath(String selectpath) {
        this.selectpath = selectpath;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSelchannelid() {
        return selchannelid;
    }

    public void setSelchannelid(String selchannelid) {
        this.selchannelid = selchannelid;
    }

    public String getLabs() {
        return labs;
    }

    /**
     * Stores the given text as it is, with no check that it is a JSON array.
     */
    public void setlabs(String labs) {
        this.labs = labs;
    }

    public void setlabs(List<String> labs) {
        // A null or empty list stores "[]", so labs always holds array text after this overload
        // runs.
        if (labs == null || labs.size() == 0) {
            this.labs = "[]";
        } else {
            // Each label is appended in list order; for example the list a, b becomes the text
            // ["a","b"].
            JSONArray labsArray = new JSONArray();
            for (String l : labs) {
                labsArray.put(l);
            }
            this.labs = labsArray.toString();
        }
    }

    public int getLoading() {
        return loading;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<LinkModel> getLinks() {
        return links;
    }

    public void setLinks(List<LinkModel> links) {
        this.links = links;
    }

    public String getFailReson() {
        return failReson;
    }

    public void setFailReson(String failReson) {
        this.failReson = failReson;
    }

    public List<PublishImageEntity> getImages() {
        return images;
    }

    public void setImages(List<PublishImageEntity> images) {
        this.images = images;
    }

    public List<SyncEduEntity.SyncEduBean> getSyncs() {
        return syncs;
    }

    public void setSyncs(List<SyncEduEntity.SyncEduBean> syncs) {
        this.syncs = syncs;
    }

    private List<SyncEduEntity.SyncEduBean> syncs;
    private List<String> tribeIds;
    private String synchronizeTo;

    public List<String> getTribeIds() {
        return tribeIds;
    }

    public void setTribeIds(List<String> tribeIds) {
        this.tribeIds = tribeIds;
    }

    public String getSynchronizeTo() {
        return synchronizeTo;
    }

    public void setSynchronizeTo(String synchronizeTo) {
        this.synchronizeTo = synchronizeTo;
    }

    public String getEnterpriseView() {
        return enterpriseView;
    }

    public void setEnterpriseView(String enterpriseView) {
        this.enterpriseView = enterpriseView;
    }

    /**
     * enterpriseView defaults to "0" and enterpriseIds to an empty list, but setEnterpriseIds
     * accepts null, and a null list comes back null after a Parcel round trip.
     */
    private String enterpriseView = "0";
    private List<String> enterpriseIds = new ArrayList<>();

    public List<String> getEnterpriseIds() {
        return enterpriseIds;
    }

    public void setEnterpriseIds(List<String> enterpriseIds) {
        this.enterpriseIds = enterpriseIds;
    }

    public FabuBean() {
    }

    @Override
    public String toString() {
        // Lists the fields up to images only; syncs, tribeIds, synchronizeTo, enterpriseView and
        // enterpriseIds are not shown.
        return "FabuBean{" +
                "resType='" + resType + '\'' +
                ", id='" + id + '\'' +
                ", selectpath='" + selectpath + '\'' +
                ", picname='" + picname + '\'' +
                ", content='" + content + '\'' +
                ", selchannelid='" + selchannelid + '\'' +
                ", labs='" + labs + '\'' +
                ", videoFrom='" + videoFrom + '\'' +
                ", loading=" + loading +
                ", fail=" + fail +
                ", progress=" + progress +
                ", links=" + links +
                ", failReson=" + failReson +
                ", images=" + images +
                '}';
    }

    /**
     * Ten string fields, each null until set; not Parcelable and not held by any FabuBean field.
     */
    public static class FabuVideo {

        private String url;
        private String coverUrl;
        private String time;
        private String videoW;
        private String videoH;
        private String coverW;
        private String coverH;
        private String format;
        private String size;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideoW() {
            return videoW;
        }

        public void setVideoW(String videoW) {
            this.videoW = videoW;
        }

        public String getVideoH() {
            return videoH;
        }

        public void setVideoH(String videoH) {
            this.videoH = videoH;
        }

        public String getCoverW() {
            return coverW;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }

        public String getCoverH() {
            return coverH;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nineteen values go out in this order, and the Parcel constructor must read them in the
        // same order or every later field is misread.
        dest.writeString(this.resType);
        dest.writeString(this.id);
        dest.writeString(this.selectpath);
        dest.writeString(this.picname);
        dest.writeString(this.content);
        dest.writeString(this.selchannelid);
        dest.writeString(this.labs);
        dest.writeString(this.videoFrom);
        dest.writeInt(this.loading);
        dest.writeInt(this.fail);
        dest.writeInt(this.progress);
        // writeTypedList writes each element through its own writeToParcel and marks a null list
        // so that createTypedArrayList returns null on reading.
        dest.writeTypedList(this.links);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.syncs);
        dest.writeStringList(this.tribeIds);
        dest.writeString(this.synchronizeTo);
        // Placed after synchronizeTo, not in declaration order; only the match with the read
        // sequence matters.
        dest.writeString(this.failReson);
        dest.writeString(this.enterpriseView);
        dest.writeStringList(this.enterpriseIds);
    }

    protected FabuBean(Parcel in) {
        // Mirrors writeToParcel one for one, using each element type's CREATOR to rebuild the
        // typed lists.
        this.resType = in.readString();
        this.id = in.readString();
        this.selectpath = in.readString();
        this.picname = in.readString();
        this.content = in.readString();
        this.selchannelid = in.readString();
        this.labs = in.readString();
        this.videoFrom = in.readString();
        this.loading = in.readInt();
        this.fail = in.readInt();
        this.progress = in.readInt();
        this.links = in.createTypedArrayList(LinkModel.CREATOR);
        this.images = in.createTypedArrayList(PublishImageEntity.CREATOR);
        this.syncs = in.createTypedArrayList(SyncEduEntity.SyncEduBean.CREATOR);
        // createStringArrayList returns null when a null list was written, so tribeIds and
        // enterpriseIds can come back null.
        this.tribeIds = in.createStringArrayList();
        this.synchronizeTo = in.readString();
        this.failReson = in.readString();
        this.enterpriseView = in.readString();
        this.enterpriseIds = in.createStringArrayList();
    }

    /**
     * Looked up by name when rebuilding a FabuBean; newArray returns an array of null slots.
     */
    public static final Creator<FabuBean> CREATOR = new Creator<FabuBean>() {
        @Override
        public FabuBean createFromParcel(Parcel source) {
            return new FabuBean(source);
        }

        @Override
        public FabuBean[] newArray(int size) {
            return new FabuBean[size];
        }
    };
}
