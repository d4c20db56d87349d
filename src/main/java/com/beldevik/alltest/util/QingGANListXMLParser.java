/*
 * A SAX handler that collects every test element found after a Response start tag into a list of
 * QingGanTest objects. All text arrives through characters into one buffer. Every endElement reads
 * that buffer and then empties it, so each leaf element's value is its own trimmed text.
 * startElement opens a new test and its result list; endElement fills fields by element name and,
 * at the closing test tag, stores the selectShow values in order and adds the test. Read the
 * result with getQingGanTestList after parsing.
 */
package com.beldevik.alltest.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析一类测试题的xml文件：
 * Response下每个test是一道题，含title、question、select（三个选项，以;分隔）和三个selectShow（各选项的结果，按顺序）
 */
public class QingGANListXMLParser extends DefaultHandler {
	private List<QingGanTest> qingGanTestList = new ArrayList<QingGanTest>();
	private QingGanTest qingGanTest;
	private List<String> selectShowList;
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Set when a Response element starts and never cleared, so test elements count only after that
	 * point.
	 */
	private boolean flag;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Both qName and localName are checked case-insensitively, because which one the parser
		// fills depends on whether it is namespace-aware.
		if (qName.equalsIgnoreCase("Response") || localName.equalsIgnoreCase("Response")) {//firstNode
			flag = true;
		} else if (flag && (qName.equalsIgnoreCase("test") || localName.equalsIgnoreCase("test"))) {
			qingGanTest = new QingGanTest();
			selectShowList = new ArrayList<String>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// End tags outside a test are ignored, but the buffer is still cleared below.
		if (qingGanTest != null) {
			if (qName.equalsIgnoreCase("title") || localName.equalsIgnoreCase("title")) {
				qingGanTest.setTitle(getStringData());
			} else if (qName.equalsIgnoreCase("question") || localName.equalsIgnoreCase("question")) {
				qingGanTest.setQuestion(getStringData());
			} else if (qName.equalsIgnoreCase("select") || localName.equalsIgnoreCase("select")) {
				qingGanTest.setSelect(getStringData());
			} else if (qName.equalsIgnoreCase("selectShow") || localName.equalsIgnoreCase("selectShow")) {
				// Results are kept in document order, so the nth selectShow pairs with the nth
				// option.
				selectShowList.add(getStringData());
			} else if (qName.equalsIgnoreCase("test") || localName.equalsIgnoreCase("test")) {
				// 一道题结束，加入列表
				qingGanTest.setSelectShowStrings(selectShowList.toArray(new String[selectShowList.size()]));
				qingGanTestList.add(qingGanTest);
				// Cleared so that leaf elements between tests do not overwrite the finished test.
				qingGanTest = null;
			}
		}
		// Clearing on every end tag keeps earlier text out of the next value; the whitespace that
		// builds up between tags is removed later by the trim in getStringData.
		buffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		buffer.append(ch, start, length);
	}

	private String getStringData() {
		return buffer.toString().trim();
	}

	public List<QingGanTest> getQingGanTestList() {
		return qingGanTestList;
	}
}
