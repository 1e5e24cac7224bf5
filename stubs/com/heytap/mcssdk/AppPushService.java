// Stand-in for the OPPO push SDK's AppPushService (com.heytap.mcssdk): the service of newer OPPO
// systems, handed messages the same way as PushService.
package com.heytap.mcssdk;

public class AppPushService extends PushService {
}
