/*
 * Transaction type codes held as byte constants, numbered 1 to 7, with -1 marking an unknown type.
 * Being plain bytes, they do not limit a variable to these values.
 */
package com.BrisaZo.Data;

public class TransactionType {

    public static final byte TransType_UNKNOW = -1;//未知交易
    public static final byte TransType_Consum_Start = 1;//消费开始
    public static final byte TransType_Beforehand_Start = 2;//预授权开始
    public static final byte TransType_Beforehand_Over = 3;//预授权完成（请求）
    public static final byte TransType_Consum_Money = 4;//消费
    public static final byte TransType_Consum_Money_Revok = 5;//消费撤销
    public static final byte TransType_Consum_Revok = 6;//撤销
    public static final byte TransType_Check = 7;//查询
}
