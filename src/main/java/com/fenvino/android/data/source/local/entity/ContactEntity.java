/*
 * Maps one contact to a row of the Room table contact_info, with the list-valued fields stored
 * through the class-level JsonConverter type converter. The Gson @Expose marks include every field
 * except the generated row id when a Gson instance is built to skip unannotated fields. equals and
 * hashCode use the same fifteen content fields and leave out cid, so two rows with different ids
 * but the same content compare equal.
 */
package com.fenvino.android.data.source.local.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.fenvino.android.data.repository.user.converter.JsonConverter;

import java.util.List;
import java.util.Objects;

@Entity(tableName = "contact_info")
@TypeConverters(JsonConverter.class)
public class ContactEntity {

    /**
     * Room assigns this on insert while it is 0. Gson skips it in both directions, and equals and
     * hashCode ignore it.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @Expose(serialize = false, deserialize = false)
    public int cid;

    @ColumnInfo(name = "contact_id")
    @Expose
    public String contactId;

    @ColumnInfo(name = "name")
    @Expose
    public String name;

    /**
     * Each list field needs the class-level converter, because Room cannot store a List<String>
     * column on its own.
     */
    @ColumnInfo(name = "phone_num")
    @Expose
    public List<String> phoneNumber;

    @ColumnInfo(name = "nickname")
    @Expose
    public String nickname;

    @ColumnInfo(name = "birthday")
    @Expose
    public String birthday;

    @ColumnInfo(name = "email")
    @Expose
    public List<String> email;

    @ColumnInfo(name = "address")
    @Expose
    public List<String> address;

    @ColumnInfo(name = "company")
    @Expose
    public String company;

    @ColumnInfo(name = "professional")
    @Expose
    public String professional;

    /**
     * This column name and groupMembership are camelCase, unlike the snake_case names around them,
     * so raw queries must use them exactly as written.
     */
    @ColumnInfo(name = "noteInfo")
    @Expose
    public String noteInfo;

    @ColumnInfo(name = "ims")
    @Expose
    public List<String> im;

    @ColumnInfo(name = "relations")
    @Expose
    public List<String> relations;

    @ColumnInfo(name = "websites")
    @Expose
    public List<String> websites;

    @ColumnInfo(name = "groupMembership")
    @Expose
    public List<String> groupMembership;

    /**
     * The column is named header, not headAvatar, and queries must use that name.
     */
    @ColumnInfo(name = "header")
    @Expose
    public String headAvatar;


    /**
     * Objects.equals makes each field comparison null-safe. Two null fields match, and lists match
     * only with equal elements in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ContactEntity) {
            // The negated OR chain is an AND of all fifteen equalities, and it stops at the first
            // field that differs.
            return !(!Objects.equals(this.contactId, ((ContactEntity) obj).contactId) ||
                    !Objects.equals(this.name, ((ContactEntity) obj).name) || !Objects.equals(this.phoneNumber, ((ContactEntity) obj).phoneNumber) ||
                    !Objects.equals(this.nickname, ((ContactEntity) obj).nickname) ||
                    !Objects.equals(this.birthday, ((ContactEntity) obj).birthday) || !Objects.equals(this.email, ((ContactEntity) obj).email) ||
                    !Objects.equals(this.address, ((ContactEntity) obj).address) ||
                    !Objects.equals(this.company, ((ContactEntity) obj).company) ||
                    !Objects.equals(this.professional, ((ContactEntity) obj).professional) ||
                    !Objects.equals(this.noteInfo, ((ContactEntity) obj).noteInfo) || !Objects.equals(this.im, ((ContactEntity) obj).im) ||
                    !Objects.equals(this.relations, ((ContactEntity) obj).relations) || !Objects.equals(this.websites, ((ContactEntity) obj).websites) ||
                    !Objects.equals(this.groupMembership, ((ContactEntity) obj).groupMembership) ||
                    !Objects.equals(this.headAvatar, ((ContactEntity) obj).headAvatar));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal objects always hash alike. Changing either
        // field set without the other breaks hash-based collections.
        return Objects.hash(contactId, name, phoneNumber, nickname, birthday, email,
                address, company, professional, noteInfo, im, relations, websites, groupMembership, headAvatar);
    }
}
