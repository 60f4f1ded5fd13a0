/*
 * Stores twenty-seven string fields behind getters and setters, flattens them into a Parcel and
 * rebuilds them from one. The Parcel constructor and writeToParcel must walk the fields in the
 * same order. CREATOR calls that constructor whenever Android reads an ECoupon back from a Parcel,
 * so these three pieces change together. Nothing here parses or checks any value; amounts, times
 * and counts stay text exactly as set.
 */
package com.welnelio.travelsky.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A coupon (red envelope / voucher) of the user: listed, exchanged, verified and handed between screens. */
public class ECoupon implements Parcelable {

	/**
	 * All fields are raw strings and start as null; no field is converted or validated, so callers
	 * parse amount, moneyCaps, integral, payIntegral or the times when they need numbers or dates.
	 */
	private String id, cno, amount, expiredTime, imageUrl, name, startTime, status, type, useMod, addTime, moneyCaps, channel, integral, orderNo, useTime, product, shareChannel, shareId, userId, action, actionOrder, groupCode, classId, imagePath, payIntegral, validDay;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCno() {
		return cno;
	}

	public void setCno(String cno) {
		this.cno = cno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseMod() {
		return useMod;
	}

	public void setUseMod(String useMod) {
		this.useMod = useMod;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getMoneyCaps() {
		return moneyCaps;
	}

	public void setMoneyCaps(String moneyCaps) {
		this.moneyCaps = moneyCaps;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * From here through setgroupCode, the accessors keep the field name's lowercase first letter
	 * after get or set (getuseTime, setproduct). Callers bind to these exact spellings, so
	 * renaming one means updating every caller.
	 */
	public String getuseTime() {
		return useTime;
	}

	public void setuseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getproduct() {
		return product;
	}

	public void setproduct(String product) {
		this.product = product;
	}

	public String getshareChannel() {
		return shareChannel;
	}

	public void setshareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}

	public String getshareId() {
		return shareId;
	}

	public void setshareId(String shareId) {
		this.shareId = shareId;
	}

	public String getuserId() {
		return userId;
	}

	public void setuserId(String userId) {
		this.userId = userId;
	}

	public String getaction() {
		return action;
	}

	public void setaction(String action) {
		this.action = action;
	}

	public String getactionOrder() {
		return actionOrder;
	}

	public void setactionOrder(String actionOrder) {
		this.actionOrder = actionOrder;
	}

	public String getgroupCode() {
		return groupCode;
	}

	public void setgroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getPayIntegral() {
		return payIntegral;
	}

	public void setPayIntegral(String payIntegral) {
		this.payIntegral = payIntegral;
	}

	public String getValidDay() {
		return validDay;
	}

	public void setValidDay(String validDay) {
		this.validDay = validDay;
	}

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public ECoupon() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. For example, id "7" and cno null are
	 * written as "7" then null, and read back into id then cno. A field added at a different
	 * position in one method shifts each later field into its neighbour.
	 */
	protected ECoupon(Parcel in) {
		id = in.readString();
		cno = in.readString();
		amount = in.readString();
		expiredTime = in.readString();
		imageUrl = in.readString();
		name = in.readString();
		startTime = in.readString();
		status = in.readString();
		type = in.readString();
		useMod = in.readString();
		addTime = in.readString();
		moneyCaps = in.readString();
		channel = in.readString();
		integral = in.readString();
		orderNo = in.readString();
		useTime = in.readString();
		product = in.readString();
		shareChannel = in.readString();
		shareId = in.readString();
		userId = in.readString();
		action = in.readString();
		actionOrder = in.readString();
		groupCode = in.readString();
		classId = in.readString();
		imagePath = in.readString();
		payIntegral = in.readString();
		validDay = in.readString();
	}

	/**
	 * Returns 0 because the contents hold only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields come back as null rather than empty strings.
		dest.writeString(id);
		dest.writeString(cno);
		dest.writeString(amount);
		dest.writeString(expiredTime);
		dest.writeString(imageUrl);
		dest.writeString(name);
		dest.writeString(startTime);
		dest.writeString(status);
		dest.writeString(type);
		dest.writeString(useMod);
		dest.writeString(addTime);
		dest.writeString(moneyCaps);
		dest.writeString(channel);
		dest.writeString(integral);
		dest.writeString(orderNo);
		dest.writeString(useTime);
		dest.writeString(product);
		dest.writeString(shareChannel);
		dest.writeString(shareId);
		dest.writeString(userId);
		dest.writeString(action);
		dest.writeString(actionOrder);
		dest.writeString(groupCode);
		dest.writeString(classId);
		dest.writeString(imagePath);
		dest.writeString(payIntegral);
		// validDay is last here and in the Parcel constructor; a new field appended after it in
		// both keeps all earlier positions unchanged.
		dest.writeString(validDay);
	}

	/**
	 * createFromParcel delegates to the protected Parcel constructor; newArray gives the typed
	 * array Parcel needs when reading an array of coupons.
	 */
	public static final Creator<ECoupon> CREATOR = new Creator<ECoupon>() {
		public ECoupon createFromParcel(Parcel in) {
			return new ECoupon(in);
		}

		public ECoupon[] newArray(int size) {
			return new ECoupon[size];
		}
	};
}
