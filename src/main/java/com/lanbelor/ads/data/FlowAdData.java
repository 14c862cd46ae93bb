/*
 * Describes a flow ad's content: localized copy in FlowMsg entries, a step number, image
 * addresses, a jump link, a referrer campaign and a web ad URL. Gson can fill it, it can travel
 * between Android components as a Parcelable, and it is Java-serialized as part of an AdData. The
 * static checks sort an ad by which of webAdUrl and jumpLink are non-empty. The Parcel constructor
 * and writeToParcel must list the fields in the same order, or values land in the wrong fields.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

import app.core.ModelCreator;
import com.google.gson.annotations.SerializedName;

@Keep
public class FlowAdData implements Parcelable, Serializable {
    /**
     * True only when there is no web URL but there is a jump link. A webAdUrl of "" with a
     * jumpLink set gives true, and any non-empty webAdUrl gives false.
     */
    public static boolean isSourceSetAd(@Nullable FlowAdData ad) {
        if (ad == null) {
            return false;
        }
        return TextUtils.isEmpty(ad.getWebAdUrl()) && !TextUtils.isEmpty(ad.getJumpLink());
    }
    
    /**
     * An ad needs at least one target, either a non-empty web URL or a non-empty jump link. If
     * both are empty or null, the result is false.
     */
    public static boolean isValid(@Nullable FlowAdData ad) {
        if (ad == null) {
            return false;
        }
        return !TextUtils.isEmpty(ad.getWebAdUrl()) || !TextUtils.isEmpty(ad.getJumpLink());
    }
    
    /**
     * Only a non-empty web URL decides this, whatever the jump link holds. An ad can therefore be
     * both valid and web, but never both web and source-set.
     */
    public static boolean isWebAd(@Nullable FlowAdData ad) {
        if (ad == null) {
            return false;
        }
        return !TextUtils.isEmpty(ad.getWebAdUrl());
    }
    
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<FlowAdData> CREATOR = new ModelCreator(9);
    
    @SerializedName("copywriting") private List<FlowMsg> flowMsgList;
    @SerializedName("step") private int step;
    @SerializedName("main_img") private String mainImg; //广告图
    @SerializedName("background_img") private String backgroundImg; //背景图
    @SerializedName("icon_img") private String iconImg; //icon 图标
    @SerializedName("jump_link") private String jumpLink; //跳转链接
    @SerializedName("referrer_campaign") private String referrerCampaign;
    @SerializedName("web_ad_url") private String webAdUrl;
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The message list uses
     * FlowMsg.CREATOR to match writeTypedList.
     */
    public FlowAdData(Parcel in) {
        flowMsgList = in.createTypedArrayList(FlowMsg.CREATOR);
        step = in.readInt();
        mainImg = in.readString();
        backgroundImg = in.readString();
        iconImg = in.readString();
        jumpLink = in.readString();
        referrerCampaign = in.readString();
        webAdUrl = in.readString();
    }
    
    public String getBackgroundImg() {
        return backgroundImg;
    }
    
    public List<FlowMsg> getFlowMsgList() {
        return flowMsgList;
    }
    
    public String getIconImg() {
        return iconImg;
    }
    
    public String getJumpLink() {
        return jumpLink;
    }
    
    public String getMainImg() {
        return mainImg;
    }
    
    public String getReferrerCampaign() {
        return referrerCampaign;
    }
    
    public int getStep() {
        return step;
    }
    
    public String getWebAdUrl() {
        return webAdUrl;
    }
    
    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }
    
    public void setFlowMsgList(List<FlowMsg> flowMsgList) {
        this.flowMsgList = flowMsgList;
    }
    
    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }
    
    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
    
    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }
    
    public void setReferrerCampaign(String referrerCampaign) {
        this.referrerCampaign = referrerCampaign;
    }
    
    public void setStep(int step) {
        this.step = step;
    }
    
    public void setWebAdUrl(String webAdUrl) {
        this.webAdUrl = webAdUrl;
    }
    
    @Override
    public String toString() {
        return "FlowAdData{" +
                "flowMsgList=" + flowMsgList +
                ", step=" + step +
                ", mainImg='" + mainImg + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", iconImg='" + iconImg + '\'' +
                ", jumpLink='" + jumpLink + '\'' +
                ", referrerCampaign='" + referrerCampaign + '\'' +
                ", webAdUrl='" + webAdUrl + '\'' +
                '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Ignores flags. Any change to this order needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(flowMsgList);
        dest.writeInt(step);
        dest.writeString(mainImg);
        dest.writeString(backgroundImg);
        dest.writeString(iconImg);
        dest.writeString(jumpLink);
        dest.writeString(referrerCampaign);
        dest.writeString(webAdUrl);
    }
}
