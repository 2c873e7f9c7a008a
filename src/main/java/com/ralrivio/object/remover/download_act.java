/*
 * Downloads a zip from a URL on a background thread and shows its progress in a progress bar and a
 * percent label. It then unpacks the zip beside itself and tells a listener whether the whole job
 * worked. doInBackground takes the URL and the target folder as its two arguments and writes the
 * bytes to libcgpuimage.zip, counting them in total. onPostExecute compares total with the
 * server's content length and then unpacks on the main thread. Cleanup and unpacking read the
 * folderPath field, so the folder passed to execute must match the one given to the constructor.
 * Context, views and listener are held weakly, and a call on a cleared reference throws inside a
 * try and is only logged.
 */
package com.ralrivio.object.remover;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.ralrivio.object.remover.view_folder.hori_progress;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * AsyncTask parameters: String arguments for execute, String percent values for progress, and a
 * Boolean result for success.
 */
public class download_act extends AsyncTask<String, String, Boolean> {
    /**
     * Size units used by bytes2String
     */
    public static final double MEGABYTE = 1024.0 * 1024.0;
    /**
     * The unit thresholds are powers of 1024, so one KB here is 1024 bytes.
     */
    public static final double GIGABYTE = 1024.0 * 1024.0 * 1024.0;
    public static final double TERABYTE = 1024.0 * 1024.0 * 1024.0 * 1024.0;
    public static final double KILOBYTE = 1024.0;

    /**
     * Weak references let the context, views and listener be collected while the download is still
     * running.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<TextView> percentRef;
    private WeakReference<hori_progress> progressRef;
    private WeakReference<DownloadCompletionInterface> completionRef;

    public String url;

    public String name;

    public String folderPath;
    /**
     * Bytes read so far in this task. onPostExecute compares it with contentLength to detect a
     * short download.
     */
    public long total = 0;

    /**
     * Taken from the response header; it is -1 when the server sends no length.
     */
    private long contentLength;

    public download_act(hori_progress progressBar, TextView txtPercent, String url, String folderPath, Context context, DownloadCompletionInterface downloadCompletionInterface) {
        this.progressRef = new WeakReference<>(progressBar);
        this.url = url;
        this.folderPath = folderPath;
        this.percentRef = new WeakReference<>(txtPercent);
        this.completionRef = new WeakReference<>(downloadCompletionInterface);
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Picks the first unit the size stays below and formats with at most two decimals. Example:
     * 1536 is below MEGABYTE, giving 1536/1024 = "1.5 KB", and 2000000 gives "1.91 MB".
     */
    public static String bytes2String(long sizeInBytes) {
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {
            if (sizeInBytes < KILOBYTE) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if (sizeInBytes < MEGABYTE) {
                return nf.format(sizeInBytes / KILOBYTE) + " KB";
            } else if (sizeInBytes < GIGABYTE) {
                return nf.format(sizeInBytes / MEGABYTE) + " MB";
            } else if (sizeInBytes < TERABYTE) {
                return nf.format(sizeInBytes / GIGABYTE) + " GB";
            } else {
                return nf.format(sizeInBytes / TERABYTE) + " TB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }
    }

    /**
     * The length comes from openConnection, while the bytes are read through url.openStream.
     * Progress is total times 100 over contentLength; for example, 512000 of 1024000 bytes gives
     * 50. With no length it stays at 0.
     */
    private Boolean downloadFile(String downloadUrl, File outputDir) {
        DataInputStream dis = null;
        DataOutputStream fos = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            contentLength = connection.getContentLength();
            dis = new DataInputStream(url.openStream());

            // The file name is fixed, and onCancelled and onPostExecute rely on that same name
            // inside folderPath.
            File fullFilePath = new File(outputDir + "/libcgpuimage.zip");
            fos = new DataOutputStream(new FileOutputStream(fullFilePath));
            byte[] buffer = new byte[1024];
            int length;

            while ((length = dis.read(buffer)) != -1) {
                total += length;

                // publishing the progress....
                int progress = contentLength > 0 ? (int) (total * 100 / contentLength) : 0;
                // Progress travels as a string and is parsed back into an int in onProgressUpdate.
                publishProgress("" + progress);
                fos.write(buffer, 0, length);
                // A cancelled loop still returns true, but AsyncTask then calls onCancelled
                // instead of onPostExecute, and onCancelled deletes the partial zip.
                if (isCancelled()) {
                    break;
                }
            }
            fos.flush();
            fos.close();
            dis.close();
            return true;
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (dis != null) dis.close();
            } catch (IOException e) {
            }
        }
        // Reached only when an IOException was caught.
        return false;
    }

    /**
     * Reports background unless some process with foreground importance lists this package.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Runs chmod with mode 777 on the path in a separate process and waits for it to finish. Any
     * exception returns false, and the process is destroyed afterwards.
     */
    private boolean setPermission(String fullPath) {
        java.lang.Process p = null;
        File toUpdate = new File(fullPath);
        try {
            p = Runtime.getRuntime().exec("chmod 777 " + toUpdate.toString());
            p.waitFor();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (p != null)
                    p.destroy();
            } catch (Exception exx) {
            }
        }
        return true;
    }

    /**
     * Extracts into the zip's own parent folder and checks for cancellation between entries and
     * between chunks. On IOException it returns false without closing the streams.
     */
    private boolean unpackZip(String filePath) {
        FileInputStream inputStream;
        ZipInputStream zipInputStream;
        try {
            File f = new File(filePath);
            String path = f.getParentFile().getPath();
            inputStream = new FileInputStream(filePath);
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            int count;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String userDataFilePath = zipEntry.getName();
                if (isCancelled()) {
                    break;
                }
                // Skip entries that would be written outside the target folder
                if (!new File(path, userDataFilePath).getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File fmd = new File(path + "/" + userDataFilePath);
                    fmd.mkdirs();
                    continue;
                }
                // Parent folders exist only if the zip listed their directory entries first.
                // Otherwise this constructor throws, and the whole unpack returns false.
                FileOutputStream fout = new FileOutputStream(path + "/" + userDataFilePath);

                while ((count = zipInputStream.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                    if (isCancelled()) {
                        break;
                    }
                }

                fout.close();
                zipInputStream.closeEntry();
                if (isCancelled()) {
                    break;
                }
            }

            zipInputStream.close();

            // Marks this one extracted file executable. The result of setExecutable is not
            // checked, so a zip without that file still counts as success.
            File f1 = new File(path + "/libcgpuimage");
            if (!f1.canExecute()) {
                f1.setExecutable(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        try {
            // The first argument is the URL and the second is the output folder; any runtime
            // failure here becomes false.
            return downloadFile(strings[0], new File(strings[1]));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCancelled() {
        // Deletes the partial zip so that a later attempt starts from nothing.
        File file = new File(folderPath, "libcgpuimage.zip");
        if (file.exists()) {
            file.delete();
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Boolean result) {
        try {
            if (result) {
                if (contentLength == 0) {
                    completionRef.get().onDownloadZipFailed();
                    return;
                }
                if (total == 0) {
                    completionRef.get().onDownloadZipFailed();
                    return;
                }
                if (contentLength == total || contentLength < 0) {
                    String strFilePath = this.folderPath + "/libcgpuimage.zip";
                    if (unpackZip(strFilePath)) {
                        completionRef.get().onDownloadZipComplete();
                    } else {
                        completionRef.get().onDownloadZipFailed();
                    }
                } else {
                    completionRef.get().onDownloadZipFailed();
                }
            } else {
                completionRef.get().onDownloadZipFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        try {
            if (!isAppIsInBackground(contextRef.get())) {
                progressRef.get().setProgress(0);
                percentRef.get().setText("0%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        try {
            Log.e("==onProgressUpdate=", progress[0] + "==" + progressRef.get());
            progressRef.get().setProgress(Integer.parseInt(progress[0]));
            percentRef.get().setText(Integer.parseInt(progress[0]) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(progress);
    }

    /**
     * onPostExecute calls at most one of these; a cancelled task calls neither.
     */
    public interface DownloadCompletionInterface {
        void onDownloadZipComplete();

        void onDownloadZipFailed();
    }
}
