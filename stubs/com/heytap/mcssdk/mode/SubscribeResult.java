// Stand-in for the OPPO push SDK's SubscribeResult (com.heytap.mcssdk.mode): one alias, account or
// tag in a PushCallback result.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
