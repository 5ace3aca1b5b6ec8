package com.veltano.sms.util;

import java.sql.Timestamp;

/**
 * Cuts fixed positions out of Timestamp.toString(), so every pattern relies on its "yyyy-mm-dd
 * hh:mm:ss.f" layout.
 */
public class DateFormat {

    //支持的格式常量
    private static final String[] f = new String[]{
        /*日期标准格式*/"yy",/*年*/"yyyy",/*年月*/"yyyymm",/*年-月*/"yyyy-mm",/*年月*/"yymm",/*年-月*/"yy-mm",/*年月日*/"yyyymmdd",/*年-月-日*/"yyyy-mm-dd", /*年月日*/"yymmdd",/*年-月-日*/"yy-mm-dd",
        /*日期时间格式*/"yyyymmddhhmmss",/*年月日时分秒*/"yyyy-mm-dd hh:mm:ss",/*年月日时分秒毫秒*/"yyyymmddhhmmssiii",/*年月日时分秒毫秒*/"yyyy-mm-dd hh:mm:ss.iii",
        /*时间单独格式*/"hhmmss",/*时分秒*/"hh:mm:ss",/*时分秒毫秒*/"hhmmssiii",/*时分秒毫秒*/"hh:mm:ss.iii",/*毫秒*/"iii"
    };

    /**
     * 输入指定的格式，默认获取当前时间String
     * @param pFormat String 为了约束格式，请使用以下规定常量的其中一个：
     *
     * (参数结构中的y,m,d,h,m,s,i 分别代表年,月,日,时,分,秒,毫秒)
     *
     * ("yy","yyyy","yyyymm","yyyy-mm","yymm","yy-mm","yyyymmdd","yyyy-mm-dd",
     *  "yymmdd","yy-mm-dd","yyyymmddhhmmss","yyyy-mm-dd hh:mm:ss",
     *  "yyyy-mm-dd hh:mm:ss.iii","hhmmss","hh:mm:ss",
     *  "hhmmssiii","hh:mm:ss.iii","iii")
     *
     * @return String 返回当前指定字符格式的时间
     */

    public static String getFormat(String pFormat){
        // Uses the current time, rendered in the JVM default time zone.
        return getFormat(new Timestamp(System.currentTimeMillis()), pFormat);
    }

    /**
     * 输入指定的时间及指定的格式，获取该时间的String
     * @param pTimestamp Timestamp 输入时间
     * @param pFormat String 为了约束格式，请使用以下规定常量的其中一个：
     *
     * (参数结构中的y,m,d,h,m,s,i 分别代表年,月,日,时,分,秒,毫秒)
     *
     * ("yy","yyyy","yyyymm","yyyy-mm","yymm","yy-mm","yyyymmdd","yyyy-mm-dd",
     *  "yymmdd","yy-mm-dd","yyyymmddhhmmss","yyyy-mm-dd hh:mm:ss",
     *  "yyyy-mm-dd hh:mm:ss.iii","hhmmss","hh:mm:ss",
     *  "hhmmssiii","hh:mm:ss.iii","iii")
     *
     * @return String 返回输入时间的指定字符格式
     */

    public static String getFormat(Timestamp pTimestamp, String pFormat){

        // toString drops trailing zeros of the fraction. ".5" becomes ".500" after the padding,
        // and the cut to 23 characters keeps exactly three digits, so ".123456" becomes ".123".
        String t = (pTimestamp.toString() + "00").substring(0,23);    //毫秒补足三位

        // Matching ignores case and surrounding blanks. The trimmed input is what appears in the
        // error text.
        pFormat = pFormat.trim();            //去除无效空格
        String pS = pFormat.trim().toLowerCase();    //重新赋值并转成小写字符

        // Positions: year 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16, second 17-19, millis
        // 20-23. An unknown pattern returns a "Format Error" string rather than throwing.
        if (pS.equals(f[0]))            //yy
            return t.substring(2,4);
        else if (pS.equals(f[1]))        //yyyy
            return t.substring(0,4);
        else if (pS.equals(f[2]))        //yyyymm
            return t.substring(0,4) + t.substring(5,7);
        else if (pS.equals(f[3]))        //yyyy-mm
            return t.substring(0,7);
        else if (pS.equals(f[4]))        //yymm
            return t.substring(2,4) + t.substring(5,7);
        else if (pS.equals(f[5]))        //yy-mm
            return t.substring(2,7);
        else if (pS.equals(f[6]))        //yyyymmdd
            return t.substring(0,4) + t.substring(5,7) + t.substring(8,10);
        else if (pS.equals(f[7]))        //yyyy-mm-dd
            return t.substring(0,10);
        else if (pS.equals(f[8]))        //yymmdd
            return t.substring(2,4) + t.substring(5,7) + t.substring(8,10);
        else if (pS.equals(f[9]))        //yy-mm-dd
            return t.substring(2,10);
        else if (pS.equals(f[10]))        //yyyymmddhhmmss
            return t.substring(0,4) + t.substring(5,7) + t.substring(8,10)+ t.substring(11,13) + t.substring(14,16) + t.substring(17,19);
        else if (pS.equals(f[11]))        //yyyy-mm-dd hh:mm:ss
            return t.substring(0,19);
        else if (pS.equals(f[12]))        //yyyymmddhhmmssiii
            return t.substring(0,4) + t.substring(5,7) + t.substring(8,10)+ t.substring(11,13) + t.substring(14,16) + t.substring(17,19) + t.substring(20);
        else if (pS.equals(f[13]))        //yyyy-mm-dd hh:mm:ss.iii
            return t;
        else if (pS.equals(f[14]))        //hhmmss
            return t.substring(11,13) + t.substring(14,16) + t.substring(17,19);
        else if (pS.equals(f[15]))        //hh:mm:ss
            return t.substring(11,19);
        else if (pS.equals(f[16]))        //hhmmssiii
            return t.substring(11,13) + t.substring(14,16) + t.substring(17,19) + t.substring(20);
        else if (pS.equals(f[17]))        //hh:mm:ss.iii
            return t.substring(11,23);
        else if (pS.equals(f[18]))        //iii
            return t.substring(20);
        else
            return "Format Error [" + pFormat +"]";
        }
    }
