/*
 * Groups static helpers for files, the display and device access: checking that files exist and
 * are non-empty, keeping a scratch directory path, turning the display rotation into degrees, and
 * probing microphone and camera access. The directory path is a static field. A value set through
 * setTempFileDir is shared by every caller, and it is only corrected and created on disk at the
 * next getTempFileDir call.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

import java.io.File;
import java.lang.reflect.Field;

public class lan_edit_box 
{
	public static final byte SECOND_FLAG=0x01;
	public static final byte MIC_DENIED_FLAG =0x02;
	public static String   sdkName="lansosdk";
	public static String   sdkVersion="20170619Release";
	/**
	 * Bit set that checkMicPermission reads after its probe thread ends; MIC_DENIED_FLAG marks the
	 * denied bit.
	 */
	public static byte     micFlags=0x00;
	
	private static String tempFileDir="/sdcard/lansongBox/";

	/**
	 * A zero-length file counts as missing, so an empty output file returns false; a null name
	 * also returns false.
	 */
	public static boolean fileExist(String filename){
		if(filename!=null ){
			File file=new File(filename);
			if(file.exists() && file.length()>0)
			  return true;
		}
		return false;
	}
	
	/**
	 * 文件组是否都存在
	 */
	public static boolean filesExist(String[] filenames){
		// Stops at the first missing or empty file; an empty array returns true, while a null
		// array throws on the loop.
		for(String filename:filenames){
			if( !fileExist(filename) ){
				return false;
			}
		}
		return true;
	}
	
	public static void setTempFileDir(String path){
		tempFileDir=path;
	}
	public static String getTempFileDir(){
		// A null or empty path falls back to the default, and a missing trailing slash is added,
		// e.g. "/x/box" becomes "/x/box/". The corrected value is stored back, so later calls
		// return it unchanged.
		if(tempFileDir==null || tempFileDir.isEmpty()){
			tempFileDir="/sdcard/lansongBox/";
		}
		if(!tempFileDir.endsWith("/")){
			tempFileDir+="/";
		}
    	
    	File mediafile=new File(tempFileDir);
    	if(!mediafile.exists()){
    		mediafile.mkdirs();
    	}
    	
		return tempFileDir;
	}
	
	public static int getActivityRotationAngle(Activity mActivity)
	{
		int degrees = 0;

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// Any rotation value not matched above falls through to 0, the same as ROTATION_0.
		switch (display.getRotation())
		{
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		case Surface.ROTATION_0:
		default:
			degrees = 0;
			break;
		}
		return degrees;
	}

	public static boolean checkMicPermission(Context mContext){
		Thread run=new Thread(new audio_record() );
		run.start();
		try {
			// join blocks the caller until the probe thread ends; an interrupt is swallowed and
			// the flag is read anyway.
			run.join();
		} catch (Exception e) {}//等待一阵.
		
		if((micFlags & MIC_DENIED_FLAG)==MIC_DENIED_FLAG){//没有拿到权限.
			return false;
		}else{
			return true;
		}
	} 
	
	/**
	 * 用于试探性的打开摄像头，判断权限。
	 */
	public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        boolean cameraCoreOpened=false;
        Camera mCamera = null;
        try {
            // If open throws or finds no camera, cameraCoreOpened stays false and the method
            // returns false; a camera opened before a throw is still released below.
            mCamera = Camera.open();
            if(mCamera!=null){
                mCamera.setParameters(mCamera.getParameters());
            }
            cameraCoreOpened=mCamera!=null;
        } catch (Exception e) {
        }
        
        // Reads the camera object's private mHasPermission field by reflection; if the field is
        // absent or unreadable, isCanUse keeps its initial true.
        if (cameraCoreOpened) {// 如果上面打开camera,还是可以拿到对象
        	try {
				Field hasPermissionField;
					hasPermissionField=mCamera.getClass().getDeclaredField("mHasPermission");
					hasPermissionField.setAccessible(true);
					isCanUse=hasPermissionField.getBoolean(mCamera);
			} catch (Exception e) {}
        } else {
            isCanUse=cameraCoreOpened;
        }
        
        // Release runs whenever open returned a camera, including when the reflection step failed,
        // so the device is freed before returning.
        if(mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }
	

}
