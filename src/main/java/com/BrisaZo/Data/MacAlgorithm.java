/*
 * Lists four MAC algorithm choices as plain constants with no attached values.
 */
package com.BrisaZo.Data;

public enum MacAlgorithm {
    MAC_X99,
    MAC_X919,
    MAC_ECB,
    MAC_9606
}
