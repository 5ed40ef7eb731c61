package unnamed;

import java.util.ServiceLoader;

/**
 * Finds the implementation of a module's service that the module providing it registers under
 * META-INF/services.
 */
public final class ModuleServices {

    public static <T> T getService(Class<T> serviceClass) {
        for (T service : ServiceLoader.load(serviceClass, serviceClass.getClassLoader())) {
            return service;
        }
        return null;
    }
}
