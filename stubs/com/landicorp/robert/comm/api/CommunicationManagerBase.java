// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.robert.comm.api;

public class CommunicationManagerBase {
    public enum DeviceCommunicationChannel { BLUETOOTH, AUDIOJACK }
    public enum CommunicationMode { MODE_DUPLEX, MODE_MASTERSLAVE }
}
