/*
 * Wraps one ItemStack that each setter changes in place, returning the builder for chaining. build
 * hands back that same stack, so calls made after build still change it.
 */
package xyz.prinonor.spigot.menu.util;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.prinonor.spigot.utils.text.CC;

/**
 * Builds a menu item; names and lore have their '&' colour codes translated.
 */
public class ItemBuilder {

    private final ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder durability(int durability) {
        // The cast keeps the low 16 bits, so 70000 becomes 4464.
        itemStack.setDurability((short) durability);
        return this;
    }

    public ItemBuilder name(String name) {
        // Bukkit hands out a copy of the meta, so the change takes effect only through
        // setItemMeta.
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(CC.translate(name));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder lore(List<String> lore) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setLore(lore.stream().map(CC::translate).collect(Collectors.toList()));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return itemStack;
    }
}
