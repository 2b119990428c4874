// Stand-in for Minecraft's ResourceLocation: only what the mod and the launcher use.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> ByteBufCodecs.STRING_UTF8.encode(buf, id.toString()), buf -> parse(ByteBufCodecs.STRING_UTF8.decode(buf)));
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        // Empty parts are refused here with IllegalArgumentException, whereas Minecraft accepts
        // them and throws ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? withDefaultNamespace(id) : new ResourceLocation(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
    /**
     * Sorts by namespace first here, whereas Minecraft compares paths first and namespaces only on
     * a tie.
     */
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
