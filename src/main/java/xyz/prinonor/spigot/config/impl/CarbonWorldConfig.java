/*
 * Holds the settings for one world, read from and written back to its own file through the
 * ConfigUtil base class. The constructor loads and saves before it returns. save and reload do the
 * same work later on a background thread. The public SETTINGS field and its nested GENERAL, BLOCKS
 * and CHUNKS classes give the sections, and each field initializer is the default value.
 */
package xyz.prinonor.spigot.config.impl;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import xyz.prinonor.spigot.config.ConfigUtil;

@ConfigUtil.Header({
    "This is a world configuration file for CarbonSpigot.",
    "The config options here will only be applied to the world it belongs to specifically.",
    "Most of the options here will affect general gameplay, nothing fundamental.",
    "",
    "If you need help with the configuration or have any questions related to Carbon,",
    "join us in our Discord.",
    " ",
    "Discord: https://discord.example/invite"
})
public class CarbonWorldConfig extends ConfigUtil {

	@Ignore
	private final String worldName;
	@Ignore
	private final File file;

	// super(file) runs before the fields are set, because Java requires it. load and saveConfig
	// then run on the calling thread, so the file is read and rewritten by the time the object can
	// be used.
	public CarbonWorldConfig(String worldName, File file) {
		super(file);
		this.worldName = worldName;
		this.file = file;

		this.load();
		this.saveConfig();
	}

	public void save() {
		// runAsync with no executor runs on the common ForkJoinPool and returns at once. The
		// future is dropped, so callers cannot wait for the write or tell when it has finished.
		CompletableFuture.runAsync(this::saveConfig);
	}

	public void reload() {
		// load and saveConfig share one task, so they run in order with respect to each other.
		// Separate save or reload calls can still overlap one another.
		CompletableFuture.runAsync(() -> {
			this.load();
			this.saveConfig();
		});
	}

	public String getWorldName() {
		return worldName;
	}

	public File getFile() {
		return file;
	}

	// The SETTINGS, GENERAL, BLOCKS and CHUNKS types nest as sections of the file, and each is
	// linked by a field marked @Create.
	@Create(lineBreak = false)
	public SETTINGS SETTINGS;
	public static class SETTINGS {

		@Create(lineBreak = false)
		public GENERAL GENERAL;

		@Create(lineBreak = false)
		public BLOCKS BLOCKS;

		@Create(lineBreak = false)
		public CHUNKS CHUNKS;
	}

	public static class GENERAL {
		@Comment(lineBreak = true, value = {
		    "Light random is a backport of Akarin's 1.12.2 LightRNG implementation.",
		    "It is significantly faster than the default Java Random implementation.",
		    "However, it might break the original seed generation. If you want to keep the",
		    "original seed generation, set this to false."
		})
		public boolean LIGHT_RANDOM = true;
	}

	public static class BLOCKS {
		@Comment(lineBreak = true, value = {
		    "If this is set to true, anvils will not break when used.",
		    "This is useful for servers that want to have infinite anvils."
		})
		public boolean INFINITE_ANVILS = false;
	}

	public static class CHUNKS {
		@Comment(lineBreak = true, value = {
		    "If this is set to true, the server will unload chunks when they are not in use.",
		    "This is useful for servers that want to save memory and CPU usage."
		})
		public boolean UNLOAD_CHUNKS = true;

		@Comment(lineBreak = true, value = {
		    "Async chunk generation only!",
		    "Should we save the chunks that were in process of generation?",
		    "Saving these chunks could help in servers where you depend on chunk generation",
		    "a lot rather than just loading. However, in 1.13.2, paper explicitly disabled saving",
		    "these chunks in order to save cpu-time, regarding them as a waste of resource."
		})
		public boolean SAVE_IN_PROGRESS_CHUNKS = false;

		@Comment(lineBreak = true, value = {
		    "The maximum amount of chunks that are allowed to save per server tick.",
		    "This cap was previously removed by Spigot, but then enabled in 1.13.2 by Paper",
		    "due to their auto-save improvements patch. That patch is precisely what was backported",
		    "here into Carbon, which is a significant improvement over 1.8's system."
		})
		public int MAX_AUTO_SAVE_PER_TICK = 24;

		@Comment(lineBreak = true, value = {
				"If the save queue already has this amount of chunks pending,",
				"then we will avoid processing auto save (which would add more)."
		})
		public int QUEUE_SAVE_SIZE_THRESHOLD = 50;
	}

}
