/*
 * Base for records stored as a data file plus a crc file. The constructor reads both, checks that
 * the MD5 of a fixed salt followed by the data equals the crc, and hands the parsed JSON object to
 * the subclass's parse. Records under DataCache.cacheRoot that are missing, mismatched or
 * unparsable have their directory deleted and raise an exception. Asset records that fail the
 * check are left unparsed without an error.
 */
package com.dallevel.arenahd.model;

import android.content.res.AssetManager;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.DataCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResourceLoader implements Cloneable {

	protected String basePath;

	public ResourceLoader(String basePath) throws IOException, JSONException {
		String crc;
		String data;
		this.basePath = basePath;
		if (this.basePath.contains(DataCache.cacheRoot)) {
			File dataFile = new File(this.basePath + "data");
			File crcFile = new File(this.basePath + "crc");
			// Both files must exist; otherwise the partial cache entry is removed before failing.
			if (!(dataFile.isFile() && crcFile.isFile())) {
				clearCache();
				throw new IOException();
			}
			crc = readTextFile(crcFile);
			data = readFileAsString(dataFile);
			try {
			if (!AppUtils.md5("YOUR_DATA_SALT" + data).equals(crc)) {
				// data cache is corrupted, clear
				clearCache();
				throw new IOException();
			}
			} catch (NoSuchAlgorithmException e) {
				throw new IOException(e);
			}
		} else {
			AssetManager assets = DataCache.getInstance().getContext().getAssets();
			data = readStream(assets.open(this.basePath + File.separator + "data"));
			crc = readStream(assets.open(this.basePath + File.separator + "crc"));
			try {
			if (!AppUtils.md5("YOUR_DATA_SALT" + data).equals(crc)) {
				// Asset data with a wrong checksum returns without calling parse, leaving subclass
				// fields at their defaults.
				return;
			}
			} catch (NoSuchAlgorithmException e) {
				throw new IOException(e);
			}
		}

		try {
			JSONObject bodyRoot = new JSONObject(data);
			parse(bodyRoot);
		} catch (JSONException ex) {
			// clearCache only deletes under the cache root, so for asset records this just
			// rethrows.
			clearCache();
			throw ex;
		}
	}

	/**
	 * Called from the constructor, so it runs before the subclass's own field initializers and
	 * constructor body.
	 */
	protected abstract void parse(JSONObject jObject) throws JSONException;

	/** Returns the contents of a file as a string.
	 * @throws IOException */
	public static String readTextFile(File file) throws IOException {
		StringBuffer fileData = new StringBuffer();
		BufferedReader reader = new BufferedReader(new FileReader(file), 8192);
		String line;
		// readLine strips line terminators, so a multi-line file comes back joined without
		// separators.
		while ((line = reader.readLine()) != null) {
			fileData.append(line);
		}
		reader.close();
		return fileData.toString();
	}

	/** Returns the contents of a stream as a string.
	 * @throws IOException */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len = -1;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		is.close();
		// Bytes decode with the platform default charset; readFileAsString does the same.
		return new String(bos.toByteArray());
	}

	public static String readFileAsString(File f) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileInputStream fis = new FileInputStream(f);
		byte[] buffer = new byte[8192];
		int len;
		while ((len = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		fis.close();
		bos.close();
		return new String(bos.toByteArray());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void clearCache() {
		if (basePath.contains(DataCache.cacheRoot)) {
			DataCache.deleteRecursively(new File(basePath));
		}
	}
}
