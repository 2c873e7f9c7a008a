/*
 * Holds one image or file list item in one of three shapes; each constructor fills a different
 * subset of fields and leaves the rest null, false or 0. The first sets id, name, path, date,
 * bucket, res and selected. The second sets name, path, date, the file and directory flags,
 * checked, length, a Date and a separate file path. The third sets only path, name, date and the
 * two flags.
 */
package com.ralrivio.object.remover.model_folder;

import java.util.Date;

public class img_data {

    private Long id;
    private String name;
    private String path;
    private String date;
    private String bucket;
    /**
     * Boxed, so getSelected returns null for items built by the second or third constructor unless
     * setSelected is called.
     */
    private Boolean selected;
    private String res;
    private String filepath;
    private boolean file;
    private boolean directory;
    private Date date1;
    /**
     * Set only by the second constructor; items built any other way start unchecked.
     */
    public boolean checked;
    public img_data(Long id,String filename,String pathfile,String datafile,String bucketfile,String resfile,Boolean selectfile)
    {
        this.id=id;
        this.name=filename;
        this.path=pathfile;
        this.date=datafile;
        this.bucket=bucketfile;
        this.selected=selectfile;
        this.res=resfile;
    }

    public img_data(String file_path,String filename,String pathfile,String datafile,boolean fileBoolean,boolean directoryBoolean, boolean check, long file_length, Date date)
    {
        this.name=filename;
        this.path=pathfile;
        this.date=datafile;
        this.file=fileBoolean;
        this.directory=directoryBoolean;
        this.checked=check;
        this.length=file_length;
        this.date1 = date;
        this.filepath = file_path;
    }

    public img_data(String image_path,String filename,String datafile,boolean fileBoolean,boolean directoryBoolean)
    {
        this.path=image_path;
        this.name=filename;
        this.date=datafile;
        this.file=fileBoolean;
        this.directory=directoryBoolean;
    }

    public String getDataBacket() {
        return this.bucket;
    }
    /**
     * Set only by the second constructor; items built the other ways report 0.
     */
    public long length =  0;
    public String getDataDate() {
        return this.date;
    }
    /**
     * Returns the same field as getDataDate; date1 is separate and reached through getDate1.
     */
    public String getDate() {
        return this.date;
    }
    public Long getDataId() {
        return this.id;
    }
    public String getDataName() {
        return this.name;
    }
    public String getDataPath() {
        return this.path;
    }
    public Boolean getSelected() {
        return this.selected;
    }
    public String getRes() {
        return this.res;
    }
    public void setDataBacket(String bucketData) {
        this.bucket=bucketData;
    }
    public void setDataDate(String dateData) {
        this.date=dateData;
    }
    public void setDataId(Long idData) {
        this.id=idData;
    }
    public void setDataName(String nameData) {
        this.name=nameData;
    }

    public void setRes(String resData) {this.res=resData;}

    public void setSelected(Boolean selectData) {this.selected=selectData;}

    /**
     * Returns the negation of its argument without changing checked or selected; callers must
     * store the result themselves.
     */
    public Boolean togalChecked(Boolean value) {
      return !value;
    }

    public String getfirstimgFile() {
        return path;
    }
    /**
     * Assigns path and returns the new value, so it changes what getDataPath and getfirstimgFile
     * return.
     */
    public String setfirstimgFile(String firstimg) {
        return this.path=firstimg;
    }
    /**
     * Set only by the second constructor or setFilePath, and otherwise null; it is separate from
     * path.
     */
    public String getFilepath() {
        return filepath;

    }
    public void setFilePath(String filepath) {
        this.filepath=filepath;
    }
    public long getLength() {
       return length;
    }
    public boolean isDirectory() {
        return this.directory;
    }
    public boolean isFile() {
        return this.file;
    }
    public void setDataPath(String pathData) {
        this.path=pathData;
    }
    public Date getDate1() {
        return date1;
    }


}
