// Stand-in for the TianYi (e.189.cn) account SDK internal PackageList: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class PackageList implements java.io.Serializable {
	public String beginDate;
	public String endDate;
	public String productOFFName;
	public java.util.List items = new java.util.ArrayList();
}
