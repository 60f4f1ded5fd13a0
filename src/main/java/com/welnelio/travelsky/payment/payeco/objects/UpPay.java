package com.welnelio.travelsky.payment.payeco.objects;

import java.io.Serializable;

/**
 * The PayEco plug-in's upPay message: its answer code (0000 = paid) and description.
 */
public class UpPay implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field names matter, because XmlTool writes them as the RespCode and RespDesc elements.
	 */
	private String respCode;
	private String respDesc;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
