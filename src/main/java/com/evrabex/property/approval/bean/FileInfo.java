/*
 * A local file chosen for upload, with helpers that derive its name, extension, size text and icon
 * resource for display. The extension is cut from the name and decides the icon, and equality
 * rests on the file path.
 */
package com.evrabex.property.approval.bean;

import android.text.TextUtils;

import com.evrabex.property.R;
import com.evrabex.property.util.FileUtils;

import java.io.File;

public class FileInfo {
    public File file;
    public String key;

    public FileInfo(File file) {
        this.file = file;
    }

    /**
     * 获取文件名
     */
    public String getFileName() {
        // A missing file gives an empty name, which getFileExtension then returns unchanged.
        if (file != null) {
            return file.getName();
        } else {
            return "";
        }
    }

    /**
     * 获取文件后缀名
     */
    public String getFileExtension() {
        String fileName = getFileName();
        // Takes the text after the last dot, so report.pdf gives pdf. A name with no dot, or one
        // ending in a dot such as report., is returned whole.
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < (fileName.length() - 1)) {
                return fileName.substring(i + 1);
            }
        }
        return fileName;
    }

    /**
     * 获取文件大小
     */
    public String getFileSize() {
        return FileUtils.getFileSize(file);
    }

    /**
     * 获取文件图标
     */
    public int getFileFormatPic() {
        // Matching ignores case, so PDF and pdf share an icon. Unknown extensions, and whole names
        // returned by getFileExtension, fall back to img_pic.
        String extion = getFileExtension();
        if (!TextUtils.isEmpty(extion)) {
            if (extion.equalsIgnoreCase("JPEG") || extion.equalsIgnoreCase("JPG")) {
                return R.mipmap.img_jpg;
            }
            if (extion.equalsIgnoreCase("PDF")) {
                return R.mipmap.img_pdf;
            }
            if (extion.equalsIgnoreCase("doc") || extion.equalsIgnoreCase("docx")) {
                return R.mipmap.img_word;
            }
            if (extion.equalsIgnoreCase("xls") || extion.equalsIgnoreCase("xlsx")) {
                return R.mipmap.img_excel;
            }
        }
        return R.mipmap.img_pic;
    }

    /**
     * Two instances are equal when their files have the same path, so list lookups such as
     * contains or remove find a file that was chosen twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileInfo fileInfo = (FileInfo) o;
        return file.getPath().equals(fileInfo.file.getPath());
    }
}
