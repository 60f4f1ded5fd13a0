/*
 * Maps an XML document onto a new object by reflection: each direct element child of the root sets
 * the declared field of the same name to its text.
 */
package com.welnelio.travelsky.payment.payeco.parse;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParseService implements IXmlParseService {

	@Override
	public Object getByParseXml(InputStream is, Class objectType, int tagType)
			throws Exception {
		// 根元素下的每个子元素写入同名字段；tagType 1 时元素名首字母大写
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		// objectType needs an accessible no-argument constructor. Fields that receive text must
		// accept a String, or Field.set throws and the exception leaves the method.
		Object o = objectType.newInstance();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = n.getNodeName();
			if (tagType == 1) {
				// With tagType 1 the first letter is lowered, so an element "RespCode" fills the
				// field respCode.
				name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
			}
			try {
				Field f = objectType.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, n.getTextContent());
			} catch (NoSuchFieldException e) {
				// 对象中没有的元素不读
			}
		}
		return o;
	}

	@Override
	public Object getByParseXml(InputStream inputXml, Class objectType)
			throws Exception {
		return getByParseXml(inputXml, objectType, 0);
	}

}
