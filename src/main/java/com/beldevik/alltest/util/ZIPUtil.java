/*
 * Two stream helpers: one writes each entry of a zip stream to a file under a directory, the other
 * reads a whole stream into text. Both close the stream they are given when they finish, even on
 * failure, so the caller can't use it afterwards.
 */
package com.beldevik.alltest.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZIPUtil {
	/**
	 * 把zip流中的每个文件解压到path目录下，按需创建目录
	 */
	public static void UnZipFolder(InputStream inputStream, String path) throws IOException {
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		try {
			ZipEntry entry;
			byte[] buffer = new byte[4096];
			// getNextEntry moves to the next entry; after that, read returns only that entry's
			// bytes until it returns -1.
			while ((entry = zipInputStream.getNextEntry()) != null) {
				File file = new File(path, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created here because an entry may arrive without a directory
				// entry before it.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					int len;
					while ((len = zipInputStream.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// Each output file is closed before the next entry, even when a write fails.
					out.close();
				}
			}
		} finally {
			zipInputStream.close();
		}
	}

	/**
	 * 以UTF-8读出流中的全部文字
	 */
	public static StringBuffer parseInputStreamToString(InputStream inputStream) throws IOException {
		StringBuffer buffer = new StringBuffer();
		// The stream is always decoded as UTF-8, not with the platform default, and read in blocks
		// of 4096 chars.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		try {
			char[] chars = new char[4096];
			int len;
			while ((len = reader.read(chars)) != -1) {
				buffer.append(chars, 0, len);
			}
		} finally {
			reader.close();
		}
		return buffer;
	}
}
