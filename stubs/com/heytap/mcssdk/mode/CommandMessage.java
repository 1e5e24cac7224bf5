// Stand-in for the OPPO push SDK's CommandMessage (com.heytap.mcssdk.mode): a command result.
package com.heytap.mcssdk.mode;

public class CommandMessage {
}
