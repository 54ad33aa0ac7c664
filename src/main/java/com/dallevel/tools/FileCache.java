/*
 * Downloads files into a cache directory and opens them from there, through one instance set up by
 * init. fetch derives a file name from the uri and groups callbacks waiting on the same name, so
 * only the first request starts a DownloadTask; onStart is called on each callback. openOrDownload
 * does the blocking work and returns a stream the caller must close.
 */
package com.dallevel.tools;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;

public class FileCache {
	private static FileCache instance;
	Context context;
	HashMap<String, LinkedList<FetchCallback>> pendingDownloads = 
		new HashMap<String, LinkedList<FetchCallback>>();
	private String tempPrefix;
	private String cacheDir;
	
	/**
	 * The cache directory is created here if needed, so init fails with IllegalStateException when
	 * it cannot exist.
	 */
	private FileCache(Context cxt, String prefix, String dir) {
		this.context = cxt;
		this.tempPrefix = prefix;
		this.cacheDir = dir;
		ensureDirectory(this.cacheDir);
	}
	
	public static FileCache getInstance() {
		return instance;
	}
	
	InputStream openOrDownload(String uri, 
			String filename,
			String cacheHome,
			boolean forceDownload)
			throws IOException {
		String path = cacheHome + filename;
		File f = new File(path);
		// forceDownload removes the cached copy so the branch below fetches it again.
		if (f.exists() && forceDownload) {
			f.delete();
		}
		// Data goes to a temporary file in the same directory and is then renamed, so a partial
		// download never appears under the final path; the finally block closes both streams and
		// deletes the temporary file if it is still there.
		if (!f.exists()) {
			
			URL url = new URL(uri);
			InputStream responseStream = url.openConnection().getInputStream();
			
			File f2 = null;
			FileOutputStream output = null;
			try {
				f2 = File.createTempFile(filename, null, f.getParentFile());
				output = new FileOutputStream(f2);
				byte[] buffer = new byte[8096];
				int byteRead;
				while(-1 != (byteRead = responseStream.read(buffer))) {
					output.write(buffer, 0, byteRead);
				}
				output.flush();
				f2.renameTo(f);
				f2.delete();
			} finally {
				try {
					if (output != null) {
						output.close();
					}
				} finally {
					responseStream.close();
					if (f2 != null) {
						f2.delete();
					}
				}
			}
		} else {
			if(!(f.isFile() && f.canRead())) {
				throw new IOException(f.getParent() + " is not file OR can't read!");
			}
		}
		
		return new FileInputStream(f);
	}
	
	/**
	 * Maps a uri to a cache file name: its last path segment when useLastSegment is true,
	 * otherwise the URL-safe Base64 of the MD5 digest of the whole uri.
	 */
	public static String toFileName(String uri, boolean useLastSegment) {
		String result;
		if (!useLastSegment) {
			try {
			MessageDigest md5 = MessageDigest.getInstance("md5");
			byte[] md5Bytes = md5.digest(uri.getBytes());
			// The 16-byte digest becomes 22 URL-safe characters without padding, so no '/' reaches
			// the file name.
			result = Base64.encodeToString(md5Bytes, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING);
			} catch(NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		} else {
			String[] segs = uri.split("/");
			result = segs[segs.length-1];
		}
		
		return result;
	}
	public static void init(Context cxt, String prefix, String dir) {
		instance = new FileCache(cxt, prefix, dir);
		
	}
	
	/**
	 * Creates missing parent directories too; throws IllegalStateException if the path cannot be
	 * created or is an existing non-directory.
	 */
	public static void ensureDirectory(String path) {
		File f = new File(path);
		if (!f.exists()) {
			if (!f.mkdirs()) {
				throw new IllegalStateException(path + " not exists AND can't create!");
			}
		} else {
			if (!f.isDirectory()) {
				throw new IllegalStateException(path + " is not dir!");
			}
		}	
	}
	
	public void fetch(String uri, boolean useLastSegment,
			FetchCallback callback
		) {
		fetch(uri, useLastSegment, callback, tempPrefix, cacheDir, false);
	}
	
	public void fetch(String uri, boolean useLastSegment,
			FetchCallback callback,
			String tempPrefix,
			String cacheDir,
			boolean forceDownload
		) {
		String file = File.separator + toFileName(uri, useLastSegment);
		// Requests for the same file share one list: only the first creates it and starts the
		// download, and later ones just queue their callback.
		LinkedList<FetchCallback> pending = pendingDownloads.get(file);
		if (pending == null) {
			pending = new LinkedList<FetchCallback>();
			pendingDownloads.put(file, pending);
			new DownloadTask(this, tempPrefix, cacheDir, forceDownload).execute(file, uri, callback);
		}
		
		pending.add(callback);
		
		callback.onStart();
	}
	
	public void fetch(String uri, boolean useLastSegment,
			FetchCallback callback, boolean forceDownload
		) {
		fetch(uri, useLastSegment, callback, tempPrefix, cacheDir, forceDownload);
	}
}
