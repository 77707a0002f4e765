/*
 * Carries an upload answer between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. data travels as a
 * presence flag followed by its four fields, and CREATOR is what Android calls to rebuild an
 * instance from the parcel.
 */
package com.cyrabex.qyb.data.entity.register;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the file upload: status, message and the stored file's tag, name and URL.
 */
public class UploadPicInfo implements Parcelable {
    private String respcd;
    private String respmsg;
    private String resperr;
    private String msg;
    private Data data;

    public UploadPicInfo(String respcd, String respmsg, String resperr, String msg, Data data) {
        this.respcd = respcd;
        this.respmsg = respmsg;
        this.resperr = resperr;
        this.msg = msg;
        this.data = data;
    }

    protected UploadPicInfo(Parcel in) {
        respcd = in.readString();
        respmsg = in.readString();
        resperr = in.readString();
        msg = in.readString();
        // The flag written by writeToParcel says whether the four data fields follow; with 0
        // nothing more is read and data stays null.
        if (in.readInt() == 1) {
            // Java evaluates arguments left to right, so the reads run id, tag, name, url,
            // matching the write order; reordering the Data constructor's parameters would
            // scramble the values.
            data = new Data(in.readInt(), in.readString(), in.readString(), in.readString());
        }
    }

    public String getRespcd() {
        return respcd;
    }

    public String getRespmsg() {
        return respmsg;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(respcd);
        dest.writeString(respmsg);
        dest.writeString(resperr);
        dest.writeString(msg);
        // 1 marks data as present and 0 as absent; adding or dropping a write here shifts every
        // later read in the constructor.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            dest.writeInt(data.id);
            dest.writeString(data.tag);
            dest.writeString(data.name);
            dest.writeString(data.url);
        }
    }

    public static final Creator<UploadPicInfo> CREATOR = new Creator<UploadPicInfo>() {
        @Override
        public UploadPicInfo createFromParcel(Parcel in) {
            return new UploadPicInfo(in);
        }

        @Override
        public UploadPicInfo[] newArray(int size) {
            return new UploadPicInfo[size];
        }
    };

    public static class Data {
        private int id;
        private String tag;
        private String name;
        private String url;

        public Data(int id, String tag, String name, String url) {
            this.id = id;
            this.tag = tag;
            this.name = name;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
