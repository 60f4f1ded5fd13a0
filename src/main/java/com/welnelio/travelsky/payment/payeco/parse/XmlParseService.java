package com.welnelio.travelsky.payment.payeco.parse;

import java.io.InputStream;

public class XmlParseService implements IXmlParseService {

	@Override
	public Object getByParseXml(InputStream is, Class objectType, int tagType)
			throws Exception {
		return null;
	}

	@Override
	public Object getByParseXml(InputStream inputXml, Class objectType)
			throws Exception {
		return null;
	}

}
