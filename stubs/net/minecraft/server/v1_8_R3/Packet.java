// Stand-in for the server's packet type (NMS v1_8_R3, not served here).
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
