/*
 * Thin delegate that keeps the MD5 helper reachable under this package.
 */
package cn.garrobex.net;

import com.solravik.windplaysdktoolnotification.Helper;

public class MD5 {

    /**
     * 小写十六进制的 MD5, 按 UTF-8 取字节; 与 Helper.getMD5Str 相同
     */
    public static String getMD5Str(String str) {
        return Helper.getMD5Str(str);
    }
}
