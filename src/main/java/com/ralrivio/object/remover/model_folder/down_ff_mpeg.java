/*
 * Downloads a zip archive into a folder on a background thread, reports a whole percentage to a
 * progress bar and a text view, then unpacks the archive next to itself and tells a callback
 * whether it worked. doInBackground streams the bytes into libvideokit.zip, adds them up in
 * downloadedBytes and stores the server's size in contentLength. onPostExecute then compares those
 * two on the UI thread before calling unpackZip. The folder is given twice: as the second execute
 * argument for the download, and as the constructor's folderpath for unpacking and for deleting
 * the zip in onCancelled, so callers must pass the same path both times. Views, context and
 * callback are held weakly, so if one has been collected its step throws, and the exception is
 * caught and printed.
 */
package com.ralrivio.object.remover.model_folder;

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
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Each instance serves a single execute call, which AsyncTask enforces, so downloadedBytes only
 * ever starts from its field initializer.
 */
public class down_ff_mpeg extends AsyncTask<String, String, Boolean> {

    private WeakReference<hori_progress> progressBarRef;
    public String folderPath;
    public String url;
    /**
     * Size reported by the server, or -1 when it sends none; written on the worker thread and read
     * in onPostExecute.
     */
    private long contentLength;
    public String out;
    /**
     * Running total of bytes read, compared with contentLength to decide whether the download
     * finished.
     */
    public long downloadedBytes=0;
    private WeakReference<TextView> textViewRef;
    private WeakReference<DownloadCompletionInterface> completionRef;
    private WeakReference<Context> contextRef;

    /**
     * Stores the folder for unpacking and cleanup; the download itself reads its URL and folder
     * from the execute arguments, not from these fields.
     */
    public down_ff_mpeg(hori_progress progressBar,TextView textView,String url,String folderpath,Context c,DownloadCompletionInterface completionInterface) {
        progressBarRef = new WeakReference<hori_progress>(progressBar);
        this.url=url;
        this.folderPath=folderpath;
        textViewRef = new WeakReference<TextView>(textView);
        completionRef = new WeakReference<DownloadCompletionInterface>(completionInterface);
        contextRef= new WeakReference<Context>(c);

    }
    /**
     * onPostExecute calls at most one of these; if the callback has been collected, get() returns
     * null and the exception is swallowed, so neither runs.
     */
    public interface DownloadCompletionInterface {
        public void onDownloadComplete();
        public void onDownloadFailed();

    }

    @Override
    public Boolean doInBackground(String... aurl) {
        try {
            File folderdir= new File(aurl[1]);
            return downloadFile(aurl[0],folderdir);
        }
        catch (Exception e){
            return false;
        }
    }

    @Override
    public void onCancelled(){
        File libvideokit = new File(folderPath, "libvideokit.zip");
        if (libvideokit.exists()) {
            libvideokit.delete();
        }
        super.onCancelled();

    }

    @Override
    public void onPostExecute(Boolean result) {

        try {
            if (result) {
                // An empty download fails; one of unknown size (-1) is taken as whole
                if (contentLength==0||downloadedBytes==0) {
                    completionRef.get().onDownloadFailed();
                    return;
                }
                // A full count, such as 2048 of 2048 bytes, or any count when the size is unknown
                // leads to unpacking; a short count, such as 1500 of 2048, reports failure.
                if (contentLength==downloadedBytes||contentLength<0) {
                    if (unpackZip(folderPath +"/libvideokit.zip")) {
                        completionRef.get().onDownloadComplete();
                    } else
                        completionRef.get().onDownloadFailed();
                } else
                    completionRef.get().onDownloadFailed();
            } else
                completionRef.get().onDownloadFailed();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onPreExecute() {
        try {
            Boolean isInBackground = isAppIsInBackground(contextRef.get());
            if (!isInBackground) {
                progressBarRef.get().setProgress(0);
                textViewRef.get().setText("0%");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        try {
            progressBarRef.get().setProgress(Integer.parseInt(values[0]));
            textViewRef.get().setText(Integer.parseInt(values[0]) + "%");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }

    /**
     * Picks the largest binary unit the size reaches and divides as a double, keeping at most two
     * decimals: 1536 gives 1.5 KB and 1500000 gives 1.43 MB. DecimalFormat follows the default
     * locale, so the decimal and grouping separators depend on the device.
     */
    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        try {
            if ( sizeInBytes < SPACE_KB ) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if ( sizeInBytes < SPACE_MB ) {
                return nf.format(sizeInBytes/SPACE_KB) + " KB";
            } else if ( sizeInBytes < SPACE_GB ) {
                return nf.format(sizeInBytes/SPACE_MB) + " MB";
            } else if ( sizeInBytes < SPACE_TB ) {
                return nf.format(sizeInBytes/SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes/SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }
    }
    /**
     * Binary units, each 1024 times the one before; they are doubles so the divisions in
     * bytes2String keep their fractions.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;




    /**
     * Writes the response body to directory/libvideokit.zip in 1 KB chunks and publishes a
     * percentage after each chunk: with contentLength 2048, reads totalling 512 bytes publish 25.
     * When the size is unknown (-1), every update is 0. Cancellation is checked only after a chunk
     * has been written, and the method still returns true; AsyncTask then routes to onCancelled,
     * which deletes the file.
     */
    private Boolean downloadFile(String fileUrl, File directory) {
        InputStream is = null;
        DataOutputStream output = null;
        try {

            URL url = new URL(fileUrl);

            URLConnection urlConnection = url.openConnection();

            // getContentLength returns -1 when the server sends no length; onPostExecute treats a
            // negative value as a complete download of unknown size.
            int totalSize = urlConnection.getContentLength();
            Log.i("tag", totalSize + "");
            contentLength=totalSize;

            is = new DataInputStream(url.openStream());

            output= new DataOutputStream(new FileOutputStream(directory + "/libvideokit.zip"));

            byte[] buffer = new byte[1024];
            int length;

            while((length = is.read(buffer)) != -1) {

                downloadedBytes += length;
                final long dl_progress = contentLength > 0 ? (downloadedBytes * 100 / contentLength) : 0;
                publishProgress("" + (int) dl_progress);

                output.write(buffer, 0, length);

                if (isCancelled()) {
                    break;
                }
            }

            output.flush();
            output.close();
            is.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing a second time after the normal path has no effect on these streams; this
            // block is what closes them when an exception returns early.
            try {
                if (output != null) output.close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Starts by assuming background and clears the flag when any process of foreground importance
     * lists this app's package; the loop keeps scanning, but later matches can only confirm false.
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
     * Runs chmod 777 on the path through Runtime.exec and waits for it to finish. The result only
     * shows whether starting or waiting threw, not the command's exit status. If exec throws,
     * process stays null and destroy throws inside the guarded block.
     */
    private  boolean setPermission(String pathStr) {
        File file = new File(pathStr);
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("chmod 777 " + file.toString());
            process.waitFor();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                process.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rejects entry names that resolve outside parentFolder once dot segments and links are
     * followed: with base /data/f, the entry ../x resolves to /data/x and throws. The separator is
     * appended so that a sibling such as /data/fx does not pass the prefix test.
     */
    private static File resolveEntry(String parentFolder, String name) throws IOException {
        File base = new File(parentFolder);
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
        return target;
    }

    /**
     * Extracts the entries of the zip at path into the zip's own folder, then marks
     * parentFolder/libvideokit executable if it is not already. An entry that escapes the folder,
     * or any read or write IOException, returns false. A cancel is noticed at the next check,
     * either between chunks or between entries.
     */
    private boolean unpackZip(String path)
    {
        InputStream is;
        ZipInputStream zis;
        try
        {
            File zipfile = new File(path);
            String parentFolder = zipfile.getParentFile().getPath();


            String filename;
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                filename = ze.getName();
                File fmd= resolveEntry(parentFolder, filename);


                if (isCancelled()) {
                    break;
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    fmd.mkdirs();
                    continue;
                }

                // Parent folders are not created for file entries, so the archive must list a
                // directory entry before any files inside it.
                FileOutputStream fout = new FileOutputStream(fmd);

                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);

                    if (isCancelled()) {
                        break;
                    }
                }

                fout.close();
                zis.closeEntry();
                if (isCancelled()) {
                    break;
                }
            }




            zis.close();




            // Expects a libvideokit entry at the top level of the folder; setExecutable(true) sets
            // only the owner's execute permission.
            File fmd= new File(parentFolder + "/libvideokit");
            if (!fmd.canExecute()){
                if (fmd.setExecutable(true)){
                    Log.i("Tag","yes");
                }
            }
            else {
                Log.i("Tag","no");
            }





            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }

    }




}
