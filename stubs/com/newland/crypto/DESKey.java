// Stand-in for the Newland crypto library (com.newland.crypto), which no registry serves: only the members CommandUtil calls.
package com.newland.crypto;

public class DESKey {
    final byte[] key;
    public DESKey(byte[] key) {
        this.key = key;
    }
}
