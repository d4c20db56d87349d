/*
 * Checks what the news parser and the category parser, each driven through XMLParserUtil.parser,
 * pull out of a literal XML string, including the elements each must skip.
 */
package com.beldevik.alltest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldevik.alltest.util.QingGANListXMLParser;
import com.beldevik.alltest.util.QingGanTest;
import com.beldevik.alltest.util.TestNews;
import com.beldevik.alltest.util.TestNewsXMLParser;
import com.beldevik.alltest.util.XMLParserUtil;

import java.util.List;

import org.junit.Test;

public class XmlParsersTest {

	@Test
	public void newsParserKeepsTheLastNewsAndStopsAtTebieId() throws Exception {
		TestNewsXMLParser parser = new TestNewsXMLParser();
		// Of the two news elements the second wins with trimmed content, and nothing after its
		// tebieId is kept: neither the later content nor zongheId.
		XMLParserUtil.parser(parser, "<Response><news><content>old</content><tebieId>1</tebieId></news>"
				+ "<news><content> new </content><qingganId>7</qingganId><tebieId>2</tebieId>"
				+ "<content>after</content><zongheId>9</zongheId></news></Response>");
		TestNews news = parser.getNews();
		assertEquals("new", news.getContent());
		assertEquals("7", news.getQingganId());
		assertEquals("2", news.getTebieId());
		assertNull(news.getZongheId());

		// The same news markup under a root other than Response is expected to yield no news at
		// all.
		TestNewsXMLParser outside = new TestNewsXMLParser();
		XMLParserUtil.parser(outside, "<Other><news><content>x</content></news></Other>");
		assertNull(outside.getNews());
	}

	@Test
	public void categoryParserListsTheTestsInOrder() throws Exception {
		QingGANListXMLParser parser = new QingGANListXMLParser();
		// The title directly under Response belongs to no test and must not be counted; each test
		// element becomes one entry, and repeated selectShow values are gathered in document
		// order.
		XMLParserUtil.parser(parser, "<Response><title>stray</title>"
				+ "<test><title> one </title><question>q1</question><select>a;b;c</select>"
				+ "<selectShow>ra</selectShow><selectShow>rb</selectShow><selectShow>rc</selectShow></test>"
				+ "<test><title>two</title><selectShow>only</selectShow></test></Response>");
		List<QingGanTest> tests = parser.getQingGanTestList();
		assertEquals(2, tests.size());
		assertEquals("one", tests.get(0).getTitle());
		assertEquals("q1", tests.get(0).getQuestion());
		assertEquals("a;b;c", tests.get(0).getSelect());
		assertArrayEquals(new String[] { "ra", "rb", "rc" }, tests.get(0).getSelectShowStrings());
		assertEquals("two", tests.get(1).getTitle());
		assertArrayEquals(new String[] { "only" }, tests.get(1).getSelectShowStrings());
	}
}
