// Stand-in for the Newland crypto library (com.newland.crypto), which no registry serves: only the members CommandUtil calls.
package com.newland.crypto;

public class DUKPT {
    private static final byte[] KEY_MASK = { (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, 0, 0, 0, 0, (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, 0, 0, 0, 0 };
    /** IPEK per ANSI X9.24: both halves encrypt the KSN with its 21-bit counter cleared, the right half under the masked BDK. */
    public static byte[] calculateIPEK(byte[] ksn, byte[] bdk) {
        byte[] base = new byte[8];
        System.arraycopy(ksn, 0, base, 0, 8);
        base[7] &= (byte) 0xE0;
        byte[] masked = new byte[16];
        for (int i = 0; i < 16; i++) {
            masked[i] = (byte) (bdk[i] ^ KEY_MASK[i]);
        }
        byte[] ipek = new byte[16];
        System.arraycopy(DESUtil.tripleDESEncrypt(new DESKey(bdk), base), 0, ipek, 0, 8);
        System.arraycopy(DESUtil.tripleDESEncrypt(new DESKey(masked), base), 0, ipek, 8, 8);
        return ipek;
    }
    /** Stand-in derivation: one X9.24 non-reversible step of the IPEK over the KSN's last 8 bytes. */
    public static byte[] calculateDerivedKeyByIPEK(byte[] ipek, byte[] ksn) {
        byte[] key = new byte[16];
        System.arraycopy(ipek, 0, key, 0, Math.min(16, ipek.length));
        byte[] reg = new byte[8];
        System.arraycopy(ksn, ksn.length - 8, reg, 0, 8);
        byte[] left = step(key, reg);
        for (int i = 0; i < 16; i++) {
            key[i] ^= KEY_MASK[i];
        }
        byte[] right = step(key, reg);
        byte[] out = new byte[16];
        System.arraycopy(right, 0, out, 0, 8);
        System.arraycopy(left, 0, out, 8, 8);
        return out;
    }
    private static byte[] step(byte[] key, byte[] reg) {
        byte[] msg = new byte[8];
        for (int i = 0; i < 8; i++) {
            msg[i] = (byte) (reg[i] ^ key[8 + i]);
        }
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, 8);
        System.arraycopy(key, 0, k, 8, 8);
        byte[] enc = DESUtil.tripleDESEncrypt(new DESKey(k), msg);
        for (int i = 0; i < 8; i++) {
            enc[i] ^= key[8 + i];
        }
        return enc;
    }
}
