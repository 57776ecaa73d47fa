package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the config folder is config/ under the run folder, the working directory. */
public interface FabricLoader {
	static FabricLoader getInstance() {
		// Fabric Loader's getConfigDir creates the folder when it is missing; this stub does not.
		return () -> Path.of("config");
	}

	Path getConfigDir();
}
