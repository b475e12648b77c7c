/*
 * Implements the Fastdfs operations as HTTP calls to a file proxy. Uploads POST a local file and
 * parse the returned ID, downloads stream a URL to disk, and deletes read back a status code. Base
 * addresses come from a system property, with built-in defaults. copyfile is a purely local file
 * copy.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import com.ralreno.oncon.api.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FastdfsHttp extends Fastdfs {

	/**
	 * The uploaded file's URL-encoded name is appended after this query string; the system
	 * property replaces only the base address.
	 */
	public static String UPLOAD_URL = System.getProperty("gateway.fastdfs.url", "https://fileserver.example:9091/") + "plugins/fileproxy/fileproxy?type=upload&fileNameOrId=";
	public static String DOWNLOAD_URL = System.getProperty("gateway.fastdfs.url", "http://fileserver.example:8090/");
	public static final String DELETE_URL = System.getProperty("gateway.fastdfs.url", "https://fileserver.example:9091/") + "plugins/fileproxy/fileproxy?type=delete&fileNameOrId=";

	public boolean copyfile(File srcFile, File destFile, Boolean rewrite) {
		// 检查原文件
		if (!srcFile.exists()) {
			return false;
		} else if (!srcFile.isFile()) {
			return false;
		} else if (!srcFile.canRead()) {
			return false;
		}

		// 检查目标目录
		File fileParent = destFile.getParentFile(); // 得到父目录,
		if (!fileParent.exists()) {
			// 新建文件夹
			fileParent.mkdirs();
		}
		// 检查目标文件
		if (destFile.exists() && rewrite) {
			destFile.delete(); // 删除原文件
		} else if (destFile.exists()) {
			return false; // 不覆盖原文件
		}

		// 读写文件
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			// Copies in 1 KB chunks until read reports end of file. The finally block closes both
			// streams again, which covers the exception path.
			for (int c = 0; (c = fis.read(buf)) > 0;) {
				fos.write(buf, 0, c);
			}
			fis.close();
			fos.close();
			return true;
		} catch (Exception e) {
			Log.e(e);
			return false;
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				Log.e(e);
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				Log.e(e);
			}
		}

	}

	@Override
	public int deleteFile(String fileId) {

		// A null ID fails with -1 without any request.
		if (fileId == null) {
			return -1;
		}
		InputStream in = null;
		try {
			URL url = new URL(DELETE_URL + fileId);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时时间
			conn.setConnectTimeout(10000);
			// 设置读取远程返回的数据时间：本次设置为30秒钟
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			in = conn.getInputStream();
			byte[] b = new byte[1024];
			// Reads at most 1024 bytes in a single call. Unfilled bytes stay zero and trim strips
			// them along with whitespace, so a reply of "0" compares equal to "0"; any other reply
			// returns -1.
			in.read(b);
			String ret = new String(b);// 获取返回值0：成功，其他：失败
			ret = ret.trim();
			if (ret.equals("0")) {
				return 0;
			} else {
				return -1;
			}
		} catch (Exception e) {
			Log.e(e);

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(e);
				}
			}
		}
		return -1;
	}

	@Override
	public int downloadFile(String fileId, String dstFilePath) {
		// A null ID or destination fails with -1 before any connection is made.
		if (fileId == null || dstFilePath == null) {
			return -1;
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// Drops the first 11 characters of the ID before appending it to the download base. An
			// ID shorter than that throws, which is caught, so the method returns -1.
			URL url = new URL(DOWNLOAD_URL + fileId.substring(11));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时时间
			conn.setConnectTimeout(180000);
			// 设置读取远程返回的数据时间：本次设置为180秒钟
			conn.setReadTimeout(180000);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			in = conn.getInputStream();	
			File cFile = new File(dstFilePath);
			File cPFile = cFile.getParentFile();
			// Creates missing parent directories so the FileOutputStream can open the destination.
			if (!cPFile.exists())
				cPFile.mkdirs();
			out = new FileOutputStream(cFile);
			final byte[] data = new byte[1024];
			int len = 0;
			while ((len = in.read(data)) != -1) {
				out.write(data, 0, len);
				out.flush();
			}
			// Returns 0 only after the whole body is written. Any exception, including a failed
			// connect, returns -1, and DownloadThread then deletes the destination file.
			return 0;
		} catch (Exception e) {
			Log.e(e);
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				Log.e(e);
			}

		}
		return -1;
	}

	@Override
	public String uploadFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		HttpURLConnection conn = null;
		FileInputStream fis = null;
		InputStream input =null;
		OutputStream out = null;
		try {
			// URLEncoder.encode without a charset argument uses the platform default encoding.
			URL url = new URL(UPLOAD_URL + URLEncoder.encode(file.getName()));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-type", "multipart/form-data;boundary=-----------7d318fd100112");
			conn.setRequestProperty("Accept-Encoding", "gzip,   deflate");
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(180000);
			conn.setReadTimeout(180000);
			
			final byte[] data = new byte[1024];
			fis = new FileInputStream(file);
			int count = 0;

			out = conn.getOutputStream();
			// Writes the file's bytes as the request body in 1 KB chunks.
			while ((count = fis.read(data)) != -1) {
				out.write(data, 0, count);
			}
			out.flush();

			// Only a 200 response is read; any other status falls through and returns null.
			if (conn.getResponseCode() == 200) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				input = conn.getInputStream();
				byte[] b = new byte[1024];
				int length;
				while ((length = input.read(b)) != -1) {
					bos.write(b, 0, length);
				}
				b = bos.toByteArray();
				bos.close();
				String ret = new String(b, "UTF-8").trim();// 获取返回值
				// The reply must be wrapped in result tags. Start 8 is the length of "<result>",
				// so "<result>abc</result>" yields "abc"; any other reply returns null.
				if (ret.startsWith("<result>") && ret.endsWith("</result>")) {
					int start = 8;
					int end = ret.lastIndexOf("</result>");
					ret = ret.substring(start, end);
					return ret;
				}
			}

		} catch (Exception e) {
			Log.e(e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (out != null) {
					out.close();
				}
				if (input != null) {
					input.close();
				}
				if (conn != null)
					conn.disconnect();
			} catch (IOException e) {
				Log.e(e);
			}
		}
		return null;
	}
}
