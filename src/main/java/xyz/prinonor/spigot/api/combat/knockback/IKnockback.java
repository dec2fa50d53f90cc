/*
 * Declares a knockback implementation with its name, type, tunable values and modules, plus two
 * hooks that push a target away from an attacker, typed by A and C.
 */
package xyz.prinonor.spigot.api.combat.knockback;

import java.util.List;

import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.api.combat.value.CombatValue;

public interface IKnockback<A, C> {

    String getName();

    KnockbackType getType();

    List<CombatValue<?>> getValues();

    List<CombatModule> getModules();

    void attackEntity(A attacker, A target, int deltaDirection, double[] missingMotion);

    void attackLiving(A attacker, A target, double extraH, double extraV, C context);

}
