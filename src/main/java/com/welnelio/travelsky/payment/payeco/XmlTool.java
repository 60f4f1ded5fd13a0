package com.welnelio.travelsky.payment.payeco;

import com.welnelio.travelsky.payment.payeco.parse.XmlParseService;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The PayEco plug-in's xml messages to and from objects: an element per String field, named as
 * the field with its first letter in upper case (RespCode), under a root named as the class
 * with its first letter in lower case (upPay).
 */
public class XmlTool {

	public static String objectToXml(Object o) {
		String name = o.getClass().getSimpleName();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><");
		sb.append(Character.toLowerCase(name.charAt(0))).append(name.substring(1)).append('>');
		try {
			// Elements follow the order of getDeclaredFields, which Java does not promise to be
			// the declaration order.
			for (Field f : o.getClass().getDeclaredFields()) {
				// Only instance String fields become elements, so other types and static fields
				// such as serialVersionUID are left out.
				if (f.getType() != String.class || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				// A null field gives an empty element, such as <RespDesc></RespDesc>.
				Object v = f.get(o);
				String tag = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
				sb.append('<').append(tag).append('>').append(v == null ? "" : v).append("</").append(tag).append('>');
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return sb.append("</").append(Character.toLowerCase(name.charAt(0))).append(name.substring(1)).append('>')
				.toString();
	}

	/** tagType 1: element names are the field names with their first letter in upper case */
	public static Object xmlToObject(String xml, Class<?> type, int tagType) {
		try {
			return new XmlParseService().getByParseXml(new ByteArrayInputStream(xml.getBytes("UTF-8")), type, tagType);
		} catch (Exception e) {
			// Any read or parse failure gives null.
			return null;
		}
	}
}
