package xyz.prinonor.spigot.menu;

import java.util.Map;

import org.bukkit.entity.Player;

/**
 * An inventory of buttons, opened through MenuHandler. With the placeholder on, every slot without
 * a button shows the placeholder button.
 */
public abstract class Menu {

    private boolean placeholder;
    private Button placeholderButton;

    public abstract String getTitle(Player player);

    public abstract Map<Integer, Button> getButtons(Player player);

    // -1 unless overridden: MenuHandler then gives it as many rows of nine as its buttons need.
    public int getSize() {
        return -1;
    }

    public boolean isAutoUpdate() {
        return false;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public Button getPlaceholderButton() {
        return placeholderButton;
    }

    public void setPlaceholderButton(Button placeholderButton) {
        this.placeholderButton = placeholderButton;
    }
}
