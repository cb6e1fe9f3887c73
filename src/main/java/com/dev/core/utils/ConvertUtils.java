/*
 * Static helpers that convert between bytes and hex text, parse numbers with empty input treated
 * as zero, format dates, money and card numbers, and build a fixed-width password field. Each
 * method stands alone and holds no state; date and number formatters are created on every call.
 */
package com.dev.core.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtils {

    /**
     * 字节数组转换成16进制
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        if (bts != null) {
            for (int i = 0; i < bts.length; i++) {
                // Masking with 0xFF makes the byte unsigned: -1 becomes "ff", and 10 becomes "a",
                // which is then padded to "0a"; null input returns "".
                tmp = (Integer.toHexString(bts[i] & 0xFF));
                if (tmp.length() == 1) {
                    des += "0";
                }
                des += tmp;
            }
        }
        return des;
    }

    /**
     * 16进制转换成字节数组
     * @param hexString : hex格式字符串
     */
    public static byte[] hex2Bytes(String hexString) {
        // Expects only hex digits: after upper-casing, subtracting '0' maps '0'-'9' to 0-9, and
        // the extra -7 maps 'A' (17) to 10.
        hexString = hexString.toUpperCase();
        byte[] result = new byte[(hexString.length() + 1) / 2];
        int j = 0;
        for (int i = 0; i < hexString.length(); i++) {
            int temp = hexString.charAt(i) - '0';
            if (temp > 9) temp = temp - 7;
            // Even positions fill the high nibble and odd positions the low one, so "1A" gives
            // 0x1A; an odd length leaves the last low nibble zero, so "ABC" gives {0xAB, 0xC0}.
            if (i % 2 == 0) {
                result[j] = (byte) (temp << 4 | result[j] & 0xF);
            } else {
                result[j] = (byte) (result[j] & 0xF0 | temp);
                j++;
            }
        }
        return result;
    }

    /**
     * 字符串转成Int类型
     */
    public static int parseInt(String str) {
        int num = 0;
        // Null or "" gives 0; any other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (null != str && !str.equals("")) {
            num = Integer.parseInt(str);
        }
        return num;
    }

    /**
     * 字符串转成Double类型
     */
    public static double parseDouble(String str) {
        double num = 0;
        if (null != str && !str.equals("")) {
            num = Double.parseDouble(str);
        }
        return num;
    }

    /**
     * 获取年月日格式的当前时间
     */
    public static String getYYMMDD() {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd");
        // Drops the century digits from the eight-digit yyyyMMdd string, leaving six digits in
        // yyMMdd order.
        return dfs.format(new Date()).substring(2);

    }

    /**
     * 格式化时间
     */
    public static String getFormatTime() {
        // Ten digits, month through second on a 24-hour clock; the result is also written to the
        // Android log under the tag "ts".
        SimpleDateFormat dfs = new SimpleDateFormat("MMddHHmmss");
        String ts = dfs.format(new Date());
        Log.i("ts", "我是格式化时间:" + ts);
        return ts;
    }

    /**
     *  数字变无符号从0-255
     */
    public static int getByteBiggerThen100(byte bt) {
        int i = bt;

        // Maps a signed byte to 0-255: -1 becomes 255, and 5 stays 5.
        return (i < 0) ? i + 256 : i;
    }

    /**
     *  每4位加一个空格，倒数第6位到倒数第2位替换为*
     */
    public static String formatBankCardNumber(String bankcardNumber) {
        StringBuffer afterStr = new StringBuffer();
        for (int i = 0; i < bankcardNumber.length(); i++) {
            // A space goes before indexes 0, 4, 8 and so on, so the output starts with a space;
            // for "1234567890123456", indexes 10-14 are masked, giving " 1234 5678 90** ***6".
            if (i % 4 == 0) {
                afterStr.append(" ");
                if (i > bankcardNumber.length() - 7 && i < bankcardNumber.length() - 1) {
                    afterStr.append("*");
                } else {
                    afterStr.append(bankcardNumber.charAt(i));
                }
            } else {
                if (i > bankcardNumber.length() - 7 && i < bankcardNumber.length() - 1) {
                    afterStr.append("*");
                } else {
                    afterStr.append(bankcardNumber.charAt(i));
                }
            }
        }
        return afterStr.toString();
    }

    /**
     *
     * @Description： 金额进行格式化 保留两位小数点
     *
     */
    public static String formatMoney(String money) {

        NumberFormat formater = null;
        // Uses the default locale's grouping and decimal marks, always with exactly two decimals,
        // so 1234.5 may read "1,234.50".
        formater = DecimalFormat.getInstance();
        formater.setMaximumFractionDigits(2);
        formater.setMinimumFractionDigits(2);
        return formater.format(Double.parseDouble(money));
    }

    public static String formatMoney(double money) {

        NumberFormat formater = null;
        formater = DecimalFormat.getInstance();
        formater.setMaximumFractionDigits(2);
        formater.setMinimumFractionDigits(2);
        return formater.format(money);
    }

    public static String AsciiToHex(char s) {
        // Gives the char's code in lowercase hex without padding: 'A' gives "41" and '\n' gives
        // "a".
        return Integer.toString(s, 16);
    }

    /**
     * 两位密码长度加密码，后面用F补足
     */
    public static String formatPassStr(String pass) {
        StringBuffer passStr = new StringBuffer("");
        int length = pass.length();
        if (length >= 10) {
            passStr.append(length);
        } else {
            passStr.append("0").append(length);
        }

        passStr.append(pass);
        // Adds F until password plus padding reaches 30 characters, so "1234" becomes "04" +
        // "1234" + 26 F's; a password of 30 or more characters gets no F.
        for (int i = 0; i < 30 - length; i++) {
            passStr.append("F");
        }
        return passStr.toString();
    }

}
