// Launcher stand-in: the Mixin service (class bytes come from the launcher's class loader) and Mixin's global properties.
package launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class LauncherService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LOADER = LauncherService.class.getClassLoader();
    IMixinTransformerFactory transformerFactory;

    @Override public String getName() { return "Launcher"; }
    @Override public boolean isValid() { return true; }
    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
        super.offer(internal);
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, Thread.currentThread().getContextClassLoader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    /** Mixin's global properties, kept in a map. */
    public static final class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> values = Collections.synchronizedMap(new HashMap<>());

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.getOrDefault(key, defaultValue);
            return value == null ? null : value.toString();
        }
    }
}
