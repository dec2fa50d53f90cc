/*
 * Declares an empty class with no fields or methods.
 */
package xyz.prinonor.spigot.async.potion;

public class PotionThread {

}
