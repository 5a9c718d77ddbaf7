/*
 * Carries a success flag and a data section of score strings, a comment count and a list of
 * CommentBean entries, and lets the outer object and its DataBean travel through an Android
 * Parcel. Each writeToParcel writes fields in a fixed order, and the matching protected
 * constructor, reached through that class's CREATOR, reads them back in the same order. Adding,
 * removing or reordering a field therefore means changing the writer and the reader together.
 * CommentBean is a plain bean that implements neither Parcelable nor Serializable.
 */
package com.valdafen.wm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MachinePraise implements Parcelable {

    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        // Returning 0 sets no content flag, meaning nothing special such as a file descriptor is
        // written by this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // data goes first, through writeParcelable, which also records the class name so the
        // reader can rebuild a DataBean; a null data is written as a null marker and read back as
        // null.
        dest.writeParcelable(this.data, flags);
        // The flag is encoded as one byte: true as 1, false as 0.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public MachinePraise() {
    }

    protected MachinePraise(Parcel in) {
        // Reads in the same order that writeToParcel wrote: the parcelable first, then the byte;
        // swapping these two lines would misread the stream.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        // Any nonzero byte reads as true, so the 1 written for true comes back true and the 0
        // written for false comes back false.
        this.success = in.readByte() != 0;
    }

    /**
     * The Parcel machinery looks up this public static CREATOR field to rebuild instances;
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<MachinePraise> CREATOR = new Creator<MachinePraise>() {
        @Override
        public MachinePraise createFromParcel(Parcel source) {
            return new MachinePraise(source);
        }

        @Override
        public MachinePraise[] newArray(int size) {
            return new MachinePraise[size];
        }
    };

    public static class DataBean implements Parcelable {
        private List<CommentBean> goodsCommentList;

        /**
         * The aggregate scores are strings at this level, while each CommentBean holds its own
         * scores as long, so combining the two needs parsing.
         */
        private String averageScore;
        private String priceScore;
        private String qualityScore;
        private String performScore;
        /**
         * Spelled comentCount in the field and its accessors; it is a long, unlike the four score
         * strings above.
         */
        private long comentCount;

        public List<CommentBean> getGoodsCommentList() {
            return goodsCommentList;
        }

        public void setGoodsCommentList(List<CommentBean> goodsCommentList) {
            this.goodsCommentList = goodsCommentList;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }

        public String getPriceScore() {
            return priceScore;
        }

        public void setPriceScore(String priceScore) {
            this.priceScore = priceScore;
        }

        public String getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(String qualityScore) {
            this.qualityScore = qualityScore;
        }

        public String getPerformScore() {
            return performScore;
        }

        public void setPerformScore(String performScore) {
            this.performScore = performScore;
        }

        public long getComentCount() {
            return comentCount;
        }

        public void setComentCount(long comentCount) {
            this.comentCount = comentCount;
        }

        /**
         * Returns the static CREATOR declared below and adds no behavior beyond exposing that
         * field through a method.
         */
        public static Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first; Parcel.writeList writes its size and then each element as a
            // generic value, so the elements have to be of a type Parcel can write.
            dest.writeList(this.goodsCommentList);
            dest.writeString(this.averageScore);
            dest.writeString(this.priceScore);
            dest.writeString(this.qualityScore);
            dest.writeString(this.performScore);
            // The count goes last as a long; the constructor reads it with readLong after the four
            // readString calls, matching this order.
            dest.writeLong(this.comentCount);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // A fresh ArrayList is created before reading, and readList only adds into the list it
            // is given, so goodsCommentList is a non-null list once this constructor finishes.
            this.goodsCommentList = new ArrayList<CommentBean>();
            in.readList(this.goodsCommentList, List.class.getClassLoader());
            this.averageScore = in.readString();
            this.priceScore = in.readString();
            this.qualityScore = in.readString();
            this.performScore = in.readString();
            this.comentCount = in.readLong();
        }

        /**
         * Used by MachinePraise's constructor indirectly, since readParcelable finds this CREATOR
         * to rebuild the data section.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * A static nested bean that takes no part in parceling itself; each comment's three scores are
     * longs that default to 0, while DataBean's aggregate scores are strings.
     */
    public static class CommentBean {
        private long id;
        private String commentInfo;
        private String commentTime;
        private long mbrId;
        private String commentName;
        private long priceScore;
        private long qualityScore;
        private long performScore;
        /**
         * img and pic are separate String fields, each stored and returned as given, with no
         * checks on either.
         */
        private String img;
        private String advantage;
        private String shortcoming;
        private String pic;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(String commentInfo) {
            this.commentInfo = commentInfo;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public long getMbrId() {
            return mbrId;
        }

        public void setMbrId(long mbrId) {
            this.mbrId = mbrId;
        }

        public String getCommentName() {
            return commentName;
        }

        public void setCommentName(String commentName) {
            this.commentName = commentName;
        }

        public long getPriceScore() {
            return priceScore;
        }

        public void setPriceScore(long priceScore) {
            this.priceScore = priceScore;
        }

        public long getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(long qualityScore) {
            this.qualityScore = qualityScore;
        }

        public long getPerformScore() {
            return performScore;
        }

        public void setPerformScore(long performScore) {
            this.performScore = performScore;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public String getShortcoming() {
            return shortcoming;
        }

        public void setShortcoming(String shortcoming) {
            this.shortcoming = shortcoming;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
