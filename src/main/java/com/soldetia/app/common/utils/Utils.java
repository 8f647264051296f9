package com.soldetia.app.common.utils;

/**
 * 书柜格子编号转成文字：每个柜子 30 个箱子，都从 1 开始数
 */
public class Utils {

    public static String lockInfoNum(Number lockIdx) {
        if (lockIdx == null) {
            return "";
        }
        int idx = lockIdx.intValue();
        return (idx / 30 + 1) + "号柜" + (idx % 30 + 1) + "号箱";
    }

    /**
     * An empty or missing index (no box given yet) gives an empty text.
     */
    public static String lockInfoStr(String lockIdx) {
        if (lockIdx == null || lockIdx.trim().isEmpty()) {
            return "";
        }
        return lockInfoNum(Integer.parseInt(lockIdx.trim()));
    }
}
