/*
 * Service bound to the ac-mspy.srv group. It registers a device and returns a duid with a tattoo
 * id, reads tattoo values for a duid, and deletes a tattoo by that id.
 */
package me.andpay.ac.mspy.api.duid;

import java.util.Map;

import me.andpay.ac.mspy.api.consts.ServiceGroups;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = ServiceGroups.AC_MSPY_SRV)
public interface DuidService {

    RegisterDuidResponse registerDuid(RegisterDuidRequest registerDuidRequest);

    Map<String, String> getTattooByDuid(String duid, String... deviceTattoos);
    
    void deleteDeviceTattoo(long idDeviceTattoo);
}
