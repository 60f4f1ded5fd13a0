/*
 * Declares parsing of an XML stream into an instance of a given class, with or without a tag-name
 * mode argument.
 */
package com.welnelio.travelsky.payment.payeco.parse;

import java.io.InputStream;

//xml报文解析服务接口
public interface IXmlParseService {
	public Object getByParseXml(InputStream inputXml,Class objectType,int tagType) throws Exception;	
	
	public Object getByParseXml(InputStream inputXml,Class objectType) throws Exception;	
}
