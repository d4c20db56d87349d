/*
 * Holds process-wide static state for the Weibo features: the login flag and account that
 * WBSendContentActivity reads, plus fixed names and keys.
 */
package com.beldevik.alltest.util;

public class Constance {
	/** 是否已登录微博 */
	public static boolean ISLOGIN = false;
	/** 登录的微博账号和密码，发微博时使用 */
	public static String USERID;
	public static String PWD;
	/** 保存微博账号的配置文件名 */
	public static final String ACCOUNTFILE = "account";
	/** 应用的微博密钥：此处为占位值 */
	public static final String CONSUMER_KEY = "consumer-key";
	public static final String CONSUMER_SECRET = "consumer-secret";
	/** 应用的微博账号（占位值），登录时可关注 */
	public static final String APPLICATIONID = "alltest";
}
