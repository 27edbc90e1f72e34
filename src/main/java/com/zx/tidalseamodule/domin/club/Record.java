/*
 * A mutable bean whose every field has a getter and a setter, shared by several kinds of list
 * rows. A field left unset keeps its Java default: 0 for ints, null for Strings and false for
 * isCheck. So a count of 0 and a count never filled look the same.
 */
package com.zx.tidalseamodule.domin.club;

/**
 * One row of the paged lists (clubs, posts, activities, members, requests, registrations ...):
 * each list fills the fields it has. isCheck is the local selection mark.
 */
public class Record {

    /**
     * id and userId are ints while clubId and activityId are Strings, so comparing ids across them
     * needs a conversion.
     */
    private int id;
    private String clubId;
    private String activityId;
    private int userId;
    private String title;
    private String bannerUrl;
    /**
     * images stays a single String; nothing here splits it.
     */
    private String images;
    private int type;
    private String content;
    /**
     * avatar and avatarUrl are separate fields, as are logo and clubLogo, and filling one leaves
     * the other at null.
     */
    private String avatar;
    private String avatarUrl;
    /**
     * nickName and nickname differ only in case and have separate accessors; each keeps its own
     * value.
     */
    private String nickName;
    private String nickname;
    private int commentNum;
    private int collectionNum;
    /**
     * An int, not a boolean; isClick() returns it unchanged and the matching setter is setClick.
     */
    private int isClick;
    /**
     * Starts false, so a new row begins unselected.
     */
    private boolean isCheck;
    private String clubName;
    private String logo;
    private String clubLogo;
    /**
     * num, number and teamNum are three independent int counts with no link between them.
     */
    private int num;
    private int number;
    private int haiScore;
    /**
     * The address is kept as four separate parts; joining them is left to the code that reads
     * them.
     */
    private String provinces;
    private String city;
    private String district;
    private String detailedAddress;
    private String categoryName;
    /**
     * cost is an int while amount and applyNum are Strings, so they cannot be compared or summed
     * without parsing.
     */
    private int cost;
    /**
     * Like isClick, an int read through an is-prefixed getter.
     */
    private int isApplyClub;
    private int clubStatus;
    private String activityImg;
    private String activityName;
    private String applyNum;
    private String amount;
    private int activityStatusCode;
    private int teamNum;
    private int gender;
    /**
     * phone and serviceTel are Strings, so leading zeros and symbols are kept.
     */
    private String phone;
    /**
     * Stored as text; turning it into a time needs parsing, e.g. MyUtils.getToLong when the text
     * has that method's pattern.
     */
    private String applyDate;
    private String serviceTel;

    /**
     * Creates an empty row with every field at its default.
     */
    public Record() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * Returns the stored int as it is, despite the is prefix.
     */
    public int isClick() {
        return isClick;
    }

    public void setClick(int isClick) {
        this.isClick = isClick;
    }

    /**
     * Together with setCheck, it forms the local selection state; a toggle is
     * setCheck(!isCheck()).
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only this object; no listener is told, so anything showing the row keeps its old
     * state until it reads it again.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getHaiScore() {
        return haiScore;
    }

    public void setHaiScore(int haiScore) {
        this.haiScore = haiScore;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int isApplyClub() {
        return isApplyClub;
    }

    public void setApplyClub(int isApplyClub) {
        this.isApplyClub = isApplyClub;
    }

    public int getClubStatus() {
        return clubStatus;
    }

    public void setClubStatus(int clubStatus) {
        this.clubStatus = clubStatus;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getActivityStatusCode() {
        return activityStatusCode;
    }

    public void setActivityStatusCode(int activityStatusCode) {
        this.activityStatusCode = activityStatusCode;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored text without any parsing or check.
     */
    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    /**
     * Like every setter here, stores the value as given, with no check; null is accepted for any
     * String field.
     */
    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}
