/*
 * Named integer result codes in two bands: 10000 to 10024 for account, device and file outcomes,
 * and 20000-range codes named only by their number. The class only holds constants: the private
 * constructor and the single INSTANCE keep it from being instantiated elsewhere. Each field is a
 * static final int with a literal value, so Java copies the number into calling code at build
 * time, and changing a value means rebuilding every caller.
 */
package com.galvidor.base.http;

public final class OnlineResult
{

    private OnlineResult()
    {
    }

    /**
     * The only constant named as a success; every other name in the class describes an error,
     * conflict or refusal.
     */
    public static final int Success = 10000;

    public static final int Param_Error = 10001;

    public static final int Account_Not_Exsit = 10002;

    public static final int Pwd_Error = 10003;

    public static final int Failue = 10004;

    public static final int Token_Expire = 10005;

    public static final int Code_Error = 10006;

    public static final int Already_Bound = 10007;

    public static final int SerialOrPwd_Error = 10008;

    public static final int Device_Not_Exsit = 10009;

    public static final int Permission_Denied = 10010;

    /**
     * The numbering jumps from 10010 to 10012; no constant here has the value 10011.
     */
    public static final int Already_Shared = 10012;

    public static final int File_tooLarge = 10013;

    public static final int File_Format_Error = 10014;

    public static final int Pwd_Beyond = 10015;

    public static final int Old_Pwd_Error = 10016;

    public static final int Map_Empty = 10017;

    public static final int Account_Exsit = 10018;

    public static final int NoIdle_Device = 10019;

    public static final int Devices_Abnomal = 10020;

    public static final int Devices_Tasking = 10021;

    public static final int Devices_NULL = 10022;

    public static final int Devices_DuplicationOfName = 10023;

    public static final int Devices_DuplicationOfDot = 10024;

    /**
     * These names repeat the number and give no meaning; values run 20010 to 20014, then 20020,
     * 20100 to 20124 and 20130 to 20131.
     */
    public static final int TASK_ERROR_20010 = 20010;
    public static final int TASK_ERROR_20011 = 20011;
    public static final int TASK_ERROR_20012 = 20012;
    public static final int TASK_ERROR_20013 = 20013;
    public static final int TASK_ERROR_20014 = 20014;

    public static final int TASK_ERROR_20020 = 20020;
    public static final int TASK_ERROR_20100 = 20100;
    public static final int TASK_ERROR_20101 = 20101;
    public static final int TASK_ERROR_20102 = 20102;
    public static final int TASK_ERROR_20103 = 20103;
    public static final int TASK_ERROR_20104 = 20104;
    public static final int TASK_ERROR_20105 = 20105;
    public static final int TASK_ERROR_20106 = 20106;
    public static final int TASK_ERROR_20107 = 20107;
    public static final int TASK_ERROR_20108 = 20108;
    public static final int TASK_ERROR_20109 = 20109;
    public static final int TASK_ERROR_20110 = 20110;
    public static final int TASK_ERROR_20111 = 20111;
    public static final int TASK_ERROR_20112 = 20112;
    public static final int TASK_ERROR_20113 = 20113;
    public static final int TASK_ERROR_20114 = 20114;
    public static final int TASK_ERROR_20115 = 20115;
    public static final int TASK_ERROR_20116 = 20116;
    public static final int TASK_ERROR_20117 = 20117;
    public static final int TASK_ERROR_20118 = 20118;
    public static final int TASK_ERROR_20119 = 20119;
    public static final int TASK_ERROR_20120 = 20120;
    public static final int TASK_ERROR_20121 = 20121;
    public static final int TASK_ERROR_20122 = 20122;
    public static final int TASK_ERROR_20123 = 20123;
    public static final int TASK_ERROR_20124 = 20124;
    public static final int TASK_ERROR_20130 = 20130;
    public static final int TASK_ERROR_20131 = 20131;

    /**
     * Built once at class load and holds nothing, since every constant is static.
     */
    public static final OnlineResult INSTANCE = new OnlineResult();

}
