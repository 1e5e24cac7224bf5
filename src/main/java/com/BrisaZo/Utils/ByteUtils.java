package com.BrisaZo.Utils;

/**
 * 报文字节工具：BCD 长度、LRC 校验与字节串转换
 */
public class ByteUtils {

    /**
     * 整数转为两字节 BCD，例如 123 转为 0x01 0x23；超过 9999 只保留低四位。
     */
    public static byte[] decimalToBCD(int value) {
        int v = value % 10000;
        byte[] bcd = new byte[2];
        bcd[0] = (byte) (((v / 1000) << 4) | ((v / 100) % 10));
        bcd[1] = (byte) ((((v / 10) % 10) << 4) | (v % 10));
        return bcd;
    }

    /**
     * 从 offset 起读两字节 BCD 为整数，例如 0x01 0x23 读为 123。
     */
    public static int Bcdtodecimal(byte[] data, int offset) {
        int result = 0;
        for (int i = offset; i < offset + 2; i++) {
            result = result * 100 + ((data[i] >> 4) & 0x0F) * 10 + (data[i] & 0x0F);
        }
        return result;
    }

    /**
     * data[start] 到 data[end]（含）逐字节异或。
     */
    public static byte CalumLRC(byte[] data, int start, int end) {
        byte lrc = 0;
        for (int i = start; i <= end; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    /**
     * data[start, end) 转为大写十六进制串，例如 0x1A 0x2B 转为 "1A2B"。
     */
    public static String Byte2String(byte[] data, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end && i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * data[start] 到 data[end]（含）的 BCD 数字串。
     */
    public static String getBCDString(byte[] data, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i <= end && i < data.length; i++) {
            sb.append(Character.forDigit((data[i] >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(data[i] & 0x0F, 16));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 十六进制串转为字节数组，例如 "0A1B" 转为 0x0A 0x1B。
     */
    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
