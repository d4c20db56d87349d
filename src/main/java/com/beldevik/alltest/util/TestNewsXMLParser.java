/*
 * Builds one TestNews object from SAX parsing events. A news element is captured only after a
 * Response element has opened. Text arrives through characters into buffer, and endElement copies
 * the trimmed text into the field named by the closing tag. The buffer is cleared at every end
 * tag. Callers read the result with getNews after parsing ends.
 */
package com.beldevik.alltest.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TestNewsXMLParser extends DefaultHandler {
	private TestNews news;// 实体news类
	private StringBuffer buffer = new StringBuffer();//这个才是对其进行赋值的源，也是为啥要稍后清零的原因
	private boolean isStartParser;//决定是否进行赋值处理
	/**
	 * Set once a Response start tag is seen and never cleared afterwards.
	 */
	private boolean flag;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Either name may match, ignoring case, so this works whether or not the parser is
		// namespace aware.
		if (qName.equalsIgnoreCase("Response") || localName.equalsIgnoreCase("Response")) {//firstNode
			flag = true;
		} else if (flag && (qName.equalsIgnoreCase("news") || localName.equalsIgnoreCase("news"))) {
			// Each news start replaces the previous object, so getNews returns the last one.
			news = new TestNews();
			isStartParser = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (isStartParser) {
			if (qName.equalsIgnoreCase("content") || localName.equalsIgnoreCase("content")) {
				news.setContent(getStringData());
			} else if (qName.equalsIgnoreCase("qingganId") || localName.equalsIgnoreCase("qingganId")){
				news.setQingganId(getStringData());
			} else if (qName.equalsIgnoreCase("xinggeId") || localName.equalsIgnoreCase("xinggeId")){
				news.setXinggeId(getStringData());
			} else if (qName.equalsIgnoreCase("shiyeId") || localName.equalsIgnoreCase("shiyeId")){
				news.setShiyeId(getStringData());
			} else if (qName.equalsIgnoreCase("zongheId") || localName.equalsIgnoreCase("zongheId")){
				news.setZongheId(getStringData());
			} else if (qName.equalsIgnoreCase("tebieId") || localName.equalsIgnoreCase("tebieId")){
				news.setTebieId(getStringData());
				// tebieId ends field capture. Later tags are ignored until the next news start
				// tag.
				isStartParser = false;
			}
		}
		// Because this runs at every end tag, a field gets only the text since the previous end
		// tag. For example, "<content> hi </content>" sets "hi".
		buffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node over several calls, so the chunks are appended.
		buffer.append(ch, start, length);
	}

	private String getStringData() {
		return buffer.toString().trim();
	}

	/**
	 * This is null until a news element inside Response has been seen.
	 */
	public TestNews getNews() {
		return news;
	}
}
