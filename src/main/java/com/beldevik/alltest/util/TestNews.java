/*
 * A plain data holder, with no logic, for a news text and five string ids named after the test
 * categories. All fields start as null and change only through the setters.
 */
package com.beldevik.alltest.util;

/**
 * news.xml的内容：新闻文字和各类测试题的版本号
 */
public class TestNews {
	private String content;
	private String qingganId;
	private String xinggeId;
	private String shiyeId;
	private String zongheId;
	private String tebieId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQingganId() {
		return qingganId;
	}

	public void setQingganId(String qingganId) {
		this.qingganId = qingganId;
	}

	public String getXinggeId() {
		return xinggeId;
	}

	public void setXinggeId(String xinggeId) {
		this.xinggeId = xinggeId;
	}

	public String getShiyeId() {
		return shiyeId;
	}

	public void setShiyeId(String shiyeId) {
		this.shiyeId = shiyeId;
	}

	public String getZongheId() {
		return zongheId;
	}

	public void setZongheId(String zongheId) {
		this.zongheId = zongheId;
	}

	public String getTebieId() {
		return tebieId;
	}

	public void setTebieId(String tebieId) {
		this.tebieId = tebieId;
	}
}
