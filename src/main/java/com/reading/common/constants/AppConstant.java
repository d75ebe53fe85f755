/*
 * Fixed page codes for the store channels, and the number of books recommended on the finish page.
 */
package com.reading.common.constants;

public class AppConstant {

    /** 书城频道 */
    public static final String PAGE_CODE_SHUCHENG = "hot";
    public static final String PAGE_CODE_BOY = "boy";
    public static final String PAGE_CODE_GIRL = "girl";
    public static final String PAGE_CODE_PUBLISH = "publish";

    /** 读完页推荐书籍数 */
    public static final int BOOK_NUM = 6;
}
