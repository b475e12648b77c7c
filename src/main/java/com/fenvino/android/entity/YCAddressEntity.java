/*
 * Groups an address, a goods item, a creation time and an isExist flag in one holder. Only the
 * address side can be written to a Parcel: YCAddress and its YCCity list implement Parcelable,
 * while the outer class and YCGood do not. writeToParcel flattens a YCAddress by writing its
 * fields and then each YCCity through writeTypedList. Its CREATOR rebuilds it by reading the same
 * fields back in the same order and using YCCity.CREATOR for the list. The write and read
 * sequences in each class must stay in step; the order in which fields are declared plays no part.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YCAddressEntity {

    private YCAddress address;
    private String createTime;
    private YCGood goods;
    private String isExist;

    public YCAddress getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public YCGood getGoods() {
        return goods;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setAddress(YCAddress address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoods(YCGood goods) {
        this.goods = goods;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }


    public static class YCAddress implements Parcelable{

        /**
         * Android looks up this public static CREATOR field when unparcelling a YCAddress.
         * createFromParcel delegates to the protected Parcel constructor, and newArray only
         * allocates a null-filled array of the requested size.
         */
        public static final Creator<YCAddress> CREATOR = new Creator<YCAddress>() {
            @Override
            public YCAddress createFromParcel(Parcel in) {
                return new YCAddress(in);
            }

            @Override
            public YCAddress[] newArray(int size) {
                return new YCAddress[size];
            }
        };

        private String addressId;
        private String detail;
        private String isDefault;
        private String receiver;
        private String receiverPhone;
        /**
         * Defaults to false and, unlike goods or createTime, is carried through the parcel as a
         * single byte.
         */
        private boolean showDelete = false;
        /**
         * Ordered list of region entries that may be null. In that case writeTypedList writes a -1
         * length and createTypedArrayList reads it back as null, so a null list survives a round
         * trip.
         */
        private List<YCCity> addressInfo;

        public String getAddressId() {
            return addressId;
        }

        public List<YCCity> getAddressInfo() {
            return addressInfo;
        }

        public String getDetail() {
            return detail;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setAddressInfo(List<YCCity> addressInfo) {
            this.addressInfo = addressInfo;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is addressId, receiver, receiverPhone, detail, isDefault,
            // showDelete, addressInfo. A Parcel stores values without names, so the constructor
            // must read in exactly this sequence; swapping two lines on only one side would load
            // receiver text into addressId and shift every later field.
            dest.writeString(this.addressId);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.detail);
            dest.writeString(this.isDefault);
            // A boolean goes out as byte 1 or 0 and comes back as true for any nonzero byte.
            dest.writeByte(this.showDelete ? (byte) 1 : (byte) 0);
            // Each YCCity in the list is written by its own writeToParcel, so that method's field
            // order is part of this parcel's layout too.
            dest.writeTypedList(this.addressInfo);
        }

        /**
         * Leaves every field null and showDelete false. This is the only public way to build an
         * address, because the Parcel constructor is protected.
         */
        public YCAddress() {
        }

        /**
         * Must stay in step with writeToParcel: adding a field means adding one write and one read
         * at the same position on both sides.
         */
        protected YCAddress(Parcel in) {
            this.addressId = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.detail = in.readString();
            this.isDefault = in.readString();
            this.showDelete = in.readByte() != 0;
            // Rebuilds the list through YCCity.CREATOR, giving an ArrayList with one new YCCity
            // per written element, or null if null was written.
            this.addressInfo = in.createTypedArrayList(YCCity.CREATOR);
        }
    }

    /**
     * Holds parentCode, regionCode, name and serviceId as Strings. Nothing here relates one
     * entry's parentCode to another entry's regionCode.
     */
    public static class YCCity implements Parcelable{

        public static final Creator<YCCity> CREATOR = new Creator<YCCity>() {
            @Override
            public YCCity createFromParcel(Parcel in) {
                return new YCCity(in);
            }

            @Override
            public YCCity[] newArray(int size) {
                return new YCCity[size];
            }
        };

        private String parentCode;
        private String regionCode;
        private String name;
        private String serviceId;

        public YCCity() {
        }
        public String getName() {
            return name;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes regionCode before parentCode, unlike the declaration order. The Parcel
            // constructor below reads in this same order, and that match is what matters.
            dest.writeString(this.regionCode);
            dest.writeString(this.parentCode);
            dest.writeString(this.name);
            dest.writeString(this.serviceId);
        }

        protected YCCity(Parcel in) {
            this.regionCode = in.readString();
            this.parentCode = in.readString();
            this.name = in.readString();
            this.serviceId = in.readString();
        }
    }

    /**
     * Not Parcelable, and no parcel written by these classes includes it, so goods data cannot
     * travel through a Parcel via this holder.
     */
    public static class YCGood {

        private String goodsId;
        private String goodsImage;
        private String goodsName;
        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public  void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

    }

}
