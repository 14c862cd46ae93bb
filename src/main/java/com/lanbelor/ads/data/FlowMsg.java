/*
 * Holds one localized block of ad copy: a language code, a title, a description and a
 * call-to-action label. FlowAdData carries a list of these, so the class supports Gson parsing,
 * Parcel transfer and Java serialization. Its Parcel constructor and writeToParcel must keep the
 * same field order: language, title, desc, callToAction.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

import app.core.ModelCreator;
import com.google.gson.annotations.SerializedName;

@Keep
public class FlowMsg implements Parcelable, Serializable {
    
    /**
     * Android looks up this static CREATOR field to rebuild FlowMsg objects, and FlowAdData passes
     * it to createTypedArrayList when reading its message list.
     */
    public static final Creator<FlowMsg> CREATOR = new ModelCreator(10);
    
    @SerializedName("lan") private String language; //语言缩写
    @SerializedName("title") private String title;
    @SerializedName("desc") private String desc;
    @SerializedName("call_to_action") private String callToAction; //点击按钮文案
    
    /**
     * Reads the strings back in the order they were written. A null written by writeString comes
     * back as null.
     */
    public FlowMsg(Parcel in) {
        language = in.readString();
        title = in.readString();
        desc = in.readString();
        callToAction = in.readString();
    }
    
    public String getCallToAction() {
        return callToAction;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public String toString() {
        return "FlowMsg{" +
                "language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", callToAction='" + callToAction + '\'' +
                '}';
    }
    
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(callToAction);
    }
}
