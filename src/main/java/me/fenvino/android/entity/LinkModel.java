/*
 * Describes a link inside a piece of text: its type, the user or topic it points to, the text, and
 * its start and length, all kept as strings. It can be passed between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor work as a pair, writing and
 * reading the six fields in the same order. CREATOR is the hook the framework calls to rebuild
 * instances.
 */
package me.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkModel implements Parcelable {

    private String type;
    private String userId;
    private String topicId;
    private String text;
    private String start;
    private String length;

    public LinkModel() {

    }

    public String getLength() {
        return length;
    }

    public String getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LinkModel{" +
                "type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", text='" + text + '\'' +
                ", start='" + start + '\'' +
                ", length='" + length + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or another special object.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly; since all six fields are strings,
     * swapping two writes would load values into the wrong fields without any error.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.topicId);
        dest.writeString(this.text);
        dest.writeString(this.start);
        dest.writeString(this.length);
    }

    protected LinkModel(Parcel in) {
        this.type = in.readString();
        this.userId = in.readString();
        this.topicId = in.readString();
        this.text = in.readString();
        this.start = in.readString();
        this.length = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays
     * when a Parcel reads arrays of this type.
     */
    public static final Parcelable.Creator<LinkModel> CREATOR = new Parcelable.Creator<LinkModel>() {
        public LinkModel createFromParcel(Parcel source) {
            return new LinkModel(source);
        }

        public LinkModel[] newArray(int size) {
            return new LinkModel[size];
        }
    };
}
