/*
 * Downloads one data package and installs it under targetDir. downloadPackage puts the package
 * type and id in a JSON query, sends it URL-encoded to the line's version endpoint, unpacks the
 * zip reply into a Temp folder named after the id, moves that folder to targetDir plus the package
 * name and posts a DownloadDoneNotifier. A non-200 status or an I/O or JSON error is thrown to the
 * caller, which in ArenaLoadTask ends the update.
 */
package com.dallevel.arenahd.request;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

class PackageDownloader {
  private int type;
  private int id;
  private String targetDir;

  PackageDownloader(int type, int id, String targetDir) {
    this.type = type;
    this.id = id;
    this.targetDir = targetDir;
  }

  final void downloadPackage() throws IOException, JSONException {
    JSONObject request = new JSONObject();
    request.put("OS", 2);
    request.put("TYPE", this.type);
    request.put("ID", this.id);
    request.put("ADV", "HD");
    // The JSON is URL-encoded as UTF-8 so it fits as the CTT query value; type 4 with id 7 sends
    // ACT=0 and a CTT holding OS 2, TYPE 4, ID 7 and ADV HD.
    String url = LineManager.getInstance().getUrl() + "version" + "?" + "ACT" + "=0&" + "CTT" + "=" + URLEncoder.encode(request.toString(), "UTF-8");
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    // Timeouts are in milliseconds: 20 seconds to connect and 40 seconds per read.
    connection.setConnectTimeout(20000);
    connection.setReadTimeout(40000);
    connection.connect();
    // Any status other than 200 disconnects and throws a bare IOException before Temp or targetDir
    // are touched.
    if (connection.getResponseCode() != 200) {
      connection.disconnect();
      throw new IOException();
    } else {
      ZipInputStream zipStream = new ZipInputStream(connection.getInputStream());
      String pkgName = this.id + ".package";
      try {
        byte[] buffer = new byte[8192];
        File tempDir = new File(DataCache.cacheRoot + File.separator + "Temp" + File.separator + pkgName);
        // A folder left from an earlier attempt is removed first so its files do not mix into this
        // package.
        if (tempDir.exists()) {
          DataCache.deleteRecursively(tempDir);
        }
        tempDir.mkdir();
        while (true) {
          ZipEntry entry = zipStream.getNextEntry();
          if (entry == null) {
            break;
          }
          // only the last path segment of each entry is kept
          String[] pathParts = entry.getName().split("/");
          // E.g. an entry named "data/skins/a.json" is written as a.json directly in the package
          // folder; entries that share a file name overwrite one another.
          String fileName = pathParts[-1 + pathParts.length];
          File outFile = new File(DataCache.cacheRoot + File.separator + "Temp" + File.separator + pkgName + File.separator + fileName);
          outFile.createNewFile();
          BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(outFile), 8192);
          try {
            while (true) {
              // read returns -1 at the end of the current entry, and the next getNextEntry moves
              // the stream on.
              int i = zipStream.read(buffer);
              if (i == -1) {
                break;
              }
              output.write(buffer, 0, i);
            }
            output.flush();
          } finally {
            output.close();
          }
        }
      } finally {
        // The stream and connection are closed even when unpacking fails, leaving a partial Temp
        // folder for the next attempt to remove.
        zipStream.close();
        connection.disconnect();
      }
      // targetDir is joined with no separator, so it is expected to end with one: "/cache/Skin/"
      // and id 7 give "/cache/Skin/7.package".
      String targetPath = this.targetDir + pkgName;
      File targetFile = new File(targetPath);
      File downloadedDir = new File(DataCache.cacheRoot + File.separator + "Temp" + File.separator + pkgName);
      // Any existing install of the package is deleted before the unpacked folder is renamed into
      // its place.
      if (targetFile.exists())
        DataCache.deleteRecursively(targetFile);
      downloadedDir.renameTo(targetFile);
      ServerRequests.getInstance().post(new DownloadDoneNotifier(this));
    }
  }
}
