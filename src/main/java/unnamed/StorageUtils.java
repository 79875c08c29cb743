package unnamed;

import android.content.Context;

import java.io.File;

/** Where the newsstand keeps its issues: the app's files, under the folder of the open publication. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The base folder, ending with a slash; each issue has its own folder in it. */
    public static String getBaseDir(Context context) {
        File base = context.getFilesDir();
        if (AppConfig.folderName != null && !AppConfig.folderName.isEmpty()) {
            base = new File(base, AppConfig.folderName);
        }
        return base.getAbsolutePath() + "/";
    }
}
