package me.andpay.component.duid;

import android.content.Context;
import android.content.SharedPreferences;

import me.andpay.ac.mspy.api.duid.DuidService;
import me.andpay.ac.mspy.api.duid.RegisterDuidRequest;
import me.andpay.ac.mspy.api.duid.RegisterDuidResponse;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

/**
 * The device's DUID: the server gives it for the device's features (see {@link DUIDUtil}), and it
 * is kept on the device from then on.
 */
public class DUIDManager {

    private static final String PREFERENCE_NAME = "me.andpay.component.duid";

    private static final String KEY_DUID = "duid";

    private static DUIDManager instance;

    private final Context context;

    private RpcModule rpcModule;

    private DUIDManager(Context context) {
        this.context = context;
    }

    public static synchronized DUIDManager getInstance(Context context) {
        if (instance == null) {
            instance = new DUIDManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The RPC module to register with; without it the loaded RpcModule is used.
     */
    public void init(RpcModule rpcModule) {
        this.rpcModule = rpcModule;
    }

    /**
     * The DUID kept on the device, or null before the server gave one.
     */
    public String getLocalDUID() {
        return getPreferences().getString(KEY_DUID, null);
    }

    /**
     * Registers the device's features with the server in the background and keeps the DUID it
     * answers; the listener is told on the main thread.
     */
    public void getRemoteDUID(final DUIDListener listener) {
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                try {
                    RegisterDuidRequest request = new RegisterDuidRequest();
                    request.setTattoo(DUIDUtil.genRegisterDuidRequest(context).getTattoo());
                    RpcModule module = rpcModule != null ? rpcModule : ModuleManager.getModule(RpcModule.class);
                    RegisterDuidResponse response = module.getLnkService(DuidService.class).registerDuid(request);
                    final String duid = response.getDuid();
                    getPreferences().edit().putString(KEY_DUID, duid).commit();
                    AMDispatchTools.dispatchToMain(new AMBlock() {
                        @Override
                        public void invokeBlock() {
                            listener.onGetDUIDFromServer(duid);
                        }
                    });
                } catch (final Exception e) {
                    AMDispatchTools.dispatchToMain(new AMBlock() {
                        @Override
                        public void invokeBlock() {
                            listener.onGetDUIDError(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
