/*
 * A plain holder for one test, made Parcelable so that an Intent can carry it between screens.
 * writeToParcel and CREATOR must handle the four fields in the same order: title, question,
 * select, then the selectShow array.
 */
package com.beldevik.alltest.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一道测试题：标题、问题、三个选项（以;分隔）和三个选项对应的结果
 */
public class QingGanTest implements Parcelable {
	private String title;
	private String question;
	private String select;
	private String[] selectShowStrings;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String[] getSelectShowStrings() {
		return selectShowStrings;
	}

	public void setSelectShowStrings(String[] selectShowStrings) {
		this.selectShowStrings = selectShowStrings;
	}

	/**
	 * Only strings are written and no file descriptors, so there are no content flags to report.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(question);
		dest.writeString(select);
		// writeStringArray records a null array as null, and createStringArray then gives null
		// back.
		dest.writeStringArray(selectShowStrings);
	}

	public static final Parcelable.Creator<QingGanTest> CREATOR = new Parcelable.Creator<QingGanTest>() {
		public QingGanTest createFromParcel(Parcel source) {
			// The fields are set directly, in exactly the order writeToParcel wrote them.
			QingGanTest test = new QingGanTest();
			test.title = source.readString();
			test.question = source.readString();
			test.select = source.readString();
			test.selectShowStrings = source.createStringArray();
			return test;
		}

		public QingGanTest[] newArray(int size) {
			return new QingGanTest[size];
		}
	};
}
