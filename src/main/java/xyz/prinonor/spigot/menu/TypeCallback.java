/*
 * Single-method callback that receives one value of type T; it extends Serializable so that
 * implementations can be serialized.
 */
package xyz.prinonor.spigot.menu;

import java.io.Serializable;

public interface TypeCallback<T> extends Serializable {

    void callback(T t);

}
