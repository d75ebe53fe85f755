/*
 * Holds app-wide constants plus three mutable static category filter fields, each starting as an
 * empty string and shared by any code that sets or reads them.
 */
package com.velletra.qbnoveldq.util;

import android.os.Environment;

/**
 * 全局常量和分类筛选条件
 */
public class ConstantsAttr {

    /** 书籍文包的下载目录 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qbnoveldq/book/";

    public static final String phoneType = "android";
    public static final String ProductId = "11";

    /** 分类书籍列表的筛选条件 */
    public static String categoryId = "";
    public static String categoryTypeId = "";
    public static String bookStatus = "";
}
