/*
 * Drains every queued packet write on the packet thread each tick, in insertion order, including
 * writes added while draining.
 */
package xyz.prinonor.spigot.async.combat.impl;

import xyz.prinonor.spigot.async.combat.PacketThread;

public class CombatThread extends PacketThread {

    public CombatThread(String threadName) {
        super(threadName);
    }

    @Override
    public void execute() {
        while (packets.size() > 0) {
            packets.poll().run();
        }
    }
}
