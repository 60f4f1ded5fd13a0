// Stand-in for the TianYi (e.189.cn) account SDK internal PackageBean: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class PackageBean implements java.io.Serializable {
	public int balanceAmount;
	public String beginTime;
	public String endTime;
	public long ownerID;
	public String ownerType;
	public int ratableAmount;
	public long ratableResourceID;
	public String ratableResourcename;
	public int unitTypeId;
	public String nameType;
}
