/*
 * Parses a whole XML string in memory with a new SAX parser on each call; the results are whatever
 * the given handler collects.
 */
package com.beldevik.alltest.util;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParserUtil {
	/**
	 * 用给定的handler以SAX方式解析xml字符串
	 */
	public static void parser(DefaultHandler handler, String xml) throws Exception {
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new InputSource(new StringReader(xml)), handler);
	}
}
