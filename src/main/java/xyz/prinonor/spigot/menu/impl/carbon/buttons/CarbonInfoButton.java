/*
 * Button showing an enchanted book with product and support details. The value of
 * CarbonSpigot.canITroll() at the time the button is built decides two things: whether an extra
 * click hint is added to the lore, and whether a click sends the player a randomly chosen joke
 * line in gray italics. Without that flag, clicks do nothing.
 */
package xyz.prinonor.spigot.menu.impl.carbon.buttons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.util.ItemBuilder;
import xyz.prinonor.spigot.utils.text.CC;

public class CarbonInfoButton extends Button {

    /**
     * Set only in the constructor; CarbonMenu creates a new button each time it builds its
     * buttons, so the flag is read again on every build.
     */
    private boolean easterEgg = false;

    public CarbonInfoButton() {
        if (CarbonSpigot.canITroll()) {
            this.easterEgg = true;
        }
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENCHANTED_BOOK);

        itemBuilder.name("&c&lCarbonSpigot");
        itemBuilder.lore(getDescription());

        return itemBuilder.build();
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
        // Clicks are ignored unless the flag is set, which matches the lore offering a click only
        // in that case.
        if (!this.easterEgg) return;

        String[] trollLines = new String[]{
                "Do you know who's a furry? JORDAN!",
                "Sam? More like glizzy, hehe get it?",
                "Everything is like a wall.\nSaid a scholar to the troll.\nBang your head to go on through.\nThen you'll see, there is no queue",
                "Press this button harder, daddy!",
                "I am not racist, but I only like Carbon users. so git gut noobs",
                "Would you look at that, you are unworthy to press this button!",
                "What should I choose? Carbon or Carbon?",
                "Nibba detected! You can't click this button because its racist.",
                "How's the rice fields? Harvesting alright?",
                "Why are you still trying to press this button? You can't, go back to cotton picking.",
                "Morgan found a furry, got married and now they live happily ever after."
        };

        // A new Random is made for every click; nextInt(length) returns an index from 0 to length
        // - 1, so each of the 11 lines can be picked.
        Random random = new Random();
        String line = trollLines[random.nextInt(trollLines.length)];

        // "&7&o" makes the line gray and italic once CC.translate has converted the codes.
        player.sendMessage(CC.translate("&7&o" + line));
    }

    /**
     * Builds the lore again on each call, so the item always follows the current flag.
     */
    private List<String> getDescription() {
        // Copied into a mutable list so the easter egg lines can be appended
        List<String> lore = new ArrayList<>(Arrays.asList(
                "",
                " &7Thank you for purchasing CarbonSpigot!",
                " &7You can join our discord for support.",
                "",
                " &7* &fVersion: &c3.3",
                " &7* &fDeveloper: &cSam",
                " &7* &fWebsite: &chttps://site.example",
                " &7* &fDiscord: &chttps://invite.example/support"
        ));

        // The single-space line separates the click hint from the details above it.
        if (this.easterEgg) {
            lore.add(" ");
            lore.add(" &c[Click to receive wisdom]");
        }

        return lore;
    }

}
