// Stand-in for Cling's RegistryListener: told when a device joins or leaves the registry.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b;

public interface RegistryListener {
    void deviceAdded(bm.c_2 registry, b device);

    void deviceRemoved(bm.c_2 registry, b device);
}
