// Stand-in for the TianYi (e.189.cn) account SDK internal BalanceInfo: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class BalanceInfo implements java.io.Serializable {
	public String balanceAmount;
	public String balanceAvailable;
	public String balanceItemTypeDetail;
	public String balanceReserved;
	public String balanceUsed;
	public String effDate;
	public String expDate;
	public String unitTypeId;
	public void setBalanceAmount(String v) {
		balanceAmount = v;
	}
	public void setBalanceAvailable(String v) {
		balanceAvailable = v;
	}
	public void setBalanceItemTypeDetail(String v) {
		balanceItemTypeDetail = v;
	}
	public void setBalanceReserved(String v) {
		balanceReserved = v;
	}
	public void setBalanceUsed(String v) {
		balanceUsed = v;
	}
	public void setEffDate(String v) {
		effDate = v;
	}
	public void setExpDate(String v) {
		expDate = v;
	}
	public void setUnitTypeId(String v) {
		unitTypeId = v;
	}
}
