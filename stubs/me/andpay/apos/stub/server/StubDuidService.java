// Stands in for the app's server: device ids (DUID) given for the device features the app sends,
// in memory; the same features get the same DUID again.
package me.andpay.apos.stub.server;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import me.andpay.ac.mspy.api.duid.DuidService;
import me.andpay.ac.mspy.api.duid.RegisterDuidRequest;
import me.andpay.ac.mspy.api.duid.RegisterDuidResponse;

public class StubDuidService implements DuidService {

	/** DUID -> the features it was given for. */
	private static final Map<String, Map<String, String>> tattoos = new HashMap<String, Map<String, String>>();

	@Override
	public synchronized RegisterDuidResponse registerDuid(RegisterDuidRequest request) {
		Map<String, String> tattoo = request.getTattoo() == null ? new TreeMap<String, String>()
				: new TreeMap<String, String>(request.getTattoo());
		String duid = String.format("D%015d", tattoo.toString().hashCode() & 0x7fffffffL);
		tattoos.put(duid, tattoo);
		RegisterDuidResponse response = new RegisterDuidResponse();
		response.setDuid(duid);
		response.setIdDeviceTattoo(duid.hashCode() & 0x7fffffffL);
		return response;
	}

	@Override
	public synchronized Map<String, String> getTattooByDuid(String duid, String... deviceTattoos) {
		Map<String, String> tattoo = tattoos.get(duid);
		Map<String, String> result = new HashMap<String, String>();
		if (tattoo != null) {
			for (String name : deviceTattoos) {
				result.put(name, tattoo.get(name));
			}
		}
		return result;
	}

	@Override
	public synchronized void deleteDeviceTattoo(long idDeviceTattoo) {
		for (String duid : tattoos.keySet()) {
			if ((duid.hashCode() & 0x7fffffffL) == idDeviceTattoo) {
				tattoos.remove(duid);
				return;
			}
		}
	}
}
