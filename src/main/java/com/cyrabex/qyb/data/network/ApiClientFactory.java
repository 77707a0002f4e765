package com.cyrabex.qyb.data.network;

import com.cyrabex.essential.network.RetrofitCreator;
import com.cyrabex.qyb.app.util.ServerConfig;

/**
 * The app's three API clients, over ServerConfig's URLs as they stand when a client is created.
 */
public class ApiClientFactory {

    /** User account services, on the qudao host. */
    public static ApiClient createPrimaryClient() {
        return new ApiClient(ServerConfig.qudaoUrl);
    }

    /** Registration lookups (banks), on the o host. */
    public static ApiClient createSecondaryClient() {
        return new ApiClient(ServerConfig.oUrl);
    }

    /** App environment (init and updates), on the init host. */
    public static ApiClient createTertiaryClient() {
        return new ApiClient(ServerConfig.initUrl);
    }

    public static class ApiClient {
        private final RetrofitCreator creator;

        ApiClient(String endpoint) {
            creator = new RetrofitCreator(endpoint, RetrofitCreator.getErrorHandler());
        }

        public <T> T create(Class<T> service) {
            return creator.createService(service);
        }
    }
}
